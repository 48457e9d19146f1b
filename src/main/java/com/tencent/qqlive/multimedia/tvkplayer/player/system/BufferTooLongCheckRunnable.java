package com.tencent.qqlive.multimedia.tvkplayer.player.system;

import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKLogUtil;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKThreadUtil;
import com.tencent.qqlive.multimedia.tvkplayer.player.ITVKPlayerBase;

class BufferTooLongCheckRunnable implements Runnable {
    final TVKSystemMediaPlayer this$0;

    BufferTooLongCheckRunnable(TVKSystemMediaPlayer player) {
        this.this$0 = player;
    }

    public void run() {
        // Reports only if the player is still buffering and not paused when this runs. The last
        // legal position, cast to int, goes in arg1.
        if (!(this.this$0.mState == ITVKPlayerBase.PlayerState.PAUSED || !this.this$0.mIsBuffering)) {
            TVKLogUtil.e("MediaPlayerMgr[TVKSystemMediaPlayer.java]", "startCheckBufferTimerByInfo, buffer last too long");
            if (this.this$0.mPlayerEventHandler != null) {
                TVKThreadUtil.sendMessage(this.this$0.mPlayerEventHandler, 6, (int) this.this$0.mLastLegalPos, ITVKPlayerBase.PlayerState.STARTED.ordinal(), 113014);
            }
        }
    }
}
