/*
 * Reply-panel listener for OriginalPlayFragment that does nothing on show and sets the fragment's
 * surpportRotation field to 2 on hide.
 */
package com.tencent.synopsis.business.original.activity;

import com.tencent.synopsis.business.comment.CommentPanelView;

class OriginalPlayFragmentReplyListener implements CommentPanelView.PanelListener {
    final OriginalPlayFragment fragment;

    OriginalPlayFragmentReplyListener(OriginalPlayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onShow() {
    }

    @Override
    public void onHide() {
        this.fragment.surpportRotation = 2;
    }
}
