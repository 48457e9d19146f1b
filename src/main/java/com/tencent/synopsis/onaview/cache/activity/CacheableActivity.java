/*
 * Activity base that shows a placeholder item taken from a LazyCache. In onCreate, if shouldInit
 * allows, it finds the task for getTaskTag, registers itself as a listener and polls. When the
 * cache is empty, the poll returns null and starts a background pass. That pass's onCacheCreated
 * callback polls again to fill mCacheItem.
 */
package com.tencent.synopsis.onaview.cache.activity;

import android.os.Bundle;

import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.base.BaseActivity;
import com.tencent.synopsis.onaview.cache.CacheTask;
import com.tencent.synopsis.onaview.cache.LazyCache;
import com.tencent.synopsis.onaview.cache.TaskFactory;

/**
 * description: 可使用占位数据的Activity
 */
public abstract class CacheableActivity<T> extends BaseActivity
        implements CacheTask.CacheCreatedListener {

    private static final String TAG = "zona_CacheableActivity";
    /**
     * 具体页面可使用的占位数据
     */
    protected T mCacheItem;

    public final T getCacheItem() {
        return this.mCacheItem;
    }

    protected final void checkInit(boolean isFirst) {
        Logger.info(TAG,"checkInit:isFirst:" + isFirst);
        // The tag must map to a LazyCache, or the unchecked cast throws ClassCastException; an
        // unmapped tag gives null, and addListener then throws NullPointerException.
        LazyCache task =
                (LazyCache) TaskFactory.getInstance().getTask(getTaskTag());
        task.addListener(this);
        // Set to null whenever the poll finds the cache empty, including on a repeat call from
        // onCacheCreated.
        mCacheItem = (T) task.pollCache();
        Logger.info(TAG,"checkInit pollACache:isFirst:" + isFirst + ",mCacheItem:" + mCacheItem);

    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        Logger.info(TAG,"onCreate");
        super.onCreate(savedInstanceState);
        if (shouldInit(savedInstanceState)) {
            checkInit(true);
        }
    }

    @Override
    public void onCacheCreated(CacheTask<?> t) {
        checkInit(false);
    }

    protected abstract TaskFactory.TaskTag getTaskTag();

    protected abstract boolean shouldInit(Bundle savedInstanceState);
}
