package com.tencent.qqlive.mediaplayer.player.system;

class SystemMediaPlayer$7$3 implements Runnable {
    final SystemMediaPlayer$7 this$1;

    SystemMediaPlayer$7$3(SystemMediaPlayer$7 callback) {
        this.this$1 = callback;
    }

    public void run() {
        // Rebinds the current view once its surface exists.
        this.this$1.this$0.updateVideoView(this.this$1.this$0.mViewBase);
    }
}
