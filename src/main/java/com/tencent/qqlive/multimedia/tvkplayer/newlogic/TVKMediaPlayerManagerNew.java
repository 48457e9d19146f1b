package com.tencent.qqlive.multimedia.tvkplayer.newlogic;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.tencent.qqlive.downloadproxy.tvkhttpproxy.apiinner.ITVKPlayManager;
import com.tencent.qqlive.multimedia.tvkcommon.baseinfo.TVKCommParams;
import com.tencent.qqlive.multimedia.tvkcommon.baseinfo.TVKVersion;
import com.tencent.qqlive.multimedia.tvkcommon.config.TVKMediaPlayerConfig;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKHashMapBuilder;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKLogReporter;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKLogUtil;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKThreadUtil;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKVcSystemInfo;
import com.tencent.qqlive.multimedia.tvkmonet.api.ITVKMonetProcessInner;
import com.tencent.qqlive.multimedia.tvkplayer.api.ITVKMediaPlayer;
import com.tencent.qqlive.multimedia.tvkplayer.api.ITVKVideoViewBase;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKNetVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKPlayerVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKUserInfo;
import com.tencent.qqlive.multimedia.tvkplayer.live.ITVKLiveInfoGetter;
import com.tencent.qqlive.multimedia.tvkplayer.live.TVKLiveVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.logic.ITVKGetVideoVInfo;
import com.tencent.qqlive.multimedia.tvkplayer.logic.TVKEventTimer;
import com.tencent.qqlive.multimedia.tvkplayer.logic.TVKGetVideoInfoWrapper;
import com.tencent.qqlive.multimedia.tvkplayer.logic.TVKListenerManager;
import com.tencent.qqlive.multimedia.tvkplayer.logic.TVKNetworkStateCheck;
import com.tencent.qqlive.multimedia.tvkplayer.logic.TVKPlayerEnumUtil;
import com.tencent.qqlive.multimedia.tvkplayer.logic.TVKSecondBufferCheck;
import com.tencent.qqlive.multimedia.tvkplayer.newvideoad.ITVKAdMgr;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

@SuppressLint("HandlerLeak")
public class TVKMediaPlayerManagerNew implements ITVKMediaPlayer
{

    String TAG = "MediaPlayerMgr[TVKTVKMediaPlayerManagerNew.java]";

    /**
     * Ad states use the 2000xx range (NONE 200001 to DONE 200006). Manager states use 1000xx and
     * player states 3000xx, so values from the three sets never collide.
     */
    private static final int AD_STATE_NONE = 200001;

    private static final int AD_STATE_PLAYING = 200005;

    private static final int mCheckPeriod = 5;

    /** 不跳过片头片尾 */
    private static final int SKIP_NO = 0;
    /** 是否跳过片头标志 */
    private static final int SKIP_START = 1;
    /** 是否跳过片尾标志 */
    private static final int SKIP_END = 2;
    /** 是否跳过片头和片尾标志 */
    private static final int SKIP_STARTEND = 3;

    // 视频格式类型
    /** 视频格式：avc */
    private static final int VIDEO_ENC_AVC = 1;

    /** 视频格式：hevc */
    private static final int VIDEO_ENC_HEVC = 2;

    private ITVKAdMgr mAdMgr;

    private int mHevcLevel;

    /* 播放器状态 */
    /** 播放器状态：空闲 */
    public static int STATE_PLAYER_IDLE = 300001;

    /** 播放器状态：已初始化 */
    public static int STATE_PLAYER_INITIALIZED = 300002;

    /** 播放器状态：正在prepare */
    public static int STATE_PLAYER_PREPARING = 300003;

    /** 播放器状态：已经准备好 */
    public static int STATE_PLAYER_PREPARED = 300004;

    /** 播放器状态：暂停播放 */
    public static int STATE_PLAYER_PAUSED = 300005;

    /** 播放器状态：已经开始播放 */
    public static int STATE_PLAYER_STARTED = 300006;

    /** 播放器状态：停止播放 */
    public static int STATE_PLAYER_STOPPED = 300007;

    // 存储上报事件具体信息的serial no

    static int mReportSerialNo = 0;

    /* 控制模块信息 */
    /** 控制模块全局状态信息：空闲 */
    private static final int STATE_IDLE = 100001;

    /** 控制模块全局状态信息：正在请求CGI */
    private static final int STATE_CGIING = 100002;

    /** 控制模块全局状态信息：CGI请求结束 */
    private static final int STATE_CGIED = 100003;

    /** 控制模块全局状态信息：正在prepare */
    private static final int STATE_PREPARING = 100004;

    /** 控制模块全局状态信息：播放器已经准备好 */
    private static final int STATE_PREPARED = 100005;

    /** 控制模块全局状态信息：正在播放 */
    private static final int STATE_RUNNING = 100006;

    /** 控制模块全局状态信息：播放完毕 */
    private static final int STATE_COMPLETE = 100007;

    /** 控制模块全局状态信息：播放出错 */
    private static final int STATE_ERROR = 100008;

    /** 控制模块全局状态信息：暂停或停止 */
    private static final int STATE_STOPPED_CAN_CONTINUE = 100012;

    private static final int AD_STATE_CGIING = 200002;

    private static final int AD_STATE_PREPARING = 200003;

    private static final int AD_STATE_PREPARED = 200004;

    private static final int AD_STATE_DONE = 200006;

    HashMap<String, TVKVideoInfo> getvinfoHashMap;

    EventHandler mWorkThreadHandler;

    Context mContext;

    TVKLiveVideoInfo mLiveVideoInfo;

    TVKPlayerVideoView mVideoView;

    ITVKMediaPlayerWrapper mMediaPlayer;

    TVKListenerManager mLisMgr;

    TVKPlayerQualityReport mReport;

    private TVKPlayerEnumUtil mPlayerEnumUtil;

    private boolean mReUseAdMgr;

    private long mStartTimeStmp;

    int mPreAdState = AD_STATE_NONE;
    int mPostRollAdState = AD_STATE_NONE;
    int mMidAdState = AD_STATE_NONE;
    int mMidAdLastStateBeforeInterrupt = AD_STATE_NONE;
    int mLoopAdState = AD_STATE_NONE;

    boolean mIsNeedNotifyUISkipAdForVIP = false;
    boolean mAdIsDownloadDone = false;

    private boolean mIsPreloadAd = false;

    ITVKVideoPreAdBase mVideoPreAdBase;

    List<TVKAdPlayUrlInfo> mAdPlayUrlList = null;
    long mAdAllDuration = 0;
    long mPreAdDuration = 0;
    ITVKMediaPlayer.OnGetUserInfoListener mOnGetUserInfoListener;

    ITVKVideoPostRollAdBase mPostRollAdBase;

    ITVKVideoMidAdBase mMidAdBase;
    List<TVKAdBreakTimeInfo> mMidAdBreakTimeList;
    long mMidCount = 0;
    TVKAdBreakTimeInfo mCurMidAdBreakTime;
    private ViewGroup mMidLayout = null;

    int mMidAdPlayerType = 0;
    long mMidAdBreakPosition = 0;

    ITVKVideoLoopAdBase mLoopAdBase;

    private TVKPluginManager mPluginManager;

    int mMgrState = STATE_IDLE;

    private int mMgrStateBeforeInterrupt;

    boolean mIsPauseBeforeMidAdPlay = false;
    boolean mIsContinuePlay = false;
    private boolean mIsInterruptBackState = false;

    /**
     * This is volatile because it is written outside the object lock, for example in
     * handleOnHevcDecError, which is not synchronized.
     */
    volatile int mLastestMgrState = STATE_IDLE;

    private volatile int mLastestPlayerState = STATE_PLAYER_IDLE;

    private ITVKLiveInfoGetter mGetLiveInfo = null;

    String mLastUrl = null;

    private String[] mLastBakUrl = null;

    private String mCaptureUrl = null;

    private TVKNetVideoInfo mNetVInfo = null;

    Map<String, String> mHttpHeaders = null;

    TVKVideoInfo mVodGetVInfoRet;

    TVKGetVideoInfoWrapper mGetVideoInfoWrapper = null;

    TVKPlayerVideoInfo mVideoInfo = null;
    TVKPlayerVideoInfo mNextLoopVideoInfo = null;

    TVKUserInfo mUserInfo = null;
    private TVKVideoInfo mVodSwitchDefnVinfoRet;

    private int mVodSwitchDefDwID = -1;

    /**
     * This is -1 until a download play is set, and error handling resets it to 0 after stopping
     * the play. Only values above 0 are stopped on error.
     */
    int mVodPlayDWID = -1;

    private int mLivePlayID = -1;

    ITVKPlayManager mIDownloadProxy = null;

    boolean mIsPreparedDownload = false;

    private int mLastCachePercent = 0;

    private int mProxyCheckExceptionPlayerRetryTimes = 0;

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

    long mStartPosition = 0;

    private long mSkipEndMilsec = 0;

    private float mSpeedRatio = -1.0f;

    private long mLastCheckPosition = 0;

    private long mLastPlayingPosition = 0;

    private long mVideoDuration = 0;

    private boolean mIsLoopback = false;

    boolean mIsOutputMute = false;

    private float mAudioGain = 1.0f;

    int mVideoHeight = -1;

    int mVideoWidth = -1;

    private String mStreamDumpInfo = "";

    private boolean mIsForceH264 = false;

    private boolean mForceH264Record = false;

    private int mMediaFormat = 0;

    private boolean mIsSwitchOffLine2OnLine = false;

    private boolean mIsPlayBack = false;

    private boolean mFirstPlayBack = true;

    private int mLastVideoEnc = -1;

    long mVideoLoadingStartTime = 0;

    long mVideoLoadingEndTime = 0;

    int mSeekCompleteCount = 0;

    private boolean mIsSwitchDef = false;

    boolean mIsInnerSwitchDef = false;

    private boolean mIsUserSwitchDef = false;

    private boolean mIsDolby2Aac = false;

    private String mCurAudioTrack = null;

    private int mVodSwitchAudioTrackDwID = -1;

    private TVKVideoInfo mVodSwitchAudioTrackVinfoRet = null;

    private long mAudioTrackPreviewStartPos = 0;

    private HandlerThread mHandlerThread = null;

    int mViewVRModel = 0;

    private long mLiveStartPlayTime = 0;

    private long mUserStartTime = 0;

    private boolean isPreView = false;

    private ITVKMonetProcessInner mMonetProcess = null;

    private ITVKVideoViewBase.IVideoViewCallBack mViewCallBack = new ITVKVideoViewBase.IVideoViewCallBack()
    {
    };

    private ITVKGetVideoVInfo mDownloadPlayListener = new ITVKGetVideoVInfo()
    {
    };

    private ITVKLiveInfoGetter.OnGetLiveInfoListener mOnGetLiveInfoListener = new ITVKLiveInfoGetter.OnGetLiveInfoListener()
    {
    };

    private TVKEventTimer mTimerTaskExecutor = null;

    private int mCheckCount = 0;

    private int preloadAdTimeout = 0;

    private int mPlayTime = 0;

    /**
     * 直播是否正在缓冲
     */
    private boolean mLiveBuffering = false;

    private ITVKVideoPreAdBase.VideoPreAdListener mPreAdListener = new ITVKVideoPreAdBase.VideoPreAdListener()
    {
    };

    private ITVKAdMgr.AdMgrListener mAdMgrListener = new ITVKAdMgr.AdMgrListener()
    {
    };

    private ITVKVideoPostRollAdBase.VideoPostRollAdListener mVideoPostRollAdListener = new ITVKVideoPostRollAdBase.VideoPostRollAdListener()
    {
    };

    ITVKVideoMidAdBase.VideoMidAdListener mVideoMidAdListener = new ITVKVideoMidAdBase.VideoMidAdListener()
    {
    };

    ITVKVideoLoopAdBase.VideoLoopAdListener mVideoLoopAdListener = new ITVKVideoLoopAdBase.VideoLoopAdListener()
    {
    };

    private PlayerBroadcastReceiver mNetworkStateListener = null;

    private int mSwitchDefTrigger = 0;

    boolean mVodBuffering = false;

    private TVKSecondBufferCheck.SecondBufferMsgLis mSecondBufferLis = new TVKSecondBufferCheck.SecondBufferMsgLis()
    {
    };

    private TVKNetworkStateCheck.SecondBufferMsgLis mNetStateCheckLis = new TVKNetworkStateCheck.SecondBufferMsgLis()
    {
    };

    public TVKMediaPlayerManagerNew(Context context, ITVKVideoViewBase renderView)
    {
        // The field's fixed tag is replaced by one with a random suffix for each instance, so log
        // lines from several players can be told apart.
        TAG = "MediaPlayerMgr" + new Random().nextInt();

        TVKLogUtil.i(TAG, "Create TVKMediaPlayerManagerNew, version: " + TVKVersion.getPlayerVersion());

        mMgrState = STATE_IDLE;
        mPreAdState = AD_STATE_NONE;
        mMidAdState = AD_STATE_NONE;
        mPostRollAdState = AD_STATE_NONE;
        mMgrStateBeforeInterrupt = STATE_IDLE;

        // The application context is kept rather than the one passed in, so the manager does not
        // hold an Activity alive. A null context throws here.
        mContext = context.getApplicationContext();

        mUserInfo = new TVKUserInfo();

        mLisMgr = new TVKListenerManager();

        mPlayerEnumUtil = new TVKPlayerEnumUtil();

        // Only a TVKPlayerVideoView is kept as the render view. Any other view type, or null,
        // leaves mVideoView null, and no view callback is registered.
        if (null != renderView && renderView instanceof TVKPlayerVideoView)
        {
            mVideoView = (TVKPlayerVideoView) renderView;
        }
        else
        {
            mVideoView = null;
        }

        if (null != mVideoView)
        {
            mVideoView.addViewCallBack(mViewCallBack);
        }

        // 创建并初始化上报
        mReport = new TVKPlayerQualityReport(mContext.getApplicationContext());

        mPluginManager = new TVKPluginManager();

        // Two report plugins are added, each only when the factory returns one.
        ITVKReportBase reportBase = TVKReportFactoryProducer.createReportV2Factory().createReportV2(
                mContext.getApplicationContext(), "feitian_report");
        if (null != reportBase && null != mPluginManager)
        {
            mPluginManager.addPlugin((ITVKPluginBase) reportBase);
        }

        reportBase = TVKReportFactoryProducer.createReportV2Factory().createReportV2(mContext.getApplicationContext(),
                "private_report");
        if (null != reportBase && null != mPluginManager)
        {
            mPluginManager.addPlugin((ITVKPluginBase) reportBase);
        }

        // If registering the network listener fails, the failure is logged and construction
        // continues without it.
        try
        {
            // 注册监听器
            registerNetworkStateListener();
        }
        catch (Throwable ex)
        {
            TVKLogUtil.i(TAG, "registerNetworkStateListener Exception, " + ex.toString());
        }

        TVKThreadUtil.THREAD_POOL_EXECUTOR.execute(new Runnable()
        {
            @Override
            public void run()
            {
            }
        });

        // The player is created last, after the listeners, report and plugins exist.
        mediaplayerCreate();
    }

    final synchronized void handlePlayerError(int what, Object extra)
    {
        // Any extra that is not a Message is ignored silently, since every detail below is read
        // from the message.
        if (!(extra instanceof Message))
        {
            return;
        }
        Message msg = (Message) extra;
        TVKLogUtil.i(TAG, "handlePlayerError, msg.what=" + what + ", msg.arg1=" + msg.arg1);
        // Errors are acted on only while preparing, prepared or running. In any other manager
        // state they are logged and dropped.
        if (mMgrState != STATE_PREPARING && mMgrState != STATE_PREPARED && mMgrState != STATE_RUNNING)
        {
            TVKLogUtil.e(TAG, "onError, state error: " + mMgrState);
            return;
        }
        // 异常播放，先记录下当前位置
        long position = msg.arg1;
        // arg1 carries the error position. When it is zero or negative, the last checked position
        // is used, or the start position if no check has recorded one yet.
        if (position <= 0)
        {
            position = mLastCheckPosition > 0 ? mLastCheckPosition : mStartPosition;
        }
        // Only live play (type 1) with msg.what -1004 switches audio to AAC and stops here. This
        // test uses msg.what, while the -1003 test below uses the what argument.
        if (mVideoInfo.getPlayType() == 1 && msg.what == -1004)
        {
            // 收到-1004错误码，切换到aac
            if (mLisMgr != null)
            {
                mLisMgr.onInfo(this, 27, null);
            }
            switchToAac(position);
            return;
        }
        if (mIDownloadProxy != null)
        {
            TVKLogUtil.i(TAG, "system player error, playDWID: " + mVodPlayDWID + ",isLocalVideo: "
                    + mIDownloadProxy.isPermitForceOnline(mVodPlayDWID) + ", network: "
                    + TVKVcSystemInfo.getNetWorkType(mContext) + ", isWitched: " + mIsSwitchOffLine2OnLine
                    + ", state: " + mMgrState + ", upc: " + TVKCommParams.mOriginalUpc);
        }
        // && binds tighter than ||, so the network test reads: real-time type 1 or 5, or a
        // non-empty original upc together with a non-null free-flow map. Switching a local file to
        // online is tried only while mIsSwitchOffLine2OnLine is false. Otherwise the error falls
        // through to the checks below.
        if (mIDownloadProxy != null && mIDownloadProxy.isPermitForceOnline(mVodPlayDWID)
                && TVKVcSystemInfo.isNetworkAvailable(mContext)
                && (TVKVcSystemInfo.getNetWorkTypeInRealTime(mContext) == 1
                        || TVKVcSystemInfo.getNetWorkTypeInRealTime(mContext) == 5
                        || !TextUtils.isEmpty(TVKCommParams.mOriginalUpc)
                                && TVKCommParams.mFreeNetFlowRequestMap != null)
                && !mIsSwitchOffLine2OnLine)
        {
            if (mLisMgr != null)
            {
                mLisMgr.onInfo(this, 21, null);
            }
            openLocalVideoByOnline(position, true);
        }
        else if (!TVKVcSystemInfo.isNetworkAvailable(mContext)
                && (mVideoInfo.getPlayType() == 1
                        || mVideoInfo.getPlayType() == 5 || mVideoInfo.getPlayType() == 2))
        {
            int iErrCode = 0, iHttpCode = 0;
            // Proxy error codes are read and the play is stopped only when a download play id
            // above 0 is set. The id is then reset to 0, so a second error here does not stop it
            // again. Otherwise both codes stay 0.
            if (mVodPlayDWID > 0 && null != mIDownloadProxy)
            {
                int[] errData = dealErrorCode(mVodPlayDWID, "");
                if (null != errData)
                {
                    iErrCode = errData[0];
                    iHttpCode = errData[1];
                }

                mIDownloadProxy.setPlayingState(mVodPlayDWID, 3);
                mIDownloadProxy.stopPlay(mVodPlayDWID);
                mVodPlayDWID = 0;
            }

            if (mVideoInfo.getPlayType() == 1 && what != -1003)
            {
                // The live preview has run longer than its allowed seconds (elapsed whole seconds
                // compared with getPrePlayTime()). isPreView is cleared first, so the permission
                // timeout is raised only once.
                if (mNetVInfo != null
                        && (System.currentTimeMillis() - mLiveStartPlayTime) / 1000L > mNetVInfo.getPrePlayTime()
                        && isPreView)
                {
                    isPreView = false;
                    handlePermissionTimeout();
                }
                else
                {
                    callOnErrorCB(iErrCode, iHttpCode, 0, (int) position, String.valueOf(iHttpCode), null);
                }
            }
            else
            {
                // Non-live errors, and live ones whose what is -1003, are reported with code 200
                // and the player's msg.what as the second code.
                this.callOnErrorCB(200, msg.what, iHttpCode, (int) position, String.valueOf(iHttpCode), null);
            }
        }
        else if (isVodPrePlayTimeout(position))
        {
            TVKLogUtil.i(TAG, "handleSysPlayerError2(), vod handlePermissionTimeout");
            handlePermissionTimeout();
        }
        else if (mVideoInfo.getPlayType() == 1 && mNetVInfo != null
                && (System.currentTimeMillis() - mLiveStartPlayTime) / 1000L > mNetVInfo.getPrePlayTime()
                && isPreView == true)
        {
            isPreView = false;
            handlePermissionTimeout();
        }
        else
        {
            // 出错位置接近试看结尾时，直接走播放结束逻辑
            long prePlayTime = 0;
            if (null != mNetVInfo)
            {
                prePlayTime = mNetVInfo.getPrePlayTime() * 1000L;
            }
            // Both values are in milliseconds: getPrePlayTime() is in seconds and is scaled by
            // 1000 above, and position comes from msg.arg1. The division is integer division. With
            // a 60 s preview (60000) and an error at 59000, 60000 / 1000 = 60. If the configured
            // ratio were 20, that exceeds it, and play ends as complete instead of being retried.
            // The (prePlayTime - position) > 0 test keeps the divisor above zero, and the equal
            // case is handled on its own.
            if (null != mNetVInfo
                    && mNetVInfo.getPrePlayTime() > 0
                    && position > 0
                    && (prePlayTime == position || (prePlayTime - position) > 0
                            && prePlayTime / (prePlayTime - position) > TVKMediaPlayerConfig.PlayerConfig.duration_error_ignore_ratio
                                    .getValue().intValue()))
            {
                TVKLogUtil.i(TAG, "switched position is close to Duration,  oncomplete, prePlayTime: "
                        + mNetVInfo.getPrePlayTime());
                handleComplete();
            }
            else
            {
                playRetry(msg, position);
            }
        }
    }

    final void handleOnHevcDecError(Object extra)
    {
        // Callers must pass a Message here; the cast throws ClassCastException for anything else.
        Message msg = (Message) extra;
        // Play types 3 and above are not switched to H.264; they go through the general error path
        // instead.
        if (null != mVideoInfo && mVideoInfo.getPlayType() >= 3)
        {
            handlePlayerError(msg.what, extra);
            return;
        }
        // mLastestMgrState only moves upward here. A lower current state never overwrites a higher
        // recorded one.
        if (mLastestMgrState < mMgrState)
        {
            mLastestMgrState = mMgrState;
        }
        // This is set before switchDefinitionInner runs. The switch keeps the requested definition
        // and resumes at msg.arg1.
        mIsForceH264 = true;
        switchDefinitionInner(mReqPlayDef, msg.arg1);
    }

    private void handleBuffer(int extra)
    {
        // Any exception here, including one from a null mVideoInfo, is logged and swallowed and
        // does not reach the caller.
        try
        {
            int what = 0;
            // Local or fully downloaded files skip the buffering notices and report events. The
            // live-buffering flag below is still updated for them.
            if (mIDownloadProxy != null && mIDownloadProxy.isLocalVideo(mVodPlayDWID))
            {
                TVKLogUtil.i(TAG, "Offline or Download-Completed files. No buffering...");
            }
            else
            {
                // 2021 marks buffering start and 2022 buffering end. They map to info codes 21 and
                // 22 and to proxy playing states 2 and 0. Any other extra leaves what at 0, and
                // onInfo is still called with 0.
                if (2021 == extra)
                {
                    what = 21;
                    if (mIDownloadProxy != null)
                    {
                        mIDownloadProxy.setPlayingState(mVodPlayDWID, 2);
                    }
                }
                else if (2022 == extra)
                {
                    what = 22;
                    if (mIDownloadProxy != null)
                    {
                        mIDownloadProxy.setPlayingState(mVodPlayDWID, 0);
                    }
                }

                if (mLisMgr != null)
                {
                    mLisMgr.onInfo(this, what, null);
                }

                // 给QAR上报Buffering开始和结束时间
                if (extra == 2021)
                {
                    pushEvent(5310, 0, 0, null,
                            new TVKHashMapBuilder().put("stime", Long.valueOf(System.currentTimeMillis())).readOnly());
                }
                else if (extra == 2022)
                {
                    pushEvent(5311, 0, 0, null,
                            new TVKHashMapBuilder().put("etime", Long.valueOf(System.currentTimeMillis())).readOnly());
                }
            }

            // mLiveBuffering is tracked only for play types 1 and 8, and only while video is
            // playing. It is set on a start when not already buffering and cleared on an end when
            // buffering, so repeated starts or ends change nothing.
            if (1 == mVideoInfo.getPlayType() || 8 == mVideoInfo.getPlayType())
            {
                if (!mLiveBuffering && isPlayingVideo())
                {
                    if (2021 == extra)
                    {
                        mLiveBuffering = true;
                    }
                }
                else if ((1 == mVideoInfo.getPlayType() || 8 == mVideoInfo.getPlayType()) && mLiveBuffering
                        && isPlayingVideo())
                {
                    if (2022 == extra)
                    {
                        mLiveBuffering = false;
                    }
                }
            }
        }
        catch (Exception e)
        {
            TVKLogUtil.e(TAG, e);
        }
    }

    private void handleUnknownError()
    {
        if (mLisMgr != null)
        {
            mLisMgr.onInfo(this, 20, null);
        }
    }

    private void handleStartRendering()
    {
        // Rendering start is sent to listeners as info 23 before report event 6200 is pushed.
        if (null != mLisMgr)
        {
            mLisMgr.onInfo(this, 23, null);
        }
        pushEvent(6200, 0, 0, "", null);
    }
}
