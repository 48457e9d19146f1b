package com.tencent.synopsis.business.detail.activity;

import com.tencent.synopsis.business.comment.CommentPanelView;

class PlayDetailCommentPanelListenerAlt implements CommentPanelView.PanelListener {
    final PlayDetailActivity activity;

    @Override
    public void onShow() {
    }

    PlayDetailCommentPanelListenerAlt(PlayDetailActivity playDetailActivity) {
        this.activity = playDetailActivity;
    }

    /**
     * Hiding the comment panel sets surpportRotation to 2. Showing it changes nothing.
     */
    @Override
    public void onHide() {
        this.activity.surpportRotation = 2;
    }
}
