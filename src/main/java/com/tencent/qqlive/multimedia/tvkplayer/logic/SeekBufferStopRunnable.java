/*
 * Pushes event 115, with no extra data, for the end of a seek buffer, running on the manager's
 * work thread.
 */
package com.tencent.qqlive.multimedia.tvkplayer.logic;

class SeekBufferStopRunnable implements Runnable {
    final SecondBufferListener bufferListener;

    SeekBufferStopRunnable(SecondBufferListener bufferListener) {
        this.bufferListener = bufferListener;
    }

    public void run() {
        this.bufferListener.manager.pushEvent(115, 0, 0, "", null);
    }
}
