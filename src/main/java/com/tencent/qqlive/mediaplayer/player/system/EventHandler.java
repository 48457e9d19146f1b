/*
 * Handler that runs SystemMediaPlayer's work on the thread of the Looper it is built with, turning
 * message codes 1 to 9 into calls to the player's open, start, pause, seek, stop,
 * reset-and-release, profile, surface-open and play-speed methods. Before each dispatch it checks
 * the player's state, so a STOPPED player releases its release semaphore. Unknown codes are only
 * logged.
 */
package com.tencent.qqlive.mediaplayer.player.system;

import com.tencent.qqlive.mediaplayer.player.IPlayerBase;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.qqlive.mediaplayer.player.IPlayerBase.PlayerState;
import com.tencent.qqlive.mediaplayer.utils.QLogUtil;

class EventHandler extends Handler {
    final SystemMediaPlayer player;

    /**
     * Binding to the given looper decides which thread every player call below runs on.
     */
    public EventHandler(SystemMediaPlayer systemMediaPlayer, Looper looper) {
        super(looper);
        this.player = systemMediaPlayer;
    }

    public void handleMessage(Message message) {
        QLogUtil.printTag("SystemMediaPlayer.java", 0, 40, "MediaPlayerMgr", "EventHandler msg msg.what: " + message.what + ", value: " + message.what + ", arg1: " + message.arg1 + ", arg2: " + message.arg2);
        // Runs for every message, unknown codes included, while the state is STOPPED, and before
        // the switch, so the semaphore is released even when the dispatched call then blocks or
        // throws.
        if (this.player.mState == IPlayerBase.PlayerState.STOPPED) {
            this.player.mRealsePlayerSemaphorere.sem_realse();
        }
        switch (message.what) {
            case 1:
                QLogUtil.printTag("SystemMediaPlayer.java", 0, 40, "MediaPlayerMgr", "eventHandler OPEN_MSG");
                this.player.openAndPrepared();
                return;
            case 2:
                this.player.handleStart();
                return;
            case 3:
                this.player.handlePause();
                return;
            case 4:
                // Message arg1 and arg2 are passed through unchanged as the two seek arguments.
                this.player.handleSeek(message.arg1, message.arg2);
                return;
            case 5:
                this.player.handleStop();
                return;
            case 6:
                // The whole message is passed, so that method reads its own fields from it.
                this.player.handleResetAndRelease(message);
                return;
            case 7:
                this.player.handleGetProfile();
                return;
            case 8:
                QLogUtil.printTag("SystemMediaPlayer.java", 0, 40, "MediaPlayerMgr", "eventHandler OPEN_WITH_SUFACE_MSG");
                this.player.openAndPreparedWithSurface();
                return;
            case 9:
                // message.obj must hold a Float, otherwise the cast throws ClassCastException on
                // the looper thread.
                this.player.handlePlaySpeed((Float) message.obj);
                return;
            default:
                QLogUtil.printTag("SystemMediaPlayer.java", 0, 40, "MediaPlayerMgr", "eventHandler unknow msg");
                return;
        }
    }
}
