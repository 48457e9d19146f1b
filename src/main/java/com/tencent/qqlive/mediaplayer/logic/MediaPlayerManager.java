/*
 * Drives one video play from request to completion behind the TVK_IMediaPlayer interface:
 * openMediaPlayer asks the download proxy (VOD types) or the live-info service (play type 1) for
 * play data on a work-thread handler, while openMediaPlayerByUrl and openMediaPlayerByPfd skip
 * that request, and the handle* callbacks then build an IPlayerBase through createPlayer and open
 * it. mMgrState moves IDLE → CGIING → CGIED → PREPARING → PREPARED → RUNNING → COMPLETE, and
 * separate state fields for the pre-roll, mid, postroll, ivb, loop and pause ads decide whether
 * start, pause, seek and the prepared callback go to an ad or to the video. Player errors are
 * retried with the next player in mPlayerTryList, then with a lower definition, and finally
 * reported through callOnErrorCB. Definition switches either hand a new URL to the running player
 * or call stop(true), put back the fields reset() cleared and open again. Report data goes to
 * mReport and, through pushEvent, to every plugin in mPluginManager.
 */
package com.tencent.qqlive.mediaplayer.logic;

import com.tencent.qqlive.mediaplayer.player.self.HWUtils;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import com.tencent.httpproxy.apiinner.FactoryManager;
import com.tencent.httpproxy.apiinner.IPlayManager;
import com.tencent.qqlive.mediaplayer.api.TVK_IDownloadMgr.ICallBackListener;
import com.tencent.qqlive.mediaplayer.api.TVK_IDownloadMgr;
import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer.OnFreeNewWorkFlowListener;
import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer.OnGetUserInfoListener;
import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer;
import com.tencent.qqlive.mediaplayer.api.TVK_NetVideoInfo.DefnInfo;
import com.tencent.qqlive.mediaplayer.api.TVK_NetVideoInfo;
import com.tencent.qqlive.mediaplayer.api.TVK_PlayerVideoInfo;
import com.tencent.qqlive.mediaplayer.api.TVK_UserInfo;
import com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig.PlayerConfig;
import com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig.PlayerConfig;
import com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig;
import com.tencent.qqlive.mediaplayer.config.TencentVideo;
import com.tencent.qqlive.mediaplayer.config.UIconfig;
import com.tencent.qqlive.mediaplayer.irui.IRuiDauReport;
import com.tencent.qqlive.mediaplayer.live.IGetLiveInfo;
import com.tencent.qqlive.mediaplayer.live.LiveGetInfo_V5;
import com.tencent.qqlive.mediaplayer.live.LiveProgInfo;
import com.tencent.qqlive.mediaplayer.player.IPlayerBase.PlayerState;
import com.tencent.qqlive.mediaplayer.player.IPlayerBase.PlayerState;
import com.tencent.qqlive.mediaplayer.player.IPlayerBase;
import com.tencent.qqlive.mediaplayer.player.PlayerBaseFactory;
import com.tencent.qqlive.mediaplayer.plugin.DynamicsLogoMgr;
import com.tencent.qqlive.mediaplayer.plugin.LogoMgr;
import com.tencent.qqlive.mediaplayer.plugin.PluginBase;
import com.tencent.qqlive.mediaplayer.plugin.PluginManager;
import com.tencent.qqlive.mediaplayer.plugin.SubTitleMgr;
import com.tencent.qqlive.mediaplayer.qqvideoproxy.api.VideoProxyUtils;
import com.tencent.qqlive.mediaplayer.report.HttpHelper;
import com.tencent.qqlive.mediaplayer.report.IReportBase;
import com.tencent.qqlive.mediaplayer.report.LivePlayerQualityReport;
import com.tencent.qqlive.mediaplayer.report.LiveQualityReportCallback;
import com.tencent.qqlive.mediaplayer.report.PlayerQualityReportBase;
import com.tencent.qqlive.mediaplayer.report.ReportFactoryProducer;
import com.tencent.qqlive.mediaplayer.screenshot.IPlayerImageCapture.CaptureMediaImageListener;
import com.tencent.qqlive.mediaplayer.screenshot.IPlayerImageCapture;
import com.tencent.qqlive.mediaplayer.screenshot.PlayerImageCaptureFactory;
import com.tencent.qqlive.mediaplayer.utils.ErrorCodeUtil;
import com.tencent.qqlive.mediaplayer.utils.HashMapBuilder;
import com.tencent.qqlive.mediaplayer.utils.HttpUtils;
import com.tencent.qqlive.mediaplayer.utils.QLogUtil;
import com.tencent.qqlive.mediaplayer.utils.ThreadUtil;
import com.tencent.qqlive.mediaplayer.utils.Utils;
import com.tencent.qqlive.mediaplayer.utils.VcSystemInfo;
import com.tencent.qqlive.mediaplayer.videoad.AdBreakTimeInfo;
import com.tencent.qqlive.mediaplayer.videoad.AdPlayUrlInfo;
import com.tencent.qqlive.mediaplayer.videoad.IIvbAdBase;
import com.tencent.qqlive.mediaplayer.videoad.ISuperIvbAdBase;
import com.tencent.qqlive.mediaplayer.videoad.IVideoLoopAdBase;
import com.tencent.qqlive.mediaplayer.videoad.IVideoMidAdBase;
import com.tencent.qqlive.mediaplayer.videoad.IVideoPauseAdBase.VideoPauseAdListener;
import com.tencent.qqlive.mediaplayer.videoad.IVideoPauseAdBase;
import com.tencent.qqlive.mediaplayer.videoad.IVideoPostrollAdBase;
import com.tencent.qqlive.mediaplayer.videoad.IVideoPreAdBase;
import com.tencent.qqlive.mediaplayer.videoad.LiveIVBAdBreakTimeInfo;
import com.tencent.qqlive.mediaplayer.videoad.VideoAdFactory;
import com.tencent.qqlive.mediaplayer.view.IVideoViewBase;
import com.tencent.qqlive.mediaplayer.vodcgi.ErrorInfo;
import com.tencent.qqlive.mediaplayer.vodcgi.VideoInfo;
import com.tencent.qqlive.mediaplayer.wrapper.SDKMgrWrapper;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Random;
import java.util.Timer;
import java.util.UUID;


/**
 * An instance plays one video at a time: every open method refuses to start unless mMgrState is
 * STATE_IDLE, and reset() is what returns it there. Many entry points are synchronized on the
 * instance, but timer tasks, ad listeners, broadcast callbacks and the work-thread handler also
 * call in, so state fields can be read from several threads.
 */
@SuppressLint("HandlerLeak")
public class MediaPlayerManager implements TVK_IMediaPlayer {
    private static final String FILE_NAME = "MediaPlayerManager.java";

    /**
     * Manager states. Their numeric order is used: choosePlayer rejects any state below
     * STATE_CGIED, and the switch code keeps mMgrStateBeforeSwitchPlayer at the highest state
     * reached by comparing with <, so a new state must be placed by value, not only by name.
     * STATE_STOPPED_CAN_CONTINUE is the largest value and marks a play halted by a lost surface
     * that continueLastPlay can resume.
     */
    public static int STATE_IDLE = 100001;
    public static int STATE_CGIING = 100002;
    public static int STATE_CGIED = 100003;
    public static int STATE_PREPARING = 100004;
    public static int STATE_PREPARED = 100005;
    public static int STATE_RUNNING = 100006;
    public static int STATE_COMPLETE = 100007;
    public static int STATE_ERROR = 100008;
    public static int STATE_STOPPED_CAN_CONTINUE = 100012;

    /**
     * Ad-slot states, one field per slot, running NONE, CGIING (ad requested), PREPARING,
     * PREPARED, PLAYING and DONE. Most checks treat NONE and DONE alike as no ad in the way; any
     * of the four values between them sends user actions such as pause, resume and skip to the ad
     * instead of the video.
     */
    public static int AD_STATE_NONE = 200001;
    public static int AD_STATE_CGIING = 200002;
    public static int AD_STATE_PREPARING = 200003;
    public static int AD_STATE_PREPARED = 200004;
    public static int AD_STATE_PLAYING = 200005;
    public static int AD_STATE_DONE = 200006;

    /**
     * Divisor that turns bytes per second into KB per second for the average speed kept in
     * checkNetworkSpeed.
     */
    private static final int KB = 1024;
    /**
     * Upper bound for a speed sample: isValidSpeed accepts 0 up to 8,388,607 bytes per second, so
     * negative deltas and larger spikes are counted neither in the maximum nor in the average.
     */
    private static final long MAX_SPEED_SIZE = 8 * 1024 * 1024;

    /**
     * Skip flags combine as bits: SKIP_STARTEND is 1 | 2 = 3, the same values
     * setReportInternalUserAndVideoInfo passes to setSkipStartOrEnd for skip start, skip end and
     * both.
     */
    private static final int SKIP_NO = 0;
    private static final int SKIP_START = 1;
    private static final int SKIP_END = 2;
    private static final int SKIP_STARTEND = SKIP_START | SKIP_END;
    /**
     * Static, so the count is shared by every instance in the process; each new play increments it
     * in the setReport*Info methods and every reportVV call passes it along.
     */
    static int mReportSerialNo = 0;

    /**
     * Text from the download callback; reset() empties it and getPlayDetailsTime parses it
     * together with mReportTime.
     */
    String mDownloadCallbackStr = "";

    /**
     * Detail part of the last proxy error string, the text after ';'. callOnErrorCB copies it
     * before reset() empties it and builds the reported code from it.
     */
    String mReportDetailError = "";

    private LivePlayerQualityReport mLivePlayerQualityReport = null;
    private PlayerQualityReportBase mReportV1 = null;
    private LogReporter mLogReporter = new LogReporter();

    /**
     * Mid layout taken from the previous video view in updatePlayerVideoView and handed to the
     * next one; release() drops it.
     */
    private ViewGroup mMidLayout = null;

    /**
     * Level computed by PlayerUtils.dealHevcLv on each request or switch and passed to
     * PlayerStrategy.getPlayerTryList when choosePlayer builds the try list.
     */
    private int mHevclv = 0;

    /**
     * Added to every video view this manager adopts and removed again in updatePlayerVideoView,
     * reset and release.
     */
    private IVideoViewBase.IVideoViewCallBack mViewCallBack = new VideoViewCallback(this);

    private static boolean mSetDWType = false;

    /**
     * Live play-back state for seekForLive: mIsPlayBack is true while a time-shifted stream plays,
     * and mFirstPlayBack chooses between a full live request with a playbacktime parameter (first
     * seek) and a rewrite of the current URLs (later seeks). stop() sets mFirstPlayBack back to
     * true only when no play-back is running.
     */
    private boolean mIsPlayBack = false;
    private boolean mFirstPlayBack = true;

    /**
     * Video info for loop play keyed by the next vid; it is created or cleared when a play is
     * opened and set to null by reset().
     */
    HashMap<String, VideoInfo> getvinfoHashMap;
    AdBreakTimeInfo mCurIvbAdBreakTime;
    AdBreakTimeInfo mCurMidAdBreakTime;
    TVK_IMediaPlayer.OnDownloadCallbackListener mDownloadCallbackLis;
    private String[] mExtendBackUrl;
    private IPlayerImageCapture mImageCap;
    IIvbAdBase mIvbAdBase;
    List<AdBreakTimeInfo> mIvbAdBreakTimeList;
    LiveIVBAdBreakTimeInfo mLiveIVBBreakTime;
    LiveProgInfo mLiveProgInfo;
    IVideoLoopAdBase mLoopAdBase;
    /**
     * The current player. createPlayer sets it, and stop paths such as stop, reset and
     * handleSurfaceDestory call stopAsync and then set it to null, so each use must check for
     * null.
     */
    IPlayerBase mMediaPlayer;
    IVideoMidAdBase mMidAdBase;
    List<AdBreakTimeInfo> mMidAdBreakTimeList;
    private TVK_IMediaPlayer.OnFreeNewWorkFlowListener mOnFreeNewWorkFlowListener;
    TVK_IMediaPlayer.OnGetUserInfoListener mOnGetUserInfoListener;
    TVK_IMediaPlayer.OnVideoOutputFrameListener mOnVideoOutputFrameListener;
    IVideoPauseAdBase mPauseAdBase;
    /**
     * Player ids still to try, head first. choosePlayer builds the list when it is null and
     * removes the head it returns; when a preparing player is stopped for an ad or a lost surface
     * its id is put back at index 0 so the same player is opened again. Setting the list to null
     * makes the next choosePlayer rebuild it.
     */
    ArrayList<Integer> mPlayerTryList;
    IVideoPostrollAdBase mPostrollAdBase;
    private long mStartTimeStmp;
    ISuperIvbAdBase mSuperIvbAdBase;
    private Timer mTimer;
    IVideoPreAdBase mVideoPreAdBase;
    VideoInfo mVodGetVInfoRet;
    VideoInfo mVodSwitchDefnVinfoRet;
    /**
     * Second timer made by startStatTimer; it polls the proxy buffer length and is released and
     * recreated on each start.
     */
    private EventTimer mVodTimer;
    /**
     * Handler for the TVK_MediaPlayerMgr thread made by createWorkHandler. reset() removes its
     * pending messages and quits that thread, so the next open after a reset creates a new thread
     * and handler.
     */
    EventHandler mWorkThreadHandler;
    String TAG = "MediaPlayerMgr";
    private IGetLiveInfo mGetLiveInfo = null;
    private HandlerThread mHandlerThread = null;
    int mViewVRModel = 0;
    /**
     * Download-proxy play ids. -1 means none, but some stop paths set 0 instead, so code tests
     * with > 0 before stopping a play. mVodSwitchDefDwID is the id of a seamless definition switch
     * still being prepared next to the running play.
     */
    int mVodSwitchDefDwID = -1;
    int mVodPlayDWID = -1;
    private int mLivePlayID = -1;
    IPlayManager mIDownloadProxy = null;
    GetVideoInfoWrapper mGetVideoInfoWrapper = null;
    TVK_PlayerVideoInfo mVideoInfo = null;
    TVK_PlayerVideoInfo mNextLoopVideoInfo = null;
    TVK_UserInfo mUserInfo = null;
    private int mMediaFormat = 0;
    /**
     * Start position and end skip in milliseconds; openMediaPlayer clamps negatives to 0 and
     * dealQuickPlayer may replace both with the server's values.
     */
    long mStartPosition = 0L;
    long mSkipEndMilsec = 0L;
    /**
     * A negative value means no speed was set; createPlayer applies the ratio only when it is
     * above 0.
     */
    private float mSpeedRatio = -1.0F;
    String mReqPlayDef = "";
    private boolean mIsSwitchDef = false;
    boolean mIsSwitchPlayer = false;
    boolean mIsInnerSwitchDef = false;
    private boolean mIsUserSwitchDef = false;
    /**
     * Highest manager state reached before a player or definition switch. It is only raised
     * (compared with <) until resetReport sets it to IDLE, and handlePrepared reads it to decide
     * whether the new player starts by itself, waits paused or reports prepared.
     */
    volatile int mMgrStateBeforeSwitchPlayer = MediaPlayerManager.STATE_IDLE;
    IPlayerBase.PlayerState mPlayerStateBeforeSwithcPlayer = IPlayerBase.PlayerState.IDLE;
    /**
     * Set while one player error is being handled so a second error callback is ignored; it is
     * cleared when a player is reopened and by resetReport.
     */
    volatile boolean mIsProcessPlayError = false;
    /**
     * Last position seen by vodSecondBuffer. The error handlers use it when the player reports a
     * position of 0 or less, and getCurrentPostion uses it when the player returns a negative
     * value.
     */
    private long mLastCheckPosition = 0L;
    private long mLastPlayingPosition = 0L;
    private long mVideoDuration = 0L;
    private boolean mIsStartBuffing = false;
    /**
     * Main play state; the ad fields below are kept beside it, not inside it, so a play can be
     * PREPARED while its pre-roll ad is still PLAYING.
     */
    int mMgrState = MediaPlayerManager.STATE_IDLE;
    /**
     * One state per ad slot, all AD_STATE_NONE until that ad is requested; reset() sets every one
     * back.
     */
    int mPreAdState = MediaPlayerManager.AD_STATE_NONE;
    int mPostrollAdState = MediaPlayerManager.AD_STATE_NONE;
    int mMidAdState = MediaPlayerManager.AD_STATE_NONE;
    int mMidAdLastStateBeforeInterrunpt = MediaPlayerManager.AD_STATE_NONE;
    int mIvbAdState = MediaPlayerManager.AD_STATE_NONE;
    int mLoopAdState = MediaPlayerManager.AD_STATE_NONE;
    int mPauseAdState = MediaPlayerManager.AD_STATE_NONE;
    List<AdPlayUrlInfo> mAdPlayUrlList = null;
    boolean mIsPauseBeforeMidAdPlay = false;
    /**
     * True from continueLastPlay until the next startVideo; startVideo and handlePrepared skip the
     * first-play reports while it is set, and getCurrentPostion and getBufferPercent return saved
     * values.
     */
    boolean mIsContinuePlay = false;
    private boolean mIsInterruptBackState = false;
    private int mStartPlayReport = 0;
    int mLoopStartPlayReport = 0;
    int mOnPrepareReport = 0;
    private int mGetVinfoStartReport = 0;
    int mGetVinfoCompleteReport = 0;
    int mReportTypePlayStatus = 0;
    int mReportTypeGeturlResult = 1;
    /**
     * Set when the player prepared while the surface was not ready; handleSurfaceCreated then
     * makes the delayed onVideoPrepared call and clears it.
     */
    private boolean mIsNeedCallPreparedOnCreated = false;
    /**
     * The proxy's prepareMP4 runs once per play, when the ad download is done and the video info
     * has arrived; these two flags record both conditions and reset() clears them.
     */
    boolean mAdIsDownloadDone = false;
    boolean mIsPreparedDownload = false;
    private boolean mIsPreloadAd = false;
    private boolean mIsSwitchOffLine2OnLine = false;
    private int mTcpTimeoutMilliSec = 0;
    private int mRetryTimes = 0;
    boolean mIsNeedNotifyUISkipAdForVIP = false;
    private boolean mIsLoopback = false;
    boolean mIsOutputMute = false;
    private float mAudioGain = 1.0F;
    private boolean mIsDolby2Aac = false;
    int mPlayerDescID = 1;
    /**
     * URL, backup URLs and capture URL the player was last opened with. continueLastPlay and the
     * retries reopen these, and an empty mLastUrl makes continueLastPlay request the play info
     * again.
     */
    String mLastUrl = null;
    private String[] mLastBakUrl = null;
    private String mCaptureUrl = null;
    private int mLastCachePercent = 0;
    private long mLiveStartPlayTime = 0L;
    private long mUserStartTime = 0L;
    /**
     * Position asked for by a seek before the player prepared, -1 when none; handlePrepared
     * applies it only for player id 2.
     */
    private int mSeekWhenPrepared = -1;
    private boolean isPreView = false;
    int mVideoHeight = -1;
    int mVideoWidth = -1;
    private String mStreamDumpInfo = "";
    long mAdAllDuration = 0L;
    int mProxyCheckExceptionPlayerRetryTimes = 0;
    private int mCurrentLocalPlayID = 0;
    private long mLastReceiveBytes = 0L;
    /**
     * mIsPlaySuccess limits the VV report of the video's first start to once per play, and
     * mIsSuccessReportVV marks that a start was reported; resetReport clears both.
     */
    private boolean mIsPlaySuccess = false;
    private boolean mIsSuccessReportVV = false;
    private boolean mRealStartPlay = false;
    private int mCheckEqualTimesAfterRealPlay = 0;
    private int mCurrentDownloadSize = 0;
    private int mTotalFileSize = 0;
    /**
     * Latest video or live info from the server. Its preview time, st and exem decide the
     * permission timeouts and durations below, and reset() clears it.
     */
    TVK_NetVideoInfo mNetVInfo = null;
    private Map<String, String> mHttpHeaders = null;
    long mCurrentTime = 0L;
    ReportTime mReportTime = null;
    boolean mIsForceH264 = false;
    private PluginBase mLogoPlugin = null;
    private PluginBase mSubTitlePlugin = null;
    private PluginBase mUIControllerPlugin = null;
    private PluginBase mDynamicsLogoPlugin = null;
    long mMidCount = 0L;
    /**
     * Listener objects are built with this manager as their target; the proxy, live-info, ad,
     * capture, player and view callbacks reach it through them.
     */
    IGetVideoVinfo mDownloadPlayListener = new PlayInfoListener(this);
    long mVideoLoadingStartTime = 0L;
    long mVideoLoadingEndTime = 0L;
    int mSeekCompleteCount = 0;
    IGetLiveInfo.OnGetLiveInfoListener mOnGetLiveInfoListener = new LiveInfoListener(this);
    /**
     * Timer task and the counters of checkNetworkSpeed, which acts on every 5th call.
     */
    private PlayerTimerTask mPlayerTimerTask = null;
    private int mCheckPeriod = 5;
    private int mCheckCount = 0;
    private int preloadAdTimeout = 0;
    private int mLastReportPos = 0;
    long mPreAdDuration = 0L;
    private IVideoPreAdBase.VideoPreAdListener mPreAdListener = new PreAdListener(this);
    private IVideoPauseAdBase.VideoPauseAdListener mPauseAdListener = new PauseAdListener(this);
    IVideoPostrollAdBase.VideoPostrollAdListener mVideoPostrollAdListener = new PostrollAdListener(this);
    IVideoMidAdBase.VideoMidAdListener mVideoMidAdListener = new MidAdListener(this);
    IIvbAdBase.VideoIvbAdListener mVideoIvbAdListener = new IvbAdListener(this);
    ISuperIvbAdBase.VideoSuperIvbAdListener mSuperIvbAdLis = new SuperIvbAdListener(this);
    IVideoLoopAdBase.VideoLoopAdListener mVideoLoopAdListener = new LoopAdListener(this);
    IPlayerImageCapture.CaptureMediaImageListener capImageLis = new CaptureImageListener(this);
    private PlayerBroadcastReceiver mNetworkStateListener = null;
    private IPlayerBase.IPlayerBaseCallBack mPlayerBaseCallBack = new PlayerBaseCallback(this);
    private TVK_IDownloadMgr.ICallBackListener mDownloadCallback = new DownloadCallbackListener(this);
    private SecondBufferCheck.SecondBufferMsgLis mSecondBufferLis = new SecondBufferListener(this);
    /**
     * Manager state saved by handleSurfaceDestory; handleSurfaceCreated reads it to prepare the
     * video again after a pre-roll ad.
     */
    private int mMgrStateBeforeInterrupt;
    Context mContext;
    IVideoViewBase mVideoView;
    ListenerManager mLisMgr;
    PlayerEnumUtil mPlayerEnumUtil;
    PlayerQualityReport mReport;
    NetworkSpeed mNetworkSpeed;
    PluginManager mPluginManager;
    private SecondBufferCheck mSecondBufferCheck;

    /**
     * Builds the helpers and report plugins of a new manager in STATE_IDLE. The network receiver
     * is registered here and nowhere else, and the device codec check is started on the thread
     * pool.
     */
    public MediaPlayerManager(Context context, IVideoViewBase view) {
        // A random suffix tells the logs of several instances apart
        try {
            TAG += new Random().nextInt();
        } catch (Exception e) {
        }

        QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "Create MediaPlayerManager, version: "
                + PlayerStrategy.getPlayerVersion());
        mPreAdState = AD_STATE_NONE;
        mMidAdState = AD_STATE_NONE;
        mPostrollAdState = AD_STATE_NONE;
        mMgrState = STATE_IDLE;
        mMgrStateBeforeInterrupt = STATE_IDLE;
        // Only the application context is kept; a null context throws here.
        mContext = context.getApplicationContext();
        mVideoView = view;

        mUserInfo = new TVK_UserInfo();
        mLisMgr = new ListenerManager();
        mReportTime = new ReportTime();
        mPlayerEnumUtil = new PlayerEnumUtil();

        if (mVideoView != null) {
            mVideoView.addViewCallBack(mViewCallBack);
        }

        mReport = new PlayerQualityReport(mContext.getApplicationContext());
        mNetworkSpeed = new NetworkSpeed(this);

        // The VideoProxyUtils proxy is set up only when the is_shouq config is on, with
        // mDownloadCallback receiving its download callbacks.
        if (MediaPlayerConfig.PlayerConfig.is_shouq) {
            VideoProxyUtils.initVideoProxy(context, mDownloadCallback);
        }
        mPluginManager = new PluginManager();
        // Two report plugins are asked for by name; each is added only when the factory returns
        // one.
        IReportBase reportPlugin = ReportFactoryProducer.createReportV2Factory()
                .createReportV2(mContext.getApplicationContext(), "feitian_report");
        if (reportPlugin != null && mPluginManager != null) {
            mPluginManager.addPlugin((PluginBase) reportPlugin);
        }

        reportPlugin = ReportFactoryProducer.createReportV2Factory()
                .createReportV2(mContext.getApplicationContext(), "private_report");
        if (reportPlugin != null && mPluginManager != null) {
            mPluginManager.addPlugin((PluginBase) reportPlugin);
        }

        // A failure to register the receiver is logged and construction goes on without it.
        try {
            regesterNetworkStateListener();
        } catch (Throwable e) {
            QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "regesterNetworkStateListener Exception, " + e.toString());
        }

        ThreadUtil.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            public void run() {
                checkLocalDeviceAbility();
            }
        });
        // The second-buffer check is both given a callback and added as a plugin, so it receives
        // every pushEvent event.
        mSecondBufferCheck = new SecondBufferCheck();
        mSecondBufferCheck.registerCallback(mSecondBufferLis);

        mPluginManager.addPlugin(mSecondBufferCheck);
    }

    @Override
    public synchronized void updatePlayerVideoView(IVideoViewBase view) {
        if (view == this.mVideoView) {
            QLogUtil.printTag(FILE_NAME, 0, 10, TAG, "updatePlayerVideoView, " + "the same");
            return;
        }

        QLogUtil.printTag(FILE_NAME, 0,
                40,
                TAG,
                "updatePlayerVideoView, is null: "
                        + (view == null));
        IVideoViewBase tempVideoView = null;

        if (this.mVideoView != null) {
            this.mMidLayout = this.mVideoView.getMidLayout();
            tempVideoView = this.mVideoView;
            tempVideoView.removeViewCallBack(mViewCallBack);
        }

        // The saved mid layout is handed on to the incoming view.
        if (this.mMidLayout != null && view != null) {
            view.setMidLayout(this.mMidLayout);
        }

        this.mVideoView = view;

        if (mVideoPreAdBase != null) {
            mVideoPreAdBase.updatePlayerView(mVideoView);
        }

        if (mMidAdBase != null) {
            mMidAdBase.updatePlayerView(mVideoView);
        }

        if (mIvbAdBase != null) {
            mIvbAdBase.updatePlayerView(mVideoView);
        }

        if (mSuperIvbAdBase != null) {
            mSuperIvbAdBase.updatePlayerView(mVideoView);
        }

        if (mMidAdBase != null) {
            mMidAdBase.updatePlayerView(mVideoView);
        }

        if (mPostrollAdBase != null) {
            mPostrollAdBase.updatePlayerView(mVideoView);
        }

        // Only a ViewGroup view gets the callback. A view with no parent or no root view is
        // dropped here, leaving mVideoView null for the rest of the method and for the player.
        if (mVideoView != null && mVideoView instanceof ViewGroup) {
            mVideoView.addViewCallBack(mViewCallBack);
            QLogUtil.printTag(FILE_NAME, 0,
                    40,
                    TAG,
                    "updatePlayerVideoView, " + "ready:"
                            + mVideoView.isSurfaceReady()
                            + ", NO: " + mVideoView.getSeriableNO());
            if (((ViewGroup) mVideoView).getParent() == null
                    || ((ViewGroup) mVideoView).getRootView() == null) {
                QLogUtil.printTag(FILE_NAME, 0, 10, TAG, "updatePlayerVideoView, parent is null:");
                mVideoView = null;
            }
            // When the play was halted by a lost surface and the new view's surface already
            // exists, no surface-created callback will follow, so the resume that
            // handleSurfaceCreated performs is run here.
            if ((mMgrState == STATE_STOPPED_CAN_CONTINUE)
                    && (mVideoView != null) && mVideoView.isSurfaceReady()) {
                handleSurfaceCreated();
            }
        }
        int videoWidth = 0, videoHeight = 0;
        // Event 3002 goes out with the new view every time, even when it is null.
        pushEvent(3002, 0, 0, "", mVideoView);
        if ((mVideoView != null) && (null != mMediaPlayer)) {
            // The video size is sent with event 3000 only when no pre-roll, mid or postroll ad is
            // active.
            if (((mPreAdState == AD_STATE_DONE) || (mPreAdState == AD_STATE_NONE))
                    && ((mMidAdState == AD_STATE_DONE) || (mMidAdState == AD_STATE_NONE))
                    && ((mPostrollAdState == AD_STATE_DONE) || (mPostrollAdState == AD_STATE_NONE))) {
                videoWidth = mMediaPlayer.getVideoWidth();
                videoHeight = mMediaPlayer.getVideoHeight();
                pushEvent(3000, videoWidth, videoHeight, "", (ViewGroup) mVideoView);
            }
        }

        if (mMediaPlayer != null) {
            mMediaPlayer.updateVideoView(mVideoView);
        }
        // The previous view is reset last; the flag passed is true only when a new view replaced
        // it.
        if (tempVideoView != null) {
            if (view == null) {
                tempVideoView.resetView(false);

            } else {
                tempVideoView.resetView(true);
            }
        }
    }

    @Override
    public void setVideoScaleParam(int widthMode, int heightMode, float ratio) {
        if (mVideoView != null) {
            mVideoView.setScaleParam(widthMode, heightMode, ratio);
        }
    }

    @Override
    public void setXYaxis(int value) {
        if (mVideoView != null) {
            mVideoView.setXYaxis(value);
        }
        pushEvent(3001, value, 0, "", null);
    }

  /**
   * Builds the flow id of a play (a random UUID, System.nanoTime, '_' and the platform) and
   * announces it and the play parameters to listeners and plugins. The id is returned in both
   * cases, but event 15 carries it only for a new play; a definition switch sends null so plugins
   * keep the earlier flow. Event 10 with the detail-page timestamp is sent only for a new play and
   * only when the config value parses to a number above 0.
   */
  private final String openMediaPlayerEvent(boolean isSwitchDef, long startPositionMs, TVK_UserInfo userInfo, TVK_PlayerVideoInfo videoInfo)
  {
    String flowId = UUID.randomUUID().toString() + String.valueOf(System.nanoTime()) + "_" + PlayerStrategy.getPlatform();
    // a definition switch keeps the previous flow id
    String newFlowId = isSwitchDef ? null : flowId;
    if ((!TextUtils.isEmpty(flowId)) && (this.mLisMgr != null)) {
      this.mLisMgr.onInfo(this, 50, flowId);
    }
    if (!TextUtils.isEmpty(flowId)) {
      pushEvent(15, 0, 0, "", newFlowId);
    }
    pushEvent(12, 0, 0, "", videoInfo);
    pushEvent(11, 0, 0, "", userInfo);
    // Event 4001 carries the requested start position in milliseconds and action type 1.
    pushEvent(4001, 0, 0, "", new HashMapBuilder<>().put("skip_start_pos", startPositionMs).put("action_type", 1).readOnly());
    if (!isSwitchDef) {
      String enterTime = videoInfo.getConfigMapValue("enter_detail_page_timestamp", "");
      if ((!TextUtils.isEmpty(enterTime)) && (Utils.optLong(enterTime, 0L) > 0L)) {
        pushEvent(10, 0, 0, "", Long.valueOf(enterTime));
      }
    }
    return flowId;
  }

  @Override
  public synchronized void openMediaPlayer(Context context, TVK_UserInfo userInfo, TVK_PlayerVideoInfo videoinfo, String vedioDef, long startPositionMs, long endPositionMs)
  {
    if (!SDKMgrWrapper.isAuthorized_()) {
      QLogUtil.printTag("MediaPlayerManager.java", 0, 10, this.TAG, "OpenMediaPlayer fail, because unAuthorized or authorized failed!");

      callOnErrorCB(123, 105, 0, 0, "", null);

      return;
    }

    if (this.mMgrState != STATE_IDLE) {
      QLogUtil.printTag("MediaPlayerManager.java", 0, 10, this.TAG, "OpenMediaPlayer, state error: " + this.mMgrState);

      callOnErrorCB(123, 102, 0, 0, "", null);

      return;
    }

    if (context != null) {
      this.mContext = context.getApplicationContext();
    }
    this.mCurrentTime = System.currentTimeMillis();

    // For live play (type 1), a live_playbacktime config value becomes the playbacktime request
    // parameter. A value longer than 10 digits is read as milliseconds, so 12345678901234 becomes
    // 12345678901; shorter values pass unchanged. The config entry is then removed, so a later
    // open of the same info leaves playbacktime alone.
    if ((videoinfo != null) && (videoinfo.getPlayType() == 1) && (!TextUtils.isEmpty(videoinfo.getConfigMapValue("live_playbacktime", ""))))
    {
      videoinfo.getExtraRequestParamsMap().remove("playbacktime");
      String startTime = videoinfo.getConfigMapValue("live_playbacktime", "");
      if (startTime.length() > 10) {
        startTime = String.valueOf(Long.parseLong(startTime) / 1000L);
      }
      QLogUtil.printTag("MediaPlayerManager.java", 0, 20, this.TAG, "configmap playbacktime ==" + startTime);
      videoinfo.addExtraRequestParamsMap("playbacktime", startTime);
      videoinfo.removeConfigMap("live_playbacktime");
    }

    // The work thread is created before validation because the check below fails when
    // mWorkThreadHandler is null.
    createWorkHandler();
    if (userInfo != null) {
      this.mHttpHeaders = userInfo.getCdnHttpHeader();
    }
    // An open is also rejected when no OnVideoPreparedListener is registered on mLisMgr.
    if ((!PlayerUtils.isValidForInParam(this.mContext, videoinfo, vedioDef, startPositionMs)) || (this.mWorkThreadHandler == null) || (this.mLisMgr == null) || (!this.mLisMgr.isHaveOnVideoPreparedListener()))
    {
      QLogUtil.printTag("MediaPlayerManager.java", 0, 10, this.TAG, "OpenMediaPlayer fail, because param is invalid!");

      callOnErrorCB(123, 101, 0, 0, "", null);

      return;
    }
    if (userInfo == null) {
      userInfo = new TVK_UserInfo();
    }

    // Negative or zero positions become 0: a start of -500 ms plays from the beginning and an end
    // of -1 means no end skip.
    this.mStartPosition = (startPositionMs > 0L ? startPositionMs : 0L);
    this.mSkipEndMilsec = (endPositionMs > 0L ? endPositionMs : 0L);
    this.mVideoInfo = videoinfo;
    this.mUserInfo = userInfo;
    // The live quality report plugin is made once per play: a definition switch (mIsSwitchDef or
    // mIsInnerSwitchDef) keeps the one already in place, and only stop(false) removes it.
    if ((this.mLivePlayerQualityReport == null) && (!this.mIsSwitchDef) && (!this.mIsInnerSwitchDef) && (this.mPluginManager != null))
    {
      this.mLivePlayerQualityReport = ReportFactoryProducer.createLiveReportFactory().createLiveReportV2(this.mContext, null);

      // The live report polls the play's download speed for each report.
      this.mLivePlayerQualityReport.setListerner(new LiveQualityReportCallback()
      {
        public int getAverageDownloadSpeed()
        {
          return MediaPlayerManager.this.getDownloadSpeed(0);
        }
      });
      this.mPluginManager.addPlugin(this.mLivePlayerQualityReport);
    }
    // The first report plugin is chosen by play type: 1 uses the live command, 2 to 5 the VOD
    // command and 8 the loop command.
    if ((this.mReportV1 == null) && (!this.mIsSwitchDef) && (!this.mIsInnerSwitchDef) && (this.mPluginManager != null)) {
      switch (this.mVideoInfo.getPlayType())
      {
      case 1:
        this.mReportV1 = ReportFactoryProducer.createReportV1Factory().createReportV1(this.mContext, "boss_cmd_live");
        break;
      case 2:
      case 3:
      case 4:
      case 5:
        this.mReportV1 = ReportFactoryProducer.createReportV1Factory().createReportV1(this.mContext, "boss_cmd_vod");
        break;
      case 8:
        this.mReportV1 = ReportFactoryProducer.createReportV1Factory().createReportV1(this.mContext, "boss_cmd_loop");
      case 6:
      case 7:
      }this.mPluginManager.addPlugin(this.mReportV1);
    }

    // The flow id doubles as the session id handed to VideoRequestRunnable.
    String eventId = openMediaPlayerEvent(this.mIsSwitchDef || this.mIsInnerSwitchDef, startPositionMs, this.mUserInfo, this.mVideoInfo);

    // The definition actually requested may differ from vedioDef; PlayerStrategy.getPlayerDef
    // decides it for this context and video.
    this.mReqPlayDef = PlayerStrategy.getPlayerDef(this.mContext, videoinfo, vedioDef);
    this.mAdIsDownloadDone = false;
    this.mIsPreparedDownload = false;
    mMgrStateBeforeInterrupt = STATE_IDLE;
    this.mHttpHeaders = userInfo.getCdnHttpHeader();
    // An automatic switch that happens after a VV report counts as a definition switch from here
    // on, so dealVideoRequest skips its VV report for the reopen.
    if ((!this.mIsSwitchDef) && (this.mIsInnerSwitchDef) && (this.mIsSuccessReportVV)) {
      this.mIsSwitchDef = true;
    }
    if (this.mVideoView != null) {
      this.mVideoView.addViewCallBack(this.mViewCallBack);
      // With keep_last_frame set to true the view is reset with true at open; reset() later skips
      // its own view reset for the same setting.
      if ("true".equalsIgnoreCase(this.mVideoInfo.getConfigMapValue("keep_last_frame", "")))
      {
        if (this.mVideoView != null) {
          this.mVideoView.resetView(true);
        }
      }
    }

    // An empty cid is filled with the vid; ad configs are looked up by cid.
    if (TextUtils.isEmpty(this.mVideoInfo.getCid())) {
      this.mVideoInfo.setCid(this.mVideoInfo.getVid());
    }
    IRuiDauReport.reportDau(this.mContext);
    setReportInternalUserAndVideoInfo(this.mUserInfo, this.mVideoInfo, this.mReqPlayDef, this.mStartPosition, this.mSkipEndMilsec);

    // Window type for the report: hot_video gives 1, mini_video gives 2, anything else 0.
    int hotPlayFlag = 0;
    if ("hot_video".equalsIgnoreCase(videoinfo.getConfigMapValue("play_window", "")))
      hotPlayFlag = 1;
    else if ("mini_video".equalsIgnoreCase(videoinfo.getConfigMapValue("play_window", ""))) {
      hotPlayFlag = 2;
    }
    this.mReport.setHotPlayFlag(hotPlayFlag);
    this.mPreAdState = AD_STATE_NONE;
    this.mMidAdState = AD_STATE_NONE;
    this.mPostrollAdState = AD_STATE_NONE;
    // The state becomes CGIING only after every check passed, so a failed open leaves the manager
    // IDLE and it can be opened again.
    this.mMgrState = STATE_CGIING;
    // Event 5 carries the definition, the DolbyToAAC flag, the hot-play flag and the start
    // position in whole seconds (90500 ms gives 90).
    pushEvent(5, 0, 0, this.mReqPlayDef, new HashMapBuilder().put("DolbyToAAC", this.mIsDolby2Aac).put("hotvideoflag", hotPlayFlag).put("startposition", startPositionMs / 1000L).readOnly());

    QLogUtil.printTag("MediaPlayerManager.java", 0, 40, this.TAG, "OpenMediaPlayer, vid: " + this.mVideoInfo.getVid() + " lastDef: " + this.mReqPlayDef + " startpos: " + startPositionMs + " endpos: " + endPositionMs + " vip: " + this.mUserInfo.isVip() + ", upc: " + TencentVideo.mOriginalUpc + ",cookie:" + (TextUtils.isEmpty(this.mUserInfo.getLoginCookie()) ? "" : "***") + ", uin: " + this.mUserInfo.getUin());

    // The video info request (and then the pre-roll ad request) runs on the work thread.
    this.mWorkThreadHandler.post(new VideoRequestRunnable(this, eventId));
  }

  @Override
  public void openMediaPlayerByUrl(Context context, String url, long startPositionMs, long endPositionMs)
  {
    // Opens a single URL with no user or video info; defaults are made in the main overload.
    openMediaPlayerByUrl(context, url, startPositionMs, endPositionMs, null, null);
  }

  @Override
  public void openMediaPlayerByUrl(Context context, String url, long startPositionMs, long endPositionMs, TVK_UserInfo userInfo, TVK_PlayerVideoInfo videoInfo)
  {
    openMediaPlayerByUrl(context, url, startPositionMs, endPositionMs, null, userInfo, videoInfo);
  }

  @Override
  public void openMediaPlayerByUrl(Context context, String[] urlArr, long startPositionMs, long endPositionMs, TVK_PlayerVideoInfo videoInfo, TVK_UserInfo userInfo)
  {
    this.mExtendBackUrl = urlArr;
    openMediaPlayerByUrl(context, urlArr[0], startPositionMs, endPositionMs, null, userInfo, videoInfo);
  }

  @Override
  public synchronized void openMediaPlayerByUrl(Context context, String url, long startpos, long endpos, Map<String, String> httpHeaders, TVK_UserInfo userInfo, TVK_PlayerVideoInfo videoInfo)
  {
    if (!SDKMgrWrapper.isAuthorized_()) {
      QLogUtil.printTag("MediaPlayerManager.java", 0, 10, this.TAG, "OpenMediaPlayerByUrl fail, because unAuthorized or authorized failed!");

      callOnErrorCB(123, 105, 0, 0, "", null);

      return;
    }

    if (this.mMgrState != STATE_IDLE) {
      QLogUtil.printTag("MediaPlayerManager.java", 0, 10, this.TAG, "OpenMediaPlayerByUrl, state error: " + this.mMgrState);

      callOnErrorCB(123, 102, 0, 0, "", null);

      return;
    }
    // An empty URL is the only parameter check in this overload.
    if (TextUtils.isEmpty(url))
    {
      QLogUtil.printTag("MediaPlayerManager.java", 0, 10, this.TAG, "OpenMediaPlayerByUrl fail, because param is invalid!");

      callOnErrorCB(123, 101, 0, 0, "", null);
      return;
    }

    createWorkHandler();

    this.mContext = context.getApplicationContext();
    this.mHttpHeaders = httpHeaders;
    if (this.mVideoView != null) {
      this.mVideoView.addViewCallBack(this.mViewCallBack);
    }
    this.mUserInfo = userInfo; this.mVideoInfo = videoInfo;
    if (this.mUserInfo == null) {
      this.mUserInfo = new TVK_UserInfo();
    }
    if (this.mVideoInfo == null) {
      this.mVideoInfo = new TVK_PlayerVideoInfo();
    }

    // Live play keeps type 1; any other type the caller set is replaced by 5 or 4.
    if (this.mVideoInfo.getPlayType() != 1)
    {
      if (HttpUtils.isUrl(url))
        this.mVideoInfo.setPlayType(5);
      else {
        this.mVideoInfo.setPlayType(4);
      }
    }
    IRuiDauReport.reportDau(this.mContext);

    // URL opens always use the VOD report command.
    if ((this.mReportV1 == null) && (!this.mIsSwitchDef) && (!this.mIsInnerSwitchDef) && (this.mPluginManager != null))
    {
      this.mReportV1 = ReportFactoryProducer.createReportV1Factory().createReportV1(this.mContext, "boss_cmd_vod");

      this.mPluginManager.addPlugin(this.mReportV1);
    }
    openMediaPlayerEvent(this.mIsSwitchDef || this.mIsInnerSwitchDef, startpos, this.mUserInfo, this.mVideoInfo);

    setReportExternalUserAndVideoInfo(this.mUserInfo, this.mVideoInfo, url);
    pushEvent(5, 0, 0, "", null);

    this.mPreAdState = AD_STATE_NONE;
    this.mMidAdState = AD_STATE_NONE;
    this.mPostrollAdState = AD_STATE_NONE;
    this.mMgrState = STATE_PREPARING;

    this.mLastUrl = url;
    this.mLastBakUrl = null;
    this.mCaptureUrl = this.mLastUrl;
    this.mStartPosition = startpos;
    this.mSkipEndMilsec = endpos;

    QLogUtil.printTag("MediaPlayerManager.java", 0, 40, this.TAG, "OpenMediaPlayerByUrl, url: " + url + " startpos: " + startpos);

    this.mMgrState = STATE_CGIED;

    // With no pre-roll ad pending, preparing is announced and the player opened now; otherwise
    // adCompleted runs after offline_get_ad_timeout seconds (5 gives 5000 ms) unless the ad
    // finished first.
    if ((this.mPreAdState == AD_STATE_NONE) || (this.mPreAdState == AD_STATE_DONE))
    {
      if (this.mLisMgr != null) {
        this.mLisMgr.onVideoPreparing(this);
      }
      playVideoWithUrl();
    }
    else {
      int timeout = MediaPlayerConfig.getAdConfig(this.mVideoInfo.getCid()).offline_get_ad_timeout * 1000;
      this.mWorkThreadHandler.postDelayed(new Runnable()
      {
        public void run()
        {
          if (MediaPlayerManager.this.mPreAdState == MediaPlayerManager.AD_STATE_DONE)
            return;
          MediaPlayerManager.this.adCompleted();
        }
      }
      , timeout);
    }

    // The stat timers start after the open so buffering and ad checks run for this play.
    startStatTimer();
  }

  @Override
  @TargetApi(12)
  public void openMediaPlayerByPfd(Context context, ParcelFileDescriptor pfd, long startPositionMs, long endPositionMs)
  {
    if (pfd == null) {
      QLogUtil.printTag("MediaPlayerManager.java", 0, 10, this.TAG, "openMediaPlayerByPfd, pfd is null");

      return;
    }

    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR1) {
      QLogUtil.printTag("MediaPlayerManager.java", 0, 10, this.TAG, "Current API level " + Build.VERSION.SDK_INT + " doesn't support open by ParcelFileDescriptor");

      return;
    }

    int fd = pfd.detachFd();
    try
    {
      pfd.close();
    } catch (Exception ex) {
      QLogUtil.printTag("MediaPlayerManager.java", 0, 10, this.TAG, "PFD close exception:" + ex.getMessage());
    }

    // The descriptor number travels inside a marker URL, and file_type 3 goes with it in the
    // config map of a fresh video info.
    String fileFd = "file://#tencent#video#file#provider#fd#" + fd;

    TVK_PlayerVideoInfo videoInfo = new TVK_PlayerVideoInfo();
    videoInfo.addConfigMap("file_type", "3");
    openMediaPlayerByUrl(context, fileFd, startPositionMs, endPositionMs, null, null, videoInfo);
  }

  private void createWorkHandler()
  {
    if (this.mHandlerThread == null)
      try {
        this.mHandlerThread = new HandlerThread("TVK_MediaPlayerMgr");
        this.mHandlerThread.start();
        this.mWorkThreadHandler = new EventHandler(this, this.mHandlerThread.getLooper());
        return;
      }
      catch (Throwable e)
      {
        QLogUtil.e(this.TAG, e);
        try
        {
          Looper tempLooper = Looper.myLooper();
          Looper.prepare();
          this.mWorkThreadHandler = new EventHandler(this, tempLooper);
          Looper.loop();
        }
        catch (Throwable t)
        {
          QLogUtil.e(this.TAG, t);
          this.mWorkThreadHandler = new EventHandler(this, Looper.getMainLooper());
        }
      }
  }

	/**
	 * 
	 * @description 播放请求
	 * @return true 请求成功, false，请求失败
	 */
	final boolean dealVideoRequest(String sessionID)
	{
		// Runs on the work thread. Live play (type 1) asks the live-info service and gets its
		// answer through mOnGetLiveInfoListener; every other type starts a proxy play whose answer
		// comes back through mGetVideoInfoWrapper. Returns false only when the request could not
		// be sent, and each of those cases has already called callOnErrorCB.
		try
		{
			// 记录请求开始时间
			mStartTimeStmp = System.currentTimeMillis();
			
			if (mLisMgr != null)
			{
				mLisMgr.onInfo(this, 33, mStartTimeStmp);
			}

			// add start point
			mVideoInfo.addProxyExtraMap("play_start_time", String.valueOf(mStartPosition / 1000));			
			// Positions go to the proxy in whole seconds: a 90500 ms start becomes "90", and an
			// end skip of 0 becomes "0".
			mVideoInfo.addProxyExtraMap("play_end_time", String.valueOf(mSkipEndMilsec/1000));
			// Loop play (type 8) marks the proxy task with tv_task_type 1.
			if(8 == mVideoInfo.getPlayType())
			{
				mVideoInfo.addProxyExtraMap("tv_task_type", "1");
			}
				
			if (1 == mVideoInfo.getPlayType()) {
				// A fresh live-info client is made on each live request; reset() later detaches
				// its listener and stops the play id it returns.
				mGetLiveInfo = LiveGetInfo_V5.create(mContext);
				
				mGetLiveInfo.setOnGetLiveInfoListener(mOnGetLiveInfoListener);
				
				int format = PlayerStrategy.getLiveStreamingFormat(mContext, mVideoInfo);
				
				mHevclv = PlayerUtils.dealHevcLv(mVideoInfo, mReqPlayDef, mIsForceH264);
				// mIsForceH264 is used once: it goes into the level computed just above and is
				// cleared, so only the request right after an HEVC fallback forces H.264.
				mIsForceH264 = false;
				
				// The returned id is what getDownloadSpeed and reset() use for the live play.
				mLivePlayID = mGetLiveInfo.getLiveInfo(mUserInfo,mVideoInfo,mReqPlayDef,format,
						PlayerStrategy.isNeedPlayDolbyForLive(mContext, mIsDolby2Aac));
				
				// report getvinfo
				mReport.startGetVinfo();
				pushEvent(202, 0, 0, "",null);

				QLogUtil.printTag("MediaPlayerManager.java", 0, 40,TAG,
						"Send out request... | vid=" + mVideoInfo.getVid() + " | def=" + mReqPlayDef + " | format=" + format + " playID = " + mLivePlayID);
			} else {				
				//add user info into proxy
				if (MediaPlayerConfig.PlayerConfig.use_proxy && FactoryManager.getPlayManager() != null) {
					FactoryManager.getPlayManager().setCookie(mUserInfo.getLoginCookie());		
					FactoryManager.getPlayManager().setOpenApi(mUserInfo.getOpenId(), mUserInfo.getAccessToken(), mUserInfo.getOauthConsumeKey(), mUserInfo.getPf());
					FactoryManager.getPlayManager().setIsVip(mUserInfo.isVip());
					FactoryManager.getPlayManager().pushEvent(6);
				}
						
				// 点播 
				mGetVideoInfoWrapper = new GetVideoInfoWrapper(mDownloadPlayListener);
				
				// A null download manager ends the request with error 108 and false.
				mIDownloadProxy = GetVodUrlFactory.getDownloadManager(mVideoInfo, mReqPlayDef);
				if (mIDownloadProxy == null) {
					callOnErrorCB(123, 108, 0, 0, null, null);
					return false;
				}
				mIDownloadProxy.setIsVip(mUserInfo.isVip());		
				if (mReport != null) {
					// DW type 3 is reported as no download proxy; loop play (type 8) cannot run
					// with that type and is rejected just below with error 108.
					mReport.setUseDownloadProxy(mIDownloadProxy.getDWType() != 3 ? 1 : 0);
					mReport.setProxyVersion(mIDownloadProxy.getCurrentVersion());
				}			
				
				if (8 == mVideoInfo.getPlayType() && mIDownloadProxy.getDWType() == 3) {
					callOnErrorCB(123, 108, 0, 0, null, null);
					return false;
				}
	
				mIDownloadProxy.setCookie(mUserInfo.getLoginCookie());
				mIDownloadProxy.setUpc(TencentVideo.mOriginalUpc);
				mIDownloadProxy.setOpenApi(mUserInfo.getOpenId(), mUserInfo.getAccessToken(),mUserInfo.getOauthConsumeKey(), mUserInfo.getPf());
					
				mHevclv = PlayerUtils.dealHevcLv(mVideoInfo, mReqPlayDef, mIsForceH264);
				mIsForceH264 = false;
				//获取Vid接口新参数处理
				PlayerUtils.dealRequestParams( mVideoInfo);
		
				// The first media format to try is chosen before the request; handleOnPlayInfoData
				// later replaces it with the server's preferred format.
				int mediaFormat = PlayerStrategy.getFirstTryFormatForVOD(mContext, mVideoInfo, mReqPlayDef);			
				
				setDWInfo();
				
				pushEvent(200, 0, 0, "",new HashMapBuilder<Object,Object>().put("downloadkit", mIDownloadProxy.getDWType() == 3?0:1).put("stime",System.currentTimeMillis()).readOnly());				
	
				try {
					// add flag of local file first choice
					int configVal = Utils.optInt(mVideoInfo.getConfigMapValue("usecacheflag", ""), 0);
					
					//add flowid inner report
					mVideoInfo.addProxyExtraMap("play_sequence_id", sessionID);
					mVideoInfo.addExtraRequestParamsMap("flowid", sessionID);
					// The session id is added both as play_sequence_id for the proxy and as flowid
					// for the request, so both carry the flow id from openMediaPlayerEvent.
					mVodPlayDWID = mIDownloadProxy.startOnlineOrOfflinePlay(mContext,mediaFormat,mVideoInfo.getCid(), mVideoInfo.getVid(),
							mReqPlayDef, mVideoInfo.isNeedCharge(), false, configVal, 
							mGetVideoInfoWrapper, mVideoInfo.getProxyExtraMap(), mVideoInfo.getExtraRequestParamsMap());
					
					// An id of -1 sends error 110 with the start position; the method still goes
					// on to the report steps below and returns true.
					if (mVodPlayDWID == -1) {						
						QLogUtil.printTag("MediaPlayerManager.java", 0, 10,TAG,"dealVideoRequest, mVodPlayDWID ==" + mVodPlayDWID);
						callOnErrorCB(123, 110, 0, (int)mStartPosition, "", null);
					}
				} catch (Throwable e) {
					QLogUtil.e(TAG, e);
					
					QLogUtil.printTag("MediaPlayerManager.java", 0, 10,TAG,"dealVideoRequest, download start failed, " + e.toString());
					
					callOnErrorCB(123, 108, 0, (int)mStartPosition, "", null);
					return false;
				}
				
				// The VV report with step 6 is sent only for a new play, not for a definition
				// switch. mGetVinfoStartReport is 0 for the first report of this step and 1 after
				// it, until reset() clears it.
				if (!mIsSwitchDef) {
					// report vv
					QLogUtil.printTag("MediaPlayerManager.java", 0, 10,"播放量上报","获取正片信息开始上报播放量");
					mReport.reportVV(mContext, null, 0, 6, mGetVinfoStartReport, mReportTypePlayStatus, mReportSerialNo);
					mGetVinfoStartReport = 1;
				}
						
				mReport.startGetVinfo();

				QLogUtil.printTag("MediaPlayerManager.java", 0, 40,TAG,
						"Send out request... | vid=" + mVideoInfo.getVid() + " | def=" + mReqPlayDef 
						+ " | type=" + mPlayerEnumUtil.enumKey2Value(4,mediaFormat) +" playDWID = "+mVodPlayDWID);
			}
			
			
			return true;
		}
		catch(Exception e)
		{
			QLogUtil.e(TAG, e);
			QLogUtil.printTag("MediaPlayerManager.java", 0, 10,TAG,"dealVideoRequest, failed, " + e.toString());
			callOnErrorCB(123, 100, 0, 0, null, null);
		}
		return false;
	}
	

	/**
	 * 
	 * @description 请求播放前贴片
	 */
	/**
	 * The pre-roll ad of a url play did not finish in time: it counts as done and the video
	 * plays.
	 */
	final void adCompleted() {
		mPreAdState = AD_STATE_DONE;
		if (mLisMgr != null) {
			mLisMgr.onVideoPreparing(this);
		}
		playVideoWithUrl();
	}

	/**
	 * Decides whether a pre-roll ad is requested for this open. Normally it needs ads on and
	 * either no switch in progress or a switch that started before the first video info arrived
	 * (mMgrStateBeforeSwitchPlayer is CGIING). On TV the rule differs: with ads on, a new play
	 * always requests one and a definition switch only when a pre-roll ad is still pending; with
	 * ads off none is requested.
	 */
	final void dealPreAdRequest() {
		boolean needPlayPreAd = MediaPlayerConfig.PlayerConfig.is_ad_on 
		   && (mIsSwitchDef == false || mMgrStateBeforeSwitchPlayer == STATE_CGIING) 
		   && (mIsInnerSwitchDef == false || mMgrStateBeforeSwitchPlayer == STATE_CGIING);		   
		
		if(PlayerStrategy.IS_TV){
			if (MediaPlayerConfig.PlayerConfig.is_ad_on) {
				if(mIsSwitchDef == true){
					if(mPreAdState == AD_STATE_NONE || mPreAdState == AD_STATE_DONE){
						needPlayPreAd = false;
					}else{
						needPlayPreAd = true;
					}
				}else{
					needPlayPreAd = true;
				}
			} else {
				needPlayPreAd = false;
			}
		}
		try  
		{							
			if (needPlayPreAd) {
				QLogUtil.printTag("MediaPlayerManager.java",0,40,TAG,"Need play ad");				
				// From here the ad path is visible to the caller through onPreAdPreparing and to
				// plugins through event 300.
				mReport.setAd_IsNeedPlay(1);
				// report to caller preparing pre ad
				if (mLisMgr != null) {
					mLisMgr.onPreAdPreparing(this);
				}	
				
				pushEvent(300, 0, 0, "",new HashMapBuilder<Object,Object>().readOnly());

				// create advideo instance
				mVideoPreAdBase = VideoAdFactory.CreateVideoPreAdBase(mContext, mVideoView);
				if (mVideoPreAdBase != null) {
					try {
						// set ad listener
						mVideoPreAdBase.setVideoAdListener(mPreAdListener);
						// request ad
						mPreAdState = AD_STATE_CGIING;
						// set output mute or not
						mVideoPreAdBase.setOutputMute(mIsOutputMute);
						
						mVideoPreAdBase.loadAd(mVideoInfo, mReqPlayDef, mUserInfo);
						if (mVideoPreAdBase != null) {
							// mVideoPreAdBase is checked again after loadAd before the request id
							// is read from it.
							mReport.setRequestId(mVideoPreAdBase.getRequestID());
						}	
						
						// report vv
						QLogUtil.printTag("MediaPlayerManager.java", 0, 10,"播放量上报","获取广告信息开始上报播放量");
						// VV report step 5 uses the same start flag as the VOD request report, so
						// whichever of the two reports first passes 0 and the other 1.
						mReport.reportVV(mContext, null, 0, 5, mGetVinfoStartReport, mReportTypePlayStatus, mReportSerialNo);
						mGetVinfoStartReport = 1;	
					} catch (Exception e) {
						QLogUtil.e(TAG, e);
					}					
				} else {
					// create pre ad instance is failed
					QLogUtil.printTag("MediaPlayerManager.java", 0, 40,TAG,"create ad instance failed");
					// Without an ad instance the state falls back to NONE and the video goes on
					// without a pre-roll ad.
					mPreAdState = AD_STATE_NONE;
				}				
			} else {
				QLogUtil.printTag("MediaPlayerManager.java", 0, 40,TAG,"Need not play ad");
				mPreAdState = AD_STATE_NONE;
				
				
				// report 准备正片
				if (mLisMgr != null && (mIsInnerSwitchDef == false || mMgrStateBeforeSwitchPlayer == STATE_CGIING)) {
					mLisMgr.onVideoPreparing(this);
				}
			}
		}
		catch(Exception e)
		{
			QLogUtil.e(TAG, e);
		}		
	}
	
	/**
	 * Called when a surface becomes available; the first matching case wins: an active pre-roll
	 * ad, an active mid ad, a playing postroll ad, a play halted by a lost surface, a request
	 * still in flight (nothing to do), or a prepared callback that waited for the surface.
	 */
	final synchronized void handleSurfaceCreated() {
		try {			
			if (mPreAdState == AD_STATE_PLAYING
					|| mPreAdState == AD_STATE_CGIING
					|| mPreAdState == AD_STATE_PREPARING
					|| mPreAdState == AD_STATE_PREPARED) {
				
				if (mVideoPreAdBase == null) {
					QLogUtil.printTag("MediaPlayerManager.java", 0, 10,TAG,"onSurfaceCreated, pread is null");
					mPreAdState = AD_STATE_DONE;
				} else {				
					QLogUtil.printTag("MediaPlayerManager.java", 0, 40,TAG,"onSurfaceCreated, mgrStateBeforeInterrupt: " + mMgrStateBeforeInterrupt);
					
					// If the video had reached PREPARING or PREPARED, the current player id goes
					// back to the head of the try list so the same player is chosen when the video
					// is opened again after the ad.
					if ((mMgrState == STATE_PREPARING ||
							mMgrState == STATE_PREPARED) && mPlayerTryList != null) {
						mPlayerTryList.add(0, mPlayerDescID);
					}
					// handleSurfaceDestory stopped a player that was preparing; setting CGIED lets
					// handlePlayVideoAfterAd prepare the video again once the ad ends.
					if ((mMgrStateBeforeInterrupt == STATE_CGIED)
							|| (mMgrStateBeforeInterrupt == STATE_PREPARING)
							|| (mMgrStateBeforeInterrupt == STATE_PREPARED)) {
						mMgrState = STATE_CGIED;
					}
		
					mIsSwitchPlayer = false;
		
					// User info is fetched again from the caller's listener, when one is set, and
					// handed to the ad before it resumes.
					if (mOnGetUserInfoListener != null) {
						mUserInfo = mOnGetUserInfoListener.onGetUserInfo(this);
					}
					mVideoPreAdBase.updateUserInfo(mUserInfo);
					mVideoPreAdBase.onSurfaceCreate();
				}
			} else if (mMidAdState == AD_STATE_PLAYING
					|| mMidAdState == AD_STATE_CGIING
					|| mMidAdState == AD_STATE_PREPARING
					|| mMidAdState == AD_STATE_PREPARED) {
				
				if (mMidAdBase == null) {
					QLogUtil.printTag("MediaPlayerManager.java", 0, 10,TAG,"onSurfaceCreated, mid is null");
					mIsSwitchPlayer = false;
					mMidAdState = AD_STATE_DONE;
					
					// With the mid ad missing, a halted play resumes straight away; with the ad
					// present it is told about the surface first and the video play resumes after
					// that.
					if (mMgrState == STATE_STOPPED_CAN_CONTINUE) {
						continueLastPlay();	
					}
				} else {					
					mIsSwitchPlayer = false;
				
					if (mOnGetUserInfoListener != null) {
						mUserInfo = mOnGetUserInfoListener.onGetUserInfo(this);
					}
					
					mMidAdBase.updateUserInfo(mUserInfo);
					
					if (mMgrState == STATE_STOPPED_CAN_CONTINUE) {
						mMidAdBase.onSurfaceCreate();
						continueLastPlay();	
					}
				}
			} else if (mPostrollAdState == AD_STATE_PLAYING) {
				
				// A postroll ad that lost its base is marked done; otherwise it is told the
				// surface is back.
				if (mPostrollAdBase == null) {
					QLogUtil.printTag("MediaPlayerManager.java", 0, 10,TAG,"onSurfaceCreated, state is error");
					mPostrollAdState = AD_STATE_DONE;
				} else {					
					mIsSwitchPlayer = false;			
					
					if (mOnGetUserInfoListener != null) {
						mUserInfo = mOnGetUserInfoListener.onGetUserInfo(this);
					}
					
					mPostrollAdBase.updateUserInfo(mUserInfo);
					mPostrollAdBase.onSurfaceCreate();
				}
			} else if (mMgrState == STATE_STOPPED_CAN_CONTINUE) {
				continueLastPlay();		
			} else if(mMgrState == STATE_CGIING){
				// A request still in flight needs no action: the video opens when its result
				// arrives.
				QLogUtil.printTag("MediaPlayerManager.java", 0, 40,TAG,"onSurfaceCreated, cgiing ,return");
			} else if (mIsNeedCallPreparedOnCreated) {
					
				mIsSwitchPlayer = false;				
				QLogUtil.printTag("MediaPlayerManager.java", 0, 40,TAG,"onSurfaceCreated, open MediaPlayer really"
						+ ", url:" + mLastUrl
						+ ", mMediaFormat : " + mMediaFormat									
						+ ", mStartPosition:" + mStartPosition);
				mIsNeedCallPreparedOnCreated = false;
				// open the player on the work thread
				mWorkThreadHandler.post(new Runnable() {
		
					@Override
					public void run() {			
						// The prepared callback that waited for the surface is made on the work
						// thread, not inside this synchronized surface callback.
						if (mLisMgr != null) {
							mLisMgr.onVideoPrepared(MediaPlayerManager.this);
						}
					}
				});
			}
		} catch (Exception e) {
			QLogUtil.e(TAG, e);
		}
	}

    /**
     * Called when the surface goes away. It saves mMgrState and the mid-ad state for
     * handleSurfaceCreated, then halts whatever depends on the surface: an active pre-roll ad
     * (plus a player preparing behind it, which goes back to CGIED), an active mid ad (the video
     * goes to STOPPED_CAN_CONTINUE at its position), a playing postroll ad, or the video itself.
     */
    final synchronized void handleSurfaceDestory() {
        mMgrStateBeforeInterrupt = mMgrState;
        mMidAdLastStateBeforeInterrunpt = mMidAdState;

        if((mPreAdState == AD_STATE_PLAYING || mPreAdState == AD_STATE_CGIING || mPreAdState == AD_STATE_PREPARING || mPreAdState == AD_STATE_PREPARED)
                && mVideoPreAdBase != null)
        {
            if(mVideoPreAdBase == null)
            {
                QLogUtil.printTag("MediaPlayerManager.java", 0, 10, TAG, "OnSurfaceDestory, pointer is null");
            }
            else
            {
                try {
                    QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG, "mPreAdState:"+mPreAdState+", PreAd.getAdCurrentPosition():"+mVideoPreAdBase.getAdCurrentPosition());
                    // A playing pre-roll ad's position so far is stored as the ad play duration
                    // before the ad is closed.
                    if(mPreAdState == AD_STATE_PLAYING)
                    {
                        if(mVideoPreAdBase.getAdCurrentPosition() > 0)
                        {
                            mReport.setAd_playDuration((int)mVideoPreAdBase.getAdCurrentPosition());
                        }
                    }
                    mVideoPreAdBase.closeAdVideoBySurfaceDestroy();
                } catch (Exception e) {
                    QLogUtil.e(TAG, e);
                }
            }

            try 
            {
                // A player still preparing has not moved, so the resume point is the requested
                // start position.
                mLastPlayingPosition = mStartPosition;
                if((mMgrState != STATE_PREPARED && mMgrState != STATE_PREPARING) || mMediaPlayer == null)
                {
                    QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG, "OnSurfaceDestory, pread, stop player, mgrState: "+mMgrState);
                }
                else
                {
                    stopStatTimer();
                    mMgrState = STATE_CGIED;
                    QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG, "OnSurfaceDestory, pread, stop player, lastPosition: "+mLastPlayingPosition 
                                                                            +" isPaused: "+mMediaPlayer.isPauseing());
                    // mRealStartPlay is cleared so vodSecondBuffer detects the real start again
                    // after the reopen.
                    mRealStartPlay = false;
                    
                    if(mPlayerTryList != null)
                        mPlayerTryList.add(0, mPlayerDescID);
                    try
                    {
                        // pause() is tried before stopAsync, and any exception from it is ignored
                        // so the stop still runs.
                        mMediaPlayer.pause();
                    }
                    catch(Exception e){
                    }
                    mMediaPlayer.stopAsync();
                    mMediaPlayer = null;
                }
            } catch (Exception e) {
                QLogUtil.printTag("MediaPlayerManager.java", 0, 20, TAG, 
                                "OnSurfaceDestory,stop mediaplayer, Exception happened: "+e.toString());
            }
        }
        else if((mMidAdState == AD_STATE_PLAYING || mMidAdState == AD_STATE_CGIING || mMidAdState == AD_STATE_PREPARING || mMidAdState == AD_STATE_PREPARED)
                && mMidAdBase != null)
        {
            if(mMidAdBase == null)
            {
                QLogUtil.printTag("MediaPlayerManager.java", 0, 10, TAG, "OnSurfaceDestory, midAdBase pointer is null");
            }
            else
            {
                try {
                    mMidAdBase.closeAdVideoBySurfaceDestroy();
                } catch (Exception e) {
                    QLogUtil.e(TAG, e);
                }
            }
    
            try {
                
                // Resume point: the start position while the video was only prepared, otherwise
                // the player's current position.
                if(mMgrState == STATE_PREPARED)
                {
                    mLastPlayingPosition = mStartPosition;
                }
                else
                {
                    mLastPlayingPosition = (int)mMediaPlayer.getCurrentPostion();
                }
                stopStatTimer();
                mMgrState = STATE_STOPPED_CAN_CONTINUE;
                QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG, "OnSurfaceDestory, midad, stop player, lastPosition: "+mLastPlayingPosition 
                                                                        +" isPaused: "+mMediaPlayer.isPauseing());
                mRealStartPlay = false;
                
                if(mImageCap != null)
                {
                    mImageCap.stopCaptureImage();
                }
                try
                {
                    mMediaPlayer.pause();
                }
                catch(Exception e){
                }
                mMediaPlayer.stopAsync();
                mMediaPlayer = null;
            } catch (Exception e) {
                QLogUtil.printTag("MediaPlayerManager.java", 0, 20, TAG, 
                                "OnSurfaceDestory,stop mediaplayer, Exception happened: "+e.toString());
            }
        }
        else if(mPostrollAdState == AD_STATE_PLAYING && mPostrollAdBase != null)
        {
            if(mPostrollAdBase == null)
            {
                QLogUtil.printTag("MediaPlayerManager.java", 0, 10, TAG, "OnSurfaceDestory, pointer is null");
            }
            else
            {
                try {
                    mPostrollAdBase.closeAdVideoBySurfaceDestroy();
                } catch (Exception e) {
                    QLogUtil.e(TAG, e);
                }
            }
        }
        else
        {
            try {
                // A stop during the request clears the URLs; continueLastPlay then sees the empty
                // URL and sends the request again instead of reopening.
                if (mMgrState == STATE_CGIING || mMgrState == STATE_CGIED) {
                    mLastUrl = "";
			        mLastBakUrl =null;
			        mCaptureUrl = "";
                    mMgrState = STATE_STOPPED_CAN_CONTINUE;
                } else {
                    if (mMediaPlayer == null) {
                        QLogUtil.printTag("MediaPlayerManager.java", 0, 20, TAG, "OnSurfaceDestory,Pointer 'mMediaPlayer' is NullPointer!!");
                    } else {
                        // States before playback keep the requested start as the resume point; a
                        // running or paused player gives its current position.
                        if(mMgrState == STATE_CGIING || mMgrState == STATE_CGIED || mMgrState == STATE_PREPARING)
                        {
                            mLastPlayingPosition = mStartPosition;
                        }
                        else if (mMgrState == STATE_PREPARED) {
                            mLastPlayingPosition = mStartPosition;
                        }
                        else {
                            mLastPlayingPosition = (int) mMediaPlayer.getCurrentPostion();
                        }
                        stopStatTimer();
                        mMgrState = STATE_STOPPED_CAN_CONTINUE;
                        QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG, "OnSurfaceDestory, stop player, lastPosition: "+mLastPlayingPosition 
                                                                                +" isPaused: "+mMediaPlayer.isPauseing());
                        mRealStartPlay = false;
                        
                        if(mImageCap != null)
                        {
                            mImageCap.stopCaptureImage();
                        }
                        try
                        {
                            mMediaPlayer.pause();
                        }
                        catch(Exception e){
                        }
                        mMediaPlayer.stopAsync();
                        mMediaPlayer = null;
                        
                    }
                }
            } catch (Exception e) {
                QLogUtil.printTag("MediaPlayerManager.java", 0, 20, TAG, 
                                "OnSurfaceDestory,stop mediaplayer, Exception happened: "+e.toString());
                QLogUtil.e(TAG, e);
            }
        }
    }

    /**
     * Resumes a play halted by handleSurfaceDestory; any other state only logs. With no URL saved
     * it requests the play info again from STATE_CGIING; with a URL it reopens the same player id
     * at the saved position and sets mIsContinuePlay so startVideo and handlePrepared do not
     * report a new play.
     */
    private void continueLastPlay() {
        if(mMgrState != STATE_STOPPED_CAN_CONTINUE)
        {
            QLogUtil.printTag("MediaPlayerManager.java", 0, 20, TAG, "ContinueLastPlay, state error: "+mMgrState);
            return;
        }
        // A paid live programme with the live_complete config is finished through onCompletion
        // instead of resumed.
        if(mLisMgr != null && mVideoInfo.getPlayType() == 1
        && mNetVInfo != null && mNetVInfo.getNeedPay() > 0 && MediaPlayerConfig.PlayerConfig.live_complete)
        {
            QLogUtil.printTag("MediaPlayerManager.java", 0, 20, TAG, "###ContinueLastPlay, complete ");
            mLisMgr.onCompletion(this);
            return;
        }
        
        // Preparing is announced unless a mid ad is playing or a pre-roll ad is active.
        if(mLisMgr != null && mMidAdState != AD_STATE_PLAYING && mPreAdState != AD_STATE_CGIING && mPreAdState != AD_STATE_PREPARING
                && mPreAdState != AD_STATE_PREPARED && mPreAdState != AD_STATE_PLAYING)
            mLisMgr.onVideoPreparing(this);
        // mIsInterruptBackState keeps isContinuePlaying true until handlePrepared clears it.
        mIsInterruptBackState = true;
        mIsSwitchPlayer = false;
        mIsInnerSwitchDef = false;
        if(TextUtils.isEmpty(mLastUrl))
        {
            QLogUtil.printTag("MediaPlayerManager.java", 0, 20, TAG, "ContinueLastPlay, url is null, try again cgi ");
			mMgrState = STATE_CGIING;
        	// The previous proxy play is stopped first so the new request gets a fresh id.
        	if(mVodPlayDWID > 0 && mIDownloadProxy != null)
        	{
        		QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG, "mIDownloadProxy.stopPlay(mPlayID=%d)", mVodPlayDWID);
        		mIDownloadProxy.stopPlay(mVodPlayDWID);
        		mVodPlayDWID = -1;
        	}
			mStartTimeStmp = System.currentTimeMillis();
			// The live path reuses mGetLiveInfo, which dealVideoRequest created for this play.
			if (1 == mVideoInfo.getPlayType()) {
				int playFormat = PlayerStrategy.getLiveStreamingFormat(mContext, mVideoInfo);
				boolean needPlayDolby = PlayerStrategy.isNeedPlayDolbyForLive(mContext, mIsDolby2Aac);
				mLivePlayID = mGetLiveInfo.getLiveInfo(mUserInfo, mVideoInfo, mReqPlayDef, playFormat, needPlayDolby);
			} else {
				int format = PlayerStrategy.getFirstTryFormatForVOD(mContext, mVideoInfo, mReqPlayDef);
				QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG, "ContinueLastPlay, Send out request... | vid=" + mVideoInfo.getVid() + " | def="
						           + mReqPlayDef + " | type=" + mPlayerEnumUtil.enumKey2Value(4, format));
				if (MediaPlayerConfig.PlayerConfig.use_proxy) {
					if (FactoryManager.getPlayManager() != null) {
						FactoryManager.getPlayManager().pushEvent(6);
					}
				}
				setDWInfo();
				try {
				    int use_cache = Utils.optInt(mVideoInfo.getConfigMapValue("usecacheflag", ""), 0);
					mVodPlayDWID = mIDownloadProxy.startOnlineOrOfflinePlay(mContext, format, 
							mVideoInfo.getCid(), mVideoInfo.getVid(), mReqPlayDef, mVideoInfo.isNeedCharge(), false, use_cache,
				    		mGetVideoInfoWrapper, mVideoInfo.getProxyExtraMap(), mVideoInfo.getExtraRequestParamsMap());
				} catch (Throwable e) {
                    QLogUtil.printTag("MediaPlayerManager.java", 0, 10, TAG, "ContinueLastPlay, download start failed, "+e.toString());
					callOnErrorCB(123, 100, 0, (int) mStartPosition, "", null);
					return;
				}
				if (mReport != null) {
					if (MediaPlayerConfig.PlayerConfig.use_proxy) {
						if (FactoryManager.getPlayManager() != null) {
							mReport.setProxyVersion(FactoryManager.getPlayManager().getCurrentVersion());
						}
					}
				}
			}
        }
        else {
            try
            {
                mIsContinuePlay = true;
                mMgrState = STATE_PREPARING;
                int tryPlayerID = mPlayerDescID;
                QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG, "ContinueLastPlay, startpos: "+mLastPlayingPosition+", url: "+mLastUrl);
                // play types 1 (live) and 8 restart from 0, others resume from the last position
                long startPos =    (mVideoInfo.getPlayType() == 1 || mVideoInfo.getPlayType() == 8)? 0: mLastPlayingPosition;
                // createPlayer replaces mMediaPlayer; openPlayerByURL then uses the saved URL and
                // backups, and the proxy is told playing state 0.
                createPlayer(tryPlayerID);
                mMediaPlayer.openPlayerByURL(mLastUrl, mLastBakUrl, startPos, mSkipEndMilsec);
                if(mIDownloadProxy != null)
                {
                	mIDownloadProxy.setPlayingState(mVodPlayDWID, 0);
                }
                
                // mStartPosition now holds the resumed position, which getCurrentPostion returns
                // until the player is running.
                mStartPosition = mLastPlayingPosition;
                startStatTimer();
            }
            catch(InternException e){
                // An InternException reports its own error code; any other exception reports 102.
                // Both stop the proxy play first and pass the saved position.
                QLogUtil.e(TAG, e);
                QLogUtil.printTag("MediaPlayerManager.java", 0, 10, TAG, "ContinueLastPlay error: "+e.getErrDetail());
                if(mVodPlayDWID > 0 && mIDownloadProxy != null)
                {
                	QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG, "mIDownloadProxy.stopPlay(mPlayID=%d)", mVodPlayDWID);
                	mIDownloadProxy.stopPlay(mVodPlayDWID);
                }
                callOnErrorCB(123, e.getErrCode(), 0, (int) mLastPlayingPosition, "", null);
            }
            catch (Exception e)
            {
                QLogUtil.e(TAG, e);
                QLogUtil.printTag("MediaPlayerManager.java", 0, 10, TAG, "ContinueLastPlay error: "+e.toString());
                if(mVodPlayDWID > 0 && mIDownloadProxy != null)
                {
                	QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG, "mIDownloadProxy.stopPlay(mPlayID=%d)", mVodPlayDWID);
                	mIDownloadProxy.stopPlay(mVodPlayDWID);
                }
                callOnErrorCB(123, 102, 0, (int) mLastPlayingPosition, "", null);
            }
        }
    }
    
    @Override
    public void start() {
        QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG, "start, state: " + mMgrState 
                            + "preAdstate: " + mPreAdState + ", midAdState: " + mMidAdState
                            + ", postrollAdState: " + mPostrollAdState);
        if (mPreAdState == AD_STATE_PREPARING || mPreAdState == AD_STATE_PREPARED || mPostrollAdState == AD_STATE_PREPARED) {
            startVideo();
        }
        else if((AD_STATE_PREPARED == mMidAdState || AD_STATE_PLAYING == mMidAdState) && mMidAdBase != null && mMidAdBase.isReadyToStart())
        {
            startVideo();
        }
        else {
            if (STATE_PREPARED == mMgrState && (mPreAdState == AD_STATE_NONE || mPreAdState == AD_STATE_DONE) &&
                (mPostrollAdState == AD_STATE_NONE || mPostrollAdState == AD_STATE_DONE)) {
                // The first user start of the play is stored once; the live ivb ad check counts
                // play time from it.
                if (mUserStartTime == 0) {
                    mUserStartTime = System.currentTimeMillis();
                }
                startVideo();
            }
            else 
            {
                resumeVideo();
            }
        }
    }

    @Override
    public void pause() {
        QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG, "Pause");
        
        try{
            if(mPreAdState == AD_STATE_PLAYING || mPreAdState == AD_STATE_CGIING || mPreAdState == AD_STATE_PREPARING 
                                || mPreAdState == AD_STATE_PREPARED) {
                if(mVideoPreAdBase == null) {
                    QLogUtil.printTag("MediaPlayerManager.java", 0, 10, TAG, "Pause, state is error");
                    return;
                }
                mVideoPreAdBase.pauseAd();
                return;
            }
            else if(mMidAdState == AD_STATE_PLAYING) {
                if(mMidAdBase == null) {
                    QLogUtil.printTag("MediaPlayerManager.java", 0, 10, TAG, "Pause, mMidAdBase is null");
                    return;
                }
                mMidAdBase.pauseAd();
                return;
            }
            else if(mPostrollAdState == AD_STATE_PLAYING) {
                if(mPostrollAdBase == null) {
                    QLogUtil.printTag("MediaPlayerManager.java", 0, 10, TAG, "Pause, state is error");
                    return;
                }
                mPostrollAdBase.pauseAd();
                return;
            }
            
        } catch(Exception e) {
            QLogUtil.e(TAG, e);
        }
        
        try {
            if(mMediaPlayer == null)
            {
                QLogUtil.printTag("MediaPlayerManager.java", 0, 20, TAG, "Pause, mMediaPlayer is null ");
            }
            else
            {
                mMediaPlayer.pause();
                // During a player or definition switch the saved pre-switch state becomes a paused
                // running play, so handlePrepared leaves the new player in PREPARED instead of
                // starting it.
                if (mIsInnerSwitchDef || mIsSwitchPlayer) {
                    mMgrStateBeforeSwitchPlayer = STATE_RUNNING;
                    mPlayerStateBeforeSwithcPlayer = IPlayerBase.PlayerState.PAUSED;
                }
                if(mIDownloadProxy != null)
                {
                	// The proxy is told playing state 5 while paused; resumeVideo sets 0 again.
                	mIDownloadProxy.setPlayingState(mVodPlayDWID, 5);
                }
                mReport.onPause();
                pushEvent(104, 0, 0, "", null);
            }
        } catch (Exception e) {
            QLogUtil.printTag("MediaPlayerManager.java", 0, 20, TAG, "Pause, Exception happened: "+e.toString());
        }
    }

    @Override
    public void onClickPause(ViewGroup viewGroup) {
        try {
            if (mMediaPlayer == null) {
                QLogUtil.printTag("MediaPlayerManager.java", 0, 20, TAG, "OnClickPause, mMediaPlayer is null ");
            } else {
                QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG, "OnClickPause");
                mMediaPlayer.pause();
                mReport.onPause();
                if ((mIsSwitchPlayer) || (mIsInnerSwitchDef)) {
                    mMgrStateBeforeSwitchPlayer = STATE_RUNNING;
                    mPlayerStateBeforeSwithcPlayer = IPlayerBase.PlayerState.PAUSED;
                }

                pushEvent(104, 0, 0, "", null);
                if (mPreAdState == AD_STATE_PLAYING || mPreAdState == AD_STATE_CGIING || mPreAdState == AD_STATE_PREPARING || mPreAdState == AD_STATE_PREPARED || mMidAdState == AD_STATE_PREPARED || mMidAdState == AD_STATE_PLAYING || mPostrollAdState == AD_STATE_PLAYING) {
                    QLogUtil.printTag("MediaPlayerManager.java", 0, 10, TAG, "OnClickPause, state is error, preAd: " + mPreAdState + ", midAd: " + mMidAdState + ", postrallAd: " + mPostrollAdState);
                } else {
                    if ((MediaPlayerConfig.PlayerConfig.is_ad_on) && (viewGroup != null)) {
                        mPauseAdBase = VideoAdFactory.CreateVideoPauseAdBase(mContext, viewGroup);
                    }

                    if (mPauseAdBase != null) {
                        mPauseAdBase.setVideoPauseAdLisntener(mPauseAdListener);
                        if (mOnGetUserInfoListener != null) {
                            mUserInfo = mOnGetUserInfoListener.onGetUserInfo(this);
                        }

                        int width = mMediaPlayer.getVideoWidth();
                        int height = mMediaPlayer.getVideoHeight();
                        long position = mMediaPlayer.getCurrentPostion();
                        View view = null;
                        if (mVideoView != null) {
                            view = mVideoView.getCurrentDisplayView();
                        }

                        // The capture uses mCaptureUrl with the current format, position and video
                        // size.
                        if (!PlayerStrategy.IS_TV) {
                            mPauseAdBase.startCaptureImage(view, mCaptureUrl, mMediaFormat, position, width, height);
                        }

                        mPauseAdBase.loadAd(mVideoInfo, mReqPlayDef, mUserInfo);
                    }
                }
            }
        } catch (Exception e) {
            QLogUtil.printTag("MediaPlayerManager.java", 0, 20, TAG, "Pause, Exception happened: " + e.toString());
        }
    }

    @Override
    public void onClickPause() {
        if ((mVideoView instanceof ViewGroup)) {
            onClickPause((ViewGroup) mVideoView);
        } else {
            onClickPause(null);
        }
    }

    /**
     * Starts what start() routed here. Play status 2 is reported first. Branch order: the pre-roll
     * ad (prepared, or preparing with an ad selector), a mid ad ready to start, a prepared
     * postroll ad after the video completed, then the video itself when no pre-roll ad is pending.
     */
    public void startVideo() {
        try {
            mReportTypePlayStatus = 2;
            mReport.setPlayStatus(mReportTypePlayStatus);

            if ((mPreAdState == AD_STATE_PREPARED) || ((mPreAdState == AD_STATE_PREPARING) && (mVideoPreAdBase != null) && (mVideoPreAdBase.isAdSelector()))) {
                mPreAdState = AD_STATE_PLAYING;
                if (mVideoPreAdBase == null) {
                    QLogUtil.printTag("MediaPlayerManager.java", 0, 10, TAG, "StartVideo, adbase is null");
                } else {
                    QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG, "StartVideo pre ad");
                    // stays true if the ad base fails before answering
                    boolean firstPlaying = true;
                    try {
                        firstPlaying = mVideoPreAdBase.isFirstPlaying();
                        if (mOnGetUserInfoListener != null) {
                            mUserInfo = mOnGetUserInfoListener.onGetUserInfo(this);
                        }
                        mVideoPreAdBase.updateUserInfo(mUserInfo);

                        mVideoPreAdBase.startAd();
                        pushEvent(502, 0, 0, "", null);
                    } catch (Exception ex) {
                        QLogUtil.e(TAG, ex);
                    }
                    // A switch reports the switch as finished; otherwise the first time the ad
                    // plays sends VV step 11 and marks the play as reported.
                    if (true == mIsSwitchDef) {
                        mReport.finishedSwitchDefinition(true);
                    } else if (firstPlaying)
                    {
                        mReport.setDlType(-1);
                        QLogUtil.printTag("MediaPlayerManager.java", 0, 10, "播放量上报", "广告缓冲就绪开始播放上报播放量");
                        mReport.reportVV(mContext, mLastUrl, mReportTypeGeturlResult, 11, mStartPlayReport,
                                mReportTypePlayStatus, mReportSerialNo);
                        mReport.startPlaySucess(0L, mContext);
                        mIsSuccessReportVV = true;
                        mStartPlayReport = 1;
                    }
                }
            }
            else if (((AD_STATE_PREPARED == mMidAdState) || (AD_STATE_PLAYING == mMidAdState)) && mMidAdBase != null && mMidAdBase.isReadyToStart()) {
                mMidAdState = AD_STATE_PLAYING;
                if (mMidAdBase == null)
                    QLogUtil.printTag("MediaPlayerManager.java", 0, 10, TAG, "StartVideo, mibad is null");
                else {
                    mMidAdBase.startAd();
                }
            }
            else if ((AD_STATE_PREPARED == mPostrollAdState) && (mMgrState == STATE_COMPLETE)) {
                mPostrollAdState = AD_STATE_PLAYING;
                if (mPostrollAdBase == null) {
                    QLogUtil.printTag("MediaPlayerManager.java", 0, 10, TAG, "StartVideo, adbase is null");
                } else {
                    boolean firstPlaying = mPostrollAdBase.isFirstPlaying();

                    QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG, "StartVideo postroll ad");

                    if (mOnGetUserInfoListener != null) {
                        mUserInfo = mOnGetUserInfoListener.onGetUserInfo(this);
                    }
                    mPostrollAdBase.updateUserInfo(mUserInfo);

                    mPostrollAdBase.startAd();

                    if (firstPlaying)
                        mReport.setDlType(-1);
                }
            }
            else if ((mPreAdState == AD_STATE_NONE) || (mPreAdState == AD_STATE_DONE)) {
                try {
                    if (mMediaPlayer == null) {
                        QLogUtil.printTag("MediaPlayerManager.java", 0, 10, TAG, "StartVideo, mMediaPlayer is null");
                    } else {
                        // Starting the video closes a pause ad and resumes the mid-ad countdown
                        // before the player starts.
                        if (mVideoPreAdBase != null)
                            mVideoPreAdBase.onClickPlay();
                        if (mPauseAdBase != null) {
                            mPauseAdState = AD_STATE_NONE;
                            mPauseAdBase.closeAd();
                        }
                        if (mMidAdBase != null) {
                            mMidAdBase.resumeCountdown();
                        }

                        QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG, "StartVideo");
                        mMgrState = STATE_RUNNING;
                        mMediaPlayer.start();
                        if ((this.mVideoView != null) && (this.mMediaPlayer != null)) {
                            pushEvent(3000, this.mMediaPlayer.getVideoWidth(), this.mMediaPlayer.getVideoHeight(), "", (ViewGroup) this.mVideoView);
                        }
                        // Recording STARTED lets a later automatic switch start its new player by
                        // itself in handlePrepared.
                        if ((mIsInnerSwitchDef) || (mIsSwitchPlayer)) {
                            mMgrStateBeforeSwitchPlayer = STATE_RUNNING;
                            mPlayerStateBeforeSwithcPlayer = IPlayerBase.PlayerState.STARTED;
                        }
                        int width = this.mMediaPlayer.getVideoWidth();
                        int height = this.mMediaPlayer.getVideoHeight();
                        // When the player does not know the size yet, the view is fixed to the
                        // size from the video info, if that size is positive.
                        if ((height > 0) && (width > 0)) {
                            mVideoWidth = width;
                            mVideoHeight = height;
                        } else if ((mVideoView != null) && mVodGetVInfoRet != null) {
                            if ((mVodGetVInfoRet.getWidth() > 0) && (mVodGetVInfoRet.getHeight() > 0)) {
                                mVideoView.setFixedSize(mVodGetVInfoRet.getWidth(), mVodGetVInfoRet.getHeight());
                            }
                        }
                        pushEvent(103, 0, 0, "", new HashMapBuilder<>().put("playstatus", mReportTypePlayStatus).readOnly());

                        // The CPU name report runs on the work thread, off this call.
                        mWorkThreadHandler.post(new CpuNameReportRunnable(this));

                        // Only a user switch counts as a finished switch here; otherwise VV step
                        // 12 is sent once per play (mIsPlaySuccess), and not for a resumed play.
                        if ((true == mIsSwitchDef) && (mIsUserSwitchDef)) {
                            mReport.finishedSwitchDefinition(true);
                        }
                        else if ((!mIsContinuePlay) && (!mIsPlaySuccess)) {
                            QLogUtil.printTag("MediaPlayerManager.java", 0, 10, "播放量上报", "正片缓冲就绪开始播放上报播放量");
                            mReport.reportVV(mContext, mLastUrl, mReportTypeGeturlResult, 12, mStartPlayReport,
                                    mReportTypePlayStatus, mReportSerialNo);
                            mReport.startPlaySucess(0L, mContext);
                            mIsPlaySuccess = true;
                            mIsSuccessReportVV = true;
                            mStartPlayReport = 1;
                        }
                        else {
                            mIsContinuePlay = false;
                        }

                        // mIsContinuePlay is cleared either way, so only the first start after a
                        // resume skips the report.
                        if (true == mIsContinuePlay)
                            mIsContinuePlay = false;
                    }
                } catch (IllegalStateException e) {
                    QLogUtil.printTag("MediaPlayerManager.java", 0, 20, TAG, "StartVideo, IllegalStateException happened: " + e.toString());
                    try {
                        if (mMediaPlayer != null)
                            mMediaPlayer.pause();
                    }
                    catch (Exception e1)
                    {
                    }
                    try {
                        if (mImageCap != null)
                            mImageCap.stopCaptureImage();
                        if (mMediaPlayer != null)
                            mMediaPlayer.stopAsync();
                    } catch (Exception e1) {
                        QLogUtil.e(TAG, e1);
                    }
                    callOnErrorCB(123, 100, 0, 0, "", null);
                } catch (Exception e) {
                    QLogUtil.printTag("MediaPlayerManager.java", 0, 20, TAG, "StartVideo, Exception happened: " + e.toString());
                    QLogUtil.e(TAG, e);
                }
            }
            else
            {
                QLogUtil.printTag("MediaPlayerManager.java", 0, 10, TAG, "StartVideo, ad state is error, state: " + mPreAdState);
            }
        } catch (Exception e) {
            QLogUtil.e(TAG, e);
        }
    }

    /**
     * Resumes the first active ad (any pre-roll state, a playing mid ad, a playing postroll ad)
     * and returns; a prepared mid ad has its countdown resumed and falls through. The video
     * resumes only in STATE_RUNNING with a player.
     */
    public void resumeVideo() {
        try {
            if ((mPreAdState == AD_STATE_PLAYING) || (mPreAdState == AD_STATE_CGIING) || (mPreAdState == AD_STATE_PREPARING) || (mPreAdState == AD_STATE_PREPARED)) {
                if (mVideoPreAdBase == null) {
                    QLogUtil.printTag("MediaPlayerManager.java", 0, 10, TAG, "ResumeVideo, mVideoPreAdBase is null");
                } else {
                    QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG, "ResumeVideo pre ad");
                    mVideoPreAdBase.startAd();
                }
                return;
            }
            else if (mMidAdState == AD_STATE_PLAYING) {
                if (mMidAdBase == null) {
                    QLogUtil.printTag("MediaPlayerManager.java", 0, 10, TAG, "ResumeVideo, mMidAdBase is null");
                } else {
                    QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG, "ResumeVideo mid ad");

                    if (mPauseAdBase != null) {
                        mPauseAdState = AD_STATE_NONE;
                        mPauseAdBase.closeAd();
                    }
                    mMidAdBase.startAd();
                }
                return;
            }
            else {
                if (mMidAdState == AD_STATE_PREPARED) {
                    if (mMidAdBase != null) {
                        mMidAdBase.resumeCountdown();
                    }
                }
                if (mPostrollAdState == AD_STATE_PLAYING) {
                    if (mPostrollAdBase == null) {
                        QLogUtil.printTag("MediaPlayerManager.java", 0, 10, TAG, "ResumeVideo,  PostrollAd state is error");
                    } else {
                        QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG, "ResumeVideo PostrollAd ad");
                        mPostrollAdBase.startAd();
                    }
                    return;
                }
            }

        }
        catch (Exception e)
        {
            QLogUtil.e(TAG, e);
        }
        try {
            if ((mMediaPlayer == null) || (STATE_RUNNING != mMgrState)) {
                QLogUtil.printTag("MediaPlayerManager.java", 0, 20, TAG, "ResumeVideo, mMediaPlayer is null or state error: " + mMgrState);
            } else {
                QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG, "ResumeVideo");

                if (mPauseAdBase != null) {
                    mPauseAdState = AD_STATE_NONE;
                    // The pause ad's listener is removed before it is closed, so no callback from
                    // the closing ad reaches this manager.
                    mPauseAdBase.setVideoPauseAdLisntener(null);
                    mPauseAdBase.closeAd();
                }

                mMediaPlayer.start();
                if ((mVideoView != null) && (mMediaPlayer != null)) {
                    pushEvent(3000, mMediaPlayer.getVideoWidth(), mMediaPlayer.getVideoHeight(), "", (ViewGroup) mVideoView);
                }
                if (mIDownloadProxy != null) {
                    mIDownloadProxy.setPlayingState(mVodPlayDWID, 0);
                }

                if ((mIsInnerSwitchDef) || (mIsSwitchPlayer)) {
                    mMgrStateBeforeSwitchPlayer = STATE_RUNNING;
                    mPlayerStateBeforeSwithcPlayer = IPlayerBase.PlayerState.STARTED;
                }
                if (mReport != null) {
                    mReport.onResume();
                }

                pushEvent(105, 0, 0, "", null);
            }
        } catch (Exception e) {
            QLogUtil.e(TAG, e);
        }
    }

    @Override
    public void stop() {
        stop(false);
    }

	/**
	 * @param ifSwitchDefinition 代表是否是为了切换清晰度调用的Stop()
	 */
	synchronized private void stop(boolean ifSwitchDefinition) {
		QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG,
				"Stop, ifSwitchDefinition: " + ifSwitchDefinition + ", curpos: "+mLastPlayingPosition);

		// Only a stop outside live play-back resets mFirstPlayBack; playForLiveSeekByUrl stops
		// while mIsPlayBack is true, so the next seekForLive takes the URL-rewrite path.
		if (!mIsPlayBack) {
			mFirstPlayBack = true;
		}

		mIsPlayBack = false;

		if (STATE_IDLE == mMgrState) {
			QLogUtil.printTag("MediaPlayerManager.java", 0, 10, TAG, "Stop, state error: " + mMgrState);
			return;
		}

		try {
			// 上报和广告的清理出错时只记日志，仍继续停止播放器
			try {
				HashMapBuilder params = new HashMapBuilder<String, Object>();
				// 增加播放时长上报
				long duration = getAdCurrentPosition();
				if (duration >= 0) {
					params.put("playduration", duration / 1000f);
				}
				// Event 107 carries the switch flag, reason 1 and the video position.
				realtimeReport(
						mIDownloadProxy,
						mVodPlayDWID,
						107,
						params.put("switchDefn",
								String.valueOf(ifSwitchDefinition))
								.put("reason", 1)
								.put("currentposition", getCurrentPostion())
								.build());

				if (!ifSwitchDefinition) // 只在停止播放时，去删除报数插件
				{
					mPluginManager.removePlugin(mLivePlayerQualityReport);
					mLivePlayerQualityReport = null;
					mPluginManager.removePlugin(mReportV1);
					mReportV1 = null;
				}

				// The pre-roll ad's played time is stored before it is closed asynchronously.
				if (mVideoPreAdBase != null) {
					QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG, "Stop, stop ad");
					QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG, "mPreAdState:" + mPreAdState + ", PreAd.getAdCurrentPosition():" + mVideoPreAdBase.getAdCurrentPosition());
					// 退出广告时，确认广告的播放时长
					if (mPreAdState == AD_STATE_PLAYING
						&& mVideoPreAdBase.getAdCurrentPosition() > 0) {
						mReport.setAd_playDuration((int)mVideoPreAdBase.getAdCurrentPosition());
					}
					mVideoPreAdBase.onClickReturn();
					mVideoPreAdBase.closeAsynAd();
				}

				if(!ifSwitchDefinition) {
					if(mReport.getEnter2PlayCost() <= 0) { // 没播成功就停止了，需要上报
						mReport.enter2StopButNoPrepared();
					}
					finishReport();
				}

				if (!ifSwitchDefinition) {
					resetReport();
				}
				if (mPauseAdBase != null) {
					mPauseAdState = AD_STATE_NONE;
					mPauseAdBase.closeAd();
				}

				if (mIvbAdBase != null) {
					mIvbAdBase.closeAd();
				}
				if (mSuperIvbAdBase != null) {
					mSuperIvbAdBase.closeAd();
				}
				if (mPostrollAdBase != null) {
					mPostrollAdBase.onClickReturn();
					mPostrollAdBase.closeAd();
				}
				// The mid ad is released and dropped here; the other ad bases are released by
				// reset().
				if (mMidAdBase != null) {
					mMidAdBase.closeAd();
					mMidAdBase.release();
					mMidAdBase = null;
				}
			} catch (Exception ex) {
				QLogUtil.e(TAG, ex);
			}

			if (null == mMediaPlayer) {
				QLogUtil.printTag("MediaPlayerManager.java", 0, 20, TAG, "Stop, Pointer 'mMediaPlayer' is NullPointer!!");
			} else {

				long position = mMediaPlayer.getCurrentPostion();

				QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG, "Stop, position: " + position);

				if (mImageCap != null) {
					mImageCap.stopCaptureImage();
				}

				mMediaPlayer.stopAsync();
				mMediaPlayer = null;

				// A local live play started on the shared play manager is stopped with the player.
				if (MediaPlayerConfig.PlayerConfig.use_proxy
					&& FactoryManager.getPlayManager() != null
					&& mCurrentLocalPlayID > 0) {
					FactoryManager.getPlayManager().stopLivePlay(
							mCurrentLocalPlayID);
					mCurrentLocalPlayID = 0;
				}
			}

			if (mVodPlayDWID > 0 && mIDownloadProxy != null) {
				QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG, "FacadeFactory.getFacade().stopPlay(mPlayID=%d)", mVodPlayDWID);
				mIDownloadProxy.stopPlay(mVodPlayDWID);
				mVodPlayDWID = -1;
			}

			// reset() clears mIsSwitchDef, so it is set again afterwards for a switch; the same
			// happens when stopping throws.
			reset();

			if (ifSwitchDefinition) {
				mIsSwitchDef = true;
			}

		} catch (Exception ex) {
			QLogUtil.printTag("MediaPlayerManager.java", 0, 20, TAG, "Stop, Exception happened: " + ex.toString());
			QLogUtil.e(TAG, ex);

			reset();
			if (ifSwitchDefinition) {
				mIsSwitchDef = true;
			}
		}
	}

	@Override
	public void seekTo(int postionMilsec) {
		seekTo(false, postionMilsec);
	}

	@Override
	public void seekToAccuratePos(int msec) {
		seekTo(true, msec);
	}

	/**
	 * Seeks only while RUNNING or PREPARED; PREPARING, COMPLETE, ERROR and STOPPED_CAN_CONTINUE
	 * are refused. Before a player exists (IDLE, CGIING, CGIED) the target becomes the start
	 * position; if a player exists in those states it seeks and the target is also kept for
	 * handlePrepared.
	 */
	private void seekTo(boolean isAccurate, int postionMilsec) {
		QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG, "SeekTo, state: " + mMgrState
				+ ", postion = " + postionMilsec + ", isAccurate: "
				+ isAccurate);

		if (STATE_IDLE != mMgrState && STATE_CGIING != mMgrState
				&& STATE_CGIED != mMgrState) {
			if (mMgrState == STATE_RUNNING || STATE_PREPARED == mMgrState) {
				try {
					// Event 109 carries the old position and the target in seconds, plus the local
					// time.
					pushEvent(
							109,
							0,
							0,
							"",
							new HashMapBuilder<String, Object>().put("pstime",
									getCurrentPostion() / 1000)
									.put("lstime", System.currentTimeMillis())
									.put("seeketime", postionMilsec / 1000L)
									.readOnly());
					// A seek ends an active ivb ad and clears the current ivb break point, so a
					// break near the new position can fire again.
					if (mIvbAdBase != null && mIvbAdState != AD_STATE_NONE
							&& mIvbAdState != AD_STATE_DONE) {
						mIvbAdState = AD_STATE_DONE;
						mIvbAdBase.closeAd();
						mIvbAdBase = null;
					}
					mCurIvbAdBreakTime = null;
					// 跳到试看时长之外时，按试看结束处理
					if (mNetVInfo != null && 2 != mNetVInfo.getSt() && postionMilsec >= (long)mNetVInfo.getPrePlayTime() * 1000) {
						QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG,"seekto(), vod handlePermissionTimeout, preplayTime: "+mNetVInfo.getPrePlayTime());
						{
							if (mMediaPlayer != null) {
								try {
									mMediaPlayer.pause();
								} catch (Exception e) {
								}

								mMediaPlayer.stopAsync();

								mMediaPlayer = null;
							}
							handlePermissionTimeout(null);
						}
					} else {
						mReport.AddSeekRecord(getCurrentPostion(),
								postionMilsec);
						mReport.setCurrentPostion(postionMilsec);
						// 18: 精确seek, 2: 普通seek
						mMediaPlayer.seekTo(
								postionMilsec,
								isAccurate ? 18 : 2);
						if (mIDownloadProxy != null) {
							mIDownloadProxy.setPlayingState(mVodPlayDWID, 1);
						}
						mReport.dragComplete();
					}
				} catch (Exception ex) {
					QLogUtil.printTag("MediaPlayerManager.java", 0, 20, TAG, "SeekTo, Exception happened: " + ex.toString());
				}
			} else {
				QLogUtil.printTag("MediaPlayerManager.java", 0, 10, TAG, "SeekTo, state error: " + mMgrState);
			}

		} else {
			if (null == mMediaPlayer) {
				// Without a player the seek simply becomes the start position of the coming open.
				mStartPosition = postionMilsec;
			} else {
				try {

					mMediaPlayer.seekTo(
							postionMilsec,
							isAccurate ? 18 : 2);
				} catch (Exception ex) {
					QLogUtil.printTag("MediaPlayerManager.java", 0, 20, TAG, "SeekTo, Exception happened: " + ex.toString());
					QLogUtil.e(TAG, ex);
				}
				// Player id 2 applies this position again when it prepares.
				mSeekWhenPrepared = postionMilsec;
			}

		}
	}

	@Override
	public void seekForLive(long postionMilsec) {
		QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG, "postionMilsec  == " + postionMilsec);
		if (postionMilsec == 0) {
			return;
		}
		if (mMgrState == STATE_RUNNING || STATE_PREPARED == mMgrState
				|| mMgrState == STATE_STOPPED_CAN_CONTINUE) {
			if (mVideoInfo == null || mVideoInfo.getPlayType() != 1) {
				return;
			}

			// 已带有回退时间参数时，不再按首次回退处理
			if (mVideoInfo.getExtraRequestparamValue(
					"playbacktime", null) != null) {
				QLogUtil.printTag("MediaPlayerManager.java", 0, 40,
						TAG, "seekForLive playbacktime for out");
				mFirstPlayBack = false;
			}
			// First seek: playbacktime is added and the play is reopened through the live request.
			if (mFirstPlayBack) {
				mIsPlayBack = true; 
				mVideoInfo
						.addExtraRequestParamsMap(
								"playbacktime",
								(String.valueOf(postionMilsec).length() > 10) ? String
										.valueOf(postionMilsec / 1000)
										: String.valueOf(postionMilsec));

				QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG,
						"seekForLive CGI to back play"
								+ mVideoInfo
										.getExtraRequestparamValue(
												"playbacktime",
												""));
				playForLiveSeekByUrl(null, mVideoInfo);

				mFirstPlayBack = false;
			} else {
				if (postionMilsec == -1) { // 回到正常播放,从mVideoInfo中移除playbacktime
					QLogUtil.printTag("MediaPlayerManager.java", 0, 40,
							TAG, "seekForLive back to normol");
					mVideoInfo.getExtraRequestParamsMap().remove(
							"playbacktime");
					playForLiveSeekByUrl(null, mVideoInfo);
				} else { // 二次回退
					mIsPlayBack = true;
					QLogUtil.printTag("MediaPlayerManager.java", 0, 20,
							TAG, "seekForLive seek..");
					// Without mLiveProgInfo no URL is rewritten and the reopen below uses mLastUrl
					// as it stands.
					if (mLiveProgInfo != null) {
						if (String.valueOf(postionMilsec).length() > 10) {
							postionMilsec = postionMilsec / 1000;
						}
						if (!TextUtils.isEmpty(mLiveProgInfo
								.getOriginalPlayUrl())) {
							mLastUrl = dealLiveUrl(
									mLiveProgInfo.getOriginalPlayUrl(),
									postionMilsec);
						}
						if (mLiveProgInfo.getBackPlayUrl() != null
								&& mLiveProgInfo.getBackPlayUrl().length > 0) {
							for (int i = 0; i < mLiveProgInfo
									.getBackPlayUrl().length; i++) {
								if (mLastBakUrl != null) {
									mLastBakUrl[i] = dealLiveUrl(
											mLiveProgInfo.getBackPlayUrl()[i],
											postionMilsec);
								}
							}
						}
					}
					QLogUtil.printTag("MediaPlayerManager.java", 0, 40,
							TAG, "mLastUrl is " + mLastUrl);
					if (!TextUtils.isEmpty(mLastUrl)) {
						LiveProgInfo cacheLiveProg = mLiveProgInfo; // 调用后恢复mLiveProgInfo
						playForLiveSeekByUrl(mLastUrl, mVideoInfo);

						// reset() inside the reopen can set mLiveProgInfo to null, and the next
						// seek needs the original URLs from it.
						mLiveProgInfo = cacheLiveProg;
					} else {
						QLogUtil
								.printTag("MediaPlayerManager.java", 0,
										20, TAG, "mLastUrl is empty");
					}
				}
			}
		}
	}

	// 去掉原有的wsStreamTimeABS参数，再追加新的回退时间
	private String dealLiveUrl(String originalUrl, long postion_in_sec) {
		String oldUrl = "";
		String newUrl = "";
		if (!TextUtils.isEmpty(originalUrl)) {
			oldUrl = originalUrl;
			String[] liveUrlParast = oldUrl.split("&");
			newUrl = liveUrlParast[0];
			for (int i = 1; i < liveUrlParast.length; i++) {
				if (!liveUrlParast[i].contains("wsStreamTimeABS")) {
					newUrl += "&" + liveUrlParast[i];
				}
			}
		} else {
			newUrl = originalUrl;
		}
		newUrl += "&wsStreamTimeABS=" + String.valueOf(postion_in_sec);
		return newUrl;
	}

	/**
	 * Reopens a live play for a time shift. Fields cleared by stop(true) (speed, backup URLs,
	 * definition, end skip, format) are saved and put back, then the play is reopened by URL when
	 * seekUrl is given or by a new live request when it is null. mStartPosition was cleared by
	 * reset(), so the reopen starts at 0.
	 */
	private void playForLiveSeekByUrl(String seekUrl,
									  TVK_PlayerVideoInfo playerVideoInfo) {
		TVK_UserInfo userinfo; // 获取新的userinfo
		userinfo = mUserInfo;
		if (mOnGetUserInfoListener != null) {
			mUserInfo = mOnGetUserInfoListener.onGetUserInfo(this);
			if (mUserInfo != null) {
				userinfo = mUserInfo;
			}
		}
		{
			//用于停止后恢复参数
			float mSpeedRatioBP = mSpeedRatio;
			String[] mLastBakUrlBP = mLastBakUrl;
			String mReqPlayDefBP = mReqPlayDef;
			long mSkipEndMilsecBP = mSkipEndMilsec;
			int mMediaFormatBP = mMediaFormat;
			Context contextBP = mContext;
			pause();
			stop(true);
			mSpeedRatio = mSpeedRatioBP;
			mLastBakUrl = mLastBakUrlBP;
			mSkipEndMilsec = mSkipEndMilsecBP;
			mReqPlayDef = mReqPlayDefBP;

			if (!TextUtils.isEmpty(seekUrl)) {
				mMediaFormat = mMediaFormatBP;
				openMediaPlayerByUrl(contextBP, seekUrl,
						mStartPosition, mSkipEndMilsec, userinfo,
						playerVideoInfo);
			} else {
				openMediaPlayer(contextBP, userinfo,
						playerVideoInfo, mReqPlayDef,
						mStartPosition, mSkipEndMilsec);
			}

		}
	}

	@Override
	public int getDownloadSpeed(int type) {
		int netSpeed = 0;
		if (mVideoInfo == null || mIDownloadProxy == null)
			return netSpeed; // 默认返回0，表示没有获取到数值
		int playID = -1;
		if (1 == mVideoInfo.getPlayType()) {
			if (mLivePlayID != -1) {
				playID = mLivePlayID;
			}
		} else {
			if (mVodPlayDWID != -1) {
				playID = mVodPlayDWID;
			}
		}
		netSpeed = mIDownloadProxy.GetDownloadSpeed(playID, type);

		return netSpeed;

	}
	@Override
	public long getDuration() {
		long duration = 0;
		try {
			if (mVideoDuration > 0) {
				duration = mVideoDuration;
			} else {
				if(mMediaPlayer != null) {
					duration = mMediaPlayer.getDuration();
				}
				else{
					duration = 0;
				}

				if (duration <= 0
						&& mNetVInfo != null
						&& (mMgrState == STATE_PREPARED || mMgrState == STATE_RUNNING
								|| mMgrState == STATE_PREPARING)
						&& mVideoInfo != null
						&& (2 == mVideoInfo.getPlayType() || 3 == mVideoInfo
								.getPlayType())) {
					duration = (long)mNetVInfo.getDuration() * 1000;
				}

				// 试看处理
				if (mNetVInfo != null
						&& mNetVInfo.getPrePlayTime() > 0
						&& 8 == mNetVInfo.getSt()) {
					if (PlayerStrategy.IS_TV) {
						duration = (long)mNetVInfo.getPrePlayTime() * 1000;
					} else {
						duration = (long)mNetVInfo.getDuration() * 1000;
					}

				}
			}
		} catch (Exception ex) {
		}
		mVideoDuration = duration;
		return mVideoDuration;
	}

	@Override
	public long getCurrentPostion() {
		long currentPosition = 0;
		if (mIsContinuePlay || STATE_STOPPED_CAN_CONTINUE == mMgrState) {
			if (mLastPlayingPosition >= 0)
			{
				currentPosition = mLastPlayingPosition;
			} else {
				currentPosition = 0;
			}
		} else if (STATE_IDLE == mMgrState || STATE_CGIING == mMgrState
				|| STATE_CGIED == mMgrState || STATE_PREPARING == mMgrState) {
			currentPosition = mStartPosition;
		} else {
			if (mMediaPlayer == null) {
				QLogUtil.printTag("MediaPlayerManager.java", 0, 10, TAG, "getCurrentPostion, mMediaPlayer == null");
				currentPosition = 0;
			} else {
				try {
					currentPosition = mMediaPlayer.getCurrentPostion();
				} catch (Exception ex) {
					currentPosition = 0;
				}

				if (currentPosition < 0) {
					currentPosition = mLastCheckPosition;
				}
			}
		}

		return currentPosition;
	}

	@Override
	public long getAdCurrentPosition() {
		long adCurrentPosition = -1;
		if (mPreAdState == MediaPlayerManager.AD_STATE_PLAYING
				&& mVideoPreAdBase != null) {
			adCurrentPosition = mVideoPreAdBase.getAdCurrentPosition();
		}
		if (mMidAdState == MediaPlayerManager.AD_STATE_PLAYING) {
			if (mMidAdBase != null) {
				adCurrentPosition = mMidAdBase.getAdCurrentPosition();
			}
		} else {
			if (mPostrollAdState == MediaPlayerManager.AD_STATE_PLAYING
					&& mPostrollAdBase != null) {
				adCurrentPosition = mPostrollAdBase.getAdCurrentPosition();
			}
		}
		return adCurrentPosition;
	}

	@Override
	public int getVideoWidth(){
		return mMediaPlayer == null ? 0 : mMediaPlayer.getVideoWidth();
	}
	@Override
	public boolean isPlaying() {
		boolean ret = false;
		try {
			if (mPreAdState != AD_STATE_NONE
					&& mPreAdState != AD_STATE_DONE) {
				if (null == mVideoPreAdBase) {
					return ret;
				}
				ret = mVideoPreAdBase.isPlayState();
				return ret;
			} else if (mMidAdState == AD_STATE_PLAYING) {
				if (null != mMidAdBase) {
					ret = mMidAdBase.isPlayState();
				}
				return ret;
				//播放尾贴广告
			} else if (mPostrollAdState == AD_STATE_PLAYING) {
				if (mPostrollAdState == AD_STATE_PLAYING) {
					if (mPostrollAdBase != null) {
						ret = mPostrollAdBase.isPlayState();
					}
				}
				return ret;
			}
		} catch (Throwable e) {
			QLogUtil.e(TAG, e);
		}
		if (mMgrState == STATE_RUNNING) {
			try {
				ret = mMediaPlayer.isPlaying();
			} catch (Exception e) {
			}
		}
		return ret;
	}
	
	@Override
	public boolean isPauseing() {
		boolean ret = false;
		if (mPreAdState == AD_STATE_PLAYING) {
			if (mVideoPreAdBase != null) {
				ret = mVideoPreAdBase.isPauseState();
			}
		} else if (mPreAdState == AD_STATE_PREPARED) {
			ret = true;
		} else if (mMidAdState == AD_STATE_PLAYING) {
			if (mMidAdBase != null) {
				ret = mMidAdBase.isPauseState();
			}
		} else if (mPostrollAdState == AD_STATE_PLAYING) {
			if (mPostrollAdBase != null) {
				ret = mPostrollAdBase.isPauseState();
			}
		} else if (mPostrollAdState == AD_STATE_PREPARED) {
			ret = true;
		} else if (mMgrState == STATE_RUNNING &&
				mMediaPlayer != null) {
			ret = mMediaPlayer.isPauseing();
		}
		return ret;
	}

	/**
	 * Video only, ignoring ads; the timers use it to skip their work while nothing plays.
	 */
	final boolean isPlayingVideo() {
		boolean ret = false;
		if (mMgrState == STATE_RUNNING) {
			try {
				ret = mMediaPlayer.isPlaying();
			} catch (Exception e) {
			}
		}
		return ret;
	}
	

	@Override
	public long getPlayedTime() {
		long pastTime = 0;
		if (mReport != null && mVideoInfo != null) {
			if (1 == mVideoInfo
					.getPlayType()) {
				pastTime = mReport.getLivePlayingDuration();
			} else {
				pastTime = mReport.getTotalPlayingDuration();
			}
			pastTime = (pastTime > 0 ? pastTime : 0); 
		}
		return pastTime;
	}
	

	
	@Override
	public int getVideoHeight() {
		return mMediaPlayer == null ? 0 : mMediaPlayer.getVideoHeight();
	}
	

	@Override
	public boolean isADRunning() {
		return (mPreAdState == AD_STATE_PLAYING
				|| mPostrollAdState == AD_STATE_PLAYING
				|| mMidAdState == AD_STATE_PLAYING || (PlayerStrategy.IS_TV ? mPauseAdState == AD_STATE_PLAYING
				: false));
	}
	
	

	@Override
	public boolean isPlayingAD() {
		return ((mPreAdState != AD_STATE_NONE && mPreAdState != AD_STATE_DONE)
				|| (mPostrollAdState == AD_STATE_PLAYING)
				|| (mMidAdState == AD_STATE_PLAYING) || (PlayerStrategy.IS_TV ? mPauseAdState == AD_STATE_PLAYING
				: false));
	}

	@Override
	public boolean isContinuePlaying() {
		boolean ret = mMgrState == STATE_STOPPED_CAN_CONTINUE || mIsInterruptBackState;
		if (ret) {
			return true;
		}
		// 广告也认为可继续播放
		if (mVideoPreAdBase != null && mVideoPreAdBase.isContinuePlaying()) {
			return true;
		}
		if (mMidAdBase != null && mMidAdBase.isContinuePlaying()) {
			return true;
		}
		if (mPostrollAdBase != null && mPostrollAdBase.isContinuePlaying()) {
			return true;
		}
		return false;
	}

	@Override
	public boolean isAdMidPagePresent() {
		if (((mPreAdState == AD_STATE_PLAYING) || (mPreAdState == AD_STATE_PREPARED))
				&& mVideoPreAdBase != null) {
			return mVideoPreAdBase.isAdMidPagePresent();
		}
		if (((mMidAdState == AD_STATE_PLAYING) || (mMidAdState == AD_STATE_PREPARED))
				&& mMidAdBase != null) {
			return mMidAdBase.isAdMidPagePresent();
		}
		//尾贴的半屏暂停
		if (((mPostrollAdState == AD_STATE_PLAYING) || (mPostrollAdState == AD_STATE_PREPARED))
				&& mPostrollAdBase != null) {
			return mPostrollAdBase.isAdMidPagePresent();
		}
		if (null != mSuperIvbAdBase) {
			return mSuperIvbAdBase.isAdMidPagePresent();
		}
		if (null != mPauseAdBase) {
			return mPauseAdBase.isAdMidPagePresent();
		}
		if (mIvbAdState == AD_STATE_PLAYING && mIvbAdBase != null) {
			return mIvbAdBase.isAdMidPagePresent();
		}
		return false;
	}

	@Override
	public void removeAdMidPagePresent() {
		if ((mPreAdState == AD_STATE_PLAYING) && mVideoPreAdBase != null) {
			mVideoPreAdBase.removeAdMidPage();
		} else if ((mMidAdState == AD_STATE_PLAYING) && mMidAdBase != null) {
			mMidAdBase.removeAdMidPage();
		} else if ((mPostrollAdState == AD_STATE_PLAYING) && mPostrollAdBase != null) {
			mPostrollAdBase.removeAdMidPage();
		} else if (mIvbAdState == AD_STATE_PLAYING && mIvbAdBase != null) {
			mIvbAdBase.removeAdMidPage();
		} else if (null != mPauseAdBase) {
			mPauseAdBase.removeAdMidPage();
		}
		if (null != mSuperIvbAdBase) {
			mSuperIvbAdBase.removeAdMidPage();
		}
	}
	

	@Override
	public boolean isNeedPlayPostrollAd() {
		if ((mPostrollAdState == AD_STATE_PREPARING)
				|| (mPostrollAdState == AD_STATE_PREPARED)
				|| (mPostrollAdState == AD_STATE_PLAYING)) {
			return true;
		}
		return false;
	}

	/**
	 * 缓冲进度：百分比
	 */

	@Override
	public int getBufferPercent() {
		// While resuming the last value is kept. States before PREPARED and COMPLETE give 0; type
		// 4 gives 100. Types 1 and 5 use the is_shouq proxy value when above 0 (without storing
		// it), otherwise the player's; DW type 3 uses the player's; other plays divide the proxy's
		// downloaded bytes by the total: 30,000,000 of 120,000,000 gives 25. A total of 0 or a
		// result outside 0 to 100 gives 0.
		if (mIsContinuePlay) {
			return mLastCachePercent;
		}
		if (mMgrState == STATE_IDLE || mMgrState == STATE_CGIING
				|| mMgrState == STATE_CGIED
				|| mMgrState == STATE_PREPARING
				|| mMgrState == STATE_COMPLETE) {
			mLastCachePercent = 0;
		} else {
			if (4 == mVideoInfo
					.getPlayType()) {
				mLastCachePercent = 100;
				return 100;
			}
			if (1 == mVideoInfo
					.getPlayType()
					|| 5 == mVideoInfo.getPlayType()) {

				if (MediaPlayerConfig.PlayerConfig.is_shouq) {
					int percent = VideoProxyUtils.getDownloadPercent(mContext, mVideoInfo);
					if( percent > 0 )
						return percent;
				}
				if (mMediaPlayer != null) {
					mLastCachePercent = mMediaPlayer.getBufferPercent();
				} else {
					mLastCachePercent = 0;
				}
			} else if (mIDownloadProxy != null
					&& mIDownloadProxy.getDWType() == 3) {
				if (mMediaPlayer != null) {
					mLastCachePercent = mMediaPlayer.getBufferPercent();
				} else {
					mLastCachePercent = 0;
				}
			} else {
				long currentOffset = 0;
				long totalOffset = 0;
				if (mIDownloadProxy != null) {
					currentOffset = mIDownloadProxy
							.getCurrentOffset(mVodPlayDWID);
					totalOffset = mIDownloadProxy.getTotalOffset(mVodPlayDWID);
				}
				if (totalOffset <= 0) {
					mLastCachePercent = 0;
					QLogUtil
							.printTag(
									"MediaPlayerManager.java",
									
										0,
									
									10,
									TAG,
									"getBufferPercent, error, current: " + currentOffset
											+ " total:" + totalOffset);
				} else {
					int ret = (int) (currentOffset * 100 / totalOffset);
					if (ret >= 0 && ret <= 100) {
						mLastCachePercent = ret;
					} else {
						mLastCachePercent = 0;
					}
				}
			}
		}
		return mLastCachePercent;
	}


	@Override
	public void setOnPreAdListener(TVK_IMediaPlayer.OnPreAdListener impl) {
		// Listeners are registered on mLisMgr; only the custom-command setter below checks it for
		// null, and release() sets it to null.
		mLisMgr.addOnPreAdListener(impl);
	}

	@Override
	public void setOnMidAdListener(TVK_IMediaPlayer.OnMidAdListener impl) {
		mLisMgr.addOnMidAdListener(impl);
	}

	@Override
	public void setOnPostrollAdListener(TVK_IMediaPlayer.OnPostrollAdListener impl) {
		mLisMgr.addOnPostrollAdListener(impl);
	}

	@Override
	public void setOnVideoPreparingListener(OnVideoPreparingListener impl) {
		mLisMgr.addOnVideoPreparingListener(impl);
	}

	@Override
	public void setOnVideoPreparedListener(OnVideoPreparedListener impl) {
		mLisMgr.addOnVideoPreparedListener(impl);
	}

	@Override
	public void setOnCompletionListener(OnCompletionListener impl) {
		mLisMgr.addOnCompletionListener(impl);
	}

	@Override
	public void setOnPermissionTimeoutListener(TVK_IMediaPlayer.OnPermissionTimeoutListener impl) {
		mLisMgr.addOnPermissionTimeoutListener(impl);
	}

	@Override
	public void setOnSeekCompleteListener(OnSeekCompleteListener impl) {
		mLisMgr.addOnSeekCompleteListener(impl);
	}

	@Override
	public void setOnErrorListener(TVK_IMediaPlayer.OnErrorListener impl) {
		mLisMgr.addOnErrorListener(impl);
	}

	@Override
	public void setOnInfoListener(OnInfoListener impl) {
		mLisMgr.addOnInfoListener(impl);
	}

	@Override
	public void setOnCaptureImageListener(OnCaptureImageListener impl) {
		mLisMgr.addOnCaptureImageListener(impl);
	}

	@Override
	public void setOnNetVideoInfoListener(OnNetVideoInfoListener impl) {
		mLisMgr.addOnNetVideoInfoListener(impl);
	}

	@Override
	public void setOnAdClickedListener(TVK_IMediaPlayer.OnAdClickedListener impl) {
		mLisMgr.addOnAdClickedListener(impl);
	}

	/**
	 * 添加自定义指令监听
	 */
	@Override
	public void setOnAdCustonCommandListener(OnAdCustonCommandListener impl) {
		if (null != mLisMgr)
			mLisMgr.addCustonCommandListener(impl);
	}

	@Override
	public void setOnLogoPositonlistener(OnLogoPositonlistener listener) {
		mLisMgr.addOnLogoPositonlistener(listener);
	}

	@Override
	public void setOnScrollAdListener(TVK_IMediaPlayer.OnScrollAdListener impl) {
		mLisMgr.addScrollAdListener(impl);
	}

	@Override
	public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener impl) {
		mLisMgr.addOnVideoSizeChangedListener(impl);
	}


	/**
	 * Continues the video once the pre-roll ad no longer blocks it. PREPARED reports prepared now,
	 * PREPARING only re-announces preparing, and CGIED opens the video by type: the live result
	 * for type 1, the URL for types 4 and 5, the video info otherwise. Any other state, ERROR
	 * included, stops here. isBufferAd true (the early open from handleOnPlayInfoData while the ad
	 * still plays) skips the preparing callback.
	 */
	final synchronized void handlePlayVideoAfterAd(boolean isBufferAd) {
		if (STATE_ERROR == mMgrState) {
			QLogUtil.printTag("MediaPlayerManager.java",
								
								0,
								
								10,
								TAG, "PlayVideoAfterAd, error state, on error");
		} else if (STATE_PREPARED == mMgrState) {
			QLogUtil.printTag("MediaPlayerManager.java",
								
								0,
								
								40,
								TAG,
								"PlayVideoAfterAd, video has prepared, so send to UI");

			// video has finished preparing, so send to UI
			if (mLisMgr != null)
				mLisMgr.onVideoPrepared(this);

		} else if (STATE_PREPARING == mMgrState) {
			QLogUtil.printTag("MediaPlayerManager.java",
								
								0,
								
								40,
								TAG,
								"PlayVideoAfterAd, video preparing, just wait");
			if (mLisMgr != null) {
				mLisMgr.onVideoPreparing(this);
			}

		} else {
			QLogUtil.printTag("MediaPlayerManager.java",
								
								0,
								
								40,
								TAG,
								"PlayVideoAfterAd, mgrState: " + mMgrState
										+ ", preAdState: " + mPreAdState);
			if (mMgrState != STATE_CGIED) {
				QLogUtil.printTag("MediaPlayerManager.java",
						0, 10 , TAG,
						"PlayVideoAfterAd, error state, mgrState: "
								+ mMgrState);
				return;
			}
			if (mLisMgr != null && !isBufferAd) {
				mLisMgr.onVideoPreparing(this);
			}
			// all of CGI info has opened, now start the real task
			if (mVideoInfo.getPlayType() == 1) {
				playLiveVideoWithCGIRet(mLiveProgInfo);

			} else if (mVideoInfo.getPlayType() == 4
					|| mVideoInfo.getPlayType() == 5) {
				playVideoWithUrl();
			} else {
				playVideoWithGetVInfoRet(mVodGetVInfoRet);
			}
		}
	}


    /**
     * Completes a seamless switch: the new definition's URL is built from mVodSwitchDefDwID and
     * handed to the running player with switchDefForURL, without stopping it. Null data is
     * ignored.
     */
    private void handleOnPlayInfoDataForSwitchDef(int res, VideoInfo data) {
        if (null == data) {
            QLogUtil.printTag("MediaPlayerManager.java", 0, 10, TAG, "handleOnPlayInfoDataForSwitchDef,data is null");
            return;
        }

        if (mLisMgr != null) {
            // The duration sent is that of the video info of the running play.
            mLisMgr.onInfo(this, 26, mVodGetVInfoRet.getDuration());
        }
        // 通知数据上报
        pushEvent(0, 0, 0, "", data);
        pushEvent(201, 0, 0, "", new HashMapBuilder<String, Object>().
                put("etime", System.currentTimeMillis()).readOnly());

        // judge error dl type when switching definition
        if (8 != data.getDownloadType() &&
                3 != data.getDownloadType()) {
            QLogUtil.printTag("MediaPlayerManager.java", 0, 10, TAG,
                    "handleOnPlayInfoDataForSwitchDef,dl type error: " + data.getDownloadType());

            if (mLisMgr != null) {
                mLisMgr.onInfo(this, 44, 0);
            }

            // A problem occurred here, let's try it again.
            switchDefinition(mUserInfo, mVideoInfo, mReqPlayDef, true);
        } else {

            int nMediaType = PlayerStrategy.getServerPreferredFormat(data);

            QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG, "handleOnPlayInfoDataForSwitchDef(playId=%d) format=(Svr=%s)",
                    mVodSwitchDefDwID, mPlayerEnumUtil.enumKey2Value(2, nMediaType));
            mMediaFormat = nMediaType;

            QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG, "handleOnPlayInfoDataForSwitchDef(), start prepared download, mIsPreparedDownload: "
                    + mIsPreparedDownload);

            String url = null;
            String picurl = "";
            String[] listBakUrls = null;

            mVodSwitchDefnVinfoRet = data;

            QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG, "handleOnPlayInfoDataForSwitchDef, The final streaming format: "
                    + mPlayerEnumUtil.enumKey2Value(2, mMediaFormat));

            if (null != mIDownloadProxy) {
                boolean isForceOnline = "true".equalsIgnoreCase(mVideoInfo.getConfigMapValue("isForceOnline", ""));
                url = mIDownloadProxy.buildPlayURLMP4(mVodSwitchDefDwID, isForceOnline);
                picurl = mIDownloadProxy.buildCaptureImageURLMP4(mVodSwitchDefDwID, false);
                listBakUrls = mIDownloadProxy.buildPlayURLMP4Back(mVodSwitchDefDwID);

                // The format decides the report's download type: 6 gives 1, 5 gives 3, 7 gives 5,
                // 8 gives 6, anything else 0. Formats 6 and 5 with DW type 3 also pass the URL
                // through the OnFreeNewWorkFlowListener when one is set.
                if (6 == mMediaFormat) {
                    mReport.setDlType(1);
                    if (null != mOnFreeNewWorkFlowListener && 3 == mIDownloadProxy.getDWType()) {
                        url = mOnFreeNewWorkFlowListener.onFreeNewWorkFlow(this, url);
                    }
                } else if (5 == mMediaFormat) {
                    mReport.setDlType(3);
                    if (null != mOnFreeNewWorkFlowListener && 3 == mIDownloadProxy.getDWType()) {
                        url = mOnFreeNewWorkFlowListener.onFreeNewWorkFlow(this, url);
                    }
                } else if (7 == mMediaFormat) {
                    mReport.setDlType(5);
                } else if (8 == mMediaFormat) {
                    mReport.setDlType(6);
                } else {
                    mReport.setDlType(0);
                    QLogUtil.printTag("MediaPlayerManager.java", 0, 10, TAG, "Unknown media type:" + mMediaFormat);
                }

            } else {
                QLogUtil.printTag("MediaPlayerManager.java", 0, 10, TAG, "download proxy is null");
            }


            if (mLisMgr != null) {
                mLisMgr.onNetVideoInfo(this, data);
            }


            try {
                if (TextUtils.isEmpty(url) == false) {
                    mLastUrl = url;
                    mLastBakUrl = listBakUrls;
                    // The capture URL is the proxy's capture URL when there is one, otherwise the
                    // play URL.
                    if (TextUtils.isEmpty(picurl)) {
                        mCaptureUrl = mLastUrl;
                    } else {
                        mCaptureUrl = picurl;
                    }

                    if (mMediaPlayer != null) {
                        QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG,
                                "handleOnPlayInfoDataForSwitchDef, url" + url);
                        mMediaPlayer.switchDefForURL(mLastUrl, listBakUrls);
                    }

                } else {
                    QLogUtil.printTag("MediaPlayerManager.java", 0, 10, TAG, "handleOnPlayInfoDataForSwitchDef, url is null");
                }

            } catch (InternException e) {
                QLogUtil.e(TAG, e);
                QLogUtil.printTag("MediaPlayerManager.java", 0, 10, TAG, "handleOnPlayInfoDataForSwitchDef,open error: " + e.toString());
            } catch (Exception e) {
                QLogUtil.e(TAG, e);
                QLogUtil.printTag("MediaPlayerManager.java", 0, 10, TAG, "handleOnPlayInfoDataForSwitchDef,open error: " + e.toString());
            }
        }
    }

    /**
     * Adjusts start and end positions from the server's answer. With a previd request the answer
     * supplies the vid: its start and end seconds become milliseconds and previd is removed from
     * both parameter maps. The same video as historyVid (or no vid) keeps the caller's positions
     * and fills only zeros; a different video takes the server's points when skip_start_end is
     * true and st is 2, and otherwise plays from 0 with no end skip.
     */
    private void dealQuickPlayer(VideoInfo data) {
        if (data != null && mVideoInfo != null && TextUtils.isEmpty(mVideoInfo.getExtraRequestparamValue("previd", "")) == false) {
            long tempStartTimeMilsec = 0;
            long tempEndTimeMilsec = 0;
            if (0 != data.getStartPos()) {
                tempStartTimeMilsec = data.getStartPos() * 1000;
            }
            if (0 != data.getEndPos()) {
                tempEndTimeMilsec = data.getEndPos() * 1000;
            }
            mVideoInfo.getExtraRequestParamsMap().remove("previd");
            mVideoInfo.getAdRequestParamMap().remove("previd");

            if (TextUtils.isEmpty(data.getVid()) || (mVideoInfo != null) && (mVideoInfo.getConfigMapValue("historyVid", "").equals(data.getVid()))) {
                if ((null != mVideoInfo) && mVideoInfo.getConfigMapValue("skip_start_end", "").equals("true")
                        && data.getSt() == 2) {
                    if (0 == mStartPosition && 0 != tempStartTimeMilsec) {
                        mStartPosition = tempStartTimeMilsec;
                    }
                    if (0 == mSkipEndMilsec && 0 != tempEndTimeMilsec) {
                        mSkipEndMilsec = tempEndTimeMilsec;
                    }
                }
            } else {
                if ((null != mVideoInfo) && (mVideoInfo.getConfigMapValue("skip_start_end", "").equals("true"))
                        && data.getSt() == 2) {
                    mStartPosition = tempStartTimeMilsec;
                    mSkipEndMilsec = tempEndTimeMilsec;
                } else {
                    mStartPosition = 0;
                    mSkipEndMilsec = 0;
                }
            }
        }

        // When st is not 2, a start at or past the preview end restarts from 0: with a 360 s
        // preview, a start of 400000 ms becomes 0.
        if ((data != null) && (data.getSt() != 2) && (mStartPosition >= data.getPrePlayTime() * 1000L)) {
            mStartPosition = 0;
        }

        // Clear any previous skip end for these video types.
        if (null != data && (8 == data.getSt() || data.getmExem() > 0)) {
            mSkipEndMilsec = 0;
        }
    }

    /**
     * Keeps the logo plugins in line with the answer; one branch runs per call. A non-empty action
     * URL (logos on) adds the dynamic plugin, an empty one removes it, a non-empty logo list adds
     * the static plugin when neither exists, and an empty list removes it. Event 2002 with the
     * view goes out before each removal.
     */
    private void dealLogo(VideoInfo data) {
        if (null != data && null != data.getmLogoList()) {
            // dynamic logo
            if (MediaPlayerConfig.PlayerConfig.is_use_logo && !TextUtils.isEmpty(data.getActionUrl()) && null == mDynamicsLogoPlugin) {
                // Create a dynamic logo plugin
                mDynamicsLogoPlugin = new DynamicsLogoMgr(this.mContext, this);

                if (null != mPluginManager && null != mDynamicsLogoPlugin) {
                    mPluginManager.addPlugin(mDynamicsLogoPlugin);
                }


            } else if (null != mDynamicsLogoPlugin && TextUtils.isEmpty(data.getActionUrl())) {
                // Remove dynamic logo plugin
                pushEvent(2002, 0, 0, "", (ViewGroup) mVideoView);
                if (null != mPluginManager) {
                    mPluginManager.removePlugin(mDynamicsLogoPlugin);
                }

                mDynamicsLogoPlugin = null;

            } else if (MediaPlayerConfig.PlayerConfig.is_use_logo && data.getmLogoList().size() > 0 && null == mLogoPlugin && null == mDynamicsLogoPlugin) {
                QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG, "handleOnPlayInfoData, add logo ");
                try {
                    mLogoPlugin = new LogoMgr(this.mContext);
                } catch (Exception e) {
                    mLogoPlugin = null;
                }

                if (null != mPluginManager && null != mLogoPlugin) {
                    mPluginManager.addPlugin(mLogoPlugin);
                }
            } else if (data.getmLogoList().size() == 0 && null != mLogoPlugin) {
                QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG, "handleOnPlayInfoData, logo size equal to zero");
                // Remove logo plugin
                pushEvent(2002, 0, 0, "", (ViewGroup) mVideoView);
                if (null != mPluginManager) {
                    mPluginManager.removePlugin(mLogoPlugin);
                }

                mLogoPlugin = null;
            }
        }
    }

    /**
     * Adds the subtitle plugin once when subtitles are on and the answer lists any, with the
     * proxy's local path for the first subtitle replacing its URL when that path is not empty; any
     * other answer removes the plugin.
     */
    private void dealSubTitle(VideoInfo data) {
        if (MediaPlayerConfig.PlayerConfig.is_use_subtitle && null != data && null != data.getmSubTitleList() && data.getmSubTitleList().size() > 0) {
            if (null == mSubTitlePlugin) {
                String strPath = "";
                if (null != mIDownloadProxy) {
                    strPath = mIDownloadProxy.getSubTitlePath(mPlayerDescID, data.getmSubTitleList().get(0).getmKeyId());
                    if (!TextUtils.isEmpty(strPath)) {
                        data.getmSubTitleList().get(0).setmUrl(strPath);
                    }
                }
                mSubTitlePlugin = new SubTitleMgr(this.mContext, this, (ViewGroup) mVideoView, data.getmSubTitleList());
                if (null != mPluginManager) {
                    mPluginManager.addPlugin(mSubTitlePlugin);
                }
            }
        } else {
            if (null != mSubTitlePlugin) {
                if (null != mPluginManager) {
                    mPluginManager.removePlugin(mSubTitlePlugin);
                }
                mSubTitlePlugin = null;
            }
        }
    }

    /**
     * Receives the proxy's video info for the main play or a seamless switch; other ids are
     * ignored. After HEVC, logo, position and subtitle handling it takes one of three paths: the
     * switch id goes to handleOnPlayInfoDataForSwitchDef, a running play waiting for its next loop
     * video stores the info, and otherwise the first answer of the play moves CGIING to CGIED and
     * starts the video, now or after the pre-roll ad.
     */
    final synchronized void handleOnPlayInfoData(int playId, VideoInfo data)
    {
        if ((this.mVodPlayDWID != playId)&&(mVodSwitchDefDwID != playId))
        {
            QLogUtil.printTag("MediaPlayerManager.java", 0, 10, this.TAG, "handleOnPlayInfoData, id not equal error, returnID: " + playId);
            return;
        }
        // With previd, the vid comes from the answer and is adopted for the play and the report.
        if ((null != data) && null != mVideoInfo && !TextUtils.isEmpty(mVideoInfo.getExtraRequestparamValue("previd", "")))
        {
            mVideoInfo.setVid(data.getVid());
            if (null != mReport)
            {
                mReport.setEpisodeId(data.getVid());
            }
        }
        if (data != null && data.getCurDefinition() != null && !TextUtils.isEmpty(data.getCurDefinition().getmDefn()) && data.isHevc())
        {
            int hevcCap = 0;
            if (mVideoInfo != null)
            {
                hevcCap = Utils.optInt(mVideoInfo.getConfigMapValue("sysplayer_hevc_cap", ""), 0);
            }
            // Any positive sysplayer_hevc_cap is passed as 28 when asking for the definition's
            // HEVC level.
            if (hevcCap > 0)
            {
                hevcCap = 28;
            }
            int hevcLevel = VcSystemInfo.getDefnHevcLevel(data.getCurDefinition().getmDefn(), hevcCap);
            // An HEVC definition with no usable level, outside type 3, makes the play reopen as
            // H.264 through an automatic switch; the try list is dropped so it is rebuilt for the
            // new stream.
            if (hevcLevel <= 0 && (mVideoInfo == null || mVideoInfo.getPlayType() != 3))
            {
                // res不支持硬解，就本地h264二级切
                if (mMgrStateBeforeSwitchPlayer < mMgrState)
                {
                    mMgrStateBeforeSwitchPlayer = mMgrState;
                }
                mPlayerTryList = null;
                mIsForceH264 = true;
                switchDefinitionInner(mReqPlayDef, mStartPosition);
                return;
            }
        }

        dealLogo(data);
        dealQuickPlayer(data);
        dealSubTitle(data);
		if (null != data && null != mLisMgr)
        {
            mLisMgr.onInfo(this, 52, data.getFirstCdnServer());
            mLisMgr.onInfo(this, 51, String.valueOf(data.getFirstCdnId()));
        }

        // A seamless switch answer is handled apart from the main play.
        if (mVodSwitchDefDwID == playId)
       {
            handleOnPlayInfoDataForSwitchDef(playId, data);
        }
        else if ((mMgrState == STATE_RUNNING) && (mNextLoopVideoInfo != null) && (8 == mNextLoopVideoInfo.getPlayType()))
        {
            // Info for the next loop video arrives while the current one runs; it is stored under
            // the next vid and announced, and the play state is not touched.
            QLogUtil.printTag("MediaPlayerManager.java", 0, 40, this.TAG, "handleOnPlayInfoData, lunbo");
            if (data == null)
            {
                int nErrorCode = 107;
                String extra = "";
                QLogUtil.printTag("MediaPlayerManager.java", 0, 10, this.TAG, "handleOnPlayInfoData data is null, return error");
                if ((mVodPlayDWID > 0) && (mIDownloadProxy != null))
                {
                    QLogUtil.printTag("MediaPlayerManager.java", 0, 40, this.TAG, "mIDownloadProxy.stopPlay(mPlayID=%d)", new Object[] { Integer.valueOf(this.mVodPlayDWID) });
                    mIDownloadProxy.stopPlay(mVodPlayDWID);
                }
                callOnErrorCB(123, nErrorCode, 0, 0, extra, null);
                return;
            }
            try
            {
                if (data != null)
                {
                    mNetVInfo = data;
                    try
                    {
                        // force_definition removes every definition that Utils.defLevelCompare
                        // ranks above the forced one and tells listeners with info 45.
                        if ((mNetVInfo != null) && !(TextUtils.isEmpty(MediaPlayerConfig.PlayerConfig.force_definition)))
                        {
                            ArrayList<TVK_NetVideoInfo.DefnInfo> defnInfoArrayList = mNetVInfo.getDefinitionList();
                            if (( defnInfoArrayList!= null) && (!defnInfoArrayList.isEmpty()))
                            {
                                Iterator<TVK_NetVideoInfo.DefnInfo> it = defnInfoArrayList.iterator();
                                boolean isDefChange = false;
                                while (it.hasNext())
                                {
                                    TVK_NetVideoInfo.DefnInfo def = it.next();
								if (Utils.defLevelCompare(def.getmDefn(), MediaPlayerConfig.PlayerConfig.force_definition) > 0)
									{
                                        it.remove();
                                        isDefChange = true;
                                    }
                                }
                                if (isDefChange)
                                {
								mLisMgr.onInfo(this, 45, MediaPlayerConfig.PlayerConfig.force_definition);
                                }
                            }
                        }
                    }
                    catch (Exception e)
                    {
                        QLogUtil.printTag("MediaPlayerManager.java", 0, 20, TAG, "handleOnPlayInfoData, " + e.toString());
                    }

                }
                if ((mNextLoopVideoInfo != null) && (mNextLoopVideoInfo.getVid() != null))
                {
                    // getvinfoHashMap is created when the play is opened, so it exists while a
                    // loop video runs.
                    getvinfoHashMap.put(mNextLoopVideoInfo.getVid(), data);
                }
                if (null != mLisMgr)
                {
                    mLisMgr.onOriginalLogoPosition(MediaPlayerManager.this, data.getmLogX(), data.getmLogY(), data.getmLogHeight(), data.getmLogWidth(), data.ismIsLogShow());
                    if (mNetVInfo != null && mNetVInfo.getDefinitionList() != null)
                    {
                        String deflists = "";
                        for (TVK_NetVideoInfo.DefnInfo defnInfo : mNetVInfo.getDefinitionList())
                        {
                            deflists += (defnInfo.getmDefn() + " ");
                            deflists += (defnInfo.getFileSize()+",");
                        }
                        QLogUtil.printTag("MediaPlayerManager.java", 0, 40, this.TAG,
                                "handleOnPlayInfoData, curDef: " + mNetVInfo.getCurDefinition().getmDefn() + " list: " + deflists);
                    }
                    this.mLisMgr.onNetVideoInfo(this, this.mNetVInfo);
                }
            }
            catch (Exception e)
            {
                String errorMsg = "handleOnPlayInfoData, getNetVInfo throw exception:" + e.toString();
                QLogUtil.printTag("MediaPlayerManager.java", 0, 20, TAG, errorMsg);
            }
            return;
        }
        else
        {
            if (data != null)
            {
                mNetVInfo = data;
                try
                {
                    if ((mNetVInfo != null) && !(TextUtils.isEmpty(MediaPlayerConfig.PlayerConfig.force_definition)))
                    {
                        ArrayList<TVK_NetVideoInfo.DefnInfo> defnInfoList = this.mNetVInfo.getDefinitionList();
                        if ((defnInfoList != null) && (!defnInfoList.isEmpty()))
                        {
                            boolean isDefChange = false;
                            Iterator<TVK_NetVideoInfo.DefnInfo> defiter = defnInfoList.iterator();
                            while (defiter.hasNext())
                            {
                                TVK_NetVideoInfo.DefnInfo def = defiter.next();
							if (Utils.defLevelCompare(def.getmDefn(), MediaPlayerConfig.PlayerConfig.force_definition) > 0)
                                {
                                    defiter.remove();
                                    isDefChange = true;
                                }
                            }
                            if (isDefChange)
                            {
							mLisMgr.onInfo(this, 45, MediaPlayerConfig.PlayerConfig.force_definition);
                            }
                        }
                    }
                }
                catch (Exception e)
                {
                    QLogUtil.printTag("MediaPlayerManager.java", 0, 20, TAG, "handleOnPlayInfoData, " + e.toString());
                }

            }

            // The answer is stored even when the state check below rejects it.
            this.mVodGetVInfoRet = data;
            // Only the first answer of a play is acted on; a late or repeated one leaves the state
            // as it is.
            if (this.mMgrState != STATE_CGIING)
            {
                QLogUtil.printTag("MediaPlayerManager.java", 0, 10, TAG, "handleOnPlayInfoData, state error: " + this.mMgrState + " playId: " + playId + ", data is null: " + (data == null));

                return;
            }
            QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG, "handleOnPlayInfoData, adState: " + this.mPreAdState + " playId: " + playId + ", data is: " + (data == null));

            this.mMgrState = STATE_CGIED;

            mReport.finishGetVInfo(0, 0, 0, 0, 0, 0);
            if (null != data)
            {
                mReport.setGetvinfoResult(data);
            }
            // The play URL for the report comes from the shared play manager for this play id.
            String cdnUrl = FactoryManager.getPlayManager().getCurrentPlayCDNURL(mVodPlayDWID);
            if (!TextUtils.isEmpty(cdnUrl))
            {
                mReport.setPlayUrl(cdnUrl);
            }
            // No data ends the play with 10005 through handleOnPlayInfoError; the fetch result is
            // reported as 3 and the format as 6.
            if (data == null)
            {
                this.mReportTypeGeturlResult = 3;
                this.mMediaFormat = 6;
                handleOnPlayInfoError(playId, 10005, "");

                return;
            }
            if (mLisMgr != null)
            {
                mLisMgr.onInfo(this, 26, this.mVodGetVInfoRet.getDuration());
            }
            this.mReportTypeGeturlResult = 2; // success
            int serverPreferredFormat = PlayerStrategy.getServerPreferredFormat(data);
            QLogUtil.printTag("MediaPlayerManager.java", 0, 40, this.TAG, "handleOnPlayInfoData(playId=%d) format=(Svr=%s)", new Object[]{Integer.valueOf(this.mVodPlayDWID), this.mPlayerEnumUtil.enumKey2Value(2, serverPreferredFormat)});
            this.mMediaFormat = serverPreferredFormat;
            // Event 0 hands the answer to plugins.
            pushEvent(0,0,0,"", mNetVInfo);
            int videoFormatId = 0;

            if (this.mNetVInfo != null && this.mNetVInfo.getCurDefinition() != null)
            {
                videoFormatId = this.mNetVInfo.getCurDefinition().getmDefnId();
            }

            // 获取播放url结果：1-初始，2-成功，3-失败
            mReport.setFetchPlayUrlStatusCode(this.mReportTypeGeturlResult);
            if (2 == data.getDrm()) {
                mReport.setDrm_isDrmVideo(1);
            } else {
                mReport.setDrm_isDrmVideo(0);
            }
            if (!mIsSwitchDef)
            {
                QLogUtil.printTag("MediaPlayerManager.java", 0, 10, "播放量上报","获取正片信息结束上报播放量");
                mReport.reportVV(this.mContext, null, this.mReportTypeGeturlResult, 8, this.mGetVinfoCompleteReport, this.mReportTypePlayStatus,mReportSerialNo);
                this.mGetVinfoCompleteReport = 1;
            }
            QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG, "handleOnPlayInfoData(), start prepared download, mIsPreparedDownload: " + this.mIsPreparedDownload);

            int payType = 1;
            try
            {
                if (this.mNetVInfo != null  && this.mNetVInfo.getDefinitionList() != null)
                {
                    String deflists = "";
                    for (TVK_NetVideoInfo.DefnInfo defnInfo : this.mNetVInfo.getDefinitionList())
                    {
                        deflists += (defnInfo.getmDefn() + " ");
                        deflists += (defnInfo.getFileSize()+",");
                    }

                    TVK_NetVideoInfo.DefnInfo defnInfo = this.mNetVInfo.getCurDefinition();
                    if (null != defnInfo && null != mReport)
                    {
                        mReport.setVideoFormat(defnInfo.getmDefnId());
                    }

                    QLogUtil.printTag("MediaPlayerManager.java", 0, 40, this.TAG,
                            "handleOnPlayInfoData 1, curDef: " + mNetVInfo.getCurDefinition().getmDefn() + " list: " + deflists+", previewtime: "+mNetVInfo.getPrePlayTime()+", duration: "+mNetVInfo.getDuration()+", st: "+mNetVInfo.getSt());
                }


                // 按鉴权结果确定上报的付费类型
                if (this.mNetVInfo != null && null != mReport)
                {
                    // Pay type for the report: when getJceresponse() is set, status 8 gives 1 for
                    // limit 1, 2 for limit 0 and 9 otherwise, and any other status 0; without it,
                    // st 8 gives 1, st 2 gives 2 when payCh is above 0 and 0 when it is 0, and
                    // anything else 9.
                    if (null != data && null != data.getJceresponse()) {
                        if (data.getStatus() == 8) {
                            if (1 == data.getmLimit()) {
                                payType = 1;
                            } else if (0 == data.getmLimit()) {
                                payType = 2;
                            } else {
                                payType = 9;
                            }
                        } else {
                            payType = 0;
                        }

                    } else {
                        int payCh = this.mNetVInfo.getPayCh();
                        int st = this.mNetVInfo.getSt();

                        if (8 == st) {
                            payType = 1;
                        } else if (payCh > 0 && 2 == st) {
                            payType = 2;
                        } else if (payCh == 0 && 2 == st) {
                            payType = 0;
                        } else {
                            payType = 9;
                        }
                    }

                    mReport.setPayType(payType);
                    // Encode type 2 for HEVC and 1 otherwise goes to both reports.
                    if (this.mNetVInfo.isHevc())
                    {
                        mReport.setVideoEncodeType(2);
                        mLogReporter.setVideoEncodeType(2);
                    }
                    else
                    {
                        mReport.setVideoEncodeType(1);
                        mLogReporter.setVideoEncodeType(1);
                    }
                }
                if (null != this.mLisMgr)
                {
                    this.mLisMgr.onOriginalLogoPosition(MediaPlayerManager.this, data.getmLogX(), data.getmLogY(), data.getmLogHeight(), data.getmLogWidth(), data.ismIsLogShow());
                    this.mLisMgr.onNetVideoInfo(this, this.mNetVInfo);
                }
            }
            catch (Exception e)
            {
                QLogUtil.e(TAG, e);
            }

            pushEvent(201, 0, 0, "", new HashMapBuilder<String, Object>()
                    .put("etime", System.currentTimeMillis())
                    .put("videoformatid", videoFormatId)
                    .put("vid", data.getVid())
                    .put("paytype",payType)
                    .readOnly());

            // Time since the request started decides how long the pre-roll ad may still take.
            long nCostTimeMs = System.currentTimeMillis() - this.mStartTimeStmp;
            // If the pre-roll ad has not answered, the video waits for the rest of get_ad_timeout
            // (offline_get_ad_timeout for type 3): a 5 s timeout with 1200 ms spent waits 3800 ms.
            // The delayed task does nothing if the ad finished meanwhile; with no time left the ad
            // is closed for timeout and the video plays now.
            if (this.mPreAdState == AD_STATE_CGIING)
            {
                MediaPlayerConfig.AdConfig adConfig = MediaPlayerConfig.getAdConfig(this.mVideoInfo.getCid());
                int nTotalWait = adConfig.get_ad_timeout * 1000;

                // 设置点播、离线AD超时时长
                if (this.mVideoInfo != null && this.mVideoInfo.getPlayType() == 3)
                {
                    nTotalWait = adConfig.offline_get_ad_timeout * 1000;
                }
                QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG, "handleOnPlayInfoData, ad cgiing, timeout: " + nTotalWait + ", use time: " + nCostTimeMs);
                if (nTotalWait > nCostTimeMs)
                {
                    long remainMillSecond = nTotalWait - nCostTimeMs;
                    QLogUtil.printTag("MediaPlayerManager.java", 0, 40, this.TAG, "handleOnPlayInfoData vod cgi reach，need wait:" + remainMillSecond);
                    this.mWorkThreadHandler.postDelayed(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            if (mPreAdState == MediaPlayerManager.AD_STATE_DONE)
                            {
                                return;
                            }
                            QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG, "handleOnPlayInfoData vod cgi stop ad wait,callback time: "+System.currentTimeMillis());
                            mPreAdState = MediaPlayerManager.AD_STATE_DONE;
                            playVideoWithGetVInfoRet(mVodGetVInfoRet);
                        }
                    }, remainMillSecond);
                }
                else
                {
                    if ((AD_STATE_CGIING == this.mPreAdState ) && (null != mVideoPreAdBase))
                    {
                        try
                        {
                            mVideoPreAdBase.closeAdForTimeout();
                            mVideoPreAdBase.release();
                            mVideoPreAdBase = null;
                        }
                        catch (Exception e)
                        {
                            QLogUtil.e(TAG, e);
                        }

                    }
                    this.mPreAdState = AD_STATE_DONE;
                    playVideoWithGetVInfoRet(mVodGetVInfoRet);
                }
                return;
            }

            // A pre-roll ad that answered and is preparing or playing keeps the video waiting. If
            // the ad download is done, the proxy prepares the video once, and with preloading
            // allowed and the self player available the video is also opened behind the ad.
            if ((this.mPreAdState != AD_STATE_DONE) && (this.mPreAdState != AD_STATE_NONE))
            {
                this.mVodGetVInfoRet = data;
                if (this.mAdIsDownloadDone)
                {
                    QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG, "handleOnPlayInfoData, start prepared download ,getvinfo cig too late, mIsPreparedDownload: " + mIsPreparedDownload);
                    if ((!mIsPreparedDownload) && (mIDownloadProxy != null))
                    {
                        mIsPreparedDownload = true;
                        mIDownloadProxy.prepareMP4(playId);
                        if ((MediaPlayerConfig.PlayerConfig.is_allow_preload_video) && PlayerStrategy.isSelfPlayerAvailable(mContext))
                        {
                            handlePlayVideoAfterAd(true);
                        }
                    }
                }
                return;
            }

            if (mLisMgr != null && this.mPreAdState == AD_STATE_DONE)
            {
                // Preparing is announced after the ad, except for automatic switches that began
                // after the first answer.
                if (!(this.mIsInnerSwitchDef && (mMgrStateBeforeSwitchPlayer != STATE_CGIING)))
                {
                    mLisMgr.onVideoPreparing(this);
                }
            }

            playVideoWithGetVInfoRet(data);
        }
    }

	/**
	 * Turns a proxy failure into an error callback. Switch ids go to
	 * handleOnPlayInfoErrorForSwitchDef and ids other than the current play are ignored. The
	 * proxy's "main;detail" string overrides the passed codes, the proxy play is stopped, and then
	 * the error code picks the model.
	 */
	final void handleOnPlayInfoError(int playId, int errorCode, Object data) {

		if (playId == mVodSwitchDefDwID) {
			handleOnPlayInfoErrorForSwitchDef(playId, errorCode, data);
			return;
		}

		if (playId != mVodPlayDWID) {
			QLogUtil.printTag("MediaPlayerManager.java", 0, 10, TAG, "handleOnPlayInfoData, id not equal error, returnID: " + playId);
			return;
		}

		QLogUtil.printTag("MediaPlayerManager.java", 0, 10, "\u64ad\u653e\u91cf\u4e0a\u62a5",
				"\u83b7\u53d6\u6b63\u7247\u4fe1\u606f\u7ed3\u675f\u4e0a\u62a5\u64ad\u653e\u91cf");
		mReport.reportVV(mContext, null, errorCode, 8, mGetVinfoCompleteReport, mReportTypePlayStatus, mReportSerialNo);
		mGetVinfoCompleteReport = 1;

		String errCodeStr;
		Object info;
		if (data != null && data instanceof ErrorInfo) {
			errCodeStr = ((ErrorInfo) data).errCode;
			info = ((ErrorInfo) data).info;
		} else {
			info = data;
			errCodeStr = "";
		}

		mReport.finishGetVInfo(0, 0, 0, 0, 0, 0);
		QLogUtil.printTag("MediaPlayerManager.java", 0, 10, TAG, "onPlayInfoError (playId:" + playId
				+ ", errorCode:" + mPlayerEnumUtil.enumKey2Value(5, errorCode) + ")");

		int mainCode = 0;
		int detailCode = 0;

		if (playId > 0 && mIDownloadProxy != null) {
			String playErrorCodeStr = mIDownloadProxy.getPlayErrorCodeStr(playId);
			if (!TextUtils.isEmpty(playErrorCodeStr)) {
				errCodeStr = playErrorCodeStr;
			}

			// 错误码格式: 主错误码;详细错误码
			String[] parts;
			// Parsing example: "5;404.2" gives main 5 and detail 404; when the part before the dot
			// is 1403000 the part after it is used, so "5;1403000.12" gives detail 12. A string
			// without ';' leaves both at 0.
			if (!TextUtils.isEmpty(errCodeStr) && (parts = errCodeStr.split(";")) != null && parts.length >= 2) {
				mainCode = Utils.optInt(parts[0], 0);
				mReportDetailError = parts[1];
				if (!TextUtils.isEmpty(parts[1]) && parts[1].contains(".")) {
					String[] subParts = parts[1].split("[.]");
					if (Utils.optInt(subParts[0], 0) == 1403000 && subParts.length > 0) {
						parts[1] = subParts[1];
					} else {
						parts[1] = subParts[0];
					}
				}
				detailCode = Utils.optInt(parts[1], 0);
			}

			QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG, "FacadeFactory.getFacade().stopPlay(playId=%d), err:%s", playId, errCodeStr);
			mIDownloadProxy.stopPlay(playId);
		}

		int code;
		int errType;
		// 10007 with no main code becomes 122 with detail 111010 and model 101; 10006 gives model
		// 101 and passes the raw data object; 10010 gives 400; 30001 gives 105; all others 230. A
		// non-zero main code replaces the error code in every case.
		if (errorCode == 10007) {
			code = mainCode == 0 ? 122 : mainCode;
			detailCode = mainCode == 0 ? 111010 : detailCode;
			errType = mainCode != 0 ? 230 : 101;
		} else if (10006 == errorCode) {
			if (data != null) {
				info = data;
			}
			code = mainCode == 0 ? errorCode : mainCode;
			errType = 101;
		} else if (10010 == errorCode) {
			code = mainCode == 0 ? errorCode : mainCode;
			errType = 400;
		} else if (30001 == errorCode) {
			code = mainCode == 0 ? errorCode : mainCode;
			errType = 105;
		} else {
			code = mainCode == 0 ? errorCode : mainCode;
			errType = 230;
		}

		// Event 201 carries "code.detail", for example "5.404".
		pushEvent(201, 0, 0, "", new HashMapBuilder<>().put("code", String.valueOf(code) + "." + String.valueOf(detailCode))
				.put("etime", System.currentTimeMillis()).readOnly());

		// A string info becomes the message; any other object goes as the extra object.
		if (info != null && info instanceof String) {
			callOnErrorCB(errType, code, detailCode, (int) mStartPosition, (String) info, "");
		} else {
			callOnErrorCB(errType, code, detailCode, (int) mStartPosition, "", info);
		}
	}

	/**
	 * Same parsing and model choice as handleOnPlayInfoError, for a failed seamless switch, with
	 * two differences: a further dot in the detail is cut as well ("1403000.12.3" gives 12), and
	 * the error reports position 0.
	 */
	private void handleOnPlayInfoErrorForSwitchDef(int playId, int errorCode, Object data) {

		int detailCode = 0;
		int mainCode = 0;

		QLogUtil.printTag("MediaPlayerManager.java", 0, 10, TAG, "onPlayInfoError (playId:" + playId
				+ ", errorCode:" + mPlayerEnumUtil.enumKey2Value(5, errorCode) + ")");

		String errCodeStr = "";
		Object info;
		if (data != null && data instanceof ErrorInfo) {
			errCodeStr = ((ErrorInfo) data).errCode;
			info = ((ErrorInfo) data).info;
		} else {
			info = data;
		}

		if (playId > 0 && mIDownloadProxy != null) {
			String playErrorCodeStr = mIDownloadProxy.getPlayErrorCodeStr(playId);
			if (!TextUtils.isEmpty(playErrorCodeStr)) {
				errCodeStr = playErrorCodeStr;
			}

			if (!TextUtils.isEmpty(errCodeStr)) {
				String[] parts = errCodeStr.split(";");
				if (parts != null && parts.length >= 2) {
					mainCode = Utils.optInt(parts[0], 0);
					mReportDetailError = parts[1];
					if (!TextUtils.isEmpty(parts[1]) && parts[1].contains(".")) {
						String[] subParts = parts[1].split("[.]");
						if (Utils.optInt(subParts[0], 0) == 1403000 && subParts.length > 0) {
							parts[1] = subParts[1];
						} else {
							parts[1] = subParts[0];
						}
						parts[1] = parts[1].split("[.]")[0];
					}
					detailCode = Utils.optInt(parts[1], 0);
				}
			}

			QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG, "FacadeFactory.getFacade().stopPlay(playId=%d), err:%s", playId, errCodeStr);
			mIDownloadProxy.stopPlay(playId);
		}

		int errType;
		if (10006 == errorCode) {
			if (data != null) {
				info = data;
			}
			errType = 101;
		} else if (10010 == errorCode) {
			errType = 400;
		} else if (30001 == errorCode) {
			errType = 105;
		} else {
			errType = 230;
		}
		if (mainCode != 0) {
			errorCode = mainCode;
		}

		pushEvent(201, 0, 0, "", new HashMapBuilder<>().put("code", String.valueOf(errorCode) + "." + String.valueOf(detailCode))
				.put("etime", System.currentTimeMillis()).readOnly());

		if (info != null && info instanceof String) {
			callOnErrorCB(errType, errorCode, detailCode, 0, (String) info, null);
		} else {
			callOnErrorCB(errType, errorCode, detailCode, 0, "", info);
		}
	}

	/**
	 * Receives the live programme info, only in STATE_CGIING, so late answers are dropped. It
	 * updates the logo plugin, format, preview flag and pay type, moves to CGIED and then opens
	 * the live stream now or after the pre-roll ad wait.
	 */
	final synchronized void handleGetLiveInfoSucceed(LiveProgInfo info) {

		if (mMgrState != STATE_CGIING) {
			QLogUtil.printTag("MediaPlayerManager.java", 0, 10, TAG, "onGetLiveInfoSucceed, state error: " + mMgrState);
			return;
		}

		LiveProgInfo progInfo = (info);

		if (progInfo == null) {
			QLogUtil.printTag("MediaPlayerManager.java", 0, 10, TAG, "onGetLiveInfoSucceed, proginfo is null ");
			return;
		}

		if (progInfo.getLogoInfo() != null) {

			if (MediaPlayerConfig.PlayerConfig.is_use_logo && progInfo.getLogoInfo().size() > 0 && mLogoPlugin == null) {
				// 添加LOGO
				QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG, "onGetLiveInfoSucceed, add logo ");

				try {
					mLogoPlugin = new LogoMgr(mContext);
				} catch (Exception e) {
					mLogoPlugin = null;
				}

				if (mPluginManager != null && mLogoPlugin != null) {
					mPluginManager.addPlugin(mLogoPlugin);
				}
			} else if (progInfo.getLogoInfo().size() == 0 && mLogoPlugin != null) {
				// 移除LOGO
				QLogUtil.printTag("MediaPlayerManager.java", 0, 10, TAG, "onGetLiveInfoSucceed, logo size equal to zero ");
				pushEvent(2002, 0, 0, "", (ViewGroup) mVideoView);
				if (mPluginManager != null) {
					mPluginManager.removePlugin(mLogoPlugin);
				}
				mLogoPlugin = null;
			}

			QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG, "onGetLiveInfoSucceed, notify logo ");

		}

		pushEvent(1, 0, 0, "", progInfo);

		mMediaFormat = PlayerStrategy.getServerLiveFormat(progInfo);

		if (progInfo.getCdnid() != 0) {
			mReport.setCdnId(progInfo.getCdnid());
		}

		mReport.finishGetVInfo(0, 0, 0, 0, 0, 0);

		this.mLiveProgInfo = progInfo;
		mMgrState = STATE_CGIED;
		mLiveStartPlayTime = System.currentTimeMillis();

		if (progInfo.getPrePlayTime() != 0				// 需要预览
				&& progInfo.getPrePlayCountPerDay() > 0 // 并且可以预览
				&& progInfo.getIsPay() != 1 			// 未购买
				&& progInfo.getNeedPay() == 1			// 需要购买
				&& progInfo.getPlayUrl() != null)		// 有URL
		{
			// isPreView makes the error handlers end the play through handlePermissionTimeout once
			// the preview time has passed.
			isPreView = true;
		} else {
			isPreView = false;
		}

		try {
			mNetVInfo = progInfo;

			if (mNetVInfo != null && mNetVInfo.getmPlayBackStart() == 0 && mVideoInfo != null && !TextUtils.isEmpty(mVideoInfo.getExtraRequestparamValue("playbacktime", ""))) {
				// 没有回看起点时移除playbacktime参数
				mVideoInfo.getExtraRequestParamsMap().remove("playbacktime");
			}

			if (mLisMgr != null) {

				if (mNetVInfo != null && mNetVInfo.getDefinitionList() != null) {
					String defList = "";
					for (DefnInfo profile : mNetVInfo.getDefinitionList()) {
						defList += profile.getmDefn();
						defList += ",";
					}

					QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG, "PlayLiveVideoWithCGIRet 2, curDef: "
							+ mNetVInfo.getCurDefinition().getmDefn() + " list: " + defList + ", previewTime: "
							+ mNetVInfo.getPrePlayTime() + ", st: " + mNetVInfo.getSt());
				}
				
				mLisMgr.onNetVideoInfo(MediaPlayerManager.this, mNetVInfo);
				mLisMgr.onOriginalLogoPosition(this, progInfo.getBrandPosX(),
						progInfo.getBrandPosY(), progInfo.getBrandPosHeight(),
					    progInfo.getBrandPosWidth(), progInfo.getBrandPosShow()!=0); 
			}

			if (mNetVInfo != null && mReport != null) {

				// Pay type: not paid but needing pay gives 1, paid and needing pay gives 2,
				// otherwise 0.
				int isPay = mNetVInfo.getIsPay();
				int needPay = mNetVInfo.getNeedPay();

				int payType = 0;

				if (isPay == 0 && 1 == needPay) {
					payType = 1;
				} else if (1 == isPay && 1 == needPay) {
					payType = 2;
				}

				mReport.setPayType(payType);

			}

		} catch (Exception e) {
			QLogUtil.e(TAG, e);
			QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG, "PlayLiveVideoWithCGIRet, parse vod cgi " + e.getMessage());
		}
		
		long useTime = System.currentTimeMillis() - mStartTimeStmp;
		int adtimeout =  MediaPlayerConfig.getAdConfig(null != mVideoInfo? mVideoInfo.getCid(): "").get_ad_timeout*1000;
		QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG, "onGetLiveInfoSucceed, ad cgiing, timeout: " +
				adtimeout + ", use time: " + useTime + ", format: " +mMediaFormat + ", havelogo: " +
				(this.mLiveProgInfo.getLogoInfo()!= null));
		
		// An audio-only definition plays without the pre-roll ad, which is closed here.
		if (mPreAdState != AD_STATE_DONE && mPreAdState != AD_STATE_NONE) {
			if (mNetVInfo != null && !TextUtils.isEmpty(mNetVInfo.getCurDefinition().getmDefn()) && mNetVInfo.getCurDefinition().getmDefn().equalsIgnoreCase("audio")) {
				QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG, "onGetLiveInfoSucceed, audio, closead, queue: " + mNetVInfo.getQueue_status());
				// 音频清晰度，不播广告
				if (mVideoPreAdBase != null) {
					mVideoPreAdBase.closeAd();
					mVideoPreAdBase.release();
					mVideoPreAdBase = null;
				}
				mPreAdState = AD_STATE_DONE;
			}
		}
	
		// Same ad wait as for VOD, with get_ad_timeout only: the delayed task opens the stream
		// only if the state is still CGIED when it runs.
		if (mPreAdState == AD_STATE_CGIING) {

			if (useTime < adtimeout)
			{
				// 继续缓冲广告
				QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG, "onGetLiveInfoSucceed, live cgi reach，need wait:" + (adtimeout - useTime));
				mWorkThreadHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						if (mMgrState == STATE_CGIED)
						{
							playLiveVideoWithCGIRet(mLiveProgInfo);
						} 
					}
				}, adtimeout - useTime);
				
			} else {

				if (AD_STATE_CGIING == mPreAdState)
				{
					try {
						if (mVideoPreAdBase != null) {
							mVideoPreAdBase.closeAdForTimeout();
							mVideoPreAdBase.release();
							mVideoPreAdBase = null;
						}
					} catch(Exception e) {
						QLogUtil.e(TAG, e);
					}
				}
				mPreAdState = AD_STATE_DONE;
				if (mLisMgr != null && (false == mIsInnerSwitchDef ||  mMgrStateBeforeSwitchPlayer == STATE_CGIING))
				{					
					mLisMgr.onVideoPreparing(MediaPlayerManager.this);
				}
				playLiveVideoWithCGIRet(mLiveProgInfo);
			}
		}
		else if (mPreAdState == AD_STATE_DONE || mPreAdState == AD_STATE_NONE) {
			if (mLisMgr != null && mPreAdState == AD_STATE_DONE && (false == mIsInnerSwitchDef ||  mMgrStateBeforeSwitchPlayer == STATE_CGIING)) {
				mLisMgr.onVideoPreparing(MediaPlayerManager.this);
			}
			playLiveVideoWithCGIRet(mLiveProgInfo);
		}

	}

	/**
	 * Ends a live request that failed, in STATE_CGIING only. Error module 10001 gives model 104
	 * with the return code and keeps the info as mNetVInfo; module 10000 keeps model 123 with the
	 * return code; anything else gives 123 with 103.
	 */
	final void handleGetLiveFailed(LiveProgInfo progInfo) {
		if (mMgrState != STATE_CGIING) {
			QLogUtil.printTag("MediaPlayerManager.java", 0, 10, TAG, "onGetLiveInfoFailed, state error: " + mMgrState);
			return;
		}

		if (progInfo == null) {
			QLogUtil.printTag("MediaPlayerManager.java", 0, 10, TAG, "onGetLiveInfoFailed, progInfo is null: ");
			return;
		}

		QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG, "onGetLiveInfoFailed, get live info failed, module: "
				+ progInfo.getErrModule() + ", retCode: " + progInfo.getRetCode());

		mReport.finishGetVInfo(0, 0, 0, 0, 0, 0);

		if (progInfo.getCdnid() != 0) {
			mReport.setCdnId(progInfo.getCdnid());
		}

		int errorCode = 103;
		int retCode = 123;

		if (progInfo.getErrModule() == 10001) {
			errorCode = progInfo.getRetCode();
			mNetVInfo = progInfo; // 获取直播cgi信息失败，可能是vodcgi 信息获取成功

			retCode = 104;
		} else if (progInfo.getErrModule() == 10000) {
			errorCode = progInfo.getRetCode();
		}

		pushEvent(1, 0, 0, "", null);
		callOnErrorCB(retCode, errorCode, 0, 0, "", null);
	}


    /**
     * Opens mLastUrl with a player from the try list. An empty URL stops the proxy play and
     * reports the proxy's main code with model 230 when there is one, otherwise 107. Only the
     * is_shouq proxy path uses mExtendBackUrl; the player itself gets no backup URLs here.
     */
    final void playVideoWithUrl() {

        try {
            if (TextUtils.isEmpty(mLastUrl)) {
                QLogUtil.printTag("MediaPlayerManager.java", 0, 10, TAG, "playVideoWithUrl, build url is null");
                int errCode = 0;
                int subCode = 0;
                if (mVodPlayDWID > 0 && mIDownloadProxy != null) {
                    String errMsg = mIDownloadProxy.getPlayErrorCodeStr(mVodPlayDWID);
                    QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG, "FacadeFactory.getFacade().stopPlay mPlayID=" + mVodPlayDWID + ", errorcode: " + errMsg);
                    String[] errs;
                    if (!TextUtils.isEmpty(errMsg)) {
                        errs = errMsg.split(";");
                        if (errs != null && errs.length >= 2) {
                            errCode = Utils.optInt(errs[0], 0);
                            mReportDetailError = errs[1];
                            // 再处理一下，为了避免后面有小数点的情况，将子错误码小数点去掉
                            if (!TextUtils.isEmpty(errs[1])) {
                                if (errs[1].contains(".")) {
                                    // The detail is cut at the first dot for the sub code: "404.2"
                                    // gives 404.
                                    errs[1] = errs[1].split("[.]")[0];
                                }
                            }
                            subCode = Utils.optInt(errs[1], 0);
                        }
                    }
                    mIDownloadProxy.stopPlay(mVodPlayDWID);
                }

                if (errCode != 0) {
                    callOnErrorCB(230, errCode, subCode, 0, "", null);
                } else {
                    callOnErrorCB(123, 107, 0, 0, "", null);
                }

                return;
            }

            // startPlay is reported only for a new play, with 1 when a start position above 0 is
            // set.
            if (!mIsSwitchDef) {
                int isStartPosValid = mStartPosition > 0 ? 1 : 0;
                int mPlayMode = mReport.getPlayMode();
                mReport.startPlay(isStartPosValid, mPlayMode);
            }
            mMgrState = STATE_PREPARING;

            createPlayer(choosePlayer());
            if (MediaPlayerConfig.PlayerConfig.is_shouq) {
                String shouquUrl = VideoProxyUtils.getProxyThirdPartUrl(mContext, mVideoInfo, mLastUrl, mExtendBackUrl, mDownloadCallback);
                if (!TextUtils.isEmpty(shouquUrl)) {
                    mLastUrl = shouquUrl;
                }
            }
            mMediaPlayer.openPlayerByURL(mLastUrl, null, mStartPosition, mSkipEndMilsec);

        }

        catch (InternException e) {
            QLogUtil.e(TAG, e);
            QLogUtil.printTag("MediaPlayerManager.java", 0, 10, TAG, "OpenMediaPlayerByUrl,open error: " + e.toString());
            callOnErrorCB(123, e.getErrCode(), 0, 0, "", null);
        } catch (Exception e) {
            QLogUtil.e(TAG, e);
            QLogUtil.printTag("MediaPlayerManager.java", 0, 10, TAG, "OpenMediaPlayerByUrl,open error: " + e.toString());
            callOnErrorCB(123, 102, 0, 0, "", null);
        }

    }

    /**
     * Opens the VOD video from the proxy's answer. It needs STATE_CGIED and moves to PREPARING at
     * once, so a second call is refused. The play URL, capture URL and backups come from the proxy
     * play id, the format sets the report's download type, and the player comes from choosePlayer.
     */
    final void playVideoWithGetVInfoRet(VideoInfo vinfo) {

        if (this.STATE_CGIED != mMgrState) {
            QLogUtil.printTag("MediaPlayerManager.java", 0, 10, TAG, "PlayVideoWithGetVInfoRet, state Error, mMgrState: " + mMgrState);
            return;
        }

        QLogUtil.printTag("MediaPlayerManager.java", 0, 10, TAG, "PlayVideoWithGetVInfoRet");

        mMgrState = STATE_PREPARING;

        if (vinfo == null) {
            QLogUtil.printTag("MediaPlayerManager.java", 0, 10, TAG, "PlayVideoWithGetVInfoRet data is null, return error");
            if (mVodPlayDWID > 0 && mIDownloadProxy != null) {
                QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG, "mIDownloadProxy.stopPlay(mPlayID=%d)", mVodPlayDWID);
                mIDownloadProxy.stopPlay(mVodPlayDWID);
            }

            callOnErrorCB(123, 107, 0, 0, "", null);
            return;
        }

        // A preview-limited video (st 8 or exem above 0) of type 2 or 3 with no preview time is
        // finished through handleComplete without opening a player.
        if (null != mNetVInfo
                && (mNetVInfo.getSt() == 8 || mNetVInfo.getmExem() > 0)
                && (2 == this.mVideoInfo.getPlayType() || 3 == this.mVideoInfo.getPlayType())
                && mNetVInfo.getPrePlayTime() <= 0) {

            handleComplete(null);
            return;
        }

        QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG, "PlayVideoWithGetVInfoRet, The final streaming format: "
                + this.mPlayerEnumUtil.enumKey2Value(2, mMediaFormat));

        String backURL[] = null;
        String url = null;
        String httpProxyUrl = "";

        if (null != mIDownloadProxy) {
            boolean isForceOnline = false;
            String isOnlineStr = mVideoInfo.getConfigMapValue("isForceOnline", "");
            if ("true".equalsIgnoreCase(isOnlineStr)) {
                isForceOnline = true;
            }
            url = mIDownloadProxy.buildPlayURLMP4(mVodPlayDWID, isForceOnline);
            httpProxyUrl = mIDownloadProxy.buildCaptureImageURLMP4(mVodPlayDWID, false);
            backURL = mIDownloadProxy.buildPlayURLMP4Back(mVodPlayDWID);
            if (mMediaFormat == 6) {
                mReport.setDlType(1);
                if (mOnFreeNewWorkFlowListener != null && mIDownloadProxy.getDWType() == 3) {
                    url = mOnFreeNewWorkFlowListener.onFreeNewWorkFlow(this, url);
                }
            } else if (mMediaFormat == 5) {
                mReport.setDlType(3);
                if (mOnFreeNewWorkFlowListener != null && mIDownloadProxy.getDWType() == 3) {
                    url = mOnFreeNewWorkFlowListener.onFreeNewWorkFlow(this, url);
                }
            } else if (mMediaFormat == 7) {
                mReport.setDlType(5);
            } else if (mMediaFormat == 8) {
                mReport.setDlType(6);
            } else {
                mReport.setDlType(0);
                QLogUtil.printTag("MediaPlayerManager.java", 0, 10, TAG, "Unknown media type:" + mMediaFormat);
            }
        } else {
            QLogUtil.printTag("MediaPlayerManager.java", 0, 10, TAG, "download proxy is null");
        }

        if (!mIsSwitchDef)
        {
            int isStartPosValid = mStartPosition > 0 ? 1 : 0;
            int mPlayMode = mReport.getPlayMode();
            mReport.startPlay(isStartPosValid, mPlayMode);
        }

        try {
            if (TextUtils.isEmpty(url)) {
                QLogUtil.printTag("MediaPlayerManager.java", 0, 10, TAG, "PlayVideoWithGetVInfoRet, url is null");
                int errCode = 0;
                int subCode = 0;
                if (mVodPlayDWID > 0 && mIDownloadProxy != null) {
                    String errMsg = mIDownloadProxy.getPlayErrorCodeStr(mVodPlayDWID);
                    QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG, "FacadeFactory.getFacade().stopPlay(mPlayID=%d)", mVodPlayDWID);
                    String[] errs;
                    if (!TextUtils.isEmpty(errMsg)) {
                        errs = errMsg.split(";");
                        if (errs != null && errs.length >= 2) {
                            errCode = Utils.optInt(errs[0], 0);
                            mReportDetailError = errs[1];
                            // 再处理一下，为了避免后面有小数点的情况，将子错误码小数点去掉
                            if (!TextUtils.isEmpty(errs[1])) {
                                if (errs[1].contains(".")) {
                                    errs[1] = errs[1].split("[.]")[0];
                                }
                            }
                            subCode = Utils.optInt(errs[1], 0);
                        }
                    }
                    mIDownloadProxy.stopPlay(mVodPlayDWID);
                }

                // Only a main code above 0 counts here; 0 or a negative code reports 107.
                if (errCode > 0) {
                    callOnErrorCB(230, errCode, subCode, 0, "", null);
                } else {
                    callOnErrorCB(123, 107, 0, 0, "", null);
                }
                return;
            }

            mLastUrl = url;
            mLastBakUrl = backURL;

            if (TextUtils.isEmpty(httpProxyUrl))
                this.mCaptureUrl = mLastUrl;
            else

            {
                mCaptureUrl = httpProxyUrl;
            }
            int playerType = choosePlayer();
            mReport.setPlayerType(playerType);
            mLogReporter.setCurrentPlayerType(playerType);
            // On TV the listeners get the play URL from the answer, or the built one when the
            // answer has none.
            if (PlayerStrategy.IS_TV && mLisMgr != null) {
                if (!TextUtils.isEmpty(vinfo.getPlayUrl())) {
                    mLisMgr.onInfo(this, 54, vinfo.getPlayUrl());
                } else {
                    mLisMgr.onInfo(this, 54, mLastUrl);
                }
            }
            // Live and loop types start at 0 whatever the requested position.
            long startPos = mStartPosition;
            if (mVideoInfo.getPlayType() == 1
                    || mVideoInfo.getPlayType() == 8) {
                startPos = 0;
            }
            boolean ishevc = false;
            if (mNetVInfo != null) {
                ishevc = mNetVInfo.isHevc();
            }

            QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG, "PlayVideoWithGetVInfoRet, Open PlayerCore finally... format="
                    + this.mPlayerEnumUtil.enumKey2Value(2, mMediaFormat)
                    + " | startPos=" + startPos + " | ishevc=" + ishevc
                    + " | url=" + mLastUrl);

            createPlayer(playerType);
            // With is_shouq on, the time from the open to the URL is recorded and the URL may be
            // replaced by a VideoProxyUtils URL.
            if (MediaPlayerConfig.PlayerConfig.is_shouq) {
                if (mReportTime != null) {
                    long cT = System.currentTimeMillis();
                    mReportTime.setmVidtoUrlTime(cT - mCurrentTime);
                    mCurrentTime = cT;
                }

                String shouquUrl = VideoProxyUtils.getProxyUrl(mContext, mVideoInfo, vinfo, mLastUrl, mDownloadCallback);
                if (!TextUtils.isEmpty(shouquUrl)) {
                    mLastUrl = shouquUrl;
                }
            }

            if (!mIsSwitchDef) {
                pushEvent(600, 0, 0, "", new HashMapBuilder<>().put("stime", System.currentTimeMillis()).readOnly());
            }

            // Loading time starts here; handlePrepared stores its end.
            mVideoLoadingStartTime = SystemClock.elapsedRealtime();
            mMediaPlayer.openPlayerByURL(
                    mLastUrl,
                    backURL,
                    startPos,
                    mSkipEndMilsec);

            if (mIDownloadProxy != null) {
                mIDownloadProxy.setPlayingState(mVodPlayDWID, 0);
            }
            startStatTimer();

        } catch (InternException e) {
            QLogUtil.e(TAG, e);
            QLogUtil.printTag("MediaPlayerManager.java", 0, 10, TAG, "PlayVideoWithGetVInfoRet,open error: " + e.toString());

            if (mVodPlayDWID > 0 && mIDownloadProxy != null) {
                QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG, "FacadeFactory.getFacade().stopPlay(mPlayID=%d)", mVodPlayDWID);
                mIDownloadProxy.stopPlay(mVodPlayDWID);
            }

            callOnErrorCB(123, e.getErrCode(), 0, 0, "", null);
        } catch (Exception e) {
            QLogUtil.e(TAG, e);
            QLogUtil.printTag("MediaPlayerManager.java", 0, 10, TAG, "PlayVideoWithGetVInfoRet,open error: " + e.toString());
            callOnErrorCB(123, 102, 0, 0, "", null);
        }

    }


    /**
     * Opens the live stream from the programme info; it needs STATE_CGIED, so a duplicate delayed
     * call is refused. A non-zero return code reports model 104 with that code for module 10001,
     * and 123 with 103 otherwise.
     */
    final void playLiveVideoWithCGIRet(LiveProgInfo mLpInfo) {
        if (this.STATE_CGIED != mMgrState) {
            QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG, "PlayLiveVideoWithCGIRet, mMgrState: " + mMgrState);
            return;
        }

        if (mLpInfo == null) {
            QLogUtil.printTag("MediaPlayerManager.java", 0, 10, TAG, "PlayLiveVideoWithCGIRet, param is null");
            callOnErrorCB(123, 100, 0, 0, "", null);
            return;
        }


        if (mLpInfo.getRetCode() != 0) {
            QLogUtil.printTag("MediaPlayerManager.java", 0, 10, TAG, "PlayLiveVideoWithCGIRet, return err:" + mLpInfo.getRetCode());
            int errType = 123;
            int errCode = 103;
            if (mLpInfo.getErrModule() == 10001) {
                errType = 104;
                errCode = mLpInfo.getRetCode();
            }
            callOnErrorCB(errType, errCode, 0, 0, "", null);
            return;
        }


        mMgrState = STATE_PREPARING;


        String liveUrl = mLpInfo.getPlayUrl();
        // When mOriginalUpc is empty the URL gets the general key added.
        if (TextUtils.isEmpty(TencentVideo.mOriginalUpc)) {
            liveUrl = HttpHelper.urlAddGeneralKey(liveUrl);
        }
        String[] lBakUrls = mLpInfo.getBackPlayUrl();
        mLastUrl = liveUrl;
        this.mCaptureUrl = mLastUrl;
        this.mLastBakUrl = lBakUrls;
        if (TextUtils.isEmpty(liveUrl)) {
            QLogUtil.printTag("MediaPlayerManager.java", 0, 10, TAG, "PlayLiveVideoWithCGIRet, url is null");
            callOnErrorCB(123, 107, 0, 0, "", null);
            return;
        }

        try {
            int playerType = choosePlayer();
            mReport.setPlayerType(playerType);
            mLogReporter.setCurrentPlayerType(playerType);
            int mPlayMode = mReport.getPlayMode();

            if (!mIsContinuePlay && !mIsSwitchDef) {
                mReport.startPlay(0, mPlayMode);
            }
            mReport.setPlayUrl(mLpInfo.getOriginalPlayUrl());
            // Backups are dropped when the URL points to the local host.
            if (Utils.isLocalHost(liveUrl)) {
                mLastBakUrl = null;
            }
            // Live always starts at 0.
            mStartPosition = 0L;
            QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG, "playLiveVideoWithCGIRet, Open PlayerCore finally... url=" + liveUrl
                    + " | format=" + this.mPlayerEnumUtil.enumKey2Value(2, mMediaFormat)
                    + " | startPos=" + mStartPosition);

            createPlayer(playerType);
            if (!mIsSwitchDef) {
                pushEvent(600, 0, 0, "", new HashMapBuilder<>().put("stime", System.currentTimeMillis()).readOnly());
            }
            mMediaPlayer.openPlayerByURL(mLastUrl, mLastBakUrl, mStartPosition, mSkipEndMilsec);
            startStatTimer();
        } catch (InternException e) {
            QLogUtil.e(TAG, e);
            QLogUtil.printTag("MediaPlayerManager.java", 0, 10, TAG, "PlayLiveVideoWithCGIRet error: " + e.getErrDetail());
            callOnErrorCB(123, e.getErrCode(), 0, 0, "", null);
        } catch (Exception e) {
            QLogUtil.e(TAG, e);
            QLogUtil.printTag("MediaPlayerManager.java", 0, 10, TAG, "PlayLiveVideoWithCGIRet,open error: " + e.toString());
            callOnErrorCB(123, 102, 0, 0, "", null);
        }

    }

	/**
	 * 系统播放器错误处理
	 */
	final synchronized void handleSystemPlayerError(final Message msg) {

		// Only errors from player id 1, the system player made by createPlayer, in PREPARING,
		// PREPARED or RUNNING are handled, one at a time. The first matching case wins: reopen a
		// local video online; report the error when offline; end a preview near its end; treat an
		// error close to the preview end as completion; otherwise retry with another player.
		QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG, "handleSystemPlayerError, msg.what=" + msg.what + ", msg.arg1=" + msg.arg1);

		if (mMediaPlayer == null) {
			QLogUtil.printTag("MediaPlayerManager.java", 0, 10, TAG, "onError, mediaplayer is null,: " + mMgrState);
			return;
		}
		
		if (mMediaPlayer.getPlayerDescriptionId() != 1) {
			QLogUtil.printTag("MediaPlayerManager.java", 0, 10, TAG, "onError, mediaplayer error: " + mMgrState);
			return;
		}

		if (!(mMgrState == STATE_PREPARING ||
				mMgrState == STATE_PREPARED || mMgrState == STATE_RUNNING)) {
			QLogUtil.printTag("MediaPlayerManager.java", 0, 10, TAG, "onError, state error: " + mMgrState);
			return;
		}	
		
		if (mIsProcessPlayError) {
			QLogUtil.printTag("MediaPlayerManager.java", 0, 20, TAG, "handleSystemPlayerError, mIsProcessPlayError = " + mIsProcessPlayError + ", ignore it");
			return;
		}

		mIsProcessPlayError = true;

		/**
		 * 释放暂停广告
		 */
		if (mPauseAdBase != null) {
			mPauseAdState = AD_STATE_NONE;
			mPauseAdBase.closeAd();
		}
		
		/** 记录当前播放位置。如果返回的位置值不大于0，那么用lastcheckposition，否则用起播位置 */
		long curpositon = msg.arg1;
		if (curpositon <= 0) {
			if (mLastCheckPosition > 0) {
				curpositon = mLastCheckPosition;
			} else {
				curpositon = mStartPosition;
			}
		}

		if (mIDownloadProxy != null) {
			QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG, "system player error, playDWID: " + mVodPlayDWID 
					+ ",isLocalVideo: " + mIDownloadProxy.isPermitForceOnline(mVodPlayDWID)  
					+ ", network: " + VcSystemInfo.getNetWorkType(mContext)
					+ ", isWitched: " + mIsSwitchOffLine2OnLine  + ", state: " + mMgrState + ", upc: " + TencentVideo.mOriginalUpc);
		}
		
		// A local video that may be forced online, with a network of type 1 or 5 or with
		// mOriginalUpc and mFreeNetFlowRequestMap set, is reopened online, once per play.
		if (mIDownloadProxy != null && mIDownloadProxy.isPermitForceOnline(mVodPlayDWID) && VcSystemInfo.isNetworkAvailable(mContext) &&
				(1 == VcSystemInfo.getNetWorkTypeInRealTime(mContext) || 5 == VcSystemInfo.getNetWorkTypeInRealTime(mContext) ||
				(!TextUtils.isEmpty(TencentVideo.mOriginalUpc) && TencentVideo.mFreeNetFlowRequestMap != null)) && !mIsSwitchOffLine2OnLine) {
			if (mReport != null) {
				mReport.setInner_error(9999);
			}
			if (mLisMgr != null)
				mLisMgr.onInfo(MediaPlayerManager.this, 21, null);
			
			openLocalVideoByOnline(mPlayerDescID, curpositon);

		} else if (!VcSystemInfo.isNetworkAvailable(mContext) && 
				(mVideoInfo.getPlayType() == 1 ||
				mVideoInfo.getPlayType() == 5 || 
				mVideoInfo.getPlayType() == 2)) {
			
			String errorcode = "";
			int intErrorCode = 0;
			int intErrorCodeD = 0;
			if (mVodPlayDWID > 0 && mIDownloadProxy != null) {
				String playerErrorCode = mIDownloadProxy.getPlayErrorCodeStr(mVodPlayDWID);
				QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG, "handleSystemPlayerError FacadeFactory.getFacade().stopPlay mPlayID=" + mVodPlayDWID
				+ ", errorcode: " + playerErrorCode);
				if (!TextUtils.isEmpty(playerErrorCode)) {
					String[] codeInfo = playerErrorCode.split(";");
					if (codeInfo != null && codeInfo.length >= 2) {
						intErrorCode = Utils.optInt(codeInfo[0], 0);

						mReportDetailError = codeInfo[1];
						errorcode = codeInfo[1];
						
						if (!TextUtils.isEmpty(codeInfo[1]) && codeInfo[1].contains(".")) {
							codeInfo = codeInfo[1].split("[.]");
							errorcode = codeInfo[0];
						}
						intErrorCodeD = Utils.optInt(errorcode, 0);
					}
				}
				mIDownloadProxy.setPlayingState(mVodPlayDWID, 3);
				mIDownloadProxy.stopPlay(mVodPlayDWID);
				mVodPlayDWID = 0;
			}
				
			//断网了，不需要重试
			if (mVideoInfo.getPlayType() == 1 && msg.what != 2012) {
				if (mNetVInfo != null && (System.currentTimeMillis() - mLiveStartPlayTime) / 1000 > mNetVInfo.getPrePlayTime() && isPreView) {
					isPreView = false;
					handlePermissionTimeout(null);
				} else {
					callOnErrorCB(122, intErrorCode, intErrorCodeD, (int) curpositon, String.valueOf(intErrorCodeD), null);
				}
			} else {
				callOnErrorCB(122, msg.what, intErrorCodeD, (int) curpositon, String.valueOf(intErrorCodeD), null);
			}
		} else if ((mVideoInfo.getPlayType() == 2 ||
				mVideoInfo.getPlayType() == 3) && mNetVInfo != null &&
				2 != mNetVInfo.getSt() &&
				curpositon >= 0 && mNetVInfo.getPrePlayTime() >= 0 && (mNetVInfo.getPrePlayTime() * 1000 - curpositon) < 10 * 1000) {
			// With under 10 s of preview left an error ends the preview: preview 360 s and
			// position 352000 ms leave 8000 ms.
			QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG, "handleSysPlayerError2(), vod handlePermissionTimeout");
			handlePermissionTimeout(null);
		} else if (mVideoInfo.getPlayType() == 1 && mNetVInfo != null &&
				(System.currentTimeMillis() - mLiveStartPlayTime) / 1000 > mNetVInfo.getPrePlayTime() && isPreView) {
			isPreView = false;
			handlePermissionTimeout(null);
		} else {
			// An error near the preview end counts as completion: with 600 s and position 590000
			// ms the ratio is 600000 / 10000 = 60, which completes when
			// duration_error_ignore_ratio is below 60. An equal position completes too; other
			// cases retry.
			long appPrePlayTime = (mNetVInfo != null ? mNetVInfo.getPrePlayTime() * 1000 : 0);
			if (mNetVInfo != null && mNetVInfo.getPrePlayTime() > 0 && curpositon > 0 && 
					(appPrePlayTime == curpositon || (appPrePlayTime - curpositon > 0 &&
					appPrePlayTime / (appPrePlayTime - curpositon) > MediaPlayerConfig.PlayerConfig.duration_error_ignore_ratio))) {
				QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG, "switched position is close to Duration,  oncomplete, prePlayTime: " + mNetVInfo.getPrePlayTime());
				Message message = Message.obtain();
				message.what = 0;
				handleComplete(message);
			} else {
				playRetry(msg, curpositon, 1);
			}
		}
	}

	/**
	 * Tries the next player from the try list for this error; when none is left it tries a lower
	 * definition through switchDefinitionInner, and only then reports the error. type names the
	 * source in the info message (0 gives "sys", anything else "self"), and 1 also allows a move
	 * to the first backup URL.
	 */
	private void playRetry(final Message msg, long curpositon, int type) {
		if (msg == null) {
			QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG, "playRetyr, msg=null");
			return;
		}
		
		int newPlayerDescID = PlayRetry.switchPlayerType(mPlayerTryList, msg);
		if (newPlayerDescID >= 0) {
			mIsSwitchPlayer = true;
			
			//add report info
			if (mMgrStateBeforeSwitchPlayer < mMgrState) {
				mMgrStateBeforeSwitchPlayer = mMgrState;
			}
			
			// The player's state at the error comes in msg.arg2 as a PlayerState ordinal; STOPPED
			// or later is recorded as IDLE.
			if (msg.arg2 < PlayerState.STOPPED.ordinal()) {
				mPlayerStateBeforeSwithcPlayer = PlayerState.values()[msg.arg2];
			} else {
				mPlayerStateBeforeSwithcPlayer = PlayerState.IDLE;
			}
			
			if (mLisMgr != null) {
				mLisMgr.onInfo(MediaPlayerManager.this, 21, null);
			}
			String type_info = "";
			type_info = (type == 0) ? "sys":"self";
			String message = type_info + " player retry, err code=" + msg.what;
			if (mLisMgr != null) {
				mLisMgr.onInfo(MediaPlayerManager.this, 29, message);
			}
			QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG, "Try to switchPlayer. Player: " + newPlayerDescID + " | startPos:" + curpositon);

			//记录切换seq，上报用
			mReport.addPlayerSwitchSeq(String.valueOf(newPlayerDescID));
			mReport.addPlayerSwitchCode(String.valueOf(msg.what));
			if (STATE_PREPARING == mMgrStateBeforeSwitchPlayer) {
				mReport.setIsSwitchOnPreparingState(true);
			} else {
				mReport.setIsSwitchOnPreparingState(false);
			}

			// Errors 1009 and 1016 with type 1 move to the first backup URL before reopening.
			if ((1009 == msg.what || 1016 == msg.what) && mLastBakUrl != null && mLastBakUrl.length > 0 && type == 1) {
				mLastUrl = mLastBakUrl[0];
			}
			
			openPlayerWithPosition(newPlayerDescID, curpositon);
		} else {
			int intErrorCode = 0;
			int intErrorCodeD = 0;
			if (mVodPlayDWID > 0 && mIDownloadProxy != null) {
				QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG, "playRetry, FacadeFactory.getFacade().stopPlay(mPlayID=%d)", mVodPlayDWID);
				String playerErrorCode = mIDownloadProxy.getPlayErrorCodeStr(mVodPlayDWID);
				QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG, "playRetry, FacadeFactory.getFacade().stopPlay mPlayID=" + mVodPlayDWID
						+ ", errorcode: " + playerErrorCode);
				String errorcode = "";
				if (!TextUtils.isEmpty(playerErrorCode)) {
					String[] codeInfo = playerErrorCode.split(";");
					if (codeInfo != null && codeInfo.length >= 2) {
						intErrorCode = Utils.optInt(codeInfo[0], 0);

						mReportDetailError = codeInfo[1];

						errorcode = codeInfo[1];
						if (!TextUtils.isEmpty(codeInfo[1]) && codeInfo[1].contains(".")) {
							codeInfo = codeInfo[1].split("[.]");
							errorcode = codeInfo[0];
						}
						intErrorCodeD = Utils.optInt(errorcode, 0);
					}
				}
				mIDownloadProxy.setPlayingState(mVodPlayDWID, 3);
				mIDownloadProxy.stopPlay(mVodPlayDWID);
				mVodPlayDWID = 0;
			}

			TVK_NetVideoInfo.DefnInfo defnInfo = null;
			if (mNetVInfo != null && mVideoInfo != null) {
				defnInfo = PlayRetry.switchDefinition(0, mNetVInfo.getCurDefinition(), mNetVInfo.getDefinitionList(), mVideoInfo.getPlayType(), mNetVInfo.getPrePlayTime());
			}
			// No lower definition: error 122 with the player's code when the proxy had no main
			// code, otherwise 230 with the proxy codes.
			if (defnInfo == null) {
				if (intErrorCode == 0) {
					callOnErrorCB(122, msg.what, msg.arg2, (int)curpositon, String.valueOf(intErrorCodeD), null);
				} else {
					callOnErrorCB(230, intErrorCode, intErrorCodeD, (int)curpositon, String.valueOf(intErrorCodeD), null);
				}
			} else {
				mPlayerTryList = null;
				
				if (mMgrStateBeforeSwitchPlayer < mMgrState) {
					mMgrStateBeforeSwitchPlayer = mMgrState;
				}
				
				if (msg.arg2 < PlayerState.STOPPED.ordinal()) {
					mPlayerStateBeforeSwithcPlayer = PlayerState.values()[msg.arg2];
				} else {
					mPlayerStateBeforeSwithcPlayer = PlayerState.IDLE;
				}
				
				mReport.addPlayerSwitchCode(String.valueOf(msg.what));
				mReport.addPlayerRetryCode(String.valueOf(msg.what));
				mReport.addInnerDefiSwitchSeq(defnInfo.getmDefn());
				
				switchDefinitionInner(defnInfo.getmDefn(), curpositon);
			}
		}
	}

	/**
	 * Handles an error from the self-developed player. Refused in IDLE, STOPPED_CAN_CONTINUE and
	 * COMPLETE, with no player, with a null message or while another error is handled. Live error
	 * 2007 switches to AAC audio; otherwise preview limits, the online reopen of local videos and
	 * the pre-roll ad wait come before a retry with another player.
	 */
	final synchronized void handleSelfPlayerError(final Message msg) {
		
		if (mMgrState == STATE_IDLE || mMgrState == STATE_STOPPED_CAN_CONTINUE ||
				mMgrState == STATE_COMPLETE) {
			QLogUtil.printTag("MediaPlayerManager.java", 0, 10, TAG, "handleSelfPlayerError, state error: " + mMgrState);
			return;			
		}

		QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG, "Current mMgrState: " + mMgrState);

		if (mMediaPlayer == null) {
			QLogUtil.printTag("MediaPlayerManager.java", 0, 10, TAG, "handleSelfPlayerError, mediaplayer is null,: " + mMgrState);
			return;
		}
		
		if (mIsProcessPlayError) {
			QLogUtil.printTag("MediaPlayerManager.java", 0, 20, TAG, "handleSelfPlayerError, mIsProcessPlayError = " + mIsProcessPlayError + ", ignore it");
			return;
		}

		if (msg == null) {
			QLogUtil.printTag("MediaPlayerManager.java", 0, 10, TAG, "handleSelfPlayerError, msg is null,: " + mMgrState);
			return;
		}
		mIsProcessPlayError = true;
		
		/** 释放暂停广告 */
		if (mPauseAdBase != null) {
			mPauseAdState = AD_STATE_NONE;
			mPauseAdBase.closeAd();
		}
		
		/** 记录当前播放位置。如果返回的位置值不大于0，那么用lastcheckposition，否则用起播位置 */
		long curpositon = msg.arg1;
		if (curpositon <= 0) {
			if (mLastCheckPosition > 0) {
				curpositon = mLastCheckPosition;
			} else {
				curpositon = mStartPosition;
			}
		}
		
		// The AAC reopen goes through switchToAac at the error position, after info 27.
		if (mVideoInfo.getPlayType() == 1 && msg.what == 2007) {
			if (mLisMgr != null) {
				mLisMgr.onInfo(MediaPlayerManager.this, 27, null);
			}

			switchToAac(curpositon);
		} else {
			if (mVideoInfo.getPlayType() == 1 && msg.what != 2012) {
				if (mNetVInfo != null && (System.currentTimeMillis() - mLiveStartPlayTime) / 1000 > mNetVInfo.getPrePlayTime() && isPreView) {
					isPreView = false;
					handlePermissionTimeout(null);
				}
			} else if ((mVideoInfo.getPlayType() == 2 || mVideoInfo.getPlayType() == 3) &&
					mNetVInfo != null && 2 != mNetVInfo.getSt() && (curpositon >= 0 &&
					mNetVInfo.getPrePlayTime() >= 0 && (mNetVInfo.getPrePlayTime() * 1000 - curpositon) < 10 * 1000)) {
				QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG, "handleSelfPlayerError(), vod handlePermissionTimeout");
				handlePermissionTimeout(null);
				return;
			}

			if (mIDownloadProxy != null) {
				QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG, "player error, playDWID: " + mVodPlayDWID
							+ ",isLocalVideo: " + (mIDownloadProxy != null ? mIDownloadProxy.isPermitForceOnline(mVodPlayDWID): false)
							+ ", network: " + VcSystemInfo.getNetWorkType(mContext)
							+ ", isWitched: " + mIsSwitchOffLine2OnLine 
							+ ", upc: " + TencentVideo.mOriginalUpc);
			}
			
			
			if (mIDownloadProxy != null && mIDownloadProxy.isPermitForceOnline(mVodPlayDWID) && VcSystemInfo.isNetworkAvailable(mContext) && 
					(1 == VcSystemInfo.getNetWorkType(mContext) || 5 == VcSystemInfo.getNetWorkType(mContext) || !TextUtils.isEmpty(TencentVideo.mOriginalUpc)
							&& TencentVideo.mFreeNetFlowRequestMap != null) && !mIsSwitchOffLine2OnLine) {
				if (mReport != null) {
					mReport.setInner_error(9999);
				}
				if (mLisMgr != null)
					mLisMgr.onInfo(MediaPlayerManager.this, 21, null);
				
				openLocalVideoByOnline(mPlayerDescID, curpositon);
			} else if (mPreAdState != AD_STATE_NONE && mPreAdState != AD_STATE_DONE) {
				QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG, "self player error, ad is playing, so wait");
				
				if (mPlayerTryList != null) {
					mPlayerTryList.add(0, mPlayerDescID);
				}
				mMgrState = STATE_CGIED;
			} else {
				playRetry(msg, curpositon, 2);
			}
		}
	}

	/**
	 * Ends a play whose preview or permission ran out: state COMPLETE, proxy play and pause ad
	 * stopped, report finished, then a postroll ad is started or prepared if there is one. Without
	 * one the manager resets and calls onPermissionTimeout; when no listener handles it (false),
	 * onCompletion is called instead.
	 */
	final void handlePermissionTimeout(final Message msg) {

		if(mMgrState == STATE_IDLE || mMgrState == STATE_STOPPED_CAN_CONTINUE ||
				mMgrState == STATE_COMPLETE) {
			QLogUtil.printTag("MediaPlayerManager.java", 0, 10, TAG, "IPlayerBase.PLAYER_BASE_PERMISSION_TIMEOUT, state error: " + mMgrState);
			return;			
		}

		// COMPLETE is set first, so a second timeout or a later completion callback is ignored.
		mMgrState = STATE_COMPLETE;

		HashMapBuilder infoBuilder = new HashMapBuilder<>();

		PlayerUtils.getP2pInfo(mIDownloadProxy, mVodPlayDWID,
				infoBuilder.build());

		/** 停止下载代理的播放 */
		if( mVodPlayDWID > 0 && mIDownloadProxy != null) {
			QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG, "FacadeFactory.getFacade().stopPlay(mPlayID=%d)", mVodPlayDWID);
			mIDownloadProxy.stopPlay(mVodPlayDWID);
			mVodPlayDWID = 0;
		}

		/*** 关闭暂停广告 */
		if (mPauseAdBase != null){
			mPauseAdState = AD_STATE_NONE;
			mPauseAdBase.closeAd();
		}

		/** 关闭截图 */
		if (mImageCap != null)
			mImageCap.stopCaptureImage();

		// Event 113 carries the proxy's P2P data and the position.
		pushEvent(113, 0, 0, "", infoBuilder.put("currentposition", getCurrentPostion()).readOnly());
		finishReport();
		resetReport();

		if (mPostrollAdBase != null){
			mPostrollAdBase.informVideoFinish();
		}
		if (mPostrollAdBase != null && mPostrollAdBase.havePostrollAd()){
			if (AD_STATE_PREPARED == mPostrollAdState) {
				mPostrollAdBase.startAd();
				mPostrollAdState = AD_STATE_PLAYING;
				if (mLisMgr != null && mLisMgr.isHaveonPostrollAdPrepared()) {
					mLisMgr.onPostrollAdPrepared(MediaPlayerManager.this, mPostrollAdBase.getAdDuration());
					pushEvent(510, 0, 0, "", null);
				}
			} else {
				mPostrollAdState = AD_STATE_PREPARING;
				if (mLisMgr != null) {
					mLisMgr.onPostrollAdPreparing(MediaPlayerManager.this);
				}
				mPostrollAdBase.preparedAd();
			}
		} else {
			reset();
			if (mLisMgr != null && !mLisMgr.onPermissionTimeout(MediaPlayerManager.this)) {
				// 通知播放完成
				mLisMgr.onCompletion(MediaPlayerManager.this);
			}
		}
	}

	/**
	 * Player prepared callback, acted on only in PREPARING. After sizes, duration, Dolby detection
	 * and a pending seek, a switch decides by the state before the switch, while a normal play
	 * sends the prepared reports and calls onVideoPrepared unless an ad blocks it. If the surface
	 * is not ready, the callback is left for handleSurfaceCreated.
	 */
	final synchronized void handlePrepared(Message msg)
	{
		if(mMgrState != STATE_PREPARING)
		{
			QLogUtil.printTag("MediaPlayerManager.java", 0, 10, TAG, "onPrepared, state error: " + mMgrState);
			return;
		}
		mIsInterruptBackState = false;
		
		mMgrState = STATE_PREPARED;
		if(mMediaPlayer != null)
		{
			mVideoWidth = mMediaPlayer.getVideoWidth();
			mVideoHeight = mMediaPlayer.getVideoHeight();
		}
		
		if(mVideoDuration == 0 && mMediaPlayer != null)
			getDuration();
		
		// AC3 / EAC3 audio in the stream info marks a Dolby stream
		boolean isDolby = false;
		if (mMediaPlayer != null && TextUtils.isEmpty(mStreamDumpInfo)) {
			mStreamDumpInfo = mMediaPlayer.getStreamDumpInfo();
			if (!TextUtils.isEmpty(mStreamDumpInfo)
					&& (mStreamDumpInfo.contains("AudioCodec=ac3")
							|| mStreamDumpInfo.contains("AudioCodec=AC3")
							|| mStreamDumpInfo.contains("AudioCodec=EAC3")
							|| mStreamDumpInfo.contains("AudioCodec=eac3"))) {
				isDolby = true;
			}
		}
		// A seek made before preparing is applied now, for player id 2 only, and then forgotten.
		if(mMediaPlayer != null && mSeekWhenPrepared >= 0 && 2 == mPlayerDescID)
		{
			QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG, "onPrepared, seekWhenPrepared = " + mSeekWhenPrepared);
			
			try
			{
				mMediaPlayer.seekTo(mSeekWhenPrepared, 2);
			}
			catch (Exception e)
			{
				QLogUtil.printTag("MediaPlayerManager.java", 0, 20, TAG, "onPrepared, seekTo : " + e.toString());
			}
			mSeekWhenPrepared = -1;
		}
		
		QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG, "onPrepared, mIsInnerSwitchDef : " + mIsInnerSwitchDef
																					+ ", mIsSwitchPlayer" + mIsSwitchPlayer);
		if(mIsSwitchPlayer || mIsInnerSwitchDef)
		{
			if(mIsInnerSwitchDef && mLisMgr != null)
			{
				mLisMgr.onInfo(this, 41, mReqPlayDef);
				mLisMgr.onInfo(this, 22, null);
			}
			
			if(mIsSwitchPlayer && mLisMgr != null)
				mLisMgr.onInfo(this, 47, mReqPlayDef);
			
			mIsSwitchPlayer = false;
			mIsInnerSwitchDef = false;
			
	    	QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG, "onPrepared, mMgrStateBeforeSwitchPlayer : " + mMgrStateBeforeSwitchPlayer + ", mPlayerStateBeforeSwithcPlayer" + mPlayerStateBeforeSwithcPlayer);

	    	// Before the switch the video was running: paused states leave it PREPARED for the
	    	// caller to start; otherwise it starts by itself.
	    	if(mMgrStateBeforeSwitchPlayer == STATE_RUNNING)
	    	{
	    		if(mPlayerStateBeforeSwithcPlayer == IPlayerBase.PlayerState.PAUSED
	    				|| mPlayerStateBeforeSwithcPlayer == IPlayerBase.PlayerState.PAUSED_SEEKING)
	    		{
					QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG, "switch onPrepared, last state is pause");
	    			mMgrState = STATE_PREPARED;
	    		}
	    		else
	    		{
					QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG, "switch onPrepared, last state is running");
		   	    	try
		    	    {
		   	    		if(mMediaPlayer == null)
		   	    		{
			   	    		QLogUtil.printTag("MediaPlayerManager.java", 0, 10, TAG, "PLAYER_PREPARED, switchpalyer, pointer is null");
		   	    			return;
		   	    		}
		   	    		
		   	    		QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG, "PLAYER_PREPARED, switchpalyer, start auto");
		   	    		mMgrState = STATE_RUNNING;
						mMediaPlayer.start();
					}
		   	    	catch (Exception e)
		   	    	{
		   	    		QLogUtil.printTag("MediaPlayerManager.java", 0, 20, TAG, "StartVideo, Exception happened: " + e.toString());
						QLogUtil.e(TAG, e);
					}
	    		}
	    		
	    	}
	    	else if(mMgrStateBeforeSwitchPlayer == STATE_PREPARED)
	    	{
	    		QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG, "switch onPrepared, last state is prepared");
	    		if(mLisMgr != null)
					mLisMgr.onVideoPrepared(this);
	    	}
	    	else if(mMgrStateBeforeSwitchPlayer == STATE_PREPARING || mMgrStateBeforeSwitchPlayer == STATE_CGIING || mMgrStateBeforeSwitchPlayer == STATE_CGIED)
	    	{
				// A switch before the video ever prepared sends the first prepared reports, as a
				// normal play would.
				QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG, "switch onPrepared, last state is preparing");
	    		
	    		mReport.setNetworkSpeed(mNetworkSpeed.averBps);
	    		mReport.setDuration((int) getDuration());
	    		if (mVodPlayDWID > 0)
	    			pushEvent(14, 0, 0, "", mIDownloadProxy == null ? null : mIDownloadProxy.getCurrentPlayCDNURL(mVodPlayDWID));
	    		if (!mIsContinuePlay && !mIsSwitchDef)
    			{
		    		mReport.onPrepared();
		    		
		    		HashMapBuilder<String, Object> builder = new HashMapBuilder<String, Object>();
		    		// vr is true when the view renders type 1; dolby comes from the stream info
		    		// read above.
		    		boolean vr = mVideoView != null && mVideoView.getCurrentRenderType() == 1;
		    		if (mLiveProgInfo != null) {
		    			builder.put("encformat", mLiveProgInfo.isHevc() ? 1 : 0);
		    		}
	    			realtimeReport(mIDownloadProxy, mVodPlayDWID, 102,
	    					builder.put("readheadertime", String.valueOf(mMediaPlayer.getOpenFileTime()))
	    					.put("vr", vr).put("dolby", isDolby).put("etime", System.currentTimeMillis()).put("duration", getDuration()).build());
	    			mVideoLoadingEndTime = SystemClock.elapsedRealtime();
	    			QLogUtil.printTag("MediaPlayerManager.java", 0, 10, "播放量上报", "正片缓冲就绪上报播放量");
		    		mReport.reportVV(mContext, mLastUrl, 0, 10, mOnPrepareReport, mReportTypePlayStatus, mReportSerialNo);
		    		mOnPrepareReport = 1;
	    		}
	    		if(mPreAdState == AD_STATE_NONE || mPreAdState == AD_STATE_DONE)
	    		{
	    			if(mLisMgr != null)
	    			{
	    				if (mVideoView != null && !mVideoView.isSurfaceReady()) {
	    					mIsNeedCallPreparedOnCreated = true;
	    					QLogUtil.printTag("MediaPlayerManager.java", 0, 20, TAG, "PLAYER_PREPARED, switch player, surface not ready:, wait surface create");
	    				} else {
	    					mLisMgr.onVideoPrepared(this);
	    				}
	    			}
	    		}
	    		else
	    		{
	    			QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG, "PLAYER_PREPARED, ad is playing, so wait");
	    		}
	    	}
	    	else if(mMgrStateBeforeSwitchPlayer == STATE_STOPPED_CAN_CONTINUE)
	    	{
	    		if((mMidAdState == AD_STATE_NONE || mMidAdState == AD_STATE_DONE)
	    				&& (mPreAdState == AD_STATE_NONE || mPreAdState == AD_STATE_DONE)
	    				&& (mPostrollAdState == AD_STATE_NONE || mPostrollAdState == AD_STATE_DONE))
	    		{
	    			QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG, "PLAYER_PREPARED, last state is STATE_STOPPED_CAN_CONTINUE");
	    			if(mLisMgr != null)
	    				mLisMgr.onVideoPrepared(this);
	    		}
	    	}
	    	else
	    	{
	    		QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG, "PLAYER_PREPARED, must something is wrong, mMgrStateBeforeSwitchPlayer = " + mMgrStateBeforeSwitchPlayer);
	    	}
		}
		else
		{
			mReport.setNetworkSpeed(mNetworkSpeed.averBps);
			mReport.setDuration((int) getDuration());
			if (mVodPlayDWID > 0)
				pushEvent(14, 0, 0, "", mIDownloadProxy == null ? null : mIDownloadProxy.getCurrentPlayCDNURL(mVodPlayDWID));
			
			if (!mIsContinuePlay && !mIsSwitchDef)
			{
				mReport.onPrepared();
				realtimeReport(mIDownloadProxy, mVodPlayDWID, 102,
						new HashMapBuilder<String, Object>()
						.put("readheadertime", String.valueOf(mMediaPlayer.getOpenFileTime()))
						.put("etime", System.currentTimeMillis())
						.put("duration", getDuration()).build());
				mVideoLoadingEndTime = SystemClock.elapsedRealtime();
				QLogUtil.printTag("MediaPlayerManager.java", 0, 10, "播放量上报", "正片缓冲就绪上报播放量");
				mReport.reportVV(mContext, mLastUrl, 0, 10, mOnPrepareReport, mReportTypePlayStatus, mReportSerialNo);
				mOnPrepareReport = 1;
			}

			if (mPreAdState != AD_STATE_NONE && mPreAdState != AD_STATE_DONE) {
				QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG, "PLAYER_PREPARED, pre ad is playing, so wait, state: " + mPreAdState);
			} else {
				// When resuming with a mid ad playing, prepared is not reported; with a prepared
				// mid ad whose countdown reached 0, the end of the countdown is reported instead.
				if (mIsContinuePlay && (mMidAdLastStateBeforeInterrunpt == AD_STATE_PLAYING  || mMidAdState == AD_STATE_PLAYING)) {
					QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG, "PLAYER_PREPARED, mid ad is playing, so wait, midad state: " + mMidAdState);
				} else if (mIsContinuePlay && mMidAdBase != null && mMidCount <= 0
						&& (mMidAdLastStateBeforeInterrunpt == AD_STATE_PREPARED  || mMidAdState == AD_STATE_PREPARED)) {
					QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG, "PLAYER_PREPARED, mid ad is playing, so wait, midad state: " + mMidAdState);
					if (mLisMgr != null) {
						mLisMgr.onMidAdEndCountdown(this, mMidAdBase.getDuration());
					}
				}
				else if (mLisMgr != null) {
					if (mVideoView != null && !mVideoView.isSurfaceReady()) {
						mIsNeedCallPreparedOnCreated = true;
 						QLogUtil.printTag("MediaPlayerManager.java", 0, 20, TAG, "PLAYER_PREPARED, surface have not create, wait surface create");
					} else {
						mLisMgr.onVideoPrepared(this);
					}
				}
			}
		}
		
		// Switches also send event 801 with the position in seconds.
		if(mIsSwitchDef)
			realtimeReport(mIDownloadProxy, mVodPlayDWID, 801,
					new HashMapBuilder<String, Object>()
					.put("petime", getCurrentPostion() / 1000 )
					.put("etime", System.currentTimeMillis()).build());
 	}

	/**
	 * The player reached the end. Loop play (type 8) never completes: it reopens from 0 as a
	 * player switch. Other plays go to COMPLETE, stop the proxy play, finish the report and then
	 * start or prepare a postroll ad, or reset and call onPermissionTimeout (preview limits) or
	 * onCompletion.
	 */
	final void handleComplete(Message msg)
	{
		if(mMgrState == STATE_IDLE || mMgrState == STATE_STOPPED_CAN_CONTINUE || mMgrState == STATE_COMPLETE)
		{
			QLogUtil.printTag("MediaPlayerManager.java", 0, 10, TAG, "handleComplete, state error: " + mMgrState);
			return;
		}
		
		// loop playback never completes: reopen, possibly with another player
		if((mVideoInfo != null) && (8 == mVideoInfo.getPlayType()))
		{
			// Player for the next loop round: the system player when the self player is
			// unavailable, else player_forcetype 1, 2 or 3, else a move from 1 to 2 or from 2 to 1
			// when the configs allow it; otherwise the same player.
			if(!PlayerStrategy.isSelfPlayerAvailable(mContext))
			{
				mPlayerDescID = 1;
			}
			else
			{
				int configType = Utils.optInt(mVideoInfo.getConfigMapValue("player_forcetype", "0"), 0);
				if(1 == configType)
				{
					mPlayerDescID = 1;
				}
				else if(2 == configType)
				{
					mPlayerDescID = 2;
				}
				else if(3 == configType)
				{
					mPlayerDescID = 3;
				}
				else if((1 == mPlayerDescID) && PlayerStrategy.isSelfPlayerAvailable(mContext)
						&& PlayerConfig.is_allow_system_2_self && !PlayerConfig.is_allow_switch_2_soft_in_ffmpeg && PlayerStrategy.isMediaCodecSupported())
				{
					mPlayerDescID = 2;
				}
				else if((2 == mPlayerDescID) && PlayerConfig.is_allow_self_2_system && PlayerStrategy.isFormatSupported(1, mMediaFormat))
				{
					mPlayerDescID = 1;
				}
			}
			
			QLogUtil.printTag("MediaPlayerManager.java", 0, 10, TAG, "handleComplete,loop cann't been completed, switch player retry: " + mPlayerDescID);
			mIsSwitchPlayer = true;
			if(mMgrStateBeforeSwitchPlayer < mMgrState)
			{
				mMgrStateBeforeSwitchPlayer = mMgrState;
			}
			openPlayerWithPosition(mPlayerDescID, 0);
			
		}
		else
		{
			// COMPLETE is set first, so a repeated completion is ignored.
			mMgrState = STATE_COMPLETE;

			HashMapBuilder<String, Object> builder = new HashMapBuilder<>();
			PlayerUtils.getP2pInfo(mIDownloadProxy, mVodPlayDWID, builder.build());

			try {

				if(mVodPlayDWID > 0 && null != mIDownloadProxy)
				{
					QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG, "handleComplete,FacadeFactory.getFacade().stopPlay(mPlayID=%d)", mVodPlayDWID);
					mIDownloadProxy.stopPlay(mVodPlayDWID);
					mVodPlayDWID = 0;
				}
				
				if(mPauseAdBase != null)
				{
					mPauseAdState = AD_STATE_NONE;
					mPauseAdBase.closeAd();
				}

				if(mImageCap != null)
					mImageCap.stopCaptureImage();
			}
			catch (Exception e) {
				QLogUtil.e(TAG, e);
			}

			pushEvent(113, 0, 0, "", builder.put("currentposition", getCurrentPostion()).readOnly());

			finishReport();
			resetReport();
			if(mPostrollAdBase != null)
			{
				mPostrollAdBase.informVideoFinish();
			}

			if(mPostrollAdBase != null && mPostrollAdBase.havePostrollAd())
			{    
				try 
				{
					if(AD_STATE_PREPARED == mPostrollAdState)
					{
						mPostrollAdBase.startAd();
						mPostrollAdState = AD_STATE_PLAYING;
						if(mLisMgr != null && mLisMgr.isHaveonPostrollAdPrepared())
						{
							mLisMgr.onPostrollAdPrepared(this, mPostrollAdBase.getAdDuration());
							pushEvent(510, 0, 0, "", null);
						}
					}
					else
					{
						mPostrollAdState = AD_STATE_PREPARING;
						if(mLisMgr != null)
							mLisMgr.onPostrollAdPreparing(this);
						mPostrollAdBase.preparedAd();
					}
				}
				catch (Throwable e) 
				{
					QLogUtil.e(TAG, e);
					reset();
					if(mLisMgr != null)
						mLisMgr.onCompletion(this);
				}
			}
			else
			{
				try {
					
					if (null != mPostrollAdBase)
						mPostrollAdBase.cancelAd();

					// Defaults of preview 0 and st 2 make a play without net info end with plain
					// completion.
					long prePlayTime = 0;
					int st = 2;
					int mexem = 0;
					
					if(null != mNetVInfo)
					{	
						prePlayTime = mNetVInfo.getPrePlayTime();
						st = mNetVInfo.getSt();
						mexem = mNetVInfo.getmExem();
					}
					
					// A live play with a preview time, and a VOD play with st 8 or exem above 0,
					// end as a permission timeout; onCompletion follows only when no listener
					// handles it.
					if((prePlayTime > 0) && (null != mVideoInfo) && mVideoInfo.getPlayType() == 1)
					{
						if(mLisMgr != null)
						{
							isPreView = false;
							reset();
							if(!mLisMgr.onPermissionTimeout(this))
							{
								QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG, "In Play limited!mOnPermissionTimeoutListener is null!", mVodPlayDWID);
								mLisMgr.onCompletion(this);
							}
						}
					}
					else if((8 == st || mexem > 0) && null != mVideoInfo && (mVideoInfo.getPlayType() == 2
							|| mVideoInfo.getPlayType() == 3))
					{
						if(mLisMgr != null)
						{
							isPreView = false;
							reset();
							if(!mLisMgr.onPermissionTimeout(this))
							{
								QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG, "In Play limited!mOnPermissionTimeoutListener is null!", mVodPlayDWID);
								mLisMgr.onCompletion(this);
							}
						}
					}
					else
					{
						reset();
						if(mLisMgr != null)
							mLisMgr.onCompletion(this);
					}
				} catch (Throwable e) {
					QLogUtil.e(TAG, e);
				}
			}
		}
	}

    // 创建播放器
    private void createPlayer(int type) {
        // mPlayerDescID picks the player: 1 system, 2 self-developed, 3 self-developed with
        // hardware acceleration off. A failure to create 2 or 3 sends the end event with an error
        // and throws InternException 106. The settings below are applied to each new player, so
        // values set earlier (mute, gain, speed, loopback, TCP timeout) carry over to retries and
        // switches.
        mPlayerDescID = type;
        if (mLisMgr != null) {
            if (1 == mPlayerDescID) {
                mLisMgr.onInfo(this, 31, 1);
            } else {
                mLisMgr.onInfo(this, 31, 2);
            }
            pushEvent(100, 0, 0, "", null);
        }

        if (1 == mPlayerDescID) {
            mMediaPlayer = PlayerBaseFactory.CreateSystemMediaPlayer(mContext, mPlayerBaseCallBack, mVideoView);

            // On TV the system player's buffer timeouts depend on whether the definition ranks
            // above "shd".
            if (mNetVInfo != null && PlayerStrategy.IS_TV) {
                if (Utils.defLevelCompare(mNetVInfo.getCurDefinition().getmDefn(), "shd") > 0) {
                    mMediaPlayer.setExtraParameters(44, 0,
                            PlayerConfig.buffer_timeout_1080 * 1000, 0L);
                    mMediaPlayer.setExtraParameters(46,
                            PlayerConfig.buffer_timeout_1080 * 1000);
                } else {
                    mMediaPlayer.setExtraParameters(44, 0,
                            PlayerConfig.buffer_timeout_1080_below * 1000, 0L);
                    mMediaPlayer.setExtraParameters(46,
                            PlayerConfig.buffer_timeout_1080_below * 1000);
                }
            }

        } else if (2 == mPlayerDescID) {
            try {
                mMediaPlayer = PlayerBaseFactory.CreateSelfDevelopedMediaPlayer(mContext, mPlayerBaseCallBack, mVideoView);
            } catch (Exception e) {
                _createPlayerEnd(0, 106);
                throw new InternException(106, e.toString());
            }
        } else if (3 == mPlayerDescID) {
            try {
                mMediaPlayer = PlayerBaseFactory.CreateSelfDevelopedMediaPlayer(mContext, mPlayerBaseCallBack, mVideoView);
            } catch (Exception e) {
                _createPlayerEnd(0, 106);
                throw new InternException(106, e.toString());
            }
            mMediaPlayer.isForcedToShutdownHardwareAcceleration(true);
        }

        // TCP timeout and retries: the caller's values when setTcpTimeOut gave a timeout above 0,
        // the dati config for the QAGame live type, otherwise the defaults.
        if (mTcpTimeoutMilliSec > 0 && mRetryTimes >= 0) {
            mMediaPlayer.setExtraParameters(45, mTcpTimeoutMilliSec, mRetryTimes, 0L);
        } else if ((null != mVideoInfo) && "QAGame".equals(mVideoInfo.getConfigMapValue("live_type", ""))) {
            mMediaPlayer.setExtraParameters(45, PlayerConfig.max_play_timeout_dati * 1000,
                    PlayerConfig.max_retry_times_dati, 0L);
        } else {
            mMediaPlayer.setExtraParameters(45, PlayerConfig.max_play_timeout * 1000,
                    PlayerConfig.max_retry_times, 0L);
        }
        mMediaPlayer.setExtraParameters(3, mMediaFormat);

        // With the new switch config, a VOD answer of download type 3 or 8 with iflag 1 turns on
        // parameter 47.
        if (PlayerConfig.is_use_new_def_switch && mVideoInfo != null && 1 != mVideoInfo.getPlayType() && null != mVodGetVInfoRet) {
            if ((mVodGetVInfoRet.getDownloadType() == 3 || mVodGetVInfoRet
                    .getDownloadType() == 8) && (null != mVodGetVInfoRet)) {
                if (mVodGetVInfoRet.getIFlag() == 1) {
                    mMediaPlayer.setExtraParameters(47, 1);
                }
            }
        }

        if (mIsLoopback) {
            mMediaPlayer.setLoopback(mIsLoopback, mStartPosition, mSkipEndMilsec);
        }

        if (mIsOutputMute) {
            mMediaPlayer.setOutputMute(mIsOutputMute);
        }

        // 设置播放器增益.浮点数，1.0是原音量，0是静音 之间的小数
        if (mAudioGain != 1.0f) {
            mMediaPlayer.setAudioGainRatio(mAudioGain);
        }

        if (mSpeedRatio > 0) {
            mMediaPlayer.setPlaySpeedRatio(mSpeedRatio);
        }
        // 离线播放类型时标记 offline
        if (null != mVideoInfo && (3 == mVideoInfo.getPlayType()||
        							4 == mVideoInfo.getPlayType())) {
            mMediaPlayer.setConfigMap("offline", "true");
        }
        // 播放类型 2、3 且有时长时，设置 CGI 返回的时长
        if (null != mVideoInfo && (2 == mVideoInfo.getPlayType()||   
        			3 == mVideoInfo.getPlayType()) && null != mNetVInfo && mNetVInfo.getDuration() > 0) {
            mMediaPlayer.setCgiDuration((long) (mNetVInfo.getDuration()) * 1000);
        }

        // video_frame_output "1" forces software decoding and turns frame output on.
        if (null != mVideoInfo) {
            String strLocalSwitch = mVideoInfo.getConfigMapValue("video_frame_output", "");
            if ("1".equalsIgnoreCase(strLocalSwitch)) {
                mMediaPlayer.isForcedToShutdownHardwareAcceleration(true);
                mMediaPlayer.setVideoFrameOutput(1);
            }
        }
        if (null != mHttpHeaders && mHttpHeaders.size() > 0) {
        	mMediaPlayer.setHttpHeader(mHttpHeaders) ;
        }

        // 预缓冲大小
        if (null != mVideoInfo && 1 == mVideoInfo.getPlayType()) {
            mMediaPlayer.setExtraParameters(13,
                    PlayerConfig.preload_buffer_size_livestreaming);
        } else {
            mMediaPlayer.setExtraParameters(13,
                    PlayerConfig.preload_buffer_size_vod);
        }
        // 缓冲池大小
        if (null != mVideoInfo
                && 1 == Utils.optInt(mVideoInfo.getConfigMapValue("min_buffer_mode", ""), 0)) {
            mMediaPlayer.setExtraParameters(14,
                    PlayerConfig.player_buffer_min_size);
        } else if (null != mVideoInfo && 1 == mVideoInfo.getPlayType()) {
            if ((null != mVideoInfo) && "QAGame".equals(mVideoInfo.getConfigMapValue("live_type", ""))) {
                mMediaPlayer.setExtraParameters(14,
                        PlayerConfig.buffer_pool_livestreaming_dati);
            } else {
                mMediaPlayer.setExtraParameters(14,
                        PlayerConfig.buffer_pool_liveStreaming);
            }
        } else if (mMediaFormat == 7 || mMediaFormat == 8) {
            mMediaPlayer.setExtraParameters(14,
                    PlayerConfig.buffer_pool_higSize);
        } else {
            mMediaPlayer.setExtraParameters(14,
                    PlayerConfig.buffer_pool_avgSize);
        }
        // 分级缓冲最小值和最大值
        mMediaPlayer.setExtraParameters(1, 0,
                PlayerConfig.min_buffering_time * 1000, 0L);
        mMediaPlayer.setExtraParameters(2, 0,
                PlayerConfig.max_buffering_time * 1000, 0L);

         // 主备到备播切换次数
        if (null != mVideoInfo && "QAGame".equals(mVideoInfo.getConfigMapValue("live_type", ""))) {
            mMediaPlayer.setExtraParameters(6,
                    PlayerConfig.primary_url_retry_times_dati);
            mMediaPlayer.setExtraParameters(7,
                    PlayerConfig.bak_url_retry_times_dati);
            mMediaPlayer.setExtraParameters(8,
                    PlayerConfig.max_retry_times_once_dati);
        } else {
            mMediaPlayer.setExtraParameters(6,
                    PlayerConfig.primary_url_retry_times);
            mMediaPlayer.setExtraParameters(7,
                    PlayerConfig.bak_url_retry_times);
            mMediaPlayer.setExtraParameters(8,
                    PlayerConfig.max_retry_times_once);
        }

        // Seek 加载时最小缓冲区大小
        if (PlayerConfig.least_buffer_size_for_seeking > 0) {
            mMediaPlayer.setExtraParameters(21,
                    PlayerConfig.least_buffer_size_for_seeking);
        }

        if (PlayerConfig.hls_keep_alive) {
            mMediaPlayer.setExtraParameters(31, 1);
        }

        if (PlayerConfig.is_calculate_sample_diff) {
            mMediaPlayer.setExtraParameters(40, 1);
        }

        QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG, "To create: "
                + mPlayerEnumUtil.enumKey2Value(3, type));

        _createPlayerEnd(type, 0);
    }

    /** 创建播放器结束事件 */
    private void _createPlayerEnd(int type, int err) {
        // Event 101: playertype 0 for player 1 and 1 for any other; a failure adds a fixed code
        // string.
        HashMapBuilder logState = new HashMapBuilder();
        if (err != 0) {
            logState.put("code", "200111006");
        }
        pushEvent(101, 0, 0, "", logState.put("playertype", 1 == type ? 0 : 1)
                .put("etime", System.currentTimeMillis()).readOnly());
    }

    /**
     * Reopens the saved URLs with another player, for a retry or a loop round, and clears the
     * error guard so the new player's errors are handled. Live and loop start at 0.
     */
    final void openPlayerWithPosition(int type, long start_pos) {
        try {
            mPlayerDescID = type;
            mMgrState = STATE_PREPARING;
            long start = (1 == mVideoInfo.getPlayType() || 8 == mVideoInfo
                    .getPlayType()) ? 0 : start_pos;
            mIsProcessPlayError = false;
            createPlayer(type);
            mMediaPlayer.openPlayerByURL(mLastUrl, mLastBakUrl, start, mSkipEndMilsec);
        } catch (InternException e) {
            QLogUtil.e(TAG, e);
            QLogUtil.printTag("MediaPlayerManager.java", 0, 10, TAG, "openPlayerWithPosition,open error: " + e.toString());
            // An InternException reports its own code after stopping the proxy play; other
            // exceptions report the proxy's main and detail codes, or 102.
            if (mVodPlayDWID > 0 && null != mIDownloadProxy) {
                QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG, "FacadeFactory.getFacade().stopPlay(mPlayID=%d)",
                        mVodPlayDWID);
                mIDownloadProxy.stopPlay(mVodPlayDWID);
            }
            callOnErrorCB(123, e.getErrCode(), 0, 0, "", null);
        } catch (Exception e) {
            QLogUtil.e(TAG, e);
            QLogUtil.printTag("MediaPlayerManager.java", 0, 10, TAG, "openPlayerWithPosition,open error: " + e.toString());
            int errcode = 0;
            int httpcode = 0;
            if (mVodPlayDWID > 0 && null != mIDownloadProxy) {
                String errcodestr = mIDownloadProxy.getPlayErrorCodeStr(mVodPlayDWID);
                QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG, "FacadeFactory.getFacade().stopPlay mPlayID="
                        + mVodPlayDWID + ", errorcode: " + errcodestr);
                if (!TextUtils.isEmpty(errcodestr)) {
                    String[] errcodeArray = errcodestr.split(";");
                    if (errcodeArray != null && errcodeArray.length >= 2) {
                        errcode = Utils.optInt(errcodeArray[0], 0);
                        mReportDetailError = errcodeArray[1];
                        // if errcode is not pure number ,then remove the '.xxx'.
                        if (!TextUtils.isEmpty(errcodeArray[1])) {
                            if (errcodeArray[1].contains(".")) {
                                errcodeArray[1] = errcodeArray[1].split("[.]")[0];
                            }
                        }
                        httpcode = Utils.optInt(errcodeArray[1], 0);
                    }
                }
                mIDownloadProxy.stopPlay(mVodPlayDWID);
            }
            if (errcode != 0) {
                callOnErrorCB(123, errcode, httpcode, 0, "", null);
            } else {
                callOnErrorCB(123,
                        102, 0, 0, "", null); // 播放失败!
            }
        }
    }
    
    /**
     * Moves a failing local video to online play with the same player. mIsSwitchOffLine2OnLine is
     * set first, so this happens once until reset(); headers are dropped and the proxy builds a
     * forced-online URL. An empty URL reports the proxy codes or 107; success gives info 42.
     */
    private void openLocalVideoByOnline(int type, long start_pos) {
        try {
            mIsSwitchOffLine2OnLine = true;
            mPlayerDescID = type;
            mMgrState = STATE_PREPARING;
            mHttpHeaders=null;
            createPlayer(type);

            if (null != mIDownloadProxy) {
                final String url = mIDownloadProxy.buildPlayURLMP4(mVodPlayDWID, true);
                String cutpic_url = mIDownloadProxy.buildCaptureImageURLMP4(mVodPlayDWID, true);
                if (TextUtils.isEmpty(url)) {
                    QLogUtil.printTag("MediaPlayerManager.java", 0, 10, TAG, "openLocalVideoByOnline, build url is null");
                    int errcode = 0;
                    int httpcode = 0;
                    if (mVodPlayDWID > 0 && null != mIDownloadProxy) {
                        String errcodestr = mIDownloadProxy.getPlayErrorCodeStr(mVodPlayDWID);
                        QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG, "FacadeFactory.getFacade().stopPlay mPlayID="
                                + mVodPlayDWID + ", errorcode: " + errcodestr);
                        if (!TextUtils.isEmpty(errcodestr)) {
                            String[] errcodeArray = errcodestr.split(";");
                            if (errcodeArray != null && errcodeArray.length >= 2) {
                                errcode = Utils.optInt(errcodeArray[0], 0);
                                mReportDetailError = errcodeArray[1];
                                // 如果是纯数字 保持不变 ... 因为有的底层错误会有个“.” , 上报需要纯数字
                                if (!TextUtils.isEmpty(errcodeArray[1])) {
                                    if (errcodeArray[1].contains(".")) {
                                        errcodeArray[1] = errcodeArray[1].split("[.]")[0];
                                    }
                                }
                                httpcode = Utils.optInt(errcodeArray[1], 0);
                            }
                        }
                        mIDownloadProxy.stopPlay(mVodPlayDWID);
                    }

                    if (errcode != 0) {
                        callOnErrorCB(230, errcode, httpcode, 0, "", null);
                    } else {
                        callOnErrorCB(123,
                                107, 0, 0, "", null); // 播放失败!
                    }
                } else {
                    QLogUtil.printTag("MediaPlayerManager.java", 0, 20, TAG, "openLocalVideoByOnline, mLastUrl: " + url
                            + "pos: " + start_pos + ", skipend: " + mSkipEndMilsec);
                    mLastUrl = url;
                    if (TextUtils.isEmpty(cutpic_url)) {
                        mCaptureUrl = mLastUrl;
                    } else {
                        mCaptureUrl = cutpic_url;
                    }
                    mIsProcessPlayError = false;
                    mMediaPlayer.openPlayerByURL(mLastUrl, mLastBakUrl, start_pos, mSkipEndMilsec);
                    
                    if (null != mLisMgr) {
                        mLisMgr.onInfo(this, 42, null);
                    }
                }
            } else {
                QLogUtil.printTag("MediaPlayerManager.java", 0, 10, TAG, "openLocalVideoByOnline, mIDownloadProxy is null ");
                callOnErrorCB(123, 100, 0, 0, "",
                        null);
            }
        } catch (InternException e) {
            QLogUtil.e(TAG, e);
            QLogUtil.printTag("MediaPlayerManager.java", 0, 10, TAG, "openLocalVideoByOnline error: " + e.getErrDetail());
            if (mVodPlayDWID > 0) {
                QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG, "FacadeFactory.getFacade().stopPlay(mPlayID=%d)",
                        mVodPlayDWID);
                mIDownloadProxy.stopPlay(mVodPlayDWID);
            }
            callOnErrorCB(123, e.getErrCode(), 0, 0, "", null);
        } catch (Exception e) {
            QLogUtil.e(TAG, e);
            QLogUtil.printTag("MediaPlayerManager.java", 0, 10, TAG, "openLocalVideoByOnline,open error: " + e.toString());
            int errcode = 0;
            int httpcode = 0;
            if (mVodPlayDWID > 0) {
                String errcodestr = mIDownloadProxy.getPlayErrorCodeStr(mVodPlayDWID);
                QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG, "FacadeFactory.getFacade().stopPlay mPlayID="
                        + mVodPlayDWID + ", errorcode: " + errcodestr);
                if (!TextUtils.isEmpty(errcodestr)) {
                    String[] errcodeArray = errcodestr.split(";");
                    if (errcodeArray != null && errcodeArray.length >= 2) {
                        errcode = Utils.optInt(errcodeArray[0], 0);
                        mReportDetailError = errcodeArray[1]; 
                        // 如果是纯数字 保持不变 ... 因为有的底层错误会有个“.” , 上报需要纯数字
                        if (!TextUtils.isEmpty(errcodeArray[1])) {
                            if (errcodeArray[1].contains(".")) {
                                errcodeArray[1] = errcodeArray[1].split("[.]")[0];
                            }
                        }
                        httpcode = Utils.optInt(errcodeArray[1], 0);
                    }
                }
                mIDownloadProxy.stopPlay(mVodPlayDWID);
            }
            if (errcode != 0) {
                callOnErrorCB(230, errcode, httpcode, 0, "", null);
            } else {
                callOnErrorCB(123,
                        102, 0, 0, "", null); // 播放失败!
            }
        }
    }

	/**
	 * Single exit for errors: closes a pending pre-roll ad, writes the error number to the report
	 * and finishes it, resets the manager to IDLE, then calls onError and sends event 108.
	 * mReportDetailError is read before reset() clears it.
	 */
	final void callOnErrorCB(int model, int what, int dwErrorCode, int extra,
			String info, Object obj) {
		QLogUtil.printTag(
				"MediaPlayerManager.java",
				0,
				10,
				TAG,
				"callOnErrorCB = " + model + ",what = " + what
						+ ",dwErrorCode= " + dwErrorCode + ", position: "
						+ extra + ", detail: " + info);
		boolean isLocalSource = false;
		// The local-source flag comes from the shared play manager and only changes the model
		// ErrorCodeUtil picks.
		if (null == FactoryManager.getPlayManager()) {
			isLocalSource = false;
		} else {
			isLocalSource = FactoryManager.getPlayManager().isLocalVideo(
					mVodPlayDWID);
		}

		// An error during a pending pre-roll ad closes the ad, so the error reaches the caller
		// without waiting for it.
		if (mPreAdState == MediaPlayerManager.AD_STATE_CGIING
				|| mPreAdState == MediaPlayerManager.AD_STATE_PLAYING
				|| mPreAdState == MediaPlayerManager.AD_STATE_PREPARING
				|| mPreAdState == MediaPlayerManager.AD_STATE_PREPARED) {

			QLogUtil.printTag(
					"MediaPlayerManager.java",
					0,
					10,
					TAG,
					"callOnErrorCB, preAd is running, so wait, model:" + model
							+ ",what = " + what + ",extra= " + extra);
			if (mVideoPreAdBase != null) {
				mPreAdState = MediaPlayerManager.AD_STATE_DONE;
				mVideoPreAdBase.closeAd();
			}
		}

		if (null != mReport) {
			mReport.setErrModelCode(model);
			long errorNo = what;
			// With a detail code the report number joins digits: |what + offset| (offset 10000, or
			// 50000 on TV, none for model 122), |detail|, then "0" or "1" for whether each is
			// above 0. what 107, detail 404, model 123, not TV gives 1010740400. Without a detail
			// code the number is what.
			if (dwErrorCode != 0) {
				String model1 = what > 0 ? "0" : "1";
				String ercode1 = dwErrorCode > 0 ? "0" : "1";
				int reportModel = what;

				if (model != 122) {
					if (PlayerStrategy.IS_TV) {
						reportModel = what + 50000;
					} else {
						reportModel = what + 10000;
					}
				}

				int errcode = dwErrorCode;
				mReport.setPlayerErrorNo(Utils.optLong(String.valueOf(Math.abs(reportModel))
						+ String.valueOf(Math.abs(errcode))
						+ model1
						+ ercode1, what ));
			} else {
				if (dwErrorCode <= 0) {
				} else {
					errorNo = dwErrorCode;
				}
				mReport.setPlayerErrorNo(errorNo);
			}

			mReport.setDownload_LastError(dwErrorCode);
			finishReport();
			resetReport();
		}

		String strDetailError = mReportDetailError;
		reset();
		resetReport();
		mMediaPlayer = null;

		int errcode = ErrorCodeUtil.getErrCode(model, what, dwErrorCode,
				mPlayerDescID);

		int txerrmodel;
		// Model: for detail 0 or model 122 ErrorCodeUtil maps it; otherwise what plus 10000 (50000
		// on TV) is the model.
		if (dwErrorCode == 0 || model == 122) {
			txerrmodel = ErrorCodeUtil.getModel(model, isLocalSource);

			QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG,
					"callOnErrorCB,model:" + txerrmodel + ",what = " + errcode);
			if (mLisMgr != null) {
				mLisMgr.onError(this, txerrmodel, errcode, extra, info, obj);
			}
		} else {
			QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG,
					"callOnErrorCB,model:" + what + ",what = " + errcode);
			if (PlayerStrategy.IS_TV) {
				txerrmodel = what + 50000;
			} else {
				txerrmodel = what + 10000;
			}
			// For code 1300401 with a detail string, the number after its first dot becomes the
			// code: "1300401.7" gives 7.
			if (errcode == 1300401 && TextUtils.isEmpty(strDetailError) == false) {

				String[] splitCodes = strDetailError.split("[.]");
				if (null != splitCodes && splitCodes.length > 1) {
					errcode = Utils.optInt(splitCodes[1], 0);
				}
			}
			if (mLisMgr != null) {
				mLisMgr.onError(this, txerrmodel, errcode, extra, info, obj);
			}
		}

		// Code for event 108: the model minus the offset, a dot, then the detail string if any,
		// else the code, with ".1" added for DW type 3: model 10107 and code 1234 give "107.1234".
		int errModelOffset = PlayerStrategy.IS_TV ? 50000 : 10000;
		String ecode = TextUtils.isEmpty(strDetailError) ? (mIDownloadProxy != null
				&& mIDownloadProxy.getDWType() == 3 ? (((txerrmodel > errModelOffset ? txerrmodel - errModelOffset
				: txerrmodel) + ".") + errcode) + ".1"
				: ((txerrmodel > errModelOffset ? txerrmodel - errModelOffset : txerrmodel) + ".") + errcode)
				: ((txerrmodel > errModelOffset ? txerrmodel - errModelOffset : txerrmodel) + ".") + strDetailError;

		// DW type 3 codes go to the log report offset by 50000000.
		if (mIDownloadProxy != null && mIDownloadProxy.getDWType() == 3) {
			mLogReporter
					.logReport((50000000 + errcode) + "", mReqPlayDef);
		} else {
			mLogReporter.logReport(errcode + "", mReqPlayDef);
		}
		realtimeReport(mIDownloadProxy, mVodPlayDWID, 108,
				new HashMapBuilder<String, Object>().put("code", ecode)
						.put("currentposition", getCurrentPostion()).build());
	}

	/**
	 * Returns the manager to STATE_IDLE: stops the player, proxy and live plays, clears play
	 * flags, report counters and positions, releases every ad base and per-play plugin, and quits
	 * the work thread. It does nothing when already IDLE, so a second call adds nothing.
	 * mVideoInfo, mUserInfo and mLastUrl are kept.
	 */
	final void reset() {
		QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG,"reset, game over");
		if (mMgrState == MediaPlayerManager.STATE_IDLE) {
			QLogUtil.printTag("MediaPlayerManager.java", 0, 10, TAG,"reset, state error");
			return;
		}

		if (MediaPlayerConfig.PlayerConfig.is_shouq) {
			VideoProxyUtils.stopProxy(mVideoInfo);
		}
		if (mMediaPlayer != null) {
			try {
				mMediaPlayer.stopAsync();
			} catch (Throwable t) {
				QLogUtil.printTag("MediaPlayerManager.java", 0, 20, TAG,"reset,"+ t.toString());
			}
			mMediaPlayer = null;
		}

		if (mVodPlayDWID > 0 && mIDownloadProxy != null) {
			QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG,
					"FacadeFactory.getFacade().stopPlay(mPlayID=%d)",
					mVodPlayDWID);
			mIDownloadProxy.stopPlay(mVodPlayDWID);
			mVodPlayDWID = -1;
		}
		mSeekCompleteCount = 0;
		mVideoLoadingStartTime = 0;
		mVideoLoadingEndTime = 0;
		mReportDetailError = "";

		mMgrState = MediaPlayerManager.STATE_IDLE;
		mPreAdState = MediaPlayerManager.AD_STATE_NONE;
		mMidAdState = MediaPlayerManager.AD_STATE_NONE;
		mPostrollAdState = MediaPlayerManager.AD_STATE_NONE;
		mIvbAdState = MediaPlayerManager.AD_STATE_NONE;
		mLoopAdState = MediaPlayerManager.AD_STATE_NONE;
		mMidAdLastStateBeforeInterrunpt = MediaPlayerManager.AD_STATE_NONE;

		mIsForceH264 = false;
		mMgrStateBeforeInterrupt = MediaPlayerManager.STATE_IDLE;
		mIsNeedCallPreparedOnCreated = false;

		stopStatTimer();

		mDownloadCallbackStr = "";

		mMediaFormat = 0;
		mIsSwitchPlayer = false;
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
		mReportTypeGeturlResult = 1;

		mAdIsDownloadDone = false;
		mIsPreloadAd = false;
		mIsSwitchOffLine2OnLine = false;
		mIsPreparedDownload = false;
		mIsNeedNotifyUISkipAdForVIP = false;
		mIsPauseBeforeMidAdPlay = false;
		mIsLoopback = false;
		mIsOutputMute = false;
		mSeekWhenPrepared = -1;

		mIsDolby2Aac = false;
		mNetVInfo = null;
		mPlayerTryList = null;

		mIsInnerSwitchDef = false;
		mIsUserSwitchDef = false;
		mStreamDumpInfo = "";
		mIvbAdBreakTimeList = null;
		mMidAdBreakTimeList = null;
		mStreamDumpInfo = "";
		mNextLoopVideoInfo = null;
		mUserStartTime = 0;
		mSpeedRatio = -1;

		if (mGetVideoInfoWrapper != null) {
			mGetVideoInfoWrapper.setIGetVideoVinfoListener(null);
			mGetVideoInfoWrapper = null;
		}
		// Event 2001 goes out with the view before the view is reset.
		pushEvent(2001, 0, 0, "",
				(ViewGroup) mVideoView);
		if (mVideoView != null) {
			if (null == mVideoInfo
					|| false == "true".equalsIgnoreCase(mVideoInfo
							.getConfigMapValue(
									"keep_last_frame",
									""))) {
				mVideoView.resetView(true);
				pushEvent(5104, 0, 0, "", null);
			}
			mVideoView.removeViewCallBack(mViewCallBack);
		}

		// Each ad base loses its listener before release, so no callback from it arrives during
		// teardown.
		if (mVideoPreAdBase != null) {
			try {
				mVideoPreAdBase.setVideoAdListener(null);
				mVideoPreAdBase.release();
				mVideoPreAdBase = null;
			} catch (Exception e) {
				QLogUtil.e(TAG, e);
			}
		}

		if (mMidAdBase != null) {
			try {
				mMidAdBase.setVideoAdListener(null);
				mMidAdBase.release();
				mMidAdBase = null;
			} catch (Exception e) {
				QLogUtil.e(TAG, e);
			}
		}

		if (mPauseAdBase != null) {
			try {
				mPauseAdBase.setVideoPauseAdLisntener(null);
				mPauseAdBase.release();
				mPauseAdBase = null;
			} catch (Exception e) {
				QLogUtil.e(TAG, e);
			}
		}

		if (mIvbAdBase != null) {
			try {
				mIvbAdBase.setVideoIvbAdLisntener(null);
				mIvbAdBase.release();
				mIvbAdBase = null;
			} catch (Exception e) {
				QLogUtil.e(TAG, e);
			}
		}

		if (mSuperIvbAdBase != null) {
			try {

				// plugin 移除
				if (mPluginManager != null
						&& mSuperIvbAdBase instanceof PluginBase) {
					mPluginManager.removePlugin((PluginBase) mSuperIvbAdBase);
				}

				mSuperIvbAdBase.setVideoIvbAdLisntener(null);
				mSuperIvbAdBase.release();
				mSuperIvbAdBase = null;
			} catch (Exception e) {
				QLogUtil.e(TAG, e);
			}
		}

		if (mPostrollAdBase != null) {
			try {
				mPostrollAdBase.setVideoAdListener(null);
				mPostrollAdBase.release();
				mPostrollAdBase = null;
			} catch (Exception e) {
				QLogUtil.e(TAG, e);
			}
		}

		if (mGetLiveInfo != null) {
			mGetLiveInfo.setOnGetLiveInfoListener(null);
		}

		// Pending work-thread messages and delayed tasks, such as the ad waits, are dropped.
		if (mWorkThreadHandler != null) {
			mWorkThreadHandler.removeCallbacksAndMessages(null);
		}

		if (mLivePlayID > 0 && mGetLiveInfo != null) {
			QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG,
					"reset, stop livePlay, mLivePlayID: " + mLivePlayID);
			mGetLiveInfo.stopPlay(mLivePlayID);
			mLivePlayID = -1;
			mLiveProgInfo = null;
		}

		if (getvinfoHashMap != null) {
			getvinfoHashMap.clear();
			getvinfoHashMap = null;
		}
		// The work thread is quit; the next open makes a new one.
		if (mHandlerThread != null) {
			mHandlerThread.quit();
			mHandlerThread = null;
		}

		if (mReportTime != null) {
			mReportTime.reset();
		}

		try {
			if (mLogoPlugin != null && mPluginManager != null) {
				mPluginManager.removePlugin(mLogoPlugin);
				mLogoPlugin = null;
			}
		} catch (Exception e) {
		}

		try {
			if (mDynamicsLogoPlugin != null && mPluginManager != null) {
				mPluginManager.removePlugin(mDynamicsLogoPlugin);
				mDynamicsLogoPlugin = null;
			}
		} catch (Exception e) {
		}

		if (mSubTitlePlugin != null && mPluginManager != null) {
			mPluginManager.removePlugin(mSubTitlePlugin);
			mSubTitlePlugin = null;
		}

		if (mUIControllerPlugin != null && mPluginManager != null) {
			mPluginManager.removePlugin(mUIControllerPlugin);
			mUIControllerPlugin = null;
		}

		// The network receiver is registered only by the constructor, so once removed here it
		// stays off for the rest of this instance.
		unRegesterNetworkStateListner();
	}

	/**
	 * Clears per-play report and buffering trackers, the switch bookkeeping and the error guard;
	 * stop(true) skips it so a switch keeps one report.
	 */
	private void resetReport() {
		mLastReceiveBytes = 0;
		mIsPlaySuccess = false;
		mIsSuccessReportVV = false;
		mRealStartPlay = false;
		mCheckEqualTimesAfterRealPlay = 0;
		mCurrentDownloadSize = 0;
		mTotalFileSize = 0;
		mIsStartBuffing = false;
		mLastCheckPosition = 0;
		mProxyCheckExceptionPlayerRetryTimes = 0;
		mMgrStateBeforeSwitchPlayer = MediaPlayerManager.STATE_IDLE;
		mPlayerStateBeforeSwithcPlayer = IPlayerBase.PlayerState.IDLE;
		mIsProcessPlayError = false;
		mLastReportPos = 0;
	}

	/**
	 * Starts the periodic checks at check_buffing_time intervals. The Timer task is created once
	 * and kept until stopStatTimer; mVodTimer is recreated on each call, and every tick reads the
	 * proxy buffer length, runs the preload check and sends the buffer time in milliseconds (12 s
	 * gives 12000) with the position.
	 */
	private void startStatTimer() {
		if (mPlayerTimerTask == null) {
			mPlayerTimerTask = new PlayerTimerTask(this);
			mPlayerTimerTask.setVisible(true);
		}

		if (mTimer == null) {
			try {
				mTimer = new Timer("TVK_MediaPlayerManager.eventProcessTimer");
				mTimer.schedule(mPlayerTimerTask, 0,
						MediaPlayerConfig.PlayerConfig.check_buffing_time);
			} catch (Throwable t) {
				QLogUtil.e(TAG, t);
			}
		}

		if (mVodTimer != null) {
			mVodTimer.release();
			mVodTimer = null;
		}

		mVodTimer = new EventTimer();
		if (mVodTimer.init("TVK_vodSecondBuffer") < 0) {
			mVodTimer = null;
		} else {
			mVodTimer
					.addTimer(
							0,
							MediaPlayerConfig.PlayerConfig.check_buffing_time,
							new ICallback() {

								@Override
								public int doCallback(Object arg0, Object arg1) {
									if (mIDownloadProxy == null) {
										QLogUtil.printTag("MediaPlayerManager.java", 0,
												10, TAG,
												"vodsecondBuffer mIDownloadProxy is null");
										return 0;
									}

									int second = mIDownloadProxy
											.getBufferLengthInSec(mVodPlayDWID);
									dealPreLoad();
									pushEvent(
											VideoEvent.MSG_ON_VOD_BUFFER_TIME,
											second * 1000,
											(int) getCurrentPostion(), "",
											null);
									return 0;
								}
							}, null);
		}
	}

	/**
	 * Cancels both timers; a cancelled Timer cannot be reused, so both are set to null and the
	 * next start makes new ones.
	 */
	private void stopStatTimer() {

		try {
			if (mPlayerTimerTask != null) {
				mPlayerTimerTask.setVisible(false);
				mPlayerTimerTask.cancel();
				mPlayerTimerTask = null;
			}
			if (mTimer != null) {
				mTimer.purge();
				mTimer.cancel();
				mTimer = null;
			}
		} catch (Exception e) {
			QLogUtil.e(TAG, e);
		}

		if (mVodTimer != null) {
			mVodTimer.release();
			mVodTimer = null;
		}
	}

	/**
	 * Reads what the device decodes (the hardware codec list) ahead of the first play, so the
	 * player choice does not wait for it.
	 */
	final void checkLocalDeviceAbility() {
		HWUtils.initHWCodecSurportListAsync();
	}

	/**
	 * Sent on every tick within the last 3 s when recommendations are on: with a 600000 ms
	 * duration, from 597001 ms on.
	 */
	protected void dealPreLoad() {
		if (UIconfig.mCurrentConfig.mIsUseRecommend
				&& getDuration() > 0
				&& getCurrentPostion() > getDuration() - 3 * 1000) {
			pushEvent(5105, 0, 0, "", null);
		}
	}

    /**
     * Does its work every mCheckPeriod (5) calls while the video plays; otherwise it clears the
     * byte baseline.
     */
    protected void checkNetworkSpeed() {
        if (isPlayingVideo() == false) {
            // 初始化当前网速
            mLastReceiveBytes = 0;
            return;
        }

        mCheckCount++;
        if (mCheckCount < mCheckPeriod)
            return;
        else
            mCheckCount = 0;

        // 顺带通知下载器剩余可播放时间
        if (mMediaPlayer != null) {
            if (mIDownloadProxy != null && mIDownloadProxy.getDWType() != 3) {
                if (1 == mPlayerDescID) {
                    int cnt = mMediaPlayer.getBufferPercent();
                    // System player: remaining seconds = (duration × buffer% / 100 − position) /
                    // 1000, so 600000 ms at 50% with position 200000 gives 100.
                    int remainTime = (int) ((getDuration() * cnt / 100 - getCurrentPostion()) / 1000);
                    mIDownloadProxy.setRemainTime(mVodPlayDWID, remainTime);
                } else {
                    int remainTime = (int) (mMediaPlayer.getPlayerBufferLen() / 1000);
                    mIDownloadProxy.setRemainTime(mVodPlayDWID, remainTime);
                }
            }
        }

        long rxBytes = VcSystemInfo.getRxBytesFromNetwork(mContext);
        // Bytes per second over the 5-tick window: with 1000 ms ticks, 2,500,000 bytes gives
        // 500,000. The first sample after the baseline was cleared counts all received bytes and
        // is dropped when it reaches MAX_SPEED_SIZE.
        long curBps = (long) ((rxBytes - mLastReceiveBytes) * 1000.0 / (MediaPlayerConfig.PlayerConfig.check_buffing_time * mCheckPeriod));
        mLastReceiveBytes = rxBytes;

        if (isValidSpeed(curBps)) {
            // 获取最大网速
            mReport.setMaxSpeed(curBps);

            // 获取平均网速
            mNetworkSpeed.times++;
            mNetworkSpeed.totalBps += curBps;
            if (mNetworkSpeed.times > 0) {
                // The average is kept in KB/s and goes to the report on every 10th valid sample.
                mNetworkSpeed.averBps = mNetworkSpeed.totalBps
                        / mNetworkSpeed.times / KB;
                int cnt = 10;
                if (mNetworkSpeed.times % cnt == 0) {
                    mReport.setNetworkSpeed(mNetworkSpeed.averBps);
                }
            }

        }

    }

    /**
     * Per-tick ad and permission checks. A preview-limited VOD play that reached its preview end
     * posts the timeout task to the work thread and skips the ad checks. Live plays check ivb ads;
     * types 2, 4 and 5 (or no video info) check mid, ivb, preload and postroll ads while the video
     * plays.
     */
    protected void timingTask() {
        int curPostion = (int) getCurrentPostion();

        // 播放鉴权，vod鉴权超时
        if ((mNetVInfo != null && (8 == mNetVInfo.getSt() || mNetVInfo.getmExem() > 0))
                && (mVideoInfo != null) && (2 == mVideoInfo.getPlayType() || 3 == mVideoInfo.getPlayType())) {
            if (curPostion >= mNetVInfo.getPrePlayTime() * 1000L) {
                QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG, "timingTask(), vod handlePermissionTimeout!, prePlayTime: " + mNetVInfo.getPrePlayTime());
                if (null != mWorkThreadHandler) {
                    MediaPlayerManager$14 mediaplayermanager$14 = new MediaPlayerManager$14(this);
                    mWorkThreadHandler.post(mediaplayermanager$14);
                }
                return; // 不需要执行广告逻辑
            }
        }

        // IVB广告，定期告诉广告模块当前播放位置
        if (null != mVideoInfo && 1 == mVideoInfo.getPlayType()) {
            dealIvbAd(curPostion);
        }

        // 如果是点播相关视频的pre/mid广告
        if (mVideoInfo == null ||
                2 == mVideoInfo.getPlayType() ||
                5 == mVideoInfo.getPlayType() ||
		        4 == mVideoInfo.getPlayType()) {
            if (isPlayingVideo() == true) {
                dealMidAd(curPostion);
                dealIvbAd(curPostion);
                dealPreloadAd(curPostion);
                dealPostrollAd(curPostion);
            }
        }
    }

    final void vodSecondBuffer() {
        if (!((mVideoInfo == null) || (2 == mVideoInfo.getPlayType())
                || (5 == mVideoInfo.getPlayType())
                || (4 == mVideoInfo.getPlayType())
                || (3 == mVideoInfo.getPlayType()))) {
            return;
        }
        if (!isPlayingVideo()) {
            return;
        }

        if (mVideoInfo != null && mMgrState == STATE_RUNNING)
            mReport.addPlayTime(MediaPlayerConfig.PlayerConfig.check_buffing_time);

        int curPos = (int) getCurrentPostion();
        if (curPos > 0)
            mReport.setCurrentPostion(curPos);

        /* currentposition only picks up when player starts to play,
         * so a small forward step from a non-zero last position
         * marks the real start of playback */
        if (curPos != mLastCheckPosition) {
            if ((curPos != 0) && (mLastCheckPosition != 0)
                    && (curPos - mLastCheckPosition) < 1500
                    && mRealStartPlay == false) {
                QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG, "CheckWaitMediaData:RealStartPlay:"
                        + "mLastPosition = " + mLastCheckPosition + ",mCurPosition = " + curPos);
                mRealStartPlay = true;
            }
        }
        if (mRealStartPlay == true) {
            if (curPos == mLastCheckPosition) {
                ++mCheckEqualTimesAfterRealPlay;
                // position unchanged for equal_max_times checks in a row: player is buffering
                if (mCheckEqualTimesAfterRealPlay >= MediaPlayerConfig.PlayerConfig.equal_max_times && !mIsStartBuffing) {
                    // 避免过度上报，buffer上报间隔要大于
                    //一定值(MediaPlayerConfig.buffer_report_interval)
                    if ((mLastReportPos == 0)
                            || ((curPos - mLastReportPos) > MediaPlayerConfig.PlayerConfig.buffer_report_interval)) {
                        if (mReport.isDraged() || (mIsSwitchDef && mIsUserSwitchDef)) {
                            mReport.startBufferingAfterDrag(curPos);
                            QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG, "startBufferingAfterDrag");
                        } else {
                            int curDownloadSpeed = getDownloadSpeed(1);
                            int avgDownloadSpeed = getDownloadSpeed(2);

                            QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG, "startBuffering currentPosition:" + curPos
                                    + " curDownloadSpeed:" + curDownloadSpeed + "Kb/s" + " avgDownloadSpeed:"
                                    + avgDownloadSpeed + "Kb/s");

                            mReport.setAvgDownloadSpeed(avgDownloadSpeed);
                            mReport.setCurrentDownloadSpeed(curDownloadSpeed);
                            mReport.startBuffering(curPos);

                            int ec = 0;
                            if (mIDownloadProxy != null && mVodPlayDWID > 0)
                                ec = mIDownloadProxy.getPlayPropertyInfo(
                                        mVodPlayDWID,
                                        1);
                            mReport.setSecondBufferErrCode(ec);

                        }

                        mIsStartBuffing = true;
                    }
                }
            } else {
                if (true == mIsStartBuffing) {
                    if (mReport.isDraged() || (mIsSwitchDef && mIsUserSwitchDef)) {
                        mReport.finishBufferingAfterDrag(curPos, 0,
                                mCurrentDownloadSize, mTotalFileSize,
                                VcSystemInfo.getWifiNetStrength(mContext));
                        QLogUtil.printTag("MediaPlayerManager.java", 0, 50, TAG, "finishBufferingAfterDrag");
                    } else {
                        mReport.finishBuffering(curPos, 0, mCurrentDownloadSize,
                                mTotalFileSize, VcSystemInfo.getWifiNetStrength(mContext));
                        QLogUtil.printTag("MediaPlayerManager.java", 0, 50, TAG, "finishBuffering");
                    }
                    mLastReportPos = curPos;
                    mIsStartBuffing = false;
                }

                mReport.accumulateLastDuration(MediaPlayerConfig.PlayerConfig.check_buffing_time);

                mCheckEqualTimesAfterRealPlay = 0;
            }
        }
        mLastCheckPosition = curPos;
    }

    private boolean isValidSpeed(long curBps) {
        return (curBps >= 0 && curBps < MAX_SPEED_SIZE);
    }

    
    final void finishReport() {
        QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG, "finishReport");
        String url = "";
        if (mReport != null) {
            
            mReport.setNetworkType(VcSystemInfo.getNetWorkType(mContext));

            // url
            url = mIDownloadProxy == null ? null : mIDownloadProxy.getCurrentPlayCDNURL(mVodPlayDWID);
            if (url != null && !TextUtils.isEmpty(url))
                mReport.setPlayUrl(url);

            // 暂停状态需要关闭，因为要发上报
            if (mReport.isPause())
                mReport.stopPauseTime();

            // 直播缓冲状态需要结束
            if (mReport.isLiveBufferingStatus())
                mReport.finishBufferForLive();

            if (mReport.getPlayMode() == 2
                    || mReport.getPlayMode() == 7) {
                mReport.setLivePlayBlocking(mIsPlaySuccess ? 0
                        : 1);
            }

            if (mIDownloadProxy != null) {
                // 当前总字节数
                mReport.setMediaSize((int) mIDownloadProxy.getTotalOffset(this.mVodPlayDWID));
                // 当前下载字节数
                mReport.setDownloadedSize((int) mIDownloadProxy.getCurrentOffset(this.mVodPlayDWID));
            }

            // 平均下载速度
            int avgSpd = getDownloadSpeed(2);
            mReport.setAvgDownloadSpeed(avgSpd);

            // 是否加密
            boolean encrypt = false;
            encrypt = (mVodGetVInfoRet != null ? mVodGetVInfoRet.getEncryptionVideo() : false);
            mReport.setEncryptionVideo(encrypt);

            mReport.finishPlay(mContext, VcSystemInfo.isNetworkAvailable(mContext));
        }
    }

    final void playVideoAfterAd(boolean enableFirstBuffer) {
        Utils.sendMessage(mWorkThreadHandler, 900008, enableFirstBuffer ? 1 : 0, 0, null);
    }

    private int choosePlayer() throws Exception {
        if (mMgrState < STATE_CGIED) {
            throw new Exception("choosePlayer, state error: " + mMgrState);
        }

        String defn = mReqPlayDef;
        boolean ishevc = false;
        if (mNetVInfo != null) {
            if (mNetVInfo.getCurDefinition() != null && !TextUtils.isEmpty(mNetVInfo.getCurDefinition().getmDefn())) {
                defn = mNetVInfo.getCurDefinition().getmDefn();
            }
            ishevc = mNetVInfo.isHevc();
        }

        // 选择播放iplayer, 初次得到playertrylist
        if (mPlayerTryList == null) {
            if (mVideoInfo.getPlayType() != 4 && mVideoInfo.getPlayType() != 5) {
                mPlayerTryList = PlayerStrategy.getPlayerTryList(mContext, mVideoInfo, defn,
                        mMediaFormat, ishevc, mNetVInfo, mHevclv);
            } else {
                mPlayerTryList = PlayerStrategy.getPlayerTryList(mContext, mVideoInfo, mReqPlayDef,
                        0, ishevc, mNetVInfo, mHevclv);
            }
        }
        // 处理playertrylist列表为空的情况
        if (mPlayerTryList.size() <= 0) {
            throw new Exception("choosePlayer, playerTryList size error: " + mPlayerTryList.size());
        }

        int mPlayerId = mPlayerTryList.get(0);
        mPlayerTryList.remove(0);

        // mPlayerId需要上报
        if (mIsUserSwitchDef == false)
            mReport.addPlayerSwitchSeq(String.valueOf(mPlayerId));

        return mPlayerId;
    }

    public void setOnFreeNewWorkFlowListener(TVK_IMediaPlayer.OnFreeNewWorkFlowListener listener) {
        this.mOnFreeNewWorkFlowListener = listener;
    }

    @Override
    public void setTcpTimeOut(int timeoutMilliSec, int retryTimes) {
        mTcpTimeoutMilliSec = timeoutMilliSec;
        mRetryTimes = retryTimes;
    }

    @Override
    public int captureImageInTime(int width, int height) throws IllegalAccessException {
        if(!SDKMgrWrapper.isAuthorized_()) {
            QLogUtil.printTag("MediaPlayerManager.java", 0, 10, TAG, "captureImageInTime fail, because unAuthorized or authorized failed!");
            throw new IllegalAccessException("captureImageInTime fail, because unAuthorized or authorized failed!");
        }
        
        if(mLisMgr == null || !mLisMgr.isHaveOnCaptureImageListener()) {
            QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG, "CaptureImageInTime, mOnCaptureImageListener is null");

            throw new IllegalArgumentException("listener is null");
        }

        if (width < 0 || height < 0) {
            QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG, "CaptureImageInTime, path is empty or null");
            throw new IllegalArgumentException("path is empty or null");
        }

        // 前贴片
        if (mPreAdState == AD_STATE_PLAYING || mPreAdState == AD_STATE_PREPARED) {

            if (mVideoPreAdBase == null) {
                QLogUtil.printTag("MediaPlayerManager.java", 0, 10, TAG, "CaptureImageInTime, pre ad is null");
                return -1;
            }
            return mVideoPreAdBase.captureImageInTime(width, height);
        }
    
        //中插
        if (mMidAdState == AD_STATE_PLAYING) {
            if (mMidAdBase == null) {
                QLogUtil.printTag("MediaPlayerManager.java", 0, 10, TAG, "CaptureImageInTime, mid ad is null");
                return -1;
            }
            return mMidAdBase.captureImageInTime(width, height);
        }
        
        //后贴片
        if (mPostrollAdState == AD_STATE_PLAYING) {
            if (mPostrollAdBase == null) {
                QLogUtil.printTag("MediaPlayerManager.java", 0, 10, TAG, "CaptureImageInTime, postroll is null");
                return -1;
            }
            return mPostrollAdBase.captureImageInTime(width, height);
        }
        
        //注意基础的直播回放和点播
        if (mMgrState == STATE_RUNNING && mMediaPlayer != null) {

            long curPostion = getCurrentPostion();
            QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG,
                    "CaptureImageInTime, width:" + width + " height:" + height + " position: " + curPostion);

            try {
                mImageCap = PlayerImageCaptureFactory.CreatePlayerImageCaptrue(mContext);
                if (mImageCap == null)
                    throw new IllegalAccessException("Device not support");

                // 宽高为0时使用视频原始宽高
                if (width <= 0 || height <= 0) {
                    width = mMediaPlayer.getVideoWidth();
                    height = mMediaPlayer.getVideoHeight();
                }
                View v = mVideoView != null ? mVideoView.getCurrentDisplayView() : null;
                int ret = mImageCap.CaptureImageWithPosition(capImageLis, v, mCaptureUrl,
                        mMediaFormat, curPostion, width, height,
                        MediaPlayerConfig.PlayerConfig.post_seek_search_range);
                if (ret < 0)
                    throw new IllegalAccessException("Create capture image class failed");
                return ret;
            } catch (Exception e) {
                throw new IllegalAccessException("capture create failed: " + e.toString());
            }
        }

        QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG, "CaptureImageInTime, mediaplayer is not running, mgrState: " + mMgrState);

        throw new IllegalStateException("mediaplayer is not running");
    }

    @Override
    public void pauseDownload() {
        QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG, "pauseDownload,network switch");

        if (MediaPlayerConfig.PlayerConfig.use_proxy && FactoryManager.getPlayManager() != null) {
            FactoryManager.getPlayManager().pauseDownloadOn3G();
        }

        // shouq接口
        if (MediaPlayerConfig.PlayerConfig.is_shouq) {
                VideoProxyUtils.setPlayState(mVideoInfo, 5);
        }

        // 如果不使用proxy
        try {
            if (mMediaPlayer != null && !TextUtils.isEmpty(mLastUrl)
                    && !mLastUrl.startsWith("http://127.0.0.1")) {
                QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG, "no local proxy, so call player");

                // setExtraParameters方法需要传入的type参数
                int TYPE_SUSPEND_ON3G = 51;
                // setExtraParameters方法需要传入的value参数。
                int VALUE_NOT_DOWNLOAD_ON_3G = 0;

                mMediaPlayer.setExtraParameters(TYPE_SUSPEND_ON3G, VALUE_NOT_DOWNLOAD_ON_3G);
            }
        } catch (Exception e) {
            QLogUtil.e(TAG, e);
        }
    }

    @Override
    public void resumeDownload() {
        QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG, "resumeDownload,network switch");

        if (MediaPlayerConfig.PlayerConfig.use_proxy && FactoryManager.getPlayManager() != null) {
            FactoryManager.getPlayManager().resumeDownloadOn3G();
        }

        // shouq接口
        if (MediaPlayerConfig.PlayerConfig.is_shouq) {
                VideoProxyUtils.setPlayState(mVideoInfo, 6);
        }

        // 如果不使用proxy
        try {
            if (mMediaPlayer != null && !TextUtils.isEmpty(mLastUrl)
                    && !mLastUrl.startsWith("http://127.0.0.1")) {
                QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG, "no local proxy, so call player");

                // setExtraParameters方法需要传入的type参数，继续下载
                int TYPE_SUSPEND_ON3G = 51;
                // setExtraParameters方法需要传入的value参数。
                int VALUE_DOWNLOAD_ON_3G = 1;
                mMediaPlayer.setExtraParameters(TYPE_SUSPEND_ON3G, VALUE_DOWNLOAD_ON_3G);
            }
        } catch (Exception e) {
            QLogUtil.e(TAG, e);
        }
    }

	// Skipping ads directly is only allowed on TV.
	@Override
	public synchronized void skipAd() {
		if(!PlayerStrategy.IS_TV){
			QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG, "skipAd failed, forbidden to do");
			return;
		}
		QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG, "skipAd directly, pre: " + mPreAdState
				+ ", mid: " + mMidAdState + ", postroll: " + mPostrollAdState);
		if(mReport != null){
			mReport.setAd_isClickSkip(1);
		}
		MediaPlayerConfig.AdConfig config = null;
		if(mVideoInfo != null){
			config = MediaPlayerConfig.getAdConfig(mVideoInfo.getCid());
		}
		if(null == config){
			QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG, "onSkipAdClicked, config is null ");
			return;
		}

		if(AD_STATE_DONE != mPreAdState && AD_STATE_NONE != mPreAdState){
			try {
				if (mVideoPreAdBase != null) {
					if(mVideoPreAdBase.isCopyRightForWarner() && config.isSpecielDealForSkipWarner){
						mVideoPreAdBase.startAd();
					}else{
						mVideoPreAdBase.skipAd();
						mVideoPreAdBase.release();
						mVideoPreAdBase = null;
						mPreAdState = AD_STATE_DONE;
						if (mVideoView != null) {
							mVideoView.setPostProcessingModel(mViewVRModel);
						}
						playVideoAfterAd(false);
					}
				}else{
					mPreAdState = AD_STATE_DONE;
					playVideoAfterAd(false);
				}

				if (mSuperIvbAdBase != null) {
					mSuperIvbAdBase.loadAd(mVideoInfo, mReqPlayDef, mUserInfo);
				}
			} catch (Exception e) {
				QLogUtil.e(TAG, e);
			}
		}else if(AD_STATE_PLAYING == mMidAdState || AD_STATE_PREPARED == mMidAdState){
			try {
				if (mMidAdBase != null) {
					if(mMidAdBase.isCopyRightForWarner() && config.isSpecielDealForSkipWarner){
						mMidAdBase.startAd();
					}else{
						mMidAdState = AD_STATE_DONE;
						mIsPauseBeforeMidAdPlay = false;
						mMidAdLastStateBeforeInterrunpt = AD_STATE_NONE;
						mMidAdBase.skipAd();
						mMidAdBase.release();
						mMidAdBase = null;
						if (mVideoView != null) {
							mVideoView.setPostProcessingModel(mViewVRModel);
						}
						if (mMediaPlayer != null) {
							try {
								mMediaPlayer.start();
							} catch (Exception ex) {
								QLogUtil.e(TAG, ex);
							}
						}
					}
				}else{
					mMidAdState = AD_STATE_DONE;
					mIsPauseBeforeMidAdPlay = false;
					mMidAdLastStateBeforeInterrunpt = AD_STATE_NONE;
					if (mMediaPlayer != null) {
						try {
							mMediaPlayer.start();
						} catch (Exception ex) {
							QLogUtil.e(TAG, ex);
						}
					}
				}
				pushEvent(5402, 0, 0, "", null);
			} catch (Exception e) {
				QLogUtil.e(TAG, e);
			}
		}else if(AD_STATE_DONE != mPostrollAdState && AD_STATE_NONE != mPostrollAdState){
			try {
				if (mPostrollAdBase != null) {
					if(mPostrollAdBase.isCopyRightForWarner() && config.isSpecielDealForSkipWarner){
						mPostrollAdBase.startAd();
					}else{
						mPostrollAdBase.skipAd();
						mPostrollAdBase.release();
						mPostrollAdBase = null;
						mPostrollAdState = AD_STATE_DONE;
						stopPostrollAdAuto();
					}
				}else{
					mPostrollAdState = AD_STATE_DONE;
					stopPostrollAdAuto();
				}
			} catch (Exception e) {
				QLogUtil.e(TAG, e);
			}
		}else{
			QLogUtil.printTag("MediaPlayerManager.java", 0, 10, TAG, "skipAd, state error, preAd: " + mPreAdState
					+ ", mMidAdState:" + mMidAdState + ", postrollAd: " + mPostrollAdState);
		}
	}

	@Override
	public void onSkipAdResult(boolean isSucceed) {
		QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG, "OnSkipAdResult, isSucceed: " + isSucceed);
		if(isSucceed){
			mReport.setAd_isClickSkip(1);
			String vid = "";
			if(mVideoInfo != null){
				vid = mVideoInfo.getCid();
			}
			MediaPlayerConfig.AdConfig config = MediaPlayerConfig.getAdConfig(vid);
			if(null == config){
				QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG, "onSkipAdClicked, config is null ");
				return;
			}

			if(AD_STATE_DONE != mPreAdState && AD_STATE_NONE != mPreAdState){
				try {
					if (mVideoPreAdBase != null) {
						if(mVideoPreAdBase.isCopyRightForWarner() && config.isSpecielDealForSkipWarner){
							mVideoPreAdBase.startAd();
						}else{
							mVideoPreAdBase.skipAd();
							mVideoPreAdBase.release();
							mVideoPreAdBase = null;
							mPreAdState = AD_STATE_DONE;
							if (mVideoView != null) {
								mVideoView.setPostProcessingModel(mViewVRModel);
							}
							playVideoAfterAd(false);
						}
					}else{
						mPreAdState = AD_STATE_DONE;
						playVideoAfterAd(false);
					}

					if (mSuperIvbAdBase != null && mVideoInfo != null) {
						mSuperIvbAdBase.loadAd(mVideoInfo, mReqPlayDef, mUserInfo);
					}
				} catch (Exception e) {
					QLogUtil.e(TAG, e);
				}
			}else if(AD_STATE_PLAYING == mMidAdState || AD_STATE_PREPARED == mMidAdState){

				try {
					mMidAdState = AD_STATE_DONE;
					mIsPauseBeforeMidAdPlay = false;
					mMidAdLastStateBeforeInterrunpt = AD_STATE_NONE;
					if (mMidAdBase != null) {
						if(mMidAdBase.isCopyRightForWarner() && config.isSpecielDealForSkipWarner){
							mMidAdBase.startAd();
						}else{
							mMidAdBase.skipAd();
							mMidAdBase.release();
							mMidAdBase = null;
							if (mVideoView != null) {
								mVideoView.setPostProcessingModel(mViewVRModel);
							}
							try {
								if (mMediaPlayer != null) {
									mMediaPlayer.start();
								}
							} catch (Exception ex) {
								QLogUtil.e(TAG, ex);
							}
						}
					}else{
						if (mMediaPlayer != null) {
							try {
								mMediaPlayer.start();
							} catch (Exception ex) {
								QLogUtil.e(TAG, ex);
							}
						}
					}
					pushEvent(5402, 0, 0, "", null);
				} catch (Exception e) {
					QLogUtil.e(TAG, e);
				}
			} else if(AD_STATE_DONE != mPostrollAdState && AD_STATE_NONE != mPostrollAdState) {
				try {
					if (mPostrollAdBase != null) {
						if(mPostrollAdBase.isCopyRightForWarner() && config.isSpecielDealForSkipWarner){
							mPostrollAdBase.startAd();
						}else{
							mPostrollAdBase.skipAd();
							mPostrollAdBase.release();
							mPostrollAdBase = null;
							mPostrollAdState = AD_STATE_DONE;
							stopPostrollAdAuto();
						}
					}else{
						mPostrollAdState = AD_STATE_DONE;
						stopPostrollAdAuto();
					}
				} catch (Exception e) {
					QLogUtil.e(TAG, e);
				}
			}else{
				QLogUtil.printTag("MediaPlayerManager.java", 0, 10, TAG, "OnSkipAdResult, state error, preAd: "
						+ mPreAdState + ", postrollAd: " + mPostrollAdState);
			}
		}else{
			if(AD_STATE_DONE != mPreAdState && AD_STATE_NONE != mPreAdState){
				if(mVideoPreAdBase != null){
					mVideoPreAdBase.startAd();
				}
			}
			else if(AD_STATE_PLAYING == mMidAdState || AD_STATE_PREPARED == mMidAdState){
				if(mMidAdBase != null){
					mMidAdBase.startAd();
				}
			}
			else if(AD_STATE_DONE != mPostrollAdState && AD_STATE_NONE != mPostrollAdState) {
				if(mPostrollAdBase != null){
					mPostrollAdBase.startAd();
				}
			}else{
				QLogUtil.printTag("MediaPlayerManager.java", 0, 10, TAG, "OnSkipAdResult, state error, preAd: "
						+ mPreAdState + ", postrollAd: " + mPostrollAdState);
			}
		}
	}

	@Override
	public void setOnGetUserInfoListener(TVK_IMediaPlayer.OnGetUserInfoListener l) {
		mOnGetUserInfoListener = l;
	}

	private void stopPostrollAdAuto() {
		QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG, "stopPostrollAdAuto");
		mPostrollAdState = AD_STATE_DONE;
		mWorkThreadHandler.post(new Runnable() {
			@Override
			public void run() {
				try {
					mMediaPlayer.stopAsync();
					// The postroll ad ended on its own: the play is complete.
					if (mLisMgr != null) {
						mLisMgr.onCompletion(MediaPlayerManager.this);
					}
				} catch (Exception e) {
					mPostrollAdBase = null;
					QLogUtil.e(TAG, e);
				} catch (Error e) {
					mPostrollAdBase = null;
					QLogUtil.e(TAG, e);
				}
			}
		});
	}

	public void setDWInfo() {
		if (MediaPlayerConfig.PlayerConfig.use_proxy && FactoryManager.getPlayManager() != null) {
			HashMap<String, Object> map = PlayerUtils.getUserDataMap(mUserInfo);
			FactoryManager.getPlayManager().setUserData(map);
		}
	}

	@Override
	public void release() {
		QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG, "release!");
		unRegesterNetworkStateListner();
		pushEvent(1000, 0, 0, "", null);
		mOnFreeNewWorkFlowListener = null;
		mOnGetUserInfoListener = null;
		mOnVideoOutputFrameListener = null;
		mDownloadCallbackLis = null;
		if (mGetVideoInfoWrapper != null) {
			mGetVideoInfoWrapper.setIGetVideoVinfoListener(null);
			mGetVideoInfoWrapper = null;
		}
		if (mLisMgr != null) {
			mLisMgr.release();
			mLisMgr = null;
		}
		if (mMidLayout != null) {
			mMidLayout = null;
		}
		if (MediaPlayerConfig.PlayerConfig.is_shouq){
			VideoProxyUtils.removeCallBack();
		}
		if (mHandlerThread != null) {
			mHandlerThread.quit();
			mHandlerThread = null;
		}
		if (mVideoView != null){
			mVideoView.removeViewCallBack(mViewCallBack);
			mVideoView = null;
		}
		if (mPluginManager != null) {
			mPluginManager.release();
			mPluginManager = null;
		}
		HttpUtils.releaseRequestQueue();
		mContext = null;
	}

	final void checkNetWorkForOffline2Online(Context context) {
		if (context == null || !VcSystemInfo.isNetworkAvailable(context))
			return;
		QLogUtil.printTag("MediaPlayerManager.java", 0, 10, TAG, "Network switch to 3G, isOffline2Online: " + mIsSwitchOffLine2OnLine);
		if (!VcSystemInfo.isNetworkTypeMobile(context)) {
			return;
		}

		if (!TextUtils.isEmpty(TencentVideo.mOriginalUpc)
				&& TencentVideo.mFreeNetFlowRequestMap != null) {
			return;
		}

		if (mIsSwitchOffLine2OnLine) {
			QLogUtil.printTag("MediaPlayerManager.java", 0, 10, TAG, "Network switch to 3G, and stop online player");
			if (mImageCap != null) {
				mImageCap.stopCaptureImage();
			}
			try {
				if (mMediaPlayer != null) {
					mMediaPlayer.pause();
				}
			} catch (Exception ex) {
			}
			int currPosTime = 0;
			try {
				if (mMediaPlayer != null) {
					currPosTime = (int) mMediaPlayer.getCurrentPostion();
					mMediaPlayer.stopAsync();
					mMediaPlayer = null;
				}
			} catch (Exception ex) {
				QLogUtil.e(TAG, ex);
				QLogUtil.printTag("MediaPlayerManager.java", 0, 10, TAG, "stop exception(mPlayID=%d)", mVodPlayDWID);
			}

			if (mVodPlayDWID > 0 && mIDownloadProxy != null) {
				QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG, "FacadeFactory.getFacade().stopPlay(mPlayID=%d)", mVodPlayDWID);
				mIDownloadProxy.stopPlay(mVodPlayDWID);
				mVodPlayDWID = -1;
			}

			callOnErrorCB(122,
					202,
					0,
                    currPosTime,
					"",
                    null);
		}
	}

	final void setAudioPlugType(boolean isPlug) {
		if (null == mMediaPlayer) {
			return;
		}
		mMediaPlayer.setHeadPhonePlug(isPlug);
	}

	private void regesterNetworkStateListener() {
		if(mNetworkStateListener == null) {
			mNetworkStateListener = new PlayerBroadcastReceiver(this);
			IntentFilter filter = new IntentFilter();
			filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
			filter.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
			filter.addAction(Intent.ACTION_HEADSET_PLUG);
			mContext.registerReceiver(mNetworkStateListener, filter);
		}
	}

	private void unRegesterNetworkStateListner() {
		if (mNetworkStateListener != null) {
			try {
				mContext.unregisterReceiver(mNetworkStateListener);
				mNetworkStateListener = null;
			} catch (Exception ex) {
			}
		}
	}

	// 内部上报调用参数
	private void setReportInternalUserAndVideoInfo(TVK_UserInfo userInfo, TVK_PlayerVideoInfo videoInfo, String url, long startPosition, long skipEndMilsec) {
		TencentVideo.setQQ(mUserInfo.getUin());
		TencentVideo.setWxOpenID(mUserInfo.getWx_openID());
		TencentVideo.setReportInfoMap(videoInfo.getReportInfoMap());
		TencentVideo.setVuserId(mUserInfo.getVuserId());
		TencentVideo.setKpOpenID(mUserInfo.getOpenId());
		TencentVideo.setKpAccessToken(mUserInfo.getAccessToken());
		if (TextUtils.isEmpty(videoInfo.getVid()) && videoInfo.getPlayType() == 2) {
			mReport.setFastOpen(true);
		}
		int nLoginType = 0;
		if (TVK_UserInfo.LOGINTYPE.LOGIN_QQ == mUserInfo.getLogintype()) {
			nLoginType = 1;
		}
		else if (TVK_UserInfo.LOGINTYPE.LOGIN_WX == mUserInfo.getLogintype()) {
			nLoginType = 2;
		}
		TencentVideo.setMainLoginType(nLoginType);
		mReport.setMainLoginType(nLoginType);

		mReport.enterPlayer();
		mReport.setPlayerVideoInfo(videoInfo);
		mReport.setUserInfo(userInfo);
		mReport.reportInfoCopy();

		// inner切换，带开始播放位置
		if (mIsInnerSwitchDef && !mIsUserSwitchDef) {
			mReport.addPlayerRetryPostion(String.valueOf(startPosition));
		}
		QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG, "mIsSwitchDef:" + mIsSwitchDef + ",mIsSuccessReportVV:" + mIsSuccessReportVV + ",mIsUserSwitchDef:" + mIsUserSwitchDef
				+ ", mIsInnerSwitchDef:" + mIsInnerSwitchDef);
		mReport.setStartPos(startPosition);
		if (!mIsDolby2Aac) {
			mReport.setRetryType(0);
		} else {
			mReport.setRetryType(1);
		}
		if (1 == videoInfo.getPlayType()) {
			mReport.setPlayMode(2);
			mReport.setLiveProgId(videoInfo.getVid());
		} else if (2 == videoInfo.getPlayType()) {
			mReport.setPlayMode(1);
		} else if (3 == videoInfo.getPlayType() || 4 == videoInfo.getPlayType()) {
			mReport.setPlayMode(3);
		} else if (8 == videoInfo.getPlayType()) {
			mReport.setPlayMode(7);
		}
		UUID idOne = UUID.randomUUID();
		if (!mIsSwitchDef || !mIsInnerSwitchDef || !mIsUserSwitchDef) {
			mReportSerialNo++;
            mReport.setPlaySerialNum(idOne.toString());
		}

		// 根据是否跳过片头片尾设置上报类型
		if (startPosition > 0 && skipEndMilsec > 0) {
			mReport.setSkipStartOrEnd(3);
		}
		else if (startPosition > 0) {
			mReport.setSkipStartOrEnd(1);
		}
		else if (skipEndMilsec > 0) {
			mReport.setSkipStartOrEnd(2);
		}
		else {
			mReport.setSkipStartOrEnd(0);
		}

		if (mIsSwitchDef) {
			mReport.switchDefinition(mReqPlayDef);
		} else {
			mReport.setDefinition(mReqPlayDef);
		}

		if (true == mIsSwitchDef) { // 切换清晰度的情况，上报时间
			mReport.startSwitchDefinition();
		}

		if (getvinfoHashMap != null) {
			getvinfoHashMap.clear();
		}
		else {
			getvinfoHashMap = new HashMap<String, VideoInfo>();
		}

	}

	// 外部反馈userinfo等参数给sdk
	private void setReportExternalUserAndVideoInfo(TVK_UserInfo userInfo, TVK_PlayerVideoInfo videoInfo, String url) {
		TencentVideo.setReportInfoMap(videoInfo.getReportInfoMap());
		mReportSerialNo++;

		mReport.enterPlayer();
		UUID idOne = UUID.randomUUID();
        mReport.setPlaySerialNum(idOne.toString());
		if (HttpUtils.isUrl(url)) {
			mReport.setPlayMode(6);
		} else {
			mReport.setPlayMode(4);
		}
		mReport.setPlayUrl(url);
	}

	// 处理预加载广告
	private void dealPreloadAd(long mCurPosition) {
		if (0 == preloadAdTimeout)
			preloadAdTimeout = MediaPlayerConfig.getAdConfig(mVideoInfo.getCid()).preload_nextad_beforetimes * 1000;
		if (MediaPlayerConfig.PlayerConfig.is_ad_on && !mIsPreloadAd && mVideoDuration - mCurPosition - mSkipEndMilsec <= preloadAdTimeout && !TextUtils.isEmpty(mVideoInfo.getConfigMapValue("next_vid", ""))) {
			mIsPreloadAd = true;
			if (null == mVideoPreAdBase)
				mVideoPreAdBase = VideoAdFactory.CreateVideoPreAdBase(mContext, mVideoView);
			if (null != mVideoPreAdBase) {
				if (null != mOnGetUserInfoListener) {
					mUserInfo = mOnGetUserInfoListener.onGetUserInfo(this);
				}
				mVideoPreAdBase.preLoadNextAd(mVideoInfo, mReqPlayDef, mUserInfo);
				mIsPreloadAd = true;
			}
		}
	}

	// 检查是否需要播放mid广告
	private void dealMidAd(long mCurPosition) {
		if (isNeedRequestMidAd(mCurPosition)) {
			mMidAdState = AD_STATE_CGIING;
			ThreadUtil.postRunnableOnMainThread(new Runnable() {

				@Override
				public void run() {
					// 此处先调该接口，以通知UI能
					mVideoView.onNativePrepareMidAd(mCurMidAdBreakTime.adPoint);
				}

			});
		}
	}

	private void dealLoopAd() {
		if (MediaPlayerConfig.PlayerConfig.is_ad_on) {
			ThreadUtil.postRunnableOnMainThread(new Runnable() {
				@Override
				public void run() {
					// 此处先调该接口，以通知UI能
					mVideoView.onNativePrepareLoopAd();
				}
			});
		}
	}

	private void dealIvbAd(long mCurPosition) {
		if (isNeedRequestIvbAd(mCurPosition)) {
			mIvbAdState = AD_STATE_CGIING;
			mWorkThreadHandler.sendEmptyMessage(900003);
		}
	}

	// 处理片尾广告
	private void dealPostrollAd(long mCurPosition) {
		MediaPlayerConfig.AdConfig adConfig = MediaPlayerConfig.getAdConfig(mVideoInfo.getCid());
		if (((MediaPlayerConfig.PlayerConfig.is_ad_on && mPreAdState == AD_STATE_NONE) || mPreAdState == AD_STATE_DONE)
				&& (mMidAdState == AD_STATE_NONE || mMidAdState == AD_STATE_DONE)
				&& (mPostrollAdState == AD_STATE_NONE)
				&& (getDuration() - mCurPosition - mSkipEndMilsec <= adConfig.get_postroll_ad_time * 1000L)
				&& 1 != mVideoInfo.getPlayType()) {
			QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG, "start load postrollAd ,mCurPosition = " + mCurPosition + ", endPosition: " + mSkipEndMilsec + ",dura: " + getDuration());
			mPostrollAdState = AD_STATE_CGIING;
			mWorkThreadHandler.sendEmptyMessage(900001);
		}
	}

	private boolean isNeedRequestMidAd(long mCurPosition) {
		boolean isNeedRequest = false;
		if (MediaPlayerConfig.PlayerConfig.is_ad_on && (null != mMidAdBreakTimeList && !mMidAdBreakTimeList.isEmpty())) {
			if ((mMidAdState != AD_STATE_CGIING) && (mMidAdState != AD_STATE_PREPARING) && (mMidAdState != AD_STATE_PREPARED) && (mMidAdState != AD_STATE_PLAYING)
					&& (mMgrState == MediaPlayerManager.STATE_RUNNING)) {
				MediaPlayerConfig.AdConfig adConfig = MediaPlayerConfig.getAdConfig(mVideoInfo.getCid());

				for (Iterator<AdBreakTimeInfo> it = mMidAdBreakTimeList.iterator(); it.hasNext();) {
					AdBreakTimeInfo breakTimeInfo = it.next();
					long breakTime = breakTimeInfo.adBreakTime;
					if ((mCurPosition + adConfig.get_mid_ad_active_time * 1000 >= breakTime) && (mCurPosition - adConfig.get_mid_ad_active_time * 1000 <= breakTime)) {
						mCurMidAdBreakTime = breakTimeInfo;
						mMidAdBreakTimeList.remove(breakTimeInfo);
						QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG, "isNeedRequestMidAd ,mCurPosition = " + mCurPosition + ", midPlayPosition: " + breakTime);
						isNeedRequest = true;
						break;
					}
				}
			}
		}
		return isNeedRequest;
	}

	private boolean isNeedRequestIvbAd(long mCurPosition) {
		boolean isNeedRequest = false;
		if (MediaPlayerConfig.PlayerConfig.is_ad_on && mVideoInfo != null) {
			// 当前不为播放状态的情况下，不请求
			if ((mMidAdState != AD_STATE_CGIING) && (mMidAdState != AD_STATE_PREPARING) && (mMidAdState != AD_STATE_PREPARED) && (mMidAdState != AD_STATE_PLAYING)
					&& (mMgrState == MediaPlayerManager.STATE_RUNNING) && 
					(mIvbAdState != AD_STATE_CGIING) && (mIvbAdState != AD_STATE_PLAYING)
					&& (null == mMediaPlayer || !mMediaPlayer.isPauseing()) && (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)) {
				if ((null != mVideoInfo) && (1 == mVideoInfo.getPlayType())) {
					if (null != mLiveIVBBreakTime && mLiveIVBBreakTime.startBreakTime > 0 && mLiveIVBBreakTime.adInterval > 0) {
						long playTime = System.currentTimeMillis() - mUserStartTime;
						if (playTime >= mLiveIVBBreakTime.startBreakTime) {
							QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG, "isNeedRequestIvbAd , live, mUserStartTime = " + mUserStartTime + ", startBreakTime: " + mLiveIVBBreakTime.startBreakTime
									+ ", playTime: " + playTime + ", adInterval: " + mLiveIVBBreakTime.adInterval);
							mLiveIVBBreakTime.startBreakTime = (int)playTime + mLiveIVBBreakTime.adInterval;
							isNeedRequest = true;
							return isNeedRequest;
						}
					}
				} else if ((null != mIvbAdBreakTimeList && !mIvbAdBreakTimeList.isEmpty())){
					MediaPlayerConfig.AdConfig adConfig = MediaPlayerConfig.getAdConfig(mVideoInfo.getCid());

					for (Iterator<AdBreakTimeInfo> it = mIvbAdBreakTimeList.iterator(); it.hasNext();) {
						AdBreakTimeInfo breakTimeInfo = it.next();
						long breakTime = breakTimeInfo.adBreakTime;
						if (breakTime > 0) {
							if ((mCurPosition + adConfig.get_ivb_ad_active_time * 1000 >= breakTime)
									&& (mCurPosition - adConfig.get_ivb_ad_active_time * 1000 <= breakTime)) {
								if ((null == mCurIvbAdBreakTime) || (breakTimeInfo.index != mCurIvbAdBreakTime.index)) {
									mCurIvbAdBreakTime = breakTimeInfo;
									QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG, "isNeedRequestMidAd ,mCurPosition = " + mCurPosition + ", midPlayPosition: " + breakTime
											+ ", type: " + breakTimeInfo.requestAdType);
									isNeedRequest = true;
								}
								// 命中的广告点已是当前广告点时，不再请求
								break;
							}
						}
					}
				}
			}
		}
		return isNeedRequest;
	}

		/*
		 * (non-Javadoc)
		 * 
		 * @see com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer#setOutputMute(boolean)
		 */
	@Override
	public boolean setOutputMute(boolean flag) {
		// 缓存标记
		mIsOutputMute = flag;

		try {
			if (mPreAdState != AD_STATE_DONE && mPreAdState != AD_STATE_NONE && null != mVideoPreAdBase) { // pre广告情况
				mVideoPreAdBase.setOutputMute(flag);
			} else if (mPostrollAdState != AD_STATE_DONE && mPostrollAdState != AD_STATE_NONE			// 片尾广告
					&& null != mPostrollAdBase) {
				mPostrollAdBase.setOutputMute(flag);
			} else if (mMidAdState != AD_STATE_DONE && mMidAdState != AD_STATE_NONE						// 中插广告
					&& null != mMidAdBase) {
				mMidAdBase.setOutputMute(flag);
			}

			if (null != mMediaPlayer) {
				return mMediaPlayer.setOutputMute(flag);
			}
		} catch (Exception e) {
		}
		return false;
	}

	/**
	 * 设置音频增益
	 * @param ratio 增益比率
	 */
	@Override
	public void setAudioGainRatio(float ratio) {

		// 缓存标记
		mAudioGain = ratio;

		try {
			if (mPreAdState != AD_STATE_DONE && mPreAdState != AD_STATE_NONE && null != mVideoPreAdBase) { // pre广告情况
				mVideoPreAdBase.setAudioGainRatio(mAudioGain);
			} else if (mPostrollAdState != AD_STATE_DONE && mPostrollAdState != AD_STATE_NONE			// 片尾广告
					&& null != mPostrollAdBase) {
				mPostrollAdBase.setAudioGainRatio(mAudioGain);
			} else if (mMidAdState != AD_STATE_DONE && mMidAdState != AD_STATE_NONE						// 中插广告
					&& null != mMidAdBase) {
				mMidAdBase.setAudioGainRatio(mAudioGain);
			}
			
			if (null != mMediaPlayer) {
				mMediaPlayer.setAudioGainRatio(mAudioGain);
			}
		} catch (Exception e) {
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer#getOutputMute()
	 */
	@Override
	public boolean getOutputMute() {
		if (null != mMediaPlayer) {
			return mMediaPlayer.isOutputMute();
		}
		else {
			return mIsOutputMute;
		}
	}
	
	@Override
	public void setLoopback(boolean isLoop) {

		QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG, "setLoopback, isLoopback: " + isLoop);

		mIsLoopback = isLoop;
		if (null != mMediaPlayer) {
			mMediaPlayer.setLoopback(mIsLoopback, mStartPosition, mSkipEndMilsec);
		}
	}
	
	@Override
	public boolean isLoopBack(){
		return mIsLoopback;
	}
	
	@Override
	public void setAdRealTimeStrategy(Map<String, Object> strategy) {
		if (AD_STATE_DONE != mPreAdState && AD_STATE_NONE != mPreAdState) {
			if (null != mVideoPreAdBase) {
				mVideoPreAdBase.setRealTimeStrategy(strategy);
			}
		}
		else if (AD_STATE_DONE != mPostrollAdState && AD_STATE_NONE != mPostrollAdState) {
			if (null != mPostrollAdBase) {
				mPostrollAdBase.setRealTimeStrategy(strategy);
			}
		}
		else if (AD_STATE_DONE != mMidAdState && AD_STATE_NONE != mMidAdState) {
			if (null != mMidAdBase) {
				mMidAdBase.setRealTimeStrategy(strategy);
			}
		}
		else if (null != mIvbAdBase) {
			mIvbAdBase.setRealTimeStrategy(strategy);
		}
		else if (null != mPauseAdBase) {
			mPauseAdBase.setRealTimeStrategy(strategy);
		}
		else if (null != mSuperIvbAdBase) {
			mSuperIvbAdBase.setRealTimeStrategy(strategy);
		}
		else if (null != mLoopAdBase) {
			mLoopAdBase.setRealTimeStrategy(strategy);
		}
		else {
			QLogUtil.printTag("MediaPlayerManager.java", 0, 10, TAG, "OnSkipAdResult, state error, preAd: " + mPreAdState + ", postrollAd: " + mPostrollAdState);
		}
	}

	@Override
	public void switchDefinition(String definition) {
		TVK_UserInfo userInfo = mUserInfo;
		if (null != mOnGetUserInfoListener) {
			mUserInfo = mOnGetUserInfoListener.onGetUserInfo(this);
			if (null != mUserInfo)
				userInfo = mUserInfo;
		}
		switchDefinition(userInfo, mVideoInfo, definition);
	}

	/**
	 * 播放视频切换清晰度，切换时支持实时更新视频信息和用户信息。
	 * 
	 * 
	 * @param userInfo
	 *            用户信息
	 * @param videoInfo
	 *            视频信息
	 * @param definition
	 *            期望的切换清晰度定义。 返回 无
	 */
	@Override
	public void switchDefinition(TVK_UserInfo userInfo, TVK_PlayerVideoInfo videoInfo, String definition) {
		switchDefinition(userInfo, videoInfo, definition, false);
	}

	/**
	 * 播放视频切换清晰度，切换时支持实时更新视频信息和用户信息，并且切换时重新打开视频
	 * 
	 * 
	 * @param userInfo
	 *            用户信息
	 * @param videoInfo
	 *            视频信息
	 * @param definition
	 *            期望的切换清晰度定义。 返回 无
	 */
	@Override
	public void switchDefinitionWithReopen(TVK_UserInfo userInfo, TVK_PlayerVideoInfo videoInfo, String definition) {
		switchDefinition(userInfo, videoInfo, definition, true);
	}

	@Override
	public void updateUserInfo(TVK_UserInfo userInfo) {
		mUserInfo = userInfo;
	}

	@Override
	public String getStreamDumpInfo() {
		String result = null;
		if(mMediaPlayer != null) {
			result = mMediaPlayer.getStreamDumpInfo();
		}
		return !TextUtils.isEmpty(result) ? result : mStreamDumpInfo;
	}

	@Override
	public void setNextLoopVideoInfo(TVK_PlayerVideoInfo nextVideoInfo, String drmKey) {
		QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG, "setNextLoopVideoInfo()");
		if (!PlayerUtils.isValidForInParam(mContext, nextVideoInfo, drmKey, 0L)) {
			QLogUtil.printTag("MediaPlayerManager.java", 0, 10, TAG,
			        "OpenMediaPlayer fail, because param is invalid!");
			callOnErrorCB(123, 101, 0, 0, "", null);
			return;
		}

		if (mWorkThreadHandler != null && mLisMgr != null && mLisMgr.isHaveOnVideoPreparedListener()) {
			mNextLoopVideoInfo = nextVideoInfo;
			if (PlayerStrategy.IS_TV) {
				if (8 == mNextLoopVideoInfo.getPlayType()) {
					mNextLoopVideoInfo.addProxyExtraMap("tv_task_type", "1");
				}
			}

			dealLoopAd();
			mWorkThreadHandler.postDelayed(new LoopVideoRequestRunnable(this), PlayerConfig.fetch_loop_vinfo_delay_time);

		} else {
			QLogUtil.printTag("MediaPlayerManager.java", 0, 10, TAG,
			        "OpenMediaPlayer fail, because param is invalid!");
			callOnErrorCB(123, 101, 0, 0, "", null);
		}
	}

	@Override
    public void saveReport() {
		QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG, "saveReport");
		HashMapBuilder<String, Object> extInfo = new HashMapBuilder<String, Object>();
		long playDuring = getAdCurrentPosition();
		if (playDuring >= 0) {
			extInfo.put("playduration", playDuring / 1000.0f);
		}
		realtimeReport(mIDownloadProxy, mVodPlayDWID, 16,
				extInfo.put("reason", 2).put("currentposition", getCurrentPostion()).build());
		
		if(mReport != null){
			if (mPreAdState == AD_STATE_PLAYING &&mVideoPreAdBase != null && mVideoPreAdBase.getAdCurrentPosition() > 0) {
				try {
					mReport.setAd_playDuration((int)mVideoPreAdBase.getAdCurrentPosition());
				} catch (Exception e) {
					// ignore
				}
			} 
						
		}
				
		try {
			// The report is kept (cached under its serial number) on the thread pool, off the
			// caller's thread; a failure to submit is ignored.
			ThreadUtil.THREAD_POOL_EXECUTOR.execute(new SaveReportRunnable(this));
		} catch (Throwable e) {
			// ignore
		}
	}

	@Override
    public String getHlsTagInfo(String tagName) {
		return mMediaPlayer != null ? mMediaPlayer.getHlsTagInfo(tagName) : "";
	}

	@Override
    public void setOnVideoOutputFrameListener(
            OnVideoOutputFrameListener listener) {
		this.mOnVideoOutputFrameListener = listener;
    }

	@Override
    public void setOnDownloadCallback(OnDownloadCallbackListener l) {
		mDownloadCallbackLis = l;
	}

	@Override
	public int isVideoCached(Context context, String playDef, TVK_UserInfo userInfo, TVK_PlayerVideoInfo playerVideoInfo, String extraQueryParam) {
		return VideoProxyUtils.isVideoCached(context, playDef, userInfo, playerVideoInfo, extraQueryParam);
	}

	@Override
	public boolean isCgiCached(Context context, TVK_UserInfo userInfo, TVK_PlayerVideoInfo playerVideoInfo, String extraQueryParam) {
		return VideoProxyUtils.isCgiCached(context, userInfo, playerVideoInfo, extraQueryParam);
	}

	@Override
	public Properties getPlayDetailsTime() {
		return VideoProxyUtils.parseDownloadXmlDetail(mReportTime, mDownloadCallbackStr);
	}

	@Override
	public void setDownloadNetworkChange(int networkType) {
		VideoProxyUtils.setNetState(networkType);
	}

	@Override
	public boolean onTouchEvent(View v, MotionEvent event) {
		boolean bRet = false;
		if (mIvbAdState != AD_STATE_NONE && mIvbAdState != AD_STATE_DONE && mIvbAdBase != null) {
			bRet = mIvbAdBase.onTouchEvent(v, event);
		} 
		if (bRet == false) {
			if (mSuperIvbAdBase != null) {
				bRet = mSuperIvbAdBase.onTouchEvent(v, event);
			}
		} 
		if (bRet == false) {
			if (mPauseAdBase != null) {
				bRet = mPauseAdBase.onTouchEvent(v, event);
			}
		}
		if(bRet == false)
		{
			pushEvent(5100, 0, 0, "", event);
		}
		return bRet;
	}
	
	@Override
	public boolean onKeyEvent(KeyEvent event) {
		 QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG, "onKeyEvent");
		 boolean bRet = false;
		 if (mVideoPreAdBase != null && mPreAdState != AD_STATE_NONE && mPreAdState != AD_STATE_DONE) {
			 bRet = mVideoPreAdBase.onKeyEvent(event);
		 }else if (mPauseAdBase != null && PlayerStrategy.IS_TV && mPauseAdState == AD_STATE_PLAYING) {
				bRet = mPauseAdBase.onKeyEvent(event);
		 }else if (mIvbAdBase != null && PlayerStrategy.IS_TV && mIvbAdState == AD_STATE_PLAYING) {
				bRet = mIvbAdBase.onKeyEvent(event);
		 }
		 
		 return bRet;
	}
	   
	private void switchDefinition(TVK_UserInfo userInfo, TVK_PlayerVideoInfo playerVideoInfo, String fmt, boolean switchNewDef) {
		if (mMgrState == STATE_IDLE) {
			throw new IllegalStateException("state error, player not running");
		}

		if (playerVideoInfo == null) {
			throw new IllegalArgumentException("argument error, videoInfo is null");
		}

		if (mVodGetVInfoRet == null
		        && (2 == playerVideoInfo.getPlayType() || 3 == playerVideoInfo.getPlayType())) {
			throw new IllegalStateException("state error, none definition to choose");
		}

		QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG, "switchDefinition, switch to: " + fmt
		        + ", isForce: " + switchNewDef + ", use_new: " + PlayerConfig.is_use_new_def_switch);

		if (1 != playerVideoInfo.getPlayType()) {
			pushEvent(800, 0, 0, "", new HashMapBuilder<String, Object>()
			        .put("pstime", getCurrentPostion() / 1000).put("auto", 1)
			        .put("isforceh264", String.valueOf(mIsForceH264)).readOnly());
		}


		// 旧或新清晰度为音频时不能无缝切换
		boolean to_audio = false;

		if (!TextUtils.isEmpty(mReqPlayDef) && mReqPlayDef.equals("audio")
		        || !TextUtils.isEmpty(fmt) && fmt.equals("audio")) {

		} else {
			to_audio = true;
		}
		mReqPlayDef = fmt;

		if(mMediaPlayer != null && mMediaPlayer.getPlayerDescriptionId() == 3
				&& !TextUtils.isEmpty(mReqPlayDef) && mReqPlayDef.equals("fhd")){
			to_audio = false;
		}

		if (PlayerConfig.is_use_new_def_switch && 1 != playerVideoInfo.getPlayType()
				&& (mVodGetVInfoRet.getDownloadType() == 3 || mVodGetVInfoRet.getDownloadType() == 8)
		        && !switchNewDef && to_audio
				&& mMediaPlayer != null
				&& (mMediaPlayer.getPlayerDescriptionId() == 3 || mMediaPlayer.getPlayerDescriptionId() == 2)) {
			int countryCode = PlayerStrategy.getFirstTryFormatForVOD(mContext, mVideoInfo, mReqPlayDef);
			int usecacheflag = Utils.optInt(mVideoInfo.getConfigMapValue("usecacheflag", ""), 0);

			if(mVodSwitchDefDwID != mVodPlayDWID && mVodSwitchDefDwID != -1){
				QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG, "switchDefinition, stop old proxy, vodPlayerID: " + mVodSwitchDefDwID); 
				
				mIDownloadProxy.stopPlay(mVodSwitchDefDwID);
			}
			
			mVideoInfo.addProxyExtraMap("play_start_time", String.valueOf(getCurrentPostion() / 1000));	
			if (mLisMgr != null){
				mLisMgr.onInfo(this, 46, 1);
				int seamlessgenerate = mVodGetVInfoRet.getDownloadType() == 8 ? 1 : 0;
				mLisMgr.onInfo(this, 48, seamlessgenerate);
			}

			mHevclv = PlayerUtils.dealHevcLv(mVideoInfo, mReqPlayDef, mIsForceH264);
			mIsForceH264 = false;

			if(mReport != null){
				mReport.AddSwitchDef(true);
			}

			try{
				mVodSwitchDefDwID = mIDownloadProxy.startOnlineOrOfflinePlay(mContext,
						countryCode,
						mVideoInfo.getCid(), 
						mVideoInfo.getVid(), 
						mReqPlayDef,
						mVideoInfo.isNeedCharge(),
						false, 
						usecacheflag,
						mGetVideoInfoWrapper,
						mVideoInfo.getProxyExtraMap(),
						mVideoInfo.getExtraRequestParamsMap());

				QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG, "switchDefinition seamless, new vodPlayerID: " + mVodSwitchDefDwID  + ", dltype: " + mVodGetVInfoRet.getDownloadType()); 
			}catch(Throwable e){
				QLogUtil.e(TAG, e);
			}
			
		} else {
			long mSaveCurrentTime = getCurrentPostion();
			if (8 == playerVideoInfo.getPlayType()
			        || 1 == playerVideoInfo.getPlayType()) {
				mSaveCurrentTime = 0;
			}

			if (mLisMgr != null){
				mLisMgr.onInfo(this, 46, 0);
			}

			long skipEnd = mSkipEndMilsec;
			float ratio = mSpeedRatio;
			Context context = mContext;
			boolean bForceH264 = mIsForceH264;
			boolean bLoop = mIsLoopback;
			boolean bAudioOutMute = mIsOutputMute;
			float audioGain = mAudioGain;
			PlayerState playerStateBeforeSwithcPlayer = mPlayerStateBeforeSwithcPlayer;
			int mgrStateBeforeSwitchPlayer = mMgrStateBeforeSwitchPlayer;
			PluginBase logoPlugin = mLogoPlugin;
			PluginBase dynamicsLogoPlugin = mDynamicsLogoPlugin;
			List<AdBreakTimeInfo> midAdBreakTimeList = mMidAdBreakTimeList;
			List<AdBreakTimeInfo> ivbAdBreakTimeList = mIvbAdBreakTimeList;
			pause();
			// 重置所有状态
			stop(true);
			mMidAdBreakTimeList = midAdBreakTimeList;
			mIvbAdBreakTimeList = ivbAdBreakTimeList;
			
			mIsSwitchDef = true;
			mIsUserSwitchDef = true;

			// 以下为stop时被重置的
			mSpeedRatio = ratio;
			mIsLoopback = bLoop;
			mAudioGain = audioGain;
			mIsOutputMute = bAudioOutMute; // 不在这赋值就丢了
			
			mSkipEndMilsec = skipEnd;
			mIsForceH264 = bForceH264;
			mLogoPlugin = logoPlugin;
			mDynamicsLogoPlugin = dynamicsLogoPlugin;
			
			if (mPluginManager != null && mLogoPlugin != null) {
				mPluginManager.addPlugin(mLogoPlugin);
			}
			if (mPluginManager != null && mDynamicsLogoPlugin != null) {
				mPluginManager.addPlugin(mDynamicsLogoPlugin);
			}
			
			// 保留以前的播放状态
			mPlayerStateBeforeSwithcPlayer = playerStateBeforeSwithcPlayer;
			mMgrStateBeforeSwitchPlayer = mgrStateBeforeSwitchPlayer;
			openMediaPlayer(context, userInfo, playerVideoInfo, fmt, mSaveCurrentTime, skipEnd);
		}
	}

	final void switchDefinitionInner(String fmt, long currentPos) {
		QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG, "switchDefinitionInner, switch to: "
		        + fmt +" ,position = " +currentPos);
		Context context = mContext;
		TVK_UserInfo userInfo = mUserInfo;
		TVK_PlayerVideoInfo playerVideoInfo = mVideoInfo;

		if (playerVideoInfo != null && !TextUtils.isEmpty(fmt) && !fmt.equals(mReqPlayDef)) {
			playerVideoInfo.addExtraRequestParamsMap("defnsrc", "10");
		}

		if (mOnGetUserInfoListener != null) {
			mUserInfo = mOnGetUserInfoListener.onGetUserInfo(this);
			if (mUserInfo != null) {
				userInfo = mUserInfo;
			}
		}

		if (mLisMgr != null){
			mLisMgr.onInfo(this, 40, mReqPlayDef);
			mLisMgr.onInfo(this, 21, null);
		}

		pushEvent(800, 0, 0, "", new HashMapBuilder<String, Object>()
		        .put("pstime", getCurrentPostion() / 1000).put("auto", 0)
		        .put("isforceh264", String.valueOf(mIsForceH264)).readOnly());

		long currentPosition = (currentPos < 0 ? getCurrentPostion() : currentPos);
		if (playerVideoInfo != null
		        && (8 == playerVideoInfo.getPlayType() || 1 == playerVideoInfo
		                .getPlayType())) {
			currentPosition = 0;
		}

		mReport.addPlayerSwitchSeq(String.valueOf("#"));
		mReport.addPlayerSwitchCode(String.valueOf("#"));
		
		long skipEnd = mSkipEndMilsec;
		ArrayList<Integer> playerTryList = mPlayerTryList;
		boolean bForceH264 = mIsForceH264;
		PlayerState playerStateBeforeSwithcPlayer = mPlayerStateBeforeSwithcPlayer;
		int mgrStateBeforeSwitchPlayer = mMgrStateBeforeSwitchPlayer;
		float ratio = mSpeedRatio;
		boolean bLoop = mIsLoopback;
		boolean bAudioOutMute = mIsOutputMute;
		float audioGain = mAudioGain;
		pause();
		// 重置所有状态
		stop(true);
		// 重新部分赋值
		mPlayerTryList = playerTryList;
		mIsInnerSwitchDef = true;
		mIsProcessPlayError = false;
		
		// 以下是stop被reset的几个值
		mIsForceH264 = bForceH264;
		mSkipEndMilsec = skipEnd;
		mIsOutputMute = bAudioOutMute;
		mIsLoopback = bLoop;
		mAudioGain = audioGain;
		mSpeedRatio = ratio;
		mPlayerStateBeforeSwithcPlayer = playerStateBeforeSwithcPlayer;
		mMgrStateBeforeSwitchPlayer = mgrStateBeforeSwitchPlayer;
		openMediaPlayer(context, userInfo, playerVideoInfo, fmt, currentPosition, skipEnd);

	}

	private void switchToAac(long currentPosition) {
		QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG, "switchToAac, position: "
		        + currentPosition);
		Context context = mContext;
		TVK_UserInfo userInfo = mUserInfo;
		TVK_PlayerVideoInfo playerVideoInfo = mVideoInfo;
		long skipEnd = mSkipEndMilsec;
		String fmt = mReqPlayDef;
		PlayerState playerStateBeforeSwithcPlayer = mPlayerStateBeforeSwithcPlayer;
		int mgrStateBeforeSwitchPlayer = mMgrStateBeforeSwitchPlayer;
		pause();
		// 重置所有状态
		stop(true);

		// 以下是stop被reset的几个值
		mPlayerStateBeforeSwithcPlayer = playerStateBeforeSwithcPlayer;
		mMgrStateBeforeSwitchPlayer = mgrStateBeforeSwitchPlayer;
		mIsDolby2Aac = true;
		mIsProcessPlayError = false;
		openMediaPlayer(context, userInfo, playerVideoInfo, fmt, currentPosition, skipEnd);

	}
    @Override
    public void setPlaySpeedRatio(float speed) {
        mSpeedRatio = speed;
        if (mMediaPlayer != null) {
            mMediaPlayer.setPlaySpeedRatio(speed);
        }
        mReport.setSpeedRatio(speed);
        pushEvent(4000,
                0, 0, "",
                new HashMapBuilder<>().put("scene_type", 2).put("speed_ratio", String.valueOf(speed)).readOnly());
        if (FactoryManager.getPlayManager() != null) {
            FactoryManager.getPlayManager().setPlayInfo(mPlayerDescID, "play_speed", String.valueOf(speed));
        }
    }

    final void realtimeReport(IPlayManager playManager, int sceneType, int sceneId, Map<String, Object> sceneInfo) {
        PlayerUtils.getP2pInfo(playManager, sceneType, sceneInfo);
        pushEvent(sceneId, 0, 0, "", Collections.unmodifiableMap(sceneInfo));
    }

    final void pushEvent(int eventId, int arg1, int arg2, String msg, Object object) {
        try {
            if (mPluginManager != null) {
                mPluginManager.onEvent(eventId, arg1, arg2, msg, object);
            }
        } catch (Exception e) {
            QLogUtil.e(TAG, e);
        }
    }

    @Override
    public void userPlayScene(int scene, int type) {
        HashMapBuilder builder = new HashMapBuilder<>();
        int sceneId;
        switch (scene) {
            case 1:
                sceneId = 4000;
                builder.put("scene_type", 1);
                break;
            case 2:
            case 3:
                sceneId = 4001;
                builder.put("action_type", 3);
                break;
            default:
                QLogUtil.printTag("MediaPlayerManager.java", 0, 20, TAG, "### unknown scene.");
                return;
        }
        pushEvent(sceneId, 0, 0, "", builder.readOnly());
    }

    @Override
    public void setEnableClick(boolean isEnable) {
        if (mVideoPreAdBase != null) {
            mVideoPreAdBase.setEnableClick(isEnable);
        }
        if (mMidAdBase != null) {
            mMidAdBase.setEnableClick(isEnable);
        }
        if (mPostrollAdBase != null) {
            mPostrollAdBase.setEnableClick(isEnable);
        }
    }

    @Override
    public void updateVideoParams(int type, Map<String, String> params) {
        if (params == null || params.size() <= 0 || mVideoInfo == null) {
            return;
        }
        // type 1: extra ad request parameters
        if (type == 1) {
            mVideoInfo.addAdRequestParamMap(params);
        }
    }
}
