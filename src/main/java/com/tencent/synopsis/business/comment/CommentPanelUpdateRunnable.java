/*
 * Runnable that, when run, calls the static CommentPanelView.updatePanel with the panel captured
 * by create, so that the update can be posted as a task.
 */
package com.tencent.synopsis.business.comment;

final class CommentPanelUpdateRunnable implements Runnable {
    private final CommentPanelView panel;

    private CommentPanelUpdateRunnable(CommentPanelView panel) {
        this.panel = panel;
    }

    public static Runnable create(CommentPanelView panel) {
        return new CommentPanelUpdateRunnable(panel);
    }

    @Override
    public void run() {
        CommentPanelView.updatePanel(panel);
    }
}
