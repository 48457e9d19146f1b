/*
 * Turns a click on a comment row control into a call to CommentItemView.handleAction, with a
 * listener and action fixed at creation.
 */
package com.tencent.synopsis.business.comment;

import android.view.View;

import com.tencent.synopsis.business.comment.event.CommentActionEvent;

final class CommentItemActionClickListener implements View.OnClickListener {
    private final CommentAdapter.CommentActionListener listener;
    private final CommentActionEvent                   action;
    
    private CommentItemActionClickListener(CommentAdapter.CommentActionListener listener, CommentActionEvent action) {
        this.listener = listener;
        this.action = action;
    }
    
    public static View.OnClickListener create(CommentAdapter.CommentActionListener listener, CommentActionEvent action) {
        return new CommentItemActionClickListener(listener, action);
    }
    
    @Override
    public void onClick(View v) {
        // Each click passes the same listener and event, together with the clicked view, to
        // handleAction.
        CommentItemView.handleAction(listener, action, v);
    }
}
