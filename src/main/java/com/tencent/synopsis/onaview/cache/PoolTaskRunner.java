/*
 * Cache-thread wrapper that runs the task and then clears leftover ViewRootImpl$RunQueue entries
 * from that thread's ThreadLocal table; the cleanup is skipped if the task throws.
 */
package com.tencent.synopsis.onaview.cache;

class PoolTaskRunner implements Runnable {

    final ObjectPool pool;
    final Runnable runnable;

    PoolTaskRunner(ObjectPool pool, Runnable runnable) {
        this.pool = pool;
        this.runnable = runnable;
    }

    @Override
    public void run() {
        //执行实际任务
        runnable.run();
        //清除缓存线程中残留的RunQueue
        pool.clearViewRootRunQueue();
    }
}
