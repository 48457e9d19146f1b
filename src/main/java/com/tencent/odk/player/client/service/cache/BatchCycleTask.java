package com.tencent.odk.player.client.service.cache;

import com.tencent.odk.client.service.core.NetworkChecker;

/**
 * The batch strategy's cycle: sends what gathered since the last one (or keeps it while offline),
 * and lets the next event arm a new cycle.
 */
class BatchCycleTask implements Runnable {
    final EventCache cache;

    BatchCycleTask(EventCache cache) {
        this.cache = cache;
    }

    @Override
    public void run() {
        cache.batchCycleScheduled.set(false);
        if (NetworkChecker.getInstance(EventCache.appContext).isNetworkAvailable()) {
            cache.flushInstant();
        } else {
            cache.flushAll();
        }
    }
}
