/*
 * Routes a click on a comment's reply control to the item view's onClickReply for the comment
 * bound at creation.
 */
package com.tencent.synopsis.business.comment;

import android.view.View;

import com.tencent.synopsis.component.protocol.bean.synopsis.Comment;

final class CommentItemReplyClickListener implements View.OnClickListener {
    private final CommentItemView itemView;
    private final Comment       comment;
    
    private CommentItemReplyClickListener(CommentItemView itemView, Comment comment) {
        this.itemView = itemView;
        this.comment = comment;
    }
    
    public static View.OnClickListener create(CommentItemView itemView, Comment comment) {
        return new CommentItemReplyClickListener(itemView, comment);
    }
    
    @Override
    public void onClick(View v) {
        // Unlike CommentItemClickListener, this calls onClickReply on the view instance rather
        // than handleReply.
        this.itemView.onClickReply(this.comment, v);
    }
}
