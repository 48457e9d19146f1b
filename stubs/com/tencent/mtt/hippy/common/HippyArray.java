/*
 * Stand-in for the Hippy engine's array passed between JS and Java (outside, the maker's, not
 * served).
 */
package com.tencent.mtt.hippy.common;

import java.util.ArrayList;
import java.util.List;

public class HippyArray {
    private final List<Object> values = new ArrayList<Object>();

    public void pushString(String value) {
        values.add(value);
    }

    public void pushInt(int value) {
        values.add(value);
    }

    public void pushMap(HippyMap value) {
        values.add(value);
    }

    public void pushObject(Object value) {
        values.add(value);
    }

    public int size() {
        return values.size();
    }

    public Object get(int index) {
        return values.get(index);
    }

    public String getString(int index) {
        Object v = values.get(index);
        return v == null ? null : v.toString();
    }

    public int getInt(int index) {
        Object v = values.get(index);
        return v instanceof Number ? ((Number) v).intValue() : 0;
    }

    public HippyMap getMap(int index) {
        Object v = values.get(index);
        return v instanceof HippyMap ? (HippyMap) v : null;
    }

    /** JSON text of the array. */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("[");
        for (Object v : values) {
            if (sb.length() > 1) {
                sb.append(',');
            }
            sb.append(json(v));
        }
        return sb.append(']').toString();
    }

    static String json(Object v) {
        if (v == null) {
            return "null";
        }
        if (v instanceof Number || v instanceof Boolean || v instanceof HippyMap || v instanceof HippyArray) {
            return v.toString();
        }
        return org.json.JSONObject.quote(v.toString());
    }
}
