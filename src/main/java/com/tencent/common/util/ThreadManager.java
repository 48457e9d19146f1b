/*
 * Lazily created singleton that owns a thread pool and one background HandlerThread with its
 * Handler. The private constructor creates all three, so getInstance must run before execute,
 * getExecutor or postToHandler can work.
 */
package com.tencent.common.util;

import android.os.Handler;
import android.os.HandlerThread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadManager {

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance.
     */
    private static volatile ThreadManager instance;

    /**
     * A separate 10-thread pool, created when the class loads and independent of the singleton.
     */
    public static final ExecutorService fixedExecutor = Executors.newFixedThreadPool(10,
            new PoolThreadFactory());
    private static ThreadPoolExecutor executor;
    private static HandlerThread handlerThread;
    private static Handler handler;
    static AtomicInteger taskCounter;
    private ThreadManager() {
        taskCounter = new AtomicInteger(1);
        // 2 core threads, no practical maximum, and a 2-second idle timeout for extra threads. The
        // SynchronousQueue hands each task straight to a thread, so a new thread starts whenever
        // none is idle instead of tasks queuing.
        executor = new ThreadPoolExecutor(2, Integer.MAX_VALUE, 2, TimeUnit.SECONDS,
                new SynchronousQueue<Runnable>(), new NamedThreadFactory(this));
        handlerThread = new HandlerThread("global_handler_thread");
        handlerThread.start();
        // The handler is bound to that thread's looper, so posted tasks run one at a time in
        // posting order.
        handler = new Handler(handlerThread.getLooper());
    }

    public static ThreadManager getInstance() {
        if (instance == null) {
            synchronized (ThreadManager.class) {
                if (instance == null) {
                    instance = new ThreadManager();
                }
            }
        }
        return instance;
    }

    /**
     * If thread creation runs out of memory, a collection is requested and the task runs on the
     * global handler thread instead. Other rejections still propagate.
     */
    public void execute(Runnable runnable) {
        try {
            executor.execute(runnable);
        } catch (OutOfMemoryError e) {
            System.gc();
            handler.post(runnable);
        }
    }

    public ThreadPoolExecutor getExecutor() {
        return executor;
    }

    public void postToHandler(Runnable runnable) {
        handler.post(runnable);
    }

    static final AtomicInteger threadNumber = new AtomicInteger(1);
}
