package com.tencent.synopsis.business.original.view;

import android.view.View;

/**
 * Forwards clicks to OriginalHeadView.onLanguageClick for the head given at creation.
 */
final class HeadLanguageClickListener implements View.OnClickListener {
  private final OriginalHeadView head;

  private HeadLanguageClickListener(OriginalHeadView head) {
    this.head = head;
  }

  public static View.OnClickListener create(OriginalHeadView head) {
    return new HeadLanguageClickListener(head);
  }

  @Override
  public void onClick(View view) {
    OriginalHeadView.onLanguageClick(this.head, view);
  }
}
