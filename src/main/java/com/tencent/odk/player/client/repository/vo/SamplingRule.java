package com.tencent.odk.player.client.repository.vo;

/**
 * The sampling of one event id: by percent (0 to 100 kept), or by a field whose value must end
 * with the given text.
 */
public class SamplingRule {
    private final EventHandleType handleType;
    private final int percent;
    private final String field;
    private final String value;

    public SamplingRule(EventHandleType handleType, int percent, String field, String value) {
        this.handleType = handleType;
        this.percent = percent;
        this.field = field;
        this.value = value;
    }

    public EventHandleType getHandleType() {
        return handleType;
    }

    public int getPercent() {
        return percent;
    }

    public String getField() {
        return field;
    }

    public String getValue() {
        return value;
    }
}
