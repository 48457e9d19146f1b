package com.tencent.qqlive.mediaplayer.report;

/**
 * Empty class with only a public no-argument constructor.
 */
public class EventId {

    public EventId() {
    }
}
