package com.tencent.qqlive.mediaplayer.report;

/**
 * Holds one event-name string constant, IRDAU, whose value is "ir_dau".
 */
public final class SdkIRDAUEventId
{

    public SdkIRDAUEventId()
    {
    }

    public static final String IRDAU = "ir_dau";
}
