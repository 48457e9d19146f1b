package com.tencent.qqlive.mediaplayer.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.ParcelFileDescriptor;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.qqlive.mediaplayer.view.IVideoViewBase;

import java.util.Map;
import java.util.Properties;

/**
 * The player the SDK's factory hands out: opens a video by id or url, drives playback and the
 * ads around it, and reports through its listeners.
 */
public interface TVK_IMediaPlayer {
    int STATE_IDLE = 0;
    int STATE_PREPARING = 1;
    int STATE_PREPARED = 2;
    int STATE_PLAYING = 3;
    int STATE_PAUSED = 4;
    int STATE_COMPLETE = 5;
    int STATE_STOPPED = 6;
    int STATE_ERROR = 7;

    int MEDIA_PLAYER_STATE_STOPPED = 6;
    int ERROR_TYPE_SUCC = 0;
    int MEDIA_PLAYER_ERROR_SUCC = 0;
    /**
     * Error model reported when the user stops the play before it starts.
     */
    int MEDIA_ERROR_USER_STOP = 200;

    void updatePlayerVideoView(IVideoViewBase view);

    void setVideoScaleParam(int widthMode, int heightMode, float ratio);

    void setXYaxis(int value);

    void openMediaPlayer(Context context, TVK_UserInfo userInfo, TVK_PlayerVideoInfo videoinfo, String vedioDef, long startPositionMs, long endPositionMs);

    void openMediaPlayerByUrl(Context context, String url, long startPositionMs, long endPositionMs);

    void openMediaPlayerByUrl(Context context, String url, long startPositionMs, long endPositionMs, TVK_UserInfo userInfo, TVK_PlayerVideoInfo videoInfo);

    void openMediaPlayerByUrl(Context context, String[] urlArr, long startPositionMs, long endPositionMs, TVK_PlayerVideoInfo videoInfo, TVK_UserInfo userInfo);

    void openMediaPlayerByUrl(Context context, String url, long startpos, long endpos, Map<String, String> httpHeaders, TVK_UserInfo userInfo, TVK_PlayerVideoInfo videoInfo);

    void openMediaPlayerByPfd(Context context, ParcelFileDescriptor pfd, long startPositionMs, long endPositionMs);


    void start();

    void pause();

    void onClickPause(ViewGroup viewGroup);

    void onClickPause();

    void stop();

    void seekTo(int postionMilsec);

    void seekToAccuratePos(int msec);

    void seekForLive(long postionMilsec);

    int getDownloadSpeed(int type);

    long getDuration();

    long getCurrentPostion();

    long getAdCurrentPosition();

    int getVideoWidth();

    boolean isPlaying();

    boolean isPauseing();

    long getPlayedTime();

    int getVideoHeight();

    boolean isADRunning();

    boolean isPlayingAD();

    boolean isContinuePlaying();

    boolean isAdMidPagePresent();

    void removeAdMidPagePresent();

    boolean isNeedPlayPostrollAd();

    int getBufferPercent();

    void setOnPreAdListener(OnPreAdListener impl);

    void setOnMidAdListener(OnMidAdListener impl);

    void setOnPostrollAdListener(OnPostrollAdListener impl);

    void setOnVideoPreparingListener(OnVideoPreparingListener impl);

    void setOnVideoPreparedListener(OnVideoPreparedListener impl);

    void setOnCompletionListener(OnCompletionListener impl);

    void setOnPermissionTimeoutListener(OnPermissionTimeoutListener impl);

    void setOnSeekCompleteListener(OnSeekCompleteListener impl);

    void setOnErrorListener(OnErrorListener impl);

    void setOnInfoListener(OnInfoListener impl);

    void setOnCaptureImageListener(OnCaptureImageListener impl);

    void setOnNetVideoInfoListener(OnNetVideoInfoListener impl);

    void setOnAdClickedListener(OnAdClickedListener impl);

    void setOnAdCustonCommandListener(OnAdCustonCommandListener impl);

    void setOnLogoPositonlistener(OnLogoPositonlistener listener);

    void setOnScrollAdListener(OnScrollAdListener impl);

    void setOnVideoSizeChangedListener(OnVideoSizeChangedListener impl);

    void setTcpTimeOut(int timeoutMilliSec, int retryTimes);

    int captureImageInTime(int width, int height) throws IllegalAccessException;

    void pauseDownload();

    void resumeDownload();

    void skipAd();

    void onSkipAdResult(boolean isSucceed);

    void setOnGetUserInfoListener(OnGetUserInfoListener l);

    void release();

    boolean setOutputMute(boolean flag);

    void setAudioGainRatio(float ratio);

    boolean getOutputMute();

    void setLoopback(boolean isLoop);

    boolean isLoopBack();

    void setAdRealTimeStrategy(Map<String, Object> strategy);

    void switchDefinition(String definition);

    void switchDefinition(TVK_UserInfo userInfo, TVK_PlayerVideoInfo videoInfo, String definition);

    void switchDefinitionWithReopen(TVK_UserInfo userInfo, TVK_PlayerVideoInfo videoInfo, String definition);

    void updateUserInfo(TVK_UserInfo userInfo);

    String getStreamDumpInfo();

    void setNextLoopVideoInfo(TVK_PlayerVideoInfo nextVideoInfo, String drmKey);

    void saveReport();

    String getHlsTagInfo(String tagName);

    void setOnVideoOutputFrameListener(OnVideoOutputFrameListener listener);

    void setOnDownloadCallback(OnDownloadCallbackListener l);

    int isVideoCached(Context context, String playDef, TVK_UserInfo userInfo, TVK_PlayerVideoInfo playerVideoInfo, String extraQueryParam);

    boolean isCgiCached(Context context, TVK_UserInfo userInfo, TVK_PlayerVideoInfo playerVideoInfo, String extraQueryParam);

    Properties getPlayDetailsTime();

    void setDownloadNetworkChange(int networkType);

    boolean onTouchEvent(View v, MotionEvent event);

    boolean onKeyEvent(KeyEvent event);

    void setPlaySpeedRatio(float speed);

    void userPlayScene(int scene, int type);

    void setEnableClick(boolean isEnable);

    void updateVideoParams(int type, Map<String, String> params);

    interface OnPreAdListener {
        void onPreAdPreparing(TVK_IMediaPlayer mpImpl);

        void onPreAdPrepared(TVK_IMediaPlayer mpImpl, long adDuration);
    }

    interface OnMidAdListener {
        void onMidAdStartCountdown(TVK_IMediaPlayer mpImpl, long currentIndex, long totalSize);

        void onMidAdCountdown(TVK_IMediaPlayer mpImpl, long lastTime);

        void onMidAdEndCountdown(TVK_IMediaPlayer mpImpl, long currentIndex);

        void onMidAdPlayCompleted(TVK_IMediaPlayer mpImpl);

        boolean onMidAdRequest(TVK_IMediaPlayer mpImpl);
    }

    interface OnPostrollAdListener {
        void onPostrollAdPreparing(TVK_IMediaPlayer mpImpl);

        void onPostrollAdPrepared(TVK_IMediaPlayer mpImpl, long adDuration);
    }

    interface OnScrollAdListener {
        void onFinishAd(TVK_IMediaPlayer mpImpl, int errorCode);

        void onSwitchAd(TVK_IMediaPlayer mpImpl, int adType, Object oldObj, Object newObj);
    }

    interface OnAdCustonCommandListener {
        Object onAdCustonCommand(TVK_IMediaPlayer mpImpl, String cmd, Object info);
    }

    interface OnAdClickedListener {
        void onAdReturnClick(TVK_IMediaPlayer mpImpl);

        void onAdSkipClick(TVK_IMediaPlayer mpImpl, boolean isVip);

        void onAdFullScreenClick(TVK_IMediaPlayer mpImpl);

        void onAdExitFullScreenClick(TVK_IMediaPlayer mpImpl);

        void onAdWarnerTipClick(TVK_IMediaPlayer mpImpl);

        void onLandingViewClosed(TVK_IMediaPlayer mpImpl);
    }

    interface OnVideoPreparingListener {
        void onVideoPreparing(TVK_IMediaPlayer mpImpl);
    }

    interface OnVideoPreparedListener {
        void onVideoPrepared(TVK_IMediaPlayer mpImpl);
    }

    interface OnNetVideoInfoListener {
        void onNetVideoInfo(TVK_IMediaPlayer mpImpl, TVK_NetVideoInfo netVideoInfo);
    }

    interface OnCompletionListener {
        void onCompletion(TVK_IMediaPlayer mpImpl);
    }

    interface OnPermissionTimeoutListener {
        void onPermissionTimeout(TVK_IMediaPlayer mpImpl);
    }

    interface OnSeekCompleteListener {
        void onSeekComplete(TVK_IMediaPlayer mpImpl);
    }

    interface OnCaptureImageListener {
        void onCaptureImageSucceed(TVK_IMediaPlayer mpImpl, int width, int height, int compressFormat, Bitmap bitmap);

        void onCaptureImageFailed(TVK_IMediaPlayer mpImpl, int errorType, int osType);
    }

    interface OnErrorListener {
        boolean onError(TVK_IMediaPlayer mpImpl, int model, int what, int detailCode, String extraInfo, Object info);
    }

    interface OnInfoListener {
        boolean onInfo(TVK_IMediaPlayer mpImpl, int what, Object extra);
    }

    interface OnLogoPositonlistener {
        void onOriginalLogoPosition(TVK_IMediaPlayer mpImpl, int x, int y, int width, int height, boolean isShow);
    }

    interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(TVK_IMediaPlayer mpImpl, int width, int height);
    }

    interface OnExternalSubtitleInfoListener {
        void onExernalSubtilteInfo(TVK_IMediaPlayer mpImpl, boolean isPlay, int buffer);
    }

    interface OnGetUserInfoListener {
        TVK_UserInfo onGetUserInfo(TVK_IMediaPlayer mpImpl);
    }

    interface OnFreeNewWorkFlowListener {
        String onFreeNewWorkFlow(TVK_IMediaPlayer mpImpl, String url);
    }

    interface OnVideoOutputFrameListener {
        void OnVideoOutputFrame(byte[] data, int width, int height, int rotation, int format, long timestamp);
    }

    interface OnDownloadCallbackListener {
        void OnDownloadCallback(String message);
    }
}
