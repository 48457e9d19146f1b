/*
 * Shows the feedback popup for an ONAFeedsFallView next to the tapped menu view. The popup is
 * built lazily and then reused.
 */
package com.tencent.synopsis.business.feed.onaview;

import android.view.View;

import com.tencent.synopsis.business.feed.view.FeedbackPopupView;

class FeedsFallMenuClickListener implements View.OnClickListener {
    final ONAFeedsFallView fallView;

    FeedsFallMenuClickListener(ONAFeedsFallView fallView) {
        this.fallView = fallView;
    }

    @Override
    public void onClick(View v) {
        // The popup is built only while moreDialog is null, from feedsFalls' vid and menuItems. It
        // is then kept on the view, so repeated taps reuse it.
        if (this.fallView.moreDialog == null) {
            this.fallView.moreDialog = new FeedbackPopupView(this.fallView.context, this.fallView.feedsFalls.vid, fallView.feedsFalls.menuItems);
        }
        // The listener and position are set again on every tap. A popup created earlier still gets
        // the view's current actionListener and position.
        this.fallView.moreDialog.setListener(this.fallView.actionListener, this.fallView.position);
        this.fallView.moreDialog.showNearAnchor( v);
    }
}
