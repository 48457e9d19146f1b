/*
 * Singleton for like state held as LikeItemRecord and keyed by string. dispatch publishes through
 * a ListenerRegistry to LikeEventSubscriber instances on the main thread and, synchronously, to
 * weakly held LikeListener objects. The registry caches each published payload, so updateLikeItem
 * can patch a LikeItem bean. resetCounts walks that cache to unset every active like before
 * scheduling the cache to be emptied.
 */
package com.tencent.synopsis.component.like;

import com.tencent.synopsis.business.detail.event.LikeItemRecord;
import com.tencent.synopsis.component.like.event.LikeEventSubscriber;
import com.tencent.synopsis.component.protocol.bean.synopsis.LikeItem;
import com.tencent.synopsis.util.ONAViewUtil;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Like follow 管理类
 */
public class LikeManager {
    private static volatile LikeManager instance;

    private ListenerRegistry<LikeItemRecord> listeners = new ListenerRegistry<>();

    /**
     * Double-checked locking; volatile makes the published instance visible without taking the
     * lock.
     */
    public static LikeManager getInstance() {
        if (instance == null) {
            synchronized (LikeManager.class) {
                if (instance == null) {
                    instance = new LikeManager();
                }
            }
        }
        return instance;
    }

    private LikeManager() {
    }

    public void register(String key, LikeEventSubscriber subscriber) {
        listeners.addListener(key, subscriber);
    }

    public void unregister(String key, LikeEventSubscriber subscriber) {
        listeners.removeListener(key, subscriber);
    }

    public void dispatch(String key, LikeItemRecord value) {
        listeners.publish(key, value);
        // When dispatch runs on the main thread, these synchronous LikeListener calls happen
        // before the subscriber tasks the registry just posted.
        notifyListeners((LikeItemRecord) value.getPayload());
    }

    public LikeItem updateLikeItem(LikeItem likeItem) {
        LikeItemRecord likeItemRecord = likeItem != null ? listeners.getValue(likeItem.likeKey) : null; //向值寄存器中取得订阅onavalue 并更新

        if (likeItemRecord != null && likeItem != null) {
            LikeItem updatedItem = likeItemRecord.toLikeItem();
            // The bean is mutated in place; fields other than these three keep their values.
            likeItem.likeState = updatedItem.likeState;
            likeItem.likeKey = updatedItem.likeKey;
            likeItem.number = updatedItem.number;
        }

        return likeItem;
    }

    //异步更新数据
    public void resetCounts() {
        // Null when nothing is cached, so the method returns without posting a clear.
        List<Map.Entry<Object, LikeItemRecord>> tmp = listeners.snapshot();
        if (tmp == null) {
            return;
        }
        for (Map.Entry<Object, LikeItemRecord> entry : tmp) {
            LikeItemRecord temp = entry.getValue();
            // Records already at state 0 are neither changed nor republished.
            if (temp.likeState == 0) {
                continue;
            }
            // This mutates the cached object itself, so the cache holds the reset state until the
            // clear runs.
            temp.likeState = 0;
            // The count text is adjusted by -1 through addCountText, with "999+" passed as its
            // third argument.
            temp.number = ONAViewUtil.addCountText(temp.number, -1, "999+");
            // Every cached key got there through publish, which needs a listener list, so this
            // republish reaches the key's subscribers. LikeListener objects are not called here.
            listeners.publish(entry.getKey(), temp);
        }
        // The clear is posted to the main looper after the notify tasks queued above, so those
        // tasks run first. Until it runs, updateLikeItem still sees the reset records.
        listeners.clearAsync();
    }

    public interface LikeListener {
        void onLikeEvent(LikeItemRecord event);
    }

    private final Object lock = new Object();
    private ConcurrentLinkedQueue<WeakReference<LikeListener>> listenerRefs =
            new ConcurrentLinkedQueue<>();
    private ReferenceQueue<LikeListener> refQueue = new ReferenceQueue<>();

    public void addListener(LikeListener listener) {
        if (listener != null) {
            synchronized (lock) {
                // 先移除已被回收的弱引用
                Reference<? extends LikeListener> ref;
                while ((ref = refQueue.poll()) != null) {
                    listenerRefs.remove(ref);
                }

                for (WeakReference<LikeListener> listenerRef : listenerRefs) {
                    if (listenerRef.get() == listener) {
                        return;
                    }
                }

                listenerRefs.add(new WeakReference<>(listener, refQueue));
            }
        }
    }


    private void notifyListeners(LikeItemRecord value) {
        synchronized (lock) {
            for (WeakReference<LikeListener> ref : listenerRefs) {
                LikeListener listener = ref.get();
                if (listener != null) {
                    listener.onLikeEvent(value);
                }
            }
        }
    }

}
