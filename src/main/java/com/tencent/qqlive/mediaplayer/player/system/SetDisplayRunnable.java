/*
 * Attaches a display target to the system media player when run; the target may be a
 * SurfaceHolder, a Surface or a SurfaceTexture, held as a plain Object. It does nothing unless the
 * media player, the target and mViewBase are all present. Any exception is logged rather than
 * thrown.
 */
package com.tencent.qqlive.mediaplayer.player.system;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.tencent.qqlive.mediaplayer.utils.QLogUtil;

/** 
 * com.tencent.qqlive.mediaplayer.player.system.SystemMediaPlayer 中的内部类
 *
*/ 

class SetDisplayRunnable implements Runnable
{
	
	SetDisplayRunnable(SystemMediaPlayer systemplayer, Object obj)
	{
		player = systemplayer;
		// The target is fixed at construction, so a different target needs a new instance.
		disHolder = obj;
	}

	@Override
	public void run()
	{
		if ((player.mMediaPlayer != null) && (disHolder != null) && (player.mViewBase != null))
		{
			try
			{
				QLogUtil.printTag("SystemMediaPlayer.java", 0, 40, "MediaPlayerMgr", "setDisplay");
				// An object of any other type passes through without a call.
				if (disHolder instanceof SurfaceHolder)
				{
					player.mMediaPlayer.setDisplay((SurfaceHolder)disHolder);
				} else
				if (disHolder instanceof Surface)
				{
					player.mMediaPlayer.setSurface((Surface)disHolder);
				} else
				if (disHolder instanceof SurfaceTexture)
				{
					SurfaceTexture surfaceTexture = (SurfaceTexture)disHolder;
					Surface surface = new Surface(surfaceTexture);
					try
					{
						player.mMediaPlayer.setSurface(surface);
					}
					finally
					{
						// The Surface wrapped around the texture is released in finally, whether
						// or not setSurface throws.
						surface.release();
					}
				}
			}
			catch (Exception exception)
			{
				QLogUtil.printTag("SystemMediaPlayer.java", 0, 20, "MediaPlayerMgr", (new StringBuilder("setDisplay:")).append(exception.toString()).toString());
			}
		}
	}
	final SystemMediaPlayer player;
	final Object disHolder;
}
