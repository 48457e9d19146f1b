/*
 * Click listener that forwards each click and its view to OriginalActivity.handleCommentEntry for
 * the activity fixed when the static create factory built it.
 */
package com.tencent.synopsis.business.original.activity;

import android.view.View;

final class CommentEntryClickListener implements View.OnClickListener {
  private final OriginalActivity activity;

  private CommentEntryClickListener(OriginalActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(OriginalActivity activity) {
    return new CommentEntryClickListener(activity);
  }

  @Override
  public void onClick(View view) {
    OriginalActivity.handleCommentEntry(this.activity, view);
  }
}
