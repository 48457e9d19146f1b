/*
 * Singleton that pairs a ListenerRegistry of LikeItemCopy values with CountEventSubscriber
 * instances registered per string key. dispatch only publishes through the registry, so
 * subscribers hear on the main thread and the payload is cached. updateLikeItem copies likeState,
 * likeKey and number from that cache into the given bean and returns the same reference.
 */
package com.tencent.synopsis.component.like;

import com.tencent.synopsis.business.detail.event.LikeItemCopy;
import com.tencent.synopsis.component.like.event.CountEventSubscriber;
import com.tencent.synopsis.component.protocol.bean.synopsis.LikeItem;

public class CountManager {

    private static volatile CountManager instance;

    private ListenerRegistry<LikeItemCopy> listeners = new ListenerRegistry<>();

    /**
     * Double-checked lazy creation relying on the volatile field.
     */
    public static CountManager getInstance() {
        if (instance == null) {
            synchronized (CountManager.class) {
                if (instance == null) {
                    instance = new CountManager();
                }
            }
        }
        return instance;
    }

    private CountManager() {

    }

    public void register(String key, CountEventSubscriber subscriber) {
        listeners.addListener(key, subscriber);
    }

    public void unregister(String key, CountEventSubscriber subscriber) {
        listeners.removeListener(key, subscriber);
    }

    public void dispatch(String key, LikeItemCopy value) {
        listeners.publish(key, value);
    }

    public LikeItem updateLikeItem(LikeItem likeItem) {
        // A null argument is returned as is; a key never published leaves the bean unchanged.
        LikeItemCopy likeItemCopy = likeItem != null ? listeners.getValue(likeItem.likeKey) : null;
        if (likeItemCopy != null && likeItem != null) {
            LikeItem updatedItem = likeItemCopy.toLikeItem();
            likeItem.likeState = updatedItem.likeState;
            likeItem.likeKey = updatedItem.likeKey;
            likeItem.number = updatedItem.number;
        }

        return likeItem;
    }
}
