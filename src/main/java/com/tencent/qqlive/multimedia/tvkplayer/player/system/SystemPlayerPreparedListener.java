package com.tencent.qqlive.multimedia.tvkplayer.player.system;

import android.media.MediaPlayer;
import android.os.Message;

import com.tencent.qqlive.multimedia.tvkcommon.config.TVKMediaPlayerConfig;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKLogUtil;
import com.tencent.qqlive.multimedia.tvkplayer.player.ITVKPlayerBase;

class SystemPlayerPreparedListener implements MediaPlayer.OnPreparedListener {
    final TVKSystemMediaPlayer this$0;

    SystemPlayerPreparedListener(TVKSystemMediaPlayer player) {
        this.this$0 = player;
    }

    public void onPrepared(MediaPlayer mp) {
        // A prepare callback outside PREPARING is logged and ignored, and the timers are left as
        // they are.
        if (ITVKPlayerBase.PlayerState.PREPARING != this.this$0.mState) {
            TVKLogUtil.i("MediaPlayerMgr[TVKSystemMediaPlayer.java]", "onPrepared() is called in a wrong situation, mState=" + this.this$0.mState);
            return;
        }
        // Cancel the prepare timeout before leaving PREPARING.
        this.this$0.destroyCheckPreparingTimer();
        this.this$0.mState = ITVKPlayerBase.PlayerState.PREPARED;
        if (this.this$0.mPlayerEventHandler != null) {
            Message msg = Message.obtain(this.this$0.mPlayerEventHandler);
            msg.what = 7;
            msg.sendToTarget();
        }
        // Duration stays 0 without a MediaPlayer. With vinfo_duration_enable set, mCgiDuration
        // cast to int is used. The value only feeds the log below.
        int duration = 0;
        if (this.this$0.mMediaPlayer != null) {
            boolean vinfoDurationEnable = TVKMediaPlayerConfig.PlayerConfig.vinfo_duration_enable.getValue().booleanValue();
            if (vinfoDurationEnable) {
                duration = (int) this.this$0.mCgiDuration;
            } else {
                duration = this.this$0.mMediaPlayer.getDuration();
            }
        }
        TVKLogUtil.i("MediaPlayerMgr[TVKSystemMediaPlayer.java]", "onPrepared() , mStartPosition=" + this.this$0.mStartPosition + ", duration: " + duration);
        if (this.this$0.mSurfaceRender != null && TVKMediaPlayerConfig.PlayerConfig.system_player_set_surface_on_open.getValue().booleanValue()) {
            this.this$0.updateViewSize(this.this$0.mVideoWidth, this.this$0.mVideoHeight);
        }
        // Seeks to the resume point before prepared is reported. A failed seek is logged, but
        // mBasePosition is still set.
        if (this.this$0.mStartPosition > 0) {
            TVKLogUtil.i("MediaPlayerMgr[TVKSystemMediaPlayer.java]", "onPrepared(), and seekto:" + this.this$0.mStartPosition);
            try {
                mp.seekTo(this.this$0.mStartPosition);
            } catch (Exception e) {
                TVKLogUtil.e("MediaPlayerMgr[TVKSystemMediaPlayer.java]", e);
            }
            this.this$0.mBasePosition = this.this$0.mStartPosition;
        }
        if (this.this$0.mIsOutputMute) {
            mp.setVolume(0.0f, 0.0f);
            TVKLogUtil.i("MediaPlayerMgr[TVKSystemMediaPlayer.java]", "onPrepared, setOutputMute, true");
        }
        if (!this.this$0.mIsWitchAudioTrack) {
            this.this$0.sendMsg2Callback(2, 0, 0, null);
        } else {
            // Re-prepared after an audio track switch: resume playback if it was playing before
            if (this.this$0.mLastState == ITVKPlayerBase.PlayerState.STARTED || this.this$0.mLastState == ITVKPlayerBase.PlayerState.STARTED_SEEKING) {
                try {
                    this.this$0.start();
                    this.this$0.mIsWitchAudioTrack = false;
                } catch (Exception ex) {
                    TVKLogUtil.i("MediaPlayerMgr[TVKSystemMediaPlayer.java]", "onPrepared \uff0cstart has exception:" + ex.toString());
                    this.this$0.mIsWitchAudioTrack = false;
                    this.this$0.sendMsg2Callback(2, 0, 0, null);
                    return;
                }
            } else {
                this.this$0.sendMsg2Callback(2, 0, 0, null);
            }
            // Callbacks 13 and 22 follow after a track switch whether or not playback resumed.
            this.this$0.sendMsg2Callback(13, 0, 0, this.this$0.mCurrentAudioTrack);
            this.this$0.sendMsg2Callback(22, 0, 0, null);
        }
        // Sends callback 21 only if the player is still marked buffering and buffering is not
        // checked by position.
        if (this.this$0.mIsBuffering && !this.this$0.isAllowCheckBufferByPosition()) {
            this.this$0.sendMsg2Callback(21, 0, 0, null);
        }
    }
}
