/*
 * Holds the values passed in at construction. When run, it saves them as one watch record for the
 * series id through XVidWatchRecordManager, using the application context.
 * WatchRecordController.reportWatch runs it through ThreadManager.
 */
package com.tencent.synopsis.business.player.controller;

import com.tencent.synopsis.base.SYNApplication;
import com.tencent.synopsis.database.XVidWatchRecordManager;

class RecordSaveTask implements Runnable {

    final WatchRecordController owner;
    final String xCid;
    final int watchTime;
    final int rate;

    RecordSaveTask(WatchRecordController owner, String xCid, int watchTime, int rate) {
        this.owner = owner;
        this.xCid = xCid;
        this.watchTime = watchTime;
        this.rate = rate;
    }

    @Override
    public void run() {
        XVidWatchRecordManager.saveWatchRecord(
                SYNApplication.getAppContext(),
                xCid,
                watchTime,
                rate
        );
    }
}
