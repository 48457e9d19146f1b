/*
 * Comment-panel listener for OriginalActivity that does nothing when the panel is shown and sets
 * the activity's surpportRotation field to 2 when it is hidden.
 */
package com.tencent.synopsis.business.original.activity;

import com.tencent.synopsis.business.comment.CommentPanelView;

class OriginalActivityReplyListener implements CommentPanelView.PanelListener {
    final OriginalActivity activity;

    OriginalActivityReplyListener(OriginalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShow() {
    }

    @Override
    public void onHide() {
        activity.surpportRotation = 2;
    }
}
