package com.tencent.ads.v2.ui;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.ads.data.AdItem;
import com.tencent.ads.service.AdDownloader;
import com.tencent.ads.service.AdResponse;
import com.tencent.ads.view.AdRequest;

/**
 * The controls drawn over a video ad (countdown and skip, return, detail, volume, full screen),
 * made per app by PlayerAdUIFactory. The ad view fills in the state of the ad, then calls
 * createUI; user actions go back to it through VideoAdUIListener.
 */
public abstract class PlayerAdUIBase {

    /** What the user did on the controls. */
    public interface VideoAdUIListener {
        void onReturnClick();

        void onWarnerClick();

        void onSkipTipClick();

        void onDetailClick();

        void onFullScreenClick();

        void onVolumeClick();

        void onVolumeChanged(float volume);

        void onAdOptionClicked(int option);

        void onSelectorCountDownSkipTipClick();
    }

    static final String DOWNLOADING_TEXT = "下载中...";
    static final String INSTALL_APP_TEXT = "安装应用";
    static final String DOWNLOAD_APP_TEXT = "下载应用";

    protected Context mContext;
    protected int adType;
    protected AdRequest adRequest;
    protected AdResponse adResponse;
    protected AdItem adItem;
    protected VideoAdUIListener listener;
    protected int currentAdItemIndex;
    protected boolean showCountDown;
    protected boolean showSkip;
    protected boolean showVolume;
    protected boolean isShouldBeExpanded;
    protected boolean isEnableClick = true;
    protected boolean isOfflineCPD;
    protected boolean isSpecialVideo;
    protected boolean isWarnerVideo;
    protected boolean isHBOVideo;
    protected boolean isVip;
    protected boolean isTrueView;
    protected float currentVolumeRate;
    protected int adTotalDuration;
    protected int adWKDuration;
    /** -1 outside picture-in-picture. */
    protected int picInPicState = -1;
    protected boolean isTrueViewSkipPosReached;
    protected boolean hideTrueViewCountDown;
    protected boolean isAdSelectorReady;

    public PlayerAdUIBase(Context context) {
        mContext = context;
    }

    /** Builds the controls of an ad of adType into rootView. */
    public abstract void createUI(ViewGroup rootView, int adType);

    /** A separate view of the given kind (2: the pause image), or null. */
    public View createUI(int type) {
        return null;
    }

    /** Whether the controls took the touch. */
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    public void setAdRequest(AdRequest adRequest) { this.adRequest = adRequest; }
    public void setAdResponse(AdResponse adResponse) {
        this.adResponse = adResponse;
        this.isAdSelectorReady = adResponse != null && adResponse.isAdSelector();
    }
    public void setAdItem(AdItem adItem) { this.adItem = adItem; }
    public void setCurrentAdItemIndex(int index) { this.currentAdItemIndex = index; }
    public void setListener(VideoAdUIListener listener) { this.listener = listener; }
    public void setShowCountDown(boolean show) { this.showCountDown = show; }
    public void setShowSkip(boolean show) { this.showSkip = show; }
    public void setShowVolume(boolean show) { this.showVolume = show; }
    public void setShouleBeExpanded(boolean expanded) { this.isShouldBeExpanded = expanded; }
    public void setEnableClick(boolean enable) { this.isEnableClick = enable; }
    public void setIsOfflineCPD(boolean offlineCPD) { this.isOfflineCPD = offlineCPD; }
    public void setSpecialVideo(boolean special) { this.isSpecialVideo = special; }
    public void setWarnerVideo(boolean warner) { this.isWarnerVideo = warner; }
    public void setHBOVideo(boolean hbo) { this.isHBOVideo = hbo; }
    public void setVip(boolean vip) { this.isVip = vip; }
    public void setTrueView(boolean trueView) { this.isTrueView = trueView; }
    public void setCurrentVolumeRate(float rate) { this.currentVolumeRate = rate; }
    public void setAdTotalDuration(int duration) { this.adTotalDuration = duration; }
    public void setAdWKDuration(int duration) { this.adWKDuration = duration; }
    public void setPicInPicState(int state) { this.picInPicState = state; }

    public boolean isTrueViewSkipPosReached() {
        return isTrueViewSkipPosReached;
    }

    /** Seconds left in the ad sequence at position (ms), sponsor time left out, rounded. */
    protected int checkCountDownValue(int position) {
        return (int) Math.round((adTotalDuration - adWKDuration - position) / 1000D);
    }

    protected boolean isWechatMiniProgram(AdItem adItem) {
        return adItem != null && adItem.isOpenWechatMiniProgramEnable();
    }

    public void triggerMiniMode(int visibility) { }
    public void resetDspView() { }
    public void enableMiniMode() { }
    public void updateCountDownUI(int position) { }
    public void hideTrueViewCountDown() { hideTrueViewCountDown = true; }
    public void showDetail() { }
    public boolean isDetailShown() { return false; }
    public void hideDetail() { }

    /** Hides the detail button at once (after a rich media ad took its place). */
    public void hideDetailDirect() {
        hideDetail();
    }

    public void updateDetail(String text) { }
    public void setCountDownVisable(int visibility) { }
    public void hideCountDownForWK(boolean hide) { }
    public void updateCountDownValue(int value) { }
    public void updateAdSelectorCountDownValue(int value) { }
    public void notifyOrientationChanged(int orientation) { }
    public void notifyVolumeChanged(float volume) { }
    public void showReturn(boolean show) { }
    public void hideAdSelector() { }

    /** The detail button follows the download of a download ad (AdDownloader's states). */
    public void updateDownloadState(int state) {
        if (state == AdDownloader.STATE_DOWNLOADING) {
            updateDetail(DOWNLOADING_TEXT);
        } else if (state == AdDownloader.STATE_DOWNLOADED) {
            updateDetail(INSTALL_APP_TEXT);
        } else {
            updateDetail(DOWNLOAD_APP_TEXT);
        }
    }

    /** A rich media page shows or hides the controls under it. */
    public void setObjectViewable(boolean viewable) {
        setCountDownVisable(viewable ? View.VISIBLE : View.GONE);
    }
}
