package com.tencent.ads.service;

import com.tencent.ads.data.AdTickerInfo;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Remembers when each vid last played its ad, for the continued-play rule, and the crash switch. */
public class AdPlayController {
    private static AdPlayController sInstance;
    private final Map<String, AdPlayInfo> lastPlayed = new HashMap<String, AdPlayInfo>();
    private boolean noAdForCrash;
    private boolean cornerAdAllowed = true;

    public static synchronized AdPlayController getInstance() {
        if (sInstance == null) {
            sInstance = new AdPlayController();
        }
        return sInstance;
    }

    public synchronized AdPlayInfo getLastPlayedInfo(String vid) {
        return vid == null ? null : lastPlayed.get(vid);
    }

    public synchronized void updateLastPlayedInfo(String vid, List<AdTickerInfo> tickerInfoList) {
        if (vid != null) {
            lastPlayed.put(vid, new AdPlayInfo(new Date(), tickerInfoList));
        }
    }

    /** True while the vid's last ad play lies less than interval seconds back. */
    public synchronized boolean isLastPlayExpired(String vid, long intervalSeconds) {
        AdPlayInfo info = getLastPlayedInfo(vid);
        if (info == null) {
            return false;
        }
        long diff = System.currentTimeMillis() - info.getLastPlayedDate().getTime();
        return diff > 1000 && diff < intervalSeconds * 1000;
    }

    public boolean isNoAdForCrash() { return noAdForCrash; }
    public void setNoAdForCrash(boolean noAdForCrash) { this.noAdForCrash = noAdForCrash; }
    public boolean isCornerAdAllowed() { return cornerAdAllowed; }
    public void setCornerAdAllowed(boolean allowed) { this.cornerAdAllowed = allowed; }

    public static class AdPlayInfo {
        private final Date lastPlayedDate;
        private final List<AdTickerInfo> tickerInfoList;

        public AdPlayInfo(Date lastPlayedDate, List<AdTickerInfo> tickerInfoList) {
            this.lastPlayedDate = lastPlayedDate;
            this.tickerInfoList = tickerInfoList;
        }

        public Date getLastPlayedDate() { return lastPlayedDate; }
        public List<AdTickerInfo> getTickerInfoList() { return tickerInfoList; }
    }
}
