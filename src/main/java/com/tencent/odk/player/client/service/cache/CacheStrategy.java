package com.tencent.odk.player.client.service.cache;

/**
 * How the cache decides between sending and keeping events; EventCache holds the one in force.
 */
interface CacheStrategy {
}
