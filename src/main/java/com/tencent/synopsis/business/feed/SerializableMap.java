/*
 * Wraps a String map so it can go into a Bundle as one Serializable value; the reference is stored
 * as given.
 */
package com.tencent.synopsis.business.feed;

import java.io.Serializable;
import java.util.Map;

/**
 * 可列化的map
 */

public class SerializableMap implements Serializable {
    private Map<String, String> map;

    public Map<String, String> getMap() {
        return map;
    }

    public void setMap(Map<String, String> map) {
        this.map = map;
    }
}
