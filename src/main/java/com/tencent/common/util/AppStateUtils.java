package com.tencent.common.util;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class AppStateUtils {

    /**
     * True when one of this app's processes shows in the foreground.
     */
    public static boolean isAppForeground(Context context) {
        if (context == null) {
            return false;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        String packageName = context.getPackageName();
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            if (info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    && info.processName != null && info.processName.startsWith(packageName)) {
                return true;
            }
        }
        return false;
    }
}
