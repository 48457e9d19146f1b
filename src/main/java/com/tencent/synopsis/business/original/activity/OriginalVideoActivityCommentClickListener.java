/*
 * Click listener that captures an OriginalVideoActivity, a raw HashMap and a CommentSubmitData
 * when created. On each click it forwards all three, plus the clicked view, to the static
 * OriginalVideoActivity.handleCommentClick.
 */
package com.tencent.synopsis.business.original.activity;

import android.view.View;

import java.util.HashMap;

import com.tencent.synopsis.business.comment.model.CommentSubmitData;

final class OriginalVideoActivityCommentClickListener implements View.OnClickListener {
    private final OriginalVideoActivity activity;
    /**
     * Kept by reference rather than copied, so entries added or removed after create are what the
     * handler sees at click time.
     */
    private final HashMap map;
    private final CommentSubmitData commentListener;

    private OriginalVideoActivityCommentClickListener(OriginalVideoActivity activity, HashMap map, CommentSubmitData commentListener) {
        this.activity = activity;
        this.map = map;
        this.commentListener = commentListener;
    }

    public static View.OnClickListener create(OriginalVideoActivity activity, HashMap map, CommentSubmitData commentListener) {
        return new OriginalVideoActivityCommentClickListener(activity, map, commentListener);
    }

    @Override
    public void onClick(View v) {
        OriginalVideoActivity.handleCommentClick(this.activity, this.map, this.commentListener, v);
    }
}
