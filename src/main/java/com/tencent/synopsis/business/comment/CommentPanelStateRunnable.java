/*
 * Runnable that, when run, calls the static CommentPanelView.updateState with the panel captured
 * by create, so that the state update can be posted as a task.
 */
package com.tencent.synopsis.business.comment;

final class CommentPanelStateRunnable implements Runnable {
    private final CommentPanelView panel;

    private CommentPanelStateRunnable(CommentPanelView panel) {
        this.panel = panel;
    }

    public static Runnable create(CommentPanelView panel) {
        return new CommentPanelStateRunnable(panel);
    }

    @Override
    public void run() {
        CommentPanelView.updateState(panel);
    }
}
