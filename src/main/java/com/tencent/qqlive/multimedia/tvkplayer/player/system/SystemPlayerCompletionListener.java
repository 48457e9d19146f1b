package com.tencent.qqlive.multimedia.tvkplayer.player.system;

import android.media.MediaPlayer;
import android.os.Message;

import com.tencent.qqlive.multimedia.tvkcommon.config.TVKMediaPlayerConfig;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKLogUtil;
import com.tencent.qqlive.multimedia.tvkplayer.player.ITVKPlayerBase;

class SystemPlayerCompletionListener implements MediaPlayer.OnCompletionListener {
    final TVKSystemMediaPlayer this$0;

    SystemPlayerCompletionListener(TVKSystemMediaPlayer player) {
        this.this$0 = player;
    }

    public void onCompletion(MediaPlayer mp) {
        TVKLogUtil.i("MediaPlayerMgr[TVKSystemMediaPlayer.java]", "onCompletion(),mState=" + this.this$0.mState + ", position: " + this.this$0.mBasePosition + "duration:" + this.this$0.getDurationMs());
        // Only states where playback could have run accept completion. Any other state is logged
        // and ignored.
        if (ITVKPlayerBase.PlayerState.PREPARED == this.this$0.mState || ITVKPlayerBase.PlayerState.STARTED == this.this$0.mState || ITVKPlayerBase.PlayerState.PAUSED == this.this$0.mState || ITVKPlayerBase.PlayerState.STARTED_SEEKING == this.this$0.mState || ITVKPlayerBase.PlayerState.PAUSED_SEEKING == this.this$0.mState) {
            long duration = this.this$0.getDurationMs();
            // A negative duration from the player falls back to mCgiDuration.
            if (duration < 0) {
                duration = this.this$0.mCgiDuration;
            }
            // A completion far from both start and end is reported as an error instead
            if (this.this$0.getCurrentPositionMs() <= TVKMediaPlayerConfig.PlayerConfig.on_completion_threshold.getValue().intValue() || duration <= 0 || duration - this.this$0.getCurrentPositionMs() <= TVKMediaPlayerConfig.PlayerConfig.on_completion_threshold.getValue().intValue()) {
                // This counts as a normal completion if the position is within
                // on_completion_threshold of the start or the end, or if the duration is zero or
                // negative. Example with threshold 3000 and duration 60000: position 58000
                // completes, while 30000 takes the error path below.
                if (this.this$0.mPlayerEventHandler != null) {
                    Message msg = Message.obtain(this.this$0.mPlayerEventHandler);
                    msg.what = 6;
                    msg.obj = 0;
                    msg.sendToTarget();
                    return;
                }
                return;
            }
            // The error carries the position and the state ordinal at completion. Without a
            // handler, both paths send nothing.
            int pririm = this.this$0.mState.ordinal();
            if (this.this$0.mPlayerEventHandler != null) {
                Message msg2 = Message.obtain(this.this$0.mPlayerEventHandler);
                msg2.what = 6;
                msg2.arg1 = (int) this.this$0.getCurrentPositionMs();
                msg2.arg2 = pririm;
                msg2.obj = 113015;
                msg2.sendToTarget();
                return;
            }
            return;
        }
        TVKLogUtil.i("MediaPlayerMgr[TVKSystemMediaPlayer.java]", "onCompletion() is called in a wrong situation, mState=" + this.this$0.mState);
    }
}
