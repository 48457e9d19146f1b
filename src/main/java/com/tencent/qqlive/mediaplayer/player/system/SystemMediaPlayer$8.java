package com.tencent.qqlive.mediaplayer.player.system;

class SystemMediaPlayer$8 implements Runnable {
    final int val$height;
    final int val$width;
    final SystemMediaPlayer this$0;

    SystemMediaPlayer$8(SystemMediaPlayer systemMediaPlayer, int i, int i2) {
        this.this$0 = systemMediaPlayer;
        this.val$width = i;
        this.val$height = i2;
    }

    @Override // java.lang.Runnable
    public void run() {
        // The view may be gone by the time this posted task runs.
        if (this.this$0.mViewBase != null) {
            this.this$0.mViewBase.setFixedSize(this.val$width, this.val$height);
        }
    }
}
