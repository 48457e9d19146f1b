/*
 * Drives the pre-roll ad lifecycle for a TVKMediaPlayerManager by reacting to the ad component's
 * callbacks. It updates the manager's pre-ad state, sends reportVV reports, pushes event codes and
 * forwards user actions to the manager's listener manager. The pre-ad state moves to 200003 when
 * the ad is received and to 200004 once it is prepared. It becomes 200005 when the work thread
 * starts the ad, and 200006 when the ad completes, fails, is skipped directly, or is dropped
 * because the manager state is 100006. Completion, play errors and direct skips release the ad
 * component, restore the render model captured on receipt and call playVideoAfterAd(false) to move
 * on to the main video. Steps that start or prepare the ad are posted to the manager's work-thread
 * handler instead of running inline.
 */
package com.tencent.qqlive.multimedia.tvkplayer.logic;

import android.graphics.Bitmap;

import com.tencent.qqlive.multimedia.tvkcommon.config.TVKMediaPlayerConfig;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKHashMapBuilder;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKLogUtil;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKUtils;
import com.tencent.qqlive.multimedia.tvkplayer.videoad.ITVKVideoPreAdBase;

import java.util.HashMap;

class PreAdListener implements ITVKVideoPreAdBase.VideoPreAdListener {
    /**
     * Shared manager whose fields these callbacks read and change directly, so their effect
     * depends on its current state.
     */
    final TVKMediaPlayerManager playerManager;

    PreAdListener(TVKMediaPlayerManager manager) {
        this.playerManager = manager;
    }

    @Override
    public void onReceivedAd(long adDuration) {
        try {
            if (this.playerManager.mLisMgr != null) {
                TVKLogUtil.i(this.playerManager.TAG, "ad receive time = " + System.currentTimeMillis());
                this.playerManager.mLisMgr.onInfo(this.playerManager, 49, 0);
            }
            if (this.playerManager.mVideoView != null) {
                // Remembers the view's render type so that completion, play errors, direct skips
                // and the return click can restore it with setPostProcessingModel.
                this.playerManager.mViewVRModel = this.playerManager.mVideoView.getCurrentRenderType();
            }
            TVKLogUtil.e("播放量上报", "获取广告信息结束上报播放量");
            // mGetVinfoCompleteReport is passed with its current value and then set to 1, so later
            // reports here and in onGetAdError carry 1.
            this.playerManager.mReport.reportVV(this.playerManager.mContext, null, 0, 7, this.playerManager.mGetVinfoCompleteReport, this.playerManager.mReportTypePlayStatus, TVKMediaPlayerManager.mReportSerialNo);
            this.playerManager.mGetVinfoCompleteReport = 1;
            TVKLogUtil.i(this.playerManager.TAG, "OnReceivedAd, allduration: " + adDuration);
            // The ad duration travels with event 301 under adduration, and event 500 follows
            // immediately.
            this.playerManager.pushEvent(301, 0, 0, "", new TVKHashMapBuilder().put("adduration", Long.valueOf(adDuration)).readOnly());
            this.playerManager.pushEvent(500, 0, 0, "", null);
            this.playerManager.mPreAdState = 200003;
            // For an ad selector, the work thread first notifies the listener manager through
            // onGetAdInfo and then calls prepareAsync.
            if (this.playerManager.mVideoPreAdBase != null && this.playerManager.mVideoPreAdBase.isAdSelector()) {
                this.playerManager.mWorkThreadHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (PreAdListener.this.playerManager.mLisMgr != null) {
                            PreAdListener.this.playerManager.mLisMgr.onGetAdInfo(PreAdListener.this.playerManager, null, TVKMediaPlayerConfig.PlayerCapability.OPEN_AD_DEFAULT_PLAY, TVKMediaPlayerConfig.PlayerCapability.OPEN_AD_DEFAULT_PLAY);
                        }
                        // Checked again on the work thread because the ad may have been released
                        // and nulled before the posted task runs.
                        if (PreAdListener.this.playerManager.mVideoPreAdBase != null) {
                            PreAdListener.this.playerManager.mVideoPreAdBase.prepareAsync();
                        }
                    }
                });
            }
            // Set last, so an exception earlier in the block leaves the previous duration in
            // place.
            this.playerManager.mPreAdDuration = adDuration;
        } catch (Exception e) {
            TVKLogUtil.e(this.playerManager.TAG, e);
        }
    }

    @Override
    public void onAdCompletion(int channel) {
        try {
            TVKLogUtil.i(this.playerManager.TAG, "OnAdCompletion ");
            this.playerManager.mPreAdState = 200006;
            if (this.playerManager.mVideoPreAdBase != null) {
                // Released and nulled before playVideoAfterAd, so later callbacks such as
                // onAdPrepared find no component and return early.
                this.playerManager.mVideoPreAdBase.release();
                this.playerManager.mVideoPreAdBase = null;
            }
            if (this.playerManager.mVideoView != null) {
                this.playerManager.mVideoView.setPostProcessingModel(this.playerManager.mViewVRModel);
            }
            // channel is divided by 1000 for adloadingplayduration, so 30000 gives 30.0; it is
            // sent together with the wall-clock end time.
            this.playerManager.pushEvent(503, 0, 0, "", new TVKHashMapBuilder().put("adloadingplayduration", Float.valueOf(channel / 1000.0f)).put("adloadingpetime", Long.valueOf(System.currentTimeMillis())).readOnly());
            this.playerManager.playVideoAfterAd(false);
        } catch (Exception e) {
            TVKLogUtil.e(this.playerManager.TAG, e);
        }
    }

    @Override
    public void onGetAdError(int errCode, boolean showMsg, boolean bPlayUrl) {
        TVKLogUtil.e(this.playerManager.TAG, "OnGetAdError pre ad: , error: " + errCode + ", isvip: " + showMsg);
        try {
            if (this.playerManager.mLisMgr != null) {
                TVKLogUtil.i(this.playerManager.TAG, "ad receive errcode  = " + errCode);
                this.playerManager.mLisMgr.onInfo(this.playerManager, 49, errCode);
            }
            // showMsg, which the log above prints as the VIP flag, is stored as the manager's flag
            // for notifying the UI about skipping the ad.
            this.playerManager.mIsNeedNotifyUISkipAdForVIP = showMsg;
            TVKLogUtil.e("播放量上报", "获取广告信息结束上报播放量");
            // Unlike onReceivedAd, this report carries the error code instead of 0.
            this.playerManager.mReport.reportVV(this.playerManager.mContext, null, errCode, 7, this.playerManager.mGetVinfoCompleteReport, this.playerManager.mReportTypePlayStatus, TVKMediaPlayerManager.mReportSerialNo);
            this.playerManager.mGetVinfoCompleteReport = 1;
            this.playerManager.mPreAdState = 200006;
            TVKHashMapBuilder properties = new TVKHashMapBuilder();
            // The ad code is added only when bPlayUrl is false; otherwise event 301 goes out with
            // an empty property map.
            if (!bPlayUrl) {
                properties.put("adcode", String.valueOf(errCode));
            }
            this.playerManager.pushEvent(301, 0, 0, "", properties.readOnly());
            // The main video starts right after the error is reported, without any ad being
            // played.
            this.playerManager.playVideoAfterAd(false);
        } catch (Exception e) {
            TVKLogUtil.e(this.playerManager.TAG, e);
        }
    }

    @Override
    public void onPlayAdError(int errCode, int videoSize64) {
        try {
            TVKLogUtil.e(this.playerManager.TAG, "OnPlayAdError error: " + errCode);
            this.playerManager.mPreAdState = 200006;
            if (this.playerManager.mVideoPreAdBase != null) {
                this.playerManager.mVideoPreAdBase.release();
                this.playerManager.mVideoPreAdBase = null;
            }
            if (this.playerManager.mVideoView != null) {
                this.playerManager.mVideoView.setPostProcessingModel(this.playerManager.mViewVRModel);
            }
            // The error code is sent as a string under adloadingcode, together with the wall-clock
            // end time.
            this.playerManager.pushEvent(503, 0, 0, "", new TVKHashMapBuilder().put("adloadingcode", String.valueOf(errCode)).put("adloadingpetime", Long.valueOf(System.currentTimeMillis())).readOnly());
            this.playerManager.playVideoAfterAd(false);
        } catch (Exception e) {
            TVKLogUtil.e(this.playerManager.TAG, e);
        }
    }

    @Override
    public boolean isNeedPlayAd() {
        TVKLogUtil.i(this.playerManager.TAG, "IsNeedPlayAd, state: " + this.playerManager.mMgrState);
        // Returns false only when the manager state is 100006, the same state in which
        // onAdPrepared drops a prepared ad.
        return this.playerManager.mMgrState != 100006;
    }

    @Override
    public void onAdPrepared(final long duration) {
        // A prepare arriving after completion, a direct skip or a play error finds the component
        // already nulled and is ignored.
        if (this.playerManager.mVideoPreAdBase == null) {
            TVKLogUtil.i(this.playerManager.TAG, "OnAdPrepared, mVideoPreAdBase is null , state: " + this.playerManager.mMgrState);
            return;
        }
        TVKLogUtil.i(this.playerManager.TAG, "OnAdPrepared, mgrState: " + this.playerManager.mMgrState);
        try {
            // In manager state 100006 the prepared ad is reported if needed, then closed, released
            // and marked 200006 without ever being started.
            if (this.playerManager.mMgrState == 100006) {
                // The type-9 report is skipped when the component reports that it is continuing
                // playback; mOnPrepareReport is passed and then set to 1.
                if (!this.playerManager.mVideoPreAdBase.isContinuePlaying()) {
                    TVKLogUtil.e("播放量上报", "广告缓冲就绪上报播放量");
                    this.playerManager.mReport.reportVV(this.playerManager.mContext, null, 0, 9, this.playerManager.mOnPrepareReport, this.playerManager.mReportTypePlayStatus, TVKMediaPlayerManager.mReportSerialNo);
                    this.playerManager.mOnPrepareReport = 1;
                }
                this.playerManager.mVideoPreAdBase.closeAd();
                this.playerManager.mVideoPreAdBase.release();
                this.playerManager.mVideoPreAdBase = null;
                this.playerManager.mPreAdState = 200006;
                return;
            }
            if (!this.playerManager.mVideoPreAdBase.isContinuePlaying()) {
                TVKLogUtil.e("播放量上报", "广告缓冲就绪上报播放量");
                this.playerManager.mReport.reportVV(this.playerManager.mContext, null, 0, 9, this.playerManager.mOnPrepareReport, this.playerManager.mReportTypePlayStatus, TVKMediaPlayerManager.mReportSerialNo);
                this.playerManager.mOnPrepareReport = 1;
            }
            this.playerManager.pushEvent(501, 0, 0, "", null);
            this.playerManager.mPreAdState = 200004;
            // The ad starts automatically when there is no listener manager, no pre-ad listener,
            // or an ad selector. Otherwise the listener manager receives onPreAdPrepared with the
            // duration, and the ad is not started here.
            if (this.playerManager.mLisMgr == null || !this.playerManager.mLisMgr.hasOnPreAdListener() || this.playerManager.mVideoPreAdBase.isAdSelector()) {
                this.playerManager.mWorkThreadHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Read into a local on the work thread so the call below uses one
                        // reference; null means the ad was already torn down.
                        ITVKVideoPreAdBase preAdBase = PreAdListener.this.playerManager.mVideoPreAdBase;
                        if (preAdBase == null) {
                            return;
                        }
                        // State 200005 is set before startAd, and event 502 is pushed only after
                        // startAd returns.
                        PreAdListener.this.playerManager.mPreAdState = 200005;
                        preAdBase.startAd();
                        PreAdListener.this.playerManager.pushEvent(502, 0, 0, "", null);
                    }
                });
            } else if (this.playerManager.mLisMgr != null) {
                this.playerManager.mLisMgr.onPreAdPrepared(this.playerManager, duration);
            }
        } catch (Exception e) {
            TVKLogUtil.e(this.playerManager.TAG, e);
        }
    }

    @Override
    public void onContinuePrepareing() {
        // Without a work-thread handler, the preparing notice is dropped.
        if (this.playerManager.mWorkThreadHandler != null) {
            this.playerManager.mWorkThreadHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (PreAdListener.this.playerManager.mLisMgr != null) {
                        PreAdListener.this.playerManager.mLisMgr.onPreAdPreparing(PreAdListener.this.playerManager);
                    }
                }
            });
        }
    }

    @Override
    public void onClickSkip(int errCode, boolean msgType, boolean isPlayType) {
        TVKLogUtil.i(this.playerManager.TAG, "OnClickSkip, isskipDirect: " + msgType + " isWarnerVideo: " + isPlayType);
        try {
            // When msgType is true the ad is torn down and the main video starts, as on
            // completion. Otherwise the click goes to the listener manager with isPlayType, and
            // with no listener manager only a log line is written.
            if (msgType) {
                if (this.playerManager.mVideoPreAdBase != null) {
                    this.playerManager.mVideoPreAdBase.release();
                    this.playerManager.mVideoPreAdBase = null;
                }
                if (this.playerManager.mVideoView != null) {
                    this.playerManager.mVideoView.setPostProcessingModel(this.playerManager.mViewVRModel);
                }
                this.playerManager.mPreAdState = 200006;
                this.playerManager.playVideoAfterAd(false);
            } else if (this.playerManager.mLisMgr != null) {
                this.playerManager.mLisMgr.onAdSkipClick(this.playerManager, isPlayType);
            } else {
                TVKLogUtil.i(this.playerManager.TAG, "OnClickSkip, skipClickListener is null, resume ad");
            }
        } catch (Exception e) {
            TVKLogUtil.e(this.playerManager.TAG, e);
        }
    }

    @Override
    public void onClickDetail() {
    }

    @Override
    public void onReturnClick(int errCode) {
        try {
            TVKLogUtil.i(this.playerManager.TAG, "OnReturnClick ");
            // Restores the render model but leaves the ad component and the pre-ad state
            // unchanged.
            if (this.playerManager.mVideoView != null) {
                this.playerManager.mVideoView.setPostProcessingModel(this.playerManager.mViewVRModel);
            }
            if (this.playerManager.mLisMgr != null) {
                this.playerManager.mLisMgr.onAdReturnClick(this.playerManager);
            }
        } catch (Exception e) {
            TVKLogUtil.e(this.playerManager.TAG, e);
        }
    }

    @Override
    public void onFullScreenClick() {
        TVKLogUtil.i(this.playerManager.TAG, "OnFullScreenClick ");
        if (this.playerManager.mLisMgr != null) {
            this.playerManager.mLisMgr.onAdFullScreenClick(this.playerManager);
        }
    }

    @Override
    public void onExitFullScreenClick() {
        TVKLogUtil.i(this.playerManager.TAG, "OnExitFullScreenClick ");
        if (this.playerManager.mLisMgr != null) {
            this.playerManager.mLisMgr.onAdExitFullScreenClick(this.playerManager);
        }
    }

    @Override
    public void onAdDownloadDone() {
        TVKLogUtil.i(this.playerManager.TAG, "OnAdDownloadDone, mMgrState: " + this.playerManager.mMgrState);
        try {
            // Marked done even when there is no download proxy.
            this.playerManager.mAdIsDownloadDone = true;
            if (this.playerManager.mIDownloadProxy == null) {
                TVKLogUtil.w(this.playerManager.TAG, "OnAdDownloadDone, download is null ,return");
            } else if (this.playerManager.mMgrState == 100003) {
                TVKLogUtil.i(this.playerManager.TAG, "OnAdDownloadDone, start prepared download, mIsPreparedDownload: " + this.playerManager.mIsPreparedDownload);
                if (!this.playerManager.mIsPreparedDownload) {
                    this.playerManager.mIsPreparedDownload = true;
                    this.playerManager.mIDownloadProxy.prepareMP4(this.playerManager.mVodPlayDWID);
                    // Preloading the main video through playVideoAfterAd(true) needs three things:
                    // the preload config must be on, isSelfPlayerAvailable must return true, and
                    // vod_player must not equal system in any letter case.
                    if (TVKMediaPlayerConfig.PlayerConfig.is_allow_preload_video.getValue().booleanValue() && TVKPlayerStrategy.isSelfPlayerAvailable(this.playerManager.mContext) && !"system".equalsIgnoreCase(TVKMediaPlayerConfig.PlayerConfig.vod_player.getValue())) {
                        this.playerManager.playVideoAfterAd(true);
                    }
                }
            }
        } catch (Exception e) {
            TVKLogUtil.e(this.playerManager.TAG, e);
        }
    }

    @Override
    public void onCaptureSucceed(int id, long captureTime, int width, int height, Bitmap bitmap, int time) {
        TVKLogUtil.i(this.playerManager.TAG, "ad onCaptureSucceed , id: " + id + ", width: " + width + " height: " + height + ", times: " + time);
        if (this.playerManager.mLisMgr != null) {
            // captureTime is not passed on and time is only logged; the listener receives the id,
            // size and bitmap.
            this.playerManager.mLisMgr.onCaptureImageSucceed(this.playerManager, id, width, height, bitmap);
        }
    }

    @Override
    public void onCaptureFailed(int id, int errCode) {
        TVKLogUtil.e(this.playerManager.TAG, "ad onCaptureFailed , id: " + id + ", errCode: " + errCode);
        if (this.playerManager.mLisMgr != null) {
            this.playerManager.mLisMgr.onCaptureImageFailed(this.playerManager, id, errCode);
        }
    }

    @Override
    public void onAdInfo(int infoWhat, int extra) {
        // Info 11 maps to listener info 32 with extra 1 when the ad reports 1, and 2 for any other
        // value, so extra 0 gives 2; info 12 marks the report as using a proxy.
        if (this.playerManager.mLisMgr != null && 11 == infoWhat) {
            if (1 == extra) {
                this.playerManager.mLisMgr.onInfo(this.playerManager, 32, 1);
            } else {
                this.playerManager.mLisMgr.onInfo(this.playerManager, 32, 2);
            }
        }
        if (this.playerManager.mReport != null && 12 == infoWhat) {
            this.playerManager.mReport.setIsAdUseProxy(true);
        }
    }

    @Override
    public void onReceiveAdInfo(HashMap<Integer, Object> adList) {
        try {
            // Keys are read as 0 to size-1, so a map keyed any other way yields a null entry whose
            // exception is logged and ends the loop.
            for (int i = 0; i < adList.size(); i++) {
                HashMap<String, String> curAd = (HashMap) adList.get(Integer.valueOf(i));
                TVKHashMapBuilder properties = new TVKHashMapBuilder();
                if (curAd.get("vid") != null) {
                    properties.put("adloadingvid", curAd.get("vid"));
                }
                // Format and duration fall back to 0 through optInt. Duration is divided by 1000,
                // so 15000 becomes 15.0, and the loop index is sent as adloadingindex.
                this.playerManager.pushEvent(13, 0, 0, "", properties.put("adloadingformat", Integer.valueOf(TVKUtils.optInt(curAd.get("format"), 0))).put("adloadingduration", Float.valueOf(TVKUtils.optInt(curAd.get("duration"), 0) / 1000.0f)).put("adloadingindex", Integer.valueOf(i)).readOnly());
            }
        } catch (Exception e) {
            TVKLogUtil.e(this.playerManager.TAG, e);
        }
    }

    @Override
    public void onWarnerTipClick() {
        TVKLogUtil.i(this.playerManager.TAG, "OnWarnerTipClick");
        if (this.playerManager.mLisMgr != null) {
            this.playerManager.mLisMgr.onAdWarnerTipClick(this.playerManager);
        } else {
            TVKLogUtil.i(this.playerManager.TAG, "OnWarnerTipClick, listener is null");
        }
    }

    @Override
    public void onLandingViewClosed() {
        if (this.playerManager.mLisMgr != null) {
            this.playerManager.mLisMgr.onLandingViewClosed(this.playerManager);
        }
    }

    @Override
    public void onFinishAd(int reason) {
        if (this.playerManager.mLisMgr != null) {
            this.playerManager.mLisMgr.onFinishAd(this.playerManager, reason);
        }
    }

    @Override
    public void onSwitchAd(int adType, Object value, Object obj) {
        if (this.playerManager.mLisMgr != null) {
            this.playerManager.mLisMgr.onSwitchAd(this.playerManager, adType, value, obj);
        }
    }

    @Override
    public Object onCustomCommand(String command, Object extraParam) {
        // The listener manager's result is returned unchanged, or null when no listener manager is
        // set.
        if (this.playerManager.mLisMgr != null) {
            return this.playerManager.mLisMgr.onAdCustonCommand(this.playerManager, command, extraParam);
        }
        return null;
    }
}
