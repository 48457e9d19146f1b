/*
 * Acts as a watchdog for preparation. If the player is still PREPARING when this runs, it posts
 * message 6 with code 113001, the requested start position and the PREPARING ordinal. If
 * preparation finished first, the state differs and nothing happens.
 */
package com.tencent.qqlive.multimedia.tvkplayer.player.system;

import android.os.Message;

import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKLogUtil;
import com.tencent.qqlive.multimedia.tvkplayer.player.ITVKPlayerBase;

class PrepareTimeoutCheckRunnable implements Runnable {
    final TVKSystemMediaPlayer player;

    PrepareTimeoutCheckRunnable(TVKSystemMediaPlayer player) {
        this.player = player;
    }

    public void run() {
        if (this.player.mState == ITVKPlayerBase.PlayerState.PREPARING) {
            TVKLogUtil.e("MediaPlayerMgr[TVKSystemMediaPlayer.java]", "mCheckPreparingStatus, post PLAYER_SYSPLAYER_PREPARE_TIMEOUT");
            // With no handler there is nobody to notify, so the timeout is only logged.
            if (this.player.mPlayerEventHandler != null) {
                Message msg = Message.obtain(this.player.mPlayerEventHandler);
                msg.what = 6;
                msg.obj = 113001;
                msg.arg1 = this.player.mStartPosition;
                msg.arg2 = ITVKPlayerBase.PlayerState.PREPARING.ordinal();
                msg.sendToTarget();
            }
        }
    }
}
