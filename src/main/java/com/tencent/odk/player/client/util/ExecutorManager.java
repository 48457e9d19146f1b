/*
 * Holds three shared executors for the package: one for sending data, one for database work and
 * one for timed tasks. The static block fills each field once at class load. It takes an executor
 * from StatConfig when one is supplied and otherwise builds a private one, so the choice is fixed
 * before any caller reads the fields. executeDataJob hands work to the send executor, and
 * createThreadPool builds the fallback pools.
 */
package com.tencent.odk.player.client.util;

import com.tencent.odk.player.StatConfig;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 异步IO、DB读写任务的管理器
 * 1. 分别定义异步线程池
 * 2. 提供常用异步方法
 */
public class ExecutorManager {

    /************************* 变量定义 **************************/
    // 处理数据发送任务的队列
    private static ExecutorService sendExecutor = null;
    // 数据库读写任务的队列
    public static ExecutorService dbExecutor = null;
    // 定时任务线程池
    public static ScheduledExecutorService scheduledExecutor = null;

    static {
        ExecutorService ioService = StatConfig.getIoExecutor();
        // With core and maximum size both 1 and a queue bounded at Integer.MAX_VALUE, the fallback
        // pool runs send jobs one at a time, in the order they were queued; because persistence is
        // false, its thread ends after sixty idle seconds and is started again for the next job.
        if (ioService != null) {
            sendExecutor = ioService;
        } else {
            // 只有一个处理线程，其他放到队列中等候
            sendExecutor = createThreadPool(1, 1, Integer.MAX_VALUE, "player_odk_send_data_task", false);
        }

        ExecutorService workerService = StatConfig.getWorkerExecutor();
        if (workerService != null) {
            dbExecutor = workerService;
        } else {
            dbExecutor = createThreadPool(1, 1, Integer.MAX_VALUE, "player_odk_db_task", false);
        }

        ScheduledExecutorService scheduledService = StatConfig.getScheduledExecutor();
        // The fallback scheduler has a single core thread, so all timed tasks share it.
        if (scheduledService != null) {
            scheduledExecutor = scheduledService;
        } else {
            // 定时任务线程池
            scheduledExecutor = new ScheduledThreadPoolExecutor(1, new DefaultThreadFactory());
        }
    }

    /************************* public 方法 **************************/
    /**
     * 启动异步发送任务
     */
    public static void executeDataJob(Runnable runnable) {
        // A null job is ignored. A job the executor refuses, for example after shutdown or with a
        // full queue, is logged and dropped instead of reaching the caller.
        if (runnable != null) {
            try {
                sendExecutor.execute(runnable);
            } catch (RejectedExecutionException e) {
                Logger.error("executeHandleDataJob", e);
            }
        }
    }

    /**
     * 创建线程池
     */
    public static ThreadPoolExecutor createThreadPool(int corePoolSize, int maximumPoolSize, int queueSize,
                                                      String threadName, boolean persistence) {
        ThreadPoolExecutor threadPool = null;
        if (persistence) { // 线程池核心线程永久生存
            threadPool = new ThreadPoolExecutor(
                    corePoolSize,// 核心线程池大小
                    maximumPoolSize,// 线程池最大容量大小
                    0, TimeUnit.MILLISECONDS, // 线程池空闲时间
                    new LinkedBlockingQueue<Runnable>(queueSize),// 队列
                    createThreadFactory(threadName)); // 线程工厂
        } else { // 线程池所有线程有生存周期
            threadPool = new ThreadPoolExecutor(
                    corePoolSize,// 核心线程池大小
                    maximumPoolSize,// 线程池最大容量大小
                    60 * 1000, TimeUnit.MILLISECONDS, // 线程池空闲时间
                    new LinkedBlockingQueue<Runnable>(queueSize),// 队列
                    createThreadFactory(threadName)); // 线程工厂
            // Core threads may only time out when the keep-alive is above zero, which is why this
            // is set only in this branch; with 60 * 1000 ms, an idle thread ends after sixty
            // seconds.
            threadPool.allowCoreThreadTimeOut(true);
        }
        return threadPool;
    }

    private static ThreadFactory createThreadFactory(String threadName) {
        return new NamedThreadFactory(threadName);
    }

}
