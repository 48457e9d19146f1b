package com.tencent.odk.player.client.repository;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Environment;
import android.os.Process;
import android.os.StatFs;

import com.tencent.odk.player.client.util.Logger;

/**
 * The device and process facts of the player stats: which process writes (so two processes keep
 * their settings apart) and how much storage is left.
 */
public class DeviceInfo {
    private static String processName = null;

    /**
     * "" in the app's main process, "_" and the process name's tail (after ':') in another.
     */
    public static String getStorageKeySuffix(Context context) {
        String name = getProcessName(context);
        int colon = name.indexOf(':');
        return colon < 0 ? "" : "_" + name.substring(colon + 1);
    }

    /**
     * This process's name, "" when it can't be told.
     */
    public static synchronized String getProcessName(Context context) {
        if (processName == null) {
            String name = "";
            try {
                ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                if (am != null && am.getRunningAppProcesses() != null) {
                    for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                        if (info.pid == Process.myPid()) {
                            name = info.processName;
                        }
                    }
                }
            } catch (Exception e) {
                Logger.error("getProcessName", e);
            }
            processName = name == null ? "" : name;
        }
        return processName;
    }

    /**
     * Free bytes of the data partition, -1 when unknown.
     */
    public static long getAvailableRomSize() {
        try {
            StatFs fs = new StatFs(Environment.getDataDirectory().getPath());
            return fs.getAvailableBytes();
        } catch (Exception e) {
            Logger.error("getAvailableRomSize", e);
            return -1;
        }
    }
}
