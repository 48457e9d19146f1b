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

/** The pre-roll ad of a video: loads, plays and closes the ads shown before the video, and tells its listener. */
public interface ITVKVideoPreAdBase {

    /** What the pre-roll ad tells the player. */
    interface VideoPreAdListener {
        void onReceivedAd(long adDuration);
        void onAdCompletion(int channel);
        void onGetAdError(int errCode, boolean showMsg, boolean bPlayUrl);
        void onPlayAdError(int errCode, int videoSize64);
        boolean isNeedPlayAd();
        void onAdPrepared(long duration);
        void onContinuePrepareing();
        void onClickSkip(int errCode, boolean msgType, boolean isPlayType);
        void onClickDetail();
        void onReturnClick(int errCode);
        void onFullScreenClick();
        void onExitFullScreenClick();
        void onAdDownloadDone();
        void onCaptureSucceed(int id, long captureTime, int width, int height, Bitmap bitmap, int time);
        void onCaptureFailed(int id, int errCode);
        void onAdInfo(int infoWhat, int extra);
        void onReceiveAdInfo(HashMap<Integer, Object> adList);
        void onWarnerTipClick();
        void onLandingViewClosed();
        void onFinishAd(int reason);
        void onSwitchAd(int adType, Object value, Object obj);
        Object onCustomCommand(String command, Object extraParam);
    }

    void loadAd(TVKPlayerVideoInfo videoInfo, String sdtfrom, TVKUserInfo userInfo);

    void preLoadNextAd(TVKPlayerVideoInfo preVideoInfo, String sdtfrom, TVKUserInfo userInfo);

    void setVideoAdListener(VideoPreAdListener adListener);

    void startAd();

    void closeAd();

    void closeAsynAd();

    void closeAdForTimeout();

    void skipAd();

    void pauseAd();

    void closeAdVideoBySurfaceDestroy();

    void onSurfaceCreate();

    boolean isAdSelector();

    long getAdDuration();

    boolean isAdMidPagePresent();

    void removeAdMidPage();

    boolean setOutputMute(boolean isMute);

    void setAudioGainRatio(float fRatio);

    void updatePlayerView(ITVKVideoViewBase view);

    boolean onKeyEvent(KeyEvent event);

    boolean isContinuePlaying();

    boolean isFirstPlaying();

    boolean isPauseState();

    boolean isPlayState();

    void release();

    void onClickReturn();

    void onClickPlay();

    long getRemainTime();

    long getAdCurrentPosition();

    void updateUserInfo(TVKUserInfo userinfo);

    String getRequestID();

    int captureImageInTime(int outputWidth, int outputHeight) throws IllegalStateException, IllegalArgumentException, IllegalAccessException;

    void setRealTimeStrategy(Map<String, Object> map);

    boolean isCopyRightForWarner();

    void setEnableClick(boolean isClick);

    void setDisplay(Object view);

    void prepareAsync();

    boolean getOutputMute();

    boolean haveLandingView();
}
