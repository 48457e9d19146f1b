/*
 * Forwards each global layout pass of the view tree it is registered on to the static
 * CommentPanelView.onGlobalLayoutChanged, passing the panel captured at creation; it holds no
 * other state.
 */
package com.tencent.synopsis.business.comment;

import android.view.ViewTreeObserver;

final class CommentPanelGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final CommentPanelView panel;

    private CommentPanelGlobalLayoutListener(CommentPanelView panel) {
        this.panel = panel;
    }

    public static ViewTreeObserver.OnGlobalLayoutListener create(CommentPanelView panel) {
        return new CommentPanelGlobalLayoutListener(panel);
    }

    @Override
    public void onGlobalLayout() {
        CommentPanelView.onGlobalLayoutChanged(panel);
    }
}
