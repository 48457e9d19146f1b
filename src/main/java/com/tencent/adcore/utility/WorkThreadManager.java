package com.tencent.adcore.utility;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The SDK's background thread pool. */
public class WorkThreadManager {
    private static WorkThreadManager sInstance;
    private final ExecutorService backgroundPool = Executors.newCachedThreadPool();

    public static synchronized WorkThreadManager getInstance() {
        if (sInstance == null) sInstance = new WorkThreadManager();
        return sInstance;
    }

    public ExecutorService getBackgroundThreadPool() { return backgroundPool; }
}
