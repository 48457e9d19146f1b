/*
 * Detail event whose key is null, constructible only within this package or from subclasses.
 */
package com.tencent.synopsis.business.detail.event;

public class EmptyDetailEvent extends BaseDetailEvent {
    protected EmptyDetailEvent() {
        super(null);
    }
}
