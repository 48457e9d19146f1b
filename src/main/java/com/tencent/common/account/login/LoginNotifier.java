/*
 * Runnable that LoginModel posts to its main-thread handler to deliver a login result; it reads
 * the model's listener when it runs, not when it was posted.
 */
package com.tencent.common.account.login;

import com.tencent.synopsis.component.protocol.bean.synopsis.LoginResponse;

/**
 * login notification
 */
class LoginNotifier implements Runnable {

    LoginNotifier(LoginModel model, int errCode, LoginResponse response) {
        this.model = model;
        this.errCode = errCode;
        this.response = response;
    }

    @Override
    public void run() {
        model.listener.onLogin(errCode, response);
    }

    final LoginModel model;
    final int errCode;
    final LoginResponse response;
}
