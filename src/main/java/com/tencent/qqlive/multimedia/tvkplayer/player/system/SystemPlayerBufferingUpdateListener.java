/*
 * Stores each buffering percentage that MediaPlayer reports on the owning TVKSystemMediaPlayer's
 * mBufferPercent, replacing the previous value with no other processing.
 */
package com.tencent.qqlive.multimedia.tvkplayer.player.system;

import android.media.MediaPlayer;

class SystemPlayerBufferingUpdateListener implements MediaPlayer.OnBufferingUpdateListener {
    final TVKSystemMediaPlayer systemPlayer;

	SystemPlayerBufferingUpdateListener(TVKSystemMediaPlayer systemMediaPlayer) {
		this.systemPlayer = systemMediaPlayer;
	}

	public void onBufferingUpdate(MediaPlayer mediaplayer, int percent) {
		this.systemPlayer.mBufferPercent = percent;
	}
}
