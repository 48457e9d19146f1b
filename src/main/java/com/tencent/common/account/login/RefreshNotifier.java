/*
 * Carries a refresh result, whose response may be null, from LoginModel to the listener on the
 * main thread; wx tells the listener whether a WeChat or QQ refresh answered.
 */
package com.tencent.common.account.login;

import com.tencent.synopsis.component.protocol.bean.synopsis.RefreshTokenResponse;

class RefreshNotifier implements Runnable {
    final LoginModel model;
    final int errCode;
    final RefreshTokenResponse response;
    final Boolean wx;

    RefreshNotifier(LoginModel model, int errCode, RefreshTokenResponse response, Boolean wx) {
        this.model = model;
        this.errCode = errCode;
        this.response = response;
        this.wx = wx;
    }

    @Override
    public void run() {
        model.listener.onRefreshToken(errCode, response, wx);
    }
}
