package com.tencent.qqlive.mediaplayer.logic;

import android.os.Handler;
import android.os.HandlerThread;

import com.tencent.qqlive.mediaplayer.utils.HandlerThreadPool;

/**
 * Runs callbacks on a timer thread of its own: after a delay, then every period (ms) until the
 * timer is released.
 */
class EventTimer {
    private HandlerThread mThread;
    private Handler mHandler;

    /** Starts the timer thread; a negative result means there is no timer. */
    int init(String name) {
        try {
            mThread = HandlerThreadPool.getInstance().obtain(name);
            mHandler = new Handler(mThread.getLooper());
            return 0;
        } catch (Throwable t) {
            mThread = null;
            mHandler = null;
            return -1;
        }
    }

    void addTimer(long delay, final long period, final ICallback callback, final Object arg) {
        final Handler handler = mHandler;
        if (handler == null || callback == null) {
            return;
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                callback.doCallback(arg, null);
                if (period > 0) {
                    handler.postDelayed(this, period);
                }
            }
        }, Math.max(0, delay));
    }

    void release() {
        HandlerThreadPool.getInstance().recycle(mThread, mHandler);
        mThread = null;
        mHandler = null;
    }
}
