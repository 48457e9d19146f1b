package com.tencent.qqlive.multimedia.tvkplayer.player.system;

class TVKSystemMediaPlayer$3$2 implements Runnable {
    final TVKSystemMediaPlayer$3 this$1;

    TVKSystemMediaPlayer$3$2(TVKSystemMediaPlayer$3 callback) {
        this.this$1 = callback;
    }

    public void run() {
        // mSurfaceRender is read when this runs, not when it was posted.
        this.this$1.this$0.updateRenderSurface(this.this$1.this$0.mSurfaceRender);
    }
}
