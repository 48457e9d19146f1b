/*
 * Sends clicks on the head view's share control to OriginalHeadView.onHeadShareClick, passing the
 * stored head view and the clicked view.
 */
package com.tencent.synopsis.business.original.view;

import android.view.View;

final class HeadShareClickListener implements View.OnClickListener {
  private final OriginalHeadView head;

  private HeadShareClickListener(OriginalHeadView head) {
    this.head = head;
  }

  public static View.OnClickListener create(OriginalHeadView head) {
    return new HeadShareClickListener(head);
  }

  @Override
  public void onClick(View view) {
    OriginalHeadView.onHeadShareClick(this.head, view);
  }
}
