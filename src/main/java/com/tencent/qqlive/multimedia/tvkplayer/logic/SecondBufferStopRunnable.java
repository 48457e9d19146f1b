package com.tencent.qqlive.multimedia.tvkplayer.logic;

import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKHashMapBuilder;

class SecondBufferStopRunnable implements Runnable {
    final /* synthetic */ TVKMediaPlayerManager$28 this$1;

    SecondBufferStopRunnable(TVKMediaPlayerManager$28 this$1) {
        this.this$1 = this$1;
    }

    /**
     * Event 112 carries the time at which this task runs on the work thread, not the time the stop
     * was detected.
     */
    public void run() {
        this.this$1.this$0.pushEvent(112, 0, 0, "", new TVKHashMapBuilder().put("seconfbufferetime", System.currentTimeMillis()).readOnly());
    }
}
