/*
 * Turns the system MediaPlayer's error callback into the player's own error codes, then either
 * reports the error or reopens the player. The check-buffer timer is torn down, and the state and
 * last legal position are captured before anything changes. The extra code is matched before what,
 * so a known extra wins over a general what. When mIsUpdatePlayerView is set, the player is reset,
 * given a new MediaPlayerImpl and reopened on the same URL at the captured position. A failure
 * there is reported as an unspecified error.
 */
package com.tencent.qqlive.mediaplayer.player.system;

import com.tencent.qqlive.mediaplayer.player.IPlayerBase;

import android.media.MediaPlayer;
import android.os.Message;

import com.tencent.qqlive.mediaplayer.player.IPlayerBase.PlayerState;
import com.tencent.qqlive.mediaplayer.utils.QLogUtil;

/** 
 * com.tencent.qqlive.mediaplayer.player.system.SystemMediaPlayer 中的内部类
 *
*/ 

class ErrorListener
	implements android.media.MediaPlayer.OnErrorListener
{

	ErrorListener(SystemMediaPlayer systemplayer)
	{
		player = systemplayer;
	}

	@Override
	public boolean onError(MediaPlayer mediaplayer, int what, int extra)
	{
		QLogUtil.printTag("SystemMediaPlayer.java", 0, 40, "MediaPlayerMgr", (new StringBuilder("OnError: mState= ")).append(String.valueOf(player.mState)).append(" what = ").append(what).append(" extra = ").append(extra).append(", position: ").append(player.mLastLegalPos).toString());
		player.destroyCheckBufferTimer();
		int stateOrdinal = player.mState.ordinal();
		// mLastLegalPos, not the current position, serves as both the reported position and the
		// reopen point.
		int position = (int)player.mLastLegalPos;
		// map the system player's error to the player's own error code, extra first
		int errorCode;
		switch (extra)
		{
		// -1010 and -1007 are MediaPlayer's MEDIA_ERROR_UNSUPPORTED and MEDIA_ERROR_MALFORMED.
		case -1010:
			errorCode = MediaError.SYSTEM_PLAYER_MEDIA_ERROR_UNSUPPORTED;
			break;

		case -1007:
			errorCode = MediaError.SYSTEM_PLAYER_MEDIA_ERROR_MALFORMED;
			break;

		// -1004 is MEDIA_ERROR_IO and -110 is MEDIA_ERROR_TIMED_OUT; -1005 and -1003 are grouped
		// with them. Example: what 1 with extra -110 yields the IO code, not the unspecified one.
		case -1005:
		case -1004:
		case -1003:
		case -110:
			errorCode = MediaError.SYSTEM_PLAYER_MEDIA_ERROR_IO;
			break;

		default:
			// Reached only when extra is not one of the codes above. 1 is MEDIA_ERROR_UNKNOWN, 100
			// is MEDIA_ERROR_SERVER_DIED and 200 is
			// MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK.
			switch (what)
			{
			case 1:
				errorCode = MediaError.SYSTEM_PLAYER_NO_ERROR_SPECIFIED;
				break;

			case 100:
				errorCode = MediaError.SYSTEM_PLAYER_MEDIA_ERROR_SERVER_DIED;
				break;

			case 200:
				errorCode = IPlayerBase.PLAYER_BASE_ERR_SYSPLAYER_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK;
				break;

			default:
				errorCode = MediaError.SYSTEM_PLAYER_NO_ERROR_SPECIFIED;
				break;
			}
			break;
		}
		if (!player.mIsUpdatePlayerView)
		{
			if (player.mPlayerEventHandler != null)
			{
				Message message = Message.obtain(player.mPlayerEventHandler);
				message.what = 6;
				message.arg1 = position;
				message.arg2 = stateOrdinal;
				message.obj = errorCode;
				message.sendToTarget();
			}
		} else
		{
			player.handleResetAndRelease(null);
			// The state is set to IDLE and a new MediaPlayerImpl is assigned before
			// openPlayerByURL, so the reopen starts from IDLE with a new instance.
			player.mState = IPlayerBase.PlayerState.IDLE;
			player.mMediaPlayer = new MediaPlayerImpl();
			try
			{
				QLogUtil.printTag("SystemMediaPlayer.java", 0, 40, "MediaPlayerMgr", (new StringBuilder("reopen systemplayer, position: ")).append(position).toString());
				player.openPlayerByURL(player.mUrl, player.mBackUrls, position, player.mSkipEndMilsec);
			}
			catch (Exception exception)
			{
				QLogUtil.printTag("SystemMediaPlayer.java", 0, 40, "MediaPlayerMgr", (new StringBuilder("OnError,")).append(exception.toString()).toString());
				if (player.mPlayerEventHandler != null)
				{
					Message message1 = Message.obtain(player.mPlayerEventHandler);
					message1.what = 6;
					message1.arg1 = position;
					message1.arg2 = stateOrdinal;
					message1.obj = MediaError.SYSTEM_PLAYER_NO_ERROR_SPECIFIED;
					message1.sendToTarget();
				}
			}
		}
		// Returning true marks the error as handled, so the system player does not go on to call
		// its completion listener.
		return true;
	}

	final SystemMediaPlayer player;
}
