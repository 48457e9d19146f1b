/*
 * Contract for a postroll ad. Its methods cover loading and readiness (havePostrollAd,
 * getAdDuration, preparedAd), playback (startAd, pauseAd, skipAd), ending (cancelAd, closeAd) and
 * a surface given through setDisplay, plus informVideoFinish from the player. The ad reports
 * through VideoPostrollAdListener.
 */
package com.tencent.qqlive.mediaplayer.videoad;

import android.graphics.Bitmap;

import com.tencent.qqlive.mediaplayer.api.TVK_PlayerVideoInfo;
import com.tencent.qqlive.mediaplayer.api.TVK_UserInfo;
import com.tencent.qqlive.mediaplayer.view.IVideoViewBase;

import java.util.Map;

public interface IVideoPostrollAdBase
{
    public static final int AD_UNPACK_ERR = 999;

    public void loadAd(TVK_PlayerVideoInfo videoInfo, String requestId, TVK_UserInfo userInfo);

    public void updatePlayerView(IVideoViewBase videoViewBase);

    public void closeAd();

    public void cancelAd();

    public boolean isCopyRightForWarner();

    public void setVideoAdListener(VideoPostrollAdListener videoAdListener);

    public boolean havePostrollAd();

    public long getAdDuration();

    public void preparedAd();

    public void startAd();

    public void skipAd();

    public void pauseAd();

    public boolean isAdMidPagePresent();

    public void release();

    public void onClickReturn();

    public long getAdCurrentPosition();

    public boolean isPlayState();

    public boolean isContinuePlaying();

    public boolean isFirstPlaying();

    public boolean isPauseState();

    public void updateUserInfo(TVK_UserInfo userInfo);

    public void setAudioGainRatio(float ratio);

    public boolean getOutputMute();

    public boolean setOutputMute(boolean bMute);

    public void setDisplay(Object surface);

    public void setRealTimeStrategy(Map<String, Object> strategy);

    /**
     * The capture pairing is the same as in the mid and pre ads: reqId comes back as requestId in
     * onCaptureSucceed or onCaptureFailed.
     */
    public int captureImageInTime(int time, int reqId) throws IllegalAccessException;

    public void onSurfaceCreate();

    public void closeAdVideoBySurfaceDestroy();

    public void informVideoFinish();

    public void removeAdMidPage();

    public void setEnableClick(boolean enableClick);


    /**
     * This listener's signatures differ from the mid and pre listeners. onReceivedAd gives a
     * remaining count rather than a duration, and onGetAdError takes only the code, without the
     * timeout flag the other two pass.
     */
    public interface VideoPostrollAdListener
    {
        public void onReceivedAd(int remainCount);

        public void onAdPrepared(long adDuration);

        public void onAdCompletion(int lastPosition);

        public void onGetAdError(int errorCode);

        public void onPlayAdError(int what, int extra);

        public void onFullScreenClick();

        public void onExitFullScreenClick();

        public void onClickDetail();

        public void onClickSkip(int skipSource, boolean isClicked, boolean reportLpClick);

        public void onReturnClick(int adCurrentPosition);

        public void onContinuePrepareing();

        public void onCaptureSucceed(int requestId, long timeInMs, int status, int decoderStatus, Bitmap bmp, int imageType);

        public void onCaptureFailed(int requestId, int error);

        public Object onCustomCommand(String key, Object value);

        public void onLandingViewClosed();

        public void onWarnerTipClick();
    }
}
