/*
 * Handles the platform MediaPlayer's completion callback and decides whether playback really ended
 * or stopped early. In one of the five active states, it compares the current position with the
 * duration and a configured threshold. Near either end, or with no usable duration, it posts
 * message 6 with obj 0. Otherwise it posts message 6 with code 113015, the position and the state
 * ordinal. In any other state the call is only logged.
 */
package com.tencent.qqlive.multimedia.tvkplayer.player.system;

import android.media.MediaPlayer;
import android.os.Message;

import com.tencent.qqlive.multimedia.tvkcommon.config.TVKMediaPlayerConfig;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKLogUtil;
import com.tencent.qqlive.multimedia.tvkplayer.player.ITVKPlayerBase;

class SystemPlayerCompletionListener implements MediaPlayer.OnCompletionListener {
    final TVKSystemMediaPlayer player;

    SystemPlayerCompletionListener(TVKSystemMediaPlayer player) {
        this.player = player;
    }

    public void onCompletion(MediaPlayer mp) {
        TVKLogUtil.i("MediaPlayerMgr[TVKSystemMediaPlayer.java]", "onCompletion(),mState=" + this.player.mState + ", position: " + this.player.mBasePosition + "duration:" + this.player.getDurationMs());
        if (ITVKPlayerBase.PlayerState.PREPARED == this.player.mState || ITVKPlayerBase.PlayerState.STARTED == this.player.mState || ITVKPlayerBase.PlayerState.PAUSED == this.player.mState || ITVKPlayerBase.PlayerState.STARTED_SEEKING == this.player.mState || ITVKPlayerBase.PlayerState.PAUSED_SEEKING == this.player.mState) {
            long duration = this.player.getDurationMs();
            // A negative platform duration falls back to mCgiDuration. If that is also zero or
            // negative, the following check accepts the completion.
            if (duration < 0) {
                duration = this.player.mCgiDuration;
            }
            // A completion far from both start and end is reported as an error instead
            if (this.player.getCurrentPositionMs() <= TVKMediaPlayerConfig.PlayerConfig.on_completion_threshold.getValue().intValue() || duration <= 0 || duration - this.player.getCurrentPositionMs() <= TVKMediaPlayerConfig.PlayerConfig.on_completion_threshold.getValue().intValue()) {
                // For example, with a threshold of 3000 and a duration of 100000, position 2000 or
                // 98000 lands here, while position 50000 falls through to the 113015 branch.
                if (this.player.mPlayerEventHandler != null) {
                    Message msg = Message.obtain(this.player.mPlayerEventHandler);
                    msg.what = 6;
                    msg.obj = 0;
                    msg.sendToTarget();
                    return;
                }
                // Without a handler, both outcomes are dropped without a message.
                return;
            }
            // The state ordinal is captured so the receiver learns which active state the early
            // completion arrived in.
            int pririm = this.player.mState.ordinal();
            if (this.player.mPlayerEventHandler != null) {
                Message msg2 = Message.obtain(this.player.mPlayerEventHandler);
                msg2.what = 6;
                msg2.arg1 = (int) this.player.getCurrentPositionMs();
                msg2.arg2 = pririm;
                msg2.obj = 113015;
                msg2.sendToTarget();
                return;
            }
            return;
        }
        TVKLogUtil.i("MediaPlayerMgr[TVKSystemMediaPlayer.java]", "onCompletion() is called in a wrong situation, mState=" + this.player.mState);
    }
}
