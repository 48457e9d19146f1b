package com.tencent.qqlive.multimedia.tvkplayer.logic;

class SeekBufferStopRunnable implements Runnable {
    final /* synthetic */ TVKMediaPlayerManager$28 this$1;

    SeekBufferStopRunnable(TVKMediaPlayerManager$28 this$1) {
        this.this$1 = this$1;
    }

    /**
     * Seek buffer end is pushed as event 115 with no payload.
     */
    public void run() {
        this.this$1.this$0.pushEvent(115, 0, 0, "", null);
    }
}
