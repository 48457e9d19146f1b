/*
 * Detail event that carries a source string and one target id, both stored unchecked; the id
 * cannot change after construction.
 */
package com.tencent.synopsis.business.original.d;

import com.tencent.synopsis.business.detail.event.BaseDetailEvent;

public class IdEvent extends BaseDetailEvent {

    private String targetId;

    public IdEvent(String source, String targetId) {
        super(source);
        this.targetId = targetId;
    }

    public String getTargetId() {
        return targetId;
    }
}
