package com.tencent.qqlive.mediaplayer.logic;

import java.util.TimerTask;

/**
 * The manager's periodic check while a play runs: network speed and the preload hint near the
 * end. Made invisible when the play stops, it does nothing more even if a tick is under way.
 */
class PlayerTimerTask extends TimerTask {
    private final MediaPlayerManager mManager;
    private volatile boolean mVisible = false;

    PlayerTimerTask(MediaPlayerManager manager) {
        mManager = manager;
    }

    void setVisible(boolean visible) {
        mVisible = visible;
    }

    @Override
    public void run() {
        if (!mVisible) {
            return;
        }
        mManager.checkNetworkSpeed();
        mManager.dealPreLoad();
    }
}
