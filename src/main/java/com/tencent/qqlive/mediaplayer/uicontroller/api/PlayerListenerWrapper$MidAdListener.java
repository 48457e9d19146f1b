package com.tencent.qqlive.mediaplayer.uicontroller.api;

import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer;

/**
 * 广告中插广告监听器
 */
public abstract class PlayerListenerWrapper$MidAdListener implements TVK_IMediaPlayer.OnMidAdListener{
	/**
	 * Package-private and final, so only subclasses in this package can read it.
	 */
	final PlayerListenerWrapper wrapper;
	public PlayerListenerWrapper$MidAdListener(PlayerListenerWrapper wrapper) {
		this.wrapper = wrapper;
	}
}
