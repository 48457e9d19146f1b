package com.tencent.ads.v2.utils;

/**
 * A timer loop for a worker thread: doPreparation once, then doRepeatedWork every interval until
 * stop. isRunning tells whether the loop still runs.
 */
public abstract class BaseTimerRunnable implements Runnable {
    private final long interval;
    private volatile boolean running;
    private volatile boolean stopped;

    public BaseTimerRunnable() {
        this(100);
    }

    public BaseTimerRunnable(long intervalMs) {
        this.interval = intervalMs;
    }

    protected abstract void doPreparation();

    protected abstract void doRepeatedWork();

    @Override
    public void run() {
        running = true;
        try {
            doPreparation();
            while (!stopped) {
                doRepeatedWork();
                try {
                    Thread.sleep(interval);
                } catch (InterruptedException e) {
                    break;
                }
            }
        } finally {
            running = false;
        }
    }

    public boolean isRunning() {
        return running && !stopped;
    }

    public void stop() {
        stopped = true;
    }
}
