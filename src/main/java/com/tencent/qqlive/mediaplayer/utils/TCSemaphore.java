package com.tencent.qqlive.mediaplayer.utils;

import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

/**
 * A counting semaphore for the players' blocking stops. An acquire waits at most
 * MAX_WAIT_MS, so a player that never releases cannot hang its caller.
 */
public class TCSemaphore {
    private static final long MAX_WAIT_MS = 3000;
    private final Semaphore mSemaphore;

    public TCSemaphore(int permits) {
        mSemaphore = new Semaphore(permits);
    }

    /** Waits for a release; false when the wait timed out or was interrupted. */
    public boolean sem_acquire() {
        try {
            return mSemaphore.tryAcquire(MAX_WAIT_MS, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return false;
        }
    }

    public void sem_realse() {
        mSemaphore.release();
    }
}
