/*
 * Retry button for the no-network error raised by startPlayByNetwork. A click publishes event
 * 10028 from the wrapper, and does nothing when no event listener is attached.
 */
package com.tencent.synopsis.business.player.core;

import android.view.View;

import com.tencent.synopsis.business.player.listener.Event;

class NetErrorRetryClickListener implements View.OnClickListener {

    final FeedImmersionPlayerCoreWrapper wrapper;

    NetErrorRetryClickListener(FeedImmersionPlayerCoreWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void onClick(View v) {
        if (wrapper.eventListener != null) {
            wrapper.eventListener.publishEvent(Event.create("FeedImmersionPlayerCoreWrapper", 10028));
        }
    }
}
