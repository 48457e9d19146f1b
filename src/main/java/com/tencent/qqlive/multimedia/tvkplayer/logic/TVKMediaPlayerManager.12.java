package com.tencent.qqlive.multimedia.tvkplayer.logic;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import com.tencent.qqlive.downloadproxy.tvkhttpproxy.apiinner.ITVKPlayManager;
import com.tencent.qqlive.multimedia.tvkcommon.config.TVKMediaPlayerConfig;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKHashMapBuilder;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKLogUtil;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKUtils;
import com.tencent.qqlive.multimedia.tvkplayer.api.ITVKMediaPlayer;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKNetVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKPlayerVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.live.TVKLiveVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.player.ITVKPlayerBase;
import com.tencent.qqlive.multimedia.tvkplayer.renderview.TVKPlayerVideoView;
import com.tencent.qqlive.multimedia.tvkplayer.report.TVKPlayerQualityReport;
import com.tencent.qqlive.multimedia.tvkplayer.videoad.ITVKVideoMidAdBase;
import com.tencent.qqlive.multimedia.tvkplayer.videoad.ITVKVideoPostRollAdBase;

@SuppressLint("HandlerLeak")
public class TVKMediaPlayerManager implements ITVKMediaPlayer
{
    String TAG = "MediaPlayerMgr[TVKMediaPlayerManager.java]";

    Context mContext;

    /**
     * 保存配置相应的Listener接口
     */
    TVKListenerManager mLisMgr;

    /**
     * 视频渲染ViewGroup，外界传入
     */
    TVKPlayerVideoView mVideoView;

    // 主播放器
    ITVKPlayerBase mMediaPlayer;

    // 前贴片广告状态
    int mPreAdState = 200001;

    // 后贴片广告状态
    int mPostRollAdState = 200001;

    // 中插广告状态
    int mMidAdState = 200001;

    // 中插广告被打断前的状态
    int mMidAdLastStateBeforeInterrupt = 200001;

    long mMidCount = 0L;

    // 主播放器状态
    int mMgrState = 100001;

    // 是否续播
    boolean mIsContinuePlay = false;

    // 中插广告
    ITVKVideoMidAdBase mMidAdBase;

    // 后贴片广告
    ITVKVideoPostRollAdBase mPostRollAdBase;

    private boolean mIsInterruptBackState = false;

    // 播放切换(软硬或硬软)播放器的时候，保存播放器切换时的状态，用于切换后的状态恢复
    volatile int mMgrStateBeforeSwitchPlayer = 100001;

    ITVKPlayerBase.PlayerState mPlayerStateBeforeSwitchPlayer = ITVKPlayerBase.PlayerState.IDLE;

    // 记录最近一次播放的URL
    String mLastUrl = null;

    TVKNetVideoInfo mNetVInfo = null;

    TVKPlayerVideoInfo mVideoInfo = null;

    private long mVideoDuration = 0L;

    int mVodPlayDWID = -1;

    /**
     * 用于播放P2P视频
     */
    ITVKPlayManager mIDownloadProxy = null;


    TVKPlayerQualityReport mReport;

    /**
     * The value stays -1 until the first prepare reads the player's size.
     */
    int mVideoHeight = -1;

    int mVideoWidth = -1;

    private String mStreamDumpInfo = "";

    private int mMediaFormat = 0;

    /** 保存播放器 prepared 后需要seek到的时间点 */
    private int mSeekWhenPrepared = -1;

    /** 表明是否需要在surface ready后补调 onPrepared 接口 */
    private boolean mIsNeedCallPreparedOnCreated = false;

    long mVideoLoadingEndTime = 0;

    /** 当前Player的ID */
    int mPlayerDescID = 1;

    /** 标记是否属于内部切换清晰度 */
    boolean mIsInnerSwitchDef = false;

    private boolean isPreView = false; // 标记是否预览
    boolean mIsSwitchPlayer = false;

    TVKLiveVideoInfo mLiveVideoInfo = null;

    /** 标记 onPrepare() 是否进行过 VV 上报 */
    int mOnPrepareReport = 0;
    int mReportTypePlayStatus = 0;
    static int mReportSerialNo = 0;
    String mReqPlayDef = "";
    private boolean mIsSwitchDef = false;

    /**
     * Handles the prepared message only when the manager is in state 100004, and moves it to
     * 100005 before any listener is called. Player switches and inner definition switches take the
     * first branch and restore the state saved before the switch. An ordinary open takes the
     * second branch. It is synchronized, so it cannot interleave with other synchronized methods
     * on this instance.
     */
    private synchronized void handlePrepared(Message msg)
    {
        if (mMgrState != 100004) {
            TVKLogUtil.e(TAG, "onPrepared, state error: " + this.mMgrState);
            return;
        }

        boolean b_dts = false;

        mIsInterruptBackState = false;

        this.mMgrState = 100005;

        if ( null != mMediaPlayer ) {
            mVideoWidth = mMediaPlayer.getVideoWidth();
            mVideoHeight = mMediaPlayer.getVideoHeight();
        }

        if ((mVideoDuration == 0) && null != mMediaPlayer) {
            getDuration();
        }

        // 区别 杜比
        if ( null != mMediaPlayer && TextUtils.isEmpty(mStreamDumpInfo) ) {
            mStreamDumpInfo = mMediaPlayer.getStreamDumpInfo();

            // Only these four exact spellings set b_dts. For example, "AudioCodec=Eac3" would not
            // match.
            if ( !TextUtils.isEmpty(mStreamDumpInfo)
                 && (mStreamDumpInfo.contains("AudioCodec=ac3") || mStreamDumpInfo.contains("AudioCodec=AC3")
                     || mStreamDumpInfo.contains("AudioCodec=EAC3") || mStreamDumpInfo.contains("AudioCodec=eac3")) ) {
                b_dts = true;
            }
        }

        // A pending seek is applied only when mPlayerDescID is 2. For any other player it stays
        // set. After an attempt it is cleared even if seekTo threw, so it is never retried.
        if (null != mMediaPlayer && mSeekWhenPrepared >= 0) {
            if (2 == mPlayerDescID) {
                TVKLogUtil.i(TAG, "onPrepared, seekWhenPrepared = " + mSeekWhenPrepared);
                try {
                    mMediaPlayer.seekTo(mSeekWhenPrepared, 2);
                }
                catch (Exception e) {
                    TVKLogUtil.w(TAG, "onPrepared, seekTo : " + e.toString());
                }
                mSeekWhenPrepared = -1;
            }
        }

        TVKLogUtil.i(TAG, "onPrepared, mIsInnerSwitchDef : " + mIsInnerSwitchDef + ", mIsSwitchPlayer"
                     + mIsSwitchPlayer);

        // On this path mIsSwitchPlayer and mIsInnerSwitchDef are both cleared before the saved
        // state is restored. The next prepared message will therefore take the ordinary branch
        // unless a new switch sets them again.
        if (mIsSwitchPlayer || mIsInnerSwitchDef) {
            if (mIsInnerSwitchDef) { // 切换清晰做的回调-通知客户
                if (null != mLisMgr) {
                    mLisMgr.onInfo(this, 41, mReqPlayDef);
                    mLisMgr.onInfo(this, 22, null);
                }
            }

            if (mIsSwitchPlayer) { // 切换播放器的回调-通知客户
                if (null != mLisMgr) {
                    mLisMgr.onInfo(this, 47, mReqPlayDef);
                }
            }

            mIsSwitchPlayer = false;
            mIsInnerSwitchDef = false;

            TVKLogUtil.i(TAG, "onPrepared, mMgrStateBeforeSwitchPlayer : " + mMgrStateBeforeSwitchPlayer
                         + ", mPlayerStateBeforeSwitchPlayer" + mPlayerStateBeforeSwitchPlayer);
            if (mMgrStateBeforeSwitchPlayer == 100006) {
                if (ITVKPlayerBase.PlayerState.PAUSED == mPlayerStateBeforeSwitchPlayer
                    || ITVKPlayerBase.PlayerState.PAUSED_SEEKING == mPlayerStateBeforeSwitchPlayer) {
                    TVKLogUtil.i(TAG, "switch onPrepared, last state is pause");
                    mMgrState = 100005; // 切换前处于暂停，只恢复到准备好状态
                } else {
                    // 切换前处于播放状态，自动开始播放
                    TVKLogUtil.i(TAG, "switch onPrepared, last state is running");
                    try {
                        if (null == mMediaPlayer) {
                            TVKLogUtil.e(TAG, "PLAYER_PREPARED, switchpalyer, pointer is null");
                            // Returning here leaves the state at 100005 and also skips the
                            // definition-switch report at the end of the method.
                            return;
                        } else {
                            TVKLogUtil.i(TAG, "PLAYER_PREPARED, switchpalyer, start auto");

                            // The state is set to 100006 before start(). The new player instance
                            // is rebound to mVideoView first so that it renders into the current
                            // view.
                            this.mMgrState = 100006;
                            mMediaPlayer.updateRenderSurface(mVideoView);
                            mMediaPlayer.start();
                        }
                    }
                    catch (Exception e) {
                        TVKLogUtil.w(TAG, "StartVideo, Exception happened: " + e.toString());
                        TVKLogUtil.e(TAG, e);
                    }
                }
            } else if (mMgrStateBeforeSwitchPlayer == 100005) {
                TVKLogUtil.i(TAG, "switch onPrepared, last state is prepared");
                if (null != mLisMgr) {
                    mLisMgr.onVideoPrepared(this); // 切换播放器的情况
                }
            } else if (mMgrStateBeforeSwitchPlayer == 100004 ||
                       mMgrStateBeforeSwitchPlayer == 100002 ||
                       mMgrStateBeforeSwitchPlayer == 100003) {
                TVKLogUtil.i(TAG, "switch onPrepared, last state is preparing");
                if (mVodPlayDWID > 0) {
                    pushEvent(14, 0, 0, "",
                              (null == mIDownloadProxy ? null : mIDownloadProxy.getCurrentPlayCDNURL(mVodPlayDWID)));
                }

                // Open reports (realTimeReport 102 and reportVV) are sent only for a fresh open,
                // never for continued play or a definition switch. mOnPrepareReport is 0 on the
                // first VV report and 1 on every later one.
                if (!mIsContinuePlay && !mIsSwitchDef) { // 不是续播
                    TVKHashMapBuilder<String, Object> hashMapBuilder = new TVKHashMapBuilder<String, Object>();
                    final boolean bVRFormat = mVideoView != null && mVideoView.getCurrentRenderType() == 1;
                    if (mLiveVideoInfo != null) {
                        hashMapBuilder.put("encformat", mLiveVideoInfo.isHevc() ? 1 : 0);
                    }

                    String s_readHeaderTime = null == mMediaPlayer ? "0" : String.valueOf(mMediaPlayer.getOpenFileTimeMs());

                    realTimeReport(mIDownloadProxy, mVodPlayDWID,
                                   102, hashMapBuilder
                                   .put("readheadertime", s_readHeaderTime)
                                   .put("vr", bVRFormat)
                                   .put("dolby", b_dts)
                                   .put("videoloadingetime", System.currentTimeMillis())
                                   .put("duration", getDuration())
                                   .build());
                    mVideoLoadingEndTime = SystemClock.elapsedRealtime();
                    TVKLogUtil.e("播放量上报", "正片缓冲就绪上报播放量");
                    mReport.reportVV(mContext, mLastUrl, 0, 10, mOnPrepareReport, mReportTypePlayStatus, mReportSerialNo);
                    mOnPrepareReport = 1;
                }

                // Pre-ad states 200001 and 200006 count as no ad in progress. Any other value
                // holds back onVideoPrepared until the ad side finishes.
                if (mPreAdState != 200001 && mPreAdState != 200006) {
                    TVKLogUtil.i(TAG, "PLAYER_PREPARED, ad is playing, so wait");
                } else {
                    if (null != mLisMgr) {
                        // If the surface is not ready, onVideoPrepared is deferred.
                        // mIsNeedCallPreparedOnCreated tells the surface-created path to make that
                        // call later.
                        if (mVideoView != null && !mVideoView.isSurfaceReady()) {
                            mIsNeedCallPreparedOnCreated = true;
                            TVKLogUtil.w(TAG, "PLAYER_PREPARED, switch player, surface not ready:, wait surface create");
                        } else {
                            mLisMgr.onVideoPrepared(this); // 切换播放器的情况
                        }
                    }
                }
            } else if (mMgrStateBeforeSwitchPlayer == 100012) {
                // Restoring from 100012 notifies the listener only when the mid, pre and post-roll
                // ad states are all 200001 or 200006.
                if ((this.mMidAdState == 200001 || mMidAdState == 200006)
                        && (this.mPreAdState == 200001 || mPreAdState == 200006)
                        && (this.mPostRollAdState == 200001 || mPostRollAdState == 200006)) {
                    TVKLogUtil.i(TAG, "PLAYER_PREPARED, last state is STATE_STOPPED_CAN_CONTINUE");
                    if (null != mLisMgr) {
                        mLisMgr.onVideoPrepared(this); // 切换播放器的情况
                    }
                }
            } else {
                TVKLogUtil.i(TAG, "PLAYER_PREPARED, must something is wrong, mMgrStateBeforeSwitchPlayer = "
                             + mMgrStateBeforeSwitchPlayer);
            }
        }else{
            // 非切换播放器、非内部切换清晰度的 prepared
            if (mVodPlayDWID > 0) {
                pushEvent(14, 0, 0, "",
                          (null == mIDownloadProxy ? null : mIDownloadProxy.getCurrentPlayCDNURL(mVodPlayDWID)));
            }

            if (!mIsContinuePlay && !mIsSwitchDef) { // 不是续播
                long firstSeekTime = null == mMediaPlayer ? 0 : mMediaPlayer.getOpenFileTimeMs();

                realTimeReport(mIDownloadProxy, mVodPlayDWID,
                               102, new TVKHashMapBuilder<String, Object>()
                               .put("readheadertime", String.valueOf(firstSeekTime))
                               .put("videoloadingetime", System.currentTimeMillis())
                               .put("duration", getDuration())
                               .build());
                mVideoLoadingEndTime = SystemClock.elapsedRealtime();
                TVKLogUtil.e("播放量上报", "正片缓冲就绪上报播放量");
                mReport.reportVV(mContext, mLastUrl, 0, 10, mOnPrepareReport, mReportTypePlayStatus, mReportSerialNo);
                mOnPrepareReport = 1;
            }

            if (this.mPreAdState != 200001 && this.mPreAdState != 200006) {
                TVKLogUtil.i(TAG, "PLAYER_PREPARED, pre ad is playing, so wait, state: " + mPreAdState);
            } else if (mIsContinuePlay && (mMidAdLastStateBeforeInterrupt == 200005 || mMidAdState == 200005)) {
                TVKLogUtil.i(TAG, "PLAYER_PREPARED, mid ad is playing, so wait, midad state: " + mMidAdState);
            } else if (mIsContinuePlay && mMidAdBase != null && mMidCount <= 0L
                       && (mMidAdLastStateBeforeInterrupt == 200004 || mMidAdState == 200004)) {
                TVKLogUtil.i(TAG, "PLAYER_PREPARED, mid ad is playing, so wait, midad state: " + mMidAdState);
                if (null != mLisMgr) {
                    mLisMgr.onMidAdEndCountdown(this, mMidAdBase.getDuration());
                }
            } else if (null != mLisMgr) {
                if (mVideoView != null && !mVideoView.isSurfaceReady()) {
                    mIsNeedCallPreparedOnCreated = true;
                    TVKLogUtil.w(TAG, "PLAYER_PREPARED, surface have not create, wait surface create");
                } else {
                    mLisMgr.onVideoPrepared(this);
                }
            }
        }

        // The switch-definition report sends the position divided by 1000 with integer division.
        // For example, 65400 becomes 65.
        if (mIsSwitchDef) {
            realTimeReport(
                mIDownloadProxy,
                mVodPlayDWID,
                801,
                new TVKHashMapBuilder<String, Object>()
                    .put("switchdefpetime", getCurrentPosition() / 1000L)
                    .put("seconfbufferetime", System.currentTimeMillis()).build());
        }

    }

    /**
     * Completion is ignored in states 100001, 100012 and 100007. Play type 8 never completes: it
     * picks a player and reopens from position 0. Every other type moves to 100007, closes reports
     * and then plays a post-roll ad, signals a trial end, or reports completion.
     */
    private void handleComplete(Message msg)
    {
        if ((mMgrState == 100001 || mMgrState == 100012 || mMgrState == 100007)) {
            TVKLogUtil.e(TAG, "handleComplete, state error: " + this.mMgrState);
            return;
        }

        if (mVideoInfo != null && 8 == mVideoInfo.getPlayType()) {
            // 循环播放不应结束，选择播放器后重新打开
            if (!TVKPlayerStrategy.isSelfPlayerAvailable(mContext)) { // 自研播放器不可用
                mPlayerDescID = 1;
            } else {
                // A player_forcetype of 1, 2 or 3 forces that player. A missing or non-numeric
                // value becomes 0, which falls through to the alternation rules. If no rule
                // matches, mPlayerDescID stays unchanged.
                int iPlayerIndex = TVKUtils.optInt(mVideoInfo.getConfigMapValue("player_forcetype", String.valueOf(0)), 0);
                if (1 == iPlayerIndex) { // 指定播放器
                    mPlayerDescID = 1;
                } else if (2 == iPlayerIndex) { // 指定播放器
                    mPlayerDescID = 2;
                } else if (3 == iPlayerIndex) { // 指定播放器
                    mPlayerDescID = 3;
                } else if (1 == mPlayerDescID //
                           && TVKPlayerStrategy.isSelfPlayerAvailable(mContext) //
                           && TVKMediaPlayerConfig.PlayerConfig.is_allow_system_2_self.getValue()
                           && !TVKMediaPlayerConfig.PlayerConfig.is_allow_switch_2_soft_in_ffmpeg.getValue() //
                           && TVKPlayerStrategy.isMediaCodecSupported()) {
                    mPlayerDescID = 2;
                } else if (2 == mPlayerDescID
                           && TVKMediaPlayerConfig.PlayerConfig.is_allow_self_2_system.getValue()
                           && TVKPlayerStrategy.isFormatSupported(1, mMediaFormat)) {
                    mPlayerDescID = 1;
                }
            }

            TVKLogUtil.e(TAG, "handleComplete,loop cann't been completed, switch player retry: " + mPlayerDescID);
            // This makes the next handlePrepared take the switch branch and restore the saved
            // state.
            mIsSwitchPlayer = true;
            // The saved state only moves upward. For example, saved 100005 and current 100006
            // leave 100006 saved.
            if (mMgrStateBeforeSwitchPlayer < mMgrState) {
                mMgrStateBeforeSwitchPlayer = mMgrState;
            }
            long startPos = 0L;
            openPlayerWithPosition(mPlayerDescID, startPos);
        } else {
            // The state is set first so that a repeated completion is rejected by the guard above.
            mMgrState = 100007;

            TVKHashMapBuilder<String, Object> hashMapBuilder = new TVKHashMapBuilder<>();

            TVKPlayerUtils.getP2pInfo(mIDownloadProxy, mVodPlayDWID, hashMapBuilder.build());

            try {
                if (mVodPlayDWID > 0 && null != mIDownloadProxy) {
                    TVKLogUtil.i(TAG, "handleComplete,FacadeFactory.getFacade().stopPlay(mPlayID=" + this.mVodPlayDWID);
                    // The download handle is stopped once and then set to 0, so later
                    // "mVodPlayDWID > 0" checks skip it.
                    mIDownloadProxy.stopPlay(mVodPlayDWID);
                    mVodPlayDWID = 0;
                }
            }
            catch (Exception e) {
                TVKLogUtil.e(TAG, e);
            }

            pushEvent(
                113,
                0,
                0,
                "",
                hashMapBuilder.put("currentposition",
                                   Long.valueOf(getCurrentPosition())).readOnly());
            // Event 113 carries the final position and is pushed before the reports are finished
            // and reset.
            finishReport();
            resetReport();

            try {
                if (mPostRollAdBase != null) {
                    // The ad side is told the video finished whether or not a post-roll ad exists.
                    mPostRollAdBase.informVideoFinish();
                }
                if (mPostRollAdBase != null && mPostRollAdBase.havePostRollAd()) {
                    try {
                        // State 200004 means the post-roll ad can start now, and it is marked
                        // 200005. Otherwise the state goes to 200003, listeners are told it is
                        // preparing, and preparedAd() starts loading.
                        if (200004 == mPostRollAdState) {
                            mPostRollAdBase.startAd();
                            mPostRollAdState = 200005;

                            if (null != mLisMgr) {
                                if (mLisMgr.hasOnPostrollAdPrepared()) {
                                    mLisMgr.onPostrollAdPrepared(this, mPostRollAdBase.getAdDuration());
                                    pushEvent(510, 0, 0, "", null);
                                }
                            }
                        } else { // 后贴片广告未就绪，先准备
                            mPostRollAdState = 200003;

                            if (null != mLisMgr) {
                                mLisMgr.onPostrollAdPreparing(this);
                            }

                            mPostRollAdBase.preparedAd();
                        }
                    }
                    catch (Throwable e) {
                        // If starting or preparing the ad throws anything, the manager resets and
                        // still reports completion.
                        TVKLogUtil.e(TAG, e);
                        reset();

                        if (null != mLisMgr) {
                            mLisMgr.onCompletion(this);
                        }
                    }
                } else {
                    try {
                        if (mPostRollAdBase != null) {
                            mPostRollAdBase.cancelAd();
                        }
                        // With no net video info the defaults are preplaytime 0, st 2 and exem 0.
                        // Neither trial branch applies, so playback ends with normal completion.
                        long preplaytime = 0;
                        int st = 2;
                        int exem = 0;
                        if (mNetVInfo != null) {
                            preplaytime = mNetVInfo.getPrePlayTime();
                            st = mNetVInfo.getSt();
                            exem = mNetVInfo.getExem();
                        }

                        // A trial end is signalled for play type 1 when preplaytime is above 0,
                        // and for play types 2 and 3 when st is 8 or exem is above 0. If no
                        // permission-timeout listener is set, onCompletion is sent instead.
                        if (preplaytime > 0
                            && mVideoInfo != null && mVideoInfo.getPlayType() == 1) {
                            if (null != mLisMgr) {
                                isPreView = false;
                                reset();
                                if (mLisMgr.hasOnPermissionTimeoutLis()) {
                                    mLisMgr.onPermissionTimeout(this); // VIP试看结束
                                } else {
                                    TVKLogUtil.i(TAG, "In Play limited!mOnPermissionTimeoutListener is null!" + mVodPlayDWID);
                                    mLisMgr.onCompletion(this);
                                }
                            }
                        } else if ((8 == st || exem > 0)
                                   && mVideoInfo != null
                                   && (mVideoInfo.getPlayType() == 2 || mVideoInfo
                                           .getPlayType() == 3))
                        {
                            if (null != mLisMgr) {
                                isPreView = false;
                                reset();
                                if (mLisMgr.hasOnPermissionTimeoutLis()) {
                                    mLisMgr.onPermissionTimeout(this); // VIP试看结束
                                } else {
                                    TVKLogUtil.i(TAG, "In Play limited!mOnPermissionTimeoutListener is null!" + mVodPlayDWID);
                                    mLisMgr.onCompletion(this);
                                }
                            }
                        }  else {
                            reset();

                            if (null != mLisMgr) {
                                mLisMgr.onCompletion(this);
                            }
                        }
                    }
                    catch (Throwable e) {
                        TVKLogUtil.e(TAG, e);
                    }
                }
            }
            catch (Exception e) {
                TVKLogUtil.e(TAG, e);
            }
        }
    }

    /**
     * The loop callbacks below ignore the same three states as handleComplete.
     */
    private void handleLoopbackChanged()
    {
        if ((mMgrState == 100001 || mMgrState == 100012 || mMgrState == 100007)) {
            TVKLogUtil.e(TAG, "handleABLoopChanged, state error: " + this.mMgrState);
            return;
        }

        if (null != mLisMgr) {
            TVKLogUtil.i(TAG, "handleABLoopChanged");

            mLisMgr.onLoopBackChanged(this);
        }
    }

    private void handleOneLoopComplete()
    {
        if ((mMgrState == 100001 || mMgrState == 100012 || mMgrState == 100007)) {
            TVKLogUtil.e(TAG, "handleOneLoopComplete, state error: " + this.mMgrState);
            return;
        }

        if (null != mLisMgr) {
            // This forwards the end of one loop as onInfo 55.
            mLisMgr.onInfo(this, 55, null);
        }
    }

    private void handleOneLoopStart()
    {
        if ((mMgrState == 100001//
             || mMgrState == 100012 //
             || mMgrState == 100007)) {
            TVKLogUtil.e(TAG, "handleOneLoopStart, state error: " + this.mMgrState);
            return;
        }

        if (null != mLisMgr) {
            // This forwards the start of one loop as onInfo 56.
            mLisMgr.onInfo(this, 56, null);
        }
    }


}
