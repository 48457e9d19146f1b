package com.tencent.qqlive.multimedia.tvkplayer.logic;

class SurfaceCreatedRunnable implements Runnable {
    final TVKMediaPlayerManager$5 viewCallBack;

    SurfaceCreatedRunnable(TVKMediaPlayerManager$5 viewCallBack) {
        this.viewCallBack = viewCallBack;
    }

    /**
     * Surface creation is handled on the thread this task is posted to.
     */
    public void run() {
        this.viewCallBack.manager.handleSurfaceCreated();
    }
}
