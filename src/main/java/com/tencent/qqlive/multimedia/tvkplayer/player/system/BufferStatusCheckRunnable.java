/*
 * Runs when a buffering check fires and decides how buffering ended by comparing the player's
 * current position with the position saved before buffering began. If the position moved, the
 * check timer is destroyed, the new position is stored and callback 22 is sent. If it has not
 * moved and the player is paused, the buffering flag is simply cleared. Otherwise message 6 with
 * code 113009 is posted to the event handler. Every branch leaves mIsBuffering false.
 */
package com.tencent.qqlive.multimedia.tvkplayer.player.system;

import android.os.Message;

import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKLogUtil;
import com.tencent.qqlive.multimedia.tvkplayer.player.ITVKPlayerBase;

class BufferStatusCheckRunnable implements Runnable {
    final TVKSystemMediaPlayer player;

    BufferStatusCheckRunnable(TVKSystemMediaPlayer player) {
        this.player = player;
    }

    public void run() {
        // Any change in position counts as progress, forward or backward.
        if (this.player.beforeBufferPosition != this.player.getCurrentPositionMs()) {
            TVKLogUtil.i("MediaPlayerMgr[TVKSystemMediaPlayer.java]", "mCheckBufferStatus, position not equal");
            this.player.destroyCheckBufferTimer();
            this.player.mLastPlayPos = this.player.getCurrentPositionMs();
            this.player.mIsBuffering = false;
            this.player.sendMsg2Callback(22, 0, 0, null);
            TVKLogUtil.i("MediaPlayerMgr[TVKSystemMediaPlayer.java]", "mCheckBufferStatus: PLAYER_INFO_ENDOF_BUFFERING.");
        } else if (ITVKPlayerBase.PlayerState.PAUSED == this.player.mState) {
            TVKLogUtil.i("MediaPlayerMgr[TVKSystemMediaPlayer.java]", "mCheckBufferStatus, paused state");
            this.player.mIsBuffering = false;
        } else {
            TVKLogUtil.i("MediaPlayerMgr[TVKSystemMediaPlayer.java]", "mCheckBufferStatus post error");
            if (this.player.mPlayerEventHandler != null) {
                Message msg = Message.obtain(this.player.mPlayerEventHandler);
                msg.what = 6;
                msg.obj = 113009;
                // The saved position is narrowed to int for the message argument, and arg2 carries
                // the state ordinal at the moment of failure.
                msg.arg1 = (int) this.player.beforeBufferPosition;
                msg.arg2 = this.player.mState.ordinal();
                msg.sendToTarget();
            }
            this.player.mIsBuffering = false;
        }
    }
}
