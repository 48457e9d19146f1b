package com.tencent.qqlive.mediaplayer.uicontroller.api;

import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer;

/**
 * 回调消息监听器
 */
public abstract class PlayerListenerWrapper$InfoListener implements TVK_IMediaPlayer.OnInfoListener{
	/**
	 * Package-private and final, so only subclasses in this package can read it.
	 */
	final PlayerListenerWrapper wrapper;
	public PlayerListenerWrapper$InfoListener(PlayerListenerWrapper wrapper) {
		this.wrapper = wrapper;
	}
}
