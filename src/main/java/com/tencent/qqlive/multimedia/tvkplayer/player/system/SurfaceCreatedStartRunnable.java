/*
 * Starts the player once its surface exists. SystemPlayerSurfaceCallBack posts this task with a 50
 * ms delay.
 */
package com.tencent.qqlive.multimedia.tvkplayer.player.system;

import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKLogUtil;

class SurfaceCreatedStartRunnable implements Runnable {
    final SystemPlayerSurfaceCallBack surfaceCallBack;

    SurfaceCreatedStartRunnable(SystemPlayerSurfaceCallBack surfaceCallBack) {
        this.surfaceCallBack = surfaceCallBack;
    }

    public void run() {
        // Any exception from start() is logged and swallowed, so it does not escape into the
        // handler that runs this task.
        try {
            this.surfaceCallBack.player.start();
        } catch (Exception e) {
            TVKLogUtil.e("MediaPlayerMgr[TVKSystemMediaPlayer.java]", e);
        }
    }
}
