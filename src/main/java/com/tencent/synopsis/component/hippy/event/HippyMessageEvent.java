package com.tencent.synopsis.component.hippy.event;

import com.tencent.mtt.hippy.common.HippyMap;

/**
 * A message one Hippy page sends to the others (msgSend); each SYNHippyModel forwards it to its page as msgReceiver.
 */
public class HippyMessageEvent {
    private final String source;
    private final HippyMap data;

    public HippyMessageEvent(String source, HippyMap data) {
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
