/*
 * Handles the buttons of a CommonDialog shown for a comment: it either copies through
 * CommentItemView.handleCopy with the stored comment id and extra string, or closes the dialog.
 */
package com.tencent.synopsis.business.comment;

import android.app.Dialog;

import com.tencent.synopsis.view.dialog.CommonDialog;

class CommentDialogCallback implements CommonDialog.ButtonCallback {
    final CommentItemView itemView;
    final String          commentId;
    final String          extra;
    final CommonDialog dialog;
    
    CommentDialogCallback(CommentItemView itemView, String commentId, String extra, CommonDialog dialog) {
        this.itemView = itemView;
        this.commentId = commentId;
        this.extra = extra;
        this.dialog = dialog;
    }
    
    @Override
    public boolean onButtonClick(Dialog dialog, int buttonId) {
        // Button 0 copies, and button 1 dismisses the stored dialog rather than the one passed in;
        // any other id does nothing. True is returned for every id.
        switch (buttonId) {
            case 0:
                CommentItemView.handleCopy(this.itemView, this.commentId, this.extra);
                break;
            case 1:
                this.dialog.dismiss();
                break;
            default:
                break;
        }
        
        return true;
    }
}
