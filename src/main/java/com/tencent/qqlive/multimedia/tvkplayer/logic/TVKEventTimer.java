package com.tencent.qqlive.multimedia.tvkplayer.logic;

import android.os.Handler;
import android.os.HandlerThread;

import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKHandlerThreadPool;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKLogUtil;

/**
 * Runs timed work on its own thread: repeating timers (addTimer) and one-off events (addEvent).
 * init must succeed first; cancel stops every timer and event, release also ends the thread.
 */
public class TVKEventTimer {
    private static final String TAG = "MediaPlayerMgr[TVKEventTimer.java]";

    private HandlerThread mThread = null;
    private Handler mHandler = null;
    private int mNextId = 0;
    private volatile int mGeneration = 0;

    /** Starts the timer's thread; returns 0, or -1 when the thread cannot start. */
    public synchronized int init(String name) {
        try {
            mThread = TVKHandlerThreadPool.getInstance().obtain(name);
            mHandler = new Handler(mThread.getLooper());
            return 0;
        } catch (Throwable t) {
            TVKLogUtil.e(TAG, t);
            mThread = null;
            mHandler = null;
            return -1;
        }
    }

    /**
     * Runs task after delayMs, then every intervalMs until cancel or release. Returns the timer's
     * id, or -1 when the timer is not initialised.
     */
    public synchronized int addTimer(int delayMs, final int intervalMs, final Runnable task) {
        if (mHandler == null || task == null) {
            return -1;
        }
        final Handler handler = mHandler;
        final int generation = mGeneration;
        Runnable repeating = new Runnable() {
            @Override
            public void run() {
                if (mGeneration != generation) {
                    return;
                }
                try {
                    task.run();
                } catch (Throwable t) {
                    TVKLogUtil.e(TAG, t);
                }
                if (mGeneration == generation) {
                    handler.postDelayed(this, Math.max(1, intervalMs));
                }
            }
        };
        handler.postDelayed(repeating, Math.max(0, delayMs));
        return ++mNextId;
    }

    /** Runs task once after delayMs; returns its id, or -1 when the timer is not initialised. */
    public synchronized int addEvent(int delayMs, final Runnable task) {
        if (mHandler == null || task == null) {
            return -1;
        }
        final int generation = mGeneration;
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mGeneration == generation) {
                    task.run();
                }
            }
        }, Math.max(0, delayMs));
        return ++mNextId;
    }

    public synchronized void cancel() {
        mGeneration++;
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    public synchronized void release() {
        cancel();
        if (mThread != null) {
            TVKHandlerThreadPool.getInstance().recycle(mThread, mHandler);
        }
        mThread = null;
        mHandler = null;
    }
}
