/*
 * Runs on a worker thread after a connectivity broadcast. It refreshes the stored network IP
 * through VcSystemInfo, ignores any failure there, then logs and reports the network change.
 */
package com.tencent.qqlive.mediaplayer.logic;

import android.content.Context;

import com.tencent.qqlive.mediaplayer.utils.QLogUtil;
import com.tencent.qqlive.mediaplayer.utils.VcSystemInfo;

class NetworkIpUpdateRunnable implements Runnable {
	final PlayerBroadcastReceiver mReceiver;
	final Context mContext;

	NetworkIpUpdateRunnable(PlayerBroadcastReceiver receiver, Context context) {
		super();
		mReceiver = receiver;
		mContext = context;
	}

	@Override
	public void run() {
	           // Failures are swallowed so onNetworkChange runs even when the IP refresh throws.
	           try {
	                VcSystemInfo.updateNetworkIp(mContext);
	            } catch (Exception e) {
	            }
	            QLogUtil.printTag("MediaPlayerManager.java", 0, 40, "mediaplayermgr", "Network type change.");
	            VcSystemInfo.onNetworkChange(mContext);
	        }
}
