package com.tencent.qqlive.mediaplayer.uicontroller.api;

import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer;

/**
 * 获取到外挂字幕之后回调
 */
public abstract class PlayerListenerWrapper$ExternalSubtitleInfoListener implements TVK_IMediaPlayer.OnExternalSubtitleInfoListener{
	/**
	 * Set once by the constructor, and a null wrapper is accepted without any check.
	 */
	final PlayerListenerWrapper wrapper;
	public PlayerListenerWrapper$ExternalSubtitleInfoListener(PlayerListenerWrapper wrapper) {
		this.wrapper = wrapper;
	}
}
