package com.tencent.qqlive.mediaplayer.uicontroller.api;

import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer;

/**
 * 抓取当前图像监听器
 */
public abstract class PlayerListenerWrapper$CaptureImageListener implements TVK_IMediaPlayer.OnCaptureImageListener{
	/**
	 * Set once by the constructor, and a null wrapper is accepted as given.
	 */
	final PlayerListenerWrapper wrapper;
		
	public PlayerListenerWrapper$CaptureImageListener(PlayerListenerWrapper wrapper) {
		this.wrapper = wrapper;
	}
}
