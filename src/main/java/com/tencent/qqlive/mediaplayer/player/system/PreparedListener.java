package com.tencent.qqlive.mediaplayer.player.system;

import com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig;
import com.tencent.qqlive.mediaplayer.player.IPlayerBase;

import android.media.MediaPlayer;
import android.os.Message;

import com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig.PlayerConfig;
import com.tencent.qqlive.mediaplayer.player.IPlayerBase.PlayerState;
import com.tencent.qqlive.mediaplayer.utils.QLogUtil;

class PreparedListener implements MediaPlayer.OnPreparedListener {
    final SystemMediaPlayer player;

    PreparedListener(SystemMediaPlayer systemMediaPlayer) {
        this.player = systemMediaPlayer;
    }

    public void onPrepared(MediaPlayer mediaPlayer) {
        // Prepared callbacks are acted on only in PREPARING. In any other state, such as a
        // repeated callback, the call is logged and dropped.
        if (IPlayerBase.PlayerState.PREPARING != this.player.mState) {
            QLogUtil.printTag("SystemMediaPlayer.java", 0, 40, "MediaPlayerMgr", "onPrepared() is called in a wrong situation, mState=" + String.valueOf(this.player.mState));
            return;
        }
        // The preparing check timer is stopped before the state becomes PREPARED.
        this.player.destroyCheckPreparingTimer();
        this.player.mState = IPlayerBase.PlayerState.PREPARED;
        if (this.player.mPlayerEventHandler != null) {
            Message obtain = Message.obtain(this.player.mPlayerEventHandler);
            obtain.what = 7;
            obtain.sendToTarget();
        }
        // Duration falls back to 0 when the player field is null; it is used only in the log.
        int duration = this.player.mMediaPlayer != null ? this.player.mMediaPlayer.getDuration() : 0;
        QLogUtil.printTag("SystemMediaPlayer.java", 0, 40, "MediaPlayerMgr", "onPrepared() , mStartPosition=" + this.player.mStartPosition + ", duration: " + duration);
        if (this.player.mViewBase != null && MediaPlayerConfig.PlayerConfig.system_player_set_surface_on_open) {
            this.player.updateViewSize(this.player.mVideoWidth, this.player.mVideoHeight);
        }
        // A start position of 0 or less plays from the beginning. A positive position is recorded
        // as the base position even if seekTo throws.
        if (this.player.mStartPosition > 0) {
            QLogUtil.printTag("SystemMediaPlayer.java", 0, 40, "MediaPlayerMgr", "onPrepared(), and seekto:" + this.player.mStartPosition);
            try {
                mediaPlayer.seekTo(this.player.mStartPosition);
            } catch (Exception e) {
                QLogUtil.e("MediaPlayerMgr", e);
            }
            this.player.mBasePosition = this.player.mStartPosition;
        }
        // Mute is reapplied on the prepared player.
        if (this.player.mIsOutputMute) {
            mediaPlayer.setVolume(0.0F, 0.0F);
            this.player.mIsOutputMute = true;
            QLogUtil.printTag("SystemMediaPlayer.java", 0, 40, "MediaPlayerMgr", "onPrepared, setOutputMute, true");
        }
        // The callback goes out last, after the seek and mute have been applied.
        this.player.sendMsg2Callback(2, 0, 0, null);
    }
}
