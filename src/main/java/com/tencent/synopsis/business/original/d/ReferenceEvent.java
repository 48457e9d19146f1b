/*
 * Detail event that pairs a source string with a reference id; refId is package-private, so
 * same-package code may overwrite it.
 */
package com.tencent.synopsis.business.original.d;

import com.tencent.synopsis.business.detail.event.BaseDetailEvent;

public class ReferenceEvent extends BaseDetailEvent {
    String refId;

    public ReferenceEvent(String source, String refId) {
        super(source);
        this.refId = refId;
    }

    public String getRefId() {
        return refId;
    }
}
