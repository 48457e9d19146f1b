package com.tencent.qqlive.mediaplayer.logic;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.HandlerThread;
import android.view.ViewGroup;
import com.tencent.httpproxy.apiinner.IPlayManager;
import com.tencent.qqlive.mediaplayer.api.TVK_IDownloadMgr;
import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer;
import com.tencent.qqlive.mediaplayer.api.TVK_NetVideoInfo;
import com.tencent.qqlive.mediaplayer.api.TVK_PlayerVideoInfo;
import com.tencent.qqlive.mediaplayer.api.TVK_UserInfo;
import com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig;
import com.tencent.qqlive.mediaplayer.live.IGetLiveInfo;
import com.tencent.qqlive.mediaplayer.live.LiveProgInfo;
import com.tencent.qqlive.mediaplayer.player.IPlayerBase;
import com.tencent.qqlive.mediaplayer.plugin.PluginBase;
import com.tencent.qqlive.mediaplayer.plugin.PluginManager;
import com.tencent.qqlive.mediaplayer.qqvideoproxy.api.VideoProxyUtils;
import com.tencent.qqlive.mediaplayer.report.IReportBase;
import com.tencent.qqlive.mediaplayer.report.LivePlayerQualityReport;
import com.tencent.qqlive.mediaplayer.report.PlayerQualityReportBase;
import com.tencent.qqlive.mediaplayer.report.ReportFactoryProducer;
import com.tencent.qqlive.mediaplayer.screenshot.IPlayerImageCapture;
import com.tencent.qqlive.mediaplayer.utils.QLogUtil;
import com.tencent.qqlive.mediaplayer.utils.ThreadUtil;
import com.tencent.qqlive.mediaplayer.videoad.AdBreakTimeInfo;
import com.tencent.qqlive.mediaplayer.videoad.AdPlayUrlInfo;
import com.tencent.qqlive.mediaplayer.videoad.IIvbAdBase;
import com.tencent.qqlive.mediaplayer.videoad.ISuperIvbAdBase;
import com.tencent.qqlive.mediaplayer.videoad.IVideoLoopAdBase;
import com.tencent.qqlive.mediaplayer.videoad.IVideoMidAdBase;
import com.tencent.qqlive.mediaplayer.videoad.IVideoPauseAdBase;
import com.tencent.qqlive.mediaplayer.videoad.IVideoPostrollAdBase;
import com.tencent.qqlive.mediaplayer.videoad.IVideoPreAdBase;
import com.tencent.qqlive.mediaplayer.videoad.LiveIVBAdBreakTimeInfo;
import com.tencent.qqlive.mediaplayer.view.IVideoViewBase;
import com.tencent.qqlive.mediaplayer.vodcgi.VideoInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Timer;

/**
 * Drives one playback session by joining the main player, the pre, mid, postroll, ivb, loop and
 * pause ad modules, plugins and quality reports. Progress is kept in mMgrState and one state field
 * per ad kind.
 */
@SuppressLint("HandlerLeak")
public class MediaPlayerManager implements TVK_IMediaPlayer {
    private static final String FILE_NAME = "MediaPlayerManager.java";

    /**
     * Manager states are compared with ==, so each value must stay distinct and stay outside the
     * 2000xx ad-state range.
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
     * Ad states use their own 2000xx range so they are never mistaken for manager states.
     */
    public static int AD_STATE_NONE = 200001;
    public static int AD_STATE_CGIING = 200002;
    public static int AD_STATE_PREPARING = 200003;
    public static int AD_STATE_PREPARED = 200004;
    public static int AD_STATE_PLAYING = 200005;
    public static int AD_STATE_DONE = 200006;

    private static final int KB = 1024;
    /**
     * 8 * 1024 * 1024 = 8388608, held as a long.
     */
    private static final long MAX_SPEED_SIZE = 8 * 1024 * 1024;

    private static final int SKIP_NO = 0;
    private static final int SKIP_START = 1;
    private static final int SKIP_END = 2;
    /**
     * Bit flags: SKIP_START | SKIP_END = 3, meaning skip both ends.
     */
    private static final int SKIP_STARTEND = SKIP_START | SKIP_END;
    /**
     * Static, so the counter is shared by every instance in the process.
     */
    static int mReportSerialNo = 0;

    String mDownloadCallbackStr = "";

    String mReportDetailError = "";

    private LivePlayerQualityReport mLivePlayerQualityReport = null;
    private PlayerQualityReportBase mReportV1 = null;
    private LogReporter mLogReporter = new LogReporter();

    private ViewGroup mMidLayout = null;

    private int mHevclv = 0;

    private IVideoViewBase.IVideoViewCallBack mViewCallBack = new VideoViewCallBack();

    private static boolean mSetDWType = false;

    private boolean mIsPlayBack = false;
    private boolean mFirstPlayBack = true;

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
    IPlayerBase mMediaPlayer;
    IVideoMidAdBase mMidAdBase;
    List<AdBreakTimeInfo> mMidAdBreakTimeList;
    private TVK_IMediaPlayer.OnFreeNewWorkFlowListener mOnFreeNewWorkFlowListener;
    TVK_IMediaPlayer.OnGetUserInfoListener mOnGetUserInfoListener;
    TVK_IMediaPlayer.OnVideoOutputFrameListener mOnVideoOutputFrameListener;
    IVideoPauseAdBase mPauseAdBase;
    ArrayList<Integer> mPlayerTryList;
    IVideoPostrollAdBase mPostrollAdBase;
    private long mStartTimeStmp;
    ISuperIvbAdBase mSuperIvbAdBase;
    private Timer mTimer;
    IVideoPreAdBase mVideoPreAdBase;
    VideoInfo mVodGetVInfoRet;
    VideoInfo mVodSwitchDefnVinfoRet;
    private EventTimer mVodTimer;
    EventHandler mWorkThreadHandler;
    String TAG = "MediaPlayerMgr";
    private IGetLiveInfo mGetLiveInfo = null;
    private HandlerThread mHandlerThread = null;
    int mViewVRModel = 0;
    int mVodSwitchDefDwID = -1;
    int mVodPlayDWID = -1;
    private int mLivePlayID = -1;
    IPlayManager mIDownloadProxy = null;
    GetVideoInfoWrapper mGetVideoInfoWrapper = null;
    TVK_PlayerVideoInfo mVideoInfo = null;
    TVK_PlayerVideoInfo mNextLoopVideoInfo = null;
    TVK_UserInfo mUserInfo = null;
    private int mMediaFormat = 0;
    long mStartPosition = 0L;
    long mSkipEndMilsec = 0L;
    private float mSpeedRatio = -1.0F;
    String mReqPlayDef = "";
    private boolean mIsSwitchDef = false;
    boolean mIsSwitchPlayer = false;
    boolean mIsInnerSwitchDef = false;
    private boolean mIsUserSwitchDef = false;
    /**
     * Volatile because it is read outside the synchronized methods.
     */
    volatile int mMgrStateBeforeSwitchPlayer = MediaPlayerManager.STATE_IDLE;
    IPlayerBase.PlayerState mPlayerStateBeforeSwithcPlayer = IPlayerBase.PlayerState.IDLE;
    volatile boolean mIsProcessPlayError = false;
    private long mLastCheckPosition = 0L;
    private long mLastPlayingPosition = 0L;
    private long mVideoDuration = 0L;
    private boolean mIsStartBuffing = false;
    int mMgrState = MediaPlayerManager.STATE_IDLE;
    int mPreAdState = MediaPlayerManager.AD_STATE_NONE;
    int mPostrollAdState = MediaPlayerManager.AD_STATE_NONE;
    int mMidAdState = MediaPlayerManager.AD_STATE_NONE;
    int mMidAdLastStateBeforeInterrunpt = MediaPlayerManager.AD_STATE_NONE;
    int mIvbAdState = MediaPlayerManager.AD_STATE_NONE;
    int mLoopAdState = MediaPlayerManager.AD_STATE_NONE;
    int mPauseAdState = MediaPlayerManager.AD_STATE_NONE;
    List<AdPlayUrlInfo> mAdPlayUrlList = null;
    boolean mIsPauseBeforeMidAdPlay = false;
    boolean mIsContinuePlay = false;
    private boolean mIsInterruptBackState = false;
    private int mStartPlayReport = 0;
    int mLoopStartPlayReport = 0;
    int mOnPrepareReport = 0;
    private int mGetVinfoStartReport = 0;
    int mGetVinfoCompleteReport = 0;
    int mReportTypePlayStatus = 0;
    int mReportTypeGeturlResult = 1;
    private boolean mIsNeedCallPreparedOnCreated = false;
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
    String mLastUrl = null;
    private String[] mLastBakUrl = null;
    private String mCaptureUrl = null;
    private int mLastCachePercent = 0;
    private long mLiveStartPlayTime = 0L;
    private long mUserStartTime = 0L;
    private int mSeekWhenPrepared = -1;
    private boolean isPreView = false;
    int mVideoHeight = -1;
    int mVideoWidth = -1;
    private String mStreamDumpInfo = "";
    long mAdAllDuration = 0L;
    int mProxyCheckExceptionPlayerRetryTimes = 0;
    private int mCurrentLocalPlayID = 0;
    private long mLastReceiveBytes = 0L;
    private boolean mIsPlaySuccess = false;
    private boolean mIsSuccessReportVV = false;
    private boolean mRealStartPlay = false;
    private int mCheckEqualTimesAfterRealPlay = 0;
    private int mCurrentDownloadSize = 0;
    private int mTotalFileSize = 0;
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
    IGetVideoVinfo mDownloadPlayListener = new DownloadPlayListener();
    long mVideoLoadingStartTime = 0L;
    long mVideoLoadingEndTime = 0L;
    int mSeekCompleteCount = 0;
    IGetLiveInfo.OnGetLiveInfoListener mOnGetLiveInfoListener = new GetLiveInfoListener();
    private PlayerTimerTask mPlayerTimerTask = null;
    private int mCheckPeriod = 5;
    private int mCheckCount = 0;
    private int preloadAdTimeout = 0;
    private int mLastReportPos = 0;
    long mPreAdDuration = 0L;
    private IVideoPreAdBase.VideoPreAdListener mPreAdListener = new PreAdListener();
    private IVideoPauseAdBase.VideoPauseAdListener mPauseAdListener = new PauseAdListener();
    IVideoPostrollAdBase.VideoPostrollAdListener mVideoPostrollAdListener = new PostrollAdListener();
    IVideoMidAdBase.VideoMidAdListener mVideoMidAdListener = new MidAdListener();
    IIvbAdBase.VideoIvbAdListener mVideoIvbAdListener = new IvbAdListener();
    ISuperIvbAdBase.VideoSuperIvbAdListener mSuperIvbAdLis = new SuperIvbAdListener();
    IVideoLoopAdBase.VideoLoopAdListener mVideoLoopAdListener = new LoopAdListener();
    IPlayerImageCapture.CaptureMediaImageListener capImageLis = new CaptureImageListener();
    private PlayerBroadcastReceiver mNetworkStateListener = null;
    private IPlayerBase.IPlayerBaseCallBack mPlayerBaseCallBack = new PlayerBaseCallBack();
    private TVK_IDownloadMgr.ICallBackListener mDownloadCallback = new DownloadCallBack();
    private SecondBufferCheck.SecondBufferMsgLis mSecondBufferLis = new SecondBufferListener();
    private int mMgrStateBeforeInterrupt;
    Context mContext;
    IVideoViewBase mVideoView;
    ListenerManager mLisMgr;
    PlayerEnumUtil mPlayerEnumUtil;
    PlayerQualityReport mReport;
    NetworkSpeed mNetworkSpeed;
    PluginManager mPluginManager;
    private SecondBufferCheck mSecondBufferCheck;

    public MediaPlayerManager(Context context, IVideoViewBase view) {
        // A random suffix tells the logs of several instances apart
        try {
            TAG += new Random().nextInt();
        } catch (Exception e) {
        }

        QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "Create MediaPlayerManager, version: "
                + PlayerStrategy.getPlayerVersion());
        // Ivb, loop and pause ad states are not reset here and rely on their field initializers.
        mPreAdState = AD_STATE_NONE;
        mMidAdState = AD_STATE_NONE;
        mPostrollAdState = AD_STATE_NONE;
        mMgrState = STATE_IDLE;
        mMgrStateBeforeInterrupt = STATE_IDLE;
        // Holding the application context rather than the caller's avoids keeping an Activity
        // alive through this manager.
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
        mNetworkSpeed = new NetworkSpeed();

        if (MediaPlayerConfig.PlayerConfig.is_shouq) {
            VideoProxyUtils.initVideoProxy(context, mDownloadCallback);
        }
        mPluginManager = new PluginManager();
        IReportBase reportPlugin = ReportFactoryProducer.createReportV2Factory()
                .createReportV2(mContext.getApplicationContext(), "feitian_report");
        // A report plugin is added only when the factory returns one; each name yields its own
        // plugin.
        if (reportPlugin != null && mPluginManager != null) {
            mPluginManager.addPlugin((PluginBase) reportPlugin);
        }

        reportPlugin = ReportFactoryProducer.createReportV2Factory()
                .createReportV2(mContext.getApplicationContext(), "private_report");
        if (reportPlugin != null && mPluginManager != null) {
            mPluginManager.addPlugin((PluginBase) reportPlugin);
        }

        // Any Throwable here is only logged, so the manager is still built but without
        // network-state listening.
        try {
            regesterNetworkStateListener();
        } catch (Throwable e) {
            QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "regesterNetworkStateListener Exception, " + e.toString());
        }

        // The device check runs on the shared pool so construction does not block, and it may
        // still be running when the constructor returns.
        ThreadUtil.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            public void run() {
                checkLocalDeviceAbility();
            }
        });
        // The callback is registered before the check is added as a plugin, so its first event has
        // a listener.
        mSecondBufferCheck = new SecondBufferCheck();
        mSecondBufferCheck.registerCallback(mSecondBufferLis);

        mPluginManager.addPlugin(mSecondBufferCheck);
    }

    @Override
    public synchronized void updatePlayerVideoView(IVideoViewBase view) {
        // The same view, including null replacing null, returns early so callbacks are not
        // registered twice.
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

        // Detach from the outgoing view first so it stops reporting surface events to this manager
        // once replaced.
        if (this.mVideoView != null) {
            this.mMidLayout = this.mVideoView.getMidLayout();
            tempVideoView = this.mVideoView;
            tempVideoView.removeViewCallBack(mViewCallBack);
        }

        // mVideoView still refers to the outgoing view at this point.
        if (this.mMidLayout != null && this.mVideoView != null) {
            this.mVideoView.setMidLayout(this.mMidLayout);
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

        // The callback is re-attached only for a ViewGroup view; any other view gets no surface
        // callbacks from this manager.
        if (mVideoView != null && mVideoView instanceof ViewGroup) {
            mVideoView.addViewCallBack(mViewCallBack);
            QLogUtil.printTag(FILE_NAME, 0,
                    40,
                    TAG,
                    "updatePlayerVideoView, " + "ready:"
                            + mVideoView.isSurfaceReady()
                            + ", NO: " + mVideoView.getSeriableNO());
            // A view with no parent or no root view is dropped to null, so the player and the size
            // events below get no view. The ad modules above were already handed the unchecked
            // view.
            if (((ViewGroup) mVideoView).getParent() == null
                    || ((ViewGroup) mVideoView).getRootView() == null) {
                QLogUtil.printTag(FILE_NAME, 0, 10, TAG, "updatePlayerVideoView, parent is null:");
                mVideoView = null;
            }
            // If playback stopped in a resumable state and the new surface is already ready,
            // resume now rather than wait for a surface callback from the new view.
            if ((mMgrState == STATE_STOPPED_CAN_CONTINUE)
                    && (mVideoView != null) && mVideoView.isSurfaceReady()) {
                handleSurfaceCreated();
            }
        }
        int videoWidth = 0, videoHeight = 0;
        // Pushed on every view change, with the new view even when it is null.
        pushEvent(3002, (int) 0, (int) 0, "", mVideoView);
        if ((mVideoView != null) && (null != mMediaPlayer)) {
            // Sizes are read from the main player only when the pre, mid and postroll ad states
            // are each NONE or DONE, so the main video size is not pushed while one of those ads
            // may hold the view.
            if (((mPreAdState == AD_STATE_DONE) || (mPreAdState == AD_STATE_NONE))
                    && ((mMidAdState == AD_STATE_DONE) || (mMidAdState == AD_STATE_NONE))
                    && ((mPostrollAdState == AD_STATE_DONE) || (mPostrollAdState == AD_STATE_NONE))) {
                videoWidth = mMediaPlayer.getVideoWidth();
                videoHeight = mMediaPlayer.getVideoHeight();
                pushEvent(3000, videoWidth, videoHeight, "", (ViewGroup) mVideoView);
            }
        }

        if (mMediaPlayer != null) {
            // The player is updated after the events are queued and gets null when the view was
            // dropped above.
            mMediaPlayer.updateVideoView(mVideoView);
        }
        // The old view is reset with true when it is replaced by another view and false when
        // cleared. This tests the argument, not mVideoView, so a replacement dropped above for
        // lacking a parent still counts as non-null.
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
        // The event is queued even when there is no view to apply the value to.
        pushEvent(3001, value, 0, "", null);
    }

}
