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
class MediaPlayerManager$15 implements IVideoPreAdBase.VideoPreAdListener {
    final MediaPlayerManager this$0;

    MediaPlayerManager$15(MediaPlayerManager manager) {
        this.this$0 = manager;
    }

    // The pre-roll ad is only needed while the main video is not running yet.
    public boolean isNeedPlayAd() {
        QLogUtil.printTag("MediaPlayerManager.java", 0, 40, this.this$0.TAG, "IsNeedPlayAd, state: " + this.this$0.mMgrState);
        return this.this$0.mMgrState == MediaPlayerManager.STATE_RUNNING ? false : true;
    }

    /**
     * Normal end of the ad. It records the duration, marks the ad done, frees it, restores the
     * render model and loads the super IVB ad. Only then does it start the main video.
     */
    public void onAdCompletion(int playDuration) {
        try {
            this.this$0.mReport.setAd_playDuration(playDuration);
            this.this$0.mReport.setAd_PlayComplete(60);
            QLogUtil.printTag("MediaPlayerManager.java", 0, 40, this.this$0.TAG, "OnAdCompletion ");
            this.this$0.mPreAdState = MediaPlayerManager.AD_STATE_DONE;
            if(this.this$0.mVideoPreAdBase != null) {
                this.this$0.mVideoPreAdBase.release();
                this.this$0.mVideoPreAdBase = null;
            }

            if(this.this$0.mVideoView != null) {
                // Restores the render type saved in onReceivedAd, because the ad may have switched
                // the view's post-processing model.
                this.this$0.mVideoView.setPostProcessingModel(this.this$0.mViewVRModel);
            }

            if(this.this$0.mSuperIvbAdBase != null) {
                // The super IVB ad is loaded here, after the pre-roll has ended. onGetAdError and
                // onPlayAdError do the same.
                this.this$0.mSuperIvbAdBase.loadAd(this.this$0.mVideoInfo, this.this$0.mReqPlayDef, this.this$0.mUserInfo);
            }

            // The play duration arrives in milliseconds and is sent in seconds, so 15500 becomes
            // 15.5f. petime is wall-clock milliseconds.
            this.this$0.pushEvent(503, 0, 0, "", new HashMapBuilder().put("playduration", ((float)playDuration) / 1000f).put("petime", Long.valueOf(System.currentTimeMillis())).readOnly());
            this.this$0.playVideoAfterAd(false);
        }
        catch(Exception e) {
            QLogUtil.e(this.this$0.TAG, e);
        }
    }

    /**
     * Once the ad has finished downloading, the main MP4 download is prepared, but only in
     * STATE_CGIED and only once.
     */
    public void onAdDownloadDone() {
        QLogUtil.printTag("MediaPlayerManager.java", 0, 40, this.this$0.TAG, "OnAdDownloadDone, mMgrState: " + this.this$0.mMgrState);
        try {
            // This is set first, so it is recorded even when there is no download proxy or the
            // state is not CGIED.
            this.this$0.mAdIsDownloadDone = true;
            if(this.this$0.mIDownloadProxy == null) {
                QLogUtil.printTag("MediaPlayerManager.java", 0, 20, this.this$0.TAG, "OnAdDownloadDone, download is null ,return");
            }
            else if(this.this$0.mMgrState == MediaPlayerManager.STATE_CGIED) {
                QLogUtil.printTag("MediaPlayerManager.java", 0, 40, this.this$0.TAG, "OnAdDownloadDone, start prepared download, mIsPreparedDownload: " + this.this$0.mIsPreparedDownload);
                // This guard keeps repeated callbacks from calling prepareMP4 twice.
                if(!this.this$0.mIsPreparedDownload) {
                    this.this$0.mIsPreparedDownload = true;
                    this.this$0.mIDownloadProxy.prepareMP4(this.this$0.mVodPlayDWID);
                    // Preload the main video with the self player when allowed.
                    if(MediaPlayerConfig.PlayerConfig.is_allow_preload_video && PlayerStrategy.isSelfPlayerAvailable(this.this$0.mContext)) {
                        // Preloading is skipped when the configured VOD player is "system", in any
                        // letter case. A null vod_player does not match, so preloading still
                        // happens.
                        if(!"system".equalsIgnoreCase(MediaPlayerConfig.PlayerConfig.vod_player)) {
                            this.this$0.playVideoAfterAd(true);
                        }
                    }
                }
            }
        }
        catch(Exception e) {
            QLogUtil.e(this.this$0.TAG, e);
        }
    }

    /**
     * For what 11, info 32 is sent with 1 when extra is 1 and with 2 for any other extra. For what
     * 12, the report is marked as using the proxy. Other values are ignored.
     */
    public void onAdInfo(int what, int extra) {
        if((this.this$0.mLisMgr != null) && (11 == what)) {
            if(1 == extra) {
                this.this$0.mLisMgr.onInfo(this.this$0, 32, 1);
            }
            else {
                this.this$0.mLisMgr.onInfo(this.this$0, 32, 2);
            }
        }

        if((this.this$0.mReport != null) && (12 == what)) {
            this.this$0.mReport.setIsAdUseProxy(true);
        }
    }

    /**
     * If the main video is already running, the ready ad is closed and dropped after the VV
     * report. Otherwise the state becomes PREPARED, and either the host starts the ad or it is
     * started here.
     */
    public void onAdPrepared(long duration) {
        if(this.this$0.mVideoPreAdBase == null) {
            QLogUtil.printTag("MediaPlayerManager.java", 0, 40, this.this$0.TAG, "OnAdPrepared, mVideoPreAdBase is null , state: " + this.this$0.mMgrState);
            return;
        }

        QLogUtil.printTag("MediaPlayerManager.java", 0, 40, this.this$0.TAG, "OnAdPrepared, mgrState: " + this.this$0.mMgrState);
        try {
            if(this.this$0.mMgrState == MediaPlayerManager.STATE_RUNNING) {
                // VV is reported only when the ad is not continuing playback. mOnPrepareReport
                // becomes 1 after the first report and is passed to later reports.
                if(!this.this$0.mVideoPreAdBase.isContinuePlaying()) {
                    QLogUtil.printTag("MediaPlayerManager.java", 0, 10, "播放量上报", "广告缓冲就绪上报播放量");
                    this.this$0.mReport.reportVV(this.this$0.mContext, null, 0, 9, this.this$0.mOnPrepareReport, this.this$0.mReportTypePlayStatus, MediaPlayerManager.mReportSerialNo);
                    this.this$0.mOnPrepareReport = 1;
                }

                this.this$0.mVideoPreAdBase.closeAd();
                this.this$0.mVideoPreAdBase.release();
                this.this$0.mVideoPreAdBase = null;
                this.this$0.mPreAdState = MediaPlayerManager.AD_STATE_DONE;
                return;
            }

            if(!this.this$0.mVideoPreAdBase.isContinuePlaying()) {
                QLogUtil.printTag("MediaPlayerManager.java", 0, 10, "播放量上报", "广告缓冲就绪上报播放量");
                this.this$0.mReport.reportVV(this.this$0.mContext, null, 0, 9, this.this$0.mOnPrepareReport, this.this$0.mReportTypePlayStatus, MediaPlayerManager.mReportSerialNo);
                this.this$0.mOnPrepareReport = 1;
                this.this$0.mReport.onPreAdOnPrepared();
            }

            this.this$0.pushEvent(501, 0, 0, "", null);
            this.this$0.mPreAdState = MediaPlayerManager.AD_STATE_PREPARED;
            // Ad-selector ads never wait for the host. They fall through to the work-thread start
            // below.
            if(this.this$0.mLisMgr != null && this.this$0.mLisMgr.isHavaOnPreAdListener() && (!this.this$0.mVideoPreAdBase.isAdSelector())) {
                if(this.this$0.mLisMgr != null) {
                    this.this$0.mLisMgr.onPreAdPrepared(this.this$0, duration);
                }

                return;
            }

            // No pre-ad listener to decide, so start the ad on the work thread.
            this.this$0.mWorkThreadHandler.post(new Runnable() {
                public void run() {
                    // The state is set to PLAYING before startAd, so anything that reacts to the
                    // start already sees PLAYING.
                    MediaPlayerManager$15.this.this$0.mPreAdState = MediaPlayerManager.AD_STATE_PLAYING;
                    MediaPlayerManager$15.this.this$0.mVideoPreAdBase.startAd();
                    MediaPlayerManager$15.this.this$0.pushEvent(502, 0, 0, "", null);
                }
            });
        }
        catch(Exception e) {
            QLogUtil.e(this.this$0.TAG, e);
        }
    }

    public void onCaptureFailed(int id, int errCode) {
        QLogUtil.printTag("MediaPlayerManager.java", 0, 10, this.this$0.TAG, "ad onCaptureFailed , id: " + id + ", errCode: " + errCode);
        if(this.this$0.mLisMgr != null) {
            this.this$0.mLisMgr.onCaptureImageFailed(this.this$0, id, errCode);
        }
    }

    public void onCaptureSucceed(int id, long position, int width, int height, Bitmap bitmap, int times) {
        QLogUtil.printTag("MediaPlayerManager.java", 0, 40, this.this$0.TAG, "ad onCaptureSucceed , id: " + id + ", width: " + width + " height: " + height + ", times: " + times);
        if(this.this$0.mLisMgr != null) {
            this.this$0.mLisMgr.onCaptureImageSucceed(this.this$0, id, width, height, bitmap);
        }
    }

    public void onClickDetail() {
        this.this$0.mReport.setAd_isClickDetail(1);
    }

    /**
     * A direct skip ends the ad like a completion, but no super IVB ad is loaded. Otherwise the
     * host listener decides what to do. Without a listener, nothing changes and the ad keeps
     * playing.
     */
    public void onClickSkip(int playDuration, boolean isSkipDirect, boolean isWarnerVideo) {
        QLogUtil.printTag("MediaPlayerManager.java", 0, 40, this.this$0.TAG, "OnClickSkip, isskipDirect: " + isSkipDirect + " isWarnerVideo: " + isWarnerVideo);
        try {
            if(isSkipDirect) {
                this.this$0.mReport.setAd_isClickSkip(1);
                this.this$0.mReport.setAd_playDuration(playDuration);
                if(this.this$0.mVideoPreAdBase != null) {
                    this.this$0.mVideoPreAdBase.release();
                    this.this$0.mVideoPreAdBase = null;
                }

                if(this.this$0.mVideoView != null) {
                    this.this$0.mVideoView.setPostProcessingModel(this.this$0.mViewVRModel);
                }

                this.this$0.mPreAdState = MediaPlayerManager.AD_STATE_DONE;
                this.this$0.playVideoAfterAd(false);
                return;
            }

            if(this.this$0.mLisMgr != null) {
                // Only the duration is recorded here. The click-skip flag is set only on a direct
                // skip.
                this.this$0.mReport.setAd_playDuration(playDuration);
                this.this$0.mLisMgr.onAdSkipClick(this.this$0, isWarnerVideo);
                return;
            }

            QLogUtil.printTag("MediaPlayerManager.java", 0, 40, this.this$0.TAG, "OnClickSkip, skipClickListener is null, resume ad");
        }
        catch(Exception e) {
            QLogUtil.e(this.this$0.TAG, e);
        }
    }

    public Object onCustomCommand(String command, Object param) {
        return this.this$0.mLisMgr != null ? this.this$0.mLisMgr.onAdCustonCommand(this.this$0, command, param) : null;
    }

    public void onExitFullScreenClick() {
        QLogUtil.printTag("MediaPlayerManager.java", 0, 40, this.this$0.TAG, "OnExitFullScreenClick ");
        if(this.this$0.mLisMgr != null) {
            this.this$0.mLisMgr.onAdExitFullScreenClick(this.this$0);
        }
    }

    public void onFullScreenClick() {
        QLogUtil.printTag("MediaPlayerManager.java", 0, 40, this.this$0.TAG, "OnFullScreenClick ");
        if(this.this$0.mLisMgr != null) {
            this.this$0.mLisMgr.onAdFullScreenClick(this.this$0);
        }
    }

    /**
     * No ad could be obtained. The ad is treated as done and the main video starts. The error code
     * goes out as info 49, the same info onReceivedAd sends with 0.
     */
    public void onGetAdError(int errCode, boolean isVip, boolean withoutCode) {
        QLogUtil.printTag("MediaPlayerManager.java", 0, 10, this.this$0.TAG, "OnGetAdError pre ad: , error: " + errCode + ", isvip: " + isVip);
        try {
            if(this.this$0.mLisMgr != null) {
                QLogUtil.printTag("MediaPlayerManager.java", 0, 40, this.this$0.TAG, "ad receive errcode  = " + errCode);
                this.this$0.mLisMgr.onInfo(this.this$0, 49, errCode);
            }

            this.this$0.mIsNeedNotifyUISkipAdForVIP = isVip;
            QLogUtil.printTag("MediaPlayerManager.java", 0, 10, "播放量上报", "获取广告信息结束上报播放量");
            this.this$0.mReport.reportVV(this.this$0.mContext, null, errCode, 7, this.this$0.mGetVinfoCompleteReport, this.this$0.mReportTypePlayStatus, MediaPlayerManager.mReportSerialNo);
            // After the first report this flag is 1, shared with onReceivedAd, so either path
            // marks the report as already sent.
            this.this$0.mGetVinfoCompleteReport = 1;
            this.this$0.mPreAdState = MediaPlayerManager.AD_STATE_DONE;
            if(this.this$0.mSuperIvbAdBase != null) {
                this.this$0.mSuperIvbAdBase.loadAd(this.this$0.mVideoInfo, this.this$0.mReqPlayDef, this.this$0.mUserInfo);
            }

            HashMapBuilder builder = new HashMapBuilder();
            // With withoutCode set, event 301 carries no "code" key and its map is empty.
            if(!withoutCode) {
                builder.put("code", String.valueOf(errCode));
            }

            this.this$0.pushEvent(301, 0, 0, "", builder.readOnly());
            this.this$0.playVideoAfterAd(false);
        }
        catch(Exception e) {
            QLogUtil.e(this.this$0.TAG, e);
        }
    }

    /**
     * Same teardown as onAdCompletion. Event 503 carries the error code instead of the play
     * duration.
     */
    public void onPlayAdError(int errCode, int playDuration) {
        try {
            this.this$0.mReport.setAd_playDuration(playDuration);
            QLogUtil.printTag("MediaPlayerManager.java", 0, 10, this.this$0.TAG, "OnPlayAdError error: " + errCode);
            this.this$0.mPreAdState = MediaPlayerManager.AD_STATE_DONE;
            if(this.this$0.mVideoPreAdBase != null) {
                this.this$0.mVideoPreAdBase.release();
                this.this$0.mVideoPreAdBase = null;
            }

            if(this.this$0.mVideoView != null) {
                this.this$0.mVideoView.setPostProcessingModel(this.this$0.mViewVRModel);
            }

            if(this.this$0.mSuperIvbAdBase != null) {
                this.this$0.mSuperIvbAdBase.loadAd(this.this$0.mVideoInfo, this.this$0.mReqPlayDef, this.this$0.mUserInfo);
            }

            this.this$0.pushEvent(503, 0, 0, "", new HashMapBuilder().put("code", String.valueOf(errCode)).put("petime", Long.valueOf(System.currentTimeMillis())).readOnly());
            this.this$0.playVideoAfterAd(false);
        }
        catch(Exception e) {
            QLogUtil.e(this.this$0.TAG, e);
        }
    }

    /**
     * The ad info has arrived. The current render type is saved for later restore, the ad duration
     * is reported and stored, and the state moves to PREPARING.
     */
    public void onReceivedAd(long adDuration) {
        try {
            if(this.this$0.mLisMgr != null) {
                QLogUtil.printTag("MediaPlayerManager.java", 0, 40, this.this$0.TAG, "ad receive time = " + System.currentTimeMillis());
                this.this$0.mLisMgr.onInfo(this.this$0, 49, 0);
            }

            if(this.this$0.mVideoView != null) {
                // This is saved before the ad plays, so completion, error, skip and return can put
                // the view back.
                this.this$0.mViewVRModel = this.this$0.mVideoView.getCurrentRenderType();
            }

            QLogUtil.printTag("MediaPlayerManager.java", 0, 10, "播放量上报", "获取广告信息结束上报播放量");
            this.this$0.mReport.reportVV(this.this$0.mContext, null, 0, 7, this.this$0.mGetVinfoCompleteReport, this.this$0.mReportTypePlayStatus, MediaPlayerManager.mReportSerialNo);
            this.this$0.mGetVinfoCompleteReport = 1;
            // The cast narrows the long to int. A duration above Integer.MAX_VALUE would wrap.
            this.this$0.mReport.setAd_duration(((int)adDuration));
            QLogUtil.printTag("MediaPlayerManager.java", 0, 40, this.this$0.TAG, "OnReceivedAd, allduration: " + adDuration);
            this.this$0.pushEvent(301, 0, 0, "", new HashMapBuilder().put("adduration", Long.valueOf(adDuration)).readOnly());
            this.this$0.pushEvent(500, 0, 0, "", null);
            this.this$0.mPreAdState = MediaPlayerManager.AD_STATE_PREPARING;
            // Only ad-selector ads tell the host they are preparing, on the work thread.
            if(this.this$0.mVideoPreAdBase != null && (this.this$0.mVideoPreAdBase.isAdSelector())) {
                this.this$0.mWorkThreadHandler.post(new Runnable() {
                    public void run() {
                        if(MediaPlayerManager$15.this.this$0.mLisMgr != null) {
                            MediaPlayerManager$15.this.this$0.mLisMgr.onPreAdPreparing(MediaPlayerManager$15.this.this$0);
                        }
                    }
                });
            }

            this.this$0.mPreAdDuration = adDuration;
        }
        catch(Exception e) {
            QLogUtil.e(this.this$0.TAG, e);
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
                this.this$0.pushEvent(13, 0, 0, "", builder.put("format", Utils.optInt(((String)adInfo.get("format")), 0)).put("duration", ((float)Utils.optInt(((String)adInfo.get("duration")), 0)) / 1000f).put("index", index).readOnly());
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
            this.this$0.mReport.setAd_isClickStop(1);
            this.this$0.mReport.setAd_playDuration(playDuration);
            QLogUtil.printTag("MediaPlayerManager.java", 0, 40, this.this$0.TAG, "OnReturnClick ");
            if(this.this$0.mVideoView != null) {
                this.this$0.mVideoView.setPostProcessingModel(this.this$0.mViewVRModel);
            }

            if(this.this$0.mLisMgr != null) {
                this.this$0.mLisMgr.onAdReturnClick(this.this$0);
            }
        }
        catch(Exception e) {
            QLogUtil.e(this.this$0.TAG, e);
        }
    }

    public void onLandingViewClosed() {
        QLogUtil.printTag("MediaPlayerManager.java", 0, 40, this.this$0.TAG, "onLandingViewClosed");
        if (this.this$0.mLisMgr != null) {
            this.this$0.mLisMgr.onLandingViewClosed(this.this$0);
        }
    }

    public void onWarnerTipClick() {
        QLogUtil.printTag("MediaPlayerManager.java", 0, 40, this.this$0.TAG, "OnWarnerTipClick");
        if(this.this$0.mLisMgr != null) {
            this.this$0.mLisMgr.onAdWarnerTipClick(this.this$0);
            return;
        }

        QLogUtil.printTag("MediaPlayerManager.java", 0, 40, this.this$0.TAG, "OnWarnerTipClick, listener is null");
    }

    /**
     * This sends onPreAdPreparing to the host again on the work thread. Nothing happens if there
     * is no handler.
     */
    public void onContinuePrepareing() {
        if(this.this$0.mWorkThreadHandler != null) {
            this.this$0.mWorkThreadHandler.post(new Runnable() {
                public void run() {
                    if(MediaPlayerManager$15.this.this$0.mLisMgr != null) {
                        MediaPlayerManager$15.this.this$0.mLisMgr.onPreAdPreparing(MediaPlayerManager$15.this.this$0);
                    }
                }
            });
        }
    }

    public void onFinishAd(int type) {
        if(this.this$0.mLisMgr != null) {
            this.this$0.mLisMgr.onFinishAd(this.this$0, type);
        }
    }

    /**
     * breakTimeList must be non-null, because it is iterated without a check. On TV, hardware
     * codec support is gathered asynchronously as well.
     */
    public void onReceivedMidAdBreakTime(List<AdBreakTimeInfo> breakTimeList) {
        this.this$0.mMidAdBreakTimeList = breakTimeList;
        if(PlayerStrategy.IS_TV) {
            HWUtils.initHWCodecSurportListAsync();
        }

        Iterator<AdBreakTimeInfo> iterator = breakTimeList.iterator();
        while(iterator.hasNext()) {
            AdBreakTimeInfo info = iterator.next();
            QLogUtil.printTag("MediaPlayerManager.java", 0, 40, this.this$0.TAG, "OnReceivedMidAdBreakTime, breakTime: " + info.adBreakTime);
        }
    }

    public void onReceivedIVBAdBreakTime(List<AdBreakTimeInfo> breakTimeList) {
        this.this$0.mIvbAdBreakTimeList = breakTimeList;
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

        this.this$0.mSuperIvbAdBase = VideoAdFactory.CreateVideoSuperIvbAdBase(this.this$0.mContext, this.this$0.mVideoView, breakKey);
        this.this$0.mSuperIvbAdBase.setVideoIvbAdLisntener(this.this$0.mSuperIvbAdLis);
        // The ad is registered as a plugin only when the factory returned a PluginBase.
        if(this.this$0.mPluginManager != null && (this.this$0.mSuperIvbAdBase instanceof PluginBase)) {
            this.this$0.mPluginManager.addPlugin(((PluginBase)this.this$0.mSuperIvbAdBase));
        }
    }

    public void onReceivedLiveIVBAdBreakTime(LiveIVBAdBreakTimeInfo breakTimeInfo) {
        this.this$0.mLiveIVBBreakTime = breakTimeInfo;
    }

    public void onSwitchAd(int index, Object extra1, Object extra2) {
        if(this.this$0.mLisMgr != null) {
            this.this$0.mLisMgr.onSwitchAd(this.this$0, index, extra1, extra2);
        }
    }
}
