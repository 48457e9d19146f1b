/*
 * Copies every watch record stored under the guest id into the logged-in user's records through
 * XVidWatchRecordManager.saveWatchRecordAt. It then starts an asynchronous delete of the guest
 * rows, whose row count WatchRecordDeleteCallback logs. onLoginStateChanged submits this task to
 * ThreadManager after a login.
 */
package com.tencent.synopsis.database;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.common.account.LoginManager;
import com.tencent.qqlivebroadcast.log.Logger;

import java.util.List;

import org.litepal.LitePal;

/**
 * 把 guest 的观看记录迁移到当前登录用户，然后删除 guest 的记录。
 */
final class WatchRecordSyncTask implements Runnable {

    final Context context;

    WatchRecordSyncTask(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        String userId = LoginManager.getInstance().getInnerUserId();
        String guest = UserIdProvider.guestUserId();
        // Both ids must be non-empty. Each copy, and the delete, go ahead only while the id that
        // saveWatchRecordAt stores under is still userId.
        if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(guest)) {
            List<XVidWatchRecord> result = null;
            try {
                // A failed query is logged and leaves result null, so nothing is copied or
                // deleted.
                result = LitePal.where("userId = ?", guest).find(XVidWatchRecord.class);
            } catch (Exception e) {
                Logger.errorThrowable(e);
            }
            if (result != null && result.size() != 0) {
                for (XVidWatchRecord xVidWatchRecord : result) {
                    if (!userId.equals(UserIdProvider.currentUserId())) {
                        return;
                    }
                    // The guest row's own timestamp is kept; a user row with the same vid has its
                    // times overwritten by the guest's values, not merged.
                    XVidWatchRecordManager.saveWatchRecordAt(context, xVidWatchRecord.getVid(), xVidWatchRecord.getTotalTime(), xVidWatchRecord.getTotalWatchTime()
                            , xVidWatchRecord.getTimeStamp());
                }
                if (!userId.equals(UserIdProvider.currentUserId())) {
                    return;
                }
                try {
                    // The delete starts only after every copy is done; an early return leaves the
                    // guest rows in place, so the next login can migrate them.
                    LitePal.deleteAllAsync(XVidWatchRecord.class, "userId = ?", guest).listen(new WatchRecordDeleteCallback(this));
                } catch (Exception e) {
                    Logger.errorThrowable(e);
                }
            }
        }
    }

}
