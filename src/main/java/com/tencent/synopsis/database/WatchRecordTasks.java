/*
 * Asynchronous facade over the watch-record tables: each method only hands a task to
 * ThreadManager's pool and returns. Saves report nothing back; queries answer through a
 * WatchCallback posted via SYNApplication.post.
 */
package com.tencent.synopsis.database;

import android.content.Context;
import android.support.annotation.NonNull;

import com.tencent.common.util.ThreadManager;

/**
 * 在后台线程执行观看记录的存取
 */
public class WatchRecordTasks {


    /**
     * 接口回调通过 SYNApplication.post 投递，不要直接进行耗时操作，请post到线程池
     *
     */
    public static interface WatchCallback {
        /**
         * Called for an empty key, a query error or a missing record alike.
         */
        void onNotFound();
        void onFound(WatchPair pair);
    }

    /**
     * 前台接口调用，开启后台任务以完成操作
     */
    public synchronized static void saveRecordAsync(@NonNull final Context context, final String xcidType, @NonNull final String xcid, @NonNull final String cid, @NonNull final String vid) {
        ThreadManager.getInstance().execute(SaveRecordTask.create(context, xcidType, xcid, cid, vid));
    }

    /**
     * 前台接口调用，开启后台任务查询数据，并通过callback返回数据
     */
    public synchronized static void queryRecord(final String xcidType, final String xcid, final WatchCallback callback) {
        // Reads the stored xcid record first, then the cid record it points to.
        ThreadManager.getInstance().execute(QueryRecordTask.create(xcidType, xcid, callback));
    }

    /**
     * 前台接口调用，开启后台任务查询数据，并通过callback返回数据
     */
    public synchronized static void matchRecord(final String xcidType, final String xcid, final String cid, final WatchCallback callback) {
        // Uses the given cid directly, without reading the stored xcid record.
        ThreadManager.getInstance().execute(MatchRecordTask.create(xcidType, xcid, cid, callback));
    }

}
