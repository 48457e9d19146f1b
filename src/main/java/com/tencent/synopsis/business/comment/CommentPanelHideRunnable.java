/*
 * Runnable that calls hide() on the CommentPanelView captured by create, so that a hide can be
 * posted or scheduled as a task.
 */
package com.tencent.synopsis.business.comment;

final class CommentPanelHideRunnable implements Runnable {
    private final CommentPanelView panel;

    private CommentPanelHideRunnable(CommentPanelView panel) {
        this.panel = panel;
    }

    public static Runnable create(CommentPanelView panel) {
        return new CommentPanelHideRunnable(panel);
    }

    @Override
    public void run() {
        panel.hide();
    }
}
