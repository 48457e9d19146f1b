/*
 * Pushes event 114, with no extra data, for the start of a seek buffer, running on the manager's
 * work thread.
 */
package com.tencent.qqlive.multimedia.tvkplayer.logic;

class SeekBufferStartRunnable implements Runnable {
    final SecondBufferListener bufferListener;

    SeekBufferStartRunnable(SecondBufferListener bufferListener) {
        this.bufferListener = bufferListener;
    }

    public void run() {
        this.bufferListener.manager.pushEvent(114, 0, 0, "", null);
    }
}
