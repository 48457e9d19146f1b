/*
 * Shows or hides the comment input box while the list scrolls, based on how far down the screen
 * the comment section's view sits. It reads the adapter's package-visible comment view, input
 * listener and comment parameters, so it does nothing until the adapter has built a comment
 * section.
 */
package com.tencent.synopsis.business.detail.adapter;

import android.support.v7.widget.RecyclerView;

import com.tencent.qqlivebroadcast.log.Logger;

class CommentScrollListener extends RecyclerView.OnScrollListener {

    final ShortVideoAdapter adapter;
    /**
     * Pixel threshold computed by the adapter; the comment view's Y must be below this value for
     * the input box to show.
     */
    final int showHeight;

    CommentScrollListener(ShortVideoAdapter adapter, int showHeight) {
        this.adapter = adapter;
        this.showHeight = showHeight;
    }

    /**
     * 评论位置判断滑动界面
     */
    @Override public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (adapter.commentView != null) {
            Logger.verbose(TAG, "scrolly " + adapter.commentView.getY() + " showHeight " + showHeight);
            if (adapter.inputListener != null) {
                // A Y of 0 counts as hidden. Example: with showHeight 819, a Y of 500 shows the
                // box, while 900 or 0 hides it.
                if (adapter.commentView.getY() < showHeight && adapter.commentView.getY() != 0) {
                    // 评论区进入可视范围，显示输入框
                    adapter.inputListener.onInputViewShow(adapter.commentParams);
                } else {
                    adapter.inputListener.onInputViewHide();
                }
            }
        }
    }

    private static final String TAG = "ShortVideoAdapter";
}
