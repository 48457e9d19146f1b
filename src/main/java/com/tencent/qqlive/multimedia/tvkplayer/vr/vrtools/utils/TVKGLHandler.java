package com.tencent.qqlive.multimedia.tvkplayer.vr.vrtools.utils;

import java.util.concurrent.ConcurrentLinkedQueue;

/** Work for the GL thread: posted from any thread, run there by dealMessage before a frame. */
public class TVKGLHandler {

    private final ConcurrentLinkedQueue<Runnable> mQueue = new ConcurrentLinkedQueue<Runnable>();

    public void post(Runnable runnable) {
        if (runnable != null) {
            mQueue.offer(runnable);
        }
    }

    public void dealMessage() {
        Runnable runnable;
        while ((runnable = mQueue.poll()) != null) {
            runnable.run();
        }
    }
}
