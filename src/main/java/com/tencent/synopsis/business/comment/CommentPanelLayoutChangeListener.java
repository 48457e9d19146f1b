/*
 * Forwards View.OnLayoutChangeListener callbacks unchanged to the static
 * CommentPanelView.onLayoutChanged, passing the captured panel first, then the changed view and
 * its new and old left, top, right and bottom bounds.
 */
package com.tencent.synopsis.business.comment;

import android.view.View;

final class CommentPanelLayoutChangeListener implements View.OnLayoutChangeListener {
    private final CommentPanelView panel;

    private CommentPanelLayoutChangeListener(CommentPanelView panel) {
        this.panel = panel;
    }

    public static View.OnLayoutChangeListener create(CommentPanelView panel) {
        return new CommentPanelLayoutChangeListener(panel);
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        CommentPanelView.onLayoutChanged(panel, v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom);
    }
}
