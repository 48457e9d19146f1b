/*
 * Forwards like-item state events for one key from AttentionManager to a single
 * DetailEventListener. subscribe drops any earlier registration before registering this object
 * under the new key. unsubscribe removes it and clears the listener, so any later event is ignored
 * by onEvent.
 */
package com.tencent.synopsis.component.like.event;

import com.tencent.synopsis.business.detail.event.LikeItemState;
import com.tencent.synopsis.component.like.AttentionManager;
import com.tencent.synopsis.component.like.Listener;

public class DetailEventSubscriber implements Listener<LikeItemState> {
    private String key;
    private DetailEventListener listener;

    public interface DetailEventListener {
        void onDetailEvent(LikeItemState event);
    }

    @Override
    public void onEvent(LikeItemState event) {
        if (listener != null) {
            listener.onDetailEvent(event);
        }
    }

    public void subscribe(String key, DetailEventListener listener) {
        // On first use the key is still null, so AttentionManager.unregister receives null here.
        unsubscribe();
        this.key = key;
        this.listener = listener;
        AttentionManager.getInstance().register(key, this);
    }

    public void unsubscribe() {
        AttentionManager.getInstance().unregister(key, this);
        listener = null;
    }
}
