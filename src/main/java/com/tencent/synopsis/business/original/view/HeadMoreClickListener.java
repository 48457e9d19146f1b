package com.tencent.synopsis.business.original.view;

import android.view.View;

/**
 * Forwards clicks to OriginalHeadView.onHeadMoreClick for the head given at creation.
 */
final class HeadMoreClickListener implements View.OnClickListener {
  private final OriginalHeadView head;

  private HeadMoreClickListener(OriginalHeadView head) {
    this.head = head;
  }

  public static View.OnClickListener create(OriginalHeadView head) {
    return new HeadMoreClickListener(head);
  }

  @Override
  public void onClick(View view) {
    OriginalHeadView.onHeadMoreClick(this.head, view);
  }
}
