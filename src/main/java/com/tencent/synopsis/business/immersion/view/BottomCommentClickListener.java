/*
 * Click listener bound to one bottom view and one comment payload; each click calls
 * onCommentSubmitClick with that payload and the clicked view.
 */
package com.tencent.synopsis.business.immersion.view;

import android.view.View;

import com.tencent.synopsis.business.comment.model.CommentSubmitData;

final class BottomCommentClickListener implements View.OnClickListener {
  private final ImmersionBottomView bottomView;

  /**
   * Captured once at creation; each click passes this same reference, and the listener never
   * replaces it.
   */
  private final CommentSubmitData comment;

  private BottomCommentClickListener(ImmersionBottomView bottomView, CommentSubmitData comment) {
    this.bottomView = bottomView;
    this.comment = comment;
  }

  @Override
  public void onClick(View view) {

      bottomView.onCommentSubmitClick(comment, view);
  }

  public static View.OnClickListener create(ImmersionBottomView bottomView, CommentSubmitData comment) {
    return new BottomCommentClickListener(bottomView, comment);
  }
}
