package com.tencent.qqlive.multimedia.tvkcommon.utils;

import java.util.Properties;

/** The values of one report, kept as strings in a Properties object for the stats SDK. */
public class TVKProperties {
    private final Properties mProperties = new Properties();

    public void put(String key, String value) {
        if (key == null) {
            return;
        }
        mProperties.put(key, value == null ? "" : value);
    }

    public void put(String key, int value) {
        put(key, String.valueOf(value));
    }

    public void put(String key, long value) {
        put(key, String.valueOf(value));
    }

    public Properties getProperties() {
        return mProperties;
    }
}
