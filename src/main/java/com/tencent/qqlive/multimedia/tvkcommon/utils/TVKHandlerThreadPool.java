package com.tencent.qqlive.multimedia.tvkcommon.utils;

import android.os.Handler;
import android.os.HandlerThread;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands out HandlerThreads by name. obtain starts a new thread for its caller alone;
 * obtainShareThread gives every caller of one name the same running thread. recycle clears the
 * handler's queue and quits the thread unless it is shared.
 */
public class TVKHandlerThreadPool {

    private static final String TAG = "MediaPlayerMgr[TVKHandlerThreadPool.java]";
    private static volatile TVKHandlerThreadPool sInstance = null;

    private final Map<String, HandlerThread> mSharedThreads = new HashMap<String, HandlerThread>();

    public static TVKHandlerThreadPool getInstance() {
        if (sInstance == null) {
            synchronized (TVKHandlerThreadPool.class) {
                if (sInstance == null) {
                    sInstance = new TVKHandlerThreadPool();
                }
            }
        }
        return sInstance;
    }

    public HandlerThread obtain(String name) {
        HandlerThread thread = new HandlerThread(name);
        thread.start();
        return thread;
    }

    public synchronized HandlerThread obtainShareThread(String name) {
        HandlerThread thread = mSharedThreads.get(name);
        if (thread == null || !thread.isAlive()) {
            thread = new HandlerThread(name);
            thread.start();
            mSharedThreads.put(name, thread);
        }
        return thread;
    }

    public synchronized void recycle(HandlerThread thread, Handler handler) {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (thread == null || mSharedThreads.containsValue(thread)) {
            return;
        }
        TVKLogUtil.i(TAG, "recycle thread: " + thread.getName());
        thread.quit();
    }
}
