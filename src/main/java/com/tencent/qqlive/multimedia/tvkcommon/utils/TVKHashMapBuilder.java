package com.tencent.qqlive.multimedia.tvkcommon.utils;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** Builds a map of report values in one chained expression. */
public class TVKHashMapBuilder<K, V> {
    private final Map<K, V> mMap = new HashMap<K, V>();

    public TVKHashMapBuilder<K, V> put(K key, V value) {
        mMap.put(key, value);
        return this;
    }

    public Map<K, V> build() {
        return mMap;
    }

    /** The built map, unmodifiable. */
    public Map<K, V> readOnly() {
        return Collections.unmodifiableMap(mMap);
    }
}
