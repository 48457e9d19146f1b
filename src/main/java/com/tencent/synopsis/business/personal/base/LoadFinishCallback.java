package com.tencent.synopsis.business.personal.base;

import android.view.View;

/**
 * Runs on the list once a load has finished: when no page remains, the end-of-list footer (its
 * text set by onLoadFinish) is shown under the rows; while more pages remain it stays hidden.
 */
class LoadFinishCallback implements Runnable {

  final BasePersonalActivity activity;

  final boolean hasMore;

  LoadFinishCallback(BasePersonalActivity activity, boolean hasMore) {
    this.activity = activity;
    this.hasMore = hasMore;
  }

  @Override
  public void run() {
    if (activity.mAdapter != null && activity.mAdapter.getCount() > 0) {
      activity.footerView.setVisibility(hasMore ? View.GONE : View.VISIBLE);
    }
  }
}
