package com.tencent.qqlive.multimedia.tvkplayer.player.system;

import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKLogUtil;

class SurfaceCreatedStartRunnable implements Runnable {
    final SystemPlayerSurfaceCallBack this$1;

    SurfaceCreatedStartRunnable(SystemPlayerSurfaceCallBack callback) {
        this.this$1 = callback;
    }

    public void run() {
        // This runs later on the handler, so an exception from start() is logged and does not
        // escape into the looper.
        try {
            this.this$1.this$0.start();
        } catch (Exception e) {
            TVKLogUtil.e("MediaPlayerMgr[TVKSystemMediaPlayer.java]", e);
        }
    }
}
