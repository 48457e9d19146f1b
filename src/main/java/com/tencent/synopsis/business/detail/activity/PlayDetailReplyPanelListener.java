/*
 * Reacts to the reply panel's visibility: showing does nothing, and hiding writes 2 into the
 * activity's surpportRotation, which is the same effect the comment panel listener has.
 */
package com.tencent.synopsis.business.detail.activity;

import com.tencent.synopsis.business.comment.CommentPanelView;

class PlayDetailReplyPanelListener implements CommentPanelView.PanelListener {
    final PlayDetailActivity activity;

    @Override
    public void onShow() {
    }

    PlayDetailReplyPanelListener(PlayDetailActivity playDetailActivity) {
        this.activity = playDetailActivity;
    }

    @Override
    public void onHide() {
        this.activity.surpportRotation = 2;
    }
}
