/*
 * Wraps a comment action for OriginalHeadView as a click listener. A click hands the stored head
 * view, the ConfirmListener and the clicked view to OriginalHeadView.onCommentClick.
 */
package com.tencent.synopsis.business.original.view;

import android.view.View;

import com.tencent.synopsis.business.comment.CommentTextUtils;

final class CommentClickListener implements View.OnClickListener {
  private final OriginalHeadView head;
  private final CommentTextUtils.ConfirmListener commentItem;

  private CommentClickListener(OriginalHeadView head, CommentTextUtils.ConfirmListener commentItem) {
    this.head = head;
    this.commentItem = commentItem;
  }

  /**
   * Returns the listener typed as the plain interface, so callers only ever see a
   * View.OnClickListener.
   */
  public static View.OnClickListener create(OriginalHeadView head, CommentTextUtils.ConfirmListener commentItem) {
    return new CommentClickListener(head, commentItem);
  }

  @Override
  public void onClick(View view) {
    // Nothing is done here beyond the hand-off, so all behaviour of the click lives in
    // OriginalHeadView.onCommentClick.
    OriginalHeadView.onCommentClick(this.head, this.commentItem, view);
  }
}
