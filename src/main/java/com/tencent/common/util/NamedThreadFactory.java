package com.tencent.common.util;

import java.util.concurrent.ThreadFactory;

/**
 * Names the threads of ThreadManager's growing executor "thread_manager-N", numbered by the
 * manager's task counter.
 */
class NamedThreadFactory implements ThreadFactory {
    final ThreadManager owner;

    NamedThreadFactory(ThreadManager owner) {
        this.owner = owner;
    }

    @Override
    public Thread newThread(Runnable r) {
        return new Thread(r, "thread_manager-" + ThreadManager.taskCounter.getAndIncrement());
    }
}
