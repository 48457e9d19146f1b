/*
 * Click listener that captures a FeedsCommentView and one CommentItem when it is created. Each
 * click passes both, with the clicked view, to the static FeedsCommentView.onCommentClick, so
 * every comment row gets its own instance.
 */
package com.tencent.synopsis.business.feed.view;

import android.view.View;

import com.tencent.synopsis.component.protocol.bean.synopsis.CommentItem;

final class FeedsCommentClickListener implements View.OnClickListener {

    private final FeedsCommentView commentView;
    private final CommentItem commentItem;

    private FeedsCommentClickListener(FeedsCommentView commentView, CommentItem commentItem) {
        this.commentView = commentView;
        this.commentItem = commentItem;
    }

    public static View.OnClickListener create(FeedsCommentView commentView, CommentItem commentItem) {
        return new FeedsCommentClickListener(commentView, commentItem);
    }

    @Override
    public void onClick(View view) {
        FeedsCommentView.onCommentClick(commentView, commentItem, view);
    }
}
