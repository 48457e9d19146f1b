package com.tencent.qqlive.mediaplayer.player.system;

import com.tencent.qqlive.mediaplayer.player.IPlayerBase;

import com.tencent.qqlive.mediaplayer.player.IPlayerBase.PlayerState;
import com.tencent.qqlive.mediaplayer.utils.QLogUtil;
import com.tencent.qqlive.mediaplayer.utils.Utils;

class SystemMediaPlayer$21 implements Runnable {
    final SystemMediaPlayer this$0;

    SystemMediaPlayer$21(SystemMediaPlayer systemMediaPlayer) {
        this.this$0 = systemMediaPlayer;
    }

    public void run() {
        if (this.this$0.mState != IPlayerBase.PlayerState.PAUSED && this.this$0.mIsBuffering) {
            QLogUtil.printTag("SystemMediaPlayer.java", 0, 10, "MediaPlayerMgr", "startCheckBufferTimerByInfo, buffer last too long");
            if (this.this$0.mPlayerEventHandler != null) {
                Utils.sendMessage(this.this$0.mPlayerEventHandler, 6, (int) this.this$0.mLastLegalPos, IPlayerBase.PlayerState.STARTED.ordinal(), 1014);
            }
        }
    }
}
