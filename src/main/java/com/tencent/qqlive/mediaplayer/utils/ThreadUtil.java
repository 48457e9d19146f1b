package com.tencent.qqlive.mediaplayer.utils;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * The SDK's shared threads: a pool for background work, one scheduled executor, one worker looper,
 * and posting to the main thread.
 */
public class ThreadUtil {
    public static final Executor THREAD_POOL_EXECUTOR = new ThreadPoolExecutor(4, 16, 30L,
            TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());

    private static ScheduledExecutorService sScheduledExecutor = null;
    private static HandlerThread sWorkThread = null;
    private static Handler sMainHandler = null;

    private static synchronized Handler getMainHandler() {
        if (sMainHandler == null) {
            sMainHandler = new Handler(Looper.getMainLooper());
        }
        return sMainHandler;
    }

    public static void postRunnableOnMainThread(Runnable r) {
        getMainHandler().post(r);
    }

    public static void postRunnableOnMainThreadFront(Runnable r) {
        getMainHandler().postAtFrontOfQueue(r);
    }

    public static void postDelayRunnableOnMainThread(Runnable r, long delayMs) {
        getMainHandler().postDelayed(r, delayMs);
    }

    public static synchronized ScheduledExecutorService getScheduledExecutorServiceInstance() {
        if (sScheduledExecutor == null) {
            sScheduledExecutor = new ScheduledThreadPoolExecutor(2);
        }
        return sScheduledExecutor;
    }

    public static synchronized Looper getThreadLooper() {
        if (sWorkThread == null) {
            sWorkThread = new HandlerThread("TVK_WorkThread");
            sWorkThread.start();
        }
        return sWorkThread.getLooper();
    }
}
