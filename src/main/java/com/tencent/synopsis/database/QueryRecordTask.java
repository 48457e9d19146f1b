/*
 * Two-step background lookup. It finds the current user's xcid record, then the cid record that
 * the xcid record points to, and posts one of three outcomes through SYNApplication.post. Both
 * steps use the same xcidType, so both records must have been saved with it.
 */
package com.tencent.synopsis.database;

import com.tencent.synopsis.base.SYNApplication;

/**
 * 查询任务，后台线程执行，回调通过 SYNApplication.post 投递
 *
 */
final class QueryRecordTask implements Runnable {

    private final String xcidType;
    private final String xcid;
    private final WatchRecordTasks.WatchCallback callback;

    private QueryRecordTask(final String xcidType, final String xcid, final WatchRecordTasks.WatchCallback callback) {
        this.xcidType = xcidType;
        this.xcid = xcid;
        this.callback = callback;
    }

    public static Runnable create(final String xcidType, final String xcid, final WatchRecordTasks.WatchCallback callback) {
        return new QueryRecordTask(xcidType, xcid, callback);
    }

    @Override
    public void run() {
        XCidWatchRecord xCidWatchRecord = XCidWatchRecordManager.findXcidRecord(xcidType, xcid);
        // An empty xcid or a failed query also ends here, since findXcidRecord returns null for
        // both.
        if (xCidWatchRecord == null) {
            SYNApplication.post(QueryMissingNotifyTask.create(callback));
            return;
        }

        // The cid comes from the stored xcid record, not from the caller.
        CidWatchRecord cidWatchRecord = CidWatchRecordManager.findCidRecord(xcidType, xCidWatchRecord.getCid());
        if (cidWatchRecord == null) {
            SYNApplication.post(QueryCidMissingNotifyTask.create(callback));
            return;
        }

        SYNApplication.post(QueryFoundNotifyTask.create(callback, new WatchPair(xCidWatchRecord, cidWatchRecord)));
    }
}
