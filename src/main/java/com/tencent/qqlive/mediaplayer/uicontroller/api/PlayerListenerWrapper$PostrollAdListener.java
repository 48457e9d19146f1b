package com.tencent.qqlive.mediaplayer.uicontroller.api;

import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer;

/**
 * 广告后贴广告监听器
 */
public abstract class PlayerListenerWrapper$PostrollAdListener implements TVK_IMediaPlayer.OnPostrollAdListener{
	/**
	 * Set once by the constructor, and a null wrapper is accepted as given.
	 */
	final PlayerListenerWrapper wrapper;
	public PlayerListenerWrapper$PostrollAdListener(PlayerListenerWrapper wrapper) {
		this.wrapper = wrapper;
	}
}
