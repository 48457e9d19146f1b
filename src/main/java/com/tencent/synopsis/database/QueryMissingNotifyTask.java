/*
 * Runnable that QueryRecordTask posts when the current user has no xcid record for the requested
 * xcid and type; it calls WatchCallback.onNotFound.
 */
package com.tencent.synopsis.database;

/**
 * 未找到记录通知任务
 *
 */
final class QueryMissingNotifyTask implements Runnable {

    private final WatchRecordTasks.WatchCallback callback;

    private QueryMissingNotifyTask(final WatchRecordTasks.WatchCallback callback) {
        this.callback = callback;
    }

    public static Runnable create(final WatchRecordTasks.WatchCallback callback) {
        return new QueryMissingNotifyTask(callback);
    }

    @Override
    public void run() {
        callback.onNotFound();
    }
}
