package com.tencent.qqlive.multimedia.tvkplayer.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.ParcelFileDescriptor;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.qqlive.multimedia.tvkcommon.api.ITVKVisionWidget;
import com.tencent.qqlive.multimedia.tvkmonet.api.ITVKMonetProcess;

/**
 * The player the app drives: open a video (by id through the video-info request, or by url),
 * start, pause, seek, stop, release; its events reach the listeners set here.
 */
public interface ITVKMediaPlayer {

    void openMediaPlayer(Context context, TVKUserInfo userInfo, TVKPlayerVideoInfo videoInfo, String definition,
            long startPosition, long skipEndPosition);

    void openMediaPlayerByUrl(Context context, String url, long startPos, long endPosition);

    void openMediaPlayerByUrl(Context context, String url, long startPos, long endPos, TVKUserInfo userInfo,
            TVKPlayerVideoInfo videoInfo);

    void openMediaPlayerByPfd(Context context, ParcelFileDescriptor pfd, long startPosition, long skipEndPosition);

    void updatePlayerVideoView(ITVKVideoViewBase videoView);

    void updateUserInfo(TVKUserInfo userInfo);

    void setVideoScaleParam(float scale);

    void setXYaxis(int type);

    void start();

    void pause();

    void stop();

    void release();

    void onClickPause();

    void onClickPause(ViewGroup viewGroup);

    void skipAd();

    void onSkipAdResult(boolean success);

    void seekTo(int msec);

    void seekToAccuratePos(int msec);

    void seekToAccuratePosFast(int msec);

    void seekForLive(long position);

    void switchDefinition(String definition) throws IllegalStateException, IllegalArgumentException;

    void switchDefinition(TVKUserInfo userInfo, TVKPlayerVideoInfo videoInfo, String definition)
            throws IllegalStateException, IllegalArgumentException;

    void switchDefinitionWithReopen(TVKUserInfo userInfo, TVKPlayerVideoInfo videoInfo, String definition)
            throws IllegalStateException, IllegalArgumentException;

    void switchAudioTrack(TVKUserInfo userInfo, TVKPlayerVideoInfo videoInfo)
            throws IllegalStateException, IllegalArgumentException;

    void switchSubtitle(String subLang) throws IllegalStateException, IllegalArgumentException;

    int captureImageInTime(int width, int height)
            throws IllegalStateException, IllegalArgumentException, IllegalAccessException;

    void pauseDownload();

    void resumeDownload();

    void removeAdMidPagePresent();

    ITVKVisionWidget getVisionWidget();

    ITVKMonetProcess getProcess();

    int getBufferPercent();

    int getDownloadSpeed(int type);

    String getHlsTagInfo(String tag);

    long getDuration();

    long getCurrentPosition();

    long getAdCurrentPosition();

    int getVideoWidth();

    int getVideoHeight();

    int getVideoRotation();

    long getPlayedTime();

    String getStreamDumpInfo();

    boolean isAdMidPagePresent();

    boolean isADRunning();

    boolean isPlayingAD();

    boolean isPlaying();

    boolean isPausing();

    boolean isContinuePlaying();

    boolean isNeedPlayPostRollAd();

    boolean isLoopBack();

    void setLoopback(boolean isLoopBack);

    boolean setOutputMute(boolean isOutputMute);

    boolean getOutputMute();

    void setAudioGainRatio(float audioGain);

    void setPlaySpeedRatio(float ratio);

    void saveReport();

    boolean onTouchEvent(View view, MotionEvent event);

    boolean onKeyEvent(KeyEvent event);

    void onRealTimeInfoChange(int infoKey, Object infoValue) throws IllegalArgumentException;

    void setNextLoopVideoInfo(TVKPlayerVideoInfo videoInfo, String definition);

    void setOnVideoPreparingListener(OnVideoPreparingListener listener);

    void setOnVideoPreparedListener(OnVideoPreparedListener listener);

    void setOnCompletionListener(OnCompletionListener listener);

    void setOnSeekCompleteListener(OnSeekCompleteListener listener);

    void setOnErrorListener(OnErrorListener listener);

    void setOnInfoListener(OnInfoListener listener);

    void setOnNetVideoInfoListener(OnNetVideoInfoListener listener);

    void setOnLoopbackChangedListener(OnLoopBackChangedListener listener);

    void setOnPermissionTimeoutListener(OnPermissionTimeoutListener listener);

    void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener);

    void setOnGetUserInfoListener(OnGetUserInfoListener listener);

    void setOnPreAdListener(OnPreAdListener listener);

    void setOnMidAdListener(OnMidAdListener listener);

    void setOnPostRollAdListener(OnPostRollAdListener listener);

    void setOnAdClickedListener(OnAdClickedListener listener);

    void setOnAdCustomCommandListener(OnAdCustomCommandListener listener);

    void setOnCaptureImageListener(OnCaptureImageListener listener);

    void setOnScrollAdListener(OnScrollAdListener listener);

    void setOnLogoPositionListener(OnLogoPositionListener listener);

    void setOnVideoOutputFrameListener(OnVideoOutputFrameListener listener);

    void setOnAudioPcmDataListener(onAudioPcmDataListener listener);

    interface OnVideoPreparingListener {
        void onVideoPreparing(ITVKMediaPlayer mp);
    }

    interface OnVideoPreparedListener {
        void onVideoPrepared(ITVKMediaPlayer mp);
    }

    interface OnCompletionListener {
        void onCompletion(ITVKMediaPlayer mp);
    }

    interface OnSeekCompleteListener {
        void onSeekComplete(ITVKMediaPlayer mp);
    }

    interface OnErrorListener {
        boolean onError(ITVKMediaPlayer mp, int model, int what, int position, String detailInfo, Object info);
    }

    interface OnInfoListener {
        boolean onInfo(ITVKMediaPlayer mp, int what, Object extra);
    }

    interface OnNetVideoInfoListener {
        void onNetVideoInfo(ITVKMediaPlayer mp, TVKNetVideoInfo netVideoInfo);
    }

    interface OnLoopBackChangedListener {
        void onLoopBackChanged(ITVKMediaPlayer mp);
    }

    interface OnPermissionTimeoutListener {
        void onPermissionTimeout(ITVKMediaPlayer mp);
    }

    interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(ITVKMediaPlayer mp, int width, int height);
    }

    interface OnGetUserInfoListener {
        TVKUserInfo onGetUserInfo(ITVKMediaPlayer mp);
    }

    interface OnPreAdListener {
        void onPreAdPreparing(ITVKMediaPlayer mp);

        void onPreAdPrepared(ITVKMediaPlayer mp, long adDuration);
    }

    interface OnMidAdListener {
        void onMidAdStartCountdown(ITVKMediaPlayer mp, long countdown, long duration);

        void onMidAdCountdown(ITVKMediaPlayer mp, long countdown);

        void onMidAdEndCountdown(ITVKMediaPlayer mp, long duration);

        void onMidAdPlayCompleted(ITVKMediaPlayer mp);
    }

    interface OnPostRollAdListener {
        void onPostrollAdPreparing(ITVKMediaPlayer mp);

        void onPostrollAdPrepared(ITVKMediaPlayer mp, long adDuration);
    }

    interface OnAdClickedListener {
        void onAdExitFullScreenClick(ITVKMediaPlayer mp);

        void onAdFullScreenClick(ITVKMediaPlayer mp);

        void onAdReturnClick(ITVKMediaPlayer mp);

        void onAdSkipClick(ITVKMediaPlayer mp, boolean isWarnerVideo);

        void onAdWarnerTipClick(ITVKMediaPlayer mp);

        void onLandingViewClosed(ITVKMediaPlayer mp);
    }

    interface OnAdCustomCommandListener {
        Object onAdCustonCommand(ITVKMediaPlayer mp, String command, Object param);
    }

    interface OnCaptureImageListener {
        void onCaptureImageSucceed(ITVKMediaPlayer mp, int id, int width, int height, Bitmap bitmap);

        void onCaptureImageFailed(ITVKMediaPlayer mp, int id, int errCode);
    }

    interface OnScrollAdListener {
        void onFinishAd(ITVKMediaPlayer mp, int type);

        void onSwitchAd(ITVKMediaPlayer mp, int type, Object oldAd, Object newAd);
    }

    interface OnLogoPositionListener {
        void onOriginalLogoPosition(ITVKMediaPlayer mp, int x, int y, int width, int height, boolean isShow);
    }

    interface OnVideoOutputFrameListener {
        void OnVideoOutputFrame(byte[] data, int width, int height, int byteLen, int rotation, long pts);
    }

    interface onAudioPcmDataListener {
        void onAudioPcmData(byte[] data, int size, int sampleRate, long pts);
    }
}
