/*
 * Stand-in for a developer monitor tool (outside, not served): remembers that it was installed.
 */
package com.devtools.monitor;

import android.app.Application;
import android.content.Context;

public class DevMonitor {
    private static boolean installed;

    public static boolean isInstalled(Context context) {
        return installed;
    }

    public static void install(Application application) {
        installed = true;
    }
}
