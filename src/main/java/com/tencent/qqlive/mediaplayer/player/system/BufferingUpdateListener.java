/*
 * Stores the buffer percentage that the system MediaPlayer reports into the owning player's
 * mBufferPercent; nothing else happens on the update.
 */
package com.tencent.qqlive.mediaplayer.player.system;

import android.media.MediaPlayer;

/** 
 * com.tencent.qqlive.mediaplayer.player.system.SystemMediaPlayer 中的内部类
 *
*/ 

class BufferingUpdateListener
	implements android.media.MediaPlayer.OnBufferingUpdateListener
{

	BufferingUpdateListener(SystemMediaPlayer systemplayer)
	{
		player = systemplayer;
	}

	@Override
	public void onBufferingUpdate(MediaPlayer mediaplayer, int percent)
	{
		player.mBufferPercent = percent;
	}

	final SystemMediaPlayer player;
}
