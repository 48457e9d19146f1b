package com.tencent.qqlive.multimedia.tvkplayer.newlogic;

import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKVcSystemInfo;

/**
 * Runnable that hands the manager's context to TVKVcSystemInfo.onNetworkChange when run; it keeps
 * no state of its own.
 */
class NetworkChangeRunnable implements Runnable {
    final TVKMediaPlayerManagerNew manager;

    NetworkChangeRunnable(TVKMediaPlayerManagerNew owner)
    {
        this.manager = owner;
    }

    public void run()
    {
        TVKVcSystemInfo.onNetworkChange(manager.mContext);
    }
}
