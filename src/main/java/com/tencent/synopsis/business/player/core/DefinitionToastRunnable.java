/*
 * Runs on the wrapper's messageHandler after resumeAfterPrepared posts it following a definition
 * switch, and publishes event 10037 with a DEFINITION_TOAST side-bar message carrying the current
 * definition.
 */
package com.tencent.synopsis.business.player.core;

import com.tencent.synopsis.business.player.listener.Event;
import com.tencent.synopsis.business.player.model.SideBarMessage;
import com.tencent.synopsis.business.player.model.SideBarType;

class DefinitionToastRunnable implements Runnable {
    final DetailVideoPlayerCoreWrapper wrapper;

    DefinitionToastRunnable(DetailVideoPlayerCoreWrapper outer) {
        this.wrapper = outer;
    }

    @Override
    public void run() {
        // Nothing is published when the wrapper has no listener.
        if (wrapper.eventListener != null) {
            wrapper.eventListener.publishEvent(
                    Event.create("DetailVideoPlayerCoreWrapper", 10037,
                            new SideBarMessage(SideBarType.DEFINITION_TOAST, 1,
                                    wrapper.playerInfo.getCurrentDefinition())));
        }
    }
}
