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

/** The post-roll ad of a video: the ads shown when the video ends. */
public interface ITVKVideoPostRollAdBase {

    /** What the post-roll ad tells the player. */
    interface VideoPostRollAdListener {
        void onClickDetail();
        void onReceivedAd(int type);
        void onGetAdError(int errorCode);
        void onPlayAdError(int errorCode, int extra);
        void onAdPrepared(long duration);
        void onAdCompletion(int type);
        void onCaptureSucceed(int id, long captureTime, int width, int height, Bitmap bitmap, int times);
        void onCaptureFailed(int id, int errCode);
        void onClickSkip(int type, boolean isSkipDirect, boolean isWarnerVideo);
        void onWarnerTipClick();
        void onContinuePrepareing();
        void onExitFullScreenClick();
        void onFullScreenClick();
        void onLandingViewClosed();
        void onReturnClick(int type);
        Object onCustomCommand(String command, Object param);
    }

    void loadAd(TVKPlayerVideoInfo videoInfo, String definition, TVKUserInfo usrInfo);

    void setVideoAdListener(VideoPostRollAdListener listener);

    void informVideoFinish();

    boolean havePostRollAd();

    void preparedAd();

    void startAd();

    void pauseAd();

    void release();

    void closeAdVideoBySurfaceDestroy();

    void closeAd();

    void cancelAd();

    long getAdCurrentPosition();

    void skipAd();

    void onSurfaceCreate();

    boolean isAdMidPagePresent();

    void removeAdMidPage();

    boolean isContinuePlaying();

    boolean isFirstPlaying();

    boolean isPauseState();

    boolean isPlayState();

    void onClickReturn();

    void updateUserInfo(TVKUserInfo usrInfo);

    int captureImageInTime(int width, int height) throws IllegalStateException, IllegalArgumentException, IllegalAccessException;

    long getAdDuration();

    void setRealTimeStrategy(Map<String, Object> map);

    boolean isCopyRightForWarner();

    boolean setOutputMute(boolean outputMute);

    void setAudioGainRatio(float audioGainRatio);

    void updatePlayerView(ITVKVideoViewBase renderViewBase);

    void setDisplay(Object display);

    void setEnableClick(boolean enable);

    boolean onKeyEvent(KeyEvent event);

    boolean getOutputMute();
}
