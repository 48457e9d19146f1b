package com.tencent.qqlive.multimedia.tvkplayer.newlogic;

class SurfaceCreatedRunnable implements Runnable {
    final VideoViewSurfaceCallback listener;

    SurfaceCreatedRunnable(VideoViewSurfaceCallback callback)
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
