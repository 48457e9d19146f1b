/*
 * Reacts to the system player's video size reports. A size different from the cached one is sent
 * to the callback as message 3, and the cache is updated either way. The view is resized only when
 * a view exists, the state is past setup and not STOPPED, both sizes are positive, and either
 * surfaces are set on open or the player is neither preparing nor prepared.
 */
package com.tencent.qqlive.mediaplayer.player.system;

import com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig;
import com.tencent.qqlive.mediaplayer.player.IPlayerBase;

import android.media.MediaPlayer;

import com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig.PlayerConfig;
import com.tencent.qqlive.mediaplayer.player.IPlayerBase.PlayerState;
import com.tencent.qqlive.mediaplayer.utils.QLogUtil;

/** 
 * com.tencent.qqlive.mediaplayer.player.system.SystemMediaPlayer 中的内部类
 *
*/ 

class VideoSizeChangedListener
	implements android.media.MediaPlayer.OnVideoSizeChangedListener
{

	VideoSizeChangedListener(SystemMediaPlayer systemplayer)
	{
		player = systemplayer;
	}

	@Override
	public void onVideoSizeChanged(MediaPlayer mediaplayer, int width, int height)
	{
		try
		{
			// This comparison has to run before the cache is overwritten below; otherwise it would
			// never see a change.
			if ((width != player.mVideoWidth || height != player.mVideoHeight))
				player.sendMsg2Callback(3, width, height, null);
		}
		catch (Exception exception)
		{
			QLogUtil.printTag("SystemMediaPlayer.java", 0, 20, "MediaPlayerMgr", exception.toString());
		}
		// The cache is updated even if sending the callback threw.
		player.mVideoWidth = width;
		player.mVideoHeight = height;
		QLogUtil.printTag("SystemMediaPlayer.java", 0, 40, "MediaPlayerMgr", (new StringBuilder("onVideoSizeChanged(), width:")).append(width).append(" height:").append(height).append(", system player state:").append(String.valueOf(player.mState)).toString());
		// Example: with system_player_set_surface_on_open false, a 1280x720 report while PREPARING
		// updates the cache but not the view, while the same report in STARTED resizes it. A 0x0
		// report never resizes the view.
		if (player.mViewBase != null && player.mState != IPlayerBase.PlayerState.IDLE && player.mState != IPlayerBase.PlayerState.INITIALIZED && player.mState != IPlayerBase.PlayerState.STOPPED && player.mVideoWidth > 0 && player.mVideoHeight > 0 && (MediaPlayerConfig.PlayerConfig.system_player_set_surface_on_open || player.mState != IPlayerBase.PlayerState.PREPARING && player.mState != IPlayerBase.PlayerState.PREPARED))
			player.updateViewSize(player.mVideoWidth, player.mVideoHeight);
	}

	final SystemMediaPlayer player;
}
