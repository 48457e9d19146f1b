package com.tencent.qqlive.multimedia.tvkplayer.logic;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.HandlerThread;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.tencent.qqlive.downloadproxy.tvkhttpproxy.apiinner.ITVKPlayManager;
import com.tencent.qqlive.multimedia.tvkcommon.baseinfo.TVKVersion;
import com.tencent.qqlive.multimedia.tvkcommon.config.TVKMediaPlayerConfig;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKLogReporter;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKLogUtil;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKThreadUtil;
import com.tencent.qqlive.multimedia.tvkmonet.api.ITVKMonetProcessInner;
import com.tencent.qqlive.multimedia.tvkplayer.api.ITVKMediaPlayer;
import com.tencent.qqlive.multimedia.tvkplayer.api.ITVKVideoViewBase;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKNetVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKPlayerVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKUserInfo;
import com.tencent.qqlive.multimedia.tvkplayer.live.ITVKLiveInfoGetter;
import com.tencent.qqlive.multimedia.tvkplayer.live.TVKLiveVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.newvideoad.ITVKAdMgr;
import com.tencent.qqlive.multimedia.tvkplayer.player.ITVKPlayerBase;
import com.tencent.qqlive.multimedia.tvkplayer.plugin.ITVKPluginBase;
import com.tencent.qqlive.multimedia.tvkplayer.plugin.TVKPluginManager;
import com.tencent.qqlive.multimedia.tvkplayer.renderview.TVKPlayerVideoView;
import com.tencent.qqlive.multimedia.tvkplayer.report.ITVKReportBase;
import com.tencent.qqlive.multimedia.tvkplayer.report.TVKPlayerQualityReport;
import com.tencent.qqlive.multimedia.tvkplayer.report.TVKReportFactoryProducer;
import com.tencent.qqlive.multimedia.tvkplayer.videoad.ITVKVideoLoopAdBase;
import com.tencent.qqlive.multimedia.tvkplayer.videoad.ITVKVideoMidAdBase;
import com.tencent.qqlive.multimedia.tvkplayer.videoad.ITVKVideoPostRollAdBase;
import com.tencent.qqlive.multimedia.tvkplayer.videoad.ITVKVideoPreAdBase;
import com.tencent.qqlive.multimedia.tvkplayer.videoad.TVKAdBreakTimeInfo;
import com.tencent.qqlive.multimedia.tvkplayer.videoad.TVKAdPlayUrlInfo;
import com.tencent.qqlive.multimedia.tvkplayer.vodcgi.TVKVideoInfo;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Turns off lint's HandlerLeak check for the Handler subclasses used by this class.
 */
@SuppressLint("HandlerLeak")
public class TVKMediaPlayerManager implements ITVKMediaPlayer {
    /**
     * Ad states use the 2000xx range and manager states the 1000xx range, so a value from one set
     * never equals a value from the other. The ad values rise in lifecycle order, from NONE
     * through CGIING, PREPARING, PREPARED and PLAYING to DONE.
     */
    private static final int AD_STATE_CGIING = 200002;
    private static final int AD_STATE_DONE = 200006;
    private static final int AD_STATE_NONE = 200001;
    private static final int AD_STATE_PLAYING = 200005;
    private static final int AD_STATE_PREPARED = 200004;
    private static final int AD_STATE_PREPARING = 200003;
    private static final int SKIP_END = 2;
    private static final int SKIP_NO = 0;
    private static final int SKIP_START = 1;
    /**
     * SKIP_STARTEND is the two single flags combined: SKIP_START | SKIP_END = 1 | 2 = 3.
     */
    private static final int SKIP_STARTEND = 3;
    /**
     * The values from 100001 to 100008 rise in lifecycle order. STATE_STOPPED_CAN_CONTINUE sits
     * apart at 100012.
     */
    private static final int STATE_CGIED = 100003;
    private static final int STATE_CGIING = 100002;
    private static final int STATE_COMPLETE = 100007;
    private static final int STATE_ERROR = 100008;
    private static final int STATE_IDLE = 100001;
    private static final int STATE_PREPARED = 100005;
    private static final int STATE_PREPARING = 100004;
    private static final int STATE_RUNNING = 100006;
    private static final int STATE_STOPPED_CAN_CONTINUE = 100012;
    private static final int VIDEO_ENC_AVC = 1;
    private static final int VIDEO_ENC_HEVC = 2;
    private final static int mCheckPeriod = 5;
    /**
     * Static, so one counter is shared by every manager instance in the process.
     */
    static int mReportSerialNo = 0;
    HashMap<String, TVKVideoInfo> getvinfoHashMap;
    private ITVKAdMgr mAdMgr;
    private StringBuilder mChooseSysPlayerReason;
    TVKAdBreakTimeInfo mCurMidAdBreakTime;
    private int mHevcLevel;
    TVKLiveVideoInfo mLiveVideoInfo;
    ITVKVideoLoopAdBase mLoopAdBase;
    ITVKPlayerBase mMediaPlayer;
    ITVKVideoMidAdBase mMidAdBase;
    List<TVKAdBreakTimeInfo> mMidAdBreakTimeList;
    ITVKMediaPlayer.OnGetUserInfoListener mOnGetUserInfoListener;
    ArrayList<Integer> mPlayerTryList;
    ITVKVideoPostRollAdBase mPostRollAdBase;
    private boolean mReUseAdMgr;
    private long mStartTimeStmp;
    ITVKVideoPreAdBase mVideoPreAdBase;
    TVKVideoInfo mVodGetVInfoRet;
    private TVKVideoInfo mVodSwitchDefnVinfoRet;
    EventHandler mWorkThreadHandler;
    String TAG = "MediaPlayerMgr[TVKMediaPlayerManager.java]";
    int mPreAdState = AD_STATE_NONE;
    int mPostRollAdState = AD_STATE_NONE;
    int mMidAdState = AD_STATE_NONE;
    int mMidAdLastStateBeforeInterrupt = AD_STATE_NONE;
    int mLoopAdState = AD_STATE_NONE;
    boolean mIsNeedNotifyUISkipAdForVIP = false;
    boolean mAdIsDownloadDone = false;
    private boolean mIsPreloadAd = false;
    List<TVKAdPlayUrlInfo> mAdPlayUrlList = null;
    long mAdAllDuration = 0L;
    long mMidCount = 0L;
    private ViewGroup mMidLayout = null;
    int mMgrState = STATE_IDLE;
    boolean mIsPauseBeforeMidAdPlay = false;
    boolean mIsContinuePlay = false;
    private boolean mIsInterruptBackState = false;
    /**
     * Volatile, so a write made on one thread is seen by reads on other threads.
     */
    volatile int mMgrStateBeforeSwitchPlayer = STATE_IDLE;
    ITVKPlayerBase.PlayerState mPlayerStateBeforeSwitchPlayer = ITVKPlayerBase.PlayerState.IDLE;
    private ITVKLiveInfoGetter mGetLiveInfo = null;
    String mLastUrl = null;
    private String[] mLastBakUrl = null;
    private String mCaptureUrl = null;
    TVKNetVideoInfo mNetVInfo = null;
    private Map<String, String> mHttpHeaders = null;
    TVKGetVideoInfoWrapper mGetVideoInfoWrapper = null;
    TVKPlayerVideoInfo mVideoInfo = null;
    TVKPlayerVideoInfo mNextLoopVideoInfo = null;
    TVKUserInfo mUserInfo = null;
    private int mVodSwitchDefDwID = -1;
    int mVodPlayDWID = -1;
    private int mLivePlayID = -1;
    ITVKPlayManager mIDownloadProxy = null;
    boolean mIsPreparedDownload = false;
    private int mLastCachePercent = 0;
    int mProxyCheckExceptionPlayerRetryTimes = 0;
    private int mCurrentLocalPlayID = 0;
    private SparseArray<Object> mRealTimeInfoMap = null;
    private ITVKPluginBase mLogoPlugin = null;
    private ITVKPluginBase mSubTitlePlugin = null;
    private ITVKPluginBase mDynamicsLogoPlugin = null;
    private ITVKPluginBase mDynamicsAudioTrackLogoPlugin = null;
    private ITVKPluginBase mLiveQualityReportPlugin = null;
    private ITVKPluginBase mReportV1Plugin = null;
    private ITVKPluginBase mNetworkStateCheck = null;
    private ITVKPluginBase mSecondBufferCheck = null;
    private int mStartPlayReport = 0;
    int mLoopStartPlayReport = 0;
    int mOnPrepareReport = 0;
    private int mGetVinfoStartReport = 0;
    int mGetVinfoCompleteReport = 0;
    int mReportTypePlayStatus = 0;
    int mReportTypeGetUrlResult = 1;
    private boolean mIsSuccessReportVV = false;
    private String mReportDetailError = "";
    private boolean mIsPlaySuccess = false;
    private TVKLogReporter mLogReporter = new TVKLogReporter();
    String mReqPlayDef = "";
    long mStartPosition = 0L;
    private long mSkipEndMilsec = 0L;
    private long mLoopbackStartPos = 0L;
    private long mLoopbackEndPos = 0L;
    private float mSpeedRatio = -1.0F;
    private long mLastCheckPosition = 0L;
    private long mLastPlayingPosition = 0L;
    private long mVideoDuration = 0L;
    private boolean mIsLoopback = false;
    boolean mIsOutputMute = false;
    private float mAudioGain = 1.0F;
    int mVideoHeight = -1;
    int mVideoWidth = -1;
    private String mStreamDumpInfo = "";
    private boolean mIsForceH264 = false;
    private boolean mForceH264Record = false;
    private int mMediaFormat = 0;
    private boolean mIsSwitchOffLine2OnLine = false;
    private int mSeekWhenPrepared = -1;
    private boolean mIsNeedCallPreparedOnCreated = false;
    private boolean mIsPlayBack = false;
    private boolean mFirstPlayBack = true;
    private int mLastVideoEnc = -1;
    long mVideoLoadingStartTime = 0L;
    long mVideoLoadingEndTime = 0L;
    int mSeekCompleteCount = 0;
    /**
     * Read from the config once per instance at construction. Later config changes do not reach a
     * manager that already exists.
     */
    private boolean mResetDecoder = TVKMediaPlayerConfig.PlayerConfig.reset_decoder_on_def_switch.getValue()
            .booleanValue();
    int mPlayerDescID = 1;
    private boolean mIsSwitchDef = false;
    boolean mIsSwitchPlayer = false;
    boolean mIsInnerSwitchDef = false;
    private boolean mIsUserSwitchDef = false;
    /**
     * Volatile for the same cross-thread visibility as mMgrStateBeforeSwitchPlayer.
     */
    volatile boolean mIsProcessPlayError = false;
    private boolean mIsDolby2Aac = false;
    boolean mIsPreload = false;
    private String mCurAudioTrack = null;
    private int mVodSwitchAudioTrackDwID = -1;
    private TVKVideoInfo mVodSwitchAudioTrackVinfoRet = null;
    private long mAudioTrackPreviewStartPos = 0L;
    private HandlerThread mHandlerThread = null;
    int mViewVRModel = 0;
    private long mLiveStartPlayTime = 0L;
    private long mUserStartTime = 0L;
    private boolean isPreView = false;
    private ITVKMonetProcessInner mMonetProcess = null;
    /**
     * These callback objects are built by field initializers, before the constructor body runs.
     * Each one holds this manager, so mViewCallBack is already in place when it is added to the
     * view.
     */
    private ITVKVideoViewBase.IVideoViewCallBack mViewCallBack = new TVKMediaPlayerManager$5(this);
    private ITVKGetVideoVInfo mDownloadPlayListener = new TVKMediaPlayerManager$10(this);
    private ITVKLiveInfoGetter.OnGetLiveInfoListener mOnGetLiveInfoListener = new TVKMediaPlayerManager$12(this);
    private int mForceCodecID = 0;
    private TVKEventTimer mTimerTaskExecutor = null;
    private int mCheckCount = 0;
    private int preloadAdTimeout = 0;
    private int mPlayTime = 0;
    private boolean mLiveBuffering = false;
    long mPreAdDuration = 0L;
    private Object mAdBreakKey = "";
    private ITVKVideoPreAdBase.VideoPreAdListener mPreAdListener = new TVKMediaPlayerManager$16(this);
    private ITVKAdMgr.AdMgrListener mAdMgrListener = new TVKMediaPlayerManager$17(this);
    private ITVKVideoPostRollAdBase.VideoPostRollAdListener mVideoPostRollAdListener = new TVKMediaPlayerManager$18(this);
    int mMidAdPlayerType = 0;
    long mMidAdBreakPosition = 0L;
    ITVKVideoMidAdBase.VideoMidAdListener mVideoMidAdListener = new TVKMediaPlayerManager$19(this);
    ITVKVideoLoopAdBase.VideoLoopAdListener mVideoLoopAdListener = new TVKMediaPlayerManager$20(this);
    private PlayerBroadcastReceiver mNetworkStateListener = null;
    private int mSwitchDefTrigger = 0;
    private ITVKPlayerBase.IPlayerBaseCallBack mPlayerBaseCallBack = new TVKMediaPlayerManager$25(this);
    private ITVKPlayerBase.IIOReader mPlayerIOReader = new TVKMediaPlayerManager$26(this);
    private ITVKPlayerBase.IVideoCaptureCB mPlayerCaptureCB = new TVKMediaPlayerManager$27(this);
    boolean mVodBuffering = false;
    private TVKSecondBufferCheck.SecondBufferMsgLis mSecondBufferLis = new TVKMediaPlayerManager$28(this);
    private TVKNetworkStateCheck.SecondBufferMsgLis mNetStateCheckLis = new TVKMediaPlayerManager$29(this);
    private int mMgrStateBeforeInterrupt;
    Context mContext;
    TVKListenerManager mLisMgr;
    private TVKPlayerEnumUtil mPlayerEnumUtil;
    TVKPlayerVideoView mVideoView;
    TVKPlayerQualityReport mReport;
    private TVKPluginManager mPluginManager;

    public TVKMediaPlayerManager(Context ctx, ITVKVideoViewBase videoView) {
        // Each instance replaces the default tag with a random-int suffix so that log lines from
        // several managers alive at once can be told apart. The suffix may be negative.
        this.TAG = "MediaPlayerMgr" + new Random().nextInt();
        TVKLogUtil.i(this.TAG, "Create TVKMediaPlayerManager, version: " + TVKVersion.getPlayerVersion());
        // These lines repeat the values the field initializers already set.
        // mMgrStateBeforeInterrupt has no initializer, so it gets STATE_IDLE only here.
        // mLoopAdState is not reset here and keeps its initializer value.
        mMgrState = STATE_IDLE;
        mPreAdState = AD_STATE_NONE;
        mMidAdState = AD_STATE_NONE;
        mPostRollAdState = AD_STATE_NONE;
        mMgrStateBeforeInterrupt = STATE_IDLE;
        // The application context is kept rather than the caller's context, so this manager's
        // lifetime never holds on to the caller's context.
        mContext = ctx.getApplicationContext();
        mUserInfo = new TVKUserInfo();
        mLisMgr = new TVKListenerManager();
        mPlayerEnumUtil = new TVKPlayerEnumUtil();
        // Only a TVKPlayerVideoView is kept. Any other ITVKVideoViewBase, like null, leaves
        // mVideoView null, and then no view callback is ever registered.
        if (videoView == null || !(videoView instanceof TVKPlayerVideoView)) {
            mVideoView = null;
        } else {
            mVideoView = (TVKPlayerVideoView) videoView;
        }
        if (mVideoView != null) {
            mVideoView.addViewCallBack(mViewCallBack);
        }
        mReport = new TVKPlayerQualityReport(mContext.getApplicationContext());
        mPluginManager = new TVKPluginManager();
        // The report plugins are added in a fixed order, "feitian_report" first and
        // "private_report" second. If the factory returns null for a name, that plugin is simply
        // left out.
        ITVKReportBase reportPlugin = TVKReportFactoryProducer.createReportV2Factory().createReportV2(mContext.getApplicationContext(), "feitian_report");
        if (!(reportPlugin == null || mPluginManager == null)) {
            mPluginManager.addPlugin((ITVKPluginBase) reportPlugin);
        }
        reportPlugin = TVKReportFactoryProducer.createReportV2Factory().createReportV2(mContext.getApplicationContext(), "private_report");
        if (!(reportPlugin == null || mPluginManager == null)) {
            mPluginManager.addPlugin((ITVKPluginBase) reportPlugin);
        }
        // A failure to register the network listener is only logged, so the constructor still
        // finishes and the manager runs without that listener.
        try {
            registerNetworkStateListener();
        } catch (Throwable t) {
            TVKLogUtil.i(this.TAG, "registerNetworkStateListener Exception, " + t.toString());
        }
        // The rest of the setup is handed to the shared thread pool. It can run after the
        // constructor returns and alongside the caller's first calls on this object, so it must
        // not assume the caller has waited.
        TVKThreadUtil.THREAD_POOL_EXECUTOR.execute(new TVKMediaPlayerManager$1(this));
    }

}
