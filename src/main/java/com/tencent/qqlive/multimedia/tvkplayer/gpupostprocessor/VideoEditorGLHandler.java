/*
 * Queues runnables from any thread and runs them in batches on the thread that calls dealMessage.
 * Posts go into mAddQueue under addLock, and each dealMessage moves that batch into mWorkQueue and
 * runs it outside the lock.
 */
package com.tencent.qqlive.multimedia.tvkplayer.gpupostprocessor;

import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

public class VideoEditorGLHandler {
    private static final String TAG = "MediaPlayerMgr[VideoEditorGLHandler.java]";
    private Queue<Runnable> mAddQueue = new LinkedBlockingQueue<Runnable>();
    private Queue<Runnable> mWorkQueue = new LinkedBlockingQueue<Runnable>();
    private final Object addLock = new Object();
    private boolean died;
   
    public void post(Runnable r) {
        if(died) {
            return;
        }
        if (r == null) {
            return;
        }
        // A runnable posted again moves to the end of the queue instead of running twice
        synchronized (addLock) {
        	mAddQueue.remove(r);
            mAddQueue.offer(r);
        }
    }

    public void dealMessage() {
        if(mAddQueue.isEmpty()) {
            return;
        }
        synchronized (addLock) {
            // Running outside the lock lets a runnable post new work, and that work waits for the
            // next dealMessage call instead of joining this batch.
            mWorkQueue.addAll(mAddQueue);
            mAddQueue.clear();
        }

        while (!mWorkQueue.isEmpty()) {
            Runnable r = mWorkQueue.poll();

            if (r != null) {
                r.run();
            }
        }
    }

    /**
     * Only new posts are refused; runnables already queued still run on the next dealMessage.
     */
    public void destroy(){
        died = true;
    }
}
