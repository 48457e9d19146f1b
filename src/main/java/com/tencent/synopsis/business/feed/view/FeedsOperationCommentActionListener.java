/*
 * Click listener that captures a FeedsOperationView and one CommentItem when it is created. Each
 * click passes both, with the clicked view, to the static FeedsOperationView.onCommentAction, so
 * the comment used is the one held at creation.
 */
package com.tencent.synopsis.business.feed.view;

import android.view.View;

import com.tencent.synopsis.component.protocol.bean.synopsis.CommentItem;

final class FeedsOperationCommentActionListener implements View.OnClickListener {

    private final FeedsOperationView operationView;
    private final CommentItem commentItem;

    private FeedsOperationCommentActionListener(FeedsOperationView operationView, CommentItem commentItem) {
        this.operationView = operationView;
        this.commentItem = commentItem;
    }

    public static View.OnClickListener create(FeedsOperationView operationView, CommentItem commentItem) {
        return new FeedsOperationCommentActionListener(operationView, commentItem);
    }

    @Override
    public void onClick(View view) {
        FeedsOperationView.onCommentAction(operationView, commentItem, view);
    }
}
