/*
 * Runnable that calls WatchCallback.onNotFound; MatchRecordTask posts it through
 * SYNApplication.post when no cid record matches the given cid and xcid type.
 */
package com.tencent.synopsis.database;

/**
 * 未找到记录通知任务
 *
 */
final class MatchMissingNotifyTask implements Runnable {

    private final WatchRecordTasks.WatchCallback callback;

    private MatchMissingNotifyTask(final WatchRecordTasks.WatchCallback callback) {
        this.callback = callback;
    }

    public static Runnable create(final WatchRecordTasks.WatchCallback callback) {
        return new MatchMissingNotifyTask(callback);
    }

    @Override
    public void run() {
        callback.onNotFound();
    }
}
