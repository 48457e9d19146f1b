package com.tencent.qqlive.mediaplayer.uicontroller.api;

import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer;

/**
 * 广告滚动广告监听器
 */
public abstract class PlayerListenerWrapper$ScrollAdListener implements TVK_IMediaPlayer.OnMidAdListener{
	/**
	 * Set once by the constructor, and a null wrapper is accepted as given.
	 */
	final PlayerListenerWrapper wrapper;
	public PlayerListenerWrapper$ScrollAdListener(PlayerListenerWrapper wrapper) {
		this.wrapper = wrapper;
	}
}
