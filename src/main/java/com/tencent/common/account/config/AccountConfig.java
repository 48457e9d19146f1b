/*
 * Process-wide static settings: an Android Context that stays null until setContext is called, an
 * app type defaulting to 0, and a channel id defaulting to an empty string.
 */
package com.tencent.common.account.config;

import android.content.Context;

public class AccountConfig {
    public static Context context = null;
    public static int appType = 0;
    public static String channelId = "";

    public static void setContext(Context contextValue) {
        context = contextValue;
    }

    public static void setAppType(int appTypeValue) {
        appType = appTypeValue;
    }

    public static int getAppType() {
        return appType;
    }

}
