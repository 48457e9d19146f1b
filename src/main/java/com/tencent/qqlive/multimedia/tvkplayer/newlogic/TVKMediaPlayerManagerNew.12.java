package com.tencent.qqlive.multimedia.tvkplayer.newlogic;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.tencent.qqlive.downloadproxy.tvkhttpproxy.apiinner.ITVKPlayManager;
import com.tencent.qqlive.multimedia.tvkcommon.config.TVKMediaPlayerConfig;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKHashMapBuilder;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKLogUtil;
import com.tencent.qqlive.multimedia.tvkplayer.api.ITVKMediaPlayer;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKNetVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKPlayerVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.live.TVKLiveVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.logic.TVKListenerManager;
import com.tencent.qqlive.multimedia.tvkplayer.logic.TVKPlayerUtils;
import com.tencent.qqlive.multimedia.tvkplayer.renderview.TVKPlayerVideoView;
import com.tencent.qqlive.multimedia.tvkplayer.report.TVKPlayerQualityReport;
import com.tencent.qqlive.multimedia.tvkplayer.videoad.ITVKVideoMidAdBase;
import com.tencent.qqlive.multimedia.tvkplayer.videoad.ITVKVideoPostRollAdBase;

import java.util.Map;

@SuppressLint("HandlerLeak")
public class TVKMediaPlayerManagerNew implements ITVKMediaPlayer {

    String TAG = "MediaPlayerMgr[" + "TVKTVKMediaPlayerManagerNew.java" + "]";

    TVKListenerManager mLisMgr;
    TVKPlayerVideoView mVideoView;
    /**
     * The starting state 100001 is one that the completion, timeout and loop handlers ignore.
     */
    int mMgrState = 100001;
    volatile int mLastestMgrState = 100001;
    private volatile int mLastestPlayerState = STATE_PLAYER_IDLE;
    ITVKMediaPlayerWrapper mMediaPlayer;

    Context mContext;
    String mLastUrl = null;

    private TVKNetVideoInfo mNetVInfo = null;
    TVKPlayerVideoInfo mVideoInfo = null;
    TVKLiveVideoInfo mLiveVideoInfo;

    int mVodPlayDWID = -1;
    ITVKPlayManager mIDownloadProxy = null;

    // report
    int mOnPrepareReport = 0;
    int mReportTypePlayStatus = 0;
    String mReqPlayDef = "";
    // ReportInfo
    TVKPlayerQualityReport mReport;
    // 前贴广告状态
    int mPreAdState = 200001;
    // 片尾广告及其状态
    ITVKVideoPostRollAdBase mPostRollAdBase;
    int mPostRollAdState = 200001;
    // 中插广告及其状态
    ITVKVideoMidAdBase mMidAdBase;
    int mMidAdState = 200001;
    int mMidAdLastStateBeforeInterrupt = 200001;
    long mMidCount = 0;
    boolean mIsContinuePlay = false;
    private boolean mIsInterruptBackState = false;

    /**
     * Static, so the serial number is shared by every manager instance.
     */
    static int mReportSerialNo = 0;
    private long mVideoDuration = 0;
    int mVideoHeight = -1;
    int mVideoWidth = -1;
    private String mStreamDumpInfo = "";

    public static int STATE_PLAYER_PREPARED = 300004;
    public static int STATE_PLAYER_PAUSED = 300005;
    long mVideoLoadingEndTime = 0;
    private boolean mIsSwitchDef = false;
    boolean mIsInnerSwitchDef = false;
    private boolean isPreView = false;



    /**
     * 是否是vod 点播 并且是试看流。并且试看时间 - 当前播放时间 < 10秒。
     *
     * @param avCurTime pos
     */
    private boolean isVodPrePlayTimeout(long avCurTime) {
        if (TVKMediaPlayerConfig.PlayerConfig.enable_dolby_preview.getValue()) {
            // With the dolby preview flag on, this is true for play types 2 and 3 when either
            // preplay limit is within 10000 of avCurTime once scaled by 1000. For example,
            // getPrePlayTime() 360 becomes 360000, and avCurTime 351000 leaves 9000, which is
            // under 10000. A position already past the limit gives a negative gap, so it stays
            // true. A negative limit drops its own clause.
            if ((mVideoInfo.getPlayType() == 2
                    || mVideoInfo.getPlayType() == 3)
                    && mNetVInfo != null
                    && (!(mNetVInfo.getExem() <= 0 && 2 == mNetVInfo.getSt()))
                    && (avCurTime >= 0)
                    && ((mNetVInfo.getPrePlayEndPos() >= 0
                    && ((mNetVInfo.getPrePlayEndPos() * 1000) - avCurTime) < 10 * 1000)
                    || (mNetVInfo.getPrePlayTime() >= 0
                    && ((mNetVInfo.getPrePlayTime() * 1000) - avCurTime) < 10 * 1000))) {
                return true;
            }
        } else {
            // Without the dolby preview flag, only getPrePlayTime() is checked, and any st of 2
            // excludes the stream whatever exem holds.
            if ((mVideoInfo.getPlayType() == 2
                    || mVideoInfo.getPlayType() == 3)
                    && mNetVInfo != null && (!(2 == mNetVInfo.getSt())) && (avCurTime >= 0)
                    && (mNetVInfo.getPrePlayTime() >= 0) && ((mNetVInfo.getPrePlayTime() * 1000)
                    - avCurTime) < 10 * 1000) {
                return true;
            }
        }

        return false;
    }

    final void handlePermissionTimeout() {
        // Same guard states as completion. Setting 100007 below makes a repeated timeout return
        // early.
        if (mMgrState == 100001 || mMgrState == 100012
                || mMgrState == 100007) {
            TVKLogUtil.e(TAG, "ITVKPlayerBase.PLAYER_BASE_PERMISSION_TIMEOUT, "
                    + "state error: " + mMgrState);
            return;
        }

        mMgrState = 100007;
        TVKHashMapBuilder builder = new TVKHashMapBuilder();
        Map<String, Object> real_param = builder.build();
        // P2P info is read while the download id is still set, before the task is stopped below.
        TVKPlayerUtils.getP2pInfo(mIDownloadProxy, mVodPlayDWID, real_param);
        if (mVodPlayDWID > 0 && mIDownloadProxy != null) {
            TVKLogUtil.i(TAG, "FacadeFactory.getFacade().stopPlay(mPlayID="
                    + mVodPlayDWID);
            mIDownloadProxy.stopPlay(mVodPlayDWID);
            // Zeroed so that the check for a download id above 0 skips stopping it again.
            mVodPlayDWID = 0;
        }

        pushEvent(113, 0, 0, "", builder
                .put("currentposition", getCurrentPosition()).readOnly());
        finishReport();
        resetReport();
        // The ad object is told the video finished even when it has no post-roll ad to play.
        if (mPostRollAdBase != null) {
            mPostRollAdBase.informVideoFinish();
        }
        if (mPostRollAdBase != null && mPostRollAdBase.havePostRollAd()) {
            if (200004 == mPostRollAdState) {
                // 启动广告
                mPostRollAdBase.startAd();
                mPostRollAdState = 200005;
                // Event 510 is pushed only when a post-roll prepared listener is registered.
                if (mLisMgr != null && mLisMgr.hasOnPostrollAdPrepared()) {
                    mLisMgr.onPostrollAdPrepared(this, mPostRollAdBase.getAdDuration());
                    pushEvent(510, 0, 0, "", null);
                }
            } else {
                // 准备广告
                mPostRollAdState = 200003;
                if (mLisMgr != null) {
                    mLisMgr.onPostrollAdPreparing(this);
                }
                mPostRollAdBase.preparedAd();
            }
        } else {
            // Only the path without a post-roll ad resets the player. The ad paths leave it for
            // the ad to finish.
            reset();
            if (mLisMgr != null) {
                if (mLisMgr.hasOnPermissionTimeoutLis()) {
                    mLisMgr.onPermissionTimeout(this);
                } else {
                    // if permission timeout listener is null ,we use complete
                    // listener to replace
                    mLisMgr.onCompletion(this);
                }
            }
        }
    }

    private void _handleOnPreparedWithSwitchDef(boolean isDolby) {
        if(mLisMgr != null) {
            mLisMgr.onInfo(this, 41, mReqPlayDef);
            mLisMgr.onInfo(this, 22, null);
        }

        // Cleared first so the next prepared callback takes the normal flow, even if the code
        // below throws or returns early.
        mIsInnerSwitchDef = false;
        TVKLogUtil.i(TAG, "onPrepared, mgrState before switch player : " + mLastestMgrState
                + ", playerState before switch player" + mLastestPlayerState);
        // Manager state before the switch was 100006: either stay at 100005 or move back to 100006
        // and restart. If start() throws, the exception is only logged and mMgrState stays 100006.
        if (mLastestMgrState == 100006) {
            if (mLastestPlayerState == STATE_PLAYER_PAUSED) {
                TVKLogUtil.i(TAG, "switch onPrepared, last state is pause");
                mMgrState = 100005;
            } else {
                TVKLogUtil.i(TAG, "switch onPrepared, last state is running");
                try {
                    TVKLogUtil.i(TAG, "PLAYER_PREPARED, switchpalyer, start auto");
                    mMgrState = 100006;
                    mMediaPlayer.start();
                } catch (Exception e) {
                    TVKLogUtil.w(TAG, "StartVideo, Exception happened: " + e.toString());
                    TVKLogUtil.e(TAG, e);
                }
            }
        } else if (mLastestMgrState == 100005) {
            TVKLogUtil.i(TAG, "switch onPrepared, last state is prepared");
            if (mLisMgr != null) {
                mLisMgr.onVideoPrepared(this);
            }
        } else if (mLastestMgrState == 100004
                || mLastestMgrState == 100002
                || mLastestMgrState == 100003) {
            TVKLogUtil.i(TAG, "switch onPrepared, last state is preparing");
            // This mirrors the normal prepared flow for a switch that happened while still
            // preparing.
            if (mVodPlayDWID > 0) {
                pushEvent(14, 0, 0, "",
                        mIDownloadProxy == null ? null :
                                mIDownloadProxy.getCurrentPlayCDNURL(mVodPlayDWID));
            }

            if (!mIsContinuePlay && !mIsSwitchDef) {
                TVKHashMapBuilder builder = new TVKHashMapBuilder();
                boolean isVr = false;
                if (mVideoView != null) {
                    isVr = mVideoView.getCurrentRenderType() == 1;
                }

                if (mLiveVideoInfo != null) {
                    builder.put("encformat", (mLiveVideoInfo.isHevc()) ? 1 : 0);
                }

                long openFileTime = 0;
                try {
                    openFileTime = mMediaPlayer.getOpenFileTime();
                } catch (TVKPlayerException e) {
                    TVKLogUtil.e(TAG, e);
                }

                realTimeReport(mIDownloadProxy, mVodPlayDWID, 102, builder
                        .put("readheadertime", String.valueOf(openFileTime))
                        .put("vr", isVr).put("dolby", isDolby)
                        .put("videoloadingetime", System.currentTimeMillis())
                        .put("duration", (long) this.getDuration()).build());

                mVideoLoadingEndTime = SystemClock.elapsedRealtime();
                TVKLogUtil.e("播放量上报", "正片缓冲就绪上报播放量");
                mReport.reportVV(mContext, mLastUrl, 0,
                        10, mOnPrepareReport,
                        mReportTypePlayStatus, mReportSerialNo);
                // After the first view report this flag is 1, and it is passed to every later
                // reportVV call.
                mOnPrepareReport = 1;
            }

            if (mPreAdState == 200001 ||
                    mPreAdState == 200006) {
                if (mLisMgr != null) {
                    // onVideoPrepared is withheld while the surface is not ready. The wait is only
                    // logged here.
                    if (mVideoView != null && !mVideoView.isSurfaceReady()) {
                        TVKLogUtil.w(TAG,
                                "PLAYER_PREPARED, switch player, surface not ready:, "
                                        + "wait surface create");
                    } else {
                        mLisMgr.onVideoPrepared(this);
                    }
                }
            } else {
                TVKLogUtil.i(TAG, "PLAYER_PREPARED, ad is playing, so wait");
            }
        } else if (mLastestMgrState == 100012) {
            // 停止可续播后重新 prepare，无广告在播时才回调
            if ((mMidAdState == 200001 ||
                    mMidAdState == 200006)
                    && (mPreAdState == 200001 ||
                    mPreAdState == 200006)
                    && (mPostRollAdState == 200001 ||
                    mPostRollAdState == 200006)) {
                TVKLogUtil.i(TAG, "PLAYER_PREPARED, last state is STATE_STOPPED_CAN_CONTINUE");
                if (mLisMgr != null) {
                    mLisMgr.onVideoPrepared(this);
                }
            }
        } else {
            TVKLogUtil.i(TAG, "PLAYER_PREPARED, must something is wrong, "
                    + "mMgrStateBeforeSwitchPlayer = " + mLastestMgrState);
        }
    }

    /**
     * Synchronized so that two prepared callbacks cannot interleave their state writes and
     * reports. The manager state is set to 100005 before branching, so the switch path and the
     * normal path both start from it.
     */
    final synchronized void handleOnPrepared() {
        mIsInterruptBackState = false;
        mMgrState = 100005;
        mLastestPlayerState = STATE_PLAYER_PREPARED;
        mVideoWidth = mMediaPlayer.getVideoWidth();
        mVideoHeight = mMediaPlayer.getVideoHeight();

        if (mVideoDuration == 0) {
            getDuration();
        }

        boolean isDolby = false;
        // The dump info is fetched once and then cached. isDolby can only be set on the call that
        // fetches it.
        if (TextUtils.isEmpty(mStreamDumpInfo)) {
            try {
                mStreamDumpInfo = mMediaPlayer.getStreamDumpInfo();
            } catch (TVKPlayerException e) {
                TVKLogUtil.e(TAG, e);
            }

            if (!TextUtils.isEmpty(mStreamDumpInfo)) {
                // The match is on these four exact spellings; any other casing of the codec name
                // is not treated as dolby.
                if (mStreamDumpInfo.contains("AudioCodec=ac3")
                        || mStreamDumpInfo.contains("AudioCodec=AC3")
                        || mStreamDumpInfo.contains("AudioCodec=EAC3")
                        || mStreamDumpInfo.contains("AudioCodec=eac3")) {
                    isDolby = true;
                }
            }
        }
        TVKLogUtil.i(TAG, "onPrepared, mIsInnerSwitchDef : " + mIsInnerSwitchDef);

        // The inner definition switch restores the state captured in mLastestMgrState instead of
        // running the normal prepared flow.
        if (mIsInnerSwitchDef) {
            _handleOnPreparedWithSwitchDef(isDolby);
        } else {
            //正常播放流程
            if (mVodPlayDWID > 0) {
                pushEvent(14, 0, 0, "",
                        mIDownloadProxy == null ? null :
                                mIDownloadProxy.getCurrentPlayCDNURL(mVodPlayDWID));
            }

            // A continued play or a definition switch does not count as a new view, so the load
            // report and the view report are skipped.
            if (!mIsContinuePlay && !mIsSwitchDef) {
                long openFileTime = 0;
                try {
                    openFileTime = mMediaPlayer.getOpenFileTime();
                } catch (TVKPlayerException e) {
                    TVKLogUtil.e(TAG, e);
                }

                boolean isVr = false;
                if (mVideoView != null) {
                    isVr = mVideoView.getCurrentRenderType() == 1;
                }

                realTimeReport(mIDownloadProxy, mVodPlayDWID, 102,
                        new TVKHashMapBuilder().put("readheadertime",
                                String.valueOf(openFileTime))
                                .put("vr", isVr).put("dolby",
                                isDolby).put("videoloadingetime",
                                System.currentTimeMillis()).put("duration",
                                (long) this.getDuration()).build());

                // A monotonic clock is used here, while the report above uses wall-clock
                // milliseconds.
                mVideoLoadingEndTime = SystemClock.elapsedRealtime();
                TVKLogUtil.e("播放量上报", "正片缓冲就绪上报播放量");
                mReport.reportVV(mContext, mLastUrl, 0, 10,
                        mOnPrepareReport, mReportTypePlayStatus, mReportSerialNo);
                mOnPrepareReport = 1;
            }

            // 前贴广告
            if (mPreAdState == 200001
                    || mPreAdState == 200006) {
                // In a continued play, onVideoPrepared is held back while a mid ad is still
                // playing, before or after the interruption.
                if (mIsContinuePlay &&
                        (mMidAdLastStateBeforeInterrupt == 200005
                                || mMidAdState == 200005)) {
                    // 仍在播中插广告
                    TVKLogUtil.i(TAG, "PLAYER_PREPARED, mid ad is playing, so wait, midad state: "
                            + mMidAdState);
                } else if (mIsContinuePlay && mMidAdBase != null && mMidCount <= 0
                        && (mMidAdLastStateBeforeInterrupt == 200004
                        || mMidAdState == 200004)) {
                    TVKLogUtil.i(TAG, "PLAYER_PREPARED, mid ad is playing, so wait, midad state: "
                            + mMidAdState);
                    if (mLisMgr != null) {
                        mLisMgr.onMidAdEndCountdown(this, mMidAdBase.getDuration());
                    }
                } else {
                    if (mLisMgr != null) {
                        if (mVideoView != null && !mVideoView.isSurfaceReady()) {
                            TVKLogUtil.w(TAG, "PLAYER_PREPARED, surface have not create, wait "
                                    + "surface create");
                        } else {
                            mLisMgr.onVideoPrepared(this);
                        }
                    }
                }
            } else {
                TVKLogUtil.i(TAG, "PLAYER_PREPARED, pre ad is playing, so wait, state: "
                        + mPreAdState);
            }
        }

        if (mIsSwitchDef) {

            // The position is divided by 1000 with truncation. For example, 65432 reports 65.
            realTimeReport(mIDownloadProxy, mVodPlayDWID, 801,
                    new TVKHashMapBuilder().put("switchdefpetime",
                            this.getCurrentPosition() / 1000).put("seconfbufferetime",
                            System.currentTimeMillis()).build());
        }
    }

    /**
     * States 100001, 100012 and 100007 make completion a no-op. This method itself sets 100007, so
     * a repeated completion returns early.
     */
    final void handleComplete() {
        if (mMgrState == 100001 || mMgrState == 100012
                || mMgrState == 100007) {
            TVKLogUtil.e(TAG, "handleComplete, state error: " + mMgrState);
            return;
        }

        // 播放类型 8：从头重新打开播放
        if (null != mVideoInfo && 8 == mVideoInfo
                .getPlayType()) {
            // Play type 8 reopens from position 0. The larger of the two states is kept in
            // mLastestMgrState across the reopen, and the stop, reports and post-roll handling
            // below are skipped.
            if (mLastestMgrState < mMgrState) {
                mLastestMgrState = mMgrState;
            }

            openPlayerWithPosition(0, true);
            return;
        }

        mMgrState = 100007;
        TVKHashMapBuilder builder = new TVKHashMapBuilder();
        Map<String, Object> real_param = builder.build();
        TVKPlayerUtils.getP2pInfo(mIDownloadProxy, mVodPlayDWID, real_param);
        // Guarded so that a failing stopPlay cannot skip the end event, the report and the
        // post-roll handling.
        try {
            if (mVodPlayDWID > 0 && mIDownloadProxy != null) {
                TVKLogUtil.i(TAG, "handleComplete,FacadeFactory"
                        + ".getFacade().stopPlay(mPlayID=" + mVodPlayDWID);
                mIDownloadProxy.stopPlay(mVodPlayDWID);
                // Zeroed so that later checks for a download id above 0 never stop the same task
                // twice.
                mVodPlayDWID = 0;
            }
        } catch (Exception e) {
            TVKLogUtil.e(TAG, e);
        }
        // The end event is pushed before finishReport() and resetReport(), so it carries the
        // position of the player that just finished.
        pushEvent(113, 0, 0, "", builder
                .put("currentposition", this.getCurrentPosition()).readOnly());
        finishReport();
        resetReport();
        try {
            if (mPostRollAdBase != null) {
                mPostRollAdBase.informVideoFinish();
            }

            // While a post-roll ad exists, reset() is not called here. State 200004 starts the ad
            // at once and moves to 200005. Any other state prepares it first and moves to 200003.
            if (mPostRollAdBase != null && mPostRollAdBase.havePostRollAd()) {
                try {
                    if (200004 == mPostRollAdState) {
                        // 启动广告
                        mPostRollAdBase.startAd();
                        mPostRollAdState = 200005;
                        if (mLisMgr != null && mLisMgr.hasOnPostrollAdPrepared()) {
                            mLisMgr.onPostrollAdPrepared(this, mPostRollAdBase.getAdDuration());
                            pushEvent(510, 0, 0, "",
                                    null);
                        }
                    } else {
                        // 准备广告
                        mPostRollAdState = 200003;
                        if (mLisMgr != null) {
                            mLisMgr.onPostrollAdPreparing(this);
                        }

                        mPostRollAdBase.preparedAd();
                    }
                } catch (Throwable e) {
                    TVKLogUtil.e(TAG, e);
                    // 正片广告无法播放再reset()
                    reset();
                    if (mLisMgr != null) {
                        mLisMgr.onCompletion(this);
                    }
                }
            } else {
                try {
                    if (mPostRollAdBase != null) {
                        mPostRollAdBase.cancelAd();
                    }

                    // These defaults apply when mNetVInfo is null: prePlayTime 0, st 2 and exem 0.
                    // Neither trial branch can match, so the plain completion branch runs.
                    long prePlayTime = 0;
                    int st = 2;

                    int exem = 0;
                    if (mNetVInfo != null) {
                        prePlayTime = mNetVInfo.getPrePlayTime();
                        st = mNetVInfo.getSt();
                        exem = mNetVInfo.getExem();
                    }
                    //试看
                    if (prePlayTime > 0 && mVideoInfo != null
                            && 1 == mVideoInfo.getPlayType()) {
                        if (mLisMgr != null) {
                            isPreView = false;
                            reset();
                            // if permission timeout listener is null ,we use complete
                            // listener to replace
                            if (mLisMgr.hasOnPermissionTimeoutLis()) {
                                mLisMgr.onPermissionTimeout(this);
                            } else {
                                TVKLogUtil.i(TAG, "In Play limited!mOnPermissionTimeoutListener "
                                        + "is null!" + mVodPlayDWID);
                                mLisMgr.onCompletion(this);
                            }
                        }
                    } else if ((8 == st || exem > 0) && mVideoInfo != null &&
                            (mVideoInfo.getPlayType() == 2
                                    || mVideoInfo.getPlayType()
                                    == 3)) {
                        if (mLisMgr != null) {
                            isPreView = false;
                            reset();
                            // if permission timeout listener is null ,we use complete
                            // listener to replace
                            if (mLisMgr.hasOnPermissionTimeoutLis()) {
                                mLisMgr.onPermissionTimeout(this);
                            } else {
                                TVKLogUtil.i(TAG, "In Play limited!mOnPermissionTimeoutListener"
                                        + " is null!" + mVodPlayDWID);
                                mLisMgr.onCompletion(this);
                            }
                        }
                    } else {
                        reset();

                        if (mLisMgr != null) {
                            mLisMgr.onCompletion(this);
                        }
                    }
                } catch (Throwable e) {
                    TVKLogUtil.e(TAG, e);
                }
            }
        } catch (Exception e) {
            TVKLogUtil.e(TAG, e);
        }
    }

    private void handleLoopbackChanged() {
        // All loop handlers ignore the same three states as completion.
        if (mMgrState == 100001 || mMgrState == 100012
                || mMgrState == 100007) {
            TVKLogUtil.e(TAG, "handleABLoopChanged, state error: " + mMgrState);
            return;
        }

        if (mLisMgr != null) {
            TVKLogUtil.i(TAG, "handleABLoopChanged");
            mLisMgr.onLoopBackChanged(this);
        }
    }

    /**
     * handle one loop complete
     */
    private void handleOneLoopComplete() {
        if (mMgrState == 100001 || mMgrState == 100012
                || mMgrState == 100007) {
            TVKLogUtil.e(TAG, "handleOneLoopComplete, state error: " + mMgrState);
            return;
        }

        if (mLisMgr != null) {
            mLisMgr.onInfo(this, 55, null);
        }
    }

    /**
     * handle one loop start
     */
    private void handleOneLoopStart() {
        if (mMgrState == 100001 || mMgrState == 100012
                || mMgrState == 100007) {
            TVKLogUtil.e(TAG, "handleOneLoopStart, state error: " + mMgrState);
            return;
        }

        if (mLisMgr != null) {
            mLisMgr.onInfo(this, 56, null);
        }
    }

    final void _createPlayerStart() {
        pushEvent(100, 0, 0, "", null);
    }

    final void _createPlayerEnd(int playerType, int errorCode, long eTime) {
        TVKHashMapBuilder builder = new TVKHashMapBuilder();
        if (errorCode != 0) {
            // This is string concatenation, not addition, so the detail code is the text
            // "200111006".
            builder.put("detailcode", String.valueOf(200) + String.valueOf(111006));
        }

        // A player type of 1 is reported as 0, and every other type is reported as 1.
        pushEvent(101, 0, 0, "", builder
                .put("createplayertype", playerType == 1 ? 0 : 1)
                .put("detailetime", eTime).put("usesysreason", "")
                .readOnly());
    }

}
