package com.tencent.synopsis.component.push.service;

import android.content.Context;
import android.os.PowerManager;

import com.tencent.qqlivebroadcast.log.Logger;

/**
 * Keeps the CPU awake while the push connection does work: one partial wake lock shared by the
 * alarm receiver, the service and the heartbeat thread. Each hold is limited in time so a missed
 * release never keeps the device awake.
 */
class WakeLockUtil {
    private static final String TAG = "zpush.WakeLockUtil";
    private static final long HOLD_MILLIS = 60 * 1000L;
    private static final long WAKE_UP_MILLIS = 10 * 1000L;

    private static PowerManager.WakeLock wakeLock;

    static synchronized void acquire(Context context) {
        PowerManager.WakeLock lock = getLock(context);
        if (lock != null) {
            lock.acquire(HOLD_MILLIS);
        }
    }

    static synchronized void release() {
        if (wakeLock != null && wakeLock.isHeld()) {
            try {
                wakeLock.release();
            } catch (Throwable e) {
                Logger.error(TAG, "release: " + e);
            }
        }
    }

    /**
     * The service has taken over the start that the alarm receiver woke the device for, so the
     * receiver's hold ends here.
     */
    static synchronized void refresh() {
        release();
    }

    /**
     * Holds the CPU awake a short while so that a received push, or a restart after a failed
     * connection, is handled before the device sleeps again.
     */
    static synchronized void wakeUp(Context context) {
        PowerManager.WakeLock lock = getLock(context);
        if (lock != null) {
            lock.acquire(WAKE_UP_MILLIS);
        }
    }

    private static PowerManager.WakeLock getLock(Context context) {
        if (wakeLock == null && context != null) {
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            if (pm != null) {
                wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "synopsis:push");
                wakeLock.setReferenceCounted(false);
            }
        }
        return wakeLock;
    }
}
