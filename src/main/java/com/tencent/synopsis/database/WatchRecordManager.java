/*
 * Public entry for synchronous saving, login-listener setup, database reset and debug dumps of
 * watch records. Its synchronized methods lock on this class, which serializes them with each
 * other but not with background SaveRecordTask writes.
 */
package com.tencent.synopsis.database;

import android.content.Context;
import android.support.annotation.NonNull;

import org.litepal.LitePal;

/**
 * 存储视频观看记录
 *
 */
public class WatchRecordManager {

    /*
     * 同步接口，在调用线程直接执行数据库操作
     *
     */
    public synchronized static void saveRecord(@NonNull final Context context, final String xcidType, @NonNull final String xcid, @NonNull final String cid, @NonNull final String vid) {
        // The xcid link is saved before the cid record; each save skips itself when its own key
        // fields are empty.
        XCidWatchRecordManager.saveXcidRecord(context, xcidType, xcid, cid);
        CidWatchRecordManager.saveCidRecord(context, xcidType, cid, vid);
    }

    /**
     * Each call registers the listeners with LoginManager again.
     */
    public static void init() {
        XCidWatchRecordManager.registerLoginListener();
        CidWatchRecordManager.registerLoginListener();

        XVidWatchRecordManager.registerLoginListener();
    }

    /**
     * 重置数据库
     */
    public synchronized static void clearDatabase() {
        // Drops the whole LitePal database named synopsis, including the records of every user.
        LitePal.deleteDatabase("synopsis");
    }

    /**
     * 打印所有记录
     */
    @Deprecated
    public synchronized static void dumpAll() {
        XCidWatchRecordManager.dumpAll();
        CidWatchRecordManager.dumpAll();
        XVidWatchRecordManager.dumpRecords();
    }
}
