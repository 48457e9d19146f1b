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
import com.tencent.qqlive.multimedia.tvkplayer.report.TVKQualityReportV2;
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
import android.annotation.TargetApi;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;
import com.tencent.qqlive.downloadproxy.tvkhttpproxy.apiinner.TVKFactoryManager;
import com.tencent.qqlive.multimedia.tvkcommon.baseinfo.TVKCommParams;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKHashMapBuilder;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKUtils;
import com.tencent.qqlive.multimedia.tvkcommon.wrapper.TVKSDKMgrWrapper;
import com.tencent.qqlive.multimedia.tvkplayer.newvideoad.TVKVideoNewAdFactory;
import com.tencent.qqlive.multimedia.tvkplayer.report.TVKLivePlayerQualityReport;
import java.util.UUID;
import android.os.Looper;
import com.tencent.qqlive.multimedia.tvkcommon.config.TVKConfigProcess;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKHttpUtils;
import com.tencent.qqlive.multimedia.tvkplayer.live.TVKLiveInfoGetter;
import com.tencent.qqlive.multimedia.tvkplayer.plugin.logo.TVKDynamicsLogoMgr;
import com.tencent.qqlive.multimedia.tvkplayer.plugin.logo.TVKLogoMgr;
import com.tencent.qqlive.multimedia.tvkplayer.plugin.subtitle.TVKSubTitleMgr;
import java.util.Iterator;
import com.tencent.qqlive.multimedia.tvkplayer.vodcgi.TVKErrorInfo;
import android.os.Message;
import android.os.SystemClock;
import java.util.Date;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKVcSystemInfo;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKPlayerMsg;
import com.tencent.qqlive.multimedia.tvkplayer.player.TVKPlayerBaseFactory;
import com.tencent.qqlive.multimedia.tvkplayer.report.TVKPlayerQualityReportBase;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import com.tencent.qqlive.multimedia.tvkcommon.api.ITVKVisionWidget;
import com.tencent.qqlive.multimedia.tvkmonet.TVKMonetProcessFactory;
import com.tencent.qqlive.multimedia.tvkmonet.api.ITVKMonetProcess;
import java.lang.ref.WeakReference;
import java.util.Collections;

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
    private ITVKVideoViewBase.IVideoViewCallBack mViewCallBack = new ManagerViewCallBack(this);
    private ITVKGetVideoVInfo mDownloadPlayListener = new VideoInfoCallback(this);
    private ITVKLiveInfoGetter.OnGetLiveInfoListener mOnGetLiveInfoListener = new LiveInfoListener(this);
    private int mForceCodecID = 0;
    private TVKEventTimer mTimerTaskExecutor = null;
    private int mCheckCount = 0;
    private int preloadAdTimeout = 0;
    private int mPlayTime = 0;
    private boolean mLiveBuffering = false;
    long mPreAdDuration = 0L;
    private Object mAdBreakKey = "";
    private ITVKVideoPreAdBase.VideoPreAdListener mPreAdListener = new PreAdListener(this);
    private ITVKAdMgr.AdMgrListener mAdMgrListener = new AdMgrListener(this);
    private ITVKVideoPostRollAdBase.VideoPostRollAdListener mVideoPostRollAdListener = new PostRollAdListener(this);
    int mMidAdPlayerType = 0;
    long mMidAdBreakPosition = 0L;
    ITVKVideoMidAdBase.VideoMidAdListener mVideoMidAdListener = new ManagerMidAdListener(this);
    ITVKVideoLoopAdBase.VideoLoopAdListener mVideoLoopAdListener = new LoopAdListener(this);
    private PlayerBroadcastReceiver mNetworkStateListener = null;
    private int mSwitchDefTrigger = 0;
    private ITVKPlayerBase.IPlayerBaseCallBack mPlayerBaseCallBack = new PlayerBaseCallBack(this);
    private ITVKPlayerBase.IIOReader mPlayerIOReader = new PlayerIOReader(this);
    private ITVKPlayerBase.IVideoCaptureCB mPlayerCaptureCB = new PlayerCaptureCallBack(this);
    boolean mVodBuffering = false;
    private TVKSecondBufferCheck.SecondBufferMsgLis mSecondBufferLis = new SecondBufferListener(this);
    private TVKNetworkStateCheck.SecondBufferMsgLis mNetStateCheckLis = new NetStateCheckListener(this);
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
        TVKThreadUtil.THREAD_POOL_EXECUTOR.execute(new NetworkChangeRunnable(this));
    }

    @Override
    public synchronized void openMediaPlayer(final Context context, final TVKUserInfo userInfo,
            final TVKPlayerVideoInfo videoInfo, final String definition,
            final long startPos, final long endPos) {
        // 检查是否鉴权通过
        if (!TVKSDKMgrWrapper.isAuthorized_()) {
            TVKLogUtil.e(TAG, "OpenMediaPlayer fail, because unAuthorized or authorized failed!");
            // The authorization check runs before the state check, so an unauthorized caller gets
            // 111005 even when the state is also wrong.
            callOnErrorCB(200, 111005,
                          0, 0, "", null);
            return;
        }

        // Opening is accepted only from state 100001. Any later state is rejected with 111003 and
        // nothing is changed.
        if (mMgrState != 100001) {
            TVKLogUtil.e(TAG, "OpenMediaPlayer, state error: " + mMgrState);
            callOnErrorCB(200,
                          111003, 0, 0, "", null);
            return;
        }
        if (context != null) {
            // Only the application context is kept, so no activity is held by the manager. A null
            // context leaves the previous mContext in place.
            mContext = context.getApplicationContext();
        }
        TVKMediaPlayerMgrHelper.dumpAppParams(videoInfo);
        //映射出来configMap中的属性到extraRequestParams里面
        if (videoInfo != null) {
            TVKGetVInfoParamsHelper.configMapToExternalMap(videoInfo.getConfigMap(), videoInfo.getExtraRequestParamsMap());
        }
        //处理直播回看上层传过来进度的时间
        if ((videoInfo != null) &&(videoInfo.getPlayType() == 1)
                &&(videoInfo.configMapContainsKey("live_playbacktime"))){
            videoInfo.getExtraRequestParamsMap().remove("playbacktime");
            String playBackTime = videoInfo.getConfigMapValue("live_playbacktime", "");
            //   没有转成以秒为单位的上层传过来是毫秒为单位的
            if (playBackTime.length() > 10){
                long seconds = Long.parseLong(playBackTime)/1000 ;
                playBackTime = String.valueOf(seconds);
            }
            TVKLogUtil.w(TAG, "configMap playBackTime ==" + playBackTime);
            videoInfo.addExtraRequestParamsMap("playbacktime", playBackTime);
            videoInfo.removeConfigMap("live_playbacktime");
        }

        if ((videoInfo != null) && videoInfo.configMapContainsKey("quick_switch_surface_view")){
            // initProcess runs before createWorkHandler whenever the config map holds
            // "quick_switch_surface_view".
            initProcess();
        }
        createWorkHandler();
        if (userInfo != null) {
            mHttpHeaders = userInfo.getCdnHttpHeader();
        }
        // Validation happens after the work handler is created, because a missing handler is
        // itself a failure. A listener for video prepared is required.
        if (!TVKPlayerUtils.isValidForInParam(mContext, videoInfo) || mWorkThreadHandler == null
                || mLisMgr == null || !mLisMgr.hasOnVideoPreparedListener()) {
            TVKLogUtil.e(TAG, "OpenMediaPlayer fail, because param is invalid!");
            callOnErrorCB(200,
                          111002, 0, 0, "", null);
            return;
        }
        TVKUserInfo realUserInfo = userInfo;
        // A null user info is replaced by an empty one, so later calls on mUserInfo do not need
        // null checks.
        if (realUserInfo == null) {
            realUserInfo = new TVKUserInfo();
        }
        // Zero or negative start and end positions are both stored as 0.
        long realStartPos = 0;
        if (startPos > 0) {
            realStartPos = startPos;
        }
        mStartPosition = realStartPos;
        // 记录音轨试听起始点时间
        mAudioTrackPreviewStartPos = mStartPosition;
        long realEndPos = 0L;
        if (endPos > 0) {
            realEndPos = endPos;
        }
        mSkipEndMilsec = realEndPos;

        mVideoInfo = videoInfo;
        mUserInfo = realUserInfo;
        pluginLoad(videoInfo);
        //数据上报V2
        if ((mLiveQualityReportPlugin == null) && (!mIsSwitchDef && !mIsInnerSwitchDef)
                &&(mPluginManager != null) ){
            mLiveQualityReportPlugin = TVKReportFactoryProducer.createLiveReportFactory().createLiveReportV2(mContext,null);
            if (mLiveQualityReportPlugin != null) {
                ((TVKLivePlayerQualityReport)mLiveQualityReportPlugin).setListerner(new TVKPlayerQualityReport.ReportCallBack() {
                    @Override
                    public int checkReportEventId(int eventID) {
                        //去掉1003相关的信息，同时限制1006上报的数量
                        return (eventID == TVKLiveVideoInfo.EVENT_ID_VOD_PLAY) ?
                                TVKQualityReportV2.EVENT_ID_NO_REPORT :
                                (eventID == TVKLiveVideoInfo.EVENT_ID_LIVE_PLAY_HEARTBEAT) ?
                                TVKQualityReportV2.EVENT_ID_REPORT_1_MINUTE :
                                eventID;
                    }
                });
                mPluginManager.addPlugin(mLiveQualityReportPlugin);
            }
        }
            //数据上报V1
            if ((mReportV1Plugin == null) && (!mIsSwitchDef && !mIsInnerSwitchDef)
                            && (mPluginManager != null)){
                // Only play types 1, 2–5 and 8 create a V1 report. Each group uses its own command
                // key.
                switch (mVideoInfo.getPlayType()){
                    case 1:
                        mReportV1Plugin = TVKReportFactoryProducer.createReportV1Factory().createReportV1(mContext,"boss_cmd_live");
                        break;
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                        mReportV1Plugin = TVKReportFactoryProducer.createReportV1Factory().createReportV1(mContext,"boss_cmd_vod");
                        break;
                    case 8:
                        mReportV1Plugin = TVKReportFactoryProducer.createReportV1Factory().createReportV1(mContext,"boss_cmd_loop");
                        break;
                }
                mPluginManager.addPlugin(mReportV1Plugin);
            }

        // The raw startPos is reported here, not the clamped mStartPosition.
        final String sessionId = openMediaPlayerEvent(mIsSwitchDef || mIsInnerSwitchDef, startPos, mUserInfo, mVideoInfo);
        String playerDefinition = definition;
        playerDefinition = TVKPlayerStrategy.getPlayerDef(mContext, videoInfo, playerDefinition);
        mReqPlayDef = playerDefinition;
        mAdIsDownloadDone = false;
        mIsPreparedDownload = false;
        mMgrStateBeforeInterrupt = 100001;

        mHttpHeaders = mUserInfo.getCdnHttpHeader();

        // An inner definition switch is treated as a normal switch once the VV has already been
        // reported.
        if (!mIsSwitchDef && mIsInnerSwitchDef && mIsSuccessReportVV) {
            mIsSwitchDef = true;
        }

        if (mVideoView != null) {
            mVideoView.addViewCallBack(mViewCallBack);
            if ("true".equalsIgnoreCase(mVideoInfo.getConfigMapValue("keep_last_frame", ""))
                    && mVideoView != null) {
                mVideoView.resetView(true);
            }
        }

        // An empty cid falls back to the vid.
        if (TextUtils.isEmpty(mVideoInfo.getCid()) ) {
            mVideoInfo.setCid(mVideoInfo.getVid());
        }

        setReportInternalUserAndVideoInfo(mReport, mUserInfo, mVideoInfo, "");
        // Play type 8 starts every open with an empty video info map. It is created on first use
        // and cleared afterwards.
        if (mVideoInfo.getPlayType() == 8) {
            if (getvinfoHashMap != null) {
                getvinfoHashMap.clear();
            } else {
                getvinfoHashMap = new HashMap<String ,TVKVideoInfo>();
            }
        }

        // The hot play flag is 0 by default, 1 for "hot_video" and 2 for "mini_video", both
        // matched ignoring case.
        int hotPlayFlag = 0;
        if ("hot_video".equalsIgnoreCase(videoInfo.getConfigMapValue("play_window", ""))) {
            hotPlayFlag = 1;
        } else if ("mini_video".equalsIgnoreCase(videoInfo.getConfigMapValue("play_window", ""))) {
            hotPlayFlag = 2;
        }
        mReport.setHotPlayFlag(hotPlayFlag);
        mPreAdState = 200001;
        mMidAdState = 200001;
        mPostRollAdState = 200001;
        // The state moves to 100002 before ads load and before the CGI request. cgiRequest checks
        // for this state, so a queued request does nothing if the state has changed by the time it
        // runs.
        mMgrState = 100002;

        // The ad manager is created and loaded once. Later opens only push the new video info,
        // user info and definition into it.
        if (null == mAdMgr) {
            mAdMgr = TVKVideoNewAdFactory.createAdMgr(mContext, mVideoView);
            if (null != mAdMgr) {
                mAdMgr.setAdMgrListener(mAdMgrListener);
                mPluginManager.addPlugin((ITVKPluginBase) mAdMgr);
                mAdMgr.loadAd(mVideoInfo, mReqPlayDef, mUserInfo);
            }
        } else {
            mAdMgr.updateVideoInfo(mVideoInfo);
            mAdMgr.updateUserInfo(mUserInfo);
            mAdMgr.updateDefinition(mReqPlayDef);
        }

        final Map<String, Object> statEvMap = new TVKHashMapBuilder()
                .put("DolbyToAAC", mIsDolby2Aac)
                .put("hotvideoflag", hotPlayFlag)
                .put("startposition", startPos / 1000)
                .readOnly();
        pushEvent(5, 0, 0, mReqPlayDef, statEvMap);
        TVKLogUtil.i(TAG, "OpenMediaPlayer, vid: "
                + mVideoInfo.getVid()
                + " lastDef: " + playerDefinition
                + " startpos: " + startPos
                + " endpos: " + endPos
                + " vip: " + mUserInfo.isVip()
                + ", upc: " + TVKCommParams.mOriginalUpc
                + ",cookie:" + (TextUtils.isEmpty(mUserInfo.getLoginCookie()) ? "" : "***")
                + ", uin: " + mUserInfo.getUin());

        if (TVKMediaPlayerConfig.PlayerConfig.early_push_enable.getValue()) {
            Map<String, Object> userData = new HashMap<>();
            // 1表示正在播放
            userData.put("is_playing", String.valueOf(1));
            TVKFactoryManager.getPlayManager().setUserData(userData);
        }

        mCurAudioTrack = mVideoInfo.getConfigMapValue("track", "");

        TVKPlayerUtils.dealRequestParams(mVideoInfo, mCurAudioTrack, mStartPosition);

        // By config, the CGI request runs either right away on the calling thread or later on the
        // work handler. The session id is captured for the posted run.
        if (TVKMediaPlayerConfig.PlayerConfig.cgi_in_uithread.getValue()) {
            cgiRequest(sessionId);
        } else {
            mWorkThreadHandler.post(new Runnable() {
                @Override
                public void run() {
                    cgiRequest(sessionId);
                }
            });
        }

    }

    @Override
    public void openMediaPlayerByUrl(final Context context, final String url,
            final long startPos, final long endPosition) {
        openMediaPlayerByUrl(context, url, startPos, endPosition,
                             null, null);
    }

    /**
     * 可传入用户信息和透传信息的接口
     */
    @Override
    public void openMediaPlayerByUrl(final Context context, final String url,
            final long startPos, final long endPos, final TVKUserInfo userInfo,
            final TVKPlayerVideoInfo videoInfo) {

        Map<String, String> httpHeaders = null;
        if (userInfo != null) {
            httpHeaders = userInfo.getCdnHttpHeader();
        }
        openMediaPlayerByUrl(context, url, startPos, endPos,
                             httpHeaders, userInfo, videoInfo);
    }


    @TargetApi(12)
    @Override
    public void openMediaPlayerByPfd(final Context context, final ParcelFileDescriptor pfd,
            final long startPos, final long endPos) {
        if (pfd == null) {
            TVKLogUtil.e(TAG, "openMediaPlayerByPfd, pfd is null");
            return;
        }
        // Opening by descriptor needs API 12 (HONEYCOMB_MR1) or above, matching @TargetApi(12).
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR1) {
            TVKLogUtil.e(TAG, "Current API level " + Build.VERSION.SDK_INT +
                         " doesn't support open by ParcelFileDescriptor");
            return;
        }
        // detachFd takes ownership of the raw descriptor, so closing the ParcelFileDescriptor
        // afterwards leaves that fd open for the player. A failed close is only logged.
        int fdInt = pfd.detachFd();
        try {
            pfd.close();
        } catch (Exception e) {
            TVKLogUtil.e(TAG, "PFD close exception:" +e.getMessage());
        }
        // The descriptor number is carried inside the URL, and file_type "3" marks it as
        // descriptor input.
        String url = "file://#tencent#video#file#provider#fd#" + fdInt;

        TVKPlayerVideoInfo vinfo = new TVKPlayerVideoInfo();
        vinfo.addConfigMap("file_type", "3");
        openMediaPlayerByUrl(context, url, startPos, endPos, null, null, vinfo);
    }

    @Override
    public synchronized void updatePlayerVideoView(final ITVKVideoViewBase videoView) {
        // Passing the current view again is a no-op, which avoids removing and re-adding its
        // callback.
        if (videoView == mVideoView) {
            TVKLogUtil.e(TAG, "updatePlayerVideoView, the same");
            return;
        }
        TVKLogUtil.i(TAG, "updatePlayerVideoView, is null: " + (videoView == null));
        // 替换前的视图
        ITVKVideoViewBase lastVideoView = mVideoView;
        if (lastVideoView != null) {
            // The mid layout is taken from the old view and moved to the new one, so overlay
            // content survives the swap.
            mMidLayout = lastVideoView.getMidLayout();
            lastVideoView.removeViewCallBack(mViewCallBack);
        }
        // Only TVKPlayerVideoView is accepted. Any other implementation is treated the same as
        // null.
        if (videoView != null && videoView instanceof TVKPlayerVideoView) {
            mVideoView = (TVKPlayerVideoView) videoView;
        } else {
            mVideoView = null;
        }

        // Ad players are pointed at the new view even when it is null, so none of them keeps
        // rendering to the old one.
        if (mMidLayout != null && mVideoView != null) {
            mVideoView.setMidLayout(mMidLayout);
        }

        //广告设置videoview.
        if (mVideoPreAdBase != null) {
            mVideoPreAdBase.updatePlayerView(mVideoView);
        }
        if (mMidAdBase != null) {
            mMidAdBase.updatePlayerView(mVideoView);
        }
        if (mPostRollAdBase != null) {
            mPostRollAdBase.updatePlayerView(mVideoView);
        }
        if (null != mAdMgr) {
            mAdMgr.updatePlayerView(mVideoView);
        }

        if (mVideoView != null && mVideoView instanceof ViewGroup) {
            mVideoView.addViewCallBack(mViewCallBack);
            TVKLogUtil.i(TAG, "updatePlayerVideoView, ready:" + mVideoView.isSurfaceReady() + ", NO: "
                    + mVideoView.getSerialNO());
            // A view that is not attached to a parent or root is dropped and treated as null.
            if (mVideoView.getParent() == null || mVideoView.getRootView() == null) {
                TVKLogUtil.e(TAG, "updatePlayerVideoView, parent is null:");
                mVideoView = null;
            }
            // If the new view's surface is already ready, onSurfaceCreated will not fire for it.
            // The pending surface handling is therefore done here directly.
            if (mMgrState == 100012 && mVideoView != null
                    && mVideoView.isSurfaceReady()) {
                handleSurfaceCreated();
            }
        }
        pushEvent(3002, 0, 0, "", mVideoView);
        // The video size event is sent only when no pre, mid or post-roll ad is in a state other
        // than 200001 or 200006.
        if (mVideoView != null && mMediaPlayer != null
                && (mPreAdState == 200006 || mPreAdState == 200001)
                && (mMidAdState == 200006 || mMidAdState == 200001)
                && (mPostRollAdState == 200006 || mPostRollAdState == 200001)) {
            pushEvent(3000, mMediaPlayer.getVideoWidth(),
                            mMediaPlayer.getVideoHeight(), "", mVideoView);
        }

        if (mMediaPlayer != null) {
            // The render surface is updated even with a null view, so the player stops drawing to
            // the replaced surface.
            mMediaPlayer.updateRenderSurface(mVideoView);
        }
        // The old view is reset last, after the player has left it. Passing true on replacement
        // and false on removal.
        if (lastVideoView != null) {
            if (videoView != null) {
                lastVideoView.resetView(true);
            } else {
                lastVideoView.resetView(false);
            }
        }
    }

    @Override
    public void setVideoScaleParam(float scaleParam) {
        if (mVideoView != null) {
            mVideoView.setScaleParam(scaleParam);
        }
    }
        /**
         * The axis event is pushed even when no view is attached.
         */
        @Override
    public void setXYaxis(int nXyAxis) {
        if (mVideoView != null) {
            mVideoView.setXYaxis(nXyAxis);
        }

        pushEvent(3001, nXyAxis, 0, "", null);
    }

    /**
     * 生成会话 id，并推送打开播放器相关的事件
     *
     * @return 新生成的会话 id
     */
    private String openMediaPlayerEvent(boolean isSwitchDef, final long skipTs, final TVKUserInfo userInfo,
                                        final TVKPlayerVideoInfo vidInfo) {
        // The id joins a random UUID, the nano time and the platform, so repeated opens get
        // distinct ids.
        final String cachedUuid = UUID.randomUUID().toString() + String.valueOf(System.nanoTime()) + "_" + TVKVersion.getPlatform();
        // On a definition switch the session event carries null, but the new id is still returned
        // and passed to the listener.
        final String sessionId = isSwitchDef ? null : cachedUuid;
        if (!TextUtils.isEmpty(cachedUuid) && mLisMgr != null) {
            mLisMgr.onInfo(this, 50,
                    cachedUuid);
        }
        if (!TextUtils.isEmpty(cachedUuid)) {
            pushEvent(15, 0, 0, "", sessionId);
        }
        pushEvent(12, 0, 0, "", vidInfo);
        pushEvent(11, 0, 0, "", userInfo);

        final Map<String, Object> statMap = new TVKHashMapBuilder()
                .put("skip_start_pos", skipTs)
                .put("action_type", 1)
                .readOnly();
        pushEvent(4001, 0, 0, "", statMap);
        // 从videoinfo的configmap中获取详情页进入时间戳
        if (!isSwitchDef) {
            final String detailEnterTime =
                    vidInfo.getConfigMapValue("enter_detail_page_timestamp", "");
            if (!TextUtils.isEmpty(detailEnterTime) && TVKUtils.optLong(detailEnterTime, 0L) > 0) {
                pushEvent(10, 0, 0, "",
                        Long.valueOf(detailEnterTime));
            }
        }
        return cachedUuid;
    }

    private void pluginLoad(TVKPlayerVideoInfo videoInfo) {
        //加载 二次缓冲检测插件
        if ((mSecondBufferCheck == null) && !mIsSwitchDef
                && (mPluginManager != null) && !mIsInnerSwitchDef && videoInfo != null
                && (videoInfo.getPlayType() != 1)
                && (videoInfo.getPlayType() != 8)){
            mSecondBufferCheck = new TVKSecondBufferCheck();
            ((TVKSecondBufferCheck)mSecondBufferCheck).registerCallback(mSecondBufferLis);
            mPluginManager.addPlugin(mSecondBufferCheck);
        }

        //网络检测插件
        if ((mNetworkStateCheck == null) && !mIsSwitchDef
                &&(mPluginManager != null) && !mIsInnerSwitchDef) {
            if (TVKMediaPlayerConfig.PlayerConfig.secondbuffer_check_network_enable.getValue()) {
                mNetworkStateCheck = new TVKNetworkStateCheck();
                ((TVKNetworkStateCheck) mNetworkStateCheck).registerCallback(mNetStateCheckLis);
                mPluginManager.addPlugin(mNetworkStateCheck);
            }
        }
    }

    /**
     * This may run on the work thread after a delay, so the state is checked again before the
     * request is sent.
     */
    final void cgiRequest(final String sessionId) {
        if (mMgrState != 100002) {
            TVKLogUtil.i(TAG, "OpenMediaPlayer Error, state: " + mMgrState);
            return;
        }
        // 视频信息请求
        if (dealVideoRequest(sessionId)){
            // 前贴片广告请求
            dealPreAdRequest();
        }else {
            TVKLogUtil.i(TAG, "cgi request deal failed , pre ad ignore ");
        }
    }

    /**
     * 通过网络url进行播放
     *
     * @param context        application context
     * @param url            url for video
     * @param startPos       media can start playing from this position
     * @param skipEndMilSec  time can to be retained after media playing
     * @param httpHeaderMap  http header
     * @param userInfo       information of user
     * @param videoInfo      information of video
     */
    private synchronized void openMediaPlayerByUrl(Context context, String url, long startPos,
                                                  long skipEndMilSec, Map<String, String> httpHeaderMap,
                                                  TVKUserInfo userInfo, TVKPlayerVideoInfo videoInfo) {

        // Checks run in this order (authorization, state, then URL), and each failure reports
        // through callOnErrorCB and returns before any field is touched, so a rejected open leaves
        // the manager as it was.
        if (!TVKSDKMgrWrapper.isAuthorized_()) {
            TVKLogUtil.e(TAG, "OpenMediaPlayerByUrl fail, because unAuthorized or authorized failed!");
            callOnErrorCB(200, 111005, 0, 0, "", null);
            return;
        }

        // An open is accepted only while mMgrState still holds 100001, the value the field starts
        // with; it is moved on further down.
        if (100001 != mMgrState) {
            TVKLogUtil.e(TAG, "OpenMediaPlayerByUrl, state error: " + mMgrState);
            callOnErrorCB(200, 111003, 0, 0, "", null);
            return;
        }

        // 如果输入式无效参数，则返回
        if ((TextUtils.isEmpty(url))) {
            TVKLogUtil.e(TAG, "OpenMediaPlayerByUrl fail, because param is invalid!");
            callOnErrorCB(200, 111002, 0, 0, "", null);
            return;
        }

        TVKMediaPlayerMgrHelper.dumpAppParams(videoInfo);

        if (videoInfo != null) {
            TVKGetVInfoParamsHelper.configMapToExternalMap(videoInfo.getConfigMap(), videoInfo.getExtraRequestParamsMap());
        }

        createWorkHandler();

        // Holds the application context rather than the caller's, so the manager does not keep an
        // Activity alive. A null context throws here.
        mContext = context.getApplicationContext();
        mHttpHeaders = httpHeaderMap;

        if (null != mVideoView) {
            mVideoView.addViewCallBack(mViewCallBack);
        }

        // Null user or video info is swapped for an empty default, so the code below and
        // dealVideoRequest can dereference both without checks.
        mUserInfo = userInfo;
        if (mUserInfo == null) {
            mUserInfo = new TVKUserInfo();
        }
        mVideoInfo = videoInfo;
        if (mVideoInfo == null) {
            mVideoInfo = new TVKPlayerVideoInfo();
        }
        // Play type 1 is kept as given; dealVideoRequest sends it down the live path. Any other
        // type is replaced by 5 for a URL and 4 for anything else.
        if (mVideoInfo.getPlayType() != 1) {
            if (TVKHttpUtils.isUrl(url)) {
                mVideoInfo.setPlayType(5);
            } else {
                mVideoInfo.setPlayType(4);
            }
        }

        // Tests the caller's videoInfo rather than mVideoInfo, so the default object made above
        // never takes this branch.
        if (videoInfo != null && ("gaotie_LAN")
            .equals(videoInfo.getConfigMapValue("playmode", ""))) {
            mVideoInfo.setVid(url);
        }

        setReportInternalUserAndVideoInfo(mReport, mUserInfo, mVideoInfo, url);
        pluginLoad(videoInfo);

        // The V1 report plugin is created only once per manager and never during a definition
        // switch, so a switch keeps reporting through the same plugin.
        if (mReportV1Plugin == null && !mIsSwitchDef && !mIsInnerSwitchDef && mPluginManager != null) {
            mReportV1Plugin = TVKReportFactoryProducer.createReportV1Factory().createReportV1(mContext, "boss_cmd_vod");
            mPluginManager.addPlugin(mReportV1Plugin);
        }

        openMediaPlayerEvent((mIsSwitchDef || mIsInnerSwitchDef), startPos, mUserInfo, mVideoInfo);
        // startPos is in milliseconds and the event carries whole seconds, e.g. 90500 becomes 90.
        pushEvent(5, 0, 0, "", new TVKHashMapBuilder()
                .put("startposition", startPos / 1000).readOnly());
        mPreAdState = 200001;
        mMidAdState = 200001;
        mPostRollAdState = 200001;
        mMgrState = 100004;

        mLastUrl = url;
        // Playing by URL has no backup URLs, so any left from an earlier open are cleared.
        mLastBakUrl = null;
        mCaptureUrl = url;
        mStartPosition = startPos;
        mSkipEndMilsec = skipEndMilSec;

        TVKLogUtil.i(TAG, "OpenMediaPlayerByUrl, url: " + url + " startpos: " + startPos);

        mMgrState = 100003;

        if (200001 != mPreAdState && 200006 != mPreAdState) {
            // The ad timeout is configured in seconds and posted in milliseconds, e.g. 5 becomes
            // 5000.
            int adTimeout = TVKConfigProcess.getAdConfig(mVideoInfo.getCid()).offline_get_ad_timeout * 1000;
            mWorkThreadHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // 广告获取超时后直接播放正片
                    if (null != mLisMgr) {
                        mLisMgr.onVideoPreparing(TVKMediaPlayerManager.this);
                    }
                    mIsPreload = false;
                    playVideoWithUrl();
                }
            }, adTimeout);
        } else {
            if (null != mLisMgr) {
                mLisMgr.onVideoPreparing(this);
            }

            mIsPreload = false;
            playVideoWithUrl();
        }
        startStatTimer();
    }

    /**
     * 创建工作线程的handler，失败时依次退回当前线程和主线程的Looper
     */
    private void createWorkHandler() {
        // The work thread is started only once; later opens reuse the same thread and handler.
        if (mHandlerThread == null) {
            try {
                mHandlerThread = new HandlerThread("TVK_MediaPlayerMgr");
                mHandlerThread.start();
                mWorkThreadHandler = new EventHandler(mHandlerThread.getLooper());
            } catch (Throwable e)   {
                TVKLogUtil.e(TAG, e);

                try {
                    Looper myLooper = Looper.myLooper();
                    Looper.prepare();
                    mWorkThreadHandler = new EventHandler(myLooper);
                    Looper.loop();
                } catch (Throwable e2) {
                    TVKLogUtil.e(TAG, e2);

                    mWorkThreadHandler = new EventHandler(Looper.getMainLooper());
                }
            }
        }
    }

    /**
     * Returns true once a request has been sent out. Every false return has already reported its
     * error through callOnErrorCB.
     */
    private boolean dealVideoRequest(String flowid) {
        try {
            mStartTimeStmp = System.currentTimeMillis();
            if (null != mLisMgr) {
                mLisMgr.onInfo(this, 33, mStartTimeStmp);

            }


            // 设置startpos 和 end
            mVideoInfo.addProxyExtraMap("play_start_time",
                    String.valueOf(mStartPosition / 1000));
            mVideoInfo.addProxyExtraMap("play_end_time",
                    String.valueOf(mSkipEndMilsec / 1000));
            if (8 == mVideoInfo
                    .getPlayType()) {
                mVideoInfo.addProxyExtraMap("tv_task_type",
                        String.valueOf(1));
            }

            if (1 == mVideoInfo.getPlayType()) {
                // 直播杜比音频未开启时去掉spaudio参数
                if (false == TVKMediaPlayerConfig.PlayerConfig.live_dolbyaudio_enable.getValue() ) {
                    mVideoInfo.getExtraRequestParamsMap().remove("spaudio");
                }

                mGetLiveInfo = TVKLiveInfoGetter.create(mContext);
                mGetLiveInfo.setOnGetLiveInfoListener(mOnGetLiveInfoListener);

                int streamFormat = TVKPlayerStrategy.getLiveStreamingFormat(mContext, mVideoInfo);
                mHevcLevel = TVKPlayerUtils.dealHevcLv(mVideoInfo, mReqPlayDef, mIsForceH264);
                // The force-H264 flag applies to one request only; it is cleared right after it
                // has been used.
                mIsForceH264 = false;

                mLivePlayID = mGetLiveInfo.getLiveInfo(mUserInfo, mVideoInfo, mReqPlayDef,
                        streamFormat, TVKPlayerStrategy.isNeedPlayDolbyForLive(mContext, mIsDolby2Aac));

                pushEvent(202, 0, 0, "", null);

                TVKLogUtil.i(TAG, "Send out request... | vid=" + mVideoInfo.getVid()
                        + " | def=" + mReqPlayDef + " | format=" + streamFormat + " playID = "
                        + mLivePlayID);
            } else {
                // The shared play manager gets the user's credentials and event 6 before the
                // per-request download proxy is set up.
                if (TVKMediaPlayerConfig.PlayerConfig.use_proxy.getValue() && null != TVKFactoryManager.getPlayManager()) {
                    TVKFactoryManager.getPlayManager().setCookie(mUserInfo.getLoginCookie());
                    TVKFactoryManager.getPlayManager().setOpenApi(mUserInfo.getOpenId(),
                            mUserInfo.getAccessToken(), mUserInfo.getOauthConsumeKey(), mUserInfo.getPf());
                    TVKFactoryManager.getPlayManager().setIsVip(mUserInfo.isVip());
                    TVKFactoryManager.getPlayManager().pushEvent(6);
                }
                mGetVideoInfoWrapper = new TVKGetVideoInfoWrapper(mDownloadPlayListener);
                mIDownloadProxy = TVKGetVodUrlFactory.getDownloadManager();

                if (null == mIDownloadProxy) {
                    callOnErrorCB(200, 111009, 0, 0, null, null);
                    return false;
                }

                mIDownloadProxy.setIsVip(mUserInfo.isVip());
                // Play type 8 cannot go through download type 3; it fails with the same code as a
                // missing proxy.
                if (8 == mVideoInfo
                        .getPlayType()&& 3 == mIDownloadProxy.getDWType()) {
                    callOnErrorCB(200, 111009, 0, 0, null, null);
                    return false;
                }

                mIDownloadProxy.setCookie(mUserInfo.getLoginCookie());
                mIDownloadProxy.setUpc(TVKCommParams.mOriginalUpc);
                mIDownloadProxy.setOpenApi(mUserInfo.getOpenId(), mUserInfo.getAccessToken(),
                        mUserInfo.getOauthConsumeKey(), mUserInfo.getPf());

                mHevcLevel = TVKPlayerUtils.dealHevcLv(mVideoInfo, mReqPlayDef, mIsForceH264);

                // Read before the reset below, so "play_force_online" follows the flag as it was
                // for this request and is removed again otherwise.
                if (mIsForceH264) {
                    mVideoInfo.addProxyExtraMap("play_force_online", "1");
                } else {
                    if(mVideoInfo.getProxyExtraMap() != null && mVideoInfo.getProxyExtraMap().size() > 0) {
                        mVideoInfo.getProxyExtraMap().remove("play_force_online");
                    }
                }

                mIsForceH264 = false;
                mCurAudioTrack = mVideoInfo.getConfigMapValue("track", "");
                TVKPlayerUtils.dealRequestParams(mVideoInfo, mCurAudioTrack, mStartPosition);

                int getVkeyFormat = TVKPlayerStrategy.getFirstTryFormatForVOD(mContext, mVideoInfo, mReqPlayDef);
                setDWInfo();

                // "downloadkit" is 0 when the download type is 3 and 1 for any other type.
                pushEvent(200, 0, 0, "", new TVKHashMapBuilder()
                        .put("downloadkit",
                                mIDownloadProxy.getDWType()==3 ? 0 : 1)
                        .put("getvinfostime", System.currentTimeMillis())
                        .readOnly());

                // 点播走此入口
                try {
                    // A missing "usecacheflag" is read with a default of 0.
                    int useCacheFlag = TVKUtils.optInt(mVideoInfo.getConfigMapValue("usecacheflag", ""), 0);
                    mVideoInfo.addProxyExtraMap("play_sequence_id", flowid);
                    mVideoInfo.addExtraRequestParamsMap("flowid", flowid);
                    // Only "true", in any case, turns adaptive on; a missing key falls back to
                    // "false" and gives 0.
                    if (mVideoInfo.getConfigMapValue("self_adaptive", "false").equalsIgnoreCase("true")) {
                        mVideoInfo.addProxyExtraMap("adaptive_type", String.valueOf(1));
                    } else {
                        mVideoInfo.addProxyExtraMap("adaptive_type", String.valueOf(0));
                    }
                    mVodPlayDWID = mIDownloadProxy.startOnlineOrOfflinePlay(mContext, getVkeyFormat,
                            mVideoInfo.getCid(), mVideoInfo.getVid(), mReqPlayDef,
                            mVideoInfo.isNeedCharge(), false, useCacheFlag, mGetVideoInfoWrapper,
                            mVideoInfo.getProxyExtraMap(), mVideoInfo.getExtraRequestParamsMap());

                    // A -1 id reports 111011 but does not return false; the preload info is still
                    // passed on with -1.
                    if (-1 == mVodPlayDWID) {
                        TVKLogUtil.e(TAG, "dealVideoRequest, mVodPlayDWID ==" + mVodPlayDWID);
                        callOnErrorCB(200, 111011, 0, (int)mStartPosition, "", null);
                    }
                    // 设置预取信息到download中
                    setPreloadInfo2Download(mVodPlayDWID);
                } catch (Throwable ex) {
                    TVKLogUtil.e(TAG, ex);
                    TVKLogUtil.e(TAG, "dealVideoRequest, download start failed, " + ex.toString());
                    callOnErrorCB(200, 111009, 0,  (int)mStartPosition, "", null);
                    return false;
                }

                // Playback volume is reported only when not switching definition. After the first
                // report the flag becomes 1, so the ad and main-video paths pass 0 only on
                // whichever reports first.
                if (!mIsSwitchDef) {
                    TVKLogUtil.e("播放量上报", "获取正片信息开始上报播放量");
                    mReport.reportVV(mContext, null, 0,
                            6,
                            mGetVinfoStartReport, mReportTypePlayStatus, mReportSerialNo);
                    mGetVinfoStartReport = 1;
                }

                TVKLogUtil.i(TAG,
                        "Send out request... | vid=" + mVideoInfo.getVid() + " | def="
                                + mReqPlayDef + " | type=" + mPlayerEnumUtil.enumKey2Value(4, getVkeyFormat)
                                + " playDWID = " + mVodPlayDWID);
            }
            return true;
        } catch (Exception ex) {
            TVKLogUtil.e(TAG, ex);
            TVKLogUtil.e(TAG, "dealVideoRequest, failed, " + ex.toString());
            callOnErrorCB(200, 111001, 0, 0, null, null);
            return false;
        }
    }

    /**
     * A pre-roll ad is requested only when ads are enabled. During either kind of definition
     * switch, it is also requested only if the state before the switch was 100002.
     */
    private void dealPreAdRequest() {

        boolean needPreAd = false;

        if (TVKMediaPlayerConfig.PlayerConfig.is_ad_on.getValue()
            && (!mIsSwitchDef || (mMgrStateBeforeSwitchPlayer == 100002))
            && (!mIsInnerSwitchDef || (mMgrStateBeforeSwitchPlayer == 100002))) {

            needPreAd = true;
        }

        if (null != mVideoInfo) {

        }

        try {
            if (needPreAd) {
                TVKLogUtil.i(TAG, "Need play ad");
                if (null != mLisMgr) {
                    mLisMgr.onPreAdPreparing(this);

                }
                pushEvent(300, 0, 0, "", new TVKHashMapBuilder().readOnly());
                mVideoPreAdBase = TVKVideoNewAdFactory.CreateVideoPreAdBase(mContext, mVideoView, (mVideoInfo != null ? mVideoInfo.getPlayType() : 0));
                if (null != mVideoPreAdBase && null != mVideoInfo) {

                    try {
                        mVideoPreAdBase.setVideoAdListener(mPreAdListener);
                        // The state is set before loadAd, so it already shows a request in
                        // progress during that call.
                        mPreAdState = 200002;
                        mVideoPreAdBase.setOutputMute(mIsOutputMute);
                        mVideoPreAdBase.loadAd(mVideoInfo, mReqPlayDef, mUserInfo);

                        if(mVideoPreAdBase != null) {
                            mReport.setRequestId(mVideoPreAdBase.getRequestID());
                        }

                        TVKLogUtil.e("播放量上报", "获取广告信息开始上报播放量");
                        mReport.reportVV(mContext, null, 0,
                                5,
                                mGetVinfoStartReport, mReportTypePlayStatus, mReportSerialNo);
                        mGetVinfoStartReport = 1;
                    } catch (Exception ex) {
                        TVKLogUtil.e(TAG, ex);
                    }
                } else {
                    // A missing ad instance or missing video info resets the state, so no ad is
                    // waited for.
                    TVKLogUtil.i(TAG, "create ad instance failed");
                    mPreAdState = 200001;
                }
            } else {
                TVKLogUtil.i(TAG, "Need not play ad");
                mPreAdState = 200001;

                // During an inner definition switch, onVideoPreparing is sent only if the state
                // before the switch was 100002.
                if (null != mLisMgr && (!mIsInnerSwitchDef || (mMgrStateBeforeSwitchPlayer == 100002))) {
                    mLisMgr.onVideoPreparing(this);
                }
            }
        } catch (Exception ex) {
            TVKLogUtil.e(TAG, ex);
        }
    }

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
                                    TVKPlayerMsg.PLAYER_INFO_VIP_NOTIFY_SKIP_AD, null);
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

    @Override
    public void onClickPause(ViewGroup videoView) {
        try {
            if (mMediaPlayer == null) {
                TVKLogUtil.w(TAG, "OnClickPause, mMediaPlayer is null ");
            } else {
                TVKLogUtil.i(TAG, "OnClickPause");
                // The core is paused first, whatever the ad state. Event 104 always follows; event
                // 116 needs the checks below.
                mMediaPlayer.pause();
                if (mIsSwitchPlayer || mIsInnerSwitchDef) {
                    mMgrStateBeforeSwitchPlayer = 100006;
                    mPlayerStateBeforeSwitchPlayer = ITVKPlayerBase.PlayerState.PAUSED;
                }
                pushEvent(104, 0, 0, "", null);
                // Event 116 is pushed only when no pre-ad, mid ad or post-roll is loading or
                // playing.
                if (mPreAdState != 200005
                        && mPreAdState != 200002
                        && mPreAdState != 200003
                        && mPreAdState != 200004
                        && mMidAdState != 200004
                        && mMidAdState != 200005 && mPostRollAdState != 200005) {
                    // In this play mode the pause stops here, after the core was paused but before
                    // event 116.
                    if (mVideoInfo != null && "gaotie_LAN".equals(mVideoInfo.getConfigMapValue("playmode", ""))) {
                        TVKLogUtil.e(TAG, "OnClickPause, gaotie LAN, return");
                        return;
                    }
                    // The duration is stored before the ad manager gets the video info, so it sees
                    // the current value.
                    if (mVideoInfo != null) {
                        mVideoInfo.setVideoDuration(mVideoDuration);
                    }
                    if (mAdMgr != null && mVideoInfo != null) {
                        mAdMgr.updateVideoInfo(mVideoInfo);
                    }
                    pushEvent(116, 0, 0, "", videoView);
                } else {
                    TVKLogUtil.e(TAG, "OnClickPause, state is error, preAd: " + mPreAdState
                            + ", midAd: " + mMidAdState + ", postrallAd: " + mPostRollAdState);
                }
            }
        } catch (Exception ex) {
            TVKLogUtil.w(TAG, "Pause, Exception happened: " + ex.toString());
        }
    }

    @Override
    public void onClickPause() {
        onClickPause(mVideoView);
    }

    private void startVideo() {
        try {
            boolean flag = false; // flag 为 true 表示广告不是首次播放
            mReportTypePlayStatus = 2;
            // Branch order sets priority: a ready or selector pre-ad wins over a mid ad, then a
            // post-roll (which also needs manager state 100007). The main video starts only when
            // the pre-ad state is 200001 or 200006; any other state just logs.
            if ((mPreAdState == 200004)
                    || ((mPreAdState == 200003)
                    && (mVideoPreAdBase != null) && (mVideoPreAdBase.isAdSelector()))) {
                mPreAdState = 200005; // 表示前贴片广告正在播放
                if (mVideoPreAdBase == null) {
                    TVKLogUtil.e(TAG, "StartVideo, adbase is null");
                    return;
                }
                TVKLogUtil.i(TAG, "StartVideo pre ad");
                try {
                    if (!(mVideoPreAdBase.isFirstPlaying())) {
                        flag = true;
                    }
                    if (mOnGetUserInfoListener != null) {
                        mUserInfo = mOnGetUserInfoListener.onGetUserInfo(this);
                    }
                    mVideoPreAdBase.updateUserInfo(mUserInfo);
                    mVideoPreAdBase.startAd();
                    pushEvent(502, 0, 0, "", null);
                } catch (Exception e) {
                    TVKLogUtil.e(TAG, e);
                }

                // The VV for an ad is reported only the first time that ad plays and not during a
                // definition switch. mStartPlayReport then becomes 1, so every later report
                // carries 1.
                if (!mIsSwitchDef) {
                    if (!flag) {
                        mReport.setDlType(-1);
                        TVKLogUtil.e("\u64ad\u653e\u91cf\u4e0a\u62a5",
                                "\u5e7f\u544a\u7f13\u51b2\u5c31\u7eea\u5f00\u59cb\u64ad\u653e\u4e0a\u62a5\u64ad\u653e\u91cf");
                        mReport.reportVV(mContext, mLastUrl, mReportTypeGetUrlResult,
                                11, mStartPlayReport,
                                mReportTypePlayStatus, mReportSerialNo);
                        mIsSuccessReportVV = true;
                        mStartPlayReport = 1;
                    }
                }
            } else if (((mMidAdState == 200004) || (mMidAdState == 200005)) && (mMidAdBase != null) && (mMidAdBase.isReadyToStart())) { // 中插
                mMidAdState = 200005; // 表示中插广告正在播放
                if (mMidAdBase == null) {
                    TVKLogUtil.e(TAG, "StartVideo, mibad is null");
                    return;
                }
                mMidAdBase.startAd();
            } else if ((mPostRollAdState == 200004) && (mMgrState == 100007)) { // 后贴片
                mPostRollAdState = 200005;
                if (mPostRollAdBase == null) {
                    TVKLogUtil.e(TAG, "StartVideo, adbase is null");
                    return;
                }
                if (!(mPostRollAdBase.isFirstPlaying())) {
                    flag = true;
                }
                TVKLogUtil.i(TAG, "StartVideo postroll ad");
                if (mOnGetUserInfoListener != null) {
                    mUserInfo = mOnGetUserInfoListener.onGetUserInfo(this);
                }
                mPostRollAdBase.updateUserInfo(mUserInfo);
                mPostRollAdBase.startAd();
                if (!flag) {
                    mReport.setDlType(-1);
                }
            } else if ((mPreAdState == 200001)
                    || (mPreAdState == 200006)) {
                try {
                    if (mMediaPlayer == null) {
                        TVKLogUtil.e(TAG, "StartVideo, mMediaPlayer is null");
                        return;
                    }
                    if (mVideoPreAdBase != null) {
                        mVideoPreAdBase.onClickPlay();
                    }
                    if (mMidAdBase != null) {
                        mMidAdBase.resumeCountdown();
                    }
                    TVKLogUtil.i(TAG, "StartVideo");
                    // The manager state is set to 100006 before start(); resumeVideo() acts only
                    // in that state.
                    mMgrState = 100006;
                    // The surface is refreshed before start() so the core draws into the current
                    // view.
                    mMediaPlayer.updateRenderSurface(mVideoView);
                    mMediaPlayer.start();
                    // During a player or definition switch, the state before the switch is
                    // recorded so the new core can be brought back to started.
                    if (mIsInnerSwitchDef || mIsSwitchPlayer) {
                        mMgrStateBeforeSwitchPlayer = 100006;
                        mPlayerStateBeforeSwitchPlayer = ITVKPlayerBase.PlayerState.STARTED;
                    }
                    // 优先使用内核给出的宽高，没有时按 getVInfo 的宽高设置 videoView
                    int vWidth = mMediaPlayer.getVideoWidth();
                    int vHeight = mMediaPlayer.getVideoHeight();

                    // The core's own size wins. The getVInfo size is only a fallback for the view
                    // and the core, and mVideoWidth/mVideoHeight stay -1 until the core reports a
                    // size.
                    if (vHeight > 0 && vWidth > 0) {
                        mVideoWidth = vWidth;
                        mVideoHeight = vHeight;
                    } else if (mVideoView != null && mVodGetVInfoRet != null && (mVodGetVInfoRet.getWidth() > 0)
                            && (mVodGetVInfoRet.getHeight() > 0)) {
                        // 从getVInfo获取
                        mVideoView.setFixedSize(mVodGetVInfoRet.getWidth(), mVodGetVInfoRet.getHeight());
                        if (mMediaPlayer != null) {
                            mMediaPlayer.setCgiVideoHW(mVodGetVInfoRet.getWidth(), mVodGetVInfoRet.getHeight());
                        }
                    }

                    if (mVideoView != null && mMediaPlayer != null) {
                        pushEvent(3000,
                                mMediaPlayer.getVideoWidth(), mMediaPlayer.getVideoHeight(), "", mVideoView);
                        if (mVodGetVInfoRet != null && !TextUtils.isEmpty(mVodGetVInfoRet.getActionUrl())) {
                            mLisMgr.onInfo(this, 57, null);
                        }
                    }
                    pushEvent(103, (mMediaPlayer != null) ? mMediaPlayer.getVideoWidth() : 0,
                            (mMediaPlayer != null) ? mMediaPlayer.getVideoWidth() : 0, "",
                            new TVKHashMapBuilder<String, Object>().put("playstatus", mReportTypePlayStatus).readOnly());

                    // No VV for a user-initiated definition switch. A continued play or a play
                    // that has already succeeded skips it once, and mIsContinuePlay is cleared on
                    // every path.
                    if (mIsSwitchDef && mIsUserSwitchDef) {
                        // 这里不进行播放上报
                    } else {
                        if (mIsContinuePlay || mIsPlaySuccess) {
                            // do not report vv
                            mIsContinuePlay = false;
                        } else {
                            TVKLogUtil.e("\u64ad\u653e\u91cf\u4e0a\u62a5",
                                    "\u6b63\u7247\u7f13\u51b2\u5c31\u7eea\u5f00\u59cb\u64ad\u653e\u4e0a\u62a5\u64ad\u653e\u91cf");
                            mReport.reportVV(mContext, mLastUrl, mReportTypeGetUrlResult,
                                    12,
                                    mStartPlayReport, mReportTypePlayStatus, mReportSerialNo);
                            mIsPlaySuccess = true;
                            mIsSuccessReportVV = true;
                            mStartPlayReport = 1;
                        }
                    }
                    mIsContinuePlay = false;
                } catch (IllegalStateException e1) {
                    TVKLogUtil.w(TAG, "StartVideo, IllegalStateException happened: " + e1.toString());

                    // Pause and stop are tried separately, so a failing pause still lets
                    // stopAsync() run before the error callback.
                    try {
                        if (mMediaPlayer != null) {
                            mMediaPlayer.pause();
                        }
                    } catch (Exception ex) {
                        TVKLogUtil.e(TAG, ex.toString());
                    }
                    try {
                        if (mMediaPlayer != null) {
                            mMediaPlayer.stopAsync();
                        }
                    } catch (Exception e) {
                        TVKLogUtil.e(TAG, e); // ignore.
                    }
                    callOnErrorCB(200,
                            111001, 0, 0, "", null);
                } catch (Exception e2) {
                    TVKLogUtil.w(TAG, "StartVideo, Exception happened: " + e2.toString());
                    TVKLogUtil.e(TAG, e2); // ignore.
                }
            } else {
                TVKLogUtil.e(TAG, "StartVideo, ad state is error, state: " + mPreAdState);
                return;
            }
        } catch (Exception e) {
            TVKLogUtil.e(TAG, e); // ignore.
            return;
        }
    }

    private void resumeVideo() {
        try {
            // Any pre-ad state from 200002 to 200005 resumes the ad, not the video.
            if (((mPreAdState == 200005)
                    || (mPreAdState == 200002)
                    || (mPreAdState == 200003)
                    || (mPreAdState == 200004))) {
                if (mVideoPreAdBase == null) {
                    TVKLogUtil.e(TAG, "ResumeVideo, mVideoPreAdBase is null");
                    return;
                }
                TVKLogUtil.i(TAG, "ResumeVideo pre ad");
                mVideoPreAdBase.startAd();
                return;
            } else if (mMidAdState == 200005) {
                if (mMidAdBase == null) {
                    TVKLogUtil.e(TAG, "ResumeVideo, mMidAdBase is null");
                    return;
                }
                TVKLogUtil.i(TAG, "ResumeVideo mid ad");
                mMidAdBase.startAd();
                return;
            } else if (mMidAdState == 200004 && mMidAdBase != null) {
                mMidAdBase.resumeCountdown();
            }
            if (mPostRollAdState == 200005) {
                if (mPostRollAdBase == null) {
                    TVKLogUtil.e(TAG, "ResumeVideo,  PostrollAd state is error");
                    return;
                }
                TVKLogUtil.i(TAG, "ResumeVideo PostrollAd ad");
                mPostRollAdBase.startAd();
                return;
            }
        } catch (Exception e) {
            TVKLogUtil.e(TAG, e); // ignore.
        }

        try {
            // Resume only works after startVideo() has set 100006. A resume before any start does
            // nothing.
            if ((mMediaPlayer == null) || (100006 != mMgrState)) {
                TVKLogUtil.w(TAG, "ResumeVideo, mMediaPlayer is null or state error: " + mMgrState);
                return;
            }
            TVKLogUtil.i(TAG, "ResumeVideo");
            mMediaPlayer.updateRenderSurface(mVideoView);
            mMediaPlayer.start();
            if (mVideoView != null && mMediaPlayer != null) {
                pushEvent(3000, mMediaPlayer.getVideoWidth(),
                        mMediaPlayer.getVideoHeight(), "", mVideoView);
            }
            if (mIDownloadProxy != null) {
                // Tells the download proxy this play is active again.
                mIDownloadProxy.setPlayingState(mVodPlayDWID, 0);
            }
            if (mIsInnerSwitchDef || mIsSwitchPlayer) {
                mMgrStateBeforeSwitchPlayer = 100006;
                mPlayerStateBeforeSwitchPlayer = ITVKPlayerBase.PlayerState.STARTED;
            }

            pushEvent(105, 0, 0, "", null);
        } catch (Exception e) {
            TVKLogUtil.e(TAG, e); // ignore.
        }
    }

    @Override
    public void stop() {
        this.stop(false);
    }

    // Synchronized so a definition switch and a user stop cannot release the same player and
    // download IDs at once. With ifSwitchDefinition true, the report plugins, second-buffer and
    // network checks and the final report are kept alive for the next source; only the player, the
    // ads and the download play are torn down.
    private synchronized void stop(boolean ifSwitchDefinition) {

        TVKLogUtil.i(TAG, "Stop, ifSwitchDefinition: " + ifSwitchDefinition+", curpos: "+mLastPlayingPosition);

        //重置播放时的第一次从后台切回
        if(mIsPlayBack == false)
            mFirstPlayBack = true;
        mIsPlayBack = false;

        if (mMgrState == 100001) {
            TVKLogUtil.e(TAG, "Stop, state error: " + mMgrState);
            return;
        }

        try {
            // The inner try keeps a failure in the reports, plugins or ads from skipping the
            // player and proxy release below.
            try {
                // 上报实时参数
                TVKHashMapBuilder<String, Object> builder = new TVKHashMapBuilder<String, Object>();
                long adPlayTime = this.getAdCurrentPosition();
                if(adPlayTime >= 0) {
                    // Converted from milliseconds to seconds, e.g. 2500 becomes 2.5. A negative
                    // value leaves the key out.
                    builder.put("adloadingplayduration", adPlayTime / 1000.0f);
                }
                // Sent before anything is released, so getCurrentPosition() and the ad position
                // still come from the live player and ads.
                realTimeReport(mIDownloadProxy, mVodPlayDWID, 107,  builder.put("switchDefn", String.valueOf(ifSwitchDefinition)).put("reason", 1).put("currentposition", getCurrentPosition()).build());
                if (!ifSwitchDefinition) //  如果播放是云流切换，只需要回调这里，其他资源不去释放
                {
                    mPluginManager.removePlugin(mLiveQualityReportPlugin);
                    mLiveQualityReportPlugin = null;
                    mPluginManager.removePlugin(mReportV1Plugin);
                    mReportV1Plugin = null;
                }

                if (!ifSwitchDefinition) // 只在主动停止时，才需要取消二缓功能
                {
                    if (mSecondBufferCheck != null) {
                        mPluginManager.removePlugin(mSecondBufferCheck);
                        ((TVKSecondBufferCheck) mSecondBufferCheck).unRegisterCallback();
                        mSecondBufferCheck = null;
                    }

                    if (TVKMediaPlayerConfig.PlayerConfig.secondbuffer_check_network_enable.getValue() && mNetworkStateCheck != null) {
                        mPluginManager.removePlugin(mNetworkStateCheck);
                        ((TVKNetworkStateCheck) mNetworkStateCheck).registerCallback(null);
                        mNetworkStateCheck = null;
                    }
                }

                if (mVideoPreAdBase != null) {
                    TVKLogUtil.i(TAG, "Stop, stop ad");
                    TVKLogUtil.i(TAG, "mPreAdState:" + mPreAdState
                            + ", PreAd.getAdCurrentPosition():" + mVideoPreAdBase.getAdCurrentPosition());
                    mVideoPreAdBase.onClickReturn();
                    mVideoPreAdBase.closeAsynAd();
                }

                if(!ifSwitchDefinition) //  如果播放是云流切换，只需要回调这里，其他资源不去释放
                {
                    finishReport();
                }
                if(!ifSwitchDefinition) //  如果播放是云流切换，只需要回调这里，其他资源不去释放
                {
                    resetReport();
                }

                // Records whether the ad manager may be reused: true only when this stop comes
                // from a definition switch.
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

            // Even without a player, the download proxy plays must be stopped and the state reset.
            // Otherwise their IDs stay held and the next start would see stale state.
            if (mMediaPlayer == null) {
                TVKLogUtil.w(TAG, "Stop, Pointer 'mMediaPlayer' is NullPointer!!");
                // we should release core resource anyway, eg. PlayManager.
                if (mVodPlayDWID > 0 && mIDownloadProxy != null) {
                    TVKLogUtil.i(TAG, "FacadeFactory.getFacade().stopPlay(mPlayID=" + mVodPlayDWID);
                    mIDownloadProxy.stopPlay(mVodPlayDWID);
                    mVodPlayDWID = -1;
                }
                // 停止切换底层播放器发起的切换数据源请求
                if(mVodSwitchDefDwID > 0 && mIDownloadProxy != null) {
                    TVKLogUtil.i(TAG, "SwitchDefinition FacadeFactory.getFacade().stopPlay(mPlayID=" + mVodSwitchDefDwID);
                    mIDownloadProxy.stopPlay(mVodSwitchDefDwID);
                    mVodSwitchDefDwID = -1;
                }
                reset();
                if (ifSwitchDefinition) {
                    mIsSwitchDef = true;
                }
                return;
            }
            long position = mMediaPlayer.getCurrentPositionMs();
            TVKLogUtil.i(TAG, "Stop, position: " + position);
            
            
            mMediaPlayer.stopAsync();
            // Cleared right after stopAsync(), so later calls in this class take their null-player
            // branches instead of touching the stopped core.
            mMediaPlayer = null;

            if(TVKMediaPlayerConfig.PlayerConfig.use_proxy.getValue() &&
                    TVKFactoryManager.getPlayManager() != null) {
                if(mCurrentLocalPlayID > 0) {
                    TVKFactoryManager.getPlayManager().stopLivePlay(mCurrentLocalPlayID);
                    mCurrentLocalPlayID = 0;
                }
            }
            
            if (mVodPlayDWID > 0 && mIDownloadProxy != null) {
                TVKLogUtil.i(TAG, "FacadeFactory.getFacade().stopPlay(mPlayID=" + mVodPlayDWID);
                mIDownloadProxy.stopPlay(mVodPlayDWID);
                mVodPlayDWID = -1;
            }

            reset();
            // Set after reset() so it is the last write before the next start. There it suppresses
            // the pre-ad VV report and, together with mIsUserSwitchDef, the main VV report.
            if (ifSwitchDefinition) {
                mIsSwitchDef = true;
            }
        } catch (Exception e) {
            TVKLogUtil.w(TAG, "Stop, Exception happened: " + e.toString());
            TVKLogUtil.e(TAG, e); // ignore.
            reset();
            if (ifSwitchDefinition) {
                mIsSwitchDef = true;
            }
        }
    }

    @Override
    public void switchSubtitle(String subLang) throws IllegalStateException, IllegalArgumentException {
        TVKLogUtil.i(TAG, "switchSubtitle lang:" + subLang);

        // Requires a running manager and a getvinfo response; both cases throw
        // IllegalStateException.
        if (mMgrState == 100001) {
            throw new IllegalStateException("state error, player not running");
        }

        if (mNetVInfo == null) {
            throw new IllegalStateException("state error, getvinfo no reponse.");
        }

        TVKNetVideoInfo.SubTitle dstSub = null;
        // A null or empty language sets no subtitle, which turns subtitles off. An unknown
        // language throws and leaves the current subtitle unchanged.
        if (!TextUtils.isEmpty(subLang)) {
            dstSub = mNetVInfo.getSubIndex(subLang);
            if (dstSub == null) {
                throw new IllegalArgumentException("state error, parameter invalid, subLang:" + subLang  + ", dstSub:" + dstSub);
            }
        }

        // The subtitle is stored before listeners hear info 63, so they read the new value.
        mNetVInfo.setCurSubtitle(dstSub);
        if (mLisMgr != null) {
            mLisMgr.onInfo(this, 63, true);
        }

        pushEvent(6301, 0, 0, null, dstSub);
    }

    @Override
    public void seekTo(int msec) {
        // Plain seek: neither accurate nor fast.
        this.seekTo(false, false, msec);
    }

    @Override
    public void seekToAccuratePos(int msec) {
        this.seekTo(true, false, msec);
    }


    @Override
    public void seekToAccuratePosFast(int msec) {
        // Accurate seek with the fast flag set.
        this.seekTo(true, true, msec);
    }

    /*
    func: seek to position for live/vod(onDemand)
    */
    private void seekTo(boolean isAccurate, boolean isFast, int position)
    {
        TVKLogUtil.i(TAG, "SeekTo, state: " + mMgrState + ", position = " + position + ", isAccurate: " + isAccurate);

        // Before playback starts (states 100001 to 100003), a seek with no player only moves the
        // start position. With a player, the seek is sent and also kept in mSeekWhenPrepared.
        // isFast has no effect here.
        if((100001 == mMgrState || 100002 == mMgrState || 100003 == mMgrState))
        {
            if(mMediaPlayer == null)
            {
                mStartPosition = position;
            }
            else
            {
                try{
                    mMediaPlayer.seekTo(position, isAccurate ? 18 : 2);
                }catch(Exception e)
                {
                    TVKLogUtil.w(TAG, "SeekTo, Exception happened: " + e.toString());
                    TVKLogUtil.e(TAG, e);
                }

                mSeekWhenPrepared = position;
            }

            return;
        }
        else if(mMgrState == 100006 || 100005 == mMgrState )
        {
            try{
                // Reports the seek with both positions in seconds, e.g. a position of 125400 ms
                // becomes 125.
                pushEvent(109, 0, 0, "", new TVKHashMapBuilder().put("seekpstime", getCurrentPosition() / 1000)
                        .put("seeklstime", System.currentTimeMillis())
                        .put("seeketime", position / 1000L).readOnly());

                // 跳转位置超出试看范围时按试看结束处理
                boolean bPreplayCompleate = false;
                // The trial range applies only when getExem() is 3 or getSt() is not 2. With dolby
                // preview enabled, the allowed window is [start, end) in seconds × 1000. With
                // start 30 and end 90, a target below 30000 or at least 90000 ends the trial.
                if(mNetVInfo!=null && ((mNetVInfo.getExem()==3) || (2!=mNetVInfo.getSt())))
                {
                    if(TVKMediaPlayerConfig.PlayerConfig.enable_dolby_preview.getValue())
                    {
                        bPreplayCompleate = position>=mNetVInfo.getPrePlayEndPos()*1000L || position<mNetVInfo.getPrePlayStartPos()*1000L;
                    }
                    else
                    {
                        bPreplayCompleate = position>=mNetVInfo.getPrePlayTime()*1000L;
                    }
                }

                if(bPreplayCompleate)
                {
                    TVKLogUtil.i(TAG, "seekTo(), vod handlePermissionTimeout, preplayTime: " + mNetVInfo.getPrePlayTime());

                    // Seeking outside the trial range ends playback instead of seeking. The player
                    // is paused, stopped and dropped before the timeout is handled. pause() has
                    // its own catch so that a failure there still lets stopAsync run.
                    if (mMediaPlayer != null) {
                        try
                        {
                            mMediaPlayer.pause();
                        }catch(Exception e)
                        {
                            TVKLogUtil.e(TAG, e.toString());
                        }
                        mMediaPlayer.stopAsync();
                        mMediaPlayer = null;
                    }

                    handlePermissionTimeout(null);
                    return;
                }
                else
                {
                    // seek mode: 50 fast accurate, 18 accurate, 2 key frame
                    int mode = isAccurate ? ( isFast?50:18):2;
                    mMediaPlayer.seekTo(position, mode);
                    if(mIDownloadProxy != null)
                    {
                        // After a seek, the download proxy is told the VOD task is in playing
                        // state 1.
                        mIDownloadProxy.setPlayingState(mVodPlayDWID, 1);
                    }
                }
            }catch(Exception e)
            {
                TVKLogUtil.w(TAG, "SeekTo, Exception happened: " + e.toString());
            }
        }
        else
        {
            TVKLogUtil.e(TAG, "SeekTo, state error: " + mMgrState);
            return;
        }
    }

    /*
    func: seek to position for live
    */
    @Override
    public void seekForLive(long positionMilSec)
    {
        TVKLogUtil.i(TAG,"positionMilSec  == "+ positionMilSec);

        // A position of 0 is ignored; -1 is handled below as a return to normal live.
        if (positionMilSec == 0)
        {
            return;
        }
        if(!((100006 == mMgrState) || (100005 == mMgrState) || (100012 == mMgrState) ))
        {
            TVKLogUtil.e(TAG, "SeekForLive, state error: " + mMgrState);
            return;
        }

        if( null == mVideoInfo)
        {
            return;
        }

        if(mVideoInfo.getPlayType() == 1)
        {
            // A playbacktime the caller already put in the request means the stream is in
            // time-shift mode, so the request path is skipped.
            if(mVideoInfo.getExtraRequestParamValue("playbacktime",null)!=null)
            {
                TVKLogUtil.i(TAG,"seekForLive playbacktime for out");
                mFirstPlayBack=false;
            }

            // Only the first time-shift seek goes through the request path, with playbacktime
            // added to the request parameters. Later seeks rewrite wsStreamTimeABS in the stored
            // URLs and open them directly.
            if (mFirstPlayBack)
            {
                mIsPlayBack = true;//直播标志位为回看状态
                // A value with more than 10 digits is taken as milliseconds and cut to seconds,
                // e.g. 1234567890123 becomes "1234567890". A 10-digit value is passed unchanged.
                mVideoInfo.addExtraRequestParamsMap("playbacktime",String.valueOf(positionMilSec).length() > 10? String.valueOf(positionMilSec / 1000):String.valueOf(positionMilSec));
                TVKLogUtil.i(TAG,"seekForLive CGI to back play: " + mVideoInfo.getExtraRequestParamValue("playbacktime",""));
                playForLiveSeekByUrl(null,mVideoInfo);
                mFirstPlayBack=false;
            }
            else
            {
                // -1 drops playbacktime and reopens through the request path without it.
                if (positionMilSec == -1)
                {
                    TVKLogUtil.i(TAG,"seekForLive back to normal");
                    mVideoInfo.getExtraRequestParamsMap().remove("playbacktime");
                    playForLiveSeekByUrl(null,mVideoInfo);
                }
                else
                {
                    mIsPlayBack = true;//直播标志位为回看状态
                    TVKLogUtil.w(TAG,"seekForLive seek..");
                    if (null != mLiveVideoInfo)
                    {
                        positionMilSec = String.valueOf(positionMilSec).length() > 10 ?(positionMilSec / 1000) : positionMilSec;
                        if(!TextUtils.isEmpty(mLiveVideoInfo.getOriginalPlayUrl()))
                        {
                            mLastUrl = dealLiveUrl(mLiveVideoInfo.getOriginalPlayUrl(), positionMilSec);
                        }
                        if(mLiveVideoInfo.getBackPlayUrl() != null && mLiveVideoInfo.getBackPlayUrl().length > 0)
                        {
                            for(int i = 0; i < mLiveVideoInfo.getBackPlayUrl().length; ++i)
                            {
                                if(mLastBakUrl != null)
                                {
                                    mLastBakUrl[i] = dealLiveUrl(mLiveVideoInfo.getBackPlayUrl()[i], positionMilSec);
                                }
                            }
                        }
                    }
                    TVKLogUtil.i(TAG,"mLastUrl is " + mLastUrl);

                    if(!TextUtils.isEmpty(mLastUrl))
                    {
                        // playForLiveSeekByUrl stops and reopens the player, so the live info is
                        // held in a local and put back afterwards. The next seek can then still
                        // rebuild URLs from the original and backup play URLs.
                        TVKLiveVideoInfo liveInfo = mLiveVideoInfo;
                        playForLiveSeekByUrl(mLastUrl,mVideoInfo);
                        mLiveVideoInfo = liveInfo;
                    }
                    else
                    {
                        TVKLogUtil.w(TAG,"mLastUrl is empty");
                    }
                }
            }
        }
    }

    /**
     * Splits on "&", drops every later part that contains wsStreamTimeABS, and appends the new
     * value. For example "a?x=1&wsStreamTimeABS=5&y=2" with 60 gives
     * "a?x=1&y=2&wsStreamTimeABS=60". The first part is always kept.
     */
    private String dealLiveUrl(String url ,long positionMilSec)
    {
        String newUrl = "";
        if (!TextUtils.isEmpty(url))
        {
            String tmp[] = url.split("&");
            newUrl = tmp[0];
            for(int i = 1; i < tmp.length; i++)
            {
                if(!tmp[i].contains("wsStreamTimeABS"))
                {
                    newUrl += ("&" + tmp[i]);
                }
            }

        }
        else
        {
            newUrl = url;
        }
        newUrl += "&wsStreamTimeABS=" + String.valueOf(positionMilSec);
        return newUrl;

    }

    /*
        func:play url to seek for live
    */
    private void playForLiveSeekByUrl(String url,TVKPlayerVideoInfo videoInfo)
    {
        TVKUserInfo userInfo = mUserInfo;
        if (mOnGetUserInfoListener != null)
        {
            mUserInfo  = mOnGetUserInfoListener.onGetUserInfo(this);
            if (mUserInfo != null)
            {
                userInfo = mUserInfo;
            }
        }

        // pause() and stop(true) run between saving and restoring these values, so they are copied
        // to locals first and written back before reopening. mMediaFormat is restored only on the
        // URL path.
        float ratio = mSpeedRatio;
        String[] backupUrl = mLastBakUrl;
        String reqFormat = mReqPlayDef;
        long trialSpeedTime = mSkipEndMilsec;
        int mediaFormat = mMediaFormat;
        Context context = mContext;

        pause();
        stop(true);

        mSpeedRatio = ratio;
        mLastBakUrl = backupUrl;
        mSkipEndMilsec = trialSpeedTime;
        mReqPlayDef = reqFormat;
        if (TextUtils.isEmpty(url)) {
            openMediaPlayer(context, userInfo, videoInfo, mReqPlayDef, mStartPosition, mSkipEndMilsec);
        }
        else
        {
            mMediaFormat = mediaFormat;
            openMediaPlayerByUrl(context, url,  mStartPosition,mSkipEndMilsec ,userInfo, videoInfo);
        }
    }


    /*
        func:get download speed(vod +live and dlproxy)
    */
    @Override
    public int getDownloadSpeed(int time)
    {
        int speed = 0;

        if ((mVideoInfo == null) ||(mIDownloadProxy == null))
        {
            return speed;
        }

        // Play type 1 reads speed from the live task id; every other type reads it from the VOD
        // task id.
        if (1 == mVideoInfo.getPlayType())
        {
            if (mLivePlayID != -1)
            {
                speed = mIDownloadProxy.GetDownloadSpeed(mLivePlayID, time);
            }
        }
        else
        {
            if (mVodPlayDWID != -1)
                speed = mIDownloadProxy.GetDownloadSpeed(mVodPlayDWID, time);
        }

        return speed;
    }

    /*
        func: get video duration after open media player,return millisecond
    */
    @Override
    public long getDuration()
    {

        long duration = 0;

        try
        {
            // A positive duration is cached and returned from then on without asking the player
            // again. A result of 0 is recomputed on the next call.
            if(mVideoDuration > 0)
            {
                duration = mVideoDuration;
            }
            else
            {
                if(mMediaPlayer != null)
                {
                    duration = mMediaPlayer.getDurationMs();
                }

                // Falls back to the net info duration (seconds × 1000) for play types 2 and 3, and
                // only in states 100004 to 100006.
                if(duration <= 0 && mNetVInfo != null && (100005 == mMgrState || 100006 == mMgrState || 100004 == mMgrState))
                {
                    if(mVideoInfo != null &&(2 == mVideoInfo.getPlayType() || 3 == mVideoInfo.getPlayType()))
                    {
                        duration = mNetVInfo.getDuration() * 1000L;
                    }

                }

                if(mNetVInfo != null)
                {
                    // With a trial time and getSt() of 8, the full net info duration wins over the
                    // player's value.
                    if(mNetVInfo.getPrePlayTime() > 0 && 8 == mNetVInfo.getSt())
                    {
                        duration = mNetVInfo.getDuration() * 1000L;
                    }
                }

            }
        }catch(Exception e)
        {
            TVKLogUtil.e(TAG, e.toString());
        }

        mVideoDuration = duration;
        return duration;
    }

    /*
        func: get current position time after open media player,return millisecond
    */
    @Override
    public long getCurrentPosition()
    {
        long currentPosition = 0;

        // While continuing play or in state 100012, the last playing position is returned, or 0 if
        // it is negative.
        if(mIsContinuePlay || 100012 == mMgrState)
        {
            if(mLastPlayingPosition >= 0)
            {
                currentPosition = mLastPlayingPosition;
            }

            return currentPosition;
        }

        //播放中插广告时，返回中插广告进入时的播放位置
        if(mMgrState == 100003  && mMidAdPlayerType == 0 && mMidAdState != 200001 && mMidAdState != 200006)
        {
            currentPosition = mMidAdBreakPosition;
            return currentPosition;
        }

        if(100001 == mMgrState || 100002 == mMgrState || 100003 == mMgrState || 100004 == mMgrState){
            // 尚未开始播放时，以mStartPosition位置为基准
            currentPosition = mStartPosition;
            return currentPosition;
        }

        if(mMediaPlayer == null){
            TVKLogUtil.e(TAG, "getCurrentPositionMs, mMediaPlayer == null");
        }
        else
        {
            try{
                currentPosition = mMediaPlayer.getCurrentPositionMs();
            }catch(Exception e)
            {
                TVKLogUtil.e(TAG, e.toString());
            }

            // A negative player position falls back to the last checked position.
            if(currentPosition < 0)
            {
                currentPosition = mLastCheckPosition;
            }
        }
        return currentPosition;
    }

    /*
        func: get current position time for Ad after open media player, return millisecond
    */
    @Override
    public long getAdCurrentPosition()
    {
        // -1 means no ad is playing. If both are in 200005, a mid-roll or post-roll position
        // replaces the pre-roll one.
        long adCurrentPosition = -1;

        if(mPreAdState == 200005 && null != mVideoPreAdBase)
        {
            adCurrentPosition = mVideoPreAdBase.getAdCurrentPosition();
        }

        if(mMidAdState == 200005)
        {
            if(null != mMidAdBase)
            {
                adCurrentPosition = mMidAdBase.getAdCurrentPosition();
            }
        }
        else if(mPostRollAdState == 200005 && null != mPostRollAdBase)
        {
            adCurrentPosition = mPostRollAdBase.getAdCurrentPosition();
        }

        return adCurrentPosition;
    }
    /*
    func: get video width after open media player
    */
    @Override
    public int getVideoWidth()
    {
        return (mMediaPlayer == null) ? 0 : mMediaPlayer.getVideoWidth();
    }

    /*
    func: get video height after open media player
    */
    @Override
    public int getVideoHeight()
    {
        return (mMediaPlayer == null) ? 0 : mMediaPlayer.getVideoHeight();
    }

    /*
        func: get rotation after open media player,return degree
     */
    @Override
    public int getVideoRotation(){
        int degree = 0;
        if(mMediaPlayer != null)
            degree = mMediaPlayer.getVideoRotation();
        return degree;
    }

    /*
        func: 获取已播放的时长
    */
    @Override
    public long getPlayedTime()
    {
        if(mVideoInfo != null && mPlayTime > 0)
        {
            return mPlayTime;
        }
        else
        {
            return 0;
        }
    }

    @Override
    public boolean isADRunning()
    {
            if (mPreAdState == 200005 || mPostRollAdState == 200005 || mMidAdState == 200005)
            {
                return true;
            }
            return false;
    }
    @Override
    public boolean isPlayingAD()
    {
            if(((mPreAdState != 200001 && mPreAdState != 200006)) || mPostRollAdState == 200005 || mMidAdState == 200005)
            {
                return true;
            }
            return false;

    }

    /*
        func:  return isPlaying
    */
    @Override
    public boolean isPlaying() {
        boolean result = false;
        try {
            // Ad states decide first. A pre-roll in any state other than 200001 or 200006 answers
            // alone. An exception here falls through to the main player check, which counts only
            // in state 100006.
            if ((mPreAdState == 200001 || mPreAdState == 200006))
            {
                if(mMidAdState == 200005)
                {
                    if(null != mMidAdBase && mMidAdBase.isPlayState())
                    {
                        return true;
                    }
                    return false;
                }

                if(mPostRollAdState == 200005)
                {
                    if(null != mPostRollAdBase && mPostRollAdBase.isPlayState())
                    {
                        return true;
                    }
                    return false;
                }
            }
            else if(null != mVideoPreAdBase  && mVideoPreAdBase.isPlayState())
            {
                return true;
            }
            else
            {
                return false;
            }
        }catch(Throwable e)
        {
            TVKLogUtil.e(TAG, e);
        }

        if (100006 == mMgrState)
        {
            try
            {
                result =  mMediaPlayer.isPlaying();
            }catch(Exception e)
            {
                TVKLogUtil.e(TAG, e.toString());
            }
        }
        return result;
    }

    /*
        func:  return is state on pause
    */
    @Override
    public boolean isPausing()
    {
        if (mPreAdState == 200005)
        {
            if(null != mVideoPreAdBase  && mVideoPreAdBase.isPauseState())
            {
                return true;
            }
            return false;
        }
        else if(mPreAdState == 200004)
        {
            return true;
        }

        if(mMidAdState == 200005)
        {
            if(null != mMidAdBase && mMidAdBase.isPauseState())
            {
                return true;
            }
            return false;
        }
        else if(mPostRollAdState == 200005)
        {
            if(null != mPostRollAdBase && mPostRollAdBase.isPauseState())
            {
                return true;
            }
            return false;
        }
        else if(mPostRollAdState == 200004)
        {
            return true;
        }

        if (100006 == mMgrState)
        {
            if (mMediaPlayer != null) {
                return mMediaPlayer.isPausing();
            }
        }
        return false;
    }

    /*
        func:  return is playing video
    */
    private boolean isPlayingVideo()
    {
        boolean result = false;
        if (100006 == mMgrState)
        {
            try
            {
                result =  mMediaPlayer.isPlaying();
            }catch (Exception e)
            {
                TVKLogUtil.e(TAG,e);
            }
        }
        return result;
    }

    /*
        func:  return is continue play
        */
    @Override
    public boolean isContinuePlaying()
    {
        // True if the manager is in 100012, an interrupted back state is set, or any ad object
        // reports continue play.
        boolean isPlaying  = (100012 == mMgrState)||mIsInterruptBackState;
        isPlaying =
        (mVideoPreAdBase != null && mVideoPreAdBase.isContinuePlaying()) ||
        (mMidAdBase != null && mMidAdBase.isContinuePlaying()) ||
        (mPostRollAdBase != null && mPostRollAdBase.isContinuePlaying()) ||
        isPlaying;

        return isPlaying;
    }

    @Override
    public boolean isAdMidPagePresent()
    {
        // Checks pre-roll, then mid-roll, then post-roll in states 200005 or 200004. Only when
        // none applies does it ask the ad manager for its landing view.
        if ((mPreAdState == 200005 || mPreAdState == 200004) && (null != mVideoPreAdBase) ) {
            return mVideoPreAdBase.isAdMidPagePresent();
        }
        else if((mMidAdState == 200005 || mMidAdState == 200004) && (null != mMidAdBase)){
            return mMidAdBase.isAdMidPagePresent();
        }
        else if((mPostRollAdState == 200005 || mPostRollAdState == 200004) && (null != mPostRollAdBase)){
            return mPostRollAdBase.isAdMidPagePresent();
        } else if(mAdMgr != null) {
            return mAdMgr.isLandingViewPresent();
        }

        return false;
    }

    @Override
    public void removeAdMidPagePresent()
    {
        // Removal acts only on an ad in 200005, while the presence check above also accepts
        // 200004.
        if(mPreAdState == 200005 && (null != mVideoPreAdBase))
        {
            mVideoPreAdBase.removeAdMidPage();
        }
        else if(mMidAdState == 200005 && (null != mMidAdBase))
        {
            mMidAdBase.removeAdMidPage();
        }
        else if(mPostRollAdState == 200005 && (null != mPostRollAdBase))
        {
            mPostRollAdBase.removeAdMidPage();
        }
        else if(mAdMgr != null)
        {
            mAdMgr.removeLandingView();
        }

    }

    @Override
    public boolean isNeedPlayPostRollAd()
    {
        return (mPostRollAdState == 200003 ||
                mPostRollAdState == 200004 ||
                mPostRollAdState == 200005);
    }

    /*
        func:  return current cashe percent
    */
    @Override
    public int getBufferPercent()
    {
        int curPercent = 0;

        // While continuing play, the last cached percent is returned unchanged.
        if(mIsContinuePlay)
        {
            curPercent = mLastCachePercent;
            return curPercent;
        }

        if( 100001 == mMgrState ||
            100002 == mMgrState ||
            100003 == mMgrState ||
            100004 == mMgrState ||
            100007 == mMgrState )
        {
            curPercent = 0;
            mLastCachePercent = curPercent;
            return curPercent;
        }
        else if(4 == mVideoInfo.getPlayType())
        {
            curPercent = 100;
            mLastCachePercent = curPercent;
            return curPercent;
        }
        else if ( (1 == mVideoInfo.getPlayType() )||(5 == mVideoInfo.getPlayType()))   //边下边播时，缓冲在播放器内部统计
        {
            if (mMediaPlayer != null){
                curPercent = mMediaPlayer.getBufferPercent();
                mLastCachePercent = curPercent;
                return curPercent;
            }
            curPercent = 0;
            mLastCachePercent = curPercent;
            return curPercent;
        }

        if (mIDownloadProxy != null && mIDownloadProxy.getDWType() == 3)
        {
            if (mMediaPlayer != null)
            {
                curPercent = mMediaPlayer.getBufferPercent();
                mLastCachePercent = curPercent;
                return curPercent;
            }
            curPercent = 0;
            mLastCachePercent = curPercent;
            return curPercent;
        }

        long curpos = 0, total = 0;

        if(mIDownloadProxy != null)
        {
            curpos = mIDownloadProxy.getCurrentOffset(mVodPlayDWID);
            total = mIDownloadProxy.getTotalOffset(mVodPlayDWID);
        }

        if(total <= 0)
        {
            curPercent = 0;
            mLastCachePercent = curPercent;

            TVKLogUtil.e(TAG, "getBufferPercent, error, current: " + curpos + " total:" + total);
            return curPercent;
        }

        // Computed in long before the cast, e.g. 3000000 of 12000000 bytes gives 25. A result
        // outside 0 to 100 is reported as 0.
        curPercent = (int)(curpos * 100/total);

        if(curPercent >= 0 && curPercent <= 100)
        {
            mLastCachePercent = curPercent;
        }
        else
        {
            curPercent = 0;
            mLastCachePercent = curPercent;
        }

        return curPercent;
    }

    /**
     * Every listener setter hands the listener to mLisMgr, which must be set before any of them is
     * called.
     */
    @Override
    public void setOnPreAdListener(OnPreAdListener listener)
    {
        mLisMgr.setOnPreAdListener(listener);
    }

    @Override
    public void setOnMidAdListener(OnMidAdListener listener)
    {
        mLisMgr.setOnMidAdListener(listener);
    }

    @Override
    public void setOnPostRollAdListener(OnPostRollAdListener listener)
    {
        mLisMgr.setOnPostRollAdListener(listener);
    }

    @Override
    public void setOnVideoPreparingListener(OnVideoPreparingListener listener)
    {
        mLisMgr.setOnVideoPreparingListener(listener);
    }

    @Override
    public void setOnVideoPreparedListener(OnVideoPreparedListener listener)
    {
        mLisMgr.setOnVideoPreparedListener(listener);
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener)
    {
        mLisMgr.setOnCompletionListener(listener);
    }

    @Override
    public void setOnLoopbackChangedListener(OnLoopBackChangedListener listener) {
        mLisMgr.setOnLoopbackChangedListener(listener);
    }

    @Override
    public void setOnPermissionTimeoutListener(OnPermissionTimeoutListener listener) { mLisMgr.setOnPermissionTimeoutListener(listener); }

    @Override
    public void setOnSeekCompleteListener(OnSeekCompleteListener listener)
    {
        mLisMgr.setOnSeekCompleteListener(listener);
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener)
    {
        mLisMgr.setOnErrorListener(listener);
    }

    @Override
    public void setOnInfoListener(OnInfoListener listener)
    {
        mLisMgr.setOnInfoListener(listener);
    }

    @Override
    public void setOnCaptureImageListener(OnCaptureImageListener listener) {
        mLisMgr.setOnCaptureImageListener(listener);
    }

	@Override
	public void setOnNetVideoInfoListener(OnNetVideoInfoListener listener) {
		mLisMgr.setOnNetVideoInfoListener(listener);
	}

	@Override
	public void setOnAdClickedListener(OnAdClickedListener listener) {
		mLisMgr.setOnAdClickedListener(listener);
	}

	@Override
	public void setOnAdCustomCommandListener(OnAdCustomCommandListener listener) {
		if(mLisMgr!=null){
			mLisMgr.setOnAdCustomCommandListener(listener);
		}
	}

	@Override
	public void setOnLogoPositionListener(OnLogoPositionListener listener) {
		mLisMgr.setOnLogoPositionListener(listener);
	}

	@Override
	public void setOnScrollAdListener(OnScrollAdListener listener) {
		mLisMgr.setOnScrollAdListener(listener);
	}

	@Override
	public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
		mLisMgr.setOnVideoSizeChangedListener(listener);
	}

	@Override
	public void setOnVideoOutputFrameListener(OnVideoOutputFrameListener listener) {
		mLisMgr.setOnVideoOutputFrameListener(listener);
	}

	@Override
	public void setOnAudioPcmDataListener(onAudioPcmDataListener listener){
		mLisMgr.setOnAudioPcmDataListener(listener);
	}
	
	/**
	 * Only state 100003 starts playback. States 100005 and 100004 notify the UI and then also
	 * reach the last else, where they are logged. State 100008 stops here.
	 */
	private synchronized void handlePlayVideoAfterAd(boolean isPreload) {
		if(100008 == mMgrState) {
			TVKLogUtil.e(TAG, "PlayVideoAfterAd, error state, on error");
			return;
		}
		else if (100005 == mMgrState) {
			TVKLogUtil.i(TAG, "PlayVideoAfterAd, video has prepared, so send to UI");
			if (null != mLisMgr) {
				mLisMgr.onVideoPrepared(this);
			}
		}
		else if (100004 == mMgrState) {
			TVKLogUtil.i(TAG, "PlayVideoAfterAd, video preparing, just wait");
			if (null != mLisMgr) {
				mLisMgr.onVideoPreparing(this);
			}
		}
		
		TVKLogUtil.i(TAG, "PlayVideoAfterAd, mgrState: " + mMgrState + ", preAdState: " + mPreAdState);
		if (100003 == mMgrState) {

			// A preload starts playback without telling the UI that it is preparing.
			if ((null != mLisMgr) && (!isPreload)){
				mLisMgr.onVideoPreparing(this);
			}
			mIsPreload = isPreload;

				// 1: 直播, 4/5: 直接按url播放, 其余: 点播vinfo
				if(mVideoInfo.getPlayType() == 1) {
					playLiveVideoWithCGIRet(mLiveVideoInfo);
				}
			else if (mVideoInfo.getPlayType() == 4 || mVideoInfo.getPlayType() == 5){
					playVideoWithUrl();
				}
				else {
					playVideoWithGetVInfoRet(mVodGetVInfoRet);
				}
		}
		else {
			TVKLogUtil.e(TAG, "PlayVideoAfterAd, error state, mgrState: " + mMgrState);
		}
	}

	private void handleOnPlayInfoDataForSwitchAudioTrack(int playId, TVKVideoInfo videoInfo) {

		if (null == videoInfo) {
			TVKLogUtil.e(TAG, "handleOnPlayInfoDataForSwitchDef,data is null");
			return;
		}

		pushEvent(0, 0, 0, "", videoInfo);

		pushEvent(201,0,0,"",new TVKHashMapBuilder()
		.put("getvinfoetime", System.currentTimeMillis()).readOnly());

		TVKLogUtil.i(TAG,
				"handleOnPlayInfoDataForSwitchAudioTrack(), start prepared download, mIsPreparedDownload: "
						+ mIsPreparedDownload);

		// The vinfo is stored before validation, so it is kept even when the switch does not
		// happen.
		mVodSwitchAudioTrackVinfoRet = videoInfo;

		// The audio track is switched only when the returned track is the one requested and it has
		// a play url. Otherwise the UI receives info 60.
		if (videoInfo.getCurAudioTrack() != null && videoInfo.getCurAudioTrack().getAudioTrack().equals(mCurAudioTrack) && !TextUtils.isEmpty(videoInfo.getCurAudioTrack().getAudioPlayUrl())) {

			try {
				if (null != mMediaPlayer) {
					mMediaPlayer.switchAudioTrackForURL(
							mCurAudioTrack, videoInfo.getCurAudioTrack().getAudioPlayUrl(), videoInfo.getCurAudioTrack().getAudioBakUrlList());
				}
			} catch (Exception e) {
				TVKLogUtil.e(TAG, e);
				TVKLogUtil.e(TAG, "switchAudioTrack, has exception: " + e.toString());
			}
		} else {
			TVKLogUtil.e(TAG, "handleOnPlayInfoDataForSwitchAudioTrack, audio url is null ");
			if (null != mLisMgr) {
				mLisMgr.onInfo(this, 60, 0);
			}
		}
	}
	
	private void handleOnPlayInfoDataForSwitchDef(int playId, TVKVideoInfo videoInfo) {
		
		if (null == videoInfo) {
			TVKLogUtil.e(TAG, "handleOnPlayInfoDataForSwitchDef,data is null");
			return;
		}

		if(TVKMediaPlayerConfig.PlayerConfig.is_use_new_def_switch.getValue() && !TVKMediaPlayerConfig.PlayerConfig.reset_decoder_on_def_switch.getValue()){
			int curVideoEnc = (videoInfo.isHevc())?2:1;     // 2: HEVC, 1: AVC
			TVKLogUtil.i(TAG,"handleOnPlayInfoData, Lastest video enc:"+ mLastVideoEnc +", current video enc:"+ curVideoEnc);
			// A value of -1 means no codec has been recorded yet, so the first switch always asks
			// for a decoder reset. After that, a reset happens only when the codec changes between
			// AVC and HEVC.
			mResetDecoder = (mLastVideoEnc == -1 || curVideoEnc != mLastVideoEnc) ? true: false;
			if(mMediaPlayer !=null) {
				// The reset decision goes to the player as 1 or 0.
				mMediaPlayer.setExtraParameters(73, mResetDecoder ? 1 : 0, 0L, 0L);
			}
		}

		if (null != mLisMgr) {
			mLisMgr.onInfo(this, 26, mVodGetVInfoRet.getDuration());
		}
		
		pushEvent(0, 0, 0, "", videoInfo);
		
		pushEvent(201,0,0,"",new TVKHashMapBuilder()
		.put("getvinfoetime", System.currentTimeMillis()).readOnly());
		
		// 仅下载类型8和3可切换清晰度，否则重新发起切换
		if (8 != videoInfo.getDownloadType() && 3 != videoInfo.getDownloadType()){
			TVKLogUtil.e(TAG, "handleOnPlayInfoDataForSwitchDef,dl type error: " + videoInfo.getDownloadType());
			if (null != mLisMgr) {
				// The info code depends on what triggered the switch: 67 when the trigger is 1,
				// otherwise 44.
				int infoCode = mSwitchDefTrigger == 1? 67: 44;
				mLisMgr.onInfo(this, infoCode, 0);
			}
			
			// The whole switch is started again with the requested definition, and the returned
			// vinfo is not used.
			switchDefinition(mUserInfo, mVideoInfo, mReqPlayDef, true, 0);
			return;
		}
		
		int plyType = TVKPlayerStrategy.getServerPreferredFormat(videoInfo);
		TVKLogUtil.i(TAG, String.format("handleOnPlayInfoDataForSwitchDef(playId=%d) format=(Svr=%s)",
				mVodSwitchDefDwID, mPlayerEnumUtil.enumKey2Value(2, plyType)));
		
		mMediaFormat = plyType;
		
		TVKLogUtil.i(TAG, "handleOnPlayInfoDataForSwitchDef(), start prepared download, mIsPreparedDownload: " 
						+ mIsPreparedDownload);

		mVodSwitchDefnVinfoRet = videoInfo;
		String url = null;
		String captureUrl = "";
		String []bakUrl = null;
		String formatStr = "";

		formatStr = mPlayerEnumUtil.enumKey2Value(2, mMediaFormat);
		TVKLogUtil.i(TAG, "handleOnPlayInfoDataForSwitchDef, The final streaming format: " + formatStr);
		if (mIDownloadProxy != null) {

			// Only a value of "true", in any case, forces online playback. A missing key gives an
			// empty string, which means false.
			String isForceOnline = mVideoInfo.getConfigMapValue("isForceOnline", "");
			boolean forceOnline = "true".equalsIgnoreCase(isForceOnline);

			url = mIDownloadProxy.buildPlayURLMP4(mVodSwitchDefDwID, forceOnline);
			captureUrl = mIDownloadProxy.buildCaptureImageURLMP4(mVodSwitchDefDwID, false);
			bakUrl = mIDownloadProxy.buildPlayURLMP4Back(mVodSwitchDefDwID);

			// The report download type follows the format: 6 maps to 1, 5 to 3, 7 to 5 and 8 to 6.
			// Any other format reports 0 and is logged.
			if (6 == mMediaFormat) {
				mReport.setDlType(1);
			} else if (5 == mMediaFormat) {
				mReport.setDlType(3);
			} else if (7 == mMediaFormat) {
				mReport.setDlType(5);
			} else if (8 == mMediaFormat) {
				mReport.setDlType(6);
			} else {
				mReport.setDlType(0);
				TVKLogUtil.e(TAG, "Unknown media type:" + mMediaFormat);
			}
		} else {
			TVKLogUtil.e(TAG, "download proxy is null");
		}
		
		if (null != mLisMgr) {
			mLisMgr.onNetVideoInfo(this, videoInfo);
		}

		try {
			// When the url is empty, nothing is switched and the previous urls stay in place.
			if (TextUtils.isEmpty(url)) {
				TVKLogUtil.e(TAG, "handleOnPlayInfoDataForSwitchDef, url is null");
			} else {
				mLastUrl = url;
				mLastBakUrl = bakUrl;
				// With no capture url, screenshots use the play url.
				mCaptureUrl = TextUtils.isEmpty(captureUrl) ? mLastUrl : captureUrl;

				if (mMediaPlayer != null) {
					TVKLogUtil.i(TAG, "handleOnPlayInfoDataForSwitchDef, url" + url);
					mMediaPlayer.switchDefForURL(mLastUrl, bakUrl);
				}
			}

		} catch (TVKInternException e) {
			TVKLogUtil.e(TAG, e);
			TVKLogUtil.e(TAG, "handleOnPlayInfoDataForSwitchDef,open error: " + e.toString());
		} catch (Exception e) {
			TVKLogUtil.e(TAG, e);
			TVKLogUtil.e(TAG, "handleOnPlayInfoDataForSwitchDef,open error: " + e.toString());
		}
	}
	
	private void dealQuickPlayer(TVKVideoInfo videoInfo) {
		
		if (videoInfo != null && null != mVideoInfo
				&& !TextUtils.isEmpty(mVideoInfo.getConfigMapValue("vinfo_key_previd", ""))) {

			// Seconds become milliseconds, so 90 becomes 90000. A value of 0 stays 0 and means the
			// position is not set.
			int startTime = videoInfo.getStartPos() == 0 ? 0 : (int) (videoInfo.getStartPos() * 1000);
			int endTime = videoInfo.getEndPos() == 0 ? 0 : (int) (videoInfo.getEndPos() * 1000);

			// Removing the previd entries makes this block run only once for each previd that is
			// set.
			mVideoInfo.getExtraRequestParamsMap().remove("previd");
			mVideoInfo.removeConfigMap("vinfo_key_previd");

			// With an empty vid, or the same vid as historyVid, the existing positions are kept
			// and only unset ones are filled. A different video resets both positions first.
			if(TextUtils.isEmpty(videoInfo.getVid()) ||
					(null != mVideoInfo && mVideoInfo.getConfigMapValue("historyVid", "").equals(videoInfo.getVid())) ){
				// 同一视频：仅在未设置时补充片头片尾位置
				if(null != mVideoInfo && mVideoInfo.getConfigMapValue("skip_start_end", "").equals("true")
						&& videoInfo.getSt() == 2) {
					if(mStartPosition == 0) {
						if(startTime !=0) {
							mStartPosition = startTime;
						}
					}
					if(mSkipEndMilsec == 0) {
						if(endTime != 0) {
							mSkipEndMilsec = endTime;
						}
					}
				}
			} else {
				mStartPosition = 0;
				mSkipEndMilsec = 0;

				if(null != mVideoInfo && mVideoInfo.getConfigMapValue("skip_start_end", "").equals("true")
						&& videoInfo.getSt() == 2) {
					mStartPosition = startTime;
					mSkipEndMilsec = endTime;
				}
			}
		}

		// This also runs when the previd block is skipped. For videos whose st is not 2, a start
		// position inside the preplay window is kept, and one at or past its end restarts at 0.
		// For example, a preplay time of 360 gives 360000 ms, so a start of 400000 becomes 0.
		if (videoInfo != null && videoInfo.getSt() != 2 && mStartPosition >= videoInfo.getPrePlayTime() * 1000L) {
			mStartPosition = 0;
		}
		// A preplay never skips the ending, so any end point set above is cleared.
		if (isPrePlay(videoInfo)) {
			mSkipEndMilsec = 0;
		}
	}
	
	private void dealLogo(TVKVideoInfo videoInfo) {

		if ((null != videoInfo) && (null != videoInfo.getLogoList())) {

			if (TVKMediaPlayerConfig.PlayerConfig.is_use_logo.getValue()
					&& videoInfo.getActionUrl() !=null && !videoInfo.getActionUrl().equals("") && mDynamicsLogoPlugin == null) {
				mDynamicsLogoPlugin = new TVKDynamicsLogoMgr(mContext, this);
				if (null != mPluginManager) {
					mPluginManager.addPlugin(mDynamicsLogoPlugin);
				}

				List<ITVKPluginBase> exceptPlugins = new ArrayList<ITVKPluginBase>();
				if(mDynamicsAudioTrackLogoPlugin != null) {
					exceptPlugins.add(mDynamicsAudioTrackLogoPlugin);
				}
				pushEvent(5901,0,0,"",new TVKHashMapBuilder()
				.put("vid", videoInfo.getVid())
				.put("url", videoInfo.getActionUrl()).readOnly(),false,exceptPlugins);
				
				TVKLogUtil.i(TAG, "dealLogo, video logo add.");
			} else if(mDynamicsLogoPlugin != null && (videoInfo.getActionUrl() == null || videoInfo.getActionUrl().equals(""))) {
				List<ITVKPluginBase> exceptPlugins = new ArrayList<ITVKPluginBase>();
				if(mDynamicsAudioTrackLogoPlugin != null) {
					exceptPlugins.add(mDynamicsAudioTrackLogoPlugin);
				}
				pushEvent(2002, 0, 0, "", mVideoView, false, exceptPlugins);
				if (null != mPluginManager) {
					mPluginManager.removePlugin(mDynamicsLogoPlugin);
				}

				mDynamicsLogoPlugin = null;
				TVKLogUtil.i(TAG, "dealLogo, video logo remove.");
			} else if (TVKMediaPlayerConfig.PlayerConfig.is_use_logo.getValue()
					&& videoInfo.getLogoList().size() > 0 && null == mLogoPlugin && mDynamicsLogoPlugin ==null) {
				TVKLogUtil.i(TAG, "handleOnPlayInfoData, add logo ");
				try {
					// If construction fails, the field is left null, so nothing is added and the
					// next call with logos tries again.
					mLogoPlugin = new TVKLogoMgr(mContext);
				} catch (Exception e) {
					mLogoPlugin = null;
				}
				if (null != mPluginManager && null != mLogoPlugin) {
					mPluginManager.addPlugin(mLogoPlugin);
				}
			} else if (videoInfo.getLogoList().size() == 0 && null != mLogoPlugin) {
				TVKLogUtil.i(TAG, "handleOnPlayInfoData, logo size equal to zero");
				List<ITVKPluginBase> exceptPlugins = new ArrayList<ITVKPluginBase>();
				if(mDynamicsAudioTrackLogoPlugin != null) {
					exceptPlugins.add(mDynamicsAudioTrackLogoPlugin);
				}
				if(mDynamicsLogoPlugin != null) {
					exceptPlugins.add(mDynamicsLogoPlugin);
				}
				pushEvent(2002, 0, 0, "", mVideoView, false, exceptPlugins);
				if (null != mPluginManager) {
					mPluginManager.removePlugin(mLogoPlugin);
				}
				mLogoPlugin = null;
			}
		}
		TVKLogUtil.i(TAG, "dealLogo, tv.");
	}
	
	private void dealSubTitle(TVKVideoInfo videoInfo) {
		
		if (TVKMediaPlayerConfig.PlayerConfig.is_use_subtitle.getValue()
				&& null != videoInfo
				&& null != videoInfo.getSubTitleList() && videoInfo.getSubTitleList().size() >0) {
				// The subtitle plugin is built once. Later vinfo does not change the chosen
				// subtitle while the plugin exists.
				if(null == mSubTitlePlugin) {
					
					// The first subtitle is the default. It is replaced by the configured language
					// when the vinfo has a match.
					TVKNetVideoInfo.SubTitle curSubTitle = (TVKNetVideoInfo.SubTitle) videoInfo.getSubTitleList().get(0);
					String subTitleLanguage = mVideoInfo.getConfigMapValue("subtitle_language", "");
					if(!TextUtils.isEmpty(subTitleLanguage)) {
						TVKNetVideoInfo.SubTitle tmpSt = videoInfo.getSubIndex(subTitleLanguage);
						if(null != tmpSt) {
							curSubTitle = tmpSt;
						}
						
					}
					videoInfo.setCurSubtitle(curSubTitle);
					
					
					mSubTitlePlugin = new TVKSubTitleMgr(mContext, this, mVideoView ,curSubTitle, new TVKSubTitleMgr.SubtitleListener() {
						@Override
						public void subtitleLoadSucc() {
							TVKLogUtil.i(TAG, "subtitle load success for the first time.");
						}

						@Override
						public void subtitleLoadFailed() {
							TVKLogUtil.e(TAG, "subtitle load failed for the first time.");
						}

						// Select results reach the listener as onInfo 64, true for success.
						@Override
						public void subtitleSelectSucc() {
							if (mLisMgr != null) {
								mLisMgr.onInfo(TVKMediaPlayerManager.this, 64, Boolean.TRUE);
							}
						}

						@Override
						public void subtitleSelectFailed() {
							if (mLisMgr != null) {
								mLisMgr.onInfo(TVKMediaPlayerManager.this, 64, Boolean.FALSE);
							}
						}
					});
					if(null != mPluginManager) {
						mPluginManager.addPlugin(mSubTitlePlugin);
					}
				}
		} else {
			if(null != mSubTitlePlugin) {
				if(null != mPluginManager) {
					mPluginManager.removePlugin(mSubTitlePlugin);
				}
				mSubTitlePlugin = null;
			}
		}
	}

	/**
	 * 处理预播
	 */
	private void dealPrePlay(TVKVideoInfo videoInfo) {
		if (isPrePlay(videoInfo) && videoInfo.getPrePlayTime() > 0) {
			long prePlayStartPos = 0, prePlayEndPos = 0;
			long aid = TVKUtils.optInt(mVideoInfo.getExtraRequestParamValue("atime", "0"), 0);
			// Only exem 3 starts the preplay window at atime. For example, atime 120 with preplay
			// time 360 gives a window of 120 to 480. An atime that cannot be parsed counts as 0.
			prePlayStartPos = (videoInfo.getExem() == 3) ? aid : 0;
			prePlayEndPos = prePlayStartPos + videoInfo.getPrePlayTime();
			videoInfo.setPrePlayStartPos(prePlayStartPos);
			videoInfo.setPrePlayEndPos(prePlayEndPos);
		}
	}
	
	private boolean isPrePlay(TVKNetVideoInfo videoInfo) {
		// A null vinfo is never treated as a preplay.
		if (null != videoInfo && (videoInfo.getExem() > 0 || videoInfo.getSt() == 8)) {
			return true;
		}
		return false;
	}


    
    /**
     * Handles the video info result for a play id. It is synchronized because results and the
     * delayed ad task below change the same manager state.
     */
    private synchronized void handleOnPlayInfoData(int id, TVKVideoInfo data)
    {

        // Results for any id other than the current play or definition-switch request are stale
        // and are dropped before they touch state.
        if (id != mVodPlayDWID && id != mVodSwitchDefDwID)
        {
            TVKLogUtil.e(TAG, "handleOnPlayInfoData, id not equal error, returnID: " + id);
            return;
        }
        
        if (data != null && mVideoInfo != null) {
            // When a previd is configured, the vid from the server replaces the requested one,
            // both for playback and in the report.
            String previd = mVideoInfo.getConfigMapValue("vinfo_key_previd", "");
            if (!TextUtils.isEmpty(previd)) {
                mVideoInfo.setVid(data.getVid());
                if (mReport != null) {
                    mReport.setEpisodeId(data.getVid());
                }
            }
        }

        if (data != null && mVideoInfo != null) {
            mVideoInfo.setSessionId(data.getAdsid());
        }

        if(data != null && data.getCurDefinition() != null
            && !TextUtils.isEmpty(data.getCurDefinition().getDefn())) {

            if(data.isHevc()){
                int hcap = 0;
                if(mVideoInfo != null){
                    hcap = TVKUtils.optInt(mVideoInfo.getConfigMapValue(
                                               "sysplayer_hevc_cap", ""), 0);
                }

                // map the system player's hevc capability to a hevc level
                if (1 == hcap)
                    hcap = 28;
                else if (2 == hcap) hcap = 33;

                int hevcLevel = TVKPlayerUtils.getDefnHevcLevel(data.getCurDefinition().getDefn(), hcap);
                // hevc not supported and not an offline play: fall back to h264
                if (hevcLevel <= 0
                    && (mVideoInfo == null || mVideoInfo.getPlayType() != 3))
                {
                    // Keep the furthest state reached before the player switch, so a later switch
                    // cannot lower it; code that checks it for 100002 after an inner definition
                    // switch depends on this.
                    if (mMgrStateBeforeSwitchPlayer < mMgrState)
                        mMgrStateBeforeSwitchPlayer = mMgrState;
                    mPlayerTryList = null;
                    mIsForceH264 = true;
                    // Fall back to H264 by re-requesting the same definition from the same start
                    // position. Returning here means this result is never reported, played or
                    // cached; the new request brings its own result.
                    switchDefinitionInner(mReqPlayDef, mStartPosition);
                    return;
                }
            }
        }

        if(data != null) {
            TVKLogUtil.i(TAG, "Audio trackName:" + mCurAudioTrack);
            // The returned audio track is kept only when a track was asked for. It is also dropped
            // when mReport is null, so later steps never see a track that was not reported.
            if(!TextUtils.isEmpty(mCurAudioTrack) && data.getCurAudioTrack() != null && mReport != null) {
                mReport.setDolbyAudioType(data.getCurAudioTrack().getAudioType());
                mReport.setDolbyAudioPreViewTime(data.getCurAudioTrack().getAudioPrePlayTime());
            } else {
                data.setCurAudioTrack(null);
            }
        }

        // data may still be null here, on a failed request.
        dealLogo(data);
        dealQuickPlayer(data);
        dealSubTitle(data);
        if(TVKMediaPlayerConfig.PlayerConfig.enable_dolby_preview.getValue())
            dealPrePlay(data);

        if (data != null && mLisMgr != null)
        {
            // Listener code 52 carries the first CDN server and code 51 the first CDN id as a
            // string.
            mLisMgr.onInfo(this, 52, data.getFirstCdnServer());
            mLisMgr.onInfo(this, 51, String.valueOf(data.getFirstCdnId()));
        }
        
        
        // A definition-switch result goes to its own handler. Its codec is recorded only in the
        // new switch mode without a decoder reset, so the next switch can tell whether the codec
        // changed (2 = HEVC, 1 = H264).
        if(mVodSwitchDefDwID == id && data != null)
        {
            handleOnPlayInfoDataForSwitchDef(id, data);
            if (TVKMediaPlayerConfig.PlayerConfig.is_use_new_def_switch.getValue() &&
                    !TVKMediaPlayerConfig.PlayerConfig.reset_decoder_on_def_switch.getValue())
                mLastVideoEnc = data.isHevc() ? 2 : 1;
        }
        else 
        {
            if (TVKMediaPlayerConfig.PlayerConfig.is_use_new_def_switch.getValue() &&
                    !TVKMediaPlayerConfig.PlayerConfig.reset_decoder_on_def_switch.getValue())
            {
                if(data != null)
                {
                    mLastVideoEnc = data.isHevc() ? 2 : 1;
                }
            }
            
            // An audio track switch result goes to its own handler, even when data is null.
            if(mVodSwitchAudioTrackDwID == id)
            {
                handleOnPlayInfoDataForSwitchAudioTrack(id, data);
            }
            else if (mMgrState == 100006 && mNextLoopVideoInfo != null && 8 == mNextLoopVideoInfo.getPlayType())
            {
                // The next video in the loop play (type 8) is being fetched while the current one
                // plays (100006).
                TVKLogUtil.i(TAG, "handleOnPlayInfoData, lunbo");
                // On a failed loop result the running proxy task stops before error 111007 is
                // reported. A play id of 0 or below means no task is running.
                if (data == null)
                {
                    TVKLogUtil.e(TAG, "handleOnPlayInfoData data is null, return error");
                    if (mVodPlayDWID > 0)
                    {
                        if (mIDownloadProxy != null)
                        {
                            TVKLogUtil.i(TAG, "mIDownloadProxy.stopPlay(mPlayID=" + mVodPlayDWID);
                            mIDownloadProxy.stopPlay(mVodPlayDWID);
                        }
                    }
                    callOnErrorCB(200, 111007, 0, 0, "", null);
                }
                else
                {

                    try {
                        if(data != null)
                        {
                            mNetVInfo = data;
                            try {
                                // With force_definition set, every definition ranked above it is
                                // removed from the list held by data itself, since mNetVInfo is
                                // data. Listener code 45 is sent once, and only if something was
                                // removed.
                                if (!TextUtils.isEmpty(TVKMediaPlayerConfig.PlayerConfig.force_definition.getValue())) {
                                    boolean removeDef = false;
                                    ArrayList<TVKNetVideoInfo.DefnInfo> defList = mNetVInfo.getDefinitionList();
                                    if (defList != null && !defList.isEmpty()) {
                                        Iterator<TVKNetVideoInfo.DefnInfo> it = defList.iterator();
                                        while (it.hasNext()) {
                                            TVKNetVideoInfo.DefnInfo info = it.next();
                                            if (TVKUtils.defLevelCompare(info.getDefn(), TVKMediaPlayerConfig.PlayerConfig.force_definition.getValue()) > 0) {
                                                it.remove();
                                                removeDef = true;
                                            }
                                        }
                                        if (removeDef)
                                            mLisMgr.onInfo(this, 45, TVKMediaPlayerConfig.PlayerConfig.force_definition.getValue());
                                    }
                                }
                            } catch (Exception e) {
                                TVKLogUtil.w(TAG, "handleOnPlayInfoData, " + e.toString());
                            }

                        }
                        
                        if ((mNextLoopVideoInfo != null)
                                && (mNextLoopVideoInfo.getVid() != null))
                        {
                            // The result is cached under the next loop vid, so switching to that
                            // video needs no new request.
                            getvinfoHashMap.put(mNextLoopVideoInfo.getVid(), data);
                        }
                        
                        if (mLisMgr != null) {
                            mLisMgr.onOriginalLogoPosition(this, data.getLogX(), data.getLogY(),
                                                           data.getLogHeight(), data.getLogWidth(), data.ismIsLogShow());

                            StringBuffer sb = new StringBuffer();
                            if (mNetVInfo != null
                                    && mNetVInfo.getDefinitionList() != null) {
                                Iterator<TVKNetVideoInfo.DefnInfo> itInfo = mNetVInfo
                                        .getDefinitionList().iterator();
                                while (itInfo.hasNext()) {
                                    TVKNetVideoInfo.DefnInfo in = (TVKNetVideoInfo.DefnInfo) itInfo
                                            .next();
                                    sb.append(in.getDefn());
                                    sb.append(' ');
                                    sb.append(in.getFileSize());
                                    sb.append(',');
                                }
                                TVKLogUtil.i(
                                        TAG,
                                        "handleOnPlayInfoData, "
                                        + "curDef: "
                                        + mNetVInfo
                                                .getCurDefinition()
                                                .getDefn()
                                        + " list: " + sb.toString());
                            }

                            mLisMgr.onNetVideoInfo(this, mNetVInfo);
                        }
                    }
                    catch (Exception e)
                    {
                        TVKLogUtil.w(TAG, "handleOnPlayInfoData, getNetVInfo throw exception:" +
                                e.toString());
                    }
                }
            }
            else
            {
                if (data != null) {
                    mNetVInfo = data;
                    try {
                        if (mNetVInfo != null) {
                            // This is the same definition cap as the loop branch, applied to
                            // results for a normal play.
                            if (!TextUtils.isEmpty(TVKMediaPlayerConfig.PlayerConfig.force_definition.getValue())) {
                                boolean removeDef = false;
                                ArrayList<TVKNetVideoInfo.DefnInfo> defList = mNetVInfo.getDefinitionList();
                                if (defList != null && !defList.isEmpty()) {
                                    Iterator<TVKNetVideoInfo.DefnInfo> it = defList.iterator();
                                    while (it.hasNext()) {
                                        TVKNetVideoInfo.DefnInfo info = it.next();
                                        if (TVKUtils.defLevelCompare(info.getDefn(), TVKMediaPlayerConfig.PlayerConfig.force_definition.getValue()) > 0)
                                        {
                                            it.remove();
                                            removeDef = true;
                                        }
                                    }
                                    if (removeDef)
                                        mLisMgr.onInfo(this, 45, TVKMediaPlayerConfig.PlayerConfig.force_definition.getValue());
                                }
                            }
                        }
                    } catch (Exception e) {
                        TVKLogUtil.w(TAG, "handleOnPlayInfoData, " + e.toString());
                    }
                }
                
                long getvinfoCostTime;
                int payType = 1;
                // This is stored even when the state check below rejects the result, so later
                // ad-driven playback sees the newest result.
                mVodGetVInfoRet = data;
                // A result is processed only while the manager waits for it (100002). Any other
                // state is logged and ignored, but mVodGetVInfoRet has already been overwritten
                // above.
                if (100002 != mMgrState)
                {
                    TVKLogUtil.e(TAG, "handleOnPlayInfoData, state error: " + mMgrState +
                            " playId: " + id + ", data is null: " + (data == null));
                }
                else
                {

                    TVKLogUtil.i(TAG, "handleOnPlayInfoData, adState: " + mPreAdState + 
                            " playId: " + id +  ", data is: " + (data == null));
                    // The state moves to 100003 before any callback, so a repeated result for this
                    // id is rejected by the check above.
                    mMgrState = 100003;
                    if (data != null)
                    {
                        mReport.setGetvinfoResult(data);
                    }

                    // The CDN URL comes from the shared play manager for this play id. An empty
                    // URL leaves the report unchanged.
                    String playUrl = TVKFactoryManager.getPlayManager().getCurrentPlayCDNURL(mVodPlayDWID);
                    if (!TextUtils.isEmpty(playUrl))
                        mReport.setPlayUrl(playUrl);

                    // A null result counts as a failed URL fetch: report type 3, format 6, then
                    // error 10005.
                    if (data == null)
                    {
                        mReportTypeGetUrlResult = 3;
                        mMediaFormat = 6;
                        handleOnPlayInfoError(id, 10005, "");
                    }
                    else
                    {
                        if (mLisMgr != null)
                        {
                            mLisMgr.onInfo(this, 26, mVodGetVInfoRet.getDuration()); 
                        }
                        
                        // Report type 2 means the fetch succeeded; it is passed to reportVV below.
                        mReportTypeGetUrlResult = 2;
                        int format = TVKPlayerStrategy.getServerPreferredFormat(data);
                        {
                            TVKLogUtil.i(TAG, String.format("handleOnPlayInfoData(playId=%d) format=(Svr=%s)",
                                    mVodPlayDWID, mPlayerEnumUtil.enumKey2Value(2, format)));
                        }
                        mMediaFormat = format;

                        // Event 0 passes the whole result on before the report and listener steps
                        // below.
                        pushEvent(0, 0, 0, "", data);

                        
                        
                        // defId stays 0 when there is no current definition; it is sent as
                        // videoformatid below.
                        int defId = 0;
                        if (mNetVInfo != null)
                        {
                            if (mNetVInfo.getCurDefinition() != null)
                            {
                                defId = mNetVInfo.getCurDefinition().getDefnId();
                            }
                        }
                        
                        // Only DRM type 2 marks the report as a DRM video.
                        if (data.getDrm() == 2) {
                            mReport.setDrm_isDrmVideo(1);
                        } else {
                            mReport.setDrm_isDrmVideo(0);
                        }

                        // The play count is reported only outside a definition switch. The first
                        // report sends mGetVinfoCompleteReport as 0, and every later report for
                        // this manager sends 1.
                        if (!mIsSwitchDef)
                        {
                            TVKLogUtil.e("播放量上报", "获取正片信息结束上报播放量");
                            mReport.reportVV(mContext, null, mReportTypeGetUrlResult,
                                    8, mGetVinfoCompleteReport,
                                    mReportTypePlayStatus, mReportSerialNo);
                            mGetVinfoCompleteReport = 1;
                            
                        }
                        
                        TVKLogUtil.i(TAG, "handleOnPlayInfoData(), start prepared download, "
                                + "mIsPreparedDownload: "
                                + mIsPreparedDownload);

                        try {
                            StringBuffer sb = new StringBuffer();
                            if (this.mNetVInfo != null
                                    && this.mNetVInfo.getDefinitionList() != null) {
                                Iterator<TVKNetVideoInfo.DefnInfo> itInfo = mNetVInfo
                                        .getDefinitionList().iterator();
                                while (itInfo.hasNext()) {
                                    TVKNetVideoInfo.DefnInfo in = (TVKNetVideoInfo.DefnInfo) itInfo
                                            .next();
                                    sb.append(in.getDefn());
                                    sb.append(' ');
                                    sb.append(in.getFileSize());
                                    sb.append(' ');
                                }
                                
                                TVKNetVideoInfo.DefnInfo curDef = mNetVInfo.getCurDefinition();
                                if (curDef != null) {
                                    if (mReport != null) {
                                        mReport.setVideoFormat(curDef.getDefnId());
                                    }
                                }

                                TVKLogUtil.i(
                                        TAG,
                                        "handleOnPlayInfoData 1, "
                                                + "curDef: "
                                                + this.mNetVInfo
                                                        .getCurDefinition()
                                                        .getDefn()
                                                + " list: "
                                                + sb.toString()
                                                + ", previewtime: "
                                                + this.mNetVInfo
                                                        .getPrePlayTime()
                                                + ", duration: "
                                                + this.mNetVInfo.getDuration()
                                                + ", st: "
                                                + this.mNetVInfo.getSt());
                            }
                            
                            // payType defaults to 1. With a JCE response: status 8 with limit 1
                            // gives 1, limit 0 gives 2, any other limit gives 9, and any status
                            // other than 8 gives 0.
                            if (this.mNetVInfo != null) {
                                if (mReport != null) {
                                    if (data.getJceResponse() != null) 
                                    {
                                        if (data.getStatus() == 8) {
                                            
                                            if (data.getLimit() == 1) {
                                                payType = 1;
                                            }else if (data.getLimit() == 0){
                                                payType = 2;
                                            }else{
                                                payType = 9;
                                            }
                                        }
                                        else
                                        {
                                            payType = 0;
                                        }
                                    }
                                    else 
                                    {
                                        // Without a JCE response: st 2 with payCh above 0 gives 2,
                                        // st 2 with payCh 0 gives 0, and any other st except 8
                                        // gives 9. An st of 8 keeps the default 1.
                                        int payChType = this.mNetVInfo.getPayCh();
                                        int status = this.mNetVInfo.getSt();
                                
                                        if (8 != status)  
                                        {
                                                                             
                                            if( payChType > 0 && 2 == status) 
                                            {
                                                payType = 2;
                                            }
                                            else if (payChType == 0 && 2 == status) 
                                            {
                                                payType = 0;
                                            }
                                            else 
                                            {
                                                payType = 9;
                                            }
                                        }
                                            
                                        
                                    }

                                    mReport.setPayType(payType);
                                    
                                    // The encode type is 2 for HEVC and 1 otherwise, but it is set
                                    // only when mReport exists.
                                    if(this.mNetVInfo.isHevc()) {
                                        mLogReporter.setVideoEncodeType(2);
                                    } else {
                                        mLogReporter.setVideoEncodeType(1);
                                    }
                                }
                                
                                if (null != mLisMgr) {
                                    mLisMgr.onOriginalLogoPosition(this,
                                                                   data.getLogX(), data.getLogY(), data.getLogHeight(), data.getLogWidth(), data.ismIsLogShow());
                                    mLisMgr.onNetVideoInfo(this, mNetVInfo);
                                
                                }
                            }

                        } catch (Exception e) {
                            TVKLogUtil.e(TAG, e);
                        }


                        // Event 201 marks the end of the request, with the chosen definition id,
                        // vid and pay type in a read-only map.
                        pushEvent(201, 0, 0, "",
                                new TVKHashMapBuilder()
                                .put("getvinfoetime", System.currentTimeMillis())
                                .put("videoformatid", defId)
                                .put("vid", data.getVid())
                                .put("paytype", payType)
                                .readOnly());

                        // Time since mStartTimeStmp; it decides how much of the ad timeout is
                        // left.
                        getvinfoCostTime = System.currentTimeMillis() - mStartTimeStmp;

                        if (mPreAdState == 200002)
                        {
                            // the pre-roll ad request is still running
                            TVKMediaPlayerConfig.AdConfig adConfig = TVKConfigProcess.getAdConfig(mVideoInfo.getCid());
                            int coverTimeout = adConfig.get_ad_timeout * 1000;
                            if (mVideoInfo != null && mVideoInfo.getPlayType() == 3)
                            {
                                coverTimeout = adConfig.offline_get_ad_timeout * 1000;
                            }
                            TVKLogUtil.i(TAG, "handleOnPlayInfoData, ad cgiing, timeout: " + coverTimeout + 
                                    ", use time: " + getvinfoCostTime);
                            // The timeout config is in seconds and the elapsed time in
                            // milliseconds. For example, with get_ad_timeout 5 and 1200 ms already
                            // spent on this request, playback waits another 3800 ms for the ad.
                            if (getvinfoCostTime < coverTimeout) 
                            {
                                TVKLogUtil.i(TAG, "handleOnPlayInfoData vod cgi reach，need wait:" + (coverTimeout - getvinfoCostTime));

                                // The delayed task checks the ad state again, because the ad may
                                // finish or fail before the wait ends. It plays mVodGetVInfoRet as
                                // it is when the task runs, not the data captured now.
                                mWorkThreadHandler.postDelayed(new Runnable() {

                                    @Override
                                    public void run() {
                                        if (200002 == mPreAdState) {
                                            if (mVideoPreAdBase != null) {
                                                try {
                                                    mVideoPreAdBase.closeAdForTimeout();
                                                    mVideoPreAdBase.release();
                                                    mVideoPreAdBase = null;
                                                } catch (Exception e) {
                                                    TVKLogUtil.e(TAG, e);
                                                }
                                            }
                                            mPreAdState = 200006;
                                            mIsPreload = false;
                                            playVideoWithGetVInfoRet(mVodGetVInfoRet);
                                        }
                                    }

                                }, coverTimeout - getvinfoCostTime);
                            } 
                            else
                            {
                                // The ad wait is already used up, so the ad is closed now and the
                                // video starts at once.
                                if (200002 == mPreAdState && mVideoPreAdBase != null) {
                                    try 
                                    {
                                        mVideoPreAdBase.closeAdForTimeout();
                                        mVideoPreAdBase.release();
                                        mVideoPreAdBase = null;
                                    } catch (Exception e) {
                                        TVKLogUtil.e(TAG, e);
                                    }
                                }

                                mPreAdState = 200006;
                                mIsPreload = false;
                                playVideoWithGetVInfoRet(data);
                            }
                        } 
                        else if(mPreAdState == 200006 || mPreAdState == 200001)
                        {
                            // Preparing is announced only after a finished ad (200006). During an
                            // inner definition switch it is announced only if the state before the
                            // switch was 100002, which avoids a second callback for the same play.
                            if (mLisMgr != null && mPreAdState == 200006 && (!mIsInnerSwitchDef || mMgrStateBeforeSwitchPlayer == 100002)) {
                                mLisMgr.onVideoPreparing(this);
                            }
                            mIsPreload = false;
                            playVideoWithGetVInfoRet(data);
                        } 
                        else 
                        {
                            // In any other ad state the result is only stored. It is played later
                            // by the ad path, unless the ad download is already done.
                            mVodGetVInfoRet = data;
                            if (mAdIsDownloadDone)
                            {
                                TVKLogUtil.i(TAG, "handleOnPlayInfoData, start prepared "
                                        + "download ,getvinfo cig too late, mIsPreparedDownload: " + mIsPreparedDownload);
                                // mIsPreparedDownload makes sure prepareMP4 runs only once for
                                // this play. Preloading also needs the config switch and an
                                // available self player.
                                if (!mIsPreparedDownload && mIDownloadProxy != null)
                                {
                                    mIsPreparedDownload = true;
                                    mIDownloadProxy.prepareMP4(id);
                                    if (TVKMediaPlayerConfig.PlayerConfig.is_allow_preload_video.getValue() 
                                            && TVKPlayerStrategy.isSelfPlayerAvailable(mContext)) 
                                    {
                                        handlePlayVideoAfterAd(true);
                                    }
                                }
                            }
                        }
                        
                    }
   
                }
            }
        }

    }

	private void handleOnPlayInfoError(int playId, int errCode, Object errInfo) {
		// Definition-switch and audio-track-switch ids are routed first, so their errors are
		// handled even when they differ from mVodPlayDWID.
		if (playId == mVodSwitchDefDwID || playId == mVodSwitchAudioTrackDwID) {
			handleOnPlayInfoErrorForSwitchDef(playId, errCode, errInfo);
			
			return;
		}
		
		// Errors for any other id are stale requests and are dropped without a report or callback.
		if (playId != mVodPlayDWID) {
			TVKLogUtil.e(TAG, "handleOnPlayInfoData, id not equal error, returnID: " + playId);
			
			return;
		}
		
		//控制上报频率
		TVKLogUtil.e("播放量上报","获取正片信息结束上报播放量");
		mReport.reportVV(mContext, 
				null, 
				errCode, 
				8, 
				mGetVinfoCompleteReport, 
				mReportTypePlayStatus, 
				mReportSerialNo);
		// Only the first report of this request sees 0; every later report passes 1.
		mGetVinfoCompleteReport = 1;
		
		String errMsg = "";
		Object object = null;
		if (null != errInfo && errInfo instanceof TVKErrorInfo) {
			errMsg = ((TVKErrorInfo) errInfo).errCode; // string
			object = ((TVKErrorInfo) errInfo).info; // value用于上报
		} else {
			object = errInfo;	// value用于上报
		}
		
		String errorTypeStr = mPlayerEnumUtil.enumKey2Value(5, errCode);
		String infoStr = "onPlayInfoError (playId:" + playId + ", errorCode:" + errorTypeStr + ")";
		TVKLogUtil.e(TAG, infoStr);

		int ret = 0;
		int det = 0;
		// A positive playId means the proxy assigned a download id. Only then can a proxy error
		// code replace ret and det, and only then is the download stopped.
		if (playId > 0 && mIDownloadProxy != null) {// downloadId已经获取到
			// 处理下载错误
			int[] errArray = dealErrorCode(playId, errMsg);
			if (errArray != null) {
				ret = errArray[0];
				det = errArray[1];
			}
			
			mIDownloadProxy.stopPlay(playId);
		}

		
		// A ret of 0 means the proxy gave no code, so 200 is used. With error 10007 and no proxy
		// code the event carries "200.111010".
		if (errCode == 10007) {
			if (ret == 0) {
				ret = 200;
				det = 111010;
			}
		} else if (10006 == errCode) {
			if (errInfo == null) {
				if (ret == 0) {
					ret = 200;
				}
			} else {
				// For 10006 the whole errInfo, even a TVKErrorInfo, is passed to the callback
				// instead of only its info field.
				object = errInfo;
				if (ret == 0) {
					ret = 200;
				}
			}
		} else if (10010 == errCode) {
			if (ret == 0) {
				ret = 200;
			}
		} else if (30001 == errCode) {
			if (ret == 0) {
				ret = 200;
			}
		} else {
			if (ret == 0) {
				ret = 200;
			}
		}
		
		pushEvent(
				201,
				0,
				0,
				"",
				new TVKHashMapBuilder()
						.put("getvinfocode",
								String.valueOf(ret) + "."
										+ String.valueOf(det))
						.put("getvinfoetime",
								System.currentTimeMillis())
						.readOnly());
		// A String payload goes to the callback as the message; any other payload, including null,
		// goes in the object slot with an empty message.
		if (null != object && object instanceof String) {
			callOnErrorCB(ret, det, 0, (int)mStartPosition, (String) object, "");
		} else {
			callOnErrorCB(ret, det, 0, (int)mStartPosition, "", object);
		}
	}
	
	private void handleOnPlayInfoErrorForSwitchDef(int playId, int errCode, Object errInfo) {
		String errorTypeStr = mPlayerEnumUtil.enumKey2Value(5, errCode);
		String infoStr = "onPlayInfoError (playId:" + playId + ", errorCode:" + errorTypeStr + ")";
		TVKLogUtil.e(TAG, infoStr);
		String errMsg = "";
		Object object = null;
		if (null != errInfo && errInfo instanceof TVKErrorInfo) {
			errMsg = ((TVKErrorInfo) errInfo).errCode; // string
			object = ((TVKErrorInfo) errInfo).info; // value用于上报
		} else {
			object = errInfo;	// value用于上报
		}

		int ret = 0;
		int det = 0;
		if (playId > 0 && mIDownloadProxy != null) {// downloadId已经获取到
			// 处理下载错误
			int[] errArray = dealErrorCode(playId, errMsg);
			if (errArray != null) {
				ret = errArray[0];
				det = errArray[1];
			}
			
			mIDownloadProxy.stopPlay(playId);
		}
		
		if (10006 == errCode) {
			if (errInfo == null) {
				if (ret == 0) {
					ret = 200;
				}
			} else {
				object = errInfo;
				if (ret == 0) {
					ret = 200;
				}
			}
		} else if (10010 == errCode) {
			if (ret == 0) {
				ret = 200;
			}
		} else if (30001 == errCode) {
			if (ret == 0) {
				ret = 200;
			}
		} else {
			if (ret == 0) {
				ret = 200;
			}
		}
		
		pushEvent(
				201,
				0,
				0,
				"",
				new TVKHashMapBuilder()
					.put("getvinfocode",
							String.valueOf(ret) + "." + String.valueOf(det))
							.put("getvinfoetime",
								System.currentTimeMillis()).readOnly());
		if (null != object && object instanceof String) {
			// The switch path always reports start position 0, and it passes null rather than ""
			// as the extra argument when the payload is a String.
			callOnErrorCB(ret, det, 0, 0, (String) object, null);
		} else {
			callOnErrorCB(ret, det, 0, 0, "", object);
		}
	}

	/**
	 * 获取直播信息成功后的处理
	 * */
	private synchronized void handleGetLiveInfoSucceed(final TVKLiveVideoInfo liveVideoInfo) {
		// Live info is accepted only in state 100002; results arriving in any other state are
		// ignored.
		if (mMgrState != 100002) {
			TVKLogUtil.e(TAG, "onGetLiveInfoSucceed, state error: " + mMgrState);
			return;
		}
		
		if (liveVideoInfo == null) {
			TVKLogUtil.e(TAG, "onGetLiveInfoSucceed, proginfo is null ");
			
			return;
		}

		if (null != liveVideoInfo.getLogoInfo()) { // 直播台标
			// The logo plugin is created at most once. If construction throws, the field stays
			// null and nothing is added.
			if (TVKMediaPlayerConfig.PlayerConfig.is_use_logo.getValue() && liveVideoInfo.getLogoInfo().size() > 0) {// 有台标并且使用台标
				if (mLogoPlugin == null) {
					TVKLogUtil.i(TAG, "onGetLiveInfoSucceed, add logo ");
					try {
						mLogoPlugin = new TVKLogoMgr(mContext);
					} catch (Exception e) {
						mLogoPlugin = null;
					}
					if (null != mPluginManager && null != mLogoPlugin) {
						mPluginManager.addPlugin(mLogoPlugin);
					}
				}
			} else if (liveVideoInfo.getLogoInfo().size() == 0 && mLogoPlugin != null) {// 没有台标服务删除台标
				TVKLogUtil.e(TAG, "onGetLiveInfoSucceed, logo size equal to zero ");
				pushEvent(2002, 0, 0, "", mVideoView);
				if (null != mPluginManager) {
					mPluginManager.removePlugin(mLogoPlugin);
				}
				mLogoPlugin = null;
			}
			TVKLogUtil.i(TAG, "onGetLiveInfoSucceed, notify logo ");
		}
		
		//处理动态台标
		if (liveVideoInfo.getDynamicLogo() != null) {
			// A new dynamic-logo plugin is created and added on every result that carries a
			// dynamic logo.
			mDynamicsLogoPlugin = new TVKDynamicsLogoMgr(mContext, this);
			if (null != mPluginManager) {
				mPluginManager.addPlugin(mDynamicsLogoPlugin);
			}
		} else {
			if (null != mDynamicsLogoPlugin) {
				if (null != mPluginManager) {
					mPluginManager.removePlugin(mDynamicsLogoPlugin);
				}
				mDynamicsLogoPlugin = null;
			}
		}

		pushEvent(1,
				0, 0, "", liveVideoInfo);
		
		mMediaFormat = TVKPlayerStrategy.getServerLiveFormat(liveVideoInfo);
		
		
		if (liveVideoInfo.getCdnId() != 0) {
			mReport.setCdnId(liveVideoInfo.getCdnId());
		}

		mLiveVideoInfo = liveVideoInfo;
		// The state moves to 100003 only after the live info is stored, so a second result for the
		// same request fails the check above.
		mMgrState = 100003;
		mLiveStartPlayTime = System.currentTimeMillis();
		
		// Preview is allowed only for paid content the user has not paid for, with a nonzero
		// preview time, at least one daily preview, and a play URL.
		if (liveVideoInfo.getPrePlayTime() != 0 // 可以预览
				&& liveVideoInfo.getPrePlayCountPerDay() > 0 //  每天预览次数大于0
				&& liveVideoInfo.getIsPay() != 1 // 用户没有开通会员
				&& liveVideoInfo.getNeedPay() == 1 // 为收费内容
				&& liveVideoInfo.getPlayUrl() != null) {
			isPreView = true;
		} else {
			isPreView = false;
		}
		
		// Any exception in logging, listener calls or the report setup is caught, so the ad and
		// start logic below still runs.
		try {
			mNetVInfo = liveVideoInfo;
			// Without a playback start from the server, a playbacktime request parameter is
			// removed.
			if (mNetVInfo.getPlayBackStart() == 0 && null != mVideoInfo &&
					!TextUtils.isEmpty(mVideoInfo.getExtraRequestParamValue("playbacktime", ""))) {
				// 直播信息没有回看起点时，移除playbacktime参数
				mVideoInfo.getExtraRequestParamsMap().remove("playbacktime");
			}
			if (mLisMgr != null) {
				if (mNetVInfo != null
						&& mNetVInfo.getDefinitionList() != null) {
					String defStr = "";
					for (TVKNetVideoInfo.DefnInfo def : mNetVInfo.getDefinitionList()) {
						defStr += def.getDefn();
						defStr += ",";
					}
					String curDefStr = mNetVInfo.getCurDefinition().getDefn();
					String n = "PlayLiveVideoWithCGIRet 2, curDef: "
							+ curDefStr + " list: " + defStr + ", previewTime: "
							+ mNetVInfo.getPrePlayTime()
							+ ", st: "
							+ mNetVInfo.getSt();
					TVKLogUtil.i(TAG, n);
				}
				mLisMgr.onNetVideoInfo(this, mNetVInfo);
				mLisMgr.onOriginalLogoPosition(this, 
						liveVideoInfo.getBrandPosX(), 
						liveVideoInfo.getBrandPosY(), 
						liveVideoInfo.getBrandPosHeight(), 
						liveVideoInfo.getBrandPosWidth(), 
						liveVideoInfo.getBrandPosShow() != 0); //是否展示原稿台标0不展示，非0展示
				
			}
			if (null != mNetVInfo) {
				
				if (null != mReport) {
					int isPay = mNetVInfo.getIsPay(); // 是否已购买(0：未购买，1：已购买)，前提是needpay=1
					int needPay = mNetVInfo.getNeedPay(); //是否为收费内容，(0：免费，1：收费)
					
					// Pay type for the report: needPay 1 with isPay 0 gives 1, needPay 1 with
					// isPay 1 gives 2, and anything with needPay 0 gives 0.
					int vip = isPay == 0 && 1 == needPay ? 1 : (1 == isPay && 1 == needPay ? 2 : 0);
					
					mReport.setPayType(vip);
				}
			}
			
		} catch (Exception e) {
			TVKLogUtil.e(TAG, e);
			TVKLogUtil.i(TAG, "PlayLiveVideoWithCGIRet, parse vod cgi " 
					+ e.getMessage());
		}

		long spend = System.currentTimeMillis() - mStartTimeStmp;//请求直播cgi消耗的时间
		// get_ad_timeout is in seconds and becomes milliseconds here. With 5 it is 5000 ms, and if
		// the live info took 1200 ms the delayed start below waits 3800 ms.
		int ad_timeout = TVKConfigProcess.getAdConfig(mVideoInfo != null ? mVideoInfo.getCid() : "").get_ad_timeout * 1000;//上限时间

		TVKLogUtil.i(TAG, "onGetLiveInfoSucceed, ad cgiing, timeout: " 
				+ ad_timeout + ", use time: " 
				+ spend + ", format: " 
				+ mMediaFormat
				+ ", havelogo: "
				+ (mLiveVideoInfo.getLogoInfo() != null));
		
		// 直播纯音频不播广告
		if (mPreAdState != 200006 
				&& mPreAdState != 200001) {
			if (null != mNetVInfo && !TextUtils.isEmpty(mNetVInfo.getCurDefinition().getDefn())
					&& mNetVInfo.getCurDefinition().getDefn().equalsIgnoreCase("audio")) {
				TVKLogUtil.i(TAG, "onGetLiveInfoSucceed, audio, closead, queue: " 
							+ mNetVInfo.getQueueStatus());
				//关闭广告
				if (mVideoPreAdBase != null) {
					mVideoPreAdBase.closeAd();
					mVideoPreAdBase.release();
					mVideoPreAdBase = null;
				}
				mPreAdState = 200006;
			}
		}
		
		// Only states 200002, 200006 and 200001 start live playback here. In any other pre-ad
		// state this method returns without calling playLiveVideoWithCGIRet.
		if (mPreAdState == 200002) {//正在播放广告
			if (spend < ad_timeout) {//在时间内判断广告是否进入队列成功
				
				TVKLogUtil.i(TAG, "onGetLiveInfoSucceed, live cgi reach，"	+"need wait:" + (ad_timeout - spend));
				
				// The runnable checks the pre-ad state again before acting, because the ad may
				// have finished during the wait and started live playback already; without the
				// check live playback would start twice.
				mWorkThreadHandler.postDelayed(new Runnable() {//延时启动直播
					@Override
					public void run() {
						// 等待结束时仍在播放前贴，则关闭广告并启动直播
						if (mPreAdState != 200002) {
							return;
						}
						try {
							if (mVideoPreAdBase != null) {
								mVideoPreAdBase.closeAdForTimeout();
								mVideoPreAdBase.release();
								mVideoPreAdBase = null;
							}
						} catch (Exception e) {
							TVKLogUtil.e(TAG, e);
						}
						mPreAdState = 200006;
						// The preparing callback is skipped during an inner definition switch
						// unless the state before the switch was 100002.
						if (null != mLisMgr && (false == mIsInnerSwitchDef || mMgrStateBeforeSwitchPlayer == 100002)) {
							mLisMgr.onVideoPreparing(TVKMediaPlayerManager.this);
						}
						// The preload flag is cleared before starting, so the request that starts
						// now is not treated as a preload.
						mIsPreload = false;
						playLiveVideoWithCGIRet(mLiveVideoInfo);
					}
				}, ad_timeout - spend);
			}else {//超时
				if (200002 == mPreAdState) {//前贴正在插队中，广告队列插队失败
					// 关闭广告
					try {
						if (mVideoPreAdBase != null) {
							mVideoPreAdBase.closeAdForTimeout();
							mVideoPreAdBase.release();
							mVideoPreAdBase = null;
						}
					} catch (Exception e) {
						TVKLogUtil.e(TAG, e);
					}
				}
				
				// 状态更改，唤起直播
				mPreAdState = 200006;

				if (null != mLisMgr && (false == mIsInnerSwitchDef || mMgrStateBeforeSwitchPlayer == 100002)) {
					mLisMgr.onVideoPreparing(this);
				}
				mIsPreload= false;//新来的请求不是预播了
				playLiveVideoWithCGIRet(mLiveVideoInfo);//广告队列插队超时，启动直播解码器
			}
		} else if (mPreAdState == 200006 || mPreAdState == 200001) {// 前贴片已结束||前贴片未初始化
			// onVideoPreparing fires only in state 200006, never for 200001, even though both
			// branches start playback.
			if(null != mLisMgr && mPreAdState == 200006 && (false == mIsInnerSwitchDef || mMgrStateBeforeSwitchPlayer == 100002)){
				//只有明确前贴片结束后,才抛出onPrepare
				mLisMgr.onVideoPreparing(this);
			}
			mIsPreload= false;//新来的请求不是预播了
			playLiveVideoWithCGIRet(mLiveVideoInfo);// 启动直播解码器
		}
	}
	
	/**
	 * 获取直播信息失败后的处理
	 * */
	private void handleGetLiveFailed(TVKLiveVideoInfo liveVideoInfo) {
		if (mMgrState != 100002) {
			TVKLogUtil.e(TAG, "onGetLiveInfoFailed, state error: " + mMgrState);
			return;
		}
		if (liveVideoInfo == null) {
			TVKLogUtil.e(TAG, "onGetLiveInfoFailed, programId is null: ");
			return;
		}
		
		TVKLogUtil.i(TAG, "onGetLiveInfoFailed, get live info failed, "
						+ "module: " + liveVideoInfo.getErrModule() 
						+ ", retCode: "	+ liveVideoInfo.getRetCode());
		
		if (liveVideoInfo.getCdnId() != 0) {
			mReport.setCdnId(liveVideoInfo.getCdnId());
		}
		int errorCode = 200;
		int errorOrg = 0;

		// Module 10001 maps to error 104 with 130000 plus the return code, so retCode 5 gives
		// 130005, and this info is kept as mNetVInfo. Module 10000 passes retCode through with
		// 200, and any other module reports 144000.
		if (liveVideoInfo.getErrModule() == 10001) {
			errorCode = 104;
			errorOrg = 130000 + liveVideoInfo.getRetCode();
			this.mNetVInfo = liveVideoInfo;
		} else if (liveVideoInfo.getErrModule() 
				== 10000) {
			errorOrg = liveVideoInfo.getRetCode();
		} else {
			errorOrg = 144000;
		}
		// This is the same event 1 as on success, but with a null payload.
		pushEvent(1, 
						0, 0, "", null);
		
		// 错误抛给APK
		callOnErrorCB(errorCode, errorOrg, 0, liveVideoInfo.getIretDetailCode(), "", null);
	}

    // 播放视频
    final void playVideoWithUrl() {

        try {
            if (TextUtils.isEmpty(mLastUrl)) {
                TVKLogUtil.e(TAG, "playVideoWithUrl, build url is null");
                int remErrNo = 0, msgWhat = 0;
                // When the URL is empty and a download request is live, its own error code is
                // preferred, and the download is stopped before reporting.
                if (mVodPlayDWID > 0 && mIDownloadProxy != null) {
                    int[] rets = dealErrorCode(mVodPlayDWID, "");
                    if (rets != null) {
                        remErrNo = rets[0];
                        msgWhat = rets[1];
                    }
                    mIDownloadProxy.stopPlay(mVodPlayDWID);
                }
                // Any nonzero remErrNo from dealErrorCode is used; otherwise the fallback error is
                // 200/111007.
                if (remErrNo != 0) {
                    callOnErrorCB(remErrNo, msgWhat, 0, 0, "", null);
                } else {
                    callOnErrorCB(200, 111007, 0, 0, "", null);
                }
                return;
            }

            if (mIsSwitchDef == false) {
                mReport.getPlayMode();
            }
            // State moves to 100004 before the player is created, so later download replies
            // checked against 100003 are ignored.
            mMgrState = 100004;

            // 选择内核
            int playerType = choosePlayer();

            // 设置播放器类型
            createPlayer(playerType);
            // 设置渲染View
            if (!mIsPreload) {
                // A preloaded player keeps its surface; the flag is cleared after one open so the
                // next open sets the view again.
                mMediaPlayer.updateRenderSurface(mVideoView);
            }
            mIsPreload = false;

            if (mVideoInfo != null) {
                TVKLogUtil
                        .e(TAG, "playVideoWithUrl, playMode: " + mVideoInfo.getConfigMapValue("playmode", ""));
            }
            // 局域网串流特殊处理
            if (mVideoInfo != null && "gaotie_LAN".equals(mVideoInfo.getConfigMapValue("playmode", ""))) {
                // 设置用户信息及VIP状态
                if (TVKMediaPlayerConfig.PlayerConfig.use_proxy.getValue()) {
                    // The user's cookie, open-API credentials and VIP flag go to the shared play
                    // manager only when use_proxy is on and a manager exists.
                    if (TVKFactoryManager.getPlayManager() != null) {
                        TVKFactoryManager.getPlayManager().setCookie(mUserInfo.getLoginCookie());
                        TVKFactoryManager.getPlayManager().setOpenApi(mUserInfo.getOpenId(),
                                mUserInfo.getAccessToken(), mUserInfo.getOauthConsumeKey(), mUserInfo.getPf());
                        TVKFactoryManager.getPlayManager().setIsVip(mUserInfo.isVip());
                        TVKFactoryManager.getPlayManager().pushEvent(6);
                    }
                }

                // 通过下载模块获取串流播放地址
                mGetVideoInfoWrapper = new TVKGetVideoInfoWrapper(mDownloadPlayListener);
                // In the "gaotie_LAN" play mode, the URL checked above is replaced by one the
                // download module builds; mUserInfo and mVideoInfo must be non-null here.
                mIDownloadProxy = TVKGetVodUrlFactory.getDownloadManager();
                if (mIDownloadProxy == null) {
                    // With no download manager there is nothing to build a URL from, so this
                    // reports 200/111009.
                    callOnErrorCB(200, 111009, 0, 0, null, null);
                    return;
                }
                mIDownloadProxy.setIsVip(mUserInfo.isVip());
                mIDownloadProxy.setCookie(mUserInfo.getLoginCookie());
                mIDownloadProxy.setUpc(TVKCommParams.mOriginalUpc);
                mIDownloadProxy.setOpenApi(mUserInfo.getOpenId(), mUserInfo.getAccessToken(),
                        mUserInfo.getOauthConsumeKey(), mUserInfo.getPf());

                // The HEVC level and request parameters are prepared before the play request is
                // started.
                mHevcLevel = TVKPlayerUtils.dealHevcLv(mVideoInfo, mReqPlayDef, mIsForceH264);
                TVKPlayerUtils.dealRequestParams(mVideoInfo, null, mStartPosition);
                setDWInfo();
                try {
                    // Defaults to 0 when the config map has no usecacheflag entry.
                    int usecacheflag = TVKUtils.optInt(mVideoInfo.getConfigMapValue("usecacheflag", ""), 0);
                    mVodPlayDWID = mIDownloadProxy.startOnlineOrOfflinePlay(mContext,
                            100,
                            mVideoInfo.getCid(),
                            mVideoInfo.getVid(), mReqPlayDef, mVideoInfo.isNeedCharge(),
                            false,
                            usecacheflag, mGetVideoInfoWrapper,
                            mVideoInfo.getProxyExtraMap(),
                            mVideoInfo.getExtraRequestParamsMap());

                    // -1 means the download module refused the request; the start position goes
                    // out as the detail value.
                    if (mVodPlayDWID == -1) {
                        TVKLogUtil.e(TAG, "playVideoWithUrl, mVodPlayDWID ==" + mVodPlayDWID);
                        callOnErrorCB(200, 111011,
                                0, (int) mStartPosition, "", null);
                        return;
                    }
                    mLastUrl =
                            mIDownloadProxy.buildPlayURLMP4(mVodPlayDWID, false);
                    TVKLogUtil.e(TAG, "playVideoWithUrl, build url is: " + mLastUrl);

                    if (TextUtils.isEmpty(mLastUrl)) {
                        TVKLogUtil.e(TAG, "playVideoWithUrl, build url is null");
                        callOnErrorCB(200,
                                111007, 0, 0, "", null);
                        return;
                    }
                } catch (Throwable e) {
                    TVKLogUtil.e(TAG, e);
                    TVKLogUtil.e(TAG, "playVideoWithUrl, download start failed, " + e.toString());
                    callOnErrorCB(200, 111009,
                            0, (int) mStartPosition, "", null);
                    return;
                }
            }
            // No backup URLs are passed on this path.
            mMediaPlayer.openPlayerByURL(mLastUrl, null, mStartPosition, mSkipEndMilsec);
        } catch (TVKInternException e) {
            TVKLogUtil.e(TAG, e);
            TVKLogUtil.e(TAG, "OpenMediaPlayerByUrl,open error: " + e.toString());
            callOnErrorCB(200, e.getErrCode(), 0, 0, "", null);
        } catch (Exception e) {
            TVKLogUtil.e(TAG, e);
            TVKLogUtil.e(TAG, "OpenMediaPlayerByUrl,open error: " + e.toString());
            callOnErrorCB(200, 111003, 0, 0, "", null);
        }

    }

    // 下载拿到播放串处理
    final void playVideoWithGetVInfoRet(TVKVideoInfo data) {
        if (100003 != mMgrState) {
            TVKLogUtil.e(TAG, "PlayVideoWithGetVInfoRet, state Error, mMgrState: " + mMgrState);
            return;
        }
        TVKLogUtil.e(TAG, "PlayVideoWithGetVInfoRet");
        // State changes before the null check, so even a failed reply closes the window for
        // further 100003 replies.
        mMgrState = 100004;
        if (data == null) {
            TVKLogUtil.e(TAG, "PlayVideoWithGetVInfoRet data is null, return error");
            if (mVodPlayDWID > 0 && mIDownloadProxy != null) {
                TVKLogUtil.i(TAG, "mIDownloadProxy.stopPlay(mPlayID=" + mVodPlayDWID);
                mIDownloadProxy.stopPlay(mVodPlayDWID);
            }
            callOnErrorCB(200, 111007, 0, 0, "",
                    null);
            return;
        }
        // A preview with play type 2 or 3 and no preview time left is treated as finished at once:
        // the ad is closed and completion is signalled instead of opening a player.
        if (isPrePlay(mNetVInfo)
                && (2 == mVideoInfo.getPlayType() || 3
                == mVideoInfo.getPlayType())
                && 0 >= mNetVInfo.getPrePlayTime()) {
            // 关闭广告
            if (mPreAdState != 200006 && mVideoPreAdBase != null) {
                mVideoPreAdBase.closeAd();
                mVideoPreAdBase.release();
                mVideoPreAdBase = null;
                mPreAdState = 200006;
            }
            handleComplete(null);
            return;
        }

        // 获取下载模块url等信息
        String url = "";
        int subtype = mMediaFormat;
        TVKLogUtil.i(TAG, "PlayVideoWithGetVInfoRet, The final streaming format: " + mPlayerEnumUtil.enumKey2Value(2,
                subtype));

        String url_capture = "";
        String[] bakurls = null;
        // Without a download proxy, url stays empty and flow falls into the 111007 error branch
        // below.
        if (mIDownloadProxy != null) {
            // Compared case-insensitively, so "TRUE" also forces online.
            boolean isForceOnline = "true".equalsIgnoreCase(mVideoInfo.getConfigMapValue("isForceOnline", ""));
            url = mIDownloadProxy.buildPlayURLMP4(mVodPlayDWID, isForceOnline);
            url_capture = mIDownloadProxy.buildCaptureImageURLMP4(mVodPlayDWID, false);
            bakurls = mIDownloadProxy.buildPlayURLMP4Back(mVodPlayDWID);
            // Media format to report type: 6 gives 1, 5 gives 3, 7 gives 5, 8 gives 6, and
            // anything else gives 0 with a log.
            if (6 == subtype) {
                mReport.setDlType(1);
            } else if (5 == subtype) {
                mReport.setDlType(3);
            } else if (7 == subtype) {
                mReport.setDlType(5);
            } else if (8 == subtype) {
                mReport.setDlType(6);
            } else {
                mReport.setDlType(0);
                TVKLogUtil.e(TAG, "Unknown media type:" + subtype);
            }
        } else {
            TVKLogUtil.e(TAG, "download proxy is null");
        }

        // 上报播放模式
        if (mIsSwitchDef == false) {
            mReport.getPlayMode();
        }

        // 设置播放url
        try {
            if (TextUtils.isEmpty(url)) {
                TVKLogUtil.e(TAG, "PlayVideoWithGetVInfoRet, url is null");
                int remErrNo = 0, msgWhat = 0;
                if (mVodPlayDWID > 0 && mIDownloadProxy != null) {
                    int[] rets = dealErrorCode(mVodPlayDWID, "");
                    if (rets != null) {
                        remErrNo = rets[0];
                        msgWhat = rets[1];
                    }
                    mIDownloadProxy.stopPlay(mVodPlayDWID);
                }
                // Here only a positive code from dealErrorCode is used; zero or negative falls
                // back to 200/111007.
                if (remErrNo > 0) {
                    callOnErrorCB(remErrNo, msgWhat, 0, 0, "", null);
                } else {
                    callOnErrorCB(200,
                            111007, 0, 0, "", null);
                }
            } else {
                mLastUrl = url;
                mLastBakUrl = bakurls;

                if (TextUtils.isEmpty(url_capture)) {
                    // With no separate capture URL, frames are captured from the play URL.
                    mCaptureUrl = mLastUrl;
                } else {
                    mCaptureUrl = url_capture;
                }
                int playerType = choosePlayer();
                mReport.setPlayerType(playerType);

                mLogReporter.setCurrentPlayerType(playerType);

                long startPosition = mStartPosition;
                // Play types 1 and 8 always open at 0; mStartPosition itself is left unchanged.
                if (mVideoInfo.getPlayType() == 1 || mVideoInfo.getPlayType() == 8) {
                    startPosition = 0;
                }

                boolean isHevc = mNetVInfo != null ? mNetVInfo.isHevc() : false;

                TVKLogUtil
                        .i(TAG, "PlayVideoWithGetVInfoRet, Open PlayerCore finally... format=" + mPlayerEnumUtil
                                .enumKey2Value(2, subtype)
                                + " | startPos=" + startPosition + " | ishevc=" + isHevc
                                + " | url=" + mLastUrl);

                // 设置播放器类型
                createPlayer(playerType);
                // 设置渲染View
                if (!mIsPreload) {
                    mMediaPlayer.updateRenderSurface(mVideoView);
                }
                mIsPreload = false;

                if (!mIsSwitchDef) {
                    // The load-start event is sent only on a first open, not on a definition
                    // switch; it carries wall-clock time, while the duration base uses
                    // elapsedRealtime, which is not affected by clock changes.
                    pushEvent(600, 0, 0, "", new TVKHashMapBuilder()
                            .put("videoloadingstime", Long.valueOf(System.currentTimeMillis())).readOnly());
                }
                mVideoLoadingStartTime = SystemClock.elapsedRealtime();
                mMediaPlayer.openPlayerByURL(mLastUrl, bakurls, startPosition, mSkipEndMilsec);

                // 播放器核已开始播放，设置状态
                if (mIDownloadProxy != null) {
                    // The download module is told the core has opened only after openPlayerByURL
                    // returns without throwing.
                    mIDownloadProxy.setPlayingState(mVodPlayDWID, 0);
                }

                // 获取播放缓冲数据
                startStatTimer();
            }
        } catch (TVKInternException e) {
            TVKLogUtil.e(TAG, e);
            TVKLogUtil.e(TAG, "PlayVideoWithGetVInfoRet,open error: " + e.toString());
            // Only this branch stops the download before reporting; the generic branch below does
            // not.
            if (mVodPlayDWID > 0 && mIDownloadProxy != null) {
                TVKLogUtil.i(TAG, "FacadeFactory.getFacade().stopPlay(mPlayID=" + mVodPlayDWID);
                mIDownloadProxy.stopPlay(mVodPlayDWID);
            }
            callOnErrorCB(200, e.getErrCode(), 0, 0, "", null);
        } catch (Exception e) {
            TVKLogUtil.e(TAG, e);
            TVKLogUtil.e(TAG, "PlayVideoWithGetVInfoRet,open error: " + e.toString());
            callOnErrorCB(200, 111003, 0, 0, "", null);
        }

    }

    // 直播聚合出url
    final void playLiveVideoWithCGIRet(TVKLiveVideoInfo cgiJsonVal) {
        if (100003 != mMgrState) {
            TVKLogUtil.i(TAG, "PlayLiveVideoWithCGIRet, mMgrState: " + mMgrState);
            return;
        }
        if (cgiJsonVal == null) {
            TVKLogUtil.e(TAG, "PlayLiveVideoWithCGIRet, param is null");
            callOnErrorCB(200, 111001, 0, 0, "", null);
            return;
        }

        // 接口返回错误
        if (cgiJsonVal.getRetCode() != 0 || cgiJsonVal.getIretDetailCode() == 1007) {
            int remErrNo;
            int msgWhat;

            TVKLogUtil.e(TAG, "PlayLiveVideoWithCGIRet, return err:" + cgiJsonVal.getRetCode());
            if (cgiJsonVal.getErrModule() == 10001) {
                remErrNo = 104;
                // An error from module 10001 keeps its return code, e.g. retCode 5 becomes 130005
                // with remErrNo 104; all others become 200/144000.
                msgWhat = 130000 + cgiJsonVal.getRetCode();
            } else {
                remErrNo = 200;
                msgWhat = 144000;
            }
            callOnErrorCB(remErrNo, msgWhat, 0, cgiJsonVal.getIretDetailCode(), "", null);
            return;
        }

        // Set before the URL checks, so an empty URL still leaves the state at 100004.
        mMgrState = 100004;

        // 拿到播放串地址
        String url = cgiJsonVal.getPlayUrl();
        // The general key is appended only when no original upc string is set.
        if (TextUtils.isEmpty(TVKCommParams.mOriginalUpc)) {
            // 未带通用参数串，需要添加
            url = TVKLiveInfoGetter.urlAddGeneralKey(url);
        }
        // 获取备份地址
        String[] bakurls = cgiJsonVal.getBackPlayUrl();
        // Assigned before the empty check, so the fields hold the empty URL when the error path
        // returns.
        mLastUrl = url;
        mCaptureUrl = mLastUrl;
        mLastBakUrl = bakurls;
        if (TextUtils.isEmpty(url)) {
            TVKLogUtil.e(TAG, "PlayLiveVideoWithCGIRet, url is null");
            callOnErrorCB(200, 111007, 0, 0, "",
                    null);
            return;
        }

        // 获取播放器核
        try {
            int playerType = choosePlayer();
            mReport.setPlayerType(playerType);

            mLogReporter.setCurrentPlayerType(playerType);

            mReport.setPlayUrl(cgiJsonVal.getOriginalPlayUrl());

            if (TVKUtils.isLocalHost(url)) {
                // Backup URLs are dropped when the main URL is local.
                mLastBakUrl = null;
            }

            // Live streams always open at 0, overwriting any requested start position.
            mStartPosition = 0;

            TVKLogUtil.i(TAG, "playLiveVideoWithCGIRet, Open PlayerCore finally... url=" + url
                    + " | format=" + mPlayerEnumUtil.enumKey2Value(2, mMediaFormat)
                    + " | startPos=" + mStartPosition);

            // 设置播放器类型
            createPlayer(playerType);
            // 设置渲染View
            if (!mIsPreload) {
                mMediaPlayer.updateRenderSurface(mVideoView);
            }
            mIsPreload = false;

            if (!mIsSwitchDef) {
                pushEvent(600, 0, 0, "", new TVKHashMapBuilder()
                        .put("videoloadingstime", Long.valueOf(System.currentTimeMillis())).readOnly());
            }
            mMediaPlayer.openPlayerByURL(mLastUrl, mLastBakUrl, mStartPosition, mSkipEndMilsec);

            // 获取播放缓冲数据
            startStatTimer();
        } catch (TVKInternException e) {
            TVKLogUtil.e(TAG, e);
            TVKLogUtil.e(TAG, "PlayLiveVideoWithCGIRet error: " + e.getErrDetail());
            callOnErrorCB(200, e.getErrCode(), 0, 0, "", null);
        } catch (Exception e) {
            TVKLogUtil.e(TAG, e);
            TVKLogUtil.e(TAG, "PlayLiveVideoWithCGIRet,open error: " + e.toString());
            callOnErrorCB(200, 111003, 0, 0, "", null);

        }
    }

    // Synchronized on this manager, so definition switches run one at a time.
    private synchronized void handleSwitchDefinitionMsg(Message msg) {
        switchDefTry(msg, msg.arg1, false);
    }

    /**
     * Handles one system-player error at a time, and only while the current player's description
     * id is 1 and the manager state is 100004, 100005 or 100006. Other states and other player ids
     * are logged and dropped. Being synchronized keeps the check and set of mIsProcessPlayError
     * atomic.
     */
    private synchronized void handleSystemPlayerError(Message msg) {
        TVKLogUtil.i(TAG, "handleSystemPlayerError, msg.what=" + msg.what + ", msg.arg1=" + msg.arg1);
        if (mMediaPlayer == null) {
            TVKLogUtil.e(TAG, "onError, mediaplayer is null,: " + mMgrState);
            return;
        } else if (mMediaPlayer.getPlayerDescriptionId() != 1) {
            TVKLogUtil.e(TAG, "onError, mediaplayer error: " + mMgrState);
            return;
        }

        if ((mMgrState == 100004) || (mMgrState == 100005)
                || (mMgrState == 100006)) {
        } else {
            TVKLogUtil.e(TAG, "onError, state error: " + mMgrState);
            return;
        }

        if (this.mIsProcessPlayError) {
            TVKLogUtil.w(TAG, "handleSystemPlayerError, mIsProcessPlayError = " + mIsProcessPlayError
                    + ", ignore it");
            return;
        }
        this.mIsProcessPlayError = true;

        // arg1 carries the error position in ms. When it is zero or negative, resume from the last
        // checked position, or from the start position if none was recorded.
        long position = msg.arg1;
        if (position <= 0L) {
            if (mLastCheckPosition > 0) {
                position = mLastCheckPosition;
            } else {
                position = mStartPosition;
            }
        }

        if (mIDownloadProxy != null) {
            TVKLogUtil.i(TAG, "system player error, playDWID: " + mVodPlayDWID + ",isLocalVideo: "
                    + mIDownloadProxy.isPermitForceOnline(mVodPlayDWID) + ", network: "
                    + TVKVcSystemInfo.getNetWorkType(mContext) + ", isWitched: "
                    + mIsSwitchOffLine2OnLine + ", state: " + mMgrState + ", upc: "
                    + TVKCommParams.mOriginalUpc);
        }

        // Switch a local video to online playback only once. It needs network, the real-time
        // network type 1 or 5, or an original upc together with a free-flow request map. After the
        // switch, mIsSwitchOffLine2OnLine makes later errors fall through to the normal handling.
        if (mIDownloadProxy != null && mIDownloadProxy.isPermitForceOnline(mVodPlayDWID)
                && TVKVcSystemInfo.isNetworkAvailable(mContext) && ((1 == TVKVcSystemInfo.getNetWorkTypeInRealTime(mContext) || 5 == TVKVcSystemInfo.getNetWorkTypeInRealTime(mContext))
                || (!TextUtils.isEmpty(TVKCommParams.mOriginalUpc) && (TVKCommParams.mFreeNetFlowRequestMap != null)))) {
            if (!mIsSwitchOffLine2OnLine) {
                if (mLisMgr != null) {
                    mLisMgr.onInfo(this, 21, null);
                }
                openLocalVideoByOnline(mPlayerDescID, position);
                return;
            }
        }

        // Without network, retrying cannot help for play types 1, 5 and 2. So the download play is
        // stopped and an error is reported straight away.
        if (!TVKVcSystemInfo.isNetworkAvailable(mContext)
                && (mVideoInfo.getPlayType() == 1
                 || mVideoInfo.getPlayType() == 5 ||
                 mVideoInfo.getPlayType() == 2)) {
            int subType = 0;
            int type = 0;
            if (mVodPlayDWID > 0 && mIDownloadProxy != null) {
                int[] errcode = dealErrorCode(mVodPlayDWID, "");
                if (null != errcode) {
                    type = errcode[0];
                    subType = errcode[1];
                }

                mIDownloadProxy.setPlayingState(mVodPlayDWID, 3);
                mIDownloadProxy.stopPlay(mVodPlayDWID);
                // Resetting the id to 0 makes every later "mVodPlayDWID > 0" guard skip a second
                // stopPlay.
                mVodPlayDWID/*内核记录的mPlayID*/ = 0;
            }
            if (mVideoInfo.getPlayType() == 1 && msg.what != 112112) {
                // For a live preview, seconds since start are compared with prePlayTime, which is
                // in seconds. For example, started 65 s ago with prePlayTime 60 ends as a
                // permission timeout rather than an error.
                if (mNetVInfo != null && ((System.currentTimeMillis() - mLiveStartPlayTime) / 1000L) > mNetVInfo.getPrePlayTime() && isPreView) {
                    this.isPreView = false;
                    handlePermissionTimeout(null);
                }else {
                    callOnErrorCB(type, subType, 0, (int) position, String.valueOf(subType), null);
                }
           
            } else {
                callOnErrorCB(200, msg.what, subType, (int) position,
                        String.valueOf(subType), null);
            }
            return;
        }

        if (this.isVodPrePlayTimeout(position)) {
            TVKLogUtil.i(TAG, "handleSysPlayerError2(), vod handlePermissionTimeout");
            handlePermissionTimeout(null);
            return;
        }
        
        if (mVideoInfo.getPlayType() == 1
                && mNetVInfo != null && ((System.currentTimeMillis() - mLiveStartPlayTime)/ 1000L) >
                mNetVInfo.getPrePlayTime() && isPreView) {
            this.isPreView = false;
            handlePermissionTimeout(null);
            return;
        }
        // prePlayTime is in seconds and position in ms. With prePlayTime 60 (60000 ms) and
        // position 58000, 60000 / 2000 = 30. If that exceeds duration_error_ignore_ratio, the
        // error is treated as completion instead of retried.
        long nPrePlayTime = mNetVInfo != null ? mNetVInfo.getPrePlayTime() * 1000 : 0;
        if (mNetVInfo != null && mNetVInfo.getPrePlayTime() > 0 && position > 0
                && ((nPrePlayTime == position)
                        || ((nPrePlayTime - position) > 0 && (nPrePlayTime
                        / (nPrePlayTime - position) > TVKMediaPlayerConfig.PlayerConfig.duration_error_ignore_ratio)))) {
            TVKLogUtil.i(TAG, "switched position is close to Duration,  oncomplete, prePlayTime: "
                    + mNetVInfo.getPrePlayTime());
            Message temMsg = Message.obtain();
            temMsg.what = 0;
            this.handleComplete(temMsg);
        } else {
            playRetry(msg, position, 1);

        }
    }

    /**
     * Picks a lower definition to retry on. With isSwitchPlayer true, an error is still reported
     * when no definition is left. The config value "decrease_def" disables this only when it is
     * exactly "false", ignoring case. A missing value defaults to "true".
     */
    private void switchDefTry(Message msg, long position, boolean isSwitchPlayer) {
        // 尝试重试其他清晰度上
        String strDefn = null;
        if (mVideoInfo != null && mNetVInfo != null) {
            String strDefOff = mVideoInfo.getConfigMapValue("decrease_def", "true");
            if (TextUtils.isEmpty(strDefOff) || !strDefOff.equalsIgnoreCase("false")) {
                if (TVKMediaPlayerConfig.PlayerConfig.switch_def_strategy_optimize.getValue()
                        .booleanValue()) {
                    int speed = getDownloadSpeed(3);
                    TVKLogUtil.i(TAG, "switchDefinition ready, get download speed:" + speed);

                    strDefn = TVKPlayRetry.switchDefinition(speed, mNetVInfo.getCurDefinition(),
                            mNetVInfo.getDefinitionList(),
                            mVideoInfo.getPlayType(), mNetVInfo.getPrePlayTime());
                } else {
                    strDefn = TVKPlayRetry.switchNextDefinition(mNetVInfo.getCurDefinition(),
                            mNetVInfo.getDefinitionList(),
                            mVideoInfo.getPlayType());
                }

            }
        }

        if (strDefn != null || isSwitchPlayer) {

            // 是否不允许hevc转h264流畅
            if (!TVKMediaPlayerConfig.PlayerConfig.hevc_to_h264_to_sd.getValue().booleanValue()) {
                try {

                    if (null != mNetVInfo) {
                        if (mNetVInfo.getCurDefinition().getDefn().equalsIgnoreCase("hd")
                                && !mNetVInfo.isHevc() && mForceH264Record) {
                            strDefn = null;
                        }
                    }
                } catch (Exception e) {
                    TVKLogUtil.e(TAG, e.toString());
                }
            }

            int type = 0;
            int subType = 0;
            if (mVodPlayDWID > 0 && mIDownloadProxy != null) {
                TVKLogUtil.i(TAG, "playRetry, FacadeFactory.getFacade().stopPlay(mPlayID="
                        + mVodPlayDWID);

                String strErr = mIDownloadProxy.getPlayErrorCodeStr(mVodPlayDWID);
                TVKLogUtil.i(TAG, "playRetry, FacadeFactory.getFacade().stopPlay mPlayID="
                        + mVodPlayDWID + ", errorcode: " + strErr);
                if (!TextUtils.isEmpty(strErr)) {
                    // The proxy error string has the form "type;subType". Only the part of subType
                    // before the first dot is parsed, while mReportDetailError keeps it whole. For
                    // example, "5;12.3" gives type 5, subType 12 and detail "12.3". Non-numeric
                    // parts become 0.
                    String[] code = strErr.split(";");
                    if (code.length >= 2) {
                        type = TVKUtils.optInt(code[0], 0);
                        this.mReportDetailError = code[1];

                        if (!TextUtils.isEmpty(code[1]) && code[1].contains(".")) {
                            code[1] = code[1].split("[.]")[0];
                        }
                        subType = TVKUtils.optInt(code[1], 0);
                    }
                }

                mIDownloadProxy.setPlayingState(mVodPlayDWID, 3);
                mIDownloadProxy.stopPlay(mVodPlayDWID);
                mVodPlayDWID /*内核记录的mPlayID*/ = 0;
            }

            if (strDefn != null) {
                mPlayerTryList = null;
                // The saved manager state is only ever raised here, so repeated retries keep the
                // furthest state reached for restoring after the switch.
                if (mMgrStateBeforeSwitchPlayer < mMgrState) {
                    mMgrStateBeforeSwitchPlayer = mMgrState;
                }
                // arg2 holds a player state ordinal. States before STOPPED are restored as they
                // are, and STOPPED or later restore as IDLE.
                if (msg.arg2 < ITVKPlayerBase.PlayerState.STOPPED.ordinal()) {
                    mPlayerStateBeforeSwitchPlayer = ITVKPlayerBase.PlayerState.values()[msg.arg2];
                } else {
                    mPlayerStateBeforeSwitchPlayer = ITVKPlayerBase.PlayerState.IDLE;
                }

                mReport.addPlayerRetryCode(String.valueOf(msg.what));
                switchDefinitionInner(strDefn, position);
            } else {
                // Type 0 means the proxy gave no usable code, so 200 is reported with the player
                // state from arg2.
                if (type == 0) {
                    // 1、将正常提示播放器的错误原因
                    callOnErrorCB(200, msg.arg2, 0, (int) position,
                            String.valueOf(subType), null);
                } else {
                    callOnErrorCB(type, subType, 0, (int) position, String.valueOf(subType), null);
                }
            }
        }
    }

    /**
     * @param isSysPlayer 1 系统播放器；2 自有播放器
     */
    private void playRetry(Message msg, long position, int isSysPlayer) {

        if (msg == null) {
            TVKLogUtil.i(TAG, "playRetyr, msg=null");
            return;
        }

        // 切用户播放器类型重试
        int playerType;
        if (TVKMediaPlayerConfig.PlayerConfig.switch_def_strategy_optimize.getValue()
                .booleanValue()) {
            playerType = TVKPlayRetry.switchPlayerType(mPlayerTryList, msg);
        } else {
            playerType = TVKPlayRetry.switchNextPlayer(mPlayerTryList);
        }
        if (playerType >= 0) {
            mIsSwitchPlayer = true;
            if (mMgrStateBeforeSwitchPlayer < mMgrState) {
                mMgrStateBeforeSwitchPlayer = mMgrState;
            }
            if (msg.arg2 < ITVKPlayerBase.PlayerState.STOPPED.ordinal()) {
                mPlayerStateBeforeSwitchPlayer = ITVKPlayerBase.PlayerState.values()[msg.arg2];
            } else {
                mPlayerStateBeforeSwitchPlayer = ITVKPlayerBase.PlayerState.IDLE;
            }

            pushEvent(5701, 0, 0, "", null);
            if (mLisMgr != null) {
                mLisMgr.onInfo(this, 21, null);
            }            
            if (mLisMgr != null) {
                mLisMgr.onInfo(this, 29,
                        ((isSysPlayer == 1) ? "sys" : "self") + " player retry, err code="
                                + msg.what);
            }

            TVKLogUtil.i(TAG, "Try to switchPlayer. Player: " + playerType + " | startPos:"
                    + position);

            // For errors 113009 and 113016, the system player moves on to the first backup URL.
            // The self player keeps mLastUrl.
            if ((113009 == msg.what
                    || 113016 == msg.what)
                    && mLastBakUrl != null && mLastBakUrl.length > 0) {
                if (isSysPlayer == 1) {
                    mLastUrl = mLastBakUrl[0];
                }

            }

            openPlayerWithPosition(playerType, position);
        } else {
            switchDefTry(msg, position, true);
        }
    }

    /**
     * States 100001, 100012 and 100007 ignore errors. The msg null check sits before the flag is
     * set, so a null msg never blocks later errors.
     */
    private synchronized void handleSelfPlayerError(Message msg) {
        if ((mMgrState == 100001) || (mMgrState == 100012) || (mMgrState == 100007)) {
            TVKLogUtil.e(TAG, "handleSelfPlayerError, state error: " + mMgrState);
            return;
        }

        TVKLogUtil.i(TAG, "Current mMgrState: " + mMgrState);

        if (mMediaPlayer == null) {
            TVKLogUtil.e(TAG, "handleSelfPlayerError, mediaplayer is null,: " + mMgrState);
            return;
        }

        if (this.mIsProcessPlayError) {
            TVKLogUtil.w(TAG, "handleSelfPlayerError, mIsProcessPlayError = " + mIsProcessPlayError
                    + ", ignore it");
            return;
        }

        if (msg == null) {
            TVKLogUtil.e(TAG, "handleSelfPlayerError, msg is null,: " + mMgrState);
            return;
        }
        this.mIsProcessPlayError = true;

        long position = msg.arg1;
        if (position <= 0) {
            if (mLastCheckPosition > 0) {
                position = mLastCheckPosition;
            } else {
                position = mStartPosition;
            }
        }

        // For play type 1 with error 112107, audio is switched to AAC instead of retrying the
        // player.
        if ((mVideoInfo.getPlayType() == 1)
                    && (msg.what == 112107)) {
                if (mLisMgr != null) {
                    mLisMgr.onInfo(this, 27, null);
                }
                
                switchToAac(position);
                return;
            } else if ((mVideoInfo.getPlayType() == 1 && msg.what != 112112)) {
                if (mNetVInfo != null && ((System.currentTimeMillis() - mLiveStartPlayTime)/ 1000L) >
                mNetVInfo.getPrePlayTime() && isPreView) {
                    this.isPreView = false;
                    handlePermissionTimeout(null);
                }                  
            }else if (this.isVodPrePlayTimeout(position)) {
                TVKLogUtil.i(TAG, "handleSelfPlayerError(), vod handlePermissionTimeout");
                handlePermissionTimeout(null);
                return;
            }

            if (mIDownloadProxy != null) {
                TVKLogUtil.i(TAG, "player error, playDWID: " + mVodPlayDWID + ",isLocalVideo: "
                        + mIDownloadProxy.isPermitForceOnline(mVodPlayDWID) + ", network: "
                        + TVKVcSystemInfo.getNetWorkType(mContext) + ", isWitched: "
                        + mIsSwitchOffLine2OnLine + ", upc: " + TVKCommParams.mOriginalUpc);
            }

            if (mIDownloadProxy != null && mIDownloadProxy.isPermitForceOnline(mVodPlayDWID)
                    && TVKVcSystemInfo.isNetworkAvailable(mContext) && ((1 == TVKVcSystemInfo.getNetWorkType(mContext) || 5 == TVKVcSystemInfo.getNetWorkType(mContext))
                    || (!TextUtils.isEmpty(TVKCommParams.mOriginalUpc) && (TVKCommParams.mFreeNetFlowRequestMap != null)))) {
                if (!mIsSwitchOffLine2OnLine) {
                    if (mLisMgr != null) {
                        mLisMgr.onInfo(this, 21, null);
                    }
                    openLocalVideoByOnline(mPlayerDescID, position);
                    return;
                }
            }

            // While a pre-roll ad is active (state neither 200001 nor 200006), the current player
            // is put back at the head of the try list. The state drops to 100003, and the flag is
            // cleared so the next error is handled again.
            if ((mPreAdState != 200001)
                    && (mPreAdState != 200006)) {

                TVKLogUtil.i(TAG, "self player error, ad is playing, so wait");
                if (mPlayerTryList != null) {
                    mPlayerTryList.add(0, mPlayerDescID);
                }
                mMgrState = 100003;
                mIsProcessPlayError = false;

                return;
            }
            playRetry(msg, position, 2);
        }


    /**
     * True when a VOD preview (play type 2 or 3) is within 10 s of its end or past it. For
     * example, prePlayTime 300 gives 300000 ms, and position 291000 leaves 9000 < 10000. With
     * enable_dolby_preview, exem > 0 also qualifies, and the preview end position field is checked
     * as well as play_time.
     */
    private boolean isVodPrePlayTimeout(long position) {
        /**判断是否是vod试看体系**/
        if (TVKMediaPlayerConfig.PlayerConfig.enable_dolby_preview.getValue().booleanValue()) {
            if ((mVideoInfo.getPlayType() == 2 || mVideoInfo.getPlayType() == 3)
                    && mNetVInfo != null
                    && (mNetVInfo.getExem() > 0 ||  2 != mNetVInfo.getSt() )
                    && position >= 0
                    && (   /*视点试看结束时间字段*/ (mNetVInfo.getPrePlayEndPos() >= 0
                            && (mNetVInfo.getPrePlayEndPos() * 1000L - position) < 10000L)
                            ||  /*后台下发play_time字段*/ (mNetVInfo.getPrePlayTime() >= 0
                                    && (mNetVInfo.getPrePlayTime() * 1000L - position) < 10000L))) {
                return true;
            }
        } else {
            if ((mVideoInfo.getPlayType() == 2 || mVideoInfo.getPlayType() == 3)
                    && mNetVInfo != null
                    && 2 != mNetVInfo.getSt()
                    && position >= 0
                    && mNetVInfo.getPrePlayTime() >= 0
                    && (mNetVInfo.getPrePlayTime() * 1000L - position) < 10000L) {
                return true;
            }
        }

        return false;
    }

    /**
     * States 100001, 100012 and 100007 are ignored. Setting 100007 first makes a repeated timeout
     * return early.
     */
    private void handlePermissionTimeout(Message msg) {
        if ((mMgrState == 100001) || (mMgrState == 100012) || (mMgrState == 100007)) {
            TVKLogUtil.e(TAG, "ITVKPlayerBase.PLAYER_BASE_PERMISSION_TIMEOUT, state error: "
                    + mMgrState);
            return;
        }

        mMgrState = 100007;
        TVKHashMapBuilder<String, Object> builder = new TVKHashMapBuilder<>();
        // P2P info is collected while mVodPlayDWID still holds the play id, before it is reset to
        // 0.
        TVKPlayerUtils.getP2pInfo(mIDownloadProxy, mVodPlayDWID, builder.build());
        if (mVodPlayDWID > 0 && mIDownloadProxy != null) {
            TVKLogUtil.i(TAG, "FacadeFactory.getFacade().stopPlay(mPlayID=" + mVodPlayDWID);
            mIDownloadProxy.stopPlay(mVodPlayDWID);
            mVodPlayDWID /*内核记录的mPlayID*/ = 0;
        }

        pushEvent(113, 0, 0, "",
                builder.put("currentposition", getCurrentPosition()).readOnly());

        finishReport();
        resetReport();

        // With a post-roll ad, a ready ad (200004) starts at once and the state moves to 200005.
        // Otherwise the state moves to 200003 and the ad is prepared.
        if (this.mPostRollAdBase != null) {
            mPostRollAdBase.informVideoFinish();
        }

        if ((mPostRollAdBase != null) && mPostRollAdBase.havePostRollAd()) {
            if (200004 == mPostRollAdState) {
                mPostRollAdBase.startAd();
                mPostRollAdState = 200005;
                if ((mLisMgr != null) && mLisMgr.hasOnPostrollAdPrepared()) {
                    mLisMgr.onPostrollAdPrepared(this, mPostRollAdBase.getAdDuration());
                    pushEvent(510, 0, 0, "", null);
                }
            } else {
                mPostRollAdState = 200003;
                if (mLisMgr != null) {
                    mLisMgr.onPostrollAdPreparing(this);
                }
                mPostRollAdBase.preparedAd();
            }
        } else {
            // Without a post-roll ad, the player is reset. Listeners get onPermissionTimeout if
            // registered, and onCompletion otherwise.
            reset();
            if (mLisMgr != null) {
                if (mLisMgr.hasOnPermissionTimeoutLis()) {
                    mLisMgr.onPermissionTimeout(this);
                } else {
                    mLisMgr.onCompletion(this);
                }
            }
        }
    }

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

    /**
     * 创建并配置播放器内核
     */
    private void createPlayer(int playerID) throws TVKInternException {

        mPlayerDescID = playerID;

        if (null != mLisMgr) {
            // mPlayerDescID is set first so the listener sees the new ID. Only ID 1 reports 1
            // here; IDs 2 and 3 both report 2.
            if (1 == mPlayerDescID) {
                mLisMgr.onInfo(this, 31, 1);
            } else {
                mLisMgr.onInfo(this, 31, 2);
            }

            // 上报平台create事件
            pushEvent(100, 0, 0, "",
                    null);
        }

        if (1 == mPlayerDescID) {
            mMediaPlayer = TVKPlayerBaseFactory.CreateSystemMediaPlayer(mContext, mVideoView);
        } else if (2 == mPlayerDescID) {
            try {
                mMediaPlayer = TVKPlayerBaseFactory.CreateSelfDevelopedMediaPlayer(mContext);
            } catch (Exception e) {
                // 创建内核结束上报
                _createPlayerEnd(0, 111006);
                throw new TVKInternException(111006, e.toString());
            }
        } else if (3 == mPlayerDescID) {
            try {
                mMediaPlayer = TVKPlayerBaseFactory.CreateSelfDevelopedMediaPlayer(mContext);
            } catch (Exception e) {
                // 创建内核结束上报
                _createPlayerEnd(0, 111006);
                throw new TVKInternException(111006, e.toString());
            }
            // Player 3 builds the same kernel as player 2 and differs only in forcing software
            // decoding.
            mMediaPlayer.forcedToSoftwareDecoder();
        }

        mMediaPlayer.setPlayerCallBack(mPlayerBaseCallBack);
        // Runs for every player ID, so player 2 can also end up on software decoding.
        if (!TVKPlayerStrategy.isEnabledHWDec(mContext)) {
            mMediaPlayer.forcedToSoftwareDecoder();
        }

        // The config value is compared as text with the constant's decimal form, ignoring case. A
        // missing key gives "", which matches neither branch. Both frame-output modes force
        // software decoding.
        if (mVideoInfo != null && Integer.toString(
                TVKPlayerMsg.PLAYER_VIDEO_FRAME_OUTPUT_FORMAT_RGB).equalsIgnoreCase(
                mVideoInfo.getConfigMapValue("video_frame_output", ""))) {
            mMediaPlayer.forcedToSoftwareDecoder();
            mMediaPlayer
                    .setVideoFrameOutput(ITVKPlayerBase.PLAYER_AVFRAME_TYPE.PLAYER_AVFRAME_OUTPUT_FORMAT_V_RGB565);
        } else if (mVideoInfo != null && Integer.toString(
                TVKPlayerMsg.PLAYER_VIDEO_FRAME_OUTPUT_FORMAT_YUV).equalsIgnoreCase(
                mVideoInfo.getConfigMapValue("video_frame_output", ""))) {
            mMediaPlayer.forcedToSoftwareDecoder();
            mMediaPlayer
                    .setVideoFrameOutput(ITVKPlayerBase.PLAYER_AVFRAME_TYPE.PLAYER_AVFRAME_OUTPUT_FORMAT_V_YUV);
        }

        mMediaPlayer.setPlayerCallBack(mPlayerBaseCallBack);
        mMediaPlayer.setIOReaderCallBack(mPlayerIOReader);
        mMediaPlayer.setVideoCaptureCallBack(mPlayerCaptureCB);

        if (null != mNetVInfo) {
        }

        if (null != mVideoInfo && "QAGame".equals(mVideoInfo.getConfigMapValue("live_type", ""))) {
            // Config values are scaled by 1000 before sending, so a value of 30 is sent as 30000.
            mMediaPlayer.setExtraParameters(45,
                    TVKMediaPlayerConfig.PlayerConfig.max_play_timeout_dati.getValue() * 1000,
                    TVKMediaPlayerConfig.PlayerConfig.max_retry_times_dati.getValue(), 0L);
        } else {
            mMediaPlayer.setExtraParameters(45,
                    TVKMediaPlayerConfig.PlayerConfig.max_play_timeout.getValue() * 1000,
                    TVKMediaPlayerConfig.PlayerConfig.max_retry_times.getValue(), 0L);
        }
        // Parameter 3 is sent again further down for play type 8 on the system player and for
        // video_composition mode. Keep those calls after this one so their value is the last one
        // sent.
        mMediaPlayer.setExtraParameters(3, mMediaFormat);

        if (null != mVideoInfo && mVideoInfo.getPlayType() == 8 && mPlayerDescID == 1) {
            mMediaPlayer.setExtraParameters(3, 2);
        }

        // The kernel is new on every open, so state stored in fields before this point is pushed
        // into it here. Defaults are skipped: no loopback, not muted, gain 1.0.
        if (mIsLoopback) {
            mMediaPlayer.setLoopback(mIsLoopback, mLoopbackStartPos, mLoopbackEndPos);
        }

        if (mIsOutputMute) {
            mMediaPlayer.setOutputMute(mIsOutputMute);
        }

        if (mAudioGain != 1.0f) {
            mMediaPlayer.setAudioGainRatio(mAudioGain);
        }

        if (mMonetProcess != null) {
            mMediaPlayer.setMonetProcess(mMonetProcess);
            // prepare is called only when effects exist. A process with zero effects is attached
            // but not prepared.
            if (mMonetProcess.getEffectsSize() > 0) {
                TVKLogUtil.i(TAG, "setPlayerParams, current effect size > 0, now prepare monet process ");
                //只有在有特效的情况下才会调用 prepare
                mMonetProcess.prepare();
            }
        }

	    /*
	     * 播放前设置音轨
	     */
        if(!TextUtils.isEmpty(mCurAudioTrack)) {
            // The track is applied only when a non-empty name resolves to a track with a play URL.
            // Otherwise the kernel keeps its default track.
            TVKNetVideoInfo.AudioTrackInfo aInfo = mVodGetVInfoRet.getAudioTrackByTrackName(mCurAudioTrack);
            if(null != aInfo && null != aInfo.getAudioPlayUrl()) {
                mMediaPlayer.switchAudioTrackForURL(mCurAudioTrack, aInfo.getAudioPlayUrl(), aInfo.getAudioBakUrlList());
            }
        }

        // A ratio of 0 or less, including the initial -1, means no speed was set, so nothing is
        // sent.
        if (mSpeedRatio > 0) {
            mMediaPlayer.setPlaySpeedRatio(mSpeedRatio);
        }

        // 播放类型3、4设置offline标记
        if (null != mVideoInfo && (3 == mVideoInfo.getPlayType() || 4 == mVideoInfo.getPlayType())) {
            mMediaPlayer.setConfigMap("offline", "true");
        }

        //播放类型2、3传递CGI时长给内核
        if ((null != mVideoInfo && (2 == mVideoInfo.getPlayType() || 3 == mVideoInfo.getPlayType())) && null != mNetVInfo && mNetVInfo.getDuration() > 0) {
            // Sent only for play types 2 and 3 with a positive duration, scaled by 1000: 120 is
            // sent as 120000.
            mMediaPlayer.setCgiDurationMs(mNetVInfo.getDuration() * 1000);
        }

        //音频帧数据输出格式设置
        if (null != mVideoInfo && Integer.toString(
                TVKPlayerMsg.PLAYER_AUDIO_FRAME_OUTPUT_FORMAT_PCM).equalsIgnoreCase(
                mVideoInfo.getConfigMapValue("audio_frame_output", ""))) {
            // PCM audio output goes through the same frame-output call as video. When RGB or YUV
            // was chosen above, this call comes after it.
            mMediaPlayer
                    .setVideoFrameOutput(ITVKPlayerBase.PLAYER_AVFRAME_TYPE.PLAYER_AVFRAME_OUTPUT_FORMAT_A_PCM);
        }

        if (mHttpHeaders != null && mHttpHeaders.size() > 0) {
            mMediaPlayer.setHttpHeader(mHttpHeaders);
        }

        if (mVideoInfo != null && mVideoInfo.getPlayType() == 1) {
            //播放类型1的预加载缓冲区大小
            mMediaPlayer.setExtraParameters(13,
                    TVKMediaPlayerConfig.PlayerConfig.preload_buffer_size_livestreaming.getValue());
        } else {
            //点播预加载缓冲区大小
            mMediaPlayer.setExtraParameters(13,
                    TVKMediaPlayerConfig.PlayerConfig.preload_buffer_size_vod.getValue());
        }

        //set is use p2p
        if (TVKMediaPlayerConfig.PlayerConfig.use_proxy.getValue()) {
            // P2P is flagged only when the proxy is enabled, the proxy exists and it reports P2P.
            // Every other case sends 0.
            if (null != mIDownloadProxy && mIDownloadProxy.isExistP2P()) {
                mMediaPlayer.setExtraParameters(71, 1);
            } else {
                mMediaPlayer.setExtraParameters(71, 0);
            }
        } else {
            mMediaPlayer.setExtraParameters(71, 0);
        }
        // Buffer pool priority: min_buffer_mode equal to 1 wins over play type 1, then formats 7
        // and 8, then the average size. optInt falls back to 0, so a missing or non-numeric value
        // skips the first branch.
        if (null != mVideoInfo && (1 ==
                TVKUtils.optInt(mVideoInfo.getConfigMapValue("min_buffer_mode", ""), 0))) {
            mMediaPlayer.setExtraParameters(14,
                    TVKMediaPlayerConfig.PlayerConfig.player_buffer_min_size.getValue());
        } else if (null != mVideoInfo && mVideoInfo.getPlayType() == 1) {
            if (null != mVideoInfo && "QAGame".equals(
                    mVideoInfo.getConfigMapValue("live_type", ""))) {
                mMediaPlayer.setExtraParameters(14,
                        TVKMediaPlayerConfig.PlayerConfig.buffer_pool_livestreaming_dati.getValue());
            } else {
                mMediaPlayer.setExtraParameters(14,
                        TVKMediaPlayerConfig.PlayerConfig.buffer_pool_liveStreaming.getValue());
            }
        } else if (7 == mMediaFormat || 8 == mMediaFormat) {
            mMediaPlayer.setExtraParameters(14,
                    TVKMediaPlayerConfig.PlayerConfig.buffer_pool_higSize.getValue());
        } else {
            mMediaPlayer.setExtraParameters(14,
                    TVKMediaPlayerConfig.PlayerConfig.buffer_pool_avgSize.getValue());
        }
        //设置缓冲时间配置
        mMediaPlayer.setExtraParameters(1, 0,
                TVKMediaPlayerConfig.PlayerConfig.min_buffering_time.getValue() * 1000, 0L);
        mMediaPlayer.setExtraParameters(2, 0,
                TVKMediaPlayerConfig.PlayerConfig.max_buffering_time.getValue() * 1000, 0L);
        if (null != mVideoInfo && "QAGame".equals(mVideoInfo.getConfigMapValue("live_type", ""))) {
            mMediaPlayer.setExtraParameters(6,
                    TVKMediaPlayerConfig.PlayerConfig.primary_url_retry_times_dati.getValue());
            mMediaPlayer
                    .setExtraParameters(7,
                            TVKMediaPlayerConfig.PlayerConfig.bak_url_retry_times_dati.getValue());
            mMediaPlayer.setExtraParameters(8,
                    TVKMediaPlayerConfig.PlayerConfig.max_retry_times_once_dati.getValue());
        } else {
            mMediaPlayer.setExtraParameters(6,
                    TVKMediaPlayerConfig.PlayerConfig.primary_url_retry_times.getValue());
            mMediaPlayer.setExtraParameters(7,
                    TVKMediaPlayerConfig.PlayerConfig.bak_url_retry_times.getValue());
            mMediaPlayer.setExtraParameters(8,
                    TVKMediaPlayerConfig.PlayerConfig.max_retry_times_once.getValue());
        }
        //设置seek最小缓冲区大小
        if (TVKMediaPlayerConfig.PlayerConfig.least_buffer_size_for_seeking.getValue() > 0) {
            // Sent only for a positive configured size. Otherwise the kernel's own value is left
            // untouched.
            mMediaPlayer.setExtraParameters(21,
                    TVKMediaPlayerConfig.PlayerConfig.least_buffer_size_for_seeking.getValue());
        }

        // 开启HLS保活开关
        if (TVKMediaPlayerConfig.PlayerConfig.hls_keep_alive.getValue()) {
            mMediaPlayer.setExtraParameters(31, 1);
        }

        // 开启时间戳计算开关
        if (TVKMediaPlayerConfig.PlayerConfig.is_calculate_sample_diff.getValue()) {
            mMediaPlayer.setExtraParameters(40, 1);
        }

        // 清晰度切换时是否重置解码器
        if (TVKMediaPlayerConfig.PlayerConfig.reset_decoder_on_def_switch.getValue()) {
            mMediaPlayer.setExtraParameters(73, 1, 0L, 0L);
        } else {
            mMediaPlayer.setExtraParameters(73, 0, 0L, 0L);
        }

        // 音画同步延迟补偿开关
        if (TVKMediaPlayerConfig.PlayerConfig.enable_avsync_latency_compensation.getValue()) {
            mMediaPlayer.setExtraParameters(600, 1);
        } else {
            mMediaPlayer.setExtraParameters(600, 0);
        }

        // 视频合成播放模式下设置参数
        if (null != mVideoInfo && "video_composition".equals(mVideoInfo.getConfigMapValue("playmode", ""))) {
            mMediaPlayer.setExtraParameters(3, 9);
            Map<Integer, Integer> vf = mVideoInfo.getVideoEditParametersMap();
            if (null != vf) {
                // Each map key is sent as a parameter ID after the values above, so the key set is
                // not limited to IDs used in this method.
                for (Map.Entry<Integer, Integer> entry : vf.entrySet()) {
                    mMediaPlayer.setExtraParameters(entry.getKey(), entry.getValue());
                    TVKLogUtil.i(TAG, "moka player config : " + entry.getKey() + " - " + entry.getValue());
                }
            }
            // The default is "true", and Boolean.valueOf is true only for "true" in any case. A
            // missing key therefore forces software decoding, while any other text leaves the
            // decoder choice as it is.
            if (Boolean.valueOf(mVideoInfo.getConfigMapValue("software_play", "true"))) {
                mMediaPlayer.forcedToSoftwareDecoder();
            }
        }

        // 设置杜比直播流逻辑
        if (TVKMediaPlayerConfig.PlayerConfig.live_dolbyvision_enable.getValue() && mForceCodecID > 0) {
            // Needs both the config switch and a positive mForceCodecID. The default 0 sends
            // nothing.
            mMediaPlayer.setExtraParameters(101, mForceCodecID, 0L, 0L);
        }

        // 精确seek点
        if (mIsContinuePlay && mVideoDuration != 0 && TVKMediaPlayerConfig.PlayerConfig.enable_accurate_startpos.getValue()
                && TVKMediaPlayerConfig.PlayerConfig.duration_of_accurate_startpos.getValue() > mVideoDuration) {
            mMediaPlayer.setExtraParameters(82, 1);
        }

        // 配置内核是否使用neon
        if (TVKMediaPlayerConfig.PlayerConfig.enable_audio_resample_use_neon.getValue()) {
            mMediaPlayer.setExtraParameters(86, 1);
        } else {
            mMediaPlayer.setExtraParameters(86, 0);
        }
        if (TVKMediaPlayerConfig.PlayerConfig.audio_processing_enable_neon.getValue()) {
            mMediaPlayer.setExtraParameters(87, 1);
        } else {
            mMediaPlayer.setExtraParameters(87, 0);
        }


        TVKLogUtil.i(TAG, "To create: " + mPlayerEnumUtil.enumKey2Value(
                3, mPlayerDescID));
        _createPlayerEnd(mPlayerDescID, 0);
    }

    /**
     * 创建内核结束，上报本次内核类型
     */
    private void _createPlayerEnd(int playerType, int ret) {
        // createplayertype is 0 only for the system player (1). A failed creation passes 0, which
        // is not 1, so it is reported as 1. createplayercode joins the two numbers as text, giving
        // "200111006" whatever nonzero ret is.
        TVKHashMapBuilder reserve = new TVKHashMapBuilder();
        if (ret != 0) {
            reserve.put("createplayercode", String.valueOf(200) + String.valueOf(111006));
        }
        reserve.put("createplayertype", Integer.valueOf(playerType == 1 ? 0 : 1))
                .put("createplayeretime", Long.valueOf(System.currentTimeMillis()))
                .put("usesysreason", mChooseSysPlayerReason == null ? "" : mChooseSysPlayerReason.toString());

        pushEvent(101,
                0, 0, "", reserve.readOnly());
    }

    final void openPlayerWithPosition(int playerID, long pos) {
        try {
            mPlayerDescID = playerID;

            mMgrState = 100004;

            // 播放类型1、8从0开始播放
            if (1 == mVideoInfo.getPlayType() || 8 == mVideoInfo.getPlayType()) {
                pos = 0;
            }

            // Cleared before each open so the error flag starts fresh for the new kernel.
            mIsProcessPlayError = false;
            createPlayer(playerID);
            mMediaPlayer.updateRenderSurface(mVideoView);

            mMediaPlayer.openPlayerByURL(mLastUrl, mLastBakUrl, pos, mSkipEndMilsec);
        } catch (TVKInternException e) {
            TVKLogUtil.e(TAG, e);

            TVKLogUtil.e(TAG, "openPlayerWithPosition,open error: " + e.toString());

            // 停止播放
            if (mVodPlayDWID > 0 && mIDownloadProxy != null) {
                TVKLogUtil.i(TAG,
                        "FacadeFactory.getFacade().stopPlay(mPlayID=" + mVodPlayDWID);
                mIDownloadProxy.stopPlay(mVodPlayDWID);
            }

            // Errors from createPlayer keep their own code. The proxy play is stopped first when
            // an ID is held.
            callOnErrorCB(200, e.getErrCode(), 0,
                    0, "", null);
        } // catch
        catch (Exception e) {
            TVKLogUtil.e(TAG, e);

            int clearVidCode = 0, clearVidSubCode = 0;
            TVKLogUtil.e(TAG, "openPlayerWithPosition,open error: " + e.toString());

            // 停止播放
            if (mVodPlayDWID > 0 && mIDownloadProxy != null) {
                String vid = "";

                // The vid passed is always empty. A non-null result with a nonzero code replaces
                // the default 111003 report.
                int[] ret = dealErrorCode(mVodPlayDWID, vid);
                if (ret != null) {
                    clearVidCode = ret[0];
                    clearVidSubCode = ret[1];
                }

                mIDownloadProxy.stopPlay(mVodPlayDWID);
            }

            if (clearVidCode != 0) {
                callOnErrorCB(clearVidCode,
                        clearVidSubCode, 0, 0, "", null);
            } else {
                callOnErrorCB(200,
                        111003, 0,
                        0, "", null);
            }
        }
    } // openPlayerWithPosition

    // Headers are cleared before createPlayer. It only sends a non-empty map, so the proxy URL
    // built below is opened with no custom headers.
    private void openLocalVideoByOnline(int playerId, long position) {
        try {
            mIsSwitchOffLine2OnLine = true;
            mPlayerDescID = playerId;
            mMgrState = 100004;

            mHttpHeaders = null;
            createPlayer(mPlayerDescID);
            mMediaPlayer.updateRenderSurface(mVideoView);
            // The kernel is already created here, so this early return reports 111001 with a new
            // kernel in place.
            if (null == mIDownloadProxy) {
                TVKLogUtil.e(TAG, "openLocalVideoByOnline, mIDownloadProxy is null ");
                callOnErrorCB(200, 111001, 0, 0, "", null);
                return;
            }
            // Both URLs come from the proxy for mVodPlayDWID rather than from the earlier
            // mLastUrl.
            String url = mIDownloadProxy.buildPlayURLMP4(mVodPlayDWID, true);
            String capUrl = mIDownloadProxy.buildCaptureImageURLMP4(mVodPlayDWID, true);

            if (TextUtils.isEmpty(url)) {
                TVKLogUtil.e(TAG, "openLocalVideoByOnline, build url is null");
                int clearVidCode = 0, clearVidSubCode = 0;

                if (mVodPlayDWID > 0 && mIDownloadProxy != null) {
                    String vid = "";
                    int[] ret = dealErrorCode(mVodPlayDWID, vid);
                    if (null != ret) {
                        clearVidCode = ret[0];
                        clearVidSubCode = ret[1];
                    }
                    mIDownloadProxy.stopPlay(mVodPlayDWID);
                }
                if (0 != clearVidCode) {
                    callOnErrorCB(clearVidCode,
                            clearVidSubCode, 0, 0, "", null);
                } else {
                    callOnErrorCB(200,
                            111007, 0, 0, "", null);
                }
            } else {
                TVKLogUtil.w(TAG, "openLocalVideoByOnline, mLastUrl: " + url + "pos: "
                        + position + ", skipend: " + mSkipEndMilsec);
                mLastUrl = url;

                // An empty capture URL falls back to the play URL, so mCaptureUrl is never set
                // empty on this path.
                if (TextUtils.isEmpty(capUrl)) {
                    mCaptureUrl = mLastUrl;
                } else {
                    mCaptureUrl = capUrl;
                }
                mIsProcessPlayError = false;
                mMediaPlayer.openPlayerByURL(mLastUrl, mLastBakUrl, position, mSkipEndMilsec);

                // Info 42 is sent only after openPlayerByURL returns without throwing.
                if (null != mLisMgr) {
                    mLisMgr.onInfo(this, 42, null);
                }
            }
        } catch (TVKInternException e) {
            TVKLogUtil.e(TAG, e);

            TVKLogUtil.e(TAG, "openLocalVideoByOnline error: " + e.getErrDetail());

            // 停止播放
            if (mVodPlayDWID > 0) {
                TVKLogUtil.i(TAG,
                        "FacadeFactory.getFacade().stopPlay(mPlayID=" + mVodPlayDWID);
                mIDownloadProxy.stopPlay(mVodPlayDWID);
            }

            callOnErrorCB(200, e.getErrCode(), 0,
                    0, "", null);
        } // catch
        catch (Exception e) {
            TVKLogUtil.e(TAG, e);

            int clearVidCode = 0, clearVidSubCode = 0;
            TVKLogUtil.e(TAG, "openLocalVideoByOnline,open error: " + e.toString());

            // 停止播放
            if (mVodPlayDWID > 0) {
                String vid = "";

                int[] ret = dealErrorCode(mVodPlayDWID, vid);
                if (ret != null) {
                    clearVidCode = ret[0];
                    clearVidSubCode = ret[1];
                }

                mIDownloadProxy.stopPlay(mVodPlayDWID);
            }

            if (0 != clearVidCode) {
                callOnErrorCB(200,
                        clearVidCode, clearVidSubCode,
                        0, "", null);
            } else {
                callOnErrorCB(200,
                        111003, 0,
                        0, "", null);
            }
        }
    }

    private void startStatTimer()
    {
        // An earlier timer is released first, so only one statistics timer runs at a time.
        if (mTimerTaskExecutor != null)
        {
            mTimerTaskExecutor.release();
            mTimerTaskExecutor = null;
        }

        mTimerTaskExecutor = new TVKEventTimer();
        // If init fails the executor stays null and no periodic checks run. stopStatTimer() then
        // has nothing to stop.
        if (mTimerTaskExecutor.init("TVK_TimerTask") < 0)
        {
            mTimerTaskExecutor = null;
        }
        else
        {
            // 按配置的间隔定时检查
            mTimerTaskExecutor.addTimer(0, TVKMediaPlayerConfig.PlayerConfig.check_buffing_time.getValue().intValue(),
                    () -> {
                        checkNetworkSpeed();
                        timingTask(getCurrentPosition());
                    });
        }
    }

    private void stopStatTimer()
    {
        if (mTimerTaskExecutor != null)
        {
            // Cancelled before release so no further tick runs during teardown.
            mTimerTaskExecutor.cancel();
            mTimerTaskExecutor.release();
            mTimerTaskExecutor = null;
        }
    }

    /**
     * 每调用五次更新一次剩余可播放时间
     */
    final void checkNetworkSpeed()
    {
        if (isPlayingVideo())
        {
            // Counts only while video is playing, so paused ticks do not bring the next update
            // closer.
            mCheckCount++;

            if (mCheckCount >= 5)
            {

                try
                {
                    // Download type 3 never gets a remaining-time update.
                    if (mMediaPlayer != null && mIDownloadProxy != null
                            && mIDownloadProxy.getDWType() != 3)
                    {
                        if (1 == mPlayerDescID)
                        {
                            int percentNum = mMediaPlayer.getBufferPercent();
                            // Buffered length minus played length, in seconds. For example, 600000
                            // ms duration, 50 percent buffered and position 120000 give (300000 -
                            // 120000) / 1000 = 180 s.
                            long remainTime = (getDuration() * percentNum / 100 - getCurrentPosition()) / 1000;
                            mIDownloadProxy.setRemainTime(mVodPlayDWID, (int) remainTime);
                        }
                        else
                        {
                            /**************************
                             * 设置当前播放位置距离缓冲区结尾的时间
                             *************************/
                            long bufferTime = mMediaPlayer.getPlayerBufferLenMs() / 1000;
                            // 设置剩余的可播放时间
                            mIDownloadProxy.setRemainTime(mVodPlayDWID, (int) bufferTime);

                        }

                    }
                }
                catch (Exception e)
                {
                    TVKLogUtil.e(TAG, e);
                }
                // 计数清零，准备接下来的计数
                mCheckCount = 0;
            }
        }
    }

    /**
     * 定时任务：处理试看超时及广告打点
     */
    final void timingTask(final long globalTimerCurrentPosition)
    {
        boolean shouldHandleTimeout = false;
        // The preview timeout applies only to play types 2 and 3 and only when the net info marks
        // a preview play.
        if (mNetVInfo != null && isPrePlay(mNetVInfo) && null != mVideoInfo && (2 == mVideoInfo.getPlayType() || 3 == mVideoInfo.getPlayType()))
        {
            if (TVKMediaPlayerConfig.PlayerConfig.enable_dolby_preview.getValue())
            {
                // Positions are in milliseconds and the preview limits in seconds. For example, a
                // 360 s limit means 360000 ms. The 1000L keeps the product in long arithmetic.
                shouldHandleTimeout = globalTimerCurrentPosition >= mNetVInfo.getPrePlayEndPos() * 1000L;
            }
            else
            {
                shouldHandleTimeout = globalTimerCurrentPosition >= mNetVInfo.getPrePlayTime() * 1000L;
            }
        }

        if (shouldHandleTimeout)
        {
            TVKLogUtil.i(TAG, "timingTask(), vod handlePermissionTimeout!, prePlayTime: " + mNetVInfo.getPrePlayTime());
            if (mWorkThreadHandler != null)
            {
                // The timeout event is posted to the work thread rather than pushed from the timer
                // callback. With no handler, no timeout event is sent.
                mWorkThreadHandler.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        pushEvent(6001, 0, 0, null, 0L);
                    }
                });
            }
        }
        else if (!isAudioTrackPrePlayPermissionTimeout(globalTimerCurrentPosition)
                && (mVideoInfo == null
                || 2 == mVideoInfo.getPlayType() || 3 == mVideoInfo.getPlayType() || 5 == mVideoInfo.getPlayType() || 4 == mVideoInfo.getPlayType())
                && isPlayingVideo())
        {
            pushEvent(6000, 0, 0, null, globalTimerCurrentPosition);
            dealMidAd(globalTimerCurrentPosition);
            dealPreloadAd(globalTimerCurrentPosition);
            dealPostRollAd(globalTimerCurrentPosition);
        }
    }

    // 返回值：int[2]: 0:错误码；1:详细错误码；解析失败返回null
    final int[] dealErrorCode(int playID, String detail)
    {
        int[] errInfo = null;

        if (playID > 0 && mIDownloadProxy != null)
        {
            String err = mIDownloadProxy.getPlayErrorCodeStr(playID);
            if (TextUtils.isEmpty(err))
            {
                err = detail;
            }

            String[] err_arr;
            if (!TextUtils.isEmpty(err) && (err_arr = err.split(";")).length >= 2)
            {
                errInfo = new int[2];
                errInfo[0] = TVKUtils.optInt(err_arr[0], 0);
                // Stored before the dot handling, so callOnErrorCB later sees the whole detail
                // string.
                mReportDetailError = err_arr[1];
                // A dotted detail is reduced to one segment. After 1403000 the second segment is
                // kept, otherwise the first: "11;1403000.5" gives {11, 5} and "11;14.7" gives {11,
                // 14}.
                if(!TextUtils.isEmpty(err_arr[1]) && err_arr[1].contains("."))
                {
                    String[] detailCodeArr = err_arr[1].split("[.]");
                    if (TVKUtils.optInt(detailCodeArr[0], 0) == 1403000 && detailCodeArr.length > 1)
                    {
                        err_arr[1] = detailCodeArr[1];
                    }
                    else
                    {
                        err_arr[1] = detailCodeArr[0];
                    }
                }
                errInfo[1] = TVKUtils.optInt(err_arr[1], 0);
            }
            else
            {
                errInfo = null;
            }

            TVKLogUtil.i(TAG, String.format("FacadeFactory.getFacade().stopPlay(playId=%d), err:%s", playID, err));
        }

        return errInfo;
    }

    // 回调错误信息给客户端
    final void callOnErrorCB(int model, int what, int dwErrorCode, int extra,
            String detail, Object obj)
    {
        TVKLogUtil.e(TAG, "callOnErrorCB = " + model + ",what = " + what + ",dwErrorCode= " + dwErrorCode + ", position: " + extra + ", detail: " + detail);

        // Read before reset(), because reset() sets mVodPlayDWID to -1 and the offline check would
        // then no longer see the current play.
        boolean isCurrentPlayOffline = (TVKFactoryManager.getPlayManager() == null) ? false
                : TVKFactoryManager.getPlayManager().isLocalVideo(mVodPlayDWID);

        // 前贴广告仍在进行中时，先关闭前贴广告
        if (mPreAdState == 200002
                || mPreAdState == 200005
                || mPreAdState == 200003
                || mPreAdState == 200004)
        {
            TVKLogUtil.e(TAG, "callOnErrorCB, preAd is running, so wait, model:" + model + ",what = " + what + ",extra= " + extra);
            try
            {
                if (mVideoPreAdBase != null)
                {
                    // The state changes before closeAd(), so the pre-roll ad no longer counts as
                    // running even if closeAd() throws.
                    mPreAdState = 200006;
                    mVideoPreAdBase.closeAd();
                }
            }
            catch (Exception e)
            {
                TVKLogUtil.e(TAG, e);
            }
        }

        // 停止播放时，将最终的播放信息和数据上报
        finishReport();
        resetReport();

        // 保存详细错误码，reset会将其清空
        String detailMsg = mReportDetailError;

        reset();

        resetReport();

        // reset() does nothing while the manager is still in state 100001, so the player reference
        // is cleared here in every case.
        mMediaPlayer = null;
        {
            TVKLogUtil.i(TAG, "callOnErrorCB,model:" + model + ",errcode = " + what + "detailcode" + dwErrorCode);

            // 离线播放时（非104模块）模块改为201，并统一加上10000
            model = (model != 104 && isCurrentPlayOffline ? 201 : model) + 10000;

            // For error 1300401 the code after the first dot of the detail replaces what, e.g.
            // detail "1403000.5" gives what = 5. Without a dot, what is unchanged.
            if (what == 1300401 && !TextUtils.isEmpty(detailMsg))
            {
                String tmpDetailCode[] = detailMsg.split("[.]");
                if (tmpDetailCode != null && tmpDetailCode.length > 1)
                {
                    what = TVKUtils.optInt(tmpDetailCode[1], 0);
                }
            }

            if (null != mLisMgr)
            {
                mLisMgr.onError(this, model, what, extra, detail, obj);
            }

            String strMsg;
            if (TextUtils.isEmpty(detailMsg))
            {
                // The 10000 offset is removed again for the message, e.g. model 10201 and what 12
                // give "201.12". Download type 3 appends ".1", giving "201.12.1".
                strMsg = String.valueOf(model > 10000 ? model - 10000 : model) + "." + String.valueOf(what);

                if (mIDownloadProxy != null && mIDownloadProxy.getDWType() == 3) {
                    strMsg += ".1";
                }

            }
            else
            {

                strMsg = String.valueOf(model > 10000 ? model - 10000 : model) + "." + detailMsg;
            }
            if (mIDownloadProxy != null && mIDownloadProxy.getDWType() == 3) {
                // Download type 3 is reported in its own range by adding 50000000, e.g. what 1300
                // is logged as "50001300".
                mLogReporter.logReport(String.valueOf(50000000 + what), mReqPlayDef);
            } else {
                mLogReporter.logReport(String.valueOf(what), mReqPlayDef);
            }
            Map<String, Object> errMap = new TVKHashMapBuilder<String, Object>()
                    .put("code", strMsg)
                    .put("currentposition", getCurrentPosition())
                    .build();
            realTimeReport(mIDownloadProxy, mVodPlayDWID, 108, errMap);
        }

    }

    // 停止播放并释放相关资源，状态恢复到初始值
    final void reset()
    {
        TVKLogUtil.i(TAG, "reset, game over");
        // Does nothing while in state 100001, so a second call after a completed reset leaves
        // fields and listeners unchanged.
        if (mMgrState == 100001)
        {
            TVKLogUtil.e(TAG, "reset, state error");
        }
        else
        {
            if (mMediaPlayer != null)
            {
                try
                {
                    // Failures while stopping are only logged, so the remaining teardown always
                    // runs.
                    mMediaPlayer.stopAsync();
                }
                catch (Throwable e)
                {
                    TVKLogUtil.w(TAG, "reset," + e.toString());
                }
                mMediaPlayer = null;
            }

            if (mVodPlayDWID > 0 && mIDownloadProxy != null)
            {
                TVKLogUtil.i(TAG, "FacadeFactory.getFacade().stopPlay(mPlayID=" + mVodPlayDWID);
                // The listener is detached and the id set to -1 right after stopPlay, so a later
                // reset or error path does not stop the same proxy play again.
                mIDownloadProxy.stopPlay(mVodPlayDWID);
                mIDownloadProxy.setPlayListener(null);
                mVodPlayDWID = -1;
            }

            synchronized (this)
            {
                // 不复用广告管理器时，移除并释放
                if (mAdMgr != null && !mReUseAdMgr)
                {
                    if (mPluginManager != null && mAdMgr instanceof ITVKPluginBase)
                    {
                        mPluginManager.removePlugin((ITVKPluginBase) mAdMgr);
                    }
                    mAdMgr.setAdMgrListener(null);
                    mAdMgr.closeAd();
                    mAdMgr.release();
                    mAdMgr = null;
                    TVKLogUtil.i(TAG, "reset , not reuse ad manager ,clear");
                }
            }

            mSeekCompleteCount = 0;
            mVideoLoadingStartTime = 0L;
            mVideoLoadingEndTime = 0L;
            mReportDetailError = "";
            mMgrState = 100001;
            mPreAdState = 200001;
            mMidAdState = 200001;
            mPostRollAdState = 200001;
            mLoopAdState = 200001;
            mMidAdLastStateBeforeInterrupt = 200001;
            mIsForceH264 = false;
            mMgrStateBeforeInterrupt = 100001;
            mChooseSysPlayerReason = null;
            mIsNeedCallPreparedOnCreated = false;
            stopStatTimer();
            mMediaFormat = 0;
            mIsSwitchPlayer = false;
            mIsSwitchOffLine2OnLine = false;
            mLastCachePercent = 0;
            mStartPosition = 0L;
            mVideoDuration = 0L;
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
            mReportTypeGetUrlResult = 1;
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
            mMidAdBreakTimeList = null;
            mStreamDumpInfo = "";
            mNextLoopVideoInfo = null;
            mUserStartTime = 0L;
            mSpeedRatio = -1.0F;
            mForceH264Record = false;
            mLoopbackStartPos = 0L;
            mLoopbackEndPos = 0L;
            mPlayTime = 0;
            mVodBuffering = false;
            mLiveBuffering = false;
            mVodSwitchAudioTrackDwID = -1;
            mVodSwitchAudioTrackVinfoRet = null;
            mCurAudioTrack = null;
            mAudioTrackPreviewStartPos = 0L;
            mLastVideoEnc = -1;
            mForceCodecID = 0;
            mReUseAdMgr = false;
            mIsPreload = false;

            if (mGetVideoInfoWrapper != null)
            {
                mGetVideoInfoWrapper.setIGetVideoVInfoListener(null);
                mGetVideoInfoWrapper = null;
            }

            // Pushed after the state fields are back to their initial values and before the view
            // is touched.
            pushEvent(2001, 0, 0, "", mVideoView);

            if (mVideoView != null)
            {
                try
                {
                    // 配置了保留最后一帧时不重置画面
                    if (mVideoInfo == null
                            || !"true".equalsIgnoreCase(mVideoInfo.getConfigMapValue("keep_last_frame", "")))
                    {
                        mVideoView.resetView(true);
                    }
                    mVideoView.removeViewCallBack(mViewCallBack);
                }
                catch (Exception e)
                {
                    TVKLogUtil.e(TAG, e);
                }
            }

            if (mVideoPreAdBase != null)
            {
                // Each ad object is torn down in its own try block, so a failure in one does not
                // leave the others unreleased. The listener is detached before release.
                try
                {
                    mVideoPreAdBase.setVideoAdListener(null);
                    mVideoPreAdBase.release();
                    mVideoPreAdBase = null;
                }
                catch (Exception e)
                {
                    TVKLogUtil.e(TAG, e);
                }
            }

            if (mMidAdBase != null)
            {
                try
                {
                    mMidAdBase.setVideoAdListener(null);
                    mMidAdBase.release();
                    mMidAdBase = null;
                }
                catch (Exception e)
                {
                    TVKLogUtil.e(TAG, e);
                }
            }

            if (mPostRollAdBase != null)
            {
                try
                {
                    mPostRollAdBase.setVideoAdListener(null);
                    mPostRollAdBase.release();
                    mPostRollAdBase = null;
                }
                catch (Exception e)
                {
                    TVKLogUtil.e(TAG, e);
                }
            }

            if (mGetLiveInfo != null)
            {
                mGetLiveInfo.setOnGetLiveInfoListener(null);
            }

            if (mWorkThreadHandler != null)
            {
                // Drops every queued event and runnable, including a preview timeout posted by
                // timingTask.
                mWorkThreadHandler.removeCallbacksAndMessages(null);
            }

            // Live ids <= 0 mean no live play is active.
            if (mLivePlayID > 0 && mGetLiveInfo != null)
            {
                TVKLogUtil.i(TAG, "reset, stop livePlay, mLivePlayID: " + mLivePlayID);
                mGetLiveInfo.stopPlay(mLivePlayID);
                mLivePlayID = -1;
                mLiveVideoInfo = null;
            }

            if (getvinfoHashMap != null)
            {
                getvinfoHashMap.clear();
                getvinfoHashMap = null;
            }

            if (mHandlerThread != null)
            {
                mHandlerThread.quit();
                mHandlerThread = null;
            }

            try
            {
                if (mLogoPlugin != null && mPluginManager != null)
                {
                    mPluginManager.removePlugin(mLogoPlugin);
                    mLogoPlugin = null;
                }
            }
            catch (Exception e)
            {
            }

            try
            {
                if (mDynamicsLogoPlugin != null && mPluginManager != null)
                {
                    mPluginManager.removePlugin(mDynamicsLogoPlugin);
                    mDynamicsLogoPlugin = null;
                }
            }
            catch (Exception e)
            {
            }

            if (mSubTitlePlugin != null && mPluginManager != null)
            {
                mPluginManager.removePlugin(mSubTitlePlugin);
                mSubTitlePlugin = null;
            }

            unRegisterNetworkStateListener();

            // When early push is enabled, the play manager is told that nothing is playing.
            if (TVKMediaPlayerConfig.PlayerConfig.early_push_enable.getValue().booleanValue())
            {
                Map<String, Object> map = new HashMap<>();
                map.put("is_playing", String.valueOf(0));
                TVKFactoryManager.getPlayManager().setUserData(map);
            }
        }
    }

    // 重置上报相关状态
    private void resetReport()
    {
        mIsPlaySuccess = false;
        mIsSuccessReportVV = false;
        mLastCheckPosition = 0L;
        mProxyCheckExceptionPlayerRetryTimes = 0;
        mMgrStateBeforeSwitchPlayer = 100001;
        mPlayerStateBeforeSwitchPlayer = ITVKPlayerBase.PlayerState.IDLE;
        mIsProcessPlayError = false;
    }

    @Override
    public void pauseDownload() {
        TVKLogUtil.i(TAG, "pauseDownload,network switch");
        if (TVKMediaPlayerConfig.PlayerConfig.use_proxy.getValue().booleanValue()
                && TVKFactoryManager.getPlayManager() != null) {
            TVKFactoryManager.getPlayManager().pauseDownloadOn3G();
        }

        // Player failures are logged and not rethrown, so a network switch never fails the caller.
        try {
            if (mMediaPlayer != null) {
                // Only non-loopback URLs are told directly. URLs served through the local proxy
                // are covered by the play manager call above. Parameter 51 is sent with 0 here and
                // with 1 in resumeDownload.
                if (mLastUrl != null && !TextUtils.isEmpty(mLastUrl) && !mLastUrl.startsWith("http://127.0.0.1")) {
                    TVKLogUtil.i(TAG, "no local proxy, so call player");
                    mMediaPlayer.setExtraParameters(51, 0);
                }
            }
        } catch (Exception e) {
            TVKLogUtil.e(TAG,e);
        }
    }

    @Override
    public void resumeDownload() {
        TVKLogUtil.i(TAG, "resumeDownload,network switch");
        if (TVKMediaPlayerConfig.PlayerConfig.use_proxy.getValue().booleanValue()
                && TVKFactoryManager.getPlayManager() != null) {
            TVKFactoryManager.getPlayManager().resumeDownloadOn3G();
        }

        try {
            if (mMediaPlayer != null) {
                if (mLastUrl != null && !TextUtils.isEmpty(mLastUrl) && !mLastUrl.startsWith("http://127.0.0.1")) {
                    TVKLogUtil.i(TAG, "no local proxy, so call player");
                    mMediaPlayer.setExtraParameters(51, 1);
                }
            }
        } catch (Exception e) {
            TVKLogUtil.e(TAG,e);
        }
    }

    final void finishReport() {
        TVKLogUtil.i(TAG, "finishReport");
        if (mReport != null) {
            mReport.setNetworkType(TVKVcSystemInfo.getNetWorkType(mContext));
            // The CDN URL is looked up with mVodPlayDWID. An empty or null result leaves the
            // report's earlier URL unchanged.
            String playUrl = mIDownloadProxy == null ? null : mIDownloadProxy.getCurrentPlayCDNURL(mVodPlayDWID);
            if (playUrl != null && !TextUtils.isEmpty(playUrl)) {
                mReport.setPlayUrl(playUrl);
            }
        }
    }

    final void playVideoAfterAd(boolean flag) {
        // The flag travels as arg1, 1 or 0, to the work thread rather than being handled on the
        // caller's thread.
        TVKThreadUtil.sendMessage(mWorkThreadHandler, 900008, flag ? 1 : 0, 0, null);
    }

    @Override
    public void onSkipAdResult(boolean ifSkip) {

        TVKLogUtil.i(TAG, "OnSkipAdResult, isSucceed: " + ifSkip);
        if (ifSkip) {
            TVKMediaPlayerConfig.AdConfig config = TVKConfigProcess.getAdConfig(mVideoInfo == null ? "" : mVideoInfo
                    .getCid());
            // Without an ad config nothing changes, so the ad neither skips nor resumes.
            if (config == null) {
                TVKLogUtil.i(TAG, "onSkipAdClicked, config is null ");
                return;
            }

            // Precedence is pre-roll, then mid-roll, then post-roll. The pre-roll counts as active
            // whenever its state is neither 200006 nor 200001.
            if (200006 != mPreAdState && 200001 != mPreAdState) {
                try {
                    if (mVideoPreAdBase != null) {
                        if (mVideoPreAdBase.isCopyRightForWarner() && config.isSpecielDealForSkipWarner) {
                            mVideoPreAdBase.startAd();
                        } else {
                            mVideoPreAdBase.skipAd();
                            mVideoPreAdBase.release();
                            mVideoPreAdBase = null;
                            mPreAdState = 200006;
                            if (mVideoView != null) {
                                mVideoView.setPostProcessingModel(mViewVRModel);
                            }
                            playVideoAfterAd(false);
                        }
                    } else {
                        mPreAdState = 200006;
                        playVideoAfterAd(false);
                    }
                } catch (Exception e) {
                    TVKLogUtil.e(TAG,e);
                }
            } else if (200005 == mMidAdState || 200004 == mMidAdState) {
                try {
                    // These resets run before the branch below, so they also apply when the mid ad
                    // is restarted.
                    mMidAdState = 200006;
                    mIsPauseBeforeMidAdPlay = false;
                    mMidAdLastStateBeforeInterrupt = 200001;
                    if (mMidAdBase != null) {
                        if (mMidAdBase.isCopyRightForWarner() && config.isSpecielDealForSkipWarner) {
                            mMidAdBase.startAd();
                        } else {
                            mMidAdBase.skipAd();
                            mMidAdBase.release();
                            mMidAdBase = null;
                            if (mVideoView != null) {
                                mVideoView.setPostProcessingModel(mViewVRModel);
                            }

                            if (mMediaPlayer != null) {
                                try {
                                    // The main player is bound to the view's surface again before
                                    // start, so playback resumes onto the current view.
                                    mMediaPlayer.updateRenderSurface(mVideoView);
                                    mMediaPlayer.start();
                                } catch (Exception e) {
                                    TVKLogUtil.e(TAG,e);
                                }
                            }
                        }
                    } else {
                        if (mMediaPlayer != null) {
                            try {
                                mMediaPlayer.updateRenderSurface(mVideoView);
                                mMediaPlayer.start();
                            } catch (Exception e) {
                                TVKLogUtil.e(TAG,e);
                            }
                        }
                    }

                    // Event 5402 is pushed after either mid-ad branch, including the restart one.
                    pushEvent(5402, 0, 0, "", null);
                } catch (Exception e) {
                    TVKLogUtil.e(TAG,e);
                }
            } else if (200006 == mPostRollAdState || 200001 == mPostRollAdState) {
                TVKLogUtil.e(TAG,
                        "OnSkipAdResult, state error, preAd: " + mPreAdState + ", postrollAd: " + mPostRollAdState);
            } else {
                try {
                    if (mPostRollAdBase != null) {
                        if (mPostRollAdBase.isCopyRightForWarner() && config.isSpecielDealForSkipWarner) {
                            mPostRollAdBase.startAd();
                        } else {
                            mPostRollAdBase.skipAd();
                            mPostRollAdBase.release();
                            mPostRollAdBase = null;
                            mPostRollAdState = 200006;
                            stopPostRollAdAuto();
                        }
                    } else {
                        mPostRollAdState = 200006;
                        stopPostRollAdAuto();
                    }
                } catch (Exception e) {
                    TVKLogUtil.e(TAG, e);
                }
            }
        } else {
            // continue ad
            if (200006 != mPreAdState && 200001 != mPreAdState) {
                if (mVideoPreAdBase != null) {
                    mVideoPreAdBase.startAd();
                }
            } else if (200005 == mMidAdState || 200004 == mMidAdState) {
                if (mMidAdBase != null) {
                    mMidAdBase.startAd();
                }
            } else if (200006 == mPostRollAdState || 200001 == mPostRollAdState) {
                TVKLogUtil.e(TAG,
                        "OnSkipAdResult, state error, preAd: " + mPreAdState + ", postrollAd: " + mPostRollAdState);
            } else {
                if (mPostRollAdBase != null) {
                    mPostRollAdBase.startAd();
                }
            }
        }
    }

    @Override
    public void setOnGetUserInfoListener(OnGetUserInfoListener listener) {
        this.mOnGetUserInfoListener = listener;
    }

    private void stopPostRollAdAuto() {
        TVKLogUtil.i(TAG, "stopPostRollAdAuto");
        // The state is set at once on the caller's thread. The actual stop runs later on the work
        // thread.
        mPostRollAdState = 200006;
        mWorkThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (null != mPostRollAdBase) {
                        mPostRollAdBase.skipAd();
                        mPostRollAdBase.release();
                    }
                    mPostRollAdBase = null;
                    finishReport();
                } catch (Exception e) {
                    TVKLogUtil.e(TAG, e);
                }
            }
        });
    }

    /**
     * Returns true only when a switched audio track is playing, the play type is 2 or 3, the track
     * has a positive preview time, and the position lies outside the preview window. The stop and
     * the permission-timeout callback are then posted to the UI thread.
     */
    private boolean isAudioTrackPrePlayPermissionTimeout(long currentPosition) {
        // 切过音轨并且播放的是试看音轨
        if (!TextUtils.isEmpty(mCurAudioTrack)
                && mVodGetVInfoRet != null
                && mVideoInfo != null
                && (2 == mVideoInfo.getPlayType()
                || 3 == mVideoInfo.getPlayType())) {
            TVKNetVideoInfo.AudioTrackInfo info = mVodGetVInfoRet.getAudioTrackByTrackName(mCurAudioTrack);
            if (info != null
                    && info.getAudioPrePlayTime() > 0 //audio track 可试看
                    && (currentPosition < (mAudioTrackPreviewStartPos - 1000 * 10 >= 0 ? mAudioTrackPreviewStartPos - 1000 * 10 : 0)
                    //current position 早于试看起始位置10秒以上
                    || currentPosition >= mAudioTrackPreviewStartPos + info.getAudioPrePlayTime() * 1000L)) {//current position 到达试看结束位置

                TVKLogUtil.i(TAG, "timingTask(), audio track handlePermissionTimeout! current audio track: "
                        + mCurAudioTrack
                        + ", prePlayTime: "
                        + info.getAudioPrePlayTime()
                        + ", startPrePlayTime:"
                        + mAudioTrackPreviewStartPos
                        + ", currentPosition:"
                        + currentPosition);

                // The stop and the permission-timeout callback run on the UI thread.
                TVKThreadUtil.postRunnableOnMainThread(new AudioTrackPermissionTimeoutRunnable(this));
                return true;
            }
        }
        return false;
    }

    /**
     * Positions are kept only while video plays and only for play types 2, 3, 4 and 5.
     */
    final void playPosSave(long pos) {
        if (!isPlayingVideo()) {
            return;
        }
        if (2 == mVideoInfo.getPlayType()
                || 5 == mVideoInfo.getPlayType()
                || 4 == mVideoInfo.getPlayType()
                || 3 == mVideoInfo.getPlayType()) {
            mLastCheckPosition = pos;
        }
    }

    /**
     * Each call adds one check_buffing_time interval to mPlayTime. Types 2 to 5 skip it while
     * mVodBuffering is set, and types 1 and 8 skip it while mLiveBuffering is set.
     */
    final void playTimeCalu() {
        if (!isPlayingVideo()) {
            return;
        }
        if (mVideoInfo != null) {
            if (2 == mVideoInfo.getPlayType()
                    || 5 == mVideoInfo.getPlayType()
                    || 4 == mVideoInfo.getPlayType()
                    || 3 == mVideoInfo.getPlayType()) {
                if (!mVodBuffering)
                    mPlayTime += TVKMediaPlayerConfig.PlayerConfig.check_buffing_time.getValue();
            } else if (8 == mVideoInfo.getPlayType()
                    || 1 == mVideoInfo.getPlayType()) {
                if (!mLiveBuffering)
                    mPlayTime += TVKMediaPlayerConfig.PlayerConfig.check_buffing_time.getValue();
            }
            // The quality report gets the interval even while buffering. A cast or report failure
            // is silently ignored.
            if (mReportV1Plugin != null) {
                try {
                    ((TVKPlayerQualityReportBase) mReportV1Plugin).
                            addPlayTime(TVKMediaPlayerConfig.PlayerConfig.check_buffing_time.getValue());
                } catch (Exception e) {
                }
            }
        }
    }


    private int choosePlayer() throws Exception {
        // Players can only be chosen once mMgrState has reached 100003 or higher.
        if (mMgrState < 100003) {
            throw new Exception("choosePlayer, state error: " + mMgrState);
        }

        String curDef = mReqPlayDef;
        boolean isHevc = false;
        boolean isVCSpecial = false;
        boolean isACSpecial = false;

        int videoCodec = 0;
        int audioCodec = 0;
        if (mNetVInfo != null) {
            if (mNetVInfo.getCurDefinition() != null
                    && !TextUtils.isEmpty(mNetVInfo.getCurDefinition().getDefn())) {
                curDef = mNetVInfo.getCurDefinition().getDefn();
            }
            isHevc = mNetVInfo.isHevc();
            // Codec ids feed the special-codec flags below. Which ids count as special depends on
            // the play type: 2 and 3 use one set, and 1 uses another.
            videoCodec = mNetVInfo.getCurDefinition().getVideoCodec();
            audioCodec = mNetVInfo.getCurDefinition().getAudioCodec();

            if (mVideoInfo.getPlayType() == 2
                    || mVideoInfo.getPlayType() == 3) {
                if (videoCodec == 3 || videoCodec == 4 || videoCodec == 6 || videoCodec == 7) {
                    isVCSpecial = true; //视频特殊编码
                }
                if (audioCodec == 2 || audioCodec == 3) {
                    isACSpecial = true; //音频特殊编码
                }
            } else if (mVideoInfo.getPlayType() == 1) {
                if (videoCodec == 22 || videoCodec == 23 || videoCodec == 4) {
                    isVCSpecial = true; //视频特殊编码
                }

                // Side effect of choosing a player. Nothing in this method clears mForceCodecID
                // again, so it stays 1 for later tries.
                if (videoCodec == 22) {
                    mForceCodecID = 1;
                }

                if (audioCodec == 2) {
                    isACSpecial = true; //音频特殊编码
                }
            }
        }

        // The try list is built only once, while it is null. Later calls keep walking the
        // remaining candidates rather than asking the strategy again.
        if (mPlayerTryList == null) {
            mChooseSysPlayerReason = new StringBuilder("");

            // For play types 4 and 5, the requested definition and media format 0 are passed in
            // place of the server definition and mMediaFormat.
            if (mVideoInfo.getPlayType() == 4
                    || mVideoInfo.getPlayType() == 5) {
                mPlayerTryList = TVKPlayerStrategy.getPlayerTryList(mContext, mVideoInfo, mReqPlayDef, 0, isHevc, mHevcLevel,
                        mChooseSysPlayerReason, isVCSpecial, isACSpecial, mCurAudioTrack);
            } else {
                mPlayerTryList = TVKPlayerStrategy.getPlayerTryList(mContext, mVideoInfo, curDef, mMediaFormat, isHevc, mHevcLevel,
                        mChooseSysPlayerReason, isVCSpecial, isACSpecial, mCurAudioTrack);
            }
        }

        if (mPlayerTryList.size() <= 0) {
            throw new Exception("choosePlayer, playerTryList size error: " + mPlayerTryList.size());
        }

        // Consumes the head of the try list, so each call returns the next candidate player. Once
        // the list is used up, the next call throws instead of rebuilding it.
        int ret = mPlayerTryList.get(0);
        mPlayerTryList.remove(0);

        return ret;
    }

    /**
     * Checks run in this order: authorization, then listener presence, then negative sizes. A size
     * of 0 is allowed and means the video's own size.
     */
    @Override
    public int captureImageInTime(int width, int height) throws IllegalStateException, IllegalArgumentException, IllegalAccessException {
        int captureHandler = -1;
        if (!TVKSDKMgrWrapper.isAuthorized_()) {
            TVKLogUtil.e(TAG, "captureImageInTime fail, because unAuthorized or authorized failed!");
            throw new IllegalAccessException("captureImageInTime fail, because unAuthorized or authorized failed!");
        }

        if (mLisMgr == null || !mLisMgr.hasOnCaptureImageListener()) {
            TVKLogUtil.i(TAG, "CaptureImageInTime, mOnCaptureImageListener is null");
            throw new IllegalArgumentException("listener is null");
        }

        if (width < 0 || height < 0) {
            TVKLogUtil.i(TAG, "CaptureImageInTime, path is empty or null");
            throw new IllegalArgumentException("path is empty or null");
        }

        // The pre-roll is captured in states 200005 or 200004, but mid and post-roll only in
        // 200005. A missing ad object returns -1 instead of throwing.
        if (200005 == mPreAdState || 200004 == mPreAdState) {
            if (mVideoPreAdBase == null) {
                TVKLogUtil.e(TAG, "CaptureImageInTime, pre ad is null");
            } else {
                captureHandler = mVideoPreAdBase.captureImageInTime(width, height);
            }
        } else {
            if (200005 == mMidAdState) {
                if (mMidAdBase == null) {
                    TVKLogUtil.e(TAG, "CaptureImageInTime, mid ad is null");
                } else {
                    captureHandler = mMidAdBase.captureImageInTime(width, height);
                }
            }else if (200005 == mPostRollAdState) {
                if (mPostRollAdBase == null) {
                    TVKLogUtil.e(TAG, "CaptureImageInTime, postroll is null");
                } else {
                    captureHandler = mPostRollAdBase.captureImageInTime(width, height);
                }
            } else {
                // The main video is captured only when mMgrState is 100006.
                if ((100006 == mMgrState) && (mMediaPlayer != null)) {
                    final long position = getCurrentPosition();
                    TVKLogUtil.i(TAG, "CaptureImageInTime, width:" + width + " height:" + height + " position: " + position);

                    try {
                        if (mMediaPlayer == null) {
                            throw new IllegalAccessException("Device not support");
                        }

                        int w = width;
                        int h = height;

                        // If either side is 0, both are replaced. For example, 0x720 becomes the
                        // full video width and height.
                        if (w <= 0 || h <= 0) {
                            w = getVideoWidth();
                            h = getVideoHeight();
                        }

                        captureHandler =
                                mMediaPlayer.captureImageInTime(mCaptureUrl,
                                        mMediaFormat,
                                        w,
                                        h,
                                        TVKMediaPlayerConfig.PlayerConfig.post_seek_search_range.getValue(),
                                        TVKMediaPlayerConfig.PlayerConfig.enable_hls_cap_seek_inter.getValue(),
                                        TVKMediaPlayerConfig.PlayerConfig.hls_cap_seek_max_time.getValue());
                        if (captureHandler < 0) {
                            throw new IllegalAccessException("Create capture image class failed");
                        }
                    } catch (Exception exception) {
                        // Every failure inside, including a negative handle, reaches the caller as
                        // IllegalAccessException.
                        throw new IllegalAccessException("capture create failed: " + exception.toString());
                    }
                } else {
                    TVKLogUtil.i(TAG, "CaptureImageInTime, mediaplayer is not running, mgrState: " + mMgrState);
                    throw new IllegalStateException("mediaplayer is not running");
                }
            }
        }

        return captureHandler;
    }

    public void setDWInfo() {
        if (TVKMediaPlayerConfig.PlayerConfig.use_proxy.getValue().booleanValue()
                && TVKFactoryManager.getPlayManager() != null) {
            TVKFactoryManager.getPlayManager().setUserData(TVKPlayerUtils.getUserDataMap(mUserInfo));
        }
    }

    @Override
    public synchronized void skipAd() {
        TVKLogUtil.i(TAG, "skipAd failed, forbidden to do");
    }

    /**
     * Teardown order matters. Event 1000 is pushed before the listeners are released, the ad
     * manager leaves the plugin manager before that manager is released, and the context is
     * cleared last.
     */
    @Override
    public synchronized void release() {
        TVKLogUtil.i(TAG, "release!");

        unRegisterNetworkStateListener();
        if (mMonetProcess != null) {
            mMonetProcess.stop();
            mMonetProcess = null;
        }

        pushEvent(1000, 0, 0, "", null);
        mOnGetUserInfoListener = null;
        if (mGetVideoInfoWrapper != null) {
            mGetVideoInfoWrapper.setIGetVideoVInfoListener(null);
            mGetVideoInfoWrapper = null;
        }

        if (mLisMgr != null) {
            mLisMgr.release();
            mLisMgr = null;
        }

        if (mMidLayout != null) {
            mMidLayout = null;
        }

        if (mAdMgr != null) {
            if (mPluginManager != null) {
                if (mAdMgr instanceof ITVKPluginBase) {
                    // The ad manager is removed as a plugin before its own release, so the plugin
                    // manager no longer holds it when release runs below.
                    mPluginManager.removePlugin((ITVKPluginBase)mAdMgr);
                }
            }

            mAdMgr.setAdMgrListener(null);
            mAdMgr.release();
            mAdMgr = null;
            mAdMgrListener = null;
        }

        if (mHandlerThread != null) {
            // Quitting stops the handler thread's looper, so messages still queued there are not
            // handled.
            mHandlerThread.quit();
            mHandlerThread = null;
        }

        if (mVideoView != null) {
            mVideoView.removeViewCallBack(mViewCallBack);
            mVideoView = null;
        }

        if (mPluginManager != null) {
            mPluginManager.release();
            mPluginManager = null;
        }

        mContext = null;
    }

    final void handleOnReceiveNewMidAd(ITVKAdMgr.AdEvent adEvent, ITVKAdMgr.AdType adType, Object obj) {
        if (adEvent == ITVKAdMgr.AdEvent.AD_EVENT_RECEIVE_AD
                && adType == ITVKAdMgr.AdType.VIDEO_AD_TYPE_MID) {
            if (!TVKMediaPlayerConfig.PlayerConfig.is_ad_on.getValue()) {
                return;
            }

            // A new mid ad is dropped while one is already in states 200002 to 200005, when ads
            // are off, or when mMgrState is not 100006.
            if (mMidAdState == 200002 ||
                    mMidAdState == 200003 ||
                    mMidAdState == 200004 ||
                    mMidAdState == 200005) {
                return;
            }

            if (mMgrState != 100006) {
                return;
            }

            // The player type is set to 2 before loading, so loadMidAd sees it.
            mMidAdPlayerType = 2;
            loadMidAd(0, obj, true);
        }
    }

    /**
     * 检查3g网络，如果是离线转在线，则停止在线
     */
    private void checkNetWorkForOffline2Online(Context context){
        if(null == context){
            return;
        }

        if(false == TVKVcSystemInfo.isNetworkAvailable(context)){
            return;
        }
        TVKLogUtil.e(TAG, "Network switch to 3G, isOffline2Online: " + mIsSwitchOffLine2OnLine);
        // The online player is stopped only on a mobile network, when this play switched from
        // offline to online and either the original upc is empty or the free-flow request map is
        // null.
        if(TVKVcSystemInfo.isNetworkTypeMobile(context) && (TextUtils.isEmpty(TVKCommParams.mOriginalUpc)
                || TVKCommParams.mFreeNetFlowRequestMap == null) && mIsSwitchOffLine2OnLine){
            TVKLogUtil.e(TAG, "Network switch to 3G, and stop online player");

                try{
                    if(null != mMediaPlayer){
                        mMediaPlayer.pause();
                    }
                }
                catch(Exception e){

                }

                // The position is read before stopAsync and reported with the error; it is cast to
                // int, so milliseconds past the int range wrap.
                int currentPosMS = 0;
                // 停止播放器本身
                try {
                    if(null != mMediaPlayer){
                        currentPosMS = (int)mMediaPlayer.getCurrentPositionMs();
                        mMediaPlayer.stopAsync();
                        mMediaPlayer = null;
                    }
                } catch (Exception e) {
                    TVKLogUtil.e(TAG, e);
                    TVKLogUtil.e(TAG, "stop exception(mPlayID=" + mVodPlayDWID);
                }

                // 停止离线下载播放
                if (mVodPlayDWID > 0 && mIDownloadProxy != null) {
                    TVKLogUtil.i(TAG, "FacadeFactory.getFacade().stopPlay(mPlayID=" + mVodPlayDWID);
                    mIDownloadProxy.stopPlay(mVodPlayDWID);
                    mVodPlayDWID = -1;
                }

                // The error code depends on whether mPlayerDescID is 1.
                callOnErrorCB(200,
                        mPlayerDescID == 1 ?
                                113000 :
                                112101,
                        0, currentPosMS, "", null);

        }
    }

    /**
     * 动态设置声音插头类型
     */
    private void setAudioPlugType(boolean isLine) {
        if (mMediaPlayer != null) {
            mMediaPlayer.setHeadPhonePlug(isLine);
        }
    }

    /**
     * 动态注册广播接收者，网络状态监控
     */
    private void registerNetworkStateListener() {
        // 手机网络状态及耳机插拔监听
        if (mNetworkStateListener == null) {
            mNetworkStateListener = new PlayerBroadcastReceiver(this);
            IntentFilter mFilter = new IntentFilter();
            mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            mFilter.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
            mFilter.addAction("android.intent.action.HEADSET_PLUG");
            // The null check keeps a second call from registering another receiver for
            // connectivity, noisy-audio and headset-plug broadcasts.
            mContext.registerReceiver(mNetworkStateListener, mFilter);
        }
    }

    /**
     * 动态解注册广播接收者，网络状态监控
     */
    private void unRegisterNetworkStateListener() {
        if (mNetworkStateListener != null) {
            try {
                // If unregistering throws, the field stays set and a later call tries again.
                mContext.unregisterReceiver(mNetworkStateListener);
                mNetworkStateListener = null;
            } catch (Exception e) {
            }
        }
    }

    /**
     * userInfo and videoInfo are dereferenced here and must not be null. Also writes the uin and
     * report map into the shared TVKCommParams.
     */
    private void setReportInternalUserAndVideoInfo(TVKPlayerQualityReport qualityReport, TVKUserInfo userInfo,TVKPlayerVideoInfo videoInfo, String url) {
        TVKCommParams.setQQ(userInfo.getUin());
        TVKCommParams.setReportInfoMap(videoInfo.getReportInfoMap());
        int loginId;
        // QQ login reports 1, WeChat 2, and any other type 0.
        loginId = TVKUserInfo.LoginType.LOGIN_QQ == userInfo.getLoginType()?1:(TVKUserInfo.LoginType.LOGIN_WX == userInfo.getLoginType()?2:0);
        qualityReport.setMainLoginType(loginId);
        qualityReport.setEpisodeId(videoInfo.getVid());
        qualityReport.enterPlayer();
        qualityReport.setPlayerVideoInfo(videoInfo);
        qualityReport.setUserInfo(userInfo);
        qualityReport.reportInfoCopy();
        // A retry position is recorded only for inner switches not started by the user.
        if(mIsInnerSwitchDef && !mIsUserSwitchDef) {
            qualityReport.addPlayerRetryPostion();
        }
        TVKLogUtil.i(TAG, "mIsSwitchDef:" + mIsSwitchDef + ",mIsSuccessReportVV:" + mIsSuccessReportVV + ",mIsUserSwitchDef:" + mIsUserSwitchDef + ", mIsInnerSwitchDef:" + mIsInnerSwitchDef);
        if (!mIsDolby2Aac) {
            qualityReport.setRetryType(0);
        } else {
            qualityReport.setRetryType(1);
        }
        // Play types 1, 2, 3/4 and 8 map to fixed play modes; other types report 6 when the
        // address is a URL and 4 otherwise.
        if(1 == videoInfo.getPlayType()) {
            qualityReport.setPlayMode(2);
        } else if (2 == videoInfo.getPlayType()){
            qualityReport.setPlayMode(1);
        } else if (3 == videoInfo.getPlayType()
                || 4 == videoInfo.getPlayType()){
            qualityReport.setPlayMode(3);
        }else if(8 == videoInfo.getPlayType()){
            qualityReport.setPlayMode(7);
        }else if (TVKHttpUtils.isUrl(url)) {// 按照播放地址设置播放模式
            qualityReport.setPlayMode(6);  //直接url模式
            qualityReport.setPlayUrl(url);
        } else {
            qualityReport.setPlayMode(4);
        }

        if (!mIsSwitchDef) {
            mReportSerialNo += 1;
            qualityReport.setPlaySerialNum(UUID.randomUUID().toString());
        } else {
            // A definition switch keeps the serial number only when it is both inner and
            // user-triggered; every other case starts a new serial.
            if (!mIsInnerSwitchDef || !mIsUserSwitchDef) {
                mReportSerialNo += 1;
                qualityReport.setPlaySerialNum(UUID.randomUUID().toString());
            }
        }
    }

    /**
     * 临近片尾时预加载下一个视频的广告
     */
    private void dealPreloadAd(long curPositionMs) {

        // Zero means not loaded yet; a configured value of 0 keeps it at zero and the config is
        // read again on every call. A value of 10 gives 10000 ms.
        if (preloadAdTimeout == 0) {
            preloadAdTimeout = TVKConfigProcess.getAdConfig(mVideoInfo.getCid())
                    .preload_nextad_beforetimes * 1000;
        }
        // The window uses mVideoDuration, not getDuration(), and needs a non-empty "next_vid"
        // entry.
        if (TVKMediaPlayerConfig.PlayerConfig.is_ad_on.getValue() && !mIsPreloadAd
                && (mVideoDuration - curPositionMs) - mSkipEndMilsec <= preloadAdTimeout
                && !TextUtils.isEmpty(mVideoInfo.getConfigMapValue("next_vid", ""))) {

            // The flag is set before the attempt, so a failed creation or preload is not retried
            // for this video.
            mIsPreloadAd = true;
            if(mVideoPreAdBase == null)
            {
                mVideoPreAdBase = TVKVideoNewAdFactory.CreateVideoPreAdBase(mContext, mVideoView, mVideoInfo.getPlayType());
            }
            //加载下一个VID的广告
            if(null != mVideoPreAdBase){
                try {
                    if (null != mOnGetUserInfoListener) {
                        mUserInfo = mOnGetUserInfoListener.onGetUserInfo(TVKMediaPlayerManager.this);
                    }
                    mVideoPreAdBase.preLoadNextAd(mVideoInfo,
                            mReqPlayDef, mUserInfo);
                    mIsPreloadAd = true;
                } catch (Exception e1) {
                    TVKLogUtil.e(TAG, e1);
                }
            }
        }
    }

    private void dealMidAd(long curPositionMs) {

        if (isNeedRequestMidAd(curPositionMs)) {
            loadMidAd(mCurMidAdBreakTime.index, null, false);
        }

    }

    private void loadMidAd(int index, Object extra, boolean bIsLoopPlay) {
        // The state is set on the calling thread before posting, so isNeedRequestMidAd rejects new
        // requests while the load waits for the main thread.
        mMidAdState = 200002;
        TVKThreadUtil.postRunnableOnMainThread(new MidAdCreateRunnable(this, bIsLoopPlay, index, extra));
    }

    private void dealLoopAd() {
        if (TVKMediaPlayerConfig.PlayerConfig.is_ad_on.getValue()) {

            TVKThreadUtil.postRunnableOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (mMidAdBase != null) {
                        mMidAdBase.loopPlay();
                    }
                }
            });
        }
    }

    private void dealPostRollAd(long curPositionMs) {

        // 播放点信息配置项
        TVKMediaPlayerConfig.AdConfig adConfig = TVKConfigProcess.getAdConfig(mVideoInfo.getCid());
        // A post-roll needs the pre-ad either at 200006 or, with ads on, still at its starting
        // value, and the mid ad at one of those same two values.
        if ((TVKMediaPlayerConfig.PlayerConfig.is_ad_on.getValue() && mPreAdState == 200001)
                || (mPreAdState == 200006)) {
            if ((mMidAdState == 200001)
                    || (mMidAdState == 200006)) {
                if (mPostRollAdState == 200001) {
                    // Remaining time excludes the skipped ending. Duration 600000, position 590000
                    // and a 5000 ms skip leave 5000 ms, which starts loading when
                    // get_postroll_ad_time is 10 or more. Play types 1, 4 and 5 and the
                    // "gaotie_LAN" play mode get no post-roll ad.
                    if ((getDuration() - curPositionMs) - mSkipEndMilsec <=
                            adConfig.get_postroll_ad_time * 1000L
                            && (1 != mVideoInfo.getPlayType())
                            && (4 != mVideoInfo.getPlayType())
                            && (5 != mVideoInfo.getPlayType())
                            && !"gaotie_LAN".equals(mVideoInfo.getConfigMapValue("playmode", ""))) {
                        TVKLogUtil.i(TAG, "start load postrollAd "
                                + "," + "mCurPosition = " + (curPositionMs)
                                + ", endPosition: " + mSkipEndMilsec
                                + ",dura: " + getDuration());
                        // The state leaves its starting value before the message is sent, so later
                        // progress ticks inside the window don't send the message again.
                        mPostRollAdState = 200002;
                        mWorkThreadHandler.sendEmptyMessage(900001);
                    }
                }
            }
        }
    }

    /**
     * mp4 is need pull next middle ad
     */
    private boolean isNeedRequestMidAd(long curPositionMs) {
        if ((TVKMediaPlayerConfig.PlayerConfig.is_ad_on.getValue()) && mMidAdBreakTimeList != null && !mMidAdBreakTimeList.isEmpty()) {

            if((mMidAdState != 200002)
                    && (mMidAdState != 200003)
                    && (mMidAdState != 200004)
                    && (mMidAdState != 200005)
                    && (mMgrState == 100006)) {

                // 播放点信息配置项
                TVKMediaPlayerConfig.AdConfig adConfig = TVKConfigProcess.getAdConfig(mVideoInfo.getCid());

                try {
                    for (TVKAdBreakTimeInfo tmeInfo : mMidAdBreakTimeList) {

                        long midPlayPosition = tmeInfo.adBreakTime;
                        //如果当前播放时间在 mid ad 设定时间段(提前多几秒 ；延后几秒)内
                        if ((curPositionMs + adConfig.get_mid_ad_active_time * 1000) >=
                                midPlayPosition) {
                            if (curPositionMs -
                                    adConfig.get_mid_ad_active_time * 1000
                                    <= midPlayPosition) {
                                mCurMidAdBreakTime = tmeInfo;
                                // Removing from the list inside the for-each loop is only possible
                                // because the loop returns at once; each break is consumed, so it
                                // is requested only once.
                                mMidAdBreakTimeList.remove(tmeInfo);
                                TVKLogUtil.i(TAG, "isNeedRequestMidAd" + " ,"
                                        + "mCurPosition = " + (curPositionMs)
                                        + ", midPlayPosition: " + midPlayPosition );
                                return true;
                            }
                        }
                    }
                } catch (Exception e) {
                    TVKLogUtil.e(TAG, e);
                }
            }
        }
        return false;
    }

    /**
     * 设置静音
     */
    @Override
    public boolean setOutputMute(boolean bIsOutputMute) {
        mIsOutputMute = bIsOutputMute;

        try {
            // Only one ad gets the call, with pre-roll before post-roll before mid; an ad counts
            // as playing when its state is neither 200001 nor 200006. The main player gets the
            // call as well.
            if ((mPreAdState != 200006)
                    && (mPreAdState != 200001)
                    && (mVideoPreAdBase != null)) {
                mVideoPreAdBase.setOutputMute(bIsOutputMute);
            } else if ((mPostRollAdState != 200006)
                    && (mPostRollAdState != 200001)
                    && (mPostRollAdBase != null)) {
                mPostRollAdBase.setOutputMute(bIsOutputMute);
            } else if ((mMidAdState != 200006)
                    && (mMidAdState != 200001)
                    && (mMidAdBase != null)) {
                mMidAdBase.setOutputMute(bIsOutputMute);
            }
            if (null != mMediaPlayer) {
                return mMediaPlayer.setOutputMute(bIsOutputMute);
            }
        } catch (Exception e) {

        }

        // False when there is no main player or a call threw.
        return false;
    }

    /**
     * 音量增益设置
     */
    @Override
    public void setAudioGainRatio(float audioGain) {
        mAudioGain = audioGain;
        try {
            if ((mPreAdState != 200006)
                    && (mPreAdState != 200001)
                    && (mVideoPreAdBase != null)) {
                mVideoPreAdBase.setAudioGainRatio(mAudioGain);
            } else if ((mPostRollAdState != 200006)
                    && (mPostRollAdState != 200001)
                    && (mPostRollAdBase != null)) {
                mPostRollAdBase.setAudioGainRatio(mAudioGain);
            } else if ((mMidAdState != 200006)
                    && (mMidAdState != 200001)
                    && (mMidAdBase != null)) {
                mMidAdBase.setAudioGainRatio(mAudioGain);
            }
            if (mMediaPlayer != null) {
                mMediaPlayer.setAudioGainRatio(mAudioGain);
            }
        } catch (Exception e) {
            TVKLogUtil.e(TAG, e.toString());
        }
    }

    /**
     * 是否静音*/
    @Override
    public boolean getOutputMute() {
        // The player's value wins; the stored flag is used only without a player.
        if (mMediaPlayer != null) {
            return mMediaPlayer.isOutputMute();
        }
        return mIsOutputMute;
    }

    /**
     * 设置是否循环播放
     */
    @Override
    public void setLoopback(boolean bIsLoopBack) {

        TVKLogUtil.i(TAG, "setLoopback, isLoopback: " + bIsLoopBack);
        mIsLoopback = bIsLoopBack;
        // The loop range is copied from the current start position and skipped end; later changes
        // to them are not applied until this is called again.
        mLoopbackStartPos = mStartPosition;
        mLoopbackEndPos = mSkipEndMilsec;
        if (mMediaPlayer != null) {
            mMediaPlayer.setLoopback(mIsLoopback, mStartPosition, mSkipEndMilsec);
        }
    }

    @Override
    public boolean isLoopBack() {
        return mIsLoopback;
    }

    @Override
    public void switchDefinition(String defn)
            throws IllegalStateException, IllegalArgumentException {
        TVKUserInfo userInfo = mUserInfo;
        if (null != mOnGetUserInfoListener) {
            // mUserInfo is replaced even by null; only this call falls back to the earlier value.
            mUserInfo = mOnGetUserInfoListener.onGetUserInfo(TVKMediaPlayerManager.this);
            if (mUserInfo != null) {
                userInfo = mUserInfo;
            }
        }
        switchDefinition(userInfo, mVideoInfo, defn);
    }

    @Override
    public void switchDefinition(TVKUserInfo userInfo, TVKPlayerVideoInfo videoInfo,
                                 String defn) throws IllegalStateException, IllegalArgumentException {
        switchDefinition(userInfo, videoInfo, defn, false, 0);

    }

    @Override
    public void switchDefinitionWithReopen(TVKUserInfo userInfo,
                                           TVKPlayerVideoInfo videoInfo, String defn)
            throws IllegalStateException, IllegalArgumentException {
        switchDefinition(userInfo, videoInfo, defn, true, 0);

    }

    /**
     * 内部播放核心切清晰度<br>
     *
     * @param defName 清晰度名
     * @param position 切换清晰度时的播放位置
     * @throws IllegalStateException 播放器状态非法错误
     * @throws IllegalArgumentException 入参非法错误
     */
    final void switchDefinitionInner(String defName, long position) throws IllegalStateException,
            IllegalArgumentException {
        TVKLogUtil.i(TAG, "switchDefinitionInner, switch to: " + defName + " ," + "position = " +
                position);
        // save last state
        Context tmpContext = mContext;
        TVKUserInfo userInfo = mUserInfo;
        TVKPlayerVideoInfo videoInfo = mVideoInfo;

        // "defnsrc" is added only when the definition really changes. An empty or unchanged name
        // leaves the request params as they were.
        if (videoInfo != null && !TextUtils.isEmpty(defName) && !defName.equals(mReqPlayDef)) {
            videoInfo.addExtraRequestParamsMap("defnsrc", String.valueOf(10));
        }

        // The listener may supply fresher user info. If it returns null, the reopen still uses the
        // snapshot taken above, though mUserInfo now holds null.
        if (mOnGetUserInfoListener != null) {
            // get lastest user info at first
            mUserInfo = mOnGetUserInfoListener.onGetUserInfo(this);
            if (mUserInfo != null) {
                userInfo = mUserInfo;
            }
        }

        // deal with Event: ONINFO --->
        if (mLisMgr != null) {

            mLisMgr.onInfo(TVKMediaPlayerManager.this, 40, defName);

            mLisMgr.onInfo(TVKMediaPlayerManager.this,
                    21,
                    null
            );
        }
        // deal with Event: ONINFO <---

        pushEvent(800, 0, 0, "", new TVKHashMapBuilder().put(
                "switchdefpstime", getCurrentPosition() / 1000).put("switchdefauto",
                0).put("forceh264", String.valueOf(mIsForceH264)).readOnly());

        // A negative position means "continue from where playback is now".
        long startPosition = position;
        if (startPosition < 0L) {
            // get current position
            startPosition = getCurrentPosition();
        }

        if (videoInfo != null && (8 == videoInfo.getPlayType()
                || 1 == videoInfo.getPlayType())) {
            // these play types always start from 0
            startPosition = 0;
        }
        long endPos = mSkipEndMilsec;
        ArrayList<Integer> tmpPlayerList = mPlayerTryList;
        StringBuilder tmpChooseSysPlayerReason = mChooseSysPlayerReason;

        boolean isForceH264 = mIsForceH264;
        ITVKPlayerBase.PlayerState tmpPlayerState = mPlayerStateBeforeSwitchPlayer;
        int tmpMgrState = mMgrStateBeforeSwitchPlayer;
        float speedRatio = mSpeedRatio;
        boolean isLoopback = mIsLoopback;
        boolean isOutputMute = mIsOutputMute;
        float audioGain = mAudioGain;

        ITVKPluginBase logoPlugin = mLogoPlugin;
        ITVKPluginBase dynamicsLogoPlugin = mDynamicsLogoPlugin;
        pause();
        stop(true);
        mPlayerTryList = tmpPlayerList;
        mChooseSysPlayerReason = tmpChooseSysPlayerReason;
        // Marks the reopen as an internal definition switch and clears any play-error handling
        // left from the torn-down player.
        mIsInnerSwitchDef = true;
        mIsProcessPlayError = false;
        mIsForceH264 = isForceH264;
        mSkipEndMilsec = endPos;
        mIsOutputMute = isOutputMute;
        mIsLoopback = isLoopback;
        mAudioGain = audioGain;
        mSpeedRatio = speedRatio;

        mLogoPlugin = logoPlugin;
        mDynamicsLogoPlugin = dynamicsLogoPlugin;
        // The logo plugins are registered again with the plugin manager after stop(true), so logos
        // keep showing on the new player.
        if (mPluginManager != null && mLogoPlugin != null) {
            mPluginManager.addPlugin(mLogoPlugin);
        }

        if (mPluginManager != null && mDynamicsLogoPlugin != null) {
            mPluginManager.addPlugin(mDynamicsLogoPlugin);
        }

        mPlayerStateBeforeSwitchPlayer = tmpPlayerState;
        mMgrStateBeforeSwitchPlayer = tmpMgrState;
        openMediaPlayer(tmpContext, userInfo, videoInfo, defName, startPosition, endPos);
    }

    private void switchToAac(long position) {
        TVKLogUtil.i(TAG, "switchToAac, position: " + position);
        // save last state
        Context tmpContext = mContext;
        TVKUserInfo userInfo = mUserInfo;
        TVKPlayerVideoInfo videoInfo = mVideoInfo;
        long endPos = mSkipEndMilsec;
        String defName = mReqPlayDef;

        ITVKPlayerBase.PlayerState tmpPlayerState = mPlayerStateBeforeSwitchPlayer;
        int tmpMgrState = mMgrStateBeforeSwitchPlayer;
        boolean isLoopback = mIsLoopback;
        boolean isOutputMute = mIsOutputMute;
        float audioGain = mAudioGain;
        float speedRatio = mSpeedRatio;
        // pause old and release it
        pause();
        stop(true);

        mPlayerStateBeforeSwitchPlayer = tmpPlayerState;
        mMgrStateBeforeSwitchPlayer = tmpMgrState;
        // The definition stays mReqPlayDef. Only the Dolby-to-AAC flag differs from the state
        // before the reopen.
        mIsDolby2Aac = true;
        mIsProcessPlayError = false;
        mIsOutputMute = isOutputMute;
        mAudioGain = audioGain;
        mSpeedRatio = speedRatio;
        mSkipEndMilsec = endPos;
        mIsLoopback = isLoopback;

        // reopen with the saved state
        openMediaPlayer(tmpContext, userInfo, videoInfo, defName, position, endPos);
    }

    final void switchDefinition(TVKUserInfo userInfo, TVKPlayerVideoInfo videoInfo,
            String defName, boolean isForce,
            int trigger) {

        // 100001 is the manager's not-running state, the same value mMgrState starts with.
        if (mMgrState == 100001) {
            throw new IllegalStateException("state error, player not running");
        }

        if (videoInfo == null) {
            throw new IllegalArgumentException("argument error, videoInfo is null");
        }

        // Play types 2 and 3 need the vinfo result to choose a definition from.
        if (mVodGetVInfoRet == null && (2 == videoInfo
                .getPlayType() || 3 == videoInfo.getPlayType())) {
            throw new IllegalStateException("state error, none definition to choose");
        }

        TVKLogUtil.i(TAG, "switchDefinition, switch to: " + defName + ", isForce: " + isForce
                + ", " + "use_new: "
                + TVKMediaPlayerConfig.PlayerConfig.is_use_new_def_switch.getValue());

        // The "switchdefpstime" value is in whole seconds, e.g. 125400 ms gives 125. Here
        // "switchdefauto" is 1, while switchDefinitionInner sends 0.
        if (1 != videoInfo.getPlayType()) {
            pushEvent(800, 0, 0, "", new TVKHashMapBuilder().put(
                    "switchdefpstime", getCurrentPosition() / 1000).put("switchdefauto",
                    1).put("forceh264", String.valueOf(mIsForceH264)).readOnly());
        }

        // switching from or to audio is never seamless
        int is_seamless_switch_def_info;
        if (((!TextUtils.isEmpty(mReqPlayDef) && mReqPlayDef.equals("audio")) ||
                (!TextUtils.isEmpty(defName) && defName.equals("audio")))) {
            is_seamless_switch_def_info = 0;
        } else {
            is_seamless_switch_def_info = 1;
        }

        // mReqPlayDef and mVideoInfo take the new values before either path runs. Both paths and
        // the seamless check below read them.
        mReqPlayDef = defName;
        mVideoInfo = videoInfo;// 主要是清晰度发生变化
        // A player whose description id is 3 never switches seamlessly to "fhd", even when neither
        // side is "audio".
        if (mMediaPlayer != null &&
                mMediaPlayer.getPlayerDescriptionId() == 3
                        && !TextUtils.isEmpty(mReqPlayDef) && mReqPlayDef.equals("fhd")) {
            is_seamless_switch_def_info = 0;
        }

        mSwitchDefTrigger = trigger;

        // Seamless path: a second proxy play is started for the new definition while the current
        // player keeps running. Every condition must hold: the config flag is on, play type is not
        // 1, vinfo is present with download type 3 or 8, the switch is not forced, neither side is
        // "audio", and the player description id is 2 or 3.
        if (TVKMediaPlayerConfig.PlayerConfig.is_use_new_def_switch.getValue()
                && 1 != videoInfo.getPlayType() && mVodGetVInfoRet != null &&
                (3 == mVodGetVInfoRet.getDownloadType() || 8 == mVodGetVInfoRet.getDownloadType()) &&
                !isForce && is_seamless_switch_def_info != 0 &&
                mMediaPlayer != null &&
                (mMediaPlayer.getPlayerDescriptionId() == 3 ||
                        mMediaPlayer.getPlayerDescriptionId() == 2)) {
            // choose first format id to download, add extra map before start play
            int realType = TVKPlayerStrategy.getFirstTryFormatForVOD(mContext, mVideoInfo,
                    mReqPlayDef);

            int activeFlag = TVKUtils.optInt(mVideoInfo.getConfigMapValue("usecacheflag", ""), 0);

            // stop old proxy
            if (mVodSwitchDefDwID != mVodPlayDWID && mVodSwitchDefDwID != -1) {
                TVKLogUtil.i(TAG, "switchDefinition, stop old proxy, vodPlayerID: " +
                        mVodSwitchDefDwID);
                mIDownloadProxy.stopPlay(mVodSwitchDefDwID);
                mVodSwitchDefDwID = -1;
            }

            // 切清晰度：touch seek
            mVideoInfo.addProxyExtraMap("play_start_time",
                    String.valueOf(getCurrentPosition() / 1000));

            // 支持多音轨
            if (TVKMediaPlayerConfig.PlayerConfig.is_support_mutli_audiotrack.getValue()
                    && !TextUtils.isEmpty(mCurAudioTrack)) {
                mVideoInfo.addExtraRequestParamsMap("atime",
                        String.valueOf(getCurrentPosition() / 1000));
                mVideoInfo.addExtraRequestParamsMap("track", mCurAudioTrack);
            }
            if (TVKMediaPlayerConfig.PlayerConfig.enable_dolby_preview.getValue()) {
                mVideoInfo.addExtraRequestParamsMap("atime", String
                        .valueOf(getCurrentPosition() / 1000));
            }

            // trigger 1 reports event 65 with the definition name; any other trigger reports 46
            // with 1. Event 48 says whether vinfo download type is 8.
            if (mLisMgr != null) {
                if (trigger == 1) {
                    
                    mLisMgr.onInfo(this, 65, defName);
                } else {
                    mLisMgr.onInfo(this, 46, 1);
                }

                int isEnableCodec = (mVodGetVInfoRet.getDownloadType() == 8) ? 1 : 0;
                mLisMgr.onInfo(this, 48, isEnableCodec);
            }

            // hevc whether to decode
            mHevcLevel = TVKPlayerUtils.dealHevcLv(mVideoInfo, mReqPlayDef, mIsForceH264);
            mIsForceH264 = false;

            if (mMediaPlayer != null) {
            }

            TVKPlayerUtils.dealRequestParams(mVideoInfo, mCurAudioTrack, mStartPosition);

            // pass self_adaptive to the proxy as adaptive_type
            if (mVideoInfo.getConfigMapValue("self_adaptive", "false").equalsIgnoreCase("true")) {
                mVideoInfo.addProxyExtraMap("adaptive_type", String.valueOf(1));
            } else {
                mVideoInfo.addProxyExtraMap("adaptive_type", String.valueOf(0));
            }

            // A failure is only logged. mVodSwitchDefDwID keeps its earlier value, and the code
            // does not fall back to the stop-and-reopen path.
            try {
                mVodSwitchDefDwID = mIDownloadProxy.startOnlineOrOfflinePlay(mContext, realType,
                        mVideoInfo.getCid(), mVideoInfo.getVid(), mReqPlayDef,
                        mVideoInfo.isNeedCharge(), false, activeFlag, mGetVideoInfoWrapper,
                        mVideoInfo.getProxyExtraMap(), mVideoInfo.getExtraRequestParamsMap());

                setPreloadInfo2Download(mVodSwitchDefDwID);

                TVKLogUtil.i(TAG, "switchDefinition seamless, " + "new vodPlayerID: " +
                        mVodSwitchDefDwID + ", " + "dltype: " + mVodGetVInfoRet
                        .getDownloadType());

            } catch (Throwable t) {
                TVKLogUtil.e(TAG, t);
            }

        } else {
            long startPos = getCurrentPosition();
            // Play types 8 and 1 always restart at 0, whatever the current position.
            if (8 == videoInfo.getPlayType()
                    || 1 == videoInfo.getPlayType()) {
                // these play types always start from 0
                startPos = 0;
            }

            if (mLisMgr != null) {
                mLisMgr.onInfo(this, 46, 0);
            }

            // save last state
            long endPos = mSkipEndMilsec;
            float speedRatio = mSpeedRatio;
            Context tmpContext = mContext;

            boolean isForceH264 = mIsForceH264;
            boolean isLoopback = mIsLoopback;
            boolean isOutputMute = mIsOutputMute;
            float audioGain = mAudioGain;

            ITVKPlayerBase.PlayerState tmpPlayerState = mPlayerStateBeforeSwitchPlayer;
            int tmpMgrState = mMgrStateBeforeSwitchPlayer;

            ITVKPluginBase logoPlugin = mLogoPlugin;
            ITVKPluginBase dynamicsLogoPlugin = mDynamicsLogoPlugin;

            List<TVKAdBreakTimeInfo> breakTimeInfoList = mMidAdBreakTimeList;
            int preAdState = mPreAdState;

            int playTime = mPlayTime;
            pause();
            stop(true);

            mMidAdBreakTimeList = breakTimeInfoList;

            // Both switch flags are set after stop(true), so they apply to the player being
            // opened.
            mIsSwitchDef = true;

            mIsUserSwitchDef = true;
            mSpeedRatio = speedRatio;
            mIsLoopback = isLoopback;
            mAudioGain = audioGain;
            mIsOutputMute = isOutputMute;
            mSkipEndMilsec = endPos;
            mIsForceH264 = isForceH264;

            mLogoPlugin = logoPlugin;
            mDynamicsLogoPlugin = dynamicsLogoPlugin;
            if (mPluginManager != null && mLogoPlugin != null) {
                mPluginManager.addPlugin(mLogoPlugin);
            }

            if (mPluginManager != null && mDynamicsLogoPlugin != null) {
                mPluginManager.addPlugin(mDynamicsLogoPlugin);
            }

            mPlayerStateBeforeSwitchPlayer = tmpPlayerState;
            mMgrStateBeforeSwitchPlayer = tmpMgrState;

            mPlayTime = playTime;

            // The reopen uses the userInfo argument, not a listener refresh as in
            // switchDefinitionInner.
            openMediaPlayer(tmpContext, userInfo, videoInfo, defName, startPos, endPos);
        }
    }

    @Override
    public void switchAudioTrack(TVKUserInfo userInfo, TVKPlayerVideoInfo videoInfo) throws
            IllegalStateException, IllegalArgumentException {

        // The same preconditions as switchDefinition apply. Multi-audio-track support must also be
        // enabled in config, or the call throws.
        if (mMgrState == 100001) {
            throw new IllegalStateException("state error, player not running");
        }

        if (videoInfo == null) {
            throw new IllegalArgumentException("argument error, videoInfo is null");
        }

        if (mVodGetVInfoRet == null && (2 == videoInfo
                .getPlayType() || 3 == videoInfo.getPlayType())) {
            throw new IllegalStateException("state error, can not choose dolby audio");
        }

        if (!TVKMediaPlayerConfig.PlayerConfig.is_support_mutli_audiotrack.getValue()) {
            throw new IllegalStateException("state error, not support mutliaudiotrack");
        }

        // The track name comes from the stored mVideoInfo config, not from the videoInfo argument.
        String audioTrackName = mVideoInfo.getConfigMapValue("track", "");

        // nothing to do when the requested track is the current one
        if ((TextUtils.isEmpty(mCurAudioTrack) && TextUtils.isEmpty(audioTrackName)) ||
                (!TextUtils.isEmpty(audioTrackName) && audioTrackName.equals(mCurAudioTrack))) {
            TVKLogUtil.i(TAG, "switchAudioTrack, current AudioTrack is same : " + audioTrackName);
            return;
        }

        TVKLogUtil.i(TAG, "switchAudioTrack, switch to " + audioTrackName);
        // mCurAudioTrack is updated before any switch is tried, and it stays set even if a switch
        // below throws.
        mCurAudioTrack = audioTrackName;

        // Play type 1 reports no audio-track switch event, as with definition switches.
        if (1 != videoInfo.getPlayType()) {
            pushEvent(5800, 0, 0, "", new TVKHashMapBuilder().put(
                    "pstime", getCurrentPosition() / 1000).put("atrack", audioTrackName));
        }

        // An empty track name means returning to the default track. The player gets nulls, and the
        // current track in vinfo is cleared.
        if (TextUtils.isEmpty(audioTrackName)) {
            try {
                if (mMediaPlayer != null) {
                    mMediaPlayer.switchAudioTrackForURL(null, null, null);
                    if (mVodGetVInfoRet != null) {
                        // for cur audio list, set null!
                        mVodGetVInfoRet.setCurAudioTrack(null);
                    }
                }
            } catch (Exception e) {
                TVKLogUtil.e(TAG, e);
                TVKLogUtil.e(TAG, "switchAudioTrack, has exception: " + e.toString());
            }
        } else {
            TVKNetVideoInfo.AudioTrackInfo audioTrackInfo = null;
            if (mVodGetVInfoRet != null) {
                audioTrackInfo = mVodGetVInfoRet.getAudioTrackByTrackName(audioTrackName);
            }

            // A track unknown to vinfo, or any track when vinfo is null, is only logged.
            if (audioTrackInfo != null) {
                // A track with its own play URL is switched inside the running player without a
                // new proxy play.
                if (!TextUtils.isEmpty(audioTrackInfo.getAudioPlayUrl())) {
                    try {
                        if (mMediaPlayer != null) {
                            mMediaPlayer.switchAudioTrackForURL(audioTrackName, audioTrackInfo
                                    .getAudioPlayUrl(), audioTrackInfo.getAudioBakUrlList());
                        }
                        mVodGetVInfoRet.setCurAudioTrack(audioTrackInfo);

                    } catch (Exception e) {
                        TVKLogUtil.e(TAG, e);
                        TVKLogUtil.e(TAG, "switchAudioTrack, has exception: " + e.toString());
                    }
                } else {
                    // No play URL and a pre-play time of 0 means the track cannot be played
                    // without payment. Nothing is switched; only an error is logged.
                    if (audioTrackInfo.getAudioPrePlayTime() == 0) {
                        TVKLogUtil.e(TAG, "switchAudioTrack, the audio need pay, please login and" +
                                " " +
                                "switch it again! ");
                    } else {
                        // start proxy for online play audio track
                        int realType = TVKPlayerStrategy.getFirstTryFormatForVOD(mContext,
                                mVideoInfo, mReqPlayDef);
                        int activeFlag = TVKUtils.optInt(mVideoInfo.getConfigMapValue
                                ("usecacheflag", ""), 0);

                        // stop old vodPlayerID
                        if (mVodSwitchAudioTrackDwID != mVodPlayDWID &&
                                mVodSwitchAudioTrackDwID != -1) {
                            TVKLogUtil.i(TAG, "switchAudioTrack, stop old proxy" + ", " +
                                    "vodPlayerID: " + mVodSwitchAudioTrackDwID);
                            mIDownloadProxy.stopPlay(mVodSwitchAudioTrackDwID);
                        }

                        // 切音轨：touch seek
                        mVideoInfo.addProxyExtraMap("play_start_time",
                                String.valueOf(getCurrentPosition() / 1000));
                        // 支持预览试听
                        if (audioTrackInfo.getAudioPrePlayTime() != -1) {
                            mAudioTrackPreviewStartPos = getCurrentPosition();
                        }
                        mVideoInfo.addExtraRequestParamsMap("atime",
                                String.valueOf(mAudioTrackPreviewStartPos / 1000));
                        mVideoInfo.addExtraRequestParamsMap("track",
                                mCurAudioTrack);

                        // hevc whether to decode
                        mHevcLevel = TVKPlayerUtils.dealHevcLv(mVideoInfo, mReqPlayDef,
                                mIsForceH264);
                        mIsForceH264 = false;

                        try {
                            mVodSwitchAudioTrackDwID = mIDownloadProxy.startOnlineOrOfflinePlay
                                    (mContext, realType, mVideoInfo.getCid(), mVideoInfo.getVid(),
                                            mReqPlayDef, mVideoInfo.isNeedCharge(), false,
                                            activeFlag, mGetVideoInfoWrapper, mVideoInfo
                                            .getProxyExtraMap(), mVideoInfo
                                            .getExtraRequestParamsMap());

                            setPreloadInfo2Download(mVodSwitchAudioTrackDwID);

                            TVKLogUtil.i(TAG, "switchAudioTrack seamless, new vodPlayerID: " +
                                    mVodSwitchAudioTrackDwID);

                        } catch (Throwable t) {
                            TVKLogUtil.e(TAG, t);
                        }
                    }
                }
            } else {
                TVKLogUtil.e(TAG, "switchAudioTrack, track list is not include track ");
            }
        }
    }



    @Override

    public boolean onTouchEvent(View view, MotionEvent event) {

        boolean ret = false;

        // The ad manager sees the touch first. Only an unconsumed touch goes to plugins as event
        // 5100, and true is returned only when the ad manager consumed it.
        if (mAdMgr != null && mAdMgr.onTouchEvent(view, event)) {

            ret = true;

        } else {

            pushEvent(5100, 0, 0, "", event);

        }

        return ret;

    }



    @Override

    public boolean onKeyEvent(KeyEvent event) {

        TVKLogUtil.i(TAG, "onKeyEvent");

        boolean ret = false;

        // Key events go to exactly one receiver, checked in this order: the pre-roll ad while its
        // state is neither 200001 nor 200006, the mid-roll ad only in state 200005, the post-roll
        // ad only in state 200005, and otherwise the ad manager. If none of these apply, the
        // result is false.
        if (mVideoPreAdBase != null && 200001 != mPreAdState &&

                200006 != mPreAdState) {

            ret = mVideoPreAdBase.onKeyEvent(event);

        } else if (mMidAdBase != null && 200005 == mMidAdState) {

            ret = mMidAdBase.onKeyEvent(event);

        } else if (mPostRollAdBase != null && 200005 == mPostRollAdState) {

            ret = mPostRollAdBase.onKeyEvent(event);

        } else if (mAdMgr != null) {

            ret = mAdMgr.onKeyEvent(event);

        }

        return ret;

    }



    @Override

    public void updateUserInfo(TVKUserInfo userInfo) {

        mUserInfo = userInfo;

    }



    @Override

    public String getStreamDumpInfo() {

        String streamDumpInfo = null;

        if (mMediaPlayer != null) {

            streamDumpInfo = mMediaPlayer.getStreamDumpInfo();

        }

        // The player's dump info is preferred. mStreamDumpInfo is used when there is no player or
        // the player returns null or empty.
        return TextUtils.isEmpty(streamDumpInfo) ?  mStreamDumpInfo : streamDumpInfo;

    }



    @Override

    public void setNextLoopVideoInfo(TVKPlayerVideoInfo nextVideoInfo, String defaultDefinition) {

        TVKLogUtil.i(TAG, "setNextLoopVideoInfo()");

        // Requires valid info, a worker handler and a prepared listener. Otherwise it reports
        // error 200/111002 and leaves mNextLoopVideoInfo unchanged.
        if (!TVKPlayerUtils.isValidForInParam(mContext, nextVideoInfo)

                || null == mWorkThreadHandler || mLisMgr == null

                || !mLisMgr.hasOnVideoPreparedListener()) {

            TVKLogUtil.e(TAG, "OpenMediaPlayer fail, because param is invalid!");

            callOnErrorCB(200, 111002, 0, 0, "", null);

            return;

        }



        mNextLoopVideoInfo = nextVideoInfo;



        // 播放类型为8时，设置tv_task_type并去掉play_start_time

        if (8 == mNextLoopVideoInfo.getPlayType()) {

            // The caller's object is kept by reference, so these extra map edits also change the
            // info the caller holds.
            mNextLoopVideoInfo.addProxyExtraMap("tv_task_type",

                    String.valueOf(1));

            mNextLoopVideoInfo.removeProxyExtraMap("play_start_time");

        }



        // dealLoopAd runs twice: once now, and again on the worker thread after
        // fetch_loop_vinfo_delay_time milliseconds.
        dealLoopAd();



        // 延时处理下一个loop视频

        mWorkThreadHandler.postDelayed(new Runnable() {

            

                @Override

                public void run() {

                    dealLoopAd();

                }

            },

            TVKMediaPlayerConfig.PlayerConfig.fetch_loop_vinfo_delay_time.getValue().intValue());

    }



    @Override

    public void saveReport() {

        TVKLogUtil.i(TAG, "saveReport");



        /* 数据收集 */

        TVKHashMapBuilder<String, Object> headerMap = new TVKHashMapBuilder();

        // The ad position is in milliseconds and is reported in seconds, so 2500 becomes 2.5f. A
        // negative position leaves the key out.
        long adPlayPosition = getAdCurrentPosition();

        if (adPlayPosition >= 0) {

            float adPlayDuration = adPlayPosition / 1000.0f;

            headerMap.put("adloadingplayduration", adPlayDuration);

        }

        headerMap.put("reason", 2);

        headerMap.put("currentposition", getCurrentPosition());

        // The real-time report goes to plugins as event 16 before mReport saves. Throwables from
        // saving are not propagated.
        realTimeReport(mIDownloadProxy, mVodPlayDWID, 16,

                headerMap.build());

        try {

            if (mReport != null) {

                mReport.saveReport();

            }

        } catch (Throwable te) {



        }

    }



    @Override

    public String getHlsTagInfo(String key) {

        return mMediaPlayer != null ? mMediaPlayer.getHlsTagInfo(key) : "";

    }



    @Override

    public void setPlaySpeedRatio(float ratio) {

        // The ratio is stored first so the same value reaches the player, plugin event 4000 with
        // scene_type 2, and the play manager under play_speed for mPlayerDescID.
        mSpeedRatio = ratio;

        if (mMediaPlayer != null) {

            mMediaPlayer.setPlaySpeedRatio(mSpeedRatio);

        }

        // 多倍速上报

        pushEvent(4000, 0, 0, "",

                (new TVKHashMapBuilder())

                        .put("scene_type", 2)

                        .put("speed_ratio", String.valueOf(mSpeedRatio))

                        .readOnly());



        // 保存播放速度

        if (null != TVKFactoryManager.getPlayManager()) {

            TVKFactoryManager.getPlayManager().setPlayInfo(mPlayerDescID, "play_speed", String.valueOf(mSpeedRatio));

        }



    }



    /**

     * 向下载中心做实时上报

     *

     * @param proxy                下载 -proxy 接口

     * @param dwID                 下载线程ID

     * @param realTimeReportType   上报类型

     * @param mapValueType2StrKeys 用于上报的数据

     */

    private void realTimeReport(ITVKPlayManager proxy, int dwID, int realTimeReportType,

                                Map<String, Object> mapValueType2StrKeys) {



        // getP2pInfo fills the caller's map before it is wrapped. Plugins get an unmodifiable
        // view, not a copy, so later changes to the map show through.
        TVKPlayerUtils.getP2pInfo(proxy, dwID, mapValueType2StrKeys);

        pushEvent(realTimeReportType, 0, 0, "", Collections.unmodifiableMap(mapValueType2StrKeys));



    }



    /**

     * 推送事件

     *

     * @param event eventID

     * @param arg1  arg1

     * @param arg2  arg2

     * @param arg3  arg3

     * @param arg4  arg4

     */

    final void pushEvent(int event, int arg1, int arg2, String arg3, Object arg4) {

        // Exceptions from plugins are logged and not rethrown, so the caller's flow continues.
        // With no plugin manager the event is dropped.
        try {

            if (null != mPluginManager) {

                mPluginManager.onEvent(event, arg1, arg2, arg3, arg4);

            }

        } catch (Exception e) {

            TVKLogUtil.e(TAG, e);

        }

    }



    /**

     * 推送事件

     *

     * @param event           eventID

     * @param arg1            arg1

     * @param arg2            arg2

     * @param arg3            arg3

     * @param arg4            arg4

     * @param isFilterCkeyMsg 过滤标志，交给插件管理处理

     * @param vecFilter       用于过滤的插件列表

     */

    private void pushEvent(int event, int arg1, int arg2, String arg3, Object arg4,

                           boolean isFilterCkeyMsg, List<ITVKPluginBase> vecFilter) {

        try {

            if (null != mPluginManager) {

                mPluginManager.onEvent(event, arg1, arg2, arg3, arg4, isFilterCkeyMsg, vecFilter);

            }

        } catch (Exception e) {

            TVKLogUtil.e(TAG, e);

        }

    }



    @Override

    public void onRealTimeInfoChange(int realTimeInfoType, Object value) throws IllegalArgumentException {

        // The value is stored under its type before it is validated, so a value that then throws
        // IllegalArgumentException still stays in the map. setPreloadInfo2Download reads type 1
        // back from here.
        if (null == mRealTimeInfoMap) {

            mRealTimeInfoMap = new SparseArray<Object>();

        }

        mRealTimeInfoMap.put(realTimeInfoType, value);

        switch (realTimeInfoType) {

            case 1:

                TVKLogUtil.i(TAG, "onRealTimeInfoChange, PLAYER_REALTIME_INFO_TYPE_IS_PRELOAD, mIDownloadProxy is null: " +

                        (null == mIDownloadProxy) + ", value is : " + (null == value));

                // Type 1 reaches the download proxy only if one exists; otherwise it is just
                // recorded, and a non-Integer value is not rejected. Value 0 maps to playing state
                // 101 and 1 maps to 100; any other integer does nothing.
                if (null != mIDownloadProxy) {

                    if (value == null || !(value instanceof Integer)) {

                        throw new IllegalArgumentException("value is null or not Integer");

                    }

                    TVKLogUtil.i(TAG, "onRealTimeInfoChange, PLAYER_REALTIME_INFO_TYPE_IS_PRELOAD, value is: "

                            + (int) value + ", dwID: " + mVodPlayDWID);

                    if ((int) value == 0) {

                        mIDownloadProxy.setPlayingState(mVodPlayDWID, 101);

                    } else if ((int) value == 1) {

                        mIDownloadProxy.setPlayingState(mVodPlayDWID, 100);

                    }



                }

                break;

            case 2:

                if (value == null || !(value instanceof Integer)) {

                    throw new IllegalArgumentException("value is null or not Integer");

                }

                userPlayScene((int) value);

                break;

            case 3:

                if (value == null || !(value instanceof Map)) {

                    throw new IllegalArgumentException("value is null or not Map<String, String>");

                }

                updateVideoParams((Map<String, String>) value);

                break;

            case 4:

                if (value == null || !(value instanceof Boolean)) {

                    throw new IllegalArgumentException("value is null or not Boolean");

                }

                setEnableClick((boolean) value);

                break;

            case 5:

                if (value == null || !(value instanceof Map)) {

                    throw new IllegalArgumentException("value is null or not Map");

                }

                setAdRealTimeStrategy((Map<String, Object>) value);

                break;

            case 6:

                if (value == null || !(value instanceof Map)) {

                    throw new IllegalArgumentException("value is null or not Map");

                }

                updateStartPosOrEndPos((Map<Integer, Long>) value);

                break;

            default:

                break;

        }

    }



    private void userPlayScene(int value) {

        int pushEventType;

        TVKHashMapBuilder<String, Object> argValue = new TVKHashMapBuilder<>();

        // Scene 1 becomes event 4000 with scene_type 1. Scenes 2 and 3 become event 4001 with
        // action_type 3. Anything else is logged and sends no event.
        switch (value) {

            case 1:

                pushEventType = 4000;

                argValue.put("scene_type", 1);

                break;

            case 2:

            case 3:

                pushEventType = 4001;

                argValue.put("action_type", 3);

                break;

            default: {

                TVKLogUtil.w(TAG, "### unknown scene.");

                return;

            }

        }

        pushEvent(pushEventType, 0, 0, "", argValue.readOnly());

    }



    /**
     * Applies to every ad slot that exists, whatever its state.
     */
    private void setEnableClick(boolean value) {

        if (mVideoPreAdBase != null) {

            mVideoPreAdBase.setEnableClick(value);

        }

        if (mMidAdBase != null) {

            mMidAdBase.setEnableClick(value);

        }

        if (mPostRollAdBase != null) {

            mPostRollAdBase.setEnableClick(value);

        }

    }



    private void setAdRealTimeStrategy(Map<String, Object> value) {

        // Only the first ad slot whose state is neither 200006 nor 200001 gets the strategy. Slots
        // are checked pre-roll, post-roll, then mid-roll, which differs from the key routing
        // order. The loop ad is the fallback. The ad manager receives the strategy in every case,
        // after the slot.
        if (200006 != mPreAdState &&

                200001 != mPreAdState) {

            if (mVideoPreAdBase != null) {

                mVideoPreAdBase.setRealTimeStrategy(value);

            }

        } else if (200006 != mPostRollAdState &&

                200001 != mPostRollAdState) {

            if (mPostRollAdBase != null) {

                mPostRollAdBase.setRealTimeStrategy(value);

            }

        } else if (200006 != mMidAdState &&

                200001 != mMidAdState) {

            if (mMidAdBase != null) {

                mMidAdBase.setRealTimeStrategy(value);

            }

        } else if (mLoopAdBase != null) {

            mLoopAdBase.setRealTimeStrategy(value);

        }

        if (mAdMgr != null) {

            mAdMgr.setRealTimeStrategy(value);

        }

    }



    /**

     * 设置下载为预下载状态

     *

     * @param nThreadID 下载线程ID

     */

    final void setPreloadInfo2Download(int nThreadID) {

        // Replays the type-1 value recorded by onRealTimeInfoChange for the given thread ID, with
        // the same 0 to 101 and 1 to 100 mapping. Nothing happens without a proxy or a recorded
        // value.
        if (null != mIDownloadProxy && mRealTimeInfoMap != null) {

            if (mRealTimeInfoMap.get(1, null) != null &&

                    mRealTimeInfoMap.get(1) instanceof Integer) {



                int value = (int) mRealTimeInfoMap.get(1);

                TVKLogUtil.i(TAG, "setPreloadInfo2Download, value is: " + value + ", dwID: " + nThreadID);

                if (value == 0) {

                    mIDownloadProxy.setPlayingState(nThreadID, 101);

                } else if (value == 1) {

                    mIDownloadProxy.setPlayingState(nThreadID, 100);

                }

            } else {

                TVKLogUtil.e(TAG, "setPreloadInfo2Download, value is null or not integer: ");

            }



        }

    }



    private void updateStartPosOrEndPos(Map<Integer, Long> map) {

        // Key 1 sets the start position and key 2 sets the skipped end in milliseconds; other keys
        // are ignored. Negatives are clamped to 0, and a missing key keeps its previous value.
        // Example: {1: -500, 2: 3000} gives start 0 and skip end 3000.
        for (Map.Entry<Integer, Long> entry : map.entrySet()) {

            if (entry.getKey() == 1) {

                mStartPosition = entry.getValue();

                mStartPosition = mStartPosition > 0 ? mStartPosition : 0;

            } else if (entry.getKey() == 2) {

                mSkipEndMilsec = entry.getValue();

                mSkipEndMilsec = mSkipEndMilsec > 0 ? mSkipEndMilsec : 0;

            }

        }

        if (mMediaPlayer != null) {

            mMediaPlayer.setStartAndEndPosition(mStartPosition, mSkipEndMilsec);

        }

    }



    private void updateVideoParams(Map<String, String> paramsMap) {

        // Ad parameters are merged only when non-empty and video info exists. The ad manager is
        // updated regardless, even with null info.
        if (paramsMap != null && paramsMap.size() > 0 && mVideoInfo != null) {

            mVideoInfo.addAdRequestParamMap(paramsMap);

        }

        if (null != mAdMgr) {

            mAdMgr.updateVideoInfo(mVideoInfo);

        }

    }



    @Override

    public ITVKVisionWidget getVisionWidget() {

        return null;

    }









    /**

     * 特效处理能力初始化

     */

    private void initProcess() {

        TVKLogUtil.i(TAG, "initProcess");

        try {

            // getProcess creates the processor if needed, so this is where it first gets attached
            // to the player.
            ITVKMonetProcess monetProcess = getProcess();

            if (null != monetProcess) {

                monetProcess.prepare();

                monetProcess.addEffect(null);

            }

        } catch (Exception e) {

        }

    }



    @Override

    public ITVKMonetProcess getProcess() {

        // Created once on first use. The render surface and player are attached only at creation,
        // so a player assigned afterwards is not linked here.
        if (null == mMonetProcess) {

            mMonetProcess = TVKMonetProcessFactory.createMonetProcess(mContext);

            if (null != mMonetProcess) {

                mMonetProcess.setRenderSurface(mVideoView);

                if (null != mMediaPlayer) {

                    mMediaPlayer.setMonetProcess(mMonetProcess);

                }

            }

        }

        return mMonetProcess;

    }







    /**

     * 网络及耳机状态广播接收

     */

    static class PlayerBroadcastReceiver extends BroadcastReceiver

    {

        /**
         * A weak reference keeps the registered receiver from holding the manager alive. Every
         * branch checks for a cleared reference.
         */
        private WeakReference<TVKMediaPlayerManager> mMgrRef;



        public PlayerBroadcastReceiver(TVKMediaPlayerManager mgr) {

            mMgrRef = new WeakReference<>(mgr);

        }



        @Override

        public void onReceive(final Context context, Intent intent) {



            if (android.net.ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {

                try {

                    // The OutOfMemoryError catch keeps a failed task submission from skipping the
                    // network check below.
                    TVKThreadUtil.THREAD_POOL_EXECUTOR.execute(new Runnable() {

                        @Override

                        public void run() {

                            TVKLogUtil.i("MediaPlayerMgr", "net status changed, tid=" + Thread.currentThread().getId());

                        }

                    });

                } catch (OutOfMemoryError e) {

                    TVKLogUtil.e("MediaPlayerMgr", e.toString());

                }

                TVKMediaPlayerManager mgr = mMgrRef.get();

                if (null != mgr) {

                    mgr.checkNetWorkForOffline2Online(context);

                }

            }



            else if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction())) {

                TVKLogUtil.i("MediaPlayerMgr", "耳机拔出");

                TVKMediaPlayerManager mgr = mMgrRef.get();

                if (null != mgr) {

                    mgr.setAudioPlugType(false);

                }

            }

            else if (Intent.ACTION_HEADSET_PLUG.equals(intent.getAction())) {

                if (intent.hasExtra("state")) {

                    // State 0 only logs. Unplugging reaches setAudioPlugType(false) through
                    // ACTION_AUDIO_BECOMING_NOISY, and only state 1 sets true. An intent without
                    // the extra is ignored.
                    if (intent.getIntExtra("state", 0) == 0) {

                        TVKLogUtil.i("MediaPlayermgr", "耳机拔出");

                    } else if (intent.getIntExtra("state", 0) == 1) {

                        TVKLogUtil.i("Mediaplayermgr", "耳机连接");

                        TVKMediaPlayerManager mgr = mMgrRef.get();

                        if (null != mgr) {

                            mgr.setAudioPlugType(true);

                        }

                    }

                }

            }

        }

    }


    @SuppressLint("HandlerLeak")
    class EventHandler extends Handler {

        EventHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // message 27 arrives too often to be logged
            if (msg.what != 27) {
                TVKLogUtil.i(TAG, "PlayerCore msg arrives: " + mPlayerEnumUtil.enumKey2Value(1, msg.what) + ", value: " + msg.what
                        + ", arg1: " + msg.arg1 + ", arg2: " + msg.arg2);
            }

            switch (msg.what) {

            // playback complete
            case 0:
                handleComplete(msg);
                break;

            // seek complete
            case 1:
                if (mLisMgr != null) {
                    mLisMgr.onSeekComplete(TVKMediaPlayerManager.this);
                }
                // The position is reported in whole seconds; integer division truncates 4999 ms to
                // 4.
                pushEvent(110, 0, 0, "", new TVKHashMapBuilder().put("seekpetime",
                        getCurrentPosition() / 1000).put("seekletime", System.currentTimeMillis()).readOnly());

                if (null != mIDownloadProxy)
                    mIDownloadProxy.setPlayingState(mVodPlayDWID, 0);

                // Counts every seek completion, including repeated seeks.
                mSeekCompleteCount++;
                break;

            // prepared
            case 2:
                handlePrepared(msg);
                break;

            // video size changed
            case 3:
                if (mLisMgr != null) {
                    mLisMgr.onVideoSizeChanged(TVKMediaPlayerManager.this, msg.arg1, msg.arg2);
                }
                mVideoWidth = msg.arg1;
                mVideoHeight = msg.arg2;

                // Width and height are always stored, but event 3000 is pushed only when no ad is
                // loading. Each ad state must be 200001 (not played) or 200006 (complete), so
                // 200002 holds the event back.
                if (mVideoWidth > 0 && mVideoHeight > 0 && mVideoView != null && mMediaPlayer != null
                        && (mPreAdState == 200006 || mPreAdState == 200001)
                        && (mMidAdState == 200006 || mMidAdState == 200001)
                        && (mPostRollAdState == 200006 || mPostRollAdState == 200001)) {
                        pushEvent(3000, mVideoWidth, mVideoHeight, "", mVideoView);
                }
                break;


            // permission timeout
            case 4:
                handlePermissionTimeout(msg);
                break;

            // These player messages are received but deliberately ignored.
            case 5:
            case 6:
            case 27:
            case 28:
            case 33:
            case 34:
                break;

            case 7:
                if (mLisMgr != null) {
                    mLisMgr.onInfo(TVKMediaPlayerManager.this, 28, msg.arg1);
                }
                break;
            case 8:
                TVKLogUtil.i(TAG, "PLAYER_BASE_READY_TO_SWITCH_DEF, stop proxy: " + mVodPlayDWID + ", switchDefID: "
                        + mVodSwitchDefDwID);
                // The old proxy task is stopped only when a different switch task is pending (-1
                // means none). Resetting the pending id to -1 makes a repeated message 8 a no-op,
                // so the now-current task is never stopped.
                if (mVodSwitchDefDwID != mVodPlayDWID && mVodSwitchDefDwID != -1) {
                    mIDownloadProxy.stopPlay(mVodPlayDWID);
                    mVodPlayDWID = mVodSwitchDefDwID;
                    mVodSwitchDefDwID = -1;
                }
                // Download type 8 maps to loading type 2, type 3 maps to 1, and any other type to
                // 0.
                int loadingType = 0;
                if (mVodGetVInfoRet.getDownloadType() == 8) {
                    loadingType = 2;
                } else if (mVodGetVInfoRet.getDownloadType() == 3) {
                    loadingType = 1;
                }
                pushEvent(700, 0, 0, "",
                        new TVKHashMapBuilder().put("switchloadingtype", loadingType).put("switchloadingstime",
                                System.currentTimeMillis()).readOnly());
                break;
            case 9:
                TVKLogUtil.i(TAG, "PLAYER_BASE_SWITCH_DEF_DONE, mVodPlayDWID: " + mVodPlayDWID + ", switchDefID: "
                        + mVodSwitchDefDwID);
                // The pending definition info is applied once, then cleared, so a repeated message
                // 9 cannot reapply stale info over the current one.
                if (null != mVodSwitchDefnVinfoRet) {
                    mVodGetVInfoRet = mVodSwitchDefnVinfoRet;
                    mNetVInfo = mVodSwitchDefnVinfoRet;
                    mVodSwitchDefnVinfoRet = null;
                }

                if (mLisMgr != null) {
                    // Listeners get 43 for a normal definition switch and 66 when
                    // mSwitchDefTrigger is 1.
                    int what = 43;
                    if (mSwitchDefTrigger == 1) {
                        what = 66;
                    }

                    mLisMgr.onInfo(TVKMediaPlayerManager.this, what, msg.arg1);
                }
                // Only a positive task id has a CDN URL to report; -1 means no proxy task.
                if (mVodPlayDWID > 0) {
                    pushEvent(14, 0, 0, "", mIDownloadProxy != null ? mIDownloadProxy
                            .getCurrentPlayCDNURL(mVodPlayDWID) : null);
                }
                if (mAdMgr != null) {
                    mAdMgr.updateDefinition(mReqPlayDef);
                }
                realTimeReport(mIDownloadProxy, mVodPlayDWID, 701, new TVKHashMapBuilder<String, Object>().put(
                        "switchloadingetime", System.currentTimeMillis()).build());
                realTimeReport(mIDownloadProxy, mVodPlayDWID, 801, new TVKHashMapBuilder<String, Object>().put(
                        "switchdefpetime", getCurrentPosition() / 1000).put("seconfbufferetime", System.currentTimeMillis()).build());
                break;
            case 10:
                handleLoopbackChanged();
                break;

            case 11:
                handleOneLoopComplete();
                break;

            case 12:
                handleOneLoopStart();
                break;
            case 13:
                TVKLogUtil.i(TAG, "PLAYER_BASE_SWITCH_AUDIOTRACK_DONE, mVodPlayDWID: " + mVodPlayDWID + ", audio track : "
                        + msg.obj);
                if (null != mVodSwitchAudioTrackVinfoRet) {
                    mVodGetVInfoRet = mVodSwitchAudioTrackVinfoRet;
                    mVodSwitchAudioTrackVinfoRet = null;
                }
                if (mLisMgr != null) {
                    mLisMgr.onInfo(TVKMediaPlayerManager.this, 59, msg.arg1);
                }
                realTimeReport(mIDownloadProxy, mVodPlayDWID, 5801, new TVKHashMapBuilder<String, Object>().put(
                        "petime", getCurrentPosition() / 1000).put("seconfbufferetime", System.currentTimeMillis()).build());

                break;

            // buffering state changes
            case 20:
            case 21:
            case 22:
                try {
                    // Local or fully downloaded files skip buffering notifications and proxy state
                    // updates. The live-buffering flag below is still updated.
                    if (mIDownloadProxy != null && mIDownloadProxy.isLocalVideo(mVodPlayDWID)) {
                        TVKLogUtil.i(TAG, "Offline or Download-Completed files. No buffering...");
                    } else {
                        int event = 0;
                        // Proxy playing state 2 marks buffering start, and 0 marks normal playback
                        // again (as after a seek).
                        if (21 == msg.what) {
                            if (null != mIDownloadProxy)
                                mIDownloadProxy.setPlayingState(mVodPlayDWID, 2);
                            event = 21;
                        } else if (22 == msg.what) {
                            if (null != mIDownloadProxy)
                                mIDownloadProxy.setPlayingState(mVodPlayDWID, 0);
                            event = 22;
                        } else if (20 == msg.what) {
                            event = 20;
                        }

                        if (mLisMgr != null) {
                            mLisMgr.onInfo(TVKMediaPlayerManager.this, event, null);
                        }

                        if (msg.what == 21) {
                            pushEvent(5310, 0, 0, null,
                                                new TVKHashMapBuilder().put("stime", System.currentTimeMillis()).readOnly());
                        } else if (msg.what == 22) {
                            pushEvent(5311, 0, 0, null,
                                                new TVKHashMapBuilder().put("etime", System.currentTimeMillis()).readOnly());
                        }
                    }

                    // For play types 1 and 8 the flag changes only on a transition while video is
                    // playing. Repeated 21s or 22s leave it unchanged.
                    if (1 == mVideoInfo.getPlayType() || 8 == mVideoInfo.getPlayType()) {
                        if (!mLiveBuffering && isPlayingVideo() && 21 == msg.what) {
                            mLiveBuffering = true;
                        } else if (mLiveBuffering && isPlayingVideo() && 22 == msg.what) {
                            mLiveBuffering = false;
                        }
                    }
                } catch (Exception e) {
                    TVKLogUtil.e(TAG, e);
                }
                break;
            case 23:
                if (mLisMgr != null) {
                    mLisMgr.onInfo(TVKMediaPlayerManager.this, 23, null);
                }
                pushEvent(6200, 0, 0, "", null);
                break;
            case 24:
                if (mLisMgr != null) {
                    mLisMgr.onInfo(TVKMediaPlayerManager.this, 24, msg.arg1);
                }
                pushEvent(5300, 0, 0, null, Integer.valueOf(msg.arg1));
                break;

            case 29:
                // arg1 is divided by 1000 and truncated, so 2500 becomes 2.
                pushEvent(5600, msg.arg1 / 1000, 0, "", null);
                break;

            case 30:

                // Integer division truncates: 1999 becomes 1.
                int timeLostMilSecInt = msg.arg1 / 1000;
                TVKLogUtil.i(TAG, "player get stream data time " + timeLostMilSecInt);
                pushEvent(5602, timeLostMilSecInt, 0, "", null);
                break;

            case 31:

                int timeLostMilSec = msg.arg1 / 1000;
                TVKLogUtil.i(TAG, "player get sync frame time " + timeLostMilSec);
                pushEvent(5601, timeLostMilSec, 0, "", null);
                break;
            case 35:
                int fps = msg.arg1;
                TVKLogUtil.i(TAG, "player get hw decode slow fps " + fps);
                break;

            case 36:
                pushEvent(5302, msg.arg1, msg.arg2, "", null);
                break;
            case 37:
                pushEvent(5301, 0, 0, "", null);
                break;

            case 38:
                if (mLisMgr != null) {
                    mLisMgr.onInfo(TVKMediaPlayerManager.this, 53, msg.obj);
                }
                pushEvent(6100, 0, 0, "", msg.obj);
                break;

            case 39:
                if (null != mLisMgr) {
                    mLisMgr.onInfo(TVKMediaPlayerManager.this, 61, null);
                }
                realTimeReport(mIDownloadProxy, mVodPlayDWID, 6201, new TVKHashMapBuilder<String, Object>()
                        .put("videofirstframeetime", System.currentTimeMillis()).build());

                break;

            case 40:
                if (null != mLisMgr) {
                    mLisMgr.onInfo(TVKMediaPlayerManager.this, 62, null);
                }
                break;

            // self player errors
            case 112100:
            case 112101:
            case 112105:
            case 112106:
            case 112107:
            case 112111:
            case 112112:
            case 112113:
            case 112141:
            case 112142:
            case 112160:
            case 112161:
            case 112162:
            case 112163:
                try {
                    handleSelfPlayerError(msg);
                } catch (Exception e) {
                    TVKLogUtil.e(TAG, e);
                }
                break;

            // from play type 3 on this is an error, otherwise retry with H.264 forced
            case 112108:

                if (mVideoInfo != null && mVideoInfo.getPlayType() >= 3) {
                    try {
                        handleSelfPlayerError(msg);
                    } catch (Exception e) {
                        TVKLogUtil.e(TAG, e);
                    }

                    break;
                }

                // Record the furthest manager state reached before the player is switched. This
                // value is only ever raised here, so a second 112108 during the retry cannot lower
                // it to the retry's earlier state.
                if (mMgrStateBeforeSwitchPlayer < mMgrState) {
                    mMgrStateBeforeSwitchPlayer = mMgrState;
                }
                // Clearing the try list and forcing H.264 makes switchDefinitionInner reopen the
                // same requested definition with H.264. msg.arg1 is passed through unchanged.
                mPlayerTryList = null;
                mIsForceH264 = true;
                switchDefinitionInner(mReqPlayDef, msg.arg1);
                break;

            // system player errors
            case 113000:
            case 113001:
            case 113002:
            case 113003:
            case 113004:
            case 113005:
            case 113006:
            case 113007:
            case 113008:
            case 113009:
            case 113010:
            case 113011:
            case 113012:
            case 113013:
            case 113014:
            case 113015:
            case 113016:
            case 113017:
                handleSystemPlayerError(msg);
                break;

            // load the post-roll ad
            case 900001:
                mPostRollAdBase = TVKVideoNewAdFactory.createVideoPostrollAdBase(mContext,mVideoView);
                try {
                    if (mPostRollAdBase != null) {
                        mPostRollAdBase.setVideoAdListener(mVideoPostRollAdListener);
                        // User info is refreshed only when a listener is set; otherwise the
                        // previously stored mUserInfo is used.
                        if (null != mOnGetUserInfoListener) {
                            mUserInfo = mOnGetUserInfoListener.onGetUserInfo(TVKMediaPlayerManager.this);
                        }
                        // The loading state is set before loadAd. If the listener reports finish
                        // or error during loadAd, its 200006 is the value that remains.
                        mPostRollAdState = 200002;

                        mPostRollAdBase.setOutputMute(mIsOutputMute);
                        mPostRollAdBase.loadAd(mVideoInfo, mReqPlayDef, mUserInfo);
                    } else {
                        // With no ad object the state stays "not played", so size events are not
                        // held back by a post-roll that never loads.
                        mPostRollAdState = 200001;
                    }
                } catch (Exception e) {
                    TVKLogUtil.e(TAG, e.toString());
                }
                break;
            case 900004:
                handleOnPlayInfoData(msg.arg1, (TVKVideoInfo)msg.obj);
                break;
            case 900005:
                // A null payload is replaced by an empty string before reaching the error handler.
                if (msg.obj != null) {
                    handleOnPlayInfoError(msg.arg1, msg.arg2, msg.obj);
                } else {
                    handleOnPlayInfoError(msg.arg1, msg.arg2, "");
                }
                break;
            case 900006:
                handleGetLiveInfoSucceed((TVKLiveVideoInfo)msg.obj);
                break;
            case 900007:
                handleGetLiveFailed((TVKLiveVideoInfo)msg.obj);
                break;

            case 900008:
                // Only arg1 == 1 means true; any other value means false.
                handlePlayVideoAfterAd(msg.arg1 == 1 ? true : false);
                break;

            // recreate the player and continue from the mid-ad break position
            case 900009:
                // The old player is dropped even when stop() throws, so a new one is always
                // created for the continuation.
                if (mMediaPlayer != null) {
                    try {
                        mMediaPlayer.stop();
                    } catch (Exception e) {
                        TVKLogUtil.e(TAG, e);
                    }
                    mMediaPlayer = null;
                }

                createPlayer(mPlayerDescID);

                // The surface is attached before opening, and the state is set before opening, so
                // callbacks during open see state 100004.
                mMediaPlayer.updateRenderSurface(mVideoView);

                mMgrState = 100004;
                TVKLogUtil.i(TAG, "mid continue play, position:" + mMidAdBreakPosition);
                try {
                    // Reopens the last URL and backup URLs at the mid-ad break position, keeping
                    // the same skip-end time.
                    mMediaPlayer.openPlayerByURL(mLastUrl, mLastBakUrl, mMidAdBreakPosition, mSkipEndMilsec);
                } catch (Exception e) {
                    TVKLogUtil.e(TAG, e);
                }
                break;

            case 900010:
                // The switch handler receives the STARTED ordinal in arg2 and the current position
                // in milliseconds in arg1. Without a player, arg1 keeps the sender's value.
                msg.arg2 = ITVKPlayerBase.PlayerState.STARTED.ordinal();
                if (mMediaPlayer != null) {
                    msg.arg1 = (int) mMediaPlayer.getCurrentPositionMs();
                }
                handleSwitchDefinitionMsg(msg);
                break;
            default:
                TVKLogUtil.w(TAG, "TVKMediaPlayerManager.handleMessage() doesn't handle this msg!!");
                break;
            }
        }

    }
}
