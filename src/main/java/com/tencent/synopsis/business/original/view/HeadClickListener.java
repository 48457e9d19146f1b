package com.tencent.synopsis.business.original.view;

import android.view.View;

/**
 * Forwards clicks to OriginalHeadView.onHeadClick for the head it was created with.
 */
final class HeadClickListener implements View.OnClickListener {
  private final OriginalHeadView head;

  private HeadClickListener(OriginalHeadView head) {
    this.head = head;
  }

  public static View.OnClickListener create(OriginalHeadView head) {
    return new HeadClickListener(head);
  }

  @Override
  public void onClick(View view) {
    OriginalHeadView.onHeadClick(this.head, view);
  }
}
