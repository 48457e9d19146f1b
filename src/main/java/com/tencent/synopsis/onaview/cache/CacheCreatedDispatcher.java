/*
 * Adapts a cache-created event to the listener manager: for each listener it is dispatched to,
 * onEvent hands the notifier's task to onCacheCreated.
 */
package com.tencent.synopsis.onaview.cache;

import com.tencent.synopsis.util.PriorityListenerManager;

class CacheCreatedDispatcher implements PriorityListenerManager.ListenerCallback<CacheTask.CacheCreatedListener> {

    final CacheCreatedNotifier notifier;

    CacheCreatedDispatcher(CacheCreatedNotifier notifier) {
        this.notifier = notifier;
    }

    @Override
    public void onEvent(CacheTask.CacheCreatedListener listener) {
        listener.onCacheCreated(notifier.task);
    }
}
