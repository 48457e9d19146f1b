/*
 * Background job that writes one watch event to both tables: the xcid-to-cid link first, then the
 * cid-to-vid record, each stamped with the time its own save runs.
 */
package com.tencent.synopsis.database;

import android.content.Context;

/**
 * 保存记录任务，后台线程
 *
 */
final class SaveRecordTask implements Runnable {

    private final Context context;
    private final String xcidType;
    private final String xcid;
    private final String cid;
    private final String vid;

    private SaveRecordTask(final Context context,  final String xcidType, final String xcid, final String cid, final String vid) {
        this.context = context;
        this.xcidType = xcidType;
        this.xcid = xcid;
        this.cid = cid;
        this.vid = vid;
    }

    public static Runnable create(final Context context, final String xcidType, final String xcid, final String cid, final String vid) {
        return new SaveRecordTask(context, xcidType, xcid, cid, vid);
    }

    @Override
    public void run() {
        XCidWatchRecordManager.saveXcidRecord(context, xcidType, xcid, cid);
        // Each save checks its own fields, so an empty vid still stores the xcid record but skips
        // this one.
        CidWatchRecordManager.saveCidRecord(context, xcidType, cid, vid);
    }
}
