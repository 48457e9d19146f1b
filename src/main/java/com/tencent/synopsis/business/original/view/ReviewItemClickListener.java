/*
 * Forwards a click on a review item to OriginalReviewItem.onItemClick with the FilmReviewInfo
 * captured at creation and the clicked view.
 */
package com.tencent.synopsis.business.original.view;

import android.view.View;

import com.tencent.synopsis.component.protocol.bean.synopsis.FilmReviewInfo;

final class ReviewItemClickListener implements View.OnClickListener {
  private final FilmReviewInfo info;

  private ReviewItemClickListener(FilmReviewInfo info) {
    this.info = info;
  }

  public static View.OnClickListener create(FilmReviewInfo info) {
    return new ReviewItemClickListener(info);
  }

  @Override
  public void onClick(View view) {
    OriginalReviewItem.onItemClick(this.info, view);
  }
}
