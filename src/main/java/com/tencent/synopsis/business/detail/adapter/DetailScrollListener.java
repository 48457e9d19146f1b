/*
 * Watches scrolling on the detail list and checks where the adapter's comment view sits on each
 * scroll step. Depending on that, it posts either a comment event or a plain legacy event on the
 * adapter's event bus.
 */
package com.tencent.synopsis.business.detail.adapter;

import android.support.v7.widget.RecyclerView;

import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.business.detail.event.LegacyCommentEvent;
import com.tencent.synopsis.business.detail.event.LegacyEvent;

class DetailScrollListener extends RecyclerView.OnScrollListener {

    final PlayDetailAdapter adapter;
    /**
     * Screen height minus status bar minus 343 dp, as computed in PlayDetailAdapter.bindComments;
     * a comment view whose Y is above this line counts as shown.
     */
    final int showHeight;

    DetailScrollListener(PlayDetailAdapter adapter, int showHeight) {
        this.adapter = adapter;
        this.showHeight = showHeight;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (adapter.commentView != null) {
            Logger.info("PlayDetailAdapter", "scrolly " + adapter.commentView.getY() + " showHeight " + showHeight);
            // A Y of exactly 0 falls to the else branch, as a view below the line does. A comment
            // event is posted only while reportEnabled is true, but the plain event is posted
            // regardless of that flag.
            if (adapter.commentView.getY() < showHeight && adapter.commentView.getY() != 0) {
                if (adapter.reportEnabled) {
                    adapter.eventBus.post(new LegacyCommentEvent("PlayDetailAdapter", adapter.comment));
                }
            } else {
                adapter.eventBus.post(new LegacyEvent("PlayDetailAdapter"));
            }
        }
    }
}
