/*
 * Retry button for the NO_NET error raised in startPlayback. A click publishes event 10028 when
 * the wrapper has a listener, the same event NetworkCheckRetryClickListener sends.
 */
package com.tencent.synopsis.business.player.core;

import android.view.View;

import com.tencent.synopsis.business.player.listener.Event;

class StartPlaybackRetryClickListener implements View.OnClickListener {
    final DetailVideoPlayerCoreWrapper wrapper;

    StartPlaybackRetryClickListener(DetailVideoPlayerCoreWrapper outer) {
        this.wrapper = outer;
    }

    @Override
    public void onClick(View v) {
        if (wrapper.eventListener != null) {
            wrapper.eventListener.publishEvent(Event.create("DetailVideoPlayerCoreWrapper",
                    10028));
        }
    }
}
