/*
 * Click listener that pairs an OriginalPlayFragment with a CommentSubmitData captured at creation.
 * On each click it hands both, plus the clicked view, to the static
 * OriginalPlayFragment.handleCommentClick.
 */
package com.tencent.synopsis.business.original.activity;

import android.view.View;

import com.tencent.synopsis.business.comment.model.CommentSubmitData;

final class OriginalPlayFragmentCommentClickListener implements View.OnClickListener {
    private final OriginalPlayFragment fragment;
    /**
     * Stored as a reference once, so every click passes this same object and its state at click
     * time.
     */
    private final CommentSubmitData commentListener;

    private OriginalPlayFragmentCommentClickListener(OriginalPlayFragment fragment, CommentSubmitData commentListener) {
        this.fragment = fragment;
        this.commentListener = commentListener;
    }

    public static View.OnClickListener create(OriginalPlayFragment fragment, CommentSubmitData commentListener) {
        return new OriginalPlayFragmentCommentClickListener(fragment, commentListener);
    }

    @Override
    public void onClick(View v) {
        OriginalPlayFragment.handleCommentClick(this.fragment, this.commentListener, v);
    }
}
