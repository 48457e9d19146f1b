/*
 * Finishes a seek when the system player reports it. It first sets mBasePosition, then acts only
 * in PAUSED_SEEKING, STARTED_SEEKING or PREPARED: it records the shared last play position and
 * moves a seeking state to PAUSED or STARTED. With position-based buffer checking allowed, the
 * seek also ends any buffering spell and tells the callback with message 22. A seek that is not a
 * skip-head seek, and that does not leave the player PREPARED, is reported to the callback as
 * message 1.
 */
package com.tencent.qqlive.mediaplayer.player.system;

import com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig;
import com.tencent.qqlive.mediaplayer.player.IPlayerBase;

import android.media.MediaPlayer;
import android.os.Message;

import com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig.PlayerConfig;
import com.tencent.qqlive.mediaplayer.player.IPlayerBase.PlayerState;
import com.tencent.qqlive.mediaplayer.utils.QLogUtil;

/** 
 * com.tencent.qqlive.mediaplayer.player.system.SystemMediaPlayer 中的内部类
 *
*/ 

class SeekCompleteListener
	implements android.media.MediaPlayer.OnSeekCompleteListener
{

	SeekCompleteListener(SystemMediaPlayer systemplayer)
	{
		player = systemplayer;
	}

	@Override
	public void onSeekComplete(MediaPlayer mediaplayer)
	{
		if (player.mMediaPlayer != null)
		{
			// The flag is saved before it is cleared, so the last step can still tell a skip-head
			// seek from the others.
			boolean wasSkipHead = player.mIsSkipHead;
			if (player.mIsSkipHead)
			{
				player.mIsSkipHead = false;
				// A skip-head seek takes mStartPosition as its base instead of reading the current
				// position.
				player.mBasePosition = player.mStartPosition;
			} else
			{
				player.mBasePosition = (int)player.getCurrentPostion();
			}
			// Other states are only logged, although mBasePosition has already been updated above.
			if (IPlayerBase.PlayerState.PAUSED_SEEKING != player.mState && IPlayerBase.PlayerState.STARTED_SEEKING != player.mState && IPlayerBase.PlayerState.PREPARED != player.mState)
			{
				QLogUtil.printTag("SystemMediaPlayer.java", 0, 40, "MediaPlayerMgr", (new StringBuilder("onSeekComplete() is called in a wrong situation, mState=")).append(String.valueOf(player.mState)).append(", position:").append(player.mBasePosition).toString());
			} else
			{
				QLogUtil.printTag("SystemMediaPlayer.java", 0, 40, "MediaPlayerMgr", (new StringBuilder("onSeekComplete(), and position:")).append(player.mBasePosition).toString());
				SystemMediaPlayer.mLastPlayPos = player.getCurrentPostion();
				if (IPlayerBase.PlayerState.PAUSED_SEEKING == player.mState)
				{
					if (player.isAllowCheckBufferByPosition())
					{
						player.mIsBuffering = false;
						player.destroyCheckBufferTimer();
						player.sendMsg2Callback(22, 0, 0, null);
					}
					// mPausePos records where the pause landed. Message 3 goes to the event
					// handler only when seek_complete_pause is configured; the state becomes
					// PAUSED either way.
					player.mPausePos = player.mBasePosition;
					if (MediaPlayerConfig.PlayerConfig.seek_complete_pause && player.mPlayerEventHandler != null)
					{
						Message message = Message.obtain(player.mPlayerEventHandler);
						message.what = 3;
						message.sendToTarget();
					}
					player.mState = IPlayerBase.PlayerState.PAUSED;
				} else
				if (IPlayerBase.PlayerState.STARTED_SEEKING == player.mState)
				{
					if (player.isAllowCheckBufferByPosition())
					{
						player.mIsBuffering = false;
						player.destroyCheckBufferTimer();
						player.sendMsg2Callback(22, 0, 0, null);
					}
					// mIsResumeFromSeek is static, so this flag is shared by all SystemMediaPlayer
					// instances.
					SystemMediaPlayer.mIsResumeFromSeek = true;
					player.mState = IPlayerBase.PlayerState.STARTED;
				}
				// Example: a skip-head seek in STARTED_SEEKING ends in STARTED but sends no
				// message 1. A seek completing while PREPARED sends none either, because the state
				// stays PREPARED.
				if (!wasSkipHead && IPlayerBase.PlayerState.PREPARED != player.mState)
					player.sendMsg2Callback(1, 0, 0, null);
			}
		}
	}

	final SystemMediaPlayer player;
}
