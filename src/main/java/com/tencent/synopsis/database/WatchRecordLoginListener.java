/*
 * Forwards both login and logout completion to XVidWatchRecordManager.onLoginStateChanged with the
 * application context, and that method decides whether a guest-record migration starts; cancel and
 * VIP-info callbacks do nothing.
 */
package com.tencent.synopsis.database;

import com.tencent.common.account.LoginManager;
import com.tencent.synopsis.base.SYNApplication;

final class WatchRecordLoginListener implements LoginManager.LoginStateListener {

    @Override
    public void onLoginFinish(int status, String loginType) {
        XVidWatchRecordManager.onLoginStateChanged(SYNApplication.getAppContext());
    }

    @Override
    public void onLogoutFinish(int status, String loginType) {
        XVidWatchRecordManager.onLoginStateChanged(SYNApplication.getAppContext());
    }

    @Override
    public void onLoginCancel(int loginType) {

    }

    @Override
    public void onGetVipInfo(int status) {

    }

}
