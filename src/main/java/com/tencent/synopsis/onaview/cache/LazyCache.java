/*
 * Cache that fills itself on demand. pollCache never creates inline: on an empty cache it queues a
 * background pass and returns null. getCache instead runs doCache on the calling thread when the
 * cache is empty.
 */
package com.tencent.synopsis.onaview.cache;

import com.tencent.qqlivebroadcast.log.Logger;

public abstract class LazyCache<T> extends CacheTask<T> {

    public final synchronized T pollCache() {
        Logger.info(getTag(), "pollACache:");
        // preCacheLazy returns true only when the cache was empty and a pass was started, so null
        // means not ready yet; otherwise an existing entry is fetched.
        return preCacheLazy() ? null : getCache();
    }

    public synchronized boolean preCacheLazy() {
        Logger.info(getTag(), "preCacheLazy:");
        if (hasCache()) {
            return false;
        }
        //只有在没缓存的时候才进行创建缓存
        this.startCache(getCacheDelay());
        return true;
    }

    public final boolean hasCache() {
       boolean result =  getCacheCount() > 0;
        Logger.info(getTag(), "hasCache:" + result);
       return result;
    }

    public synchronized T getCache() {
        Logger.info(getTag(), "getCache:");
        //pull之前先检查是否有缓存
        if (hasCache()) {
            return fetchCache();
        }
        //没有缓存时先加载新的cache
        doCache();
        return fetchCache();
    }

    /**
     * 具体的缓存的容量获取
     */
    public abstract int getCacheCount();

    /**
     * 获取缓存
     */
    public abstract T fetchCache();
}
