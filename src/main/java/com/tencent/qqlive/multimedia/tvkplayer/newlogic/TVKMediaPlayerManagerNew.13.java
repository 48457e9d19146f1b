package com.tencent.qqlive.multimedia.tvkplayer.newlogic;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.tencent.qqlive.downloadproxy.tvkhttpproxy.apiinner.ITVKPlayManager;
import com.tencent.qqlive.downloadproxy.tvkhttpproxy.apiinner.TVKFactoryManager;
import com.tencent.qqlive.multimedia.tvkcommon.config.TVKMediaPlayerConfig;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKHashMapBuilder;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKLogReporter;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKLogUtil;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKUtils;
import com.tencent.qqlive.multimedia.tvkplayer.api.ITVKMediaPlayer;
import com.tencent.qqlive.multimedia.tvkplayer.api.ITVKVideoViewBase;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKNetVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKPlayerVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.live.ITVKLiveInfoGetter;
import com.tencent.qqlive.multimedia.tvkplayer.live.TVKLiveVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.logic.TVKGetVideoInfoWrapper;
import com.tencent.qqlive.multimedia.tvkplayer.logic.TVKInternException;
import com.tencent.qqlive.multimedia.tvkplayer.logic.TVKListenerManager;
import com.tencent.qqlive.multimedia.tvkplayer.newvideoad.ITVKAdMgr;
import com.tencent.qqlive.multimedia.tvkplayer.plugin.ITVKPluginBase;
import com.tencent.qqlive.multimedia.tvkplayer.plugin.TVKPluginManager;
import com.tencent.qqlive.multimedia.tvkplayer.renderview.TVKPlayerVideoView;
import com.tencent.qqlive.multimedia.tvkplayer.videoad.ITVKVideoMidAdBase;
import com.tencent.qqlive.multimedia.tvkplayer.videoad.ITVKVideoPostRollAdBase;
import com.tencent.qqlive.multimedia.tvkplayer.videoad.ITVKVideoPreAdBase;
import com.tencent.qqlive.multimedia.tvkplayer.videoad.TVKAdBreakTimeInfo;
import com.tencent.qqlive.multimedia.tvkplayer.vodcgi.TVKVideoInfo;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("HandlerLeak")
public class TVKMediaPlayerManagerNew implements ITVKMediaPlayer {
    String TAG = "MediaPlayerMgr[TVKTVKMediaPlayerManagerNew.java]";
    /**
     * Read only by reset(), where it keeps mAdMgr for that one reset; reset() then clears it to
     * false, so the next reset releases the manager.
     */
    private boolean mReUseAdMgr;
    HashMap<String, TVKVideoInfo> getvinfoHashMap;
    /******************************* 广告相关 *****************************************/
    ITVKVideoPreAdBase mVideoPreAdBase = null;
    ITVKVideoMidAdBase mMidAdBase = null;
    ITVKVideoPostRollAdBase mPostRollAdBase = null;
    List<TVKAdBreakTimeInfo> mMidAdBreakTimeList;
    // /////////////////////////////////////////////////////////////////////////////////////
    /******************************* 状态机相关 ***************************************/
    int mPreAdState = 200001;
    /**
     * Every ad state starts at 200001, and reset() puts all of them back there.
     */
    int mPostRollAdState = 200001;
    int mMidAdState = 200001;
    int mMidAdLastStateBeforeInterrupt = 200001;
    int mLoopAdState =  200001;
    private HandlerThread mHandlerThread = null;
    EventHandler mWorkThreadHandler;
    // /////////////////////////////////////////////////////////////////////////////////////
    private ITVKAdMgr mAdMgr;

    boolean mIsNeedNotifyUISkipAdForVIP = false;
    boolean mAdIsDownloadDone = false;
    private boolean mIsPreloadAd = false;
    /******************************* 播放相关 *****************************************/
    int mMgrState = 100001;
    boolean mIsPauseBeforeMidAdPlay = false;
    boolean mIsContinuePlay = false;
    private boolean mIsInterruptBackState = false;
    private int mMgrStateBeforeInterrupt;
    TVKLiveVideoInfo mLiveVideoInfo;
    TVKVideoInfo mVodGetVInfoRet;

    static public int STATE_PLAYER_IDLE = 300001;
    /**
     * reset() puts these back to 100001 and STATE_PLAYER_IDLE.
     */
    volatile int mLastestMgrState = 100001;
    private volatile int mLastestPlayerState = STATE_PLAYER_IDLE;
    private ITVKLiveInfoGetter mGetLiveInfo = null;

    TVKPlayerVideoInfo mNextLoopVideoInfo = null;

    String mLastUrl = null;
    private String[] mLastBakUrl = null;
    private String mCaptureUrl = null;
    private TVKNetVideoInfo mNetVInfo = null;
    Map<String, String> mHttpHeaders = null;

    TVKGetVideoInfoWrapper mGetVideoInfoWrapper = null;
    TVKPlayerVideoInfo mVideoInfo = null;

    /**
     * A download play ID of -1 means there is none; the code acts only on IDs greater than 0.
     */
    private int mVodSwitchDefDwID = -1;
    int mVodPlayDWID = -1;
    private int mLivePlayID = -1;
    ITVKPlayManager mIDownloadProxy = null;
    boolean mIsPreparedDownload = false;
    private int mLastCachePercent = 0;

    private ITVKPluginBase mLogoPlugin = null;
    private ITVKPluginBase mSubTitlePlugin = null;
    private ITVKPluginBase mDynamicsLogoPlugin = null;
    private TVKPluginManager mPluginManager;
    private int mStartPlayReport = 0;
    int mLoopStartPlayReport = 0;
    int mOnPrepareReport = 0;
    private int mGetVinfoStartReport = 0;
    int mGetVinfoCompleteReport = 0;
    int mReportTypePlayStatus = 0;
    int mReportTypeGetUrlResult = 1;
    private String mReportDetailError = "";
    private TVKLogReporter mLogReporter = new TVKLogReporter();
    String mReqPlayDef = "";

    long mStartPosition = 0;
    private long mSkipEndMilsec = 0;

    private float mSpeedRatio = -1;
    private long mVideoDuration = 0;
    private int mHevcLevel;
    private boolean mIsLoopback = false;
    boolean mIsOutputMute = false;
    private String mStreamDumpInfo = "";
    private boolean mIsForceH264 = false;
    private boolean mForceH264Record = false;
    private int mMediaFormat = 0;
    private boolean mIsSwitchOffLine2OnLine = false;
    private int mLastVideoEnc = -1;

    long mVideoLoadingStartTime = 0;
    long mVideoLoadingEndTime = 0;
    int mSeekCompleteCount = 0;
    private boolean mIsSwitchDef = false;
    boolean mIsInnerSwitchDef = false;
    private boolean mIsUserSwitchDef = false;
    private boolean mIsDolby2Aac = false;
    private String mCurAudioTrack = null;
    private int mVodSwitchAudioTrackDwID = -1;
    private TVKVideoInfo mVodSwitchAudioTrackVinfoRet = null;

    private long mUserStartTime = 0;

    private long mAudioTrackPreviewStartPos = 0;
    /**
     * Forwards surface events to mLisMgr when it is set. The player's surface is attached or
     * released only while mMgrState is PAUSED or STARTED.
     */
    private ITVKVideoViewBase.IVideoViewCallBack mViewCallBack = new ITVKVideoViewBase.IVideoViewCallBack() {

        private boolean isSurfaceTextureAvailable = false;

        @Override
        public void onSurfaceTextureAvailable(TVKSurfaceTextureHolder surfaceTexture, int width, int height) {
            if (surfaceTexture != null) {
                TVKLogUtil.i(TAG, "onSurfaceTextureAvailable" + surfaceTexture);
                if (mLisMgr != null) {
                    mLisMgr.onSurfaceTextureAvailable(
                            TVKMediaPlayerManagerNew.this, surfaceTexture, width, height);
                }
                if (mMgrState == TVKPlayerState.PAUSED || mMgrState == TVKPlayerState.STARTED) {
                    // Below Android 4.0.3, on the first play, the player is reopened at position 0
                    // without autoplay before the new surface is attached.
                    if (SDKMgr.EnvVar.ANDROID_VERSION < Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1 && mPlayTime == 1) {
                        TVKMediaPlayerManagerNew.this.openPlayerWithPosition(0, false);
                    }
                    mediaplayerSetSurfaceTexture(surfaceTexture);
                }
            }

            // This is set even for a null texture. Size changes are forwarded only while it is
            // true.
            isSurfaceTextureAvailable = true;
        }

        @Override
        public void onSurfaceTextureSizeChanged(TVKSurfaceTextureHolder surfaceTexture, int width, int height) {
            // Size changes are ignored below Android 4.0.
            if (SDKMgr.EnvVar.ANDROID_VERSION < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                return;
            }

            if (isSurfaceTextureAvailable && surfaceTexture != null) {
                if (mLisMgr != null) {
                    mLisMgr.onSurfaceTextureSizeChanged(
                            TVKMediaPlayerManagerNew.this,
                            surfaceTexture, width, height);
                }
            }
        }

        @Override
        public void onSurfaceTextureDestroyed(TVKSurfaceTextureHolder surfaceTexture) {
            if (surfaceTexture != null) {
                TVKLogUtil.i(TAG, "onSurfaceTextureDestroyed " + surfaceTexture);
                if (mLisMgr != null) {
                    mLisMgr.onSurfaceTextureDestroyed(TVKMediaPlayerManagerNew.this, surfaceTexture);
                }

                if (mMgrState == TVKPlayerState.PAUSED || mMgrState == TVKPlayerState.STARTED) {
                    mediaplayerReleaseSurfaceTexture();
                }
            }

            isSurfaceTextureAvailable = false;
        }

        @Override
        public void onSurfaceCreated() {
            if (mLisMgr != null) {
                mLisMgr.onSurfaceCreated(TVKMediaPlayerManagerNew.this);
            }
        }

        @Override
        public void onSurfaceDestroyed() {
            if (mLisMgr != null) {
                mLisMgr.onSurfaceDestroyed(TVKMediaPlayerManagerNew.this);
            }

        }

        // A reset view is reported to the listener as a newly created surface.
        public void onResetVideoView() {
            onSurfaceCreated();
        }

        @Override
        public void onGetMediaInfo(boolean isSecondProfile) {
            if (mLisMgr != null) {
                Bundle bundle = mediaplayerGetMediaInfo(isSecondProfile);
                if (bundle != null) {
                    // This is false while mIsSwitchDef is set.
                    bundle.putBoolean(TVKEventParams.IS_CUR_PLAY_DEFINITION_INFO, !mIsSwitchDef);
                }
                mLisMgr.onInfo(TVKMediaPlayerManagerNew.this,
                        TVKPlayerMsg.TVKPLAYER_MSG_GET_MEDIAINFO, bundle);
            }

        }

    };

    private int mPlayTime = 0;
    private boolean mLiveBuffering = false;
    boolean mVodBuffering = false;

    TVKListenerManager mLisMgr;
    TVKPlayerVideoView mVideoView;

    /**
     * Opens the player on mLastUrl and mLastBakUrl at position. Failures go to callOnErrorCB
     * instead of being thrown, and the download play is stopped before the callback.
     */
    private void openPlayerWithPosition(long position, boolean autoPlay) {
        try {
            // The state is set before mediaplayerOpen, so it already reads 100004 while the open
            // runs.
            mMgrState = 100004;
            mediaplayerOpen(mVideoInfo, mVodGetVInfoRet, mHevcLevel, mCurAudioTrack, mLastUrl, mLastBakUrl, position, mSkipEndMilsec, autoPlay);
        } catch (TVKInternException e) {
            TVKLogUtil.e(TAG, e);
            TVKLogUtil.e(TAG, "openPlayerWithPosition,open error: " + e.toString());
            if (mVodPlayDWID > 0 && mIDownloadProxy != null) {
                TVKLogUtil.i(TAG, "FacadeFactory.getFacade().stopPlay(mPlayID=" + mVodPlayDWID);
                mIDownloadProxy.stopPlay(mVodPlayDWID);
            }
            callOnErrorCB(200, e.getErrCode(), 0, 0, "", null);
        } catch (Exception e) {
            TVKLogUtil.e(TAG, e);
            TVKLogUtil.e(TAG, "openPlayerWithPosition,open error: " + e.toString());
            // Other exceptions use the proxy's error pair when it can give one, and 200/111003
            // otherwise.
            int playErrCode = 0;
            int errCode = 0;
            if (mVodPlayDWID > 0 && mIDownloadProxy != null) {

                int[] errInfo = dealErrorCode(mVodPlayDWID, "");
                if (errInfo != null) {
                    errCode = errInfo[0];
                    playErrCode = errInfo[1];
                }
                mIDownloadProxy.stopPlay(mVodPlayDWID);
            }
            if (errCode != 0) {
                callOnErrorCB(errCode, playErrCode, 0, 0, "", null);
            } else {
                callOnErrorCB(200, 111003, 0, 0, "", null);
            }
        }
    }

    /**
     * Plays the local copy through the download proxy's MP4 URL. mIsSwitchOffLine2OnLine stays set
     * until reset(). An empty URL reports the proxy error or 111007, a missing proxy reports
     * 111001, and exceptions are handled as in openPlayerWithPosition.
     */
    private void openLocalVideoByOnline(long position, boolean autoPlay) {
        try {
            mIsSwitchOffLine2OnLine = true;
            mMgrState = 100004;
            // Headers from an earlier open are dropped for the proxy URL.
            mHttpHeaders = null;
            if (mIDownloadProxy != null) {
                String playurl = mIDownloadProxy.buildPlayURLMP4(mVodPlayDWID, true);
                String playCaptureUrl = mIDownloadProxy.buildCaptureImageURLMP4(mVodPlayDWID, true);
                if (TextUtils.isEmpty(playurl)) {
                    TVKLogUtil.e(TAG, "openLocalVideoByOnline, build url is null");
                    int playErrCode = 0;
                    int errCode = 0;
                    if (mVodPlayDWID > 0 && mIDownloadProxy != null) {

                        int[] errInfo = dealErrorCode(mVodPlayDWID, "");
                        if (errInfo != null) {
                            errCode = errInfo[0];
                            playErrCode = errInfo[1];
                        }
                        mIDownloadProxy.stopPlay(mVodPlayDWID);
                    }
                    if (errCode != 0) {
                        callOnErrorCB(errCode, playErrCode, 0, 0, "", null);
                    } else {
                        callOnErrorCB(200, 111007, 0, 0, "", null);
                    }
                } else {
                    TVKLogUtil.w(TAG, "openLocalVideoByOnline, mLastUrl: " + playurl + "pos: " + position + ", skipend: " + mSkipEndMilsec);
                    mLastUrl = playurl;
                    // When there is no separate capture URL, captures use the play URL.
                    if(TextUtils.isEmpty(playCaptureUrl)) {
                        mCaptureUrl = mLastUrl;
                    } else {
                        mCaptureUrl = playCaptureUrl;
                    }
                    mediaplayerOpen(mVideoInfo, mVodGetVInfoRet, mHevcLevel, mCurAudioTrack,mLastUrl, mLastBakUrl, position, mSkipEndMilsec, autoPlay);
                    // The listener is told only after mediaplayerOpen returns without throwing.
                    if(null != mLisMgr) {
                        mLisMgr.onInfo(this, 42, null);
                    }
                }
            } else {
                TVKLogUtil.e(TAG, "openLocalVideoByOnline, mIDownloadProxy is null ");
                callOnErrorCB(200, 111001, 0, 0, "", null);
            }
        } catch (TVKInternException e) {
            TVKLogUtil.e(TAG, e);
            TVKLogUtil.e(TAG, "openLocalVideoByOnline error: " + e.getErrDetail());
            if (mVodPlayDWID > 0) {
                TVKLogUtil.i(TAG, "FacadeFactory.getFacade().stopPlay(mPlayID=" + mVodPlayDWID);
                mIDownloadProxy.stopPlay(mVodPlayDWID);
            }
            callOnErrorCB(200, e.getErrCode(), 0, 0, "", null);
        } catch (Exception e) {
            TVKLogUtil.e(TAG, e);
            TVKLogUtil.e(TAG, "openLocalVideoByOnline,open error: " + e.toString());
            int errCode = 0;
            int playErrCode = 0;
            if (mVodPlayDWID > 0) {

                int[] errInfo = dealErrorCode(mVodPlayDWID, "");
                if (errInfo != null) {
                    errCode = errInfo[0];
                    playErrCode = errInfo[1];
                }
                mIDownloadProxy.stopPlay(mVodPlayDWID);
            }
            if (errCode != 0) {
                callOnErrorCB(200, errCode, playErrCode, 0, "", null);
            } else {
                callOnErrorCB(200, 111003, 0, 0, "", null);
            }
        }
    }

    final void callOnErrorCB(int model, int what, int dwErrorCode, int extra, String callbackInfo,Object obj) {
        TVKLogUtil.e(TAG, "callOnErrorCB = " + model + ",what = " + what + ",dwErrorCode= " + dwErrorCode +", position: " +extra+", detail: "+callbackInfo);
        String detailCode = "";
        boolean isLocal = false;
        // isLocal must be read before reset(), because reset() sets mVodPlayDWID to -1.
        if (TVKFactoryManager.getPlayManager() == null) {
            isLocal = false;
        } else {
            isLocal = TVKFactoryManager.getPlayManager().isLocalVideo(mVodPlayDWID);
        }

        // A pre-roll ad in any of these four states is marked 200006 and closed before the reset.
        // A failure while closing is only logged, so the error still reaches the listener.
        if (mPreAdState == 200002 ||
                mPreAdState == 200005 ||
                mPreAdState == 200003 ||
                mPreAdState == 200004) {
            TVKLogUtil.e(TAG, "callOnErrorCB, preAd is running, so wait, model:" + model + ",what = " + what + ",extra= " + extra);
            try {
                if (null != mVideoPreAdBase) {
                    mPreAdState = 200006;
                    mVideoPreAdBase.closeAd();
                }
            } catch (Exception e) {
                TVKLogUtil.e(TAG, e);
            }

        }
        // The current report is flushed before reset() discards the play state.
        finishReport();
        resetReport();
        // Copy the detail error now, because reset() clears mReportDetailError to "".
        String tempReportDetailError = mReportDetailError;
        reset();
        resetReport();
        TVKLogUtil.i(TAG, "callOnErrorCB,model:" + model + ",errcode = " + what +"detailcode"+dwErrorCode);
        //针对vod本地化
        if (model != 104 && isLocal) {
            model = 201;
        }
        // For example, model 200 for a local video becomes 201 and then 10201, while 104 stays 104
        // and becomes 10104. The listener gets the offset value, and the detail code removes the
        // offset again.
        model += 10000;

        // For 1300401 with a saved detail such as "1300401.25", the listener receives 25, the
        // second dot-separated segment. With no dot, what is unchanged.
        if (what == 1300401 && !TextUtils.isEmpty(tempReportDetailError)) {
            String[] split = tempReportDetailError.split("[.]");
            if (null != split && split.length > 1) {
                what = TVKUtils.optInt(split[1], 0);
            }
        }
        if (mLisMgr != null) {
            mLisMgr.onError(this, model,what, extra,callbackInfo,obj);
        }
        // The detail code is "model.what", for example "200.111003", and DWType 3 appends ".1". If
        // a detail error was saved, it takes the place of what, as in "200." plus the saved
        // detail.
        if (TextUtils.isEmpty(tempReportDetailError)) {
            if(mIDownloadProxy!= null && mIDownloadProxy.getDWType() == 3){
            	detailCode = String.valueOf(model > 10000 ? model
                    - 10000 : model)
                    + "." + String.valueOf(what)+".1";
            }else{
            	detailCode = String.valueOf(model > 10000 ? model
                    - 10000 : model)
                    + "." + String.valueOf(what);
            }
        } else {
            detailCode = String.valueOf(model > 10000 ? model
                    - 10000 : model)
                    + "." + tempReportDetailError;
        }
        // For DWType 3 the logged code is offset by 50000000, so 111003 is logged as 50111003.
        if(mIDownloadProxy!= null && mIDownloadProxy.getDWType() == 3){
			mLogReporter.logReport(String.valueOf(50000000 + what), mReqPlayDef);
        }else{
        	mLogReporter.logReport(String.valueOf(what), mReqPlayDef);
        }
        realTimeReport(mIDownloadProxy, mVodPlayDWID, 108, new TVKHashMapBuilder<String, Object>().put("code", detailCode).put("currentposition", getCurrentPosition()).build());
    }

    /**
     * Parses an error string of the form "code;detail" into {code, detailCode}. The proxy's own
     * string for playId overrides errorCodeStr when it is not empty. Returns null if playId is 0
     * or less, there is no proxy, the string is empty, or it has fewer than two ';'-separated
     * parts. Parts are parsed with a default of 0.
     */
    final int[] dealErrorCode(int playId, String errorCodeStr) {
        int[] errInfo = null;
        if (playId > 0 && mIDownloadProxy != null) {
            String playErrInfo = mIDownloadProxy.getPlayErrorCodeStr(playId);
            if (!TextUtils.isEmpty(playErrInfo)) {
                errorCodeStr = playErrInfo;
            }
            if (!TextUtils.isEmpty(errorCodeStr)) {
                String[] errInfos = errorCodeStr.split(";");
                if (errInfos.length >= 2) {
                    errInfo = new int[2];
                    errInfo[0] = TVKUtils.optInt(errInfos[0], 0);
                    // The raw detail part is kept for callOnErrorCB, for example "1403000.25".
                    mReportDetailError = errInfos[1];
                    // With a dot, the first segment is used, except when it is 1403000, where the
                    // second is used. So "1403000.25" gives 25 and "300.5" gives 300.
                    if (!TextUtils.isEmpty(errInfos[1]) && mReportDetailError.contains(".")) {
                        String[] s = errInfos[1].split("[.]");
                        if (TVKUtils.optInt(s[0], 0) == 1403000 && s.length > 0) {
                            errInfos[1] = s[1];
                        } else {
                            errInfos[1] = s[0];
                        }
                    }
                    errInfo[1] = TVKUtils.optInt(errInfos[1], 0);
                }
            }
            TVKLogUtil.i(TAG, String.format("FacadeFactory.getFacade().stopPlay(playId=%d), err:%s", playId, errorCodeStr));
        }
        return errInfo;
    }

    /**
     * Stops playback and returns the play fields to their initial values. When mMgrState is
     * already 100001 it does nothing, so repeated calls release nothing twice. The player is
     * closed first, then the download plays are stopped.
     */
    final void reset() {
        TVKLogUtil.i(TAG, "reset, game over");
        if (mMgrState == 100001) {
            TVKLogUtil.e(TAG, "reset, state error");
            return;
        }
        mediaplayerClose();
        if (mVodPlayDWID > 0 && mIDownloadProxy != null) {
            TVKLogUtil.i(TAG, "FacadeFactory.getFacade().stopPlay(mPlayID=" + mVodPlayDWID);
            mIDownloadProxy.stopPlay(mVodPlayDWID);
            mIDownloadProxy.setPlayListener(null);
            mVodPlayDWID = -1;

        }
        if (mVodSwitchDefDwID > 0 && mIDownloadProxy != null) {
            TVKLogUtil.i(TAG, "SwitchDefinition FacadeFactory.getFacade().stopPlay(mPlayID=" + mVodSwitchDefDwID);
            mIDownloadProxy.stopPlay(mVodSwitchDefDwID);
            mVodSwitchDefDwID = -1;

        }

        synchronized (this) {
            // The ad manager survives this reset only when mReUseAdMgr is set. It is released and
            // unhooked under the lock on this.
            if (mAdMgr != null && !mReUseAdMgr) {
                if (mPluginManager != null) {
                    mPluginManager.removePlugin((ITVKPluginBase) mAdMgr);
                }
                mAdMgr.setAdMgrListener(null);
                mAdMgr.release();
                mAdMgr = null;
                TVKLogUtil.i(TAG, "reset , not reuse ad manager ,clear");
            }
        }

        mSeekCompleteCount = 0;
        mVideoLoadingStartTime = 0;
        mVideoLoadingEndTime = 0;
        mReportDetailError = "";
        mMgrState = 100001;
        mPreAdState = 200001;
        mMidAdState = 200001;
        mPostRollAdState = 200001;
        mLoopAdState = 200001;
        mMidAdLastStateBeforeInterrupt = 200001;
        mIsForceH264 = false;
        mMgrStateBeforeInterrupt = 100001;
        stopStatTimer();
        mMediaFormat = 0;

        mIsSwitchOffLine2OnLine = false;
        mLastCachePercent = 0;
        mStartPosition = 0;
        mVideoDuration = 0;
        mReqPlayDef = "";
        mIsSwitchDef = false;
        mIsContinuePlay = false;
        mIsInterruptBackState = false;
        mVodPlayDWID = -1;
        mVodSwitchDefDwID = -1;
        mStartPlayReport = 0;
        mLoopStartPlayReport = 0;
        mOnPrepareReport = 0;
        mGetVinfoStartReport = 0;
        mGetVinfoCompleteReport = 0;
        mReportTypePlayStatus = 0;
        mReportTypeGetUrlResult = 1;
        mAdIsDownloadDone = false;
        mIsPreloadAd = false;
        mIsSwitchOffLine2OnLine = false;
        mIsPreparedDownload = false;
        mIsNeedNotifyUISkipAdForVIP = false;
        mIsPauseBeforeMidAdPlay = false;
        mIsLoopback = false;
        mIsOutputMute = false;
        mIsDolby2Aac = false;
        mNetVInfo = null;
        mIsInnerSwitchDef = false;
        mIsUserSwitchDef = false;
        mStreamDumpInfo = "";
        mMidAdBreakTimeList = null;
        mStreamDumpInfo = "";
        mNextLoopVideoInfo = null;
        mUserStartTime = 0;
        mSpeedRatio = -1;
        mForceH264Record = false;
        mPlayTime = 0;
        mVodBuffering = false;
        mLiveBuffering = false;
        mVodSwitchAudioTrackDwID = -1;
        mVodSwitchAudioTrackVinfoRet = null;
        mCurAudioTrack = null;
        mAudioTrackPreviewStartPos = 0l;
        mLastVideoEnc = -1;
        mReUseAdMgr = false;
        mLastestMgrState = 100001;
        mLastestPlayerState = STATE_PLAYER_IDLE;

        if (mGetVideoInfoWrapper != null) {
            mGetVideoInfoWrapper.setIGetVideoVInfoListener(null);
            mGetVideoInfoWrapper = null;
        }
        pushEvent(2001, 0, 0, "", mVideoView);
        if (null != mVideoView) {
            try {
                // The last frame stays on screen when the video info's "keep_last_frame" config is
                // "true", in any case. With no video info, the view is always reset.
                if (mVideoInfo == null || !"true".equalsIgnoreCase(mVideoInfo.getConfigMapValue("keep_last_frame", ""))) {
                    mVideoView.resetView(true);
                }
                mVideoView.removeViewCallBack(mViewCallBack);
            } catch (Exception e) {
                TVKLogUtil.e(TAG, e);
            }
        }
        if (mVideoPreAdBase != null) {
            try {
                mVideoPreAdBase.setVideoAdListener(null);
                mVideoPreAdBase.release();
                mVideoPreAdBase = null;
            } catch (Exception e) {
                TVKLogUtil.e(TAG, e);
            }
        }
        if (mMidAdBase != null) {
            try {
                mMidAdBase.setVideoAdListener(null);
                mMidAdBase.release();
                mMidAdBase = null;
            } catch (Exception e) {
                TVKLogUtil.e(TAG, e);
            }
        }
        if (mPostRollAdBase != null) {
            try {
                mPostRollAdBase.setVideoAdListener(null);
                mPostRollAdBase.release();
                mPostRollAdBase = null;
            } catch (Exception e) {
                TVKLogUtil.e(TAG, e);
            }
        }
        if (mGetLiveInfo != null) {
            mGetLiveInfo.setOnGetLiveInfoListener(null);
        }
        // Queued work from this play is discarded before the handler thread quits.
        if(mWorkThreadHandler != null){
            mWorkThreadHandler.removeCallbacksAndMessages(null);
        }
        if (mLivePlayID > 0 && mGetLiveInfo != null) {
            TVKLogUtil.i(TAG, "reset, stop livePlay, mLivePlayID: " + mLivePlayID);
            mGetLiveInfo.stopPlay(mLivePlayID);
            mLivePlayID = -1;
            mLiveVideoInfo = null;
        }
        if (getvinfoHashMap != null) {
            getvinfoHashMap.clear();
            getvinfoHashMap = null;
        }

        if(mHandlerThread != null) {
            mHandlerThread.quit();
            mHandlerThread = null;
        }
        // A failure while removing a plugin is ignored, so the rest of the reset still runs.
        try{
            if (mLogoPlugin != null && mPluginManager != null) {
                mPluginManager.removePlugin(mLogoPlugin);
                mLogoPlugin = null;
            }
        }catch (Exception e){
        }
        try{
            if (mDynamicsLogoPlugin != null && mPluginManager != null) {
                mPluginManager.removePlugin(mDynamicsLogoPlugin);
                mDynamicsLogoPlugin = null;
            }
        }catch (Exception e){
        }
        if (mSubTitlePlugin != null && mPluginManager != null) {
            mPluginManager.removePlugin(mSubTitlePlugin);
            mSubTitlePlugin = null;
        }
        unRegisterNetworkStateListener();
        // With early push enabled, the play manager is told that nothing is playing.
        if (TVKMediaPlayerConfig.PlayerConfig.early_push_enable.getValue()) {
            Map<String,Object> eventData = new HashMap<String,Object>();
            eventData.put("is_playing", String.valueOf(0));
            TVKFactoryManager.getPlayManager().setUserData(eventData);
        }
    }

}
