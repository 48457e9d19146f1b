/*
 * Keeps listeners in separate queues for each priority from -10 to 10, holding each listener only
 * weakly. A dispatch visits the queues from priority 10 down to -10, calling the callback on every
 * listener that is still alive and dropping those that have been collected. Adding, removing and
 * dispatching all lock the same SparseArray, so these calls from different threads never overlap.
 * Because the lock is re-entrant, a callback running inside a dispatch can still add or remove
 * listeners on that thread.
 */
package com.tencent.synopsis.util;

import android.util.SparseArray;

import com.tencent.qqlivebroadcast.log.Logger;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * 支持多个优先级分发的listener管理,优先级从10到-10依次降低
 *
 * @param <T> listener type
 */
public class PriorityListenerManager<T> {

    public interface ListenerCallback<T> {
        void onEvent(T listener);
    }

    /**
     * The key is the priority. A queue is created the first time a listener is added at that
     * priority and is never removed afterwards, even once it is empty.
     */
    private final SparseArray<ConcurrentLinkedQueue<WeakReference<T>>> listenerQueues = new SparseArray<>();

    public void addListener(T listener) {
        addListenerWithPriority(listener, 0);
    }

    public void addListenerWithPriority(T listener, int priority) {
        // A null listener or a priority outside -10 to 10 is ignored without any error.
        if (listener == null || priority < -10 || priority > 10) return;
        synchronized (listenerQueues) {
            ConcurrentLinkedQueue<WeakReference<T>> listenerQueue = listenerQueues.get(priority);
            if (listenerQueue == null) {
                listenerQueue = new ConcurrentLinkedQueue<>();
                listenerQueues.put(priority, listenerQueue);
            }

            // The same listener object is stored at most once for each priority. This scan also
            // removes collected references, though the same listener can still be added at a
            // second priority.
            boolean isListenerDuplicated = false;
            Iterator<WeakReference<T>> iterator = listenerQueue.iterator();
            T thisListener;
            while (iterator.hasNext()) {
                thisListener = iterator.next().get();
                if (thisListener == null) {
                    iterator.remove();
                } else if (thisListener == listener) {
                    isListenerDuplicated = true;
                }
            }

            if (!isListenerDuplicated) {
                listenerQueue.add(new WeakReference<T>(listener));
            }
        }
    }

    public void removeListener(T listener) {
        if (listener == null) return;
        synchronized (listenerQueues) {
            final int count = listenerQueues.size();
            for (int i = 0; i < count; i++) {
                ConcurrentLinkedQueue<WeakReference<T>> listenerQueue = listenerQueues.valueAt(i);
                if (listenerQueue != null) {
                    Iterator<WeakReference<T>> iterator = listenerQueue.iterator();
                    while (iterator.hasNext()) {
                        if (iterator.next().get() == listener) {
                            iterator.remove();
                            // Only the first match is removed, scanning the queues in ascending
                            // priority; a listener added at two priorities needs two calls to
                            // remove.
                            return;
                        }
                    }
                }
            }
        }
    }

    public void dispatch(ListenerCallback<T> callback) {
        synchronized (listenerQueues) {
            ConcurrentLinkedQueue<WeakReference<T>> listenerQueue;
            // With listeners at 5 and -3, the listener at 5 is called first. Listeners at the same
            // priority are called in the order they were added.
            for (int i = 10; i >= -10; i--) {
                listenerQueue = listenerQueues.get(i);
                if (listenerQueue != null) {
                    T listener;
                    Iterator<WeakReference<T>> iterator = listenerQueue.iterator();
                    while (iterator.hasNext()) {
                        listener = iterator.next().get();
                        if (listener == null) {
                            iterator.remove();
                        } else {
                            // An exception from one listener is logged and does not stop the
                            // dispatch to the remaining listeners.
                            try {
                                callback.onEvent(listener);
                            } catch (Exception e) {
                                Logger.errorWithThrowable("ListenerMgr", e);
                            }
                        }
                    }
                }
            }
        }
    }

    /** The same as dispatch, under the name AppStateManager and the models use. */
    public void notifyListeners(ListenerCallback<T> callback) {
        dispatch(callback);
    }
}
