/*
 * Forwards a click on a review item's play control to OriginalReviewItem.onPlayClick with the
 * FilmReviewInfo captured at creation and the clicked view.
 */
package com.tencent.synopsis.business.original.view;

import android.view.View;

import com.tencent.synopsis.component.protocol.bean.synopsis.FilmReviewInfo;

final class ReviewItemPlayListener implements View.OnClickListener {
  private final FilmReviewInfo info;

  private ReviewItemPlayListener(FilmReviewInfo info) {
    this.info = info;
  }

  public static View.OnClickListener create(FilmReviewInfo info) {
    return new ReviewItemPlayListener(info);
  }

  @Override
  public void onClick(View view) {
    OriginalReviewItem.onPlayClick(this.info, view);
  }
}
