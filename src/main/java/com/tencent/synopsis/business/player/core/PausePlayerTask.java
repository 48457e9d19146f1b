package com.tencent.synopsis.business.player.core;

import com.tencent.synopsis.business.player.listener.Event;

/**
 * Runs on the main looper after the user paused the immersion player: shows the player's controls
 * (event 10005 with true), so the paused video keeps its play button in sight.
 */
class PausePlayerTask implements Runnable {

    final FeedImmersionPlayerCoreWrapper wrapper;

    PausePlayerTask(FeedImmersionPlayerCoreWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void run() {
        if (wrapper.eventListener != null) {
            wrapper.eventListener.publishEvent(Event.create("FeedImmersionPlayerCoreWrapper", 10005, true));
        }
    }
}
