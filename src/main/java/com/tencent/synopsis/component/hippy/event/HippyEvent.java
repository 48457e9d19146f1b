package com.tencent.synopsis.component.hippy.event;

import com.tencent.mtt.hippy.common.HippyMap;

/**
 * An event a Hippy page sends to native views on the hippy_bus, such as the themes picked for a comment.
 */
public class HippyEvent {
    private final String source;
    private final HippyMap data;

    public HippyEvent(String source, HippyMap data) {
        this.source = source;
        this.data = data;
    }

    public String getSource() {
        return source;
    }

    public HippyMap getData() {
        return data;
    }
}
