package com.tencent.common.account;

import com.tencent.synopsis.component.protocol.bean.synopsis.VipUserInfo;

/**
 * The signed-in account as the views ask for it, read from LoginManager. Listeners are held as
 * LoginManager holds them: weakly.
 */
public class AccountHelper {
    private static final AccountHelper instance = new AccountHelper();

    protected AccountHelper() {
    }

    public static AccountHelper getInstance() {
        return instance;
    }

    public static boolean isLogin() {
        return LoginManager.getInstance().isLogined2();
    }

    public void addListener(LoginManager.LoginStateListener listener) {
        LoginManager.getInstance().addLoginListener(listener);
    }

    public void removeListener(LoginManager.LoginStateListener listener) {
        LoginManager.getInstance().removeLoginListener(listener);
    }

    public String getNickname() {
        return LoginManager.getInstance().getLoginAccountName();
    }

    /**
     * The head image URL of the major account (LoginManager.getLoginId returns it).
     */
    public String getFaceImageUrl() {
        return LoginManager.getInstance().getLoginId();
    }

    /**
     * The VIP info of the account, null until it has been fetched.
     */
    public static VipUserInfo getUserInfo() {
        return LoginManager.getInstance().getVipUserInfo();
    }

    /**
     * Fetches the VIP info again; listeners hear onGetVipInfo when it arrives.
     */
    public void refreshAccount() {
        LoginManager.getInstance().refreshVipUserInfo();
    }

    /**
     * The QQ number when QQ is the signed-in account, else "".
     */
    public static String getQQ() {
        LoginManager manager = LoginManager.getInstance();
        return manager.isQQLogined() ? manager.getQQLoginId() : "";
    }

    public static String getWxOpenId() {
        return LoginManager.getInstance().getWXLoginId();
    }

    public static String getVuid() {
        return LoginManager.getInstance().getInnerUserId();
    }
}
