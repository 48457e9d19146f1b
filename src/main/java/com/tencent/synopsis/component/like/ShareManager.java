/*
 * Singleton that routes share updates, keyed by data key, through a ListenerRegistry to
 * ShareItemSubscriber instances on the main thread. updateShareItem patches a ShareItem bean from
 * the latest cached value. There is no direct listener list, so dispatch only publishes and
 * caches.
 */
package com.tencent.synopsis.component.like;

import com.tencent.synopsis.component.like.event.ShareItemSubscriber;
import com.tencent.synopsis.component.sync.ShareItemSyncData;
import com.tencent.synopsis.component.protocol.bean.synopsis.ShareItem;

public class ShareManager {

    private static volatile ShareManager instance;

    private ListenerRegistry<ShareItemSyncData> listeners = new ListenerRegistry<>();

    public static ShareManager getInstance() {
        if (instance == null) {
            synchronized (ShareManager.class) {
                if (instance == null) {
                    instance = new ShareManager();
                }
            }
        }
        return instance;
    }

    private ShareManager() {
    }

    public void register(String key, ShareItemSubscriber subscriber) {
        listeners.addListener(key, subscriber);
    }

    public void unregister(String key, ShareItemSubscriber subscriber) {
        listeners.removeListener(key, subscriber);
    }

    public void dispatch(String key, ShareItemSyncData value) {
        listeners.publish(key, value);
    }

    public ShareItem updateShareItem(ShareItem shareItem) {
        if (shareItem != null) {
            // Null until a publish for this key succeeded, which in turn needs a prior register
            // for that key.
            ShareItemSyncData shareItemSyncData = listeners.getValue(shareItem.dataKey);
            if (shareItemSyncData != null) {
                // mergeWith receives the caller's item. Only dataKey and number are copied back
                // from the result, so the same object is returned with its other fields unchanged.
                ShareItem updated = shareItemSyncData.mergeWith(shareItem);
                shareItem.dataKey = updated.dataKey;
                shareItem.number = updated.number;
            }
        }

        return shareItem;
    }
}
