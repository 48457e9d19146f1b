/*
 * Registers one LoginEventHandler as both the LoginManager UI callback and the WXAuthManager
 * listener, and sets an EmptyInfoCallback as LoginManager's reporter so reported info is ignored.
 */
package com.tencent.synopsis.member.login;

import com.tencent.common.account.LoginManager;
import com.tencent.common.account.WXAuthManager;

public class LoginRegistrar {
    public static void register() {
        LoginEventHandler handler =  new LoginEventHandler();
        LoginManager.getInstance().setUiCallback(handler);
        WXAuthManager.getInstance().setListener(handler);

        EmptyInfoCallback infoCallback = new EmptyInfoCallback();
        LoginManager.getInstance().setReporter(infoCallback);

    }
}
