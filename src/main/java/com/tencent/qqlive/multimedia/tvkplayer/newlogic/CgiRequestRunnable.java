package com.tencent.qqlive.multimedia.tvkplayer.newlogic;

/**
 * Runs cgiRequest for the captured flow ID on whichever thread executes this runnable.
 */
class CgiRequestRunnable implements java.lang.Runnable {
    final com.tencent.qqlive.multimedia.tvkplayer.newlogic.TVKMediaPlayerManagerNew manager;
    final String flowID;

    CgiRequestRunnable(com.tencent.qqlive.multimedia.tvkplayer.newlogic.TVKMediaPlayerManagerNew owner, String flowID)
    {
        this.manager = owner;
        this.flowID = flowID;
    }

    public void run()
    {

        manager.cgiRequest(flowID);
    }
}
