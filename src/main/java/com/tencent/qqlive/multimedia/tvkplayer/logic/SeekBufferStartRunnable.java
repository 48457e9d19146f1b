package com.tencent.qqlive.multimedia.tvkplayer.logic;

class SeekBufferStartRunnable implements Runnable {
    final /* synthetic */ TVKMediaPlayerManager$28 this$1;

    SeekBufferStartRunnable(TVKMediaPlayerManager$28 this$1) {
        this.this$1 = this$1;
    }

    /**
     * Seek buffer start is pushed as event 114 with no payload.
     */
    public void run() {
        this.this$1.this$0.pushEvent(114, 0, 0, "", null);
    }
}
