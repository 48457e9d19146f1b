package com.tencent.ads.service;

import com.tencent.ads.view.AdServiceHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's own ad settings (from the player's config): limits, texts and which controls show.
 * -99 marks a value the app left unset, so the SDK's AdConfig value is used.
 */
public class AppAdConfig {
    private static AppAdConfig sInstance;

    private int maxAdFrequencyPerDay = -99;
    private int maxAdAmount = -99;
    private int minAdInterval;
    private int maxSameAdInterval;
    private int skipAdThreshold = -99;
    private int adDetailShowTime = -99;
    private int openLandingPageWay = 1;
    private int minVideoDurationForAd;
    private int adRequestTimeout = 4;
    private String chid;
    private String skipAdText;
    private String assetsPath;
    private boolean enableAdForCacheVideo = true;
    private boolean showAdDetailButton = true;
    private boolean supportFullscreenClick = true;
    private boolean useFullScreenClick;
    private boolean useMma = true;
    private boolean enableWarnerHaveAd = true;
    private boolean forGoogle;
    private boolean showReturn = true, showCountDown = true, showSkip = true, showVolume = true,
            showDetail = true, showFullScrn = true;
    private List<String> interceptList = new ArrayList<String>();
    private boolean interceptWhiteList;
    private AdServiceHandler adServiceHandler;

    public static synchronized AppAdConfig getInstance() {
        if (sInstance == null) {
            sInstance = new AppAdConfig();
        }
        return sInstance;
    }

    public int getMaxAdFrequencyPerDay() { return maxAdFrequencyPerDay; }
    public void setMaxAdFrequencyPerDay(int v) { maxAdFrequencyPerDay = v; }
    public int getMaxAdAmount() { return maxAdAmount; }
    public void setMaxAdAmount(int v) { maxAdAmount = v; }
    public int getMinAdInterval() { return minAdInterval; }
    public void setMinAdInterval(int v) { minAdInterval = v; }
    public int getMaxSameAdInterval() { return maxSameAdInterval; }
    public void setMaxSameAdInterval(int v) { maxSameAdInterval = v; }
    public int getSkipAdThreshold() { return skipAdThreshold; }
    public void setSkipAdThreshold(int v) { skipAdThreshold = v; }
    public int getAdDetailShowTime() { return adDetailShowTime; }
    public void setAdDetailShowTime(int v) { adDetailShowTime = v; }
    public int getOpenLandingPageWay() { return openLandingPageWay; }
    public void setOpenLandingPageWay(int v) { openLandingPageWay = v; }
    public int getMinVideoDurationForAd() { return minVideoDurationForAd; }
    public void setMinVideoDurationForAd(int v) { minVideoDurationForAd = v; }
    public int getAdRequestTimeout() { return adRequestTimeout; }
    public void setAdRequestTimeout(int v) { adRequestTimeout = v; }
    public String getChid() { return chid; }
    public void setChid(String chid) { this.chid = chid; AdConfig.getInstance().setChid(chid); }
    public String getSkipAdText() { return skipAdText; }
    public void setSkipAdText(String text) { skipAdText = text; }
    public String getAssetsPath() { return assetsPath; }
    public void setAssetsPath(String path) { assetsPath = path; AdConfig.getInstance().setAssetsPath(path); }
    public boolean isEnableAdForCacheVideo() { return enableAdForCacheVideo; }
    public void setEnableAdForCacheVideo(boolean b) { enableAdForCacheVideo = b; }
    public boolean isShowAdDetailButton() { return showAdDetailButton; }
    public void setIsShowAdDetailButton(boolean b) { showAdDetailButton = b; }
    public boolean isSupportFullscreenClick() { return supportFullscreenClick; }
    public void setSupportFullscreenClick(boolean b) { supportFullscreenClick = b; }
    public boolean isUseFullScreenClick() { return useFullScreenClick; }
    public void setUseFullScreenClick(boolean b) { useFullScreenClick = b; }
    public boolean isUseMma() { return useMma; }
    public void setUseMma(boolean b) { useMma = b; }
    public boolean shouldWarnerHaveAd() { return enableWarnerHaveAd; }
    public void setEnableWarnerHaveAd(boolean b) { enableWarnerHaveAd = b; }
    public boolean isForGoogle() { return forGoogle; }
    public void setForGoogle(boolean b) { forGoogle = b; }

    public void setAppUI(boolean showReturn, boolean showCountDown, boolean showSkip, boolean showVolume,
                         boolean showDetail, boolean showFullScrn) {
        this.showReturn = showReturn;
        this.showCountDown = showCountDown;
        this.showSkip = showSkip;
        this.showVolume = showVolume;
        this.showDetail = showDetail;
        this.showFullScrn = showFullScrn;
    }

    public boolean isShowReturn() { return showReturn; }
    public boolean isShowCountDown() { return showCountDown; }
    public boolean isShowSkip() { return showSkip; }
    public boolean isShowVolume() { return showVolume; }
    public boolean isShowDetail() { return showDetail; }
    public boolean isShowFullScrn() { return showFullScrn; }

    /** URLs the landing page may not open (black list), or the only ones it may (white list). */
    public void setInterceptList(List<String> list, boolean whiteList) {
        interceptList = list == null ? new ArrayList<String>() : list;
        interceptWhiteList = whiteList;
    }

    public List<String> getInterceptList() { return interceptList; }
    public boolean isInterceptWhiteList() { return interceptWhiteList; }

    public AdServiceHandler getAdServiceHandler() { return adServiceHandler; }
    public void setAdServiceHandler(AdServiceHandler handler) { adServiceHandler = handler; }
}
