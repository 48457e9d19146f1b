package com.tencent.qqlive.mediaplayer.utils;

import android.content.Context;

import java.io.Serializable;

/**
 * Keeps objects (a play's unfinished quality report) across a process death under a key, in the
 * SDK's local cache.
 */
public class CacheUtil {
    public static void writeObject(Context context, String key, Object value) {
        if (context == null || key == null || !(value instanceof Serializable)) {
            return;
        }
        LocalCache.get(context).put(key, (Serializable) value);
    }


    public static void removeObject(Context context, String key) {
        if (context == null || key == null) {
            return;
        }
        LocalCache.get(context).remove(key);
    }
}
