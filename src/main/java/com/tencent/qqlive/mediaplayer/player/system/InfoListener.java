/*
 * Maps the system player's info callbacks to callback message ids and drives buffering tracking
 * from them. When position-based buffer checking is not allowed and the state lies strictly
 * between PREPARED and STOPPED, buffering start sets mIsBuffering and starts the info check timer,
 * and buffering end undoes both. Ids other than 20 are forwarded to the callback; with position
 * checking allowed, only rendering start is forwarded. On rendering start the video size is read
 * again and, if it changed, reported and applied to the view.
 */
package com.tencent.qqlive.mediaplayer.player.system;

import com.tencent.qqlive.mediaplayer.player.IPlayerBase;

import android.media.MediaPlayer;

import com.tencent.qqlive.mediaplayer.player.IPlayerBase.PlayerState;
import com.tencent.qqlive.mediaplayer.utils.QLogUtil;

/** 
 * com.tencent.qqlive.mediaplayer.player.system.SystemMediaPlayer 中的内部类
 *
*/ 

class InfoListener
	implements android.media.MediaPlayer.OnInfoListener
{

	InfoListener(SystemMediaPlayer systemplayer)
	{
		player = systemplayer;
	}

	@Override
	public boolean onInfo(MediaPlayer mediaplayer, int what, int extra)
	{
		QLogUtil.printTag("SystemMediaPlayer.java", 0, 40, "MediaPlayerMgr", (new StringBuilder("onInfo, what: ")).append(what).append(", extra: ").append(extra).toString());
		// 21: buffering start, 22: buffering end, 23: rendering start, 20: other info
		int msgId;
		// 701 and 702 are MediaPlayer's buffering start and end, and 3 is video rendering start.
		switch (what)
		{
		default:
			msgId = 20;
			break;

		case 701:
			msgId = 21;
			break;

		case 702:
			msgId = 22;
			break;

		case 3:
			msgId = 23;
			break;
		}
		// The bounds compare PlayerState ordinals, so they follow the enum's declaration order;
		// PREPARED and STOPPED themselves are excluded.
		if (21 == msgId && !player.isAllowCheckBufferByPosition() && player.mState.ordinal() > IPlayerBase.PlayerState.PREPARED.ordinal() && player.mState.ordinal() < IPlayerBase.PlayerState.STOPPED.ordinal())
		{
			player.mIsBuffering = true;
			player.startCheckBufferTimerByInfo();
		} else
		if (22 == msgId && !player.isAllowCheckBufferByPosition() && player.mState.ordinal() > IPlayerBase.PlayerState.PREPARED.ordinal() && player.mState.ordinal() < IPlayerBase.PlayerState.STOPPED.ordinal())
		{
			player.mIsBuffering = false;
			player.destroyCheckBufferTimerByInfo();
		}
		if (msgId != 20)
			if (!player.isAllowCheckBufferByPosition())
			{
				// This condition only decides whether to log; the send below happens either way.
				if (21 == msgId && player.mState.ordinal() >= IPlayerBase.PlayerState.PREPARING.ordinal() && player.mState.ordinal() < IPlayerBase.PlayerState.STOPPED.ordinal())
					QLogUtil.printTag("SystemMediaPlayer.java", 0, 40, "MediaPlayerMgr", (new StringBuilder("onInfo, msg id:")).append(msgId).toString());
				player.sendMsg2Callback(msgId, 0, 0, null);
			} else
			if (23 == msgId)
				player.sendMsg2Callback(msgId, 0, 0, null);
		if (msgId == 23)
		{
			int width = player.mVideoWidth;
			int height = player.mVideoHeight;
			// The cached size is the fallback: if the player throws IllegalStateException, the
			// comparison below sees no change and nothing is sent.
			try
			{
				width = mediaplayer.getVideoWidth();
				height = mediaplayer.getVideoHeight();
			}
			catch (IllegalStateException illegalstateexception) { }
			if (height != player.mVideoHeight || width != player.mVideoWidth)
			{
				player.mVideoHeight = height;
				player.mVideoWidth = width;
				// Message 3 carries the new width and height in its two int arguments, and the
				// view is resized from the updated cache.
				player.sendMsg2Callback(3, width, height, null);
				player.updateViewSize(player.mVideoWidth, player.mVideoHeight);
			}
		}
		// Returning true tells MediaPlayer the info was handled.
		return true;
	}

	final SystemMediaPlayer player;
}
