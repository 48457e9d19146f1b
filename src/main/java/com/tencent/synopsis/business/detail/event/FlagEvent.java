/*
 * Detail event that carries only its key, with no other data.
 */
package com.tencent.synopsis.business.detail.event;

public class FlagEvent extends BaseDetailEvent {

    public FlagEvent(String key) {
        super(key);
    }
}
