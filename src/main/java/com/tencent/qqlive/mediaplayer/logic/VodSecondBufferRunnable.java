package com.tencent.qqlive.mediaplayer.logic;

class VodSecondBufferRunnable implements Runnable {
    final MediaPlayerManager outer;

    VodSecondBufferRunnable(MediaPlayerManager manager) {
        this.outer = manager;
    }

    /**
     * Defers vodSecondBuffer to the thread this runnable is posted to.
     */
    @Override
    public void run() {
        this.outer.vodSecondBuffer();
    }
}
