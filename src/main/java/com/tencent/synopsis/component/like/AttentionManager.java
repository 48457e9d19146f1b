/*
 * Singleton hub for LikeItemState events with two audiences. DetailEventSubscriber instances
 * register per string key in a ListenerRegistry and are called on the main thread.
 * AttentionListener objects are held by weak references and are called synchronously inside
 * dispatch. dispatch drives both paths and, through the registry, caches the payload per key.
 * updateLikeItem later reads that cache to patch a LikeItem bean in place.
 */
package com.tencent.synopsis.component.like;

import com.tencent.synopsis.business.detail.event.LikeItemState;
import com.tencent.synopsis.component.like.event.DetailEventSubscriber;
import com.tencent.synopsis.component.protocol.bean.synopsis.LikeItem;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.concurrent.ConcurrentLinkedQueue;

public class AttentionManager {

    private static volatile AttentionManager instance;

    private ListenerRegistry<LikeItemState> listeners = new ListenerRegistry<>();

    /**
     * Double-checked locking; the volatile field makes the constructed instance visible to threads
     * that skip the synchronized block.
     */
    public static AttentionManager getInstance() {
        if (instance == null) {
            synchronized (AttentionManager.class) {
                if (instance == null) {
                    instance = new AttentionManager();
                }
            }
        }
        return instance;
    }

    private AttentionManager() {
    }

    public void register(String key, DetailEventSubscriber subscriber) {
        listeners.addListener(key, subscriber);
    }

    public void unregister(String key, DetailEventSubscriber subscriber) {
        listeners.removeListener(key, subscriber);
    }

    public void dispatch(String key, LikeItemState value) {
        listeners.publish(key, value);
        // The registry has only posted its tasks at this point, so when dispatch is called on the
        // main thread these direct listeners fire before any subscriber.
        notifyListeners((LikeItemState) value.getPayload());
    }

    public LikeItem updateLikeItem(LikeItem likeItem) {
        // Returns null unless this key was published after at least one register call, because the
        // registry caches values only for keys that already have a listener list.
        LikeItemState likeItemState = likeItem != null ? listeners.getValue(likeItem.likeKey) : null;
        if (likeItemState != null && likeItem != null) {
            LikeItem updatedItem = likeItemState.toLikeItem();
            // Copies three fields into the caller's object, so the returned reference is the
            // argument itself and its other fields stay untouched.
            likeItem.likeState = updatedItem.likeState;
            likeItem.likeKey = updatedItem.likeKey;
            likeItem.number = updatedItem.number;
        }

        return likeItem;
    }

    public interface AttentionListener {
        void onAttentionEvent(LikeItemState event);
    }

    private final Object lock = new Object();
    private ConcurrentLinkedQueue<WeakReference<AttentionListener>> listenerRefs =
            new ConcurrentLinkedQueue<>();
    private ReferenceQueue<AttentionListener> refQueue = new ReferenceQueue<>();

    public void addListener(AttentionListener listener) {
        if (listener != null) {
            synchronized (lock) {
                // 先移除已被回收的弱引用
                Reference<? extends AttentionListener> ref;
                while ((ref = refQueue.poll()) != null) {
                    listenerRefs.remove(ref);
                }

                // Identity comparison stops the same object from being added twice; a collected
                // referent returns null and never matches.
                for (WeakReference<AttentionListener> listenerRef : listenerRefs) {
                    if (listenerRef.get() == listener) {
                        return;
                    }
                }

                listenerRefs.add(new WeakReference<>(listener, refQueue));
            }
        }
    }


    private void notifyListeners(LikeItemState value) {
        synchronized (lock) {
            for (WeakReference<AttentionListener> ref : listenerRefs) {
                AttentionListener listener = ref.get();
                if (listener != null) {
                    listener.onAttentionEvent(value);
                }
            }
        }
    }

}
