/*
 * Stores and looks up per-user cid records through LitePal, keyed by user id, cid and xcid type.
 * Writes go through upsertCidRecord, which updates matching rows or inserts one. saveCidRecord
 * stamps the current time, while the login sync passes each guest row's own timestamp. The user id
 * always comes from UserIdProvider.currentUserId(), so reads and writes follow the login state at
 * call time. A login listener, created once and kept in a static field, starts the sync that moves
 * guest records to the logged-in user.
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

class CidWatchRecordManager {

    protected static void saveCidRecord(@NonNull final Context context, final String xcidType, @NonNull final String cid, @NonNull final String vid) {
        // An empty cid or vid saves nothing; xcidType is not checked.
        if (TextUtils.isEmpty(cid) || TextUtils.isEmpty(vid)) {
            return;
        }
        long saveTimePoint = System.currentTimeMillis();
        upsertCidRecord(context, xcidType, cid, vid, saveTimePoint);
    }

    /**
     * Updates every row matching user, cid and xcidType, so duplicates all get the same values;
     * with no match it inserts one row. Example: a guest row (cid A, vid 3) replayed after login
     * over a logged-in row (cid A, vid 7) leaves vid 3 and the guest timestamp, whichever time is
     * newer.
     */
    static void upsertCidRecord(@NonNull final Context context, final String xcidType, @NonNull final String cid, @NonNull final String vid, final long timeStamp) {
        String realUserId = UserIdProvider.currentUserId();

        List<CidWatchRecord> results = null;
        try {
            // A query exception is logged and leaves results null, so a new row is inserted.
            results = LitePal.where("userId = ? and cid = ? and xcidType = ?", realUserId, cid, xcidType).find(CidWatchRecord.class);
        } catch (Exception e) {
            Logger.errorThrowable(e);
        }

        if (results != null && results.size() > 0) {
            for (CidWatchRecord r : results) {
                r.setUserId(realUserId);
                r.setCid(cid);
                r.setVid(vid);
                r.setXcidType(xcidType);
                r.setTimeStamp(timeStamp);
                r.setVersion(AppUtils.getVersionName(context));
                r.save();
            }
        } else {
            CidWatchRecord record = new CidWatchRecord();
            record.setUserId(realUserId);
            record.setCid(cid);
            record.setVid(vid);
            record.setXcidType(xcidType);
            record.setTimeStamp(timeStamp);
            record.setVersion(AppUtils.getVersionName(context));
            record.save();
        }
    }

    protected static CidWatchRecord findCidRecord(final String xcidType, final String cid) {
        if (TextUtils.isEmpty(cid)) {
            return null;
        }

        String realUserId = UserIdProvider.currentUserId();
        List<CidWatchRecord> results = null;
        try {
            results = LitePal.where("userId = ? and cid = ? and xcidType = ?", realUserId, cid, xcidType).find(CidWatchRecord.class);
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
    protected static void dumpAll() {
        String realUserId = UserIdProvider.currentUserId();
        Logger.verbose("CidWatchRecordManager", "dumpAll use UserId: " + realUserId);

        List<CidWatchRecord> results = null;
        try {
            results = LitePal.where("userId = ?", realUserId).find(CidWatchRecord.class);
        } catch (Exception e) {
            Logger.errorThrowable(e);
        }

        if (results != null && results.size() > 0) {
            for (CidWatchRecord r : results) {
                Logger.verbose("CidWatchRecordManager", "mRecord : " + r.toString());
            }
        }

    }

    static void notifyLoginStateChanged(@NonNull final Context context) {
        Logger.info("CidWatchRecordManager", "notifyLoginStateChanged");
        // Only a logged-in state starts a sync, so logout events stop here.
        if (context == null || !LoginManager.getInstance().isLogined2()) {
            return;
        }

        ThreadManager.getInstance().execute(new CidLoginSyncTask(context));
    }

    /**
     * Created on first registration and reused afterwards, so repeated registration hands
     * LoginManager the same instance.
     */
    private static LoginManager.LoginStateListener loginListener;

    protected static void registerLoginListener() {
        if (loginListener == null) {
            loginListener = new CidLoginListener();
        }
        LoginManager.getInstance().addLoginListener(loginListener);
    }

}
