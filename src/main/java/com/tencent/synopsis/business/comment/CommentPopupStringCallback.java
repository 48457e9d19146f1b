/*
 * Handles comment popup options with a comment id and extra string fixed at creation: type 0
 * copies them, type 1 posts the action for the item view's listener, and other types are ignored.
 */
package com.tencent.synopsis.business.comment;

import com.tencent.synopsis.business.comment.event.CommentActionEvent;
import com.tencent.synopsis.view.dialog.OptionDialog;

class CommentPopupStringCallback  implements OptionDialog.OptionListener {
    final CommentItemView   itemView;
    final String            commentId;
    final String            extra;
    final CommentActionEvent action;
    
    CommentPopupStringCallback(CommentItemView view, String commentId, String extra, CommentActionEvent event) {
        this.itemView = view;
        this.commentId = commentId;
        this.extra = extra;
        this.action = event;
    }
    
    @Override
    public void onOptionClick(OptionDialog.OptionItem option) {
        if (option.type == 0) {
            CommentItemView.handleCopy(itemView, commentId, extra);
        } else if (option.type == 1) {
            // The listener is checked here but read again inside CommentCallbackRunnable when the
            // post runs.
            if (itemView.listener != null) {
                CommentItemView.worker.post(CommentCallbackRunnable.create(this, action));
            }
        }
    }

    @Override
    public void onCancel() {
        
    }
}
