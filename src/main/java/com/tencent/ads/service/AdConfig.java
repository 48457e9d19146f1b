package com.tencent.ads.service;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.tencent.ads.offline.OfflineRule;
import com.tencent.ads.utility.Utils;

import java.util.ArrayList;

/**
 * The SDK's config: where the ad service is, and the service-side switches and limits. The service
 * address is the "oid url" of the chosen environment (formal or pre-release); the debug panel, or
 * the app, sets it (setDebugOidUrl), and it is kept in the SDK's preferences. The service's own
 * values are the defaults below.
 */
public class AdConfig {
    /** The formal environment: the ad service on this machine. */
    public static final String DEFAULT_OID_URL = "http://localhost:8089/";
    /** The pre-release environment: the same service on its second port. */
    public static final String PRE_OID_URL = "http://localhost:8090/";

    private static final String SP_NAME = "ads_config";
    private static final String SP_KEY_OID_URL = "oid_url";
    private static final String SP_KEY_LAST_PLAY = "last_ad_play_time";

    private static AdConfig sInstance;

    private String oidUrl = DEFAULT_OID_URL;
    private long lastAdPlayTime;
    private String chid;
    private String assetsPath;
    private ArrayList<OfflineRule> offlineRules = OfflineRule.defaultRules();

    public static synchronized AdConfig getInstance() {
        if (sInstance == null) {
            sInstance = new AdConfig();
        }
        return sInstance;
    }

    private SharedPreferences sp() {
        return Utils.getSp(SP_NAME, 0);
    }

    /** Reads the stored environment and last play time. */
    public void init() {
        SharedPreferences sp = sp();
        if (sp != null) {
            oidUrl = sp.getString(SP_KEY_OID_URL, oidUrl);
            lastAdPlayTime = sp.getLong(SP_KEY_LAST_PLAY, lastAdPlayTime);
        }
    }

    /** Called before each request: picks up a changed environment. */
    public void update() {
        init();
    }

    public void setDebugOidUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        oidUrl = url.endsWith("/") ? url : url + "/";
        SharedPreferences sp = sp();
        if (sp != null) {
            sp.edit().putString(SP_KEY_OID_URL, oidUrl).apply();
        }
    }

    public String getOidUrl() { return oidUrl; }
    /** The lview (ad request) address. */
    public String getLviewUrl() { return oidUrl + "lview"; }
    public String getVInfoUrl() { return oidUrl + "vinfo"; }
    public String getMonitorUrl() { return oidUrl + "monitor"; }
    public String getExceptionUrl() { return oidUrl + "exception"; }

    public long getLastAdPlayTime() { return lastAdPlayTime; }

    public void updateLastAdPlayTime() {
        lastAdPlayTime = System.currentTimeMillis();
        SharedPreferences sp = sp();
        if (sp != null) {
            sp.edit().putLong(SP_KEY_LAST_PLAY, lastAdPlayTime).apply();
        }
    }

    public void setChid(String chid) { this.chid = chid; }
    public String getChid() { return chid; }
    public void setAssetsPath(String path) { this.assetsPath = path; }
    public String getAssetsPath() { return assetsPath; }

    /** The offline rule for a video of this duration (s), or null. */
    public OfflineRule getOfflineRule(int videoDura) {
        for (OfflineRule rule : offlineRules) {
            if (videoDura >= rule.getVideoMinDura() && videoDura < rule.getVideoMaxDura()) {
                return rule;
            }
        }
        return null;
    }

    public boolean isTestUser() { return false; }
    public boolean isOpenAd() { return true; }
    public boolean isAllNetworkAd() { return true; }
    public boolean isFullScreen() { return false; }
    public boolean isOpenSkip() { return true; }
    public boolean isOpenCache() { return true; }
    public boolean isOpenClick() { return true; }
    public boolean isTrueViewAllowed() { return true; }
    public boolean useLandingActivity() { return false; }
    /** The X5 kernel is not carried; rich media ads use the system web view. */
    public boolean isAllowVideoAdUseX5() { return false; }
    public boolean isEnableWhyme() { return false; }
    public boolean isEnableCellularOffline() { return false; }
    public boolean isEnableAdjustVolume() { return true; }
    public boolean isUseDownloaderSDK() { return false; }
    public boolean isJoinAnchorAd() { return false; }
    public boolean isShowAdDetailButton() { return true; }
    public boolean isSupportFullscreenClick() { return true; }
    /** 0 phone, 3 TV box. */
    public int getAdaptor() { return 0; }
    /** Seconds after which the detail button shows. */
    public int getClickShowTime() { return 5; }
    /** Video length (ms) under which the ad view expands with its skip shown. */
    public int getDuration() { return 36000; }
    /** Seconds within which a replay of the same vid counts as continued play. */
    public int getVidPlayInterval() { return 300; }
    public int getLiveVidPlayInterval() { return 300; }
    /** Minimum seconds between two ads. */
    public int getFrequency() { return 0; }
    public float getOfflineUpdateTime() { return 2f; }
    public int getTrueViewSkipPos() { return 5; }
    public int getTrueViewCountLimit() { return 30; }
    public int getFeedsMinWLDuration() { return 5; }
    public String getSkipAdText() { return "跳过广告"; }
    public String getSkipAdTextPostVipCommend() { return "会员可关闭广告"; }
    public String getAdSelectorCaption() { return "选择你想看的广告"; }
    public int getAdSelectorDuration() { return 10; }
}
