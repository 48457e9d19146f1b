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
    final TVKMediaPlayerManagerNew manager;

    PreAdListener(TVKMediaPlayerManagerNew manager) {
        this.manager = manager;
    }

    /**
     * Handles arrival of the pre-roll ad info. An exception in any step is logged and swallowed,
     * so the steps after it are skipped.
     */
    public void onReceivedAd(long adDuration) {
        try {
            if (manager.mLisMgr != null) {
                TVKLogUtil.i(manager.TAG, "ad receive time = " + System.currentTimeMillis());
                manager.mLisMgr.onInfo(manager, 49, 0);
            }
            if (manager.mVideoView != null) {
                // This render type is restored through setPostProcessingModel when the ad
                // completes, fails to play, is skipped directly or returns.
                manager.mViewVRModel = manager.mVideoView.getCurrentRenderType();
            }
            TVKLogUtil.e("播放量上报", "获取广告信息结束上报播放量");
            // The current mGetVinfoCompleteReport is sent and then set to 1. Only the first report
            // sends the earlier value, and onGetAdError shares this flag.
            manager.mReport.reportVV(manager.mContext, null, 0, 7, manager.mGetVinfoCompleteReport, manager.mReportTypePlayStatus, TVKMediaPlayerManagerNew.mReportSerialNo);
            manager.mGetVinfoCompleteReport = 1;
            TVKLogUtil.i(manager.TAG, "OnReceivedAd, allduration: " + adDuration);
            manager.pushEvent(301, 0, 0, "", new TVKHashMapBuilder().put("adduration", adDuration).readOnly());
            manager.pushEvent(500, 0, 0, "", null);
            manager.mPreAdState = 200003;
            // Only ad-selector ads get the extra work-thread task here.
            if ((manager.mVideoPreAdBase != null) && (manager.mVideoPreAdBase.isAdSelector())) {
                manager.mWorkThreadHandler.post(new AdSelectorStartRunnable(this));
            }
            // This is set after the events are pushed. If a pushEvent call throws, mPreAdDuration
            // keeps its old value.
            manager.mPreAdDuration = adDuration;
            return;
        } catch (Exception e) {
            TVKLogUtil.e(manager.TAG, e);
        }
    }

    /**
     * The ad object is released and cleared before playVideoAfterAd, so the main video starts with
     * no pre-ad attached.
     */
    public void onAdCompletion(final int playDuration) {
        try {
            TVKLogUtil.i(manager.TAG, "OnAdCompletion ");
            manager.mPreAdState = 200006;
            if (manager.mVideoPreAdBase != null) {
                manager.mVideoPreAdBase.release();
                manager.mVideoPreAdBase = null;
            }
            if (manager.mVideoView != null) {
                manager.mVideoView.setPostProcessingModel(manager.mViewVRModel);
            }
            // The play duration is divided by 1000 before pushing; for example, 15500 becomes
            // 15.5.
            manager.pushEvent(503, 0, 0, "", new TVKHashMapBuilder().put("adloadingplayduration", (float) playDuration / 1000.0F).put("adloadingpetime", Long.valueOf(System.currentTimeMillis())).readOnly());
            manager.playVideoAfterAd(false);
            return;
        } catch (Exception e) {
            TVKLogUtil.e(manager.TAG, e);
        }
    }

    /**
     * A failure to get the ad still reports play count with the error code, then goes straight to
     * the main video.
     */
    public void onGetAdError(int errorCode, boolean isVip, boolean hideErrorCode) {
        TVKLogUtil.e(manager.TAG, "OnGetAdError pre ad: , error: " + errorCode + ", isvip: " + isVip);
        try {
            if (manager.mLisMgr != null) {
                TVKLogUtil.i(manager.TAG, "ad receive errcode  = " + errorCode);
                manager.mLisMgr.onInfo(manager, 49, errorCode);
            }
            manager.mIsNeedNotifyUISkipAdForVIP = isVip;
            TVKLogUtil.e("播放量上报", "获取广告信息结束上报播放量");
            manager.mReport.reportVV(manager.mContext, null, errorCode, 7, manager.mGetVinfoCompleteReport, manager.mReportTypePlayStatus, TVKMediaPlayerManagerNew.mReportSerialNo);
            manager.mGetVinfoCompleteReport = 1;
            manager.mPreAdState = 200006;
            TVKHashMapBuilder builder = new TVKHashMapBuilder();
            // When hideErrorCode is true, event 301 is pushed with an empty map.
            if (!hideErrorCode) {
                builder.put("adcode",
                        String.valueOf(errorCode));
            }
            manager.pushEvent(301, 0, 0, "", builder.readOnly());
            manager.playVideoAfterAd(false);
            return;
        } catch (Exception e) {
            TVKLogUtil.e(manager.TAG, e);
        }
    }

    /**
     * This follows the same cleanup order as onAdCompletion. The error code is sent as a string
     * under adloadingcode.
     */
    public void onPlayAdError(final int errorCode, int extra) {
        try {
            TVKLogUtil.e(manager.TAG, "OnPlayAdError error: " + errorCode);
            manager.mPreAdState = 200006;
            if (manager.mVideoPreAdBase != null) {
                manager.mVideoPreAdBase.release();
                manager.mVideoPreAdBase = null;
            }
            if (manager.mVideoView != null) {
                manager.mVideoView.setPostProcessingModel(manager.mViewVRModel);
            }
            manager.pushEvent(503, 0, 0, "", new TVKHashMapBuilder().put("adloadingcode", String.valueOf(errorCode)).put("adloadingpetime", Long.valueOf(System.currentTimeMillis())).readOnly());
            manager.playVideoAfterAd(false);
            return;
        } catch (Exception e) {
            TVKLogUtil.e(manager.TAG, e);
        }
    }

    /**
     * Returns false only in manager state 100006; every other state asks for the ad.
     */
    public boolean isNeedPlayAd() {
        TVKLogUtil.i(manager.TAG, "IsNeedPlayAd, state: " + manager.mMgrState);
        return manager.mMgrState != 100006;
    }

    /**
     * Returns without doing anything if the ad object has already been released and set to null.
     */
    public void onAdPrepared(long adDuration) {
        if (manager.mVideoPreAdBase == null) {
            TVKLogUtil.i(manager.TAG, "OnAdPrepared, mVideoPreAdBase is null , state: " + manager.mMgrState);
            return;
        }
        TVKLogUtil.i(manager.TAG, "OnAdPrepared, mgrState: " + manager.mMgrState);
        try {
            if (manager.mMgrState != 100006) {
                // The prepare play-count report is sent only when the ad is not continuing
                // playback, in both branches.
                if (!manager.mVideoPreAdBase.isContinuePlaying()) {
                    TVKLogUtil.e("播放量上报", "广告缓冲就绪上报播放量");
                    manager.mReport.reportVV(manager.mContext, null, 0, 9, manager.mOnPrepareReport, manager.mReportTypePlayStatus, TVKMediaPlayerManagerNew.mReportSerialNo);
                    manager.mOnPrepareReport = 1;
                }
            } else {
                if (!manager.mVideoPreAdBase.isContinuePlaying()) {
                    TVKLogUtil.e("播放量上报", "广告缓冲就绪上报播放量");
                    manager.mReport.reportVV(manager.mContext, null, 0, 9, manager.mOnPrepareReport, manager.mReportTypePlayStatus, TVKMediaPlayerManagerNew.mReportSerialNo);
                    manager.mOnPrepareReport = 1;
                }
                // In state 100006 the prepared ad is closed and released without being shown, and
                // the pre-ad state becomes 200006.
                manager.mVideoPreAdBase.closeAd();
                manager.mVideoPreAdBase.release();
                manager.mVideoPreAdBase = null;
                manager.mPreAdState = 200006;
                return;
            }
            manager.pushEvent(501, 0, 0, "", null);
            manager.mPreAdState = 200004;
            // A non-selector ad with an outside pre-ad listener is handed to that listener.
            // Otherwise the work thread carries on.
            if ((manager.mLisMgr != null) && (manager.mLisMgr.hasOnPreAdListener()) && (!manager.mVideoPreAdBase.isAdSelector())) {
                if (manager.mLisMgr != null) {
                    manager.mLisMgr.onPreAdPrepared(manager, adDuration);
                }
                return;
            }
            manager.mWorkThreadHandler.post(new PreAdStartRunnable(this));
            return;
        } catch (Exception e) {
            TVKLogUtil.e(manager.TAG, e);
        }
    }

    public void onClickDetail() {
    }

    /**
     * A direct skip ends the ad and starts the main video at once. Otherwise the click goes to the
     * listener and the ad keeps running. With no listener, only a log line is written.
     */
    public void onClickSkip(int skipType, boolean isSkipDirect, boolean isWarnerVideo) {
        TVKLogUtil.i(manager.TAG, "OnClickSkip, isskipDirect: " + isSkipDirect + " isWarnerVideo: " + isWarnerVideo);
        try {
            if (isSkipDirect) {
                if (manager.mVideoPreAdBase != null) {
                    manager.mVideoPreAdBase.release();
                    manager.mVideoPreAdBase = null;
                }
                if (manager.mVideoView != null) {
                    manager.mVideoView.setPostProcessingModel(manager.mViewVRModel);
                }
                manager.mPreAdState = 200006;
                manager.playVideoAfterAd(false);
                return;
            }
            if (manager.mLisMgr != null) {
                manager.mLisMgr.onAdSkipClick(manager, isWarnerVideo);
                return;
            }
            TVKLogUtil.i(manager.TAG, "OnClickSkip, skipClickListener is null, resume ad");

        } catch (Exception e) {
            TVKLogUtil.e(manager.TAG,
                    e);
        }
    }

    public void onReturnClick(int type) {
        try {
            TVKLogUtil.i(manager.TAG, "OnReturnClick ");
            if (manager.mVideoView != null) {
                manager.mVideoView.setPostProcessingModel(manager.mViewVRModel);
            }
            if (manager.mLisMgr != null) {
                manager.mLisMgr.onAdReturnClick(manager);
            }
            return;
        } catch (Exception e) {
            TVKLogUtil.e(manager.TAG, e);
        }
    }

    public void onFullScreenClick() {
        TVKLogUtil.i(manager.TAG, "OnFullScreenClick ");
        if (manager.mLisMgr != null) {
            manager.mLisMgr.onAdFullScreenClick(manager);
        }
    }

    public void onExitFullScreenClick() {
        TVKLogUtil.i(manager.TAG, "OnExitFullScreenClick ");
        if (manager.mLisMgr != null) {
            manager.mLisMgr.onAdExitFullScreenClick(manager);
        }
    }

    public void onAdDownloadDone() {
        TVKLogUtil.i(manager.TAG, "OnAdDownloadDone, mMgrState: " + manager.mMgrState);
        try {
            // This is set before the proxy check, so it is true even when no download proxy
            // exists.
            manager.mAdIsDownloadDone = true;
            if (manager.mIDownloadProxy == null) {
                TVKLogUtil.w(manager.TAG, "OnAdDownloadDone, download is null ,return");
                return;
            }
            // The main MP4 is prepared only in manager state 100003, and only once per
            // mIsPreparedDownload.
            if (manager.mMgrState == 100003) {
                TVKLogUtil.i(manager.TAG, "OnAdDownloadDone, start prepared download, mIsPreparedDownload: " + manager.mIsPreparedDownload);
                if (!manager.mIsPreparedDownload) {
                    manager.mIsPreparedDownload = true;
                    manager.mIDownloadProxy.prepareMP4(manager.mVodPlayDWID);
                    // playVideoAfterAd(true) runs only when preload is allowed, the self player is
                    // available, and vod_player is not "system" (case ignored).
                    if ((TVKMediaPlayerConfig.PlayerConfig.is_allow_preload_video.getValue().booleanValue()) && (TVKPlayerStrategy.isSelfPlayerAvailable(manager.mContext)) && (!"system".equalsIgnoreCase(TVKMediaPlayerConfig.PlayerConfig.vod_player.getValue()))) {
                        manager.playVideoAfterAd(true);
                    }
                }
            }
            return;
        } catch (Exception e) {
            TVKLogUtil.e(manager.TAG, e);
        }
    }

    public void onCaptureSucceed(int id, long position, final int width, final int height, final Bitmap bitmap, int times) {
        TVKLogUtil.i(manager.TAG, "ad onCaptureSucceed , id: " + id + ", width: " + width + " height: " + height + ", times: " + times);

        if (manager.mLisMgr != null) {
            manager.mLisMgr.onCaptureImageSucceed(manager, id, width, height, bitmap);
        }
    }

    public void onCaptureFailed(int id, int errCode) {
        TVKLogUtil.e(manager.TAG, "ad onCaptureFailed , id: " + id + ", errCode: " + errCode);
        if (manager.mLisMgr != null) {
            manager.mLisMgr.onCaptureImageFailed(manager, id, errCode);
        }
    }

    /**
     * For what 11, extra 1 maps to info 32/1 and any other extra maps to 32/2. For what 12, the
     * report is marked as using a proxy. Other values are ignored.
     */
    public void onAdInfo(int what, int extra) {
        if ((manager.mLisMgr != null) && (11 == what)) {
            if (1 == extra) {
                manager.mLisMgr.onInfo(manager, 32, 1);
            } else {
                manager.mLisMgr.onInfo(manager, 32, 2);
            }
        }
        if ((manager.mReport != null) && (12 == what)) {
            manager.mReport.setIsAdUseProxy(true);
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
                manager.pushEvent(13, 0, 0, "", builder.put("adloadingformat",
                        TVKUtils.optInt((String) adInfo.get("format"), 0)).put("adloadingduration",
                        (float) TVKUtils.optInt((String) adInfo.get("duration"), 0) / 1000.0F).put("adloadingindex", Integer.valueOf(i)).readOnly());
            }
        } catch (Exception ex) {
            TVKLogUtil.e(manager.TAG, ex);
        }
    }

    public void onWarnerTipClick() {
        TVKLogUtil.i(manager.TAG, "OnWarnerTipClick");
        if (manager.mLisMgr != null) {
            manager.mLisMgr.onAdWarnerTipClick(manager);
            return;
        }
        TVKLogUtil.i(manager.TAG, "OnWarnerTipClick, listener is null");
    }

    public void onContinuePrepareing() {
        // Without a work-thread handler, the call is dropped.
        if (manager.mWorkThreadHandler != null) {
            manager.mWorkThreadHandler.post(new PreAdPreparingRunnable(this));
        }
    }

    public void onLandingViewClosed() {
        if (manager.mLisMgr != null) {
            manager.mLisMgr.onLandingViewClosed(manager);
        }
    }

    public void onFinishAd(int type) {
        if (manager.mLisMgr != null) {
            manager.mLisMgr.onFinishAd(manager, type);
        }
    }

    public void onSwitchAd(int type, Object oldAd, Object newAd)
    {
        if (manager.mLisMgr != null) {
            manager.mLisMgr.onSwitchAd(manager, type, oldAd, newAd);
        }
    }

    public Object onCustomCommand(String command, Object param)
    {
        if (manager.mLisMgr != null) {
            return manager.mLisMgr.onAdCustonCommand(manager, command, param);
        }
        return null;
    }
}
