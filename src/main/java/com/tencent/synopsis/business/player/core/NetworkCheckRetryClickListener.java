package com.tencent.synopsis.business.player.core;

import android.view.View;

import com.tencent.synopsis.business.player.listener.Event;

/**
 * Retry action for the NO_NET error raised in checkNetworkBeforePlay. It publishes the same 10028
 * as StartPlaybackRetryClickListener.
 */
class NetworkCheckRetryClickListener implements View.OnClickListener {
    final DetailVideoPlayerCoreWrapper wrapper;

    NetworkCheckRetryClickListener(DetailVideoPlayerCoreWrapper outer) {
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
