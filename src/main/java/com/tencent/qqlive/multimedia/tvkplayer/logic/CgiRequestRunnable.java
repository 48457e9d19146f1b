/*
 * Wraps a later call to the manager's cgiRequest, using the flow id captured at construction, so
 * the call can be posted to a handler and run afterwards.
 */
package com.tencent.qqlive.multimedia.tvkplayer.logic;

class CgiRequestRunnable implements Runnable {
    final TVKMediaPlayerManager manager;
    final String flowId;

    CgiRequestRunnable(TVKMediaPlayerManager manager, String flowId) {
        this.manager = manager;
        this.flowId = flowId;
    }

    public void run() {
        this.manager.cgiRequest(this.flowId);
    }
}
