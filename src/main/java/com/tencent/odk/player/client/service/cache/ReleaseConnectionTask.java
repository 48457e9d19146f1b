package com.tencent.odk.player.client.service.cache;

/**
 * A batch's answer came: its connection slot is free again, and a listener waiting for an empty
 * cache hears of it.
 */
class ReleaseConnectionTask implements Runnable {
    final EventCache cache;

    ReleaseConnectionTask(EventCache cache) {
        this.cache = cache;
    }

    @Override
    public void run() {
        cache.releaseConnection();
        cache.notifyCacheEmpty();
    }
}
