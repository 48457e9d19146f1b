package com.tencent.ads.mraid;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.tencent.adcore.plugin.AdCoreBaseMraidAdView;
import com.tencent.ads.plugin.RichMediaAdView;

/** The rich media view of a video ad: the page's requests go to the ad view (RichMediaAdView). */
public class MraidAdView extends AdCoreBaseMraidAdView {
    private final RichMediaAdView mAdView;

    public MraidAdView(Context context, RichMediaAdView adView) {
        super(context);
        mAdView = adView;
    }

    @Override
    protected void onPageLoaded(boolean isPing) {
        super.onPageLoaded(isPing);
        mAdView.onRichMediaPageLoaded();
        if (isPing) {
            mAdView.richMediaViewPing();
        }
    }

    @Override
    protected Object createJsBridge() {
        return new Bridge();
    }

    /** What the page may call. */
    class Bridge {
        @JavascriptInterface public String getParams() { return mAdView.getParams(); }
        @JavascriptInterface public int getPlayedPosition() { return mAdView.getPlayedPosition(); }
        @JavascriptInterface public float getVideoPlayedProgress() { return mAdView.getVideoPlayedProgress(); }
        @JavascriptInterface public String getUserKey() { return mAdView.getUserKey(); }
        @JavascriptInterface public void seekVideo(int ms) { mAdView.seekVideo(ms); }
        @JavascriptInterface public void pause() { mAdView.pause(); }
        @JavascriptInterface public void resume() { mAdView.resume(); }
        @JavascriptInterface public void viewMore(String url) { mAdView.viewMore(url); }
        @JavascriptInterface public void close() { mAdView.removeRichAd(); }
        @JavascriptInterface public void setObjectViewable(int index, boolean viewable) { mAdView.setObjectViewable(index, viewable); }
        @JavascriptInterface public void getUrlsForVids(String vids, String callbackId) {
            mAdView.getUrlsForVids(vids == null ? new String[0] : vids.split(","), callbackId);
        }
        @JavascriptInterface public void clickPing(boolean thirdParty) { mAdView.richMediaClickPing(thirdParty); }
        @JavascriptInterface public void stageReady() { mAdView.onH5StageReady(); }
        @JavascriptInterface public void skipAd() { mAdView.onH5SkipAd(); }
        @JavascriptInterface public void setVideoPlaying(boolean playing) { mAdView.setRichmediaVideoPlaying(playing); }
        @JavascriptInterface public void openCanvasAd(String url) { mAdView.openCanvasAd(url); }
    }
}
