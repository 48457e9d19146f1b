package com.tencent.qqlive.multimedia.tvkplayer.player.system;

import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKLogUtil;

class TVKSystemMediaPlayer$3$1 implements Runnable {
    final TVKSystemMediaPlayer$3 this$1;

    TVKSystemMediaPlayer$3$1(TVKSystemMediaPlayer$3 callback) {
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
