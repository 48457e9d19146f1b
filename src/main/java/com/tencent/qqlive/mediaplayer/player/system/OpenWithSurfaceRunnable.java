/*
 * Runs the player's surface setup through DealDisplaySurfaceView and reports the outcome to the
 * event handler. Success sends message 8. Any exception sends message 6 with the general open
 * exception code, the start position and the PREPARING ordinal.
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

class OpenWithSurfaceRunnable implements Runnable
{

	OpenWithSurfaceRunnable(SystemMediaPlayer systemplayer)
	{
		player = systemplayer;
	}

	@Override
	public void run()
	{
		// Every Exception lands in the catch below, so a setup failure is logged and reported
		// instead of leaving this run.
		try
		{
			player.DealDisplaySurfaceView();
			if (player.mPlayerEventHandler != null)
			{
				Message message = Message.obtain(player.mPlayerEventHandler);
				message.what = 8;
				message.sendToTarget();
			}
		}
		catch (Exception exception)
		{
			QLogUtil.e("MediaPlayerMgr", exception);
			QLogUtil.printTag("SystemMediaPlayer.java", 0, 10, "MediaPlayerMgr", (new StringBuilder("openAndPreparedWithSurface() Exception: ")).append(exception.toString()).toString());
			if (player.mPlayerEventHandler != null)
			{
				Message message1 = Message.obtain(player.mPlayerEventHandler);
				message1.what = 6;
				message1.obj = IPlayerBase.PLAYER_BASE_ERR_SYSPLAYER_OPEN_GENERAL_EXCEPTION;
				message1.arg1 = player.mStartPosition;
				// arg2 is always the PREPARING ordinal, whatever mState holds.
				message1.arg2 = IPlayerBase.PlayerState.PREPARING.ordinal();
				message1.sendToTarget();
			}
		}
	}

	final SystemMediaPlayer player;
}
