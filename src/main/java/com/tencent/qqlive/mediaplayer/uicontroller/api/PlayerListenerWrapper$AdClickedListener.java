package com.tencent.qqlive.mediaplayer.uicontroller.api;

import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer;

/**
 * 暂停广告点击打开后端网页的监听器
 */
public abstract class PlayerListenerWrapper$AdClickedListener implements TVK_IMediaPlayer.OnAdClickedListener{
	/**
	 * Package-private and final, so only subclasses in this package can read it.
	 */
	final PlayerListenerWrapper wrapper;
	public PlayerListenerWrapper$AdClickedListener(PlayerListenerWrapper wrapper) {
		this.wrapper = wrapper;
	}
}
