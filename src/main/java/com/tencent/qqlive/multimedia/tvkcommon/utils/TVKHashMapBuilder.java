package com.tencent.qqlive.multimedia.tvkcommon.utils;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** Builds a String-keyed map of report values in one chained expression. */
public class TVKHashMapBuilder {
    private final Map<String, Object> mMap = new HashMap<String, Object>();

    public TVKHashMapBuilder put(String key, Object value) {
        mMap.put(key, value);
        return this;
    }

    public Map<String, Object> build() {
        return mMap;
    }

    /** The built map, unmodifiable. */
    public Map<String, Object> readOnly() {
        return Collections.unmodifiableMap(mMap);
    }
}
