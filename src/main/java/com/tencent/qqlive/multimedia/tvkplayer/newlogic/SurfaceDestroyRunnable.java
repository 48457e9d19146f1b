package com.tencent.qqlive.multimedia.tvkplayer.newlogic;

class SurfaceDestroyRunnable implements Runnable {
    final VideoViewSurfaceCallback listener;

    SurfaceDestroyRunnable(VideoViewSurfaceCallback callback)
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
