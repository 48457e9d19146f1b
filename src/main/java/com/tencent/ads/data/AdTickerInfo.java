package com.tencent.ads.data;

import java.io.Serializable;

/** A break point of the video where a mid-roll (or other in-video) ad is requested. */
public class AdTickerInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private int index;
    private int time;
    private int adType;
    private String key;
    private int playmode;
    private int startTime;
    private int interval;

    public AdTickerInfo(int index, int time, int adType, String key, int playmode) {
        this.index = index;
        this.time = time;
        this.adType = adType;
        this.key = key;
        this.playmode = playmode;
    }

    public int getIndex() { return index; }
    public int getTime() { return time; }
    public int getAdType() { return adType; }
    public String getKey() { return key; }
    public int getPlaymode() { return playmode; }
    public int getStartTime() { return startTime; }
    public void setStartTime(int startTime) { this.startTime = startTime; }
    public int getInterval() { return interval; }
    public void setInterval(int interval) { this.interval = interval; }
}
