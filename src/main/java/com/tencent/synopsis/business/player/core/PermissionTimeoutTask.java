/*
 * Runs on the main thread after onPermissionTimeout posts it. With a publisher present, it marks
 * playerInfo PERMISSION_TIME_OUT and publishes 30602; without one, it changes nothing.
 */
package com.tencent.synopsis.business.player.core;

import com.tencent.synopsis.business.player.listener.Event;
import com.tencent.synopsis.business.player.model.PlayerInfo;

class PermissionTimeoutTask implements Runnable {

    final BaseVideoPlayerCoreWrapper outer;

    PermissionTimeoutTask(final BaseVideoPlayerCoreWrapper wrapper) {
        outer = wrapper;
    }

    @Override
    public void run() {
        if (outer.eventListener != null) {
            outer.playerInfo.setState(PlayerInfo.PlayerState.PERMISSION_TIME_OUT);
            outer.eventListener.publishEvent(Event.create("BaseVideoPlayerCoreWrapper",
                    30602));
        }
    }
}
