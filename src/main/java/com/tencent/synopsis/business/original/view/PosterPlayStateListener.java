/*
 * Sets the poster's play button once a watch-record lookup answers. Only a found record for a
 * CidInfo with videoType 2 shows "继续播放"; every other case shows "看完整版". The icon is the same in
 * all cases.
 */
package com.tencent.synopsis.business.original.view;

import com.tencent.synopsis.R;
import com.tencent.synopsis.database.WatchPair;
import com.tencent.synopsis.database.WatchRecordTasks;

class PosterPlayStateListener implements WatchRecordTasks.WatchCallback {
  final OriginalPosterView poster;

  PosterPlayStateListener(OriginalPosterView poster) {
    this.poster = poster;
  }

  @Override
  public void onFound(WatchPair watchPair) {
    // A null watchPair, or any videoType other than 2, takes the default branch, just as
    // onNotFound does.
    if (watchPair != null && poster.cidInfo.videoType == 2) {
      poster.ivOriginalPlay.setImageResource(R.drawable.icon_click_play);
      poster.tvOriginalPlay.setText("继续播放");
    } else {
      poster.ivOriginalPlay.setImageResource(R.drawable.icon_click_play);
      poster.tvOriginalPlay.setText("看完整版");
    }
  }

  @Override
  public void onNotFound() {
    poster.ivOriginalPlay.setImageResource(R.drawable.icon_click_play);
    poster.tvOriginalPlay.setText("看完整版");
  }
}
