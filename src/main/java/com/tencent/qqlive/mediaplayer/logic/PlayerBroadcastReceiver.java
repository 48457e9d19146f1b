/*
 * Handles connectivity, audio-becoming-noisy and headset-plug broadcasts for a MediaPlayerManager
 * it holds only weakly, so registration does not keep the manager alive. Each branch skips manager
 * work once the manager has been collected. A connectivity change queues an IP refresh on the
 * shared thread pool, then asks the manager to check the switch from offline to online. Noisy and
 * plug broadcasts update the manager's audio plug type.
 */
package com.tencent.qqlive.mediaplayer.logic;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import com.tencent.qqlive.mediaplayer.utils.QLogUtil;
import com.tencent.qqlive.mediaplayer.utils.ThreadUtil;

import java.lang.ref.WeakReference;

class PlayerBroadcastReceiver extends BroadcastReceiver {
    private WeakReference<MediaPlayerManager> mMgrRef;
    
	public PlayerBroadcastReceiver(
			MediaPlayerManager mediaPlayerManager) {
    	mMgrRef = new WeakReference<MediaPlayerManager>(mediaPlayerManager);
	}

	@Override
    public void onReceive(Context context, Intent intent) {
        if ("android.net.conn.CONNECTIVITY_CHANGE" == intent.getAction()) {
            try {
                // An OutOfMemoryError while queuing the refresh is swallowed, so the
                // offline-to-online check below still runs.
                ThreadUtil.THREAD_POOL_EXECUTOR.execute(new NetworkIpUpdateRunnable(this, context));
            } catch (OutOfMemoryError oom) {
            }
            
            MediaPlayerManager mgr = mMgrRef.get();
            if (mgr != null) {
            	mgr.checkNetWorkForOffline2Online(context);
            }
        } else if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction())) {
            QLogUtil.printTag("MediaPlayerManager.java", 0, 40, "MediaPlayermgr", "耳机拔出");
            MediaPlayerManager mgr = mMgrRef.get();
            if(mgr != null)
            	mgr.setAudioPlugType(false);            
        } else if ("android.intent.action.HEADSET_PLUG" == intent.getAction()) {
            // A plug broadcast without a state extra is ignored. State 0 only logs; state 1 sets
            // the plug type to true.
            if (intent.hasExtra("state")) {
                if (intent.getIntExtra("state", 0) == 0) {
                    QLogUtil.printTag("MediaPlayerManager.java", 0, 40, "MediaPlayermgr", "耳机拔出");
                } else if (intent.getIntExtra("state", 0) == 1) {
                    QLogUtil.printTag("MediaPlayerManager.java", 0, 40, "Mediaplayermgr", "耳机连接");
                    MediaPlayerManager mgr = mMgrRef.get();
                    if(mgr != null)
                    	mgr.setAudioPlugType(true);
                }
            }
        }
    }
}
