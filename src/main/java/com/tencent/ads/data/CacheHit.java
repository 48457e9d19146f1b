package com.tencent.ads.data;

/** Whether an ad clip was played from the local cache, for the monitor report. */
public class CacheHit {
    private final String vid;
    private final String fmt;
    private final boolean hit;

    public CacheHit(String vid, String fmt, boolean hit) {
        this.vid = vid;
        this.fmt = fmt;
        this.hit = hit;
    }

    public String getVid() { return vid; }
    public String getFmt() { return fmt; }
    public boolean isHit() { return hit; }
}
