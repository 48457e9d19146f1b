package com.tencent.qqlive.multimedia.tvkplayer.logic;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.tencent.qqlive.downloadproxy.tvkhttpproxy.apiinner.ITVKPlayManager;
import com.tencent.qqlive.downloadproxy.tvkhttpproxy.apiinner.TVKFactoryManager;
import com.tencent.qqlive.multimedia.tvkcommon.config.TVKMediaPlayerConfig;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKLogUtil;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKUtils;
import com.tencent.qqlive.multimedia.tvkplayer.api.ITVKMediaPlayer;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKNetVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKPlayerVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKUserInfo;
import com.tencent.qqlive.multimedia.tvkplayer.live.ITVKLiveInfoGetter;
import com.tencent.qqlive.multimedia.tvkplayer.player.ITVKPlayerBase;
import com.tencent.qqlive.multimedia.tvkplayer.videoad.ITVKVideoMidAdBase;
import com.tencent.qqlive.multimedia.tvkplayer.videoad.ITVKVideoPostRollAdBase;
import com.tencent.qqlive.multimedia.tvkplayer.videoad.ITVKVideoPreAdBase;
import java.util.ArrayList;

/**
 * Suppresses the Android lint warning about Handler subclasses kept as inner classes.
 */
@SuppressLint("HandlerLeak")
public class TVKMediaPlayerManager implements ITVKMediaPlayer
{
    private long                            mStartTimeStmp          = 0;
    private ITVKLiveInfoGetter              mGetLiveInfo            = null;
    Context                                 mContext;
    String                                  TAG                     = "MediaPlayerMgr[TVKMediaPlayerManager.java]";
    TVKListenerManager                      mLisMgr;
    /**
     * Every ad state starts at 200001. start() treats 200001 and 200006 alike, as "no ad in the
     * way" for the main video.
     */
    int                                     mPreAdState             = 200001;
    int                                     mPostRollAdState        = 200001;
    int                                     mMidAdState             = 200001;
    int                                     mMidAdLastStateBeforeInterrupt     = 200001;
    boolean                                 mIsNeedNotifyUISkipAdForVIP        = false;
    int                                     mMgrState               = 100001;
    boolean                                 mIsContinuePlay         = false;
    private boolean                         mIsInterruptBackState   = false;
    /**
     * Volatile. pause() writes this while a player switch or inner definition switch is in
     * progress, so the switch sees the paused state.
     */
    volatile int                            mMgrStateBeforeSwitchPlayer         = 100001;
    ITVKPlayerBase.PlayerState              mPlayerStateBeforeSwitchPlayer      = ITVKPlayerBase.PlayerState.IDLE;

    /**
     * handleSurfaceDestroy() snapshots mMgrState here before any branch changes it.
     * handleSurfaceCreated() and start() read it to decide how to come back.
     */
    private int                             mMgrStateBeforeInterrupt;
    String                                  mLastUrl                = null;
    private String[]                        mLastBakUrl             = null;
    private String                          mCaptureUrl             = null;
    ITVKVideoPreAdBase                      mVideoPreAdBase;
    ITVKVideoPostRollAdBase                 mPostRollAdBase;
    ITVKVideoMidAdBase                      mMidAdBase;
    /**
     * Player description IDs to try. An interrupted one is pushed to index 0 so it is retried
     * first.
     */
    ArrayList<Integer>                      mPlayerTryList;
    OnGetUserInfoListener                   mOnGetUserInfoListener;
    TVKNetVideoInfo                         mNetVInfo               = null;
    TVKGetVideoInfoWrapper                  mGetVideoInfoWrapper    = null;
    TVKPlayerVideoInfo                      mVideoInfo              = null;
    TVKUserInfo                             mUserInfo               = null;
    int                                     mVodPlayDWID            = -1;
    private int                             mLivePlayID             = -1;
    ITVKPlayManager                         mIDownloadProxy         = null;
    String                                  mReqPlayDef             = "";
    long                                    mStartPosition          = 0;
    private long                            mSkipEndMilsec          = 0;
    /**
     * Position in ms to resume from after the surface comes back. It is copied into mStartPosition
     * once the new player is opened.
     */
    private long                            mLastPlayingPosition    = 0;
    private int                             mMediaFormat            = 0;
    /**
     * Set when opening had to wait for a surface. It is consumed by the last branch of
     * handleSurfaceCreated().
     */
    private boolean                         mIsNeedCallPreparedOnCreated = false;
    int                                     mPlayerDescID = 1;
    boolean                                 mIsSwitchPlayer     = false;
    boolean                                 mIsInnerSwitchDef   = false;
    private boolean                         mIsDolby2Aac        = false;

    private long                            mUserStartTime            = 0;

    int                     mMidAdPlayerType                    = 0;
    EventHandler                            mWorkThreadHandler;
    ITVKPlayerBase                          mMediaPlayer;
    private TVKPlayerEnumUtil               mPlayerEnumUtil;

    /**
     * Branch order sets priority: pre-roll ad, then mid ad, then post-roll ad, then the main
     * video. Only the first matching branch runs.
     */
    final synchronized void handleSurfaceCreated()
    {
        try
        {
            // Surface re-created during a pre-roll ad. The ad is given the surface, and the main
            // player is left for the ad flow to start.
            if ((mPreAdState     == 200005)
                    ||  (mPreAdState     == 200002)
                    ||  (mPreAdState     == 200003)
                    ||  (mPreAdState     == 200004))
            {
                // With no ad object the pre-roll is marked 200006, and later checks treat it like
                // an ad that is not there.
                if (mVideoPreAdBase == null)
                {
                    TVKLogUtil.e(TAG, "onSurfaceCreated, pread is null");
                    mPreAdState = 200006;
                    return;
                }
                TVKLogUtil.i(TAG, "onSurfaceCreated, mgrStateBeforeInterrupt: "
                        + mMgrStateBeforeInterrupt);

                // The main player was preparing or prepared behind the ad. handleSurfaceDestroy()
                // stopped it, so its description ID goes back to the front of the try list.
                if ((mMgrState == 100004
                        || mMgrState == 100005)
                        && mPlayerTryList != null)
                {
                    mPlayerTryList.add(0, Integer.valueOf(mPlayerDescID));
                }

                // Any of 100003 to 100005 before the interrupt falls back to 100003, because the
                // main player has to be opened again.
                if (mMgrStateBeforeInterrupt == 100003
                        || mMgrStateBeforeInterrupt == 100004
                        || mMgrStateBeforeInterrupt == 100005)
                {
                    mMgrState = 100003;
                }
                mIsSwitchPlayer = false;
                // User info is fetched again before each ad resumes, so the ad sees current login
                // and VIP data.
                if (mOnGetUserInfoListener != null)
                {
                    mUserInfo = mOnGetUserInfoListener.onGetUserInfo(this);
                }
                mVideoPreAdBase.updateUserInfo(mUserInfo);
                mVideoPreAdBase.onSurfaceCreate();
            }
            else if ((mMidAdState == 200005)
                    || (mMidAdState == 200002)
                    || (mMidAdState == 200003)
                    || (mMidAdState == 200004))
            {
                // A missing mid ad must not strand the main video. If the main video was
                // interrupted (100012), it is resumed anyway.
                if (mMidAdBase == null)
                {
                    TVKLogUtil.e(TAG, "onSurfaceCreated, mid is null");
                    mIsSwitchPlayer = false;
                    mMidAdState = 200006;
                    if (mMgrState == 100012)
                    {
                        continueLastPlay();
                    }
                    return;
                }
                mIsSwitchPlayer = false;
                if (mOnGetUserInfoListener != null)
                {
                    mUserInfo = mOnGetUserInfoListener.onGetUserInfo(this);
                }
                mMidAdBase.updateUserInfo(mUserInfo);
                // With player type 0 the ad surface is always re-created. With other types it is
                // re-created only when the main video was interrupted, and then both resume
                // together.
                if (mMidAdPlayerType == 0)
                {
                    mMidAdBase.onSurfaceCreate();
                    if (mMgrState == 100012)
                    {
                        continueLastPlay();
                    }
                }
                else
                {
                    if (mMgrState == 100012)
                    {
                        mMidAdBase.onSurfaceCreate();
                        continueLastPlay();
                    }
                }
            }
            else if (mPostRollAdState == 200005)
            {
                if (mPostRollAdBase == null)
                {
                    TVKLogUtil.e(TAG, "onSurfaceCreated, state is error");
                    mPostRollAdState = 200006;
                    return;
                }
                mIsSwitchPlayer = false;
                if (mOnGetUserInfoListener != null)
                {
                    mUserInfo = mOnGetUserInfoListener.onGetUserInfo(this);
                }
                mPostRollAdBase.updateUserInfo(mUserInfo);
                mPostRollAdBase.onSurfaceCreate();
            }
            else if (mMgrState == 100012)
            {
                continueLastPlay();
            }
            else if (mMgrState == 100002)
            {
                TVKLogUtil.i(TAG, "onSurfaceCreated, cgiing ,return");
            }
            else if (mIsNeedCallPreparedOnCreated)
            {
                mIsSwitchPlayer = false;
                TVKLogUtil.i(TAG, "onSurfaceCreated, open MediaPlayer really, url:"
                        + mLastUrl + ", mMediaFormat : " + mMediaFormat + ", mStartPosition:"
                        +
                        mStartPosition);
                // Cleared before posting, so a second surface-created callback cannot open the
                // player twice.
                mIsNeedCallPreparedOnCreated = false;
                // The open runs later on the work thread, outside this lock. mLastUrl,
                // mStartPosition and the other fields are read when it runs, not when it is
                // posted.
                mWorkThreadHandler.post(new Runnable()
                {

                    @Override
                    public void run()
                    {
                        // open the player that was held back until the surface existed
                        try
                        {
                            createPlayer(mPlayerDescID);
                            mMediaPlayer.openPlayerByURL(mLastUrl, mLastBakUrl, mStartPosition, mSkipEndMilsec);
                        }
                        catch (Exception e)
                        {
                            TVKLogUtil.e(TAG, e);
                            // Open failures are reported as 111003 with the requested start
                            // position.
                            callOnErrorCB(200, 111003, 0, (int) mStartPosition, "", null);
                        }
                    }
                });

            }
        }
        catch (Exception e)
        {
            TVKLogUtil.e(TAG, e);
        }
    }

    /**
     * Stops playback when the surface goes away, and records what handleSurfaceCreated() and
     * continueLastPlay() need to come back. Ad branches take priority in the same order as in
     * handleSurfaceCreated().
     */
    final synchronized void handleSurfaceDestroy()
    {
        // Snapshot taken first, because the branches below overwrite mMgrState.
        mMgrStateBeforeInterrupt = mMgrState;
        mMidAdLastStateBeforeInterrupt = mMidAdState;
        if (((mPreAdState == 200005)  || (mPreAdState == 200002)
                || (mPreAdState == 200003)
                || (mPreAdState == 200004)) && mVideoPreAdBase != null)
        {
            if (mVideoPreAdBase == null)
            {
                TVKLogUtil.e(TAG, "OnSurfaceDestory, pointer is null");
            }
            else
            {
                try
                {
                    TVKLogUtil.i(TAG, "mPreAdState:" + mPreAdState
                            + ", PreAd.getAdCurrentPosition():" +
                            mVideoPreAdBase.getAdCurrentPosition());
                    mVideoPreAdBase.closeAdVideoBySurfaceDestroy();
                }
                catch (Exception e)
                {
                    TVKLogUtil.e(TAG, e);
                }
            }

            try
            {
                // The main video has not played yet behind the pre-roll, so the requested start
                // position is kept rather than a player position.
                mLastPlayingPosition = mStartPosition;

                if ((mMgrState == 100004
                        || mMgrState == 100005)
                        && mMediaPlayer != null)
                {
                    stopStatTimer();
                    mMgrState = 100003;
                    TVKLogUtil.i(TAG, "OnSurfaceDestory, pread, stop player, lastPosition: "
                            + mLastPlayingPosition + " isPaused: " +
                            mMediaPlayer.isPausing());

                    if (mPlayerTryList != null)
                    {
                        mPlayerTryList.add(0, Integer.valueOf(mPlayerDescID));
                    }
                    try
                    {
                        // Pause is attempted before stopAsync(). A failing pause is ignored so the
                        // stop still happens.
                        mMediaPlayer.pause();
                    }
                    catch (Exception e)
                    {
                        // the player is stopped below regardless
                    }
                    mMediaPlayer.stopAsync();
                    // The reference is dropped, so later calls see null, and continueLastPlay()
                    // creates a fresh player through createPlayer().
                    mMediaPlayer = null;

                }
                else
                {
                    TVKLogUtil.i(TAG, "OnSurfaceDestory, pread, stop player, mgrState: " +
                            mMgrState);
                }
            }
            catch (Exception e)
            {
                TVKLogUtil.w(TAG, "OnSurfaceDestory,stop mediaplayer, Exception happened: " +
                        e
                        .toString());
            }
        }
        else if (((mMidAdState == 200005) || (mMidAdState == 200002)
                || (mMidAdState == 200003)
                || (mMidAdState

                == 200004))
                && mMidAdBase != null)
        {
            if (mMidAdBase == null)
            {
                TVKLogUtil.e(TAG, "OnSurfaceDestory, midAdBase pointer is null");
            }
            else
            {
                try
                {
                    mMidAdBase.closeAdVideoBySurfaceDestroy();

                }
                catch (Exception e)
                {
                    TVKLogUtil.e(TAG, e);
                }

            }
            try
            {
                // In 100005 the player has not advanced, so the requested start is kept. Otherwise
                // the live position is read.
                if (mMgrState == 100005)
                {
                    mLastPlayingPosition = mStartPosition;
                }
                else
                {
                    mLastPlayingPosition = (int) mMediaPlayer.getCurrentPositionMs();
                }
                stopStatTimer();
                // Marks the main video as interrupted, so the mid-ad branch of
                // handleSurfaceCreated() resumes it.
                mMgrState = 100012;
                TVKLogUtil.i(TAG, "OnSurfaceDestory, midad, stop player, lastPosition: "
                        + mLastPlayingPosition + " isPaused: " +
                        mMediaPlayer.isPausing());
                try
                {
                    mMediaPlayer.pause();
                }
                catch (Exception e)
                {
                    // the player is stopped below regardless
                }
                mMediaPlayer.stopAsync();
                mMediaPlayer = null;
            }
            catch (Exception e)
            {
                TVKLogUtil.w(TAG, "OnSurfaceDestory,stop mediaplayer, Exception happened: " +
                        e
                        .toString());
            }
        }
        else if (mPostRollAdState == 200005 && mPostRollAdBase != null)
        {
            if (mPostRollAdBase == null)
            {
                TVKLogUtil.e(TAG, "OnSurfaceDestory, pointer is null");
            }
            else
            {
                try
                {
                    mPostRollAdBase.closeAdVideoBySurfaceDestroy();
                }
                catch (Exception e)
                {
                    TVKLogUtil.e(TAG, e);
                }
            }
        }
        else
        {
            try
            {
                // No playable URL exists yet in these states. Clearing mLastUrl makes
                // continueLastPlay() request the video info again instead of opening a stale URL.
                if (mMgrState == 100002
                        || mMgrState == 100003)
                {
                    mLastUrl = "";
                    mLastBakUrl = null;
                    mCaptureUrl = "";
                    mMgrState = 100012;
                }
                else if (mMediaPlayer == null)
                {
                    TVKLogUtil.w(TAG, "OnSurfaceDestory,Pointer 'mMediaPlayer' is NullPointer!!");
                }
                else
                {
                    if (mMgrState == 100002
                            || mMgrState == 100003
                            || mMgrState == 100004)
                    {
                        mLastPlayingPosition = mStartPosition;
                    }
                    else if (mMgrState == 100005)
                    {
                        mLastPlayingPosition = mStartPosition;
                    }
                    else
                    {
                        // The int cast keeps positions up to 2,147,483,647 ms, about 24.8 days.
                        mLastPlayingPosition = (int) mMediaPlayer.getCurrentPositionMs();
                    }
                    stopStatTimer();
                    mMgrState = 100012;
                    TVKLogUtil.i(TAG, "OnSurfaceDestory, stop player, lastPosition: " +
                            mLastPlayingPosition + " isPaused: " +
                            mMediaPlayer.isPausing());
                    try
                    {
                        mMediaPlayer.pause();
                    }
                    catch (Exception e)
                    {
                        // the player is stopped below regardless
                    }
                    mMediaPlayer.stopAsync();
                    mMediaPlayer = null;

                }
            }
            catch (Exception e)
            {
                TVKLogUtil.w(TAG, "OnSurfaceDestory,stop mediaplayer, Exception happened: " +
                        e
                        .toString());
                TVKLogUtil.e(TAG, e);
            }
        }
    }

    /**
     * Resumes the main video after a surface interrupt. It is called with the object lock held,
     * from handleSurfaceCreated(). State must be 100012, otherwise it only logs.
     */
    private void continueLastPlay()
    {
        if (mMgrState != 100012)
        {
            TVKLogUtil.w(TAG, "ContinueLastPlay, state error: " + mMgrState);
        }
        else if (mLisMgr != null && mVideoInfo.getPlayType() ==
                1
                && mNetVInfo != null && mNetVInfo.getNeedPay() > 0 &&
                TVKMediaPlayerConfig.PlayerConfig.live_complete.getValue
                        ())
        {
            TVKLogUtil.w(TAG, "###ContinueLastPlay, complete ");
            mLisMgr.onCompletion(this);
        }
        else
        {
            // The preparing callback is held back while a mid ad plays or a pre-roll ad is active,
            // so the UI is not told about the main video yet.
            if (mLisMgr != null && mMidAdState != 200005 && mPreAdState != 200002 &&
                    mPreAdState
                    != 200003
                    && mPreAdState != 200004 && mPreAdState != 200005)
            {

                mLisMgr.onVideoPreparing(this);
            }
            // Set before either path below, to mark this run as coming back from an interrupt.
            mIsInterruptBackState = true;
            mIsSwitchPlayer = false;
            mIsInnerSwitchDef = false;

            if (TextUtils.isEmpty(mLastUrl))
            {
                TVKLogUtil.w(TAG, "ContinueLastPlay, url is null, try again cgi ");

                // Back to 100002, so a surface destroyed during the request takes the URL-clearing
                // path again.
                mMgrState = 100002;

                // The old proxy task is stopped, and its ID reset to -1, so it is never stopped
                // twice.
                if (mVodPlayDWID > 0 && mIDownloadProxy != null)
                {
                    TVKLogUtil.i(TAG, "mIDownloadProxy.stopPlay(mPlayID=" + mVodPlayDWID);
                    mIDownloadProxy.stopPlay(mVodPlayDWID);
                    mVodPlayDWID = -1;
                }
                // Request start time, used for timing the info request.
                mStartTimeStmp = System.currentTimeMillis();
                if (1 == mVideoInfo.getPlayType())
                {
                    int playFormat = TVKPlayerStrategy.getLiveStreamingFormat(mContext,
                            mVideoInfo);
                    // Live info comes back through mGetLiveInfo, and the returned ID is kept in
                    // mLivePlayID.
                    mLivePlayID = mGetLiveInfo.getLiveInfo(
                            mUserInfo, mVideoInfo, mReqPlayDef, playFormat,TVKPlayerStrategy.isNeedPlayDolbyForLive(mContext,mIsDolby2Aac));
                }
                else
                {
                    int vodPlayFormat = TVKPlayerStrategy.getFirstTryFormatForVOD(mContext,
                            mVideoInfo, mReqPlayDef);

                    TVKLogUtil.i(TAG, "ContinueLastPlay, Send out request... | vid=" + mVideoInfo.getVid() + " | def=" + mReqPlayDef + " | type=" + mPlayerEnumUtil.enumKey2Value(4, vodPlayFormat));
                    if (TVKMediaPlayerConfig.PlayerConfig.use_proxy.getValue())
                    {
                        if (TVKFactoryManager.getPlayManager() != null)
                        {
                            TVKFactoryManager.getPlayManager().pushEvent(6);
                        }
                    }
                    setDWInfo();

                    try
                    {
                        // The usecacheflag config value is parsed as an int and falls back to 0
                        // when absent or not a number.
                        int playerType = TVKUtils.optInt(mVideoInfo.getConfigMapValue("usecacheflag", ""),0);

                        mVodPlayDWID = mIDownloadProxy.startOnlineOrOfflinePlay(mContext, vodPlayFormat, mVideoInfo.getCid(),
                                mVideoInfo.getVid(), mReqPlayDef, mVideoInfo.isNeedCharge(),false,playerType,mGetVideoInfoWrapper,
                                mVideoInfo.getProxyExtraMap(), mVideoInfo.getExtraRequestParamsMap());
                        setPreloadInfo2Download(mVodPlayDWID);
                    }
                    catch (Throwable e)
                    {
                        TVKLogUtil.e(TAG, "ContinueLastPlay, download start failed, " + e.toString());
                        // Download start failures are reported as 111001.
                        callOnErrorCB(200,
                                111001, 0,
                                (int) mStartPosition,
                                "", null);
                    }
                }
            }
            else
            {
                try
                {
                    mIsContinuePlay = true;
                    // Set to 100004 before opening, so an interrupt during the open stops this
                    // player again.
                    mMgrState = 100004;
                    int playerDesc = mPlayerDescID;

                    TVKLogUtil.i(TAG, "ContinueLastPlay, startpos: " + mLastPlayingPosition
                            + ", url: " +
                            mLastUrl);

                    long startPos = mLastPlayingPosition;

                    // live streams restart from the beginning
                    if (1 == mVideoInfo.getPlayType()
                            || 8 == mVideoInfo.getPlayType())
                        startPos = 0;
                    createPlayer(playerDesc);
                    mMediaPlayer.openPlayerByURL(mLastUrl, mLastBakUrl, startPos, mSkipEndMilsec);

                    if (mIDownloadProxy != null)
                    {
                        mIDownloadProxy.setPlayingState(mVodPlayDWID, 0);
                    }
                    // Set to the stored position even when the open above used 0 for the play
                    // types reset to the start.
                    mStartPosition = mLastPlayingPosition;
                    startStatTimer();
                }
                catch (TVKInternException e)
                {
                    TVKLogUtil.e(TAG, e);
                    TVKLogUtil.e(TAG, "ContinueLastPlay error: " + e.getErrDetail());
                    // Both error paths stop the proxy task but keep mVodPlayDWID, then report with
                    // the stored resume position.
                    if (mVodPlayDWID > 0 && mIDownloadProxy != null)
                    {
                        TVKLogUtil.i(TAG, "mIDownloadProxy.stopPlay(mPlayID=" + mVodPlayDWID);
                        mIDownloadProxy.stopPlay(mVodPlayDWID);
                    }
                    // An internal exception reports its own error code. Any other exception
                    // reports 111003.
                    callOnErrorCB(
                            200,
                            e.getErrCode(),
                            0,
                            (int) mLastPlayingPosition, "", null);
                }
                catch (Exception e)
                {
                    TVKLogUtil.e(TAG, e);
                    TVKLogUtil.e(TAG, "ContinueLastPlay error: " + e.toString());
                    if (mVodPlayDWID > 0 && mIDownloadProxy != null)
                    {
                        TVKLogUtil.i(TAG, "mIDownloadProxy.stopPlay(mPlayID=" + mVodPlayDWID);
                        mIDownloadProxy.stopPlay(mVodPlayDWID);
                    }
                    callOnErrorCB(200,
                            111003, 0,
                            (int) mLastPlayingPosition,
                            "", null);
                }
            }
        }
    }

    /**
     * Routes start to whichever of pre-roll ad, mid ad, post-roll ad or main video is in front.
     * Anything not matched resumes the main video.
     */
    @Override
    public void start()
    {
        TVKLogUtil.i(TAG, "start, state: " + mMgrState + "preAdState: " + mPreAdState +
                ", midAdState: " + mMidAdState
                +
                ", postrollAdState: " + mPostRollAdState);
        if (mPreAdState == 200003 || mPreAdState == 200004 ||
                mPostRollAdState == 200004)
        {
            startVideo();
            return;
        }

        // The mid ad is started only once it reports ready. Otherwise the call falls through to
        // the main video checks.
        if (200004 == mMidAdState
                || 200005 == mMidAdState)
        {
            if (mMidAdBase != null && mMidAdBase.isReadyToStart())
            {
                startVideo();
                return;
            }
        }

        // Main video prepared, with neither pre-roll nor post-roll ad pending or running.
        if (100005 == mMgrState
                && (mPreAdState == 200001 || mPreAdState == 200006)
                && (mPostRollAdState == 200001 || mPostRollAdState ==
                200006))
        {
            // only the first user start is recorded
            if (mUserStartTime == 0)
            {
                mUserStartTime = System.currentTimeMillis();

            }
            startVideo();

            // mIsNeedNotifyUISkipAdForVIP is not cleared here, so the notice is posted on every
            // start that reaches this branch. It is delivered on the work thread.
            if (mIsNeedNotifyUISkipAdForVIP)
            {
                mWorkThreadHandler.post(new Runnable()
                {

                    @Override
                    public void run()
                    {
                        if (mLisMgr != null)
                        {
                            mLisMgr.onInfo(TVKMediaPlayerManager.this,
                                    TVKPlayerMsg.PLAYER_INFO_VIP_NOTIFY_SKIP_AD, 0, null);
                        }
                    }

                });

            }

        }
        else if (mMgrStateBeforeInterrupt == 100006 &&
                mPostRollAdBase != null
                && mPostRollAdState != 200005)
        {
            startVideo();
        }
        else

        {
            resumeVideo();
        }
    }

    @Override
    public void pause()
    {
        TVKLogUtil.i(TAG, "Pause");
        try
        {
            // An active ad takes the pause and the method returns, leaving the main player
            // untouched.
            if (mPreAdState == 200005 || mPreAdState == 200002
                    ||
                    (mPreAdState == 200003) || (mPreAdState == 200004))
            {
                if (mVideoPreAdBase == null)
                {
                    TVKLogUtil.e(TAG, "Pause, state is error");
                    return;
                }
                mVideoPreAdBase.pauseAd();
                return;
            }
            else if (mMidAdState == 200005)
            {
                if (mMidAdBase != null)
                {
                    mMidAdBase.pauseAd();
                }
                else
                {
                    TVKLogUtil.e(TAG, "Pause, mMidAdBase is null");
                }
                return;
            }
            else if (mPostRollAdState == 200005)
            {
                if (mPostRollAdBase == null)
                {
                    TVKLogUtil.e(TAG, "Pause, state is error");
                    return;
                }
                mPostRollAdBase.pauseAd();
                return;
            }
        }
        catch (Exception e)
        {
            TVKLogUtil.e(TAG, e);
        }

        try
        {
            if (mMediaPlayer == null)
            {
                TVKLogUtil.w(TAG, "Pause, mMediaPlayer is null ");
            }
            else
            {

                mMediaPlayer.pause();

                // During a player or definition switch, the paused state is recorded so the
                // switched player comes up paused.
                if (mIsInnerSwitchDef || mIsSwitchPlayer)
                {
                    mMgrStateBeforeSwitchPlayer =
                            100006;
                    mPlayerStateBeforeSwitchPlayer = ITVKPlayerBase.PlayerState.PAUSED;
                }
                if (mIDownloadProxy != null)
                {
                    mIDownloadProxy.setPlayingState(mVodPlayDWID, 5);
                }
                // Pause is reported as event 104 only when the main player was actually paused.
                pushEvent(104, 0, 0, "", null);
            }
        }
        catch (Exception e)
        {
            TVKLogUtil.w(TAG, "Pause, Exception happened: " + e.toString());
        }
    }
}
