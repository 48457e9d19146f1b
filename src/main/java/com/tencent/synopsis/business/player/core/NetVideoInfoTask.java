/*
 * Carries the player's network video info onto the main thread. onNetVideoInfo posts it through
 * the wrapper's handler, and run publishes it as event 401 if the wrapper has a publisher by then.
 */
package com.tencent.synopsis.business.player.core;

import com.tencent.qqlive.multimedia.tvkplayer.api.TVKNetVideoInfo;
import com.tencent.synopsis.business.player.listener.Event;

class NetVideoInfoTask implements Runnable {

    final BaseVideoPlayerCoreWrapper outer;
    final TVKNetVideoInfo netVideoInfo;

    NetVideoInfoTask(final BaseVideoPlayerCoreWrapper wrapper, final TVKNetVideoInfo _netVideoInfo) {
        outer = wrapper;
        netVideoInfo = _netVideoInfo;
    }

    @Override
    public void run() {
        if (outer.eventListener != null) {
            outer.eventListener.publishEvent(Event.create("BaseVideoPlayerCoreWrapper",
                    401, netVideoInfo));
        }
    }
}
