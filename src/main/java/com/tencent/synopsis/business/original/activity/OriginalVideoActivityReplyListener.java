/*
 * Reply-panel listener for OriginalVideoActivity that does nothing on show and sets the activity's
 * surpportRotation field to 2 on hide.
 */
package com.tencent.synopsis.business.original.activity;

import com.tencent.synopsis.business.comment.CommentPanelView;

class OriginalVideoActivityReplyListener implements CommentPanelView.PanelListener {
    final OriginalVideoActivity activity;

    OriginalVideoActivityReplyListener(OriginalVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShow() {
    }

    @Override
    public void onHide() {
        this.activity.surpportRotation = 2;
    }
}
