/*
 * Completion callback for the asynchronous deletion of guest xcid records after a login sync; it
 * only logs the number of rows LitePal reports as removed.
 */
package com.tencent.synopsis.database;

import com.tencent.qqlivebroadcast.log.Logger;

import org.litepal.crud.callback.UpdateOrDeleteCallback;

/**
 * 同步后，删除未登录记录的回调
 *
 */
class XCidDeleteCallback implements UpdateOrDeleteCallback {

    final XCidLoginSyncTask syncTask;

    XCidDeleteCallback(XCidLoginSyncTask syncTask) {
        this.syncTask = syncTask;
    }

    @Override
    public void onFinish(int rowsAffected) {
        Logger.info("XCidWatchRecordManager", "notifyLoginStateChanged, deleteAllAsync complete, resultCode = " + rowsAffected);
    }
}
