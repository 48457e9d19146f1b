/*
 * Derives server time from a stored offset plus the monotonic time elapsed since elapsedBase. A
 * zero offset means unknown and gives 0, so getTimeMillisOrSystem falls back to the device clock.
 */
package com.tencent.synopsis.util;

import android.os.SystemClock;

public class ServerClock {
    private static long elapsedBase = 0;
    private static long serverTimeOffset = 0L;

    public static synchronized long getServerTime() {
        if (serverTimeOffset != 0) {
            return serverTimeOffset + SystemClock.elapsedRealtime() - elapsedBase;
        } else {
            return 0;
        }
    }

    public static long getTimeMillisOrSystem() {
        long time = ServerClock.getServerTime();
        if (time == 0) {
            time = System.currentTimeMillis();
        }
        return time;
    }
}
