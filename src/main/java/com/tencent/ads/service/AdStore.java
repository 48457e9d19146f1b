package com.tencent.ads.service;

import com.tencent.ads.common.offlineservice.OfflineVideoInfo;
import com.tencent.ads.data.LoadAdItem;
import com.tencent.ads.view.AdRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The SDK's store of the user (uin, cookie, guid) and of preloaded ads, by vid and ad type. */
public class AdStore {
    private static AdStore sInstance;
    private String uin;
    private String loginCookie;
    private String guid;
    private String mid;
    private int pu;
    private final Map<String, LoadAdItem> preLoadAds = new HashMap<String, LoadAdItem>();
    private final List<OfflineVideoInfo> offlineVideoList = new ArrayList<OfflineVideoInfo>();

    public static synchronized AdStore getInstance() {
        if (sInstance == null) {
            sInstance = new AdStore();
        }
        return sInstance;
    }

    public String getUin() { return uin; }
    public void setUin(String uin) { this.uin = uin; }
    public String getLoginCookie() { return loginCookie; }
    public void setLoginCookie(String loginCookie) { this.loginCookie = loginCookie; }
    public String getGuid() { return guid; }
    public void setGuid(String guid) { this.guid = guid; }
    public String getMid() { return mid; }
    public void setMid(String mid) { this.mid = mid; }
    public int getPu() { return pu; }
    public void setPu(int pu) { this.pu = pu; }
    /** Whether the app runs on the phone OS (not a TV box). */
    public boolean isOS() { return true; }

    private static String key(AdRequest request) {
        return request.getVid() + "|" + request.getAdType();
    }

    public synchronized void putPreLoadAd(AdRequest request, LoadAdItem item) {
        if (request != null && item != null) preLoadAds.put(key(request), item);
    }

    public synchronized boolean hasPreLoadAd(AdRequest request) {
        return request != null && preLoadAds.containsKey(key(request));
    }

    /** Takes the preload out of the store: each preload serves one play. */
    public synchronized LoadAdItem getPreLoadAd(AdRequest request) {
        return request == null ? null : preLoadAds.remove(key(request));
    }

    public synchronized void addOfflineVideoList(List<OfflineVideoInfo> list) {
        if (list != null) offlineVideoList.addAll(list);
    }

    public synchronized List<OfflineVideoInfo> getOfflineVideoList() {
        return new ArrayList<OfflineVideoInfo>(offlineVideoList);
    }
}
