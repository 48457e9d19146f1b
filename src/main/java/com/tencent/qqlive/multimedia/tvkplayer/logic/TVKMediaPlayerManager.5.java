package com.tencent.qqlive.multimedia.tvkplayer.logic;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.tencent.qqlive.downloadproxy.tvkhttpproxy.apiinner.ITVKPlayManager;
import com.tencent.qqlive.downloadproxy.tvkhttpproxy.apiinner.TVKFactoryManager;
import com.tencent.qqlive.multimedia.tvkcommon.config.TVKMediaPlayerConfig;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKHashMapBuilder;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKLogUtil;
import com.tencent.qqlive.multimedia.tvkplayer.api.ITVKMediaPlayer;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKNetVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKPlayerVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKUserInfo;
import com.tencent.qqlive.multimedia.tvkplayer.newvideoad.ITVKAdMgr;
import com.tencent.qqlive.multimedia.tvkplayer.player.ITVKPlayerBase;
import com.tencent.qqlive.multimedia.tvkplayer.plugin.ITVKPluginBase;
import com.tencent.qqlive.multimedia.tvkplayer.plugin.TVKPluginManager;
import com.tencent.qqlive.multimedia.tvkplayer.renderview.TVKPlayerVideoView;
import com.tencent.qqlive.multimedia.tvkplayer.report.TVKPlayerQualityReport;
import com.tencent.qqlive.multimedia.tvkplayer.videoad.ITVKVideoMidAdBase;
import com.tencent.qqlive.multimedia.tvkplayer.videoad.ITVKVideoPostRollAdBase;
import com.tencent.qqlive.multimedia.tvkplayer.videoad.ITVKVideoPreAdBase;
import com.tencent.qqlive.multimedia.tvkplayer.vodcgi.TVKVideoInfo;

/**
 * Implements ITVKMediaPlayer on top of a player core. Pre-roll, mid and post-roll ads are driven
 * from the same start, resume, pause and stop calls, using manager states 1000xx and ad states
 * 2000xx.
 */
@SuppressLint({"HandlerLeak"})
public class TVKMediaPlayerManager implements ITVKMediaPlayer {
    private TVKPluginManager mPluginManager;
    private ITVKAdMgr mAdMgr;
    private boolean mReUseAdMgr;

    String TAG = "MediaPlayerMgr[TVKMediaPlayerManager.java]";
    Context mContext;
    TVKPlayerQualityReport mReport;
    ITVKMediaPlayer.OnGetUserInfoListener mOnGetUserInfoListener;
    TVKListenerManager mLisMgr;
    ITVKVideoPreAdBase mVideoPreAdBase; // 前贴片广告 Base
    ITVKVideoMidAdBase mMidAdBase; // 中插广告 Base
    ITVKVideoPostRollAdBase mPostRollAdBase;

    int mPreAdState = 200001; // 贴片广告状态 默认空闲
    int mPostRollAdState = 200001; // 后贴片广告状态 默认空闲
    int mMidAdState = 200001; // 中插贴片广告状态 默认空闲
    int mMgrState = 100001; // 默认空闲
    ITVKPlayerBase mMediaPlayer; // 播放内核接口
    boolean mIsContinuePlay = false; // 是否连续播放
    // Volatile because it is written here and read when the core is switched, possibly from
    // another thread.
    volatile int mMgrStateBeforeSwitchPlayer = 100001; // 换内核前状态
    ITVKPlayerBase.PlayerState mPlayerStateBeforeSwitchPlayer = ITVKPlayerBase.PlayerState.IDLE; // 换内核前状态
    String mLastUrl = null;
    TVKVideoInfo mVodGetVInfoRet;
    TVKNetVideoInfo mNetVInfo = null; // 视频信息
    TVKPlayerVideoInfo mVideoInfo = null;
    TVKUserInfo mUserInfo = null;
    private int mVodSwitchDefDwID = -1; // 切换清晰度时ID
    // A value of -1 means no download play. Stop releases only IDs above 0.
    int mVodPlayDWID = -1; // 播放下载ID
    ITVKPlayManager mIDownloadProxy = null;
    // A value of 0 means no local live play is held.
    private int mCurrentLocalPlayID = 0;

    private ITVKPluginBase mLiveQualityReportPlugin = null;
    private ITVKPluginBase mReportV1Plugin = null;
    private ITVKPluginBase mNetworkStateCheck = null;
    private ITVKPluginBase mSecondBufferCheck = null;
    // Static, so the serial number is shared by every manager instance.
    static int mReportSerialNo = 0;
    // Stays 0 until the first VV report, then 1.
    private int mStartPlayReport = 0;
    int mReportTypePlayStatus = 0;
    int mReportTypeGetUrlResult = 1;
    private boolean mIsSuccessReportVV = false;
    private boolean mIsPlaySuccess = false;
    private long mLastPlayingPosition = 0;
    private long mVideoDuration = 0;
    int mVideoHeight = -1;
    int mVideoWidth = -1;

    private boolean mIsPlayBack = false;
    private boolean mFirstPlayBack = true;
    private boolean mIsSwitchDef = false;
    boolean mIsSwitchPlayer = false;
    boolean mIsInnerSwitchDef = false;
    TVKPlayerVideoView mVideoView;


    private boolean mIsUserSwitchDef = false;

    @Override
    public void onClickPause(ViewGroup videoView) {
        try {
            if (mMediaPlayer == null) {
                TVKLogUtil.w(TAG, "OnClickPause, mMediaPlayer is null ");
            } else {
                TVKLogUtil.i(TAG, "OnClickPause");
                // The core is paused first, whatever the ad state. Event 104 always follows; event
                // 116 needs the checks below.
                mMediaPlayer.pause();
                if (mIsSwitchPlayer || mIsInnerSwitchDef) {
                    mMgrStateBeforeSwitchPlayer = 100006;
                    mPlayerStateBeforeSwitchPlayer = ITVKPlayerBase.PlayerState.PAUSED;
                }
                pushEvent(104, 0, 0, "", null);
                // Event 116 is pushed only when no pre-ad, mid ad or post-roll is loading or
                // playing.
                if (mPreAdState != 200005
                        && mPreAdState != 200002
                        && mPreAdState != 200003
                        && mPreAdState != 200004
                        && mMidAdState != 200004
                        && mMidAdState != 200005 && mPostRollAdState != 200005) {
                    // In this play mode the pause stops here, after the core was paused but before
                    // event 116.
                    if (mVideoInfo != null && "gaotie_LAN".equals(mVideoInfo.getConfigMapValue("playmode", ""))) {
                        TVKLogUtil.e(TAG, "OnClickPause, gaotie LAN, return");
                        return;
                    }
                    // The duration is stored before the ad manager gets the video info, so it sees
                    // the current value.
                    if (mVideoInfo != null) {
                        mVideoInfo.setVideoDuration(mVideoDuration);
                    }
                    if (mAdMgr != null && mVideoInfo != null) {
                        mAdMgr.updateVideoInfo(mVideoInfo);
                    }
                    pushEvent(116, 0, 0, "", videoView);
                } else {
                    TVKLogUtil.e(TAG, "OnClickPause, state is error, preAd: " + mPreAdState
                            + ", midAd: " + mMidAdState + ", postrallAd: " + mPostRollAdState);
                }
            }
        } catch (Exception ex) {
            TVKLogUtil.w(TAG, "Pause, Exception happened: " + ex.toString());
        }
    }

    @Override
    public void onClickPause() {
        onClickPause(mVideoView);
    }

    private void startVideo() {
        try {
            boolean flag = false; // flag 为 true 表示广告不是首次播放
            mReportTypePlayStatus = 2;
            // Branch order sets priority: a ready or selector pre-ad wins over a mid ad, then a
            // post-roll (which also needs manager state 100007). The main video starts only when
            // the pre-ad state is 200001 or 200006; any other state just logs.
            if ((mPreAdState == 200004)
                    || ((mPreAdState == 200003)
                    && (mVideoPreAdBase != null) && (mVideoPreAdBase.isAdSelector()))) {
                mPreAdState = 200005; // 表示前贴片广告正在播放
                if (mVideoPreAdBase == null) {
                    TVKLogUtil.e(TAG, "StartVideo, adbase is null");
                    return;
                }
                TVKLogUtil.i(TAG, "StartVideo pre ad");
                try {
                    if (!(mVideoPreAdBase.isFirstPlaying())) {
                        flag = true;
                    }
                    if (mOnGetUserInfoListener != null) {
                        mUserInfo = mOnGetUserInfoListener.onGetUserInfo(this);
                    }
                    mVideoPreAdBase.updateUserInfo(mUserInfo);
                    mVideoPreAdBase.startAd();
                    pushEvent(502, 0, 0, "", null);
                } catch (Exception e) {
                    TVKLogUtil.e(TAG, e);
                }

                // The VV for an ad is reported only the first time that ad plays and not during a
                // definition switch. mStartPlayReport then becomes 1, so every later report
                // carries 1.
                if (!mIsSwitchDef) {
                    if (!flag) {
                        mReport.setDlType(-1);
                        TVKLogUtil.e("\u64ad\u653e\u91cf\u4e0a\u62a5",
                                "\u5e7f\u544a\u7f13\u51b2\u5c31\u7eea\u5f00\u59cb\u64ad\u653e\u4e0a\u62a5\u64ad\u653e\u91cf");
                        mReport.reportVV(mContext, mLastUrl, mReportTypeGetUrlResult,
                                11, mStartPlayReport,
                                mReportTypePlayStatus, mReportSerialNo);
                        mIsSuccessReportVV = true;
                        mStartPlayReport = 1;
                    }
                }
            } else if (((mMidAdState == 200004) || (mMidAdState == 200005)) && (mMidAdBase != null) && (mMidAdBase.isReadyToStart())) { // 中插
                mMidAdState = 200005; // 表示中插广告正在播放
                if (mMidAdBase == null) {
                    TVKLogUtil.e(TAG, "StartVideo, mibad is null");
                    return;
                }
                mMidAdBase.startAd();
            } else if ((mPostRollAdState == 200004) && (mMgrState == 100007)) { // 后贴片
                mPostRollAdState = 200005;
                if (mPostRollAdBase == null) {
                    TVKLogUtil.e(TAG, "StartVideo, adbase is null");
                    return;
                }
                if (!(mPostRollAdBase.isFirstPlaying())) {
                    flag = true;
                }
                TVKLogUtil.i(TAG, "StartVideo postroll ad");
                if (mOnGetUserInfoListener != null) {
                    mUserInfo = mOnGetUserInfoListener.onGetUserInfo(this);
                }
                mPostRollAdBase.updateUserInfo(mUserInfo);
                mPostRollAdBase.startAd();
                if (!flag) {
                    mReport.setDlType(-1);
                }
            } else if ((mPreAdState == 200001)
                    || (mPreAdState == 200006)) {
                try {
                    if (mMediaPlayer == null) {
                        TVKLogUtil.e(TAG, "StartVideo, mMediaPlayer is null");
                        return;
                    }
                    if (mVideoPreAdBase != null) {
                        mVideoPreAdBase.onClickPlay();
                    }
                    if (mMidAdBase != null) {
                        mMidAdBase.resumeCountdown();
                    }
                    TVKLogUtil.i(TAG, "StartVideo");
                    // The manager state is set to 100006 before start(); resumeVideo() acts only
                    // in that state.
                    mMgrState = 100006;
                    // The surface is refreshed before start() so the core draws into the current
                    // view.
                    mMediaPlayer.updateRenderSurface(mVideoView);
                    mMediaPlayer.start();
                    // During a player or definition switch, the state before the switch is
                    // recorded so the new core can be brought back to started.
                    if (mIsInnerSwitchDef || mIsSwitchPlayer) {
                        mMgrStateBeforeSwitchPlayer = 100006;
                        mPlayerStateBeforeSwitchPlayer = ITVKPlayerBase.PlayerState.STARTED;
                    }
                    // 优先使用内核给出的宽高，没有时按 getVInfo 的宽高设置 videoView
                    int vWidth = mMediaPlayer.getVideoWidth();
                    int vHeight = mMediaPlayer.getVideoHeight();

                    // The core's own size wins. The getVInfo size is only a fallback for the view
                    // and the core, and mVideoWidth/mVideoHeight stay -1 until the core reports a
                    // size.
                    if (vHeight > 0 && vWidth > 0) {
                        mVideoWidth = vWidth;
                        mVideoHeight = vHeight;
                    } else if (mVideoView != null && mVodGetVInfoRet != null && (mVodGetVInfoRet.getWidth() > 0)
                            && (mVodGetVInfoRet.getHeight() > 0)) {
                        // 从getVInfo获取
                        mVideoView.setFixedSize(mVodGetVInfoRet.getWidth(), mVodGetVInfoRet.getHeight());
                        if (mMediaPlayer != null) {
                            mMediaPlayer.setCgiVideoHW(mVodGetVInfoRet.getWidth(), mVodGetVInfoRet.getHeight());
                        }
                    }

                    if (mVideoView != null && mMediaPlayer != null) {
                        pushEvent(3000,
                                mMediaPlayer.getVideoWidth(), mMediaPlayer.getVideoHeight(), "", mVideoView);
                        if (mVodGetVInfoRet != null && !TextUtils.isEmpty(mVodGetVInfoRet.getActionUrl())) {
                            mLisMgr.onInfo(this, 57, null);
                        }
                    }
                    pushEvent(103, (mMediaPlayer != null) ? mMediaPlayer.getVideoWidth() : 0,
                            (mMediaPlayer != null) ? mMediaPlayer.getVideoWidth() : 0, "",
                            new TVKHashMapBuilder<String, Object>().put("playstatus", mReportTypePlayStatus).readOnly());

                    // No VV for a user-initiated definition switch. A continued play or a play
                    // that has already succeeded skips it once, and mIsContinuePlay is cleared on
                    // every path.
                    if (mIsSwitchDef && mIsUserSwitchDef) {
                        // 这里不进行播放上报
                    } else {
                        if (mIsContinuePlay || mIsPlaySuccess) {
                            // do not report vv
                            mIsContinuePlay = false;
                        } else {
                            TVKLogUtil.e("\u64ad\u653e\u91cf\u4e0a\u62a5",
                                    "\u6b63\u7247\u7f13\u51b2\u5c31\u7eea\u5f00\u59cb\u64ad\u653e\u4e0a\u62a5\u64ad\u653e\u91cf");
                            mReport.reportVV(mContext, mLastUrl, mReportTypeGetUrlResult,
                                    12,
                                    mStartPlayReport, mReportTypePlayStatus, mReportSerialNo);
                            mIsPlaySuccess = true;
                            mIsSuccessReportVV = true;
                            mStartPlayReport = 1;
                        }
                    }
                    mIsContinuePlay = false;
                } catch (IllegalStateException e1) {
                    TVKLogUtil.w(TAG, "StartVideo, IllegalStateException happened: " + e1.toString());

                    // Pause and stop are tried separately, so a failing pause still lets
                    // stopAsync() run before the error callback.
                    try {
                        if (mMediaPlayer != null) {
                            mMediaPlayer.pause();
                        }
                    } catch (Exception ex) {
                        TVKLogUtil.e(TAG, ex.toString());
                    }
                    try {
                        if (mMediaPlayer != null) {
                            mMediaPlayer.stopAsync();
                        }
                    } catch (Exception e) {
                        TVKLogUtil.e(TAG, e); // ignore.
                    }
                    callOnErrorCB(200,
                            111001, 0, 0, "", null);
                } catch (Exception e2) {
                    TVKLogUtil.w(TAG, "StartVideo, Exception happened: " + e2.toString());
                    TVKLogUtil.e(TAG, e2); // ignore.
                }
            } else {
                TVKLogUtil.e(TAG, "StartVideo, ad state is error, state: " + mPreAdState);
                return;
            }
        } catch (Exception e) {
            TVKLogUtil.e(TAG, e); // ignore.
            return;
        }
    }

    private void resumeVideo() {
        try {
            // Any pre-ad state from 200002 to 200005 resumes the ad, not the video.
            if (((mPreAdState == 200005)
                    || (mPreAdState == 200002)
                    || (mPreAdState == 200003)
                    || (mPreAdState == 200004))) {
                if (mVideoPreAdBase == null) {
                    TVKLogUtil.e(TAG, "ResumeVideo, mVideoPreAdBase is null");
                    return;
                }
                TVKLogUtil.i(TAG, "ResumeVideo pre ad");
                mVideoPreAdBase.startAd();
                return;
            } else if (mMidAdState == 200005) {
                if (mMidAdBase == null) {
                    TVKLogUtil.e(TAG, "ResumeVideo, mMidAdBase is null");
                    return;
                }
                TVKLogUtil.i(TAG, "ResumeVideo mid ad");
                mMidAdBase.startAd();
                return;
            } else if (mMidAdState == 200004 && mMidAdBase != null) {
                mMidAdBase.resumeCountdown();
            }
            if (mPostRollAdState == 200005) {
                if (mPostRollAdBase == null) {
                    TVKLogUtil.e(TAG, "ResumeVideo,  PostrollAd state is error");
                    return;
                }
                TVKLogUtil.i(TAG, "ResumeVideo PostrollAd ad");
                mPostRollAdBase.startAd();
                return;
            }
        } catch (Exception e) {
            TVKLogUtil.e(TAG, e); // ignore.
        }

        try {
            // Resume only works after startVideo() has set 100006. A resume before any start does
            // nothing.
            if ((mMediaPlayer == null) || (100006 != mMgrState)) {
                TVKLogUtil.w(TAG, "ResumeVideo, mMediaPlayer is null or state error: " + mMgrState);
                return;
            }
            TVKLogUtil.i(TAG, "ResumeVideo");
            mMediaPlayer.updateRenderSurface(mVideoView);
            mMediaPlayer.start();
            if (mVideoView != null && mMediaPlayer != null) {
                pushEvent(3000, mMediaPlayer.getVideoWidth(),
                        mMediaPlayer.getVideoHeight(), "", mVideoView);
            }
            if (mIDownloadProxy != null) {
                // Tells the download proxy this play is active again.
                mIDownloadProxy.setPlayingState(mVodPlayDWID, 0);
            }
            if (mIsInnerSwitchDef || mIsSwitchPlayer) {
                mMgrStateBeforeSwitchPlayer = 100006;
                mPlayerStateBeforeSwitchPlayer = ITVKPlayerBase.PlayerState.STARTED;
            }

            pushEvent(105, 0, 0, "", null);
        } catch (Exception e) {
            TVKLogUtil.e(TAG, e); // ignore.
        }
    }

    @Override
    public void stop() {
        this.stop(false);
    }

    // Synchronized so a definition switch and a user stop cannot release the same player and
    // download IDs at once. With ifSwitchDefinition true, the report plugins, second-buffer and
    // network checks and the final report are kept alive for the next source; only the player, the
    // ads and the download play are torn down.
    private synchronized void stop(boolean ifSwitchDefinition) {

        TVKLogUtil.i(TAG, "Stop, ifSwitchDefinition: " + ifSwitchDefinition+", curpos: "+mLastPlayingPosition);

        //重置播放时的第一次从后台切回
        if(mIsPlayBack == false)
            mFirstPlayBack = true;
        mIsPlayBack = false;

        if (mMgrState == 100001) {
            TVKLogUtil.e(TAG, "Stop, state error: " + mMgrState);
            return;
        }

        try {
            // The inner try keeps a failure in the reports, plugins or ads from skipping the
            // player and proxy release below.
            try {
                // 上报实时参数
                TVKHashMapBuilder<String, Object> builder = new TVKHashMapBuilder<String, Object>();
                long adPlayTime = this.getAdCurrentPosition();
                if(adPlayTime >= 0) {
                    // Converted from milliseconds to seconds, e.g. 2500 becomes 2.5. A negative
                    // value leaves the key out.
                    builder.put("adloadingplayduration", adPlayTime / 1000.0f);
                }
                // Sent before anything is released, so getCurrentPosition() and the ad position
                // still come from the live player and ads.
                realTimeReport(mIDownloadProxy, mVodPlayDWID, 107,  builder.put("switchDefn", String.valueOf(ifSwitchDefinition)).put("reason", 1).put("currentposition", getCurrentPosition()).build());
                if (!ifSwitchDefinition) //  如果播放是云流切换，只需要回调这里，其他资源不去释放
                {
                    mPluginManager.removePlugin(mLiveQualityReportPlugin);
                    mLiveQualityReportPlugin = null;
                    mPluginManager.removePlugin(mReportV1Plugin);
                    mReportV1Plugin = null;
                }

                if (!ifSwitchDefinition) // 只在主动停止时，才需要取消二缓功能
                {
                    if (mSecondBufferCheck != null) {
                        mPluginManager.removePlugin(mSecondBufferCheck);
                        ((TVKSecondBufferCheck) mSecondBufferCheck).unRegisterCallback();
                        mSecondBufferCheck = null;
                    }

                    if (TVKMediaPlayerConfig.PlayerConfig.secondbuffer_check_network_enable.getValue() && mNetworkStateCheck != null) {
                        mPluginManager.removePlugin(mNetworkStateCheck);
                        ((TVKNetworkStateCheck) mNetworkStateCheck).registerCallback(null);
                        mNetworkStateCheck = null;
                    }
                }

                if (mVideoPreAdBase != null) {
                    TVKLogUtil.i(TAG, "Stop, stop ad");
                    TVKLogUtil.i(TAG, "mPreAdState:" + mPreAdState
                            + ", PreAd.getAdCurrentPosition():" + mVideoPreAdBase.getAdCurrentPosition());
                    mVideoPreAdBase.onClickReturn();
                    mVideoPreAdBase.closeAsynAd();
                }

                if(!ifSwitchDefinition) //  如果播放是云流切换，只需要回调这里，其他资源不去释放
                {
                    finishReport();
                }
                if(!ifSwitchDefinition) //  如果播放是云流切换，只需要回调这里，其他资源不去释放
                {
                    resetReport();
                }

                // Records whether the ad manager may be reused: true only when this stop comes
                // from a definition switch.
                mReUseAdMgr = ifSwitchDefinition;

                if (mPostRollAdBase != null) {
                    mPostRollAdBase.onClickReturn();
                    mPostRollAdBase.closeAd();
                }

                if (mMidAdBase != null) {
                    mMidAdBase.closeAd();
                    mMidAdBase.release();
                    mMidAdBase = null;
                }
                if (mAdMgr != null) {
                    mAdMgr.closeAd();
                }
            } catch (Exception e) {
                TVKLogUtil.e(TAG, e);
            }

            // Even without a player, the download proxy plays must be stopped and the state reset.
            // Otherwise their IDs stay held and the next start would see stale state.
            if (mMediaPlayer == null) {
                TVKLogUtil.w(TAG, "Stop, Pointer 'mMediaPlayer' is NullPointer!!");
                // we should release core resource anyway, eg. PlayManager.
                if (mVodPlayDWID > 0 && mIDownloadProxy != null) {
                    TVKLogUtil.i(TAG, "FacadeFactory.getFacade().stopPlay(mPlayID=" + mVodPlayDWID);
                    mIDownloadProxy.stopPlay(mVodPlayDWID);
                    mVodPlayDWID = -1;
                }
                // 停止切换底层播放器发起的切换数据源请求
                if(mVodSwitchDefDwID > 0 && mIDownloadProxy != null) {
                    TVKLogUtil.i(TAG, "SwitchDefinition FacadeFactory.getFacade().stopPlay(mPlayID=" + mVodSwitchDefDwID);
                    mIDownloadProxy.stopPlay(mVodSwitchDefDwID);
                    mVodSwitchDefDwID = -1;
                }
                reset();
                if (ifSwitchDefinition) {
                    mIsSwitchDef = true;
                }
                return;
            }
            long position = mMediaPlayer.getCurrentPositionMs();
            TVKLogUtil.i(TAG, "Stop, position: " + position);
            
            
            mMediaPlayer.stopAsync();
            // Cleared right after stopAsync(), so later calls in this class take their null-player
            // branches instead of touching the stopped core.
            mMediaPlayer = null;

            if(TVKMediaPlayerConfig.PlayerConfig.use_proxy.getValue() &&
                    TVKFactoryManager.getPlayManager() != null) {
                if(mCurrentLocalPlayID > 0) {
                    TVKFactoryManager.getPlayManager().stopLivePlay(mCurrentLocalPlayID);
                    mCurrentLocalPlayID = 0;
                }
            }
            
            if (mVodPlayDWID > 0 && mIDownloadProxy != null) {
                TVKLogUtil.i(TAG, "FacadeFactory.getFacade().stopPlay(mPlayID=" + mVodPlayDWID);
                mIDownloadProxy.stopPlay(mVodPlayDWID);
                mVodPlayDWID = -1;
            }

            reset();
            // Set after reset() so it is the last write before the next start. There it suppresses
            // the pre-ad VV report and, together with mIsUserSwitchDef, the main VV report.
            if (ifSwitchDefinition) {
                mIsSwitchDef = true;
            }
        } catch (Exception e) {
            TVKLogUtil.w(TAG, "Stop, Exception happened: " + e.toString());
            TVKLogUtil.e(TAG, e); // ignore.
            reset();
            if (ifSwitchDefinition) {
                mIsSwitchDef = true;
            }
        }
    }

    @Override
    public void switchSubtitle(String subLang) throws IllegalStateException, IllegalArgumentException {
        TVKLogUtil.i(TAG, "switchSubtitle lang:" + subLang);

        // Requires a running manager and a getvinfo response; both cases throw
        // IllegalStateException.
        if (mMgrState == 100001) {
            throw new IllegalStateException("state error, player not running");
        }

        if (mNetVInfo == null) {
            throw new IllegalStateException("state error, getvinfo no reponse.");
        }

        TVKNetVideoInfo.SubTitle dstSub = null;
        // A null or empty language sets no subtitle, which turns subtitles off. An unknown
        // language throws and leaves the current subtitle unchanged.
        if (!TextUtils.isEmpty(subLang)) {
            dstSub = mNetVInfo.getSubIndex(subLang);
            if (dstSub == null) {
                throw new IllegalArgumentException("state error, parameter invalid, subLang:" + subLang  + ", dstSub:" + dstSub);
            }
        }

        // The subtitle is stored before listeners hear info 63, so they read the new value.
        mNetVInfo.setCurSubtitle(dstSub);
        if (mLisMgr != null) {
            mLisMgr.onInfo(this, 63, true);
        }

        pushEvent(6301, 0, 0, null, dstSub);
    }

    @Override
    public void seekTo(int msec) {
        // Plain seek: neither accurate nor fast.
        this.seekTo(false, false, msec);
    }

    @Override
    public void seekToAccuratePos(int msec) {
        this.seekTo(true, false, msec);
    }


    @Override
    public void seekToAccuratePosFast(int msec) {
        // Accurate seek with the fast flag set.
        this.seekTo(true, true, msec);
    }


}
