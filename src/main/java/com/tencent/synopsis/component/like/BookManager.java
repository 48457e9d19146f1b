/*
 * Singleton hub for LikeItemSnapshot events. dispatch publishes to BookEventSubscriber instances
 * registered per string key, which are called on the main thread through a ListenerRegistry. It
 * also calls weakly held BookListener objects synchronously on the calling thread. The registry
 * keeps the last payload for each key, and updateLikeItem copies state from it into a LikeItem
 * that the caller passes in.
 */
package com.tencent.synopsis.component.like;

import com.tencent.synopsis.business.detail.event.LikeItemSnapshot;
import com.tencent.synopsis.component.like.event.BookEventSubscriber;
import com.tencent.synopsis.component.protocol.bean.synopsis.LikeItem;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.concurrent.ConcurrentLinkedQueue;

public class BookManager {

    private static volatile BookManager instance;

    private ListenerRegistry<LikeItemSnapshot> listeners = new ListenerRegistry<>();

    /**
     * Lazy creation guarded by double-checked locking on the volatile field.
     */
    public static BookManager getInstance() {
        if (instance == null) {
            synchronized (BookManager.class) {
                if (instance == null) {
                    instance = new BookManager();
                }
            }
        }
        return instance;
    }

    private BookManager() {
    }

    public void register(String key, BookEventSubscriber subscriber) {
        listeners.addListener(key, subscriber);
    }

    public void unregister(String key, BookEventSubscriber subscriber) {
        listeners.removeListener(key, subscriber);
    }

    public void dispatch(String key, LikeItemSnapshot value) {
        listeners.publish(key, value);
        // The payload is cast to LikeItemSnapshot, so dispatch needs an event whose getPayload
        // returns that type. Direct listeners run here, before any main-thread subscriber task
        // whenever dispatch itself runs on the main thread.
        notifyListeners((LikeItemSnapshot) value.getPayload());
    }

    public LikeItem updateLikeItem(LikeItem likeItem) {
        // A null bean, or a key that was never published while a listener list existed, makes the
        // method return the argument unchanged.
        LikeItemSnapshot likeItemSnapshot = likeItem != null ? listeners.getValue(likeItem.likeKey) : null;
        if (likeItemSnapshot != null && likeItem != null) {
            LikeItem updatedItem = likeItemSnapshot.toLikeItem();
            // Only likeState, likeKey and number are overwritten on the caller's object.
            likeItem.likeState = updatedItem.likeState;
            likeItem.likeKey = updatedItem.likeKey;
            likeItem.number = updatedItem.number;
        }

        return likeItem;
    }

    public interface BookListener {
        void onBookEvent(LikeItemSnapshot event);
    }

    private final Object lock = new Object();
    private ConcurrentLinkedQueue<WeakReference<BookListener>> listenerRefs =
            new ConcurrentLinkedQueue<>();
    private ReferenceQueue<BookListener> refQueue = new ReferenceQueue<>();

    public void addListener(BookListener listener) {
        if (listener != null) {
            synchronized (lock) {
                // 先移除已被回收的弱引用
                Reference<? extends BookListener> ref;
                while ((ref = refQueue.poll()) != null) {
                    listenerRefs.remove(ref);
                }

                // Returns without adding when this exact object is already present.
                for (WeakReference<BookListener> listenerRef : listenerRefs) {
                    if (listenerRef.get() == listener) {
                        return;
                    }
                }

                listenerRefs.add(new WeakReference<>(listener, refQueue));
            }
        }
    }


    private void notifyListeners(LikeItemSnapshot value) {
        synchronized (lock) {
            for (WeakReference<BookListener> ref : listenerRefs) {
                BookListener listener = ref.get();
                if (listener != null) {
                    listener.onBookEvent(value);
                }
            }
        }
    }

}
