package com.tencent.qqlive.mediaplayer.uicontroller.api;

import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer;

/**
 * 获取视频信息监听器(获取清晰度列表等；准备视频开始的时候返回)
 */
public abstract class PlayerListenerWrapper$NetVideoInfoListener implements TVK_IMediaPlayer.OnNetVideoInfoListener{
	/**
	 * Set once by the constructor, and a null wrapper is accepted without any check.
	 */
	final PlayerListenerWrapper wrapper;
	public PlayerListenerWrapper$NetVideoInfoListener(PlayerListenerWrapper wrapper) {
		this.wrapper = wrapper;
	}
}
