/*
 * Loads the stored watch record for one series id and hands it to the callback, on the thread that
 * runs the task. WatchRecordController.queryRecord runs it through ThreadManager.
 */
package com.tencent.synopsis.business.player.controller;

import com.tencent.synopsis.database.XVidWatchRecordManager;

final class RecordQueryTask implements Runnable {

    private final String xCid;
    private final WatchRecordController.WatchRecordCallback callback;

    private RecordQueryTask(String xCid, WatchRecordController.WatchRecordCallback callback) {
        this.xCid = xCid;
        this.callback = callback;
    }

    public static Runnable create(String xCid, WatchRecordController.WatchRecordCallback callback) {
        return new RecordQueryTask(xCid, callback);
    }

    @Override
    public void run() {
        callback.onRecordLoaded(XVidWatchRecordManager.getWatchRecord(xCid));
    }
}
