package com.tencent.synopsis.business.player.core;

import com.tencent.synopsis.business.player.listener.Event;

/**
 * Runs on the main looper after a video completed: stops the progress ticks and announces the
 * completion (event 11) with the video that finished, which the player controller hands to its
 * listeners. Without a publisher only the ticks stop.
 */
class CompletionTask implements Runnable {

    final BaseVideoPlayerCoreWrapper outer;

    CompletionTask(BaseVideoPlayerCoreWrapper wrapper) {
        outer = wrapper;
    }

    @Override
    public void run() {
        outer.messageHandler.removeMessages(1);
        if (outer.eventListener != null) {
            outer.eventListener.publishEvent(Event.create("BaseVideoPlayerCoreWrapper", 11, outer.videoInfo));
        }
    }
}
