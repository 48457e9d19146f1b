package com.tencent.qqlive.multimedia.tvkplayer.logic;

class TVKMediaPlayerManager$5$1 implements Runnable {
    final /* synthetic */ TVKMediaPlayerManager$5 this$1;

    TVKMediaPlayerManager$5$1(TVKMediaPlayerManager$5 this$1) {
        this.this$1 = this$1;
    }

    /**
     * Surface creation is handled on the thread this task is posted to.
     */
    public void run() {
        this.this$1.this$0.handleSurfaceCreated();
    }
}
