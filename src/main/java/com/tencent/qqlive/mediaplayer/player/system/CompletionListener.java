/*
 * Handles the system player's completion callback and decides whether playback really reached its
 * end. Completions outside the prepared, started, paused or seeking states are only logged.
 * Otherwise, if the position is past the configured threshold but still more than that threshold
 * before the known duration, an early-completion error goes to the event handler. In every other
 * case message 6 is sent with obj 0.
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

class CompletionListener
	implements android.media.MediaPlayer.OnCompletionListener
{

	CompletionListener(SystemMediaPlayer systemplayer)
	{
		player = systemplayer;
	}

	@Override
	public void onCompletion(MediaPlayer mediaplayer)
	{
		QLogUtil.printTag("SystemMediaPlayer.java", 0, 40, "MediaPlayerMgr", (new StringBuilder("onCompletion(),mState=")).append(String.valueOf(player.mState)).append(", position: ").append(player.mBasePosition).append("duration:").append(player.getDuration()).toString());
		// States other than these five, such as IDLE or STOPPED, are logged and otherwise ignored.
		if (IPlayerBase.PlayerState.PREPARED != player.mState && IPlayerBase.PlayerState.STARTED != player.mState && IPlayerBase.PlayerState.PAUSED != player.mState && IPlayerBase.PlayerState.STARTED_SEEKING != player.mState && IPlayerBase.PlayerState.PAUSED_SEEKING != player.mState)
		{
			QLogUtil.printTag("SystemMediaPlayer.java", 0, 40, "MediaPlayerMgr", (new StringBuilder("onCompletion() is called in a wrong situation, mState=")).append(String.valueOf(player.mState)).toString());
		} else
		{
			long duration = player.getDuration();
			// A negative duration from the player falls back to mCgiDuration.
			if (duration < 0L)
				duration = player.mCgiDuration;
			// Example with threshold 3000 and duration 60000: at position 20000 the player is past
			// 3000 and 40000 short of the end, so this is early. At 58000 or at 1000 it takes the
			// normal path. A duration of 0 or less always takes the normal path.
			if (player.getCurrentPostion() > MediaPlayerConfig.PlayerConfig.on_completion_threshold && duration > 0L && duration - player.getCurrentPostion() > MediaPlayerConfig.PlayerConfig.on_completion_threshold)
			{
				int stateOrdinal = player.mState.ordinal();
				if (player.mPlayerEventHandler != null)
				{
					Message message = Message.obtain(player.mPlayerEventHandler);
					message.what = 6;
					message.arg1 = (int)player.getCurrentPostion();
					message.arg2 = stateOrdinal;
					message.obj = IPlayerBase.PLAYER_BASE_ERR_SYSPLAYER_EARLY_ONCOMPLETE;
					message.sendToTarget();
				}
			} else
			if (player.mPlayerEventHandler != null)
			{
				// Normal completion uses the same message code 6 as the error paths, but with obj
				// 0 and no position or state arguments.
				Message message = Message.obtain(player.mPlayerEventHandler);
				message.what = 6;
				message.obj = 0;
				message.sendToTarget();
			}
		}
	}

	final SystemMediaPlayer player;
}
