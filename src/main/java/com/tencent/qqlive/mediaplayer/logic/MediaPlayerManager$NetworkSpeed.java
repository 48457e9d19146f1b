package com.tencent.qqlive.mediaplayer.logic;

/**
 * Speed counters. Nothing here updates them, and all three start at zero.
 */
class MediaPlayerManager$NetworkSpeed {
	final MediaPlayerManager mManager;

	MediaPlayerManager$NetworkSpeed(MediaPlayerManager manager) {
		super();
		mManager = manager;
	}
	int totalBps;
        int averBps;
        int times;
    }
