package com.tencent.common.util;

public class AppUtils {

    /**
     * The app's version name, as AppInfo reads it.
     */
    public static String getAppVersion() {
        return AppInfo.getVersionName();
    }
}
