/*
 * Sends a click on a comment's text to the item view's handleText, together with the comment and
 * text captured at creation.
 */
package com.tencent.synopsis.business.comment;

import android.view.View;

import com.tencent.synopsis.component.protocol.bean.synopsis.Comment;

final class CommentItemTextClickListener implements View.OnClickListener {
    private final CommentItemView itemView;
    private final Comment       comment;
    private final String        text;
    
    private CommentItemTextClickListener(CommentItemView itemView, Comment comment, String text) {
        this.itemView = itemView;
        this.comment = comment;
        this.text = text;
    }
    
    public static View.OnClickListener create(CommentItemView itemView, Comment comment, String text) {
        return new CommentItemTextClickListener(itemView, comment, text);
    }
    
    @Override
    public void onClick(View v) {
        // The text was taken when the listener was built; it is not read from the view at click
        // time.
        itemView.handleText(comment, text, v);
    }
}
