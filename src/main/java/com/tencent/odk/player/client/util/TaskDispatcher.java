package com.tencent.odk.player.client.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.RejectedExecutionException;

/**
 * Hands tasks to the cache's worker thread, one after another; a task's failure is logged and
 * does not stop the thread.
 */
public class TaskDispatcher {
    private final ExecutorService executor;

    public TaskDispatcher(ExecutorService executor) {
        this.executor = executor;
    }

    public void dispatch(final Runnable task) {
        try {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        task.run();
                    } catch (Throwable e) {
                        Logger.error("dispatch", e);
                    }
                }
            });
        } catch (RejectedExecutionException e) {
            Logger.error("dispatch", e);
        }
    }
}
