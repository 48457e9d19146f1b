package com.tencent.common.account;

/**
 * The user's id on the platform they signed in with: the WeChat open id or the QQ number; ""
 * when nobody is signed in.
 */
public class PlatformInfo {
    private static final PlatformInfo instance = new PlatformInfo();

    public static PlatformInfo getInstance() {
        return instance;
    }

    public String getOpenId() {
        return LoginManager.getInstance().getMainLoginId();
    }
}
