/*
 * Base for a cache job that reports completion to listeners. startCache waits the given delay,
 * then the next idle moment of the main thread, and then runs shouldCache and doCache on the
 * pool's cache thread. Listeners are notified afterwards on the main thread.
 */
package com.tencent.synopsis.onaview.cache;

import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.util.PriorityListenerManager;

public abstract class CacheTask<T> {

    /**
     * 处理缓存时发送通知
     */
    final Runnable cacheRunnable = new CacheCreatedNotifier(this);
    /**
     * 处理缓存的Runnable
     */
    private final Runnable notifyRunnable = new CacheRunnable(this);
    /**
     * 对象池
     */
    protected final ObjectPool pool = ObjectPool.getInstance();

    PriorityListenerManager<CacheCreatedListener> listeners =
            new PriorityListenerManager<CacheCreatedListener>();

    public interface CacheCreatedListener {
        public void onCacheCreated(CacheTask<?> cacheTask);
    }

    public String getTag() {
        return "zona_CacheTask";
    }

    /**
     * 做缓存的具体实现
     */
    protected abstract void doCache();

    /**
     * 缓存前钩子
     *
     * @return 是否需要缓存
     */
    public abstract boolean shouldCache();

    /**
     * 增加缓存监听器
     */
    public synchronized void addListener(CacheCreatedListener listener) {
        listeners.addListener(listener);
    }

    /**
     * 开始启动cache的入口，一定会开始缓存，调用时注意
     *
     * @param delay 延迟执行，建议使用主线程时间间隔
     */
    public final synchronized void startCache(int delay) {
        Logger.info(getTag(), "startCache start:" + delay);
        // Returns once the pass is queued, so doCache never runs on the caller's thread from here;
        // each call queues another pass, because nothing here checks for one already pending.
        this.pool.executeOnIdle(this.notifyRunnable, delay);
        Logger.info(getTag(), "startCache end:" + delay);
    }

     /**
      * Delay in milliseconds that LazyCache passes to startCache; subclasses can override the 1000
      * default.
      */
     public int getCacheDelay() {
        return 1000;
    }
}
