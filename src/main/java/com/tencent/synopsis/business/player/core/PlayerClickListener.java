/*
 * Retry listener attached to each ErrorInfo built in onError. A click publishes event 10028
 * through the wrapper's publisher, and does nothing while none is set.
 */
package com.tencent.synopsis.business.player.core;

import android.view.View;

import com.tencent.synopsis.business.player.listener.Event;

class PlayerClickListener implements View.OnClickListener {

    final BaseVideoPlayerCoreWrapper outer;

    PlayerClickListener(final BaseVideoPlayerCoreWrapper wrapper) {
        outer = wrapper;
    }

    @Override
    public void onClick(View view) {
        if (outer.eventListener != null) {
            outer.eventListener.publishEvent(Event.create("BaseVideoPlayerCoreWrapper",
                    10028));
        }
    }
}
