/*
 * Click listener that keeps one comment submission target and, on each click, passes it and the
 * clicked view to ImmersionDetailView's static onCommentClick handler.
 */
package com.tencent.synopsis.business.immersion.view;

import android.view.View;

import com.tencent.synopsis.business.comment.model.CommentSubmitData;

final class CommentClickListener implements View.OnClickListener {

  private final CommentSubmitData commentTarget;

  private CommentClickListener(CommentSubmitData commentTarget) {
    this.commentTarget = commentTarget;
  }

  public static View.OnClickListener create(CommentSubmitData commentTarget) {
    return new CommentClickListener(commentTarget);
  }

  @Override
  public void onClick(View view) {
    ImmersionDetailView.onCommentClick(commentTarget, view);
  }
}
