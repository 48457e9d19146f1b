package com.tencent.common.util;

import java.util.concurrent.ThreadFactory;

/**
 * Names the threads of ThreadManager's fixed pool "fixed_pool_thread-N", numbered by
 * ThreadManager.threadNumber.
 */
class PoolThreadFactory implements ThreadFactory {
    @Override
    public Thread newThread(Runnable r) {
        return new Thread(r, "fixed_pool_thread-" + ThreadManager.threadNumber.getAndIncrement());
    }
}
