/*
 * Sends clicks to OriginalReviewView.onReviewClick with the OriginalFilmReview captured at
 * creation and the clicked view; the listener keeps no reference to any view.
 */
package com.tencent.synopsis.business.original.view;

import android.view.View;

import com.tencent.synopsis.component.protocol.bean.synopsis.OriginalFilmReview;

final class ReviewClickListener implements View.OnClickListener {
  private final OriginalFilmReview review;

  private ReviewClickListener(OriginalFilmReview review) {
    this.review = review;
  }

  public static View.OnClickListener create(OriginalFilmReview review) {
    return new ReviewClickListener(review);
  }

  @Override
  public void onClick(View view) {
    OriginalReviewView.onReviewClick(this.review, view);
  }
}
