/*
 * Resends push configuration when the account changes: a login or logout reported with type 0
 * calls PushManager.syncConfig so the service gets current account ids; cancel and VIP callbacks
 * do nothing.
 */
package com.tencent.synopsis.component.push.service;

import com.tencent.common.account.LoginManager;

final class AccountLoginListener implements LoginManager.LoginStateListener {
    @Override
    public void onLoginFinish(int loginType, String userNick) {
        if (0 == loginType) {// 登录成功
            PushManager.syncConfig();
        }
    }

    @Override
    public void onLogoutFinish(int logoutType, String userNick) {
        if (0 == logoutType) {// 退出成功
            PushManager.syncConfig();
        }
    }

    @Override
    public void onLoginCancel(int loginType) {

    }

    @Override
    public void onGetVipInfo(int exterType) {

    }
}
