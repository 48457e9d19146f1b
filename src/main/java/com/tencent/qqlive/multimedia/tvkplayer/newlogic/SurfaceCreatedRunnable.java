package com.tencent.qqlive.multimedia.tvkplayer.newlogic;

class SurfaceCreatedRunnable implements java.lang.Runnable {
    final com.tencent.qqlive.multimedia.tvkplayer.newlogic.VideoViewSurfaceCallback listener;

    SurfaceCreatedRunnable(com.tencent.qqlive.multimedia.tvkplayer.newlogic.VideoViewSurfaceCallback callback)
    {
        this.listener = callback;
    }

    /**
     * Runs handleSurfaceCreated on the work thread that onSurfaceCreated posts it to.
     */
    public void run()
    {
        listener.manager.handleSurfaceCreated();
    }
}
