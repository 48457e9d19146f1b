/*
 * Delayed check that reports a prepared-but-no-data error when playback has not moved from its
 * start position. It fires only if the media player exists, the position still equals
 * mStartPosition, mIsStartGetCurrentPosChange is false, a positive duration is known and the
 * player is not paused. The error carries the start position and the STARTED ordinal, whatever
 * mState holds.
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

class NoDataCheckRunnable implements Runnable
{

	NoDataCheckRunnable(SystemMediaPlayer systemplayer)
	{
		player = systemplayer;
	}

	@Override
	public void run()
	{
		if ((player.mMediaPlayer != null) && (player.getCurrentPostion() == player.mStartPosition) && !player.mIsStartGetCurrentPosChange && player.getDuration() > 0L && player.mState != IPlayerBase.PlayerState.PAUSED)
		{
			QLogUtil.printTag("SystemMediaPlayer.java", 0, 10, "MediaPlayerMgr", "mCheckStatus, post PLAYER_SYSPLAYER_PREPARED_BUT_NODATA");
			if (player.mPlayerEventHandler != null)
			{
				Message message = Message.obtain(player.mPlayerEventHandler);
				message.what = 6;
				message.obj = IPlayerBase.PLAYER_BASE_ERR_SYSPLAYER_PREPARED_BUT_NODATA;
				message.arg1 = player.mStartPosition;
				message.arg2 = IPlayerBase.PlayerState.STARTED.ordinal();
				message.sendToTarget();
			}
		}
	}

	final SystemMediaPlayer player;
}
