/*
 * Runs after a binge-watch row is clicked: it updates the local watch record for the video, then
 * runs the video's action with the adapter's context. The action runs whether or not a record was
 * written.
 */
package com.tencent.synopsis.business.feed.adapter;

import android.text.TextUtils;

import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.base.SYNApplication;
import com.tencent.synopsis.component.action.ActionManager;
import com.tencent.synopsis.component.protocol.bean.synopsis.TracingVideoInfo;
import com.tencent.synopsis.database.XVidWatchRecordManager;
import com.tencent.synopsis.database.XVidWatchRecord;

final class WatchRecordRunnable implements Runnable {
    private final BingeWatchAdapter adapter;
    private final TracingVideoInfo info;

    private WatchRecordRunnable(BingeWatchAdapter adapter, TracingVideoInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    static Runnable create(BingeWatchAdapter adapter, TracingVideoInfo info) {
        return new WatchRecordRunnable(adapter, info);
    }

    @Override
    public void run() {
        // A record is touched only when the video has a vid and a non-zero duration.
        if (!TextUtils.isEmpty(info.vid) && info.duration != 0) {
            XVidWatchRecord record = XVidWatchRecordManager.getWatchRecord(info.vid);
            // With no record yet, one is saved passing 0 and the duration. An existing record is
            // rewritten, passing its getTotalTime value and the duration, only when its total
            // watch time is below the duration. For example, 300 against a duration of 600 updates
            // the record, while 600 does not.
            if (record == null) {
                XVidWatchRecordManager.saveWatchRecord(SYNApplication.getAppContext(), info.vid, 0, info.duration);
                Logger.verbose("HomeBingeWatchAdapter", "new xVidWatchRecord -- update videoInfo -- vid:" + info.vid + " -- totalWatchTime:" + info.duration);
            } else if (record.getTotalWatchTime() < info.duration) {
                Logger.verbose("HomeBingeWatchAdapter", "update videoInfo -- vid:" + info.vid + " -- totalWatchTime:" + info.duration);
                XVidWatchRecordManager.saveWatchRecord(SYNApplication.getAppContext(), info.vid, record.getTotalTime(), info.duration);
            }
        }
        ActionManager.doAction2(info.action, adapter.context);
    }
}
