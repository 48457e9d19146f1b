/*
 * Finishes a seek under mStateLock. It records the new base position, moves PAUSED_SEEKING to
 * PAUSED and STARTED_SEEKING to STARTED, ends position-based buffering, and notifies the callback
 * with message 1. A seek flagged by mIsSkipHead takes mStartPosition as its base instead of the
 * player's position and sends no message 1.
 */
package com.tencent.qqlive.multimedia.tvkplayer.player.system;

import android.media.MediaPlayer;
import android.os.Message;

import com.tencent.qqlive.multimedia.tvkcommon.config.TVKMediaPlayerConfig;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKLogUtil;
import com.tencent.qqlive.multimedia.tvkplayer.player.ITVKPlayerBase;

class SystemPlayerSeekCompleteListener implements MediaPlayer.OnSeekCompleteListener {
    final TVKSystemMediaPlayer systemPlayer;

	SystemPlayerSeekCompleteListener(TVKSystemMediaPlayer systemMediaPlayer) {
		this.systemPlayer = systemMediaPlayer;
	}

	public void onSeekComplete(MediaPlayer mp) {
		synchronized (this.systemPlayer.mStateLock) {
			// A released player (null mMediaPlayer) ends the callback before any state is touched.
			if (null == this.systemPlayer.mMediaPlayer)
				return;

			// The flag is copied before it is cleared, so the check at the end still knows whether
			// this seek was the head skip.
			boolean isSkipHead = this.systemPlayer.mIsSkipHead;
			if (this.systemPlayer.mIsSkipHead) {
				this.systemPlayer.mIsSkipHead = false;
				this.systemPlayer.mBasePosition = this.systemPlayer.mStartPosition;
			} else {
				this.systemPlayer.mBasePosition = (int) this.systemPlayer.getCurrentPositionMs();
			}

			// Only the two seeking states and PREPARED are accepted. In any other state the
			// completion is only logged, although mBasePosition was already updated above.
			if ((ITVKPlayerBase.PlayerState.PAUSED_SEEKING != this.systemPlayer.mState) && 
					ITVKPlayerBase.PlayerState.STARTED_SEEKING != this.systemPlayer.mState && 
					ITVKPlayerBase.PlayerState.PREPARED != this.systemPlayer.mState) {
				TVKLogUtil.i("MediaPlayerMgr[TVKSystemMediaPlayer.java]",
						"onSeekComplete() is called in a wrong situation, mState="+this.systemPlayer.mState+", position:"+this.systemPlayer.mBasePosition);
			} else {
				TVKLogUtil.i("MediaPlayerMgr[TVKSystemMediaPlayer.java]",
						"onSeekComplete(), and position:"+this.systemPlayer.mBasePosition);
				this.systemPlayer.mLastPlayPos = this.systemPlayer.getCurrentPositionMs();
				if (ITVKPlayerBase.PlayerState.PAUSED_SEEKING == this.systemPlayer.mState) {
					if (this.systemPlayer.isAllowCheckBufferByPosition()) {
						this.systemPlayer.mIsBuffering = false;
						this.systemPlayer.destroyCheckBufferTimer();
						// Message 22 closes the buffering that position-based checking tracked
						// during the seek, matching the id the info listener uses for buffering
						// end.
						this.systemPlayer.sendMsg2Callback(22, 0, 0, null);
					}

					this.systemPlayer.mPausePos = this.systemPlayer.mBasePosition;
					// Handler message 3 is sent only when the seek_complete_pause config is on and
					// a handler exists.
					if (TVKMediaPlayerConfig.PlayerConfig.seek_complete_pause.getValue().booleanValue()
							&& this.systemPlayer.mPlayerEventHandler != null) {
						Message msg = Message.obtain(this.systemPlayer.mPlayerEventHandler);
						msg.what = 3;
						msg.sendToTarget();
					}

					this.systemPlayer.mState = ITVKPlayerBase.PlayerState.PAUSED;
				} else if (ITVKPlayerBase.PlayerState.STARTED_SEEKING == this.systemPlayer.mState) {
					if (this.systemPlayer.isAllowCheckBufferByPosition()) {
						this.systemPlayer.mIsBuffering = false;
						this.systemPlayer.destroyCheckBufferTimer();
						this.systemPlayer.sendMsg2Callback(22, 0, 0, null);
					}

					this.systemPlayer.mIsResumeFromSeek = true;
					this.systemPlayer.mState = ITVKPlayerBase.PlayerState.STARTED;
				}

				// PREPARED is left unchanged by the branches above, so a seek that completes
				// before start sends no message 1. For example, PAUSED_SEEKING with no head skip
				// ends in PAUSED and sends 1.
				if (!isSkipHead && ITVKPlayerBase.PlayerState.PREPARED != this.systemPlayer.mState) {
					this.systemPlayer.sendMsg2Callback(1, 0, 0, null);
				}
			}
		}
	}
}
