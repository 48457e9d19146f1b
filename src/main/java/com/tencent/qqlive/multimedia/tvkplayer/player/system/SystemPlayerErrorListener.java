/*
 * Turns a MediaPlayer error into one of two outcomes. Either the system player is reopened at the
 * last legal position, or message 6 goes to the player's event handler carrying that position, the
 * state ordinal and a mapped error code. The buffer-check timer is stopped first, and the error is
 * always reported as handled.
 */
package com.tencent.qqlive.multimedia.tvkplayer.player.system;

import android.media.MediaPlayer;
import android.os.Message;

import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKLogUtil;
import com.tencent.qqlive.multimedia.tvkplayer.player.ITVKPlayerBase;

class SystemPlayerErrorListener implements MediaPlayer.OnErrorListener {
    final TVKSystemMediaPlayer systemPlayer;

	SystemPlayerErrorListener(TVKSystemMediaPlayer systemMediaPlayer) {
		this.systemPlayer = systemMediaPlayer;
	}

	public boolean onError(MediaPlayer mediaplayer, int what, int extra) {
		TVKLogUtil.i("MediaPlayerMgr[TVKSystemMediaPlayer.java]",
				"OnError: mState= "+this.systemPlayer.mState+" what = "+what+" extra = "+extra+", position: "+this.systemPlayer.mLastLegalPos);
		this.systemPlayer.destroyCheckBufferTimer();
		int state = systemPlayer.mState.ordinal();
		// Position and state are captured before the reset below overwrites mState, so the message
		// carries the state the player was in when it failed.
		int position = (int) systemPlayer.mLastLegalPos;
		int realCode = 0;
		// extra is checked before what: a recognised extra code decides, and only otherwise does
		// what pick the code. For example, what=100 with extra=-1004 gives 113016, not 113011.
		switch (extra) {
			case MediaPlayer.MEDIA_ERROR_UNSUPPORTED /* -1010 */:
				realCode = 113007;
				break;

			case MediaPlayer.MEDIA_ERROR_MALFORMED /* -1007 */:
				realCode = 113006;
				break;

			case -1005:
			case MediaPlayer.MEDIA_ERROR_IO /* -1004 */:
			case -1003:
			case MediaPlayer.MEDIA_ERROR_TIMED_OUT /* -110 */:
				realCode = 113016;
				break;
			default:
				switch (what) {
					case MediaPlayer.MEDIA_ERROR_UNKNOWN /* 1 */:
						realCode = 113000;
						break;

					case MediaPlayer.MEDIA_ERROR_SERVER_DIED /* 100 */:
						realCode = 113011;
						break;

					case MediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK /* 200 */:
						realCode = 113008;
						break;
					default:
						realCode = 113000;
						break;
				}
				break;
		}

		// With mIsUpdatePlayerView set, the player is released, set back to IDLE with a fresh
		// TVKMediaPlayerImpl and reopened at the captured position instead of reporting the mapped
		// code.
		if (systemPlayer.mIsUpdatePlayerView) {
			this.systemPlayer.handleResetAndRelease(null);
			this.systemPlayer.mState = ITVKPlayerBase.PlayerState.IDLE;
			this.systemPlayer.mMediaPlayer = new TVKMediaPlayerImpl();
			try {
				TVKLogUtil.i("MediaPlayerMgr[TVKSystemMediaPlayer.java]",
						"reopen systemplayer, position: "+position);
				this.systemPlayer.openPlayerByURL(this.systemPlayer.mUrl, null, position, this.systemPlayer.mSkipEndMilsec);
			} catch (Exception ex) {
				TVKLogUtil.i("MediaPlayerMgr[TVKSystemMediaPlayer.java]",
						"OnError," + ex.toString());
				if (systemPlayer.mPlayerEventHandler != null) {
					Message msg = Message.obtain(systemPlayer.mPlayerEventHandler);
					msg.what = 6;
					msg.arg1 = position;
					msg.arg2 = state;
					msg.obj = Integer.valueOf(113000);
					msg.sendToTarget();
				}
			}
		} else {
			if (systemPlayer.mPlayerEventHandler != null) {
				Message msg = Message.obtain(systemPlayer.mPlayerEventHandler);
				msg.what = 6;
				msg.arg1 = position;
				msg.arg2 = state;
				msg.obj = realCode;
				msg.sendToTarget();
			}
		}
		// Returning true marks the error as handled, so MediaPlayer does not go on to call its
		// completion listener.
		return true;
	}
}
