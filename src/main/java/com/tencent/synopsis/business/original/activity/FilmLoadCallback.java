/*
 * Continues a film load in OriginalVideoFragment after a saved watch record is looked up by xcid
 * and cid. A found record overwrites vid and cid and rebuilds the action link with the fragment's
 * own autoplay flag. loadFilmForCurrentUser then runs with the kept refresh flag, which also
 * happens when no record exists. A found pair that is null stops the load.
 */
package com.tencent.synopsis.business.original.activity;

import com.tencent.synopsis.database.WatchPair;
import com.tencent.synopsis.database.WatchRecordTasks;

class FilmLoadCallback implements WatchRecordTasks.WatchCallback {
  final OriginalVideoFragment fragment;
  final boolean refresh;

  FilmLoadCallback(OriginalVideoFragment fragment, boolean refresh) {
    this.fragment = fragment;
    this.refresh = refresh;
  }

  @Override
  public void onFound(WatchPair watchPair) {
    if(watchPair != null) {
      this.fragment.setVid(watchPair.getVid());
      this.fragment.setCid(watchPair.getCid());
      this.fragment.setAction("txsyn://views/originFilm?cid=" + this.fragment.cid + "&vid=" + this.fragment.vid + "&xcid=" + this.fragment.xcid + "&from=" + "synopsis", this.fragment.autoPlay);
      this.fragment.loadFilmForCurrentUser(this.refresh);
    }
  }

  @Override
  public void onNotFound() {
    this.fragment.loadFilmForCurrentUser(this.refresh);
  }
}
