/*
 * Runnable that only forwards to the player's checkBuffingEvent, so that check can be scheduled
 * wherever a Runnable is accepted.
 */
package com.tencent.qqlive.mediaplayer.player.system;

/** 
 * com.tencent.qqlive.mediaplayer.player.system.SystemMediaPlayer 中的内部类
 *
*/ 

class CheckBufferingRunnable implements Runnable
{

	CheckBufferingRunnable(SystemMediaPlayer systemplayer)
	{
		player = systemplayer;
	}

	@Override
	public void run()
	{
		player.checkBuffingEvent();
	}

	final SystemMediaPlayer player;
}
