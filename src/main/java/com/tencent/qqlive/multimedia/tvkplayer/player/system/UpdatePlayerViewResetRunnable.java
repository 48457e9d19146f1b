package com.tencent.qqlive.multimedia.tvkplayer.player.system;

class UpdatePlayerViewResetRunnable implements Runnable {
    final TVKSystemMediaPlayer this$0;

    UpdatePlayerViewResetRunnable(TVKSystemMediaPlayer player) {
        this.this$0 = player;
    }

    /**
     * Resets mIsUpdatePlayerView to false and does nothing else when run.
     */
    public void run() {
        this.this$0.mIsUpdatePlayerView = false;
    }
}
