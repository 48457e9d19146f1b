package com.tencent.qqlive.multimedia.tvkplayer.newvideoad;

import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import com.tencent.qqlive.multimedia.tvkplayer.api.ITVKVideoViewBase;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKPlayerVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKUserInfo;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import com.tencent.qqlive.multimedia.tvkplayer.newvideoad.getbreakad.TVKAdBreakTimeInfo;

/** Runs the ads around and inside a video (pause, in-video and super in-video ads) and tells the player through its listener. */
public interface ITVKAdMgr {

    /** The kinds of ad the manager runs. */
    enum AdType {
        VIDEO_AD_TYPE_PRE, VIDEO_AD_TYPE_MID, VIDEO_AD_TYPE_POSTROLL, VIDEO_AD_TYPE_PAUSE, VIDEO_AD_TYPE_IVB,
        VIDEO_AD_TYPE_SUPER_IVB
    }

    /** What happened to an ad. */
    enum AdEvent {
        AD_EVENT_RECEIVE_AD, AD_EVENT_GET_AD_ERROR
    }

    /** What the ad manager tells the player. */
    interface AdMgrListener {
        void onEvent(AdEvent adEvent, AdType adType, int adIndex, int tag, Object extraInfo);
        void onReceivedMidAdBreakTime(List<TVKAdBreakTimeInfo> breakTimeList);
        void onAdPrepared(AdType adType);
        void onClickSkip(AdType adType, int index, boolean willPlayAd, boolean playAdLater);
        void onReturnClick(AdType adType, int index);
        void onFullScreenClick(AdType adType);
        void onExitFullScreenClick(AdType adType);
        void onWarnerTipClick(AdType adType);
        void onLandingViewWillPresent(AdType adType);
        void onLandingViewClosed(AdType adType);
        void onPauseAdApplied(AdType adType);
        void onResumeAdApplied(AdType adType);
        long onGetPlayerPosition(AdType adType);
        void onMidAdCountDownStart(AdType adType, long countDown);
        void onMidAdCountDown(AdType adType, long countDown);
        void onMidAdCountDownCompletion(AdType adType);
        void onFinishScrollAd(AdType adType, int count);
        void onSwitchScrollAd(AdType adType, int adIndex, Object oldPlayInfo, Object newPlayInfo);
        TVKUserInfo onGetUserInfo();
        Object onCustomCommand(AdType adType, String command, Object extraParam);
    }

    void setAdMgrListener(AdMgrListener listener);

    void updatePlayerView(ITVKVideoViewBase playerView);

    void updateVideoInfo(TVKPlayerVideoInfo videoInfo);

    void updateDefinition(String definition);

    void updateUserInfo(TVKUserInfo userInfo);

    void loadAd(TVKPlayerVideoInfo videoInfo, String definition, TVKUserInfo userInfo);

    void closeAd();

    void release();

    void setRealTimeStrategy(Map<String, Object> params);

    boolean onTouchEvent(View view, MotionEvent event);

    boolean onKeyEvent(KeyEvent event);

    boolean isLandingViewPresent();

    void removeLandingView();

    void preLoadNextAd(TVKPlayerVideoInfo videoInfo, String definition, TVKUserInfo userInfo);

    boolean startAd();

    void pauseAd();

    boolean skipAd();

    boolean setOutputMute(boolean isMute);

    void setAudioGainRatio(float audioGainRatio);

    void setEnableClick(boolean enable);

    boolean isCopyRightForWarner();

    long getRemainTime();

    long getAdCurrentPosition();

    String getRequestID();
}
