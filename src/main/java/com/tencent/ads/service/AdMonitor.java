package com.tencent.ads.service;

import com.tencent.adcore.service.AdCoreQuality;
import com.tencent.ads.data.CacheHit;
import com.tencent.ads.view.ErrorCode;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** What the monitor report of one ad load says: timings, the orders shown, skip, errors, cache hits. */
public class AdMonitor {
    public int isTrueview;
    public int userClose;
    private String requestId;
    private String tpid;
    private String url;
    private String offline;
    private int adType;
    private boolean offlineCPD;
    private boolean preLoad;
    private boolean fullscreen;
    private boolean muted;
    private boolean skipped;
    private int currentAdIndex;
    private long startReqTime;
    private long startFbt;
    private long fbt;
    private ErrorCode errorCode;
    private Map<String, String> otherInfo;
    private AdCoreQuality[] adQualityArray;
    private ApkState apkState;
    private final List<String> oids = new ArrayList<String>();
    private final VideoCacheStat videoCacheStat = new VideoCacheStat();

    /** Starts a new report: clears the outcome of the last load. */
    public void init() {
        oids.clear();
        errorCode = null;
        skipped = false;
        userClose = 0;
        isTrueview = 0;
        currentAdIndex = 0;
        startReqTime = System.currentTimeMillis();
        startFbt = 0;
        fbt = 0;
    }

    public String getRequestId() { return requestId; }
    public void setRequestId(String requestId) { this.requestId = requestId; }
    public void setTpid(String tpid) { this.tpid = tpid; }
    public void setUrl(String url) { this.url = url; }
    public void setOffline(String offline) { this.offline = offline; }
    public void setAdType(int adType, boolean offlineCPD) { this.adType = adType; this.offlineCPD = offlineCPD; }
    public int getAdType() { return adType; }
    public void setPreLoad(boolean preLoad) { this.preLoad = preLoad; }
    public void setFullscreen(boolean fullscreen) { this.fullscreen = fullscreen; }
    public void setMuted(boolean muted) { this.muted = muted; }
    public void setIsskip(boolean skipped) { this.skipped = skipped; }
    public boolean isSkipped() { return skipped; }
    public void setCurrentAdIndex(int index) { this.currentAdIndex = index; }
    public void setStartReqTime(long t) { this.startReqTime = t; }
    /** The ad was handed to the player: the first-buffer timer starts. */
    public void setStartFbt() { this.startFbt = System.currentTimeMillis(); }
    /** The player is ready: the first-buffer time is taken. */
    public void setFbt() { this.fbt = startFbt > 0 ? System.currentTimeMillis() - startFbt : 0; }
    public long getFbt() { return fbt; }
    public void setErrorCode(ErrorCode errorCode) { this.errorCode = errorCode; }
    public ErrorCode getErrorCode() { return errorCode; }
    public void setOtherInfo(Map<String, String> otherInfo) { this.otherInfo = otherInfo; }
    public void setAdQualityArray(AdCoreQuality[] array) { this.adQualityArray = array; }
    public void setApkState(ApkState apkState) { this.apkState = apkState; }
    public void addOid(String oid) { oids.add(oid); }
    /** The report's fields as the monitor address takes them. */
    public Map<String, String> toReportMap() {
        Map<String, String> map = new java.util.LinkedHashMap<String, String>();
        if (otherInfo != null) map.putAll(otherInfo);
        map.put("requestid", String.valueOf(requestId));
        map.put("adtype", String.valueOf(adType));
        map.put("offline", offline == null ? (offlineCPD ? "1" : "0") : offline);
        map.put("preload", preLoad ? "1" : "0");
        map.put("soid", getSoid());
        map.put("index", String.valueOf(currentAdIndex));
        map.put("isskip", skipped ? "1" : "0");
        map.put("userclose", String.valueOf(userClose));
        map.put("trueview", String.valueOf(isTrueview));
        map.put("fullscreen", fullscreen ? "1" : "0");
        map.put("muted", muted ? "1" : "0");
        map.put("fbt", String.valueOf(fbt));
        map.put("reqtime", String.valueOf(startReqTime > 0 ? System.currentTimeMillis() - startReqTime : 0));
        if (errorCode != null) map.put("errorcode", String.valueOf(errorCode.getCode()));
        if (tpid != null) map.put("tpid", tpid);
        if (url != null) map.put("url", url);
        if (apkState != null) map.put("apk", apkState.oid + ":" + apkState.pkg + ":" + apkState.state);
        return map;
    }

    /** The oids shown, joined by ",". */
    public String getSoid() {
        StringBuilder sb = new StringBuilder();
        for (String oid : oids) {
            if (sb.length() > 0) sb.append(',');
            sb.append(oid);
        }
        return sb.toString();
    }
    public VideoCacheStat getVideoCacheStat() { return videoCacheStat; }

    /** Cache hits of the ad clips. */
    public static class VideoCacheStat {
        private final List<CacheHit> hits = new ArrayList<CacheHit>();
        public void addCacheHit(CacheHit hit) { hits.add(hit); }
        public List<CacheHit> getCacheHits() { return hits; }
    }

    /** Install state of the apps that download ads offer: 1 not installed, 0 older, -1 current. */
    public static class ApkState {
        public String oid;
        public String pkg;
        public String state;
        public String version;

        /** Appends another app's values, "," separated. */
        public void merge(ApkState other) {
            if (other == null) return;
            oid = oid + "," + other.oid;
            pkg = pkg + "," + other.pkg;
            state = state + "," + other.state;
            version = version + "," + other.version;
        }
    }
}
