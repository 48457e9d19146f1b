package com.tencent.qqlive.multimedia.tvkcommon.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The SDK's threads: a shared pool for background work, one scheduled executor for timers, and
 * helpers that post to the main thread or send a message to a handler.
 */
public class TVKThreadUtil {

    private static final ThreadFactory THREAD_FACTORY = new ThreadFactory() {
        private final AtomicInteger mCount = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "TVK_Pool#" + mCount.getAndIncrement());
            t.setDaemon(true);
            return t;
        }
    };

    public static final Executor THREAD_POOL_EXECUTOR = new ThreadPoolExecutor(2, 8, 30, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>(), THREAD_FACTORY);

    private static volatile ScheduledExecutorService sScheduler = null;
    private static volatile Handler sMainHandler = null;

    public static ScheduledExecutorService getScheduledExecutorServiceInstance() {
        if (sScheduler == null) {
            synchronized (TVKThreadUtil.class) {
                if (sScheduler == null) {
                    sScheduler = Executors.newScheduledThreadPool(2, THREAD_FACTORY);
                }
            }
        }
        return sScheduler;
    }

    private static Handler getMainHandler() {
        if (sMainHandler == null) {
            synchronized (TVKThreadUtil.class) {
                if (sMainHandler == null) {
                    sMainHandler = new Handler(Looper.getMainLooper());
                }
            }
        }
        return sMainHandler;
    }

    public static void postRunnableOnMainThread(Runnable r) {
        getMainHandler().post(r);
    }

    public static void postRunnableOnMainThreadFront(Runnable r) {
        getMainHandler().postAtFrontOfQueue(r);
    }

    public static void postRunnableOnMainThreadDelay(Runnable r, long delayMs) {
        getMainHandler().postDelayed(r, delayMs);
    }

    /** Sends what/arg1/arg2/obj to handler; a null handler drops the message. */
    public static void sendMessage(Handler handler, int what, int arg1, int arg2, Object obj) {
        if (handler == null) {
            return;
        }
        Message msg = handler.obtainMessage(what, arg1, arg2, obj);
        handler.sendMessage(msg);
    }

    public static void sendMessageDelay(Handler handler, int what, int arg1, int arg2, Object obj, long delayMs) {
        if (handler == null) {
            return;
        }
        Message msg = handler.obtainMessage(what, arg1, arg2, obj);
        handler.sendMessageDelayed(msg, delayMs);
    }
}
