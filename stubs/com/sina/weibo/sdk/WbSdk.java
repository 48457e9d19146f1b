/*
 * Stand-in for the Weibo share SDK's setup (outside, not served): keeps the app's key.
 */
package com.sina.weibo.sdk;

import android.content.Context;

import com.sina.weibo.sdk.auth.AuthInfo;

public class WbSdk {
    private static AuthInfo authInfo;

    public static void install(Context context, AuthInfo info) {
        authInfo = info;
    }

    public static AuthInfo authInfo() {
        return authInfo;
    }
}
