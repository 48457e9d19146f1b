package com.tencent.qqlive.mediaplayer.uicontroller.api;

import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer;

/**
 * 广告自定义消息监听器
 */
public abstract class PlayerListenerWrapper$CustonCommandListener implements TVK_IMediaPlayer.OnAdCustonCommandListener{
	/**
	 * Set once by the constructor, and a null wrapper is accepted as given.
	 */
	final PlayerListenerWrapper wrapper;
	public PlayerListenerWrapper$CustonCommandListener(PlayerListenerWrapper wrapper) {
		this.wrapper = wrapper;
	}
}
