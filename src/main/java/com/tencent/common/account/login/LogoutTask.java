/*
 * Posted by LoginModel.logoutWithTokens; it also reports onLogout(0) on the main thread.
 */
package com.tencent.common.account.login;

class LogoutTask implements Runnable {

    LogoutTask(LoginModel model) {
        this.model = model;
    }

    @Override
    public void run() {
        model.listener.onLogout(0);
    }

    final LoginModel model;
}
