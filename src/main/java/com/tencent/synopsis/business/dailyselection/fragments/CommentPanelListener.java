/*
 * Shows the main fragment's comment background view when the comment panel appears and removes it
 * (GONE, so it takes no layout space) when the panel hides.
 */
package com.tencent.synopsis.business.dailyselection.fragments;

import android.view.View;

import com.tencent.synopsis.business.comment.CommentPanelView;

class CommentPanelListener implements CommentPanelView.PanelListener {
    final DailySelectionMainFragment fragment;

    CommentPanelListener(DailySelectionMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onShow() {
        // When the fragment's background field is null, both callbacks do nothing.
        if (fragment.flCommentBg != null) {
            fragment.flCommentBg.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onHide() {
        if (fragment.flCommentBg != null) {
            fragment.flCommentBg.setVisibility(View.GONE);
        }
    }
}
