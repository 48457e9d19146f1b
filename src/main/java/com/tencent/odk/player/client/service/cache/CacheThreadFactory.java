/*
 * Names each thread of EventCache's scheduler with a running number starting at 1:
 * "PLAYER_ODK_MAIN_HANDLER#1", then "#2", and so on.
 */
package com.tencent.odk.player.client.service.cache;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

class CacheThreadFactory implements ThreadFactory {
    final EventCache cache;
    private final AtomicInteger threadCounter;

    CacheThreadFactory(EventCache cache) {
        this.cache = cache;
        this.threadCounter = new AtomicInteger(1);
    }

    @Override
    public Thread newThread(Runnable runnable) {
        return new Thread(runnable, "PLAYER_ODK_MAIN_HANDLER#"
                + threadCounter.getAndIncrement());
    }
}
