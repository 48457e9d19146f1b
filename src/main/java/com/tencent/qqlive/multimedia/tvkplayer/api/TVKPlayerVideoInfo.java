package com.tencent.qqlive.multimedia.tvkplayer.api;

import java.util.HashMap;
import java.util.Map;

/**
 * What to play: the play type (1 live, 2 on-demand, 3 offline, 4 loop, 5 url, 8 local), the
 * video id (vid) and its cover id (cid), and the maps that go with the request: extra request
 * parameters for the video-info request, configuration values, report values, ad request values
 * and the proxy's extra values.
 */
public class TVKPlayerVideoInfo {

    /** Keys that the video-info request passes through as instant values. */
    public static class VidInstant {
        public static final String Referer = "referer";
    }

    private int playType = 2;
    private String vid = "";
    private String cid = "";
    private Object extraObject = null;
    private Map<String, String> extraRequestParamsMap = new HashMap<String, String>();
    private Map<String, String> configMap = new HashMap<String, String>();
    private Map<String, String> reportInfoMap = new HashMap<String, String>();
    private Map<String, String> adRequestParamMap = new HashMap<String, String>();
    private Map<String, String> adReportInfoMap = new HashMap<String, String>();
    private Map<String, Object> adParamsMap = new HashMap<String, Object>();
    private Map<String, String> proxyExtraMap = new HashMap<String, String>();
    private HashMap<Integer, Integer> videoEditParametersMap = null;
    private boolean needCharge = false;
    private String sessionId = "";
    private long videoDuration = 0;

    public TVKPlayerVideoInfo() {
    }

    public TVKPlayerVideoInfo(int playType, String vid, String cid) {
        this.playType = playType;
        this.vid = vid;
        this.cid = cid;
    }

    public int getPlayType() {
        return playType;
    }

    public void setPlayType(int playType) {
        this.playType = playType;
    }

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public Object getExtraObject() {
        return extraObject;
    }

    public void setExtraObject(Object extraObject) {
        this.extraObject = extraObject;
    }

    /** The extra request value of key, or defValue when it was never set. */
    public String getExtraRequestParamValue(String key, String defValue) {
        String value = extraRequestParamsMap.get(key);
        return value == null ? defValue : value;
    }

    public Map<String, String> getExtraRequestParamsMap() {
        return extraRequestParamsMap;
    }

    public void addExtraRequestParamsMap(String key, String value) {
        extraRequestParamsMap.put(key, value);
    }

    public void setExtraRequestParamsMap(Map<String, String> map) {
        extraRequestParamsMap = map == null ? new HashMap<String, String>() : map;
    }

    public Map<String, String> getConfigMap() {
        return configMap;
    }

    public void addConfigMap(String key, String value) {
        configMap.put(key, value);
    }

    public boolean configMapContainsKey(String key) {
        return configMap.containsKey(key);
    }

    public void removeConfigMap(String key) {
        configMap.remove(key);
    }

    /** The configuration value for key, or defValue when it was never set. */
    public String getConfigMapValue(String key, String defValue) {
        String value = configMap.get(key);
        return value == null ? defValue : value;
    }

    public Map<String, String> getReportInfoMap() {
        return reportInfoMap;
    }

    public void addReportInfoMap(String key, String value) {
        reportInfoMap.put(key, value);
    }

    public void addReportInfoMap(Map<String, String> map) {
        if (map != null) {
            reportInfoMap.putAll(map);
        }
    }

    public Map<String, String> getAdRequestParamMap() {
        return adRequestParamMap;
    }

    public void addAdRequestParamMap(String key, String value) {
        adRequestParamMap.put(key, value);
    }

    public void addAdRequestParamMap(Map<String, String> map) {
        if (map != null) {
            adRequestParamMap.putAll(map);
        }
    }

    public Map<String, String> getAdReportInfoMap() {
        return adReportInfoMap;
    }

    public void addAdReportInfoMap(String key, String value) {
        adReportInfoMap.put(key, value);
    }

    public void addAdReportInfoMap(Map<String, String> map) {
        if (map != null) {
            adReportInfoMap.putAll(map);
        }
    }

    public Map<String, Object> getAdParamsMap() {
        return adParamsMap;
    }

    public void addAdParamsMap(String key, Object value) {
        adParamsMap.put(key, value);
    }

    public Map<String, String> getProxyExtraMap() {
        return proxyExtraMap;
    }

    public void addProxyExtraMap(String key, String value) {
        proxyExtraMap.put(key, value);
    }

    public void removeProxyExtraMap(String key) {
        proxyExtraMap.remove(key);
    }

    /** Whether the video is charged (played by a paying account), as the request tells the server. */
    public boolean isNeedCharge() {
        return needCharge;
    }

    public void setNeedCharge(boolean needCharge) {
        this.needCharge = needCharge;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public long getVideoDuration() {
        return videoDuration;
    }

    public void setVideoDuration(long videoDuration) {
        this.videoDuration = videoDuration;
    }

    public HashMap<Integer, Integer> getVideoEditParametersMap() {
        return videoEditParametersMap;
    }

    public void setVideoEditParametersMap(HashMap<Integer, Integer> map) {
        videoEditParametersMap = map;
    }
}
