package com.tencent.qqlive.mediaplayer.uicontroller.api;

import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer;

/**
 * 视频加载事件监听器
 */
public abstract class PlayerListenerWrapper$VideoPreparingListener implements TVK_IMediaPlayer.OnVideoPreparingListener{
	/**
	 * Package-private and final, so only subclasses in this package can read it.
	 */
	final PlayerListenerWrapper wrapper;
	public PlayerListenerWrapper$VideoPreparingListener(PlayerListenerWrapper wrapper) {
		this.wrapper = wrapper;
	}
	
}
