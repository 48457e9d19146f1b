package com.tencent.qqlive.mediaplayer.logic;

import com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig;
import com.tencent.qqlive.mediaplayer.videoad.IVideoPreAdBase;

import android.graphics.Bitmap;

import com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig.PlayerConfig;
import com.tencent.qqlive.mediaplayer.player.self.HWUtils;
import com.tencent.qqlive.mediaplayer.plugin.PluginBase;
import com.tencent.qqlive.mediaplayer.utils.HashMapBuilder;
import com.tencent.qqlive.mediaplayer.utils.QLogUtil;
import com.tencent.qqlive.mediaplayer.utils.Utils;
import com.tencent.qqlive.mediaplayer.videoad.AdBreakTimeInfo;
import com.tencent.qqlive.mediaplayer.videoad.IVideoPreAdBase.VideoPreAdListener;
import com.tencent.qqlive.mediaplayer.videoad.LiveIVBAdBreakTimeInfo;
import com.tencent.qqlive.mediaplayer.videoad.VideoAdFactory;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Receives pre-roll ad callbacks for the owning MediaPlayerManager. It keeps mPreAdState and the
 * report in step, and every path that ends the ad calls playVideoAfterAd(false) to start the main
 * video.
 */
class PreAdListener implements IVideoPreAdBase.VideoPreAdListener {
    final MediaPlayerManager manager;

    PreAdListener(MediaPlayerManager manager) {
        this.manager = manager;
    }

    // The pre-roll ad is only needed while the main video is not running yet.
    public boolean isNeedPlayAd() {
        QLogUtil.printTag("MediaPlayerManager.java", 0, 40, this.manager.TAG, "IsNeedPlayAd, state: " + this.manager.mMgrState);
        return this.manager.mMgrState == MediaPlayerManager.STATE_RUNNING ? false : true;
    }

    /**
     * Normal end of the ad. It records the duration, marks the ad done, frees it, restores the
     * render model and loads the super IVB ad. Only then does it start the main video.
     */
    public void onAdCompletion(int playDuration) {
        try {
            this.manager.mReport.setAd_playDuration(playDuration);
            this.manager.mReport.setAd_PlayComplete(60);
            QLogUtil.printTag("MediaPlayerManager.java", 0, 40, this.manager.TAG, "OnAdCompletion ");
            this.manager.mPreAdState = MediaPlayerManager.AD_STATE_DONE;
            if(this.manager.mVideoPreAdBase != null) {
                this.manager.mVideoPreAdBase.release();
                this.manager.mVideoPreAdBase = null;
            }

            if(this.manager.mVideoView != null) {
                // Restores the render type saved in onReceivedAd, because the ad may have switched
                // the view's post-processing model.
                this.manager.mVideoView.setPostProcessingModel(this.manager.mViewVRModel);
            }

            if(this.manager.mSuperIvbAdBase != null) {
                // The super IVB ad is loaded here, after the pre-roll has ended. onGetAdError and
                // onPlayAdError do the same.
                this.manager.mSuperIvbAdBase.loadAd(this.manager.mVideoInfo, this.manager.mReqPlayDef, this.manager.mUserInfo);
            }

            // The play duration arrives in milliseconds and is sent in seconds, so 15500 becomes
            // 15.5f. petime is wall-clock milliseconds.
            this.manager.pushEvent(503, 0, 0, "", new HashMapBuilder().put("playduration", ((float)playDuration) / 1000f).put("petime", Long.valueOf(System.currentTimeMillis())).readOnly());
            this.manager.playVideoAfterAd(false);
        }
        catch(Exception e) {
            QLogUtil.e(this.manager.TAG, e);
        }
    }

    /**
     * Once the ad has finished downloading, the main MP4 download is prepared, but only in
     * STATE_CGIED and only once.
     */
    public void onAdDownloadDone() {
        QLogUtil.printTag("MediaPlayerManager.java", 0, 40, this.manager.TAG, "OnAdDownloadDone, mMgrState: " + this.manager.mMgrState);
        try {
            // This is set first, so it is recorded even when there is no download proxy or the
            // state is not CGIED.
            this.manager.mAdIsDownloadDone = true;
            if(this.manager.mIDownloadProxy == null) {
                QLogUtil.printTag("MediaPlayerManager.java", 0, 20, this.manager.TAG, "OnAdDownloadDone, download is null ,return");
            }
            else if(this.manager.mMgrState == MediaPlayerManager.STATE_CGIED) {
                QLogUtil.printTag("MediaPlayerManager.java", 0, 40, this.manager.TAG, "OnAdDownloadDone, start prepared download, mIsPreparedDownload: " + this.manager.mIsPreparedDownload);
                // This guard keeps repeated callbacks from calling prepareMP4 twice.
                if(!this.manager.mIsPreparedDownload) {
                    this.manager.mIsPreparedDownload = true;
                    this.manager.mIDownloadProxy.prepareMP4(this.manager.mVodPlayDWID);
                    // Preload the main video with the self player when allowed.
                    if(MediaPlayerConfig.PlayerConfig.is_allow_preload_video && PlayerStrategy.isSelfPlayerAvailable(this.manager.mContext)) {
                        // Preloading is skipped when the configured VOD player is "system", in any
                        // letter case. A null vod_player does not match, so preloading still
                        // happens.
                        if(!"system".equalsIgnoreCase(MediaPlayerConfig.PlayerConfig.vod_player)) {
                            this.manager.playVideoAfterAd(true);
                        }
                    }
                }
            }
        }
        catch(Exception e) {
            QLogUtil.e(this.manager.TAG, e);
        }
    }

    /**
     * For what 11, info 32 is sent with 1 when extra is 1 and with 2 for any other extra. For what
     * 12, the report is marked as using the proxy. Other values are ignored.
     */
    public void onAdInfo(int what, int extra) {
        if((this.manager.mLisMgr != null) && (11 == what)) {
            if(1 == extra) {
                this.manager.mLisMgr.onInfo(this.manager, 32, 1);
            }
            else {
                this.manager.mLisMgr.onInfo(this.manager, 32, 2);
            }
        }

        if((this.manager.mReport != null) && (12 == what)) {
            this.manager.mReport.setIsAdUseProxy(true);
        }
    }

    /**
     * If the main video is already running, the ready ad is closed and dropped after the VV
     * report. Otherwise the state becomes PREPARED, and either the host starts the ad or it is
     * started here.
     */
    public void onAdPrepared(long duration) {
        if(this.manager.mVideoPreAdBase == null) {
            QLogUtil.printTag("MediaPlayerManager.java", 0, 40, this.manager.TAG, "OnAdPrepared, mVideoPreAdBase is null , state: " + this.manager.mMgrState);
            return;
        }

        QLogUtil.printTag("MediaPlayerManager.java", 0, 40, this.manager.TAG, "OnAdPrepared, mgrState: " + this.manager.mMgrState);
        try {
            if(this.manager.mMgrState == MediaPlayerManager.STATE_RUNNING) {
                // VV is reported only when the ad is not continuing playback. mOnPrepareReport
                // becomes 1 after the first report and is passed to later reports.
                if(!this.manager.mVideoPreAdBase.isContinuePlaying()) {
                    QLogUtil.printTag("MediaPlayerManager.java", 0, 10, "播放量上报", "广告缓冲就绪上报播放量");
                    this.manager.mReport.reportVV(this.manager.mContext, null, 0, 9, this.manager.mOnPrepareReport, this.manager.mReportTypePlayStatus, MediaPlayerManager.mReportSerialNo);
                    this.manager.mOnPrepareReport = 1;
                }

                this.manager.mVideoPreAdBase.closeAd();
                this.manager.mVideoPreAdBase.release();
                this.manager.mVideoPreAdBase = null;
                this.manager.mPreAdState = MediaPlayerManager.AD_STATE_DONE;
                return;
            }

            if(!this.manager.mVideoPreAdBase.isContinuePlaying()) {
                QLogUtil.printTag("MediaPlayerManager.java", 0, 10, "播放量上报", "广告缓冲就绪上报播放量");
                this.manager.mReport.reportVV(this.manager.mContext, null, 0, 9, this.manager.mOnPrepareReport, this.manager.mReportTypePlayStatus, MediaPlayerManager.mReportSerialNo);
                this.manager.mOnPrepareReport = 1;
                this.manager.mReport.onPreAdOnPrepared();
            }

            this.manager.pushEvent(501, 0, 0, "", null);
            this.manager.mPreAdState = MediaPlayerManager.AD_STATE_PREPARED;
            // Ad-selector ads never wait for the host. They fall through to the work-thread start
            // below.
            if(this.manager.mLisMgr != null && this.manager.mLisMgr.isHavaOnPreAdListener() && (!this.manager.mVideoPreAdBase.isAdSelector())) {
                if(this.manager.mLisMgr != null) {
                    this.manager.mLisMgr.onPreAdPrepared(this.manager, duration);
                }

                return;
            }

            // No pre-ad listener to decide, so start the ad on the work thread.
            this.manager.mWorkThreadHandler.post(new Runnable() {
                public void run() {
                    // The state is set to PLAYING before startAd, so anything that reacts to the
                    // start already sees PLAYING.
                    PreAdListener.this.manager.mPreAdState = MediaPlayerManager.AD_STATE_PLAYING;
                    PreAdListener.this.manager.mVideoPreAdBase.startAd();
                    PreAdListener.this.manager.pushEvent(502, 0, 0, "", null);
                }
            });
        }
        catch(Exception e) {
            QLogUtil.e(this.manager.TAG, e);
        }
    }

    public void onCaptureFailed(int id, int errCode) {
        QLogUtil.printTag("MediaPlayerManager.java", 0, 10, this.manager.TAG, "ad onCaptureFailed , id: " + id + ", errCode: " + errCode);
        if(this.manager.mLisMgr != null) {
            this.manager.mLisMgr.onCaptureImageFailed(this.manager, id, errCode);
        }
    }

    public void onCaptureSucceed(int id, long position, int width, int height, Bitmap bitmap, int times) {
        QLogUtil.printTag("MediaPlayerManager.java", 0, 40, this.manager.TAG, "ad onCaptureSucceed , id: " + id + ", width: " + width + " height: " + height + ", times: " + times);
        if(this.manager.mLisMgr != null) {
            this.manager.mLisMgr.onCaptureImageSucceed(this.manager, id, width, height, bitmap);
        }
    }

    public void onClickDetail() {
        this.manager.mReport.setAd_isClickDetail(1);
    }

    /**
     * A direct skip ends the ad like a completion, but no super IVB ad is loaded. Otherwise the
     * host listener decides what to do. Without a listener, nothing changes and the ad keeps
     * playing.
     */
    public void onClickSkip(int playDuration, boolean isSkipDirect, boolean isWarnerVideo) {
        QLogUtil.printTag("MediaPlayerManager.java", 0, 40, this.manager.TAG, "OnClickSkip, isskipDirect: " + isSkipDirect + " isWarnerVideo: " + isWarnerVideo);
        try {
            if(isSkipDirect) {
                this.manager.mReport.setAd_isClickSkip(1);
                this.manager.mReport.setAd_playDuration(playDuration);
                if(this.manager.mVideoPreAdBase != null) {
                    this.manager.mVideoPreAdBase.release();
                    this.manager.mVideoPreAdBase = null;
                }

                if(this.manager.mVideoView != null) {
                    this.manager.mVideoView.setPostProcessingModel(this.manager.mViewVRModel);
                }

                this.manager.mPreAdState = MediaPlayerManager.AD_STATE_DONE;
                this.manager.playVideoAfterAd(false);
                return;
            }

            if(this.manager.mLisMgr != null) {
                // Only the duration is recorded here. The click-skip flag is set only on a direct
                // skip.
                this.manager.mReport.setAd_playDuration(playDuration);
                this.manager.mLisMgr.onAdSkipClick(this.manager, isWarnerVideo);
                return;
            }

            QLogUtil.printTag("MediaPlayerManager.java", 0, 40, this.manager.TAG, "OnClickSkip, skipClickListener is null, resume ad");
        }
        catch(Exception e) {
            QLogUtil.e(this.manager.TAG, e);
        }
    }

    public Object onCustomCommand(String command, Object param) {
        return this.manager.mLisMgr != null ? this.manager.mLisMgr.onAdCustonCommand(this.manager, command, param) : null;
    }

    public void onExitFullScreenClick() {
        QLogUtil.printTag("MediaPlayerManager.java", 0, 40, this.manager.TAG, "OnExitFullScreenClick ");
        if(this.manager.mLisMgr != null) {
            this.manager.mLisMgr.onAdExitFullScreenClick(this.manager);
        }
    }

    public void onFullScreenClick() {
        QLogUtil.printTag("MediaPlayerManager.java", 0, 40, this.manager.TAG, "OnFullScreenClick ");
        if(this.manager.mLisMgr != null) {
            this.manager.mLisMgr.onAdFullScreenClick(this.manager);
        }
    }

    /**
     * No ad could be obtained. The ad is treated as done and the main video starts. The error code
     * goes out as info 49, the same info onReceivedAd sends with 0.
     */
    public void onGetAdError(int errCode, boolean isVip, boolean withoutCode) {
        QLogUtil.printTag("MediaPlayerManager.java", 0, 10, this.manager.TAG, "OnGetAdError pre ad: , error: " + errCode + ", isvip: " + isVip);
        try {
            if(this.manager.mLisMgr != null) {
                QLogUtil.printTag("MediaPlayerManager.java", 0, 40, this.manager.TAG, "ad receive errcode  = " + errCode);
                this.manager.mLisMgr.onInfo(this.manager, 49, errCode);
            }

            this.manager.mIsNeedNotifyUISkipAdForVIP = isVip;
            QLogUtil.printTag("MediaPlayerManager.java", 0, 10, "播放量上报", "获取广告信息结束上报播放量");
            this.manager.mReport.reportVV(this.manager.mContext, null, errCode, 7, this.manager.mGetVinfoCompleteReport, this.manager.mReportTypePlayStatus, MediaPlayerManager.mReportSerialNo);
            // After the first report this flag is 1, shared with onReceivedAd, so either path
            // marks the report as already sent.
            this.manager.mGetVinfoCompleteReport = 1;
            this.manager.mPreAdState = MediaPlayerManager.AD_STATE_DONE;
            if(this.manager.mSuperIvbAdBase != null) {
                this.manager.mSuperIvbAdBase.loadAd(this.manager.mVideoInfo, this.manager.mReqPlayDef, this.manager.mUserInfo);
            }

            HashMapBuilder builder = new HashMapBuilder();
            // With withoutCode set, event 301 carries no "code" key and its map is empty.
            if(!withoutCode) {
                builder.put("code", String.valueOf(errCode));
            }

            this.manager.pushEvent(301, 0, 0, "", builder.readOnly());
            this.manager.playVideoAfterAd(false);
        }
        catch(Exception e) {
            QLogUtil.e(this.manager.TAG, e);
        }
    }

    /**
     * Same teardown as onAdCompletion. Event 503 carries the error code instead of the play
     * duration.
     */
    public void onPlayAdError(int errCode, int playDuration) {
        try {
            this.manager.mReport.setAd_playDuration(playDuration);
            QLogUtil.printTag("MediaPlayerManager.java", 0, 10, this.manager.TAG, "OnPlayAdError error: " + errCode);
            this.manager.mPreAdState = MediaPlayerManager.AD_STATE_DONE;
            if(this.manager.mVideoPreAdBase != null) {
                this.manager.mVideoPreAdBase.release();
                this.manager.mVideoPreAdBase = null;
            }

            if(this.manager.mVideoView != null) {
                this.manager.mVideoView.setPostProcessingModel(this.manager.mViewVRModel);
            }

            if(this.manager.mSuperIvbAdBase != null) {
                this.manager.mSuperIvbAdBase.loadAd(this.manager.mVideoInfo, this.manager.mReqPlayDef, this.manager.mUserInfo);
            }

            this.manager.pushEvent(503, 0, 0, "", new HashMapBuilder().put("code", String.valueOf(errCode)).put("petime", Long.valueOf(System.currentTimeMillis())).readOnly());
            this.manager.playVideoAfterAd(false);
        }
        catch(Exception e) {
            QLogUtil.e(this.manager.TAG, e);
        }
    }

    /**
     * The ad info has arrived. The current render type is saved for later restore, the ad duration
     * is reported and stored, and the state moves to PREPARING.
     */
    public void onReceivedAd(long adDuration) {
        try {
            if(this.manager.mLisMgr != null) {
                QLogUtil.printTag("MediaPlayerManager.java", 0, 40, this.manager.TAG, "ad receive time = " + System.currentTimeMillis());
                this.manager.mLisMgr.onInfo(this.manager, 49, 0);
            }

            if(this.manager.mVideoView != null) {
                // This is saved before the ad plays, so completion, error, skip and return can put
                // the view back.
                this.manager.mViewVRModel = this.manager.mVideoView.getCurrentRenderType();
            }

            QLogUtil.printTag("MediaPlayerManager.java", 0, 10, "播放量上报", "获取广告信息结束上报播放量");
            this.manager.mReport.reportVV(this.manager.mContext, null, 0, 7, this.manager.mGetVinfoCompleteReport, this.manager.mReportTypePlayStatus, MediaPlayerManager.mReportSerialNo);
            this.manager.mGetVinfoCompleteReport = 1;
            // The cast narrows the long to int. A duration above Integer.MAX_VALUE would wrap.
            this.manager.mReport.setAd_duration(((int)adDuration));
            QLogUtil.printTag("MediaPlayerManager.java", 0, 40, this.manager.TAG, "OnReceivedAd, allduration: " + adDuration);
            this.manager.pushEvent(301, 0, 0, "", new HashMapBuilder().put("adduration", Long.valueOf(adDuration)).readOnly());
            this.manager.pushEvent(500, 0, 0, "", null);
            this.manager.mPreAdState = MediaPlayerManager.AD_STATE_PREPARING;
            // Only ad-selector ads tell the host they are preparing, on the work thread.
            if(this.manager.mVideoPreAdBase != null && (this.manager.mVideoPreAdBase.isAdSelector())) {
                this.manager.mWorkThreadHandler.post(new Runnable() {
                    public void run() {
                        if(PreAdListener.this.manager.mLisMgr != null) {
                            PreAdListener.this.manager.mLisMgr.onPreAdPreparing(PreAdListener.this.manager);
                        }
                    }
                });
            }

            this.manager.mPreAdDuration = adDuration;
        }
        catch(Exception e) {
            QLogUtil.e(this.manager.TAG, e);
        }
    }

    /**
     * Keys are read as 0 to size-1 in order. A missing key makes adInfo null, and the caught
     * exception ends the loop for the remaining entries.
     */
    public void onReceiveAdInfo(HashMap<Integer, Object> adInfoMap) {
        try {
            int index;
            for(index = 0; index < adInfoMap.size(); ++index) {
                HashMap adInfo = (HashMap)adInfoMap.get(Integer.valueOf(index));
                HashMapBuilder builder = new HashMapBuilder();
                if(adInfo.get("vid") != null) {
                    builder.put("vid", ((String)adInfo.get("vid")));
                }

                // Missing or unparsable values fall back to 0. Duration goes from milliseconds to
                // seconds, so "15000" becomes 15.0f.
                this.manager.pushEvent(13, 0, 0, "", builder.put("format", Utils.optInt(((String)adInfo.get("format")), 0)).put("duration", ((float)Utils.optInt(((String)adInfo.get("duration")), 0)) / 1000f).put("index", index).readOnly());
            }
        }
        catch(Exception e) {
            QLogUtil.e("MediaPlayerManager.java", e);
        }
    }

    /**
     * The return click restores the render model and notifies the host. The ad is neither released
     * nor marked done here.
     */
    public void onReturnClick(int playDuration) {
        try {
            this.manager.mReport.setAd_isClickStop(1);
            this.manager.mReport.setAd_playDuration(playDuration);
            QLogUtil.printTag("MediaPlayerManager.java", 0, 40, this.manager.TAG, "OnReturnClick ");
            if(this.manager.mVideoView != null) {
                this.manager.mVideoView.setPostProcessingModel(this.manager.mViewVRModel);
            }

            if(this.manager.mLisMgr != null) {
                this.manager.mLisMgr.onAdReturnClick(this.manager);
            }
        }
        catch(Exception e) {
            QLogUtil.e(this.manager.TAG, e);
        }
    }

    public void onLandingViewClosed() {
        QLogUtil.printTag("MediaPlayerManager.java", 0, 40, this.manager.TAG, "onLandingViewClosed");
        if (this.manager.mLisMgr != null) {
            this.manager.mLisMgr.onLandingViewClosed(this.manager);
        }
    }

    public void onWarnerTipClick() {
        QLogUtil.printTag("MediaPlayerManager.java", 0, 40, this.manager.TAG, "OnWarnerTipClick");
        if(this.manager.mLisMgr != null) {
            this.manager.mLisMgr.onAdWarnerTipClick(this.manager);
            return;
        }

        QLogUtil.printTag("MediaPlayerManager.java", 0, 40, this.manager.TAG, "OnWarnerTipClick, listener is null");
    }

    /**
     * This sends onPreAdPreparing to the host again on the work thread. Nothing happens if there
     * is no handler.
     */
    public void onContinuePrepareing() {
        if(this.manager.mWorkThreadHandler != null) {
            this.manager.mWorkThreadHandler.post(new Runnable() {
                public void run() {
                    if(PreAdListener.this.manager.mLisMgr != null) {
                        PreAdListener.this.manager.mLisMgr.onPreAdPreparing(PreAdListener.this.manager);
                    }
                }
            });
        }
    }

    public void onFinishAd(int type) {
        if(this.manager.mLisMgr != null) {
            this.manager.mLisMgr.onFinishAd(this.manager, type);
        }
    }

    /**
     * breakTimeList must be non-null, because it is iterated without a check. On TV, hardware
     * codec support is gathered asynchronously as well.
     */
    public void onReceivedMidAdBreakTime(List<AdBreakTimeInfo> breakTimeList) {
        this.manager.mMidAdBreakTimeList = breakTimeList;
        if(PlayerStrategy.IS_TV) {
            HWUtils.initHWCodecSurportListAsync();
        }

        Iterator<AdBreakTimeInfo> iterator = breakTimeList.iterator();
        while(iterator.hasNext()) {
            AdBreakTimeInfo info = iterator.next();
            QLogUtil.printTag("MediaPlayerManager.java", 0, 40, this.manager.TAG, "OnReceivedMidAdBreakTime, breakTime: " + info.adBreakTime);
        }
    }

    public void onReceivedIVBAdBreakTime(List<AdBreakTimeInfo> breakTimeList) {
        this.manager.mIvbAdBreakTimeList = breakTimeList;
    }

    /**
     * Only the first entry's break key is used. A null or empty list passes an empty string.
     */
    public void onReceivedSuperIVBAdBreakTime(List<AdBreakTimeInfo> breakTimeList) {
        Object breakKey;
        if(breakTimeList != null && breakTimeList.size() > 0) {
            breakKey = breakTimeList.get(0).adBreakKey;
        }
        else {
            breakKey = "";
        }

        this.manager.mSuperIvbAdBase = VideoAdFactory.CreateVideoSuperIvbAdBase(this.manager.mContext, this.manager.mVideoView, breakKey);
        this.manager.mSuperIvbAdBase.setVideoIvbAdLisntener(this.manager.mSuperIvbAdLis);
        // The ad is registered as a plugin only when the factory returned a PluginBase.
        if(this.manager.mPluginManager != null && (this.manager.mSuperIvbAdBase instanceof PluginBase)) {
            this.manager.mPluginManager.addPlugin(((PluginBase)this.manager.mSuperIvbAdBase));
        }
    }

    public void onReceivedLiveIVBAdBreakTime(LiveIVBAdBreakTimeInfo breakTimeInfo) {
        this.manager.mLiveIVBBreakTime = breakTimeInfo;
    }

    public void onSwitchAd(int index, Object extra1, Object extra2) {
        if(this.manager.mLisMgr != null) {
            this.manager.mLisMgr.onSwitchAd(this.manager, index, extra1, extra2);
        }
    }
}
