/*
 * Holds the film-list data chosen in OriginalHeadView until its view is clicked. A click forwards
 * the head view, the OriginalFilmList, the CidInfo and the source tag, together with the clicked
 * view, to OriginalHeadView.onFilmListClick.
 */
package com.tencent.synopsis.business.original.view;

import android.view.View;

import com.tencent.synopsis.component.protocol.bean.synopsis.CidInfo;
import com.tencent.synopsis.component.protocol.bean.synopsis.OriginalFilmList;

final class FilmListClickListener implements View.OnClickListener {
  private final OriginalHeadView head;
  private final OriginalFilmList filmList;
  private final CidInfo cidInfo;
  /**
   * Handed through unchanged on every click; this class never reads it.
   */
  private final String sourceTag;

  private FilmListClickListener(OriginalHeadView head, OriginalFilmList filmList, CidInfo cidInfo, String sourceTag) {
    this.head = head;
    this.filmList = filmList;
    this.cidInfo = cidInfo;
    this.sourceTag = sourceTag;
  }

  /**
   * Captures the arguments at creation time, so later changes to the head view's fields do not
   * affect a listener that already exists.
   */
  public static View.OnClickListener create(OriginalHeadView head, OriginalFilmList filmList, CidInfo cidInfo, String sourceTag) {
    return new FilmListClickListener(head, filmList, cidInfo, sourceTag);
  }

  @Override
  public void onClick(View view) {
    OriginalHeadView.onFilmListClick(this.head, this.filmList, this.cidInfo, this.sourceTag, view);
  }
}
