/*
 * Listens for account events and, when a login or logout finishes, asks XCidWatchRecordManager to
 * sync xcid records using the application context; cancel and VIP events are ignored.
 */
package com.tencent.synopsis.database;

import com.tencent.common.account.LoginManager;
import com.tencent.synopsis.base.SYNApplication;

/**
 * 登录登出事件回调
 *
 */
final class XCidLoginListener implements LoginManager.LoginStateListener {

    @Override
    public void onLoginFinish(int resultCode, String errorMessage) {
        XCidWatchRecordManager.notifyLoginStateChanged(SYNApplication.getAppContext());
    }

    @Override
    public void onLogoutFinish(int resultCode, String errorMessage) {
        // notifyLoginStateChanged returns early when nobody is logged in, so a logout starts no
        // sync.
        XCidWatchRecordManager.notifyLoginStateChanged(SYNApplication.getAppContext());
    }

    @Override
    public void onLoginCancel(int resultCode) {

    }

    @Override
    public void onGetVipInfo(int resultCode) {

    }
}
