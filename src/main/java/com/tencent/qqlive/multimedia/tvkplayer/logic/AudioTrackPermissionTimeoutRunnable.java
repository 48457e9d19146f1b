/*
 * Runs when an audio-track permission timeout fires. It stops the shared player manager, then
 * notifies the permission-timeout listener if one is registered.
 */
package com.tencent.qqlive.multimedia.tvkplayer.logic;

import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKLogUtil;

class AudioTrackPermissionTimeoutRunnable implements Runnable {

    final TVKMediaPlayerManager manager;

    AudioTrackPermissionTimeoutRunnable(final TVKMediaPlayerManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        TVKLogUtil.i(manager.TAG,
                "timingTask(), audio track handlePermissionTimeout execute on UI Thread");
        manager.stop();
        if (manager.mLisMgr != null) {
            if (manager.mLisMgr.hasOnPermissionTimeoutLis()) {
                manager.mLisMgr.onPermissionTimeout(manager);
            } else {
                // Without a permission-timeout listener, completion is reported instead; nothing
                // is reported when there is no listener manager.
                manager.mLisMgr.onCompletion(manager);
            }
        }
    }
}
