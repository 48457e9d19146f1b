package com.tencent.qqlive.mediaplayer.player.system;

class AutoSeekRunnable implements Runnable {
    final SystemMediaPlayer player;

    AutoSeekRunnable(SystemMediaPlayer systemMediaPlayer) {
        this.player = systemMediaPlayer;
    }

    public void run() {
        // Auto-seeks 500 past the last legal position (12000 becomes 12500) only if position
        // changes never started and the no-data interval exceeds 10000.
        if (!this.player.mIsStartGetCurrentPosChange && this.player.TIMER_INTERVAL_PREPARED_BUT_NODATA > 10000) {
            this.player.mIsUseAutoSeek = true;
            this.player.handleSeek((int) (this.player.mLastLegalPos + 500), 2);
        }
    }
}
