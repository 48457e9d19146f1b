/*
 * Registry listener that evicts every bitmap from its ImageCache's LRU when notified; ImageCache
 * creates and registers one in its constructor.
 */
package com.tencent.synopsis.component.imagecache;

import com.tencent.synopsis.component.async.WeakCallbackRegistry;

class MemoryTrimCallback implements WeakCallbackRegistry.Listener {
    final ImageCache owner;

    MemoryTrimCallback(ImageCache cache) {
        this.owner = cache;
    }

    @Override
    public void onEvent() {
        owner.memoryCache.evictAll();
    }
}
