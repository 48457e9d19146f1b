/*
 * Wraps an Android MediaPlayer (created as TVKMediaPlayerImpl) behind ITVKPlayerBase, turning most
 * caller requests into messages on a pooled HandlerThread so that open, start, pause, seek, stop,
 * release, profile reads and speed changes run in order on one looper. The mState field walks
 * IDLE, INITIALIZED, PREPARING, PREPARED, STARTED or PAUSED and their SEEKING variants, then
 * STOPPED, and many public calls test it before acting. Player listeners and scheduled timer tasks
 * watch preparing, buffering and stalled playback. Failure, completion, skip-end and timeouts all
 * post RESET_RELEASE_MSG, which releases everything and reports a code to the registered callback.
 */
package com.tencent.qqlive.multimedia.tvkplayer.player.system;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.TextureView;

import com.tencent.qqlive.multimedia.tvkcommon.baseinfo.TVKVersion;
import com.tencent.qqlive.multimedia.tvkcommon.config.TVKMediaPlayerConfig;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKHandlerThreadPool;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKLogUtil;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKThreadUtil;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKVcSystemInfo;
import com.tencent.qqlive.multimedia.tvkmonet.api.ITVKMonetProcessInner;
import com.tencent.qqlive.multimedia.tvkplayer.player.ITVKPlayerBase;
import com.tencent.qqlive.multimedia.tvkplayer.player.ITVKRenderSurface;
import com.tencent.qqlive.multimedia.tvkplayer.proxy.TVKProxyMgr;
import com.tencent.qqlive.multimedia.tvkplayer.proxy.proxynative.TVKProxyMediaInfo;
import com.tencent.qqlive.multimedia.tvkplayer.proxy.proxynative.TVKProxyTaskParams;
import com.tencent.qqlive.multimedia.tvkplayer.screenshot.ITVKImageCapture;
import com.tencent.qqlive.multimedia.tvkplayer.screenshot.TVKSysPlayerImageCapture;
import com.tencent.qqlive.multimedia.tvkplayer.screenshot.TVKViewImageCapture;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/**
 * Public calls run on the caller's thread and mostly only post messages; EventHandler does the
 * player work on the handler thread, while listener callbacks and scheduled timer tasks also read
 * and write the fields below, and mStateLock guards only some state changes.
 */
public class TVKSystemMediaPlayer implements ITVKPlayerBase
{
    private final String	                                TAG										= "MediaPlayerMgr[TVKSystemMediaPlayer.java]";

    // 内部消息
    private static final int	                            OPEN_MSG								= 1;
    private static final int	                            START_MSG								= 2;
    private static final int	                            PAUSE_MSG								= 3;
    private static final int	                            SEEK_MSG								= 4;
    private static final int	                            STOP_MSG								= 5;
    private static final int	                            RESET_RELEASE_MSG						= 6;
    private static final int	                            GET_PROFILE_MSG							= 7;
    private static final int	                            OPEN_WITH_SUFACE_MSG					= 8;
    private static final int	                            PLAY_SPEED				                = 9;

    // 定时器之类的驱动力
    private static final int	                            CHECK_BUFFER_FREQUENT					= 4;
    private static final int	                            CHECK_BUFFING_TIME						= 400;
    /**
     * Platform id compared with TVKVersion.getPlatform() in isAllowCheckBufferByPosition; on a
     * match the position-based buffering check is off and the MEDIA_INFO buffering events are used
     * instead.
     */
    public static final String	                            SDK_PLATFROM_TV_CHANGHONG				= "210603";

    /**
     * Upper bound in milliseconds that stop() waits on mCondition when the stop is done on the
     * handler thread.
     */
    private static final int	                            WAIT_STOP_TIMEOUT						= 2500;
    // 跳过片尾的时间阈值
    private static final int	                            SKIP_END_TIME							= 100;
    /**
     * Created on each open over the pooled thread's looper and set to null by
     * handleResetAndRelease; callers test it for null before posting, so posts made after a
     * release are dropped.
     */
    EventHandler	                                        mPlayerEventHandler						= null;
    private HandlerThread	                                mHandlerThread							= null;
    private Context	                                        mContext								= null;
    /**
     * Created in the constructor and in reOpenMediaPlayer, and set to null after release in
     * handleResetAndRelease or stopPlayer; both open paths return early when it is null.
     */
    MediaPlayer	                                            mMediaPlayer;
    private IPlayerBaseCallBack	                            mPlayerBaseCallback;
    IVideoCaptureCB	                                        mVideoCaptureCB;
    private Map<String, String>	                            mHeader;
    /**
     * Start offset in milliseconds from the open call or from a seekTo in mode 2 before prepare;
     * onPrepared seeks here while mIsSkipHead is set, and it stands in as the position before
     * playback moves.
     */
    int	                                                    mStartPosition							= 0;
    /**
     * Milliseconds to cut from the end of the media; zero or less turns the skip-end check in
     * checkBuffingEvent off.
     */
    long	                                                mSkipEndMilsec							= 0;
    boolean	                                                mIsOutputMute							= false;
    private boolean	                                        mIsLoopback								= false;
    private float	                                        mAudioGain								= 1.0f;
    /**
     * URL handed to setDataSource: the plain URL, or the proxy URL of the current audio track.
     */
    String	                                                mUrl;
    private boolean	                                        mIsLive									= false;
    /**
     * 暂时存一下cgi发过来的时长
     **/
    long	                                                mCgiDuration							= -1;
    private float	                                        mPlaySpeed								= 1.0f;
    private int	                                            mLastPosition							= 0;
    /**
     * Duration in milliseconds, filled lazily from the cgi value or the player; 0 means not known
     * yet and makes several readers retry the lookup.
     */
    private int	                                            mBaseDuration							= 0;
    /**
     * Last accepted player position, written by getSystemCurrentPosition, by the PREPARED and
     * seeking branches of getCurrentPositionMs and by checkBuffingEvent; getCurrentPositionMs
     * returns it instead of asking the player.
     */
    int	                                                    mBasePosition							= 0;
    /**
     * Position that moved smoothly from the previous one, set by seeks and by checkBuffingEvent's
     * jump filter; handlePause copies it into mPausePos.
     */
    long	                                                mLastLegalPos							= 0;
    /**
     * Position seen by the previous checkBuffingEvent run, used as a second base for the jump
     * filter.
     */
    private long	                                        mLastCheckPos							= 0;
    /**
     * Target of the latest seek; reported while seeking so the position does not snap back to the
     * old value, and copied into mPausePos when a paused seek completes.
     */
    private long	                                        mLastSeekPos							= 0;
    /**
     * Position reported while PAUSED when above zero, so the value stays steady during a pause.
     */
    long	                                                mPausePos								= 0;
    int	                                                    mVideoWidth								= 0;
    int	                                                    mVideoHeight							= 0;
    /**
     * Read by getBufferPercent and by getPlayerBufferLenMs to estimate buffered time.
     */
    int	                                                    mBufferPercent							= 0;									// 保存buff百分比
    /**
     * Position captured when a buffering check starts; the buffer timeout task compares later
     * positions with it, and a seek during buffering moves it to the seek target.
     */
    long	                                                beforeBufferPosition					= 0;
    boolean	                                                mIsBuffering							= false;
    boolean	                                                mIsUpdatePlayerView						= false;
    /**
     * Counts checkBuffingEvent runs since the last full check; reset to 0 on each open, on release
     * and on every fourth run.
     */
    private int	                                            mcheckBufferCount						= 0;
    /**
     * True while a start offset still has to be applied by onPrepared's seek; cleared once that
     * seek is made.
     */
    boolean	                                                mIsSkipHead								= false;
    /**
     * Each of these lock objects guards only the one Future its timer start and destroy methods
     * share, so a start while a task is pending does nothing.
     */
    private Object	                                        mCheckPreparingLock						= new Object();
    private Object	                                        mCheckTimerLock							= new Object();
    private Object	                                        mCheckBufferByInfoLock					= new Object();
    private Object	                                        mCheckBufferTimeoutTimerLock			= new Object();
    private Object	                                        mCheckBuffingTimerLock					= new Object();
    /**
     * Set once checkBuffingEvent sees a position other than mStartPosition after a start; until
     * then the delayed auto-seek in start() may fire.
     */
    boolean	                                                mIsStartGetCurrentPosChange				= false;
    /**
     * Actions deferred to onSurfaceCreated: start, re-attach the render surface, or open the
     * player; each flag is cleared after its action runs.
     */
    boolean	                                                mIsNeedStartWhenSurfaceCreated			= false;
    boolean	                                                mIsNeedUpdateViewSurfaceCreated			= false;
    boolean	                                                mIsNeedOpenSurfaceCreated				= false;
    /**
     * Set when start() makes its automatic seek to mStartPosition; while set, getCurrentPositionMs
     * keeps the last position instead of the seek target, and checkBuffingEvent clears it once the
     * position moves.
     */
    boolean	                                                mIsUseAutoSeek							= false;
    /**
     * Delay in milliseconds before the preparing timer reports a timeout; read from config and
     * replaceable through setExtraParameters key 46.
     */
    private long	                                        mIntervalCheckPreparing					= TVKMediaPlayerConfig.PlayerConfig.time_interval_checkpreparing.getValue().intValue();
    /**
     * Delay in milliseconds for both buffer timeout tasks and for the confirming sleep in
     * startCheckBufferTimer; replaced through setExtraParameters key 44.
     */
    private long	                                        mIntervalCheckBuffering					= 12000;
    /**
     * 开始播放后一直没有数据的超时检测时间
     **/
    long	                                                mIntervalPreparedButNoData				= 10000;
    /**
     * Held around the state changes in onPrepared, onSeekComplete, handleStart and handlePause;
     * other code reads and writes mState without it.
     */
    Object	                                                mStateLock								= new Object();
    /**
     * Set before the reopen of a track switch so onPrepared restores mLastState instead of
     * reporting a normal prepare.
     */
    boolean	                                                mIsWitchAudioTrack						= false;							// 切换音轨
    /**
     * State saved just before a track switch; onPrepared restarts playback if it was STARTED or
     * STARTED_SEEKING, and reopen failures report its ordinal.
     */
    ITVKPlayerBase.PlayerState	                            mLastState								= ITVKPlayerBase.PlayerState.IDLE;

    /**
     * Created on first use by createProxyUrl and kept so stopProxyTask can end the proxy tasks.
     */
    private TVKProxyMgr	                                    mProxyMgr								= null;
    /**
     * Plain video URL of the current open, used to build proxy URLs for tracks saved later and as
     * the play URL when switching back to no track.
     */
    private String	                                        mLastUrl								= null;

    String	                                                mCurrentAudioTrack						= null;								// 当前的音轨

    /**
     * Track name mapped to its proxy details; emptied, with every proxy task stopped, by
     * stopProxyTask on stop or release.
     */
    private Map<String, AudioTrackPlayInfo>	                mAudioTrackPlayInfoMap					= new HashMap<String, AudioTrackPlayInfo>();							// 保存的audioTrack的播放信息

    /**
     * Current state; most public calls read it without a lock to decide whether to act.
     */
    ITVKPlayerBase.PlayerState	                            mState									= ITVKPlayerBase.PlayerState.IDLE;

    ITVKRenderSurface	                                    mSurfaceRender;
    /**
     * Registered on the render surface while the player waits for it; onSurfaceCreated runs the
     * deferred work in a fixed order.
     */
    private ITVKRenderSurface.IVideoSurfaceCallBack	        mViewCallBack							= new ITVKRenderSurface.IVideoSurfaceCallBack()
    {
        @Override
        public void onSurfaceCreated(Object surface)
        {
            TVKLogUtil.e(TAG, "onSurfaceCreated");
            try
            {
                // Re-attach runs first so the new render object is bound before a deferred open or
                // start uses it; each step has its own try so one failure does not skip the next.
                if (mIsNeedUpdateViewSurfaceCreated)
                {
                    updateRenderSurface(mSurfaceRender);
                    mIsNeedUpdateViewSurfaceCreated = false;
                }
            }
            catch (Exception e)
            {
                TVKLogUtil.e(TAG, e);
            }

            try
            {
                if (mIsNeedOpenSurfaceCreated)
                {
                    TVKLogUtil.e(TAG, "open player after surface created");
                    mIsNeedOpenSurfaceCreated = false;
                    // The open is posted to the handler thread rather than done here, keeping all
                    // prepare work on one looper.
                    if (mPlayerEventHandler != null)
                    {
                        Message msg = Message.obtain(mPlayerEventHandler);
                        msg.what = OPEN_WITH_SUFACE_MSG;
                        msg.sendToTarget();
                    }
                }
            }
            catch (Exception e)
            {
                TVKLogUtil.e(TAG, e);
                TVKLogUtil.e(TAG, "openAndPreparedWithSurface() Exception: " + e.toString());
                // If posting fails, a release is requested with the start position and the
                // PREPARING ordinal as arguments, the same report the open paths send on failure.
                if (mPlayerEventHandler != null)
                {
                    Message msg = Message.obtain(mPlayerEventHandler);
                    msg.what = RESET_RELEASE_MSG;
                    msg.obj = 113013;
                    msg.arg1 = mStartPosition;
                    msg.arg2 = ITVKPlayerBase.PlayerState.PREPARING.ordinal();
                    msg.sendToTarget();
                }
            }
            try
            {
                // A start that start() deferred because the surface was not ready; start() runs
                // again now that it is.
                if (mIsNeedStartWhenSurfaceCreated)
                {
                    start();
                    mIsNeedStartWhenSurfaceCreated = false;
                }
            }
            catch (Exception e)
            {
                TVKLogUtil.e(TAG, e);
            }
        }

        @Override
        public void onSurfaceChanged(Object surface)
        {

        }

        @Override
        public void onSurfaceDestroy(Object surface)
        {
            // Detaches the player from the dying surface, a SurfaceHolder through setDisplay and a
            // Surface through setSurface; other surface kinds are ignored.
            if (surface instanceof SurfaceHolder)
            {
                if (mMediaPlayer != null)
                {
                    mMediaPlayer.setDisplay(null);
                }
            }
            else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && surface instanceof Surface)
            {
                if (mMediaPlayer != null)
                {
                    mMediaPlayer.setSurface(null);
                }
            }
        }
    };

    /**
     * Monitor that stop() waits on and handleStop notifies when sys_player_asyn_stop is on.
     */
    private final Object	                                mCondition								= new Object();

    private MediaPlayer.OnPreparedListener	                mPreparedListener						= new MediaPlayer.OnPreparedListener()
    {
        @Override
        public void onPrepared(MediaPlayer mp)
        {
            TVKLogUtil.i(TAG, "onPrepared");
            // The preparing timeout is cancelled first so it cannot release a player that did
            // prepare.
            destroyCheckPreparingTimer();
            synchronized (mStateLock)
            {
                mState = ITVKPlayerBase.PlayerState.PREPARED;
            }
            // Applies a mute flag set before the player existed or before it prepared.
            setOutputMute(mIsOutputMute);
            // Applies the pending start offset once; e.g. an open at 30000 ms sets mIsSkipHead and
            // this seeks to 30000.
            if (mIsSkipHead && mStartPosition > 0)
            {
                mIsSkipHead = false;
                try
                {
                    mp.seekTo(mStartPosition);
                }
                catch (Exception e)
                {
                    TVKLogUtil.e(TAG, e);
                }
            }
            if (mPlayerEventHandler != null)
            {
                // Width, height and duration are read afterwards on the handler thread by
                // handleGetProfile.
                mPlayerEventHandler.sendEmptyMessage(GET_PROFILE_MSG);
            }
            // After a track switch no prepared event goes out; the event 21 sent when the switch
            // began is answered with event 22, and playback resumes only if it was running before.
            if (mIsWitchAudioTrack)
            {
                // 切换音轨后恢复之前的播放状态
                mIsWitchAudioTrack = false;
                sendMsg2Callback(22, 0, 0, null);
                if (mLastState == ITVKPlayerBase.PlayerState.STARTED || mLastState == ITVKPlayerBase.PlayerState.STARTED_SEEKING)
                {
                    try
                    {
                        start();
                    }
                    catch (Exception e)
                    {
                        TVKLogUtil.e(TAG, e);
                    }
                }
                return;
            }
            sendMsg2Callback(IPlayerBaseCallBack.PLAYER_EVENT_PREPARED, 0, 0, null);
        }
    };

    MediaPlayer.OnCompletionListener	                    mCompletionListener						= new MediaPlayer.OnCompletionListener()
    {
        @Override
        public void onCompletion(MediaPlayer mp)
        {
            TVKLogUtil.i(TAG, "onCompletion");
            if (mPlayerEventHandler != null)
            {
                // Completion takes the same release path as errors, with code 0 so
                // handleResetAndRelease calls stop() before release.
                Message msg = Message.obtain(mPlayerEventHandler);
                msg.what = RESET_RELEASE_MSG;
                msg.obj = 0;
                msg.sendToTarget();
            }
        }
    };

    private MediaPlayer.OnErrorListener	                    mErrorListener							= new MediaPlayer.OnErrorListener()
    {
        @Override
        public boolean onError(MediaPlayer mp, int what, int extra)
        {
            TVKLogUtil.e(TAG, "onError, what: " + what + ", extra: " + extra);
            // Cancels the preparing timeout so it does not post a second release for the same
            // failure.
            destroyCheckPreparingTimer();
            if (mPlayerEventHandler != null)
            {
                Message msg = Message.obtain(mPlayerEventHandler);
                msg.what = RESET_RELEASE_MSG;
                // The player's what and extra travel as arg1 and arg2 and reach the callback
                // together with the code after release.
                msg.obj = 113013;
                msg.arg1 = what;
                msg.arg2 = extra;
                msg.sendToTarget();
            }
            // Returning true tells MediaPlayer the error is handled, so OnCompletionListener is
            // not called as well.
            return true;
        }
    };

    private MediaPlayer.OnInfoListener	                    mInfoListener							= new MediaPlayer.OnInfoListener()
    {
        @Override
        public boolean onInfo(MediaPlayer mp, int what, int extra)
        {
            TVKLogUtil.i(TAG, "onInfo, what: " + what + ", extra: " + extra);
            if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START)
            {
                // Buffering info is acted on only when isAllowCheckBufferByPosition is false;
                // otherwise the position checks in checkBuffingEvent and handleSeek report
                // buffering.
                if (!isAllowCheckBufferByPosition())
                {
                    mIsBuffering = true;
                    sendMsg2Callback(21, 0, 0, null);
                    // A timer reports a timeout if no buffering end arrives within
                    // mIntervalCheckBuffering.
                    startCheckBufferTimerByInfo();
                }
            }
            else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END)
            {
                if (!isAllowCheckBufferByPosition())
                {
                    mIsBuffering = false;
                    destroyCheckBufferTimerByInfo();
                    sendMsg2Callback(22, 0, 0, null);
                }
            }
            return false;
        }
    };

    private MediaPlayer.OnSeekCompleteListener	            mSeekCompleteListener					= new MediaPlayer.OnSeekCompleteListener()
    {
        @Override
        public void onSeekComplete(MediaPlayer mp)
        {
            TVKLogUtil.i(TAG, "onSeekComplete, state: " + mState);
            synchronized (mStateLock)
            {
                // Ends the seek by dropping back to the non-seeking state; a paused seek also
                // makes the seek target the paused position.
                if (mState == ITVKPlayerBase.PlayerState.STARTED_SEEKING)
                {
                    mState = ITVKPlayerBase.PlayerState.STARTED;
                }
                else if (mState == ITVKPlayerBase.PlayerState.PAUSED_SEEKING)
                {
                    mPausePos = mLastSeekPos;
                    mState = ITVKPlayerBase.PlayerState.PAUSED;
                }
            }
            // Makes the next stalled-position check in checkBuffingEvent skip once, since the
            // position may not yet move right after a seek.
            mIsResumeFromSeek = true;
            // Position-based buffering started by handleSeek ends here with event 22.
            if (mIsBuffering && isAllowCheckBufferByPosition())
            {
                destroyCheckBufferTimer();
                sendMsg2Callback(22, 0, 0, null);
            }
        }
    };

    private MediaPlayer.OnBufferingUpdateListener	        mBufferingUpdateListener				= new MediaPlayer.OnBufferingUpdateListener()
    {
        @Override
        public void onBufferingUpdate(MediaPlayer mp, int percent)
        {
            mBufferPercent = percent;
        }
    };

    private MediaPlayer.OnVideoSizeChangedListener	        mVideoSizeChangedListener				= new MediaPlayer.OnVideoSizeChangedListener()
    {
        @Override
        public void onVideoSizeChanged(MediaPlayer mp, int width, int height)
        {
            TVKLogUtil.i(TAG, "onVideoSizeChanged, width: " + width + ", height: " + height);
            // Only real changes to a positive size are passed on, and the stored size lets
            // getVideoWidth and getVideoHeight avoid asking the player.
            if ((width != mVideoWidth || height != mVideoHeight) && width > 0 && height > 0)
            {
                mVideoWidth = width;
                mVideoHeight = height;
                sendMsg2Callback(3, width, height, null);
            }
        }
    };

    /**
     * Only stores the context and render surface and creates the player; nothing is opened until
     * openPlayerByURL.
     */
    public TVKSystemMediaPlayer(Context context, ITVKRenderSurface surfaceRender)
    {
        mSurfaceRender = surfaceRender;
        if (surfaceRender != null)
        {
            surfaceRender.readyRender();
        }

        mContext = context;
        mMediaPlayer = new TVKMediaPlayerImpl();
    }

    @Override
    public void openPlayerByURL(String url, String[] options, long startPosition, long skipEndMs) throws Exception
    {
        // Opening is allowed only from IDLE or STOPPED; any other state throws.
        if ((mState != ITVKPlayerBase.PlayerState.IDLE) && (mState != ITVKPlayerBase.PlayerState.STOPPED))
        {
            TVKLogUtil.w(TAG, "OpenPlayerByURL errPlayerState:" + mState);
            throw (new Exception("OpenPlayerByURL:player error state: " + mState));
        }

        if (TextUtils.isEmpty(url))
        {
            TVKLogUtil.w(TAG, "OpenPlayerByURL url is null");
            throw (new Exception("OpenPlayerByURL:emptyURL: " + url));
        }
        try
        {
            // The pooled thread is kept across opens until handleResetAndRelease recycles it; a
            // new EventHandler is bound to its looper on each open.
            if (mHandlerThread == null)
            {
                mHandlerThread = TVKHandlerThreadPool.getInstance().obtain("TVK_SysMP");
            }
            mPlayerEventHandler = new EventHandler(mHandlerThread.getLooper());
        }
        catch (Throwable e)
        {
            throw (new Exception("OpenPlayerByURL failed, err: " + e.toString()));
        }
        // INITIALIZED is set on the caller's thread before any message is posted, so a second open
        // right after fails the state check.
        mState = ITVKPlayerBase.PlayerState.INITIALIZED;
        mIsUpdatePlayerView = false;
        // With an audio track chosen, the player gets the proxy URL that joins the video and the
        // track's audio; a saved proxy URL is reused, and mLastUrl is left as it was in that case.
        if (!TextUtils.isEmpty(mCurrentAudioTrack))
        {
            if (mAudioTrackPlayInfoMap.get(mCurrentAudioTrack) != null
                    && !TextUtils.isEmpty(mAudioTrackPlayInfoMap.get(mCurrentAudioTrack).mProxyUrl))
            {
                mUrl = mAudioTrackPlayInfoMap.get(mCurrentAudioTrack).mProxyUrl;
            }
            else
            {
                // The track was saved before any video URL was known, so its proxy URL is created
                // now from this URL. If the track info is no longer saved, the plain URL is played.
                AudioTrackPlayInfo trackInfo = mAudioTrackPlayInfoMap.get(mCurrentAudioTrack);
                createProxyUrl(url, trackInfo);
                mUrl = (trackInfo != null) ? trackInfo.mProxyUrl : url;
                mLastUrl = url;
            }
        }
        else
        {
            mUrl = url;
            mLastUrl = url;
        }
        // Per-open positions and counters are reset; mLastLegalPos starts at the requested offset
        // so pause and seek logic begin from it.
        mStartPosition = (int) startPosition;
        mSkipEndMilsec = skipEndMs;
        mIsSkipHead = (mStartPosition > 0);
        mBaseDuration = 0;
        mBasePosition = 0;
        mLastCheckPos = 0;
        mPausePos = 0;
        mLastLegalPos = startPosition;
        mcheckBufferCount = 0;
        mIsStartGetCurrentPosChange = false;

        // With system_player_set_surface_on_open the surface is set before prepare, so the open
        // may wait for the render surface; otherwise a plain open is posted and start() attaches
        // the surface.
        if (TVKMediaPlayerConfig.PlayerConfig.system_player_set_surface_on_open.getValue())
        {
            // Surface not ready: the open is deferred to onSurfaceCreated through
            // mIsNeedOpenSurfaceCreated.
            if ((mSurfaceRender != null) && (mSurfaceRender.isSurfaceReady() == false))
            {
                mIsNeedOpenSurfaceCreated = true;
                TVKLogUtil.e(TAG, "openPlayerByURL, surface not ready, so wait, : " + mState);
                mSurfaceRender.addSurfaceCallBack(mViewCallBack);
            }
            else
            {
                try
                {
                    if (mPlayerEventHandler != null)
                    {
                        Message msg = Message.obtain(mPlayerEventHandler);
                        msg.what = OPEN_WITH_SUFACE_MSG;
                        msg.sendToTarget();
                    }
                }
                catch (Exception e)
                {
                    TVKLogUtil.e(TAG, e);
                    TVKLogUtil.e(TAG, "openAndPreparedWithSurface() Exception: " + e.toString());
                    if (mPlayerEventHandler != null)
                    {
                        Message msg = Message.obtain(mPlayerEventHandler);
                        msg.what = RESET_RELEASE_MSG;
                        msg.obj = 113013;
                        msg.arg1 = mStartPosition;
                        msg.arg2 = ITVKPlayerBase.PlayerState.PREPARING.ordinal();
                        msg.sendToTarget();
                    }
                }
            }
        }
        else
        {
            if (mPlayerEventHandler != null)
            {
                Message msg = Message.obtain(mPlayerEventHandler);
                msg.what = OPEN_MSG;
                msg.sendToTarget();
            }
        }
    }

    @Override
    public void openPlayerByURL(String url, String[] options, long startPosition, long skipEndMs, boolean vbUseExternalIO) throws Exception
    {
        // The system player reads only from its URL, so external IO is refused before any state
        // changes.
        if (vbUseExternalIO)
        {
            throw (new Exception("OpenPlayerByURL, system mediaplayer cannot support external io"));
        }
        this.openPlayerByURL(url, options, startPosition, skipEndMs);
    }

    /**
     * Swaps the render target; the player is bound to the new one now if its surface is ready,
     * otherwise later from onSurfaceCreated.
     */
    @SuppressLint("NewApi")
    @Override
    public void updateRenderSurface(ITVKRenderSurface displayView)
    {
        TVKLogUtil.i(TAG, "updateRenderSurface, dispView is null: " + (displayView == null));

        // The callback is removed from the old render so its surface events stop reaching this
        // player.
        if (this.mSurfaceRender != null)
        {
            this.mSurfaceRender.removeSurfaceCallBack(mViewCallBack);
        }

        ITVKRenderSurface oldRenderSurface = this.mSurfaceRender;
        this.mSurfaceRender = displayView;
        mIsUpdatePlayerView = true;

        // A second check after 1000 ms: if the new render's object has been released by then, the
        // callback is registered again and the re-attach waits for the next onSurfaceCreated.
        TVKThreadUtil.getScheduledExecutorServiceInstance().schedule(new Runnable()
        {
            @Override
            public void run()
            {
                if (mSurfaceRender != null && mSurfaceRender.isCurrentRenderObjectReleased())
                {
                    TVKLogUtil.e(TAG, "updateRenderSurface, surface released");

                    mIsNeedUpdateViewSurfaceCreated = true;
                    mSurfaceRender.removeSurfaceCallBack(mViewCallBack);
                    mSurfaceRender.addSurfaceCallBack(mViewCallBack);
                }
            }
        }, 1000, TimeUnit.MILLISECONDS);

        if ((mSurfaceRender != null) && (mSurfaceRender.isSurfaceReady() == false))
        {
            mIsNeedUpdateViewSurfaceCreated = true;
            TVKLogUtil.e(TAG, "updateRenderSurface, surface not ready, so wait, : " + mState);
            mSurfaceRender.addSurfaceCallBack(mViewCallBack);
            // While waiting, the player is detached from the old output if there was an old
            // render; the new render's object type decides between setDisplay and setSurface.
            if (mMediaPlayer != null && oldRenderSurface != null && mSurfaceRender.getRenderObject() != null && mSurfaceRender.getRenderObject() instanceof SurfaceHolder)
            {
                mMediaPlayer.setDisplay(null);
            }
            else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && mMediaPlayer != null && oldRenderSurface != null && mSurfaceRender.getRenderObject() != null
                    && mSurfaceRender.getRenderObject() instanceof Surface)
            {
                mMediaPlayer.setSurface(null);
            }
        }
        else
        {
            try
            {
                if (mSurfaceRender != null && mMediaPlayer != null)
                {

                    // readyRender is called before the render object is read, the same order the
                    // constructor uses.
                    mSurfaceRender.readyRender();
                    Object surfaceObject = mSurfaceRender.getRenderObject();
                    if (surfaceObject != null && surfaceObject instanceof SurfaceHolder)
                    {
                        mMediaPlayer.setDisplay((SurfaceHolder) surfaceObject);

                        if (((SurfaceHolder) surfaceObject).getSurface() == null
                                || !((SurfaceHolder) surfaceObject).getSurface().isValid())
                        {
                            TVKLogUtil.e(TAG, "getSurfaceHolder is invalid");
                        }
                    }
                    else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && surfaceObject != null && surfaceObject instanceof SurfaceTexture)
                    {
                        // A SurfaceTexture is wrapped in a new Surface on every call; the previous
                        // one is released.
                        Surface surface = setTextureSurface((SurfaceTexture) surfaceObject);
                        if (surface == null || !surface.isValid())
                        {
                            TVKLogUtil.e(TAG, "surface is invalid for surfaceTexture");
                        }
                    }
                    else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && surfaceObject != null && surfaceObject instanceof Surface)
                    {
                        Surface surface = (Surface) surfaceObject;
                        mMediaPlayer.setSurface(surface);
                        if (surface == null || !surface.isValid())
                        {
                            TVKLogUtil.e(TAG, "surface is invalid");
                        }
                    }
                    // setFixedSize is called only on the main thread and only once the video size
                    // is known.
                    if ((Looper.myLooper() == Looper.getMainLooper()) && (this.mVideoWidth > 0) && (this.mVideoHeight > 0))
                    {
                        mSurfaceRender.setFixedSize(this.mVideoWidth, this.mVideoHeight);
                    }
                }

                // A null render clears the display.
                if (this.mSurfaceRender == null)
                {
                    mMediaPlayer.setDisplay(null);
                }

            }
            catch (Exception e)
            {
                TVKLogUtil.e(TAG, e);
            }
        }
    }

    /**
     * Surface made around the last SurfaceTexture; kept only so it can be released when replaced.
     */
    private Surface	                                        mTextureSurface							= null;

    @SuppressLint("NewApi")
    private Surface setTextureSurface(SurfaceTexture texture)
    {
        // The new Surface is handed to the player before the old one is released, so the player is
        // not left pointing at a released Surface.
        Surface surface = new Surface(texture);
        mMediaPlayer.setSurface(surface);
        if (mTextureSurface != null)
        {
            mTextureSurface.release();
        }
        mTextureSurface = surface;
        return surface;
    }

    /**
     * Open path used when the surface is set on open: listeners, data source, output surface,
     * audio stream type, then prepareAsync and the preparing timeout, all on the handler thread.
     */
    @SuppressLint("NewApi")
    private void openAndPreparedWithSurface()
    {
        if (mMediaPlayer == null)
        {
            TVKLogUtil.e(TAG, "openAndPreparedWithSurface() error, null pointer: ");
            return;
        }
        try
        {
            TVKLogUtil.i(TAG, "openAndPreparedWithSurface()");
            mMediaPlayer.setOnPreparedListener(mPreparedListener);
            mMediaPlayer.setOnCompletionListener(mCompletionListener);
            mMediaPlayer.setOnErrorListener(mErrorListener);
            mMediaPlayer.setOnInfoListener(mInfoListener);
            mMediaPlayer.setOnBufferingUpdateListener(mBufferingUpdateListener);
            mMediaPlayer.setOnSeekCompleteListener(mSeekCompleteListener);
            mMediaPlayer.setOnVideoSizeChangedListener(mVideoSizeChangedListener);

            TVKLogUtil.i(TAG, "url = " + mUrl);
            // Headers are passed only through the Uri overload on API 14 and up; with no headers,
            // or on older systems, the URL string overload is used.
            if (mHeader == null || mHeader.size() < 1)
            {
                mMediaPlayer.setDataSource(mUrl);
            }
            else
            {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
                {
                    Uri uri = Uri.parse(mUrl);
                    mMediaPlayer.setDataSource(mContext, uri, mHeader);
                }
                else
                {
                    mMediaPlayer.setDataSource(mUrl);
                }
            }

            // Failures while attaching the surface are only logged, so prepare still runs.
            try
            {
                if (mSurfaceRender != null && mMediaPlayer != null)
                {
                    TVKLogUtil.i(TAG, "openAndPreparedWithSurface, set display or surface");
                    Object surfaceObject = mSurfaceRender.getRenderObject();
                    if (surfaceObject != null && surfaceObject instanceof SurfaceHolder)
                    {
                        mMediaPlayer.setDisplay((SurfaceHolder) surfaceObject);

                        if (((SurfaceHolder) surfaceObject).getSurface() == null
                                || !((SurfaceHolder) surfaceObject).getSurface().isValid())
                        {
                            TVKLogUtil.e(TAG, "getSurfaceHolder is invalid");
                        }
                    }
                    else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && surfaceObject != null && surfaceObject instanceof SurfaceTexture)
                    {
                        Surface surface = setTextureSurface((SurfaceTexture) surfaceObject);
                        if (surface == null || !surface.isValid())
                        {
                            TVKLogUtil.e(TAG, "surface is invalid for surfaceTexture");
                        }
                    }
                    else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && surfaceObject != null && surfaceObject instanceof Surface)
                    {
                        Surface surface = (Surface) surfaceObject;
                        mMediaPlayer.setSurface(surface);
                        if (surface == null || !surface.isValid())
                        {
                            TVKLogUtil.e(TAG, "surface is invalid");
                        }
                    }

                }
                else
                {
                    TVKLogUtil.i(TAG, "start Error, view is null");
                }
            }
            catch (Exception e)
            {
                TVKLogUtil.e(TAG, e);
                TVKLogUtil.w(TAG, "openAndPreparedWithSurface(), " + e.toString());
            }

            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // PREPARING is set before prepareAsync so that seekTo calls during preparation only
            // record the start offset.
            mState = ITVKPlayerBase.PlayerState.PREPARING;
            mMediaPlayer.prepareAsync();
            // A looping flag already held in mIsLoopback is applied to the freshly prepared
            // player.
            if (mIsLoopback)
            {
                mMediaPlayer.setLooping(mIsLoopback);
            }
            // 轮寻预防没有收到prepared回调.
            this.startCheckPreparingTimer();
        }
        catch (IllegalStateException err)
        {
            // Each exception type is reported through a release with its own code, the start
            // position and the PREPARING ordinal.
            destroyCheckPreparingTimer();
            TVKLogUtil.e(TAG, err);
            TVKLogUtil.i(TAG, "openAndPreparedWithSurface() IllegalStateException: " + err.toString());
            if (mPlayerEventHandler != null)
            {
                Message msg = Message.obtain(mPlayerEventHandler);
                msg.what = RESET_RELEASE_MSG;
                msg.obj = 113003;
                msg.arg1 = mStartPosition;
                msg.arg2 = ITVKPlayerBase.PlayerState.PREPARING.ordinal();
                msg.sendToTarget();
            }
        }
        catch (IllegalArgumentException err)
        {
            TVKLogUtil.e(TAG, err);
            TVKLogUtil.i(TAG, "openAndPreparedWithSurface() IllegalArgumentException: " + err.toString());
            if (mPlayerEventHandler != null)
            {
                Message msg = Message.obtain(mPlayerEventHandler);
                msg.what = RESET_RELEASE_MSG;
                msg.obj = 113004;
                msg.arg1 = mStartPosition;
                msg.arg2 = ITVKPlayerBase.PlayerState.PREPARING.ordinal();
                msg.sendToTarget();
            }
        }
        catch (SecurityException err)
        {
            TVKLogUtil.e(TAG, err);
            TVKLogUtil.i(TAG, "openAndPreparedWithSurface() SecurityException: " + err.toString());
            if (mPlayerEventHandler != null)
            {
                Message msg = Message.obtain(mPlayerEventHandler);
                msg.what = RESET_RELEASE_MSG;
                msg.obj = 113005;
                msg.arg1 = mStartPosition;
                msg.arg2 = ITVKPlayerBase.PlayerState.PREPARING.ordinal();
                msg.sendToTarget();
            }
        }
        catch (IOException err)
        {
            TVKLogUtil.e(TAG, err);
            TVKLogUtil.i(TAG, "openAndPreparedWithSurface() IOException: " + err.toString());
            if (mPlayerEventHandler != null)
            {
                Message msg = Message.obtain(mPlayerEventHandler);
                msg.what = RESET_RELEASE_MSG;
                msg.obj = 113012;
                msg.arg1 = mStartPosition;
                msg.arg2 = ITVKPlayerBase.PlayerState.PREPARING.ordinal();
                msg.sendToTarget();
            }
        }
        catch (Exception e)
        {
            TVKLogUtil.e(TAG, e);
            TVKLogUtil.i(TAG, "openAndPreparedWithSurface() Exception: " + e.toString());
            if (mPlayerEventHandler != null)
            {
                Message msg = Message.obtain(mPlayerEventHandler);
                msg.what = RESET_RELEASE_MSG;
                msg.obj = 113013;
                msg.arg1 = mStartPosition;
                msg.arg2 = ITVKPlayerBase.PlayerState.PREPARING.ordinal();
                msg.sendToTarget();
            }
        }

    }

    /**
     * Open path used when the surface is not set on open; start() attaches the output later, and
     * otherwise the steps and failure reports match openAndPreparedWithSurface.
     */
    private void openAndPrepared()
    {
        if (mMediaPlayer == null)
        {
            TVKLogUtil.e(TAG, "openAndPrepared() error, null pointer: ");
            return;
        }
        TVKLogUtil.i(TAG, "openAndPrepared()");
        mMediaPlayer.setOnPreparedListener(mPreparedListener);
        mMediaPlayer.setOnCompletionListener(mCompletionListener);
        mMediaPlayer.setOnErrorListener(mErrorListener);
        mMediaPlayer.setOnInfoListener(mInfoListener);
        mMediaPlayer.setOnBufferingUpdateListener(mBufferingUpdateListener);
        mMediaPlayer.setOnSeekCompleteListener(mSeekCompleteListener);
        mMediaPlayer.setOnVideoSizeChangedListener(mVideoSizeChangedListener);

        try
        {

            TVKLogUtil.i(TAG, "mUrl = " + mUrl);
            if (mHeader == null || mHeader.size() < 1)
            {
                mMediaPlayer.setDataSource(mUrl);
            }
            else
            {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
                {
                    Uri uri = Uri.parse(mUrl);
                    mMediaPlayer.setDataSource(mContext, uri, mHeader);
                }
                else
                {
                    mMediaPlayer.setDataSource(mUrl);
                }
            }

            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mState = ITVKPlayerBase.PlayerState.PREPARING;
            mMediaPlayer.prepareAsync();
            if (mIsLoopback)
            {
                mMediaPlayer.setLooping(mIsLoopback);
            }

            // 轮寻预防没有收到prepared回调.
            this.startCheckPreparingTimer();
        }
        catch (IllegalStateException err)
        {
            destroyCheckPreparingTimer();
            TVKLogUtil.e(TAG, err);
            TVKLogUtil.i(TAG, "OpenPlayerByURL() IllegalStateException: " + err.toString());
            if (mPlayerEventHandler != null)
            {
                Message msg = Message.obtain(mPlayerEventHandler);
                msg.what = RESET_RELEASE_MSG;
                msg.obj = 113003;
                msg.arg1 = mStartPosition;
                msg.arg2 = ITVKPlayerBase.PlayerState.PREPARING.ordinal();
                msg.sendToTarget();
            }
        }
        catch (IllegalArgumentException err)
        {
            TVKLogUtil.e(TAG, err);
            TVKLogUtil.i(TAG, "OpenPlayerByURL() IllegalArgumentException: " + err.toString());
            if (mPlayerEventHandler != null)
            {
                Message msg = Message.obtain(mPlayerEventHandler);
                msg.what = RESET_RELEASE_MSG;
                msg.obj = 113004;
                msg.arg1 = mStartPosition;
                msg.arg2 = ITVKPlayerBase.PlayerState.PREPARING.ordinal();
                msg.sendToTarget();
            }
        }
        catch (SecurityException err)
        {
            TVKLogUtil.e(TAG, err);
            TVKLogUtil.i(TAG, "OpenPlayerByURL() SecurityException: " + err.toString());
            if (mPlayerEventHandler != null)
            {
                Message msg = Message.obtain(mPlayerEventHandler);
                msg.what = RESET_RELEASE_MSG;
                msg.obj = 113005;
                msg.arg1 = mStartPosition;
                msg.arg2 = ITVKPlayerBase.PlayerState.PREPARING.ordinal();
                msg.sendToTarget();
            }
        }
        catch (IOException err)
        {
            TVKLogUtil.e(TAG, err);
            TVKLogUtil.i(TAG, "OpenPlayerByURL() IOException: " + err.toString());
            if (mPlayerEventHandler != null)
            {
                Message msg = Message.obtain(mPlayerEventHandler);
                msg.what = RESET_RELEASE_MSG;
                msg.obj = 113012;
                msg.arg1 = mStartPosition;
                msg.arg2 = ITVKPlayerBase.PlayerState.PREPARING.ordinal();
                msg.sendToTarget();
            }
        }
        catch (Exception err)
        {
            TVKLogUtil.e(TAG, err);
            TVKLogUtil.i(TAG, "OpenPlayerByURL() Exception: " + err.toString());
            if (mPlayerEventHandler != null)
            {
                Message msg = Message.obtain(mPlayerEventHandler);
                msg.what = RESET_RELEASE_MSG;
                msg.obj = 113013;
                msg.arg1 = mStartPosition;
                msg.arg2 = ITVKPlayerBase.PlayerState.PREPARING.ordinal();
                msg.sendToTarget();
            }
        }

    }

    /**
     * Posts PAUSE_MSG; whether pausing is allowed is decided on the handler thread in handlePause.
     */
    @Override
    public void pause() throws Exception
    {
        TVKLogUtil.i(TAG, "pause");
        if (mPlayerEventHandler != null)
        {
            Message msg = Message.obtain(mPlayerEventHandler);
            msg.what = PAUSE_MSG;
            msg.sendToTarget();
        }
    }

    /**
     * Starts from PREPARED, attaching the surface first when needed, or resumes from a pause;
     * calls in any other state do nothing.
     */
    @SuppressLint("NewApi")
    @Override
    public void start() throws Exception
    {
        if (mState == ITVKPlayerBase.PlayerState.PREPARED)
        {
            // When the surface was not set on open it is bound here; if it is not ready, start is
            // deferred to onSurfaceCreated and this returns.
            if (!TVKMediaPlayerConfig.PlayerConfig.system_player_set_surface_on_open.getValue())
            {
                if ((mSurfaceRender != null) && (mSurfaceRender.isSurfaceReady() == false))
                {
                    mIsNeedStartWhenSurfaceCreated = true;
                    TVKLogUtil.e(TAG, "start, surface not ready, so wait, : " + mState);
                    mSurfaceRender.addSurfaceCallBack(mViewCallBack);
                    return;
                }
                else
                {
                    try
                    {
                        if (mSurfaceRender != null && mMediaPlayer != null)
                        {
                            TVKLogUtil.i(TAG, "start, set display or surface");
                            Object surfaceObject = mSurfaceRender.getRenderObject();
                            if (surfaceObject != null && surfaceObject instanceof SurfaceHolder)
                            {
                                mMediaPlayer.setDisplay((SurfaceHolder) surfaceObject);

                                if (((SurfaceHolder) surfaceObject).getSurface() == null
                                        || !((SurfaceHolder) surfaceObject).getSurface().isValid())
                                {
                                    TVKLogUtil.e(TAG, "getSurfaceHolder is invalid");
                                }
                            }
                            else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && surfaceObject != null && surfaceObject instanceof SurfaceTexture)
                            {
                                Surface surface = setTextureSurface((SurfaceTexture) surfaceObject);
                                if (surface == null || !surface.isValid())
                                {
                                    TVKLogUtil.e(TAG, "surface is invalid for surfaceTexture");
                                }
                            }
                            else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && surfaceObject != null && surfaceObject instanceof Surface)
                            {
                                Surface surface = (Surface) surfaceObject;
                                mMediaPlayer.setSurface(surface);
                                if (surface == null || !surface.isValid())
                                {
                                    TVKLogUtil.e(TAG, "surface is invalid");
                                }
                            }

                        }
                        else
                        {
                            TVKLogUtil.i(TAG, "start Error");
                        }
                    }
                    catch (IllegalStateException err)
                    {
                        TVKLogUtil.w(TAG, "onPrepared(), " + err.toString());
                    }
                }
            }
            // On devices whose CPU hardware name matches these values the display is set again
            // before starting.
            if ("rtd299x".equalsIgnoreCase(TVKVcSystemInfo.getCpuHarewareName())
                    || "rtd299o".equalsIgnoreCase(TVKVcSystemInfo.getCpuHarewareName()))
            {
                try
                {
                    Object surfaceObject = mSurfaceRender.getRenderObject();
                    if (surfaceObject != null && surfaceObject instanceof SurfaceHolder)
                    {
                        TVKLogUtil.i(TAG, "Konka setDisplay again");
                        mMediaPlayer.setDisplay((SurfaceHolder) surfaceObject);

                        if (((SurfaceHolder) surfaceObject).getSurface() == null
                                || !((SurfaceHolder) surfaceObject).getSurface().isValid())
                        {
                            TVKLogUtil.e(TAG, "getSurfaceHolder is invalid");
                        }
                    }
                }
                catch (Exception e)
                {
                    TVKLogUtil.w(TAG, "setDisplay:" + e.toString());
                }
            }

            // START_MSG runs handleStart on the handler thread, which moves the state to STARTED,
            // so isPlaying stays false until it runs.
            mPlayerEventHandler.sendEmptyMessage(START_MSG);
            // Reset so the auto-seek below and checkBuffingEvent watch for the first position
            // change after this start.
            mIsStartGetCurrentPosChange = false;
            // The periodic buffering and skip-end checks start with playback and stop in
            // handleResetAndRelease or stopPlayer.
            startCheckBufferingEventTimer();
            TVKLogUtil.i(TAG, "start(), isAllowCheckBufferByPosition = " + isAllowCheckBufferByPosition());
            if (isAllowCheckBufferByPosition())
            {
                startCheckPlayStatusTimer();
                // If the position has not moved from the start offset when
                // start_auto_seek_delay_time ends, a seek to mStartPosition is made, flagged by
                // mIsUseAutoSeek.
                mPlayerEventHandler.postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if (mIsStartGetCurrentPosChange == false)
                        {
                            mIsUseAutoSeek = true;
                            try
                            {
                                seekTo(mStartPosition, 2);
                            }
                            catch (Exception e)
                            {
                                TVKLogUtil.e(TAG, e);
                            }
                        }
                    }
                }, TVKMediaPlayerConfig.PlayerConfig.start_auto_seek_delay_time.getValue());
            }
        }
        else if ((mState == ITVKPlayerBase.PlayerState.PAUSED) || (mState == ITVKPlayerBase.PlayerState.PAUSED_SEEKING))
        {
            // Resume only posts START_MSG; handleStart turns PAUSED_SEEKING into STARTED_SEEKING.
            TVKLogUtil.i(TAG, "Resume");
            mPlayerEventHandler.sendEmptyMessage(START_MSG);
        }
    }

    /**
     * Runs under mStateLock so the state change does not interleave with onPrepared,
     * onSeekComplete or handlePause.
     */
    private void handleStart()
    {
        synchronized (mStateLock)
        {
            mMediaPlayer.start();
            // A speed requested earlier is applied now; the state here is not one that
            // handlePlaySpeed refuses.
            handlePlaySpeed(mPlaySpeed);

            // Duration is read again on every start, from the cgi value or from the player
            // depending on config.
            if (TVKMediaPlayerConfig.PlayerConfig.vinfo_duration_enable.getValue())
            {
                mBaseDuration = (int) mCgiDuration;
            }
            else
            {
                mBaseDuration = mMediaPlayer.getDuration();
            }

            TVKLogUtil.i(TAG, "mBaseDuration=" + mBaseDuration);

            // A resume during a paused seek keeps the seek pending as STARTED_SEEKING so
            // onSeekComplete still ends it.
            if (mState == ITVKPlayerBase.PlayerState.PAUSED_SEEKING)
            {
                mState = ITVKPlayerBase.PlayerState.STARTED_SEEKING;
            }
            else
            {
                mState = ITVKPlayerBase.PlayerState.STARTED;
            }
        }
    }

    private void handlePause()
    {
        TVKLogUtil.i(TAG, "handlePause");
        synchronized (mStateLock)
        {
            if ((mState == ITVKPlayerBase.PlayerState.STARTED) || (mState == ITVKPlayerBase.PlayerState.STARTED_SEEKING))
            {
                // Pausing mid-seek keeps the seek pending; onSeekComplete later sets mPausePos to
                // the seek target.
                if (mState == ITVKPlayerBase.PlayerState.STARTED_SEEKING)
                {
                    mState = ITVKPlayerBase.PlayerState.PAUSED_SEEKING;
                }
                else
                {
                    // The last smoothly moving position becomes the reported position while
                    // paused.
                    mPausePos = mLastLegalPos;
                    mState = ITVKPlayerBase.PlayerState.PAUSED;
                }
                TVKLogUtil.i(TAG, "pause()");
                try
                {
                    mMediaPlayer.pause();
                }
                catch (Exception e)
                {
                    TVKLogUtil.e(TAG, "[handlPause] " + e.toString());
                }
            }
            else
            {
                TVKLogUtil.e(TAG, "handlePause, current state:" + mState + ", no support pause.");
            }
        }
    }

    @Override
    public void stop() throws Exception
    {
        if (mState == ITVKPlayerBase.PlayerState.STOPPED)
        {
            TVKLogUtil.w(TAG, "Stop:error state: " + mState);
        }
        else
        {
            // With sys_player_asyn_stop the stop runs at the front of the handler queue and this
            // thread waits up to WAIT_STOP_TIMEOUT; otherwise release happens here on the caller's
            // thread. With no handler the asynchronous branch does nothing.
            if (TVKMediaPlayerConfig.PlayerConfig.sys_player_asyn_stop.getValue())
            {
                // 停止消息放到队首交给Handler线程处理，最多等待WAIT_STOP_TIMEOUT
                if (mPlayerEventHandler != null)
                {
                    // The lock is taken before posting and wait releases it, so handleStop's
                    // notify cannot come before the wait starts.
                    synchronized (mCondition)
                    {
                        // Message.obtain() has no target; sendMessageAtFrontOfQueue sets it to
                        // this handler.
                        Message msg = Message.obtain();
                        msg.what = STOP_MSG;
                        mPlayerEventHandler.sendMessageAtFrontOfQueue(msg);
                        // Returns on notify or after 2500 ms, whichever comes first; after a
                        // timeout the stop may still be running.
                        mCondition.wait(WAIT_STOP_TIMEOUT);
                    }
                }
            }
            else
            {
                handleStop();
            }
        }
    }

    @Override
    public void stopAsync() throws Exception
    {
        // Same as stop(); whether it waits depends only on sys_player_asyn_stop.
        stop();
    }

    private void handleStop()
    {
        if (mState == ITVKPlayerBase.PlayerState.STOPPED)
        {
            TVKLogUtil.w(TAG, "Stop:error state: " + mState);
        }
        // STOPPED is set before release so getters return cached values and handleSeek refuses
        // while release runs.
        mState = ITVKPlayerBase.PlayerState.STOPPED;
        try
        {
            TVKLogUtil.i(TAG, "handleStop()");
            // A null message means no callback event is sent, stop() is called before release, and
            // the handler thread is recycled.
            handleResetAndRelease(null);
            stopProxyTask();
        }
        catch (Exception exc)
        {
            TVKLogUtil.e(TAG, "stop_Async exception: ");
        }
        // Wakes the thread waiting in stop(); only the asynchronous mode has a waiter.
        if (TVKMediaPlayerConfig.PlayerConfig.sys_player_asyn_stop.getValue())
        {
            synchronized (mCondition)
            {
                mCondition.notify();
            }
            TVKLogUtil.e(TAG, "MediaPlayer release finish.");
        }
    }

    @Override
    public void seekTo(int value, int mode) throws Exception
    {
        // 此时底层播放器还未准备好，只记录起播位置
        if ((ITVKPlayerBase.PlayerState.IDLE == mState) || (ITVKPlayerBase.PlayerState.INITIALIZED == mState)
                || (ITVKPlayerBase.PlayerState.PREPARING == mState))
        {
            TVKLogUtil.i(TAG, "system player seekto state:" + mState + ", value" + value);
            // Before the player is prepared only absolute seeks in mode 2 are kept, becoming the
            // start offset that onPrepared applies; other modes are ignored.
            if (2 == mode)
            {
                mLastLegalPos = value;
                mStartPosition = value;
                mIsSkipHead = true;
            }
        }
        else
        {
            if (mPlayerEventHandler != null)
            {
                Message msg = Message.obtain(mPlayerEventHandler);
                msg.what = SEEK_MSG;
                msg.arg1 = value;
                msg.arg2 = mode;
                msg.sendToTarget();
            }
        }
    }

    @Override
    public void seekToNextClip() throws Exception
    {

    }

    final void handleSeek(int value, int mode)
    {
        TVKLogUtil.i(TAG, "system player handleSeek state:" + mState + ", value" + value);
        // Seeks are refused in IDLE, INITIALIZED, PREPARING and STOPPED; from PREPARED the state
        // is left unchanged and onSeekComplete changes nothing.
        if ((mState != ITVKPlayerBase.PlayerState.STARTED) && (mState != ITVKPlayerBase.PlayerState.PAUSED)
                && (mState != ITVKPlayerBase.PlayerState.STARTED_SEEKING)
                && (mState != ITVKPlayerBase.PlayerState.PAUSED_SEEKING) && (mState != ITVKPlayerBase.PlayerState.PREPARED))
        {
            TVKLogUtil.w(TAG, "SeekTo:error state:" + mState);
            return;
        }
        if ((mState == ITVKPlayerBase.PlayerState.STARTED) || (mState == ITVKPlayerBase.PlayerState.STARTED_SEEKING))
        {
            mState = ITVKPlayerBase.PlayerState.STARTED_SEEKING;
        }
        else if ((mState == ITVKPlayerBase.PlayerState.PAUSED) || (mState == ITVKPlayerBase.PlayerState.PAUSED_SEEKING))
        {
            mState = ITVKPlayerBase.PlayerState.PAUSED_SEEKING;
        }
        // Fills a missing duration the same way handleStart does.
        if (mBaseDuration <= 0)
        {
            if (TVKMediaPlayerConfig.PlayerConfig.vinfo_duration_enable.getValue())
            {
                mBaseDuration = (int) mCgiDuration;
            }
            else
            {
                mBaseDuration = mMediaPlayer.getDuration();
            }
        }
        int seekDuration;
        // When the player reports no duration, a positive cgi duration is used for percent seeks
        // only.
        if (mBaseDuration <= 0 && mCgiDuration > 0)
        {
            TVKLogUtil.i(TAG, "handleSeek: system duration :" + mBaseDuration + ", use cgi duration: " + mCgiDuration);
            seekDuration = (int) mCgiDuration;
        }
        else
        {
            seekDuration = mBaseDuration;
        }

        int seekTimeInMS = 0;
        TVKLogUtil.i(TAG, "In SysPlayer SeekTo: value= " + value + " mode= " + mode + " duration= " + seekDuration);
        // Modes 2 and 16 are absolute milliseconds, mode 4 is a percentage of the duration, and
        // any other mode only logs.
        if ((mode == 2) || (mode == 16))
        {
            seekTimeInMS = value;
            mLastLegalPos = value;
            // 记录seek时的值，防止获取时出现falsh现象。
            mLastSeekPos = seekTimeInMS;
            mMediaPlayer.seekTo(seekTimeInMS);
            // A seek during buffering moves the buffer check's base to the target; otherwise, with
            // position checks on, buffering is reported and its timeout is armed.
            if (mIsBuffering)
            {
                beforeBufferPosition = seekTimeInMS;
            }
            else if (isAllowCheckBufferByPosition())
            {
                mIsBuffering = true;
                sendMsg2Callback(21, 0, 0, null);
                startCheckBufferTimer();
            }
        }
        else if (mode == 4)
        {
            // e.g. duration 600000 ms and value 25 give 600000 * 25 / 100 = 150000 ms.
            seekTimeInMS = seekDuration * value / 100;
            mLastLegalPos = seekTimeInMS;
            // 记录seek时的值，防止获取时出现falsh现象。
            mLastSeekPos = seekTimeInMS;
            mMediaPlayer.seekTo(seekTimeInMS);
            if (mIsBuffering)
            {
                beforeBufferPosition = seekTimeInMS;
            }
            else if (isAllowCheckBufferByPosition())
            {
                mIsBuffering = true;
                sendMsg2Callback(21, 0, 0, null);
                startCheckBufferTimer();
            }
        }
        else
        {
            TVKLogUtil.w(TAG, "Wrong Seek Mode: " + mode);
        }
    }

    @Override
    public long getDurationMs()
    {
        long duration = 0;

        // From IDLE through PREPARED, or after stop, the cached value is returned and may be 0;
        // otherwise a missing duration is looked up first.
        if ((null == mMediaPlayer) || (ITVKPlayerBase.PlayerState.IDLE == mState) || (ITVKPlayerBase.PlayerState.INITIALIZED == mState)
                || (ITVKPlayerBase.PlayerState.PREPARING == mState) || (ITVKPlayerBase.PlayerState.PREPARED == mState)
                || (ITVKPlayerBase.PlayerState.STOPPED == mState))
        {
            duration = mBaseDuration;
        }
        else
        {
            try
            {
                if (mBaseDuration <= 0)
                {
                    if (TVKMediaPlayerConfig.PlayerConfig.vinfo_duration_enable.getValue())
                    {
                        mBaseDuration = (int) mCgiDuration;
                    }
                    else
                    {
                        mBaseDuration = mMediaPlayer.getDuration();
                    }
                }
            }
            catch (Exception exc)
            {
                TVKLogUtil.e(TAG, exc);
            }
            duration = mBaseDuration;
        }
        return duration;
    }

    /**
     * Returns a cached position, not a fresh player read; mBasePosition is refreshed every 400 ms
     * by checkBuffingEvent through getSystemCurrentPosition.
     */
    @Override
    public long getCurrentPositionMs()
    {
        if ((null != mMediaPlayer) && (ITVKPlayerBase.PlayerState.IDLE != mState) && (ITVKPlayerBase.PlayerState.INITIALIZED != mState)
                && (ITVKPlayerBase.PlayerState.PREPARING != mState) && (ITVKPlayerBase.PlayerState.STOPPED != mState))
        {
            // PREPARED reports the start offset, seeking reports the seek target unless the seek
            // was the automatic one, and a pause with mPausePos set returns it at once, skipping
            // the checks below.
            if (mState == ITVKPlayerBase.PlayerState.PREPARED)
            {
                mBasePosition = mStartPosition;
            }
            else if (mState == ITVKPlayerBase.PlayerState.STARTED_SEEKING || mState == ITVKPlayerBase.PlayerState.PAUSED_SEEKING)
            {
                if (mIsUseAutoSeek == false)
                {
                    mBasePosition = (int) mLastSeekPos;
                }
            }
            else if (mState == ITVKPlayerBase.PlayerState.PAUSED && mPausePos > 0)
            {
                return mPausePos;
            }
        }

        // A position past a known duration is treated as bad and replaced by the last reported
        // one.
        if (mBasePosition > mBaseDuration && mBaseDuration > 0)
        {
            TVKLogUtil.i(TAG, "getCurrentPositionMs, position error , posi: " + mBasePosition
                    + ", lastPosi: " + mLastPosition + ", duration: " + mBaseDuration);
            mBasePosition = mLastPosition;
        }

        // During an auto-seek the target is hidden; e.g. mStartPosition 30000 with the cache also
        // at 30000 keeps returning the previous value.
        if (mIsUseAutoSeek && mBasePosition == (int) mLastSeekPos)
        {
            mBasePosition = mLastPosition;
        }

        // Remembered so the next call can fall back to it.
        mLastPosition = mBasePosition;
        return mLastPosition;
    }

    @Override
    public int getVideoWidth()
    {
        if ((null == mMediaPlayer) || (ITVKPlayerBase.PlayerState.IDLE == mState) || (ITVKPlayerBase.PlayerState.INITIALIZED == mState)
                || (ITVKPlayerBase.PlayerState.PREPARING == mState) || (ITVKPlayerBase.PlayerState.STOPPED == mState))
        {
            TVKLogUtil.i(TAG, "getVideoWidth() is called in improper situation: " + mState);
            return 0;
        }
        // A stored size from the listener, the profile read or setCgiVideoHW wins; the player is
        // asked only when nothing positive is stored.
        if (mVideoWidth <= 0)
        {
            mVideoWidth = mMediaPlayer.getVideoWidth();
        }
        return mVideoWidth;
    }

    @Override
    public int getVideoHeight()
    {
        if ((null == mMediaPlayer) || (ITVKPlayerBase.PlayerState.IDLE == mState) || (ITVKPlayerBase.PlayerState.INITIALIZED == mState)
                || (ITVKPlayerBase.PlayerState.PREPARING == mState) || (ITVKPlayerBase.PlayerState.STOPPED == mState))
        {
            TVKLogUtil.i(TAG, "getVideoHeight() is called in improper situation: " + mState);
            return 0;
        }
        if (mVideoHeight <= 0)
        {
            mVideoHeight = mMediaPlayer.getVideoHeight();
        }
        return mVideoHeight;
    }

    @Override
    public int getVideoRotation()
    {
        if ((null == mMediaPlayer) || (ITVKPlayerBase.PlayerState.IDLE == mState) || (ITVKPlayerBase.PlayerState.INITIALIZED == mState)
                || (ITVKPlayerBase.PlayerState.PREPARING == mState) || (ITVKPlayerBase.PlayerState.STOPPED == mState))
        {
            TVKLogUtil.i(TAG, "getVideoRotation() is called in improper situation: " + mState);
            return 0;
        }
        // Always 0, whatever the state; no rotation value is read from the player.
        TVKLogUtil.i(TAG, "getVideoRotation() is unsupported by system player");
        return 0;
    }

    /**
     * Based on mState only, so a start still queued on the handler thread reads as not playing.
     */
    @Override
    public boolean isPlaying()
    {
        boolean ret = false;
        if (null == mMediaPlayer)
        {
            TVKLogUtil.i(TAG, "isPlaying() is called when mMediaPlayer is null!");
        }
        else if ((mState == ITVKPlayerBase.PlayerState.STARTED) || (mState == ITVKPlayerBase.PlayerState.STARTED_SEEKING))
        {
            ret = true;
        }
        return ret;
    }


    @Override
    public boolean isPausing()
    {
        return ITVKPlayerBase.PlayerState.PAUSED == mState || ITVKPlayerBase.PlayerState.PAUSED_SEEKING == mState;
    }

    /**
     * Sizes the render surface to the video only when both dimensions are positive.
     */
    final void updateViewSize(int playWidth, int playHeight)
    {
        if ((playWidth > 0) && (playHeight > 0) && mSurfaceRender != null)
        {
            mSurfaceRender.setFixedSize(playWidth, playHeight);
        }
    }

    @Override
    public int getPlayerDescriptionId()
    {
        return 1;
    }

    /**
     * Pending scheduled tasks, each guarded by its own lock object and cancelled with cancel(true)
     * by its destroy method.
     */
    private Future<?>	                            mCheckPlayTask	= null;
    private Future<?>	                            CheckPreparingTask	= null;
    private Future<?>	                            mCheckBufferTimeoutTimer	= null;
    private Future<?>	                            mCheckBuffingTimer	= null;
    /**
     * Position seen by the last stall or play-status check; equal values across checks mean
     * playback has not moved.
     */
    long	                                        mLastPlayPos	= 0;
    /**
     * Lets one stall check after a seek pass without reporting buffering.
     */
    boolean	                                        mIsResumeFromSeek	= false;

    /**
     * One-shot task run mIntervalPreparedButNoData after start; if the position is still 0 in
     * STARTED, it sleeps the same time again and requests a release when nothing has changed.
     */
    private void startCheckPlayStatusTimer()
    {
        synchronized (mCheckTimerLock)
        {
            if (mCheckPlayTask == null)
            {
                mCheckPlayTask = TVKThreadUtil.getScheduledExecutorServiceInstance().schedule(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if (mState == ITVKPlayerBase.PlayerState.STARTED)
                        {
                            long playTime = getCurrentPositionMs();
                            // mLastPlayPos is compared as well, so a 0 read after an earlier
                            // non-zero one does not count as no data.
                            if (mLastPlayPos == playTime && playTime == 0)
                            {
                                long preparedTimeOut = mIntervalPreparedButNoData;
                                // SystemClock.sleep does not end early on interrupt, so
                                // cancel(true) cannot cut this wait short; it holds a thread of
                                // the shared scheduled executor.
                                SystemClock.sleep(preparedTimeOut);
                                if (mLastPlayPos == 0 && mLastPlayPos == playTime)
                                {
                                    TVKLogUtil.e(TAG, "Play: No Data");
                                    if (mPlayerEventHandler != null)
                                    {
                                        Message msg = Message.obtain(mPlayerEventHandler);
                                        msg.what = RESET_RELEASE_MSG;
                                        msg.obj = 113002;
                                        msg.sendToTarget();
                                    }
                                    return;
                                }
                            }
                            mLastPlayPos = getCurrentPositionMs();
                        }
                    }
                }, mIntervalPreparedButNoData, TimeUnit.MILLISECONDS);
            }
        }
    }

    private synchronized void destroyCheckPlayStatusTimer()
    {
        synchronized (mCheckTimerLock)
        {
            if (mCheckPlayTask != null)
            {
                mCheckPlayTask.cancel(true);
                mCheckPlayTask = null;
            }
        }
    }

    /**
     * One-shot timeout armed after prepareAsync; onPrepared, onError and release cancel it, and if
     * it fires it requests a release with the start position and PREPARING ordinal.
     */
    private void startCheckPreparingTimer()
    {
        synchronized (mCheckPreparingLock)
        {
            if (CheckPreparingTask == null)
            {
                CheckPreparingTask = TVKThreadUtil.getScheduledExecutorServiceInstance().schedule(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        TVKLogUtil.e(TAG, "check preparing timeout");
                        if (mPlayerEventHandler != null)
                        {
                            Message msg = Message.obtain(mPlayerEventHandler);
                            msg.what = RESET_RELEASE_MSG;
                            msg.obj = 113001;
                            msg.arg1 = mStartPosition;
                            msg.arg2 = ITVKPlayerBase.PlayerState.PREPARING.ordinal();
                            msg.sendToTarget();
                        }
                    }
                }, mIntervalCheckPreparing, TimeUnit.MILLISECONDS);
            }
        }
    }

    final synchronized void destroyCheckPreparingTimer()
    {
        synchronized (mCheckPreparingLock)
        {
            if (CheckPreparingTask != null)
            {
                CheckPreparingTask.cancel(true);
                CheckPreparingTask = null;
            }
        }
    }

    /**
     * Arms a buffering timeout: the position is noted now, compared after mIntervalCheckBuffering
     * and again after the same time, and a release is requested if it never moved.
     */
    private void startCheckBufferTimer()
    {
        TVKLogUtil.i(TAG, "startCheckBufferTimer");
        beforeBufferPosition = getCurrentPositionMs();

        // Before playback moves the cached position is 0, so the start offset stands in as the
        // base.
        if (0 == beforeBufferPosition)
        {
            beforeBufferPosition = mStartPosition;
        }
        mIsBuffering = true;

        synchronized (mCheckBufferTimeoutTimerLock)
        {
            if (mCheckBufferTimeoutTimer == null)
            {
                mCheckBufferTimeoutTimer = TVKThreadUtil.getScheduledExecutorServiceInstance().schedule(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        long afterBufferPosition = getCurrentPositionMs();
                        // 一次验证
                        if (beforeBufferPosition == afterBufferPosition)
                        {
                            // The same uninterruptible sleep as the play-status task, giving a
                            // second chance before a stall is reported.
                            SystemClock.sleep(mIntervalCheckBuffering);
                            afterBufferPosition = getCurrentPositionMs();
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1)
                            {
                                // After the wait, a player that is neither playing nor pausing has
                                // left playback, so the check is dropped without a report.
                                if (!isPlaying() && !isPausing())
                                {
                                    destroyCheckBufferTimer();
                                    return;
                                }
                            }
                            // e.g. base 120000 and both reads still 120000 after two intervals of
                            // 12000 ms report a stall with the position as arg1.
                            if (beforeBufferPosition == afterBufferPosition)
                            {
                                TVKLogUtil.w(TAG, "checkBuffer timeout: raise onError, beforpo/afterPo: "
                                        + beforeBufferPosition + " /" + afterBufferPosition);
                                if (mPlayerEventHandler != null)
                                {
                                    Message msg = Message.obtain(mPlayerEventHandler);
                                    msg.what = RESET_RELEASE_MSG;
                                    msg.obj = 113002;
                                    msg.arg1 = (int) afterBufferPosition;
                                    msg.sendToTarget();
                                }
                            }
                        }
                        // Reached when the position moved or after a report; clears the task so a
                        // later startCheckBufferTimer can arm a new one.
                        destroyCheckBufferTimer();
                        beforeBufferPosition = 0;
                    }
                }, mIntervalCheckBuffering, TimeUnit.MILLISECONDS);
            }
        }
    }

    /**
     * Also clears mIsBuffering, so every path that cancels the timeout ends the buffering flag
     * too.
     */
    final synchronized void destroyCheckBufferTimer()
    {
        TVKLogUtil.i(TAG, "destroyCheckBufferTimer");
        mIsBuffering = false;
        synchronized (mCheckBufferTimeoutTimerLock)
        {
            if (mCheckBufferTimeoutTimer != null)
            {
                mCheckBufferTimeoutTimer.cancel(true);
                mCheckBufferTimeoutTimer = null;
            }
        }
    }

    /**
     * Runs checkBuffingEvent at once and then every 400 ms until destroyed; a start while it runs
     * adds no second task.
     */
    private void startCheckBufferingEventTimer()
    {
        synchronized (mCheckBuffingTimerLock)
        {
            if (mCheckBuffingTimer == null)
            {
                mCheckBuffingTimer = TVKThreadUtil.getScheduledExecutorServiceInstance().scheduleAtFixedRate(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        checkBuffingEvent();
                    }
                }, 0, CHECK_BUFFING_TIME, TimeUnit.MILLISECONDS);
            }
        }
    }

    private synchronized void destroyCheckBuffingTimer()
    {
        synchronized (mCheckBuffingTimerLock)
        {
            if (mCheckBuffingTimer != null)
            {
                mCheckBuffingTimer.cancel(true);
                mCheckBuffingTimer = null;
            }
        }
    }

    /**
     * CheckBuffing：每隔一定时间检查一次当前播放的位置信息，根据结果发送BUFFER_START,BUFFER_UP信息
     * 防止卡死的情况，如果超时没有进入bufferup消息，进行回调
     */
    final void checkBuffingEvent()
    {
        // Refreshes the cached position from the player, then accepts it as mLastLegalPos only if
        // it moved less than 1500 ms from the last legal or the last checked position.
        mBasePosition = (int) (getSystemCurrentPosition());
        // 检测是否有跳跃式变化，排除seek的影响
        if ((mBasePosition != mLastLegalPos) && (mBasePosition > 0))
        {
            // e.g. legal 10000 and new 11200 give 1200 < 1500, accepted; a jump to 40000 is
            // refused, then accepted next run if it reads under 41500. A backward move gives a
            // negative difference and is always accepted.
            if (((mBasePosition - mLastLegalPos) < 1500) || ((mLastCheckPos > 0) && ((mBasePosition - mLastCheckPos) < 1500)))
            {
                mLastLegalPos = mBasePosition;
            }
        }
        mLastCheckPos = mBasePosition;
        long posi = getCurrentPositionMs();
        // Work starts only once the position is positive or has moved, and a duration is known.
        if ((mMediaPlayer != null) && ((posi > 0) || (mIsStartGetCurrentPosChange)) && (getDurationMs() > 0))
        {
            // The first move away from the start offset ends the auto-seek watch.
            if ((false == mIsStartGetCurrentPosChange) && (posi != mStartPosition))
            {
                mIsStartGetCurrentPosChange = true;
                if (mIsUseAutoSeek)
                {
                    mIsUseAutoSeek = false;
                }
            }

            // 每CHECK_BUFFER_FREQUENT次定时才检查一次缓冲状态
            this.mcheckBufferCount++;
            if ((mcheckBufferCount % CHECK_BUFFER_FREQUENT) == 0)
            {
                mcheckBufferCount = 0;
                // e.g. duration 600000, skip 30000, position 569950: 600000 - 569950 - 30000 = 50
                // <= 100, so a release with code 0 ends playback as completion does.
                if ((mBaseDuration > 0) && (mSkipEndMilsec > 0) && (mBaseDuration - posi - mSkipEndMilsec <= SKIP_END_TIME))
                {
                    TVKLogUtil.i(TAG, "checkBuffingEvent, skip end, mBaseDuration: " + mBaseDuration + ", curPosition:" + posi
                            + ", mSkipEndMilsec:" + mSkipEndMilsec);
                    if (mPlayerEventHandler != null)
                    {
                        Message msg = Message.obtain(mPlayerEventHandler);
                        msg.what = RESET_RELEASE_MSG;
                        msg.obj = 0;
                        msg.sendToTarget();
                    }
                }
                else if (isAllowCheckBufferByPosition())
                {
                    if (mIsBuffering)
                    {
                        // Buffering ends at once in states where playback is not running,
                        // reporting the position with event 22.
                        if (mState == ITVKPlayerBase.PlayerState.IDLE || mState == ITVKPlayerBase.PlayerState.INITIALIZED
                                || mState == ITVKPlayerBase.PlayerState.PREPARING || mState == ITVKPlayerBase.PlayerState.PREPARED
                                || mState == ITVKPlayerBase.PlayerState.PAUSED || mState == ITVKPlayerBase.PlayerState.STOPPED)
                        {
                            destroyCheckBufferTimer();
                            mLastPlayPos = posi;
                            mIsBuffering = false;
                            sendMsg2Callback(22, (int) posi, 0, null);
                            TVKLogUtil.i(TAG, "checkBuffing(): PLAYER_INFO_ENDOF_BUFFERING is sent in status " + mState);
                        }
                        else if (mState == ITVKPlayerBase.PlayerState.PAUSED_SEEKING || mState == ITVKPlayerBase.PlayerState.STARTED_SEEKING)
                        {
                            // 报BufferUp将由OnSeekComplete回调完成
                            TVKLogUtil.i(TAG, "checkBuffing(): SEEKING's END_OF_BUFFERING will be sent in onSeekComplete, status " + mState);
                        }
                        else if (mState == ITVKPlayerBase.PlayerState.STARTED)
                        {
                            // In STARTED, buffering ends as soon as the position has moved since
                            // the last check.
                            if (mLastPlayPos != posi)
                            {
                                destroyCheckBufferTimer();
                                mLastPlayPos = posi;
                                mIsBuffering = false;
                                sendMsg2Callback(22, 0, 0, null);

                                TVKLogUtil.i(TAG, "checkBuffing(): PLAYER_INFO_ENDOF_BUFFERING is sent because pos is changed.");
                            }
                        }
                        else
                        {
                            TVKLogUtil.w(TAG, "checkBuffing(): We find a unproceeded status " + mState);
                        }

                    }
                    else
                    {
                        if ((mState == ITVKPlayerBase.PlayerState.IDLE) || (mState == ITVKPlayerBase.PlayerState.INITIALIZED)
                                || (mState == ITVKPlayerBase.PlayerState.PREPARING) || (mState == ITVKPlayerBase.PlayerState.PREPARED)
                                || (mState == ITVKPlayerBase.PlayerState.PAUSED) || (mState == ITVKPlayerBase.PlayerState.STOPPED) || (mState == ITVKPlayerBase.PlayerState.PAUSED_SEEKING)
                                || (mState == ITVKPlayerBase.PlayerState.STARTED_SEEKING))
                        {
                            // do nothing
                        }
                        else if (mState == ITVKPlayerBase.PlayerState.STARTED)
                        {
                            // A non-zero position unchanged between two checks, about 1600 ms
                            // apart, counts as a stall, except once right after a seek and when
                            // the position equals the duration.
                            if ((mLastPlayPos == posi) && (0 != posi))
                            {
                                if (mIsResumeFromSeek)
                                {
                                    mIsResumeFromSeek = false;
                                }
                                else
                                {
                                    // The duration is looked up here when still 0, so a stall
                                    // exactly at the end is not mistaken for buffering.
                                    if (0 == mBaseDuration)
                                    {
                                        try
                                        {
                                            if (TVKMediaPlayerConfig.PlayerConfig.vinfo_duration_enable.getValue())
                                            {
                                                mBaseDuration = (int) mCgiDuration;
                                            }
                                            else
                                            {
                                                mBaseDuration = mMediaPlayer.getDuration();
                                            }
                                        }
                                        catch (Exception e)
                                        {
                                            TVKLogUtil.e(TAG, e);
                                        }
                                    }
                                    if (mBaseDuration != posi)
                                    {
                                        mIsBuffering = true;
                                        sendMsg2Callback(21, 0, 0, null);
                                        startCheckBufferTimer();
                                    }
                                }
                            }
                            else
                            {
                                mLastPlayPos = posi;
                            }
                        }
                        else
                        {
                            TVKLogUtil.w(TAG, "checkBuffing(): We find a unproceeded status " + mState);
                        }
                    }
                }
            }
        }
    }

    /**
     * Estimated milliseconds buffered ahead: duration times percent, minus position; e.g. 600000 *
     * 50 / 100 - 200000 = 100000. It is negative when the buffered percent is behind the position.
     */
    @Override
    public long getPlayerBufferLenMs()
    {
        return (getDurationMs() * getBufferPercent() / 100) - getCurrentPositionMs();
    }

    @Override
    public long getPlayerBufferedDataSize()
    {
        return 0;
    }

    @Override
    public int getPlayingSliceNO()
    {
        return 0;
    }

    @Override
    public int getLastErrNO()
    {
        return 0;
    }

    @Override
    public void forcedToSoftwareDecoder()
    {

    }

    @Override
    public void forcedToHardareDecoder()
    {

    }

    @Override
    public void setMonetProcess(ITVKMonetProcessInner monetProcessIn)
    {

    }

    @Override
    public void setExtraParameters(int key, int value)
    {
        this.setExtraParameters(key, value, 0, 0);
    }

    /**
     * Key 44 sets both timeout intervals from value2, key 3 marks live playback when value1 is 1
     * or 2, key 46 sets the preparing timeout from value1; other keys are ignored.
     */
    @Override
    public void setExtraParameters(int key, int value1, long value2, long vale3)
    {
        if (44 == key)
        {
            try
            {
                TVKLogUtil.i(TAG, "setExtraParameters() PLAYER_BASE_KEY_BUFFER_TIMEOUT: " + value2);
                // value2 is divided by 1000 and the timers read the results as milliseconds; e.g.
                // 12000000 gives 12000.
                mIntervalCheckBuffering = value2 / 1000;
                mIntervalPreparedButNoData = value2 / 1000;
            }
            catch (Exception e)
            {
                TVKLogUtil.i(TAG, "setExtraParameters() PLAYER_BASE_KEY_BUFFER_TIMEOUT, exception");
            }
        }
        else if (3 == key)
        {
            if ((value1 == 1) || (value1 == 2))
            {
                // Live playback turns off the position-based buffering checks in
                // isAllowCheckBufferByPosition.
                mIsLive = true;
            }
            else
            {
                mIsLive = false;
            }
        }
        else if (46 == key)
        {
            TVKLogUtil.i(TAG, "setExtraParameters() PLAYER_BASE_KEY_PREPARING_TIMEOUT: " + value1);
            // Takes effect the next time the preparing timer is armed.
            mIntervalCheckPreparing = value1;
        }
    }

    @Override
    public void setExtraParameters(int key, String value1, String value2, String value3, String vale4)
    {
    }

    @Override
    public int getBufferPercent()
    {
        return mBufferPercent;
    }

    /**
     * Shared teardown for stop, completion, errors and timeouts: releases the player, stops proxy
     * tasks and every timer, reports msg.obj to the callback, then returns the thread to the pool
     * and drops the handler.
     */
    final void handleResetAndRelease(Message msg)
    {
        mState = ITVKPlayerBase.PlayerState.STOPPED;
        TVKLogUtil.i(TAG, "handleResetAndRelease()");
        int errorCode = 0;
        if (null != msg && null != msg.obj)
        {
            errorCode = (Integer) msg.obj;
            TVKLogUtil.i(TAG, "msg.obj = " + errorCode);
        }
        if (mMediaPlayer != null)
        {
            try
            {
                // On these device models the listeners are detached, and the pending messages of
                // the player's mA2dpHandler field are cleared by reflection before stopping. If
                // the field lookup throws, the outer catch skips both stop() and
                // release(), and mMediaPlayer is still set to null.
                if ("N1W".equalsIgnoreCase(Build.MODEL)
                        || "X909T".equalsIgnoreCase(Build.MODEL)
                        || "X909".equalsIgnoreCase(Build.MODEL)
                        || "N1T".equalsIgnoreCase(Build.MODEL))
                {
                    mMediaPlayer.setOnPreparedListener(null);
                    mMediaPlayer.setOnCompletionListener(null);
                    mMediaPlayer.setOnErrorListener(null);
                    mMediaPlayer.setOnInfoListener(null);
                    mMediaPlayer.setOnBufferingUpdateListener(null);
                    mMediaPlayer.setOnSeekCompleteListener(null);
                    mMediaPlayer.setOnVideoSizeChangedListener(null);
                    Field field = mMediaPlayer.getClass().getDeclaredField("mA2dpHandler");
                    field.setAccessible(true);
                    Handler handler = (Handler) field.get(mMediaPlayer);
                    handler.removeCallbacksAndMessages(null);
                }

                // stop() is called only for a null message, no code, code 0, or the three listed
                // codes; for any other code the player goes straight to release.
                if (msg == null || msg.obj == null || errorCode == 0 || 113009 == errorCode || 113001 == errorCode
                        || 113002 == errorCode)
                {
                    mMediaPlayer.stop();
                }

                try
                {
                    // A 100 ms pause separates stop and release; an interrupt here is only logged.
                    Thread.sleep(100);
                }
                catch (Exception ex)
                {
                    TVKLogUtil.w(TAG, "exception = " + ex.toString());
                }
                TVKLogUtil.i(TAG, "release before");
                mMediaPlayer.release();
                TVKLogUtil.i(TAG, "release, after");

            }
            catch (Exception ex)
            {
                TVKLogUtil.w(TAG, "exception = " + ex.toString());
            }
            // Set to null even when stop or release threw, so no later call reaches the released
            // player.
            mMediaPlayer = null;

        }
        stopProxyTask();
        mcheckBufferCount = 0;
        destroyCheckPlayStatusTimer();
        destroyCheckPreparingTimer();
        destroyCheckBufferTimer();
        destroyCheckBuffingTimer();
        destroyCheckBufferTimerByInfo();
        TVKLogUtil.i(TAG, "callback is" + (mPlayerBaseCallback == null));
        // The code becomes the callback event with arg1 and arg2 passed through; a null message or
        // code reports nothing.
        if (null != msg && null != msg.obj)
        {
            sendMsg2Callback((Integer) msg.obj, msg.arg1, msg.arg2, null);
        }
        // The thread goes back to the pool with its handler, and the handler's queued messages are
        // dropped, so work posted before this point may never run.
        if (mHandlerThread != null)
        {
            TVKHandlerThreadPool.getInstance().recycle(mHandlerThread, mPlayerEventHandler);
            mHandlerThread = null;
        }
        if (mPlayerEventHandler != null)
        {
            mPlayerEventHandler.removeCallbacksAndMessages(null);
            mPlayerEventHandler = null;
        }
        mIsUpdatePlayerView = false;
        // A deferred start is dropped; a later surface creation will not restart a released
        // player.
        mIsNeedStartWhenSurfaceCreated = false;
        if (mSurfaceRender != null)
        {
            mSurfaceRender.removeSurfaceCallBack(mViewCallBack);
        }
    }

    /**
     * Reads size and duration after prepare; a size is reported only when it changed and both
     * sides are positive.
     */
    private void handleGetProfile()
    {
        try
        {
            if (mMediaPlayer != null)
            {
                int width = mMediaPlayer.getVideoWidth();
                int height = mMediaPlayer.getVideoHeight();

                if (TVKMediaPlayerConfig.PlayerConfig.vinfo_duration_enable.getValue())
                {
                    mBaseDuration = (int) mCgiDuration;
                }
                else
                {
                    mBaseDuration = mMediaPlayer.getDuration();
                }

                if ((height != mVideoHeight || width != mVideoWidth) && height > 0 && width > 0)
                {
                    mVideoHeight = height;
                    mVideoWidth = width;
                    sendMsg2Callback(3, width, height, null);// 回调宽高
                }
            }
        }
        catch (Throwable err)
        {
            TVKLogUtil.i(TAG, "handleGetProfile() : " + err.toString());
        }
    }

    /**
     * Guarded player read: before prepare or after stop the cache is returned, PREPARED gives the
     * start offset, and a read outside 0 to duration is ignored.
     */
    private long getSystemCurrentPosition()
    {
        long newPosition = 0;
        if ((null == mMediaPlayer) || (ITVKPlayerBase.PlayerState.IDLE == mState) || (ITVKPlayerBase.PlayerState.INITIALIZED == mState)
                || (ITVKPlayerBase.PlayerState.PREPARING == mState) || (ITVKPlayerBase.PlayerState.STOPPED == mState))
        {
            return mBasePosition;
        }
        if (mState == ITVKPlayerBase.PlayerState.PREPARED)
        {
            newPosition = mStartPosition;
        }
        else
        {
            try
            {
                int posi = mMediaPlayer.getCurrentPosition();
                // While getDurationMs is 0 every positive read is rejected, so the cache stays put
                // until a duration is known.
                if ((posi >= 0) && (posi <= getDurationMs()))
                {
                    mBasePosition = posi;
                }
            }
            catch (Exception exc)
            {
                TVKLogUtil.i(TAG, "TVKSystemMediaPlayer.getSystemCurrentPosition =" + exc.toString());
            }
            newPosition = mBasePosition;
        }

        return newPosition;
    }

    /**
     * With no player the flag is only stored and onPrepared applies it; unmuting restores
     * mAudioGain rather than full volume.
     */
    @Override
    public boolean setOutputMute(boolean mute)
    {
        boolean ret = false;
        if (null == mMediaPlayer)
        {
            TVKLogUtil.i(TAG, "setOutputMute, player is null");
            mIsOutputMute = mute;
        }
        else
        {
            try
            {
                if (mute)
                {
                    mMediaPlayer.setVolume(0.0f, 0.0f);
                    mIsOutputMute = true;
                    TVKLogUtil.i(TAG, "setOutputMute, true");
                }
                else
                {
                    mMediaPlayer.setVolume(mAudioGain, mAudioGain);
                    mIsOutputMute = false;
                    TVKLogUtil.i(TAG, "setOutputMute, false, mAudioGain: " + mAudioGain);
                }
                ret = true;
            }
            catch (Exception exc)
            {
                TVKLogUtil.i(TAG, "setOutputMute, Exception: " + exc.toString());
            }
        }
        return ret;
    }

    @Override
    public void setAudioGainRatio(float audioGain)
    {
        // The gain is kept even when there is no player or setVolume fails, so a later unmute uses
        // it.
        mAudioGain = audioGain;
        try
        {
            if (mMediaPlayer != null)
            {
                mMediaPlayer.setVolume(mAudioGain, mAudioGain);
            }
        }
        catch (IllegalStateException e)
        {
            TVKLogUtil.i(TAG, "setAudioGainRatio ex : " + e.toString());
        }
    }

    @Override
    public void setLoopback(boolean isLooping, long startPos, long endPos)
    {
        TVKLogUtil.i(TAG, "setLoopback : " + isLooping);
        // The flag is updated only when a player exists and the value changes; the open paths
        // reapply it after prepareAsync.
        if ((mMediaPlayer != null) && (this.mIsLoopback != isLooping))
        {
            this.mIsLoopback = isLooping;
            mMediaPlayer.setLooping(isLooping);
        }
    }

    @Override
    public void setSeekToStartTimeAndLoopBack(boolean isLooping, long startPos, long endPos)
    {
        // Same as setLoopback; the positions are not used.
        TVKLogUtil.i(TAG, "setLoopback : " + isLooping);
        if ((mMediaPlayer != null) && (this.mIsLoopback != isLooping))
        {
            this.mIsLoopback = isLooping;
            mMediaPlayer.setLooping(isLooping);
        }
    }

    @Override
    public boolean isOutputMute()
    {
        return mIsOutputMute;
    }

    /**
     * Chooses between position polling and MEDIA_INFO events for buffering: false for live, and
     * false while playing or paused with no known duration.
     */
    final boolean isAllowCheckBufferByPosition()
    {
        boolean ret = false;
        if (mIsLive)
        {
            ret = false;
        }
        else
        {
            if (mBaseDuration > 0 || (mState != ITVKPlayerBase.PlayerState.STARTED && mState != ITVKPlayerBase.PlayerState.PAUSED
                    && mState != ITVKPlayerBase.PlayerState.PAUSED_SEEKING && mState != ITVKPlayerBase.PlayerState.STARTED_SEEKING))
            {
                // Otherwise the platform id and then the check_buffer_by_position config decide.
                if (TVKVersion.getPlatform().equalsIgnoreCase(SDK_PLATFROM_TV_CHANGHONG))
                {
                    ret = false;
                }
                else if (TVKMediaPlayerConfig.PlayerConfig.check_buffer_by_position.getValue())
                {
                    ret = true;
                }
                else
                {
                    ret = false;
                }
            }
        }
        return ret;
    }

    @Override
    public String getStreamDumpInfo()
    {
        return "";
    }

    @Override
    public void setCgiDurationMs(long time)
    {
        this.mCgiDuration = time;
    }

    @Override
    public void setCgiVideoHW(int videoW, int videoH)
    {
        // A cgi size is taken only while no size has been stored.
        if (this.mVideoHeight == 0 && this.mVideoWidth == 0)
        {
            this.mVideoHeight = videoH;
            this.mVideoWidth = videoW;
        }
    }

    /**
     * Timeout for buffering reported by MEDIA_INFO events, guarded by mCheckBufferByInfoLock.
     */
    private Future<?>	mCheckBufferTimer	= null;

    final void startCheckBufferTimerByInfo()
    {
        synchronized (mCheckBufferByInfoLock)
        {
            if (mCheckBufferTimer == null)
            {
                mCheckBufferTimer = TVKThreadUtil.getScheduledExecutorServiceInstance().schedule(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // On timeout event 21 is sent again with 113002 as arg1 and the task
                        // clears itself; no release is requested here.
                        sendMsg2Callback(21, 113002, 0, null);
                        destroyCheckBufferTimerByInfo();
                    }
                }, mIntervalCheckBuffering, TimeUnit.MILLISECONDS);
            }
        }
    }

    final synchronized void destroyCheckBufferTimerByInfo()
    {
        synchronized (mCheckBufferByInfoLock)
        {
            if (mCheckBufferTimer != null)
            {
                mCheckBufferTimer.cancel(true);
                mCheckBufferTimer = null;
            }
        }
    }

    @Override
    public void setPlayerCallBack(IPlayerBaseCallBack itvkPlayerBaseCallBack)
    {
        mPlayerBaseCallback = itvkPlayerBaseCallBack;
    }

    @Override
    public void setAVFrameOutCallBack(IAVFrameOut itvkAVFrameOut)
    {

    }

    @Override
    public void setIOReaderCallBack(IIOReader iOreader)
    {

    }

    @Override
    public void setVideoCaptureCallBack(IVideoCaptureCB iVideoCaptureCB)
    {
        mVideoCaptureCB = iVideoCaptureCB;
    }

    @Override
    public void setHttpHeader(Map<String, String> map)
    {
        mHeader = map;
    }

    @Override
    public void setVideoFrameOutput(PLAYER_AVFRAME_TYPE playerAVFrameType)
    {

    }

    @Override
    public void setAudioPcmOutput(PLAYER_AVFRAME_TYPE playerAVFrameType)
    {

    }

    @Override
    public String getHlsTagInfo(String key)
    {
        return "";
    }

    @Override
    public void switchDefForURL(String url, String[] options)
    {
    }

    @Override
    public long getOpenFileTimeMs()
    {
        return 0;
    }

    @Override
    public void setHeadPhonePlug(boolean isOn)
    {
    }

    @Override
    public void setConfigMap(String key, String value)
    {

    }

    ITVKImageCapture.CaptureMediaImageListener	capImageLis	= new CaptureImageListener(this);

    /**
     * Captures from the TextureView when the display view is one, otherwise through the
     * system-player capture with no view; both use the current position and report through
     * capImageLis.
     */
    @Override
    public int captureImageInTime(String savePath, int width, int height, int errType, int CompressRatio, int posType,
            long posInMs)
    {
        int ret;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && mSurfaceRender != null && mSurfaceRender.getCurrentDisplayView() != null
                && mSurfaceRender.getCurrentDisplayView() instanceof TextureView)
        {
            TVKLogUtil.i(TAG, "CaptureImageWithPosition, get textureview bitmap ");
            ret = TVKViewImageCapture.GetImageCaptureInstance(mContext).CaptureImageWithPosition(capImageLis,
                    mSurfaceRender.getCurrentDisplayView(), savePath, width, getCurrentPositionMs(), height,
                    errType, CompressRatio);
        }
        else
        {
            ret = TVKSysPlayerImageCapture.GetImageCaptureInstance(mContext).CaptureImageWithPosition(capImageLis, null,
                    savePath, width, getCurrentPositionMs(), height,
                    errType, CompressRatio);
        }
        return ret;
    }

    /**
     * Below API 23 returns -1 and stores nothing; otherwise the speed is stored and, when a
     * handler exists, applied on the handler thread.
     */
    @Override
    public int setPlaySpeedRatio(float playSpeedRatio)
    {
        int iret = 0;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
        {
            TVKLogUtil.i(TAG, "os version is too low: " + Build.VERSION.SDK_INT);
            iret = -1;
        }
        else
        {
            TVKLogUtil.i(TAG, "setPlaySpeedRatio play speed:" + playSpeedRatio);
            mPlaySpeed = playSpeedRatio;
            if (mPlayerEventHandler != null)
            {
                TVKThreadUtil.sendMessage(mPlayerEventHandler, PLAY_SPEED, 0, 0, playSpeedRatio);
            }
        }
        return iret;
    }

    @TargetApi(23)
    private void handlePlaySpeed(float playSpeedRatio)
    {
        if (mState != ITVKPlayerBase.PlayerState.STOPPED && mState != ITVKPlayerBase.PlayerState.IDLE
                && mState != ITVKPlayerBase.PlayerState.INITIALIZED)
        {
            TVKLogUtil.i(TAG, "handlePlaySpeed play speed:" + playSpeedRatio);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
            {
                TVKLogUtil.e(TAG, "os version is too low: " + Build.VERSION.SDK_INT);
            }
            else
            {
                try
                {
                    PlaybackParams playbackParams = mMediaPlayer.getPlaybackParams();
                    // setPlaybackParams is called only when the speed differs from the current
                    // one.
                    if (playbackParams.getSpeed() != playSpeedRatio)
                    {
                        playbackParams.setSpeed(playSpeedRatio);
                        mMediaPlayer.setPlaybackParams(playbackParams);
                    }
                }
                catch (Exception e)
                {
                    TVKLogUtil.e(TAG, e);
                }
            }
        }
        else
        {
            TVKLogUtil.w(TAG, "handlePlaySpeed, state error:" + mState);
            // In STOPPED, IDLE or INITIALIZED the speed is only stored, for handleStart to apply.
            mPlaySpeed = playSpeedRatio;
        }
    }

    @Override
    public void setStartAndEndPosition(long startPosition, long endPosition)
    {

    }

    @Override
    public int updateDataProperty(String params)
    {
        return 0;
    }

    /**
     * 播放状态回调
     **/

    final void sendMsg2Callback(int what, int arg1, int arg2, Object obj)
    {
        // Callback failures are logged and swallowed so they cannot break the handler thread, a
        // listener or a timer task.
        try
        {
            if (mPlayerBaseCallback != null)
            {
                mPlayerBaseCallback.onEvent(what, arg1, arg2, obj);
            }
        }
        catch (Throwable err)
        {
            TVKLogUtil.e(TAG, err);
        }
    }

    /**
     * Dispatches the internal messages in arrival order on the pooled thread; stop() may put
     * STOP_MSG at the front of the queue.
     */
    class EventHandler extends Handler
    {

        public EventHandler(Looper looper)
        {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg)
        {
            TVKLogUtil.i(TAG, "EventHandler msg msg.what: " + msg.what + ", value: " + msg.what + ", arg1: "
                    + msg.arg1 + ", arg2: " + msg.arg2);
            switch (msg.what)
            {
            case OPEN_MSG: // Open
                TVKLogUtil.i(TAG, "eventHandler OPEN_MSG");
                openAndPrepared();
                break;
            case START_MSG: // Start / Resume
                handleStart();
                break;
            case PAUSE_MSG: // Pause
                handlePause();
                break;
            case SEEK_MSG: // SEEK
                handleSeek(msg.arg1, msg.arg2);
                break;
            case STOP_MSG:
                handleStop();
                break;
            case RESET_RELEASE_MSG: // Reset / Release
                handleResetAndRelease(msg);
                break;
            case GET_PROFILE_MSG: // getProfile
                handleGetProfile();
                break;
            case OPEN_WITH_SUFACE_MSG: // Open
                TVKLogUtil.i(TAG, "eventHandler OPEN_WITH_SUFACE_MSG");
                openAndPreparedWithSurface();
                break;
            case PLAY_SPEED:
                handlePlaySpeed((Float) msg.obj);
                break;
            default:
                TVKLogUtil.i(TAG, "eventHandler unknow msg");
                break;
            }
        }
    }

    /**
     * Tears down only the player and the timers for a track switch, keeping the handler thread,
     * proxy tasks and surface callback for the reopen.
     */
    private void stopForSwitchAudioTrack()
    {

        if (mState == ITVKPlayerBase.PlayerState.STOPPED)
        {
            TVKLogUtil.w(TAG, "Stop:error state: " + mState);
        }
        mState = ITVKPlayerBase.PlayerState.STOPPED;
        try
        {
            TVKLogUtil.i(TAG, "stopForSwitchDolbyAudio()");
            stopPlayer();
        }
        catch (Exception exc)
        {
            TVKLogUtil.e(TAG, "stop_Async exception: ");
        }
    }

    /**
     * Like handleResetAndRelease, but stop() is always called, nothing is reported, and the
     * handler and proxy tasks are kept.
     */
    private void stopPlayer()
    {

        if (mMediaPlayer != null)
        {
            try
            {
                if ("N1W".equalsIgnoreCase(Build.MODEL)
                        || "X909T".equalsIgnoreCase(Build.MODEL)
                        || "X909".equalsIgnoreCase(Build.MODEL)
                        || "N1T".equalsIgnoreCase(Build.MODEL))
                {
                    mMediaPlayer.setOnPreparedListener(null);
                    mMediaPlayer.setOnCompletionListener(null);
                    mMediaPlayer.setOnErrorListener(null);
                    mMediaPlayer.setOnInfoListener(null);
                    mMediaPlayer.setOnBufferingUpdateListener(null);
                    mMediaPlayer.setOnSeekCompleteListener(null);
                    mMediaPlayer.setOnVideoSizeChangedListener(null);
                    Field field = mMediaPlayer.getClass().getDeclaredField("mA2dpHandler");
                    field.setAccessible(true);
                    Handler handler = (Handler) field.get(mMediaPlayer);
                    handler.removeCallbacksAndMessages(null);
                }

                mMediaPlayer.stop();

                try
                {
                    Thread.sleep(100);
                }
                catch (Exception ex)
                {
                    TVKLogUtil.w(TAG, "exception = " + ex.toString());
                }
                TVKLogUtil.i(TAG, "release before");
                mMediaPlayer.release();
                TVKLogUtil.i(TAG, "release, after");

            }
            catch (Exception ex)
            {
                TVKLogUtil.w(TAG, "exception = " + ex.toString());
            }
            mMediaPlayer = null;

        }

        mcheckBufferCount = 0;
        destroyCheckPlayStatusTimer();
        destroyCheckPreparingTimer();
        destroyCheckBufferTimer();
        destroyCheckBuffingTimer();
        destroyCheckBufferTimerByInfo();
    }

    /**
     * Builds a new player and reopens at the given position; IDLE is set first so
     * openPlayerByURL's state check passes.
     */
    private void reOpenMediaPlayer(String playUrl, long position)
    {

        mState = ITVKPlayerBase.PlayerState.IDLE;
        mMediaPlayer = new TVKMediaPlayerImpl();
        try
        {
            TVKLogUtil.i(TAG, "reopen systemplayer, position: " + position);
            openPlayerByURL(playUrl, null, position, mSkipEndMilsec);
        }
        catch (Exception e)
        {
            // An open failure becomes a release carrying the position and the ordinal of the state
            // saved before the switch.
            TVKLogUtil.i(TAG, "OnError," + e.toString());
            if (mPlayerEventHandler != null)
            {
                Message msg = Message.obtain(mPlayerEventHandler);
                msg.what = RESET_RELEASE_MSG;
                msg.arg1 = (int) position;
                msg.arg2 = mLastState.ordinal();
                msg.obj = 113000;
                msg.sendToTarget();
            }
        }
    }

    /**
     * Proxy details of one audio track; mProxyTaskId is -1 once stopped and negative when the
     * start failed.
     */
    private static class AudioTrackPlayInfo
    {
        String	mProxyUrl;				//代理的url
        String	mAudioUrl;				//代理的audiourl
        int		mProxyTaskId;			//代理的taskId
    }

    /**
     * Stops every saved proxy task with a valid id and empties the map; nothing happens while no
     * proxy manager exists.
     */
    private void stopProxyTask()
    {
        if (mProxyMgr != null && mAudioTrackPlayInfoMap.size() > 0)
        {
            for (Map.Entry<String, AudioTrackPlayInfo> entry : mAudioTrackPlayInfoMap.entrySet())
            {
                AudioTrackPlayInfo info = entry.getValue();
                if (info != null && info.mProxyTaskId > -1)
                {
                    mProxyMgr.stopProxyTask(info.mProxyTaskId);
                    info.mProxyTaskId = -1;
                    info.mProxyUrl = null;
                }
            }
            mAudioTrackPlayInfoMap.clear();
        }
    }

    /**
     * Saves a track only once; a later call for the same name keeps the first entry and its URL. A
     * proxy is started now only if a video URL is already known.
     */
    private void saveAudioTrackInfo(String audioTrack, String audioUrl)
    {
        if (!TextUtils.isEmpty(audioTrack) && !TextUtils.isEmpty(audioUrl) && !mAudioTrackPlayInfoMap.containsKey(audioTrack))
        {
            AudioTrackPlayInfo info = new AudioTrackPlayInfo();
            info.mAudioUrl = audioUrl;
            if (!TextUtils.isEmpty(mLastUrl))
            {
                createProxyUrl(mLastUrl, info);
            }
            mAudioTrackPlayInfoMap.put(audioTrack, info);
        }
    }

    /**
     * Starts a proxy task with the video URL as media type 0 and the track's audio URL as type 1,
     * storing the task id and proxy URL; a failed start leaves the id negative and the URL null.
     */
    private void createProxyUrl(String videoUrl, AudioTrackPlayInfo info)
    {
        if ((!TextUtils.isEmpty(videoUrl)) && (info != null))
        {
            String proxyUrl = null;
            if (mProxyMgr == null)
            {
                mProxyMgr = TVKProxyMgr.getProxyInstance();
            }
            TVKProxyMediaInfo mainInfo = new TVKProxyMediaInfo();
            mainInfo.mUrl = videoUrl;
            mainInfo.mMediaType = 0;
            TVKProxyMediaInfo redirectInfo = new TVKProxyMediaInfo();
            redirectInfo.mUrl = info.mAudioUrl;
            redirectInfo.mMediaType = 1;
            TVKProxyTaskParams proxyParams = new TVKProxyTaskParams();
            proxyParams.mMediaInfos = new TVKProxyMediaInfo[2];
            proxyParams.mMediaInfos[0] = mainInfo;
            proxyParams.mMediaInfos[1] = redirectInfo;
            proxyParams.mProxyTaskType = 0;
            int taskId = mProxyMgr.startTask(proxyParams);
            if (taskId > -1)
            {
                proxyUrl = mProxyMgr.getProxyUrl(taskId);
            }
            info.mProxyTaskId = taskId;
            info.mProxyUrl = proxyUrl;
            TVKLogUtil.i(TAG, "getProxyUrl , taskId: " + taskId + ", proxy url: " + proxyUrl);
        }
    }

    /**
     * Switching reopens the player at the current position on the new track's proxy URL, or on
     * mLastUrl when the requested track is empty.
     */
    @Override
    public void switchAudioTrackForURL(String switchAudioTrack, String audioUrl, String[] options)
    {
        // No switch when both tracks are empty or when they are equal.
        if ((TextUtils.isEmpty(mCurrentAudioTrack) && TextUtils.isEmpty(switchAudioTrack))
                || (!TextUtils.isEmpty(mCurrentAudioTrack) && mCurrentAudioTrack.equals(switchAudioTrack)))
        {
            TVKLogUtil.i(TAG, "switchAudioTrackForURL ,current audio track is same : " + mCurrentAudioTrack);
        }
        else if (!TextUtils.isEmpty(switchAudioTrack) && TextUtils.isEmpty(audioUrl))
        {
            TVKLogUtil.e(TAG, "switchAudioTrackForURL , audioUrl is null! ");
        }
        else
        {
            // The chosen track is stored even in IDLE, so the next openPlayerByURL plays its proxy
            // URL.
            mCurrentAudioTrack = switchAudioTrack;
            saveAudioTrackInfo(switchAudioTrack, audioUrl);
            if (mState == ITVKPlayerBase.PlayerState.IDLE)
            {
                TVKLogUtil.i(TAG, "switchAudioTrackForURL ,player state is error : " + mState);
            }
            else
            {
                TVKLogUtil.i(TAG, "switchAudioTrackForURL, state: " + mState + ", switch to track:" + switchAudioTrack);
                // 切换时先关闭播放器，然后重新用切换后的url openAndPrepare
                // 获取当前的播放位置
                String playUrl = null;
                if (!TextUtils.isEmpty(switchAudioTrack))
                {
                    // The entry exists here, since saveAudioTrackInfo either just added it or
                    // found it already saved.
                    playUrl = mAudioTrackPlayInfoMap.get(switchAudioTrack).mProxyUrl;
                }
                else
                {
                    playUrl = mLastUrl;
                }
                // With no play URL the switch fails: the proxy task's error code and the current
                // position go out through a release.
                if (TextUtils.isEmpty(playUrl))
                {
                    TVKLogUtil.i(TAG, "switchAudioTrackForURL , playUrl is null ");
                    if (!TextUtils.isEmpty(switchAudioTrack) && mProxyMgr != null)
                    {
                        int err = mProxyMgr.stopProxyTaskAndGetErrCode(mAudioTrackPlayInfoMap.get(switchAudioTrack).mProxyTaskId);
                        if (mPlayerEventHandler != null)
                        {
                            Message msg = Message.obtain(mPlayerEventHandler);
                            msg.what = RESET_RELEASE_MSG;
                            msg.arg1 = (int) getCurrentPositionMs();
                            msg.arg2 = err;
                            msg.obj = 113017;
                            msg.sendToTarget();
                        }
                    }
                }
                else
                {
                    if (mMediaPlayer != null)
                    {
                        long cuPosition = getCurrentPositionMs();
                        // Event 21 marks the switch as in progress; onPrepared sends 22 once the
                        // reopened player is ready.
                        sendMsg2Callback(21, (int) cuPosition, 0, null);
                        // Saved before teardown so onPrepared can restore playing or paused.
                        mLastState = mState;
                        stopForSwitchAudioTrack();
                        mIsWitchAudioTrack = true;
                        reOpenMediaPlayer(playUrl, cuPosition);
                    }
                }
            }
        }
    }

}
