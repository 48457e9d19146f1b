package com.tencent.qqlive.mediaplayer.player.system;

/** 
 * com.tencent.qqlive.mediaplayer.player.system.SystemMediaPlayer 中的内部类
 *
*/ 

class SystemMediaPlayer$19 implements Runnable
{

	SystemMediaPlayer$19(SystemMediaPlayer systemplayer)
	{
		player = systemplayer;
	}

	@Override
	public void run()
	{
		// Lets checkBuffingEvent be posted as a Runnable; it holds no state of its own.
		player.checkBuffingEvent();
	}

	final SystemMediaPlayer player;
}
