/*
 * Finishes a cid switch in OriginalVideoFragment after the watch-record lookup for the new cid.
 * With a record, its vid is applied and the action link is rebuilt with autoplay on. The record is
 * saved again and the film reloads from a link carrying that vid. Without a record, the link and
 * the reload use only cid and xcid. The enabled flag is passed on as the reload's refresh
 * argument.
 */
package com.tencent.synopsis.business.original.activity;

import com.tencent.synopsis.base.SYNApplication;
import com.tencent.synopsis.database.WatchPair;
import com.tencent.synopsis.database.WatchRecordTasks;

class CidChangeCallback implements WatchRecordTasks.WatchCallback {
  final OriginalVideoFragment fragment;
  final boolean enabled;

  CidChangeCallback(OriginalVideoFragment fragment, boolean enabled) {
    this.fragment = fragment;
    this.enabled = enabled;
  }

  @Override
  public void onFound(WatchPair watchPair) {
    // A null pair does nothing, so neither the action nor the list changes.
    if(watchPair != null) {
      this.fragment.setVid(watchPair.getVid());
      this.fragment.setAction("txsyn://views/originFilm?cid=" + this.fragment.cid + "&vid=" + this.fragment.vid + "&xcid=" + this.fragment.xcid + "&from=" + "synopsis", true);
      WatchRecordTasks.saveRecordAsync(SYNApplication.getAppContext(), "_OriginalFilm", this.fragment.xcid, this.fragment.cid, this.fragment.vid);
      this.fragment.loadFilmFromUrl("txsyn://views/originFilm?" + "cid" + "=" + this.fragment.cid + "&" + "xcid" + "=" + this.fragment.xcid + "&vid=" + this.fragment.vid + "&from=" + "synopsis", this.enabled);
    }
  }

  @Override
  public void onNotFound() {
    this.fragment.setAction("txsyn://views/originFilm?cid=" + this.fragment.cid + "&xcid=" + this.fragment.xcid + "&from=" + "synopsis", true);
    this.fragment.loadFilmFromUrl("txsyn://views/originFilm?" + "cid" + "=" + this.fragment.cid + "&" + "xcid" + "=" + this.fragment.xcid, this.enabled);
  }
}
