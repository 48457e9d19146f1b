/*
 * Passes a click on a comment's share control to the item view's onClickShare, together with an
 * OptionDialog listener fixed at creation.
 */
package com.tencent.synopsis.business.comment;

import android.view.View;

import com.tencent.synopsis.view.dialog.OptionDialog;

final class CommentItemShareClickListener implements View.OnClickListener {
    private final CommentItemView        itemView;
    private final OptionDialog.OptionListener listener;
    
    private CommentItemShareClickListener(CommentItemView itemView, OptionDialog.OptionListener listener) {
        this.itemView = itemView;
        this.listener = listener;
    }
    
    public static View.OnClickListener create(CommentItemView itemView, OptionDialog.OptionListener listener) {
        return new CommentItemShareClickListener(itemView, listener);
    }
    
    @Override
    public void onClick(View v) {
        // The option listener handles whatever option is picked; this class only forwards the
        // click.
        itemView.onClickShare(listener, v);
    }
}
