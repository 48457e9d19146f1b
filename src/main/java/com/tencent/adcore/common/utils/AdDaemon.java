package com.tencent.adcore.common.utils;

import android.os.HandlerThread;
import android.os.Looper;

/** One daemon thread with a looper, for the SDK's scheduled background work. */
public class AdDaemon {
    private static HandlerThread sThread;

    public static synchronized Looper looper() {
        if (sThread == null) {
            sThread = new HandlerThread("AdDaemon");
            sThread.setDaemon(true);
            sThread.start();
        }
        return sThread.getLooper();
    }
}
