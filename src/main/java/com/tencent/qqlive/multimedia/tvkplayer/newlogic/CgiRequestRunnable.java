package com.tencent.qqlive.multimedia.tvkplayer.newlogic;

/**
 * Runs cgiRequest for the captured flow ID on whichever thread executes this runnable.
 */
class CgiRequestRunnable implements Runnable {
    final TVKMediaPlayerManagerNew manager;
    final String flowID;

    CgiRequestRunnable(TVKMediaPlayerManagerNew owner, String flowID)
    {
        this.manager = owner;
        this.flowID = flowID;
    }

    public void run()
    {

        manager.cgiRequest(flowID);
    }
}
