/*
 * Forwards share-item sync events for one key from ShareManager to a single ShareItemListener.
 * subscribe drops any earlier registration before registering this object under the new key.
 * unsubscribe removes it and clears the listener, so any later event is ignored by onEvent.
 */
package com.tencent.synopsis.component.like.event;

import com.tencent.synopsis.component.like.Listener;
import com.tencent.synopsis.component.like.ShareManager;
import com.tencent.synopsis.component.sync.ShareItemSyncData;

public class ShareItemSubscriber implements Listener<ShareItemSyncData> {
    private String key;
    private ShareItemListener listener;

    public interface ShareItemListener {
        void onShareItemEvent(ShareItemSyncData event);
    }

    @Override
    public void onEvent(ShareItemSyncData event) {
        if (listener != null) {
            listener.onShareItemEvent(event);
        }
    }

    public void subscribe(String key, ShareItemListener listener) {
        // On first use the key is still null, so ShareManager.unregister receives null here.
        unsubscribe();
        this.key = key;
        this.listener = listener;
        ShareManager.getInstance().register(key, this);
    }

    public void unsubscribe() {
        ShareManager.getInstance().unregister(key, this);
        listener = null;
    }
}
