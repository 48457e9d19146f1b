package com.tencent.qqlive.multimedia.tvkplayer.logic;

class SurfaceDestroyRunnable implements Runnable {
    final /* synthetic */ TVKMediaPlayerManager$5 this$1;

    SurfaceDestroyRunnable(TVKMediaPlayerManager$5 this$1) {
        this.this$1 = this$1;
    }

    /**
     * Surface destruction is handled on the thread this task is posted to.
     */
    public void run() {
        this.this$1.this$0.handleSurfaceDestroy();
    }
}
