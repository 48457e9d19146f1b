package com.tencent.qqlive.mediaplayer.api;

import java.util.HashMap;
import java.util.Map;

/**
 * What the host app asks to play: the video id (vid) and its album (cid), the play type, and the
 * extra maps passed on to the video info request, the download proxy, the ads and the reports.
 */
public class TVK_PlayerVideoInfo {
    /**
     * Play types: 1 live, 2 on-demand, 3 offline (downloaded), 4 short-url play, 5 loop play,
     * 8 high-rate live.
     */
    public static final int PLAY_TYPE_LIVE = 1;
    public static final int PLAY_TYPE_ONLINE_VOD = 2;
    public static final int PLAY_TYPE_OFFLINE = 3;

    private int mPlayType = PLAY_TYPE_ONLINE_VOD;
    private String mVid = "";
    private String mCid = "";
    private boolean mNeedCharge = false;
    private long mCDNPlayStartTime = 0;
    private Object mExtraObject = null;
    private final Map<String, String> mConfigMap = new HashMap<String, String>();
    private final Map<String, String> mExtraRequestParamsMap = new HashMap<String, String>();
    private final Map<String, String> mProxyExtraMap = new HashMap<String, String>();
    private final Map<String, String> mAdRequestParamMap = new HashMap<String, String>();
    private final Map<String, String> mAdParamsMap = new HashMap<String, String>();
    private final Map<String, String> mAdReportInfoMap = new HashMap<String, String>();
    private final Map<String, String> mAdConfigMap = new HashMap<String, String>();
    private final Map<String, String> mReportInfoMap = new HashMap<String, String>();

    public TVK_PlayerVideoInfo() {
    }

    public TVK_PlayerVideoInfo(int playType, String vid, String cid) {
        mPlayType = playType;
        mVid = vid;
        mCid = cid;
    }

    public int getPlayType() {
        return mPlayType;
    }

    public void setPlayType(int playType) {
        mPlayType = playType;
    }

    public String getVid() {
        return mVid;
    }

    public void setVid(String vid) {
        mVid = vid;
    }

    public String getCid() {
        return mCid;
    }

    public void setCid(String cid) {
        mCid = cid;
    }

    public boolean isNeedCharge() {
        return mNeedCharge;
    }

    public void setNeedCharge(boolean needCharge) {
        mNeedCharge = needCharge;
    }

    public long getCDNPlayStartTime() {
        return mCDNPlayStartTime;
    }

    public void setCDNPlayStartTime(long time) {
        mCDNPlayStartTime = time;
    }

    public Object getExtraObject() {
        return mExtraObject;
    }

    public void setExtraObject(Object extraObject) {
        mExtraObject = extraObject;
    }

    public void addConfigMap(String key, String value) {
        mConfigMap.put(key, value);
    }

    public void removeConfigMap(String key) {
        mConfigMap.remove(key);
    }

    /**
     * The config value for key, or defValue when it was never set.
     */
    public String getConfigMapValue(String key, String defValue) {
        String value = mConfigMap.get(key);
        return value == null ? defValue : value;
    }

    public Map<String, String> getExtraRequestParamsMap() {
        return mExtraRequestParamsMap;
    }

    public void addExtraRequestParamsMap(String key, String value) {
        mExtraRequestParamsMap.put(key, value);
    }

    public String getExtraRequestparamValue(String key, String defValue) {
        String value = mExtraRequestParamsMap.get(key);
        return value == null ? defValue : value;
    }

    public Map<String, String> getProxyExtraMap() {
        return mProxyExtraMap;
    }

    public void addProxyExtraMap(String key, String value) {
        mProxyExtraMap.put(key, value);
    }

    public Map<String, String> getAdRequestParamMap() {
        return mAdRequestParamMap;
    }

    public void addAdRequestParamMap(Map<String, String> params) {
        if (params != null) {
            mAdRequestParamMap.putAll(params);
        }
    }

    public Map<String, String> getAdParamsMap() {
        return mAdParamsMap;
    }

    public Map<String, String> getAdReportInfoMap() {
        return mAdReportInfoMap;
    }

    public Map<String, String> getAdConfigMap() {
        return mAdConfigMap;
    }

    public Map<String, String> getReportInfoMap() {
        return mReportInfoMap;
    }
}
