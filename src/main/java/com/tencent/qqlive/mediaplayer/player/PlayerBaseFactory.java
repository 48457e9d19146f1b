/*
 * Static factory that builds an IPlayerBase from a context, a callback and a video view. The
 * method called chooses between the platform-backed player and the self-developed adapter.
 */
package com.tencent.qqlive.mediaplayer.player;

import android.content.Context;

import com.tencent.qqlive.mediaplayer.player.self.SelfNewMediaPlayerAdapter;
import com.tencent.qqlive.mediaplayer.player.system.SystemMediaPlayer;
import com.tencent.qqlive.mediaplayer.view.IVideoViewBase;

public class PlayerBaseFactory {
	public static IPlayerBase CreateSystemMediaPlayer(Context context ,
				IPlayerBase.IPlayerBaseCallBack CallBack,IVideoViewBase pRender) {
		return new SystemMediaPlayer(context, CallBack,pRender);
	}
	
	/**
	 * This method declares throws Exception, so callers must handle a failed construction.
	 */
	public static IPlayerBase CreateSelfDevelopedMediaPlayer(
			Context context, IPlayerBase.IPlayerBaseCallBack callback, IVideoViewBase videoViewBase) throws Exception {
		return new SelfNewMediaPlayerAdapter(context,callback, videoViewBase);
	}
}
