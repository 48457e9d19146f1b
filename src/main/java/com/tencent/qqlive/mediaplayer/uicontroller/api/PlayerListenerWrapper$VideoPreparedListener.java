package com.tencent.qqlive.mediaplayer.uicontroller.api;

import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer;

/**
 * 视频加载完成监听器
 */
public abstract class PlayerListenerWrapper$VideoPreparedListener implements TVK_IMediaPlayer.OnVideoPreparedListener{
	/**
	 * Set once by the constructor, and a null wrapper is accepted as given.
	 */
	final PlayerListenerWrapper wrapper;
	public PlayerListenerWrapper$VideoPreparedListener(PlayerListenerWrapper wrapper) {
		this.wrapper = wrapper;
	}
}
