/*
 * Runnable that passes a found WatchPair to WatchCallback.onFound; MatchRecordTask posts it
 * through SYNApplication.post, so the callback does not run inside the background lookup.
 */
package com.tencent.synopsis.database;

/**
 * 找到记录通知任务
 *
 */
final class MatchFoundNotifyTask implements Runnable {

    private final WatchRecordTasks.WatchCallback callback;
    private final WatchPair pair;

    private MatchFoundNotifyTask(final WatchRecordTasks.WatchCallback callback, final WatchPair pair) {
        this.callback = callback;
        this.pair = pair;
    }

    public static Runnable create(final WatchRecordTasks.WatchCallback callback, final WatchPair pair) {
        return new MatchFoundNotifyTask(callback, pair);
    }

    @Override
    public void run() {
        callback.onFound(pair);
    }
}
