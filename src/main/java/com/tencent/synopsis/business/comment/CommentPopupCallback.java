/*
 * Handles the options of a comment popup: option type 0 copies the comment, and type 1 posts the
 * action to CommentItemView.worker for the stored listener. Other types and cancel do nothing.
 */
package com.tencent.synopsis.business.comment;

import com.tencent.synopsis.business.comment.event.CommentActionEvent;
import com.tencent.synopsis.view.dialog.OptionDialog;

class CommentPopupCallback implements OptionDialog.OptionListener {
    final CommentItemView              itemView;
    final CommentAdapter.CommentActionListener listener;
    final CommentActionEvent           action;
    
    CommentPopupCallback(CommentItemView view, CommentAdapter.CommentActionListener l, CommentActionEvent event) {
        this.itemView = view;
        this.listener = l;
        this.action = event;
    }
    
    @Override
    public void onOptionClick(OptionDialog.OptionItem option) {
        if (option.type == 0) {
            // Copy reads the comment id and item text from the item view at click time.
            CommentItemView.handleCopy(itemView, itemView.comment.commentID, itemView.itemText);
        } else if (option.type == 1) {
            if (this.listener != null) {
                // Posting defers the listener call; with no listener, the option is ignored.
                CommentItemView.worker.post(CommentActionRunnable.create(this.listener, this.action));
            }
        }
    }

    @Override
    public void onCancel() {
        
    }
}
