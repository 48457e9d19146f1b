/*
 * Stand-in for the crash report SDK's ANR monitor (outside, the maker's, not served): watches nothing.
 */
package com.tencent.feedback.anr;

import android.content.Context;

public class ANRReport {
    public static void startANRMonitor(Context context) {
    }

    public static void stopANRMonitor() {
    }
}
