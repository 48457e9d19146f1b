package com.tencent.qqlive.mediaplayer.uicontroller.api;

import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer;

/**
 * logo信息回调监听器
 */
public abstract class PlayerListenerWrapper$LogoPositonlistener implements TVK_IMediaPlayer.OnLogoPositonlistener{
	/**
	 * Set once by the constructor, and a null wrapper is accepted as given.
	 */
	final PlayerListenerWrapper wrapper;
	public PlayerListenerWrapper$LogoPositonlistener(PlayerListenerWrapper wrapper) {
		this.wrapper = wrapper;
	}
}
