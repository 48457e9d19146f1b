/*
 * Process-wide cache shared through a lazily created holder singleton, holding blurred poster
 * bitmaps keyed by image url and plain strings keyed by caller keys in one LRU cache. loadBitmap
 * answers from the cache when the stored bitmap is valid; otherwise it starts a new thread running
 * BitmapLoadTask, which fills the cache and calls back from that thread.
 */
package com.tencent.synopsis.business.feed.poster;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.LruCache;

import com.tencent.synopsis.util.ListUtil;

public class PosterBgCache {
    LruCache<String, Object> cache;

    public static PosterBgCache getInstance() {
        return SingletonHolder.instance;
    }

    private PosterBgCache() {
        if (this.cache == null) {
            // Capacity is counted in kilobytes: with a 256 MB heap, maxMemory is 262144 KB and the
            // cache holds 262144 / 15 = 17476 KB.
            int maxMemory = (int)(Runtime.getRuntime().maxMemory() / 1024L);
            int cacheSize = maxMemory / 15;
            this.cache = new LruCache<String, Object>(cacheSize) {
                @Override
                protected int sizeOf(String key, Object value) {
                    if (value instanceof Bitmap) {
                        // Bitmaps cost their byte count in KB, at least 1 so tiny bitmaps still
                        // count; strings cost 1 each.
                        return Math.max(1, ((Bitmap)value).getByteCount() / 1024);
                    }
                    return 1;
                }
            };
        }
    }

    public String getString(String key) {
        if (this.cache.get(key) != null && this.cache.get(key) instanceof String) {
            return (String)this.cache.get(key);
        }
        return "";
    }

    public void putString(String key, String value) {
        // Existing entries are never overwritten, and empty keys or values are ignored.
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value) && this.cache.get(key) == null) {
            this.cache.put(key, value);
        }
    }

    public void loadBitmap(String url, BitmapLoadCallback callback) {
        if (callback != null) {
            if (TextUtils.isEmpty(url)) {
                callback.loadFail("url is null");
            } else {
                Bitmap bitmap = (Bitmap)this.cache.get(url);
                if (!ListUtil.isValidBitmap(bitmap)) {
                    this.loadBitmapAsync(url, callback);
                } else {
                    callback.loadSuccess(bitmap);
                }
            }
        }
    }

    private void loadBitmapAsync(String url, BitmapLoadCallback callback) {
        new Thread(new BitmapLoadTask(this, url, callback)).start();
    }

    private static class SingletonHolder {
        private static PosterBgCache instance = new PosterBgCache();

        private SingletonHolder() {
        }
    }

    public static interface BitmapLoadCallback {
        public void loadSuccess(Bitmap bitmap);

        public void loadFail(String message);
    }

}
