package com.tencent.qqlive.mediaplayer.logic;

class MediaPlayerManager$13 implements Runnable {
    final MediaPlayerManager outer;

    MediaPlayerManager$13(MediaPlayerManager manager) {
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
