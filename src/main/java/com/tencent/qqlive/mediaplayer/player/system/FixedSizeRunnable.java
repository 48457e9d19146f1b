package com.tencent.qqlive.mediaplayer.player.system;

class FixedSizeRunnable implements Runnable {
    final int height;
    final int width;
    final SystemMediaPlayer player;

    FixedSizeRunnable(SystemMediaPlayer systemMediaPlayer, int width, int height) {
        this.player = systemMediaPlayer;
        this.width = width;
        this.height = height;
    }

    @Override
    public void run() {
        // The view may be gone by the time this posted task runs.
        if (this.player.mViewBase != null) {
            this.player.mViewBase.setFixedSize(this.width, this.height);
        }
    }
}
