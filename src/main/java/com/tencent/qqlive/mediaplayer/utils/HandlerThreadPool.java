package com.tencent.qqlive.mediaplayer.utils;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * Hands out the SDK's named work threads. A recycled thread has its handler's messages removed
 * and is quit, so nothing queued on it runs after its owner let it go.
 */
public class HandlerThreadPool {
    private static HandlerThreadPool sInstance;

    public static synchronized HandlerThreadPool getInstance() {
        if (sInstance == null) {
            sInstance = new HandlerThreadPool();
        }
        return sInstance;
    }

    /** A started thread with the given name. */
    public HandlerThread obtain(String name) {
        HandlerThread thread = new HandlerThread(name);
        thread.start();
        return thread;
    }

    public void recycle(HandlerThread thread, Handler handler) {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (thread != null) {
            thread.quit();
        }
    }
}
