/*
 * Keeps a poster view and the OriginalFilmInfo to play. Each click passes both, with the clicked
 * view, to OriginalPosterView.onPlayClick, so the item is fixed when the listener is created.
 */
package com.tencent.synopsis.business.original.view;

import android.view.View;

import com.tencent.synopsis.business.original.b.OriginalFilmInfo;

final class PosterPlayClickListener implements View.OnClickListener {
  private final OriginalPosterView poster;
  private final OriginalFilmInfo playItem;

  private PosterPlayClickListener(OriginalPosterView poster, OriginalFilmInfo playItem) {
    this.poster = poster;
    this.playItem = playItem;
  }

  public static View.OnClickListener create(OriginalPosterView poster, OriginalFilmInfo playItem) {
    return new PosterPlayClickListener(poster, playItem);
  }

  @Override
  public void onClick(View view) {
    OriginalPosterView.onPlayClick(this.poster, this.playItem, view);
  }
}
