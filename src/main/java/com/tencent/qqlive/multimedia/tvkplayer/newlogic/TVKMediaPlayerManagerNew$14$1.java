package com.tencent.qqlive.multimedia.tvkplayer.newlogic;

class TVKMediaPlayerManagerNew$14$1 implements java.lang.Runnable {
    final com.tencent.qqlive.multimedia.tvkplayer.newlogic.TVKMediaPlayerManagerNew$14 listener;

    TVKMediaPlayerManagerNew$14$1(com.tencent.qqlive.multimedia.tvkplayer.newlogic.TVKMediaPlayerManagerNew$14 callback)
    {
        this.listener = callback;
        return;
    }

    /**
     * Runs handleSurfaceCreated on the work thread that onSurfaceCreated posts it to.
     */
    public void run()
    {
        listener.manager.handleSurfaceCreated();
        return;
    }
}
