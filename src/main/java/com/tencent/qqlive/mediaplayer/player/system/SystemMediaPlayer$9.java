package com.tencent.qqlive.mediaplayer.player.system;

import com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig;
import com.tencent.qqlive.mediaplayer.player.IPlayerBase;

import android.media.MediaPlayer;
import android.os.Message;

import com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig.PlayerConfig;
import com.tencent.qqlive.mediaplayer.player.IPlayerBase.PlayerState;
import com.tencent.qqlive.mediaplayer.utils.QLogUtil;

class SystemMediaPlayer$9 implements MediaPlayer.OnPreparedListener {
    final SystemMediaPlayer this$0;

    SystemMediaPlayer$9(SystemMediaPlayer systemMediaPlayer) {
        this.this$0 = systemMediaPlayer;
    }

    public void onPrepared(MediaPlayer mediaPlayer) {
        // Prepared callbacks are acted on only in PREPARING. In any other state, such as a
        // repeated callback, the call is logged and dropped.
        if (IPlayerBase.PlayerState.PREPARING != this.this$0.mState) {
            QLogUtil.printTag("SystemMediaPlayer.java", 0, 40, "MediaPlayerMgr", "onPrepared() is called in a wrong situation, mState=" + String.valueOf(this.this$0.mState));
            return;
        }
        // The preparing check timer is stopped before the state becomes PREPARED.
        this.this$0.destroyCheckPreparingTimer();
        this.this$0.mState = IPlayerBase.PlayerState.PREPARED;
        if (this.this$0.mPlayerEventHandler != null) {
            Message obtain = Message.obtain(this.this$0.mPlayerEventHandler);
            obtain.what = 7;
            obtain.sendToTarget();
        }
        // Duration falls back to 0 when the player field is null; it is used only in the log.
        int duration = this.this$0.mMediaPlayer != null ? this.this$0.mMediaPlayer.getDuration() : 0;
        QLogUtil.printTag("SystemMediaPlayer.java", 0, 40, "MediaPlayerMgr", "onPrepared() , mStartPosition=" + this.this$0.mStartPosition + ", duration: " + duration);
        if (this.this$0.mViewBase != null && MediaPlayerConfig.PlayerConfig.system_player_set_surface_on_open) {
            this.this$0.updateViewSize(this.this$0.mVideoWidth, this.this$0.mVideoHeight);
        }
        // A start position of 0 or less plays from the beginning. A positive position is recorded
        // as the base position even if seekTo throws.
        if (this.this$0.mStartPosition > 0) {
            QLogUtil.printTag("SystemMediaPlayer.java", 0, 40, "MediaPlayerMgr", "onPrepared(), and seekto:" + this.this$0.mStartPosition);
            try {
                mediaPlayer.seekTo(this.this$0.mStartPosition);
            } catch (Exception e) {
                QLogUtil.e("MediaPlayerMgr", e);
            }
            this.this$0.mBasePosition = this.this$0.mStartPosition;
        }
        // Mute is reapplied on the prepared player.
        if (this.this$0.mIsOutputMute) {
            mediaPlayer.setVolume(0.0F, 0.0F);
            this.this$0.mIsOutputMute = true;
            QLogUtil.printTag("SystemMediaPlayer.java", 0, 40, "MediaPlayerMgr", "onPrepared, setOutputMute, true");
        }
        // The callback goes out last, after the seek and mute have been applied.
        this.this$0.sendMsg2Callback(2, 0, 0, null);
    }
}
