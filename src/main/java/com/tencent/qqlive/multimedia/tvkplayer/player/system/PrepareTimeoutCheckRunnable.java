package com.tencent.qqlive.multimedia.tvkplayer.player.system;

import android.os.Message;

import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKLogUtil;
import com.tencent.qqlive.multimedia.tvkplayer.player.ITVKPlayerBase;

class PrepareTimeoutCheckRunnable implements Runnable {
    final TVKSystemMediaPlayer this$0;

    PrepareTimeoutCheckRunnable(TVKSystemMediaPlayer player) {
        this.this$0 = player;
    }

    /**
     * Does nothing once the state has left PREPARING, for example after onPrepared ran. Without an
     * event handler the timeout is dropped.
     */
    public void run() {
        if (this.this$0.mState == ITVKPlayerBase.PlayerState.PREPARING) {
            TVKLogUtil.e("MediaPlayerMgr[TVKSystemMediaPlayer.java]", "mCheckPreparingStatus, post PLAYER_SYSPLAYER_PREPARE_TIMEOUT");
            if (this.this$0.mPlayerEventHandler != null) {
                Message msg = Message.obtain(this.this$0.mPlayerEventHandler);
                msg.what = 6;
                msg.obj = 113001;
                msg.arg1 = this.this$0.mStartPosition;
                msg.arg2 = ITVKPlayerBase.PlayerState.PREPARING.ordinal();
                msg.sendToTarget();
            }
        }
    }
}
