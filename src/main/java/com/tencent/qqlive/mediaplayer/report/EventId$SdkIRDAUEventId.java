package com.tencent.qqlive.mediaplayer.report;

/**
 * Event name constant for the "ir_dau" event.
 */
public final class EventId$SdkIRDAUEventId
{

    public EventId$SdkIRDAUEventId()
    {
    }

    public static final String IRDAU = "ir_dau";
}
