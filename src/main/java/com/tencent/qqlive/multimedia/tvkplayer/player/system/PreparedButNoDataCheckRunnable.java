package com.tencent.qqlive.multimedia.tvkplayer.player.system;

import android.os.Message;

import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKLogUtil;
import com.tencent.qqlive.multimedia.tvkplayer.player.ITVKPlayerBase;

class PreparedButNoDataCheckRunnable implements Runnable {
    final TVKSystemMediaPlayer this$0;

    PreparedButNoDataCheckRunnable(TVKSystemMediaPlayer player) {
        this.this$0 = player;
    }

    /**
     * Posts the error only when all of these hold: position still equals mStartPosition, no
     * position change has been seen, duration is positive, and the player is not paused. The error
     * is reported as STARTED, with the start position in arg1.
     */
    public void run() {
        if (this.this$0.mMediaPlayer != null && this.this$0.getCurrentPositionMs() == this.this$0.mStartPosition && !this.this$0.mIsStartGetCurrentPosChange && this.this$0.getDurationMs() > 0 && this.this$0.mState != ITVKPlayerBase.PlayerState.PAUSED) {
            TVKLogUtil.e("MediaPlayerMgr[TVKSystemMediaPlayer.java]", "mCheckStatus, post PLAYER_SYSPLAYER_PREPARED_BUT_NODATA");
            if (this.this$0.mPlayerEventHandler != null) {
                Message msg = Message.obtain(this.this$0.mPlayerEventHandler);
                msg.what = 6;
                msg.obj = 113002;
                msg.arg1 = this.this$0.mStartPosition;
                msg.arg2 = ITVKPlayerBase.PlayerState.STARTED.ordinal();
                msg.sendToTarget();
            }
        }
    }
}
