package com.tencent.qqlive.multimedia.tvkplayer.newlogic;

import android.graphics.Bitmap;

import com.tencent.qqlive.multimedia.tvkcommon.config.TVKMediaPlayerConfig;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKHashMapBuilder;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKLogUtil;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKUtils;
import com.tencent.qqlive.multimedia.tvkplayer.logic.TVKPlayerStrategy;
import com.tencent.qqlive.multimedia.tvkplayer.videoad.ITVKVideoPreAdBase;

import java.util.HashMap;

/**
 * 视频前贴片广告监听回调实现类
 */

class PreAdListener
        implements ITVKVideoPreAdBase.VideoPreAdListener {
    final TVKMediaPlayerManagerNew this$0;

    PreAdListener(TVKMediaPlayerManagerNew manager) {
        this$0 = manager;
    }

    /**
     * Handles arrival of the pre-roll ad info. An exception in any step is logged and swallowed,
     * so the steps after it are skipped.
     */
    public void onReceivedAd(long adDuration) {
        try {
            if (this$0.mLisMgr != null) {
                TVKLogUtil.i(this$0.TAG, "ad receive time = " + System.currentTimeMillis());
                this$0.mLisMgr.onInfo(this$0, 49, 0);
            }
            if (this$0.mVideoView != null) {
                // This render type is restored through setPostProcessingModel when the ad
                // completes, fails to play, is skipped directly or returns.
                this$0.mViewVRModel = this$0.mVideoView.getCurrentRenderType();
            }
            TVKLogUtil.e("播放量上报", "获取广告信息结束上报播放量");
            // The current mGetVinfoCompleteReport is sent and then set to 1. Only the first report
            // sends the earlier value, and onGetAdError shares this flag.
            this$0.mReport.reportVV(this$0.mContext, null, 0, 7, this$0.mGetVinfoCompleteReport, this$0.mReportTypePlayStatus, TVKMediaPlayerManagerNew.mReportSerialNo);
            this$0.mGetVinfoCompleteReport = 1;
            TVKLogUtil.i(this$0.TAG, "OnReceivedAd, allduration: " + adDuration);
            this$0.pushEvent(301, 0, 0, "", new TVKHashMapBuilder().put("adduration", adDuration).readOnly());
            this$0.pushEvent(500, 0, 0, "", null);
            this$0.mPreAdState = 200003;
            // Only ad-selector ads get the extra work-thread task here.
            if ((this$0.mVideoPreAdBase != null) && (this$0.mVideoPreAdBase.isAdSelector())) {
                this$0.mWorkThreadHandler.post(new AdSelectorStartRunnable(this));
            }
            // This is set after the events are pushed. If a pushEvent call throws, mPreAdDuration
            // keeps its old value.
            this$0.mPreAdDuration = adDuration;
            return;
        } catch (Exception e) {
            TVKLogUtil.e(this$0.TAG, e);
        }
    }

    /**
     * The ad object is released and cleared before playVideoAfterAd, so the main video starts with
     * no pre-ad attached.
     */
    public void onAdCompletion(final int playDuration) {
        try {
            TVKLogUtil.i(this$0.TAG, "OnAdCompletion ");
            this$0.mPreAdState = 200006;
            if (this$0.mVideoPreAdBase != null) {
                this$0.mVideoPreAdBase.release();
                this$0.mVideoPreAdBase = null;
            }
            if (this$0.mVideoView != null) {
                this$0.mVideoView.setPostProcessingModel(this$0.mViewVRModel);
            }
            // The play duration is divided by 1000 before pushing; for example, 15500 becomes
            // 15.5.
            this$0.pushEvent(503, 0, 0, "", new TVKHashMapBuilder().put("adloadingplayduration", (float) playDuration / 1000.0F).put("adloadingpetime", Long.valueOf(System.currentTimeMillis())).readOnly());
            this$0.playVideoAfterAd(false);
            return;
        } catch (Exception e) {
            TVKLogUtil.e(this$0.TAG, e);
        }
    }

    /**
     * A failure to get the ad still reports play count with the error code, then goes straight to
     * the main video.
     */
    public void onGetAdError(int errorCode, boolean isVip, boolean hideErrorCode) {
        TVKLogUtil.e(this$0.TAG, "OnGetAdError pre ad: , error: " + errorCode + ", isvip: " + isVip);
        try {
            if (this$0.mLisMgr != null) {
                TVKLogUtil.i(this$0.TAG, "ad receive errcode  = " + errorCode);
                this$0.mLisMgr.onInfo(this$0, 49, errorCode);
            }
            this$0.mIsNeedNotifyUISkipAdForVIP = isVip;
            TVKLogUtil.e("播放量上报", "获取广告信息结束上报播放量");
            this$0.mReport.reportVV(this$0.mContext, null, errorCode, 7, this$0.mGetVinfoCompleteReport, this$0.mReportTypePlayStatus, TVKMediaPlayerManagerNew.mReportSerialNo);
            this$0.mGetVinfoCompleteReport = 1;
            this$0.mPreAdState = 200006;
            TVKHashMapBuilder builder = new TVKHashMapBuilder();
            // When hideErrorCode is true, event 301 is pushed with an empty map.
            if (!hideErrorCode) {
                builder.put("adcode",
                        String.valueOf(errorCode));
            }
            this$0.pushEvent(301, 0, 0, "", builder.readOnly());
            this$0.playVideoAfterAd(false);
            return;
        } catch (Exception e) {
            TVKLogUtil.e(this$0.TAG, e);
        }
    }

    /**
     * This follows the same cleanup order as onAdCompletion. The error code is sent as a string
     * under adloadingcode.
     */
    public void onPlayAdError(final int errorCode, int extra) {
        try {
            TVKLogUtil.e(this$0.TAG, "OnPlayAdError error: " + errorCode);
            this$0.mPreAdState = 200006;
            if (this$0.mVideoPreAdBase != null) {
                this$0.mVideoPreAdBase.release();
                this$0.mVideoPreAdBase = null;
            }
            if (this$0.mVideoView != null) {
                this$0.mVideoView.setPostProcessingModel(this$0.mViewVRModel);
            }
            this$0.pushEvent(503, 0, 0, "", new TVKHashMapBuilder().put("adloadingcode", String.valueOf(errorCode)).put("adloadingpetime", Long.valueOf(System.currentTimeMillis())).readOnly());
            this$0.playVideoAfterAd(false);
            return;
        } catch (Exception e) {
            TVKLogUtil.e(this$0.TAG, e);
        }
    }

    /**
     * Returns false only in manager state 100006; every other state asks for the ad.
     */
    public boolean isNeedPlayAd() {
        TVKLogUtil.i(this$0.TAG, "IsNeedPlayAd, state: " + this$0.mMgrState);
        return this$0.mMgrState != 100006;
    }

    /**
     * Returns without doing anything if the ad object has already been released and set to null.
     */
    public void onAdPrepared(long adDuration) {
        if (this$0.mVideoPreAdBase == null) {
            TVKLogUtil.i(this$0.TAG, "OnAdPrepared, mVideoPreAdBase is null , state: " + this$0.mMgrState);
            return;
        }
        TVKLogUtil.i(this$0.TAG, "OnAdPrepared, mgrState: " + this$0.mMgrState);
        try {
            if (this$0.mMgrState != 100006) {
                // The prepare play-count report is sent only when the ad is not continuing
                // playback, in both branches.
                if (!this$0.mVideoPreAdBase.isContinuePlaying()) {
                    TVKLogUtil.e("播放量上报", "广告缓冲就绪上报播放量");
                    this$0.mReport.reportVV(this$0.mContext, null, 0, 9, this$0.mOnPrepareReport, this$0.mReportTypePlayStatus, TVKMediaPlayerManagerNew.mReportSerialNo);
                    this$0.mOnPrepareReport = 1;
                }
            } else {
                if (!this$0.mVideoPreAdBase.isContinuePlaying()) {
                    TVKLogUtil.e("播放量上报", "广告缓冲就绪上报播放量");
                    this$0.mReport.reportVV(this$0.mContext, null, 0, 9, this$0.mOnPrepareReport, this$0.mReportTypePlayStatus, TVKMediaPlayerManagerNew.mReportSerialNo);
                    this$0.mOnPrepareReport = 1;
                }
                // In state 100006 the prepared ad is closed and released without being shown, and
                // the pre-ad state becomes 200006.
                this$0.mVideoPreAdBase.closeAd();
                this$0.mVideoPreAdBase.release();
                this$0.mVideoPreAdBase = null;
                this$0.mPreAdState = 200006;
                return;
            }
            this$0.pushEvent(501, 0, 0, "", null);
            this$0.mPreAdState = 200004;
            // A non-selector ad with an outside pre-ad listener is handed to that listener.
            // Otherwise the work thread carries on.
            if ((this$0.mLisMgr != null) && (this$0.mLisMgr.hasOnPreAdListener()) && (!this$0.mVideoPreAdBase.isAdSelector())) {
                if (this$0.mLisMgr != null) {
                    this$0.mLisMgr.onPreAdPrepared(this$0, adDuration);
                }
                return;
            }
            this$0.mWorkThreadHandler.post(new PreAdStartRunnable(this));
            return;
        } catch (Exception e) {
            TVKLogUtil.e(this$0.TAG, e);
        }
    }

    public void onClickDetail() {
    }

    /**
     * A direct skip ends the ad and starts the main video at once. Otherwise the click goes to the
     * listener and the ad keeps running. With no listener, only a log line is written.
     */
    public void onClickSkip(int skipType, boolean isSkipDirect, boolean isWarnerVideo) {
        TVKLogUtil.i(this$0.TAG, "OnClickSkip, isskipDirect: " + isSkipDirect + " isWarnerVideo: " + isWarnerVideo);
        try {
            if (isSkipDirect) {
                if (this$0.mVideoPreAdBase != null) {
                    this$0.mVideoPreAdBase.release();
                    this$0.mVideoPreAdBase = null;
                }
                if (this$0.mVideoView != null) {
                    this$0.mVideoView.setPostProcessingModel(this$0.mViewVRModel);
                }
                this$0.mPreAdState = 200006;
                this$0.playVideoAfterAd(false);
                return;
            }
            if (this$0.mLisMgr != null) {
                this$0.mLisMgr.onAdSkipClick(this$0, isWarnerVideo);
                return;
            }
            TVKLogUtil.i(this$0.TAG, "OnClickSkip, skipClickListener is null, resume ad");

        } catch (Exception e) {
            TVKLogUtil.e(this$0.TAG,
                    e);
        }
    }

    public void onReturnClick(int type) {
        try {
            TVKLogUtil.i(this$0.TAG, "OnReturnClick ");
            if (this$0.mVideoView != null) {
                this$0.mVideoView.setPostProcessingModel(this$0.mViewVRModel);
            }
            if (this$0.mLisMgr != null) {
                this$0.mLisMgr.onAdReturnClick(this$0);
            }
            return;
        } catch (Exception e) {
            TVKLogUtil.e(this$0.TAG, e);
        }
    }

    public void onFullScreenClick() {
        TVKLogUtil.i(this$0.TAG, "OnFullScreenClick ");
        if (this$0.mLisMgr != null) {
            this$0.mLisMgr.onAdFullScreenClick(this$0);
        }
    }

    public void onExitFullScreenClick() {
        TVKLogUtil.i(this$0.TAG, "OnExitFullScreenClick ");
        if (this$0.mLisMgr != null) {
            this$0.mLisMgr.onAdExitFullScreenClick(this$0);
        }
    }

    public void onAdDownloadDone() {
        TVKLogUtil.i(this$0.TAG, "OnAdDownloadDone, mMgrState: " + this$0.mMgrState);
        try {
            // This is set before the proxy check, so it is true even when no download proxy
            // exists.
            this$0.mAdIsDownloadDone = true;
            if (this$0.mIDownloadProxy == null) {
                TVKLogUtil.w(this$0.TAG, "OnAdDownloadDone, download is null ,return");
                return;
            }
            // The main MP4 is prepared only in manager state 100003, and only once per
            // mIsPreparedDownload.
            if (this$0.mMgrState == 100003) {
                TVKLogUtil.i(this$0.TAG, "OnAdDownloadDone, start prepared download, mIsPreparedDownload: " + this$0.mIsPreparedDownload);
                if (!this$0.mIsPreparedDownload) {
                    this$0.mIsPreparedDownload = true;
                    this$0.mIDownloadProxy.prepareMP4(this$0.mVodPlayDWID);
                    // playVideoAfterAd(true) runs only when preload is allowed, the self player is
                    // available, and vod_player is not "system" (case ignored).
                    if ((TVKMediaPlayerConfig.PlayerConfig.is_allow_preload_video.getValue().booleanValue()) && (TVKPlayerStrategy.isSelfPlayerAvailable(this$0.mContext)) && (!"system".equalsIgnoreCase(TVKMediaPlayerConfig.PlayerConfig.vod_player.getValue()))) {
                        this$0.playVideoAfterAd(true);
                    }
                }
            }
            return;
        } catch (Exception e) {
            TVKLogUtil.e(this$0.TAG, e);
        }
    }

    public void onCaptureSucceed(int id, long position, final int width, final int height, final Bitmap bitmap, int times) {
        TVKLogUtil.i(this$0.TAG, "ad onCaptureSucceed , id: " + id + ", width: " + width + " height: " + height + ", times: " + times);

        if (this$0.mLisMgr != null) {
            this$0.mLisMgr.onCaptureImageSucceed(this$0, id, width, height, bitmap);
        }
    }

    public void onCaptureFailed(int id, int errCode) {
        TVKLogUtil.e(this$0.TAG, "ad onCaptureFailed , id: " + id + ", errCode: " + errCode);
        if (this$0.mLisMgr != null) {
            this$0.mLisMgr.onCaptureImageFailed(this$0, id, errCode);
        }
    }

    /**
     * For what 11, extra 1 maps to info 32/1 and any other extra maps to 32/2. For what 12, the
     * report is marked as using a proxy. Other values are ignored.
     */
    public void onAdInfo(int what, int extra) {
        if ((this$0.mLisMgr != null) && (11 == what)) {
            if (1 == extra) {
                this$0.mLisMgr.onInfo(this$0, 32, 1);
            } else {
                this$0.mLisMgr.onInfo(this$0, 32, 2);
            }
        }
        if ((this$0.mReport != null) && (12 == what)) {
            this$0.mReport.setIsAdUseProxy(true);
        }
    }

    public void onReceiveAdInfo(HashMap<Integer, Object> adInfoMap) {

        try {
            // Keys are read as 0 to size-1. A missing key gives null, the exception ends the loop,
            // and events already pushed stay pushed.
            for (int i = 0; i < adInfoMap.size(); i++) {
                HashMap adInfo = (HashMap) adInfoMap.get(Integer.valueOf(i));
                TVKHashMapBuilder builder = new TVKHashMapBuilder();
                if (adInfo.get("vid") != null) {
                    builder.put("adloadingvid", (String) adInfo.get("vid"));
                }
                // Format and duration arrive as strings, and 0 is the fallback given to optInt.
                // The duration is divided by 1000; for example, "15000" becomes 15.0.
                this$0.pushEvent(13, 0, 0, "", builder.put("adloadingformat",
                        TVKUtils.optInt((String) adInfo.get("format"), 0)).put("adloadingduration",
                        (float) TVKUtils.optInt((String) adInfo.get("duration"), 0) / 1000.0F).put("adloadingindex", Integer.valueOf(i)).readOnly());
            }
        } catch (Exception ex) {
            TVKLogUtil.e(this$0.TAG, ex);
        }
    }

    public void onWarnerTipClick() {
        TVKLogUtil.i(this$0.TAG, "OnWarnerTipClick");
        if (this$0.mLisMgr != null) {
            this$0.mLisMgr.onAdWarnerTipClick(this$0);
            return;
        }
        TVKLogUtil.i(this$0.TAG, "OnWarnerTipClick, listener is null");
    }

    public void onContinuePrepareing() {
        // Without a work-thread handler, the call is dropped.
        if (this$0.mWorkThreadHandler != null) {
            this$0.mWorkThreadHandler.post(new PreAdPreparingRunnable(this));
        }
    }

    public void onLandingViewClosed() {
        if (this$0.mLisMgr != null) {
            this$0.mLisMgr.onLandingViewClosed(this$0);
        }
    }

    public void onFinishAd(int type) {
        if (this$0.mLisMgr != null) {
            this$0.mLisMgr.onFinishAd(this$0, type);
        }
    }

    public void onSwitchAd(int type, Object oldAd, Object newAd)
    {
        if (this$0.mLisMgr != null) {
            this$0.mLisMgr.onSwitchAd(this$0, type, oldAd, newAd);
        }
    }

    public Object onCustomCommand(String command, Object param)
    {
        if (this$0.mLisMgr != null) {
            return this$0.mLisMgr.onAdCustonCommand(this$0, command, param);
        }
        return null;
    }
}
