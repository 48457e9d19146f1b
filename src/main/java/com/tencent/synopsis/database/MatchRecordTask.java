/*
 * Background lookup that pairs a caller-supplied xcid and cid with the current user's stored cid
 * record. Unlike QueryRecordTask, it does not read the xcid table: the xcid side of the pair is
 * built in memory from the arguments. The outcome is posted back through SYNApplication.post as a
 * found or missing notification.
 */
package com.tencent.synopsis.database;

import com.tencent.synopsis.base.SYNApplication;

/**
 * 查询任务，后台线程执行，回调通过 SYNApplication.post 投递
 *
 */
final class MatchRecordTask implements Runnable {

    private final String xcidType;
    private final String xcid;
    private final String cid;
    private final WatchRecordTasks.WatchCallback callback;

    private MatchRecordTask(final String xcidType, final String xcid, final String cid, final WatchRecordTasks.WatchCallback callback) {
        this.xcidType = xcidType;
        this.xcid = xcid;
        this.cid = cid;
        this.callback = callback;
    }

    public static Runnable create(final String xcidType, final String xcid, final String cid, final WatchRecordTasks.WatchCallback callback) {
        return new MatchRecordTask(xcidType, xcid, cid, callback);
    }

    @Override
    public void run() {
        XCidWatchRecord xCidWatchRecord = new XCidWatchRecord();
        xCidWatchRecord.setXcidType(xcidType);
        xCidWatchRecord.setXcid(xcid);
        xCidWatchRecord.setCid(cid);

        // The xcidType argument also filters the cid lookup; an empty cid or a failed query
        // returns null and reports not found.
        CidWatchRecord cidWatchRecord = CidWatchRecordManager.findCidRecord(xcidType, xCidWatchRecord.getCid());
        if (cidWatchRecord == null) {
            SYNApplication.post(MatchMissingNotifyTask.create(callback));
            return;
        }

        SYNApplication.post(MatchFoundNotifyTask.create(callback, new WatchPair(xCidWatchRecord, cidWatchRecord)));
    }
}
