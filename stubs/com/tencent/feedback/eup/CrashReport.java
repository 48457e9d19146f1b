/*
 * Stand-in for the crash report SDK (outside, the maker's, not served): a crash service is not
 * rebuilt; it keeps the user id and the listener and reports nothing.
 */
package com.tencent.feedback.eup;

import android.content.Context;

public class CrashReport {
    private static String userId;
    private static CrashHandleListener listener;

    public static void setUserId(Context context, String id) {
        userId = id;
    }

    public static String getUserId() {
        return userId;
    }

    public static void initCrashReport(Context context, CrashHandleListener crashListener, Object uploadListener,
                                       boolean isMainProcess, CrashStrategyBean strategy) {
        listener = crashListener;
    }

    public static void setLogAble(boolean logcat, boolean file) {
    }

    public static void initNativeCrashReport(Context context, String tombPath, boolean removeOld) {
    }
}
