package com.tencent.ads.service;

import com.tencent.adcore.utility.SLog;
import com.tencent.ads.network.InternetService;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * Sends the SDK's reports one after another on its own thread. A report that fails is tried again
 * later, up to MAX_RETRIES times.
 */
public class PingService {
    private static final String TAG = "PingService";
    static final int MAX_RETRIES = 2;
    private static PingService sInstance;

    private final LinkedBlockingQueue<ReportEvent> queue = new LinkedBlockingQueue<ReportEvent>();
    private Thread worker;

    public static synchronized PingService getInstance() {
        if (sInstance == null) sInstance = new PingService();
        return sInstance;
    }

    /** Starts the sending thread, once. */
    public synchronized void start() {
        if (worker != null && worker.isAlive()) {
            return;
        }
        worker = new Thread(new Runnable() {
            @Override
            public void run() {
                while (!Thread.currentThread().isInterrupted()) {
                    try {
                        send(queue.take());
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        }, "AdPingService");
        worker.setDaemon(true);
        worker.start();
    }

    public synchronized void stop() {
        if (worker != null) {
            worker.interrupt();
            worker = null;
        }
    }

    public void add(ReportEvent event) {
        if (event != null) {
            queue.offer(event);
        }
    }

    /** Reports waiting to be sent. */
    public int pendingCount() {
        return queue.size();
    }

    private void send(ReportEvent event) {
        if (!InternetService.doPing(event)) {
            if (event.retries++ < MAX_RETRIES) {
                queue.offer(event);
            } else {
                SLog.w(TAG, "dropped after retries: " + event);
            }
        }
    }
}
