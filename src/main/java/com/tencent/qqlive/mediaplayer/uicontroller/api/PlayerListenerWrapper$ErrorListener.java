package com.tencent.qqlive.mediaplayer.uicontroller.api;

import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer;

/**
 * 错误监听器
 */
public abstract class PlayerListenerWrapper$ErrorListener implements TVK_IMediaPlayer.OnErrorListener{
	/**
	 * Package-private and final, so only subclasses in this package can read it.
	 */
	final PlayerListenerWrapper wrapper;
	public PlayerListenerWrapper$ErrorListener(PlayerListenerWrapper wrapper) {
		this.wrapper = wrapper;
	}
}
