package com.tencent.common.account;

/**
 * The account calls of the player and report code: AccountHelper's, plus sign-in start, the
 * login listener and the device's guid.
 */
public class AccountManager extends AccountHelper {
    private static final AccountManager instance = new AccountManager();

    private AccountManager() {
    }

    public static AccountManager getInstance() {
        return instance;
    }

    /**
     * Makes LoginManager, so that it listens for the account's VIP info from now on.
     */
    public static void init() {
        LoginManager.getInstance();
    }

    public static boolean isLoggedIn() {
        return isLogin();
    }

    public void addLoginListener(LoginManager.LoginStateListener listener) {
        addListener(listener);
    }

    public String getGuid() {
        return GuidManager.getInstance().getGuid();
    }
}
