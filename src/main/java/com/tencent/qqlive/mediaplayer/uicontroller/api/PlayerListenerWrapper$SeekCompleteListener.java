package com.tencent.qqlive.mediaplayer.uicontroller.api;

import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer;

/**
 * 进度设置完成监听器
 */
public abstract class PlayerListenerWrapper$SeekCompleteListener implements TVK_IMediaPlayer.OnSeekCompleteListener{
	/**
	 * Package-private and final, so only subclasses in this package can read it.
	 */
	final PlayerListenerWrapper wrapper;
	public PlayerListenerWrapper$SeekCompleteListener(PlayerListenerWrapper wrapper) {
		this.wrapper = wrapper;
	}
}
