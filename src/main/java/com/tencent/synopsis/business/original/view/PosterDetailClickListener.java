/*
 * Turns a click on OriginalPosterView's detail control into a call to
 * OriginalPosterView.onDetailClick with the stored poster view and the clicked view.
 */
package com.tencent.synopsis.business.original.view;

import android.view.View;

final class PosterDetailClickListener implements View.OnClickListener {
  private final OriginalPosterView poster;

  private PosterDetailClickListener(OriginalPosterView poster) {
    this.poster = poster;
  }

  public static View.OnClickListener create(OriginalPosterView poster) {
    return new PosterDetailClickListener(poster);
  }

  @Override
  public void onClick(View view) {
    OriginalPosterView.onDetailClick(this.poster, view);
  }
}
