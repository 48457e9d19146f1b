/*
 * Queues runnables in a lock-free queue and runs them on the thread that calls dealMessage,
 * keeping duplicates and post order.
 */
package com.tencent.qqlive.multimedia.tvkplayer.gpupostprocessor;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class VideoEditorGLHandler_T {
    private static final String TAG = "MediaPlayerMgr[VideoEditorGLHandler.java]";
    private Queue<Runnable> mWorkQueue = new ConcurrentLinkedQueue<>();
    private boolean died;
   
    public void post(Runnable r) {
        if(died) {
            return;
        }
        if (r == null) {
            return;
        }
    	mWorkQueue.offer(r);
        
    }

    public void dealMessage() {
        // Polls until the queue is empty, so work posted during draining, even by a running
        // runnable, runs in this same call.
        for (Runnable r = mWorkQueue.poll(); r != null; r = mWorkQueue.poll()) {
            if (r != null) {
                r.run();
            }
        }
    }

    public void destroy(){
        died = true;
    }
}
