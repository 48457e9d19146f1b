/*
 * Decides, when run, whether a stalled buffering spell has ended by comparing the player's current
 * position with beforeBufferPosition. If the position moved, buffering ends and the callback gets
 * message 22. If the player is paused, only the flag is cleared. Otherwise a position-no-change
 * error goes to the event handler. Every path clears mIsBuffering.
 */
package com.tencent.qqlive.mediaplayer.player.system;

import com.tencent.qqlive.mediaplayer.player.IPlayerBase;

import android.os.Message;

import com.tencent.qqlive.mediaplayer.player.IPlayerBase.PlayerState;
import com.tencent.qqlive.mediaplayer.utils.QLogUtil;

/** 
 * com.tencent.qqlive.mediaplayer.player.system.SystemMediaPlayer 中的内部类
 *
*/ 

class BufferStatusCheckRunnable implements Runnable
{

	BufferStatusCheckRunnable(SystemMediaPlayer systemplayer)
	{
		player = systemplayer;
	}

	@Override
	public void run()
	{
		// Any change counts as progress: recorded 5000 ms and now 5400 ms means playback advanced,
		// so buffering is treated as over.
		if (player.beforeBufferPosition != player.getCurrentPostion())
		{
			QLogUtil.printTag("SystemMediaPlayer.java", 0, 40, "MediaPlayerMgr", "mCheckBufferStatus, position not equal");
			player.destroyCheckBufferTimer();
			// mLastPlayPos is static, so the refreshed position is shared by all SystemMediaPlayer
			// instances.
			SystemMediaPlayer.mLastPlayPos = player.getCurrentPostion();
			player.mIsBuffering = false;
			player.sendMsg2Callback(22, 0, 0, null);
			QLogUtil.printTag("SystemMediaPlayer.java", 0, 40, "MediaPlayerMgr", "mCheckBufferStatus: PLAYER_INFO_ENDOF_BUFFERING.");
		} else
		if (IPlayerBase.PlayerState.PAUSED == player.mState)
		{
			// A paused player is not expected to move, so a still position raises no error here.
			QLogUtil.printTag("SystemMediaPlayer.java", 0, 40, "MediaPlayerMgr", "mCheckBufferStatus, paused state");
			player.mIsBuffering = false;
		} else
		{
			QLogUtil.printTag("SystemMediaPlayer.java", 0, 40, "MediaPlayerMgr", "mCheckBufferStatus post error");
			if (player.mPlayerEventHandler != null)
			{
				Message message = Message.obtain(player.mPlayerEventHandler);
				message.what = 6;
				message.obj = IPlayerBase.PLAYER_BASE_ERR_SYSPLAYER_POSITION_NO_CHANGE_LAST_TOO_LONG;
				// arg1 carries the stuck position cut to int, and arg2 carries the state ordinal
				// at the time of the check.
				message.arg1 = (int)player.beforeBufferPosition;
				message.arg2 = player.mState.ordinal();
				message.sendToTarget();
			}
			player.mIsBuffering = false;
		}
	}

	final SystemMediaPlayer player;
}
