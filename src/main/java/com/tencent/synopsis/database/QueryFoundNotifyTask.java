/*
 * Runnable that calls WatchCallback.onFound with the pair QueryRecordTask built from both stored
 * records; it is posted through SYNApplication.post rather than run inside the query.
 */
package com.tencent.synopsis.database;

/**
 * 找到记录通知任务
 *
 */
final class QueryFoundNotifyTask implements Runnable {

    private final WatchRecordTasks.WatchCallback callback;
    private final WatchPair pair;

    private QueryFoundNotifyTask(final WatchRecordTasks.WatchCallback callback, final WatchPair pair) {
        this.callback = callback;
        this.pair = pair;
    }

    public static Runnable create(final WatchRecordTasks.WatchCallback callback, final WatchPair pair) {
        return new QueryFoundNotifyTask(callback, pair);
    }

    @Override
    public void run() {
        callback.onFound(pair);
    }
}
