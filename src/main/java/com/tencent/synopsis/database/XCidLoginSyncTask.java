/*
 * Background job, run after login, that moves xcid records stored under the guest user id to the
 * logged-in user. It reads every guest XCidWatchRecord and replays each one through
 * XCidWatchRecordManager.upsertXcidRecord, which writes under UserIdProvider.currentUserId(). Then
 * it deletes the guest rows asynchronously.
 */
package com.tencent.synopsis.database;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.common.account.LoginManager;
import com.tencent.qqlivebroadcast.log.Logger;

import java.util.List;

import org.litepal.LitePal;

/**
 * 收到登录事件后，同步记录的后台任务
 *
 */
final class XCidLoginSyncTask implements Runnable {

    final Context context;

    XCidLoginSyncTask(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        String userIdLogined = LoginManager.getInstance().getInnerUserId();
        String userIdUnLoged = UserIdProvider.guestUserId();

        // Without a logged-in id there is no target user, so nothing is moved or deleted.
        if (TextUtils.isEmpty(userIdLogined) || TextUtils.isEmpty(userIdUnLoged)) {
            return;
        }

        List<XCidWatchRecord> results = null;
        try {
            results = LitePal.where("userId = ?", userIdUnLoged).find(XCidWatchRecord.class);
        } catch (Exception e) {
            Logger.errorThrowable(e);
        }

        // A failed query leaves results null, which skips both the copy and the delete.
        if (results != null && results.size() != 0) {
            for (XCidWatchRecord r : results) {
                XCidWatchRecordManager.upsertXcidRecord(context, r.getXcidType(), r.getXcid(), r.getCid(), r.getTimeStamp());
            }

            try {
                // The delete is only reached after every guest row has been upserted; LitePal
                // reports completion to XCidDeleteCallback.
                LitePal.deleteAllAsync(XCidWatchRecord.class, "userId = ?", userIdUnLoged).listen(new XCidDeleteCallback(this));
            } catch (Exception e) {
                Logger.errorThrowable(e);
            }
        }
    }
}
