package com.tencent.adcore.service;

import java.util.ArrayList;
import java.util.List;

/**
 * The play and landing-page quality of one ad order, for the monitor report: the play time and
 * total time of the clip (ms), and the landing-page records added later.
 */
public class AdCoreQuality {
    public int index;
    private long videopt;
    private long videott;
    private long adDidShownTime;
    private final List<AdCoreQuality> items = new ArrayList<AdCoreQuality>();

    public void setVideopt(long ms) { videopt = ms; }
    public long getVideopt() { return videopt; }
    public void setVideott(long ms) { videott = ms; }
    public long getVideott() { return videott; }
    /** How long (ms) the clip had played when the landing page opened. */
    public void setAdDidShownTime(long ms) { adDidShownTime = ms; }
    public long getAdDidShownTime() { return adDidShownTime; }
    public void addItem(AdCoreQuality quality) { items.add(quality); }
    public List<AdCoreQuality> getItems() { return items; }
}
