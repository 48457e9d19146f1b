/*
 * Forwards like-item copy events for one key from CountManager to a single CountEventListener.
 * subscribe drops any earlier registration before registering this object under the new key.
 * unsubscribe removes it and clears the listener, so any later event is ignored by onEvent.
 */
package com.tencent.synopsis.component.like.event;

import com.tencent.synopsis.business.detail.event.LikeItemCopy;
import com.tencent.synopsis.component.like.CountManager;
import com.tencent.synopsis.component.like.Listener;

public class CountEventSubscriber implements Listener<LikeItemCopy> {
    private String key;
    private CountEventListener listener;

    public interface CountEventListener {
        void onCountEvent(LikeItemCopy event);
    }

    @Override
    public void onEvent(LikeItemCopy event) {
        if (listener != null) {
            listener.onCountEvent(event);
        }
    }

    public void subscribe(String key, CountEventListener listener) {
        // On first use the key is still null, so CountManager.unregister receives null here.
        unsubscribe();
        this.key = key;
        this.listener = listener;
        CountManager.getInstance().register(key, this);
    }

    public void unsubscribe() {
        CountManager.getInstance().unregister(key, this);
        listener = null;
    }
}
