package com.tencent.odk.player.client.service.cache;

/**
 * Sends the cached events over the free connections: gives back the slot reserved for it and lets
 * the cache take slots batch by batch.
 */
class ConnectionTask implements Runnable {
    final EventCache cache;

    ConnectionTask(EventCache cache) {
        this.cache = cache;
    }

    @Override
    public void run() {
        cache.releaseConnection();
        cache.flushInstant();
    }
}
