/*
 * Per-key list of weakly held listeners whose publish hands delivery to the main thread. Each live
 * listener gets its own NotifyTask posted to a main-looper Handler, so onEvent runs later even
 * when publish is called on the main thread. Membership is by object identity, and the
 * synchronized methods serialize add, remove and publish.
 */
package com.tencent.synopsis.component.like;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * 基于弱引用的监听器列表
 */
public class ListenerList<E extends Listener> {

    private ConcurrentLinkedQueue<WeakReference<E>> listenerRefs = new ConcurrentLinkedQueue<>();
    private Handler handler = new Handler(Looper.getMainLooper());

    private synchronized boolean contains(E listener) {
        boolean contains = false;
        for (WeakReference<E> ref : listenerRefs) {
            E realListener = ref.get();
            // Cleared references never match, so a collected listener counts as absent.
            if (realListener != null && realListener == listener) {
                contains = true;
                break;
            }
        }
        return contains;
    }

    public synchronized void addListener(E listener) {
        if (!contains(listener)) {
            WeakReference<E> ref = new WeakReference<>(listener);
            listenerRefs.add(ref);
        }
    }

    public synchronized void removeListener(E listener) {
        if (contains(listener)) {
            for (Iterator<WeakReference<E>> iterator = listenerRefs.iterator(); iterator
                    .hasNext(); ) {
                WeakReference<E> ref = iterator.next();
                Listener realListener = ref.get();
                // Only the first live match is removed. Entries whose referents were collected
                // stay in the queue, and publish skips them.
                if (realListener != null && realListener == listener) {
                    iterator.remove();
                    break;
                }
            }
        }
    }


    public synchronized void publish(EventPayload value) {
        for (Iterator<WeakReference<E>> iterator = listenerRefs.iterator(); iterator
                .hasNext(); ) {
            WeakReference<E> ref = iterator.next();
            Listener realListener = ref.get();
            if (realListener != null) {
                handler.post(new NotifyTask(this, value, realListener));
            }
        }
    }


}
