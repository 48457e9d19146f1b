package com.tencent.qqlive.mediaplayer.utils;

import java.util.Properties;

/**
 * Report fields: every value is stored as its string form, a null value as "".
 */
public class ReportProperties {
    private final Properties mProperties = new Properties();

    public ReportProperties() {
    }

    /** Starts with a copy of the given properties. */
    public ReportProperties(Properties base) {
        if (base != null) {
            mProperties.putAll(base);
        }
    }

    public void put(String key, Object value) {
        if (key == null) {
            return;
        }
        mProperties.put(key, value == null ? "" : String.valueOf(value));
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
