/*
 * Resumes an OriginalActivity load once the watch-record lookup answers. A found record sets the
 * activity's vid and cid and rebuilds its action link. A missing record keeps the existing ids.
 * Both paths end in OriginalActivity.loadVideoWithVip with the stored refresh flag.
 */
package com.tencent.synopsis.business.original.activity;

import com.tencent.synopsis.database.WatchPair;
import com.tencent.synopsis.database.WatchRecordTasks;

class ActivityFilmLoadCallback implements WatchRecordTasks.WatchCallback {
  final OriginalActivity activity;
  final Boolean refresh;

  ActivityFilmLoadCallback(OriginalActivity activity, Boolean refresh) {
    this.activity = activity;
    this.refresh = refresh;
  }

  @Override
  public void onFound(WatchPair watchPair) {
    // A null pair loads nothing, unlike onNotFound.
    if(watchPair != null) {
      this.activity.setVid(watchPair.getVid());
      this.activity.setCid(watchPair.getCid());
      this.activity.setAction("txsyn://views/originFilm?cid=" + this.activity.cid + "&vid=" + this.activity.vid + "&xcid=" + this.activity.xcid + "&from=" + "synopsis", this.activity.autoPlay);
      OriginalActivity.loadVideoWithVip(this.activity, this.refresh);
    }
  }

  @Override
  public void onNotFound() {
    OriginalActivity.loadVideoWithVip(this.activity, this.refresh);
  }
}
