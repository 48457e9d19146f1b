/*
 * Passes the head view, a comment confirm listener and the clicked view to
 * ShortVideoHeadView.access$17000 on every click. Both objects are fixed when create is called.
 */
package com.tencent.synopsis.business.detail.view.shortview;

import android.view.View;

import com.tencent.synopsis.business.comment.CommentTextUtils;

final class HeadCommentClickListener implements View.OnClickListener {
    private final ShortVideoHeadView headView;
    /**
     * Supplied by the caller and passed on untouched on each click.
     */
    private final CommentTextUtils.ConfirmListener commentHolder;

    private HeadCommentClickListener(ShortVideoHeadView headView, CommentTextUtils.ConfirmListener commentHolder) {
        this.headView = headView;
        this.commentHolder = commentHolder;
    }

    public static View.OnClickListener create(ShortVideoHeadView headView, CommentTextUtils.ConfirmListener commentHolder) {
        return new HeadCommentClickListener(headView, commentHolder);
    }

    @Override
    public void onClick(View view) {
        ShortVideoHeadView.access$17000(headView, commentHolder, view);
    }
}
