package com.tencent.qqlive.mediaplayer.player.system;

class SystemMediaPlayer$3 implements Runnable {
    final SystemMediaPlayer this$0;

    SystemMediaPlayer$3(SystemMediaPlayer systemMediaPlayer) {
        this.this$0 = systemMediaPlayer;
    }

    public void run() {
        // Ends the window in which the player view is treated as being updated.
        this.this$0.mIsUpdatePlayerView = false;
    }
}
