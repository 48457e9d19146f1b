package com.tencent.qqlive.mediaplayer.uicontroller.api;

import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer;

/**
 * 视频完成监听器
 */
public abstract class PlayerListenerWrapper$CompletionListener implements TVK_IMediaPlayer.OnCompletionListener{
	/**
	 * Package-private and final, so only subclasses in this package can read it.
	 */
	final PlayerListenerWrapper wrapper;
	public PlayerListenerWrapper$CompletionListener(PlayerListenerWrapper wrapper) {
		this.wrapper = wrapper;
	}
}
