package com.tencent.qqlive.mediaplayer.player.system;

import com.tencent.qqlive.mediaplayer.player.IPlayerBase;

import com.tencent.qqlive.mediaplayer.player.IPlayerBase.PlayerState;
import com.tencent.qqlive.mediaplayer.utils.QLogUtil;
import com.tencent.qqlive.mediaplayer.utils.Utils;

class BufferTooLongCheckRunnable implements Runnable {
    final SystemMediaPlayer player;

    BufferTooLongCheckRunnable(SystemMediaPlayer systemMediaPlayer) {
        this.player = systemMediaPlayer;
    }

    public void run() {
        if (this.player.mState != IPlayerBase.PlayerState.PAUSED && this.player.mIsBuffering) {
            QLogUtil.printTag("SystemMediaPlayer.java", 0, 10, "MediaPlayerMgr", "startCheckBufferTimerByInfo, buffer last too long");
            if (this.player.mPlayerEventHandler != null) {
                Utils.sendMessage(this.player.mPlayerEventHandler, 6, (int) this.player.mLastLegalPos, IPlayerBase.PlayerState.STARTED.ordinal(), MediaError.SYSTEM_PLAYER_ERROR_BUFFER_TIMEOUT);
            }
        }
    }
}
