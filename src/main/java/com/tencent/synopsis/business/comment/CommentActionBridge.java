/*
 * Forwards comment actions raised by an item view to the adapter that bound it, so each action
 * goes through the adapter's reporting and handling.
 */
package com.tencent.synopsis.business.comment;

import com.tencent.synopsis.business.comment.event.CommentActionEvent;

final class CommentActionBridge implements CommentAdapter.CommentActionListener {
    private final CommentAdapter adapter;
    
    private CommentActionBridge(CommentAdapter adapter) {
        this.adapter = adapter;
    }
    
    public static CommentAdapter.CommentActionListener create(CommentAdapter adapter) {
        return new CommentActionBridge(adapter);
    }
    
    @Override
    public void onAction(CommentActionEvent action) {
        // Reporting also hands the event to the adapter's action handler, after the report has
        // been built.
        adapter.reportCommentClick(action);
    }
}
