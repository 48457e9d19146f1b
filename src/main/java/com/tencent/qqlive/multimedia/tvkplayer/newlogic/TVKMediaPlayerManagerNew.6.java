package com.tencent.qqlive.multimedia.tvkplayer.newlogic;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.tencent.qqlive.downloadproxy.tvkhttpproxy.apiinner.ITVKPlayManager;
import com.tencent.qqlive.downloadproxy.tvkhttpproxy.apiinner.TVKFactoryManager;
import com.tencent.qqlive.multimedia.tvkcommon.config.TVKMediaPlayerConfig;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKHashMapBuilder;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKLogUtil;
import com.tencent.qqlive.multimedia.tvkplayer.api.ITVKMediaPlayer;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKNetVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKPlayerVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKUserInfo;
import com.tencent.qqlive.multimedia.tvkplayer.live.TVKLiveVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.logic.TVKListenerManager;
import com.tencent.qqlive.multimedia.tvkplayer.logic.TVKNetworkStateCheck;
import com.tencent.qqlive.multimedia.tvkplayer.logic.TVKSecondBufferCheck;
import com.tencent.qqlive.multimedia.tvkplayer.newvideoad.ITVKAdMgr;
import com.tencent.qqlive.multimedia.tvkplayer.plugin.ITVKPluginBase;
import com.tencent.qqlive.multimedia.tvkplayer.plugin.TVKPluginManager;
import com.tencent.qqlive.multimedia.tvkplayer.renderview.TVKPlayerVideoView;
import com.tencent.qqlive.multimedia.tvkplayer.videoad.ITVKVideoMidAdBase;
import com.tencent.qqlive.multimedia.tvkplayer.videoad.ITVKVideoPostRollAdBase;
import com.tencent.qqlive.multimedia.tvkplayer.videoad.ITVKVideoPreAdBase;

@SuppressLint("HandlerLeak")
public class TVKMediaPlayerManagerNew implements ITVKMediaPlayer {

    String TAG = "MediaPlayerMgr[TVKTVKMediaPlayerManagerNew.java]";

    public static int STATE_PLAYER_STARTED = 300006;

    private ITVKAdMgr mAdMgr;

    ITVKVideoPreAdBase mVideoPreAdBase;

    ITVKVideoPostRollAdBase mPostRollAdBase;

    ITVKVideoMidAdBase mMidAdBase;

    /**
     * Ad states use 2000xx codes and the manager state 1000xx codes; 200005 is the playing state
     * checked in isADRunning().
     */
    int mPreAdState = 200001; // TVK_State_Idle

    int mPostRollAdState = 200001;

    int mMidAdState = 200001;

    int mMgrState = 100001; // TVK_State_Idle

    boolean mIsContinuePlay = false;

    ITVKMediaPlayer.OnGetUserInfoListener mOnGetUserInfoListener;

    TVKLiveVideoInfo mLiveVideoInfo;

    /**
     * Written on one thread and read on another, hence volatile.
     */
    volatile int mLastestMgrState = 100001;

    private volatile int mLastestPlayerState = STATE_PLAYER_IDLE;

    String mLastUrl = null;

    private String[] mLastBakUrl = null;

    private TVKNetVideoInfo mNetVInfo = null;

    TVKPlayerVideoInfo mVideoInfo = null;

    TVKUserInfo mUserInfo = null;

    /**
     * -1 means no download play id; getDownloadSpeed() returns 0 then.
     */
    int mVodPlayDWID = -1;

    private int mLivePlayID = -1;

    ITVKPlayManager mIDownloadProxy = null;

    /**
     * Only a positive id is released in stop().
     */
    private int mCurrentLocalPlayID = 0;

    private ITVKPluginBase mLiveQualityReportPlugin = null;

    private ITVKPluginBase mReportV1Plugin = null;

    private ITVKPluginBase mNetworkStateCheck = null;

    private ITVKPluginBase mSecondBufferCheck = null;

    String mReqPlayDef = "";

    long mStartPosition = 0;

    private long mSkipEndMilsec = 0;

    private float mSpeedRatio = -1;

    private long mLastCheckPosition = 0;

    private long mLastPlayingPosition = 0;

    private long mVideoDuration = 0;

    private int mMediaFormat = 0;

    private boolean mIsPlayBack = false;

    private boolean mFirstPlayBack = true;

    private boolean mIsSwitchDef = false;

    boolean mIsInnerSwitchDef = false;

    private int mPlayTime = 0;

    long mMidAdBreakPosition = 0;

    int mMidAdPlayerType = 0;

    Context mContext;

    TVKListenerManager mLisMgr;

    TVKPlayerVideoView mVideoView;

    ITVKMediaPlayerWrapper mMediaPlayer;

    private TVKPluginManager mPluginManager;

    private boolean mReUseAdMgr;

    private void resumeVideo() {
        try {
            // 暂停期间，前贴被暂停了
            if (mPreAdState == 200005
                    || mPreAdState == 200002
                    || mPreAdState == 200003
                    || mPreAdState == 200004) {
                if (mVideoPreAdBase == null) {
                    TVKLogUtil.e(TAG, "ResumeVideo, mVideoPreAdBase is null");
                    return;
                } else {
                    TVKLogUtil.i(TAG, "ResumeVideo pre ad");
                    mVideoPreAdBase.startAd();
                    return;
                }
            }

            if (mMidAdState == 200005) {
                if (mMidAdBase == null) {
                    TVKLogUtil.e(TAG, "ResumeVideo, mMidAdBase is null");
                    return;
                } else {
                    TVKLogUtil.i(TAG, "ResumeVideo mid ad");
                    mMidAdBase.startAd();
                    return;
                }
            } else {
                // A mid-roll in state 200004 only resumes its countdown, and the main video
                // resumes below.
                if (mMidAdState == 200004
                        && mMidAdBase != null) {
                    mMidAdBase.resumeCountdown();
                }
            }

            if (mPostRollAdState == 200005) {
                if (mPostRollAdBase == null) {
                    TVKLogUtil.e(TAG, "ResumeVideo, " + " PostrollAd state is error");
                    return;
                } else {
                    TVKLogUtil.i(TAG, "ResumeVideo PostrollAd ad");
                    mPostRollAdBase.startAd();
                    return;
                }
            }
        } catch (Exception e) {
            TVKLogUtil.e(TAG, e);
        }

        // 暂停期间，正片未恢复，前贴、中贴、后贴未正常播放
        try {
            // The main video is started again only in state 100006.
            if (100006 != mMgrState) {
                TVKLogUtil.w(TAG, "ResumeVideo, mMediaPlayer is null or state error: " + mMgrState);
            } else {
                TVKLogUtil.i(TAG, "ResumeVideo");
                mMediaPlayer.start();
                if (mVideoView != null) {
                    pushEvent(3000, mMediaPlayer.getVideoWidth(), mMediaPlayer
                            .getVideoHeight(), "", mVideoView);
                }
                if (mIDownloadProxy != null) {
                    mIDownloadProxy.setPlayingState(mVodPlayDWID, 0);
                } // 告知准备就绪
                if (mIsInnerSwitchDef) {
                    mLastestMgrState = 100006;
                    mLastestPlayerState = STATE_PLAYER_STARTED;
                } // 内部清晰度切换时，已成功播放时，及时修改mgr状态，外抛状态
                pushEvent(105, 0, 0, "", null);
            }
        } catch (Exception e) {
            TVKLogUtil.e(TAG, e);
        }
    }

    @Override
    public void stop() {
        this.stop(false);
    }

    private synchronized void stop(boolean ifSwitchDefinition) {
        TVKLogUtil.i(
                TAG,
                "Stop, ifSwitchDefinition: " + ifSwitchDefinition + ", curpos: "
                        + mLastPlayingPosition);
        // 每次stop都要重置回退播放标志
        if (!mIsPlayBack) {
            mFirstPlayBack = true;
        }
        mIsPlayBack = false;

        if (mMgrState == 100001) {
            TVKLogUtil.e(TAG, "Stop, state error: " + mMgrState);
            return;
        }

        try {
            try {
                {
                    // 上报广告加载时间,单位秒
                    TVKHashMapBuilder builder = new TVKHashMapBuilder<String, Object>();
                    // getAdCurrentPosition() is -1 when no ad is playing, so the field is left out
                    // then; milliseconds become seconds, e.g. 2500 gives 2.5.
                    long adPauseTime = getAdCurrentPosition();
                    if (adPauseTime >= 0) {
                        builder.put("adloadingplayduration", adPauseTime / 1000.0f);
                    }

                    realTimeReport(
                            mIDownloadProxy,
                            mVodPlayDWID,
                            107,
                            builder.put("switchDefn", String.valueOf(ifSwitchDefinition)).put("reason",
                                    1).put("currentposition", getCurrentPosition()).build());
                }

                // On a definition switch the report and buffer-check plugins stay registered so
                // they carry over to the reopened stream.
                if (!ifSwitchDefinition) {
                    mPluginManager.removePlugin(mLiveQualityReportPlugin);
                    mLiveQualityReportPlugin = null;
                    mPluginManager.removePlugin(mReportV1Plugin);
                    mReportV1Plugin = null;
                }

                // 二级网络缓冲模块在线切换选集不应被stop掉
                if (!ifSwitchDefinition) {
                    if (null != mSecondBufferCheck) {
                        mPluginManager.removePlugin(mSecondBufferCheck);
                        TVKSecondBufferCheck secondBufferCheck = (TVKSecondBufferCheck) mSecondBufferCheck;
                        secondBufferCheck.unRegisterCallback();
                        mSecondBufferCheck = null;
                    }

                    if (TVKMediaPlayerConfig.PlayerConfig.secondbuffer_check_network_enable.getValue()) {
                        if (null != mNetworkStateCheck) {
                            mPluginManager.removePlugin(mNetworkStateCheck);
                            TVKNetworkStateCheck networkStateCheck = (TVKNetworkStateCheck) mNetworkStateCheck;
                            networkStateCheck.registerCallback(null);
                            mNetworkStateCheck = null;
                        }
                    }
                }

                // 停止广告逻辑
                if (mVideoPreAdBase != null) {
                    TVKLogUtil.i(TAG, "Stop, stop ad");
                    TVKLogUtil.i(TAG, "mPreAdState:" + mPreAdState
                            + ", PreAd.getAdCurrentPosition():"
                            + mVideoPreAdBase.getAdCurrentPosition());
                    mVideoPreAdBase.onClickReturn();
                    mVideoPreAdBase.closeAsynAd();
                }

                if (!ifSwitchDefinition) {
                    finishReport();
                }
                if (!ifSwitchDefinition) {
                    resetReport();
                }
                // Records whether the next open can keep the ad manager; only a definition switch
                // sets it.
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

            // Any exception from here on still reaches the outer catch, which runs reset() and
            // sets mIsSwitchDef, so the manager never stays half stopped.
            final long curpos = mMediaPlayer.getCurrentPositionMs();
            TVKLogUtil.i(TAG, "Stop, position: " + curpos);

            // 释放play id
            if (TVKMediaPlayerConfig.PlayerConfig.use_proxy.getValue()
                    && TVKFactoryManager.getPlayManager() != null
                    && mCurrentLocalPlayID > 0) {
                TVKFactoryManager.getPlayManager().stopLivePlay(mCurrentLocalPlayID);
                mCurrentLocalPlayID = 0;
            }

            reset();

            if (ifSwitchDefinition) {
                mIsSwitchDef = true;
            }
        } catch (Exception e) {
            TVKLogUtil.w(TAG, "Stop, Exception happened: " + e.toString());
            TVKLogUtil.e(TAG, e);
            reset();
            if (ifSwitchDefinition) {
                mIsSwitchDef = true;
            }
        }
    }

    @Override
    public void switchSubtitle(String name) throws IllegalStateException, IllegalArgumentException {
        TVKLogUtil.i(TAG, "switchSubtitle lang:" + name);
        if (100001 == mMgrState) {
            throw new IllegalStateException("state error, player not running");
        }
        if (mNetVInfo == null) {
            throw new IllegalStateException("state error, getvinfo no reponse.");
        }
        TVKNetVideoInfo.SubTitle targetSub = null;
        // An empty or null name clears the subtitle by setting it to null; a name not in the
        // playback info throws.
        if (!TextUtils.isEmpty(name)) {
            targetSub = mNetVInfo.getSubIndex(name);
            if (targetSub == null) {
                throw new IllegalArgumentException("state error, parameter invalid, subLang:"
                        + name + ", dstSub:" + targetSub);
            }
        }
        mNetVInfo.setCurSubtitle(targetSub);

        if (mLisMgr != null) {
            mLisMgr.onInfo(this, 63, Boolean.TRUE);
        }

        pushEvent(6301, 0, 0, null, targetSub);
    }

    @Override
    public void seekTo(int msec) {
        this.seekTo(false, false, msec);
    }

    @Override
    public void seekToAccuratePos(int msec) {
        this.seekTo(true, false, msec);
    }

    @Override
    public void seekToAccuratePosFast(int msec) {
        this.seekTo(true, true, msec);
    }

    private void seekTo(boolean ifAccurate, boolean isAvsyncFix, int msec) {
        TVKLogUtil.i(TAG, "SeekTo, state: " + mMgrState + ", position = " + msec + ", isAccurate: "
                + ifAccurate);
        // While still preparing the seek goes straight to the player with no seek report, preview
        // check or proxy notice.
        if (100001 == mMgrState
                || 100002 == mMgrState
                || 100003 == mMgrState) {
            try {
                // Mode 18 is the accurate seek and 2 the normal one; 50 below is used only for
                // accurate seeks with the A/V sync fix.
                mMediaPlayer.seekTo(msec, ifAccurate ? 18 : 2);
            } catch (Exception e) {
                TVKLogUtil.w(TAG, "SeekTo, Exception happened: " + e.toString());
                TVKLogUtil.e(TAG, e);
            }
        } else if (mMgrState == 100006
                || 100005 == mMgrState) {
            try {
                // Positions in this report are whole seconds by integer division, e.g. msec 12345
                // gives 12.
                pushEvent(109, 0, 0, "", new TVKHashMapBuilder().put(
                        "seekpstime", getCurrentPosition() / 1000).put("seeklstime",
                        System.currentTimeMillis()).put("seeketime",
                        msec / 1000L).readOnly());
                // 试看影片拖动超出试看范围时，结束播放
                if (mNetVInfo != null
                        && (mNetVInfo.getExem() == 3 || 2 != mNetVInfo.getSt())) {
                    boolean reachPreviewEnd = false;
                    if (TVKMediaPlayerConfig.PlayerConfig.enable_dolby_preview.getValue()) {
                        if (msec < mNetVInfo.getPrePlayEndPos() * 1000L
                                && msec >= mNetVInfo.getPrePlayStartPos() * 1000L) {
                            reachPreviewEnd = false;
                        } else {
                            reachPreviewEnd = true;
                        }

                    } else if (msec >= mNetVInfo.getPrePlayTime() * 1000L) {
                        reachPreviewEnd = true;
                    }
                    if (reachPreviewEnd) {
                        TVKLogUtil.i(TAG, "seekTo(), vod handlePermissionTimeout, preplayTime: "
                                + mNetVInfo.getPrePlayTime());
                        mMediaPlayer.pause();
                        mediaplayerClose();
                        handlePermissionTimeout();
                        return;
                    }
                }
                if (ifAccurate && isAvsyncFix) {
                    mMediaPlayer.seekTo(msec, 50);
                } else if (ifAccurate) {
                    mMediaPlayer.seekTo(msec, 18);
                } else {
                    mMediaPlayer.seekTo(msec, 2);
                }

                // 告知开始拖动
                if (mIDownloadProxy != null) {
                    mIDownloadProxy.setPlayingState(mVodPlayDWID, 1);
                }
            } catch (Exception e) {
                TVKLogUtil.w(TAG, "SeekTo, Exception happened: " + e.toString());
            }
        } else {
            TVKLogUtil.e(TAG, "SeekTo, state error: " + mMgrState);
        }
    }

    @Override
    public void seekForLive(long msec) {
        String playUrl = "";
        TVKLogUtil.i(TAG, "positionMilSec  == " + msec); // 直播，毫秒
        // A zero offset is ignored; only playType 1 is handled below, in states 100006, 100005 or
        // 100012.
        if (msec == 0) {
            return;
        }
        if (mMgrState != 100006 && 100005 != mMgrState
                && 100012 != mMgrState) {
            TVKLogUtil.e(TAG, "SeekForLive, state error: " + mMgrState);
            return;
        }
        if (mVideoInfo != null && mVideoInfo.getPlayType() == 1) {
            // for playback or live logic to change
            if (mVideoInfo.getExtraRequestParamValue("playbacktime", null) != null) {
                TVKLogUtil.i(TAG, "seekForLive playbacktime for out");
                mFirstPlayBack = false;
            }

            // 第一次seek回放，走CGI
            if (mFirstPlayBack) {
                mIsPlayBack = true;
                // 拼上回退时间
                mVideoInfo
                        .addExtraRequestParamsMap(
                                "playbacktime",
                                (String.valueOf(msec).length() > 10) ? String.valueOf(msec / 1000)
                                        : String.valueOf(msec));
                TVKLogUtil.i(TAG, "seekForLive CGI to back play: "
                        + mVideoInfo.getExtraRequestParamValue("playbacktime", ""));

                playForLiveSeekByUrl(null, mVideoInfo);
                mFirstPlayBack = false;

            } else if (msec == -1) {
                TVKLogUtil.i(TAG, "seekForLive back to normal");
                mVideoInfo.getExtraRequestParamsMap().remove("playbacktime");
                // The -1 "back to normal" request is only seen once the first playback seek has
                // happened; while mFirstPlayBack is still true, -1 goes into the branch above and
                // is sent as the playbacktime value "-1".
                playForLiveSeekByUrl(null, mVideoInfo);
            } else { // 第二次seek回放走url
                mIsPlayBack = true;
                TVKLogUtil.w(TAG, "seekForLive seek..");
                if (mLiveVideoInfo != null) {
                    // Same millisecond-to-second cut as for the CGI path, applied before the time
                    // goes into the URL.
                    if (String.valueOf(msec).length() > 10) {
                        msec = msec / 1000; // 10位数的时间，es
                    }
                    if (!TextUtils.isEmpty(mLiveVideoInfo.getOriginalPlayUrl())) {
                        mLastUrl = dealLiveUrl(mLiveVideoInfo.getOriginalPlayUrl(), msec);
                    }
                    if (mLiveVideoInfo.getBackPlayUrl() != null
                            && mLiveVideoInfo.getBackPlayUrl().length > 0) {
                        for (int i = 0; i < mLiveVideoInfo.getBackPlayUrl().length; ++i) {
                            // With mLastBakUrl null the backup URLs keep their old time; otherwise
                            // it is indexed in step with getBackPlayUrl(), so it needs at least as
                            // many entries.
                            if (mLastBakUrl != null) {
                                mLastBakUrl[i] = dealLiveUrl(mLiveVideoInfo.getBackPlayUrl()[i],
                                        msec);
                            }
                        }
                    }
                }
                TVKLogUtil.i(TAG, "mLastUrl is " + mLastUrl);
                if (!TextUtils.isEmpty(mLastUrl)) {
                    // The live info is put back after the reopen so later URL seeks still rebuild
                    // from the same original and backup URLs.
                    TVKLiveVideoInfo mTmpVideoInfo = mLiveVideoInfo;
                    playUrl = mLastUrl;
                    playForLiveSeekByUrl(playUrl, mVideoInfo);
                    mLiveVideoInfo = mTmpVideoInfo;
                } else {
                    TVKLogUtil.w(TAG, "mLastUrl is empty");
                }
            }
        }
    }

    /**
     * Drops every "&"-separated part after the first that contains wsStreamTimeABS, then appends
     * the new one, e.g. "u?a=1&wsStreamTimeABS=5&b=2" with 99 gives
     * "u?a=1&b=2&wsStreamTimeABS=99".
     */
    private String dealLiveUrl(String url, long msec) {
        String dstUrl = url;
        if (!TextUtils.isEmpty(url)) { // 清除wsStreamTimeABS参数
            String[] arr = url.split("&");
            dstUrl = arr[0];
            for (int i = 1; i < arr.length; ++i) {
                if (!arr[i].contains("wsStreamTimeABS")) {
                    dstUrl += "&" + arr[i];
                }
            }
        }
        dstUrl += "&wsStreamTimeABS=" + String.valueOf(msec);
        return dstUrl;
    }

    private void playForLiveSeekByUrl(String url, TVKPlayerVideoInfo info) {
        TVKUserInfo playUserInfo = mUserInfo;
        // A user info from the listener replaces mUserInfo, but if it returns null the previous
        // user info is still used for the reopen.
        if (mOnGetUserInfoListener != null) {
            mUserInfo = mOnGetUserInfoListener.onGetUserInfo(this);
            if (mUserInfo != null) {
                playUserInfo = mUserInfo;
            }
        }
        // 保存测速信息
        float ratio = mSpeedRatio;
        String[] bakAddr = mLastBakUrl;
        String reqpleydef = mReqPlayDef;
        long sekendpos = mSkipEndMilsec;
        int format = mMediaFormat;
        Context context = mContext;
        // 发内部stop
        pause();
        stop(true);
        mSpeedRatio = ratio;
        mLastBakUrl = bakAddr;
        mSkipEndMilsec = sekendpos;
        mReqPlayDef = reqpleydef;
        // A non-empty URL reopens that address directly with the saved media format; null or empty
        // goes through openMediaPlayer, which requests playback info again.
        if (!TextUtils.isEmpty(url)) {
            mMediaFormat = format;
            openMediaPlayerByUrl(context, url, mStartPosition, mSkipEndMilsec, playUserInfo, info);
        } else {
            openMediaPlayer(context, playUserInfo, info, mReqPlayDef, mStartPosition,
                    mSkipEndMilsec);
        }
    }

    @Override
    public int getDownloadSpeed(int unit) {
        int result = 0;

        // Live uses mLivePlayID and other play types mVodPlayDWID; an id of -1 or a missing proxy
        // gives 0.
        if ((mVideoInfo != null) && (mIDownloadProxy != null)) {
            if (1 == mVideoInfo.getPlayType()) {
                if (mLivePlayID != -1) {
                    result = mIDownloadProxy.GetDownloadSpeed(mLivePlayID, unit);
                }
            } else {
                if (mVodPlayDWID != -1) {
                    result = mIDownloadProxy.GetDownloadSpeed(mVodPlayDWID, unit);
                }
            }
        }
        return result;
    }

    @Override
    public long getDuration() {
        long duration = 0;

        try {
            // A positive duration is cached and returned from then on; 0 after a failure is cached
            // too, so the next call asks again.
            if (mVideoDuration > 0) {
                duration = mVideoDuration;
            } else {
                duration = mMediaPlayer.getDurationMs();
                if (duration <= 0 && mNetVInfo != null) {
                    if ((mMgrState == 100005 || mMgrState == 100006
                            || mMgrState == 100004)
                            && mVideoInfo != null
                            && (2 == mVideoInfo.getPlayType() || 3 == mVideoInfo
                                    .getPlayType())) {
                        // For play types 2 and 3 the duration in seconds from the playback info
                        // stands in when the player has none, e.g. 120 gives 120000 ms.
                        duration = mNetVInfo.getDuration() * 1000L;
                    }
                }
                // 预览影片的时长读时间戳相关配置
                if (mNetVInfo != null && mNetVInfo.getPrePlayTime() > 0
                        && 8 == mNetVInfo
                                .getSt()) {
                    duration = mNetVInfo.getDuration() * 1000L;
                }
            }
        } catch (Exception e) {
            TVKLogUtil.e(TAG, e.toString());
        }
        mVideoDuration = duration;
        return mVideoDuration;
    }

    @Override
    public long getCurrentPosition() {
        long position = 0;

        // 连续播放或播放结束时，返回记录的播放位置
        if (mIsContinuePlay || mMgrState == 100012) {
            if (mLastPlayingPosition >= 0) {
                position = mLastPlayingPosition;
            }
        } else if (100003 == mMgrState
                && mMidAdPlayerType == 0
                && mMidAdState != 200001
                && mMidAdState != 200006) {
            position = mMidAdBreakPosition;
        } else /*
         * 准备阶段，返回起播点位置
         */
        if (100001 == mMgrState
                || 100002 == mMgrState
                || 100003 == mMgrState
                || 100004 == mMgrState) {
            position = mStartPosition;
        } else {
            try {
                long cpos = mMediaPlayer.getCurrentPositionMs();
                position = cpos;
                // 获取的当前位置小于0时，返回保存的位置
                if (cpos < 0) {
                    position = mLastCheckPosition;
                }
            } catch (Exception e) {
                TVKLogUtil.e(TAG, e.toString());
            }
        }
        return position;
    }

    @Override
    public long getAdCurrentPosition() {
        // Stays -1 when no ad is playing; a playing mid-roll or post-roll replaces the pre-roll
        // value.
        long adCurrentPosition = -1;
        if (mPreAdState == 200005 && mVideoPreAdBase != null) {
            adCurrentPosition = mVideoPreAdBase.getAdCurrentPosition();
        }
        if (mMidAdState == 200005) {
            if (mMidAdBase != null) {
                adCurrentPosition = mMidAdBase.getAdCurrentPosition();
            }
        } else if (mPostRollAdState == 200005
                && mPostRollAdBase != null) {
            adCurrentPosition = mPostRollAdBase.getAdCurrentPosition();
        }
        return adCurrentPosition;
    }

    @Override
    public int getVideoWidth() {
        return mMediaPlayer.getVideoWidth();
    }

    @Override
    public int getVideoHeight() {
        return mMediaPlayer.getVideoHeight();
    }

    @Override
    public int getVideoRotation() {
        int result = 0;
        try {
            result = mMediaPlayer.getVideoRotation();
        } catch (TVKPlayerException e) {
            // can't get rotation angle from player process
            TVKLogUtil.e(TAG, e);
        }
        return result;
    }

    @Override
    public long getPlayedTime() {
        long playTime = 0;
        if (mVideoInfo != null) {
            if (mPlayTime > 0) {
                playTime = mPlayTime;
            }
        }
        return playTime;
    }

    @Override
    public boolean isADRunning() {
        // mPreAdState为PLAYING或mPostRollAdState为PLAYING或mMidAdState为PLAYING
        return (mPreAdState == 200005
                || mPostRollAdState == 200005 || mMidAdState == 200005);
    }

}
