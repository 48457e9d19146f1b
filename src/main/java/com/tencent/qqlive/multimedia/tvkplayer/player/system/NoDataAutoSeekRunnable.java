package com.tencent.qqlive.multimedia.tvkplayer.player.system;

import com.tencent.qqlive.multimedia.tvkplayer.player.ITVKPlayerBase;

class NoDataAutoSeekRunnable implements Runnable {
    final TVKSystemMediaPlayer this$0;

    NoDataAutoSeekRunnable(TVKSystemMediaPlayer player) {
        this.this$0 = player;
    }

    public void run() {
        if (!this.this$0.mIsStartGetCurrentPosChange) {
            // Auto-seeks only when no position change has been seen, the interval exceeds 10000
            // and the player is not paused. The seek jumps 500 past mLastLegalPos, for example
            // from 42000 to 42500.
            if (this.this$0.mIntervalPreparedButNoData > 10000 && this.this$0.mState != ITVKPlayerBase.PlayerState.PAUSED) {
                this.this$0.mIsUseAutoSeek = true;
                this.this$0.handleSeek((int) (this.this$0.mLastLegalPos + 500), 2);
            }
        }
    }
}
