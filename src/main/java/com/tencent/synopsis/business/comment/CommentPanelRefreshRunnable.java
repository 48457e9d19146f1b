/*
 * Runnable that, when run, calls the static CommentPanelView.refreshPanel with the panel captured
 * by create, so that a refresh can be posted as a task.
 */
package com.tencent.synopsis.business.comment;

final class CommentPanelRefreshRunnable implements Runnable {
    private final CommentPanelView panel;

    private CommentPanelRefreshRunnable(CommentPanelView panel) {
        this.panel = panel;
    }

    public static Runnable create(CommentPanelView panel) {
        return new CommentPanelRefreshRunnable(panel);
    }

    @Override
    public void run() {
        CommentPanelView.refreshPanel(panel);
    }
}
