/*
 * Delayed check that reports a prepare timeout. If the player is still PREPARING when this runs,
 * it sends message 6 to the event handler with the timeout code, the start position and the
 * PREPARING ordinal; in any other state nothing is sent.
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

class PrepareTimeoutCheckRunnable implements Runnable
{

	PrepareTimeoutCheckRunnable(SystemMediaPlayer systemplayer)
	{
		player = systemplayer;
	}

	@Override
	public void run()
	{
		// The state is read once, at run time, not when the task was scheduled.
		if (player.mState == IPlayerBase.PlayerState.PREPARING)
		{
			QLogUtil.printTag("SystemMediaPlayer.java", 0, 10, "MediaPlayerMgr", "mCheckPreparingStatus, post PLAYER_SYSPLAYER_PREPARE_TIMEOUT");
			if (player.mPlayerEventHandler != null)
			{
				Message message = Message.obtain(player.mPlayerEventHandler);
				message.what = 6;
				message.obj = IPlayerBase.PLAYER_BASE_ERR_SYSPLAYER_PREPARE_TIMEOUT;
				message.arg1 = player.mStartPosition;
				message.arg2 = IPlayerBase.PlayerState.PREPARING.ordinal();
				message.sendToTarget();
			}
		}
	}

	final SystemMediaPlayer player;
}
