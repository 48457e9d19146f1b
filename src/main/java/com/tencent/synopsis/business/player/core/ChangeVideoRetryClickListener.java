/*
 * Click handler for the retry button on the no-network error raised in changeVideo. A click
 * publishes event 10028 from the wrapper, but only when the wrapper has an event listener.
 */
package com.tencent.synopsis.business.player.core;

import android.view.View;

import com.tencent.synopsis.business.player.listener.Event;

class ChangeVideoRetryClickListener implements View.OnClickListener {

    final FeedImmersionPlayerCoreWrapper wrapper;

    ChangeVideoRetryClickListener(FeedImmersionPlayerCoreWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void onClick(View v) {
        if (wrapper.eventListener != null) {
            wrapper.eventListener.publishEvent(Event.create("FeedImmersionPlayerCoreWrapper", 10028));
        }
    }
}
