/*
 * Stores and looks up per-user xcid records through LitePal, each linking an xcid of a given type
 * to a cid. Writes go through upsertXcidRecord, which updates rows matching user, xcid and type or
 * inserts one. saveXcidRecord stamps the current time, while the login sync passes each guest
 * row's own timestamp. The user id always comes from UserIdProvider.currentUserId(), so reads and
 * writes follow the login state at call time. A login listener, created once and kept in a static
 * field, starts the sync that moves guest records to the logged-in user.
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

/**
 * 记录管理
 * 负责管理多用户之间存储记录的操作
 * 负责用户登录后的消息监听
 *
 */
class XCidWatchRecordManager {

    protected static void saveXcidRecord(@NonNull final Context context, final String xcidType, @NonNull final String xcid, @NonNull final String cid) {
        // An empty xcid or cid saves nothing; xcidType is not checked.
        if (TextUtils.isEmpty(xcid) || TextUtils.isEmpty(cid)) {
            return;
        }
        long saveTimePoint = System.currentTimeMillis();
        upsertXcidRecord(context, xcidType, xcid, cid, saveTimePoint);
    }

    /**
     * Updates every row matching user, xcid and xcidType, pointing each at the new cid; with no
     * match it inserts one row. Example: a guest row linking xcid X to cid B, replayed after login
     * over a logged-in row linking X to cid A, leaves the logged-in row pointing at B with the
     * guest timestamp.
     */
    static void upsertXcidRecord(@NonNull final Context context, final String xcidType, @NonNull final String xcid, @NonNull final String cid, final long timeStamp) {
        String realUserId = UserIdProvider.currentUserId();

        List<XCidWatchRecord> results = null;
        try {
            // A query exception is logged and leaves results null, so a new row is inserted.
            results = LitePal.where("userId = ? and xcid = ? and xcidType = ?", realUserId, xcid, xcidType).find(XCidWatchRecord.class);
        } catch (Exception e) {
            Logger.errorThrowable(e);
        }

        if (results != null && results.size() > 0) {
            for (XCidWatchRecord r : results) {
                r.setUserId(realUserId);
                r.setXcid(xcid);
                r.setCid(cid);
                r.setXcidType(xcidType);
                r.setTimeStamp(timeStamp);
                r.setVersion(AppUtils.getVersionName(context));
                r.save();
            }
        } else {
            XCidWatchRecord record = new XCidWatchRecord();
            record.setUserId(realUserId);
            record.setXcid(xcid);
            record.setCid(cid);
            record.setXcidType(xcidType);
            record.setTimeStamp(timeStamp);
            record.setVersion(AppUtils.getVersionName(context));
            record.save();
        }
    }

    protected static XCidWatchRecord findXcidRecord(final String xcidType, final String xcid) {
        if (TextUtils.isEmpty(xcid)) {
            return null;
        }

        String realUserId = UserIdProvider.currentUserId();
        List<XCidWatchRecord> results = null;
        try {
            results = LitePal.where("userId = ? and xcid = ? and xcidType = ?", realUserId, xcid, xcidType).find(XCidWatchRecord.class);
        } catch (Exception e) {
            Logger.errorThrowable(e);
        }

        if (results != null && results.size() > 0) {
            // With several matches, the first row LitePal returns is used.
            return results.get(0);
        } else {
            return null;
        }
    }

    /**
     * 打印当前用户的所有历史记录
     */
    @Deprecated
    public static void dumpAll() {
        String realUserId = UserIdProvider.currentUserId();
        Logger.verbose("XCidWatchRecordManager", "dumpAll use UserId: " + realUserId);

        List<XCidWatchRecord> results = null;
        try {
            results = LitePal.where("userId = ?", realUserId).find(XCidWatchRecord.class);
        } catch (Exception e) {
            Logger.errorThrowable(e);
        }

        if (results != null && results.size() > 0) {
            for (XCidWatchRecord r : results) {
                Logger.verbose("XCidWatchRecordManager", "mRecord : " + r.toString());
            }
        }

    }

    static void notifyLoginStateChanged(@NonNull final Context context) {
        Logger.info("XCidWatchRecordManager", "notifyLoginStateChanged");
        // Only a logged-in state starts a sync, so logout events stop here.
        if (context == null || !LoginManager.getInstance().isLogined2()) {
            return;
        }

        ThreadManager.getInstance().execute(new XCidLoginSyncTask(context));
    }

    /**
     * Created on first registration and reused afterwards, so repeated registration hands
     * LoginManager the same instance.
     */
    private static LoginManager.LoginStateListener loginListener;

    protected static void registerLoginListener() {
        if (loginListener == null) {
            loginListener = new XCidLoginListener();
        }
        LoginManager.getInstance().addLoginListener(loginListener);
    }
}
