/*
 * Posted by LoginModel.logout to report onLogout(0) on the main thread without waiting for the
 * reply.
 */
package com.tencent.common.account.login;

/**
 * Logout notification
 */
class LogoutNotifier implements Runnable {
    final LoginModel model;

    LogoutNotifier(LoginModel model) {
        this.model = model;
    }

    @Override
    public void run() {
        model.listener.onLogout(0);
    }
}
