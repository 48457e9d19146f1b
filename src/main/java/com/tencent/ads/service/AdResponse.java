package com.tencent.ads.service;

import com.tencent.adcore.service.AdCoreQuality;
import com.tencent.ads.data.AdItem;
import com.tencent.ads.data.AdTickerInfo;
import com.tencent.ads.view.AdRequest;

import java.util.ArrayList;
import java.util.List;

/** The ads chosen for one request: the orders to play, with a play-quality record for each. */
public class AdResponse {
    private AdRequest adRequest;
    private String vid;
    private String cid;
    private int type;
    private int videoDuration;
    private boolean adSelector;
    private AdItem[] adItemArray = new AdItem[0];
    private AdCoreQuality[] mediaItemStats = new AdCoreQuality[0];
    private List<AdTickerInfo> tickerInfoList = new ArrayList<AdTickerInfo>();

    public AdResponse(AdRequest adRequest, String vid, String cid, int type) {
        this.adRequest = adRequest;
        this.vid = vid;
        this.cid = cid;
        this.type = type;
    }

    public AdRequest getAdRequest() { return adRequest; }
    public void setAdRequest(AdRequest adRequest) { this.adRequest = adRequest; }
    public String getRequestId() { return adRequest == null ? null : adRequest.getRequestId(); }
    public String getVid() { return vid; }
    public void setVid(String vid) { this.vid = vid; }
    public String getCid() { return cid; }
    public void setCid(String cid) { this.cid = cid; }
    public int getType() { return type; }
    public int getVideoDuration() { return videoDuration; }
    public void setVideoDuration(int videoDuration) { this.videoDuration = videoDuration; }
    public boolean isAdSelector() { return adSelector; }
    public void setAdSelector(boolean adSelector) { this.adSelector = adSelector; }
    public List<AdTickerInfo> getTickerInfoList() { return tickerInfoList; }
    public void setTickerInfoList(List<AdTickerInfo> list) { this.tickerInfoList = list; }
    public AdItem[] getAdItemArray() { return adItemArray; }
    public AdCoreQuality[] getMediaItemStats() { return mediaItemStats; }

    /** Sets the orders, and a fresh play-quality record for each one that has none yet. */
    public void setAdItemArray(AdItem[] items) {
        this.adItemArray = items == null ? new AdItem[0] : items;
        AdCoreQuality[] stats = new AdCoreQuality[adItemArray.length];
        for (int i = 0; i < stats.length; i++) {
            stats[i] = i < mediaItemStats.length ? mediaItemStats[i] : new AdCoreQuality();
            stats[i].index = i;
        }
        this.mediaItemStats = stats;
    }

    @Override
    public String toString() {
        return "AdResponse[vid=" + vid + ", type=" + type + ", items=" + adItemArray.length + "]";
    }
}
