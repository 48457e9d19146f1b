/*
 * Runs when a VOD permission timeout fires. It stops the player manager, then notifies the
 * permission-timeout listener if one is registered, or reports completion otherwise. Nothing is
 * reported when the listener manager is null.
 */
package com.tencent.qqlive.multimedia.tvkplayer.logic;

import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKLogUtil;

class VodPermissionTimeoutRunnable implements Runnable {

    final TVKMediaPlayerManager manager;

    VodPermissionTimeoutRunnable(final TVKMediaPlayerManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        TVKLogUtil.i(manager.TAG,
                "timingTask(), vod handlePermissionTimeout execute on UI Thread");
        manager.stop();
        if (manager.mLisMgr != null) {
            if (manager.mLisMgr.hasOnPermissionTimeoutLis()) {
                manager.mLisMgr.onPermissionTimeout(manager);
            } else {
                manager.mLisMgr.onCompletion(manager);
            }
        }
    }
}
