package com.tencent.synopsis.business.original.view;

import android.view.View;

/**
 * Forwards clicks to OriginalHeadView.onLikeClick for the head it was created with.
 */
final class HeadLikeClickListener implements View.OnClickListener {
  private final OriginalHeadView head;

  private HeadLikeClickListener(OriginalHeadView head) {
    this.head = head;
  }

  public static View.OnClickListener create(OriginalHeadView head) {
    return new HeadLikeClickListener(head);
  }

  @Override
  public void onClick(View view) {
    OriginalHeadView.onLikeClick(this.head, view);
  }
}
