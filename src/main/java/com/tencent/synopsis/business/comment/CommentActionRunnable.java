/*
 * Wraps one comment action and its listener as a Runnable, so the call to the listener can be
 * posted and run later instead of at once.
 */
package com.tencent.synopsis.business.comment;

import com.tencent.synopsis.business.comment.event.CommentActionEvent;

final class CommentActionRunnable implements Runnable {
    private final CommentAdapter.CommentActionListener listener;
    private final CommentActionEvent           action;
    
    private CommentActionRunnable(CommentAdapter.CommentActionListener listener, CommentActionEvent action) {
        this.listener = listener;
        this.action = action;
    }
    
    public static Runnable create(CommentAdapter.CommentActionListener listener, CommentActionEvent action) {
        return new CommentActionRunnable(listener, action);
    }
    
    @Override
    public void run() {
        // Delivers the event captured at creation to the listener captured with it.
        listener.onAction(action);
    }
}
