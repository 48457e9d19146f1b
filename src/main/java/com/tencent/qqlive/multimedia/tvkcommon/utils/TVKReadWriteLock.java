package com.tencent.qqlive.multimedia.tvkcommon.utils;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * A read-write lock with a condition on its write lock, so a writer can wait (bounded) for
 * another writer's signal, as a stop waits for the player's stopped event.
 */
public class TVKReadWriteLock {
    private final ReentrantReadWriteLock mLock = new ReentrantReadWriteLock();
    private final Condition mWriteCond = mLock.writeLock().newCondition();

    public void read() {
        mLock.readLock().lock();
    }

    public void unReadLock() {
        mLock.readLock().unlock();
    }

    public void write() {
        mLock.writeLock().lock();
    }

    public void unWriteLock() {
        if (mLock.isWriteLockedByCurrentThread()) {
            mLock.writeLock().unlock();
        }
    }

    /** Waits up to timeoutMs for writeLockCondSignal; the write lock must be held. */
    public boolean writeLockCondWait(long timeoutMs) {
        try {
            return mWriteCond.await(timeoutMs, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return false;
        }
    }

    /** Wakes the writers waiting in writeLockCondWait; the write lock must be held. */
    public void writeLockCondSignal() {
        mWriteCond.signalAll();
    }
}
