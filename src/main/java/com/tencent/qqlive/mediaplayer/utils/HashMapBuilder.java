package com.tencent.qqlive.mediaplayer.utils;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Builds the parameter maps that go with player events: put chains, build() hands out the map,
 * readOnly() an unmodifiable view of it.
 */
public class HashMapBuilder<T> {
    private final Map<String, Object> mMap = new HashMap<String, Object>();

    public HashMapBuilder<T> put(String key, Object value) {
        mMap.put(key, value);
        return this;
    }

    public Map<String, Object> build() {
        return mMap;
    }

    public Map<String, Object> readOnly() {
        return Collections.unmodifiableMap(mMap);
    }
}
