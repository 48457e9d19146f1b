package com.tencent.qqlive.mediaplayer.player.system;

import com.tencent.qqlive.mediaplayer.utils.QLogUtil;

class SystemMediaPlayer$7$2 implements Runnable {
    final SystemMediaPlayer$7 this$1;

    SystemMediaPlayer$7$2(SystemMediaPlayer$7 callback) {
        this.this$1 = callback;
    }

    public void run() {
        // Exceptions from the deferred start are logged, so the posted task never throws.
        try {
            this.this$1.this$0.start();
        } catch (Exception e) {
            QLogUtil.e("MediaPlayerMgr", e);
        }
    }
}
