/*
 * Runnable that QueryRecordTask posts when the xcid record exists but its cid record does not; it
 * calls onNotFound, the same signal as a missing xcid.
 */
package com.tencent.synopsis.database;

/**
 * 未找到 cid 记录通知任务
 *
 */
final class QueryCidMissingNotifyTask implements Runnable {

    private final WatchRecordTasks.WatchCallback callback;

    private QueryCidMissingNotifyTask(final WatchRecordTasks.WatchCallback callback) {
        this.callback = callback;
    }

    public static Runnable create(final WatchRecordTasks.WatchCallback callback) {
        return new QueryCidMissingNotifyTask(callback);
    }

    @Override
    public void run() {
        callback.onNotFound();
    }
}
