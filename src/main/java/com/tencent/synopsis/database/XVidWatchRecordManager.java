/*
 * Stores one playback-progress row per user id and video id in LitePal, keyed by
 * UserIdProvider.currentUserId as read at each call. The synchronous and asynchronous saves both
 * look up matching rows first, then overwrite them in place or insert a new one; getWatchRecord
 * reads the first match. registerLoginListener hooks login and logout events, so
 * onLoginStateChanged can hand a WatchRecordSyncTask to ThreadManager. That task re-saves guest
 * rows under the logged-in id through saveWatchRecordAt.
 */
package com.tencent.synopsis.database;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.tencent.common.account.LoginManager;
import com.tencent.common.util.ThreadManager;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.util.AppUtils;

import java.util.List;

import org.litepal.LitePal;
import org.litepal.crud.callback.SaveCallback;

/**
 * 视频观看记录管理：按当前 userId 存取 XVidWatchRecord；登录后把 guest 的记录迁移到登录用户。
 */
public class XVidWatchRecordManager {

    /**
     * Upserts by current user id and vid: every matching row gets all fields replaced. For
     * example, a stored totalWatchTime of 30 saved again with 45 becomes 45, not 75. With no
     * match, or when the lookup throws and result stays null, one new row is inserted. Nothing
     * happens when vid is empty or context is null. The query and the saves run on the calling
     * thread. WatchRecordSyncTask also uses this method to copy guest rows with their original
     * timestamp.
     */
    static void saveWatchRecordAt(@NonNull Context context, @NonNull String vid, int totalTime, int totalWatchTime, long timeStamp) {
        if (!TextUtils.isEmpty(vid) && context != null) {
            List<XVidWatchRecord> result = null;
            String userId = UserIdProvider.currentUserId();
            try {
                result = LitePal.where("userId = ? and vid = ?", userId, vid).find(XVidWatchRecord.class);
            } catch (Exception e) {
                Logger.errorThrowable(e);
            }
            if (result != null && result.size() > 0) {
                for (XVidWatchRecord xVidWatchRecord : result) {
                    xVidWatchRecord.setUserId(userId);
                    xVidWatchRecord.setVid(vid);
                    xVidWatchRecord.setTotalTime(totalTime);
                    xVidWatchRecord.setTotalWatchTime(totalWatchTime);
                    xVidWatchRecord.setTimeStamp(timeStamp);
                    xVidWatchRecord.setVersion(AppUtils.getVersionName(context));
                    xVidWatchRecord.save();
                }
            } else {
                XVidWatchRecord xVidWatchRecord = new XVidWatchRecord();
                xVidWatchRecord.setUserId(userId);
                xVidWatchRecord.setVid(vid);
                xVidWatchRecord.setTotalTime(totalTime);
                xVidWatchRecord.setTotalWatchTime(totalWatchTime);
                xVidWatchRecord.setTimeStamp(timeStamp);
                xVidWatchRecord.setVersion(AppUtils.getVersionName(context));
                xVidWatchRecord.save();
            }
        }
    }

    /**
     * Synchronous save stamped with the current time in milliseconds.
     */
    public static void saveWatchRecord(@NonNull Context context, @NonNull String vid, int totalTime, int totalWatchTime) {
        saveWatchRecordAt(context, vid, totalTime, totalWatchTime, System.currentTimeMillis());
    }

    /**
     * Same lookup and overwrite-or-insert as saveWatchRecordAt, but only the writes are
     * asynchronous; the query still runs on the caller's thread. The callback is attached to each
     * saveAsync, so with several matching rows it can be called more than once. With an empty vid
     * or null context no save starts and the callback is never called.
     */
    private static void saveWatchRecordAsync(@NonNull Context context, @NonNull String vid, int totalTime, int totalWatchTime, long timeStamp, final
    SaveCallback callback) {
        if (!TextUtils.isEmpty(vid) && context != null) {
            List<XVidWatchRecord> result = null;
            String userId = UserIdProvider.currentUserId();
            try {
                result = LitePal.where("userId = ? and vid = ?", userId, vid).find(XVidWatchRecord.class);
            } catch (Exception e) {
                Logger.errorThrowable(e);
            }
            if (result != null && result.size() > 0) {
                for (XVidWatchRecord xVidWatchRecord : result) {
                    xVidWatchRecord.setUserId(userId);
                    xVidWatchRecord.setVid(vid);
                    xVidWatchRecord.setTotalTime(totalTime);
                    xVidWatchRecord.setTotalWatchTime(totalWatchTime);
                    xVidWatchRecord.setTimeStamp(timeStamp);
                    xVidWatchRecord.setVersion(AppUtils.getVersionName(context));
                    xVidWatchRecord.saveAsync().listen(callback);
                }
            } else {
                XVidWatchRecord xVidWatchRecord = new XVidWatchRecord();
                xVidWatchRecord.setUserId(userId);
                xVidWatchRecord.setVid(vid);
                xVidWatchRecord.setTotalTime(totalTime);
                xVidWatchRecord.setTotalWatchTime(totalWatchTime);
                xVidWatchRecord.setTimeStamp(timeStamp);
                xVidWatchRecord.setVersion(AppUtils.getVersionName(context));
                xVidWatchRecord.saveAsync().listen(callback);
            }
        }
    }

    /**
     * 异步储存视频观看记录
     */
    public static void saveWatchRecord(@NonNull Context context, @NonNull String vid, int totalTime, int totalWatchTime, final SaveCallback callback) {
        saveWatchRecordAsync(context, vid, totalTime, totalWatchTime, System.currentTimeMillis(), callback);
    }

    /**
     * Returns the first row for the current user and vid, or null when vid is empty, no row
     * matches or the query throws.
     */
    public static XVidWatchRecord getWatchRecord(@NonNull String vid) {
        List<XVidWatchRecord> result = null;
        XVidWatchRecord xVidWatchRecord = null;
        if (!TextUtils.isEmpty(vid)) {
            String userId = UserIdProvider.currentUserId();
            try {
                result = LitePal.where("userId = ? and vid = ?", userId, vid).find(XVidWatchRecord.class);
            } catch (Exception e) {
                Logger.errorThrowable(e);
            }
            if (result != null && result.size() > 0) {
                xVidWatchRecord = result.get(0);
            }
        }
        return xVidWatchRecord;
    }

    /**
     * Logs every row of the current user at verbose level, one line per record; when there are
     * none, only the user id line appears.
     */
    protected static void dumpRecords() {
        List<XVidWatchRecord> result = null;
        String userId = UserIdProvider.currentUserId();
        Logger.verbose("XVidWatchRecordManager", "dumpAll use UserId: " + userId);
        try {
            result = LitePal.where("userId = ?", userId).find(XVidWatchRecord.class);
        } catch (Exception e) {
            Logger.errorThrowable(e);
        }
        if (result != null && result.size() > 0) {
            for (XVidWatchRecord xVidWatchRecord : result) {
                Logger.verbose("XVidWatchRecordManager", "mRecord : " + xVidWatchRecord.toString());
            }
        }
    }

    /**
     * Created on the first registration and reused, so every registerLoginListener call passes the
     * same instance to LoginManager.
     */
    private static LoginManager.LoginStateListener loginListener;

    protected static void registerLoginListener() {
        if (loginListener == null) {
            loginListener = new WatchRecordLoginListener();
        }
        LoginManager.getInstance().addLoginListener(loginListener);
    }

    /**
     * Called on both login and logout. The migration is queued only when context is non-null and
     * isLogined2 reports a login, so a logout does nothing beyond the log line.
     */
    static void onLoginStateChanged(@NonNull Context context) {
        Logger.info("XVidWatchRecordManager", "notifyLoginStateChanged");
        // 登录处理，如果已登录
        if (context != null && LoginManager.getInstance().isLogined2()) {
            ThreadManager.getInstance().execute(new WatchRecordSyncTask(context));
        }
    }

}
