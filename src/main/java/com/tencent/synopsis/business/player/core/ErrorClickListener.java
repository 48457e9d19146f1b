/*
 * Retry click handler for the no-network error: each click publishes event 10028 through the
 * owning wrapper's listener, or does nothing if none is set.
 */
package com.tencent.synopsis.business.player.core;

import android.view.View;

import com.tencent.synopsis.business.player.listener.Event;

class ErrorClickListener implements View.OnClickListener {
    final HippySimplePlayerWrapper owner;

    ErrorClickListener(HippySimplePlayerWrapper owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        if (owner.eventListener != null) {
            owner.eventListener.publishEvent(Event.create("BaseVideoPlayerCoreWrapper", 10028));
        }
    }
}
