/*
 * Forwards clicks to OriginalReviewPanel.onPanelClick with the panel given at creation and the
 * clicked view.
 */
package com.tencent.synopsis.business.original.view;

import android.view.View;

final class ReviewPanelClickListener implements View.OnClickListener {
  private final OriginalReviewPanel panel;

  private ReviewPanelClickListener(OriginalReviewPanel panel) {
    this.panel = panel;
  }

  public static View.OnClickListener create(OriginalReviewPanel panel) {
    return new ReviewPanelClickListener(panel);
  }

  @Override
  public void onClick(View view) {
    OriginalReviewPanel.onPanelClick(this.panel, view);
  }
}
