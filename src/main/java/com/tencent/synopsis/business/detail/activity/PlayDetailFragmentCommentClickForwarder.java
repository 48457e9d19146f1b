/*
 * Binds one CommentSubmitData to a click listener, so that a click hands both that data and the
 * clicked view to the fragment's handleCommentClick.
 */
package com.tencent.synopsis.business.detail.activity;

import android.view.View;

import com.tencent.synopsis.business.comment.model.CommentSubmitData;

final class PlayDetailFragmentCommentClickForwarder implements View.OnClickListener {
    private final PlayDetailFragment fragment;
    /**
     * Set once at creation and never replaced, so each listener always submits the data it was
     * built with; different data needs a new listener from create.
     */
    private final CommentSubmitData submitData;

    private PlayDetailFragmentCommentClickForwarder(PlayDetailFragment playDetailFragment, CommentSubmitData commentSubmitData) {
        this.fragment = playDetailFragment;
        this.submitData = commentSubmitData;
    }

    public static View.OnClickListener create(PlayDetailFragment playDetailFragment, CommentSubmitData commentSubmitData) {
        return new PlayDetailFragmentCommentClickForwarder(playDetailFragment, commentSubmitData);
    }

    @Override
    public void onClick(View view) {
        this.fragment.handleCommentClick(this.submitData, view);
    }
}
