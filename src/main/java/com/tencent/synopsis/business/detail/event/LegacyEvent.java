/*
 * Deprecated detail event that carries only its key and nothing else.
 */
package com.tencent.synopsis.business.detail.event;

@Deprecated
public class LegacyEvent extends BaseDetailEvent {
    public LegacyEvent(String key) {
        super(key);
    }
}
