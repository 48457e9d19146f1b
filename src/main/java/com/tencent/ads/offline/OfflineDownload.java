/*
 * Process-wide singleton that runs submitted tasks on the background pool from WorkThreadManager.
 * start must run before execute, because the pool field stays null until start assigns it.
 */
package com.tencent.ads.offline;

import com.tencent.adcore.utility.WorkThreadManager;

import java.util.concurrent.ExecutorService;

public class OfflineDownload {
    private static final OfflineDownload DOWNLOAD = new OfflineDownload();
    private ExecutorService threadPool;

    public static OfflineDownload get() {
        return DOWNLOAD;
    }

    private OfflineDownload() {
    }

    public void execute(Runnable runnable) {
        if (runnable != null) {
            this.threadPool.execute(runnable);
        }
    }

    public void start() {
        // Fetches a pool again only when none is held or the held one is shut down.
        if (this.threadPool == null || this.threadPool.isShutdown()) {
            this.threadPool = WorkThreadManager.getInstance().getBackgroundThreadPool();
        }
    }

    /**
     * Has no body, so calls to it, such as the one after each offline download, leave the pool
     * running.
     */
    public void stop() {
    }

    /**
     * Reports false before start, and true if the shutdown query itself throws.
     */
    public boolean isRunning() {
        try {
            if (this.threadPool != null) {
                return !this.threadPool.isShutdown();
            }
            return false;
        } catch (Throwable th) {
            return true;
        }
    }
}
