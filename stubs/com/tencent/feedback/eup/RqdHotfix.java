/*
 * Stand-in for the crash report SDK's hot-fix switches (outside, the maker's, not served): no
 * patch is fetched; the settings are kept.
 */
package com.tencent.feedback.eup;

import android.content.Context;

import com.tencent.bugly.beta.interfaces.BetaPatchListener;

public class RqdHotfix {
    private static boolean enableHotfix;
    private static BetaPatchListener patchListener;

    public static void setEnableHotfix(boolean enable) {
        enableHotfix = enable;
    }

    public static void setIsDevelopmentDevice(Context context, boolean development) {
    }

    public static void setCanNotifyUserRestart(boolean canNotify) {
    }

    public static void setPatchListener(BetaPatchListener listener) {
        patchListener = listener;
    }

    public static void setLogAble(boolean logcat, boolean file) {
    }

    public static void initCrashReport(Context context) {
    }
}
