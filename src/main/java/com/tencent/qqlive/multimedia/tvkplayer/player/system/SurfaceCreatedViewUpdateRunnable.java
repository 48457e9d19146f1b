package com.tencent.qqlive.multimedia.tvkplayer.player.system;

class SurfaceCreatedViewUpdateRunnable implements Runnable {
    final SystemPlayerSurfaceCallBack this$1;

    SurfaceCreatedViewUpdateRunnable(SystemPlayerSurfaceCallBack callback) {
        this.this$1 = callback;
    }

    public void run() {
        // mSurfaceRender is read when this runs, not when it was posted.
        this.this$1.this$0.updateRenderSurface(this.this$1.this$0.mSurfaceRender);
    }
}
