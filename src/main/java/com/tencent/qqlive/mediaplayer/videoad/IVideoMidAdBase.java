/*
 * Contract for a mid-roll ad. loadAd takes an offset as well as the video, request id and user.
 * The player then drives the ad with startAd, pauseAd and skipAd, gives it a surface through
 * setDisplay and onSurfaceCreate, and queries its play, pause and countdown state. The ad answers
 * through VideoMidAdListener: onAdPrepared with a duration and start position, countdown ticks,
 * frame captures, and the clicks it receives.
 */
package com.tencent.qqlive.mediaplayer.videoad;

import android.graphics.Bitmap;

import com.tencent.qqlive.mediaplayer.api.TVK_PlayerVideoInfo;
import com.tencent.qqlive.mediaplayer.api.TVK_UserInfo;
import com.tencent.qqlive.mediaplayer.view.IVideoViewBase;

import java.util.List;
import java.util.Map;

public interface IVideoMidAdBase
{

    public static final int AD_UNPACK_ERR = 999;

    public void loadAd(int offset, TVK_PlayerVideoInfo videoInfo, String requestId, TVK_UserInfo userInfo);

    public void updatePlayerView(IVideoViewBase videoViewBase);

    public void closeAd();

    public boolean isCopyRightForWarner();

    public void setVideoAdListener(VideoMidAdListener videoAdListener);

    public void startAd();

    public void pauseAd();

    public void skipAd();

    public boolean isAdMidPagePresent();

    public void removeAdMidPage();

    public void release();

    public void onClickPlay();

    public void onClickReturn();

    public void pauseCountdown();

    public void resumeCountdown();

    public boolean isPlayState();

    public boolean isContinuePlaying();

    public boolean isFirstPlaying();

    public boolean isPauseState();

    public void setEnableClick(boolean enableClick);

    public boolean isReadyToStart();

    public void updateUserInfo(TVK_UserInfo userInfo);

    public void setAudioGainRatio(float ratio);

    public boolean getOutputMute();

    public boolean setOutputMute(boolean bMute);

    public void setDisplay(Object surface);

    public long getDuration();

    public long getAdCurrentPosition();

    public void setRealTimeStrategy(Map<String, Object> strategy);

    /**
     * The checked IllegalAccessException must be caught or declared by every caller. The
     * listener's onCaptureSucceed and onCaptureFailed both carry a requestId, which lets a caller
     * match them to the reqId passed here.
     */
    public int captureImageInTime(int time, int reqId) throws IllegalAccessException;

    public void onSurfaceCreate();

    public void closeAdVideoBySurfaceDestroy();

    public String getRequestID();

    public interface VideoMidAdListener
    {
        public void onReceivedAd(List<String> adIdList, long adDuration);

        public void onAdPrepared(long adDuration, long adStartPosition);

        public void onAdCompletion(int lastPosition);

        public void onGetAdError(int errorCode, boolean isTimeout);

        public void onPlayAdError(int what, int extra);

        public void onFullScreenClick();

        public void onExitFullScreenClick();

        public void onClickDetail();

        /**
         * Three values describe one skip: its source, whether it came from a click, and whether a
         * landing-page click is to be reported.
         */
        public void onClickSkip(int skipSource, boolean isClicked, boolean reportLpClick);

        public void onReturnClick(int adCurrentPosition);

        public void onCaptureSucceed(int requestId, long timeInMs, int status, int decoderStatus, Bitmap bmp, int imageType);

        public void onCaptureFailed(int requestId, int error);

        public void onAdCountDown(long downCountTime);

        public void onAdCountDownCompletion();

        public Object onCustomCommand(String key, Object value);

        public void onLandingViewClosed();

        public void onWarnerTipClick();

    }
}
