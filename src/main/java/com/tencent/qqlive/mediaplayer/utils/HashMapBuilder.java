package com.tencent.qqlive.mediaplayer.utils;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Builds the parameter maps that go with player events: put chains, build() hands out the map,
 * readOnly() an unmodifiable view of it. Keys are the parameters' names.
 */
public class HashMapBuilder<K, V> {
    private final Map<Object, Object> mMap = new HashMap<Object, Object>();

    public HashMapBuilder<K, V> put(K key, V value) {
        mMap.put(key, value);
        return this;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public Map<String, Object> build() {
        return (Map) mMap;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public Map<String, Object> readOnly() {
        return Collections.unmodifiableMap((Map) mMap);
    }
}
