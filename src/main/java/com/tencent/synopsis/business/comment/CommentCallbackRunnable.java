/*
 * Posts a comment action to the listener of the item view held by a CommentPopupStringCallback.
 */
package com.tencent.synopsis.business.comment;

import com.tencent.synopsis.business.comment.event.CommentActionEvent;

final class CommentCallbackRunnable implements Runnable {
    private final CommentPopupStringCallback listener;
    private final CommentActionEvent         action;
    
    private CommentCallbackRunnable(CommentPopupStringCallback listener, CommentActionEvent action) {
        this.listener = listener;
        this.action = action;
    }
    
    public static Runnable create(CommentPopupStringCallback listener, CommentActionEvent action) {
        return new CommentCallbackRunnable(listener, action);
    }
    
    @Override
    public void run() {
        // The listener is read from the item view when the runnable runs, not when it was created.
        listener.itemView.listener.onAction(action);
    }
}
