package com.tencent.qqlive.multimedia.tvkplayer.newlogic;

class TVKMediaPlayerManagerNew$14$2 implements java.lang.Runnable {
    final com.tencent.qqlive.multimedia.tvkplayer.newlogic.TVKMediaPlayerManagerNew$14 listener;

    TVKMediaPlayerManagerNew$14$2(com.tencent.qqlive.multimedia.tvkplayer.newlogic.TVKMediaPlayerManagerNew$14 callback)
    {
        this.listener = callback;
        return;
    }

    /**
     * Runs handleSurfaceDestroy on the work thread that onSurfaceDestroy posts it to.
     */
    public void run()
    {
        listener.manager.handleSurfaceDestroy();
        return;
    }
}
