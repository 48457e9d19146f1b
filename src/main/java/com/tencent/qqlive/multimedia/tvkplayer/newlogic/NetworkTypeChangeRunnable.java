package com.tencent.qqlive.multimedia.tvkplayer.newlogic;

import android.content.Context;

import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKLogUtil;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKVcSystemInfo;

/**
 * Network-change work posted by the broadcast receiver, using the Context the receiver got.
 */
class NetworkTypeChangeRunnable implements Runnable {
    final Context context;
    final TVKMediaPlayerManagerNew.PlayerBroadcastReceiver receiver;

    NetworkTypeChangeRunnable(TVKMediaPlayerManagerNew.PlayerBroadcastReceiver playerBroadcastReceiver, Context context) {
        this.receiver = playerBroadcastReceiver;
        this.context = context;
    }

    @Override
    public void run() {
        try {
            TVKVcSystemInfo.updateNetworkIp(this.context);
        } catch (Exception e) {
            // a failed IP refresh does not stop the network change handling
        }
        // Uses a fixed log tag, not a manager's TAG.
        TVKLogUtil.i("mediaplayermgr", "Network type change.");
        TVKVcSystemInfo.onNetworkChange(this.context);
    }
}
