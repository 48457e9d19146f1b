/*
 * Detail event that carries a source string, a target id and an on/off value, all fixed at
 * construction; the boolean is primitive, so it is never null.
 */
package com.tencent.synopsis.business.original.d;

import com.tencent.synopsis.business.detail.event.BaseDetailEvent;

public class ToggleEvent extends BaseDetailEvent {
    private String targetId;
    private boolean enabled;

    public ToggleEvent(String source, String targetId, boolean enabled) {
        super(source);
        this.targetId = targetId;
        this.enabled = enabled;
    }

    public String getTargetId() {
        return targetId;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
