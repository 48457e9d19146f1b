package com.tencent.qqlive.mediaplayer.videoad;

/**
 * One point in a video where a mid or ivb ad breaks in: its time in ms, its index among the
 * points, the ad type to request and the ad server's key for it.
 */
public class AdBreakTimeInfo {
    public int adBreakTime;
    public int index;
    public int requestAdType;
    public int adPoint;
    public String adBreakKey;
}
