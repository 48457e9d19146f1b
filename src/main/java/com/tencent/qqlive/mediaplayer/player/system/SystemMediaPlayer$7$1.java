package com.tencent.qqlive.mediaplayer.player.system;

class SystemMediaPlayer$7$1 implements Runnable {
    final SystemMediaPlayer$7 this$1;

    SystemMediaPlayer$7$1(SystemMediaPlayer$7 callback) {
        this.this$1 = callback;
    }

    public void run() {
        // Deferred open, run from the delayed post in onSurfaceCreated.
        this.this$1.this$0.openAndPreparedWithSurface();
    }
}
