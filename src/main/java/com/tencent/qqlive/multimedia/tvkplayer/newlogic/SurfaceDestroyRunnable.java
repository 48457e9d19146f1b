package com.tencent.qqlive.multimedia.tvkplayer.newlogic;

class SurfaceDestroyRunnable implements java.lang.Runnable {
    final com.tencent.qqlive.multimedia.tvkplayer.newlogic.VideoViewSurfaceCallback listener;

    SurfaceDestroyRunnable(com.tencent.qqlive.multimedia.tvkplayer.newlogic.VideoViewSurfaceCallback callback)
    {
        this.listener = callback;
    }

    /**
     * Runs handleSurfaceDestroy on the work thread that onSurfaceDestroy posts it to.
     */
    public void run()
    {
        listener.manager.handleSurfaceDestroy();
    }
}
