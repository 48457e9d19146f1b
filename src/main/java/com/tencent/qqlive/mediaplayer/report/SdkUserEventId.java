package com.tencent.qqlive.mediaplayer.report;

/**
 * Holds one event-name constant, PLAY_XIAO_BANNER_CLICK, whose value is its lowercase name.
 */
public final class SdkUserEventId
{

    public SdkUserEventId()
    {
    }

    public static final String PLAY_XIAO_BANNER_CLICK = "play_xiao_banner_click";
}
