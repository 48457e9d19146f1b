/*
 * Fires after buffering has lasted a while. If the player is still buffering and not paused, it
 * posts message 6 with code 113014 to the event handler.
 */
package com.tencent.qqlive.multimedia.tvkplayer.player.system;

import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKLogUtil;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKThreadUtil;
import com.tencent.qqlive.multimedia.tvkplayer.player.ITVKPlayerBase;

class BufferTooLongCheckRunnable implements Runnable {
    final TVKSystemMediaPlayer player;

    BufferTooLongCheckRunnable(TVKSystemMediaPlayer player) {
        this.player = player;
    }

    public void run() {
        // The negated condition means the body runs only when the state is not PAUSED and
        // mIsBuffering is still true, so a pause or a buffering end before the delay turns this
        // into a no-op.
        if (!(this.player.mState == ITVKPlayerBase.PlayerState.PAUSED || !this.player.mIsBuffering)) {
            TVKLogUtil.e("MediaPlayerMgr[TVKSystemMediaPlayer.java]", "startCheckBufferTimerByInfo, buffer last too long");
            if (this.player.mPlayerEventHandler != null) {
                // The last legal position is sent with the STARTED ordinal, not the current state.
                TVKThreadUtil.sendMessage(this.player.mPlayerEventHandler, 6, (int) this.player.mLastLegalPos, ITVKPlayerBase.PlayerState.STARTED.ordinal(), 113014);
            }
        }
    }
}
