/*
 * Timer task that releases the player's release semaphore at most once. Under a lock on that
 * semaphore it checks isReleased, sets it and calls sem_realse, so a later run finds the flag set
 * and does nothing.
 */
package com.tencent.qqlive.mediaplayer.player.system;

import com.tencent.qqlive.mediaplayer.utils.QLogUtil;

import java.util.TimerTask;

class StopCheckTimerTask extends TimerTask {
	StopCheckTimerTask(SystemMediaPlayer systemplayer) {
		player = systemplayer;
	}

	@Override
	public void run() {
		if (player.mRealsePlayerSemaphorere != null) {
			synchronized (player.mRealsePlayerSemaphorere) {
				if (!player.isReleased) {
					QLogUtil.printTag("SystemMediaPlayer.java", 0, 40,
							"MediaPlayerMgr", "startCheckStopTimer.release");
					player.isReleased = true;
					player.mRealsePlayerSemaphorere.sem_realse();
				}
			}
		}
	}

	final SystemMediaPlayer player;
}
