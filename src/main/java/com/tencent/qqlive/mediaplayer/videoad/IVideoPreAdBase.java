/*
 * Contract for a pre-roll ad, the widest of these interfaces. Besides loading, playback and
 * surface control, it can preload the next ad, close on timeout or asynchronously, and report
 * remaining time. Its listener carries more than the ad's own events: break-time lists for ivb,
 * super ivb, mid and live ivb ads, player swaps through onSwitchAd, and player info through
 * onAdInfo and onReceiveAdInfo.
 */
package com.tencent.qqlive.mediaplayer.videoad;

import android.graphics.Bitmap;
import android.view.KeyEvent;

import com.tencent.qqlive.mediaplayer.api.TVK_PlayerVideoInfo;
import com.tencent.qqlive.mediaplayer.api.TVK_UserInfo;
import com.tencent.qqlive.mediaplayer.view.IVideoViewBase;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public interface IVideoPreAdBase
{
    public static final int AD_UNPACK_ERR = 999;
    public static final int AD_INFO_PLAYER_TYPE = 11;
    public static final int AD_INFO_USE_PROXY = 12;
    
    public void loadAd(TVK_PlayerVideoInfo videoInfo, String requestId, TVK_UserInfo userInfo);

    /**
     * This takes the same three arguments as loadAd, so a caller builds both requests from the
     * same kind of data.
     */
    public void preLoadNextAd(TVK_PlayerVideoInfo videoInfo, String requestId, TVK_UserInfo userInfo);
    
    public void updatePlayerView(IVideoViewBase videoViewBase);

    public void closeAd();

    public boolean isCopyRightForWarner();

    public void setVideoAdListener(VideoPreAdListener videoAdListener);

    public boolean isAdMidPagePresent();

    public long getAdDuration();

    public void startAd();

    public void skipAd();

    public void pauseAd();

    public void removeAdMidPage();

    public boolean isAdSelector();

    public void release();

    public void onClickReturn();

    public void onClickPlay();

    public long getAdCurrentPosition();

    public boolean isPauseState();

    public boolean isPlayState();

    public boolean isContinuePlaying();

    public boolean isFirstPlaying();

    public void updateUserInfo(TVK_UserInfo userInfo);

    public boolean haveLandingView();

    public boolean onKeyEvent(KeyEvent keyEvent);

    public long getRemainTime();

    public void setAudioGainRatio(float ratio);

    public boolean getOutputMute();

    public boolean setOutputMute(boolean bMute);

    public void setDisplay(Object surface);

    public void setRealTimeStrategy(Map<String, Object> strategy);

    /**
     * reqId comes back as requestId in the listener's onCaptureSucceed or onCaptureFailed, which
     * pairs each result with its request.
     */
    public int captureImageInTime(int time, int reqId) throws IllegalAccessException;

    public void onSurfaceCreate();

    public void closeAdVideoBySurfaceDestroy();

    public void closeAsynAd();

    public String getRequestID();

    public void setEnableClick(boolean enableClick);
    
    public void closeAdForTimeout();
    
    public interface VideoPreAdListener
    {
        /**
         * Only this listener and the pause listener ask the receiver, with a boolean answer,
         * whether the ad should play.
         */
        public boolean isNeedPlayAd();

        public void onReceivedAd(long adDuration);

        public void onReceivedIVBAdBreakTime(List<AdBreakTimeInfo> list);

        public void onReceivedSuperIVBAdBreakTime(List<AdBreakTimeInfo> list);

        public void onReceivedMidAdBreakTime(List<AdBreakTimeInfo> list);
        
        public void onReceivedLiveIVBAdBreakTime(LiveIVBAdBreakTimeInfo info);

        public void onAdCompletion(int lastPosition);

        /**
         * This adds blackTime to the error code and timeout flag that the mid, ivb and super ivb
         * listeners also send.
         */
        public void onGetAdError(int errorCode, boolean isTimeout, boolean blackTime);

        public void onPlayAdError(int what, int extra);

        public void onFullScreenClick();

        public void onExitFullScreenClick();

        public void onClickDetail();

        public void onClickSkip(int skipSource, boolean isClicked, boolean reportLpClick);

        public void onReturnClick(int adCurrentPosition);

        public void onAdPrepared(long adDuration);

        public void onContinuePrepareing();

        public void onAdDownloadDone();

        public void onCaptureSucceed(int requestId, long timeInMs, int status, int decoderStatus, Bitmap bmp, int imageType);

        public void onCaptureFailed(int requestId, int error);

        public void onLandingViewClosed();

        public void onWarnerTipClick();

        /**
         * Both players are typed Object, so the receiver must cast them to use them.
         */
        public void onSwitchAd(int AdType, Object oldTVK_Player, Object newTVK_Player);
        // 处理播放中ad信息
        public void onAdInfo(int opt_what, int opt_extra);

        public void onReceiveAdInfo(HashMap<Integer, Object> hashmap);

        public void onFinishAd(int extra);

        public Object onCustomCommand(String key, Object value);
    }
}
