/*
 * Posted to the main thread after a cache pass, it gives the task's listener manager a
 * CacheCreatedDispatcher so the listeners receive onCacheCreated.
 */
package com.tencent.synopsis.onaview.cache;

import com.tencent.qqlivebroadcast.log.Logger;

class CacheCreatedNotifier implements Runnable {

    final CacheTask task;

    CacheCreatedNotifier(CacheTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        Logger.info(task.getTag(), "notify onCacheCreated");
        task.listeners.dispatch(new CacheCreatedDispatcher(this));
    }
}
