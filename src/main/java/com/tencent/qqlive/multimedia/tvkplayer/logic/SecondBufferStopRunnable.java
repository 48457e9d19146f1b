/*
 * Pushes event 112 with the wall-clock time at which this runnable runs on the work thread, not
 * the time the buffer stop was reported.
 */
package com.tencent.qqlive.multimedia.tvkplayer.logic;

import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKHashMapBuilder;

class SecondBufferStopRunnable implements Runnable {
    final SecondBufferListener bufferListener;

    SecondBufferStopRunnable(SecondBufferListener bufferListener) {
        this.bufferListener = bufferListener;
    }

    public void run() {
        this.bufferListener.manager.pushEvent(112, 0, 0, "", new TVKHashMapBuilder().put("seconfbufferetime", System.currentTimeMillis()).readOnly());
    }
}
