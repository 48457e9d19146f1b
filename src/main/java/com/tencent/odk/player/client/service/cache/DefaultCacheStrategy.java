package com.tencent.odk.player.client.service.cache;

/**
 * The strategy EventCache uses: send by the report strategy while online, keep in EventStore
 * while offline (the rules live in EventCache and its cycle tasks).
 */
class DefaultCacheStrategy implements CacheStrategy {
    final EventCache cache;

    DefaultCacheStrategy(EventCache cache) {
        this.cache = cache;
    }
}
