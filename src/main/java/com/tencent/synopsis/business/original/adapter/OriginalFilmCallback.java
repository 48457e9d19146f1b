/*
 * Receives the watch-record lookup started by OriginalSeriesAdapter and stores any found vid as
 * the adapter's lastVid; a miss changes nothing.
 */
package com.tencent.synopsis.business.original.adapter;

import com.tencent.synopsis.database.WatchPair;
import com.tencent.synopsis.database.WatchRecordTasks;

class OriginalFilmCallback implements WatchRecordTasks.WatchCallback {
    final OriginalSeriesAdapter adapter;
    OriginalFilmCallback(OriginalSeriesAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onFound(WatchPair pair) {
        if (pair != null) {
            adapter.lastVid = pair.vid;
        }
    }

    @Override
    public void onNotFound() {
    }
}
