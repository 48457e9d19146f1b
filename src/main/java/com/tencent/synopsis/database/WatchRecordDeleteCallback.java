/*
 * Receives the affected-row count from the asynchronous delete of guest watch records started by
 * WatchRecordSyncTask and writes it to the info log.
 */
package com.tencent.synopsis.database;

import com.tencent.qqlivebroadcast.log.Logger;

import org.litepal.crud.callback.UpdateOrDeleteCallback;

class WatchRecordDeleteCallback implements UpdateOrDeleteCallback {

    final WatchRecordSyncTask task;

    WatchRecordDeleteCallback(WatchRecordSyncTask task) {
        this.task = task;
    }

    @Override
    public void onFinish(int rowsAffected) {
        Logger.info("XVidWatchRecordManager", "notifyLoginStateChanged, deleteAllAsync complete, resultCode = " + rowsAffected);
    }

}
