package com.tencent.ads.plugin;

import com.tencent.ads.data.AdTickerInfo;

/** What a rich media (H5) page may ask of the ad view that shows it. */
public interface RichMediaAdView {
    String getParams();

    AdTickerInfo getTickerInfo();

    float getVideoPlayedProgress();

    int getPlayedPosition();

    void seekVideo(int milliseconds);

    void pause();

    void resume();

    void viewMore(String url);

    void removeRichAd();

    void setObjectViewable(int adItemIndex, boolean viewable);

    void getUrlsForVids(String[] vids, String callbackId);

    void richMediaViewPing();

    void richMediaClickPing(boolean isNeedThirdPartyPing);

    String getUserKey();

    void onRichMediaPageLoaded();

    void onH5StageReady();

    void onH5SkipAd();

    void cancelSplashAdCountdown();

    void setRichmediaVideoPlaying(boolean isPlaying);

    void openCanvasAd(String url);
}
