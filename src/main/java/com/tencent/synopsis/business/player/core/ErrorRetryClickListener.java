/*
 * Click handler placed on the no-network error info; a click publishes event 10028 through the
 * wrapper's event listener, and does nothing when no listener is set.
 */
package com.tencent.synopsis.business.player.core;

import android.view.View;

import com.tencent.synopsis.business.player.listener.Event;

/**
 * 错误状态：点击重试回调
 *
 */
class ErrorRetryClickListener implements View.OnClickListener {

    final FeedListItemVideoPlayerWrapper parent;

    ErrorRetryClickListener(FeedListItemVideoPlayerWrapper inParent) {
        this.parent = inParent;
    }

    @Override
    public void onClick(View view) {
        if (parent.eventListener != null) {
            parent.eventListener.publishEvent(Event.create("FeedListItemVideoPlayerWrapper", 10028));
        }
    }
}
