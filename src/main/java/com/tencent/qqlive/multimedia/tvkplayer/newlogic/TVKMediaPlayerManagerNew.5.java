package com.tencent.qqlive.multimedia.tvkplayer.newlogic;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.tencent.qqlive.downloadproxy.tvkhttpproxy.apiinner.ITVKPlayManager;
import com.tencent.qqlive.downloadproxy.tvkhttpproxy.apiinner.TVKFactoryManager;
import com.tencent.qqlive.multimedia.tvkcommon.config.TVKMediaPlayerConfig;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKHashMapBuilder;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKLogUtil;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKUtils;
import com.tencent.qqlive.multimedia.tvkplayer.api.ITVKMediaPlayer;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKNetVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKPlayerVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKUserInfo;
import com.tencent.qqlive.multimedia.tvkplayer.live.ITVKLiveInfoGetter;
import com.tencent.qqlive.multimedia.tvkplayer.logic.TVKGetVideoInfoWrapper;
import com.tencent.qqlive.multimedia.tvkplayer.logic.TVKInternException;
import com.tencent.qqlive.multimedia.tvkplayer.logic.TVKListenerManager;
import com.tencent.qqlive.multimedia.tvkplayer.logic.TVKPlayerEnumUtil;
import com.tencent.qqlive.multimedia.tvkplayer.logic.TVKPlayerStrategy;
import com.tencent.qqlive.multimedia.tvkplayer.newvideoad.ITVKAdMgr;
import com.tencent.qqlive.multimedia.tvkplayer.renderview.TVKPlayerVideoView;
import com.tencent.qqlive.multimedia.tvkplayer.report.TVKPlayerQualityReport;
import com.tencent.qqlive.multimedia.tvkplayer.videoad.ITVKVideoMidAdBase;
import com.tencent.qqlive.multimedia.tvkplayer.videoad.ITVKVideoPostRollAdBase;
import com.tencent.qqlive.multimedia.tvkplayer.videoad.ITVKVideoPreAdBase;
import com.tencent.qqlive.multimedia.tvkplayer.vodcgi.TVKVideoInfo;

@SuppressLint("HandlerLeak")
public class TVKMediaPlayerManagerNew implements ITVKMediaPlayer {

    public static int STATE_PLAYER_PAUSED = 300005;
    public static int STATE_PLAYER_STARTED = 300006;

    /**
     * Shared by all instances and passed to every play-count report.
     */
    static int mReportSerialNo = 0;

    TVKPlayerVideoView mVideoView;
    TVKVideoInfo mVodGetVInfoRet;
    Context mContext;
    TVKPlayerQualityReport mReport;
    TVKListenerManager mLisMgr;
    EventHandler mWorkThreadHandler;
    private ITVKAdMgr mAdMgr;

    String TAG = "MediaPlayerMgr[TVKTVKMediaPlayerManagerNew.java]";

    ITVKMediaPlayer.OnGetUserInfoListener mOnGetUserInfoListener;
    ITVKVideoPreAdBase mVideoPreAdBase;
    ITVKVideoPostRollAdBase mPostRollAdBase;
    ITVKVideoMidAdBase mMidAdBase;

    /**
     * 200001 and 200006 are the ad states that start() and startVideo() treat as no ad pending.
     */
    int mPreAdState = 200001;
    int mPostRollAdState = 200001;
    int mMidAdState = 200001;
    boolean mIsNeedNotifyUISkipAdForVIP = false;

    private TVKPlayerEnumUtil mPlayerEnumUtil;
    /**
     * continueLastPlay acts only in 100012, and start() treats 100005 as the first start of the
     * main video.
     */
    int mMgrState = 100001;
    boolean mIsContinuePlay = false;

    ITVKMediaPlayerWrapper mMediaPlayer;
    private long mStartTimeStmp;
    private boolean mIsInterruptBackState = false;

    volatile int mLastestMgrState = 100001;
    private volatile int mLastestPlayerState = STATE_PLAYER_IDLE;

    private ITVKLiveInfoGetter mGetLiveInfo = null;
    String mLastUrl = null;
    private TVKNetVideoInfo mNetVInfo = null;

    TVKGetVideoInfoWrapper mGetVideoInfoWrapper = null;

    TVKPlayerVideoInfo mVideoInfo = null;
    TVKUserInfo mUserInfo = null;

    /**
     * -1 means no proxy play is open; stopPlay is called only for ids > 0.
     */
    int mVodPlayDWID = -1;
    private int mLivePlayID = -1;
    ITVKPlayManager mIDownloadProxy = null;

    private int mStartPlayReport = 0;
    int mReportTypePlayStatus = 0;
    int mReportTypeGetUrlResult = 1;
    private boolean mIsSuccessReportVV = false;
    private boolean mIsPlaySuccess = false;

    String mReqPlayDef = "";

    long mStartPosition = 0;

    private long mLastPlayingPosition = 0;

    private long mVideoDuration = 0L;
    int mVideoHeight = -1;
    int mVideoWidth = -1;

    private boolean mIsSwitchDef = false;
    boolean mIsInnerSwitchDef = false;

    private boolean mIsUserSwitchDef = false;
    private boolean mIsDolby2Aac = false;
    private long mUserStartTime = 0;
    private int mMgrStateBeforeInterrupt;


    /**
     * Resumes after an interruption, and only when mMgrState is 100012; in any other state it logs
     * and returns. With no last URL it asks for the play info again, otherwise it resumes from
     * mLastPlayingPosition.
     */
    private void continueLastPlay() {
        if (mMgrState != 100012) {
            TVKLogUtil.w(TAG, "ContinueLastPlay, state error: "+mMgrState);
            return;
        }

        // Live play (type 1) with getNeedPay() > 0 and live_complete enabled reports completion
        // instead of resuming. mVideoInfo is dereferenced here whenever mLisMgr is set.
        if (mLisMgr != null && mVideoInfo.getPlayType() == 1 && mNetVInfo != null && mNetVInfo.getNeedPay() > 0 && TVKMediaPlayerConfig.PlayerConfig.live_complete.getValue()) {
            TVKLogUtil.w(TAG, "###ContinueLastPlay, complete ");
            mLisMgr.onCompletion(this);
            return;
        }
        int vodPlayType;
        // onVideoPreparing is not sent while the mid ad is in 200005 or the pre ad is in 200002 to
        // 200005, so an ad on screen is not followed by a "preparing" notice.
        if (mMidAdState != 200005 && mPreAdState != 200002 && mPreAdState != 200003 && mPreAdState != 200004 && mPreAdState != 200005) {
            if (mLisMgr != null) {
                mLisMgr.onVideoPreparing(this);
            }
        }
        // Set before the branch so both the re-request path and the resume path carry these flags.
        mIsInterruptBackState = true;
        mIsInnerSwitchDef = false;
        if (TextUtils.isEmpty(mLastUrl)) {
            TVKLogUtil.w(TAG, "ContinueLastPlay, url is null, try again cgi ");
            // Empty URL means a fresh request: the state goes back to 100002 and any open proxy
            // play (id > 0) is stopped and reset to -1 before a new id is taken.
            mMgrState = 100002;
            if (mVodPlayDWID > 0 && mIDownloadProxy != null) {
                TVKLogUtil.i(TAG, "mIDownloadProxy.stopPlay(mPlayID=" + mVodPlayDWID);
                mIDownloadProxy.stopPlay(mVodPlayDWID);
                mVodPlayDWID = -1;
            }
            // Restarted so timing covers the new request, not the original one.
            mStartTimeStmp = System.currentTimeMillis();
            if (1 == mVideoInfo.getPlayType()) {
                int liveFmt = TVKPlayerStrategy.getLiveStreamingFormat(this.mContext, this.mVideoInfo);
                // The live request id goes to mLivePlayID and the method returns; everything below
                // is VOD only.
                this.mLivePlayID = this.mGetLiveInfo.getLiveInfo(this.mUserInfo, this.mVideoInfo, this.mReqPlayDef, liveFmt, TVKPlayerStrategy.isNeedPlayDolbyForLive(this.mContext, this.mIsDolby2Aac));
                return;
            }
            vodPlayType = TVKPlayerStrategy.getFirstTryFormatForVOD(this.mContext, this.mVideoInfo, this.mReqPlayDef);
            TVKLogUtil.i(TAG, "ContinueLastPlay, Send out request... | vid=" + this.mVideoInfo.getVid() + " | def=" + this.mReqPlayDef + " | type=" + this.mPlayerEnumUtil.enumKey2Value(4, vodPlayType));
            // Event 6 is pushed only when use_proxy is on and a play manager exists.
            if (TVKMediaPlayerConfig.PlayerConfig.use_proxy.getValue() && TVKFactoryManager.getPlayManager() != null) {
                TVKFactoryManager.getPlayManager().pushEvent(6);
            }
            setDWInfo();
            try {
                // usecacheflag comes from the config map, with 0 as the fallback passed in.
                int usecacheflag = TVKUtils.optInt(this.mVideoInfo.getConfigMapValue("usecacheflag", ""), 0);
                // This id is the one later used by stopPlay and setPlayingState. Any Throwable
                // here is reported as error 111001 at mStartPosition.
                this.mVodPlayDWID = this.mIDownloadProxy.startOnlineOrOfflinePlay(this.mContext, vodPlayType, this.mVideoInfo.getCid(), this.mVideoInfo.getVid(), this.mReqPlayDef, this.mVideoInfo.isNeedCharge(), false, usecacheflag, this.mGetVideoInfoWrapper, this.mVideoInfo.getProxyExtraMap(), this.mVideoInfo.getExtraRequestParamsMap());
                setPreloadInfo2Download(this.mVodPlayDWID);
                return;
            } catch (Throwable e) {
                TVKLogUtil.e(TAG, "ContinueLastPlay, download start failed, " + e.toString());
                callOnErrorCB(200, 111001, 0, (int) mStartPosition, "", null);
                return;
            }
        }
        try {
            // mIsContinuePlay makes the next startVideo skip the play-count report once;
            // startVideo clears it.
            mIsContinuePlay = true;
            mMgrState = 100004;
            TVKLogUtil.i(TAG, "ContinueLastPlay, startpos: " + mLastPlayingPosition + ", url: " + mLastUrl);
            if (mIDownloadProxy != null) {
                // Proxy playing state 0 here pairs with state 5 set in pause().
                mIDownloadProxy.setPlayingState(mVodPlayDWID, 0);
            }
            // Playback restarts where it was last seen, not at the original start position.
            mStartPosition = mLastPlayingPosition;
            startStatTimer();
        } catch (TVKInternException e) {
            TVKLogUtil.e(TAG, (Throwable) e);
            StringBuilder sb = new StringBuilder();
            sb.append("ContinueLastPlay error: ");
            sb.append(e.getErrDetail());
            TVKLogUtil.e(TAG, sb.toString());
            if (this.mVodPlayDWID > 0 && this.mIDownloadProxy != null) {
                TVKLogUtil.i(TAG, "mIDownloadProxy.stopPlay(mPlayID=" + this.mVodPlayDWID);
                this.mIDownloadProxy.stopPlay(this.mVodPlayDWID);
            }
            // TVKInternException reports its own code; any other exception becomes 111003. Both
            // use mLastPlayingPosition and stop an open proxy play first.
            callOnErrorCB(200, e.getErrCode(), 0, (int) mLastPlayingPosition, "", null);
        } catch (Exception e) {
            TVKLogUtil.e(TAG, (Throwable) e);
            TVKLogUtil.e(TAG, "ContinueLastPlay error: " + e.toString());
            if (mVodPlayDWID > 0 && mIDownloadProxy != null) {
                TVKLogUtil.i(TAG, "mIDownloadProxy.stopPlay(mPlayID=" + this.mVodPlayDWID);
                mIDownloadProxy.stopPlay(mVodPlayDWID);
            }
            callOnErrorCB(200, 111003, 0, (int) mLastPlayingPosition, "", null);
        }

    }

    @Override
    public void start() {
        TVKLogUtil.i(this.TAG, "start, state: " + this.mMgrState + "preAdState: " + this.mPreAdState + ", midAdState: " + this.mMidAdState + ", postrollAdState: " + this.mPostRollAdState);
        if (this.mPreAdState == 200003 || this.mPreAdState == 200004 || this.mPostRollAdState == 200004) {
            startVideo();
        } else if ((200004 == this.mMidAdState || 200005 == this.mMidAdState) && this.mMidAdBase != null && this.mMidAdBase.isReadyToStart()) {
            startVideo();
        } else if (100005 == this.mMgrState && ((this.mPreAdState == 200001 || this.mPreAdState == 200006) && (this.mPostRollAdState == 200001 || this.mPostRollAdState == 200006))) {
            // Only the first user start is recorded; later starts keep that time.
            if (this.mUserStartTime == 0) {
                this.mUserStartTime = System.currentTimeMillis();
            }
            startVideo();
            if (this.mIsNeedNotifyUISkipAdForVIP) {
                this.mWorkThreadHandler.post(new Runnable() {

                    public void run() {
                        if (TVKMediaPlayerManagerNew.this.mLisMgr != null) {
                        }
                    }
                });
            }
        } else if (this.mMgrStateBeforeInterrupt != 100006 || this.mPostRollAdBase == null || this.mPostRollAdState == 200005) {
            resumeVideo();
        } else {
            startVideo();
        }
    }

    @Override
    public void pause() {
        TVKLogUtil.i(this.TAG, "Pause");
        try {
            if (this.mPreAdState == 200005 || this.mPreAdState == 200002 || this.mPreAdState == 200003 || this.mPreAdState == 200004) {
                if (this.mVideoPreAdBase != null) {
                    this.mVideoPreAdBase.pauseAd();
                    return;
                }
                TVKLogUtil.e(this.TAG, "Pause, state is error");
                return;
            } else if (this.mMidAdState == 200005) {
                if (this.mMidAdBase != null) {
                    this.mMidAdBase.pauseAd();
                    return;
                }
                TVKLogUtil.e(this.TAG, "Pause, mMidAdBase is null");
                return;
            } else if (this.mPostRollAdState != 200005) {
            } else {
                if (this.mPostRollAdBase != null) {
                    this.mPostRollAdBase.pauseAd();
                    return;
                }
                TVKLogUtil.e(this.TAG, "Pause, state is error");
                return;
            }
        } catch (Exception e) {
            TVKLogUtil.e(this.TAG, (Throwable) e);
        }
        try {
            this.mMediaPlayer.pause();
        } catch (TVKPlayerException e2) {
            TVKLogUtil.e(this.TAG, (Throwable) e2);
        }
        // During an inner definition switch the paused state is recorded as the latest state.
        if (this.mIsInnerSwitchDef) {
            this.mLastestMgrState = 100006;
            this.mLastestPlayerState = STATE_PLAYER_PAUSED;
        }
        if (this.mIDownloadProxy != null) {
            // Proxy playing state 5 on pause; continueLastPlay sets 0 on resume.
            this.mIDownloadProxy.setPlayingState(this.mVodPlayDWID, 5);
        }
        pushEvent(104, 0, 0, "", null);
    }

    @Override
    public void onClickPause() {
        onClickPause(this.mVideoView);
    }

    @Override
    public void onClickPause(ViewGroup adViewContainer) {
        try {
            TVKLogUtil.i(this.TAG, "OnClickPause");
            // Unlike pause(), the main player is paused before any ad state is checked.
            this.mMediaPlayer.pause();
            if (this.mIsInnerSwitchDef) {
                this.mLastestMgrState = 100006;
                this.mLastestPlayerState = STATE_PLAYER_PAUSED;
            }
            pushEvent(104, 0, 0, "", null);
            if (this.mPreAdState == 200005 || this.mPreAdState == 200002 || this.mPreAdState == 200003 || this.mPreAdState == 200004 || this.mMidAdState == 200004 || this.mMidAdState == 200005 || this.mPostRollAdState == 200005) {
                TVKLogUtil.e(this.TAG, "OnClickPause, state is error, preAd: " + this.mPreAdState + ", midAd: " + this.mMidAdState + ", postrallAd: " + this.mPostRollAdState);
            } else if (this.mVideoInfo == null || !"gaotie_LAN".equals(this.mVideoInfo.getConfigMapValue("playmode", ""))) {
                if (this.mVideoInfo != null) {
                    // The duration is copied into the video info before the ad manager is updated,
                    // so the manager gets the current value.
                    this.mVideoInfo.setVideoDuration(this.mVideoDuration);
                }
                if (!(this.mAdMgr == null || this.mVideoInfo == null)) {
                    this.mAdMgr.updateVideoInfo(this.mVideoInfo);
                }
                pushEvent(116, 0, 0, "", adViewContainer);
            } else {
                TVKLogUtil.e(this.TAG, "OnClickPause, gaotie LAN, return");
            }
        } catch (Exception e) {
            TVKLogUtil.w(this.TAG, "Pause, Exception happened: " + e.toString());
        }
    }

    /**
     * Starts exactly one target: the pre ad (200004, or 200003 when the ad base is an ad
     * selector), a ready mid ad, the postroll ad (200004 in state 100007), or the main video, but
     * only when the pre ad state is 200001 or 200006.
     */
    private void startVideo() {
        try {
            boolean isNotFirstPlaying = false;
            // Set before any branch so every report from this call carries play status 2.
            this.mReportTypePlayStatus = 2;
            if (this.mPreAdState == 200004 || (this.mPreAdState == 200003 && this.mVideoPreAdBase != null && this.mVideoPreAdBase.isAdSelector())) {
                // Marked 200005 before startAd, so pause() routes to the ad even if the ad base is
                // null or startAd throws.
                this.mPreAdState = 200005;
                if (this.mVideoPreAdBase == null) {
                    TVKLogUtil.e(this.TAG, "StartVideo, adbase is null");
                } else {
                    TVKLogUtil.i(this.TAG, "StartVideo pre ad");
                    try {
                        isNotFirstPlaying = !this.mVideoPreAdBase.isFirstPlaying();
                        if (this.mOnGetUserInfoListener != null) {
                            // User info is refreshed just before the ad starts so the ad gets the
                            // current user.
                            this.mUserInfo = this.mOnGetUserInfoListener.onGetUserInfo(this);
                        }
                        this.mVideoPreAdBase.updateUserInfo(this.mUserInfo);
                        this.mVideoPreAdBase.startAd();
                        pushEvent(502, 0, 0, "", null);
                    } catch (Exception e) {
                        TVKLogUtil.e(this.TAG, (Throwable) e);
                    }
                    // Play count is reported once the pre-roll ad is ready and starts for the first time
                    if (!this.mIsSwitchDef && !isNotFirstPlaying) {
                        this.mReport.setDlType(-1);
                        TVKLogUtil.e("\u64ad\u653e\u91cf\u4e0a\u62a5", "\u5e7f\u544a\u7f13\u51b2\u5c31\u7eea\u5f00\u59cb\u64ad\u653e\u4e0a\u62a5\u64ad\u653e\u91cf");
                        // Report type 11; mStartPlayReport becomes 1 so later reports no longer
                        // count as the first start.
                        this.mReport.reportVV(this.mContext, this.mLastUrl, this.mReportTypeGetUrlResult, 11, this.mStartPlayReport, this.mReportTypePlayStatus, mReportSerialNo);
                        this.mIsSuccessReportVV = true;
                        this.mStartPlayReport = 1;
                    }
                }
            } else if ((200004 == this.mMidAdState || 200005 == this.mMidAdState) && this.mMidAdBase != null && this.mMidAdBase.isReadyToStart()) {
                this.mMidAdState = 200005;
                if (this.mMidAdBase == null) {
                    TVKLogUtil.e(this.TAG, "StartVideo, mibad is null");
                } else {
                    this.mMidAdBase.startAd();
                }
            } else if (200004 == this.mPostRollAdState && this.mMgrState == 100007) {
                this.mPostRollAdState = 200005;
                if (this.mPostRollAdBase == null) {
                    TVKLogUtil.e(this.TAG, "StartVideo, adbase is null");
                } else {
                    if (!this.mPostRollAdBase.isFirstPlaying()) {
                        isNotFirstPlaying = true;
                    }
                    TVKLogUtil.i(this.TAG, "StartVideo postroll ad");
                    if (this.mOnGetUserInfoListener != null) {
                        this.mUserInfo = this.mOnGetUserInfoListener.onGetUserInfo(this);
                    }
                    this.mPostRollAdBase.updateUserInfo(this.mUserInfo);
                    this.mPostRollAdBase.startAd();
                    if (!isNotFirstPlaying) {
                        this.mReport.setDlType(-1);
                    }
                }
            } else if (this.mPreAdState != 200001 && this.mPreAdState != 200006) {
                TVKLogUtil.e(this.TAG, "StartVideo, ad state is error, state: " + this.mPreAdState);
            } else {
                try {
                    if (this.mVideoPreAdBase != null) {
                        this.mVideoPreAdBase.onClickPlay();
                    }
                    if (this.mMidAdBase != null) {
                        this.mMidAdBase.resumeCountdown();
                    }
                    TVKLogUtil.i(this.TAG, "StartVideo");
                    // State 100006 is set before start(). If start() throws IllegalStateException,
                    // the player is paused and closed and error 111001 is reported at position 0.
                    this.mMgrState = 100006;
                    this.mMediaPlayer.start();
                    if (this.mIsInnerSwitchDef) {
                        this.mLastestMgrState = 100006;
                        this.mLastestPlayerState = STATE_PLAYER_STARTED;
                    }
                    int videoWidth = this.mMediaPlayer.getVideoWidth();
                    int videoHeight = this.mMediaPlayer.getVideoHeight();
                    // Size is kept only when both dimensions are positive. Otherwise the view is
                    // fixed to the info's size when that is positive, and the fields stay -1.
                    if (videoHeight > 0 && videoWidth > 0) {
                        this.mVideoWidth = videoWidth;
                        this.mVideoHeight = videoHeight;
                    } else if (this.mVideoView != null && this.mVodGetVInfoRet != null && this.mVodGetVInfoRet.getWidth() > 0 && this.mVodGetVInfoRet.getHeight() > 0) {
                        this.mVideoView.setFixedSize(this.mVodGetVInfoRet.getWidth(), this.mVodGetVInfoRet.getHeight());
                    }
                    if (this.mVideoView != null) {
                        pushEvent(3000, this.mMediaPlayer.getVideoWidth(), this.mMediaPlayer.getVideoHeight(), "", this.mVideoView);
                        if (this.mVodGetVInfoRet != null && !TextUtils.isEmpty(this.mVodGetVInfoRet.getActionUrl())) {
                            // Info 57 is sent only with a video view and a non-empty action URL;
                            // mLisMgr must be set here.
                            this.mLisMgr.onInfo(this, 57, null);
                        }
                    }
                    pushEvent(103, this.mMediaPlayer.getVideoWidth(), this.mMediaPlayer.getVideoWidth(), "", new TVKHashMapBuilder().put("playstatus", Integer.valueOf(this.mReportTypePlayStatus)).readOnly());
                    // Reporting is skipped only when both mIsSwitchDef and mIsUserSwitchDef are
                    // set. Type 12 fires at most once per manager because mIsPlaySuccess stays
                    // true.
                    if (!this.mIsSwitchDef || !this.mIsUserSwitchDef) {
                        // Play count is reported only on the first successful start of the main video
                        if (!this.mIsContinuePlay && !this.mIsPlaySuccess) {
                            TVKLogUtil.e("\u64ad\u653e\u91cf\u4e0a\u62a5", "\u6b63\u7247\u7f13\u51b2\u5c31\u7eea\u5f00\u59cb\u64ad\u653e\u4e0a\u62a5\u64ad\u653e\u91cf");
                            this.mReport.reportVV(this.mContext, this.mLastUrl, this.mReportTypeGetUrlResult, 12, this.mStartPlayReport, this.mReportTypePlayStatus, mReportSerialNo);
                            this.mIsPlaySuccess = true;
                            this.mIsSuccessReportVV = true;
                            this.mStartPlayReport = 1;
                        } else {
                            this.mIsContinuePlay = false;
                        }
                    }
                    // Cleared on every successful start, so a continue suppresses only one report.
                    this.mIsContinuePlay = false;
                } catch (IllegalStateException e) {
                    TVKLogUtil.w(this.TAG, "StartVideo, IllegalStateException happened: " + e.toString());
                    this.mMediaPlayer.pause();
                    mediaplayerClose();
                    callOnErrorCB(200, 111001, 0, 0, "", null);
                } catch (Exception e) {
                    TVKLogUtil.w(this.TAG, "StartVideo, Exception happened: " + e.toString());
                    TVKLogUtil.e(this.TAG, (Throwable) e);
                }
            }
        } catch (Exception e) {
            TVKLogUtil.e(this.TAG, (Throwable) e);
        }
    }
}
