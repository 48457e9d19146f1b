/*
 * Lazily created singleton that holds listeners only through weak references, so registering a
 * listener does not keep it alive. register and NotifyTask both lock on the shared instance.
 * notifyListeners hands a NotifyTask to the temporary thread pool, so onEvent runs on a pool
 * thread, not on the calling thread.
 */
package com.tencent.synopsis.component.async;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * 弱引用的回调注册机制
 */
public class WeakCallbackRegistry {
    // 通知实现的回调接口
    public interface Listener {
        void onEvent();
    }

    private WeakCallbackRegistry() {
        refQueue = new ReferenceQueue<>();
        listeners = new ConcurrentLinkedQueue<>();
    }
    /**
     * Each WeakReference added in register is tied to this queue, so the collector enqueues it
     * once its listener is gone.
     */
    protected ReferenceQueue<Listener> refQueue = null;
    protected ConcurrentLinkedQueue<WeakReference<Listener>> listeners = null;

    static WeakCallbackRegistry instance;

    public static synchronized WeakCallbackRegistry getInstance() {
        if (instance == null) {
            instance = new WeakCallbackRegistry();
        }
        return instance;
    }

    public void notifyListeners() {
        TempThreadManager.getInstance().execute(new NotifyTask(this));
    }

    public void register(WeakCallbackRegistry.Listener listener) {
        if (listener != null) {
            // Locks the static instance, which is the same object as this, because the constructor
            // is private and only getInstance creates one.
            synchronized (instance) {
                Reference<? extends Listener> ref;
                //清除已被回收的引用
                while ((ref = refQueue.poll()) != null) {
                    listeners.remove(ref);
                }

                boolean addNew = true;
                //遍历listeners中是否已经存在
                for (WeakReference<Listener> reference : listeners) {
                    // Compares by identity, so registering the same object twice keeps one entry,
                    // while equal but distinct objects each get their own entry.
                    if (reference.get() == listener) {
                        addNew = false;
                        break;
                    }
                }

                if (addNew) {
                    WeakReference<Listener> counterWeakReference = new WeakReference<>(listener, refQueue);
                    listeners.add(counterWeakReference);
                }
            }
        }
    }
}
