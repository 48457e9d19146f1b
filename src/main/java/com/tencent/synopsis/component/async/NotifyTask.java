/*
 * Runs each registered listener's onEvent, under the lock that register also takes, and skips
 * listeners that have already been collected.
 */
package com.tencent.synopsis.component.async;

import java.lang.ref.WeakReference;

/**
 * 通知注册进来的回调任务体
 */
class NotifyTask implements Runnable {
    final WeakCallbackRegistry registry;

    NotifyTask(WeakCallbackRegistry registry) {
        this.registry = registry;
    }

    @Override
    public void run() {
        synchronized (WeakCallbackRegistry.instance) {
            for (WeakReference<WeakCallbackRegistry.Listener> reference : registry.listeners) {
                WeakCallbackRegistry.Listener listener = reference.get();
                // A null referent means the listener was collected; its entry stays until the next
                // register drains the reference queue.
                if (listener != null) {
                    listener.onEvent();
                }
            }
        }
    }
}
