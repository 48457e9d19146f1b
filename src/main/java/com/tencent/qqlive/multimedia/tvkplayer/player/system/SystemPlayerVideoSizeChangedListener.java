/*
 * Tracks the video dimensions reported by the platform player. A size that differs from the stored
 * one is sent as callback 3, and the new size is then stored. The view is resized only when a
 * render surface exists, the player is past initialization and not stopped, and both dimensions
 * are positive.
 */
package com.tencent.qqlive.multimedia.tvkplayer.player.system;

import android.media.MediaPlayer;

import com.tencent.qqlive.multimedia.tvkcommon.config.TVKMediaPlayerConfig;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKLogUtil;
import com.tencent.qqlive.multimedia.tvkplayer.player.ITVKPlayerBase;

class SystemPlayerVideoSizeChangedListener implements MediaPlayer.OnVideoSizeChangedListener {
    final TVKSystemMediaPlayer player;

    SystemPlayerVideoSizeChangedListener(TVKSystemMediaPlayer player) {
        this.player = player;
    }

    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        try {
            // The comparison must come before the fields are overwritten below, since comparing
            // afterwards would find them equal and suppress every notification.
            if (!(width == this.player.mVideoWidth && height == this.player.mVideoHeight)) {
                this.player.sendMsg2Callback(3, width, height, null);
            }
        } catch (Exception e) {
            // A failure while notifying is logged as a warning and does not stop the size from
            // being stored.
            TVKLogUtil.w("MediaPlayerMgr[TVKSystemMediaPlayer.java]", e.toString());
        }
        this.player.mVideoWidth = width;
        this.player.mVideoHeight = height;
        TVKLogUtil.i("MediaPlayerMgr[TVKSystemMediaPlayer.java]", "onVideoSizeChanged(), width:" + width + " height:" + height + ", system player state:" + this.player.mState);
        // In IDLE, INITIALIZED or STOPPED the size is still kept in the fields, where the prepared
        // listener can later read it for updateViewSize.
        if (this.player.mSurfaceRender == null || this.player.mState == ITVKPlayerBase.PlayerState.IDLE || this.player.mState == ITVKPlayerBase.PlayerState.INITIALIZED || this.player.mState == ITVKPlayerBase.PlayerState.STOPPED) {
            return;
        }
        boolean bNeedReturn;
        // A zero or negative dimension skips the resize. For example, width 1280 with height 0 is
        // stored but not applied.
        if (this.player.mVideoWidth <= 0 || this.player.mVideoHeight <= 0) {
            bNeedReturn = true;
        } else {
            bNeedReturn = false;
        }
        if (!bNeedReturn) {
            // While preparing, the view size is only updated here if the surface was set on open
            if (TVKMediaPlayerConfig.PlayerConfig.system_player_set_surface_on_open.getValue().booleanValue() || !(this.player.mState == ITVKPlayerBase.PlayerState.PREPARING || this.player.mState == ITVKPlayerBase.PlayerState.PREPARED)) {
                this.player.updateViewSize(this.player.mVideoWidth, this.player.mVideoHeight);
            }
        }
    }
}
