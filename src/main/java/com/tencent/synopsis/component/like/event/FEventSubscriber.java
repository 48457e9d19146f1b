package com.tencent.synopsis.component.like.event;

import com.tencent.synopsis.business.detail.event.LikeItemRecord;

/**
 * LikeEventSubscriber for listeners that take like changes as onFEvent.
 */
public class FEventSubscriber extends LikeEventSubscriber {

    public interface FEventListener {
        void onFEvent(LikeItemRecord event);
    }

    public void subscribe(String key, FEventListener listener) {
        super.subscribe(key, listener::onFEvent);
    }
}
