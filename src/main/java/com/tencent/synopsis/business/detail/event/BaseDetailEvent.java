/*
 * Base for detail events: every subclass hands a string key to this constructor, and getKey
 * returns it.
 */
package com.tencent.synopsis.business.detail.event;

public abstract class BaseDetailEvent {
    protected String key;

    public String getKey() {
        return key;
    }

    public BaseDetailEvent(String key) {
        this.key = key;
    }
}
