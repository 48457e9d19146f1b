/*
 * Forwards like-item snapshot events for one key from BookManager to a single BookEventListener.
 * subscribe drops any earlier registration before registering this object under the new key.
 * unsubscribe removes it and clears the listener, so any later event is ignored by onEvent.
 */
package com.tencent.synopsis.component.like.event;

import com.tencent.synopsis.business.detail.event.LikeItemSnapshot;
import com.tencent.synopsis.component.like.BookManager;
import com.tencent.synopsis.component.like.Listener;

public class BookEventSubscriber implements Listener<LikeItemSnapshot> {
    private String key;
    private BookEventListener listener;

    public interface BookEventListener {
        void onBookEvent(LikeItemSnapshot event);
    }

    @Override
    public void onEvent(LikeItemSnapshot event) {
        if (listener != null) {
            listener.onBookEvent(event);
        }
    }

    public void subscribe(String key, BookEventListener listener) {
        // On first use the key is still null, so BookManager.unregister receives null here.
        unsubscribe();
        this.key = key;
        this.listener = listener;
        BookManager.getInstance().register(key, this);
    }

    public void unsubscribe() {
        BookManager.getInstance().unregister(key, this);
        listener = null;
    }
}
