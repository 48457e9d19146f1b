package com.tencent.qqlive.multimedia.tvkplayer.logic;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.tencent.qqlive.downloadproxy.tvkhttpproxy.apiinner.ITVKPlayManager;
import com.tencent.qqlive.downloadproxy.tvkhttpproxy.apiinner.TVKFactoryManager;
import com.tencent.qqlive.multimedia.tvkcommon.config.TVKConfigProcess;
import com.tencent.qqlive.multimedia.tvkcommon.config.TVKMediaPlayerConfig;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKLogUtil;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKThreadUtil;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKVcSystemInfo;
import com.tencent.qqlive.multimedia.tvkcommon.wrapper.TVKSDKMgrWrapper;
import com.tencent.qqlive.multimedia.tvkmonet.api.ITVKMonetProcessInner;
import com.tencent.qqlive.multimedia.tvkplayer.api.ITVKMediaPlayer;
import com.tencent.qqlive.multimedia.tvkplayer.api.ITVKVideoViewBase;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKNetVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKPlayerVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKUserInfo;
import com.tencent.qqlive.multimedia.tvkplayer.newvideoad.ITVKAdMgr;
import com.tencent.qqlive.multimedia.tvkplayer.player.ITVKPlayerBase;
import com.tencent.qqlive.multimedia.tvkplayer.plugin.ITVKPluginBase;
import com.tencent.qqlive.multimedia.tvkplayer.plugin.TVKPluginManager;
import com.tencent.qqlive.multimedia.tvkplayer.renderview.TVKPlayerVideoView;
import com.tencent.qqlive.multimedia.tvkplayer.report.TVKPlayerQualityReport;
import com.tencent.qqlive.multimedia.tvkplayer.report.TVKPlayerQualityReportBase;
import com.tencent.qqlive.multimedia.tvkplayer.videoad.ITVKVideoMidAdBase;
import com.tencent.qqlive.multimedia.tvkplayer.videoad.ITVKVideoPostRollAdBase;
import com.tencent.qqlive.multimedia.tvkplayer.videoad.ITVKVideoPreAdBase;
import com.tencent.qqlive.multimedia.tvkplayer.vodcgi.TVKVideoInfo;
import java.util.ArrayList;

@SuppressLint("HandlerLeak")
public class TVKMediaPlayerManager implements ITVKMediaPlayer {
    String TAG = "MediaPlayerMgr[TVKMediaPlayerManager.java]";
    Context mContext = null;
    TVKGetVideoInfoWrapper mGetVideoInfoWrapper = null;
    TVKNetVideoInfo mNetVInfo = null;
    TVKVideoInfo mVodGetVInfoRet = null;

    int mMgrState = 100001;

    EventHandler mWorkThreadHandler = null;
    ITVKVideoPreAdBase mVideoPreAdBase;
    ITVKVideoPostRollAdBase mPostRollAdBase;
    ITVKVideoMidAdBase mMidAdBase;
    TVKPlayerVideoInfo mVideoInfo = null;
    TVKUserInfo mUserInfo = null;

    int mVodPlayDWID = -1;
    ITVKPlayManager mIDownloadProxy = null;

    private int mPlayTime = 0;
    private StringBuilder mChooseSysPlayerReason;
    private int mHevcLevel;
    String mReqPlayDef = "";

    private int mMediaFormat = 0;

    /**
     * Null until choosePlayer first builds it, then shrinks by one entry per choosePlayer call.
     */
    ArrayList<Integer> mPlayerTryList;
    private long mLastCheckPosition = 0;

    private String mCurAudioTrack = null;
    /**
     * audio track试看的起始位置
     */
    private long mAudioTrackPreviewStartPos = 0;

    int mViewVRModel = 0;
    private ITVKMonetProcessInner mMonetProcess = null;
    TVKPlayerVideoView mVideoView;
    private TVKPluginManager mPluginManager;

    @Override
    public void pauseDownload() {
        TVKLogUtil.i(TAG, "pauseDownload,network switch");
        if (TVKMediaPlayerConfig.PlayerConfig.use_proxy.getValue().booleanValue()
                && TVKFactoryManager.getPlayManager() != null) {
            TVKFactoryManager.getPlayManager().pauseDownloadOn3G();
        }

        // Player failures are logged and not rethrown, so a network switch never fails the caller.
        try {
            if (mMediaPlayer != null) {
                // Only non-loopback URLs are told directly. URLs served through the local proxy
                // are covered by the play manager call above. Parameter 51 is sent with 0 here and
                // with 1 in resumeDownload.
                if (mLastUrl != null && !TextUtils.isEmpty(mLastUrl) && !mLastUrl.startsWith("http://127.0.0.1")) {
                    TVKLogUtil.i(TAG, "no local proxy, so call player");
                    mMediaPlayer.setExtraParameters(51, 0);
                }
            }
        } catch (Exception e) {
            TVKLogUtil.e(TAG,e);
        }
    }

    @Override
    public void resumeDownload() {
        TVKLogUtil.i(TAG, "resumeDownload,network switch");
        if (TVKMediaPlayerConfig.PlayerConfig.use_proxy.getValue().booleanValue()
                && TVKFactoryManager.getPlayManager() != null) {
            TVKFactoryManager.getPlayManager().resumeDownloadOn3G();
        }

        try {
            if (mMediaPlayer != null) {
                if (mLastUrl != null && !TextUtils.isEmpty(mLastUrl) && !mLastUrl.startsWith("http://127.0.0.1")) {
                    TVKLogUtil.i(TAG, "no local proxy, so call player");
                    mMediaPlayer.setExtraParameters(51, 1);
                }
            }
        } catch (Exception e) {
            TVKLogUtil.e(TAG,e);
        }
    }

    final void finishReport() {
        TVKLogUtil.i(TAG, "finishReport");
        if (mReport != null) {
            mReport.setNetworkType(TVKVcSystemInfo.getNetWorkType(mContext));
            // The CDN URL is looked up with mVodPlayDWID. An empty or null result leaves the
            // report's earlier URL unchanged.
            String playUrl = mIDownloadProxy == null ? null : mIDownloadProxy.getCurrentPlayCDNURL(mVodPlayDWID);
            if (playUrl != null && !TextUtils.isEmpty(playUrl)) {
                mReport.setPlayUrl(playUrl);
            }
        }
    }

    final void playVideoAfterAd(boolean flag) {
        // The flag travels as arg1, 1 or 0, to the work thread rather than being handled on the
        // caller's thread.
        TVKThreadUtil.sendMessage(mWorkThreadHandler, 900008, flag ? 1 : 0, 0, null);
    }

    @Override
    public void onSkipAdResult(boolean ifSkip) {

        TVKLogUtil.i(TAG, "OnSkipAdResult, isSucceed: " + ifSkip);
        if (ifSkip) {
            TVKMediaPlayerConfig.AdConfig config = TVKConfigProcess.getAdConfig(mVideoInfo == null ? "" : mVideoInfo
                    .getCid());
            // Without an ad config nothing changes, so the ad neither skips nor resumes.
            if (config == null) {
                TVKLogUtil.i(TAG, "onSkipAdClicked, config is null ");
                return;
            }

            // Precedence is pre-roll, then mid-roll, then post-roll. The pre-roll counts as active
            // whenever its state is neither 200006 nor 200001.
            if (200006 != mPreAdState && 200001 != mPreAdState) {
                try {
                    if (mVideoPreAdBase != null) {
                        if (mVideoPreAdBase.isCopyRightForWarner() && config.isSpecielDealForSkipWarner) {
                            mVideoPreAdBase.startAd();
                        } else {
                            mVideoPreAdBase.skipAd();
                            mVideoPreAdBase.release();
                            mVideoPreAdBase = null;
                            mPreAdState = 200006;
                            if (mVideoView != null) {
                                mVideoView.setPostProcessingModel(mViewVRModel);
                            }
                            playVideoAfterAd(false);
                        }
                    } else {
                        mPreAdState = 200006;
                        playVideoAfterAd(false);
                    }
                } catch (Exception e) {
                    TVKLogUtil.e(TAG,e);
                }
            } else if (200005 == mMidAdState || 200004 == mMidAdState) {
                try {
                    // These resets run before the branch below, so they also apply when the mid ad
                    // is restarted.
                    mMidAdState = 200006;
                    mIsPauseBeforeMidAdPlay = false;
                    mMidAdLastStateBeforeInterrupt = 200001;
                    if (mMidAdBase != null) {
                        if (mMidAdBase.isCopyRightForWarner() && config.isSpecielDealForSkipWarner) {
                            mMidAdBase.startAd();
                        } else {
                            mMidAdBase.skipAd();
                            mMidAdBase.release();
                            mMidAdBase = null;
                            if (mVideoView != null) {
                                mVideoView.setPostProcessingModel(mViewVRModel);
                            }

                            if (mMediaPlayer != null) {
                                try {
                                    // The main player is bound to the view's surface again before
                                    // start, so playback resumes onto the current view.
                                    mMediaPlayer.updateRenderSurface(mVideoView);
                                    mMediaPlayer.start();
                                } catch (Exception e) {
                                    TVKLogUtil.e(TAG,e);
                                }
                            }
                        }
                    } else {
                        if (mMediaPlayer != null) {
                            try {
                                mMediaPlayer.updateRenderSurface(mVideoView);
                                mMediaPlayer.start();
                            } catch (Exception e) {
                                TVKLogUtil.e(TAG,e);
                            }
                        }
                    }

                    // Event 5402 is pushed after either mid-ad branch, including the restart one.
                    pushEvent(5402, 0, 0, "", null);
                } catch (Exception e) {
                    TVKLogUtil.e(TAG,e);
                }
            } else if (200006 == mPostRollAdState || 200001 == mPostRollAdState) {
                TVKLogUtil.e(TAG,
                        "OnSkipAdResult, state error, preAd: " + mPreAdState + ", postrollAd: " + mPostRollAdState);
            } else {
                try {
                    if (mPostRollAdBase != null) {
                        if (mPostRollAdBase.isCopyRightForWarner() && config.isSpecielDealForSkipWarner) {
                            mPostRollAdBase.startAd();
                        } else {
                            mPostRollAdBase.skipAd();
                            mPostRollAdBase.release();
                            mPostRollAdBase = null;
                            mPostRollAdState = 200006;
                            stopPostRollAdAuto();
                        }
                    } else {
                        mPostRollAdState = 200006;
                        stopPostRollAdAuto();
                    }
                } catch (Exception e) {
                    TVKLogUtil.e(TAG, e);
                }
            }
        } else {
            // continue ad
            if (200006 != mPreAdState && 200001 != mPreAdState) {
                if (mVideoPreAdBase != null) {
                    mVideoPreAdBase.startAd();
                }
            } else if (200005 == mMidAdState || 200004 == mMidAdState) {
                if (mMidAdBase != null) {
                    mMidAdBase.startAd();
                }
            } else if (200006 == mPostRollAdState || 200001 == mPostRollAdState) {
                TVKLogUtil.e(TAG,
                        "OnSkipAdResult, state error, preAd: " + mPreAdState + ", postrollAd: " + mPostRollAdState);
            } else {
                if (mPostRollAdBase != null) {
                    mPostRollAdBase.startAd();
                }
            }
        }
    }

    @Override
    public void setOnGetUserInfoListener(OnGetUserInfoListener listener) {
        this.mOnGetUserInfoListener = listener;
    }

    private void stopPostRollAdAuto() {
        TVKLogUtil.i(TAG, "stopPostRollAdAuto");
        // The state is set at once on the caller's thread. The actual stop runs later on the work
        // thread.
        mPostRollAdState = 200006;
        mWorkThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                handleStopPostRollAdAuto();
            }
        });
    }

    /**
     * Returns true only when a switched audio track is playing, the play type is 2 or 3, the track
     * has a positive preview time, and the position lies outside the preview window. The
     * permission error is posted to the work thread, and true is returned even when no handler
     * exists to post it.
     */
    private boolean isAudioTrackPrePlayPermissionTimeout(long currentPosition) {
        // 切过音轨并且播放的是试看音轨
        if (!TextUtils.isEmpty(mCurAudioTrack)
                && mVodGetVInfoRet != null
                && mVideoInfo != null
                && (2 == mVideoInfo.getPlayType()
                || 3 == mVideoInfo.getPlayType())) {
            TVKNetVideoInfo.AudioTrackInfo info = mVodGetVInfoRet.getAudioTrackByTrackName(mCurAudioTrack);
            if (info != null
                    && info.getAudioPrePlayTime() > 0 //audio track 可试看
                    && (currentPosition < (mAudioTrackPreviewStartPos - 1000 * 10 >= 0 ? mAudioTrackPreviewStartPos - 1000 * 10 : 0)
                    //current position 早于试看起始位置10秒以上
                    || currentPosition >= mAudioTrackPreviewStartPos + info.getAudioPrePlayTime() * 1000L)) {//current position 到达试看结束位置

                TVKLogUtil.i(TAG, "timingTask(), audio track handlePermissionTimeout! current audio track: "
                        + mCurAudioTrack
                        + ", prePlayTime: "
                        + info.getAudioPrePlayTime()
                        + ", startPrePlayTime:"
                        + mAudioTrackPreviewStartPos
                        + ", currentPosition:"
                        + currentPosition);

                if (mWorkThreadHandler != null) {
                    mWorkThreadHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            TVKError error = new TVKError(TVKPlayError.MEDIA_ERROR_AUDIO_TRACK_NEED_VIP,
                                    0, 0, ErrorCodeConstants.ALBUM_NO_PERMISSION_OR_VIP_TYPE,
                                    ErrorCodeConstants.ALBUM_NO_PERMISSION_OR_VIP_TYPE_MSG);
                            handlePermissionTimeout(error);
                        }
                    });
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Positions are kept only while video plays and only for play types 2, 3, 4 and 5.
     */
    final void playPosSave(long pos) {
        if (!isPlayingVideo()) {
            return;
        }
        if (2 == mVideoInfo.getPlayType()
                || 5 == mVideoInfo.getPlayType()
                || 4 == mVideoInfo.getPlayType()
                || 3 == mVideoInfo.getPlayType()) {
            mLastCheckPosition = pos;
        }
    }

    /**
     * Each call adds one check_buffing_time interval to mPlayTime. Types 2 to 5 skip it while
     * mVodBuffering is set, and types 1 and 8 skip it while mLiveBuffering is set.
     */
    final void playTimeCalu() {
        if (!isPlayingVideo()) {
            return;
        }
        if (mVideoInfo != null) {
            if (2 == mVideoInfo.getPlayType()
                    || 5 == mVideoInfo.getPlayType()
                    || 4 == mVideoInfo.getPlayType()
                    || 3 == mVideoInfo.getPlayType()) {
                if (!mVodBuffering)
                    mPlayTime += TVKMediaPlayerConfig.PlayerConfig.check_buffing_time.getValue();
            } else if (8 == mVideoInfo.getPlayType()
                    || 1 == mVideoInfo.getPlayType()) {
                if (!mLiveBuffering)
                    mPlayTime += TVKMediaPlayerConfig.PlayerConfig.check_buffing_time.getValue();
            }
            // The quality report gets the interval even while buffering. A cast or report failure
            // is silently ignored.
            if (mReportV1Plugin != null) {
                try {
                    ((TVKPlayerQualityReportBase) mReportV1Plugin).
                            addPlayTime(TVKMediaPlayerConfig.PlayerConfig.check_buffing_time.getValue());
                } catch (Exception e) {
                }
            }
        }
    }

    private boolean mLiveBuffering = false;


    private int choosePlayer() throws Exception {
        // Players can only be chosen once mMgrState has reached 100003 or higher.
        if (mMgrState < 100003) {
            throw new Exception("choosePlayer, state error: " + mMgrState);
        }

        String curDef = mReqPlayDef;
        boolean isHevc = false;
        boolean isVCSpecial = false;
        boolean isACSpecial = false;

        int videoCodec = 0;
        int audioCodec = 0;
        if (mNetVInfo != null) {
            if (mNetVInfo.getCurDefinition() != null
                    && !TextUtils.isEmpty(mNetVInfo.getCurDefinition().getDefn())) {
                curDef = mNetVInfo.getCurDefinition().getDefn();
            }
            isHevc = mNetVInfo.isHevc();
            // Codec ids feed the special-codec flags below. Which ids count as special depends on
            // the play type: 2 and 3 use one set, and 1 uses another.
            videoCodec = mNetVInfo.getCurDefinition().getVideoCodec();
            audioCodec = mNetVInfo.getCurDefinition().getAudioCodec();

            if (mVideoInfo.getPlayType() == 2
                    || mVideoInfo.getPlayType() == 3) {
                if (videoCodec == 3 || videoCodec == 4 || videoCodec == 6 || videoCodec == 7) {
                    isVCSpecial = true; //视频特殊编码
                }
                if (audioCodec == 2 || audioCodec == 3) {
                    isACSpecial = true; //音频特殊编码
                }
            } else if (mVideoInfo.getPlayType() == 1) {
                if (videoCodec == 22 || videoCodec == 23 || videoCodec == 4) {
                    isVCSpecial = true; //视频特殊编码
                }

                // Side effect of choosing a player. Nothing in this method clears mForceCodecID
                // again, so it stays 1 for later tries.
                if (videoCodec == 22) {
                    mForceCodecID = 1;
                }

                if (audioCodec == 2) {
                    isACSpecial = true; //音频特殊编码
                }
            }
        }

        // The try list is built only once, while it is null. Later calls keep walking the
        // remaining candidates rather than asking the strategy again.
        if (mPlayerTryList == null) {
            mChooseSysPlayerReason = new StringBuilder("");

            // For play types 4 and 5, the requested definition and media format 0 are passed in
            // place of the server definition and mMediaFormat.
            if (mVideoInfo.getPlayType() == 4
                    || mVideoInfo.getPlayType() == 5) {
                mPlayerTryList = TVKPlayerStrategy.getPlayerTryList(mContext, mVideoInfo, mReqPlayDef, 0, isHevc, mHevcLevel,
                        mChooseSysPlayerReason, isVCSpecial, isACSpecial, mCurAudioTrack);
            } else {
                mPlayerTryList = TVKPlayerStrategy.getPlayerTryList(mContext, mVideoInfo, curDef, mMediaFormat, isHevc, mHevcLevel,
                        mChooseSysPlayerReason, isVCSpecial, isACSpecial, mCurAudioTrack);
            }
        }

        if (mPlayerTryList.size() <= 0) {
            throw new Exception("choosePlayer, playerTryList size error: " + mPlayerTryList.size());
        }

        // Consumes the head of the try list, so each call returns the next candidate player. Once
        // the list is used up, the next call throws instead of rebuilding it.
        int ret = mPlayerTryList.get(0);
        mPlayerTryList.remove(0);

        return ret;
    }

    private ITVKAdMgr mAdMgr;
    private ITVKPluginBase mReportV1Plugin = null;

    ITVKPlayerBase mMediaPlayer;

    int mPreAdState = 200001;
    int mPostRollAdState = 200001;
    int mMidAdState = 200001;
    int mMidAdLastStateBeforeInterrupt = 200001; // 仅当在mid广告时有效，记录中断前最后的一个状态，以方便中断后的恢复
    OnGetUserInfoListener mOnGetUserInfoListener = null;

    /**
     * Checks run in this order: authorization, then listener presence, then negative sizes. A size
     * of 0 is allowed and means the video's own size.
     */
    @Override
    public int captureImageInTime(int width, int height) throws IllegalStateException, IllegalArgumentException, IllegalAccessException {
        int captureHandler = -1;
        if (!TVKSDKMgrWrapper.isAuthorized_()) {
            TVKLogUtil.e(TAG, "captureImageInTime fail, because unAuthorized or authorized failed!");
            throw new IllegalAccessException("captureImageInTime fail, because unAuthorized or authorized failed!");
        }

        if (mLisMgr == null || !mLisMgr.hasOnCaptureImageListener()) {
            TVKLogUtil.i(TAG, "CaptureImageInTime, mOnCaptureImageListener is null");
            throw new IllegalArgumentException("listener is null");
        }

        if (width < 0 || height < 0) {
            TVKLogUtil.i(TAG, "CaptureImageInTime, path is empty or null");
            throw new IllegalArgumentException("path is empty or null");
        }

        // The pre-roll is captured in states 200005 or 200004, but mid and post-roll only in
        // 200005. A missing ad object returns -1 instead of throwing.
        if (200005 == mPreAdState || 200004 == mPreAdState) {
            if (mVideoPreAdBase == null) {
                TVKLogUtil.e(TAG, "CaptureImageInTime, pre ad is null");
            } else {
                captureHandler = mVideoPreAdBase.captureImageInTime(width, height);
            }
        } else {
            if (200005 == mMidAdState) {
                if (mMidAdBase == null) {
                    TVKLogUtil.e(TAG, "CaptureImageInTime, mid ad is null");
                } else {
                    captureHandler = mMidAdBase.captureImageInTime(width, height);
                }
            }else if (200005 == mPostRollAdState) {
                if (mPostRollAdBase == null) {
                    TVKLogUtil.e(TAG, "CaptureImageInTime, postroll is null");
                } else {
                    captureHandler = mPostRollAdBase.captureImageInTime(width, height);
                }
            } else {
                // The main video is captured only when mMgrState is 100006.
                if ((100006 == mMgrState) && (mMediaPlayer != null)) {
                    final long position = getCurrentPosition();
                    TVKLogUtil.i(TAG, "CaptureImageInTime, width:" + width + " height:" + height + " position: " + position);

                    try {
                        if (mMediaPlayer == null) {
                            throw new IllegalAccessException("Device not support");
                        }

                        int w = width;
                        int h = height;

                        // If either side is 0, both are replaced. For example, 0x720 becomes the
                        // full video width and height.
                        if (w <= 0 || h <= 0) {
                            w = getVideoWidth();
                            h = getVideoHeight();
                        }

                        captureHandler =
                                mMediaPlayer.captureImageInTime(mCaptureUrl,
                                        mMediaFormat,
                                        w,
                                        h,
                                        TVKMediaPlayerConfig.PlayerConfig.post_seek_search_range.getValue(),
                                        TVKMediaPlayerConfig.PlayerConfig.enable_hls_cap_seek_inter.getValue(),
                                        TVKMediaPlayerConfig.PlayerConfig.hls_cap_seek_max_time.getValue());
                        if (captureHandler < 0) {
                            throw new IllegalAccessException("Create capture image class failed");
                        }
                    } catch (Exception exception) {
                        // Every failure inside, including a negative handle, reaches the caller as
                        // IllegalAccessException.
                        throw new IllegalAccessException("capture create failed: " + exception.toString());
                    }
                } else {
                    TVKLogUtil.i(TAG, "CaptureImageInTime, mediaplayer is not running, mgrState: " + mMgrState);
                    throw new IllegalStateException("mediaplayer is not running");
                }
            }
        }

        return captureHandler;
    }

    String mLastUrl = null;
    private String mCaptureUrl = null;
    TVKPlayerQualityReport mReport;

    /**
     * On surface recreation the current player is rebound to the view. Destroy and change only
     * log.
     */
    private ITVKVideoViewBase.IVideoViewCallBack mViewCallBack = new ITVKVideoViewBase.IVideoViewCallBack() {
        @Override
        public void onSurfaceCreated(ITVKVideoViewBase videoViewBase) {
            TVKLogUtil.i(TAG, "onSurfaceCreated");
            if (mMediaPlayer != null) {
                try {
                    mMediaPlayer.updateRenderSurface(mVideoView);
                } catch (Exception e) {
                    TVKLogUtil.e(TAG, e);
                }
            }
        }

        @Override
        public void onSurfaceDestroy(ITVKVideoViewBase videoViewBase) {
            TVKLogUtil.i(TAG, "onSurfaceDestroy");
        }

        @Override
        public void onSurfaceChange(ITVKVideoViewBase videoViewBase, int width, int height) {
            TVKLogUtil.i(TAG, "onSurfaceChange, width: " + width + ", height: " + height);
        }
    };

    boolean mIsPauseBeforeMidAdPlay = false;
    private ViewGroup mMidLayout = null;

    public void setDWInfo() {
        if (TVKMediaPlayerConfig.PlayerConfig.use_proxy.getValue().booleanValue()
                && TVKFactoryManager.getPlayManager() != null) {
            TVKFactoryManager.getPlayManager().setUserData(TVKPlayerUtils.getUserDataMap(mUserInfo));
        }
    }

    @Override
    public synchronized void skipAd() {
        TVKLogUtil.i(TAG, "skipAd failed, forbidden to do");
    }

    /**
     * Teardown order matters. Event 1000 is pushed before the listeners are released, the ad
     * manager leaves the plugin manager before that manager is released, and the context is
     * cleared last.
     */
    @Override
    public synchronized void release() {
        TVKLogUtil.i(TAG, "release!");

        unRegisterNetworkStateListener();
        if (mMonetProcess != null) {
            mMonetProcess.stop();
            mMonetProcess = null;
        }

        pushEvent(1000, 0, 0, "", null);
        mOnGetUserInfoListener = null;
        if (mGetVideoInfoWrapper != null) {
            mGetVideoInfoWrapper.setIGetVideoVInfoListener(null);
            mGetVideoInfoWrapper = null;
        }

        if (mLisMgr != null) {
            mLisMgr.release();
            mLisMgr = null;
        }

        if (mMidLayout != null) {
            mMidLayout = null;
        }

        if (mAdMgr != null) {
            if (mPluginManager != null) {
                if (mAdMgr instanceof ITVKPluginBase) {
                    // The ad manager is removed as a plugin before its own release, so the plugin
                    // manager no longer holds it when release runs below.
                    mPluginManager.removePlugin((ITVKPluginBase)mAdMgr);
                }
            }

            mAdMgr.setAdMgrListener(null);
            mAdMgr.release();
            mAdMgr = null;
            mAdMgrListener = null;
        }

        if (mHandlerThread != null) {
            // Quitting stops the handler thread's looper, so messages still queued there are not
            // handled.
            mHandlerThread.quit();
            mHandlerThread = null;
        }

        if (mVideoView != null) {
            mVideoView.removeViewCallBack(mViewCallBack);
            mVideoView = null;
        }

        if (mPluginManager != null) {
            mPluginManager.release();
            mPluginManager = null;
        }

        mContext = null;
    }

    private HandlerThread mHandlerThread = null;
    private ITVKAdMgr.AdMgrListener mAdMgrListener = new ITVKAdMgr.AdMgrListener() {
        @Override
        public void onReceiveNewAd(ITVKAdMgr.AdEvent adEvent, ITVKAdMgr.AdType adType, Object obj) {
            TVKLogUtil.i(TAG, "onReceiveNewAd, adEvent: " + adEvent + ", adType: " + adType);

            // Only AD_EVENT_RECEIVE_AD for the mid type is acted on; every other event and type is
            // ignored.
            if (adEvent == ITVKAdMgr.AdEvent.AD_EVENT_RECEIVE_AD) {
                switch (adType) {
                    case VIDEO_AD_TYPE_MID: {
                        handleOnReceiveNewMidAd(adEvent, adType, obj);
                        break;
                    }
                }
            }
        }
    };

    final void handleOnReceiveNewMidAd(ITVKAdMgr.AdEvent adEvent, ITVKAdMgr.AdType adType, Object obj) {
        if (adEvent == ITVKAdMgr.AdEvent.AD_EVENT_RECEIVE_AD
                && adType == ITVKAdMgr.AdType.VIDEO_AD_TYPE_MID) {
            if (!TVKMediaPlayerConfig.PlayerConfig.is_ad_on.getValue()) {
                return;
            }

            // A new mid ad is dropped while one is already in states 200002 to 200005, when ads
            // are off, or when mMgrState is not 100006.
            if (mMidAdState == 200002 ||
                    mMidAdState == 200003 ||
                    mMidAdState == 200004 ||
                    mMidAdState == 200005) {
                return;
            }

            if (mMgrState != 100006) {
                return;
            }

            // The player type is set to 2 before loading, so loadMidAd sees it.
            mMidAdPlayerType = 2;
            loadMidAd(0, obj, true);
        }
    }

    int mMidAdPlayerType = 0;
    boolean mVodBuffering = false;

    TVKListenerManager mLisMgr;
    private int mForceCodecID = 0;
}
