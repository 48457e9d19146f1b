package com.tencent.qqlive.multimedia.tvkplayer.player.system;

import android.os.Message;

import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKLogUtil;
import com.tencent.qqlive.multimedia.tvkplayer.player.ITVKPlayerBase;

class BufferStatusCheckRunnable implements Runnable {
    final TVKSystemMediaPlayer this$0;

    BufferStatusCheckRunnable(TVKSystemMediaPlayer player) {
        this.this$0 = player;
    }

    public void run() {
        // Any position movement since buffering began counts as the end of buffering. Stop the
        // timer, record the position and send callback 22.
        if (this.this$0.beforeBufferPosition != this.this$0.getCurrentPositionMs()) {
            TVKLogUtil.i("MediaPlayerMgr[TVKSystemMediaPlayer.java]", "mCheckBufferStatus, position not equal");
            this.this$0.destroyCheckBufferTimer();
            this.this$0.mLastPlayPos = this.this$0.getCurrentPositionMs();
            this.this$0.mIsBuffering = false;
            this.this$0.sendMsg2Callback(22, 0, 0, null);
            TVKLogUtil.i("MediaPlayerMgr[TVKSystemMediaPlayer.java]", "mCheckBufferStatus: PLAYER_INFO_ENDOF_BUFFERING.");
        } else if (ITVKPlayerBase.PlayerState.PAUSED == this.this$0.mState) {
            TVKLogUtil.i("MediaPlayerMgr[TVKSystemMediaPlayer.java]", "mCheckBufferStatus, paused state");
            this.this$0.mIsBuffering = false;
        } else {
            // Position is stuck while not paused, so an error is reported with the pre-buffer
            // position cast to int. Buffering is cleared even with no handler.
            TVKLogUtil.i("MediaPlayerMgr[TVKSystemMediaPlayer.java]", "mCheckBufferStatus post error");
            if (this.this$0.mPlayerEventHandler != null) {
                Message msg = Message.obtain(this.this$0.mPlayerEventHandler);
                msg.what = 6;
                msg.obj = 113009;
                msg.arg1 = (int) this.this$0.beforeBufferPosition;
                msg.arg2 = this.this$0.mState.ordinal();
                msg.sendToTarget();
            }
            this.this$0.mIsBuffering = false;
        }
    }
}
