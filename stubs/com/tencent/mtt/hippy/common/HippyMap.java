/*
 * Stand-in for the Hippy engine's map passed between JS and Java (outside, the maker's, not
 * served): an ordered string-keyed map.
 */
package com.tencent.mtt.hippy.common;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class HippyMap {
    private final Map<String, Object> values = new LinkedHashMap<String, Object>();

    public void pushString(String key, String value) {
        values.put(key, value);
    }

    public void pushInt(String key, int value) {
        values.put(key, value);
    }

    public void pushBoolean(String key, boolean value) {
        values.put(key, value);
    }

    public void pushMap(String key, HippyMap value) {
        values.put(key, value);
    }

    public void pushArray(String key, HippyArray value) {
        values.put(key, value);
    }

    public void pushObject(String key, Object value) {
        values.put(key, value);
    }

    public Object get(String key) {
        return values.get(key);
    }

    public String getString(String key) {
        Object v = values.get(key);
        return v == null ? null : v.toString();
    }

    /** 0 when the key is missing or holds no number. */
    public int getInt(String key) {
        Object v = values.get(key);
        return v instanceof Number ? ((Number) v).intValue() : 0;
    }

    public boolean getBoolean(String key) {
        return Boolean.TRUE.equals(values.get(key));
    }

    public HippyMap getMap(String key) {
        Object v = values.get(key);
        return v instanceof HippyMap ? (HippyMap) v : null;
    }

    public HippyArray getArray(String key) {
        Object v = values.get(key);
        return v instanceof HippyArray ? (HippyArray) v : null;
    }

    public boolean containsKey(String key) {
        return values.containsKey(key);
    }

    public int size() {
        return values.size();
    }

    public Set<Map.Entry<String, Object>> entrySet() {
        return values.entrySet();
    }

    /** JSON text of the map. */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("{");
        for (Map.Entry<String, Object> e : values.entrySet()) {
            if (sb.length() > 1) {
                sb.append(',');
            }
            sb.append(HippyArray.json(e.getKey())).append(':').append(HippyArray.json(e.getValue()));
        }
        return sb.append('}').toString();
    }
}
