package com.tencent.qqlive.mediaplayer.uicontroller.api;

import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer;

/**
 * 鉴权超时监听器
 */
public abstract class PlayerListenerWrapper$PermissionTimeoutListener implements TVK_IMediaPlayer.OnPermissionTimeoutListener{
	/**
	 * Package-private and final, so only subclasses in this package can read this reference.
	 */
	final PlayerListenerWrapper wrapper;
		
	public PlayerListenerWrapper$PermissionTimeoutListener(PlayerListenerWrapper wrapper) {
		this.wrapper = wrapper;
	}
}
