package com.tencent.qqlive.multimedia.tvkplayer.videoad;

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

/** The mid-roll ad of a video: counts down, plays its ads at a break point and resumes the video. */
public interface ITVKVideoMidAdBase {

    /** What the mid-roll ad tells the player. */
    interface VideoMidAdListener {
        void onClickDetail();
        void onReceivedAd(List<String> adList, long duration, long countdown);
        void onGetAdError(int errorCode, boolean extraFlag);
        void onPlayAdError(int errorCode, int extra);
        void onAdPrepared(long countdown, long duration);
        void onAdCountDown(long countdown);
        void onAdCountDownCompletion();
        void onAdCompletion(int type);
        void onCaptureSucceed(int id, long captureTime, int width, int height, Bitmap bitmap, int times);
        void onCaptureFailed(int id, int errCode);
        void onReturnClick(int type);
        void onClickSkip(int type, boolean isSkipDirect, boolean isWarnerVideo);
        void onWarnerTipClick();
        void onFullScreenClick();
        void onExitFullScreenClick();
        void onLandingViewClosed();
        Object onCustomCommand(String command, Object param);
        void onAdStartPlay();
    }

    void updateUserInfo(TVKUserInfo userInfo);

    void loadAd(int index, TVKPlayerVideoInfo vInfo, String definition, TVKUserInfo commUserInfo, Object object);

    void setVideoAdListener(ITVKVideoMidAdBase.VideoMidAdListener videoadlisener);

    void setDisplay(Object holder);

    void startAd();

    void pauseAd();

    void release();

    void closeAdVideoBySurfaceDestroy();

    void closeAd();

    void skipAd();

    void onSurfaceCreate();

    boolean isAdMidPagePresent();

    void removeAdMidPage();

    boolean isContinuePlaying();

    boolean isPauseState();

    boolean isPlayState();

    long getAdCurrentPosition();

    long getDuration();

    int captureImageInTime(int width, int height) throws IllegalStateException, IllegalArgumentException, IllegalAccessException;

    boolean isReadyToStart();

    void resumeCountdown();

    void setRealTimeStrategy(Map<String, Object> rtIstQueryStrategy);

    boolean isCopyRightForWarner();

    boolean setOutputMute(boolean bMute);

    void setAudioGainRatio(float fGain);

    void updatePlayerView(ITVKVideoViewBase vPlayerView);

    void setEnableClick(boolean enable);

    boolean onKeyEvent(KeyEvent event);

    void loopPlay();

    boolean isFirstPlaying();

    void onClickReturn();

    void onClickPlay();

    String getRequestID();

    void pauseCountdown();

    boolean getOutputMute();
}
