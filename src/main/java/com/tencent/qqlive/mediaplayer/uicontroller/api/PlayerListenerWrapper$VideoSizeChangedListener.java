package com.tencent.qqlive.mediaplayer.uicontroller.api;

import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer;

/**
 * 视频长或者宽发生变化监听器
 */
public abstract class PlayerListenerWrapper$VideoSizeChangedListener implements TVK_IMediaPlayer.OnVideoSizeChangedListener{
	/**
	 * Set once by the constructor, and a null wrapper is accepted without any check.
	 */
	final PlayerListenerWrapper wrapper;
	public PlayerListenerWrapper$VideoSizeChangedListener(PlayerListenerWrapper wrapper) {
		this.wrapper = wrapper;
	}
}
