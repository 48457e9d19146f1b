package com.tencent.qqlive.mediaplayer.player.system;

class SystemMediaPlayer$6 implements Runnable {
    final SystemMediaPlayer this$0;

    SystemMediaPlayer$6(SystemMediaPlayer systemMediaPlayer) {
        this.this$0 = systemMediaPlayer;
    }

    public void run() {
        // Auto-seeks 500 past the last legal position (12000 becomes 12500) only if position
        // changes never started and the no-data interval exceeds 10000.
        if (!this.this$0.mIsStartGetCurrentPosChange && this.this$0.TIMER_INTERVAL_PREPARED_BUT_NODATA > 10000) {
            this.this$0.mIsUseAutoSeek = true;
            this.this$0.handleSeek((int) (this.this$0.mLastLegalPos + 500), 2);
        }
    }
}
