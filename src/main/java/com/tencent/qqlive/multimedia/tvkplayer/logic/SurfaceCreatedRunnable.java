package com.tencent.qqlive.multimedia.tvkplayer.logic;

class SurfaceCreatedRunnable implements Runnable {
    final /* synthetic */ TVKMediaPlayerManager$5 this$1;

    SurfaceCreatedRunnable(TVKMediaPlayerManager$5 this$1) {
        this.this$1 = this$1;
    }

    /**
     * Surface creation is handled on the thread this task is posted to.
     */
    public void run() {
        this.this$1.this$0.handleSurfaceCreated();
    }
}
