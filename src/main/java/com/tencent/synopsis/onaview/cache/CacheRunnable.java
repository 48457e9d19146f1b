/*
 * Does one cache pass for a task on the cache thread: it calls doCache only when shouldCache
 * returns true, then posts the task's notification back to the main thread.
 */
package com.tencent.synopsis.onaview.cache;

import com.tencent.qqlivebroadcast.log.Logger;

class CacheRunnable implements Runnable {

    final CacheTask task;

    CacheRunnable(CacheTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        Logger.info(task.getTag(), "notify mCacheRunnable");
        // The post sits in finally, so listeners are notified even when shouldCache returns false
        // or doCache throws.
        try {
            /**
             * 如果需要进行缓存
             */
            if (task.shouldCache()) {
                //做任务
                task.doCache();
            }
        } finally {
            //放在队尾执行发送通知
            task.pool.execute(task.cacheRunnable);
        }
    }

}
