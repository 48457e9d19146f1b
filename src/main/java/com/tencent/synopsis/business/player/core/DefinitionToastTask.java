/*
 * Runnable that startPlaybackIfReady posts to the wrapper's message handler after a definition
 * switch. When run, it publishes event 10037 with a definition-toast side-bar message built from
 * the player's current definition.
 */
package com.tencent.synopsis.business.player.core;

import com.tencent.synopsis.business.player.listener.Event;
import com.tencent.synopsis.business.player.model.SideBarMessage;
import com.tencent.synopsis.business.player.model.SideBarType;

class DefinitionToastTask implements Runnable {

    final FeedImmersionPlayerCoreWrapper wrapper;

    DefinitionToastTask(FeedImmersionPlayerCoreWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void run() {
        // Does nothing at all when no listener is attached.
        if (wrapper.eventListener != null) {
            Event event = Event.create("FeedImmersionPlayerCoreWrapper",
                    10037,
                    new SideBarMessage(SideBarType.DEFINITION_TOAST, 1,
                            wrapper.playerInfo.getCurrentDefinition()));
            wrapper.eventListener.publishEvent(event);
        }
    }
}
