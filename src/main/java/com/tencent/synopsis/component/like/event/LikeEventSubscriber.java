/*
 * Forwards like-item record events for one key from LikeManager to a single LikeEventListener.
 * subscribe drops any earlier registration before registering this object under the new key.
 * unsubscribe removes it and clears the listener, so any later event is ignored by onEvent.
 */
package com.tencent.synopsis.component.like.event;

import com.tencent.synopsis.business.detail.event.LikeItemRecord;
import com.tencent.synopsis.component.like.Listener;
import com.tencent.synopsis.component.like.LikeManager;

public class LikeEventSubscriber implements Listener<LikeItemRecord> {
    private String key;
    private LikeEventListener listener;

    public interface LikeEventListener {
        void onLikeEvent(LikeItemRecord event);
    }

    @Override
    public void onEvent(LikeItemRecord event) {
        if (listener != null) {
            listener.onLikeEvent(event);
        }
    }

    public void subscribe(String key, LikeEventListener listener) {
        // On first use the key is still null, so LikeManager.unregister receives null here.
        unsubscribe();
        this.key = key;
        this.listener = listener;
        LikeManager.getInstance().register(key, this);
    }

    public void unsubscribe() {
        LikeManager.getInstance().unregister(key, this);
        listener = null;
    }
}
