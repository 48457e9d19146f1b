/*
 * Tries to move playback past a stall by seeking 500 beyond the last legal position. It does so
 * only when the position has not started changing, mIntervalPreparedButNoData exceeds 10000 and
 * the player is not paused. mIsUseAutoSeek is set before the seek is issued.
 */
package com.tencent.qqlive.multimedia.tvkplayer.player.system;

import com.tencent.qqlive.multimedia.tvkplayer.player.ITVKPlayerBase;

class NoDataAutoSeekRunnable implements Runnable {
    final TVKSystemMediaPlayer player;

    NoDataAutoSeekRunnable(TVKSystemMediaPlayer player) {
        this.player = player;
    }

    public void run() {
        if (!this.player.mIsStartGetCurrentPosChange) {
            if (this.player.mIntervalPreparedButNoData > 10000 && this.player.mState != ITVKPlayerBase.PlayerState.PAUSED) {
                this.player.mIsUseAutoSeek = true;
                // For example, mLastLegalPos 42000 gives a seek to 42500, passed with mode 2.
                this.player.handleSeek((int) (this.player.mLastLegalPos + 500), 2);
            }
        }
    }
}
