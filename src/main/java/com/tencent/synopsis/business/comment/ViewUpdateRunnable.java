/*
 * Wraps a CommentLoginListener so its uiUpdate call can be posted and run later as a Runnable.
 */
package com.tencent.synopsis.business.comment;

final class ViewUpdateRunnable implements Runnable {
    private final CommentLoginListener target;

    private ViewUpdateRunnable(CommentLoginListener target) {
        this.target = target;
    }

    public static Runnable create(CommentLoginListener handler) {
        return new ViewUpdateRunnable(handler);
    }

    @Override
    public void run() {
        target.uiUpdate();
    }
}
