package com.tencent.ads.view;

import com.tencent.ads.data.AdTickerInfo;
import com.tencent.ads.data.AdVideoItem;

import java.util.List;

/** What the ad view tells its player: the ad to play, or why there is none, and the user's actions. */
public interface AdListener {
    void onReceiveAd(AdVideoItem[] items, int adType);
    void onReceiveAdSelector(int num);
    void onFailed(ErrorCode errorCode);
    void onGetTickerInfoList(List<AdTickerInfo> tickerInfoList);
    /** The player's position (ms) in the ad sequence. */
    int reportPlayPosition();
    int getDevice();
    void onSeekAd(int position);
    void onVolumnChange(float volume);
    Object onCustomCommand(String command, Object params);
    void onFullScreenClicked();
    void onReturnClicked();
    void onSkipAdClicked();
    void onWarnerTipClick();
    void onForceSkipAd(boolean allSkip);
    void onLandingViewWillPresent();
    void onLandingViewPresented();
    void onLandingViewClosed();
    void onPauseApplied();
    void onResumeApplied();
    void onIvbDestoryed();
}
