/*
 * Runnable that, when run, calls hide() on the CommentPanelView captured by create, so that the
 * call can be posted or scheduled as a task.
 */
package com.tencent.synopsis.business.comment;

final class CommentPanelShowRunnable implements Runnable {
    private final CommentPanelView panel;

    private CommentPanelShowRunnable(CommentPanelView panel) {
        this.panel = panel;
    }

    public static Runnable create(CommentPanelView panel) {
        return new CommentPanelShowRunnable(panel);
    }

    @Override
    public void run() {
        panel.hide();
    }
}
