package com.tencent.qqlive.mediaplayer.uicontroller.api;

import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer;

/**
 * 广告前贴广告监听器
 */
public abstract class PlayerListenerWrapper$PreAdListener implements TVK_IMediaPlayer.OnPreAdListener{
	/**
	 * Package-private and final, so only subclasses in this package can read it.
	 */
	final PlayerListenerWrapper wrapper;
	public PlayerListenerWrapper$PreAdListener(PlayerListenerWrapper wrapper) {
		this.wrapper = wrapper;
	}
}
