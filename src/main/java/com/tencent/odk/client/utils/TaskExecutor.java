package com.tencent.odk.client.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;

/**
 * One thread for the stats bookkeeping (counters, timers) and one for its network calls, so a
 * slow request never holds up the counters.
 */
public class TaskExecutor {
    public static final ScheduledExecutorService executor =
            Executors.newSingleThreadScheduledExecutor(daemon("odk-stat"));
    private static final ExecutorService httpExecutor =
            Executors.newSingleThreadExecutor(daemon("odk-http"));

    public static void executeHttp(Runnable task) {
        httpExecutor.execute(task);
    }

    private static ThreadFactory daemon(final String name) {
        return r -> {
            Thread t = new Thread(r, name);
            t.setDaemon(true);
            return t;
        };
    }
}
