/*
 * Adapts Android's MediaPlayer to the IPlayerBase interface, running every real player call on a
 * per-open HandlerThread. Public methods check and update mState on the caller's thread, then post
 * a message that SysEventHandler turns into a handleX call on that thread. MediaPlayer listeners
 * and scheduled executor tasks report progress, buffering, seek, completion and errors back
 * through sendMsg2Callback. A 400 ms poll in checkBuffingEvent tracks position, detects stalls and
 * ends playback for skip-end. The required order is openPlayerByURL from IDLE or STOPPED, then
 * start after PREPARED, then stop; any reset tears down the player, the thread, the timers and the
 * callback.
 */
package com.tencent.qqlive.mediaplayer.player.system;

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
import android.text.TextUtils;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig;
import com.tencent.qqlive.mediaplayer.logic.PlayerStrategy;
import com.tencent.qqlive.mediaplayer.player.IPlayerBase;
import com.tencent.qqlive.mediaplayer.proxy.M3u8LocalServer;
import com.tencent.qqlive.mediaplayer.utils.QLogUtil;
import com.tencent.qqlive.mediaplayer.utils.TCSemaphore;
import com.tencent.qqlive.mediaplayer.utils.ThreadUtil;
import com.tencent.qqlive.mediaplayer.utils.Utils;
import com.tencent.qqlive.mediaplayer.utils.VcSystemInfo;
import com.tencent.qqlive.mediaplayer.view.IVideoViewBase;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Its fields are read and written from the caller thread, the handler thread, main-thread posts
 * and executor tasks. Each timer handle is guarded by its own lock object, while mState and the
 * position fields are plain fields shared across those threads.
 */
public class SystemMediaPlayer implements IPlayerBase {
    private final String TAG = "MediaPlayerMgr";
    private final String FILE_NAME = "SystemMediaPlayer.java";

    private Context mContext;// activity上下文

    /**
     * Message codes dispatched by SysEventHandler. Each public operation posts one of these so the
     * actual MediaPlayer call happens on the handler thread in the order the calls were made.
     * OPEN_WITH_SUFACE_MSG is declared further down with value 8.
     */
    private static final int OPEN_MSG = 1;
    private static final int START_MSG = 2;
    private static final int PAUSE_MSG = 3;
    private static final int SEEK_MSG = 4;
    private static final int STOP_MSG = 5;
    private static final int RESET_RELEASE_MSG = 6;
    private static final int GET_PROFILE_MSG = 7;
    private static final int PLAY_SPEED = 9;

    /**
     * After an asynchronous stop this delay, in ms, lets a java.util.Timer call handleStop itself,
     * so a caller blocked on the release semaphore is let go even if STOP_MSG is never handled.
     */
    private static final int TIMER_CHECK_STOP_TIMEOUT = 2500;// 异步销毁播放器失败超时强制回调
    /**
     * Period in ms of the fixed-rate poll that runs checkBuffingEvent and reports progress.
     * Together with CHECK_BUFFER_FREQUENT of 4, the stall and skip-end checks run on every fourth
     * tick, about every 1600 ms.
     */
    private static final int CHECK_BUFFING_TIME = 400;

    private static final int OPEN_WITH_SUFACE_MSG = 8;

    /**
     * Created once in the constructor and set to null by handleResetAndRelease, which is why so
     * many methods null-check it before use.
     */
    MediaPlayer mMediaPlayer;
    IVideoViewBase mViewBase;
    private IPlayerBase.IPlayerBaseCallBack mPlayerBaseCallback;

    /**
     * These three are static, so every instance in the process shares them. mLastSeekPos holds the
     * target of the current seek until onSeekComplete clears it to 0.
     */
    private static long mLastSeekPos = 0;
    static long mLastPlayPos = 0;
    static boolean mIsResumeFromSeek = false;

    private Map<String, String> mHeader;

    /**
     * Start offset in ms taken from open or from a pre-prepare mode-2 seek. Position reports
     * return it while PREPARED and buffer checks fall back to it when the position reads 0.
     */
    int mStartPosition = 0;
    /**
     * checkBuffingEvent ends playback once the time left minus this value drops to SKIP_END_TIME
     * or below; 0 disables it.
     */
    long mSkipEndMilsec = 0;// 跳过片尾时间

    /**
     * A fresh thread and handler are created on every open and quit in handleResetAndRelease. A
     * null handler means no open is active, and posting methods then do nothing.
     */
    private HandlerThread mHandlerThread = null;
    SysEventHandler mPlayerEventHandler = null;

    String mUrl; // data source url
    String[] mBackUrls;
    /**
     * Set by updateVideoView so that a later onPrepared keeps back auto-start and the prepared
     * event. onPrepared clears it, and the delayed task in updateVideoView sends those events
     * instead.
     */
    boolean mIsUpdatePlayerView = false;

    /**
     * Cached duration in ms, where 0 or less means unknown and is refilled lazily from the player
     * by getDuration, handleSeek, handleStart and handleGetProfile.
     */
    private int mBaseDuration = 0;
    /**
     * Last position accepted from the system player, refreshed only by getSystemCurrentPosition
     * during the poll. getCurrentPostion may override it with the start position or the seek
     * target.
     */
    int mBasePosition = 0;
    /**
     * Value last returned by getCurrentPostion, reused when a new reading overshoots the duration
     * or matches an auto-seek target.
     */
    private int mLastPosition = 0;
    long mLastLegalPos = 0; // 记录解码有效的pos
    private long mLastCheckPos = 0; // 记录上次check到的position以区分seek、有效解码的pos
    long mPausePos = 0; // 记录pause状态的pos
    /**
     * Counts poll ticks so the heavier checks in checkBuffingEvent run only on multiples of
     * CHECK_BUFFER_FREQUENT, then it is reset to 0.
     */
    private int mcheckBufferCount = 0;

    boolean mIsSkipHead = false;

    /**
     * Created with zero permits on each open. The asynchronous stop acquires it and handleStop
     * releases it, so stop returns only after teardown or the stop timeout.
     */
    TCSemaphore mRealsePlayerSemaphorere = null;

    /**
     * Volatile because it is set in handleStop, which can run on the handler thread or on the stop
     * Timer thread.
     */
    volatile boolean isReleased = false;
    boolean mIsOutputMute = false;
    private boolean mIsLoopback = false;
    /**
     * A gain of exactly 1 tells setOutputMute to restore the system music-stream volume ratio
     * instead of a fixed gain when unmuting.
     */
    private float mAudioGain = 1;

    private static final int CHECK_BUFFER_FREQUENT = 4;
    /**
     * Example: duration 600000, skip-end 90000 and position 509950 give 600000 - 509950 - 90000 =
     * 50, which is at most 100, so playback is ended.
     */
    private static final int SKIP_END_TIME = 100;// 跳过片尾播放结束限制时间，单位ms
    /**
     * Each lock guards exactly one timer handle, so starting or cancelling one timer never waits
     * on another timer's lock.
     */
    private Object mCheckPreparingLock = new Object();
    private Object mCheckTimerLock = new Object();
    private Object mCheckBufferByInfoLock = new Object(); // 用于防止checkBuffer出现时序问题
    private Object mCheckBufferTimeoutTimerLock = new Object();
    private Object mCheckBuffingTimerLock = new Object();
    private Object mCheckStopTimerLock = new Object();
    /**
     * False until the polled position first differs from mStartPosition after a start or seek.
     * While false, a zero position makes checkBuffingEvent return before any stall logic, and the
     * first change also clears mIsUseAutoSeek.
     */
    boolean mIsStartGetCurrentPosChange = false;

    /**
     * These flags are set when start, updateVideoView or open finds the view's surface not ready
     * and registers mViewCallBack to continue later. Reset clears the start and update flags.
     */
    boolean mIsNeedStartWhenSurfaceCreated = false;
    boolean mIsNeedUpdateViewSurfaceCreated = false;
    boolean mIsNeedOpenSurfaceCreated = false;
    /**
     * Set by the delayed task that start schedules, if the player is still STARTED when it runs.
     * While true, getCurrentPostion does not report the seek target, and the first position change
     * in the poll clears it.
     */
    boolean mIsUseAutoSeek = false;
    int mVideoWidth = 0;
    int mVideoHeight = 0;
    int mBufferPercent = 0;
    /**
     * Set through setExtraParameters type 3; live content turns off every position-based buffer
     * check via isAllowCheckBufferByPosition.
     */
    private boolean mIsLive = false; // 是否是直播
    /**
     * handleSeek uses it only when the player reports no duration, so percent seeks still have a
     * base.
     */
    long mCgiDuration = -1;// cgi返回的duration时长
    private int TIMER_INTERVAL_CHECKPREPARING = MediaPlayerConfig.PlayerConfig.time_interval_checkpreparing;// 检测preparing超时时间
    /**
     * Delay in ms of the buffer timeout and of the info-based buffer check. setExtraParameters
     * type 44 overwrites it together with TIMER_INTERVAL_PREPARED_BUT_NODATA.
     */
    private int TIMER_INTERVAL_CHECKBUFFERING = 12000;
    /**
     * Delay in ms after start or seek completion before the play-status check looks for a position
     * that never moved.
     */
    int TIMER_INTERVAL_PREPARED_BUT_NODATA = 10000;
    long beforeBufferPosition = 0; // 记录上次缓冲时的播放位置
    /**
     * True between a detected or forced stall and its end. checkBuffingEvent and handleSeek use it
     * to decide whether to start or end a buffering episode.
     */
    boolean mIsBuffering = false;

    /**
     * State machine: IDLE, INITIALIZED on open, PREPARING before prepareAsync, PREPARED in
     * onPrepared, then STARTED or PAUSED with a _SEEKING variant during a seek, and STOPPED after
     * any teardown. It is written from several threads without a lock, and late callbacks compare
     * against it to decide whether to act.
     */
    PlayerState mState;

    /**
     * Receives surface events from whichever view is current. It is added when an action has to
     * wait for a surface and removed on view change and on reset.
     */
    private IVideoViewBase.IVideoViewCallBack mViewCallBack = new VideoViewCallback(this);


    private MediaPlayer.OnPreparedListener mPreparedListener = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mp) {
            // Cancelled first so the preparing timeout cannot tear down a player that has just
            // prepared.
            destroyCheckPreparingTimer();
            QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "onPrepared(), width=" + mp.getVideoWidth() + ",height="
                            + mp.getVideoHeight() + ", mIsUpdatePlayerView = " + mIsUpdatePlayerView
            );

            // Reset and stop set STOPPED before releasing, so a prepared callback that arrives
            // after them sees a different state and is ignored.
            if (PlayerState.PREPARING != mState) {
                QLogUtil.printTag(FILE_NAME, 0, 40, TAG,
                        "onPrepared : Maybe we have invoke reset or release abnormally, we return.");
                return;
            }

            mState = PlayerState.PREPARED;
            // Points the field at the instance that fired the callback; together with the state
            // check this keeps later calls on the player that actually prepared.
            mMediaPlayer = mp;

            // A pending updateVideoView keeps back both auto-start and the prepared event. Its
            // delayed task starts playback and sends them once the player is still PREPARED.
            if (mIsUpdatePlayerView) {
                mIsUpdatePlayerView = false;
                return;
            }

            // Playback starts here without the caller only when both config flags are set and no
            // view update is waiting for a surface. If start throws IllegalStateException, the
            // prepared event is not sent.
            if (MediaPlayerConfig.PlayerConfig.is_send_errmsg_when_data_err && MediaPlayerConfig.PlayerConfig.is_start_by_player_inner
                    && !mIsNeedUpdateViewSurfaceCreated) {
                try {
                    start();
                } catch (IllegalStateException e) {
                    QLogUtil.printTag(FILE_NAME, 0, 20, TAG, "onPrepared(), " + e.toString());
                    return;
                }
            } else {
                // In the caller-driven path, position bookkeeping is cleared so the later start
                // begins from zeroed base values.
                mBaseDuration = 0;
                mBasePosition = 0;
                mLastPosition = 0;
                mPausePos = 0;
                mLastCheckPos = 0;

                if (MediaPlayerConfig.PlayerConfig.system_player_set_surface_on_open) {
                    sendMsg2Callback(IMediaPlayer.MSG_MODULE_LIVEINFO_LOAD_START, 0, 0, null);
                    QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "onPrepared : send IMediaPlayer.MSG_MODULE_LIVEINFO_LOAD_START, width=" + mp.getVideoWidth() + ",height="
                                    + mp.getVideoHeight() + ", mIsUpdatePlayerView = " + mIsUpdatePlayerView
                    );
                }
            }

            final int width = mp.getVideoWidth();
            final int height = mp.getVideoHeight();
            // Profile collection runs on the handler thread, where handleGetProfile refreshes
            // duration and video size from the prepared player.
            if (MediaPlayerConfig.PlayerConfig.enable_report_profile != 0 && mPlayerEventHandler != null) {
                Message message = Message.obtain(mPlayerEventHandler);
                message.what = GET_PROFILE_MSG;
                message.sendToTarget();
            }
            // The prepared event carries the video width as arg1 and the height as arg2.
            sendMsg2Callback(IMediaPlayer.MSG_MODULE_PREPARED, width, height, null);
        }
    };

    MediaPlayer.OnCompletionListener mCompletionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "onCompletion, state:" + mState);

            // A completion that arrives while still PREPARING is dropped, because prepare has not
            // yet succeeded.
            if (mState == PlayerState.PREPARING) {
                QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "onCompletion(), state is preparing, we drop it:");
                return;
            }

            // Completion is treated as a normal end. An error code of 0 makes
            // handleResetAndRelease call stop before release and then send event type 0 to the
            // callback.
            if (mPlayerEventHandler != null) {
                Message message = Message.obtain(mPlayerEventHandler);
                message.what = RESET_RELEASE_MSG;
                message.obj = 0;
                message.sendToTarget();
            }
        }
    };

    private MediaPlayer.OnErrorListener mErrorListener = new MediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            destroyCheckPreparingTimer();
            QLogUtil.printTag(FILE_NAME, 0, 20, TAG, "OnErrorListener() what :" + what
                            + ",extra = " + extra
            );

            // Errors are handled only while PREPARING. Returning false in other states leaves the
            // error unhandled, and under MediaPlayer's documented behaviour the completion
            // listener then runs and posts a normal end.
            if (PlayerState.PREPARING != mState) {
                QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "OnErrorListener:[OnError] Maybe we have invoke reset or release abnormally, we return.");
                return false;
            }

            int errorCode;
            // The what code picks a base error, and an unrecognised what becomes
            // SYSTEM_PLAYER_ERROR_NOT_MEDIA_FILE plus the what value. Example: what
            // MEDIA_ERROR_UNKNOWN with extra MEDIA_ERROR_IO ends as SYSTEM_PLAYER_MEDIA_ERROR_IO,
            // because the extra switch below overrides.
            switch (what) {
                case MediaPlayer.MEDIA_ERROR_UNKNOWN:
                    QLogUtil.printTag(FILE_NAME, 0, 20, TAG, "system PlayerError: MEDIA_ERROR_UNKNOWN: ");
                    errorCode = MediaError.SYSTEM_PLAYER_NO_ERROR_SPECIFIED;
                    break;
                case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
                    QLogUtil.printTag(FILE_NAME, 0, 20, TAG, "system PlayerError: MEDIA_ERROR_SERVER_DIED: ");
                    errorCode = MediaError.SYSTEM_PLAYER_MEDIA_ERROR_SERVER_DIED;
                    break;
                default:
                    QLogUtil.printTag(FILE_NAME, 0, 20, TAG, "system PlayerError: oops, call zb: ");
                    errorCode = MediaError.SYSTEM_PLAYER_ERROR_NOT_MEDIA_FILE + what;
                    break;
            }
            // Any of the four recognised extra codes replaces the result of the what switch; every
            // other extra leaves it unchanged.
            switch (extra) {
                case MediaPlayer.MEDIA_ERROR_IO:
                    errorCode = MediaError.SYSTEM_PLAYER_MEDIA_ERROR_IO;
                    break;
                case MediaPlayer.MEDIA_ERROR_MALFORMED:
                    errorCode = MediaError.SYSTEM_PLAYER_MEDIA_ERROR_MALFORMED;
                    break;
                case MediaPlayer.MEDIA_ERROR_UNSUPPORTED:
                    errorCode = MediaError.SYSTEM_PLAYER_MEDIA_ERROR_UNSUPPORTED;
                    break;
                case MediaPlayer.MEDIA_ERROR_TIMED_OUT:
                    errorCode = MediaError.SYSTEM_PLAYER_ERROR_TIMEOUT;
                    break;
            }
            QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "OnError that = " + errorCode);

            // The reset message carries the error code as obj, the start position as arg1 and the
            // PREPARING ordinal as arg2, which handleResetAndRelease forwards as event type, arg1
            // and arg2. Because the code is non-zero and is not one of the three timeout codes,
            // stop is skipped and the player goes straight to release.
            if (mPlayerEventHandler != null) {
                Message message = Message.obtain(mPlayerEventHandler);
                message.what = RESET_RELEASE_MSG;
                message.obj = errorCode;
                message.arg1 = mStartPosition;
                message.arg2 = PlayerState.PREPARING.ordinal();
                message.sendToTarget();
            }

            // Returning true marks the error as consumed, so MediaPlayer does not also call the
            // completion listener.
            return true;
        }
    };

    private MediaPlayer.OnInfoListener mInfoListener = new MediaPlayer.OnInfoListener() {

        @Override
        public boolean onInfo(MediaPlayer mp, int what, int arg2) {
            QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "what : " + what + ", beforeBufferPosition = " + beforeBufferPosition
            );

            int sendMsg = 0;
            switch (what) {
                case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                    // Framework buffering events are forwarded only when position-based checking
                    // is allowed. Otherwise false is returned and nothing is sent.
                    if (!isAllowCheckBufferByPosition()) {
                        QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "MEDIA_INFO_BUFFERING_START and isAllowCheckBufferByPosition is false ");
                        return false;
                    }

                    // Records where the stall began, falling back to the start offset when the
                    // position still reads 0.
                    beforeBufferPosition = getCurrentPostion();

                    if (0 == beforeBufferPosition) {
                        beforeBufferPosition = mStartPosition;
                    }

                    sendMsg = IMediaPlayer.MSG_MODULE_BUFFERING_START;
                    break;
                case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                    if (!isAllowCheckBufferByPosition()) {
                        QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "MEDIA_INFO_BUFFERING_END and isAllowCheckBufferByPosition is false ");
                        return false;
                    }

                    sendMsg = IMediaPlayer.MSG_MODULE_BUFFERING_END;
                    break;
                case MediaPlayer.MEDIA_INFO_BAD_INTERLEAVING:
                case MediaPlayer.MEDIA_INFO_METADATA_UPDATE:
                case MediaPlayer.MEDIA_INFO_VIDEO_TRACK_LAGGING:
                case MediaPlayer.MEDIA_INFO_NOT_SEEKABLE:
                    sendMsg = IMediaPlayer.MSG_MODULE_INFO;
                    break;
            }

            // Forwarded info events carry the framework's extra value as arg1 and its what code as
            // arg2. Unlisted what codes leave sendMsg at 0 and are not forwarded.
            if (sendMsg != 0) {
                sendMsg2Callback(sendMsg, arg2, what, null);
            }
            return true;
        }
    };

    private MediaPlayer.OnSeekCompleteListener mSeekCompleteListener = new MediaPlayer.OnSeekCompleteListener() {

        @Override
        public void onSeekComplete(MediaPlayer mp) {
            QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "onSeekComplete");

            // Cleared so the next poll ticks re-detect the first position change after the seek
            // before they judge stalls.
            mIsStartGetCurrentPosChange = false;

            // Maps the seeking state back to its resting state. A completion that arrives in any
            // other state, for example after a stop, produces no event at all.
            if (PlayerState.STARTED_SEEKING == mState) {
                mState = PlayerState.STARTED;
            } else if (PlayerState.PAUSED_SEEKING == mState) {
                mState = PlayerState.PAUSED;
            } else {
                QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "OnSeekComplete():SysPlayer has seeked out of sdk control state" + mState);
                return;
            }

            QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "Seek complete mLastLegalPos:" + mLastLegalPos
                            + ", isAllowCheckBufferByPosition = " + isAllowCheckBufferByPosition()
            );

            sendMsg2Callback(IMediaPlayer.MSG_MODULE_SEEK_COMPLETE, 0, 0, null);
            // Cleared once the seek is done, so getCurrentPostion's seek-target override and the
            // auto-seek comparison stop using the old target.
            mLastSeekPos = 0;
            // check buffer
            if (isAllowCheckBufferByPosition()) {
                // Both timers are started again after a seek. Each start method does nothing when
                // its handle is already set.
                startCheckPlayStatusTimer();
            }

            if (isAllowCheckBufferByPosition()) {
                startCheckBufferTimer();
            }
            if (MediaPlayerConfig.PlayerConfig.enable_report_profile != 0 && mPlayerEventHandler != null) {
                Message message = Message.obtain(mPlayerEventHandler);
                message.what = GET_PROFILE_MSG;
                message.sendToTarget();
            }

            // Under this config a finished seek counts as buffering, and the poll ends it in
            // STARTED once the position moves.
            if (MediaPlayerConfig.PlayerConfig.is_buffering_postive_event_after_seek) {
                mIsBuffering = true;
            }
            // Restarts the progress poll if it is not running, so progress resumes after a seek.
            startCheckBufferingEventTimer();
        }
    };

    private MediaPlayer.OnBufferingUpdateListener mBufferingUpdateListener = new MediaPlayer.OnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(MediaPlayer mp, int percent) {
            // Stored before the state check so getBufferPercent stays current even while
            // preparing.
            mBufferPercent = percent;

            if (mState == PlayerState.PREPARING) {
                return;
            }

            // getDuration returns the cached value, which may still be 0; in that case any
            // positive legal position is cleared here.
            if (mLastLegalPos > getDuration()) {
                mLastLegalPos = 0;
            }

            sendMsg2Callback(IMediaPlayer.MSG_MODULE_BUFFERING_UPDATE, mBufferPercent, 0, null);
            QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "onBufferingUpdate percent = " + percent + ", mLastLegalPos = " + mLastLegalPos);
        }
    };
    private MediaPlayer.OnVideoSizeChangedListener mVideoSizeChangedListener = new MediaPlayer.OnVideoSizeChangedListener() {
        @Override
        public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
            QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "onVideoSizeChanged");
            // The cached size is refreshed before the view is resized, so getVideoWidth and
            // getVideoHeight return the new values. updateViewSize moves the resize onto the main
            // thread.
            mVideoWidth = width;
            mVideoHeight = height;
            updateViewSize(width, height);
        }
    };

    /**
     * Scheduled tasks on the shared executor. The stop check uses its own java.util.Timer thread
     * instead, so it can still run while the handler thread is busy.
     */
    private Future<?> mCheckPlayTask = null;
    private Future<?> CheckPreparingTask = null;
    private Future<?> mCheckBufferTimeoutTimer = null;
    private Future<?> mCheckBuffingTimer = null;
    private Timer mCheckStopTimer = null;
    private Future<?> mCheckBufferTimer = null; // check if buffer timeout
    /**
     * Speed to apply once the player can accept it. handleStart re-applies it after every start,
     * and it is stored even in states where it cannot be applied.
     */
    private float mPlaySpeed = 1;

    /**
     * MediaPlayer构造函数, 初始化mediaplayer
     *
     * @param cb - MediaPlayer回调
     */
    public SystemMediaPlayer(Context context, IPlayerBase.IPlayerBaseCallBack cb, IVideoViewBase videoViewBase) {
        // A null callback throws at once, because every event path reports through it. The
        // constructor is the only place in this class that creates the player object and sets the
        // callback.
        if (cb == null) {
            QLogUtil.printTag(FILE_NAME, 0, 10, TAG, "SystemMediaPlayer cb is null");
            throw new NullPointerException("cb is null");
        }
        mState = PlayerState.IDLE;
        mViewBase = videoViewBase;
        mPlayerBaseCallback = cb;
        mContext = context;

        mMediaPlayer = new MediaPlayerImpl();
    }

    /**
     * The callback given here is not stored; the one passed to the constructor stays in use.
     */
    @Override
    public void setPlayerCallBack(IPlayerBaseCallBack callBack) {
    }

    @Override
    public void setDisplay(final Object view) {
        // Once STOPPED the view is left untouched, because the player has been released.
        if (PlayerState.STOPPED == mState) {
            QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "setDisplay in STOPPED, ignore");
            return;
        }

        // The display change runs on the handler thread, after any open or start already queued.
        // Before open or after reset there is no handler, so the call has no effect.
        if (mPlayerEventHandler != null) {
            mPlayerEventHandler.post(new Runnable() {
                @Override
                public void run() {
                    mViewBase = ((IVideoViewBase) view);
                    // In surface-on-open mode openAndPreparedWithSurface attaches the surface, so
                    // only the view reference is updated here.
                    if (MediaPlayerConfig.PlayerConfig.system_player_set_surface_on_open) {
                        return;
                    }

                    if (mViewBase == null) {
                        mMediaPlayer.setDisplay(null);
                        return;
                    }

                    if (MediaPlayerConfig.PlayerConfig.player_set_surface_Enable) {
                        return;
                    }

                    // SurfaceHolder render objects go through setDisplay. A SurfaceTexture is
                    // wrapped in a temporary Surface, which is released after being handed to the
                    // player. Any exception is only logged.
                    try {
                        Object obj = mViewBase.getRenderObject();
                        if (obj != null) {
                            if (obj instanceof SurfaceHolder) {
                                mMediaPlayer.setDisplay((SurfaceHolder) obj);
                            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && obj instanceof SurfaceTexture) {
                                Surface surface = new Surface((SurfaceTexture) obj);
                                mMediaPlayer.setSurface(surface);
                                surface.release();
                            }
                        }
                    } catch (Exception e) {
                        QLogUtil.e(TAG, e);
                    }
                }
            });
        }
    }

    /**
     * Lets the view pick its display view before a surface is attached. Callers run it on the main
     * thread.
     */
    final void DealDisplaySurfaceView() {
        if (mViewBase != null) {
            mViewBase.chooseDisplayView();
        }
    }

    @Override
    public void openPlayerByURL(String url, String[] backUrls, long startPos, long skipEndMilSec) throws Exception {
        // Only an idle or stopped player may be opened; any other state throws before anything
        // changes.
        if (mState != PlayerState.IDLE && mState != PlayerState.STOPPED) {
            String err = "OpenPlayerByURL:player error state: " + mState;
            QLogUtil.printTag(FILE_NAME, 0, 20, TAG, "OpenPlayerByURL errPlayerState:" + mState);
            throw new Exception(err);
        }

        // A null or empty URL throws, and the state stays as it was.
        if (TextUtils.isEmpty(url)) {
            String err = "OpenPlayerByURL:emptyURL: " + url;
            QLogUtil.printTag(FILE_NAME, 0, 20, TAG, "OpenPlayerByURL url is null");
            throw new Exception(err);
        }

        // An m3u8 reference without an http or https scheme is served by the local
        // M3u8LocalServer. The URL becomes an http URL on the loopback address at port 10000 with
        // the original string as its path, so "a/b.m3u8" is requested from that port under
        // "/a/b.m3u8".
        if (url.contains(".m3u8") && !url.contains("http:") && !url.contains("https:")) {
            M3u8LocalServer.execute();
            url = String.format("http://127.0.0.1:%d/%s", 10000, url);
        }
        // INITIALIZED is set before the thread exists, so a mode-2 seekTo in this window records
        // its target as the start position.
        mState = PlayerState.INITIALIZED;
        mIsUpdatePlayerView = false;
        mUrl = url;
        mBackUrls = backUrls;
        mStartPosition = (int) startPos;
        mSkipEndMilsec = skipEndMilSec;
        mIsSkipHead = mStartPosition > 0 ? true : false;

        // Quits any thread left from an earlier open so each open owns exactly one handler thread.
        if (mHandlerThread != null) {
            mHandlerThread.quit();
            mHandlerThread = null;
        }

        try {
            // If the thread cannot be created, the failure is rethrown as a plain Exception and
            // the state stays INITIALIZED.
            mHandlerThread = new HandlerThread("TVK_SystemMediaPlayerThread");
            mHandlerThread.start();
        } catch (Throwable tr) {
            String err = "OpenPlayerByURL failed, err: " + tr.toString();
            throw new Exception(err);
        }

        mPlayerEventHandler = new SysEventHandler(mHandlerThread.getLooper());
        mBaseDuration = 0;
        mBasePosition = 0;
        mLastCheckPos = 0;
        mPausePos = 0;
        // Seeding mLastLegalPos with the start offset lets the poll's 1500 ms closeness test
        // accept the first readings near that offset.
        mLastLegalPos = startPos;
        mcheckBufferCount = 0;
        mIsStartGetCurrentPosChange = false;

        mRealsePlayerSemaphorere = new TCSemaphore(0);

        if (MediaPlayerConfig.PlayerConfig.system_player_set_surface_on_open) {
            // When the surface is not ready, the open is deferred through
            // mIsNeedOpenSurfaceCreated and the registered view callback, and nothing is queued
            // yet.
            if ((mViewBase != null) && (!mViewBase.isSurfaceReady())) {
                mIsNeedOpenSurfaceCreated = true;
                QLogUtil.printTag(FILE_NAME, 0, 10, TAG, "openPlayerByURL, surface not ready, so wait, : " + mState);
                mViewBase.addViewCallBack(mViewCallBack);
                return;
            }

            // Choosing the display view must happen on the main thread. Off the main thread both
            // steps are posted there and OPEN_WITH_SUFACE_MSG follows; on the main thread they run
            // inline.
            if (!(Looper.getMainLooper() == Looper.myLooper())) {
                ThreadUtil.postRunnableOnMainThread(new Runnable() {

                    @Override
                    public void run() {
                        DealDisplaySurfaceView();

                        if (mPlayerEventHandler != null) {
                            Message message = Message.obtain(mPlayerEventHandler);
                            message.what = OPEN_WITH_SUFACE_MSG;
                            message.sendToTarget();
                        }
                    }
                });
                return;
            }

            //设置显示到主线程中, 并回调主线程
            try {
                // Any exception while choosing the display becomes a reset carrying the general
                // open error, the start position and the PREPARING ordinal.
                DealDisplaySurfaceView();
                if (mPlayerEventHandler != null) {
                    Message message = Message.obtain(mPlayerEventHandler);
                    message.what = OPEN_WITH_SUFACE_MSG;
                    message.sendToTarget();
                }
            } catch (Exception ex) {
                QLogUtil.e(TAG, ex);
                QLogUtil.printTag(FILE_NAME, 0, 10, TAG, "openAndPreparedWithSurface() Exception: " + ex.toString());

                if (mPlayerEventHandler != null) {
                    Message message = Message.obtain(mPlayerEventHandler);
                    message.what = RESET_RELEASE_MSG;
                    message.obj = PLAYER_BASE_ERR_SYSPLAYER_OPEN_GENERAL_EXCEPTION;
                    message.arg1 = mStartPosition;
                    message.arg2 = PlayerState.PREPARING.ordinal();
                    message.sendToTarget();
                }
            }
        } else {
            // Without surface-on-open the player is opened with no display, and start attaches it
            // later.
            if (mPlayerEventHandler != null) {
                Message message = Message.obtain(mPlayerEventHandler);
                message.what = OPEN_MSG;
                message.sendToTarget();
            }
        }
    }

    @Override
    public void openPlayerByURL(String url, String[] backUrls, long startPos, long endPos, boolean useExternalIo)
            throws Exception {
        // External IO is rejected. Otherwise endPos is passed to the main overload as the skip-end
        // time in ms.
        if (useExternalIo == true) {
            throw new Exception("OpenPlayerByURL, system mediaplayer cannot support external io");
        }
        this.openPlayerByURL(url, backUrls, startPos, endPos);
    }

    @Override
    @SuppressLint("NewApi")
    public void updateVideoView(IVideoViewBase dispView) {
        QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "updateVideoView, dispView is null: " + (dispView == null));
        // The old view stops receiving surface events before the new one is installed.
        if (mViewBase != null) {
            mViewBase.removeViewCallBack(mViewCallBack);
        }
        IVideoViewBase oldViewBase = mViewBase;
        mViewBase = dispView;
        // Tells a later onPrepared to keep back auto-start and the prepared event.
        mIsUpdatePlayerView = true;

        // One second later, if the player is still PREPARED, it is started and the held-back
        // prepared event is sent.
        ScheduledExecutorService exceutor = ThreadUtil.getScheduledExecutorServiceInstance();
        // One second later, if the player is still PREPARED, it is started and the held-back
        // prepared event is sent. Exceptions are only logged.
        exceutor.schedule(new Runnable() {

            @Override
            public void run() {
                try {
                    if (mState == PlayerState.PREPARED) {
                        QLogUtil.printTag(FILE_NAME, 0, 10, TAG, "updateVideoView play start");
                        start();

                        sendMsg2Callback(IMediaPlayer.MSG_MODULE_PREPARED, getVideoWidth(), getVideoHeight(), null);
                        sendMsg2Callback(IMediaPlayer.MSG_MODULE_LIVEINFO_LOAD_START, 0, 0, null);
                    }
                } catch (Exception e) {
                    QLogUtil.e(TAG, e);
                }
            }
        }, 1000, TimeUnit.MILLISECONDS);

        // If the new view's surface is not ready, the player waits on the view callback and is
        // detached from the old surface.
        if (mViewBase != null && !mViewBase.isSurfaceReady()) {
            mIsNeedUpdateViewSurfaceCreated = true;
            QLogUtil.printTag(FILE_NAME, 0, 10, TAG, "updateVideoView, surface not ready, so wait, : " + mState);
            mViewBase.addViewCallBack(mViewCallBack);

            // remove current surface
            if ((oldViewBase != null) && (null != mViewBase.getRenderObject()) && (mViewBase.getRenderObject() instanceof SurfaceHolder)) {
                // Detaching happens only when an old view existed, and the type test uses the new
                // view's render object to choose between setDisplay(null) and setSurface(null).
                mMediaPlayer.setDisplay(null);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && oldViewBase != null && mViewBase.getRenderObject() != null && mViewBase.getRenderObject() instanceof Surface) {
                mMediaPlayer.setSurface(null);
            }
            return;
        }

        // With a ready surface the render object is attached by type: SurfaceHolder through
        // setDisplay, SurfaceTexture through a temporary Surface, and Surface directly. An invalid
        // surface is only logged.
        try {
            if ((mViewBase != null) && (mMediaPlayer != null)) {
                mViewBase.chooseDisplayView();
                Object obj = mViewBase.getRenderObject();
                if ((null != obj) && (obj instanceof SurfaceHolder)) {
                    mMediaPlayer.setDisplay((SurfaceHolder) obj);
                    if (((SurfaceHolder) obj).getSurface() == null || !((SurfaceHolder) obj).getSurface().isValid()) {
                        QLogUtil.printTag(FILE_NAME, 0, 10, TAG, "getSurfaceHolder is invalid");
                    }
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && obj != null && obj instanceof SurfaceTexture) {
                    Surface surface = new Surface((SurfaceTexture) obj);
                    mMediaPlayer.setSurface(surface);
                    if (!surface.isValid()) {
                        QLogUtil.printTag(FILE_NAME, 0, 10, TAG, "surface is invalid for surfaceTexture");
                    }
                    surface.release();
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && obj != null && obj instanceof Surface) {
                    Surface surface = (Surface) obj;
                    mMediaPlayer.setSurface(surface);
                    if (surface == null || !surface.isValid()) {
                        QLogUtil.printTag(FILE_NAME, 0, 10, TAG, "surface is invalid");
                    }
                }
                // setFixedSize is called only on the main thread and only once a video size is
                // known; otherwise onVideoSizeChanged resizes the view later.
                if (Looper.myLooper() == Looper.getMainLooper() && mVideoWidth > 0 && mVideoHeight > 0) {
                    mViewBase.setFixedSize(mVideoWidth, mVideoHeight);
                }
            }
            // A null view detaches the display so the player no longer renders to the previous
            // surface.
            if (mViewBase == null) {
                mMediaPlayer.setDisplay(null);
            }
        } catch (Exception e) {
            QLogUtil.e(TAG, e);
        }
    }

    @SuppressLint("NewApi")
    final void openAndPreparedWithSurface() {
        if (mMediaPlayer == null) {
            QLogUtil.printTag(FILE_NAME, 0, 10, TAG, "openAndPreparedWithSurface() error, null pointer: ");
            return;
        }

        try {
            QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "openAndPreparedWithSurface()");
            mMediaPlayer.setOnPreparedListener(mPreparedListener);
            mMediaPlayer.setOnCompletionListener(mCompletionListener);
            mMediaPlayer.setOnErrorListener(mErrorListener);
            mMediaPlayer.setOnInfoListener(mInfoListener);
            mMediaPlayer.setOnBufferingUpdateListener(mBufferingUpdateListener);
            mMediaPlayer.setOnSeekCompleteListener(mSeekCompleteListener);
            mMediaPlayer.setOnVideoSizeChangedListener(mVideoSizeChangedListener);

            QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "url = " + mUrl);
            // Custom headers work only through the Context/Uri overload on API 14 and above; on
            // older versions, and when the map is empty, the plain URL is used without headers.
            if (null != mHeader && mHeader.size() > 0) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                    Uri uri = Uri.parse(mUrl);
                    mMediaPlayer.setDataSource(mContext, uri, mHeader);
                } else {
                    mMediaPlayer.setDataSource(mUrl);
                }
            } else {
                mMediaPlayer.setDataSource(mUrl);
            }

            // A failure while attaching the surface is logged and prepare still goes ahead without
            // a display.
            try {
                if ((mViewBase != null) && (mMediaPlayer != null)) {
                    QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "openAndPreparedWithSurface, set display or surface");
                    Object obj = mViewBase.getRenderObject();
                    if ((null != obj) && (obj instanceof SurfaceHolder)) {
                        mMediaPlayer.setDisplay((SurfaceHolder) obj);
                        if (((SurfaceHolder) obj).getSurface() == null || !((SurfaceHolder) obj).getSurface().isValid()) {
                            QLogUtil.printTag(FILE_NAME, 0, 10, TAG, "getSurfaceHolder is invalid");
                        }
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && obj != null && obj instanceof SurfaceTexture) {
                        Surface surface = new Surface((SurfaceTexture) obj);
                        mMediaPlayer.setSurface(surface);
                        if (!surface.isValid()) {
                            QLogUtil.printTag(FILE_NAME, 0, 10, TAG, "surface is invalid for surfaceTexture");
                        }
                        surface.release();
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && obj != null && obj instanceof Surface) {
                        Surface surface = (Surface) obj;
                        mMediaPlayer.setSurface(surface);
                        if (surface == null || !surface.isValid()) {
                            QLogUtil.printTag(FILE_NAME, 0, 10, TAG, "surface is invalid");
                        }
                    }
                } else {
                    QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "start Error, view is null");
                }
            } catch (Exception e) {
                QLogUtil.e(TAG, e);
                QLogUtil.printTag(FILE_NAME, 0, 20, TAG, "openAndPreparedWithSurface(), " + e.toString());
            }

            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // PREPARING is set before prepareAsync so onPrepared and onError pass their state
            // check.
            mState = PlayerState.PREPARING;
            mMediaPlayer.prepareAsync();
            if (mIsLoopback) {
                mMediaPlayer.setLooping(mIsLoopback);
            }

            // The preparing timeout starts only after prepareAsync succeeds. If it fires while
            // still PREPARING, it resets with no message, so no error event reaches the callback.
            startCheckPreparingTimer();
        } catch (IllegalStateException ex) {
            // Each failure type maps to its own open error code, posted as a reset with the start
            // position and the PREPARING ordinal. Only this branch cancels the preparing timer,
            // which at that point can exist only from an earlier open.
            destroyCheckPreparingTimer();
            QLogUtil.e(TAG, ex);
            QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "openAndPreparedWithSurface() IllegalStateException: " + ex.toString());

            if (mPlayerEventHandler != null) {
                Message message = Message.obtain(mPlayerEventHandler);
                message.what = RESET_RELEASE_MSG;
                message.obj = PLAYER_BASE_ERR_SYSPLAYER_OPEN_ILLEGALSTATE_EXCEPTION;
                message.arg1 = mStartPosition;
                message.arg2 = PlayerState.PREPARING.ordinal();
                message.sendToTarget();
            }
        } catch (IllegalArgumentException ex) {
            QLogUtil.e(TAG, ex);
            QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "openAndPreparedWithSurface() IllegalArgumentException: " + ex.toString());

            if (mPlayerEventHandler != null) {
                Message message = Message.obtain(mPlayerEventHandler);
                message.what = RESET_RELEASE_MSG;
                message.obj = PLAYER_BASE_ERR_SYSPLAYER_OPEN_ILLEGALARGUMENT_EXCEPTION;
                message.arg1 = mStartPosition;
                message.arg2 = PlayerState.PREPARING.ordinal();
                message.sendToTarget();
            }
        } catch (SecurityException ex) {
            QLogUtil.e(TAG, ex);
            QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "openAndPreparedWithSurface() SecurityException: " + ex.toString());

            if (mPlayerEventHandler != null) {
                Message message = Message.obtain(mPlayerEventHandler);
                message.what = RESET_RELEASE_MSG;
                message.obj = PLAYER_BASE_ERR_SYSPLAYER_OPEN_SECURITY_EXCEPTION;
                message.arg1 = mStartPosition;
                message.arg2 = PlayerState.PREPARING.ordinal();
                message.sendToTarget();
            }
        } catch (IOException ex) {
            QLogUtil.e(TAG, ex);
            QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "openAndPreparedWithSurface() IOException: " + ex.toString());

            if (mPlayerEventHandler != null) {
                Message message = Message.obtain(mPlayerEventHandler);
                message.what = RESET_RELEASE_MSG;
                message.obj = PLAYER_BASE_ERR_SYSPLAYER_OPEN_IO_EXCEPTION;
                message.arg1 = mStartPosition;
                message.arg2 = PlayerState.PREPARING.ordinal();
                message.sendToTarget();
            }
        } catch (Exception ex) {
            QLogUtil.e(TAG, ex);
            QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "openAndPreparedWithSurface() Exception: " + ex.toString());

            if (mPlayerEventHandler != null) {
                Message message = Message.obtain(mPlayerEventHandler);
                message.what = RESET_RELEASE_MSG;
                message.obj = PLAYER_BASE_ERR_SYSPLAYER_OPEN_GENERAL_EXCEPTION;
                message.arg1 = mStartPosition;
                message.arg2 = PlayerState.PREPARING.ordinal();
                message.sendToTarget();
            }
        }
    }

    /**
     * Same open sequence without a display, run on the handler thread for OPEN_MSG; start attaches
     * the surface after prepare.
     */
    final void openAndPrepared() {
        if (mMediaPlayer == null) {
            QLogUtil.printTag(FILE_NAME, 0, 10, TAG, "openAndPrepared() error, null pointer: ");
            return;
        }

        QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "openAndPrepared()");

        mMediaPlayer.setOnPreparedListener(mPreparedListener);
        mMediaPlayer.setOnCompletionListener(mCompletionListener);
        mMediaPlayer.setOnErrorListener(mErrorListener);
        mMediaPlayer.setOnInfoListener(mInfoListener);
        mMediaPlayer.setOnBufferingUpdateListener(mBufferingUpdateListener);
        mMediaPlayer.setOnSeekCompleteListener(mSeekCompleteListener);
        mMediaPlayer.setOnVideoSizeChangedListener(mVideoSizeChangedListener);

        try {
            QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "mUrl = " + mUrl);

            // Headers follow the same rule as in openAndPreparedWithSurface: Uri overload on API
            // 14 and above with a non-empty map, plain URL otherwise.
            if (null != mHeader && mHeader.size() > 0) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                    Uri uri = Uri.parse(mUrl);
                    mMediaPlayer.setDataSource(mContext, uri, mHeader);
                } else {
                    mMediaPlayer.setDataSource(mUrl);
                }
            } else {
                mMediaPlayer.setDataSource(mUrl);
            }

            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // PREPARING must come before prepareAsync so the asynchronous callbacks accept the
            // result.
            mState = PlayerState.PREPARING;
            mMediaPlayer.prepareAsync();

            if (mIsLoopback) {
                mMediaPlayer.setLooping(mIsLoopback);
            }

            startCheckPreparingTimer();
        } catch (IllegalStateException ex) {
            destroyCheckPreparingTimer();
            QLogUtil.e(TAG, ex);
            QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "OpenPlayerByURL() IllegalStateException: " + ex.toString());

            if (mPlayerEventHandler != null) {
                Message message = Message.obtain(mPlayerEventHandler);
                message.what = RESET_RELEASE_MSG;
                message.obj = PLAYER_BASE_ERR_SYSPLAYER_OPEN_ILLEGALSTATE_EXCEPTION;
                message.arg1 = mStartPosition;
                message.arg2 = PlayerState.PREPARING.ordinal();
                message.sendToTarget();
            }
        } catch (IllegalArgumentException ex) {
            QLogUtil.e(TAG, ex);
            QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "OpenPlayerByURL() IllegalArgumentException: " + ex.toString());

            if (mPlayerEventHandler != null) {
                Message message = Message.obtain(mPlayerEventHandler);
                message.what = RESET_RELEASE_MSG;
                message.obj = PLAYER_BASE_ERR_SYSPLAYER_OPEN_ILLEGALARGUMENT_EXCEPTION;
                message.arg1 = mStartPosition;
                message.arg2 = PlayerState.PREPARING.ordinal();
                message.sendToTarget();
            }
        } catch (SecurityException ex) {
            QLogUtil.e(TAG, ex);
            QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "OpenPlayerByURL() SecurityException: " + ex.toString());

            if (mPlayerEventHandler != null) {
                Message message = Message.obtain(mPlayerEventHandler);
                message.what = RESET_RELEASE_MSG;
                message.obj = PLAYER_BASE_ERR_SYSPLAYER_OPEN_SECURITY_EXCEPTION;
                message.arg1 = mStartPosition;
                message.arg2 = PlayerState.PREPARING.ordinal();
                message.sendToTarget();
            }
        } catch (IOException ex) {
            QLogUtil.e(TAG, ex);
            QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "OpenPlayerByURL() IOException: " + ex.toString());

            if (mPlayerEventHandler != null) {
                Message message = Message.obtain(mPlayerEventHandler);
                message.what = RESET_RELEASE_MSG;
                message.obj = PLAYER_BASE_ERR_SYSPLAYER_OPEN_IO_EXCEPTION;
                message.arg1 = mStartPosition;
                message.arg2 = PlayerState.PREPARING.ordinal();
                message.sendToTarget();
            }
        } catch (Exception ex) {
            QLogUtil.e(TAG, ex);
            QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "OpenPlayerByURL() Exception: " + ex.toString());

            if (mPlayerEventHandler != null) {
                Message message = Message.obtain(mPlayerEventHandler);
                message.what = RESET_RELEASE_MSG;
                message.obj = PLAYER_BASE_ERR_SYSPLAYER_OPEN_GENERAL_EXCEPTION;
                message.arg1 = mStartPosition;
                message.arg2 = PlayerState.PREPARING.ordinal();
                message.sendToTarget();
            }
        }
    }

    @Override
    public void pause() {
        // Only a started or seeking-while-started player can pause; every other state is ignored.
        // The state changes immediately on the caller's thread, while the real pause runs on the
        // handler thread.
        if (mState == PlayerState.STARTED || mState == PlayerState.STARTED_SEEKING) {
            QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "pause");
            // A pause during a seek records no pause position, so position reports keep following
            // the seek target. A plain pause freezes the last legal position for
            // getCurrentPostion.
            if (mState == PlayerState.STARTED_SEEKING) {
                mState = PlayerState.PAUSED_SEEKING;
            } else {
                mPausePos = mLastLegalPos;
                mState = PlayerState.PAUSED;
            }

            if (mPlayerEventHandler != null) {
                Message message = Message.obtain(mPlayerEventHandler);
                message.what = PAUSE_MSG;
                message.sendToTarget();
            }
        }
    }

    @SuppressLint("NewApi")
    @Override
    public void start() {
        // start hops to the main thread and runs again there, unless it is already on the main
        // thread or surface-on-open mode is set.
        boolean isNeedPostMainThread = true;
        if ((Looper.myLooper() == Looper.getMainLooper()) || MediaPlayerConfig.PlayerConfig.system_player_set_surface_on_open) {
            isNeedPostMainThread = false;
        }

        if (isNeedPostMainThread) {
            ThreadUtil.postRunnableOnMainThread(new Runnable() {

                @Override
                public void run() {
                    start();
                }
            });
            return;
        }

        // From PREPARED the surface is attached first; if it is not ready, start is deferred
        // through mIsNeedStartWhenSurfaceCreated and the view callback.
        if (mState == PlayerState.PREPARED) {
            if (!MediaPlayerConfig.PlayerConfig.system_player_set_surface_on_open) {
                if ((mViewBase != null) && (!mViewBase.isSurfaceReady())) {
                    mIsNeedStartWhenSurfaceCreated = true;
                    QLogUtil.printTag(FILE_NAME, 0, 10, TAG, "start, surface not ready, so wait, : " + mState);
                    mViewBase.addViewCallBack(mViewCallBack);
                    return;
                }

                DealDisplaySurfaceView();

                try {
                    if ((mViewBase != null) && (mMediaPlayer != null)) {
                        QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "start, set display or surface");
                        Object obj = mViewBase.getRenderObject();
                        if ((null != obj) && (obj instanceof SurfaceHolder)) {
                            mMediaPlayer.setDisplay((SurfaceHolder) obj);
                            if (((SurfaceHolder) obj).getSurface() == null || !((SurfaceHolder) obj).getSurface().isValid()) {
                                QLogUtil.printTag(FILE_NAME, 0, 10, TAG, "getSurfaceHolder is invalid");
                            }
                        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && obj != null && obj instanceof SurfaceTexture) {
                            Surface surface = new Surface((SurfaceTexture) obj);
                            mMediaPlayer.setSurface(surface);
                            if (!surface.isValid()) {
                                QLogUtil.printTag(FILE_NAME, 0, 10, TAG, "surface is invalid for surfaceTexture");
                            }
                            surface.release();
                        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && obj != null && obj instanceof Surface) {
                            Surface surface = (Surface) obj;
                            mMediaPlayer.setSurface(surface);
                            if (surface == null || !surface.isValid()) {
                                QLogUtil.printTag(FILE_NAME, 0, 10, TAG, "surface is invalid");
                            }
                        }
                    } else {

                        QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "start Error");
                    }
                } catch (IllegalStateException ex) {
                    QLogUtil.printTag(FILE_NAME, 0, 20, TAG, "onPrepared(), " + ex.toString());
                }
            }

            // For two specific CPU hardware names, the display is set again from the view's
            // SurfaceHolder on the main thread after start.
            if (("rtd299x".equalsIgnoreCase(VcSystemInfo.getCpuHarewareName()) || "rtd299o".equalsIgnoreCase(VcSystemInfo.getCpuHarewareName()))) {
                ThreadUtil.postRunnableOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mMediaPlayer != null) {
                            mMediaPlayer.setDisplay(mViewBase.getSurfaceHolder());
                        }
                    }
                });

            }

            // The real MediaPlayer.start runs on the handler thread in handleStart, which moves
            // the state to STARTED.
            if (mPlayerEventHandler != null) {
                Message message = Message.obtain(mPlayerEventHandler);
                message.what = START_MSG;
                message.sendToTarget();
            }

            // The change flag is reset before the poll starts, so the first tick measures the move
            // away from the start offset.
            mIsStartGetCurrentPosChange = false;
            startCheckBufferingEventTimer();

            QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "start(), isAllowCheckBufferByPosition = " + isAllowCheckBufferByPosition());
            // With position-based checking, the no-data check is armed. The delayed task marks
            // auto-seek only if the player is still STARTED after the configured delay.
            if (isAllowCheckBufferByPosition()) {
                startCheckPlayStatusTimer();
                final long autoSeekDelay = MediaPlayerConfig.PlayerConfig.start_auto_seek_delay_time;
                mPlayerEventHandler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        if (SystemMediaPlayer.this.mMediaPlayer != null && PlayerState.STARTED == mState) {
                            QLogUtil.printTag(FILE_NAME, 0, 10, TAG, "autoSeek:Seek to zero to start fluently: " + autoSeekDelay);
                            mIsUseAutoSeek = true;
                        }
                    }

                }, autoSeekDelay);

            }
        } else if (mState == PlayerState.PAUSED || mState == PlayerState.PAUSED_SEEKING) {
            // Resuming only queues START_MSG; handleStart moves PAUSED to STARTED and
            // PAUSED_SEEKING to STARTED_SEEKING. States other than PREPARED and paused are
            // ignored.
            QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "Resume");

            if (mPlayerEventHandler != null) {
                Message message = Message.obtain(mPlayerEventHandler);
                message.what = START_MSG;
                message.sendToTarget();
            }
        }
    }

    final void handleStart() {

        // Runs on the handler thread. The state is still PREPARED or paused here, and neither
        // counts as an error state in handlePlaySpeed, so the remembered speed is applied right
        // after start.
        mMediaPlayer.start();
        handlePlaySpeed(mPlaySpeed);
        // Caches the duration as soon as playback begins; getDuration and the seek and skip-end
        // checks read this value.
        mBaseDuration = mMediaPlayer.getDuration();
        QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "mBaseDuration=" + mBaseDuration);
        // A seek begun while paused continues as STARTED_SEEKING, so onSeekComplete later maps it
        // to STARTED.
        if (mState == PlayerState.PAUSED_SEEKING) {
            mState = PlayerState.STARTED_SEEKING;
        } else {
            mState = PlayerState.STARTED;
        }

    }

    final void handlePause() {
        QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "handlePause");
        // Any exception is only logged, and the state set by pause is kept.
        try {
            mMediaPlayer.pause();
        } catch (Exception e) {
            QLogUtil.printTag(FILE_NAME, 0, 10, TAG, "[handlPause] " + e.toString());
        }
    }

    @Override
    public void stop() {

        // A second stop is ignored once STOPPED.
        if (mState == PlayerState.STOPPED) {
            QLogUtil.printTag(FILE_NAME, 0, 20, TAG, "Stop:error state: " + mState);
            return;
        }

        if (MediaPlayerConfig.PlayerConfig.sys_player_asyn_stop) {
            // Asyn Stop, wait until the handler thread has released the player
            if (mPlayerEventHandler != null) {
                // The timeout timer is armed before STOP_MSG is posted, and the caller then blocks
                // until handleStop releases the semaphore. Without a handler the call returns
                // without stopping anything.
                startCheckStopTimer();
                Message message = Message.obtain(mPlayerEventHandler);
                message.what = STOP_MSG;
                message.sendToTarget();
                mRealsePlayerSemaphorere.sem_acquire();
            }
        } else {
            // In synchronous mode teardown runs directly on the caller's thread.
            handleStop();
        }
    }


    @Override
    public void stopAsync() {
        // Delegates to stop, so in asynchronous-stop mode this call also blocks until teardown or
        // the stop timeout.
        stop();
    }


    /**
     * Runs on the handler thread, on the stop Timer thread, or on the caller's thread in
     * synchronous mode. The local server is finished and STOPPED is set before the player is
     * released.
     */
    final void handleStop() {

        if (mState == PlayerState.STOPPED) {
            QLogUtil.printTag(FILE_NAME, 0, 20, TAG, "Stop:error state: " + mState);
        }

        M3u8LocalServer.finish();
        mState = PlayerState.STOPPED;

        // reset and release player, reset and setnull
        try {
            // Reset is called with no message, so no event is sent to the callback for a stop.
            QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "handleStop()");
            handleResetAndRelease(null);
        } catch (Exception e) {
            QLogUtil.printTag(FILE_NAME, 0, 10, TAG, "stop_Async exception: ");
        }


        // In asynchronous mode the stop timer is cancelled and one permit is released while
        // holding the semaphore's monitor, which wakes the blocked stop call.
        if (MediaPlayerConfig.PlayerConfig.sys_player_asyn_stop) {
            // cancel timer
            destroyCheckStopTimer();
            // 异步销毁播放器销毁完成，通知等待的stop
            if (mRealsePlayerSemaphorere != null) {
                synchronized (mRealsePlayerSemaphorere) {
                    if (!isReleased) {
                        QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "handleResetAndRelease.release");
                        isReleased = true;
                    }
                    mRealsePlayerSemaphorere.sem_realse();
                }
            }

        }
    }

    /**
     * Before prepare completes, a mode-2 seek only records its target as the start and legal
     * position, and other modes are dropped. From any later state SEEK_MSG is posted, and
     * handleSeek rejects states it cannot serve, such as STOPPED.
     */
    @Override
    public void seekTo(int value, int mode) {
        // 播放器状态检测
        if ((PlayerState.IDLE == mState) || (PlayerState.INITIALIZED == mState)
                || (PlayerState.PREPARING == mState)) {
            QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "system player seekto state:" + mState + ", value" + value);
            if (mode == 2) {
                mLastLegalPos = value;
                mStartPosition = value;
            }
            return;
        } else {
            if (mPlayerEventHandler != null) {
                Message message = Message.obtain(mPlayerEventHandler);
                message.what = SEEK_MSG;
                message.arg1 = value;
                message.arg2 = mode;
                message.sendToTarget();
            }
        }

    }

    @Override
    public void seekToNextClip() {
    }

    /**
     * Runs on the handler thread. From PREPARED the state stays PREPARED, because neither branch
     * below matches it, while started and paused states move to their seeking variants.
     */
    final void handleSeek(int value, int mode) {
        QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "system player handleSeek state:" + mState + ", value" + value);

        if (PlayerState.STARTED != mState && PlayerState.PAUSED != mState
                && PlayerState.STARTED_SEEKING != mState && PlayerState.PAUSED_SEEKING != mState
                && PlayerState.PREPARED != mState) {
            QLogUtil.printTag(FILE_NAME, 0, 20, TAG, "SeekTo:error state:" + mState);
            return;
        } else {
            if (PlayerState.STARTED == mState || PlayerState.STARTED_SEEKING == mState) {
                mState = PlayerState.STARTED_SEEKING;
            } else if (PlayerState.PAUSED == mState || PlayerState.PAUSED_SEEKING == mState) {
                mState = PlayerState.PAUSED_SEEKING;
            }

            if (mBaseDuration <= 0) {
                // An unknown cached duration is read from the player before percent math.
                mBaseDuration = mMediaPlayer.getDuration();
            }
            // fall back to the cgi duration for this seek only
            int duration = mBaseDuration;
            // The CGI duration only replaces the local value for this seek; mBaseDuration stays
            // unchanged.
            if (duration <= 0 && mCgiDuration > 0) {
                QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "handleSeek: system duration :" + duration + ", use cgi"
                                + " duration: " + mCgiDuration
                );
                duration = (int) mCgiDuration;
            }
            QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "In SysPlayer SeekTo: value= " + value + " mode= " + mode + " duration= " + duration);
            // Modes 2 and 16 take an absolute position in ms. A seek during buffering only moves
            // the stall origin; otherwise, when allowed, it opens a buffering episode with event
            // 21 and arms the buffer timeout.
            if (2 == mode || 16 == mode) { // value is the seek position
                mLastLegalPos = value;
                mLastSeekPos = value;
                mMediaPlayer.seekTo(value);
                if (mIsBuffering) {
                    beforeBufferPosition = value;
                } else if (isAllowCheckBufferByPosition()) {
                    mIsBuffering = true;
                    sendMsg2Callback(21, 0, 0, null);
                    startCheckBufferTimer();
                }
            } else if (4 == mode) {// mode==4 means seek to the
                // percentage of the
                // playtime
                value = duration * value / 100;
                // value now holds duration * percent / 100 in int arithmetic, for example 600000 *
                // 25 / 100 = 150000 ms. The product overflows once duration * percent exceeds
                // Integer.MAX_VALUE.
                mLastSeekPos = value;
                mLastLegalPos = value;
                mMediaPlayer.seekTo(value);
                if (mIsBuffering) {
                    beforeBufferPosition = value;
                } else if (isAllowCheckBufferByPosition()) {
                    mIsBuffering = true;
                    sendMsg2Callback(21, 0, 0, null);
                    startCheckBufferTimer();
                }
            } else {
                // Any other mode is logged and ignored, but the state has already moved to its
                // seeking variant.
                QLogUtil.printTag(FILE_NAME, 0, 20, TAG, "Wrong Seek Mode: " + mode);
            }
        }
    }

    @Override
    public long getDuration() {
        // Returns the cached duration. The player is asked only in started, paused or seeking
        // states, and only while the cache is 0 or less; a failed read is logged and the stale
        // value returned.
        long duration = mBaseDuration;

        if (mMediaPlayer != null && (PlayerState.IDLE != mState) && (PlayerState.INITIALIZED != mState)
                && (PlayerState.PREPARING != mState) && (PlayerState.PREPARED != mState) && (PlayerState.STOPPED != mState)) {
            if (mBaseDuration <= 0) {
                try {
                    mBaseDuration = mMediaPlayer.getDuration();
                } catch (Exception ex) {
                    QLogUtil.e(TAG, ex);
                }
            }
            duration = mBaseDuration;
        }

        return duration;
    }

    @Override
    public long getCurrentPostion() {
        // The player is never queried here; the result comes from mBasePosition as maintained by
        // the poll, with per-state overrides.
        if (mMediaPlayer != null && (PlayerState.IDLE != mState) && (PlayerState.INITIALIZED != mState)
                && (PlayerState.PREPARING != mState)
                && (PlayerState.STOPPED != mState)) {
            // While PREPARED the start offset is reported. While seeking the seek target is
            // reported unless auto-seek is active. PAUSED returns the frozen pause position
            // directly, without updating mLastPosition.
            if (mState == PlayerState.PREPARED) {
                mBasePosition = mStartPosition;
            } else if ((mState == PlayerState.STARTED_SEEKING) || (mState == PlayerState.PAUSED_SEEKING)) {
                if (!mIsUseAutoSeek) {
                    mBasePosition = (int) mLastSeekPos;
                }
            } else if (mState == PlayerState.PAUSED && mPausePos > 0) {
                return mPausePos;
            }
        }

        // A reading past a known duration is replaced with the previous result; for example with
        // duration 100000, a base of 100400 reports the last value, say 99600.
        if ((mBasePosition > mBaseDuration) && (mBaseDuration > 0)) {
            QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "getCurrentPostion, position error , posi: " + mBasePosition + ", lastPosi: " + mLastPosition
                            + ", duration: " + mBaseDuration
            );
            mBasePosition = mLastPosition;
        }

        // During auto-seek a reading equal to the seek target is treated as stale and the previous
        // result is kept.
        if (mIsUseAutoSeek && (mBasePosition == (int) mLastSeekPos)) {
            mBasePosition = mLastPosition;
        }

        mLastPosition = mBasePosition;
        return mLastPosition;
    }

    @Override
    public int getVideoWidth() {
        int videoWidth = 0;
        // The width is read once from the player and cached; it reads 0 before PREPARED and after
        // STOPPED.
        if (mMediaPlayer != null && (PlayerState.IDLE != mState) && (PlayerState.INITIALIZED != mState)
                && (PlayerState.PREPARING != mState)
                && (PlayerState.STOPPED != mState)) {
            if (mVideoWidth <= 0) {
                mVideoWidth = mMediaPlayer.getVideoWidth();
            }
            videoWidth = mVideoWidth;
        } else {
            QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "getVideoWidth() is called in improper situation: " + mState);
        }
        return videoWidth;
    }

    @Override
    public int getVideoHeight() {
        int videoHeight = 0;
        // Same caching as the width, and also 0 outside prepared and playing states.
        if (mMediaPlayer != null && (PlayerState.IDLE != mState) && (PlayerState.INITIALIZED != mState)
                && (PlayerState.PREPARING != mState)
                && (PlayerState.STOPPED != mState)) {
            if (mVideoHeight <= 0) {
                mVideoHeight = mMediaPlayer.getVideoHeight();
            }
            videoHeight = mVideoHeight;
        } else {
            QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "getVideoHeight() is called in improper situation: " + mState);
        }
        return videoHeight;
    }

    @Override
    public boolean isPlaying() {
        boolean playing = false;
        if (mMediaPlayer == null) {
            QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "isPlaying() is called when mMediaPlayer is null!");
        } else {
            // Based on the wrapper's state, not on MediaPlayer.isPlaying, so a seek while started
            // still counts as playing.
            playing = (mState == PlayerState.STARTED) || (mState == PlayerState.STARTED_SEEKING);
        }
        return playing;
    }

    @Override
    public boolean isPauseing() {
        return PlayerState.PAUSED == mState || PlayerState.PAUSED_SEEKING == mState;
    }

    /**
     * Handles messages one at a time on the per-open thread, in the order they were posted.
     */
    private class SysEventHandler extends Handler {

        public SysEventHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case OPEN_MSG:
                    openAndPrepared();
                    break;
                case OPEN_WITH_SUFACE_MSG:
                    openAndPreparedWithSurface();
                    break;
                case START_MSG:
                    handleStart();
                    break;
                case PAUSE_MSG:
                    handlePause();
                    break;
                case STOP_MSG:
                    handleStop();
                    break;
                case SEEK_MSG:
                    // A seek that arrives after reset has nulled the player is dropped here.
                    int value = msg.arg1;
                    int mode = msg.arg2;
                    // mMediaPlayer在handleSeek内部使用存在时序问题，这里需要做一次拦截判断
                    if (null != mMediaPlayer)
                        handleSeek(value, mode);
                    break;
                case RESET_RELEASE_MSG:
                    handleResetAndRelease(msg);
                    break;
                case GET_PROFILE_MSG:
                    handleGetProfile();
                    break;
                case PLAY_SPEED:
                    // The speed travels as a boxed Float in obj.
                    float speed = (Float) msg.obj;
                    handlePlaySpeed(speed);
                    break;
            }
        }
    }

    @Override
    public int getPlayerDescriptionId() {
        return 1;
    }


    /**
     * One-shot check armed after start and seek completion. The handle stays set after it runs, so
     * later calls schedule nothing until destroyCheckPlayStatusTimer clears it.
     */
    private void startCheckPlayStatusTimer() {
        synchronized (mCheckTimerLock) {
            if (this.mCheckPlayTask == null) {
                mCheckPlayTask = ThreadUtil.getScheduledExecutorServiceInstance().schedule(new Runnable() {

                    @Override
                    public void run() {

                        QLogUtil.printTag(FILE_NAME, 0, 10, TAG, "video_play_ok[checkPlayerStatusTimer] now checkStatus mState = " + mState );
                        if (mState != PlayerState.STARTED
                                && mState != PlayerState.STARTED_SEEKING) {
                            QLogUtil.printTag(FILE_NAME, 0, 10, TAG, "checkPlayerStatusTimer found " + mState);
                            return;
                        }

                        // A position equal to the start offset counts as no progress. For example,
                        // with start 30000 and a position still at 30000 after the delay, pos
                        // becomes 0 and DATALOADER_NOINFO is sent.
                        long pos = getCurrentPostion();
                        if (pos == mStartPosition) { // Start at mStartPosition
                            pos = 0;
                        }

                        if (pos == 0) {
                            QLogUtil.printTag(FILE_NAME, 0, 10, TAG, "video_play_ok[checkPlayerStatusTimer], pos = 0, current pos: " + mStartPosition);
                            sendMsg2Callback(IMediaPlayer.MSG_MODULE_DATALOADER_NOINFO, 0, 0, null);
                        }
                    }
                }, TIMER_INTERVAL_PREPARED_BUT_NODATA, TimeUnit.MILLISECONDS);
            }
        }
    }

    /**
     * cancel(true) also interrupts the task if it is already running on the executor.
     */
    private synchronized void destroyCheckPlayStatusTimer() {
        synchronized (mCheckTimerLock) {
            if (mCheckPlayTask != null) {
                mCheckPlayTask.cancel(true);
                mCheckPlayTask = null;
            }

        }
    }

    /**
     * One-shot timeout after the configured preparing interval. On an executor thread it resets
     * the player only if the state is still PREPARING.
     */
    private void startCheckPreparingTimer() {
        synchronized (mCheckPreparingLock) {
            if (CheckPreparingTask == null) {
                ScheduledExecutorService executor = ThreadUtil.getScheduledExecutorServiceInstance();

                CheckPreparingTask = executor.schedule(new Runnable() {
                    @Override
                    public void run() {
                        if (mState != PlayerState.PREPARING) {
                            return;
                        }

                        QLogUtil.printTag(FILE_NAME, 0, 10, TAG, "checkPreparingTimerOut");
                        // Reset runs with no message, so the timeout tears everything down without
                        // sending an error event.
                        handleResetAndRelease(null);

                    }
                }, TIMER_INTERVAL_CHECKPREPARING, TimeUnit.MILLISECONDS);
            }
        }
    }

    final synchronized void destroyCheckPreparingTimer() {
        synchronized (mCheckPreparingLock) {
            if (null != CheckPreparingTask) {
                CheckPreparingTask.cancel(true);
                CheckPreparingTask = null;
            }
        }
    }

    private void startCheckBufferTimer() {
        QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "startCheckBufferTimer");

        // Records where the stall began, falling back to the start offset at 0, and marks
        // buffering before arming the timeout.
        beforeBufferPosition = getCurrentPostion();
        if (0 == beforeBufferPosition) {
            beforeBufferPosition = mStartPosition;
        }

        mIsBuffering = true;
        synchronized (mCheckBufferTimeoutTimerLock) {
            // Only one timeout can be pending; a repeated start while one exists just updates the
            // position and the flag.
            if (mCheckBufferTimeoutTimer == null) {
                /** Create buffer timeout task. */
                mCheckBufferTimeoutTimer = ThreadUtil.getScheduledExecutorServiceInstance().schedule(
                        new Runnable() {

                            @Override
                            public void run() {
                                long checkBufferPos = getCurrentPostion();

                                // A position under 5000 ms when the timeout fires cancels the
                                // timeout with no error; for example 3000 is dropped, while 60000
                                // posts a reset with the buffer-timeout error.
                                if (checkBufferPos < 5 * 1000) {
                                    QLogUtil.printTag(FILE_NAME, 0, 40, TAG,
                                            "fix buffer time out bug, checkBufferPos = " + checkBufferPos);
                                    destroyCheckBufferTimer();
                                    return;
                                }

                                if (mPlayerEventHandler != null) {
                                    Message message = Message.obtain(mPlayerEventHandler);
                                    message.what = RESET_RELEASE_MSG;
                                    message.obj = MediaError.SYSTEM_PLAYER_ERROR_BUFFER_TIMEOUT;
                                    message.sendToTarget();
                                }
                            }

                        }, TIMER_INTERVAL_CHECKBUFFERING, TimeUnit.MILLISECONDS);
            }
        }
    }

    /**
     * Cancelling also clears mIsBuffering, so any path that ends buffering through here leaves the
     * flag false.
     */
    final synchronized void destroyCheckBufferTimer() {
        QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "destroyCheckBufferTimer");

        mIsBuffering = false;
        synchronized (mCheckBufferTimeoutTimerLock) {
            if (mCheckBufferTimeoutTimer != null) {
                mCheckBufferTimeoutTimer.cancel(true);
                mCheckBufferTimeoutTimer = null;
            }
        }
    }

    /**
     * Runs checkBuffingEvent and then reports position and duration, both cast to int, every 400
     * ms from time zero until reset cancels it.
     */
    private void startCheckBufferingEventTimer() {
        synchronized (mCheckBuffingTimerLock) {
            if (mCheckBuffingTimer == null) {
                mCheckBuffingTimer = ThreadUtil.getScheduledExecutorServiceInstance().scheduleAtFixedRate(new Runnable() {
                    @Override
                    public void run() {
                        checkBuffingEvent();
                        sendMsg2Callback(IMediaPlayer.MSG_MODULE_PLAY_PROGRESS, (int) getCurrentPostion(), (int) getDuration(), null);

                    }
                }, 0, CHECK_BUFFING_TIME, TimeUnit.MILLISECONDS);
            }
        }
    }

    private synchronized void destroyCheckBuffingTimer() {
        synchronized (mCheckBuffingTimerLock) {
            if (mCheckBuffingTimer != null) {
                mCheckBuffingTimer.cancel(true);
                mCheckBuffingTimer = null;
            }
        }
    }

    final void checkBuffingEvent() {
        // The only place the system position is polled; the result becomes mBasePosition.
        mBasePosition = (int) getSystemCurrentPosition();

        // A new reading becomes the legal position if it is within 1500 ms ahead of the last legal
        // one or of the previous check, and any backward move also passes. Example: legal 10000
        // and reading 10400 pass; after a jump to 40000, a reading of 40400 passes because the
        // previous check was 40000.
        if (mBasePosition != mLastLegalPos && mBasePosition > 0) {
            // 如果checkBuffing时间间隔超过1s无法区分是seek还是有效解码
            if ((mBasePosition - mLastLegalPos < 1500) || (mLastCheckPos > 0 && mBasePosition - mLastCheckPos < 1500)) {
                mLastLegalPos = mBasePosition;
            }
        }

        mLastCheckPos = mBasePosition;// 用于下次判断上一个check时间到本次时间是否紊乱

        long curPosition = getCurrentPostion();

        // Nothing further runs without a player, without a known duration, or while the position
        // is 0 before its first change.
        if (null == mMediaPlayer || (curPosition <= 0 && !mIsStartGetCurrentPosChange) || getDuration() <= 0) {
            return;
        }

        // The first reading that differs from the start offset marks playback as really moving and
        // ends auto-seek.
        if (!mIsStartGetCurrentPosChange && (curPosition != mStartPosition)) {
            mIsStartGetCurrentPosChange = true;

            if (mIsUseAutoSeek) {
                mIsUseAutoSeek = false;
            }
        }

        // add for player detect logic
        mcheckBufferCount++;

        // The checks below run only on every fourth tick, so a stall must last about 1600 ms to be
        // seen.
        if ((mcheckBufferCount % CHECK_BUFFER_FREQUENT) != 0) {
            return;
        }

        mcheckBufferCount = 0;

        // skip end detect
        if ((mBaseDuration > 0) && (mSkipEndMilsec > 0)) {
            // Ending for skip-end posts the same code-0 reset as a natural completion.
            if (mBaseDuration - curPosition - mSkipEndMilsec <= SKIP_END_TIME) {
                QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "checkBuffingEvent, skip end, mBaseDuration: " + mBaseDuration + ", curPosition:" + curPosition + ", mSkipEndMilsec:" + mSkipEndMilsec
                );

                if (mPlayerEventHandler != null) {
                    Message message = Message.obtain(mPlayerEventHandler);
                    message.what = RESET_RELEASE_MSG;
                    message.obj = 0;
                    message.sendToTarget();
                }

                return;
            }
        }
        if (isAllowCheckBufferByPosition()) {
            if (mIsBuffering) {
                // While buffering in an idle, prepared, paused or stopped state, buffering ends
                // right away and event 22 is sent with the current position as arg1.
                if (mState == PlayerState.IDLE || mState == PlayerState.INITIALIZED
                        || mState == PlayerState.PREPARING || mState == PlayerState.PREPARED
                        || mState == PlayerState.PAUSED || mState == PlayerState.STOPPED) {
                    destroyCheckBufferTimer();
                    mLastPlayPos = curPosition;
                    mIsBuffering = false;
                    sendMsg2Callback(22, (int) curPosition, 0,
                            null);
                    QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "checkBuffing(): PLAYER_INFO_ENDOF_BUFFERING is sent in status " + mState);
                } else if (mState == PlayerState.PAUSED_SEEKING || mState == PlayerState.STARTED_SEEKING) {
                    // During a seek the end of buffering is left to the seek-completion path.
                    QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "checkBuffing(): SEEKING's END_OF_BUFFERING will be sent in onSeekComplete, status " + mState);
                } else if (mState == PlayerState.STARTED) {
                    // While STARTED, buffering ends with event 22 once the position differs from
                    // the last recorded play position.
                    if (mLastPlayPos != curPosition) {
                        destroyCheckBufferTimer();
                        mLastPlayPos = curPosition;
                        mIsBuffering = false;
                        sendMsg2Callback(22, 0, 0, null);
                        QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "checkBuffing(): PLAYER_INFO_ENDOF_BUFFERING is sent because pos is changed.");
                    }
                } else {
                    QLogUtil.printTag(FILE_NAME, 0, 20, TAG, "checkBuffing(): We find a unproceeded status " + mState);
                }
            } else {
                if (mState == PlayerState.IDLE || mState == PlayerState.INITIALIZED
                        || mState == PlayerState.PREPARING || mState == PlayerState.PREPARED
                        || mState == PlayerState.PAUSED || mState == PlayerState.STOPPED
                        || mState == PlayerState.PAUSED_SEEKING || mState == PlayerState.STARTED_SEEKING) {
                    // do nothing
                } else if (mState == PlayerState.STARTED) {
                    // A nonzero position that has not moved since the last check starts a
                    // buffering episode with event 21 and the buffer timeout. If the position
                    // equals the duration, the player is treated as finished and no episode
                    // starts.
                    if (mLastPlayPos == curPosition && curPosition != 0) {
                        if (mIsResumeFromSeek) {
                            mIsResumeFromSeek = false;
                        } else {
                            if (mBaseDuration == 0) {
                                try {
                                    mBaseDuration = mMediaPlayer.getDuration();
                                } catch (Exception ex) {
                                    QLogUtil.e(TAG, ex);
                                }
                            }

                            if (mBaseDuration != curPosition) {
                                // 如果curPosition等于duration，那么代表确实是播放到文件尾了
                                mIsBuffering = true;
                                sendMsg2Callback(21, 0, 0,
                                        null);
                                startCheckBufferTimer();
                            }
                        }
                    } else {
                        // A moving position only refreshes the reference for the next comparison.
                        mLastPlayPos = curPosition;
                    }
                } else {
                    QLogUtil.printTag(FILE_NAME, 0, 20, TAG, "checkBuffing(): We find a unproceeded status " + mState);
                }
            }

        }
    }

    /**
     * 起定时器，2500ms内stop未完成，直接回调 起定时器时，直接会stop,成功后会销毁定时器。如果不销毁，就进行超时回调
     */
    private void startCheckStopTimer() {
        // Each call that finds no pending timer starts a new Timer thread for one task, and
        // destroyCheckStopTimer cancels it once handleStop finishes.
        synchronized (mCheckStopTimerLock) {
            if (mCheckStopTimer == null) {
                mCheckStopTimer = new Timer("TVK_SystemMediaPlayer" + ".startCheckStopTimer");
                TimerTask timerTask = new TimerTask() {
                    @Override
                    public void run() {
                        handleStop();
                    }
                };

                mCheckStopTimer.schedule(timerTask, TIMER_CHECK_STOP_TIMEOUT);
            }
        }
    }

    private synchronized void destroyCheckStopTimer() {
        synchronized (mCheckStopTimerLock) {
            if (mCheckStopTimer != null) {
                mCheckStopTimer.cancel();
                mCheckStopTimer = null;
            }
        }
    }

    /**
     * Buffered time ahead in ms equals duration times percent over 100 minus position; for example
     * 600000 * 50 / 100 - 120000 = 180000. The result is negative when the reported percent lags
     * behind the position.
     */
    @Override
    public long getPlayerBufferLen() {
        // 组件的getPlayerBufferLen单位为毫秒
        return (getDuration() * getBufferPercent()) / 100 - getCurrentPostion();
    }

    @Override
    public int getPlayingSliceNO() {
        return 0;
    }

    @Override
    public String getCurrentSubText() {
        return "";
    }

    @Override
    public int getLastErrNO() {
        return 0;
    }

    @Override
    public void isForcedToShutdownHardwareAcceleration(boolean flag) {
    }

    @Override
    public void setExtraParameters(int type, int value) {
        setExtraParameters(type, value, 0, 0);
    }

    /**
     * Type 44 sets both the buffer timeout and the no-data delay to the same value. Type 3 marks
     * values 1 and 2 as live and everything else as not live. Type 46 sets the preparing timeout.
     * Other types are ignored, and new values only affect timers scheduled afterwards.
     */
    @Override
    public void setExtraParameters(int type, int value, long extra1, long extra2) {
        if (44 == type) {
            try {
                QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "setExtraParameters() PLAYER_BASE_KEY_BUFFER_TIMEOUT: " + value);
                TIMER_INTERVAL_PREPARED_BUT_NODATA = TIMER_INTERVAL_CHECKBUFFERING = Integer.valueOf(value);
            } catch (Exception e) {
                QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "setExtraParameters() PLAYER_BASE_KEY_BUFFER_TIMEOUT, exception");
            }
        } else if (3 == type) {
            // platform values 1 and 2 are live
            if (value == 1 || value == 2) {
                mIsLive = true;
                return;
            } else {
                // otherwise treat as vod
                mIsLive = false;
                return;
            }
        } else if (46 == type) {
            QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "setExtraParameters() PLAYER_BASE_KEY_PREPARING_TIMEOUT: " + value);
            TIMER_INTERVAL_CHECKPREPARING = value;
        }
    }

    @Override
    public int getBufferPercent() {
        return mBufferPercent;
    }

    @Override
    public boolean setExternalSubtitlePath(String filePath, String decoder, int fallBack) {
        return false;
    }

    @Override
    public String[] getSubtitleList() {
        return null;
    }

    @Override
    public boolean setCurrentSubtitle(int subTitleIndex) {
        return false;
    }

    @Override
    public String[] getAudioTrackList() {
        return null;
    }

    @Override
    public boolean setCurrentAudioTrack(int audioIndex) {
        return false;
    }

    @Override
    public void setVideoFrameOutput(int mode) {
    }

    @Override
    public void setAudioPcmOutput(int mode) {
    }

    /**
     * Central teardown, reached through RESET_RELEASE_MSG, handleStop and the preparing timeout.
     * STOPPED is set first so listener callbacks that arrive during release see it and bail out.
     */
    final void handleResetAndRelease(Message msg) {
        mState = PlayerState.STOPPED;
        QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "handleResetAndRelease()");
        // reset and release player, reset and setnull
        int errorCode = 0;
        // The error code travels boxed in obj; a null message or null obj means a plain stop with
        // no event.
        if (null != msg && null != msg.obj) {
            errorCode = (Integer) msg.obj;
            QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "msg.obj = " + errorCode);
        }
        if (mMediaPlayer != null) {
            try {
                // For four specific device models, listeners are cleared and pending messages on
                // the player's private "mA2dpHandler" field are removed through reflection. Any
                // exception here jumps to the outer catch, which skips stop and release for this
                // player.
                if (("N1W".equalsIgnoreCase(Build.MODEL)) || ("X909T".equalsIgnoreCase(Build.MODEL))
                        || ("X909".equalsIgnoreCase(Build.MODEL)) || ("N1T".equalsIgnoreCase(Build.MODEL))) {
                    mMediaPlayer.setOnPreparedListener(null);
                    mMediaPlayer.setOnCompletionListener(null);
                    mMediaPlayer.setOnErrorListener(null);
                    mMediaPlayer.setOnInfoListener(null);
                    mMediaPlayer.setOnBufferingUpdateListener(null);
                    mMediaPlayer.setOnSeekCompleteListener(null);
                    mMediaPlayer.setOnVideoSizeChangedListener(null);

                    Field a2dpField = mMediaPlayer.getClass().getDeclaredField("mA2dpHandler");
                    a2dpField.setAccessible(true);
                    ((Handler) a2dpField.get(mMediaPlayer)).removeCallbacksAndMessages(null);
                }

                // stop is called only for a plain stop, a normal end with code 0, or one of three
                // timeout codes; other errors go straight to release.
                if ((msg == null) || (msg.obj == null) || (errorCode == 0) || (PLAYER_BASE_ERR_SYSPLAYER_POSITION_NO_CHANGE_LAST_TOO_LONG == errorCode) ||
                        (PLAYER_BASE_ERR_SYSPLAYER_PREPARE_TIMEOUT == errorCode) || (PLAYER_BASE_ERR_SYSPLAYER_PREPARED_BUT_NODATA == errorCode)
                        ) {
                    mMediaPlayer.stop();
                }

                try {
                    // The 100 ms pause between stop and release blocks whichever thread runs the
                    // teardown.
                    Thread.sleep(100);
                } catch (Exception e) {
                    QLogUtil.printTag(FILE_NAME, 0, 20, TAG, "exception = " + e.toString());
                }
                QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "release before");
                mMediaPlayer.release();
                QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "release, after");

            } catch (Exception e) {
                QLogUtil.printTag(FILE_NAME, 0, 20, TAG, "exception = " + e.toString());
            }

            // The field is nulled even if release failed, so every later call sees no player.
            mMediaPlayer = null;
        }

        mcheckBufferCount = 0;

        // Every executor timer is cancelled; the stop Timer is handled separately by handleStop.
        destroyCheckPlayStatusTimer();
        destroyCheckPreparingTimer();
        destroyCheckBufferTimer();
        destroyCheckBuffingTimer();
        destroyCheckBufferTimerByInfo();

        QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "callback is" + (mPlayerBaseCallback == null));
        // The code in obj becomes the callback's event type with arg1 and arg2 passed through, so
        // errors and the code-0 end both reach the caller this way.
        if (msg != null && null != msg.obj) {
            sendMsg2Callback((Integer) msg.obj, msg.arg1, msg.arg2, null);
        }

        // Quitting the looper drops any messages still queued, and nulling the handler makes later
        // posting methods do nothing.
        mPlayerEventHandler = null;
        if (mHandlerThread != null) {
            mHandlerThread.quit();
            mHandlerThread = null;
        }
        mIsUpdatePlayerView = false;
        mIsNeedStartWhenSurfaceCreated = false;
        if (mViewBase != null) {
            mViewBase.removeViewCallBack(mViewCallBack);
        }
        // With the callback gone, sendMsg2Callback stops delivering events until a new instance is
        // created.
        mPlayerBaseCallback = null;
    }

    final void handleGetProfile() {
        try {
            if (mMediaPlayer == null) {
                return;
            }

            // Duration is always refreshed, but an event is sent only when the size differs from
            // the cached one. The event carries width as arg1 and height as arg2.
            int tempVideoWidth = mMediaPlayer.getVideoWidth();
            int tempVideoHeight = mMediaPlayer.getVideoHeight();

            mBaseDuration = mMediaPlayer.getDuration();

            if (tempVideoHeight != mVideoHeight || tempVideoWidth != mVideoWidth) {
                mVideoHeight = tempVideoHeight;
                mVideoWidth = tempVideoWidth;
                sendMsg2Callback(3, tempVideoWidth, tempVideoHeight, null);
                return;
            }
        } catch (Throwable e) {
            QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "handleGetProfile() : " + e.toString());
            return;
        }
    }

    /**
     * The only reader of MediaPlayer.getCurrentPosition. Readings outside 0 to getDuration, or
     * readings that throw, leave mBasePosition unchanged; while the duration is still 0, only a
     * reading of 0 is accepted.
     */
    private long getSystemCurrentPosition() {
        long curPos = mBasePosition;

        if (mMediaPlayer != null && (PlayerState.IDLE != mState) && (PlayerState.INITIALIZED != mState)
                && (PlayerState.PREPARING != mState)
                && (PlayerState.STOPPED != mState)) {
            if (mState == PlayerState.PREPARED) {
                curPos = mStartPosition;
            } else {
                try {
                    int tempPos = mMediaPlayer.getCurrentPosition();
                    if (tempPos >= 0 && tempPos <= getDuration()) {
                        mBasePosition = tempPos;
                    }
                } catch (Exception ex) {
                    QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "SystemMediaPlayer.getSystemCurrentPosition =" + ex.toString());
                }
                curPos = mBasePosition;
            }
        }

        return curPos;
    }

    @Override
    public boolean setOutputMute(boolean mute) {
        boolean ret = false;
        // Without a player only the flag is recorded.
        if (mMediaPlayer == null) {
            QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "setOutputMute, player is null");
            mIsOutputMute = mute;
        } else {
            try {
                if (mute) {// 设置音量为0
                    mMediaPlayer.setVolume(0, 0);
                    mIsOutputMute = true;
                    QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "setOutputMute, true");
                } else {
                    // Unmuting with unit gain restores the system music-stream ratio, for example
                    // volume 7 of 15 gives about 0.467. A ratio of 0 leaves the player volume
                    // unchanged but still clears the mute flag.
                    if (mAudioGain == 1) {
                        AudioManager am = (AudioManager) mContext.getApplicationContext()
                                .getSystemService(Context.AUDIO_SERVICE);
                        float systemVolume = (float) am
                                .getStreamVolume(AudioManager.STREAM_MUSIC)
                                / am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

                        if (systemVolume != 0) {
                            mMediaPlayer.setVolume(systemVolume, systemVolume);
                        }
                        mIsOutputMute = false;
                        QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "setOutputMute, false, volume: " + systemVolume);
                    } else {
                        mMediaPlayer.setVolume(mAudioGain, mAudioGain);
                        QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "setOutputMute, false, mAudioGain: " + mAudioGain);
                    }
                }
                ret = true;
            } catch (Exception e) {
                QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "setOutputMute, Exception: " + e.toString());
            }
        }
        return ret;
    }

    @Override
    public void setAudioGainRatio(float fVal) {

        // The gain is stored even without a player so a later unmute can use it instead of the
        // system volume.
        mAudioGain = fVal;

        try {
            if (mMediaPlayer != null) {
                mMediaPlayer.setVolume(mAudioGain, mAudioGain);
            }
        } catch (IllegalStateException e) {
            QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "setAudioGainRatio ex : " + e.toString());
        }
    }

    @Override
    public void setLoopback(boolean loopback, long startPos, long endPos) {
        QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "setLoopback : " + loopback);

        // Applied only when a player exists and the value changes. Because the constructor creates
        // the player, a call before open records the flag, and open re-applies it after
        // prepareAsync.
        if (mMediaPlayer != null && mIsLoopback != loopback) {
            mIsLoopback = loopback;
            mMediaPlayer.setLooping(loopback);
        }
    }

    @Override
    public boolean isOutputMute() {
        return mIsOutputMute;
    }

    @Override
    public void switchDefForURL(String url, String[] backUrls) {
    }

    @Override
    public String getStreamDumpInfo() {
        return "";
    }

    @Override
    public long getOpenFileTime() {
        return 0;
    }

    /**
     * Used by the next open, where it selects the Context/Uri data-source overload on API 14 and
     * above.
     */
    @Override
    public void setHttpHeader(Map<String, String> httpHeader) {
        mHeader = httpHeader;
    }

    @Override
    public void setHeadPhonePlug(boolean isHeadPhonePlug) {
    }

    @Override
    public String getHlsTagInfo(String tagInfoName) {
        return "";
    }

    @Override
    public void setConfigMap(String key, String val) {
    }

    /**
     * handleSeek falls back to this value for percent seeks while the player reports no duration.
     */
    @Override
    public void setCgiDuration(long duration) {
        mCgiDuration = duration;
    }

    /**
     * Position-based buffer checks require non-live content, a known duration, a platform other
     * than one specific platform id, and the config switch; every stall and buffering decision
     * above depends on this.
     */
    final boolean isAllowCheckBufferByPosition() {
        if ((!mIsLive) && (mBaseDuration > 0) && (!PlayerStrategy.getPlatform().equalsIgnoreCase("210603"))) {
            return MediaPlayerConfig.PlayerConfig.check_buffer_by_position;
        }

        return false;
    }

    /**
     * One-shot check after the buffer-timeout delay that compares the position with the recorded
     * stall origin. If the position moved, the check cancels its own handle; if not, it only logs.
     */
    final void startCheckBufferTimerByInfo() {
        synchronized (mCheckBufferByInfoLock) {
            // 多线程调用， 必须保证check只执行一次
            if (mCheckBufferTimer == null) {
                mCheckBufferTimer = ThreadUtil.getScheduledExecutorServiceInstance().schedule(new Runnable() {
                    @Override
                    public void run() {
                        long checkBufferPos = getCurrentPostion();

                        if (checkBufferPos == beforeBufferPosition) {
                            QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "checkBuffingEventByInfo Timer, seek to : " + checkBufferPos);
                        } else {
                            destroyCheckBufferTimerByInfo();
                            return;
                        }
                    }

                }, TIMER_INTERVAL_CHECKBUFFERING, TimeUnit.MILLISECONDS);
            }
        }
    }

    /**
     * Called from reset so no info-based check outlives the player.
     */
    final synchronized void destroyCheckBufferTimerByInfo() {
        synchronized (mCheckBufferByInfoLock) {
            if (mCheckBufferTimer != null) {
                mCheckBufferTimer.cancel(true);
                mCheckBufferTimer = null;
            }
        }
    }

    /**
     * Non-positive sizes are ignored. Off the main thread the resize is posted, and mViewBase is
     * read when the post runs, so a view swapped in between is the one resized.
     */
    final void updateViewSize(final int tempVideoWidth, final int tempVideoHeight) {
        if (tempVideoWidth > 0 && tempVideoHeight > 0) {
            if (!(Looper.myLooper() == Looper.getMainLooper())) {
                ThreadUtil.postRunnableOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        IVideoViewBase viewBase = mViewBase;
                        if (viewBase != null) {
                            viewBase.setFixedSize(tempVideoWidth, tempVideoHeight);
                        }
                    }
                });
            } else {
                IVideoViewBase viewBase = mViewBase;
                if (viewBase != null) {
                    viewBase.setFixedSize(tempVideoWidth, tempVideoHeight);
                }
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    final void handlePlaySpeed(float speed) {
        // In stopped, idle or initialized states the speed is only remembered for handleStart.
        if (mState == PlayerState.STOPPED || mState == PlayerState.IDLE
                || mState == PlayerState.INITIALIZED) {
            QLogUtil.printTag(FILE_NAME, 0, 20, TAG, "handlePlaySpeed, state error:" + mState);
            mPlaySpeed = speed;
            return;
        }

        QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "handlePlaySpeed play speed:" + speed);

        // Below API 23 PlaybackParams is unavailable, so the speed is neither applied nor stored.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            QLogUtil.printTag(FILE_NAME, 0, 10, TAG, "os version is too low: " + Build.VERSION.SDK_INT);
            return;
        }
        mPlaySpeed = speed;
        try {
            PlaybackParams params = mMediaPlayer.getPlaybackParams();

            // setPlaybackParams is called only when the speed actually differs; any exception is
            // logged and the stored speed is kept.
            if (params.getSpeed() != speed) {
                params.setSpeed(speed);

                mMediaPlayer.setPlaybackParams(params);
            }
        } catch (Exception e) {
            QLogUtil.e(TAG, e);
        }
    }

    @Override
    public int setPlaySpeedRatio(float speed) {
        int ret = 0;

        // Returns -1 below API 23. Otherwise it returns 0 at once, and a later failure to apply
        // the speed is only logged.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "os version is too low: " + Build.VERSION.SDK_INT);
            ret = -1;
        } else {
            QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "setPlaySpeedRatio play speed:" + speed);
            // With an active open the speed is queued to the handler thread; without one it is
            // stored for the next start.
            if (mPlayerEventHandler != null) {
                Utils.sendMessage(mPlayerEventHandler, PLAY_SPEED, 0, 0, speed);
            } else {
                mPlaySpeed = speed;
            }
        }

        return ret;
    }

    /**
     * Any Throwable from the callback is logged and swallowed, so a failing listener cannot stop
     * the handler thread or a timer task. After reset nulls the callback, events are dropped
     * silently.
     */
    final void sendMsg2Callback(int msgType, int arg1, int arg2, Object obj) {
        try {
            if (null != mPlayerBaseCallback) {
                mPlayerBaseCallback.onEvent(msgType, arg1, arg2, obj);
            }
        } catch (Throwable tr) {
            QLogUtil.e(TAG, tr);
        }
    }
}
