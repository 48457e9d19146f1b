/*
 * Plain holder tied to one manager, with three int fields and no methods.
 */
package com.tencent.qqlive.mediaplayer.logic;

class NetworkSpeed {
	final MediaPlayerManager mManager;

	NetworkSpeed(MediaPlayerManager manager) {
		super();
		mManager = manager;
	}
	int totalBps;
        int averBps;
        int times;
    }
