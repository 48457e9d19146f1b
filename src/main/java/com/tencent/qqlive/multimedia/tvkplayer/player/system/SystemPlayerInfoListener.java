/*
 * Maps MediaPlayer info codes to player message ids: 3 (MediaPlayer's video-rendering-start code)
 * to 23, 701 to 21, 702 to 22, and anything else to 20. It drives the info-based buffering flag
 * and timer, forwards the id through sendMsg2Callback, and on 23 re-reads the video size to report
 * and apply any change.
 */
package com.tencent.qqlive.multimedia.tvkplayer.player.system;

import android.media.MediaPlayer;

import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKLogUtil;
import com.tencent.qqlive.multimedia.tvkplayer.player.ITVKPlayerBase;

class SystemPlayerInfoListener implements MediaPlayer.OnInfoListener {
    final TVKSystemMediaPlayer systemPlayer;

	SystemPlayerInfoListener(TVKSystemMediaPlayer systemMediaPlayer) {
		this.systemPlayer = systemMediaPlayer;
	}

	public boolean onInfo(MediaPlayer mediaplayer, int what, int extra) {
		TVKLogUtil.i("MediaPlayerMgr[TVKSystemMediaPlayer.java]", "onInfo, what: "+what+", extra: "+extra);
		int msgId = 0;
		switch (what) {
		case 3:
			msgId = 23;
			break;
		case MediaPlayer.MEDIA_INFO_BUFFERING_START /* 701 */:
			msgId = 21;
			break;

		case MediaPlayer.MEDIA_INFO_BUFFERING_END /* 702 */:
			msgId = 22;
			break;
		default:
			msgId = 20;
		}
		
		// Info-based buffering tracking runs only when isAllowCheckBufferByPosition is false and
		// the state ordinal lies in [PREPARING, STOPPED). Outside that window, 701 and 702 neither
		// toggle mIsBuffering nor touch the timer.
		if (21 == msgId &&
				!this.systemPlayer.isAllowCheckBufferByPosition() && 
				this.systemPlayer.mState.ordinal() >= ITVKPlayerBase.PlayerState.PREPARING.ordinal() && 
				this.systemPlayer.mState.ordinal() < ITVKPlayerBase.PlayerState.STOPPED.ordinal()) {
			this.systemPlayer.mIsBuffering = true;
			this.systemPlayer.startCheckBufferTimerByInfo();
		} else if (22 == msgId && 
				!this.systemPlayer.isAllowCheckBufferByPosition() && 
				this.systemPlayer.mState.ordinal() >= ITVKPlayerBase.PlayerState.PREPARING.ordinal() && 
				this.systemPlayer.mState.ordinal() < ITVKPlayerBase.PlayerState.STOPPED.ordinal()) {
			this.systemPlayer.mIsBuffering = false;
			this.systemPlayer.destroyCheckBufferTimerByInfo();
		}

		// Id 20 is never forwarded. When position-based checks are on, only 23 goes out, so 701
		// and 702 produce no callback here.
		if (msgId != 20) {
			if (!this.systemPlayer.isAllowCheckBufferByPosition()) {
				if (21 == msgId && 
						this.systemPlayer.mState.ordinal() >= ITVKPlayerBase.PlayerState.PREPARING.ordinal() && 
						this.systemPlayer.mState.ordinal() < ITVKPlayerBase.PlayerState.STOPPED.ordinal()) {
					TVKLogUtil.i("MediaPlayerMgr[TVKSystemMediaPlayer.java]", "onInfo, msg id:" + msgId);
				}
				// In info mode the message is sent even outside the state window, which gates only
				// the timer and the log line above.
				this.systemPlayer.sendMsg2Callback(msgId, 0, 0, null);
			} else if (23 == msgId) {
				this.systemPlayer.sendMsg2Callback(msgId, 0, 0, null);
			}
		}

		if (msgId == 23) {
			int videoWidth = mediaplayer.getVideoWidth();
			int videoHeight = mediaplayer.getVideoHeight();
			// Message 3 is sent and the view resized only when the size changed and both sides are
			// positive; a 0x0 report keeps the old size.
			if (videoHeight != this.systemPlayer.mVideoHeight || videoWidth != this.systemPlayer.mVideoWidth) {
				if ((videoHeight > 0) && (videoWidth > 0)) {
					this.systemPlayer.mVideoHeight = videoHeight;
					this.systemPlayer.mVideoWidth = videoWidth;
					this.systemPlayer.sendMsg2Callback(3, videoWidth, videoHeight, null);
					this.systemPlayer.updateViewSize(this.systemPlayer.mVideoWidth, this.systemPlayer.mVideoHeight);
				}
			}
		}
		return true;
	}
}
