/*
 * Detects a player that reports a duration but has not moved off its start position. When every
 * condition holds, it posts message 6 with code 113002, the start position and the STARTED
 * ordinal.
 */
package com.tencent.qqlive.multimedia.tvkplayer.player.system;

import android.os.Message;

import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKLogUtil;
import com.tencent.qqlive.multimedia.tvkplayer.player.ITVKPlayerBase;

class PreparedButNoDataCheckRunnable implements Runnable {
    final TVKSystemMediaPlayer player;

    PreparedButNoDataCheckRunnable(TVKSystemMediaPlayer player) {
        this.player = player;
    }

    public void run() {
        // A duration of zero or less means the length is not yet known, and a paused player is
        // expected to sit still, so both cases are excluded. For example, with start 0, position
        // still 0, duration 120000, the player not paused and no position change seen, the message
        // is sent.
        if (this.player.mMediaPlayer != null && this.player.getCurrentPositionMs() == this.player.mStartPosition && !this.player.mIsStartGetCurrentPosChange && this.player.getDurationMs() > 0 && this.player.mState != ITVKPlayerBase.PlayerState.PAUSED) {
            TVKLogUtil.e("MediaPlayerMgr[TVKSystemMediaPlayer.java]", "mCheckStatus, post PLAYER_SYSPLAYER_PREPARED_BUT_NODATA");
            if (this.player.mPlayerEventHandler != null) {
                Message msg = Message.obtain(this.player.mPlayerEventHandler);
                msg.what = 6;
                msg.obj = 113002;
                msg.arg1 = this.player.mStartPosition;
                msg.arg2 = ITVKPlayerBase.PlayerState.STARTED.ordinal();
                msg.sendToTarget();
            }
        }
    }
}
