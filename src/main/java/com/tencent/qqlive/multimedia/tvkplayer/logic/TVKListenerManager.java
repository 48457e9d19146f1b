package com.tencent.qqlive.multimedia.tvkplayer.logic;

import android.graphics.Bitmap;

import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKLogUtil;
import com.tencent.qqlive.multimedia.tvkplayer.api.ITVKMediaPlayer;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKNetVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKPlayerVideoInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the app's listeners of one player and calls them. Each on* call reaches the listener set
 * for it, if any; a listener's exception is logged and does not reach the player's threads.
 */
public class TVKListenerManager {
    private static final String TAG = "MediaPlayerMgr[TVKListenerManager.java]";

    /** Which ad buttons the app is asked about for the next video of a loop. */
    public enum ADFilter {
        AD_FILTER_ALL, AD_FILTER_ONLY_LOOP_AD
    }

    private volatile ITVKMediaPlayer.OnVideoPreparingListener mOnVideoPreparingListener;
    private volatile ITVKMediaPlayer.OnVideoPreparedListener mOnVideoPreparedListener;
    private volatile ITVKMediaPlayer.OnCompletionListener mOnCompletionListener;
    private volatile ITVKMediaPlayer.OnSeekCompleteListener mOnSeekCompleteListener;
    private volatile ITVKMediaPlayer.OnErrorListener mOnErrorListener;
    private volatile ITVKMediaPlayer.OnInfoListener mOnInfoListener;
    private volatile ITVKMediaPlayer.OnNetVideoInfoListener mOnNetVideoInfoListener;
    private volatile ITVKMediaPlayer.OnLoopBackChangedListener mOnLoopBackChangedListener;
    private volatile ITVKMediaPlayer.OnPermissionTimeoutListener mOnPermissionTimeoutListener;
    private volatile ITVKMediaPlayer.OnVideoSizeChangedListener mOnVideoSizeChangedListener;
    private volatile ITVKMediaPlayer.OnPreAdListener mOnPreAdListener;
    private volatile ITVKMediaPlayer.OnMidAdListener mOnMidAdListener;
    private volatile ITVKMediaPlayer.OnPostRollAdListener mOnPostRollAdListener;
    private volatile ITVKMediaPlayer.OnAdClickedListener mOnAdClickedListener;
    private volatile ITVKMediaPlayer.OnAdCustomCommandListener mOnAdCustomCommandListener;
    private volatile ITVKMediaPlayer.OnCaptureImageListener mOnCaptureImageListener;
    private volatile ITVKMediaPlayer.OnScrollAdListener mOnScrollAdListener;
    private volatile ITVKMediaPlayer.OnLogoPositionListener mOnLogoPositionListener;
    private volatile ITVKMediaPlayer.OnVideoOutputFrameListener mOnVideoOutputFrameListener;
    private volatile ITVKMediaPlayer.onAudioPcmDataListener mOnAudioPcmDataListener;

    public void setOnVideoPreparingListener(ITVKMediaPlayer.OnVideoPreparingListener l) {
        mOnVideoPreparingListener = l;
    }

    public void setOnVideoPreparedListener(ITVKMediaPlayer.OnVideoPreparedListener l) {
        mOnVideoPreparedListener = l;
    }

    public void setOnCompletionListener(ITVKMediaPlayer.OnCompletionListener l) {
        mOnCompletionListener = l;
    }

    public void setOnSeekCompleteListener(ITVKMediaPlayer.OnSeekCompleteListener l) {
        mOnSeekCompleteListener = l;
    }

    public void setOnErrorListener(ITVKMediaPlayer.OnErrorListener l) {
        mOnErrorListener = l;
    }

    public void setOnInfoListener(ITVKMediaPlayer.OnInfoListener l) {
        mOnInfoListener = l;
    }

    public void setOnNetVideoInfoListener(ITVKMediaPlayer.OnNetVideoInfoListener l) {
        mOnNetVideoInfoListener = l;
    }

    public void setOnLoopbackChangedListener(ITVKMediaPlayer.OnLoopBackChangedListener l) {
        mOnLoopBackChangedListener = l;
    }

    public void setOnPermissionTimeoutListener(ITVKMediaPlayer.OnPermissionTimeoutListener l) {
        mOnPermissionTimeoutListener = l;
    }

    public void setOnVideoSizeChangedListener(ITVKMediaPlayer.OnVideoSizeChangedListener l) {
        mOnVideoSizeChangedListener = l;
    }

    public void setOnPreAdListener(ITVKMediaPlayer.OnPreAdListener l) {
        mOnPreAdListener = l;
    }

    public void setOnMidAdListener(ITVKMediaPlayer.OnMidAdListener l) {
        mOnMidAdListener = l;
    }

    public void setOnPostRollAdListener(ITVKMediaPlayer.OnPostRollAdListener l) {
        mOnPostRollAdListener = l;
    }

    public void setOnAdClickedListener(ITVKMediaPlayer.OnAdClickedListener l) {
        mOnAdClickedListener = l;
    }

    public void setOnAdCustomCommandListener(ITVKMediaPlayer.OnAdCustomCommandListener l) {
        mOnAdCustomCommandListener = l;
    }

    public void setOnCaptureImageListener(ITVKMediaPlayer.OnCaptureImageListener l) {
        mOnCaptureImageListener = l;
    }

    public void setOnScrollAdListener(ITVKMediaPlayer.OnScrollAdListener l) {
        mOnScrollAdListener = l;
    }

    public void setOnLogoPositionListener(ITVKMediaPlayer.OnLogoPositionListener l) {
        mOnLogoPositionListener = l;
    }

    public void setOnVideoOutputFrameListener(ITVKMediaPlayer.OnVideoOutputFrameListener l) {
        mOnVideoOutputFrameListener = l;
    }

    public void setOnAudioPcmDataListener(ITVKMediaPlayer.onAudioPcmDataListener l) {
        mOnAudioPcmDataListener = l;
    }

    public ITVKMediaPlayer.OnVideoOutputFrameListener getOnVideoOutputFrameListener() {
        return mOnVideoOutputFrameListener;
    }

    public ITVKMediaPlayer.onAudioPcmDataListener getOnAudioPcmDataListener() {
        return mOnAudioPcmDataListener;
    }

    public boolean hasOnVideoPreparedListener() {
        return mOnVideoPreparedListener != null;
    }

    public boolean hasOnPermissionTimeoutLis() {
        return mOnPermissionTimeoutListener != null;
    }

    public boolean hasOnPreAdListener() {
        return mOnPreAdListener != null;
    }

    public boolean hasOnPostrollAdPrepared() {
        return mOnPostRollAdListener != null;
    }

    public boolean hasOnCaptureImageListener() {
        return mOnCaptureImageListener != null;
    }

    /** Drops every listener, so nothing reaches the app after the player is released. */
    public void release() {
        mOnVideoPreparingListener = null;
        mOnVideoPreparedListener = null;
        mOnCompletionListener = null;
        mOnSeekCompleteListener = null;
        mOnErrorListener = null;
        mOnInfoListener = null;
        mOnNetVideoInfoListener = null;
        mOnLoopBackChangedListener = null;
        mOnPermissionTimeoutListener = null;
        mOnVideoSizeChangedListener = null;
        mOnPreAdListener = null;
        mOnMidAdListener = null;
        mOnPostRollAdListener = null;
        mOnAdClickedListener = null;
        mOnAdCustomCommandListener = null;
        mOnCaptureImageListener = null;
        mOnScrollAdListener = null;
        mOnLogoPositionListener = null;
        mOnVideoOutputFrameListener = null;
        mOnAudioPcmDataListener = null;
    }

    public void onVideoPreparing(ITVKMediaPlayer mp) {
        ITVKMediaPlayer.OnVideoPreparingListener l = mOnVideoPreparingListener;
        try {
            if (l != null) {
                l.onVideoPreparing(mp);
            }
        } catch (Throwable t) {
            TVKLogUtil.e(TAG, t);
        }
    }

    public void onVideoPrepared(ITVKMediaPlayer mp) {
        ITVKMediaPlayer.OnVideoPreparedListener l = mOnVideoPreparedListener;
        try {
            if (l != null) {
                l.onVideoPrepared(mp);
            }
        } catch (Throwable t) {
            TVKLogUtil.e(TAG, t);
        }
    }

    public void onCompletion(ITVKMediaPlayer mp) {
        ITVKMediaPlayer.OnCompletionListener l = mOnCompletionListener;
        try {
            if (l != null) {
                l.onCompletion(mp);
            }
        } catch (Throwable t) {
            TVKLogUtil.e(TAG, t);
        }
    }

    public void onSeekComplete(ITVKMediaPlayer mp) {
        ITVKMediaPlayer.OnSeekCompleteListener l = mOnSeekCompleteListener;
        try {
            if (l != null) {
                l.onSeekComplete(mp);
            }
        } catch (Throwable t) {
            TVKLogUtil.e(TAG, t);
        }
    }

    public void onError(ITVKMediaPlayer mp, int model, int what, int position, String detailInfo, Object info) {
        ITVKMediaPlayer.OnErrorListener l = mOnErrorListener;
        try {
            if (l != null) {
                l.onError(mp, model, what, position, detailInfo, info);
            }
        } catch (Throwable t) {
            TVKLogUtil.e(TAG, t);
        }
    }

    public void onError(ITVKMediaPlayer mp, int model, int what) {
        onError(mp, model, what, 0, "", null);
    }

    public void onInfo(ITVKMediaPlayer mp, int what, Object extra) {
        ITVKMediaPlayer.OnInfoListener l = mOnInfoListener;
        try {
            if (l != null) {
                l.onInfo(mp, what, extra);
            }
        } catch (Throwable t) {
            TVKLogUtil.e(TAG, t);
        }
    }

    public void onNetVideoInfo(ITVKMediaPlayer mp, TVKNetVideoInfo info) {
        ITVKMediaPlayer.OnNetVideoInfoListener l = mOnNetVideoInfoListener;
        try {
            if (l != null) {
                l.onNetVideoInfo(mp, info);
            }
        } catch (Throwable t) {
            TVKLogUtil.e(TAG, t);
        }
    }

    /** The video info has been handled; nothing waits on it here but the log. */
    public void onGetVideoInfoFinish() {
        TVKLogUtil.i(TAG, "onGetVideoInfoFinish");
    }

    public void onLoopBackChanged(ITVKMediaPlayer mp) {
        ITVKMediaPlayer.OnLoopBackChangedListener l = mOnLoopBackChangedListener;
        try {
            if (l != null) {
                l.onLoopBackChanged(mp);
            }
        } catch (Throwable t) {
            TVKLogUtil.e(TAG, t);
        }
    }

    public void onPermissionTimeout(ITVKMediaPlayer mp) {
        ITVKMediaPlayer.OnPermissionTimeoutListener l = mOnPermissionTimeoutListener;
        try {
            if (l != null) {
                l.onPermissionTimeout(mp);
            }
        } catch (Throwable t) {
            TVKLogUtil.e(TAG, t);
        }
    }

    public void onVideoSizeChanged(ITVKMediaPlayer mp, int width, int height) {
        ITVKMediaPlayer.OnVideoSizeChangedListener l = mOnVideoSizeChangedListener;
        try {
            if (l != null) {
                l.onVideoSizeChanged(mp, width, height);
            }
        } catch (Throwable t) {
            TVKLogUtil.e(TAG, t);
        }
    }

    public void onPreAdPreparing(ITVKMediaPlayer mp) {
        ITVKMediaPlayer.OnPreAdListener l = mOnPreAdListener;
        try {
            if (l != null) {
                l.onPreAdPreparing(mp);
            }
        } catch (Throwable t) {
            TVKLogUtil.e(TAG, t);
        }
    }

    public void onPreAdPrepared(ITVKMediaPlayer mp, long adDuration) {
        ITVKMediaPlayer.OnPreAdListener l = mOnPreAdListener;
        try {
            if (l != null) {
                l.onPreAdPrepared(mp, adDuration);
            }
        } catch (Throwable t) {
            TVKLogUtil.e(TAG, t);
        }
    }

    /**
     * A pre-roll ad that lets the viewer choose hands over its choices here. The API has no
     * listener for the choice, so the player goes on with the default option it passes.
     */
    public void onGetAdInfo(ITVKMediaPlayer mp, Object adInfo, int defaultOption, int option) {
        TVKLogUtil.i(TAG, "onGetAdInfo, default option: " + defaultOption + ", option: " + option);
    }

    /** The ad buttons the app wants for the next video of a loop; the API gives none. */
    public List<Integer> onGetAdButtonTypeList(ITVKMediaPlayer mp, TVKPlayerVideoInfo videoInfo, ADFilter filter) {
        return new ArrayList<Integer>();
    }

    public void onMidAdStartCountdown(ITVKMediaPlayer mp, long countdown, long duration) {
        ITVKMediaPlayer.OnMidAdListener l = mOnMidAdListener;
        try {
            if (l != null) {
                l.onMidAdStartCountdown(mp, countdown, duration);
            }
        } catch (Throwable t) {
            TVKLogUtil.e(TAG, t);
        }
    }

    public void onMidAdCountdown(ITVKMediaPlayer mp, long countdown) {
        ITVKMediaPlayer.OnMidAdListener l = mOnMidAdListener;
        try {
            if (l != null) {
                l.onMidAdCountdown(mp, countdown);
            }
        } catch (Throwable t) {
            TVKLogUtil.e(TAG, t);
        }
    }

    public void onMidAdEndCountdown(ITVKMediaPlayer mp, long duration) {
        ITVKMediaPlayer.OnMidAdListener l = mOnMidAdListener;
        try {
            if (l != null) {
                l.onMidAdEndCountdown(mp, duration);
            }
        } catch (Throwable t) {
            TVKLogUtil.e(TAG, t);
        }
    }

    public void onMidAdPlayCompleted(ITVKMediaPlayer mp) {
        ITVKMediaPlayer.OnMidAdListener l = mOnMidAdListener;
        try {
            if (l != null) {
                l.onMidAdPlayCompleted(mp);
            }
        } catch (Throwable t) {
            TVKLogUtil.e(TAG, t);
        }
    }

    public void onPostrollAdPreparing(ITVKMediaPlayer mp) {
        ITVKMediaPlayer.OnPostRollAdListener l = mOnPostRollAdListener;
        try {
            if (l != null) {
                l.onPostrollAdPreparing(mp);
            }
        } catch (Throwable t) {
            TVKLogUtil.e(TAG, t);
        }
    }

    public void onPostrollAdPrepared(ITVKMediaPlayer mp, long adDuration) {
        ITVKMediaPlayer.OnPostRollAdListener l = mOnPostRollAdListener;
        try {
            if (l != null) {
                l.onPostrollAdPrepared(mp, adDuration);
            }
        } catch (Throwable t) {
            TVKLogUtil.e(TAG, t);
        }
    }

    public void onAdExitFullScreenClick(ITVKMediaPlayer mp) {
        ITVKMediaPlayer.OnAdClickedListener l = mOnAdClickedListener;
        try {
            if (l != null) {
                l.onAdExitFullScreenClick(mp);
            }
        } catch (Throwable t) {
            TVKLogUtil.e(TAG, t);
        }
    }

    public void onAdFullScreenClick(ITVKMediaPlayer mp) {
        ITVKMediaPlayer.OnAdClickedListener l = mOnAdClickedListener;
        try {
            if (l != null) {
                l.onAdFullScreenClick(mp);
            }
        } catch (Throwable t) {
            TVKLogUtil.e(TAG, t);
        }
    }

    public void onAdReturnClick(ITVKMediaPlayer mp) {
        ITVKMediaPlayer.OnAdClickedListener l = mOnAdClickedListener;
        try {
            if (l != null) {
                l.onAdReturnClick(mp);
            }
        } catch (Throwable t) {
            TVKLogUtil.e(TAG, t);
        }
    }

    public void onAdSkipClick(ITVKMediaPlayer mp, boolean isWarnerVideo) {
        ITVKMediaPlayer.OnAdClickedListener l = mOnAdClickedListener;
        try {
            if (l != null) {
                l.onAdSkipClick(mp, isWarnerVideo);
            }
        } catch (Throwable t) {
            TVKLogUtil.e(TAG, t);
        }
    }

    public void onAdWarnerTipClick(ITVKMediaPlayer mp) {
        ITVKMediaPlayer.OnAdClickedListener l = mOnAdClickedListener;
        try {
            if (l != null) {
                l.onAdWarnerTipClick(mp);
            }
        } catch (Throwable t) {
            TVKLogUtil.e(TAG, t);
        }
    }

    public void onLandingViewClosed(ITVKMediaPlayer mp) {
        ITVKMediaPlayer.OnAdClickedListener l = mOnAdClickedListener;
        try {
            if (l != null) {
                l.onLandingViewClosed(mp);
            }
        } catch (Throwable t) {
            TVKLogUtil.e(TAG, t);
        }
    }

    /** The app's answer to an ad's custom command, or null without a listener. */
    public Object onAdCustonCommand(ITVKMediaPlayer mp, String command, Object param) {
        ITVKMediaPlayer.OnAdCustomCommandListener l = mOnAdCustomCommandListener;
        try {
            if (l != null) {
                return l.onAdCustonCommand(mp, command, param);
            }
        } catch (Throwable t) {
            TVKLogUtil.e(TAG, t);
        }
        return null;
    }

    public void onCaptureImageSucceed(ITVKMediaPlayer mp, int id, int width, int height, Bitmap bitmap) {
        ITVKMediaPlayer.OnCaptureImageListener l = mOnCaptureImageListener;
        try {
            if (l != null) {
                l.onCaptureImageSucceed(mp, id, width, height, bitmap);
            }
        } catch (Throwable t) {
            TVKLogUtil.e(TAG, t);
        }
    }

    public void onCaptureImageFailed(ITVKMediaPlayer mp, int id, int errCode) {
        ITVKMediaPlayer.OnCaptureImageListener l = mOnCaptureImageListener;
        try {
            if (l != null) {
                l.onCaptureImageFailed(mp, id, errCode);
            }
        } catch (Throwable t) {
            TVKLogUtil.e(TAG, t);
        }
    }

    public void onFinishAd(ITVKMediaPlayer mp, int type) {
        ITVKMediaPlayer.OnScrollAdListener l = mOnScrollAdListener;
        try {
            if (l != null) {
                l.onFinishAd(mp, type);
            }
        } catch (Throwable t) {
            TVKLogUtil.e(TAG, t);
        }
    }

    public void onSwitchAd(ITVKMediaPlayer mp, int type, Object oldAd, Object newAd) {
        ITVKMediaPlayer.OnScrollAdListener l = mOnScrollAdListener;
        try {
            if (l != null) {
                l.onSwitchAd(mp, type, oldAd, newAd);
            }
        } catch (Throwable t) {
            TVKLogUtil.e(TAG, t);
        }
    }

    public void onOriginalLogoPosition(ITVKMediaPlayer mp, int x, int y, int width, int height, boolean isShow) {
        ITVKMediaPlayer.OnLogoPositionListener l = mOnLogoPositionListener;
        try {
            if (l != null) {
                l.onOriginalLogoPosition(mp, x, y, width, height, isShow);
            }
        } catch (Throwable t) {
            TVKLogUtil.e(TAG, t);
        }
    }
}
