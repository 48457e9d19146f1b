package com.tencent.ads.view;

import android.text.TextUtils;

import com.tencent.ads.service.AdMonitor;
import com.tencent.ads.service.AdResponse;
import com.tencent.ads.utility.FeatureUtils;

import org.json.JSONObject;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

/**
 * One ad request of the player: the video (vid, cid), the ad type (1 pre-roll, 2 pause, 3 mid-roll,
 * 4 post-roll, ...), the user and the play mode, and the app's strategy for this play.
 */
public class AdRequest implements Serializable {
    private static final long serialVersionUID = 1L;

    private String vid;
    private String cid;
    private int adType;
    private String requestId;
    private String uin;
    private String loginCookie;
    private String guid;
    private String mid;
    private String fmt;
    private String sdtfrom;
    private String platform;
    private String dtype;
    private String key;
    private String playMode = "NORMAL";
    private String liveSpotMsg;
    private int pu;
    private int live;
    private int videoDura;
    private int offline;
    private int zcIndex;
    private long zcTime;
    private boolean cache;
    private boolean isOfflineCPD;
    private boolean lviewRequested;
    private Map<String, String> requestInfoMap;
    private Map<String, String> reportInfoMap;
    private Map<String, ?> appInfoMap;
    private transient AdListener adListener;
    private transient AdResponse adResponse;
    private transient AdMonitor adMonitor = new AdMonitor();

    public AdRequest(String vid, String cid, int adType) {
        this.vid = vid;
        this.cid = cid;
        this.adType = adType;
        this.requestId = UUID.randomUUID().toString().replace("-", "");
    }

    public String getVid() { return vid; }
    public String getCid() { return cid; }
    public int getAdType() { return adType; }
    public void setAdType(int adType) { this.adType = adType; }
    public String getRequestId() { return requestId; }
    public void setRequestId(String requestId) { this.requestId = requestId; }
    public String getUin() { return uin; }
    public void setUin(String uin) { this.uin = uin; }
    public String getLoginCookie() { return loginCookie; }
    public void setLoginCookie(String loginCookie) { this.loginCookie = loginCookie; }
    public String getGuid() { return guid; }
    public void setGuid(String guid) { this.guid = guid; }
    public String getMid() { return mid; }
    public void setMid(String mid) { this.mid = mid; }
    public String getFmt() { return fmt; }
    public void setFmt(String fmt) { this.fmt = fmt; }
    public String getSdtfrom() { return sdtfrom; }
    public void setSdtfrom(String sdtfrom) { this.sdtfrom = sdtfrom; }
    public String getPlatform() { return platform; }
    public void setPlatform(String platform) { this.platform = platform; }
    public String getDtype() { return dtype; }
    public void setDtype(String dtype) { this.dtype = dtype; }
    public String getKey() { return key; }
    public void setKey(String key) { this.key = key; }
    public void setLiveSpotMsg(String liveSpotMsg) { this.liveSpotMsg = liveSpotMsg; }
    public String getLiveSpotMsg() { return liveSpotMsg; }
    public int getPu() { return pu; }
    public void setPu(int pu) { this.pu = pu; }
    public int getLive() { return live; }
    public void setLive(int live) { this.live = live; }
    public int getVideoDura() { return videoDura; }
    public void setVideoDura(int videoDura) { this.videoDura = videoDura; }
    /** 1 cached video, 2 offline on a cellular network, 3 offline store request; 0 online. */
    public int getOffline() { return offline; }
    public void setOffline(int offline) { this.offline = offline; }
    public int getZCIndex() { return zcIndex; }
    public void setZCIndex(int zcIndex) { this.zcIndex = zcIndex; }
    public long getZCTime() { return zcTime; }
    public void setZCTime(long zcTime) { this.zcTime = zcTime; }
    public boolean isCache() { return cache; }
    public void setCache(boolean cache) { this.cache = cache; }
    public void setLviewRequested(boolean requested) { this.lviewRequested = requested; }
    public boolean isLviewRequested() { return lviewRequested; }

    /** "NORMAL", or "CONTROL" when the app's config closes ads (the request is still sent). */
    public void setPlayMode(String playMode) { this.playMode = playMode; }

    /** 1 normal play, 2 play of a cached (downloaded) video, 3 ads closed by the app's config. */
    public int getPlayMode() {
        if ("CONTROL".equals(playMode)) return 3;
        return cache ? 2 : 1;
    }

    /** The app's play strategy for this video ("NORMAL", "SHORT_VIDEO", "HOT_SPOT_LIVE", ...). */
    public String getAppPlayStrategy() {
        Object strategy = getAppStrategy("playstrategy");
        return strategy instanceof String && !TextUtils.isEmpty((String) strategy) ? (String) strategy : "NORMAL";
    }

    public Object getAppStrategy(String key) {
        return appInfoMap == null ? null : appInfoMap.get(key);
    }

    /** 0 normal, 1 muted at start, 3 no volume control; set by the app as "volumeStatus". */
    public int getVolumeStatus() {
        Object value = getAppStrategy("volumeStatus");
        if (value instanceof Integer) return (Integer) value;
        try {
            return value == null ? 0 : Integer.parseInt(String.valueOf(value));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public String getPrevid() { return getSingleRequestInfo("previd"); }

    public Map<String, String> getRequestInfoMap() { return requestInfoMap; }
    public void setRequestInfoMap(Map<String, String> map) { this.requestInfoMap = map; }
    public Map<String, String> getReportInfoMap() { return reportInfoMap; }
    public void setReportInfoMap(Map<String, String> map) { this.reportInfoMap = map; }
    public Map<String, ?> getAppInfoMap() { return appInfoMap; }
    public void setAppInfoMap(Map<String, ?> map) { this.appInfoMap = map; }

    /** A value of the request info map, "" when absent. */
    public String getSingleRequestInfo(String key) {
        if (requestInfoMap == null) return "";
        String value = requestInfoMap.get(key);
        return value == null ? "" : value;
    }

    public AdListener getAdListener() { return adListener; }
    public void setAdListener(AdListener adListener) { this.adListener = adListener; }
    public AdResponse getAdResponse() { return adResponse; }
    public void setAdResponse(AdResponse adResponse) { this.adResponse = adResponse; }
    public AdMonitor getAdMonitor() {
        if (adMonitor == null) adMonitor = new AdMonitor();
        return adMonitor;
    }

    /** Whether the offline ad switch is on for this request. */
    public boolean isOfflineAd() { return FeatureUtils.isSupportOfflineAd(); }

    public boolean isOfflineCPD() { return isOfflineCPD; }

    /**
     * Marks a pre-roll of a cached (offline) play as served from the offline ad store: play mode 2
     * with no network for the lview request.
     */
    public void markOffline() {
        isOfflineCPD = adType == 1 && getPlayMode() == 2 && isOfflineAd() && offline != 1
                && !com.tencent.ads.utility.SystemUtil.isNetworkAvailable();
    }

    public String toJsonString() {
        try {
            JSONObject o = new JSONObject();
            o.put("vid", vid).put("cid", cid).put("adType", adType).put("uin", uin)
                    .put("loginCookie", loginCookie).put("guid", guid).put("mid", mid).put("fmt", fmt)
                    .put("sdtfrom", sdtfrom).put("platform", platform).put("pu", pu).put("live", live)
                    .put("playMode", playMode).put("offline", offline).put("cache", cache);
            if (requestInfoMap != null) o.put("requestInfo", new JSONObject(requestInfoMap));
            return o.toString();
        } catch (Exception e) {
            return null;
        }
    }

    public static AdRequest fromString(String json) {
        if (TextUtils.isEmpty(json)) return null;
        try {
            JSONObject o = new JSONObject(json);
            AdRequest r = new AdRequest(o.optString("vid", null), o.optString("cid", null), o.optInt("adType", 1));
            r.uin = o.optString("uin", null);
            r.loginCookie = o.optString("loginCookie", null);
            r.guid = o.optString("guid", null);
            r.mid = o.optString("mid", null);
            r.fmt = o.optString("fmt", null);
            r.sdtfrom = o.optString("sdtfrom", null);
            r.platform = o.optString("platform", null);
            r.pu = o.optInt("pu");
            r.live = o.optInt("live");
            r.playMode = o.optString("playMode", "NORMAL");
            r.offline = o.optInt("offline");
            r.cache = o.optBoolean("cache");
            JSONObject info = o.optJSONObject("requestInfo");
            if (info != null) {
                r.requestInfoMap = new HashMap<String, String>();
                for (Iterator<String> it = info.keys(); it.hasNext(); ) {
                    String k = it.next();
                    r.requestInfoMap.put(k, info.optString(k));
                }
            }
            return r;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public String toString() {
        return "AdRequest[vid=" + vid + ", cid=" + cid + ", adType=" + adType + ", requestId=" + requestId + "]";
    }
}
