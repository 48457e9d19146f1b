package com.tencent.qqlive.mediaplayer.player.system;

class PlayerViewUpdatedRunnable implements Runnable {
    final SystemMediaPlayer player;

    PlayerViewUpdatedRunnable(SystemMediaPlayer systemMediaPlayer) {
        this.player = systemMediaPlayer;
    }

    public void run() {
        // Ends the window in which the player view is treated as being updated.
        this.player.mIsUpdatePlayerView = false;
    }
}
