package com.tencent.common.account;

/**
 * The user's id on the platform they signed in with: the WeChat open id or the QQ number; ""
 * when nobody is signed in.
 */
public class PlatformInfo2 {
    private static final PlatformInfo2 instance = new PlatformInfo2();

    public static PlatformInfo2 getInstance() {
        return instance;
    }

    public String getOpenId() {
        return LoginManager.getInstance().getMainLoginId();
    }
}
