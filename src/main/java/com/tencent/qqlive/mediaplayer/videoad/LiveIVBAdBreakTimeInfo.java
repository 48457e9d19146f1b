package com.tencent.qqlive.mediaplayer.videoad;

/**
 * When the next ivb ad of a live play starts, and the interval between its repeats.
 */
public class LiveIVBAdBreakTimeInfo {
    public int startBreakTime;
    public int adInterval;
    public int requestAdType;
}
