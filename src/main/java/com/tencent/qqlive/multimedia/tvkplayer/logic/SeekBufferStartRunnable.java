package com.tencent.qqlive.multimedia.tvkplayer.logic;

class SeekBufferStartRunnable implements Runnable {
    final TVKMediaPlayerManager$28 bufferListener;

    SeekBufferStartRunnable(TVKMediaPlayerManager$28 bufferListener) {
        this.bufferListener = bufferListener;
    }

    /**
     * Seek buffer start is pushed as event 114 with no payload.
     */
    public void run() {
        this.bufferListener.manager.pushEvent(114, 0, 0, "", null);
    }
}
