package com.tencent.qqlive.multimedia.tvkplayer.newvideoad.getbreakad;

/** When a live stream's in-video ads start and how often they repeat, in seconds. */
public class TVKLiveIVBAdBreakTimeInfo {
    public int requestAdType = 0;
    public long startBreakTime = 0;
    public long adInterval = 0;
}
