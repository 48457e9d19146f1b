/*
 * Handles the platform player's prepared callback, moving the wrapper from PREPARING to PREPARED
 * and then running the setup that follows. It cancels the preparation timer, posts message 7,
 * resizes the view when the surface is set on open, seeks to the requested start and applies mute.
 * After an audio track switch it resumes playback and sends callbacks 13 with the current track
 * and 22. Otherwise it reports PLAYER_EVENT_PREPARED. Buffering that cannot be tracked by position
 * is announced again at the end.
 */
package com.tencent.qqlive.multimedia.tvkplayer.player.system;

import android.media.MediaPlayer;
import android.os.Message;

import com.tencent.qqlive.multimedia.tvkcommon.config.TVKMediaPlayerConfig;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKLogUtil;
import com.tencent.qqlive.multimedia.tvkplayer.player.ITVKPlayerBase;

class SystemPlayerPreparedListener implements MediaPlayer.OnPreparedListener {
    final TVKSystemMediaPlayer player;

    SystemPlayerPreparedListener(TVKSystemMediaPlayer player) {
        this.player = player;
    }

    public void onPrepared(MediaPlayer mp) {
        // Callbacks in any other state are ignored, so a late callback cannot overwrite a newer
        // state.
        if (ITVKPlayerBase.PlayerState.PREPARING != this.player.mState) {
            TVKLogUtil.i("MediaPlayerMgr[TVKSystemMediaPlayer.java]", "onPrepared() is called in a wrong situation, mState=" + this.player.mState);
            return;
        }
        this.player.destroyCheckPreparingTimer();
        // After this assignment a prepare timeout check that still runs finds a state other than
        // PREPARING and posts nothing.
        this.player.mState = ITVKPlayerBase.PlayerState.PREPARED;
        if (this.player.mPlayerEventHandler != null) {
            Message msg = Message.obtain(this.player.mPlayerEventHandler);
            msg.what = 7;
            msg.sendToTarget();
        }
        int duration = 0;
        if (this.player.mMediaPlayer != null) {
            // With vinfo_duration_enable set, the duration comes from mCgiDuration instead of the
            // platform player. Here the value is only written to the log.
            boolean vinfoDurationEnable = TVKMediaPlayerConfig.PlayerConfig.vinfo_duration_enable.getValue().booleanValue();
            if (vinfoDurationEnable) {
                duration = (int) this.player.mCgiDuration;
            } else {
                duration = this.player.mMediaPlayer.getDuration();
            }
        }
        TVKLogUtil.i("MediaPlayerMgr[TVKSystemMediaPlayer.java]", "onPrepared() , mStartPosition=" + this.player.mStartPosition + ", duration: " + duration);
        if (this.player.mSurfaceRender != null && TVKMediaPlayerConfig.PlayerConfig.system_player_set_surface_on_open.getValue().booleanValue()) {
            this.player.updateViewSize(this.player.mVideoWidth, this.player.mVideoHeight);
        }
        // A start position of 0 needs no seek. If the seek throws, it is logged and mBasePosition
        // is still set to the start position.
        if (this.player.mStartPosition > 0) {
            TVKLogUtil.i("MediaPlayerMgr[TVKSystemMediaPlayer.java]", "onPrepared(), and seekto:" + this.player.mStartPosition);
            try {
                mp.seekTo(this.player.mStartPosition);
            } catch (Exception e) {
                TVKLogUtil.e("MediaPlayerMgr[TVKSystemMediaPlayer.java]", e);
            }
            this.player.mBasePosition = this.player.mStartPosition;
        }
        if (this.player.mIsOutputMute) {
            mp.setVolume(0.0f, 0.0f);
            TVKLogUtil.i("MediaPlayerMgr[TVKSystemMediaPlayer.java]", "onPrepared, setOutputMute, true");
        }
        // Outside an audio track switch, readiness goes straight to the callback.
        if (!this.player.mIsWitchAudioTrack) {
            this.player.sendMsg2Callback(ITVKPlayerBase.IPlayerBaseCallBack.PLAYER_EVENT_PREPARED, 0, 0, null);
        } else {
            // Re-prepared after an audio track switch: resume playback if it was playing before
            if (this.player.mLastState == ITVKPlayerBase.PlayerState.STARTED || this.player.mLastState == ITVKPlayerBase.PlayerState.STARTED_SEEKING) {
                // If start() throws, the switch flag is cleared and PREPARED is reported instead,
                // and the early return skips callbacks 13 and 22.
                try {
                    this.player.start();
                    this.player.mIsWitchAudioTrack = false;
                } catch (Exception ex) {
                    TVKLogUtil.i("MediaPlayerMgr[TVKSystemMediaPlayer.java]", "onPrepared \uff0cstart has exception:" + ex.toString());
                    this.player.mIsWitchAudioTrack = false;
                    this.player.sendMsg2Callback(ITVKPlayerBase.IPlayerBaseCallBack.PLAYER_EVENT_PREPARED, 0, 0, null);
                    return;
                }
            } else {
                // If the switch happened while not playing, the player stays idle, reports
                // PREPARED, and still falls through to callbacks 13 and 22.
                this.player.sendMsg2Callback(ITVKPlayerBase.IPlayerBaseCallBack.PLAYER_EVENT_PREPARED, 0, 0, null);
            }
            this.player.sendMsg2Callback(13, 0, 0, this.player.mCurrentAudioTrack);
            this.player.sendMsg2Callback(22, 0, 0, null);
        }
        // Buffering that began before preparation is sent again as callback 21, but only when it
        // cannot be checked by position.
        if (this.player.mIsBuffering && !this.player.isAllowCheckBufferByPosition()) {
            this.player.sendMsg2Callback(21, 0, 0, null);
        }
    }
}
