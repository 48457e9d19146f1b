/*
 * Singleton front over the shared ObjectPool that hands out pooled ONA view objects keyed by an
 * int type.
 */
package com.tencent.synopsis.onaview.cache.view;

import com.tencent.synopsis.onaview.cache.ObjectPool;
import com.tencent.synopsis.onaview.callback.ViewCallback;

public class OnaViewCache {

    private ObjectPool pool;
    private static volatile OnaViewCache instance;

    private OnaViewCache() {
        pool = ObjectPool.getInstance();
    }

    public static OnaViewCache getInstance() {
        if (instance == null) {
            synchronized (OnaViewCache.class) {
                if (instance == null) {
                    instance = new OnaViewCache();
                }
            }
        }
        return instance;
    }

    /**
     * For type 3 this gives "ONA_VIEW3", which ObjectPool turns into the pool key
     * "View_ONA_VIEW3".
     */
    public static String viewKey(int type) {
        return "ONA_VIEW" + type;
    }

    public ViewCallback pollView(int type) {
        // Entries that are not ViewCallback are removed and discarded; the loop ends with null
        // once the deque for the key is empty or absent.
        for (Object holder = pool.poll(ObjectPool.Type.View, viewKey(type));
             holder != null;
             holder = pool.poll(ObjectPool.Type.View, viewKey(type))) {
            if (holder instanceof ViewCallback) {
                return (ViewCallback)holder;
            }
        }
        return null;
    }
}
