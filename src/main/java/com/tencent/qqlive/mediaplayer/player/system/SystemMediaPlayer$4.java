package com.tencent.qqlive.mediaplayer.player.system;

import com.tencent.qqlive.mediaplayer.utils.QLogUtil;

class SystemMediaPlayer$4 implements Runnable {
    final SystemMediaPlayer this$0;

    SystemMediaPlayer$4(SystemMediaPlayer systemMediaPlayer) {
        this.this$0 = systemMediaPlayer;
    }

    public void run() {
        // Exceptions from start() are logged and dropped, so this posted task never throws.
        try {
            this.this$0.start();
        } catch (Exception e) {
            QLogUtil.e("MediaPlayerMgr", e);
        }
    }
}
