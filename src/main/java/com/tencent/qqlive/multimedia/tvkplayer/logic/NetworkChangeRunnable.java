/*
 * Forwards a network-change notification to the system-info utility, using the manager's context,
 * as a postable Runnable.
 */
package com.tencent.qqlive.multimedia.tvkplayer.logic;

import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKVcSystemInfo;

class NetworkChangeRunnable implements Runnable {

    final TVKMediaPlayerManager manager;

    NetworkChangeRunnable(final TVKMediaPlayerManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        TVKVcSystemInfo.onNetworkChange(manager.mContext);
    }
}
