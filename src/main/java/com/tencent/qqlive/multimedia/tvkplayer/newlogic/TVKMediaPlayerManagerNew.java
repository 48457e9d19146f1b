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
import android.graphics.Bitmap;
import com.tencent.qqlive.downloadproxy.tvkhttpproxy.apiinner.TVKFactoryManager;
import com.tencent.qqlive.multimedia.tvkcommon.wrapper.TVKSDKMgrWrapper;
import com.tencent.qqlive.multimedia.tvkplayer.logic.TVKGetVInfoParamsHelper;
import com.tencent.qqlive.multimedia.tvkplayer.logic.TVKMediaPlayerMgrHelper;
import com.tencent.qqlive.multimedia.tvkplayer.logic.TVKPlayerStrategy;
import com.tencent.qqlive.multimedia.tvkplayer.logic.TVKPlayerUtils;
import com.tencent.qqlive.multimedia.tvkplayer.newvideoad.TVKVideoNewAdFactory;
import com.tencent.qqlive.multimedia.tvkplayer.report.TVKLivePlayerQualityReport;
import android.annotation.TargetApi;
import android.os.Build;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import com.tencent.qqlive.multimedia.tvkcommon.config.TVKConfigProcess;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKHttpUtils;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKUtils;
import java.util.UUID;
import com.tencent.qqlive.multimedia.tvkplayer.live.TVKLiveInfoGetter;
import com.tencent.qqlive.multimedia.tvkplayer.logic.TVKGetVodUrlFactory;
import com.tencent.qqlive.multimedia.tvkplayer.logic.TVKInternException;
import com.tencent.qqlive.multimedia.tvkplayer.plugin.logo.TVKDynamicsLogoMgr;
import com.tencent.qqlive.multimedia.tvkplayer.plugin.logo.TVKLogoMgr;
import com.tencent.qqlive.multimedia.tvkplayer.plugin.subtitle.TVKSubTitleMgr;
import java.util.ArrayList;
import java.util.Iterator;
import com.tencent.qqlive.multimedia.tvkplayer.logic.TVKPlayRetry;
import com.tencent.qqlive.multimedia.tvkplayer.vodcgi.TVKErrorInfo;
import android.os.SystemClock;
import android.os.Bundle;
import com.tencent.qqlive.multimedia.tvkplayer.report.TVKPlayerQualityReportBase;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.MotionEvent;
import android.content.BroadcastReceiver;
import android.os.Handler;
import android.view.KeyEvent;
import com.tencent.qqlive.multimedia.tvkcommon.api.ITVKVisionWidget;
import com.tencent.qqlive.multimedia.tvkmonet.TVKMonetProcessFactory;
import com.tencent.qqlive.multimedia.tvkmonet.api.ITVKMonetProcess;
import java.lang.ref.WeakReference;
import java.util.Collections;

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
    /**
     * These surface callbacks only log.
     */
    private ITVKVideoViewBase.IVideoViewCallBack mViewCallBack = new ITVKVideoViewBase.IVideoViewCallBack()
    {
        @Override
        public void onSurfaceCreated(Object surface)
        {
            TVKLogUtil.i(TAG, "onSurfaceCreated");
        }

        @Override
        public void onSurfaceChanged(Object surface)
        {
            TVKLogUtil.i(TAG, "onSurfaceChanged");
        }

        @Override
        public void onSurfaceDestroy(Object surface)
        {
            TVKLogUtil.i(TAG, "onSurfaceDestroy");
        }
    };
    private ITVKGetVideoVInfo mDownloadPlayListener = new ITVKGetVideoVInfo() {

        @Override
        public void onGetVideoInfoFinish(int requestId, int error, Object arg2) {
            // Play type 1 is handled by the live listener, so VOD results are ignored here.
            if (1 == mVideoInfo.getPlayType()) {
                return;
            }
            // A result counts only if it carries the id of the newest VOD request and the latest
            // manager state is still 100002. An answer to an earlier request is dropped here, so
            // it cannot start the wrong video or overwrite fields.
            if (requestId != mVodPlayDWID || mLastestMgrState != STATE_CGIING) {
                TVKLogUtil.e(TAG, "onGetVideoInfoFinish, invalid requestId: " + requestId
                        + ", valid id: " + mVodPlayDWID);
                return;
            }
            TVKLogUtil.i(
                    TVKCommParams.TAG,
                    "onGetVideoInfoFinish, requestId=" + requestId + ", error=" + error
                            + " mIsAdExtraReady= ");
            // A nonzero error goes to the listener first, then the player is reset for the current
            // request id.
            if (error != 0) {
                mLisMgr.onError(TVKMediaPlayerManagerNew.this, error, 1);
                resetPlayer(mVodPlayDWID);
                return;
            }

            // 确保播放前come here才能播放
            if (0 != mGetVinfoStartReport) {
                // The end-of-request VV report is sent only after a start report has set
                // mGetVinfoStartReport, either here in dealVideoRequest or in dealPreAdRequest.
                TVKLogUtil.e("播放量上报", "点播结束上报中正片状态完成");
                // The flag defaults to 2. It becomes 3 when the selected track name matches TrueHD
                // and 4 when it matches Dolby, ignoring case. It is checked only when track info,
                // the list and a non-negative index all exist.
                int mReportVFlag = 2;
                if (TVKMediaPlayerManagerNew.this.mVideoInfo.getAudioTrackInfo() != null
                        && TVKMediaPlayerManagerNew.this.mVideoInfo.getAudioTrackInfo().mAudioTracks != null
                        && TVKMediaPlayerManagerNew.this.mVideoInfo.getAudioTrackInfo().mCurrentSelectIndex >= 0) {
                    String trackname = TVKMediaPlayerManagerNew.this.mVideoInfo
                            .getAudioTrackInfo().mAudioTracks
                            .get(TVKMediaPlayerManagerNew.this.mVideoInfo
                                    .getAudioTrackInfo().mCurrentSelectIndex).mName;
                    if (trackname.equalsIgnoreCase(TVKMediaPlayerConfig.AudioTrackType.isTrueHD)) {
                        mReportVFlag = 3;
                    } else if (trackname
                            .equalsIgnoreCase(TVKMediaPlayerConfig.AudioTrackType.isDolby)) {
                        mReportVFlag = 4;
                    }
                }
                mReport.reportVV(mContext, mUserInfo, mReportVFlag, 7,
                        mGetVinfoStartReport, mReportTypePlayStatus, mReportSerialNo);
            }
            String curVid = mVideoInfo.getVid();
            int curPlayType = mVideoInfo.getPlayType();

            com.tencent.qqlive.multimedia.tvkdownloadproxy.impl.TVKPlayVideoInfo vinfo = (com.tencent.qqlive.multimedia.tvkdownloadproxy.impl.TVKPlayVideoInfo) arg2;
            // An empty or different vid returns without an error callback and without a reset.
            if (TextUtils.isEmpty(vinfo.getVid()) || !curVid.equals(vinfo.getVid())) {
                TVKLogUtil.e(TVKCommParams.TAG,
                        "onGetVideoInfoFinish, invalid vinfo, vid: " + vinfo.getVid()
                                + ", cur vid: " + curVid);
                return;
            }

            mVideoInfo.setTitle(vinfo.getVplayTitle());
            if (!TextUtils.isEmpty(vinfo.getVid())) {
                mVideoInfo.addConfigMap(TVKMediaPlayerConfig.PlayerConfig.adaptive_id,
                        vinfo.getVid());
            }
            // user params
            mVideoInfo.setVodKey(vinfo.getVodKey());
            mVideoInfo.addExtraRequestParamsMap("former_keyid", vinfo.getFormerKeyId());
            mVideoInfo.addProxyExtraMap("former_url", vinfo.getFormerGetKeyUrl());
            mVideoInfo.setPayTimeOut(vinfo.getPayTimeOut());
            mVideoInfo.setIsVip(vinfo.getIsVip());
            mVideoInfo.setNeedCharge(vinfo.getNeedCharge());

            mVideoInfo.setIsSinaNewUser(vinfo.getIsSinaNewUser());
            mVideoInfo.setDestVideoInfoAllowToPay(vinfo.getDestVideoInfoAllowToPay());

            mVideoInfo.setAdaptiveType(vinfo.getAdaptiveType());
            mVideoInfo.setNeed61(vinfo.getNeed61());
            mVideoInfo.setNeedEncrypt(vinfo.getNeedEncrypt());
            mVideoInfo.setFlowId(vinfo.getFlowId());
            mVideoInfo.setRoutId(vinfo.getRouteId());

            mVideoInfo.setIsDynamicFormat(vinfo.getIsDynamicFormat());
            mVideoInfo.setExpNum(vinfo.getExpNum());

            mReport.saveHttpDispatchReportInfo(vinfo);
            mVideoInfo.addProxyExtraMap("real_play_definition", vinfo.getRealPlayDefinition());

            // The track is taken from the response only when config audiotrack_from_vinfo is "1".
            // A null track then clears the earlier one.
            if (mVideoInfo.getConfigMapValue("audiotrack_from_vinfo", "").equals("1")) {
                /**
                 * audio track from vinfo
                 */
                if (vinfo.getAudioTrackInfo() != null) {
                    TVKLogUtil.e("audio changed ", "mCurAudioTrack from vinfo="
                            + vinfo.getAudioTrackInfo().mName);
                    mCurAudioTrack = vinfo.getAudioTrackInfo().mName;
                    mVideoInfo.setAudioTrackInfo(vinfo.getAudioTrackInfo());
                } else {
                    mVideoInfo.setAudioTrackInfo(null);
                }
            }

            mVideoInfo.setAudioTrackField(vinfo.getAudioTrackList(), -1);
            // 杜比相关信息
            mReport.setDolbyInfo(vinfo.getDolbyTrackJsonStr(), vinfo.getDolbyTrackValue(), "");
            // 更新卡插urls
            mVideoInfo.addProxyExtraMap("kit_url", vinfo.getKitUrls());
            mVideoInfo.addProxyExtraMap("kit_host", vinfo.getKitHost());
            mVideoInfo.addProxyExtraMap("kit_format", vinfo.getKitFormat());
            mVideoInfo.addProxyExtraMap(TVKMediaPlayerConfig.PlayerConfig.hevc_opt_index,
                    String.valueOf(vinfo.getHevcIndex()));
            mVideoInfo.addProxyExtraMap(TVKMediaPlayerConfig.PlayerConfig.hevc_opt_lv,
                    String.valueOf(vinfo.getHevcLv()));
            mVideoInfo.addProxyExtraMap(TVKMediaPlayerConfig.PlayerConfig.hevc_opt_dynamic_format,
                    String.valueOf(vinfo.getHevcDynamicFormat() ? 1 : 0));
            mVideoInfo.addProxyExtraMap(TVKMediaPlayerConfig.PlayerConfig.hevc_opt_format_enable,
                    String.valueOf(vinfo.getHevcformatEnable()));
            mVideoInfo.addProxyExtraMap(TVKMediaPlayerConfig.PlayerConfig.use_helios_hevc_opt_info,
                    String.valueOf(vinfo.getUseProxyHevcInfo()));
            // need auth GDPR
            TVKLogUtil.i(TVKCommParams.TAG, "GDPR needAuthGDPR E=" + vinfo.getNeedAuthGDPR()
                    + " G=" + vinfo.getGDPRUrl());
            mVideoInfo.setNeedAuthGDPR(vinfo.getNeedAuthGDPR());
            mVideoInfo.setGDPRUrl(vinfo.getGDPRUrl());
            // The GDPR fields are stored on the video info before the error, so they can be read
            // after the reset. When auth is needed, no ad and no playback start.
            if (vinfo.getNeedAuthGDPR()) {
                TVKLogUtil.i(TVKCommParams.TAG, "needPlayAd=false needAuthGDPR");
                mLisMgr.onError(TVKMediaPlayerManagerNew.this, TVKPlayerEnumUtil.PLAYER_ERROR_EU,
                        0);
                resetPlayer(mVodPlayDWID);
                return;
            }

            // 记录
            mReport.setHttpQqliveData(vinfo.getHttpRspString());
            String playUrl = vinfo.getPlayUrl();
            int videoMd5Size = vinfo.getVideoMd5Size();
            int audioMd5Size = vinfo.getAudioMd5Size();

            // 设置渲染角度
            mVideoInfo.setDefaultRotVal(vinfo.getRotVal());
            mVideoInfo.setRotationStayCurVideo(vinfo.isRotationStayCurVideo());
            // 暂停广告
            if (!TextUtils.isEmpty(vinfo.getPauseAdUrl())) {
                mVideoInfo.addConfigMap(
                        TVKMediaPlayerConfig.PlayerConfig.tencent_video_media_path_pauseAd,
                        vinfo.getPauseAdUrl());
                TVKLogUtil.i(TVKCommParams.TAG, "Setgetvinfo pauseAdUrl:" + vinfo.getPauseAdUrl());
            } else {
                // The pause ad path is removed only while it still equals its _real copy. Both
                // keys are cleared so the next request starts without the old value.
                if (mVideoInfo != null && mVideoInfo.getConfigMapValue(
                        TVKMediaPlayerConfig.PlayerConfig.tencent_video_media_path_pauseAd_real)
                        != null
                        && mVideoInfo.getConfigMapValue(
                                TVKMediaPlayerConfig.PlayerConfig.tencent_video_media_path_pauseAd)
                                .equals(mVideoInfo.getConfigMapValue(
                                        TVKMediaPlayerConfig.PlayerConfig.tencent_video_media_path_pauseAd_real))) {
                    TVKLogUtil.i(TVKCommParams.TAG, "Clear host getvinfo pauseAdUrl");
                    mVideoInfo.removeConfigMap(
                            TVKMediaPlayerConfig.PlayerConfig.tencent_video_media_path_pauseAd);
                    // remove 防止新一次请求有效
                    mVideoInfo.removeConfigMap(
                            TVKMediaPlayerConfig.PlayerConfig.tencent_video_media_path_pauseAd_real);
                    TVKLogUtil.i(TVKCommParams.TAG, "Clear host real pauseAdUrl");
                }
            }

            if (null != mLisMgr) {
                mLisMgr.onGetVideoInfoFinish();
            }
            String saver = TVKCommParams.SMART_PLAYER_IDENTIFIER + "&sdtfrom="
                    + TVKCommParams.getTVKPlayerType();
            // The Referer key is always written, either as the identifier plus sdtfrom or as an
            // empty string, so any earlier value is overwritten.
            if (TVKMediaPlayerConfig.PlayerConfig.adjust_referer.getValue().booleanValue()) {
                mVideoInfo.addExtraRequestParamsMap(TVKPlayerVideoInfo.VidInstant.Referer, saver);
            } else {
                mVideoInfo.addExtraRequestParamsMap(TVKPlayerVideoInfo.VidInstant.Referer, "");
            }

            // 切换下载器后启动播放，只能从头播放
            if (mIDownloadProxy.getDWType() != vinfo.getDWTYpe()) {
                mStartPosition = 0;
                // mIsForceH264 is set once here and cleared by the next dealVideoRequest after
                // dealHevcLv reads it. That request also gets play_force_online=1.
                if (vinfo.getIsForceSetDWType()) {
                    mIsForceH264 = true;
                    mReqPlayDef = vinfo.getPlayDefinition();
                    mVideoInfo.setDownloadType(vinfo.getDWTYpe());
                    /**
                     * 续播,时移cgi强制切换, 需要加上新增的cgi参数
                     */
                    String rotationSpeedUpMode = vinfo.getRotationSpeedUpMode();
                    TVKLogUtil.i(TVKCommParams.TAG, "rotationspeedupmode=" + rotationSpeedUpMode);
                    if (rotationSpeedUpMode != null) {
                        mVideoInfo.addExtraRequestParamsMap("rotationspeedupmode",
                                rotationSpeedUpMode);
                    }
                }
                mVideoInfo.addProxyExtraMap("play_start_time",
                        String.valueOf(mStartPosition / 1000L));
                mVideoInfo.addProxyExtraMap("play_end_time", String.valueOf(mSkipEndMilsec / 1000L));
                if (8 == curPlayType) {
                    mVideoInfo.addProxyExtraMap("tv_task_type", String.valueOf(1));
                }
                if (!mReqPlayDef.equals(vinfo.getPlayDefinition())) {
                    TVKLogUtil.e(TAG, "onGetVideoInfoFinish, change def:" + mReqPlayDef + "->"
                            + vinfo.getPlayDefinition());
                    // Only a non-VIP user whose anonymous VIP flag comes back true gets this
                    // error. Nothing is reset before returning. Every other user continues with
                    // the retry definition from the response.
                    if (false == mUserInfo.isVip()
                            && mUserInfo.isVip() != vinfo.getAnonymousUserVipFlag()) {
                        mLisMgr.onError(TVKMediaPlayerManagerNew.this,
                                TVKPlayerEnumUtil.PLAYER_ERROR_CHANGE_DEFINITION_WITHOUT_LOGIN, 0);
                        return;
                    }
                    mReqPlayDef = vinfo.getRetryRelationshipChainPlayDefinition();

                }
            }

            // Event 204 is published before the ad decision, so listeners get the response fields
            // even when an ad takes over.
            pushEvent(204, 0, 0, "",
                    new TVKHashMapBuilder()
                            .put("attach", vinfo.getAttach())
                            .put("videofmts", vinfo.getVideoInfo())
                            .put("vid", vinfo.getVid())
                            .put("payinfo", vinfo.getPayUrl())
                            .put("definition", vinfo.getPlayDefinition()).readOnly());

            // When maybePlayAD returns true it takes over, and nothing more happens here.
            // Otherwise a new request is issued through dealVideoRequest, carrying the response's
            // flow id as play_sequence_id and flowid.
            if (maybePlayAD(playUrl, videoMd5Size, audioMd5Size, vinfo))// 以下代码可以支持播放器播放广告
            {
                return;
            }

            dealVideoRequest(vinfo.getFlowId());
        }

        @Override
        public void onGetVideoInfoError(int requestId, int errType, int error, int httpCode,
                String errHint, Object arg5) {
            if (1 == mVideoInfo.getPlayType()) {
                return;
            }
            // 确保播放前come here才能播放
            if (0 != mGetVinfoStartReport) {
                TVKLogUtil.e("播放量上报", "点播结束上报中正片状态错误-1");
                mReport.reportVV(mContext, mUserInfo, 0, 7, mGetVinfoStartReport,
                        mReportTypePlayStatus, mReportSerialNo);
            }
            // The VV error report above runs before this check, so it is sent even for an answer
            // to an outdated request.
            if (requestId != mVodPlayDWID || mLastestMgrState != STATE_CGIING) {
                TVKLogUtil.e(TAG, "onGetVideoInfoError, invalid requestId:" + requestId
                        + ", cur id: " + mVodPlayDWID);
                return;
            }
            TVKLogUtil.e(TVKCommParams.TAG,
                    "onGetVideoInfoError, requestId=" + requestId + ", type=" + errType + ", error="
                            + error + ", httpCode=" + httpCode + ", errHint=" + errHint);

            // 抛出错误码
            if (errType == 100000) {
                // OR keeps the low bits of the original code, so the VV error mask can be tested
                // and stripped again later.
                error = error | TVKPlayerEnumUtil.TVK_PLAYER_ERROR_VV_ERROR_MASK; // 标识为vv失败
            }
            // needInterruptError decides both whether the VV mask is added and whether the player
            // is reset.
            if (needInterruptError(requestId, error, errType)) {
                error = error | TVKPlayerEnumUtil.TVK_PLAYER_ERROR_VV_MASK;
            }
            if (needInterruptError(requestId, error, errType)) {
                resetPlayer(mVodPlayDWID);
            }
            mLisMgr.onError(TVKMediaPlayerManagerNew.this, error, errType);
        }
    };

    private ITVKLiveInfoGetter.OnGetLiveInfoListener mOnGetLiveInfoListener = new ITVKLiveInfoGetter.OnGetLiveInfoListener() {
        @Override
        public void onGetLiveInfoSuccess(TVKLiveVideoInfo vinfo) {
            TVKLogUtil.i(TVKCommParams.TAG,
                    "onGetLiveInfoSuccess, playerId: " + vinfo.getPlayId());

            // Live results are accepted only for play type 1, a matching play id and latest state
            // 100002.
            if (1 != mVideoInfo.getPlayType() || vinfo.getPlayId() != mLivePlayID
                    || mLastestMgrState != STATE_CGIING) {
                TVKLogUtil.i(TVKCommParams.TAG, "onGetLiveInfoSuccess, not play live because"
                        + "  playId=" + mLivePlayID + " actualplayid=" + vinfo.getPlayId()
                        + " case1:" + (1 != mVideoInfo.getPlayType()) + " case2:"
                        + (vinfo.getPlayId() != mLivePlayID) + " case3:"
                        + (mLastestMgrState != STATE_CGIING));
                return;
            }
            // 直播预加载
            vinfo.setLiveTimeShiftUrl(null);

            String curVid = mVideoInfo.getVid();

            // vinfo的params可能随时变化，不需要转移到videoinfo中
            // 不属于一话，直接返回
            if (TextUtils.isEmpty(vinfo.getVid()) || !vinfo.getVid().equals(curVid)) {
                TVKLogUtil.e(TVKCommParams.TAG, "onGetLiveInfoSuccess, invalid vinfo id:"
                        + vinfo.getVid() + ", cur id:" + curVid);
                return;
            }

            mVideoInfo.setIsVip(vinfo.getIsVip());

            mLisMgr.onGetVideoInfoFinish();

            // 增加flowid
            mVideoInfo.setFlowId(vinfo.getFlowId());

            String saver = TVKCommParams.SMART_PLAYER_IDENTIFIER + "&sdtfrom="
                    + TVKCommParams.getTVKPlayerType();
            if (TVKMediaPlayerConfig.PlayerConfig.adjust_referer.getValue().booleanValue()) {
                mVideoInfo.addExtraRequestParamsMap(TVKPlayerVideoInfo.VidInstant.Referer, saver);
            } else {
                mVideoInfo.addExtraRequestParamsMap(TVKPlayerVideoInfo.VidInstant.Referer, "");
            }
            pushEvent(205, 0, 0, "",
                    new TVKHashMapBuilder()
                            .put("attach", vinfo.getAttach()).put("videofmts", vinfo.getAttach())
                            .get());
            // 判断有无广告，如果有，播放广告
            // 第二个参数为视频大小的md5，第三个参数为音频大小的md5
            if (maybePlayAD("111111111111", 1, 0, null)) {
                return;
            }
            openPlayerDo(vinfo);
        }

        @Override
        public void onGetLiveInfoFailed(TVKLiveVideoInfo vinfo) {
            TVKLogUtil.e(TAG, "onGetLiveInfoFailed, playerId: " + vinfo.getPlayId());
            if (1 != mVideoInfo.getPlayType() || vinfo.getPlayId() != mLivePlayID
                    || mLastestMgrState != STATE_CGIING) {
                TVKLogUtil.e(TAG, "onGetLiveInfoFailed, normal tag");
                return;
            }
            // 直播预加载
            vinfo.setLiveTimeShiftUrl(null);

            int iErrType = vinfo.getErrType();
            int iErrHint = vinfo.getErrHint();
            int httpcode = vinfo.getHttpCode();
            String msg = vinfo.getMsg();
            TVKLogUtil.e(TVKCommParams.TAG, "onGetLiveInfoFailed, errhint=" + iErrHint
                    + ", errtype=" + iErrType + ", httpcode=" + httpcode + ", msg=" + msg);
            // Network and inner error types each OR their own status mask into the hint. Any other
            // type passes the hint through unchanged.
            if (iErrType == TVKLiveInfoGetter.ERR_TYPE_NETWORK_ERR) {
                iErrHint |= TVKPlayerEnumUtil.TVK_STATUS_MASK_LIVE_NET_ERROR;
            } else if (iErrType == TVKLiveInfoGetter.ERR_TYPE_INNER_ERR) {
                iErrHint |= TVKPlayerEnumUtil.TVK_STATUS_MASK_LIVE_INNER_ERROR;
            }
            // 抛出错误码
            if (needInterruptError(vinfo.getPlayId(), iErrHint, iErrType)) {
                resetPlayer(mLivePlayID);
            }
            mLisMgr.onError(TVKMediaPlayerManagerNew.this, iErrHint, iErrType);
            // After a token failure for a QQ VIP user, new user info is fetched from the host. A
            // null result keeps the old info.
            if (TVKPlayerUtils.isQQVipUser(mUserInfo)) {
                if (iErrHint == TVKLiveInfoGetter.GET_LIVE_INFO_REQUEST_TOKEN_FAIL) {
                    // 刷新QQ vip token
                    if (null != mOnGetUserInfoListener) {
                        TVKUserInfo userInfo = mOnGetUserInfoListener.onGetUserInfo(null);
                        if (null != userInfo) {
                            mUserInfo = userInfo;
                        }
                    }
                }
            }
        }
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
    /**
     * Ad events are only logged here.
     */
    private ITVKAdMgr.AdMgrListener mAdMgrListener = new ITVKAdMgr.AdMgrListener()
    {
        @Override
        public void onAdEvent(int what, int arg1, int arg2, Object obj)
        {
            TVKLogUtil.i(TAG, "onAdEvent, what: " + what);
        }
    };


    private ITVKVideoPostRollAdBase.VideoPostRollAdListener mVideoPostRollAdListener;;

    ITVKVideoMidAdBase.VideoMidAdListener mVideoMidAdListener = new ITVKVideoMidAdBase.VideoMidAdListener()
    {
    };

    ITVKVideoLoopAdBase.VideoLoopAdListener mVideoLoopAdListener = new ITVKVideoLoopAdBase.VideoLoopAdListener()
    {
    };

    private PlayerBroadcastReceiver mNetworkStateListener = null;

    private int mSwitchDefTrigger = 0;

    boolean mVodBuffering = false;

    private TVKSecondBufferCheck.SecondBufferMsgLis mSecondBufferLis = new TVKSecondBufferCheck.SecondBufferMsgLis() {
        @Override
        public void onCommand(Object cmd, Object msg) {
            TVKLogUtil.i(TAG, "SecondBufferMsgLis onCommand: " + String.valueOf(cmd) + " msg: " + msg);
            try {
                // cmd goes through its string form to an Integer; a non-numeric cmd throws, and
                // the catch keeps that from escaping into the plugin.
                pushEvent(1005, Integer.valueOf(String.valueOf(cmd)), 0, "", msg);
            } catch (Throwable e) {
                TVKLogUtil.e(TAG, e);
            }

        }
    };

    private TVKNetworkStateCheck.SecondBufferMsgLis mNetStateCheckLis = new TVKNetworkStateCheck.SecondBufferMsgLis() {
        @Override
        public void onCommand(Object cmd, Object msg) {
            TVKLogUtil.i(TAG, "NetworkStateCheck onCommand: " + String.valueOf(cmd) + " msg: " + msg);
            try {
                pushEvent(1005, Integer.valueOf(String.valueOf(cmd)), 0, "", msg);
            } catch (Throwable e) {
                TVKLogUtil.e(TAG, e);
            }

        }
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
        if (mVideoInfo.getPlayType() == 1 && msg.what == ITVKMediaPlayerWrapper.PLAYER_ERROR_SELFPLAYER_DOLBY_FAILED)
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

            if (mVideoInfo.getPlayType() == 1 && what != ITVKMediaPlayerWrapper.PLAYER_ERROR_SELFPLAYER_OPEN_FAILED)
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
                if (ITVKMediaPlayerWrapper.PLAYER_INFO_START_BUFFERING == extra)
                {
                    what = 21;
                    if (mIDownloadProxy != null)
                    {
                        mIDownloadProxy.setPlayingState(mVodPlayDWID, 2);
                    }
                }
                else if (ITVKMediaPlayerWrapper.PLAYER_INFO_ENDOF_BUFFERING == extra)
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
                if (extra == ITVKMediaPlayerWrapper.PLAYER_INFO_START_BUFFERING)
                {
                    pushEvent(5310, 0, 0, null,
                            new TVKHashMapBuilder().put("stime", Long.valueOf(System.currentTimeMillis())).readOnly());
                }
                else if (extra == ITVKMediaPlayerWrapper.PLAYER_INFO_ENDOF_BUFFERING)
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

    /**
     * The decoder mode goes to listeners as info 24 and is pushed as event 5300 with arg1 boxed as
     * the object.
     */
    private void handleSetDecoderMode(Message msg)
    {
        if (mLisMgr != null)
            mLisMgr.onInfo(this, 24, msg.arg1);
        pushEvent(5300, 0, 0, null, msg.arg1);
    }

    private void handleTcpConn(Message msg)
    {
        // arg1 is truncated by integer division, so 2500 is pushed as 2.
        pushEvent(5600, msg.arg1 / 1000, 0, "", null);
    }

    private void handleStreamTime(Message msg)
    {
        int t = msg.arg1 / 1000;
        TVKLogUtil.i(TAG, "player get stream data time " + t);
        pushEvent(5602, t, 0, "", null);
    }

    private void handleSyncFrameTime(Message msg)
    {
        int t = msg.arg1 / 1000;
        TVKLogUtil.i(TAG, "player get sync frame time " + t);
        pushEvent(5601, t, 0, "", null);
    }

    private void handleHwSlowDec(Message msg)
    {
        int fps = msg.arg1;
        TVKLogUtil.i(TAG, "player get hw decode slow fps " + fps);
    }

    private void handleLostOfFrame(Message msg)
    {
        int frameLostCount = msg.arg1;
        if (mLisMgr != null)
            mLisMgr.onInfo(this, 28, frameLostCount);
    }

    private void handleReadyToSwitchDef()
    {
        TVKLogUtil.i(TAG, "PLAYER_BASE_READY_TO_SWITCH_DEF, stop proxy: "
                + mVodPlayDWID + ", switchDefID: " + mVodSwitchDefDwID);
        // Adopt the new download id only if a switch id was set (-1 means none) and it differs
        // from the current one. The old id's proxy play is stopped before it is replaced.
        if (mVodSwitchDefDwID != mVodPlayDWID && mVodSwitchDefDwID != -1)
        {
            mIDownloadProxy.stopPlay(mVodPlayDWID);
            mVodPlayDWID = mVodSwitchDefDwID;
        }

        // Download type 8 maps to switch type 2, type 3 to 1, and anything else to 0.
        int switchtype = 0;
        if (mVodGetVInfoRet.getDownloadType() == 8)
        {
            switchtype = 2;
        }
        else if (mVodGetVInfoRet.getDownloadType() == 3)
            switchtype = 1;

        pushEvent(700, 0, 0, "", new TVKHashMapBuilder()
                .put("switchloadingtype", switchtype)
                .put("switchloadingstime", System.currentTimeMillis())
                .readOnly());
    }

    private void handleSwitchDefDone(Message msg)
    {
        String cdnip = null;
        TVKLogUtil.i(TAG, "PLAYER_BASE_SWITCH_DEF_DONE, mVodPlayDWID: "
                + mVodPlayDWID + ", switchDefID: " + mVodSwitchDefDwID);
        // The vinfo fetched for the new definition becomes the current one and is cleared, so a
        // repeated done event cannot apply it twice.
        if (mVodSwitchDefnVinfoRet != null)
        {
            mVodGetVInfoRet = mVodSwitchDefnVinfoRet;
            mNetVInfo = mVodSwitchDefnVinfoRet;
            mVodSwitchDefnVinfoRet = null;
        }
        if (mLisMgr != null)
            mLisMgr.onInfo(this, 43, msg.arg1);
        // A CDN address is looked up only for a positive download id. With no proxy it is pushed
        // as null.
        if (mVodPlayDWID > 0)
        {
            if (mIDownloadProxy != null)
                cdnip = mIDownloadProxy.getCurrentPlayCDNURL(mVodPlayDWID);
            pushEvent(14, 0, 0, "", cdnip);
        }
        // 广告手动调用更新定义
        if (mAdMgr != null)
        {
            mAdMgr.updateDefinition(mReqPlayDef);
        }

        // 切定义结束
        realTimeReport(mIDownloadProxy, mVodPlayDWID,
                701, new TVKHashMapBuilder<String, Object>()
                        .put("switchloadingetime", System.currentTimeMillis()).build());
        // The switch position is reported in whole seconds of the current playback position.
        realTimeReport(mIDownloadProxy, mVodPlayDWID,
                801, new TVKHashMapBuilder<String, Object>()
                        .put("switchdefpetime", getCurrentPosition() / 1000)
                        .put("seconfbufferetime", System.currentTimeMillis())
                        .build());
    }

    private void handleAudioTrackSwitch(Message msg)
    {
        TVKLogUtil.i(TAG, "PLAYER_BASE_SWITCH_AUDIOTRACK_DONE, mVodPlayDWID: "
                + mVodPlayDWID + ", audio track : " + msg.obj);
        // The audio-track vinfo becomes current and is cleared, mirroring the definition switch.
        if (mVodSwitchAudioTrackVinfoRet != null)
        {
            mVodGetVInfoRet = mVodSwitchAudioTrackVinfoRet;
            mVodSwitchAudioTrackVinfoRet = null;
        }

        // 将音轨切换的消息通知到内部
        if (mLisMgr != null)
            mLisMgr.onInfo(this, 59, msg.arg1);

        // 切音轨结束
        realTimeReport(mIDownloadProxy, mVodPlayDWID,
                5801, new TVKHashMapBuilder<String, Object>()
                        .put("petime", getCurrentPosition() / 1000)
                        .put("seconfbufferetime", System.currentTimeMillis())
                        .build());
    }

    private void handleNativeSetDecMode(Message msg)
    {
        int hwCfg = msg.arg1;
        int hwDeocderModeVal = msg.arg2;
        pushEvent(5302, hwCfg, hwDeocderModeVal, "", null);
    }

    private void handleSkipManyFrames(Message msg)
    {
        pushEvent(5301, 0, 0, "", null);
    }

    private void handlePrivateHlsM3u8TAG(Message msg)
    {
        if (mLisMgr != null)
            mLisMgr.onInfo(this, 53, msg.obj);
        pushEvent(6100, 0, 0, "", msg.obj);
    }

    private void handleSwitchPlayerStart(Message msg)
    {
        if (mLisMgr != null)
            mLisMgr.onInfo(this, 29, msg.obj);
        pushEvent(5701, 0 ,
                0, "", null);
    }

    private void handleSwitchPlayerEnd(Message msg)
    {
        if (mLisMgr != null)
            mLisMgr.onInfo(this, 47, msg.obj);
        pushEvent(5702, 0,
                0, "", null);
    }

    private void handleVideoRenderStart(Message msg)
    {
        if (mLisMgr != null)
            mLisMgr.onInfo(this, 23, null);
    }

    private void handleFirstVideoRenderEnd(Message msg)
    {
        if (mLisMgr != null)
            mLisMgr.onInfo(this, 61, null);

        //首帧上报
        realTimeReport(mIDownloadProxy, mVodPlayDWID,
                6201, new TVKHashMapBuilder<String, Object>()
                        .put("videofirstframeetime", System.currentTimeMillis())
                        .build());
    }

    private void handleFirstAudioRenderEnd(Message msg)
    {
        if (mLisMgr != null)
            mLisMgr.onInfo(this, 62, null);
    }

    /**
     * Dispatches info codes posted from the player's info listener. Codes not listed are ignored.
     */
    final void handleOnInfo(int what, Message msg)
    {
        switch (what)
        {
            case ITVKMediaPlayerWrapper.PLAYER_INFO_SUCC_SET_DECODER_MODE:
                handleSetDecoderMode(msg);
                break;
            case ITVKMediaPlayerWrapper.PLAYER_INFO_SKIP_LOTS_OF_FRAMES:
                handleLostOfFrame(msg);
                break;
            case ITVKMediaPlayerWrapper.PLAYER_INFO_READY_TO_SWITCH_DEF:
                handleReadyToSwitchDef();
                break;
            case ITVKMediaPlayerWrapper.PLAYER_INFO_SWITCH_DEF_DONE:
                handleSwitchDefDone(msg);
                break;
            case ITVKMediaPlayerWrapper.PLAYER_INFO_SWITCH_AUDIOTRACK_DONE:
                handleAudioTrackSwitch(msg);
                break;
            case ITVKMediaPlayerWrapper.PLAYER_INFO_UNKNOW:
                handleUnknownError();
                break;
            case ITVKMediaPlayerWrapper.PLAYER_INFO_START_BUFFERING:
            case ITVKMediaPlayerWrapper.PLAYER_INFO_ENDOF_BUFFERING:
                handleBuffer(what);
                break;
            case ITVKMediaPlayerWrapper.PLAYER_INFO_START_RENDERING:
                handleStartRendering();
                break;
            case ITVKMediaPlayerWrapper.PLAYER_INFO_LOOPBACK_CHANGED:
                handleLoopbackChanged();
                break;
            case ITVKMediaPlayerWrapper.PLAYER_INFO_LOOPBACK_START_ONE_LOOP:
                handleOneLoopStart();
                break;
            case ITVKMediaPlayerWrapper.PLAYER_INFO_ONE_LOOP_COMPLETE:
                handleOneLoopComplete();
                break;
            case ITVKMediaPlayerWrapper.PLAYER_INFO_TCP_CONNECT_TIME:
                handleTcpConn(msg);
                break;
            case ITVKMediaPlayerWrapper.PLAYER_INFO_GET_STREAM_DATA_TIME:
                handleStreamTime(msg);
                break;
            case ITVKMediaPlayerWrapper.PLAYER_INFO_GET_SYNC_FRAME_TIME:
                handleSyncFrameTime(msg);
                break;
            case ITVKMediaPlayerWrapper.PLAYER_INFO_HW_DECODE_SLOW_FPS:
                handleHwSlowDec(msg);
                break;
            case ITVKMediaPlayerWrapper.PLAYER_INFO_NATIVE_SET_DECODER_MODE:
                handleNativeSetDecMode(msg);
                break;
            case ITVKMediaPlayerWrapper.PLAYER_INFO_SWITCH_PLAYER_START:
                handleSwitchPlayerStart(msg);
                break;
            case ITVKMediaPlayerWrapper.PLAYER_INFO_SWITCH_PLAYER_END:
                handleSwitchPlayerEnd(msg);
                break;
            case ITVKMediaPlayerWrapper.PLAYER_INFO_SKIP_MANY_FRAMES:
                handleSkipManyFrames(msg);
                break;
            case ITVKMediaPlayerWrapper.PLAYER_INFO_PRIVATE_HLS_M3U8_TAG:
                handlePrivateHlsM3u8TAG(msg);
                break;
            case ITVKMediaPlayerWrapper.PLAYER_INFO_VIDEO_FIRST_RENDERED:
                handleFirstVideoRenderEnd(msg);
                break;
            case ITVKMediaPlayerWrapper.PLAYER_INFO_AUDIO_FIRST_RENDERED:
                handleFirstAudioRenderEnd(msg);
                break;
            default:
                break;
        }
    }

    /**
     * Every listener except readAt only copies its arguments into a message and posts it to the
     * work handler, so the handling runs on that thread. mWorkThreadHandler must exist before the
     * player raises any callback.
     */
    private void mediaplayerCreate()
    {
        mMediaPlayer = new TVKMediaPlayerImpl(mContext, mVideoView);
        // 注册事件处理函数
        this.mMediaPlayer
                .setOnErrorListener(new TvkPlayerErrorListener()
                {

                    @Override
                    public boolean onError(ITVKMediaPlayer mp, int model,
                                           int what, int extra, String detailInfo) {
                        TVKPlayerMsg.PlayerMessage msg = TVKPlayerMsg.PlayerMessage
                                .obtain();
                        msg.obj = new errorObj(model, what, extra, detailInfo);
                        mWorkThreadHandler.sendMessage(mWorkThreadHandler
                                .obtainMessage(
                                        WorkThreadHandler.EVENT_ERROR_NOTIFY,
                                        msg));
                        return true;
                    }

                });
        this.mMediaPlayer
                .setOnPreparedListener(new TvkPlayerPrepareListener()
                {

                    @Override
                    public void onPrepared(ITVKMediaPlayer mp)
                    {
                        TVKPlayerMsg.PlayerMessage msg = TVKPlayerMsg.PlayerMessage
                                .obtain();
                        mWorkThreadHandler.sendMessage(mWorkThreadHandler
                                .obtainMessage(
                                        WorkThreadHandler.EVENT_ONPREPARE_NOTIFY,
                                        msg));
                    }

                });
        this.mMediaPlayer
                .setOnCompletionListener(new TvkPlayerCompleteListener()
                {

                    @Override
                    public void onCompletion(ITVKMediaPlayer mp)
                    {
                        TVKPlayerMsg.PlayerMessage msg = TVKPlayerMsg.PlayerMessage
                                .obtain();
                        mWorkThreadHandler
                                .sendMessage(mWorkThreadHandler
                                        .obtainMessage(
                                                WorkThreadHandler.EVENT_ONCOMPLETION_NOTIFY,
                                                msg));
                    }

                });

        this.mMediaPlayer
                .setOnSeekCompleteListener(new TvkPlayerSeekCompleteListener()
                {

                    @Override
                    public void onSeekComplete(ITVKMediaPlayer mp)
                    {
                        TVKPlayerMsg.PlayerMessage msg = TVKPlayerMsg.PlayerMessage
                                .obtain();
                        // The position is read on the callback thread, when the seek completes,
                        // not later when the message is handled.
                        msg.obj = mp.getCurrentPosition();
                        mWorkThreadHandler
                                .sendMessage(mWorkThreadHandler
                                        .obtainMessage(
                                                WorkThreadHandler.EVENT_SEEK_COMPLETE_NOTIFY,
                                                msg));
                    }

                });

        this.mMediaPlayer
                .setOnVideoSizeChangedListener(new TvkPlayerVideoSizeChangeListener()
                {

                    @Override
                    public void onVideoSizeChanged(ITVKMediaPlayer mp,
                                                   int width, int height)
                    {
                        TVKPlayerMsg.PlayerMessage msg = TVKPlayerMsg.PlayerMessage
                                .obtain();
                        msg.arg1 = width;
                        msg.arg2 = height;
                        mWorkThreadHandler.sendMessage(mWorkThreadHandler
                                .obtainMessage(
                                        WorkThreadHandler.EVENT_ONVIDEOSIZE_CHANGE_NOTIFY,
                                        msg));
                    }

                });

        this.mMediaPlayer.setOnInfoListener(new TvkPlayerInfoListener()
        {

            @Override
            public boolean onInfo(ITVKMediaPlayer mp, int what, int extra,
                                  Object obj)
            {
                TVKPlayerMsg.PlayerMessage msg = TVKPlayerMsg.PlayerMessage
                        .obtain();
                msg.obj = obj;
                msg.arg1 = extra;
                mWorkThreadHandler.sendMessage(mWorkThreadHandler
                        .obtainMessage(WorkThreadHandler.EVENT_ONINFO_NOTIFY,
                                what, 0, msg));
                // Returning false leaves the info unconsumed, while the error listener returns
                // true.
                return false;
            }

        });

        // readAt is answered on the calling thread, not posted. It returns -1 when there is no
        // download proxy, otherwise whatever the proxy reports. Only arg1 of the node is returned.
        this.mMediaPlayer.setOnIOReaderListener(new TvkIOReaderListener()
        {

            @Override
            public int readAt(ITVKMediaPlayer mp, byte[] buffer, int offset,
                              int size, int fileOffset, int dwFileId)
            {
                ioDataNode ioNode = ioDataNode.obtain();
                ioNode.arg1 = -1;
                ioNode.arg2 = 0;
                ioNode.obj = null;
                if (mIDownloadProxy == null)
                    return ioNode.arg1;
                ioNode.arg1 = mIDownloadProxy.getIoData(buffer, offset, size,
                        fileOffset, dwFileId);
                ioNode.arg2 = fileOffset;
                return ioNode.arg1;
            }

        });

        this
                .mMediaPlayer
                .setOnVideoCaptureListener(new TvkPlayerVideoCaptureListener()
                {

                    @Override
                    public void onVideoCapture(ITVKMediaPlayer mp, Bitmap bmp) {
                        TVKPlayerMsg.PlayerMessage msg = TVKPlayerMsg.PlayerMessage
                                .obtain();
                        msg.obj = bmp;
                        mWorkThreadHandler
                                .sendMessage(mWorkThreadHandler
                                        .obtainMessage(
                                                WorkThreadHandler.EVENT_ONCAPTURE_BMP_READY,
                                                msg));
                    }

                });
    }

    /**
     * Posted at the front of the queue, so the open runs before events already waiting on the work
     * thread. Nothing happens if the handler is missing, and an exception from openPlayer is only
     * logged.
     */
    private void mediaplayerOpen(final TVKPlayerVideoInfo videoInfo, final TVKNetVideoInfo vinfo,
    		final int pf, final String defn, final String vid, final String[] keyids, final long startPosition,
    		final long skipEndPosition, final boolean isex)
    {
        if (mWorkThreadHandler != null)
            mWorkThreadHandler.postAtFrontOfQueue(new Runnable()
            {
                @Override
                public void run()
                {
                    try
                    {
                        mMediaPlayer.openPlayer(videoInfo, vinfo, pf, defn, isex, vid, keyids,
                                startPosition, skipEndPosition);
                    } catch (Exception e)
                    {
                        TVKLogUtil.e(TAG, e);
                    }
                }
            });
    }

    /**
     * A failing stop is logged and not passed on to the caller.
     */
    final void mediaplayerClose()
    {
        try
        {
            mMediaPlayer.stop();
        } catch (TVKPlayerException e)
        {
            TVKLogUtil.e(TAG, e);
        }
    }

    /**
     * release runs even when stop throws TVKPlayerException. Other exception types skip it.
     */
    private void mediaplayerDestroy()
    {
        try
        {
            mMediaPlayer.stop();
        } catch (TVKPlayerException e)
        {
            TVKLogUtil.e(TAG, e);
        }
        mMediaPlayer.release();
    }

    @Override
    public synchronized void openMediaPlayer(Context context, TVKUserInfo userInfo, TVKPlayerVideoInfo vInfo, String definition,
            long startPositionMs, long skipEndPositionMs)
    {
        // The checks run in a fixed order: authorization (111005), then manager state (111003),
        // then parameters (111002). Each failure reports through the error callback and returns
        // before any state changes.
        if (!TVKSDKMgrWrapper.isAuthorized_())
        {
            TVKLogUtil.e(TAG, "OpenMediaPlayer fail, because unAuthorized or authorized failed!");
            callOnErrorCB(200, 111005, 0, 0, "", null);
            return;
        }
        // Only an idle manager (100001) may open. The state moves to 100002 further down, so a
        // second open before the first is closed fails here.
        if (mMgrState != STATE_IDLE)
        {
            TVKLogUtil.e(TAG, "OpenMediaPlayer, state error: " + mMgrState);
            callOnErrorCB(200, 111003, 0, 0, "", null);
            return;
        }
        // Only the application context is kept. A null context leaves the previous mContext in
        // place.
        if (context != null)
            mContext = context.getApplicationContext();

        // 打印设置的参数
        TVKMediaPlayerMgrHelper.dumpAppParams(vInfo);

        // 点播处理configmap直播兼容
        if (vInfo != null)
            TVKGetVInfoParamsHelper.configMapToExternalMap(vInfo.getConfigMap(), vInfo.getExtraRequestParamsMap());
        if (vInfo != null && vInfo.getPlayType() == 1 &&
                vInfo.configMapContainsKey("live_playbacktime"))
        {
            // 直播，如果存在configMap.live_playbacktime，则将cgi extramap的playbacktime替换为该参数
            // 首先移除可能存在的原有参数
            vInfo.getExtraRequestParamsMap().remove("playbacktime");
            String playBackTime = vInfo.getConfigMapValue("live_playbacktime", "");
            // A value longer than ten characters is taken as milliseconds and cut to seconds by
            // integer division, so "1234567890123" is sent as "1234567890". Such a value must be
            // all digits, because Long.parseLong throws on anything else and the exception leaves
            // openMediaPlayer.
            if (playBackTime.length() > 10)
                playBackTime = String.valueOf(Long.parseLong(playBackTime) / 1000);
            TVKLogUtil.w(TAG, "configMap playBackTime ==" + playBackTime);
            vInfo.addExtraRequestParamsMap("playbacktime", playBackTime);
            // Once the value is copied into the request map, the key is removed, so reopening with
            // the same vInfo skips this branch.
            vInfo.removeConfigMap("live_playbacktime");
        }
        // initProcess runs only when the quick_switch_surface_view key is present, whatever its
        // value.
        if (vInfo != null && vInfo.configMapContainsKey("quick_switch_surface_view"))
            initProcess();
        createWorkHandler();

        if (userInfo != null)
            mHttpHeaders = userInfo.getCdnHttpHeader();
        // The work handler is created just above because this check requires it to be non-null.
        // The listener manager must also carry a prepared listener, or the open fails with 111002.
        if (TVKPlayerUtils.isValidForInParam(mContext, vInfo) == false || mWorkThreadHandler == null || mLisMgr == null
                || mLisMgr.hasOnVideoPreparedListener() == false)
        {
            TVKLogUtil.e(TAG, "OpenMediaPlayer fail, because param is invalid!");

            callOnErrorCB(200, 111002, 0, 0, "", null);
            return;
        }
        // The default user info is created only after the CDN headers were read from the caller's
        // object.
        if (userInfo == null)
            userInfo = new TVKUserInfo();
        // Negative start and skip-end positions are clamped to 0.
        mStartPosition = startPositionMs > 0 ? startPositionMs : 0;
        // 记录开播点
        mAudioTrackPreviewStartPos = mStartPosition;
        mSkipEndMilsec = skipEndPositionMs > 0 ? skipEndPositionMs : 0;

        mVideoInfo = vInfo;
        mUserInfo = userInfo;

        /* 插件 */
        pluginLoad(vInfo);
        // load liveplayerquality
        if (this.mLiveQualityReportPlugin == null && !mIsSwitchDef && !mIsInnerSwitchDef && mPluginManager != null) {
            this.mLiveQualityReportPlugin = TVKReportFactoryProducer.createLiveReportFactory().createLiveReportV2(
                    mContext, null);
            if (this.mLiveQualityReportPlugin != null) {
                ((TVKLivePlayerQualityReport) this.mLiveQualityReportPlugin).setListerner(new ITVKQualityReport() {
                    @Override
                    public void doReport(String splitedStandardText) {
                    }
                });
                mPluginManager.addPlugin(this.mLiveQualityReportPlugin);
            }

        }

        // Load V1Report
        if (mReportV1Plugin == null && !mIsSwitchDef && !mIsInnerSwitchDef && mPluginManager != null)
        {
            // The report command follows the play type: 1 uses the live command, 2 to 5 the VOD
            // command, and 8 the loop command. Other types leave mReportV1Plugin null.
            switch (mVideoInfo.getPlayType())
            {
                case 1:
                    mReportV1Plugin = TVKReportFactoryProducer.createReportV1Factory().createReportV1(mContext,
                            "boss_cmd_live");
                    break;
                case 2:
                case 3:
                case 4:
                case 5:
                    mReportV1Plugin = TVKReportFactoryProducer.createReportV1Factory().createReportV1(mContext,
                            "boss_cmd_vod");
                    break;
                case 8:
                    mReportV1Plugin = TVKReportFactoryProducer.createReportV1Factory().createReportV1(mContext,
                            "boss_cmd_loop");
                    break;
                default:
                    break;
            }

            mPluginManager.addPlugin(mReportV1Plugin);
        }

        final String PUSH_VIEW = openMediaPlayerEvent(mIsSwitchDef||mIsInnerSwitchDef, startPositionMs,this.mUserInfo, this.mVideoInfo);
        final String lastDef = mReqPlayDef = TVKPlayerStrategy.getPlayerDef(mContext, vInfo, definition);
        mAdIsDownloadDone = false;
        mIsPreparedDownload = false;
        mMgrStateBeforeInterrupt = STATE_IDLE;

        this.mHttpHeaders = this.mUserInfo.getCdnHttpHeader();
        String PUSH_VIEW_STAT = "";

        // An inner definition switch after a successful VV report is treated as a normal
        // definition switch from here on.
        if (mIsSwitchDef == false && mIsInnerSwitchDef == true && mIsSuccessReportVV == true)
            mIsSwitchDef = true;
       
        if (mVideoView != null)
        {
            mVideoView.addViewCallBack(mViewCallBack);
            // The view is reset only when keep_last_frame is "true", compared without regard to
            // case.
            if ("true".equalsIgnoreCase(mVideoInfo.getConfigMapValue(
                    "keep_last_frame", "")))
            {
                if (mVideoView != null)
                    mVideoView.resetView(true);
            }
        }
        // An empty cid falls back to the vid.
        if (TextUtils.isEmpty(mVideoInfo.getCid()))
        	mVideoInfo.setCid(mVideoInfo.getVid());
        setReportInternalUserAndVideoInfo(mReport, mUserInfo, mVideoInfo, PUSH_VIEW_STAT);
        
        // Loop playback (type 8) starts every open with an empty vinfo cache.
        if (mVideoInfo.getPlayType() == 8)
        {
            if (getvinfoHashMap != null)
                getvinfoHashMap.clear();
            else
                getvinfoHashMap = new HashMap<String, TVKVideoInfo>();

        }

        // Play window "hot_video" gives flag 1, "mini_video" gives 2, and anything else gives 0,
        // compared without regard to case.
        int hotFlag = 0;
        if ("hot_video".equalsIgnoreCase(mVideoInfo.getConfigMapValue("play_window", "")))
            hotFlag = 1;
        else if ("mini_video".equalsIgnoreCase(mVideoInfo.getConfigMapValue("play_window", "")))
            hotFlag = 2;
        mReport.setHotPlayFlag(hotFlag);

        mPreAdState = AD_STATE_NONE;
        mMidAdState = AD_STATE_NONE;
        mPostRollAdState = AD_STATE_NONE;
        // From here on, this instance counts as opened. All three ad states go back to their
        // initial 200001 for the new video.
        mMgrState = STATE_CGIING;
        // The ad manager is created and loaded only on the first open. Later opens pass the new
        // video, user and definition to the existing one.
        if(mAdMgr == null){
            mAdMgr = TVKVideoNewAdFactory.createAdMgr(mContext, mVideoView);
            if(mAdMgr != null){
                mAdMgr.setAdMgrListener(mAdMgrListener);
                mPluginManager.addPlugin((ITVKPluginBase) mAdMgr);
                mAdMgr.loadAd(mVideoInfo, mReqPlayDef, mUserInfo);
            }
        }else {
            mAdMgr.updateVideoInfo(mVideoInfo);
            mAdMgr.updateUserInfo(mUserInfo);
            mAdMgr.updateDefinition(mReqPlayDef);
        }
        // The start position is reported in whole seconds, so 90500 ms becomes 90.
        pushEvent(5, 0, 0, mReqPlayDef, new TVKHashMapBuilder()
                .put("DolbyToAAC", mIsDolby2Aac)
                .put("hotvideoflag", hotFlag)
                .put("startposition", startPositionMs / 1000).readOnly());

        TVKLogUtil.i(TAG, "OpenMediaPlayer, vid: " + mVideoInfo.getVid() + " lastDef: "
                + lastDef + " startpos: " + startPositionMs + " endpos: " + skipEndPositionMs
                + " vip: " + userInfo.isVip() + ", upc: " + TVKCommParams.mOriginalUpc
                + ", uin: " + mUserInfo.getUin());
        if(TVKMediaPlayerConfig.PlayerConfig.early_push_enable.getValue()){
            Map<String, Object> map = new HashMap<>();
            map.put("is_playing", String.valueOf(1));
            TVKFactoryManager.getPlayManager().setUserData(map);
        }

        // The audio track comes from the config map and is empty when none is set.
        mCurAudioTrack = mVideoInfo.getConfigMapValue("track", "");

        TVKPlayerUtils.dealRequestParams(mVideoInfo, mCurAudioTrack, mStartPosition);

        // The config flag decides whether the CGI request runs on the calling thread or is posted
        // to the work thread.
        if (TVKMediaPlayerConfig.PlayerConfig.cgi_in_uithread.getValue())
            cgiRequest(PUSH_VIEW);
        else
        {
            mWorkThreadHandler.post(new Runnable()
            {
                public void run()
                {
                    cgiRequest(PUSH_VIEW);
                }
            });
        }
    }

    /**
     * Delegates with no user info and no video info.
     */
    @Override
    public void openMediaPlayerByUrl(Context context, String url, long startPositionMs, long skipEndPositionMs)
    {
        openMediaPlayerByUrl(context, url, startPositionMs, skipEndPositionMs, null, null);
    }

    /**
     * The CDN headers are taken from userInfo when it is given, otherwise null.
     */
    @Override
    public void openMediaPlayerByUrl(Context context, String url, long startPositionMs, long skipEndPositionMs,
            TVKUserInfo userInfo, TVKPlayerVideoInfo vInfo)
    {
        openMediaPlayerByUrl(context, url, startPositionMs, skipEndPositionMs,
                userInfo != null ? userInfo.getCdnHttpHeader() : null, userInfo, vInfo);
    }

    @Override
    @TargetApi(12)
    public void openMediaPlayerByPfd(Context context, ParcelFileDescriptor pfd, long startPositionMs, long skipEndDurationMs) {
        if (pfd == null) {
            TVKLogUtil.e(TAG, "openMediaPlayerByPfd, pfd is null");
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR1) {
            TVKLogUtil.e(TAG, "Current API level " + Build.VERSION.SDK_INT + " doesn't support open by ParcelFileDescriptor");
        } else {
            // detachFd hands ownership of the raw descriptor to this code, so closing the wrapper
            // afterwards leaves the fd itself open for the player.
            int fd = pfd.detachFd();
            try {
                pfd.close();
            } catch (Exception e) {
                TVKLogUtil.e(TAG, "PFD close exception:" + e.getMessage());
            }
            String url = "file://#tencent#video#file#provider#fd#" + fd;
            TVKPlayerVideoInfo videoInfo = new TVKPlayerVideoInfo();
            videoInfo.addConfigMap("file_type", "3");
            openMediaPlayerByUrl(context, url, startPositionMs, skipEndDurationMs, null, null, videoInfo);
        }
    }

    @Override
    public synchronized void updatePlayerVideoView(ITVKVideoViewBase videoView) {
        // isFalse is true when the view differs; passing the current view again returns early, so
        // the callback is never added twice.
        boolean isFalse = videoView != this.mVideoView ? true : false;
        if (!isFalse) {
            TVKLogUtil.e(TAG, "updatePlayerVideoView, the same");
            return;
        }

        TVKLogUtil.i(TAG, "updatePlayerVideoView, is null: " + (videoView == null));
        ITVKVideoViewBase oldVideoView = mVideoView;
        if (oldVideoView != null) {
            // The mid layout is taken from the outgoing view and moved onto the incoming one
            // below.
            mMidLayout = oldVideoView.getMidLayout();
            oldVideoView.removeViewCallBack(mViewCallBack);
        }
        // Only TVKPlayerVideoView is accepted; any other implementation is handled as if null were
        // passed.
        if (videoView != null && videoView instanceof TVKPlayerVideoView) {
            mVideoView = (TVKPlayerVideoView) videoView;
        } else {
            mVideoView = null;
        }
        if (mMidLayout != null && mVideoView != null) {
            mVideoView.setMidLayout(mMidLayout);
        }

        if (mVideoPreAdBase != null) {
            mVideoPreAdBase.updatePlayerView(mVideoView);
        }

        if (mMidAdBase != null) {
            mMidAdBase.updatePlayerView(mVideoView);
        }

        if (mPostRollAdBase != null) {
            mPostRollAdBase.updatePlayerView(mVideoView);
        }

        if (mAdMgr != null) {
            mAdMgr.updatePlayerView(mVideoView);
        }

        if (mVideoView != null) {
            mVideoView.addViewCallBack(mViewCallBack);
            TVKLogUtil.i(TAG, "updatePlayerVideoView, ready:" + mVideoView.isSurfaceReady()
                    + ", NO: " + mVideoView.getSerialNO());

            // A view with no parent or root view is dropped here, so everything from this point on
            // sees null. The ad modules above have already received it.
            if (mVideoView.getParent() == null || mVideoView.getRootView() == null) {
                TVKLogUtil.e(TAG, "updatePlayerVideoView, parent is null:");
                mVideoView = null;
            }

            // A surface that is already ready will not fire onSurfaceCreated again, so the same
            // handling runs here directly.
            if (mMgrState == STATE_STOPPED_CAN_CONTINUE && mVideoView != null && mVideoView.isSurfaceReady()) {
                handleSurfaceCreated();
            }
        }

        pushEvent(3002, 0, 0, "", mVideoView);
        // Event 3000 is pushed only while every ad state is 200006 or 200001.
        if (mVideoView != null
                && (mPreAdState == AD_STATE_DONE || mPreAdState == AD_STATE_NONE)
                && (mMidAdState == AD_STATE_DONE || mMidAdState == AD_STATE_NONE)
                && (mPostRollAdState == AD_STATE_DONE || mPostRollAdState == AD_STATE_NONE)) {
            pushEvent(3000, mMediaPlayer.getVideoWidth(), mMediaPlayer.getVideoHeight(), "", mVideoView);
        }
        try {
            mMediaPlayer.updateRenderSurface(mVideoView);
        } catch (TVKPlayerException e) {
            TVKLogUtil.e(TAG, e);
        }

        // 重置原来的videoView
        if (oldVideoView != null) {
            // resetView gets true when another view replaces the old one and false when the player
            // is left with no view.
            if (videoView == null) {
                oldVideoView.resetView(false);
            } else {
                oldVideoView.resetView(true);
            }
        }
    }

    @Override
    public void setVideoScaleParam(float scaleParam) {
        // Without a view the scale value is not stored anywhere.
        if (mVideoView != null) {
            mVideoView.setScaleParam(scaleParam);
        }
    }

    @Override
    public void setXYaxis(int rotationDegree) {
        if (mVideoView != null) {
            mVideoView.setXYaxis(rotationDegree);
        }
        // The rotation event is pushed even when no view is attached.
        pushEvent(3001, rotationDegree, 0, "", null);
    }

    private String openMediaPlayerEvent(boolean isSwitchDefn, long startPositionMs, TVKUserInfo userInfo, TVKPlayerVideoInfo playerVideoInfo) {
        // UUID plus nanoTime plus "_" plus platform, so the id is never empty and both isEmpty
        // checks below always pass.
        String sessionID = UUID.randomUUID().toString() + String.valueOf(System.nanoTime())
                + "_" + TVKVersion.getPlatform();

        // 切换清晰度时不传id
        String idV1 = isSwitchDefn ? null : sessionID;

        if (!TextUtils.isEmpty(sessionID) && mLisMgr != null) {
            mLisMgr.onInfo(this, 50, sessionID);
        }

        if (!TextUtils.isEmpty(sessionID)) {
            pushEvent(15, 0, 0, "", idV1);
        }
        pushEvent(12, 0, 0, "", playerVideoInfo);
        pushEvent(11, 0, 0, "", userInfo);
        pushEvent(4001, 0, 0, "",
                new TVKHashMapBuilder().put("skip_start_pos", Long.valueOf(startPositionMs))
                        .put("action_type", Integer.valueOf(1)).readOnly());

        if (!isSwitchDefn) {
            // 上报进入详情页的时间戳
            String enterDetailPageTimestamp = playerVideoInfo.getConfigMapValue("enter_detail_page_timestamp", "");
            if (!TextUtils.isEmpty(enterDetailPageTimestamp)) {
                // A non-numeric timestamp falls back to 0 and is skipped. Only a positive value is
                // pushed.
                long createViewTime = TVKUtils.optLong(enterDetailPageTimestamp, 0L);
                if (createViewTime > 0L) {
                    pushEvent(10, 0, 0, "", Long.valueOf(enterDetailPageTimestamp));
                }
            }
        }

        return sessionID;
    }

    private void pluginLoad(final TVKPlayerVideoInfo videoInfo) {
        // 加载卡顿检测插件
        if (mSecondBufferCheck == null && !mIsSwitchDef && !mIsInnerSwitchDef
                && mPluginManager != null && videoInfo != null
                && videoInfo.getPlayType() != 1 &&
                videoInfo.getPlayType() != 8) {
            mSecondBufferCheck = new TVKSecondBufferCheck();
            ((TVKSecondBufferCheck)mSecondBufferCheck).registerCallback(mSecondBufferLis);
            mPluginManager.addPlugin(mSecondBufferCheck);
        }
        if (mNetworkStateCheck == null && !mIsSwitchDef && !mIsInnerSwitchDef
                && mPluginManager != null && TVKMediaPlayerConfig.PlayerConfig.secondbuffer_check_network_enable.getValue()) {
            mNetworkStateCheck = new TVKNetworkStateCheck();
            ((TVKNetworkStateCheck) mNetworkStateCheck).registerCallback(mNetStateCheckLis);
            mPluginManager.addPlugin(mNetworkStateCheck);
        }
    }

    final void cgiRequest(String fileId) {
        // Valid only in state 100002. The pre-ad request is made only after the video request
        // succeeds.
        if (mMgrState != STATE_CGIING) {
            TVKLogUtil.i(TAG, "OpenMediaPlayer Error, state: " + mMgrState);
            return;
        }
        if (dealVideoRequest(fileId)) {
            dealPreAdRequest();
        } else {
            TVKLogUtil.i(TAG, "cgi request deal failed , pre ad ignore ");
        }
    }

    private synchronized void openMediaPlayerByUrl(final Context context, final String url, final long startPositionMs, final long skipEndDurationMs,
                                      Map<String, String> httpHeaders, final TVKUserInfo userInfo, final TVKPlayerVideoInfo playerVideoInfo) {
        // Checks run in order: authorization, state 100001, then a non-empty url. Each failure
        // reports through callOnErrorCB and returns before any field is touched.
        if (!TVKSDKMgrWrapper.isAuthorized_()) {
            TVKLogUtil.e(TAG, "OpenMediaPlayerByUrl fail, because unAuthorized or authorized failed!");
            callOnErrorCB(200, 111005, 0, 0, "", null);
            return;
        }

        if (mMgrState != STATE_IDLE) {
            TVKLogUtil.e(TAG, "OpenMediaPlayerByUrl, state error: " + mMgrState);
            callOnErrorCB(200, 111003, 0, 0, "", null);
            return;
        }

        if (TextUtils.isEmpty(url)) {
            TVKLogUtil.e(TAG, "OpenMediaPlayerByUrl fail, because param is invalid!");
            callOnErrorCB(200, 111002, 0, 0, "", null);
            return;
        }

        TVKMediaPlayerMgrHelper.dumpAppParams(playerVideoInfo);
        if (playerVideoInfo != null) {
            //增加参数
            TVKGetVInfoParamsHelper.configMapToExternalMap(playerVideoInfo.getConfigMap(), playerVideoInfo.getExtraRequestParamsMap());
        }

        createWorkHandler();

        // Only the application context is kept, not the caller's context.
        mContext = context.getApplicationContext();

        mHttpHeaders = httpHeaders;
        if (mVideoView != null) {
            mVideoView.addViewCallBack(mViewCallBack);
        }

        mUserInfo = userInfo;
        if (mUserInfo == null) {
            mUserInfo = new TVKUserInfo();
        }
        mVideoInfo = playerVideoInfo;
        if (mVideoInfo == null) {
            mVideoInfo = new TVKPlayerVideoInfo();
        }

        // 播放类型的初始设置
        if (mVideoInfo.getPlayType() != 1) {
            if (TVKHttpUtils.isUrl(url)) {
                mVideoInfo.setPlayType(5);
            } else {
                mVideoInfo.setPlayType(4);
            }
        }

        // 高铁点播模式下用url作为vid
        if(playerVideoInfo != null &&
                "gaotie_LAN".equals(playerVideoInfo
                .getConfigMapValue("playmode", ""))){
            mVideoInfo.setVid(url);
        }

        setReportInternalUserAndVideoInfo(mReport, mUserInfo, mVideoInfo, url);

        pluginLoad(playerVideoInfo);

        // The report plugin follows the same once-only, no-definition-switch rule as pluginLoad.
        if (mReportV1Plugin == null && !mIsSwitchDef && !mIsInnerSwitchDef && mPluginManager != null) {
            mReportV1Plugin = TVKReportFactoryProducer.createReportV1Factory()
                    .createReportV1(mContext, "boss_cmd_vod");
            mPluginManager.addPlugin(mReportV1Plugin);
        }

        // A definition switch, internal or external, passes true, so event 15 carries a null id.
        openMediaPlayerEvent(mIsSwitchDef || mIsInnerSwitchDef, startPositionMs, mUserInfo, mVideoInfo);

        pushEvent(5, 0, 0, "",
                new TVKHashMapBuilder().put("startposition", Long.valueOf(startPositionMs / 1000L)).readOnly());

        // 设置为初始状态
        mPreAdState = AD_STATE_NONE;
        mMidAdState = AD_STATE_NONE;
        mPostRollAdState = AD_STATE_NONE;
        mMgrState = STATE_PREPARING;

        mLastUrl = url;
        mLastBakUrl = null;
        mCaptureUrl = url;
        mStartPosition = startPositionMs;
        mSkipEndMilsec = skipEndDurationMs;

        TVKLogUtil.i(TAG, "OpenMediaPlayerByUrl, url: " + url
                +" startpos: " + startPositionMs);

        mMgrState = STATE_CGIED;
        if (mPreAdState == AD_STATE_DONE || mPreAdState == AD_STATE_NONE) {
            if (mLisMgr != null) {
                mLisMgr.onVideoPreparing(this);
            }
            playVideoWithUrl(true);
        } else {
            // 离线广告超时处理
            int timeout = TVKConfigProcess.getAdConfig(mVideoInfo.getCid()).offline_get_ad_timeout * 1000;
            mWorkThreadHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Starts playback only if the manager is still in state 100003 when the delay
                    // expires.
                    if (mMgrState == STATE_CGIED) {
                        mPreAdState = AD_STATE_DONE;
                        if (mLisMgr != null) {
                            mLisMgr.onVideoPreparing(TVKMediaPlayerManagerNew.this);
                        }
                        playVideoWithUrl(true);
                    }
                }
            }, timeout);
        }

        // The stat timer starts on both branches, whether playback starts at once or waits for the
        // delay.
        startStatTimer();
    }

    private void createWorkHandler() {
        // The thread is created once; later opens reuse the same handler.
        if (mHandlerThread == null) {
            try {
                mHandlerThread = new HandlerThread("TVK_MediaPlayerMgr");
                mHandlerThread.start();
                mWorkThreadHandler = new EventHandler(
                        mHandlerThread.getLooper());
            } catch (Throwable e) {
                TVKLogUtil.e(TAG, e);
                try {
                    Looper looper = Looper.myLooper();
                    Looper.prepare();
                    mWorkThreadHandler = new EventHandler(looper);
                    Looper.loop();
                } catch (Throwable innerE) {
                    TVKLogUtil.e(TAG, innerE);
                    // If both attempts fail, events run on the main thread.
                    mWorkThreadHandler = new EventHandler(Looper.getMainLooper());
                }
            }
        }
    }

    /**
     * 请求视频信息
     */
    private boolean dealVideoRequest(String retryFlowId) {
        try {
            // 起播时间戳
            mStartTimeStmp = System.currentTimeMillis();
            if (null != mLisMgr) {
                mLisMgr.onInfo(this, 33, mStartTimeStmp);
            }

            // Seconds come from integer division, e.g. mStartPosition 125999 gives "125".
            mVideoInfo.addProxyExtraMap("play_start_time",
                    String.valueOf(mStartPosition / 1000L));
            mVideoInfo.addProxyExtraMap("play_end_time", String.valueOf(mSkipEndMilsec / 1000L));
            if (8 == mVideoInfo.getPlayType()) {
                mVideoInfo.addProxyExtraMap("tv_task_type", String.valueOf(1));
            }
            // spaudio is removed from live requests while live Dolby audio is switched off in
            // config.
            if (mVideoInfo.getPlayType() == 1) {
                if (!TVKMediaPlayerConfig.PlayerConfig.live_dolbyaudio_enable.getValue().booleanValue()) {
                    mVideoInfo.getExtraRequestParamsMap().remove("spaudio");
                }
                mGetLiveInfo = TVKLiveInfoGetter.create(mContext);
                mGetLiveInfo.setOnGetLiveInfoListener(mOnGetLiveInfoListener);

                int requestFormat = TVKPlayerStrategy.getLiveStreamingFormat(mContext, mVideoInfo);
                mHevcLevel = TVKPlayerUtils.dealHevcLv(mVideoInfo, mReqPlayDef, mIsForceH264);
                // mIsForceH264 applies to one request only: it is cleared right after dealHevcLv
                // has read it.
                mIsForceH264 = false;

                // mLivePlayID is replaced by the id of this request. Live callbacks for any
                // earlier play id then fail the check in the live listener.
                mLivePlayID = mGetLiveInfo.getLiveInfo(mUserInfo, mVideoInfo, mReqPlayDef,
                        requestFormat, TVKPlayerStrategy.isNeedPlayDolbyForLive(mContext, mIsDolby2Aac));

                pushEvent(202, 0, 0, "", null);

                TVKLogUtil.i(TAG,
                        "Send out request... | vid=" + mVideoInfo.getVid() + " | def="
                                + mReqPlayDef + " | format=" + requestFormat + " playID = "
                                + mLivePlayID);
            } else {
                // With the proxy enabled, the shared play manager gets the user's cookie, open API
                // data and VIP flag before any request starts.
                if (TVKMediaPlayerConfig.PlayerConfig.use_proxy.getValue().booleanValue()) {
                    if (TVKFactoryManager.getPlayManager() != null) {
                        TVKFactoryManager.getPlayManager().setCookie(mUserInfo.getLoginCookie());
                        TVKFactoryManager.getPlayManager().setOpenApi(mUserInfo.getOpenId(),
                                mUserInfo.getAccessToken(), mUserInfo.getOauthConsumeKey(),
                                mUserInfo.getPf());
                        TVKFactoryManager.getPlayManager().setIsVip(mUserInfo.isVip());
                        TVKFactoryManager.getPlayManager().pushEvent(6);
                    }
                }
                mGetVideoInfoWrapper = new TVKGetVideoInfoWrapper(mDownloadPlayListener);
                mIDownloadProxy = TVKGetVodUrlFactory.getDownloadManager();

                // Without a download manager, error 111009 is reported and the request ends.
                if (mIDownloadProxy == null) {
                    callOnErrorCB(200, 111009, 0, 0, null, null);
                    return false;
                }
                mIDownloadProxy.setIsVip(mUserInfo.isVip());
                // Play type 8 is refused with the same error when the download type is 3.
                if (8 == mVideoInfo.getPlayType()
                        && mIDownloadProxy.getDWType() == 3) {
                    callOnErrorCB(200, 111009, 0, 0, null, null);
                    return false;
                }
                mIDownloadProxy.setCookie(mUserInfo.getLoginCookie());
                mIDownloadProxy.setUpc(TVKCommParams.mOriginalUpc);
                mIDownloadProxy.setOpenApi(mUserInfo.getOpenId(), mUserInfo.getAccessToken(),
                        mUserInfo.getOauthConsumeKey(), mUserInfo.getPf());
                mHevcLevel = TVKPlayerUtils.dealHevcLv(mVideoInfo, mReqPlayDef, mIsForceH264);
                // play_force_online is added only for a forced request. Otherwise it is removed,
                // so a flag left from an earlier forced request does not carry over.
                if (mIsForceH264) {
                    mVideoInfo.addProxyExtraMap("play_force_online", "1");
                } else if (null != mVideoInfo.getProxyExtraMap()
                        && mVideoInfo.getProxyExtraMap().size() > 0) {
                    mVideoInfo.getProxyExtraMap().remove("play_force_online");
                }
                mIsForceH264 = false;
                mCurAudioTrack = mVideoInfo.getConfigMapValue("track", "");
                TVKPlayerUtils.dealRequestParams(mVideoInfo, mCurAudioTrack, mStartPosition);
                int requestFormat = TVKPlayerStrategy.getFirstTryFormatForVOD(mContext, mVideoInfo,
                        mReqPlayDef);

                setDWInfo();
                pushEvent(200, 0, 0, "",
                        new TVKHashMapBuilder()
                                .put("downloadkit",
                                        mIDownloadProxy.getDWType() == 3 ? 0 : 1)
                                .put("getvinfostime", System.currentTimeMillis())
                                .readOnly());

                try {
                    // A missing usecacheflag falls back to 0.
                    int usecacheflag = TVKUtils.optInt(
                            mVideoInfo.getConfigMapValue("usecacheflag", ""), 0);
                    mVideoInfo.addProxyExtraMap("play_sequence_id", retryFlowId);
                    mVideoInfo.addExtraRequestParamsMap("flowid", retryFlowId);
                    // Only "true", ignoring case, gives adaptive_type 1. Any other value gives 0.
                    if (mVideoInfo.getConfigMapValue("self_adaptive", "false").equalsIgnoreCase(
                            "true")) {
                        mVideoInfo.addProxyExtraMap("adaptive_type", String.valueOf(1));
                    } else {
                        mVideoInfo.addProxyExtraMap("adaptive_type", String.valueOf(0));
                    }
                    // The new request id replaces mVodPlayDWID before any callback can arrive.
                    // Both VOD callbacks compare their requestId against it, so answers to earlier
                    // requests from now on fail the check.
                    mVodPlayDWID = mIDownloadProxy.startOnlineOrOfflinePlay(
                            mContext,
                            requestFormat,
                            mVideoInfo.getCid(),
                            mVideoInfo.getVid(),
                            mReqPlayDef,
                            mVideoInfo.isNeedCharge(),
                            false,
                            usecacheflag,
                            mGetVideoInfoWrapper,
                            mVideoInfo.getProxyExtraMap(),
                            mVideoInfo
                                    .getExtraRequestParamsMap());
                    // An id of -1 reports 111011, but execution goes on. setPreloadInfo2Download
                    // still runs and the method returns true.
                    if (mVodPlayDWID == -1) {
                        TVKLogUtil.e(TAG, "dealVideoRequest, mVodPlayDWID ==" + mVodPlayDWID);
                        callOnErrorCB(200, 111011, 0,
                                (int) mStartPosition, "", null);
                    }
                    // 设置prelaod数据给download
                    setPreloadInfo2Download(mVodPlayDWID);
                } catch (Throwable e) {
                    TVKLogUtil.e(TAG, e);
                    TVKLogUtil.e(TAG, "dealVideoRequest, download start failed, " + e.toString());
                    // Anything thrown while starting reports 111009, with the start position cast
                    // to int.
                    callOnErrorCB(200, 111009, 0,
                            (int) mStartPosition, "", null);
                    return false;
                }
                // The start VV report (step 6) is skipped during a definition switch. Setting
                // mGetVinfoStartReport to 1 enables the end reports sent from both VOD callbacks.
                if (!mIsSwitchDef) {
                    TVKLogUtil.e("播放量上报", "获取正片信息开始上报播放量");
                    mReport.reportVV(mContext, null, 0, 6, mGetVinfoStartReport,
                            mReportTypePlayStatus, mReportSerialNo);
                    mGetVinfoStartReport = 1;
                }
                TVKLogUtil.i(
                        TAG,
                        "Send out request... | vid="
                                + mVideoInfo.getVid()
                                + " | def="
                                + mReqPlayDef
                                + " | type="
                                + mPlayerEnumUtil.enumKey2Value(4,
                                        requestFormat) + " playDWID = " + mVodPlayDWID);

            }
        } catch (Exception e) {
            TVKLogUtil.e(TAG, e);
            TVKLogUtil.e(TAG, "dealVideoRequest, failed, " + e.toString());
            // Any other exception reports 111001 and returns false.
            callOnErrorCB(200, 111001, 0, 0, null, null);
            return false;
        }

        return true;
    }

    /**
     * 准备前贴片广告
     */
    private void dealPreAdRequest() {
        try {
            // An ad is requested only when ads are switched on. During either kind of definition
            // switch, it is requested only while the latest state is 100002.
            boolean isPlayAd = false;
            // 页内切清晰度时不走申请广告逻辑
            if (TVKMediaPlayerConfig.PlayerConfig.is_ad_on.getValue().booleanValue()
                    && (!mIsSwitchDef || mLastestMgrState == STATE_CGIING) &&
                    (!mIsInnerSwitchDef || mLastestMgrState == STATE_CGIING)) {
                isPlayAd = true;
            }
            if (isPlayAd) {
                TVKLogUtil.i(TAG, "Need play ad");

                if (null != mLisMgr) {
                    mLisMgr.onPreAdPreparing(this);
                }
                pushEvent(300, 0, 0, "", new TVKHashMapBuilder().readOnly());

                mVideoPreAdBase = TVKVideoNewAdFactory.CreateVideoPreAdBase(mContext, mVideoView,
                        mVideoInfo != null ? mVideoInfo.getPlayType() : 0);

                // If creation fails, the pre-roll state stays 200001, even though onPreAdPreparing
                // has already been sent.
                if (mVideoPreAdBase == null || mVideoInfo == null) {
                    TVKLogUtil.i(TAG, "create ad instance failed");
                    mPreAdState = AD_STATE_NONE;
                    return;
                }
                try {
                    mVideoPreAdBase.setVideoAdListener(this.mPreAdListener);
                    // The state is set before loadAd, so if loadAd throws, it stays 200002.
                    mPreAdState = AD_STATE_CGIING;
                    mVideoPreAdBase.setOutputMute(mIsOutputMute);

                    mVideoPreAdBase.loadAd(mVideoInfo, mReqPlayDef, mUserInfo);
                    // 上报用的id
                    if (mVideoPreAdBase != null) {
                        mReport.setRequestId(mVideoPreAdBase.getRequestID());
                    }
                    TVKLogUtil.e("播放量上报", "获取广告信息开始上报播放量");
                    mReport.reportVV(mContext, null, 0, 5, mGetVinfoStartReport,
                            mReportTypePlayStatus, mReportSerialNo);
                    mGetVinfoStartReport = 1;
                } catch (Exception e) {
                    TVKLogUtil.e(TAG, e);
                }
            } else {
                TVKLogUtil.i(TAG, "Need not play ad");
                mPreAdState = AD_STATE_NONE;
                // onVideoPreparing is held back during an in-page switch unless the latest state
                // is 100002.
                if (null != mLisMgr
                        && (!mIsInnerSwitchDef || mLastestMgrState == STATE_CGIING)) {
                    mLisMgr.onVideoPreparing(this);
                }
            }
        } catch (Exception e) {
            TVKLogUtil.e(TAG, e);
        }
    }

    /**
     * 处理surfacecreate
     */
    final synchronized void handleSurfaceCreated() {
        try {
            // Pre-roll is checked first, then mid-roll, then post-roll. States 200002 to 200005
            // count as active for pre-roll and mid-roll, but only 200005 counts for post-roll.
            if (mPreAdState == AD_STATE_PLAYING || mPreAdState == AD_STATE_CGIING
                    || mPreAdState == AD_STATE_PREPARING || mPreAdState == AD_STATE_PREPARED) {
                // 播放前贴片广告处理
                if (mVideoPreAdBase == null) {
                    TVKLogUtil.e(TAG, "onSurfaceCreated, pread is null");
                    mPreAdState = AD_STATE_DONE;
                } else {
                    TVKLogUtil.i(TAG,
                            "onSurfaceCreated, mgrStateBeforeInterrupt: "
                                    + mMgrStateBeforeInterrupt);
                    // If the surface was lost in state 100003, 100004 or 100005, the main state
                    // goes back to 100003.
                    if (mMgrStateBeforeInterrupt == STATE_CGIED
                            || mMgrStateBeforeInterrupt == STATE_PREPARING
                            || mMgrStateBeforeInterrupt == STATE_PREPARED) {
                        mMgrState = STATE_CGIED;
                    }

                    if (null != mOnGetUserInfoListener) {
                        mUserInfo = mOnGetUserInfoListener.onGetUserInfo(this);
                    }
                    mVideoPreAdBase.updateUserInfo(mUserInfo);
                    mVideoPreAdBase.onSurfaceCreate();

                }
            } else if (mMidAdState == AD_STATE_PLAYING || mMidAdState == AD_STATE_CGIING
                    || mMidAdState == AD_STATE_PREPARING || mMidAdState == AD_STATE_PREPARED) {
                if (mMidAdBase == null) {
                    TVKLogUtil.e(TAG, "onSurfaceCreated, mid is null");
                    mMidAdState = AD_STATE_DONE;
                    // With no mid-roll instance, the ad is marked 200006 and main playback resumes
                    // if it was waiting in 100012.
                    if (mMgrState == STATE_STOPPED_CAN_CONTINUE) {
                        continueLastPlay();
                    }
                    return;
                }
                if (null != mOnGetUserInfoListener) {
                    mUserInfo = mOnGetUserInfoListener.onGetUserInfo(this);
                }
                mMidAdBase.updateUserInfo(mUserInfo);
                // With player type 0, the ad surface is always resumed. Otherwise it resumes only
                // together with main playback that is waiting in 100012.
                if (mMidAdPlayerType == 0) {
                    mMidAdBase.onSurfaceCreate();
                    if (mMgrState == STATE_STOPPED_CAN_CONTINUE) {
                        continueLastPlay();
                    }
                } else {
                    if (mMgrState == STATE_STOPPED_CAN_CONTINUE) {
                        mMidAdBase.onSurfaceCreate();
                        continueLastPlay();
                    }
                }
            } else if (mPostRollAdState == AD_STATE_PLAYING) {
                if (mPostRollAdBase == null) {
                    TVKLogUtil.e(TAG, "onSurfaceCreated, state is error");
                    mPostRollAdState = AD_STATE_DONE;
                    return;
                }
                if (null != mOnGetUserInfoListener) {
                    mUserInfo = mOnGetUserInfoListener.onGetUserInfo(this);
                }
                mPostRollAdBase.updateUserInfo(mUserInfo);
                mPostRollAdBase.onSurfaceCreate();

            } else {
                // surface销毁时被打断的播放在这里恢复
                if (mMgrState == STATE_STOPPED_CAN_CONTINUE) {
                    // Playback stopped when the surface was lost (state 100012) restarts here.
                    continueLastPlay();
                } else if (mMgrState == STATE_CGIING) {
                    TVKLogUtil.i(TAG, "onSurfaceCreated, cgiing ,return");
                }
            }
        } catch (Exception e) {
            TVKLogUtil.e(TAG, e);
        }
    }

    /**
     * 销毁surface
     */
    final synchronized void handleSurfaceDestroy() {
        // These saved states are read by handleSurfaceCreated to decide what to resume.
        this.mMgrStateBeforeInterrupt = mMgrState;
        this.mMidAdLastStateBeforeInterrupt = mMidAdState;
        if ((mPreAdState == AD_STATE_PLAYING || mPreAdState == AD_STATE_CGIING
                || mPreAdState == AD_STATE_PREPARING || mPreAdState == AD_STATE_PREPARED)
                && mVideoPreAdBase != null) {
            try {
                TVKLogUtil.i(TAG, "mPreAdState:" + mPreAdState
                        + ", PreAd.getAdCurrentPosition():"
                        + mVideoPreAdBase.getAdCurrentPosition());
                mVideoPreAdBase.closeAdVideoBySurfaceDestroy();
            } catch (Exception e) {
                TVKLogUtil.e(TAG, e);
            }
            try {
                // The main video has not started during the pre-roll, so the resume point is the
                // requested start position.
                mLastPlayingPosition = mStartPosition;
                // States 100004 and 100005 drop back to 100003, and the stat timer is stopped.
                if (mMgrState == STATE_PREPARING
                        || mMgrState == STATE_PREPARED) {
                    stopStatTimer(); // 防止在预缓冲完成前surfacedestroy，缓冲超时
                    mMgrState = STATE_CGIED;
                    TVKLogUtil.i(TAG, "OnSurfaceDestory, pread, stop player, lastPosition: "
                            + mLastPlayingPosition + " isPaused: "
                            + mMediaPlayer.isPausing());
                } else {
                    TVKLogUtil.i(TAG, "OnSurfaceDestory, pread, stop player, mgrState: "
                            + mMgrState);
                }
            } catch (Exception e) {
                TVKLogUtil
                        .w(TAG,
                                "OnSurfaceDestory,stop mediaplayer, Exception happened: "
                                        + e.toString());
            }
        } else if ((mMidAdState == AD_STATE_PLAYING || mMidAdState == AD_STATE_CGIING
                || mMidAdState == AD_STATE_PREPARING || mMidAdState == AD_STATE_PREPARED)
                && mMidAdBase != null) {
            try {
                mMidAdBase.closeAdVideoBySurfaceDestroy();
            } catch (Exception e) {
                TVKLogUtil.e(TAG, e);
            }
            try {
                // In state 100005 the requested start is kept. Otherwise the player's current
                // position is cast to int. State 100012 makes the next surface creation resume.
                if (mMgrState == STATE_PREPARED) {
                    mLastPlayingPosition = mStartPosition;
                } else {
                    mLastPlayingPosition = (int) mMediaPlayer.getCurrentPositionMs();
                }
                stopStatTimer(); // 防止在预缓冲完成前surfacedestroy，缓冲超时
                mMgrState = STATE_STOPPED_CAN_CONTINUE;
                TVKLogUtil.i(TAG, "OnSurfaceDestory, midad, stop player, lastPosition: "
                        + mLastPlayingPosition + " isPaused: " + mMediaPlayer.isPausing());
            } catch (Exception e) {
                TVKLogUtil
                        .w(TAG,
                                "OnSurfaceDestory,stop mediaplayer, Exception happened: "
                                        + e.toString());
            }
        } else if (mPostRollAdState == AD_STATE_PLAYING && mPostRollAdBase != null) {
            try {
                mPostRollAdBase.closeAdVideoBySurfaceDestroy();
            } catch (Exception e) {
                TVKLogUtil.e(TAG, e);
            }
        } else {
            // In state 100002 or 100003, the URLs are cleared so the next surface creation starts
            // over. It returns before stopStatTimer.
            if (mMgrState == STATE_CGIING
                    || mMgrState == STATE_CGIED) {
                // 清空地址, surfacecreate时重新开播
                mLastUrl = "";
                mLastBakUrl = null;
                mCaptureUrl = "";
                mMgrState = STATE_STOPPED_CAN_CONTINUE;
                return;
            }

            stopStatTimer();
        }
    }


    /**
     * Resumes after an interruption, and only when mMgrState is 100012; in any other state it logs
     * and returns. With no last URL it asks for the play info again, otherwise it resumes from
     * mLastPlayingPosition.
     */
    private void continueLastPlay() {
        if (mMgrState != STATE_STOPPED_CAN_CONTINUE) {
            TVKLogUtil.w(TAG, "ContinueLastPlay, state error: "+mMgrState);
            return;
        }

        // Live play (type 1) with getNeedPay() > 0 and live_complete enabled reports completion
        // instead of resuming. mVideoInfo is dereferenced here whenever mLisMgr is set.
        if (mLisMgr != null && mVideoInfo.getPlayType() == 1 && mNetVInfo != null && mNetVInfo.getNeedPay() > 0 && TVKMediaPlayerConfig.PlayerConfig.live_complete.getValue()) {
            TVKLogUtil.w(TAG, "###ContinueLastPlay, complete ");
            mLisMgr.onCompletion(this);
            return;
        }
        int vodPlayType;
        // onVideoPreparing is not sent while the mid ad is in 200005 or the pre ad is in 200002 to
        // 200005, so an ad on screen is not followed by a "preparing" notice.
        if (mMidAdState != AD_STATE_PLAYING && mPreAdState != AD_STATE_CGIING && mPreAdState != AD_STATE_PREPARING && mPreAdState != AD_STATE_PREPARED && mPreAdState != AD_STATE_PLAYING) {
            if (mLisMgr != null) {
                mLisMgr.onVideoPreparing(this);
            }
        }
        // Set before the branch so both the re-request path and the resume path carry these flags.
        mIsInterruptBackState = true;
        mIsInnerSwitchDef = false;
        if (TextUtils.isEmpty(mLastUrl)) {
            TVKLogUtil.w(TAG, "ContinueLastPlay, url is null, try again cgi ");
            // Empty URL means a fresh request: the state goes back to 100002 and any open proxy
            // play (id > 0) is stopped and reset to -1 before a new id is taken.
            mMgrState = STATE_CGIING;
            if (mVodPlayDWID > 0 && mIDownloadProxy != null) {
                TVKLogUtil.i(TAG, "mIDownloadProxy.stopPlay(mPlayID=" + mVodPlayDWID);
                mIDownloadProxy.stopPlay(mVodPlayDWID);
                mVodPlayDWID = -1;
            }
            // Restarted so timing covers the new request, not the original one.
            mStartTimeStmp = System.currentTimeMillis();
            if (1 == mVideoInfo.getPlayType()) {
                int liveFmt = TVKPlayerStrategy.getLiveStreamingFormat(this.mContext, this.mVideoInfo);
                // The live request id goes to mLivePlayID and the method returns; everything below
                // is VOD only.
                this.mLivePlayID = this.mGetLiveInfo.getLiveInfo(this.mUserInfo, this.mVideoInfo, this.mReqPlayDef, liveFmt, TVKPlayerStrategy.isNeedPlayDolbyForLive(this.mContext, this.mIsDolby2Aac));
                return;
            }
            vodPlayType = TVKPlayerStrategy.getFirstTryFormatForVOD(this.mContext, this.mVideoInfo, this.mReqPlayDef);
            TVKLogUtil.i(TAG, "ContinueLastPlay, Send out request... | vid=" + this.mVideoInfo.getVid() + " | def=" + this.mReqPlayDef + " | type=" + this.mPlayerEnumUtil.enumKey2Value(4, vodPlayType));
            // Event 6 is pushed only when use_proxy is on and a play manager exists.
            if (TVKMediaPlayerConfig.PlayerConfig.use_proxy.getValue() && TVKFactoryManager.getPlayManager() != null) {
                TVKFactoryManager.getPlayManager().pushEvent(6);
            }
            setDWInfo();
            try {
                // usecacheflag comes from the config map, with 0 as the fallback passed in.
                int usecacheflag = TVKUtils.optInt(this.mVideoInfo.getConfigMapValue("usecacheflag", ""), 0);
                // This id is the one later used by stopPlay and setPlayingState. Any Throwable
                // here is reported as error 111001 at mStartPosition.
                this.mVodPlayDWID = this.mIDownloadProxy.startOnlineOrOfflinePlay(this.mContext, vodPlayType, this.mVideoInfo.getCid(), this.mVideoInfo.getVid(), this.mReqPlayDef, this.mVideoInfo.isNeedCharge(), false, usecacheflag, this.mGetVideoInfoWrapper, this.mVideoInfo.getProxyExtraMap(), this.mVideoInfo.getExtraRequestParamsMap());
                setPreloadInfo2Download(this.mVodPlayDWID);
                return;
            } catch (Throwable e) {
                TVKLogUtil.e(TAG, "ContinueLastPlay, download start failed, " + e.toString());
                callOnErrorCB(200, 111001, 0, (int) mStartPosition, "", null);
                return;
            }
        }
        try {
            // mIsContinuePlay makes the next startVideo skip the play-count report once;
            // startVideo clears it.
            mIsContinuePlay = true;
            mMgrState = STATE_PREPARING;
            TVKLogUtil.i(TAG, "ContinueLastPlay, startpos: " + mLastPlayingPosition + ", url: " + mLastUrl);
            if (mIDownloadProxy != null) {
                // Proxy playing state 0 here pairs with state 5 set in pause().
                mIDownloadProxy.setPlayingState(mVodPlayDWID, 0);
            }
            // Playback restarts where it was last seen, not at the original start position.
            mStartPosition = mLastPlayingPosition;
            startStatTimer();
        } catch (TVKInternException e) {
            TVKLogUtil.e(TAG, (Throwable) e);
            StringBuilder sb = new StringBuilder();
            sb.append("ContinueLastPlay error: ");
            sb.append(e.getErrDetail());
            TVKLogUtil.e(TAG, sb.toString());
            if (this.mVodPlayDWID > 0 && this.mIDownloadProxy != null) {
                TVKLogUtil.i(TAG, "mIDownloadProxy.stopPlay(mPlayID=" + this.mVodPlayDWID);
                this.mIDownloadProxy.stopPlay(this.mVodPlayDWID);
            }
            // TVKInternException reports its own code; any other exception becomes 111003. Both
            // use mLastPlayingPosition and stop an open proxy play first.
            callOnErrorCB(200, e.getErrCode(), 0, (int) mLastPlayingPosition, "", null);
        } catch (Exception e) {
            TVKLogUtil.e(TAG, (Throwable) e);
            TVKLogUtil.e(TAG, "ContinueLastPlay error: " + e.toString());
            if (mVodPlayDWID > 0 && mIDownloadProxy != null) {
                TVKLogUtil.i(TAG, "mIDownloadProxy.stopPlay(mPlayID=" + this.mVodPlayDWID);
                mIDownloadProxy.stopPlay(mVodPlayDWID);
            }
            callOnErrorCB(200, 111003, 0, (int) mLastPlayingPosition, "", null);
        }

    }

    @Override
    public void start() {
        TVKLogUtil.i(this.TAG, "start, state: " + this.mMgrState + "preAdState: " + this.mPreAdState + ", midAdState: " + this.mMidAdState + ", postrollAdState: " + this.mPostRollAdState);
        if (this.mPreAdState == AD_STATE_PREPARING || this.mPreAdState == AD_STATE_PREPARED || this.mPostRollAdState == AD_STATE_PREPARED) {
            startVideo();
        } else if ((AD_STATE_PREPARED == this.mMidAdState || AD_STATE_PLAYING == this.mMidAdState) && this.mMidAdBase != null && this.mMidAdBase.isReadyToStart()) {
            startVideo();
        } else if (STATE_PREPARED == this.mMgrState && ((this.mPreAdState == AD_STATE_NONE || this.mPreAdState == AD_STATE_DONE) && (this.mPostRollAdState == AD_STATE_NONE || this.mPostRollAdState == AD_STATE_DONE))) {
            // Only the first user start is recorded; later starts keep that time.
            if (this.mUserStartTime == 0) {
                this.mUserStartTime = System.currentTimeMillis();
            }
            startVideo();
            if (this.mIsNeedNotifyUISkipAdForVIP) {
                this.mWorkThreadHandler.post(new Runnable() {

                    public void run() {
                        if (TVKMediaPlayerManagerNew.this.mLisMgr != null) {
                        }
                    }
                });
            }
        } else if (this.mMgrStateBeforeInterrupt != STATE_RUNNING || this.mPostRollAdBase == null || this.mPostRollAdState == AD_STATE_PLAYING) {
            resumeVideo();
        } else {
            startVideo();
        }
    }

    @Override
    public void pause() {
        TVKLogUtil.i(this.TAG, "Pause");
        try {
            if (this.mPreAdState == AD_STATE_PLAYING || this.mPreAdState == AD_STATE_CGIING || this.mPreAdState == AD_STATE_PREPARING || this.mPreAdState == AD_STATE_PREPARED) {
                if (this.mVideoPreAdBase != null) {
                    this.mVideoPreAdBase.pauseAd();
                    return;
                }
                TVKLogUtil.e(this.TAG, "Pause, state is error");
                return;
            } else if (this.mMidAdState == AD_STATE_PLAYING) {
                if (this.mMidAdBase != null) {
                    this.mMidAdBase.pauseAd();
                    return;
                }
                TVKLogUtil.e(this.TAG, "Pause, mMidAdBase is null");
                return;
            } else if (this.mPostRollAdState != AD_STATE_PLAYING) {
            } else {
                if (this.mPostRollAdBase != null) {
                    this.mPostRollAdBase.pauseAd();
                    return;
                }
                TVKLogUtil.e(this.TAG, "Pause, state is error");
                return;
            }
        } catch (Exception e) {
            TVKLogUtil.e(this.TAG, (Throwable) e);
        }
        try {
            this.mMediaPlayer.pause();
        } catch (TVKPlayerException e2) {
            TVKLogUtil.e(this.TAG, (Throwable) e2);
        }
        // During an inner definition switch the paused state is recorded as the latest state.
        if (this.mIsInnerSwitchDef) {
            this.mLastestMgrState = STATE_RUNNING;
            this.mLastestPlayerState = STATE_PLAYER_PAUSED;
        }
        if (this.mIDownloadProxy != null) {
            // Proxy playing state 5 on pause; continueLastPlay sets 0 on resume.
            this.mIDownloadProxy.setPlayingState(this.mVodPlayDWID, 5);
        }
        pushEvent(104, 0, 0, "", null);
    }

    @Override
    public void onClickPause() {
        onClickPause(this.mVideoView);
    }

    @Override
    public void onClickPause(ViewGroup adViewContainer) {
        try {
            TVKLogUtil.i(this.TAG, "OnClickPause");
            // Unlike pause(), the main player is paused before any ad state is checked.
            this.mMediaPlayer.pause();
            if (this.mIsInnerSwitchDef) {
                this.mLastestMgrState = STATE_RUNNING;
                this.mLastestPlayerState = STATE_PLAYER_PAUSED;
            }
            pushEvent(104, 0, 0, "", null);
            if (this.mPreAdState == AD_STATE_PLAYING || this.mPreAdState == AD_STATE_CGIING || this.mPreAdState == AD_STATE_PREPARING || this.mPreAdState == AD_STATE_PREPARED || this.mMidAdState == AD_STATE_PREPARED || this.mMidAdState == AD_STATE_PLAYING || this.mPostRollAdState == AD_STATE_PLAYING) {
                TVKLogUtil.e(this.TAG, "OnClickPause, state is error, preAd: " + this.mPreAdState + ", midAd: " + this.mMidAdState + ", postrallAd: " + this.mPostRollAdState);
            } else if (this.mVideoInfo == null || !"gaotie_LAN".equals(this.mVideoInfo.getConfigMapValue("playmode", ""))) {
                if (this.mVideoInfo != null) {
                    // The duration is copied into the video info before the ad manager is updated,
                    // so the manager gets the current value.
                    this.mVideoInfo.setVideoDuration(this.mVideoDuration);
                }
                if (!(this.mAdMgr == null || this.mVideoInfo == null)) {
                    this.mAdMgr.updateVideoInfo(this.mVideoInfo);
                }
                pushEvent(116, 0, 0, "", adViewContainer);
            } else {
                TVKLogUtil.e(this.TAG, "OnClickPause, gaotie LAN, return");
            }
        } catch (Exception e) {
            TVKLogUtil.w(this.TAG, "Pause, Exception happened: " + e.toString());
        }
    }

    /**
     * Starts exactly one target: the pre ad (200004, or 200003 when the ad base is an ad
     * selector), a ready mid ad, the postroll ad (200004 in state 100007), or the main video, but
     * only when the pre ad state is 200001 or 200006.
     */
    private void startVideo() {
        try {
            boolean isNotFirstPlaying = false;
            // Set before any branch so every report from this call carries play status 2.
            this.mReportTypePlayStatus = 2;
            if (this.mPreAdState == AD_STATE_PREPARED || (this.mPreAdState == AD_STATE_PREPARING && this.mVideoPreAdBase != null && this.mVideoPreAdBase.isAdSelector())) {
                // Marked 200005 before startAd, so pause() routes to the ad even if the ad base is
                // null or startAd throws.
                this.mPreAdState = AD_STATE_PLAYING;
                if (this.mVideoPreAdBase == null) {
                    TVKLogUtil.e(this.TAG, "StartVideo, adbase is null");
                } else {
                    TVKLogUtil.i(this.TAG, "StartVideo pre ad");
                    try {
                        isNotFirstPlaying = !this.mVideoPreAdBase.isFirstPlaying();
                        if (this.mOnGetUserInfoListener != null) {
                            // User info is refreshed just before the ad starts so the ad gets the
                            // current user.
                            this.mUserInfo = this.mOnGetUserInfoListener.onGetUserInfo(this);
                        }
                        this.mVideoPreAdBase.updateUserInfo(this.mUserInfo);
                        this.mVideoPreAdBase.startAd();
                        pushEvent(502, 0, 0, "", null);
                    } catch (Exception e) {
                        TVKLogUtil.e(this.TAG, (Throwable) e);
                    }
                    // Play count is reported once the pre-roll ad is ready and starts for the first time
                    if (!this.mIsSwitchDef && !isNotFirstPlaying) {
                        this.mReport.setDlType(-1);
                        TVKLogUtil.e("\u64ad\u653e\u91cf\u4e0a\u62a5", "\u5e7f\u544a\u7f13\u51b2\u5c31\u7eea\u5f00\u59cb\u64ad\u653e\u4e0a\u62a5\u64ad\u653e\u91cf");
                        // Report type 11; mStartPlayReport becomes 1 so later reports no longer
                        // count as the first start.
                        this.mReport.reportVV(this.mContext, this.mLastUrl, this.mReportTypeGetUrlResult, 11, this.mStartPlayReport, this.mReportTypePlayStatus, mReportSerialNo);
                        this.mIsSuccessReportVV = true;
                        this.mStartPlayReport = 1;
                    }
                }
            } else if ((AD_STATE_PREPARED == this.mMidAdState || AD_STATE_PLAYING == this.mMidAdState) && this.mMidAdBase != null && this.mMidAdBase.isReadyToStart()) {
                this.mMidAdState = AD_STATE_PLAYING;
                if (this.mMidAdBase == null) {
                    TVKLogUtil.e(this.TAG, "StartVideo, mibad is null");
                } else {
                    this.mMidAdBase.startAd();
                }
            } else if (AD_STATE_PREPARED == this.mPostRollAdState && this.mMgrState == STATE_COMPLETE) {
                this.mPostRollAdState = AD_STATE_PLAYING;
                if (this.mPostRollAdBase == null) {
                    TVKLogUtil.e(this.TAG, "StartVideo, adbase is null");
                } else {
                    if (!this.mPostRollAdBase.isFirstPlaying()) {
                        isNotFirstPlaying = true;
                    }
                    TVKLogUtil.i(this.TAG, "StartVideo postroll ad");
                    if (this.mOnGetUserInfoListener != null) {
                        this.mUserInfo = this.mOnGetUserInfoListener.onGetUserInfo(this);
                    }
                    this.mPostRollAdBase.updateUserInfo(this.mUserInfo);
                    this.mPostRollAdBase.startAd();
                    if (!isNotFirstPlaying) {
                        this.mReport.setDlType(-1);
                    }
                }
            } else if (this.mPreAdState != AD_STATE_NONE && this.mPreAdState != AD_STATE_DONE) {
                TVKLogUtil.e(this.TAG, "StartVideo, ad state is error, state: " + this.mPreAdState);
            } else {
                try {
                    if (this.mVideoPreAdBase != null) {
                        this.mVideoPreAdBase.onClickPlay();
                    }
                    if (this.mMidAdBase != null) {
                        this.mMidAdBase.resumeCountdown();
                    }
                    TVKLogUtil.i(this.TAG, "StartVideo");
                    // State 100006 is set before start(). If start() throws IllegalStateException,
                    // the player is paused and closed and error 111001 is reported at position 0.
                    this.mMgrState = STATE_RUNNING;
                    this.mMediaPlayer.start();
                    if (this.mIsInnerSwitchDef) {
                        this.mLastestMgrState = STATE_RUNNING;
                        this.mLastestPlayerState = STATE_PLAYER_STARTED;
                    }
                    int videoWidth = this.mMediaPlayer.getVideoWidth();
                    int videoHeight = this.mMediaPlayer.getVideoHeight();
                    // Size is kept only when both dimensions are positive. Otherwise the view is
                    // fixed to the info's size when that is positive, and the fields stay -1.
                    if (videoHeight > 0 && videoWidth > 0) {
                        this.mVideoWidth = videoWidth;
                        this.mVideoHeight = videoHeight;
                    } else if (this.mVideoView != null && this.mVodGetVInfoRet != null && this.mVodGetVInfoRet.getWidth() > 0 && this.mVodGetVInfoRet.getHeight() > 0) {
                        this.mVideoView.setFixedSize(this.mVodGetVInfoRet.getWidth(), this.mVodGetVInfoRet.getHeight());
                    }
                    if (this.mVideoView != null) {
                        pushEvent(3000, this.mMediaPlayer.getVideoWidth(), this.mMediaPlayer.getVideoHeight(), "", this.mVideoView);
                        if (this.mVodGetVInfoRet != null && !TextUtils.isEmpty(this.mVodGetVInfoRet.getActionUrl())) {
                            // Info 57 is sent only with a video view and a non-empty action URL;
                            // mLisMgr must be set here.
                            this.mLisMgr.onInfo(this, 57, null);
                        }
                    }
                    pushEvent(103, this.mMediaPlayer.getVideoWidth(), this.mMediaPlayer.getVideoWidth(), "", new TVKHashMapBuilder().put("playstatus", Integer.valueOf(this.mReportTypePlayStatus)).readOnly());
                    // Reporting is skipped only when both mIsSwitchDef and mIsUserSwitchDef are
                    // set. Type 12 fires at most once per manager because mIsPlaySuccess stays
                    // true.
                    if (!this.mIsSwitchDef || !this.mIsUserSwitchDef) {
                        // Play count is reported only on the first successful start of the main video
                        if (!this.mIsContinuePlay && !this.mIsPlaySuccess) {
                            TVKLogUtil.e("\u64ad\u653e\u91cf\u4e0a\u62a5", "\u6b63\u7247\u7f13\u51b2\u5c31\u7eea\u5f00\u59cb\u64ad\u653e\u4e0a\u62a5\u64ad\u653e\u91cf");
                            this.mReport.reportVV(this.mContext, this.mLastUrl, this.mReportTypeGetUrlResult, 12, this.mStartPlayReport, this.mReportTypePlayStatus, mReportSerialNo);
                            this.mIsPlaySuccess = true;
                            this.mIsSuccessReportVV = true;
                            this.mStartPlayReport = 1;
                        } else {
                            this.mIsContinuePlay = false;
                        }
                    }
                    // Cleared on every successful start, so a continue suppresses only one report.
                    this.mIsContinuePlay = false;
                } catch (IllegalStateException e) {
                    TVKLogUtil.w(this.TAG, "StartVideo, IllegalStateException happened: " + e.toString());
                    this.mMediaPlayer.pause();
                    mediaplayerClose();
                    callOnErrorCB(200, 111001, 0, 0, "", null);
                } catch (Exception e) {
                    TVKLogUtil.w(this.TAG, "StartVideo, Exception happened: " + e.toString());
                    TVKLogUtil.e(this.TAG, (Throwable) e);
                }
            }
        } catch (Exception e) {
            TVKLogUtil.e(this.TAG, (Throwable) e);
        }
    }

    private void resumeVideo() {
        try {
            // 暂停期间，前贴被暂停了
            if (mPreAdState == AD_STATE_PLAYING
                    || mPreAdState == AD_STATE_CGIING
                    || mPreAdState == AD_STATE_PREPARING
                    || mPreAdState == AD_STATE_PREPARED) {
                if (mVideoPreAdBase == null) {
                    TVKLogUtil.e(TAG, "ResumeVideo, mVideoPreAdBase is null");
                    return;
                } else {
                    TVKLogUtil.i(TAG, "ResumeVideo pre ad");
                    mVideoPreAdBase.startAd();
                    return;
                }
            }

            if (mMidAdState == AD_STATE_PLAYING) {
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
                if (mMidAdState == AD_STATE_PREPARED
                        && mMidAdBase != null) {
                    mMidAdBase.resumeCountdown();
                }
            }

            if (mPostRollAdState == AD_STATE_PLAYING) {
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
            if (STATE_RUNNING != mMgrState) {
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
                    mLastestMgrState = STATE_RUNNING;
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

        if (mMgrState == STATE_IDLE) {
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
        if (STATE_IDLE == mMgrState) {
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
        if (STATE_IDLE == mMgrState
                || STATE_CGIING == mMgrState
                || STATE_CGIED == mMgrState) {
            try {
                // Mode 18 is the accurate seek and 2 the normal one; 50 below is used only for
                // accurate seeks with the A/V sync fix.
                mMediaPlayer.seekTo(msec, ifAccurate ? 18 : 2);
            } catch (Exception e) {
                TVKLogUtil.w(TAG, "SeekTo, Exception happened: " + e.toString());
                TVKLogUtil.e(TAG, e);
            }
        } else if (mMgrState == STATE_RUNNING
                || STATE_PREPARED == mMgrState) {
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
        if (mMgrState != STATE_RUNNING && STATE_PREPARED != mMgrState
                && STATE_STOPPED_CAN_CONTINUE != mMgrState) {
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
                    if ((mMgrState == STATE_PREPARED || mMgrState == STATE_RUNNING
                            || mMgrState == STATE_PREPARING)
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
        if (mIsContinuePlay || mMgrState == STATE_STOPPED_CAN_CONTINUE) {
            if (mLastPlayingPosition >= 0) {
                position = mLastPlayingPosition;
            }
        } else if (STATE_CGIED == mMgrState
                && mMidAdPlayerType == 0
                && mMidAdState != AD_STATE_NONE
                && mMidAdState != AD_STATE_DONE) {
            position = mMidAdBreakPosition;
        } else /*
         * 准备阶段，返回起播点位置
         */
        if (STATE_IDLE == mMgrState
                || STATE_CGIING == mMgrState
                || STATE_CGIED == mMgrState
                || STATE_PREPARING == mMgrState) {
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
        if (mPreAdState == AD_STATE_PLAYING && mVideoPreAdBase != null) {
            adCurrentPosition = mVideoPreAdBase.getAdCurrentPosition();
        }
        if (mMidAdState == AD_STATE_PLAYING) {
            if (mMidAdBase != null) {
                adCurrentPosition = mMidAdBase.getAdCurrentPosition();
            }
        } else if (mPostRollAdState == AD_STATE_PLAYING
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
        return (mPreAdState == AD_STATE_PLAYING
                || mPostRollAdState == AD_STATE_PLAYING || mMidAdState == AD_STATE_PLAYING);
    }

	@Override
	public boolean isPlayingAD() {
		// A pre-roll counts as playing in any state but 200001 and 200006, while mid-roll and
		// post-roll count only in 200005.
		if ((mPreAdState != AD_STATE_NONE && mPreAdState != AD_STATE_DONE) ||
			mPostRollAdState == AD_STATE_PLAYING || mMidAdState == AD_STATE_PLAYING) {
			return true;
		}
		else {
			return false;
		}
	}
	
	@Override
	public boolean isPlaying() {
		boolean ret = false;
		try {
			// Ad states are checked first. If an ad check throws, the main video state is checked
			// instead.
			if (mPreAdState != AD_STATE_NONE && mPreAdState != AD_STATE_DONE) {
				
				ret = (mVideoPreAdBase != null && mVideoPreAdBase.isPlayState());
				return ret;
			}
			else if (mMidAdState == AD_STATE_PLAYING) {
				return mMidAdBase != null && mMidAdBase.isPlayState();
			}
			else if (mPostRollAdState == AD_STATE_PLAYING) {
				return mPostRollAdBase != null && mPostRollAdBase.isPlayState();
			}
		} catch (Throwable tr) {
			TVKLogUtil.e(TAG, tr);
		}
		
		if (mMgrState != STATE_RUNNING) {
			ret = false;
		}
		else {
			//视频播放中
			try {
				ret = mMediaPlayer.isPlaying();
			} catch (Exception e) {
				TVKLogUtil.e(TAG, e.toString());
				ret = false;
			}
		}
		return ret;
		
	}
	
	@Override
	public boolean isPausing()
	{
		// Defaults to paused; a pre-roll or post-roll in state 200004 counts as paused without
		// asking the ad.
		boolean isPause = true;
		if (mPreAdState == AD_STATE_PLAYING) {
			isPause = (mVideoPreAdBase != null && mVideoPreAdBase.isPauseState());
			
		}
		else if (mPreAdState == AD_STATE_PREPARED) {
			isPause = true;
		}
		else if (mMidAdState == AD_STATE_PLAYING) {
			isPause = (mMidAdBase != null && mMidAdBase.isPauseState());
		}
		else if (mPostRollAdState == AD_STATE_PLAYING) {
			isPause = (mPostRollAdBase != null && mPostRollAdBase.isPauseState());
		}
		else if (mPostRollAdState == AD_STATE_PREPARED) {
			isPause = true;
		}
		else if (mMgrState != STATE_RUNNING) {
			// The main player is asked only in state 100006; every other manager state counts as
			// not paused.
			isPause = false;
		}
		else {
			try {
				isPause = mMediaPlayer.isPausing();
			} catch (TVKPlayerException e) {
				TVKLogUtil.e(TAG, e);
				isPause = false;
			}
		}
		
		return isPause;
	}

	/**
	 * Checks only the main video and ignores every ad state.
	 */
	private boolean isPlayingVideo() {
		if (mMgrState != STATE_RUNNING) {
			return false;
		}
		try {
			return mMediaPlayer.isPlaying();
		} catch (Exception e) {
			return false;
		}
	}

	@Override
	public boolean isContinuePlaying() {
		boolean ret = false;
		if (mMgrState == STATE_STOPPED_CAN_CONTINUE) {
			ret = true;
		} else if (mIsInterruptBackState) {
			ret = true;
		}

		// Any ad object that reports continue-play makes the result true, whatever the manager
		// state is.
		if ((mVideoPreAdBase != null && mVideoPreAdBase.isContinuePlaying()) ||
			(mMidAdBase != null && mMidAdBase.isContinuePlaying()) || 
			(mPostRollAdBase != null && mPostRollAdBase.isContinuePlaying())) {
			ret = true;
		}
		
		return ret;
	}

	@Override
	public boolean isAdMidPagePresent() {
		// Checks pre-roll, mid-roll and post-roll in that order, in state 200004 or 200005. With
		// none of these active, the ad manager's landing view decides.
		if((mPreAdState == AD_STATE_PLAYING || mPreAdState == AD_STATE_PREPARED) && mVideoPreAdBase != null) {
			return mVideoPreAdBase.isAdMidPagePresent();
		}else if((mMidAdState == AD_STATE_PLAYING || mMidAdState == AD_STATE_PREPARED) && mMidAdBase != null) {
			return mMidAdBase.isAdMidPagePresent();
		}else if((mPostRollAdState == AD_STATE_PLAYING || mPostRollAdState == AD_STATE_PREPARED) && mPostRollAdBase != null) {
			return mPostRollAdBase.isAdMidPagePresent();
		}else{
			return (mAdMgr != null)?mAdMgr.isLandingViewPresent():false;
		}
	}

	@Override
	public void removeAdMidPagePresent() {
		// Unlike the check above, only ads in state 200005 have their page removed.
		if(mPreAdState == AD_STATE_PLAYING && mVideoPreAdBase != null) {
			mVideoPreAdBase.removeAdMidPage();
		}else if(mMidAdState == AD_STATE_PLAYING && mMidAdBase != null) {
			mMidAdBase.removeAdMidPage();
		}else if(mPostRollAdState == AD_STATE_PLAYING && mPostRollAdBase != null) {
			mPostRollAdBase.removeAdMidPage();
		}else {
			if(mAdMgr != null) mAdMgr.removeLandingView();
		}
	}

	@Override
	public boolean isNeedPlayPostRollAd() {
		// States 200003 to 200005 count as a pending or running post-roll.
		return (mPostRollAdState == AD_STATE_PREPARING || mPostRollAdState == AD_STATE_PREPARED || mPostRollAdState == AD_STATE_PLAYING);
	}

	@Override
	public int getBufferPercent() {
		int ret = 0;
		
		// While continue-play is active, the last known percent is returned unchanged, so the
		// value does not drop to 0 during the handover.
		if(mIsContinuePlay == true)
		{
			return mLastCachePercent;
		}
		
		switch(mMgrState)
		{
		case STATE_IDLE:
		case STATE_CGIING:
		case STATE_CGIED:
		case STATE_PREPARING:
		case STATE_COMPLETE:
		{
			mLastCachePercent = 0;
			return 0;
		}
		default:
			break;
		}
		// Play type 4 always reports 100. Types 1 and 5, and download type 3, take the percent
		// from the player.
		if(4 == mVideoInfo.getPlayType())
		{
			mLastCachePercent = 100;
			return 100;
		}
		else if(1 == mVideoInfo.getPlayType()
				|| 5 == mVideoInfo.getPlayType())
		{
			try {
				mLastCachePercent = mMediaPlayer.getBufferPercent();
			} catch (TVKPlayerException e) {
				TVKLogUtil.e(TAG, e);
			}
			return mLastCachePercent;
		}

		if(mIDownloadProxy != null && mIDownloadProxy.getDWType() == 3)
		{
			try {
				mLastCachePercent = mMediaPlayer.getBufferPercent();
			} catch (TVKPlayerException e) {
				TVKLogUtil.e(TAG, e);
			}
			
			return mLastCachePercent;
		}

		long currentOffset = 0;
		long totalOffset = 0;
		if (mIDownloadProxy != null) {
			currentOffset = mIDownloadProxy.getCurrentOffset(mVodPlayDWID);
			totalOffset = mIDownloadProxy.getTotalOffset(mVodPlayDWID);
		}
		
		// With no proxy or no known total size the percent is 0; this also avoids dividing by
		// zero.
		if(totalOffset <= 0)
		{
			mLastCachePercent = 0;
			
			TVKLogUtil.e(TAG, "getBufferPercent, error, current: " + currentOffset + " total:" + totalOffset);
			ret = 0;
			return ret;
		}

		// Multiplies before dividing in long math so small ratios keep their precision, e.g. 2500
		// of 10000 bytes gives 25, and 999 of 1000 gives 99. Any result outside 0..100 is reported
		// as 0, not clamped to 100.
		ret = (int) (currentOffset * 100 / totalOffset);
		if(ret < 0 || ret > 100)
		{
			ret = 0;
		}
		
		mLastCachePercent = ret;
		return ret;
	}
	
	
	//////////set listener
	@Override
	public void setOnPreAdListener(OnPreAdListener listener) {
		mLisMgr.setOnPreAdListener(listener);
	}

	@Override
	public void setOnMidAdListener(OnMidAdListener listener) {
		mLisMgr.setOnMidAdListener(listener);
	}

	@Override
	public void setOnPostRollAdListener(OnPostRollAdListener listener) {
		mLisMgr.setOnPostRollAdListener(listener);
	}

	@Override
	public void setOnVideoPreparingListener(OnVideoPreparingListener listener)
	{
		mLisMgr.setOnVideoPreparingListener(listener);
	}
	
	@Override
	public void setOnVideoPreparedListener(OnVideoPreparedListener listener) {
		mLisMgr.setOnVideoPreparedListener(listener);
	}

	@Override
	public void setOnCompletionListener(OnCompletionListener listener) {
		mLisMgr.setOnCompletionListener(listener);
	}
	
	@Override
	public void setOnLoopbackChangedListener(OnLoopBackChangedListener listener){
	    mLisMgr.setOnLoopbackChangedListener(listener);
	}
	
	@Override
	public void setOnPermissionTimeoutListener(OnPermissionTimeoutListener listener){
	    mLisMgr.setOnPermissionTimeoutListener(listener);
	}

	@Override
	public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
		mLisMgr.setOnSeekCompleteListener(listener);
	}

	@Override
	public void setOnErrorListener(OnErrorListener listener) {
		mLisMgr.setOnErrorListener(listener);
	}
	
	@Override
	public void setOnInfoListener(OnInfoListener listener) {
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
    	if (mLisMgr != null)
    	{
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
	public void setOnAudioPcmDataListener(onAudioPcmDataListener listener) {
		mLisMgr.setOnAudioPcmDataListener(listener);
	}

	private synchronized void handlePlayVideoAfterAd(boolean isAdInterrupt) {
		// Stays put in state 100008. In 100005 or 100004 the UI is told again that the video is
		// prepared or preparing. Only 100003 starts playback.
		if (STATE_ERROR == mMgrState) {
			TVKLogUtil.e(TAG, "PlayVideoAfterAd, error state, on error");
		} 
		else {
			if(STATE_PREPARED == mMgrState){
				TVKLogUtil.i(TAG, "PlayVideoAfterAd, video has prepared, so send to UI");
				if(mLisMgr != null){
					mLisMgr.onVideoPrepared(this);						
				}
			}else if(STATE_PREPARING == mMgrState){
				TVKLogUtil.i(TAG, "PlayVideoAfterAd, video preparing, just wait");
				if(mLisMgr != null){
					mLisMgr.onVideoPreparing(this);						
				}
			}

			TVKLogUtil.i(TAG, "PlayVideoAfterAd, mgrState: " + mMgrState + ", preAdState: " + mPreAdState);
			if (mMgrState == STATE_CGIED) {
				// 准备播放
				if (mLisMgr != null && isAdInterrupt == false) {
					mLisMgr.onVideoPreparing(this);
				}
				
				// Play type 1 plays live info, types 4 and 5 play a direct URL, and every other
				// type plays the CGI result.
				if(mVideoInfo.getPlayType() == 1){
					playLiveVideoWithCGIRet(mLiveVideoInfo, isAdInterrupt ? false : true);
				} else {
					if ((4 == mVideoInfo.getPlayType())
							|| (5 == mVideoInfo.getPlayType())) {
						playVideoWithUrl(isAdInterrupt ? false : true);
					} else {
						// 播放CGI的回复
						playVideoWithGetVInfoRet(mVodGetVInfoRet, isAdInterrupt ? false : true);
					}
				}
			}
			else {
				TVKLogUtil.e(TAG, "PlayVideoAfterAd, error state, mgrState: " + mMgrState);
			}

		}
	}

	private void handleOnPlayInfoDataForSwitchAudioTrack(int event, TVKVideoInfo data) {
		if (data == null) {
			TVKLogUtil.e(TAG, "handleOnPlayInfoDataForSwitchDef,data is null");
		} else {
			// Both switch handlers push the play-info result, then event 201 stamped with the time
			// it was received.
			this.pushEvent(0, 0, 0, "", data);
			this.pushEvent(201, 0, 0, "",
					new TVKHashMapBuilder().put("getvinfoetime", System.currentTimeMillis()).readOnly());

			TVKLogUtil.i(TAG, "handleOnPlayInfoDataForSwitchAudioTrack(), start prepared download, mIsPreparedDownload: "
					+ mIsPreparedDownload);

			mVodSwitchAudioTrackVinfoRet = data;

			// Switches only if the returned current track is the one requested and it has a play
			// URL. Otherwise the UI gets info 60 and the player keeps its track.
			if (data.getCurAudioTrack() != null && data.getCurAudioTrack().getAudioTrack().equals(mCurAudioTrack)
					&& !TextUtils.isEmpty(data.getCurAudioTrack().getAudioPlayUrl())) {

				try {
					mMediaPlayer.switchAudioTrackForURL(mCurAudioTrack, data.getCurAudioTrack().getAudioPlayUrl(), data
							.getCurAudioTrack().getAudioBakUrlList());
				} catch (Exception e) {
					TVKLogUtil.e(TAG, "switchAudioTrack, has exception: " + e.toString());
				}

			} else {
				TVKLogUtil.e(TAG, "handleOnPlayInfoDataForSwitchAudioTrack, audio url is null ");
				if (mLisMgr != null) {
					mLisMgr.onInfo(this, 60, 0);
				}
			}
		}
	}
	
	private void handleOnPlayInfoDataForSwitchDef(int event, TVKVideoInfo data) {
		if (data == null) {
			TVKLogUtil.e(TAG, "handleOnPlayInfoDataForSwitchDef,data is null");
		} else {
			// This runs only when the new switch path is on and the config does not already force
			// a reset on every switch.
			if(TVKMediaPlayerConfig.PlayerConfig.is_use_new_def_switch.getValue() == true &&
			   TVKMediaPlayerConfig.PlayerConfig.reset_decoder_on_def_switch.getValue() != true){
			    // 2: hevc, 1: h264
			    int currentVideoEnc = data.isHevc() ? 2 : 1;
			    TVKLogUtil.i(TAG, "handleOnPlayInfoData, Lastest video enc:" + mLastVideoEnc + ", current video enc:" + currentVideoEnc);
			    // The decoder is reset when no previous encoding is recorded (-1) or when the new
			    // stream switches between HEVC (2) and H264 (1).
			    boolean isResetDec = mLastVideoEnc == -1 ? true : (currentVideoEnc != mLastVideoEnc);
			    mMediaPlayer.setExtraParam("reset_dec", String.valueOf(isResetDec));
			}
			
			if (mLisMgr != null) {
			    // Reports the duration from the first play-info result, not from the switch
			    // result.
			    mLisMgr.onInfo(this, 26, mVodGetVInfoRet.getDuration());
			}
			
			this.pushEvent(0, 0, 0, "", data);
			this.pushEvent(201, 0, 0, "",
					new TVKHashMapBuilder().put("getvinfoetime", System.currentTimeMillis()).readOnly());

			if (8 == data.getDownloadType()
					|| 3 == data.getDownloadType()) {
				// 获取最终的格式
				int format = TVKPlayerStrategy.getServerPreferredFormat(data);
				TVKLogUtil.i(TAG,
						String.format("handleOnPlayInfoDataForSwitchDef(playId=%d) format=(Svr=%s)", 
								mVodSwitchDefDwID, mPlayerEnumUtil.enumKey2Value(2, format)));
				mMediaFormat = format;

				TVKLogUtil.i(TAG, "handleOnPlayInfoDataForSwitchDef(), start prepared download, mIsPreparedDownload: "
						+ mIsPreparedDownload);

				mVodSwitchDefnVinfoRet = data;

				String url;
				String[] bakUrl = null;

				TVKLogUtil.i(TAG, "handleOnPlayInfoDataForSwitchDef, The final streaming format: "
						+ mPlayerEnumUtil.enumKey2Value(2, mMediaFormat));
				// 获得播放器的真实url
				url = null;
				// 用于抓图用的url
				String captureUrl = "";
				if (mIDownloadProxy != null) {
					// Only the exact config value "true", in any letter case, forces online
					// playback.
					boolean is_force_online = "true".equalsIgnoreCase(mVideoInfo.getConfigMapValue("isForceOnline", ""));
					url = mIDownloadProxy.buildPlayURLMP4(mVodSwitchDefDwID, is_force_online);
					captureUrl = mIDownloadProxy.buildCaptureImageURLMP4(mVodSwitchDefDwID, false);

					bakUrl = mIDownloadProxy.buildPlayURLMP4Back(mVodSwitchDefDwID);// 获取到最终的备用流地址

					// Maps the final stream format to the report download type: 6 to 1, 5 to 3, 7
					// to 5, 8 to 6; anything else reports 0.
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

				// The net-info callback fires before the URL is checked, even if the switch then
				// does nothing.
				if (mLisMgr != null) {
					mLisMgr.onNetVideoInfo(this, data);
				}

				try {
					// With an empty URL nothing is switched and mLastUrl keeps the previous
					// stream.
					if (TextUtils.isEmpty(url)) {
						TVKLogUtil.e(TAG, "handleOnPlayInfoDataForSwitchDef, url is null");
					} else {
						mLastUrl = url;
						mLastBakUrl = bakUrl;
						// 用于抓图用的url
						if (TextUtils.isEmpty(captureUrl)) {
							mCaptureUrl = mLastUrl;
						} else {
							mCaptureUrl = captureUrl;
						}

						TVKLogUtil.i(TAG, "handleOnPlayInfoDataForSwitchDef, url" + url);
						mMediaPlayer.switchDefForURL(mLastUrl, bakUrl);
					}
				} catch (TVKInternException err) {
					TVKLogUtil.e(TAG, "handleOnPlayInfoDataForSwitchDef,open error: " + err.toString());
				} catch (Exception e) {
					TVKLogUtil.e(TAG, "handleOnPlayInfoDataForSwitchDef,open error: " + e.toString());
				}
			} else {
				TVKLogUtil.e(TAG, "handleOnPlayInfoDataForSwitchDef,dl type error: " + data.getDownloadType());
				if (mLisMgr != null) {
					// A switch result with an unsupported download type is reported as info 44, or
					// 67 when the switch was triggered with value 1. The same definition is then
					// requested again with the flag set to true.
					int what = 44;
					if (mSwitchDefTrigger == 1) {
						what = 67;
					}
					mLisMgr.onInfo(this, what, 0);
				}

				switchDefinition(mUserInfo, mVideoInfo, mReqPlayDef, true, 0);
			}
		}
	}

    private void dealQuickPlayer(TVKVideoInfo info) {
        if (info != null && null != mVideoInfo
                && !TextUtils.isEmpty(mVideoInfo.getConfigMapValue("vinfo_key_previd", ""))) {
            // Response positions are scaled by 1000 before they are stored in the millisecond
            // fields. For example, a start of 90 becomes 90000, and 0 stays 0.
            int curStartPos = (0 != info.getStartPos()) ? info.getStartPos() * 1000 : 0;
            int curEndPos = (0 != info.getEndPos() ? info.getEndPos() * 1000 : 0);
            // Both previd entries are removed here, so this block runs at most once per previd
            // that is set.
            mVideoInfo.getExtraRequestParamsMap().remove("previd");
            mVideoInfo.removeConfigMap("vinfo_key_previd");

            // A vid that differs from historyVid counts as a new video. Its positions are taken
            // from the response only when skip_start_end is "true" and st is 2; otherwise both are
            // zeroed.
            if (!TextUtils.isEmpty(info.getVid()) && null != mVideoInfo
                    && !mVideoInfo.getConfigMapValue("historyVid", "").equals(info.getVid())) {
                if (mVideoInfo.getConfigMapValue("skip_start_end", "").equals("true") && info.getSt() == 2) {
                    mStartPosition = curStartPos;
                    mSkipEndMilsec = curEndPos;
                } else {
                    mStartPosition = 0;
                    mSkipEndMilsec = 0;
                }
            } else if (null != mVideoInfo && mVideoInfo.getConfigMapValue("skip_start_end", "").equals("true") && info.getSt() == 2) {
                // For the same video, values already set are kept, and only zero fields are filled
                // from the response.
                if (0 == mStartPosition && 0 != curStartPos) {
                    mStartPosition = curStartPos;
                }
                if (0 == mSkipEndMilsec && 0 != curEndPos) {
                    mSkipEndMilsec = curEndPos;
                }
            }
        }

        if (null != info) {
            // For non-st-2 responses, a start position at or past the pre-play limit is reset to
            // 0. For example, a pre-play time of 360 becomes 360000 ms, so a stored start of
            // 400000 resets.
            if (2 != info.getSt() && mStartPosition >= info.getPrePlayTime() * 1000) {
                mStartPosition = 0;
            }
        }

        // During pre-play the end skip is always cleared, even if it was set above.
        if (isPrePlay(info)) {
            mSkipEndMilsec = 0;
        }
    }

    /**
     * Pre-play means exem is positive or st is 8.
     */
    private boolean isPrePlay(TVKNetVideoInfo info) {
        if (info != null && (info.getExem() > 0 || info.getSt() == 8)) {
            return true;
        }
        return false;
    }

    private void dealLogo(TVKVideoInfo info) {
        if (info != null && info.getLogoList() != null) {
            // The dynamic logo takes priority. The branches are exclusive, so a static logo is
            // added only while no dynamic logo exists.
            if (TVKMediaPlayerConfig.PlayerConfig.is_use_logo.getValue() && !TextUtils.isEmpty(info.getActionUrl())
                    && null == mDynamicsLogoPlugin) {
                mDynamicsLogoPlugin = new TVKDynamicsLogoMgr(mContext, this);

                if (null != mPluginManager) {
                    mPluginManager.addPlugin(mDynamicsLogoPlugin);
                }

                // The list holds the audio-track logo plugin only when it exists.
                List<ITVKPluginBase> list = new ArrayList<ITVKPluginBase>();

                if (null != mDynamicsAudioTrackLogoPlugin) {
                    list.add(mDynamicsAudioTrackLogoPlugin);
                }

                pushEvent(5901, 0, 0, "",
                        new TVKHashMapBuilder().put("vid", info.getVid()).put("url", info.getActionUrl()).readOnly(),
                        false, list);
                TVKLogUtil.i(TAG, "dealLogo, video logo add.");
            } else if (null != mDynamicsLogoPlugin && TextUtils.isEmpty(info.getActionUrl())) {
                List<ITVKPluginBase> list = new ArrayList<ITVKPluginBase>();

                if (null != mDynamicsAudioTrackLogoPlugin) {
                    list.add(mDynamicsAudioTrackLogoPlugin);
                }

                pushEvent(2002, 0, 0, "", mVideoView, false, list);

                if (null != mPluginManager) {
                    mPluginManager.removePlugin(mDynamicsLogoPlugin);
                }

                mDynamicsLogoPlugin = null;

                TVKLogUtil.i(TAG, "dealLogo, video logo remove.");
            } else if (TVKMediaPlayerConfig.PlayerConfig.is_use_logo.getValue() && info.getLogoList().size() > 0
                    && null == mLogoPlugin && null == mDynamicsLogoPlugin) {
                TVKLogUtil.i(TAG, "handleOnPlayInfoData, add logo ");

                // If construction throws, the plugin stays null and is not registered.
                try {
                    mLogoPlugin = new TVKLogoMgr(mContext);
                } catch (Exception e) {
                    mLogoPlugin = null;
                }

                if (null != mPluginManager && null != mLogoPlugin) {
                    mPluginManager.addPlugin(mLogoPlugin);
                }
            } else if (0 == info.getLogoList().size() && null != mLogoPlugin) {
                TVKLogUtil.i(TAG, "handleOnPlayInfoData, logo size equal to zero");
                List<ITVKPluginBase> list = new ArrayList<ITVKPluginBase>();

                if (null != mDynamicsAudioTrackLogoPlugin) {
                    list.add(mDynamicsAudioTrackLogoPlugin);
                }
                if (null != mDynamicsLogoPlugin) {
                    list.add(mDynamicsLogoPlugin);
                }

                pushEvent(2002, 0, 0, "", mVideoView, false, list);


                if (null != mPluginManager) {
                    mPluginManager.removePlugin(mLogoPlugin);
                }

                mLogoPlugin = null;
            }
        }

        TVKLogUtil.i(TAG, "dealLogo, tv.");

    }

    private void dealSubTitle(TVKVideoInfo info) {
        if (TVKMediaPlayerConfig.PlayerConfig.is_use_subtitle.getValue() && info != null
                && null != info.getSubTitleList() && info.getSubTitleList().size() > 0) {
            // The subtitle plugin is created once. Later responses with subtitles do not change
            // the chosen track.
            if (null == mSubTitlePlugin) {
                // The first track is the default, and it is replaced by the configured language
                // only if a match is found.
                TVKNetVideoInfo.SubTitle hitSubTitle = (TVKNetVideoInfo.SubTitle) info.getSubTitleList().get(0);
                String subDefaultLanguage = mVideoInfo.getConfigMapValue("subtitle_language", "");

                if (!TextUtils.isEmpty(subDefaultLanguage)) {
                    TVKNetVideoInfo.SubTitle temp = info.getSubIndex(subDefaultLanguage);

                    if (null != temp) {
                        hitSubTitle = temp;
                    }
                }

                info.setCurSubtitle(hitSubTitle);

                mSubTitlePlugin = new TVKSubTitleMgr(mContext, this, mVideoView, hitSubTitle, new TVKSubTitleMgr.ITVKCompleteListener() {
                    @Override
                    public void onCompletion(int status, String value) {
                    }
                });

                if (null != mPluginManager) {
                    mPluginManager.addPlugin(mSubTitlePlugin);
                }
            }
        } else if (null != mSubTitlePlugin) {
            if (null != mPluginManager) {
                mPluginManager.removePlugin(mSubTitlePlugin);
            }

            mSubTitlePlugin = null;
        }
    }

    private void dealPrePlay(TVKVideoInfo info) {
        if (isPrePlay(info) && 0 < info.getPrePlayTime()) {
            long atStartTime = TVKUtils.optInt(mVideoInfo.getExtraRequestParamValue("atime", "0"), 0);
            // atime applies only when exem is 3; otherwise the pre-play window starts at 0.
            if (info.getExem() != 3) {
                atStartTime = 0;
            }

            // The window end is the start plus the pre-play time. For example, atime 60 with
            // pre-play 300 gives the window 60 to 360.
            long actStartTime = info.getPrePlayTime() + atStartTime;

            info.setPrePlayStartPos(atStartTime);
            info.setPrePlayEndPos(actStartTime);
        }
    }

    /**
     * Handles a play-info result for the current play request or a definition switch. It is
     * synchronized so results and state changes are applied one at a time. Results whose id
     * matches neither request are logged and dropped.
     */
    private synchronized void handleOnPlayInfoData(int playId, TVKVideoInfo data) {
        if (playId != mVodPlayDWID && playId != mVodSwitchDefDwID) {
            TVKLogUtil.e(TAG, "handleOnPlayInfoData, id not equal error, returnID: " + playId);
            return;
        }

        // 设置了 previd 时，以返回的vid为准
        if (null != data && null != mVideoInfo && !TextUtils.isEmpty(mVideoInfo.getConfigMapValue("vinfo_key_previd", "")))
        {
            // When a previd is configured, the returned vid replaces the requested one, in the
            // report as well.
            mVideoInfo.setVid(data.getVid());
            mReport.setEpisodeId(data.getVid());
        }

        if (data != null && mVideoInfo != null) {
            // The session id is taken from every result before the HEVC check, even one that is
            // re-requested.
            mVideoInfo.setSessionId(data.getAdsid());
        }

        // hevc切换时检测
        if (null == data || null == data.getCurDefinition()
                || TextUtils.isEmpty(data.getCurDefinition().getDefn()) || !data.isHevc()) {
            // no nothing 不判断
        } else {
            int hevcCap = 0;
            if (null != mVideoInfo) {
                String hevcCapString = mVideoInfo.getConfigMapValue("sysplayer_hevc_cap", "");
                hevcCap = TVKUtils.optInt(hevcCapString, 0);
            }

            // Capability 1 and 2 are mapped to the values getDefnHevcLevel expects. Any other
            // value, including the default 0 for a missing or non-numeric config, is passed
            // through as is.
            if (1 == hevcCap) {
                hevcCap = 28;
            } else if (2 == hevcCap) {
                hevcCap = 33;
            }

            // A definition whose HEVC level is not positive for this capability is re-requested as
            // H264. Offline play (type 3) is never downgraded. The return skips all later handling
            // of this result; the re-request delivers a new one.
            if (TVKPlayerUtils.getDefnHevcLevel(data.getCurDefinition().getDefn(), hevcCap)
                    <= 0 && (null == mVideoInfo || mVideoInfo.getPlayType() != 3)) {
                // mLastestMgrState is only ever raised here, so it keeps the highest state reached
                // before the re-request.
                if (mLastestMgrState < mMgrState)
                    mLastestMgrState = mMgrState;
                // 强制降级为H264
                mIsForceH264 = true;
                switchDefinitionInner(mReqPlayDef, mStartPosition);
                return;
            }
        }

        if (data != null) {
            TVKLogUtil.i(TAG, "Audio trackName:" + mCurAudioTrack);
            // 为空取默认码流
            if (TextUtils.isEmpty(mCurAudioTrack)||data.getCurAudioTrack()==null) {
                data.setCurAudioTrack(null);
            }
            else {
                mReport.setDolbyAudioType(data.getCurAudioTrack().getAudioType());
                mReport.setDolbyAudioPreViewTime(data.getCurAudioTrack().getAudioPrePlayTime());
            }
        }

        // These helpers run for every accepted result, including null data and switch results.
        dealLogo(data);
        dealQuickPlayer(data);
        dealSubTitle(data);

        // dolby prePlay
        if (TVKMediaPlayerConfig.PlayerConfig.enable_dolby_preview.getValue()) {
            dealPrePlay(data);
        }
        // report first cdn info
        if (null != data && null != mLisMgr) {
            // Info 52 carries the first CDN server and info 51 its id as a string.
            mLisMgr.onInfo(this, 52,
                    data.getFirstCdnServer());
            mLisMgr.onInfo(this, 51,
                    String.valueOf(data.getFirstCdnId()));
        }
        // A switch-definition id with null data falls through to the branches below.
        if (mVodSwitchDefDwID == playId && data != null) {
            handleOnPlayInfoDataForSwitchDef(playId, data);
            if (TVKMediaPlayerConfig.PlayerConfig.is_use_new_def_switch.getValue()
                    && !TVKMediaPlayerConfig.PlayerConfig.reset_decoder_on_def_switch.getValue()) {
                // mLastVideoEnc is 2 for HEVC and 1 otherwise. It is recorded only when the new
                // switch is used without resetting the decoder.
                mLastVideoEnc = (!data.isHevc() ? 1 : 2);
            }
        } else {
            // A null result leaves mLastVideoEnc unchanged.
            if (TVKMediaPlayerConfig.PlayerConfig.is_use_new_def_switch.getValue()
                    && !TVKMediaPlayerConfig.PlayerConfig.reset_decoder_on_def_switch.getValue() && data != null) {
                mLastVideoEnc = (data.isHevc() ? 2 : 1);
            }
            if (mVodSwitchAudioTrackDwID == playId) {
                handleOnPlayInfoDataForSwitchAudioTrack(playId, data);
            } else if (mMgrState == STATE_RUNNING && null != mNextLoopVideoInfo
                    && 8 == mNextLoopVideoInfo.getPlayType()) { // 轮播
                TVKLogUtil.i(TAG, "handleOnPlayInfoData, lunbo");
                if (data == null) {

                    TVKLogUtil.e(TAG, "handleOnPlayInfoData data is null, return error");

                    // The proxy play is stopped only for a positive id before the error is raised.
                    if (mVodPlayDWID > 0 && mIDownloadProxy != null) {
                        TVKLogUtil.i(TAG, "mIDownloadProxy.stopPlay(mPlayID=" + mVodPlayDWID);
                        mIDownloadProxy.stopPlay(mVodPlayDWID);
                    }

                    callOnErrorCB(200, 111007, 0, 0, "", null);
                    return;
                }

                try {
                    this.mNetVInfo = data;
                    // 按 force_definition 去掉更高的清晰度
                    try {
                        // Drops every definition ranked above force_definition. Listeners get info
                        // 45 once, only when something was removed. Exceptions only log, leaving
                        // the list as it was.
                        if (!TextUtils.isEmpty(TVKMediaPlayerConfig.PlayerConfig.force_definition.getValue())) {
                            ArrayList<TVKNetVideoInfo.DefnInfo> arrayList = mNetVInfo.getDefinitionList();
                            if (null != arrayList && !arrayList.isEmpty()) {
                                Iterator<TVKNetVideoInfo.DefnInfo> it = arrayList.iterator();
                                boolean isChanged = false;
                                while (it.hasNext()) {
                                    TVKNetVideoInfo.DefnInfo defnInfo = it.next();
                                    if (TVKUtils.defLevelCompare(defnInfo.getDefn(),
                                            TVKMediaPlayerConfig.PlayerConfig.force_definition.getValue()) > 0) {
                                        it.remove();
                                        isChanged = true;
                                    }
                                }
                                if (isChanged) {
                                    mLisMgr.onInfo(this, 45,
                                            TVKMediaPlayerConfig.PlayerConfig.force_definition.getValue());
                                }
                            }
                        }
                    } catch (Exception e) {
                        TVKLogUtil.w(TAG, "handleOnPlayInfoData, " + e.toString());
                    }

                    if (null != mNextLoopVideoInfo && null != mNextLoopVideoInfo.getVid()) {
                        // The result is cached by the next loop item's vid.
                        getvinfoHashMap.put(mNextLoopVideoInfo.getVid(), data);
                    }

                    // 兼容原方法
                    if (mLisMgr != null) {
                        mLisMgr.onOriginalLogoPosition(this, data.getLogX(), data.getLogY(),
                                data.getLogHeight(), data.getLogWidth(), data.ismIsLogShow());

                        // 打印
                        StringBuffer stringBuffer = new StringBuffer();
                        if (null != mNetVInfo && null != mNetVInfo.getDefinitionList()) {
                            for (TVKNetVideoInfo.DefnInfo info : mNetVInfo.getDefinitionList()) {
                                stringBuffer.append(info.getDefn());
                                stringBuffer.append(" ");
                                stringBuffer.append(info.getFileSize());
                                stringBuffer.append(",");
                            }
                            TVKLogUtil.i(TAG,
                                    "handleOnPlayInfoData, curDef: " + mNetVInfo.getCurDefinition().getDefn()
                                            + " list: " + stringBuffer.toString());
                        }
                        mLisMgr.onNetVideoInfo(this, mNetVInfo);
                    }

                } catch (Exception e) {
                    TVKLogUtil.w(TAG, "handleOnPlayInfoData, getNetVInfo throw exception:" + e.toString());
                }
            } else {
                if (data != null) {
                    this.mNetVInfo = data;
                    // 按 force_definition 去掉更高的清晰度
                    try {
                        if (!TextUtils.isEmpty(TVKMediaPlayerConfig.PlayerConfig.force_definition.getValue())) {
                            ArrayList<TVKNetVideoInfo.DefnInfo> arrayList = mNetVInfo.getDefinitionList();
                            if (null != arrayList && !arrayList.isEmpty()) {
                                Iterator<TVKNetVideoInfo.DefnInfo> it = arrayList.iterator();
                                boolean isChanged = false;
                                while (it.hasNext()) {
                                    TVKNetVideoInfo.DefnInfo defnInfo = it.next();
                                    if (TVKUtils.defLevelCompare(defnInfo.getDefn(),
                                            TVKMediaPlayerConfig.PlayerConfig.force_definition.getValue()) > 0) {
                                        it.remove();
                                        isChanged = true;
                                    }
                                }
                                if (isChanged) {
                                    mLisMgr.onInfo(this, 45,
                                            TVKMediaPlayerConfig.PlayerConfig.force_definition.getValue());
                                }
                            }
                        }
                    } catch (Exception e) {
                        TVKLogUtil.w(TAG, "handleOnPlayInfoData, " + e.toString());
                    }
                }

                // The result is stored even in the wrong state, but nothing else is done with it
                // then.
                mVodGetVInfoRet = data;
                if (mMgrState != STATE_CGIING) {
                    TVKLogUtil.e(TAG,
                            "handleOnPlayInfoData, state error: " + mMgrState + " playId: " + playId + ", data is null: "
                                    + (data == null));
                } else { // 正常播放逻辑
                    TVKLogUtil.i(TAG,
                            "handleOnPlayInfoData, adState: " + mPreAdState + " playId: " + playId + ", data is: "
                                    + (data == null));

                    // State 100003 is set before the null check, so a failed result also leaves
                    // state 100002.
                    mMgrState = STATE_CGIED; // 标识已获取VINFO

                    // 上报
                    if (null != data) {
                        mReport.setGetvinfoResult(data);
                    }
                    // The URL is looked up by mVodPlayDWID, and the report is updated only when it
                    // is non-empty.
                    String url = TVKFactoryManager.getPlayManager().getCurrentPlayCDNURL(mVodPlayDWID);
                    if (!TextUtils.isEmpty(url)) {
                        mReport.setPlayUrl(url);
                    }
                    // A null result is reported as get-url result 3 with media format 6 and raised
                    // as error 10005.
                    if (null == data) {
                        mReportTypeGetUrlResult = 3;

                        mMediaFormat = 6;

                        handleOnPlayInfoError(playId, 10005, "");
                    } else {
                        //go player
                        if (mLisMgr != null) {
                            mLisMgr.onInfo(this, 26,
                                    mVodGetVInfoRet.getDuration());
                        }

                        mReportTypeGetUrlResult = 2;

                        int serverPreferredFormat = TVKPlayerStrategy.getServerPreferredFormat(data);
                        TVKLogUtil.i(TAG, String.format("handleOnPlayInfoData(playId=%d) format=(Svr=%s)",
                                mVodPlayDWID,
                                mPlayerEnumUtil.enumKey2Value(2,
                                        serverPreferredFormat)));
                        mMediaFormat = serverPreferredFormat;

                        // Event 0 carries the raw result before the reports and the play decision.
                        pushEvent(0, 0, 0, "",
                                data);

                        int videoType = 0;
                        if (null != this.mNetVInfo && null != this.mNetVInfo.getCurDefinition()) {
                            videoType = this.mNetVInfo.getCurDefinition().getDefnId();
                        }
                        // 填充drm信息
                        if (data.getDrm() == 2) {
                            mReport.setDrm_isDrmVideo(1);
                        } else {
                            mReport.setDrm_isDrmVideo(0);
                        }

                        // 正片信息获取后 上报vv
                        if (!mIsSwitchDef) {
                            TVKLogUtil.e("播放量上报", "获取正片信息结束上报播放量");
                            mReport.reportVV(mContext, null, mReportTypeGetUrlResult, 8, mGetVinfoCompleteReport,
                                    mReportTypePlayStatus, mReportSerialNo);
                            mGetVinfoCompleteReport = 1;
                        }
                        TVKLogUtil.i(TAG,
                                "handleOnPlayInfoData(), start prepared download, mIsPreparedDownload: "
                                        + mIsPreparedDownload);

                        // 付费类型，下面的判断都不命中时保持为1
                        int payType = 1;
                        // Failures in logging and reporting here are only logged, so the getvinfo
                        // event and playback below still run. payType stays 1 if the failure comes
                        // before it is set.
                        try {
                            // 兼容原方法
                            StringBuffer stringBuffer = new StringBuffer();
                            if (null != mNetVInfo && null != mNetVInfo.getDefinitionList()) {
                                for (TVKNetVideoInfo.DefnInfo info : mNetVInfo.getDefinitionList()) {
                                    stringBuffer.append(info.getDefn());
                                    stringBuffer.append(" ");
                                    stringBuffer.append(info.getFileSize());
                                    stringBuffer.append(" ");
                                }

                                TVKNetVideoInfo.DefnInfo defnInfo = mNetVInfo.getCurDefinition();
                                if (null != defnInfo) {
                                    if (null != mReport) {
                                        mReport.setVideoFormat(defnInfo.getDefnId());
                                    }
                                }

                                TVKLogUtil.i(TAG,
                                        "handleOnPlayInfoData 1, curDef: " + mNetVInfo.getCurDefinition().getDefn()
                                                + " list: " + stringBuffer.toString() + ", previewtime: "
                                                + mNetVInfo.getPrePlayTime() + ", duration: "
                                                + mNetVInfo.getDuration() + ", st: " + mNetVInfo.getSt());
                            }

                            // 上报付费类型
                            if (null != mNetVInfo && null != mReport) {
                                if (null != data.getJceResponse()) {
                                    if (data.getStatus() != 8) {
                                        payType = 0;
                                    } else if (data.getLimit() == 0) {
                                        payType = 2;
                                    } else if (data.getLimit() != 1) {
                                        payType = 9;
                                    }
                                } else {
                                    int payCh = mNetVInfo.getPayCh();
                                    int st = mNetVInfo.getSt();
                                    if (8 != st) {
                                        if (payCh > 0 && 2 == st) {
                                            payType = 2;
                                        } else if (payCh == 0 && 2 == st) {
                                            payType = 0;
                                        } else {
                                            payType = 9;
                                        }
                                    }
                                }
                                mReport.setPayType(payType);

                                // 上报视频编码类型
                                if (mNetVInfo.isHevc()) {
                                    mLogReporter.setVideoEncodeType(2);
                                } else {
                                    mLogReporter.setVideoEncodeType(1);
                                }
                            }

                            if (mLisMgr != null) {
                                // 兼容原方法
                                mLisMgr.onOriginalLogoPosition(this, data.getLogX(), data.getLogY(), data.getLogHeight(),
                                        data.getLogWidth(), data.ismIsLogShow());
                                mLisMgr.onNetVideoInfo(this, mNetVInfo);
                            }
                        } catch (Exception e1) {
                            TVKLogUtil.e(TAG, e1);
                        }

                        // 上报getvinfo结果
                        pushEvent(201, 0, 0, "",
                                new TVKHashMapBuilder()
                                        .put("getvinfoetime", Long.valueOf(System.currentTimeMillis()))
                                        .put("videoformatid", Integer.valueOf(videoType))
                                        .put("vid", data.getVid())
                                        .put("paytype", Integer.valueOf(payType)).readOnly());

                        // mPreAdState 200002 means the ad request is still pending. The wait
                        // window is measured from mStartTimeStmp, and the ad timeout config is in
                        // seconds.
                        long useTime = System.currentTimeMillis() - mStartTimeStmp;
                        if (mPreAdState == AD_STATE_CGIING) {
                            TVKMediaPlayerConfig.AdConfig adConfig = TVKConfigProcess
                                    .getAdConfig(mVideoInfo.getCid());
                            int timeout = 1000 * adConfig.get_ad_timeout;
                            // 脱机播放使用离线的广告超时配置
                            if (null != mVideoInfo && mVideoInfo.getPlayType() == 3) {
                                timeout = 1000 * adConfig.offline_get_ad_timeout;
                            }
                            TVKLogUtil.i(TAG, "handleOnPlayInfoData, ad cgiing, timeout: " + timeout + ", use time: "
                                    + useTime);

                            // Waits out the rest of the ad window before playing. For example,
                            // get_ad_timeout 3 gives 3000 ms; if vinfo came back after 1200 ms,
                            // playback is posted 1800 ms later.
                            if (useTime < timeout) {
                                TVKLogUtil.i(TAG, "handleOnPlayInfoData vod cgi reach，need wait:" + (timeout - useTime));
                                // The delayed task reads mVodGetVInfoRet when it runs, not the
                                // data captured now. A later result stored in that field is the
                                // one that plays.
                                mWorkThreadHandler.postDelayed(
                                    new Runnable() {
                                        @Override
                                        public void run() {
                                            playVideoWithGetVInfoRet(mVodGetVInfoRet, true);
                                        }
                                    }, timeout - useTime);
                            } else {
                                // 已超过配置的等待时间，关掉广告直接播放正片
                                if (AD_STATE_CGIING == mPreAdState && mVideoPreAdBase != null) {
                                    // The ad is closed and released once its window has passed.
                                    // Exceptions are only logged, so the main video still plays.
                                    try {
                                        mVideoPreAdBase.closeAdForTimeout();
                                        mVideoPreAdBase.release();
                                        mVideoPreAdBase = null;
                                    } catch (Exception e) {
                                        TVKLogUtil.e(TAG, e);
                                    }
                                }
                                // The state is marked 200006 even when no ad object exists, so
                                // later results take the direct-play path.
                                mPreAdState = AD_STATE_DONE;
                                playVideoWithGetVInfoRet(data, true);
                            }
                        } else if (mPreAdState == AD_STATE_DONE || mPreAdState == AD_STATE_NONE) {
                            // onVideoPreparing fires only after an ad finished. During an inner
                            // definition switch, it also needs the last state to be 100002.
                            if (mLisMgr != null && mPreAdState == AD_STATE_DONE
                                    && (!mIsInnerSwitchDef || mLastestMgrState == STATE_CGIING)) {
                                mLisMgr.onVideoPreparing(this);
                            }
                            // 广告完成播放vinfo返回
                            playVideoWithGetVInfoRet(data, true);
                        } else {
                            // Any other ad state leaves playback to the ad flow. The result is
                            // kept for it to use.
                            mVodGetVInfoRet = data;
                            // getvinfo cgi return, maybe ad download need some time
                            if (mAdIsDownloadDone) {
                                // 广告下载完毕，但是getvinfo cgi很慢
                                TVKLogUtil.i(TAG,
                                        "handleOnPlayInfoData, start prepared download ,getvinfo cig too late, mIsPreparedDownload: "
                                                + mIsPreparedDownload);
                                // If the ad is already downloaded, the MP4 is prepared once,
                                // guarded by mIsPreparedDownload. The video is also preloaded when
                                // preloading is allowed and the self player is available.
                                if (!mIsPreparedDownload && mIDownloadProxy != null) {
                                    mIsPreparedDownload = true;
                                    mIDownloadProxy.prepareMP4(playId);
                                    if (TVKMediaPlayerConfig.PlayerConfig.is_allow_preload_video.getValue()
                                        && TVKPlayerStrategy.isSelfPlayerAvailable(mContext)) {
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

    private void handleOnPlayInfoError(int dwID, int errorCode, Object pUserData) {

        // Definition and audio track switch requests take their own path, which sends no VV report
        // and reports position 0.
        if (dwID == this.mVodSwitchDefDwID || dwID == mVodSwitchAudioTrackDwID) {
            handleOnPlayInfoErrorForSwitchDef(dwID, errorCode, pUserData);
            return;
        }

        // Replies for an id other than the current play request are logged and dropped, so a late
        // reply raises no error.
        if (dwID != this.mVodPlayDWID) {
            TVKLogUtil.e(this.TAG, "handleOnPlayInfoData, id not equal error, returnID: " + dwID);
            return;
        }

        TVKLogUtil.e("播放量上报", "获取正片信息结束上报播放量");
        this.mReport.reportVV(this.mContext, null,
                errorCode,
                8,
                this.mGetVinfoCompleteReport,
                this.mReportTypePlayStatus,
                this.mReportSerialNo);
        // Only the first VV report here passes 0; every later report passes 1.
        this.mGetVinfoCompleteReport = 1;

        String drmErrCode = "";
        Object info = pUserData;
        if ((pUserData != null) && ((pUserData instanceof TVKErrorInfo))) {
            TVKErrorInfo errInfo = (TVKErrorInfo) pUserData;
            drmErrCode = errInfo.errCode;
            info = errInfo.info;
        }

        TVKLogUtil.e(this.TAG, "onPlayInfoError (playId:" + dwID + ", errorCode:" + this.mPlayerEnumUtil.enumKey2Value(5,
                errorCode) + ")");

        int downLoadModel = 0;
        int detail = 0;
        // The proxy error code is read before stopPlay is issued for that id, and only for a
        // positive id with a proxy present.
        if ((dwID > 0) && (this.mIDownloadProxy != null)) {
            int[] ptr = dealErrorCode(dwID, drmErrCode);
            if (ptr != null) {
                downLoadModel = ptr[0];
                detail = ptr[1];
            }
            this.mIDownloadProxy.stopPlay(dwID);
        }

        int model;
        if (errorCode == 10007) {
            // Without a proxy model, 10007 reports model 200 and detail 111010; otherwise the
            // proxy's model and detail are kept.
            model = downLoadModel == 0 ? 200 : downLoadModel;
            int ret = downLoadModel == 0 ? 111010 : detail;
            detail = ret;

        }
        else if (10006 == errorCode) {
            if (pUserData == null) {
                model = downLoadModel == 0 ? 200 : downLoadModel;
            }
            else {
                // the whole original user data is handed on in this case
                info = pUserData;
                model = downLoadModel == 0 ? 200 : downLoadModel;
            }

        }
        else if (10010 == errorCode) {
            model = downLoadModel == 0 ? 200 : downLoadModel;
        }
        else if (30001 == errorCode) {
            model = downLoadModel == 0 ? 200 : downLoadModel;
        }
        else {
            model = downLoadModel == 0 ? 200 : downLoadModel;
        }

        TVKHashMapBuilder downloadInfo = new TVKHashMapBuilder();
        // The code is "model.detail", for example "200.111010".
        downloadInfo.put("getvinfocode", String.valueOf(model) + "." + String.valueOf(detail))
                .put("getvinfoetime", Long.valueOf(System.currentTimeMillis()));

        pushEvent(201, 0, 0, "", downloadInfo.readOnly());
        // A String info goes into the message argument; any other object is passed as the extra
        // argument.
        if ((info != null) && ((info instanceof String))) {
            callOnErrorCB(model, detail, 0, (int) this.mStartPosition, (String) info, "");
        } else {
            callOnErrorCB(model, detail, 0, (int) this.mStartPosition, "", info);
        }
    }

    private void handleOnPlayInfoErrorForSwitchDef(int dwID, int errorCode, Object pUserData) {

        TVKLogUtil.e(this.TAG, "onPlayInfoError (playId:" + dwID + ", errorCode:" + this.mPlayerEnumUtil.enumKey2Value(5,
                errorCode) + ")");

        String drmErrCode = "";
        Object info = pUserData;
        if ((pUserData != null) && ((pUserData instanceof TVKErrorInfo))) {
            TVKErrorInfo errInfo = (TVKErrorInfo) pUserData;
            drmErrCode = errInfo.errCode;
            info = errInfo.info;
        }

        int downLoadModel = 0;
        int detail = 0;
        if ((dwID > 0) && (this.mIDownloadProxy != null)) {
            // The proxy error code is read before stopPlay is issued for that id.
            int[] ptr = dealErrorCode(dwID, drmErrCode);
            if (ptr != null) {
                downLoadModel = ptr[0];
                detail = ptr[1];
            }
            this.mIDownloadProxy.stopPlay(dwID);
        }

        int model;
        if (10006 == errorCode) {
            if (pUserData == null) {
                model = downLoadModel == 0 ? 200 : downLoadModel;
            }
            else {
                // the whole original user data is handed on in this case
                info = pUserData;
                model = downLoadModel == 0 ? 200 : downLoadModel;
            }

        }
        else if (10010 == errorCode) {
            model = downLoadModel == 0 ? 200 : downLoadModel;
        }
        else if (30001 == errorCode) {
            model = downLoadModel == 0 ? 200 : downLoadModel;
        }
        else {
            model = downLoadModel == 0 ? 200 : downLoadModel;
        }

        TVKHashMapBuilder downloadInfo = new TVKHashMapBuilder();
        downloadInfo.put("getvinfocode", String.valueOf(model) + "." + String.valueOf(detail))
                .put("getvinfoetime", Long.valueOf(System.currentTimeMillis()));
        pushEvent(201, 0, 0, "", downloadInfo.readOnly());
        // A String info goes into the message argument; any other object is passed as the extra
        // argument.
        if ((info != null) && ((info instanceof String))) {
            callOnErrorCB(model, detail, 0, 0, (String) info, null);
        } else {
            callOnErrorCB(model, detail, 0, 0, "", info);
        }
    }

    private void handleOnPlayError(int dwID, int errorCode, String message) {
        // Results for any id other than the current play or switch request are dropped.
        if ((dwID != this.mVodPlayDWID) && (dwID != this.mVodSwitchDefDwID)) {
            return;
        }

        TVKLogUtil.i(
                this.TAG,
                "onPlayError, playId = " + dwID + ", errorGlobalCode=" + errorCode +
                        ", errorCode" + message + "Current mMgrState: " + this.mMgrState);

        // message carries "model;code"
        int detailModel = 0;
        int detailCode = errorCode;

        // message is split as "model;code": "3;404" gives detailModel from "3" and detailCode from
        // "404", while "3" alone leaves detailCode at errorCode; 0 and errorCode are the fallbacks
        // handed to optInt.
        if ((!TextUtils.isEmpty(message)) && (message.split(";").length > 0)) {
            String[] sub = message.split(";");
            detailModel = TVKUtils.optInt(sub[0], 0);
            if (sub.length > 1) {
                detailCode = TVKUtils.optInt(sub[1], errorCode);
            }
        }

        // Errors are handled only in states 100004, 100005 and 100006; in any other state they are
        // logged and ignored.
        if ((this.mMgrState == STATE_PREPARING) ||
                (this.mMgrState == STATE_PREPARED) ||
                (this.mMgrState == STATE_RUNNING)) {

            // The config value is a retry budget checked against the counter: with 2, the first
            // two errors retry here and the third falls through to switching to the next
            // definition.
            if (TVKMediaPlayerConfig.PlayerConfig.proxy_check_exception_player_retry_times.getValue()
                    .intValue() > this.mProxyCheckExceptionPlayerRetryTimes) {

                this.mProxyCheckExceptionPlayerRetryTimes += 1;

                // Play type 8 reopens the player; any other type reaches a definition switch only
                // when it is 2 and is_allow_proxy_check_exception is on, and is otherwise just
                // logged.
                if (8 != this.mVideoInfo.getPlayType()) {
                    if ((2 != this.mVideoInfo.getPlayType()) ||
                            (!(TVKMediaPlayerConfig.PlayerConfig.is_allow_proxy_check_exception.getValue()
                                    .booleanValue()))) {
                        TVKLogUtil.e(this.TAG,
                                "onPlayError, ignore propcess the play type:" + this.mVideoInfo.getPlayType());
                    } else if (dwID != this.mVodPlayDWID) {
                        TVKLogUtil.e(this.TAG,
                                "onPlayError, id not equal error, returnID: " + dwID);
                    } else {
                        TVKLogUtil.e(this
                                .TAG, "onPlayError, mProxyCheckExceptionPlayerRetryTimes: " + this.mProxyCheckExceptionPlayerRetryTimes);
                        TVKLogUtil.e(this.TAG, "onPlayError, mLastestMgrState: " + this.mLastestMgrState);
                        // mLastestMgrState only ever moves upward to the current state; it is
                        // never lowered here.
                        if (this.mLastestMgrState < this.mMgrState) {
                            this.mLastestMgrState = this.mMgrState;
                        }
                        this.mReport.addPlayerRetryCode(String.valueOf(detailCode));
                        if ((this.mNetVInfo != null) &&
                                (this.mNetVInfo.getCurDefinition() != null) &&
                                (!(TextUtils.isEmpty(this
                                        .mNetVInfo.getCurDefinition().getDefn())))) {
                            // Retries the definition now playing, and falls back to the requested
                            // one when the server gave none.
                            switchDefinitionInner(this.mNetVInfo.getCurDefinition().getDefn(), getCurrentPosition());
                        } else {
                            switchDefinitionInner(this.mReqPlayDef, getCurrentPosition());
                        }
                    }
                    return;
                }

                // Reopening is done only from state 100006; from 100004 or 100005 the error is
                // logged and dropped.
                if (this.mMgrState != STATE_RUNNING) {
                    TVKLogUtil.e(this.TAG, "onPlayError, state error: " + this.mMgrState);
                    return;
                }

                // Pause failures are swallowed so that close and reopen still run.
                try {
                    if (this.mMediaPlayer != null)
                        this.mMediaPlayer.pause();
                } catch (Exception localException) {
                }
                if (this.mLastestMgrState < this.mMgrState) {
                    this.mLastestMgrState = this.mMgrState;
                }
                mediaplayerClose();
                // The player is reopened from position 0, not from the current position.
                openPlayerWithPosition(0L, true);
                return;
            }

            if (!(TVKMediaPlayerConfig.PlayerConfig.is_allow_proxy_check_exception.getValue()
                    .booleanValue())) {
                return;
            }

            if (dwID != this.mVodPlayDWID) {
                TVKLogUtil.e(this.TAG, "onPlayError, id not equal error, returnID: " + dwID);
                return;
            }

            String nextDefinition = null;
            if ((this.mVideoInfo != null) && (this.mNetVInfo != null)) {
                nextDefinition = TVKPlayRetry.switchNextDefinition(this.mNetVInfo
                        .getCurDefinition(), this.mNetVInfo.getDefinitionList(),
                        this.mVideoInfo.getPlayType());
            }

            // A null next definition ends the retry chain and the error is reported to the caller.
            if (nextDefinition == null) {
                int downLoadModel = 0;
                int downLoadDetail = 0;
                int[] ptr;
                if ((this.mIDownloadProxy != null) && ((ptr =
                        dealErrorCode(dwID, "")) != null)) {
                    downLoadModel = ptr[0];
                    downLoadDetail = ptr[1];
                }

                TVKLogUtil.i(this.TAG,
                        "MODEL_DOWNLOAD_ERR, detailModel=" + downLoadModel + ", errorCode" + downLoadDetail);

                // A nonzero model from the download proxy wins over the model and code parsed from
                // the message.
                if (downLoadModel != 0) {
                    callOnErrorCB(downLoadModel, downLoadDetail, 0, (int) getCurrentPosition(), null,
                            null);
                } else {
                    callOnErrorCB(detailModel, detailCode, 0, (int) getCurrentPosition(), null,
                            null);
                }

                return;
            }

            TVKLogUtil.e(this.TAG, "onPlayError, mLastestMgrState: " + this.mLastestMgrState);
            // The counter is reset so the newly chosen definition gets the full retry budget
            // again.
            this.mProxyCheckExceptionPlayerRetryTimes = 0;
            if (this.mLastestMgrState < this.mMgrState) {
                this.mLastestMgrState = this.mMgrState;
            }
            this.mReport.addPlayerRetryCode(String.valueOf(detailCode));
            switchDefinitionInner(nextDefinition, getCurrentPosition());
        } else {
            TVKLogUtil.e(this.TAG, "onPlayError, MgrState = " + this.mMgrState + ", ignore it");
        }

    }

    private synchronized void handleGetLiveInfoSucceed(TVKLiveVideoInfo info) {
        // Live info is accepted only in state 100002; the method is synchronized with the other
        // synchronized members.
        if (this.mMgrState != STATE_CGIING) {
            TVKLogUtil.e(this.TAG, "onGetLiveInfoSucceed, state error: " + this.mMgrState);
            return;
        }

        if (info == null) {
            TVKLogUtil.e(this.TAG, "onGetLiveInfoSucceed, proginfo is null ");
            return;
        }

        // The logo plugin is added once and removed when the logo list turns empty; with
        // is_use_logo off and logos present, nothing changes.
        if (info.getLogoInfo() != null) {
            if ((TVKMediaPlayerConfig.PlayerConfig.is_use_logo.getValue()
                    .booleanValue())
                    && (info.getLogoInfo().size() > 0)) {
                if (this.mLogoPlugin == null) {
                    TVKLogUtil.i(this.TAG, "onGetLiveInfoSucceed, add logo ");
                    try {
                        this.mLogoPlugin = new TVKLogoMgr(this.mContext);
                    } catch (Exception e) {
                        this.mLogoPlugin = null;
                    }
                    if ((this.mPluginManager != null) && (this.mLogoPlugin != null)) {
                        this.mPluginManager.addPlugin(this.mLogoPlugin);
                    }
                }
            } else if ((info.getLogoInfo().size() == 0) && (this.mLogoPlugin != null)) {
                TVKLogUtil.e(this.TAG, "onGetLiveInfoSucceed, logo size equal to zero ");
                // The event goes out before the plugin is removed from the manager.
                pushEvent(2002, 0, 0, "", this.mVideoView);
                if (this.mPluginManager != null) {
                    this.mPluginManager.removePlugin(this.mLogoPlugin);
                }
                this.mLogoPlugin = null;
            }

            TVKLogUtil.i(this.TAG, "onGetLiveInfoSucceed, notify logo ");
        }

        if (info.getDynamicLogo() != null) {
            this.mDynamicsLogoPlugin = new TVKDynamicsLogoMgr(this.mContext, this);
            if ((this.mPluginManager != null) && (this.mDynamicsLogoPlugin != null))
                this.mPluginManager.addPlugin(this.mDynamicsLogoPlugin);
        }
        else if (this.mDynamicsLogoPlugin != null) {
            if (this.mPluginManager != null) {
                this.mPluginManager.removePlugin(this.mDynamicsLogoPlugin);
            }
            this.mDynamicsLogoPlugin = null;
        }

        pushEvent(1, 0, 0, "", info);
        this.mMediaFormat = TVKPlayerStrategy.getServerLiveFormat(info);

        if (info.getCdnId() != 0) {
            this.mReport.setCdnId(info.getCdnId());
        }

        this.mLiveVideoInfo = info;
        // The state moves on before the ad handling, so a repeated call is rejected by the state
        // check at the top.
        this.mMgrState = STATE_CGIED;

        this.mLiveStartPlayTime = System.currentTimeMillis();

        // Preview is on only when there is a preview time, a positive daily preview count, no
        // prior payment, a need to pay and a play URL.
        if ((info.getPrePlayTime() == 0) ||
                (info.getPrePlayCountPerDay() <= 0) ||
                (info.getIsPay() == 1) ||
                (info.getNeedPay() != 1) ||
                (info.getPlayUrl() == null)) {
            this.isPreView = false;
        } else {
            this.isPreView = true;
        }

        try {
            this.mNetVInfo = info;

            // When the server reports a playback start of 0, a playbacktime request parameter is
            // dropped from the request map.
            if ((this.mNetVInfo.getPlayBackStart() == 0) &&
                    (this.mVideoInfo != null) &&
                    (!(TextUtils.isEmpty(this.mVideoInfo.getExtraRequestParamValue("playbacktime", ""))))) {
                this.mVideoInfo.getExtraRequestParamsMap().remove("playbacktime");
            }

            if (this.mLisMgr != null) {
                if ((this.mNetVInfo != null) && (this.mNetVInfo.getDefinitionList() != null)) {
                    Iterator localIterator = this.mNetVInfo.getDefinitionList().iterator();
                    String defList = "";

                    while (localIterator.hasNext()) {
                        TVKNetVideoInfo.DefnInfo defnInfo = (TVKNetVideoInfo.DefnInfo) localIterator
                                .next();
                        defList = defList + defnInfo.getDefn();
                        defList = defList + ",";
                    }

                    TVKLogUtil.i(this
                            .TAG, "PlayLiveVideoWithCGIRet 2, curDef: " + this.mNetVInfo.getCurDefinition().getDefn() + " list: " + defList + ", previewTime: " + this.mNetVInfo.getPrePlayTime() + ", st: " + this.mNetVInfo.getSt());
                }

                this.mLisMgr.onNetVideoInfo(this, this.mNetVInfo);

                this.mLisMgr.onOriginalLogoPosition(this, info.getBrandPosX(), info
                                .getBrandPosY(), info.getBrandPosHeight(), info.getBrandPosWidth(),
                        info
                                .getBrandPosShow() != 0);
            }

            int payType = 0;

            if ((this.mNetVInfo != null) && (this.mReport != null)) {
                int isPay = this.mNetVInfo.getIsPay();
                int needPay = this.mNetVInfo.getNeedPay();
                // payType is 1 for isPay 0 with needPay 1, 2 for isPay 1 with needPay 1, and 0
                // otherwise.
                if ((isPay == 0) && (1 == needPay))
                    payType = 1;
                else if ((1 == isPay) && (1 == needPay)) {
                    payType = 2;
                }
                this.mReport.setPayType(payType);
            }
        } catch (Exception e) {
            TVKLogUtil.e(this.TAG, e);
            TVKLogUtil.i(this.TAG, "PlayLiveVideoWithCGIRet, parse vod cgi " + e.getMessage());
        }

        long currentTimeStmp = System.currentTimeMillis();

        long timePassed = currentTimeStmp - this.mStartTimeStmp;

        String cid = "";
        if (this.mVideoInfo != null) {
            cid = this.mVideoInfo.getCid();
        }

        // get_ad_timeout is in seconds: a value of 5 gives 5000 ms, compared against the time
        // passed since mStartTimeStmp.
        int timeout = TVKConfigProcess.getAdConfig(cid).get_ad_timeout * 1000;

        TVKLogUtil.i(this.TAG, "onGetLiveInfoSucceed, ad cgiing, timeout: " + timeout +
                ", use time: " + timePassed + ", format: " + this.mMediaFormat +
                ", havelogo: " + (this.mLiveVideoInfo.getLogoInfo() != null));

        // An audio definition closes and releases a pre ad that is already under way, and marks it
        // 200006.
        if ((this.mPreAdState != AD_STATE_DONE) &&
                (this.mPreAdState != AD_STATE_NONE) &&
                (this.mNetVInfo != null) && (!(TextUtils
                        .isEmpty(this.mNetVInfo.getCurDefinition().getDefn())))
                && (this.mNetVInfo.getCurDefinition().getDefn()
                        .equalsIgnoreCase("audio"))) {
            TVKLogUtil.i(this
                    .TAG, "onGetLiveInfoSucceed, audio, closead, queue: " + this.mNetVInfo.getQueueStatus());

            if (this.mVideoPreAdBase != null) {
                this.mVideoPreAdBase.closeAd();
                this.mVideoPreAdBase.release();
                this.mVideoPreAdBase = null;
            }

            this.mPreAdState = AD_STATE_DONE;
        }

        // While the pre ad is still in 200002, playback waits for the ad timeout: with a timeout
        // of 5000 ms and 1200 ms passed, the start is posted 3800 ms later.
        if (this.mPreAdState == AD_STATE_CGIING) {
            if (timePassed >= timeout) {
                try {
                    if (AD_STATE_CGIING == this.mPreAdState) {
                        if (this.mVideoPreAdBase != null) {
                            this.mVideoPreAdBase.closeAdForTimeout();
                            this.mVideoPreAdBase.release();
                            this.mVideoPreAdBase = null;
                        }
                    }
                } catch (Exception e) {
                    TVKLogUtil.e(this.TAG, e);
                }

                this.mPreAdState = AD_STATE_DONE;
                // onVideoPreparing is skipped for an inner definition switch unless the last state
                // was 100002.
                if ((this.mLisMgr != null) && ((!(this.mIsInnerSwitchDef)) || (this.mLastestMgrState == STATE_CGIING))) {
                    this.mLisMgr.onVideoPreparing(this);
                }
                playLiveVideoWithCGIRet(this.mLiveVideoInfo, true);
            } else {
                TVKLogUtil.i(this.TAG, "onGetLiveInfoSucceed, live cgi reach，need wait:" + (timeout - timePassed));
                // the pre ad still runs: wait out the rest of the ad timeout before playing
                this.mWorkThreadHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The state is checked again when the delayed task runs, since the ad may
                        // have ended during the wait.
                        if (AD_STATE_CGIING == mPreAdState) {
                            try {
                                if (mVideoPreAdBase != null) {
                                    mVideoPreAdBase.closeAdForTimeout();
                                    mVideoPreAdBase.release();
                                    mVideoPreAdBase = null;
                                }
                            } catch (Exception e) {
                                TVKLogUtil.e(TAG, e);
                            }
                        } else {
                            TVKLogUtil.i(TAG,
                                    "onGetLiveInfoSucceed, ad cgiing, run ad over after timeout, pre ad state:" + mPreAdState);
                        }

                        mPreAdState = AD_STATE_DONE;
                        if ((mLisMgr != null)
                                && ((!(mIsInnerSwitchDef)) || mLastestMgrState == STATE_CGIING)) {
                            mLisMgr.onVideoPreparing(TVKMediaPlayerManagerNew.this);
                        }

                        playLiveVideoWithCGIRet(mLiveVideoInfo, true);
                    }
                }, timeout - timePassed);
            }
        } else if ((this.mPreAdState == AD_STATE_DONE) ||
                (this.mPreAdState == AD_STATE_NONE)) {
            // With state 200001, or with no listener, playback starts without calling
            // onVideoPreparing.
            if (!(this.mLisMgr != null && this.mPreAdState == AD_STATE_DONE)) {
            } else if (!(this.mIsInnerSwitchDef) || (this.mLastestMgrState == STATE_CGIING)) {
                this.mLisMgr.onVideoPreparing(this);
            }
            playLiveVideoWithCGIRet(this.mLiveVideoInfo, true);
        }
    }

    private void handleGetLiveFailed(TVKLiveVideoInfo info) {
        if (this.mMgrState != STATE_CGIING) {
            TVKLogUtil.e(this.TAG, "onGetLiveInfoFailed, state error: " + this.mMgrState);
            return;
        }

        if (info == null) {
            TVKLogUtil.e(this.TAG, "onGetLiveInfoFailed, programId is null: ");
            return;
        }

        TVKLogUtil.i(this.TAG, "onGetLiveInfoFailed, get live info failed, module: " + info
                        .getErrModule() + ", retCode: " + info.getRetCode());

        if (info.getCdnId() != 0) {
            this.mReport.setCdnId(info.getCdnId());
        }

        int errorType = 200;
        int errorCode = 0;
        if (info.getErrModule() == 10001) {
            errorType = 104;
            // Module 10001 errors get type 104 and the return code offset by 130000, so retCode 5
            // gives 130005; module 10000 keeps the return code with type 200, and any other module
            // reports 144000.
            errorCode = info.getRetCode() + 130000;
            this.mNetVInfo = info;
        } else if (info.getErrModule() == 10000) {
            errorCode = info.getRetCode();
        } else {
            errorCode = 144000;
        }

        // Listeners receive event 1 with null info before the error callback.
        pushEvent(1, 0, 0, "", null);

        callOnErrorCB(errorType, errorCode, 0, info.getIretDetailCode(), "", null);
    }

    /**
     * play url
     */
    final void playVideoWithUrl(boolean isSkipAd) {
        try {
            // With no URL, any proxy play is stopped and an error is reported. A code from
            // dealErrorCode wins over the default 200/111007.
            if (TextUtils.isEmpty(mLastUrl)) {
                TVKLogUtil.e(TAG, "playVideoWithUrl, build url is null");
                int errorCode = 0;
                int errModule = 0;
                if (mVodPlayDWID > 0 && null != mIDownloadProxy) {
                    int[] errorData = dealErrorCode(mVodPlayDWID, "");
                    if (null != errorData) {
                        errorCode = errorData[0];
                        errModule = errorData[1];
                    }
                    mIDownloadProxy.stopPlay(mVodPlayDWID);
                }
                if (errorCode != 0) {
                    callOnErrorCB(errorCode, errModule, 0, 0, "", null);
                } else {
                    callOnErrorCB(200, 111007, 0, 0, "", null);
                }
            } else {
                // Set with no check of the current state, unlike the result handlers.
                mMgrState = STATE_PREPARING;
                if (null != mVideoInfo) {
                    String _playMode = mVideoInfo.getConfigMapValue("playmode", "");
                    TVKLogUtil.e(TAG, "playVideoWithUrl, playMode: " + _playMode);
                }

                // In gaotie_LAN mode the URL is rebuilt through the download proxy. mUserInfo must
                // be non-null here, because it is dereferenced without a check.
                if (null != mVideoInfo && ("gaotie_LAN".equals(mVideoInfo.getConfigMapValue("playmode", "")))) {
                    if (TVKMediaPlayerConfig.PlayerConfig.use_proxy.getValue() && null != TVKFactoryManager.getPlayManager()) {
                        TVKFactoryManager.getPlayManager().setCookie(mUserInfo.getLoginCookie());
                        TVKFactoryManager.getPlayManager().setOpenApi(mUserInfo.getOpenId(), mUserInfo.getAccessToken(),
                                mUserInfo.getOauthConsumeKey(), mUserInfo.getPf());
                        TVKFactoryManager.getPlayManager().setIsVip(mUserInfo.isVip());
                        TVKFactoryManager.getPlayManager().pushEvent(6);
                    }

                    mGetVideoInfoWrapper = new TVKGetVideoInfoWrapper(mDownloadPlayListener);
                    mIDownloadProxy = TVKGetVodUrlFactory.getDownloadManager();
                    if (mIDownloadProxy == null) {
                        callOnErrorCB(200, 111009, 0, 0, null,
                                null);
                        return;
                    }
                    mIDownloadProxy.setIsVip(mUserInfo.isVip());
                    mIDownloadProxy.setCookie(mUserInfo.getLoginCookie());
                    mIDownloadProxy.setUpc(TVKCommParams.mOriginalUpc);
                    mIDownloadProxy.setOpenApi(mUserInfo.getOpenId(), mUserInfo.getAccessToken(),
                            mUserInfo.getOauthConsumeKey(), mUserInfo.getPf());

                    // The HEVC level is computed before the request params are set and before the
                    // play starts, so the start call sees the final params.
                    mHevcLevel = TVKPlayerUtils.dealHevcLv(mVideoInfo, mReqPlayDef, mIsForceH264);
                    // deal with video info params
                    TVKPlayerUtils.dealRequestParams(mVideoInfo, null, mStartPosition);
                    setDWInfo();

                    try {
                        int cacheFlag = TVKUtils.optInt(
                                mVideoInfo.getConfigMapValue("usecacheflag", ""), 0);
                        mVodPlayDWID = mIDownloadProxy.startOnlineOrOfflinePlay(mContext,
                                100, mVideoInfo.getCid(),
                                mVideoInfo.getVid(), mReqPlayDef,
                                mVideoInfo.isNeedCharge(), false, cacheFlag, mGetVideoInfoWrapper,
                                mVideoInfo.getProxyExtraMap(), mVideoInfo.getExtraRequestParamsMap());

                        // -1 means the proxy refused the play. The start position goes out with
                        // the error.
                        if (mVodPlayDWID == -1) {
                            TVKLogUtil.e(TAG, "playVideoWithUrl, mVodPlayDWID ==" + mVodPlayDWID);
                            callOnErrorCB(200,
                                    111011, 0,
                                    (int) mStartPosition, "", null);
                            return;
                        }

                        // Replaces the incoming URL with the proxy-built one; an empty result is
                        // reported rather than opened.
                        mLastUrl = mIDownloadProxy.buildPlayURLMP4(mVodPlayDWID, false);
                        TVKLogUtil.e(TAG, "playVideoWithUrl, build url is: " + mLastUrl);
                        if (TextUtils.isEmpty(mLastUrl)) {
                            TVKLogUtil.e(TAG, "playVideoWithUrl, build url is null");
                            callOnErrorCB(200,
                                    111007, 0, 0, "", null);
                            return;
                        }

                    } catch (Throwable e) {
                        TVKLogUtil.e(TAG, e);
                        TVKLogUtil.e(TAG, "playVideoWithUrl, download start failed, "
                                + e.toString());
                        callOnErrorCB(200,
                                111009, 0, (int) mStartPosition,
                                "", null);
                        return;
                    }
                }

                // Outside LAN mode mLastUrl is opened as given, with no backup URLs and with
                // mLiveVideoInfo as the info object.
                mediaplayerOpen(mVideoInfo, mLiveVideoInfo, mHevcLevel, mCurAudioTrack, mLastUrl,
                        null, mStartPosition, mSkipEndMilsec, isSkipAd);
            }
        } catch (TVKInternException e) {
            TVKLogUtil.e(TAG, e);
            TVKLogUtil.e(TAG, "OpenMediaPlayerByUrl,open error: " + e.toString());

            callOnErrorCB(200, e.getErrCode(), 0, 0, "", null);
        } catch (Exception e) {
            TVKLogUtil.e(TAG, e);
            TVKLogUtil.e(TAG, "OpenMediaPlayerByUrl,open error: " + e.toString());
            callOnErrorCB(200,
                    111003, 0, 0, "", null);
        }
    }

    /**
     * Runs only from state 100003; any other state makes the call a logged no-op.
     */
    final void playVideoWithGetVInfoRet(TVKVideoInfo data, boolean isSkipAd) {
        if (STATE_CGIED != mMgrState) {
            TVKLogUtil.e(TAG, "PlayVideoWithGetVInfoRet, state Error, mMgrState: " + mMgrState);
            return;
        }
        TVKLogUtil.e(TAG, "PlayVideoWithGetVInfoRet");
        // The state advances before the null check, so after a null result a repeated callback is
        // still ignored.
        mMgrState = STATE_PREPARING;
        if (null == data) {
            TVKLogUtil.e(TAG, "PlayVideoWithGetVInfoRet data is null, return error");
            if (mVodPlayDWID > 0 && null != mIDownloadProxy) {
                TVKLogUtil.i(TAG, "mIDownloadProxy.stopPlay(mPlayID=" + mVodPlayDWID);
                mIDownloadProxy.stopPlay(mVodPlayDWID);
            }

            callOnErrorCB(200, 111007, 0,
                    0, "", null);
            return;
        }

        // preview with no preview time left for these play types: finish at once
        if (isPrePlay(mNetVInfo) && (2 == mVideoInfo.getPlayType() || 3 == mVideoInfo.getPlayType())) {
            if (0 >= mNetVInfo.getPrePlayTime()) {
                // The pre-ad is closed and released at most once. State 200006 marks it finished
                // so re-entry skips it.
                if (AD_STATE_DONE != mPreAdState && null != mVideoPreAdBase) {
                    mVideoPreAdBase.closeAd();
                    mVideoPreAdBase.release();
                    mVideoPreAdBase = null;
                    mPreAdState = AD_STATE_DONE;
                }

                handleComplete();
                return;
            }
        }

        String url = "";
        String captureUrl = "";
        String[] bakUrls = null;

        TVKLogUtil.i(TAG, "PlayVideoWithGetVInfoRet, The final streaming format: "
                + mPlayerEnumUtil.enumKey2Value(2, mMediaFormat));
        if (null != mIDownloadProxy) {
            boolean isForceOnlineVal = "true".equalsIgnoreCase(mVideoInfo.getConfigMapValue("isForceOnline", ""));
            url = mIDownloadProxy.buildPlayURLMP4(mVodPlayDWID, isForceOnlineVal);
            captureUrl = mIDownloadProxy.buildCaptureImageURLMP4(mVodPlayDWID, false);
            bakUrls = mIDownloadProxy.buildPlayURLMP4Back(mVodPlayDWID);

            // Maps mMediaFormat to the report download type: 6→1, 5→3, 7→5, 8→6. Anything else
            // reports 0 and is logged.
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

        try {
            if (TextUtils.isEmpty(url)) {
                TVKLogUtil.e(TAG, "PlayVideoWithGetVInfoRet, url is null");
                int errorCode = 0;
                int errModule = 0;
                if (mVodPlayDWID > 0 && null != mIDownloadProxy) {
                    int[] errorData = dealErrorCode(mVodPlayDWID, "");
                    if (null != errorData) {
                        errorCode = errorData[0];
                        errModule = errorData[1];
                    }
                    mIDownloadProxy.stopPlay(mVodPlayDWID);
                }
                // Only a positive code from dealErrorCode is passed through; zero or negative
                // falls back to 200/111007.
                if (errorCode > 0) {
                    callOnErrorCB(errorCode, errModule, 0, 0, "", null);
                } else {
                    callOnErrorCB(200,
                            111007, 0, 0, "", null);
                }
            } else {
                mLastUrl = url;
                mLastBakUrl = bakUrls;

                // With no separate capture URL, captures are taken from the play URL.
                if (TextUtils.isEmpty(captureUrl)) {
                    mCaptureUrl = mLastUrl;
                } else {
                    mCaptureUrl = captureUrl;
                }

                long videoStartPos = mStartPosition;
                // Play types 1 and 8 always open at 0, whatever mStartPosition holds.
                if (mVideoInfo.getPlayType() == 1
                        || mVideoInfo.getPlayType() == 8) {
                    videoStartPos = 0;
                }
                boolean ishevc = false;
                if (null != mNetVInfo) {
                    ishevc = mNetVInfo.isHevc();
                }
                // open url
                TVKLogUtil.i(TAG, "PlayVideoWithGetVInfoRet, Open PlayerCore finally... format="
                        + mPlayerEnumUtil.enumKey2Value(2, mMediaFormat) + " | " +
                        "startPos=" + videoStartPos + " | ishevc=" + ishevc
                        + " | url=" + mLastUrl);
                // The loading-time event marks only the first open, not a reopen caused by a
                // definition switch.
                if (!mIsSwitchDef) {
                    pushEvent(600, 0, 0, "",
                            new TVKHashMapBuilder().
                                    put("videoloadingstime", System.currentTimeMillis()).
                                    readOnly());
                }
                mediaplayerOpen(mVideoInfo, mVodGetVInfoRet, mHevcLevel, mCurAudioTrack, mLastUrl, bakUrls,
                        videoStartPos, mSkipEndMilsec, isSkipAd);
                // mMediaPlayer is read only after mediaplayerOpen, which must have set it; the id
                // feeds both reports.
                int type = mMediaPlayer.getPlayerDescriptionId();
                mReport.setPlayerType(type);
                mLogReporter.setCurrentPlayerType(type);

                if (null != mIDownloadProxy) {
                    mIDownloadProxy.setPlayingState(mVodPlayDWID, 0);
                }

                startStatTimer();
            }
        } catch (TVKInternException e) {
            TVKLogUtil.e(TAG, e);
            TVKLogUtil.e(TAG, "PlayVideoWithGetVInfoRet,open error: " + e.toString());

            // On a player-core exception the proxy play is stopped before the error goes out.
            if (mVodPlayDWID > 0 && null != mIDownloadProxy) {
                TVKLogUtil.i(TAG, "FacadeFactory.getFacade().stopPlay(mPlayID=" + mVodPlayDWID);
                mIDownloadProxy.stopPlay(mVodPlayDWID);
            }

            callOnErrorCB(200, e.getErrCode(), 0, 0, "", null);
        } catch (Exception e) {
            TVKLogUtil.e(TAG, e);
            TVKLogUtil.e(TAG, "PlayVideoWithGetVInfoRet,open error: " + e.toString());
            callOnErrorCB(200, 111003,
                    0, 0, "", null);
        }
    }

    /**
     * playLiveVideoWithCGIRet
     *
     * @param data the live video return info data
     */
    final void playLiveVideoWithCGIRet(TVKLiveVideoInfo data, boolean isSkipAd) {
        // Unlike the VOD path, the state advances only after the CGI result passes validation, so
        // an error return leaves it at 100003.
        if (STATE_CGIED != mMgrState) {
            TVKLogUtil.i(TAG, "PlayLiveVideoWithCGIRet, mMgrState: " + mMgrState);
            return;
        }

        if (null == data) {
            TVKLogUtil.e(TAG, "PlayLiveVideoWithCGIRet, param is null");
            callOnErrorCB(200, 111001,
                    0, 0, "", null);
            return;
        }

        // Detail code 1007 counts as a failure even when the return code is 0.
        if (data.getRetCode() != 0 || data.getIretDetailCode() == 1007) {
            TVKLogUtil.e(TAG, "PlayLiveVideoWithCGIRet, return err:" + data.getRetCode());

            int errCode = 144000;
            int errType = 200;

            // Errors from module 10001 become type 104 with code 130000 plus the return code, e.g.
            // retCode 5 gives 130005. All others report 200/144000. The detail code always goes in
            // the fourth argument.
            if (data.getErrModule() == 10001) {
                errType = 104;
                errCode = 130000 + data.getRetCode();
            }

            callOnErrorCB(errType, errCode, 0, data.getIretDetailCode(), "", null);
            return;

        }

        mMgrState = STATE_PREPARING;


        String url = data.getPlayUrl();
        // The general key is appended only when no original UPC is set.
        if (TextUtils.isEmpty(TVKCommParams.mOriginalUpc)) {
            url = TVKLiveInfoGetter.urlAddGeneralKey(url);
        }
        String[] bakUrls = data.getBackPlayUrl();

        // The fields are assigned before the empty check, so a failed call still overwrites the
        // last URL.
        mLastUrl = url;
        mCaptureUrl = mLastUrl;
        mLastBakUrl = bakUrls;

        if (TextUtils.isEmpty(url)) {
            TVKLogUtil.e(TAG, "PlayLiveVideoWithCGIRet, url is null");
            callOnErrorCB(200, 111007,
                    0, 0, "", null);
        } else {
            try {
                mReport.setPlayUrl(data.getOriginalPlayUrl());
                // Backup URLs are dropped when the main URL points at localhost.
                if (TVKUtils.isLocalHost(url)) {
                    mLastBakUrl = null;
                }

                // Live always starts at 0. This overwrites the field, so later reads of
                // mStartPosition also see 0.
                mStartPosition = 0;

                TVKLogUtil.i(TAG, "playLiveVideoWithCGIRet, Open PlayerCore finally... url="
                        + url + " | format=" + mPlayerEnumUtil.enumKey2Value(2, mMediaFormat)
                        + " | startPos=" + mStartPosition);
                if (!mIsSwitchDef) {
                    pushEvent(600, 0, 0, "",
                            new TVKHashMapBuilder().
                                    put("videoloadingstime", System.currentTimeMillis()).
                                    readOnly());
                }
                mediaplayerOpen(mVideoInfo, mLiveVideoInfo, mHevcLevel, mCurAudioTrack, mLastUrl, mLastBakUrl,
                        mStartPosition, mSkipEndMilsec, isSkipAd);
                // just for report
                int type = mMediaPlayer.getPlayerDescriptionId();
                mReport.setPlayerType(type);
                mLogReporter.setCurrentPlayerType(type);

                startStatTimer();
            } catch (TVKInternException e) {
                TVKLogUtil.e(TAG, e);
                TVKLogUtil.e(TAG, "PlayLiveVideoWithCGIRet error: " + e.getErrDetail());
                callOnErrorCB(200, e.getErrCode(), 0, 0, "", null);
            } catch (Exception e) {
                TVKLogUtil.e(TAG, e);
                TVKLogUtil.e(TAG, "PlayLiveVideoWithCGIRet,open error: " + e.toString());
                callOnErrorCB(200,
                        111003, 0, 0, "", null);
            }
        }
    }

    /**
     * Serialized so that two switch messages cannot stop and restart the proxy play at once. arg1
     * carries the position.
     */
    private synchronized void handleSwitchDefinitionMsg(Message msg) {
        switchDefTry(msg, msg.arg1, false);
    }

    /**
     * retry switch definition
     */
    private void switchDefTry(Message msg, long pos, boolean isRetry) {
        // Picks the next definition, then stops the current proxy play. It either switches, or
        // reports an error when no definition is left.
        String nextDef = null;

        if (null != mVideoInfo && null != mNetVInfo) {
            // switch definition
            String desDefansle = mVideoInfo.getConfigMapValue("decrease_def", "true");
            // just only disable switch
            if (!TextUtils.isEmpty(desDefansle) && desDefansle.equalsIgnoreCase("false")) {
                nextDef = null;
            } else {
                if(TVKMediaPlayerConfig.PlayerConfig.switch_def_strategy_optimize.getValue()){

                    int speed = getDownloadSpeed(3);
                    TVKLogUtil.i(TAG,"switchDefinition ready, get download speed:" + speed);
                    nextDef = TVKPlayRetry
                            .switchDefinition(speed,mNetVInfo.getCurDefinition(),
                                    mNetVInfo.getDefinitionList(), mVideoInfo.getPlayType(),
                                    mNetVInfo.getPrePlayTime());
                }else{
                    nextDef = TVKPlayRetry
                            .switchNextDefinition(mNetVInfo.getCurDefinition(),
                                    mNetVInfo.getDefinitionList(), mVideoInfo.getPlayType());
                }


            }
        }

        // continue to switch playing
        if (nextDef != null || isRetry) {
            // When isRetry is set the block runs even without a next definition, so the proxy play
            // is stopped and the error reported.
            int errorCode = 0;
            int innerCode = 0;

            // With hevc_to_h264_to_sd off, an HD H264 stream that was already forced from HEVC
            // goes no lower. Any exception during this check is only logged, and nextDef keeps its
            // value.
            boolean hevc_to_h264 = TVKMediaPlayerConfig.PlayerConfig.hevc_to_h264_to_sd.getValue();
            if (!hevc_to_h264) {
                try {
                    if (null != mNetVInfo &&
                            mNetVInfo.getCurDefinition().getDefn().equalsIgnoreCase("hd")
                            && !mNetVInfo.isHevc() && mForceH264Record) {
                        // no further switch
                        nextDef = null;
                    }
                } catch (Exception e) {
                    TVKLogUtil.e(TAG, e.toString());
                }
            }

            if (mVodPlayDWID > 0 && null != mIDownloadProxy) {
                TVKLogUtil.i(TAG, "playRetry, FacadeFactory.getFacade().stopPlay(mPlayID=" +
                        mVodPlayDWID);
                String errStr = mIDownloadProxy.getPlayErrorCodeStr(mVodPlayDWID);
                TVKLogUtil.i(TAG, "playRetry, FacadeFactory.getFacade().stopPlay mPlayID="
                        + mVodPlayDWID + ", errorcode: " + errStr);

                if (!TextUtils.isEmpty(errStr)) {
                    // The proxy error string is "code;inner". For example "1401;12.3" gives
                    // errorCode 1401 and innerCode 12, and the full "12.3" is kept for reporting.
                    // Fewer than two parts leaves both codes at 0.
                    String[] errCode = errStr.split(";");
                    if (errCode.length >= 2) {
                        errorCode = TVKUtils.optInt(errCode[0], 0);

                        mReportDetailError = errCode[1];

                        if (!TextUtils.isEmpty(errCode[1]) && errCode[1].contains(".")) {
                            errCode[1] = errCode[1].split("[.]")[0];
                        }
                        innerCode = TVKUtils.optInt(errCode[1], 0);
                    }
                }
                // The playing state is marked before the stop.
                mIDownloadProxy.setPlayingState(mVodPlayDWID, 3);
                mIDownloadProxy.stopPlay(mVodPlayDWID);
                // Reset so later id>0 checks skip the play that was just stopped.
                mVodPlayDWID = 0;
            }

            if (nextDef == null) {
                // With no proxy code, the message's arg2 is reported under type 200.
                if (0 == errorCode) {
                    callOnErrorCB(200, msg.arg2, 0, (int) pos,
                            String.valueOf(innerCode), null);
                } else {
                    callOnErrorCB(errorCode, innerCode, 0, (int) pos, String.valueOf(innerCode), null);
                }
            } else {
                // Records the furthest state reached before the switch restarts the flow.
                if (mLastestMgrState < mMgrState) {
                    mLastestMgrState = mMgrState;
                }
                // The message's what value is logged as the retry reason.
                mReport.addPlayerRetryCode(String.valueOf(msg.what));
                // switch to next definition
                switchDefinitionInner(nextDef, pos);
            }
        }
    }

    /**
     * play retry if error
     */
    private void playRetry(Message msg, long curVideoDuration) {
        // A null message is only logged; no error callback is raised.
        if (msg == null) {
            TVKLogUtil.i(TAG, "playRetyr, msg=null");
        } else {
            switchDefTry(msg, curVideoDuration, true);
        }
    }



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
        if (mMgrState == STATE_IDLE || mMgrState == STATE_STOPPED_CAN_CONTINUE
                || mMgrState == STATE_COMPLETE) {
            TVKLogUtil.e(TAG, "ITVKPlayerBase.PLAYER_BASE_PERMISSION_TIMEOUT, "
                    + "state error: " + mMgrState);
            return;
        }

        mMgrState = STATE_COMPLETE;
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
            if (AD_STATE_PREPARED == mPostRollAdState) {
                // 启动广告
                mPostRollAdBase.startAd();
                mPostRollAdState = AD_STATE_PLAYING;
                // Event 510 is pushed only when a post-roll prepared listener is registered.
                if (mLisMgr != null && mLisMgr.hasOnPostrollAdPrepared()) {
                    mLisMgr.onPostrollAdPrepared(this, mPostRollAdBase.getAdDuration());
                    pushEvent(510, 0, 0, "", null);
                }
            } else {
                // 准备广告
                mPostRollAdState = AD_STATE_PREPARING;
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
        if (mLastestMgrState == STATE_RUNNING) {
            if (mLastestPlayerState == STATE_PLAYER_PAUSED) {
                TVKLogUtil.i(TAG, "switch onPrepared, last state is pause");
                mMgrState = STATE_PREPARED;
            } else {
                TVKLogUtil.i(TAG, "switch onPrepared, last state is running");
                try {
                    TVKLogUtil.i(TAG, "PLAYER_PREPARED, switchpalyer, start auto");
                    mMgrState = STATE_RUNNING;
                    mMediaPlayer.start();
                } catch (Exception e) {
                    TVKLogUtil.w(TAG, "StartVideo, Exception happened: " + e.toString());
                    TVKLogUtil.e(TAG, e);
                }
            }
        } else if (mLastestMgrState == STATE_PREPARED) {
            TVKLogUtil.i(TAG, "switch onPrepared, last state is prepared");
            if (mLisMgr != null) {
                mLisMgr.onVideoPrepared(this);
            }
        } else if (mLastestMgrState == STATE_PREPARING
                || mLastestMgrState == STATE_CGIING
                || mLastestMgrState == STATE_CGIED) {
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
                        .put("duration", this.getDuration()).build());

                mVideoLoadingEndTime = SystemClock.elapsedRealtime();
                TVKLogUtil.e("播放量上报", "正片缓冲就绪上报播放量");
                mReport.reportVV(mContext, mLastUrl, 0,
                        10, mOnPrepareReport,
                        mReportTypePlayStatus, mReportSerialNo);
                // After the first view report this flag is 1, and it is passed to every later
                // reportVV call.
                mOnPrepareReport = 1;
            }

            if (mPreAdState == AD_STATE_NONE ||
                    mPreAdState == AD_STATE_DONE) {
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
        } else if (mLastestMgrState == STATE_STOPPED_CAN_CONTINUE) {
            // 停止可续播后重新 prepare，无广告在播时才回调
            if ((mMidAdState == AD_STATE_NONE ||
                    mMidAdState == AD_STATE_DONE)
                    && (mPreAdState == AD_STATE_NONE ||
                    mPreAdState == AD_STATE_DONE)
                    && (mPostRollAdState == AD_STATE_NONE ||
                    mPostRollAdState == AD_STATE_DONE)) {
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
        mMgrState = STATE_PREPARED;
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
                                this.getDuration()).build());

                // A monotonic clock is used here, while the report above uses wall-clock
                // milliseconds.
                mVideoLoadingEndTime = SystemClock.elapsedRealtime();
                TVKLogUtil.e("播放量上报", "正片缓冲就绪上报播放量");
                mReport.reportVV(mContext, mLastUrl, 0, 10,
                        mOnPrepareReport, mReportTypePlayStatus, mReportSerialNo);
                mOnPrepareReport = 1;
            }

            // 前贴广告
            if (mPreAdState == AD_STATE_NONE
                    || mPreAdState == AD_STATE_DONE) {
                // In a continued play, onVideoPrepared is held back while a mid ad is still
                // playing, before or after the interruption.
                if (mIsContinuePlay &&
                        (mMidAdLastStateBeforeInterrupt == AD_STATE_PLAYING
                                || mMidAdState == AD_STATE_PLAYING)) {
                    // 仍在播中插广告
                    TVKLogUtil.i(TAG, "PLAYER_PREPARED, mid ad is playing, so wait, midad state: "
                            + mMidAdState);
                } else if (mIsContinuePlay && mMidAdBase != null && mMidCount <= 0
                        && (mMidAdLastStateBeforeInterrupt == AD_STATE_PREPARED
                        || mMidAdState == AD_STATE_PREPARED)) {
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
        if (mMgrState == STATE_IDLE || mMgrState == STATE_STOPPED_CAN_CONTINUE
                || mMgrState == STATE_COMPLETE) {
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

        mMgrState = STATE_COMPLETE;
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
                    if (AD_STATE_PREPARED == mPostRollAdState) {
                        // 启动广告
                        mPostRollAdBase.startAd();
                        mPostRollAdState = AD_STATE_PLAYING;
                        if (mLisMgr != null && mLisMgr.hasOnPostrollAdPrepared()) {
                            mLisMgr.onPostrollAdPrepared(this, mPostRollAdBase.getAdDuration());
                            pushEvent(510, 0, 0, "",
                                    null);
                        }
                    } else {
                        // 准备广告
                        mPostRollAdState = AD_STATE_PREPARING;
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
        if (mMgrState == STATE_IDLE || mMgrState == STATE_STOPPED_CAN_CONTINUE
                || mMgrState == STATE_COMPLETE) {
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
        if (mMgrState == STATE_IDLE || mMgrState == STATE_STOPPED_CAN_CONTINUE
                || mMgrState == STATE_COMPLETE) {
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
        if (mMgrState == STATE_IDLE || mMgrState == STATE_STOPPED_CAN_CONTINUE
                || mMgrState == STATE_COMPLETE) {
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

    /**
     * Opens the player on mLastUrl and mLastBakUrl at position. Failures go to callOnErrorCB
     * instead of being thrown, and the download play is stopped before the callback.
     */
    private void openPlayerWithPosition(long position, boolean autoPlay) {
        try {
            // The state is set before mediaplayerOpen, so it already reads 100004 while the open
            // runs.
            mMgrState = STATE_PREPARING;
            mediaplayerOpen(mVideoInfo, mVodGetVInfoRet, mHevcLevel, mCurAudioTrack, mLastUrl, mLastBakUrl, position, mSkipEndMilsec, autoPlay);
        } catch (TVKInternException e) {
            TVKLogUtil.e(TAG, e);
            TVKLogUtil.e(TAG, "openPlayerWithPosition,open error: " + e.toString());
            if (mVodPlayDWID > 0 && mIDownloadProxy != null) {
                TVKLogUtil.i(TAG, "FacadeFactory.getFacade().stopPlay(mPlayID=" + mVodPlayDWID);
                mIDownloadProxy.stopPlay(mVodPlayDWID);
            }
            callOnErrorCB(200, e.getErrCode(), 0, 0, "", null);
        } catch (Exception e) {
            TVKLogUtil.e(TAG, e);
            TVKLogUtil.e(TAG, "openPlayerWithPosition,open error: " + e.toString());
            // Other exceptions use the proxy's error pair when it can give one, and 200/111003
            // otherwise.
            int playErrCode = 0;
            int errCode = 0;
            if (mVodPlayDWID > 0 && mIDownloadProxy != null) {

                int[] errInfo = dealErrorCode(mVodPlayDWID, "");
                if (errInfo != null) {
                    errCode = errInfo[0];
                    playErrCode = errInfo[1];
                }
                mIDownloadProxy.stopPlay(mVodPlayDWID);
            }
            if (errCode != 0) {
                callOnErrorCB(errCode, playErrCode, 0, 0, "", null);
            } else {
                callOnErrorCB(200, 111003, 0, 0, "", null);
            }
        }
    }

    /**
     * Plays the local copy through the download proxy's MP4 URL. mIsSwitchOffLine2OnLine stays set
     * until reset(). An empty URL reports the proxy error or 111007, a missing proxy reports
     * 111001, and exceptions are handled as in openPlayerWithPosition.
     */
    private void openLocalVideoByOnline(long position, boolean autoPlay) {
        try {
            mIsSwitchOffLine2OnLine = true;
            mMgrState = STATE_PREPARING;
            // Headers from an earlier open are dropped for the proxy URL.
            mHttpHeaders = null;
            if (mIDownloadProxy != null) {
                String playurl = mIDownloadProxy.buildPlayURLMP4(mVodPlayDWID, true);
                String playCaptureUrl = mIDownloadProxy.buildCaptureImageURLMP4(mVodPlayDWID, true);
                if (TextUtils.isEmpty(playurl)) {
                    TVKLogUtil.e(TAG, "openLocalVideoByOnline, build url is null");
                    int playErrCode = 0;
                    int errCode = 0;
                    if (mVodPlayDWID > 0 && mIDownloadProxy != null) {

                        int[] errInfo = dealErrorCode(mVodPlayDWID, "");
                        if (errInfo != null) {
                            errCode = errInfo[0];
                            playErrCode = errInfo[1];
                        }
                        mIDownloadProxy.stopPlay(mVodPlayDWID);
                    }
                    if (errCode != 0) {
                        callOnErrorCB(errCode, playErrCode, 0, 0, "", null);
                    } else {
                        callOnErrorCB(200, 111007, 0, 0, "", null);
                    }
                } else {
                    TVKLogUtil.w(TAG, "openLocalVideoByOnline, mLastUrl: " + playurl + "pos: " + position + ", skipend: " + mSkipEndMilsec);
                    mLastUrl = playurl;
                    // When there is no separate capture URL, captures use the play URL.
                    if(TextUtils.isEmpty(playCaptureUrl)) {
                        mCaptureUrl = mLastUrl;
                    } else {
                        mCaptureUrl = playCaptureUrl;
                    }
                    mediaplayerOpen(mVideoInfo, mVodGetVInfoRet, mHevcLevel, mCurAudioTrack,mLastUrl, mLastBakUrl, position, mSkipEndMilsec, autoPlay);
                    // The listener is told only after mediaplayerOpen returns without throwing.
                    if(null != mLisMgr) {
                        mLisMgr.onInfo(this, 42, null);
                    }
                }
            } else {
                TVKLogUtil.e(TAG, "openLocalVideoByOnline, mIDownloadProxy is null ");
                callOnErrorCB(200, 111001, 0, 0, "", null);
            }
        } catch (TVKInternException e) {
            TVKLogUtil.e(TAG, e);
            TVKLogUtil.e(TAG, "openLocalVideoByOnline error: " + e.getErrDetail());
            if (mVodPlayDWID > 0) {
                TVKLogUtil.i(TAG, "FacadeFactory.getFacade().stopPlay(mPlayID=" + mVodPlayDWID);
                mIDownloadProxy.stopPlay(mVodPlayDWID);
            }
            callOnErrorCB(200, e.getErrCode(), 0, 0, "", null);
        } catch (Exception e) {
            TVKLogUtil.e(TAG, e);
            TVKLogUtil.e(TAG, "openLocalVideoByOnline,open error: " + e.toString());
            int errCode = 0;
            int playErrCode = 0;
            if (mVodPlayDWID > 0) {

                int[] errInfo = dealErrorCode(mVodPlayDWID, "");
                if (errInfo != null) {
                    errCode = errInfo[0];
                    playErrCode = errInfo[1];
                }
                mIDownloadProxy.stopPlay(mVodPlayDWID);
            }
            if (errCode != 0) {
                callOnErrorCB(200, errCode, playErrCode, 0, "", null);
            } else {
                callOnErrorCB(200, 111003, 0, 0, "", null);
            }
        }
    }

    final void callOnErrorCB(int model, int what, int dwErrorCode, int extra, String callbackInfo,Object obj) {
        TVKLogUtil.e(TAG, "callOnErrorCB = " + model + ",what = " + what + ",dwErrorCode= " + dwErrorCode +", position: " +extra+", detail: "+callbackInfo);
        String detailCode = "";
        boolean isLocal = false;
        // isLocal must be read before reset(), because reset() sets mVodPlayDWID to -1.
        if (TVKFactoryManager.getPlayManager() == null) {
            isLocal = false;
        } else {
            isLocal = TVKFactoryManager.getPlayManager().isLocalVideo(mVodPlayDWID);
        }

        // A pre-roll ad in any of these four states is marked 200006 and closed before the reset.
        // A failure while closing is only logged, so the error still reaches the listener.
        if (mPreAdState == AD_STATE_CGIING ||
                mPreAdState == AD_STATE_PLAYING ||
                mPreAdState == AD_STATE_PREPARING ||
                mPreAdState == AD_STATE_PREPARED) {
            TVKLogUtil.e(TAG, "callOnErrorCB, preAd is running, so wait, model:" + model + ",what = " + what + ",extra= " + extra);
            try {
                if (null != mVideoPreAdBase) {
                    mPreAdState = AD_STATE_DONE;
                    mVideoPreAdBase.closeAd();
                }
            } catch (Exception e) {
                TVKLogUtil.e(TAG, e);
            }

        }
        // The current report is flushed before reset() discards the play state.
        finishReport();
        resetReport();
        // Copy the detail error now, because reset() clears mReportDetailError to "".
        String tempReportDetailError = mReportDetailError;
        reset();
        resetReport();
        TVKLogUtil.i(TAG, "callOnErrorCB,model:" + model + ",errcode = " + what +"detailcode"+dwErrorCode);
        //针对vod本地化
        if (model != 104 && isLocal) {
            model = 201;
        }
        // For example, model 200 for a local video becomes 201 and then 10201, while 104 stays 104
        // and becomes 10104. The listener gets the offset value, and the detail code removes the
        // offset again.
        model += 10000;

        // For 1300401 with a saved detail such as "1300401.25", the listener receives 25, the
        // second dot-separated segment. With no dot, what is unchanged.
        if (what == 1300401 && !TextUtils.isEmpty(tempReportDetailError)) {
            String[] split = tempReportDetailError.split("[.]");
            if (null != split && split.length > 1) {
                what = TVKUtils.optInt(split[1], 0);
            }
        }
        if (mLisMgr != null) {
            mLisMgr.onError(this, model,what, extra,callbackInfo,obj);
        }
        // The detail code is "model.what", for example "200.111003", and DWType 3 appends ".1". If
        // a detail error was saved, it takes the place of what, as in "200." plus the saved
        // detail.
        if (TextUtils.isEmpty(tempReportDetailError)) {
            if(mIDownloadProxy!= null && mIDownloadProxy.getDWType() == 3){
            	detailCode = String.valueOf(model > 10000 ? model
                    - 10000 : model)
                    + "." + String.valueOf(what)+".1";
            }else{
            	detailCode = String.valueOf(model > 10000 ? model
                    - 10000 : model)
                    + "." + String.valueOf(what);
            }
        } else {
            detailCode = String.valueOf(model > 10000 ? model
                    - 10000 : model)
                    + "." + tempReportDetailError;
        }
        // For DWType 3 the logged code is offset by 50000000, so 111003 is logged as 50111003.
        if(mIDownloadProxy!= null && mIDownloadProxy.getDWType() == 3){
			mLogReporter.logReport(String.valueOf(50000000 + what), mReqPlayDef);
        }else{
        	mLogReporter.logReport(String.valueOf(what), mReqPlayDef);
        }
        realTimeReport(mIDownloadProxy, mVodPlayDWID, 108, new TVKHashMapBuilder<String, Object>().put("code", detailCode).put("currentposition", getCurrentPosition()).build());
    }

    /**
     * Parses an error string of the form "code;detail" into {code, detailCode}. The proxy's own
     * string for playId overrides errorCodeStr when it is not empty. Returns null if playId is 0
     * or less, there is no proxy, the string is empty, or it has fewer than two ';'-separated
     * parts. Parts are parsed with a default of 0.
     */
    final int[] dealErrorCode(int playId, String errorCodeStr) {
        int[] errInfo = null;
        if (playId > 0 && mIDownloadProxy != null) {
            String playErrInfo = mIDownloadProxy.getPlayErrorCodeStr(playId);
            if (!TextUtils.isEmpty(playErrInfo)) {
                errorCodeStr = playErrInfo;
            }
            if (!TextUtils.isEmpty(errorCodeStr)) {
                String[] errInfos = errorCodeStr.split(";");
                if (errInfos.length >= 2) {
                    errInfo = new int[2];
                    errInfo[0] = TVKUtils.optInt(errInfos[0], 0);
                    // The raw detail part is kept for callOnErrorCB, for example "1403000.25".
                    mReportDetailError = errInfos[1];
                    // With a dot, the first segment is used, except when it is 1403000, where the
                    // second is used. So "1403000.25" gives 25 and "300.5" gives 300.
                    if (!TextUtils.isEmpty(errInfos[1]) && mReportDetailError.contains(".")) {
                        String[] s = errInfos[1].split("[.]");
                        if (TVKUtils.optInt(s[0], 0) == 1403000 && s.length > 0) {
                            errInfos[1] = s[1];
                        } else {
                            errInfos[1] = s[0];
                        }
                    }
                    errInfo[1] = TVKUtils.optInt(errInfos[1], 0);
                }
            }
            TVKLogUtil.i(TAG, String.format("FacadeFactory.getFacade().stopPlay(playId=%d), err:%s", playId, errorCodeStr));
        }
        return errInfo;
    }

    /**
     * Stops playback and returns the play fields to their initial values. When mMgrState is
     * already 100001 it does nothing, so repeated calls release nothing twice. The player is
     * closed first, then the download plays are stopped.
     */
    final void reset() {
        TVKLogUtil.i(TAG, "reset, game over");
        if (mMgrState == STATE_IDLE) {
            TVKLogUtil.e(TAG, "reset, state error");
            return;
        }
        mediaplayerClose();
        if (mVodPlayDWID > 0 && mIDownloadProxy != null) {
            TVKLogUtil.i(TAG, "FacadeFactory.getFacade().stopPlay(mPlayID=" + mVodPlayDWID);
            mIDownloadProxy.stopPlay(mVodPlayDWID);
            mIDownloadProxy.setPlayListener(null);
            mVodPlayDWID = -1;

        }
        if (mVodSwitchDefDwID > 0 && mIDownloadProxy != null) {
            TVKLogUtil.i(TAG, "SwitchDefinition FacadeFactory.getFacade().stopPlay(mPlayID=" + mVodSwitchDefDwID);
            mIDownloadProxy.stopPlay(mVodSwitchDefDwID);
            mVodSwitchDefDwID = -1;

        }

        synchronized (this) {
            // The ad manager survives this reset only when mReUseAdMgr is set. It is released and
            // unhooked under the lock on this.
            if (mAdMgr != null && !mReUseAdMgr) {
                if (mPluginManager != null) {
                    mPluginManager.removePlugin((ITVKPluginBase) mAdMgr);
                }
                mAdMgr.setAdMgrListener(null);
                mAdMgr.release();
                mAdMgr = null;
                TVKLogUtil.i(TAG, "reset , not reuse ad manager ,clear");
            }
        }

        mSeekCompleteCount = 0;
        mVideoLoadingStartTime = 0;
        mVideoLoadingEndTime = 0;
        mReportDetailError = "";
        mMgrState = STATE_IDLE;
        mPreAdState = AD_STATE_NONE;
        mMidAdState = AD_STATE_NONE;
        mPostRollAdState = AD_STATE_NONE;
        mLoopAdState = AD_STATE_NONE;
        mMidAdLastStateBeforeInterrupt = AD_STATE_NONE;
        mIsForceH264 = false;
        mMgrStateBeforeInterrupt = STATE_IDLE;
        stopStatTimer();
        mMediaFormat = 0;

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
        mReportTypeGetUrlResult = 1;
        mAdIsDownloadDone = false;
        mIsPreloadAd = false;
        mIsSwitchOffLine2OnLine = false;
        mIsPreparedDownload = false;
        mIsNeedNotifyUISkipAdForVIP = false;
        mIsPauseBeforeMidAdPlay = false;
        mIsLoopback = false;
        mIsOutputMute = false;
        mIsDolby2Aac = false;
        mNetVInfo = null;
        mIsInnerSwitchDef = false;
        mIsUserSwitchDef = false;
        mStreamDumpInfo = "";
        mMidAdBreakTimeList = null;
        mStreamDumpInfo = "";
        mNextLoopVideoInfo = null;
        mUserStartTime = 0;
        mSpeedRatio = -1;
        mForceH264Record = false;
        mPlayTime = 0;
        mVodBuffering = false;
        mLiveBuffering = false;
        mVodSwitchAudioTrackDwID = -1;
        mVodSwitchAudioTrackVinfoRet = null;
        mCurAudioTrack = null;
        mAudioTrackPreviewStartPos = 0l;
        mLastVideoEnc = -1;
        mReUseAdMgr = false;
        mLastestMgrState = STATE_IDLE;
        mLastestPlayerState = STATE_PLAYER_IDLE;

        if (mGetVideoInfoWrapper != null) {
            mGetVideoInfoWrapper.setIGetVideoVInfoListener(null);
            mGetVideoInfoWrapper = null;
        }
        pushEvent(2001, 0, 0, "", mVideoView);
        if (null != mVideoView) {
            try {
                // The last frame stays on screen when the video info's "keep_last_frame" config is
                // "true", in any case. With no video info, the view is always reset.
                if (mVideoInfo == null || !"true".equalsIgnoreCase(mVideoInfo.getConfigMapValue("keep_last_frame", ""))) {
                    mVideoView.resetView(true);
                }
                mVideoView.removeViewCallBack(mViewCallBack);
            } catch (Exception e) {
                TVKLogUtil.e(TAG, e);
            }
        }
        if (mVideoPreAdBase != null) {
            try {
                mVideoPreAdBase.setVideoAdListener(null);
                mVideoPreAdBase.release();
                mVideoPreAdBase = null;
            } catch (Exception e) {
                TVKLogUtil.e(TAG, e);
            }
        }
        if (mMidAdBase != null) {
            try {
                mMidAdBase.setVideoAdListener(null);
                mMidAdBase.release();
                mMidAdBase = null;
            } catch (Exception e) {
                TVKLogUtil.e(TAG, e);
            }
        }
        if (mPostRollAdBase != null) {
            try {
                mPostRollAdBase.setVideoAdListener(null);
                mPostRollAdBase.release();
                mPostRollAdBase = null;
            } catch (Exception e) {
                TVKLogUtil.e(TAG, e);
            }
        }
        if (mGetLiveInfo != null) {
            mGetLiveInfo.setOnGetLiveInfoListener(null);
        }
        // Queued work from this play is discarded before the handler thread quits.
        if(mWorkThreadHandler != null){
            mWorkThreadHandler.removeCallbacksAndMessages(null);
        }
        if (mLivePlayID > 0 && mGetLiveInfo != null) {
            TVKLogUtil.i(TAG, "reset, stop livePlay, mLivePlayID: " + mLivePlayID);
            mGetLiveInfo.stopPlay(mLivePlayID);
            mLivePlayID = -1;
            mLiveVideoInfo = null;
        }
        if (getvinfoHashMap != null) {
            getvinfoHashMap.clear();
            getvinfoHashMap = null;
        }

        if(mHandlerThread != null) {
            mHandlerThread.quit();
            mHandlerThread = null;
        }
        // A failure while removing a plugin is ignored, so the rest of the reset still runs.
        try{
            if (mLogoPlugin != null && mPluginManager != null) {
                mPluginManager.removePlugin(mLogoPlugin);
                mLogoPlugin = null;
            }
        }catch (Exception e){
        }
        try{
            if (mDynamicsLogoPlugin != null && mPluginManager != null) {
                mPluginManager.removePlugin(mDynamicsLogoPlugin);
                mDynamicsLogoPlugin = null;
            }
        }catch (Exception e){
        }
        if (mSubTitlePlugin != null && mPluginManager != null) {
            mPluginManager.removePlugin(mSubTitlePlugin);
            mSubTitlePlugin = null;
        }
        unRegisterNetworkStateListener();
        // With early push enabled, the play manager is told that nothing is playing.
        if (TVKMediaPlayerConfig.PlayerConfig.early_push_enable.getValue()) {
            Map<String,Object> eventData = new HashMap<String,Object>();
            eventData.put("is_playing", String.valueOf(0));
            TVKFactoryManager.getPlayManager().setUserData(eventData);
        }
    }

    
    /**
     * Clears the success flags, the last checked position and the proxy retry count. Play time and
     * the check counter are left as they are.
     */
    private void resetReport(){
        mIsPlaySuccess = false;
        mIsSuccessReportVV = false;

        mLastCheckPosition = 0;
        mProxyCheckExceptionPlayerRetryTimes = 0;
    }
    
    /**
     * Any earlier timer is released first, so only one timer drives the periodic work. If init
     * returns a negative value the field stays null and nothing periodic runs.
     */
    private void startStatTimer(){

        if(null != mTimerTaskExecutor){
            mTimerTaskExecutor.release();
            mTimerTaskExecutor = null;
        }

        mTimerTaskExecutor = new TVKEventTimer();

        int ret = mTimerTaskExecutor.init("TVK_TimerTask");
        if(ret<0){
            mTimerTaskExecutor = null;
        }else{

            mTimerTaskExecutor.addTimer(0, TVKMediaPlayerConfig.PlayerConfig.
                    check_buffing_time.getValue(), new ITVKTimerListener() {

                @Override
                public void onTimer(int id, Object obj, long argl) {
                    // Only timer id 0 is handled. The work is posted to the work thread handler,
                    // so it runs on that handler's thread, not the timer's.
                    if(0 == id && null != mWorkThreadHandler){
                        mWorkThreadHandler.post(new Runnable() {

                            @Override
                            public void run() {
                                // Order: speed report, play time, position save, then timingTask,
                                // which may trigger timeout handling. The position is read twice,
                                // so the two values can differ slightly. Exceptions from these
                                // four calls are not caught by the try below.
                                checkNetworkSpeed();
                                playTimeCalu();
                                playPosSave(mMediaPlayer.getCurrentPositionMs());
                                timingTask(mMediaPlayer.getCurrentPositionMs());
                                try{
                                    // The view follows the player's yaw, pitch and zoom only when
                                    // mViewVRModel is -1. Failures here are logged and the tick
                                    // ends.
                                    if (-1 == mViewVRModel) 
                                	{
                                		if (mVideoView != null) 
                                		{
                                			mVideoView.scaleVideoX(mMediaPlayer.getCurrentVRYaw());
                                			mVideoView.scaleVideoY(mMediaPlayer.getCurrentVRPitch());
                                			mVideoView.scaleVideoZ(mMediaPlayer.getCurrentVRZoom());
                                		}
                                	}
                                }catch(Exception e) {
                                	TVKLogUtil.e(TAG, e);
                                }
                            }
                        });
                    }
                }
            });
        }
    }
    
    private void stopStatTimer(){
        if(null != mTimerTaskExecutor){
            // Cancel comes before release, and the field is cleared so startStatTimer does not
            // release it twice.
            mTimerTaskExecutor.cancel();
            mTimerTaskExecutor.release();
            mTimerTaskExecutor = null;
        }
    }
    
    final void checkNetworkSpeed()
    {
        if(isPlayingVideo())
        {
            ++mCheckCount;
            // Remaining time goes to the proxy only on every fifth timer tick. Ticks while no
            // video is playing do not advance the count.
            if (mCheckCount >= 5) 
            {
                try 
                {
                    // A proxy whose DW type is 3 never receives remaining-time updates.
                    if (null != mIDownloadProxy
                            && mIDownloadProxy.getDWType() != 3) {
                        long nowLen = 0;
                        // player description id 1: remaining time is derived from the buffer percent
                        if(1 == mMediaPlayer.getPlayerDescriptionId())
                        {
                            long bufferLen    = this.getDuration();
                            int  bufferPercent= mMediaPlayer.getBufferPercent();
                            long curPosition  = this.getCurrentPosition();
                            // Worked example: duration 600000 ms, buffer 50 %, position 120000 ms
                            // gives (300000 - 120000) / 1000 = 180 seconds remaining. A position
                            // beyond the buffered part gives a negative value.
                            int restTime      = (int)((bufferLen * bufferPercent / 100 - curPosition) / 1000);
                            mIDownloadProxy.setRemainTime(mVodPlayDWID,restTime);
                        }
                        else
                        {
                            // Buffer length is in milliseconds and is cut to whole seconds, so
                            // 2500 ms reports 2.
                            nowLen  = mMediaPlayer.getPlayerBufferLenMs();
                            nowLen /= 1000;
                            mIDownloadProxy.setRemainTime(mVodPlayDWID,(int)nowLen);
                        }
                    }
                } catch (Exception e) {
                }
                // The counter resets even when the proxy call threw, so a failing proxy is tried
                // again only five playing ticks later. Exceptions here are dropped without
                // logging.
                mCheckCount = 0;
            }
        }
    }
    
    final void timingTask(long currentPosition){
        
        if(null != mNetVInfo 
        		&& isPrePlay(mNetVInfo) 
        		&& null != mVideoInfo 
        		&& (2 == mVideoInfo.getPlayType() 
        				|| 3 == mVideoInfo.getPlayType())) 
        {
        	boolean isPrePlayTimeExceed = false;
        	if(TVKMediaPlayerConfig.PlayerConfig.enable_dolby_preview.getValue())
        	{
        		// Preview limits are in seconds and positions in milliseconds. Multiplying by
        		// 1000L does the math in long, so a limit of 300 means 300000 ms.
        		if(currentPosition>=mNetVInfo.getPrePlayEndPos()*1000L)
            	{
        			isPrePlayTimeExceed = true;
        		}
        	}
        	else
        	{
        		if(currentPosition>=mNetVInfo.getPrePlayTime()*1000L)
            	{
        			isPrePlayTimeExceed = true;
        		}
        	}
        	
        	if(isPrePlayTimeExceed)// PreDefined preview time
        	{
	            TVKLogUtil.i(TAG, "timingTask(), vod handlePermissionTimeout!, prePlayTime: " 
	            			+ mNetVInfo.getPrePlayTime());
	            if(null != mWorkThreadHandler){
	                mWorkThreadHandler.post(new Runnable() {
	                    
	                    @Override
	                    public void run() {
	                        handlePermissionTimeout();
	                    }
	                });
	            }
	            
	            // Returning here skips the audio track check and the timeline event and ad
	            // handling for this tick. Timeout handling is posted, not run inline.
	            return;
            }
        }
    
        // When the audio track preview has timed out, no timeline event and no ad checks run on
        // this tick.
        if(!isAudioTrackPrePlayPermissionTimeout(currentPosition)){
            //Check TimeLine
            if(null == mVideoInfo 
            		|| 2 == mVideoInfo.getPlayType()
                    || 3 == mVideoInfo.getPlayType() 
                    || 5 == mVideoInfo.getPlayType()
                    || 4 == mVideoInfo.getPlayType()) 
            {
                
                if(isPlayingVideo())
                {
                    pushEvent(6000, 0, 0, null, currentPosition);
                    
                    dealMidAd(currentPosition);
                    dealPreloadAd(currentPosition);
                    dealPostRollAd(currentPosition);
                   
                }
            }
        }
    }
    
    private boolean isAudioTrackPrePlayPermissionTimeout(long currentPosition){
        //Add Audio Track Timer
        if(!TextUtils.isEmpty(mCurAudioTrack)
                && null != mVodGetVInfoRet
                && null != mVideoInfo
                && (2 == mVideoInfo.getPlayType() 
                        || 3 == mVideoInfo.getPlayType())){
            TVKNetVideoInfo.AudioTrackInfo result = mVodGetVInfoRet.getAudioTrackByTrackName(mCurAudioTrack);
            if(null != result && result.getAudioPrePlayTime() > 0){
                
                // The preview window starts 10 s before the recorded start, clamped at 0. A start
                // of 25000 ms gives 15000 ms, and a start of 4000 ms gives 0.
                long offset = 10 * 1000;
                long startPoint = mAudioTrackPreviewStartPos - offset >= 0?
                        (mAudioTrackPreviewStartPos - offset):0;
                
                // Seeking before the window and passing its end both count as a timeout. With a
                // start of 25000 ms and a preview time of 60 s, the end is 85000 ms.
                if(currentPosition < startPoint
                        || currentPosition >= (result.getAudioPrePlayTime() * 1000L + mAudioTrackPreviewStartPos)){
                    TVKLogUtil.i(TAG, "timingTask(), audio track handlePermissionTimeout! "
                                + "current audio track: " + mCurAudioTrack
                                + ", prePlayTime: " + result.getAudioPrePlayTime()
                                + ", startPrePlayTime:" + mAudioTrackPreviewStartPos
                                + ", currentPosition:" + currentPosition);
                    if(null != mWorkThreadHandler){
                        mWorkThreadHandler.post(new Runnable() {
                            
                            @Override
                            public void run() {
                                handlePermissionTimeout();
                            }
                        });
                    }
                    
                    // Reports a timeout even when there is no handler to post the handling to, so
                    // the caller still stops this tick.
                    return true;
                }
            }
        }
        return false;
    }
    
    
    
    /**
     * Play time grows by the configured timer interval per tick, not by measured time. Ticks spent
     * buffering are left out, using the VOD flag for types 2 to 5 and the live flag for types 1
     * and 8.
     */
    final void playTimeCalu(){
        
        if(isPlayingVideo()){
            if(null != mVideoInfo){
                
                if(2 == mVideoInfo.getPlayType() 
                        || 5 == mVideoInfo.getPlayType()
                        || 4 == mVideoInfo.getPlayType()
                        || 3 == mVideoInfo.getPlayType()
                        ){
                    if(!mVodBuffering)
                        mPlayTime += TVKMediaPlayerConfig.PlayerConfig.check_buffing_time.getValue();
                }else if((8 == mVideoInfo.getPlayType())
                        || 1 == mVideoInfo.getPlayType()){
                    if(!mLiveBuffering)
                        mPlayTime += TVKMediaPlayerConfig.PlayerConfig.check_buffing_time.getValue();
                }
                
                if(null != mReportV1Plugin){
                    try{
                        // A failed cast or call on the report plugin is dropped silently.
                        TVKPlayerQualityReportBase.class.cast(mReportV1Plugin).
                            addPlayTime(TVKMediaPlayerConfig.PlayerConfig.check_buffing_time.getValue());
                    }catch(Exception e){
                        return;
                    }
                }
            }
        }
    }
    
    final void playPosSave(long currentPosition){
        if(isPlayingVideo()){
            // Only play types 2, 3, 4 and 5 record the last checked position.
            if(2 == mVideoInfo.getPlayType() 
                    || 5 == mVideoInfo.getPlayType()
                    || 4 == mVideoInfo.getPlayType()
                    || 3 == mVideoInfo.getPlayType()
                    ){
                mLastCheckPosition = currentPosition;
            }
        }
    }
    
    final void finishReport(){
        
        TVKLogUtil.i(TAG, "finishReport");
        //设置网络制式
        if(null != mReport){
            // The network type is always set when a report exists. The play URL is set only when
            // the proxy returns a non-empty CDN URL.
            mReport.setNetworkType(TVKVcSystemInfo.getNetWorkType(mContext));
            String temp = null;
    		if(null != mIDownloadProxy )
    		{
    			temp = mIDownloadProxy.getCurrentPlayCDNURL(mVodPlayDWID);
    		}     
    		if(null != temp && !TextUtils.isEmpty(temp))
    		{
    			mReport.setPlayUrl(temp);
            }
    		
        }
    }
    

    
    final void playVideoAfterAd(boolean isSkipAd)
    {
        // 900008: play the video after the ad
        TVKThreadUtil.sendMessage(mWorkThreadHandler, 900008, 
        		                  isSkipAd ? 1 : 0, 0, null);
    }
    
    
    final void handleOnReceiveNewMidAd(ITVKAdMgr.AdEvent event, ITVKAdMgr.AdType type, Object obj)
    {
        if (ITVKAdMgr.AdEvent.AD_EVENT_RECEIVE_AD == event 
        		&& ITVKAdMgr.AdType.VIDEO_AD_TYPE_MID == type
        		&& TVKMediaPlayerConfig.PlayerConfig.is_ad_on.getValue()) {
            // A newly received mid ad is loaded only when ads are on, the manager state is 100006
            // and the mid ad state is none of 200002 to 200005. A mid ad in one of those states is
            // not replaced.
            if (AD_STATE_CGIING != mMidAdState 
            		&& AD_STATE_PREPARING != mMidAdState
                    && AD_STATE_PREPARED != mMidAdState 
                    && AD_STATE_PLAYING != mMidAdState
                    && STATE_RUNNING == mMgrState)
            {
        		// The player type is set before loading, so loadMidAd sees 2.
        		mMidAdPlayerType = 2;
            	loadMidAd(0, obj, true);
            }
        }
    }

    /**
     * Checks run in this order: authorization, listener, negative size. The capture then goes to
     * whichever part is active. The pre ad in state 200005 or 200004 comes first, then the mid ad
     * in 200005, then the post-roll in 200005, and only then the main player in manager state
     * 100006. A missing ad object leaves the result at -1.
     */
    @Override
    public int captureImageInTime(int captureWidth, int captureHeight) throws IllegalStateException, IllegalArgumentException, IllegalAccessException {
        int errorCode = -1;

        // 第一步 check 断言鉴权后再来获取图片
        if (!TVKSDKMgrWrapper.isAuthorized_()) 
        {
            TVKLogUtil.e(TAG, "captureImageInTime fail, because unAuthorized or authorized failed!");
            throw new IllegalAccessException("captureImageInTime fail, because unAuthorized or authorized failed!");
        }
        
        // 检查是否注册了回调的listener
        if(null == mLisMgr || !mLisMgr.hasOnCaptureImageListener()) 
        {
            TVKLogUtil.i(TAG, "CaptureImageInTime, mOnCaptureImageListener is null");
            throw new IllegalArgumentException("listener is null");
        }
        
        if (captureWidth < 0 || captureHeight < 0 ) 
        {
            TVKLogUtil.i(TAG,"CaptureImageInTime, path is empty or null");
            throw new IllegalArgumentException("path is empty or null");
        }
        
        if (AD_STATE_PLAYING != mPreAdState &&
            AD_STATE_PREPARED != mPreAdState) 
        {
            if (AD_STATE_PLAYING != mMidAdState) 
            {
                if (AD_STATE_PLAYING != mPostRollAdState) 
                {
                    if (STATE_RUNNING != mMgrState) 
                    {
                        TVKLogUtil.i(TAG, "CaptureImageInTime, mediaplayer is not running, mgrState: " + mMgrState);
                        throw new IllegalStateException("mediaplayer is not running");
                    } 
                    else 
                    {
                        long currPos = this.getCurrentPosition();
                        TVKLogUtil.i(TAG, "CaptureImageInTime, width:" + captureWidth +
    															" height:" + captureHeight + " position: " + currPos);
                        
                        try {
                            // A zero in either size replaces both with the video size. Only the
                            // main player path does this; ads receive the sizes as passed.
                            if (captureWidth <= 0 || captureHeight <= 0) 
                            {
                                captureWidth = this.getVideoWidth();
                                captureHeight = this.getVideoHeight();
                            }
                            errorCode = mMediaPlayer.captureImageInTime(mCaptureUrl, mMediaFormat,
                               captureWidth, captureHeight,
                               TVKMediaPlayerConfig.PlayerConfig.post_seek_search_range.getValue(),
                               TVKMediaPlayerConfig.PlayerConfig.enable_hls_cap_seek_inter.getValue(),
                               TVKMediaPlayerConfig.PlayerConfig.hls_cap_seek_max_time.getValue());

                            if (errorCode < 0) 
                            {
                                throw new IllegalAccessException("Create capture image class failed");
                            }
                        } catch (Exception e) {
                            throw new IllegalAccessException("capture create failed: " + e.toString());
                        }
                    }
                } 
                else 
                {
                    if (null == mPostRollAdBase) 
                    {
                        TVKLogUtil.e(TAG, "CaptureImageInTime, postroll is null");
                    } 
                    else 
                    {
                        errorCode = mPostRollAdBase.captureImageInTime(captureWidth, captureHeight);
                    }
                }
            } 
            else 
            {
                if (null == mMidAdBase) 
                {
                    TVKLogUtil.e(TAG, "CaptureImageInTime, mid ad is null");
                } 
                else 
                {
                    errorCode = mMidAdBase.captureImageInTime(captureWidth, captureHeight);
                }
            }
        } 
        else 
        {
            if (null == mVideoPreAdBase) 
            {
                TVKLogUtil.e(TAG, "CaptureImageInTime, pre ad is null");
            } 
            else 
            {
                errorCode = mVideoPreAdBase.captureImageInTime(captureWidth, captureHeight);
            }
        }

        return errorCode;
    }
    
    //停止下载代理
    @Override
    public void pauseDownload() {
        TVKLogUtil.i(TAG, "pauseDownload,network switch");
        
        if(TVKMediaPlayerConfig.PlayerConfig.use_proxy.getValue() && (null != TVKFactoryManager.getPlayManager()))
        {
            TVKFactoryManager.getPlayManager().pauseDownloadOn3G();
        }
        
        try
        {
            if(!TextUtils.isEmpty(mLastUrl) && !mLastUrl.startsWith("http://127.0.0.1"))
            {
                //非本地代理 底层实现暂停下载
                TVKLogUtil.i(TAG, "no local proxy, so call player");
                mMediaPlayer.setExtraParam("read_pack_pause", String.valueOf(false));
            }
        }catch(Exception e){
            TVKLogUtil.e(TAG, e);
        }
    }

    //开启下载代理
    @Override
    public void resumeDownload() {
        TVKLogUtil.i(TAG, "resumeDownload,network switch");
        if(TVKMediaPlayerConfig.PlayerConfig.use_proxy.getValue() && (null != TVKFactoryManager.getPlayManager()))
        {
            TVKFactoryManager.getPlayManager().resumeDownloadOn3G();
        }
        
        try
        {
            // Same local-proxy test as in pauseDownload.
            if(!TextUtils.isEmpty(mLastUrl) && !mLastUrl.startsWith("http://127.0.0.1"))
            {
                //非本地代理 底层实现恢复下载
                TVKLogUtil.i(TAG, "no local proxy, so call player");
                mMediaPlayer.setExtraParam("read_pack_pause", String.valueOf(true));
            }
        }catch(Exception e){
            TVKLogUtil.e(TAG, e);
        }
    }
    
    @Override
    public synchronized void skipAd() {
        // Always refuses; skipping goes through onSkipAdResult.
        TVKLogUtil.i(TAG, "skipAd failed, forbidden to do");
    }

    /**
     * When the result is true, the current ad is skipped. The pre ad wins unless its state is
     * 200006 or 200001, then the mid ad in 200005 or 200004, then the post-roll unless it is in
     * 200006 or 200001. A null ad config skips nothing. When the result is false, the current ad
     * is started again instead.
     */
    @Override
    public void onSkipAdResult(boolean isClickCanSkip2SkipAd) {
        TVKLogUtil.i(TAG, "OnSkipAdResult, isSucceed: " + isClickCanSkip2SkipAd);
        if(isClickCanSkip2SkipAd)
        {    
            TVKMediaPlayerConfig.AdConfig config = TVKConfigProcess.getAdConfig(
                    null == mVideoInfo ? "" : mVideoInfo.getCid());
            if(null == config){
                TVKLogUtil.i(TAG, "onSkipAdClicked, config is null ");
            }
            else if ((AD_STATE_DONE == mPreAdState) || (AD_STATE_NONE == mPreAdState)) 
            {
                if ((AD_STATE_PLAYING != mMidAdState) && (AD_STATE_PREPARED != mMidAdState))
                {
                    if(( AD_STATE_DONE == mPostRollAdState) || (AD_STATE_NONE == mPostRollAdState))
                    {
                        TVKLogUtil.e(TAG, "OnSkipAdResult, state error, preAd: " + mPreAdState + 
                                     ", postrollAd: " + mPostRollAdState);
                    }
                    else
                    {
                        try
                        {
                            if(null != mPostRollAdBase)
                            {
                            	// 切换到Warner的VR时无法跳过贴片广告，如果上报跳过结果后开始播放，则恢复成全景模式
                            	if (mPostRollAdBase.isCopyRightForWarner() && config.isSpecielDealForSkipWarner)
                            	{
                            		mPostRollAdBase.startAd();
                            	} 
                            	else 
                            	{
	                                mPostRollAdBase.skipAd();
                                    mPostRollAdBase.release();
                                    mPostRollAdBase = null;
                                    // stopPostRollAdAuto sets the same state again. With the field
                                    // already null, its posted task only runs finishReport.
                                    mPostRollAdState = AD_STATE_DONE;
                                    stopPostRollAdAuto();
                            	}
                            }
                            else
                            {
                                // With no post-roll object, the state still moves to 200006 and
                                // the auto stop still runs.
                                mPostRollAdState = AD_STATE_DONE;
                                stopPostRollAdAuto();
                            }
                        }catch(Exception e)
                        {
                            TVKLogUtil.e(TAG, e);
                        }
                    }
                }
                else
                {
                    try 
                    {
                        // The mid ad state and interrupt bookkeeping are reset before the branch.
                        // This happens even when the ad only restarts, and event 5402 is pushed in
                        // every case.
                        mMidAdState = AD_STATE_DONE;
                        mIsPauseBeforeMidAdPlay = false;
                        mMidAdLastStateBeforeInterrupt = AD_STATE_NONE;
                        if(null != mMidAdBase) 
                        {
                        	// 切换到Warner的VR时无法跳过贴片广告，如果上报跳过结果后开始播放，则恢复成全景模式
                        	if (mMidAdBase.isCopyRightForWarner() && config.isSpecielDealForSkipWarner) 
                        	{
                        		mMidAdBase.startAd();
                        	} 
                        	else 
                        	{
                                mMidAdBase.skipAd();
                                mMidAdBase.release();
                                mMidAdBase = null;
                                
                                if (mVideoView != null) 
                                {
                                    // The view goes back to the post-processing model kept in
                                    // mViewVRModel before the main video resumes.
                                    mVideoView.setPostProcessingModel(mViewVRModel);
                                }
                                
                                try {
                                    mMediaPlayer.start();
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
                            	mMediaPlayer.start();
                            } 
                            catch (Exception e)
                            {
                                TVKLogUtil.e(TAG, e);
                            }
                        }
                        
                        pushEvent(5402, 0, 0, "", null);
                    }catch(Exception e){
                        TVKLogUtil.e(TAG, e);
                    }
                }
            }
            else
            {
            	// 切换到Warner的VR时无法跳过贴片广告，如果上报跳过结果后开始播放，则恢复成全景模式
        	   try 
        	   {
        		   if (null != mVideoPreAdBase) 
        		   {
        			   if (mVideoPreAdBase.isCopyRightForWarner() && config.isSpecielDealForSkipWarner) 
        			   {
                           mVideoPreAdBase.startAd();
                           
        			   } 
        			   else 
        			   {
        					mVideoPreAdBase.skipAd();
        					mVideoPreAdBase.release();
        					mVideoPreAdBase = null;
        					mPreAdState = AD_STATE_DONE;
        	        	   
        	        	   // Same view restore as for the mid ad, done before playback is
        	        	   // requested on the work thread.
        	        	   if (mVideoView != null) 
        	        	   {
        	        		   mVideoView.setPostProcessingModel(mViewVRModel);
        	        	   }
        	        	   
        	        	   playVideoAfterAd(false);
        			   }
        		   }
        		   else 
        		   {
        			   // Without a pre ad object, the state still moves to 200006 and the main
        			   // video is requested.
        			   mPreAdState = AD_STATE_DONE;
        			   playVideoAfterAd(false);
        		   }
    		   } catch(Exception e) {
    			   TVKLogUtil.e(TAG, e);
    		   }	           
            }
        }
        else{
            if ((AD_STATE_DONE == mPreAdState) || (AD_STATE_NONE == mPreAdState)) 
            {
                if(( AD_STATE_PLAYING != mMidAdState) && (AD_STATE_PREPARED != mMidAdState))
                {
                    if(( AD_STATE_DONE == mPostRollAdState) || (AD_STATE_NONE == mPostRollAdState))
                    {
                        TVKLogUtil.e(TAG, "OnSkipAdResult, state error, preAd: " + mPreAdState + 
                                        ", postrollAd: " + mPostRollAdState);
                    }
                    else
                    {
                        if(null != mPostRollAdBase)
                        {
                            mPostRollAdBase.startAd();
                        }
                    }
                }else{
                    if(null != mMidAdBase){
                        mMidAdBase.startAd();
                    }
                }
            }else{
                if(null != mVideoPreAdBase){
                    mVideoPreAdBase.startAd();
                }
            }
        }
    }

    
    @Override
    public void setOnGetUserInfoListener(
            OnGetUserInfoListener onGetUserInfoListener) {
        mOnGetUserInfoListener = onGetUserInfoListener;

    }
    
    /**
     * The state changes at once, while skip, release and finishReport run later on the work
     * thread. mWorkThreadHandler must be set before this is called.
     */
    private void stopPostRollAdAuto(){
        TVKLogUtil.i(TAG, "stopPostRollAdAuto");
        mPostRollAdState = AD_STATE_DONE;
        
        mWorkThreadHandler.post(new Runnable() {
            
            @Override
            public void run() {
                try
                {
                    if(null != mPostRollAdBase)
                    {
                        mPostRollAdBase.skipAd();
                        mPostRollAdBase.release();
                    }
                    mPostRollAdBase = null;
                    
                    finishReport();
                }
                catch(Exception e)
                {
                    TVKLogUtil.e(TAG, e);
                }
            }
        });
    }
    
    public void setDWInfo()
    {
        // User data goes to the play manager only when proxy use is on and a play manager exists.
        if(TVKMediaPlayerConfig.PlayerConfig.use_proxy.getValue() 
        		&& (null != TVKFactoryManager.getPlayManager()))
        {
            TVKFactoryManager.getPlayManager().setUserData(
                    TVKPlayerUtils.getUserDataMap(mUserInfo));
        }
    }

    /**
     * Order matters here. The receiver is unregistered while mContext is still set, and mContext
     * is cleared last. Event 1000 is pushed before the handler thread quits. The ad manager is
     * removed from the plugin manager before it is released.
     */
    @Override
    public synchronized void release() {
        TVKLogUtil.i(TAG, "release!");
        mediaplayerDestroy();
        mMonetProcess = null;
        unRegisterNetworkStateListener();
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
                mPluginManager.removePlugin((ITVKPluginBase) mAdMgr);
            }
            mAdMgr.setAdMgrListener(null);
            mAdMgr.release();
            mAdMgr = null;
            // The listener field is dropped together with the ad manager. A later ad manager set
            // up on this instance would get a null listener.
            mAdMgrListener = null;
        }
        if (mHandlerThread != null) {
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

    private void checkNetWorkForOffline2Online(Context context) {
        if(null != context) {
            if(!TVKVcSystemInfo.isNetworkAvailable(context)) {
                return;
            }
            TVKLogUtil.e(TAG, "Network switch to 3G, isOffline2Online: " + mIsSwitchOffLine2OnLine);
            // Only mobile networks without an original upc or a free-flow request map stop
            // playback. This happens only after a switch from offline to online play.
            if (TVKVcSystemInfo.isNetworkTypeMobile(context)) {
                if ((TextUtils.isEmpty(TVKCommParams.mOriginalUpc) || (TVKCommParams.mFreeNetFlowRequestMap == null))) {
                    if(mIsSwitchOffLine2OnLine) {
                        TVKLogUtil.e(TAG, "Network switch to 3G, and stop online player");
                        try {
                            mMediaPlayer.pause();
                        } catch(Exception e) {
                            TVKLogUtil.e(TAG, e);
                        }
                        int position = 0;
                        try {
                            // The position is read before close so the error callback can report
                            // where playback stopped.
                            position = (int) mMediaPlayer.getCurrentPositionMs();
                            mediaplayerClose();
                        } catch(Exception e) {
                            TVKLogUtil.e(TAG, e);
                            TVKLogUtil.e(TAG, "stop exception(mPlayID=" + mVodPlayDWID);
                        }
                        // Ids of 0 or less mean no proxy playback. The id is reset to -1 so it
                        // cannot be stopped twice.
                        if(mVodPlayDWID > 0 && mIDownloadProxy != null) {
                            TVKLogUtil.i(TAG, "FacadeFactory.getFacade().stopPlay(mPlayID=" + mVodPlayDWID);
                            mIDownloadProxy.stopPlay(mVodPlayDWID);
                            mVodPlayDWID = -1;
                        }
                        callOnErrorCB(200, 0, 0, position, "", null);
                    }
                }
            }
        }
    }

    private void setAudioPlugType(boolean plug){
        try {
            mMediaPlayer.setHeadPhonePlug(plug);
        } catch (TVKPlayerException e) {
            TVKLogUtil.e(TAG, e);
        }
    }

    /**
     * Registers at most once per instance, and needs mContext to be non-null. One receiver handles
     * connectivity changes, audio becoming noisy and headset plug events.
     */
    private void registerNetworkStateListener() {
        if(mNetworkStateListener == null) {
            mNetworkStateListener = new PlayerBroadcastReceiver(this);
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            filter.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
            filter.addAction(Intent.ACTION_HEADSET_PLUG);
            mContext.registerReceiver(mNetworkStateListener, filter);
        }
    }

    /**
     * Any failure is swallowed and the field stays set, so a later call tries to unregister again.
     */
    private void unRegisterNetworkStateListener() {
        if(mNetworkStateListener != null) {
            try {
                mContext.unregisterReceiver(mNetworkStateListener);
                mNetworkStateListener = null;
            } catch(Exception e) {
            }
        }
    }

    private void setReportInternalUserAndVideoInfo(TVKPlayerQualityReport report, TVKUserInfo userinfo, TVKPlayerVideoInfo videoinfo,
            String url) {
        TVKCommParams.setQQ(userinfo.getUin());
        TVKCommParams.setReportInfoMap(videoinfo.getReportInfoMap());
        // Login type QQ maps to 1, WX maps to 2, and anything else maps to 0.
        report.setMainLoginType(TVKUserInfo.LoginType.LOGIN_QQ == userinfo.getLoginType() ? 1 : (TVKUserInfo.LoginType.LOGIN_WX == userinfo.getLoginType() ? 2 : 0));
        report.setEpisodeId(videoinfo.getVid());
        report.enterPlayer();
        report.setPlayerVideoInfo(videoinfo);
        report.setUserInfo(userinfo);
        report.reportInfoCopy();

        // A retry position is only recorded for an internal definition switch that the user did
        // not ask for.
        if (mIsInnerSwitchDef && !mIsUserSwitchDef) {
            report.addPlayerRetryPostion();
        }
        TVKLogUtil.i(TAG, "mIsSwitchDef:" + mIsSwitchDef + ",mIsSuccessReportVV:" + mIsSuccessReportVV + ",mIsUserSwitchDef:" + mIsUserSwitchDef
                + ", mIsInnerSwitchDef:" + mIsInnerSwitchDef);

        if (!mIsDolby2Aac) {
            report.setRetryType(0);
        } else {
            report.setRetryType(1);
        }

        //setPlayMode
        if (1 == videoinfo.getPlayType()) {
            report.setPlayMode(2);
        } else if (2 == videoinfo.getPlayType()) {
            report.setPlayMode(1);
        } else if (3 == videoinfo.getPlayType() || 4 == videoinfo.getPlayType()) {
            report.setPlayMode(3);
        } else if (8 == videoinfo.getPlayType()) {
            report.setPlayMode(7);
        } else {
            if (TVKHttpUtils.isUrl(url)) {
                report.setPlayMode(6);
                report.setPlayUrl(url);
            } else {
                report.setPlayMode(4);
            }
        }

        // A new serial number is made unless all three switch flags are set. Only such a switch
        // keeps the previous number.
        if (!mIsSwitchDef || !mIsInnerSwitchDef || !mIsUserSwitchDef) {
            mReportSerialNo++;
            report.setPlaySerialNum(UUID.randomUUID().toString());
        }
    }

    /**
     * 播放接近结尾时预加载下一个视频的广告
     */
    private void dealPreloadAd(long position) {
        // 0 means not yet read. The value is in ms, so a config of 15 gives 15000. If the config
        // itself yields 0, it is read again on every call.
        if (preloadAdTimeout == 0) {
            // For example, with 15000 ms, a 300000 ms duration and nothing skipped, the preload
            // starts at position 285000.
            preloadAdTimeout = TVKConfigProcess.getAdConfig(mVideoInfo.getCid()).preload_nextad_beforetimes * 1000;
        }
        if (TVKMediaPlayerConfig.PlayerConfig.is_ad_on.getValue().booleanValue() && !mIsPreloadAd
                && mVideoDuration - position - mSkipEndMilsec <= preloadAdTimeout
                && !TextUtils.isEmpty(mVideoInfo.getConfigMapValue("next_vid", ""))) {
            // The flag is set before the attempt, so an exception below still limits it to one
            // preload per video. The next video id must be non-empty.
            mIsPreloadAd = true;
            if (mVideoPreAdBase == null) {
                mVideoPreAdBase = TVKVideoNewAdFactory.CreateVideoPreAdBase(mContext, mVideoView,
                        mVideoInfo.getPlayType());
            }
            if (mVideoPreAdBase != null) {
                try {
                    if (mOnGetUserInfoListener != null) {
                        mUserInfo = mOnGetUserInfoListener.onGetUserInfo(this);
                    }
                    mVideoPreAdBase.preLoadNextAd(mVideoInfo, mReqPlayDef, mUserInfo);
                    mIsPreloadAd = true;
                } catch (Exception e) {
                    TVKLogUtil.e(TAG, e);
                }
            }
        }
    }

    private void dealMidAd(long position) {
        if (isNeedRequestMidAd(position)) {
            loadMidAd(mCurMidAdBreakTime.index, null, false);
        }
    }

    private void loadMidAd(final int index, final Object extraInfo, final boolean forceLoad) {
        // The state is set at once, not inside the posted runnable. This way isNeedRequestMidAd
        // rejects the next tick before the main thread runs.
        mMidAdState = AD_STATE_CGIING;
        TVKThreadUtil.postRunnableOnMainThread(new Runnable() {
            @Override
            public void run() {
                TVKLogUtil.i(TAG, "loadMidAd, index: " + index + ", forceLoad: " + forceLoad + ", extraInfo: " + extraInfo);
            }
        });
    }

    private void dealLoopAd() {
        if (TVKMediaPlayerConfig.PlayerConfig.is_ad_on.getValue().booleanValue()) {
            TVKThreadUtil.postRunnableOnMainThread(new Runnable() {
                @Override
                public void run() {
                    TVKLogUtil.i(TAG, "dealLoopAd");
                }
            });
        }
    }

    /**
     * 播放接近结尾时开始加载后贴片广告
     */
    private void dealPostRollAd(long position) {
        TVKMediaPlayerConfig.AdConfig adConfig = TVKConfigProcess.getAdConfig(mVideoInfo.getCid());
        // && binds tighter than ||, so the ad switch only gates the pre-ad state 200001. A pre-ad
        // state of 200006 passes this part on its own. Play types 1, 4 and 5 and the "gaotie_LAN"
        // play mode never load a post-roll ad.
        if ((TVKMediaPlayerConfig.PlayerConfig.is_ad_on.getValue().booleanValue() && mPreAdState == AD_STATE_NONE
                || mPreAdState == AD_STATE_DONE) && (mMidAdState == AD_STATE_NONE || mMidAdState == AD_STATE_DONE)
                && mPostRollAdState == AD_STATE_NONE
                && getDuration() - position - mSkipEndMilsec <= adConfig.get_postroll_ad_time * 1000L
                && 1 != mVideoInfo.getPlayType() && 4 != mVideoInfo.getPlayType() && 5 != mVideoInfo.getPlayType()
                && !"gaotie_LAN".equals(mVideoInfo.getConfigMapValue("playmode", ""))) {
            TVKLogUtil.i(TAG, "start load postrollAd ,mCurPosition = " + position + ", endPosition: " + mSkipEndMilsec
                    + ",dura: " + getDuration());
            // The state leaves 200001 before the message is posted, so later progress ticks cannot
            // post 900001 again.
            mPostRollAdState = AD_STATE_CGIING;
            mWorkThreadHandler.sendEmptyMessage(900001);
        }
    }

    /**
     * 判断当前位置是否落在某个中插广告时间点的生效范围内，命中时将其取出作为当前中插广告
     */
    private boolean isNeedRequestMidAd(long position) {
        // No mid ad is requested if ads are off, if no break times are left, or while a mid ad is
        // in states 200002 to 200005. The manager state must also be 100006.
        if (!TVKMediaPlayerConfig.PlayerConfig.is_ad_on.getValue().booleanValue() || mMidAdBreakTimeList == null
                || mMidAdBreakTimeList.isEmpty() || mMidAdState == AD_STATE_CGIING || mMidAdState == AD_STATE_PREPARING
                || mMidAdState == AD_STATE_PREPARED || mMidAdState == AD_STATE_PLAYING || mMgrState != STATE_RUNNING) {
            return false;
        }
        TVKMediaPlayerConfig.AdConfig adConfig = TVKConfigProcess.getAdConfig(mVideoInfo.getCid());
        try {
            Iterator<TVKAdBreakTimeInfo> iterator = mMidAdBreakTimeList.iterator();
            while (iterator.hasNext()) {
                TVKAdBreakTimeInfo info = iterator.next();
                long breakTime = info.adBreakTime;
                // The window is ±get_mid_ad_active_time seconds around the break time. For
                // example, with 3 s and a position of 60000 ms, break times from 57000 to 63000
                // match. The first match in list order wins.
                if (adConfig.get_mid_ad_active_time * 1000 + position < breakTime
                        || position - adConfig.get_mid_ad_active_time * 1000 > breakTime) {
                    continue;
                }
                mCurMidAdBreakTime = info;
                // Removing through the list while iterating is fine only because the method
                // returns right after. The matched break time is used up, so each mid ad point is
                // requested at most once.
                mMidAdBreakTimeList.remove(info);
                TVKLogUtil.i(TAG, "isNeedRequestMidAd ,mCurPosition = " + position + ", midPlayPosition: " + breakTime);
                return true;
            }
        } catch (Exception e) {
            TVKLogUtil.e(TAG, e);
        }
        return false;
    }

    /**
     * 设置音量增益
     *
     */
    @Override
    public void setAudioGainRatio(float gain) {
        // The gain is stored first, so it is kept even if applying it throws.
        TVKMediaPlayerManagerNew.this.mAudioGain = gain;
        try {
            // Only one ad gets the gain, checked in the order pre-roll, post-roll, mid. An ad
            // counts as active when its state is neither 200001 nor 200006. The main player always
            // gets the gain.
            if (TVKMediaPlayerManagerNew.this.mPreAdState != AD_STATE_DONE && TVKMediaPlayerManagerNew.this.mPreAdState != AD_STATE_NONE
                    && TVKMediaPlayerManagerNew.this.mVideoPreAdBase != null) {
                TVKMediaPlayerManagerNew.this.mVideoPreAdBase.setAudioGainRatio(TVKMediaPlayerManagerNew.this.mAudioGain);
            } else if (TVKMediaPlayerManagerNew.this.mPostRollAdState != AD_STATE_DONE && TVKMediaPlayerManagerNew.this.mPostRollAdState != AD_STATE_NONE
                    && (TVKMediaPlayerManagerNew.this.mPostRollAdBase != null)) {
                TVKMediaPlayerManagerNew.this.mPostRollAdBase.setAudioGainRatio(TVKMediaPlayerManagerNew.this.mAudioGain);
            } else if (TVKMediaPlayerManagerNew.this.mMidAdState != AD_STATE_DONE && TVKMediaPlayerManagerNew.this.mMidAdState != AD_STATE_NONE && (TVKMediaPlayerManagerNew.this.mMidAdBase != null)) {
                TVKMediaPlayerManagerNew.this.mMidAdBase.setAudioGainRatio(TVKMediaPlayerManagerNew.this.mAudioGain);
            }

            TVKMediaPlayerManagerNew.this.mMediaPlayer.setAudioGainRatio(TVKMediaPlayerManagerNew.this.mAudioGain);
        } catch (Exception e) {
            TVKLogUtil.e(TAG, e.toString());
        }
    }

    /**
     * 根据实际需求来设置静音条件
     *
     */
    @Override
    public boolean setOutputMute(boolean bMute) {
        mIsOutputMute = bMute;
        boolean res = false;
        try {
            // The same ad priority is used as for the gain. The return value comes only from the
            // main player and is false if anything throws.
            if (TVKMediaPlayerManagerNew.this.mPreAdState != AD_STATE_DONE && TVKMediaPlayerManagerNew.this.mPreAdState != AD_STATE_NONE
                    && TVKMediaPlayerManagerNew.this.mVideoPreAdBase != null) {
                TVKMediaPlayerManagerNew.this.mVideoPreAdBase.setOutputMute(bMute);
            } else if (TVKMediaPlayerManagerNew.this.mPostRollAdState != AD_STATE_DONE && TVKMediaPlayerManagerNew.this.mPostRollAdState != AD_STATE_NONE
                    && (TVKMediaPlayerManagerNew.this.mPostRollAdBase != null)) {
                TVKMediaPlayerManagerNew.this.mPostRollAdBase.setOutputMute(bMute);
            } else if (TVKMediaPlayerManagerNew.this.mMidAdState != AD_STATE_DONE && TVKMediaPlayerManagerNew.this.mMidAdState != AD_STATE_NONE && (TVKMediaPlayerManagerNew.this.mMidAdBase != null)) {
                TVKMediaPlayerManagerNew.this.mMidAdBase.setOutputMute(bMute);
            }

            res = mMediaPlayer.setOutputMute(bMute);
        } catch (Exception e) {
            TVKLogUtil.e(TAG, e.toString());
        }
        return res;
    }

    @Override
    public boolean getOutputMute(){
        // Falls back to the cached flag when the player cannot report its mute state.
        boolean ret = mIsOutputMute;
        try {
            ret = mMediaPlayer.isOutputMute();
        } catch (TVKPlayerException e) {
            TVKLogUtil.e(TAG, e);
        }
        return ret;
    }

    /**
     * 设置是否循环播放状态
     */
    @Override
    public void setLoopback(boolean loopback) {
        TVKLogUtil.i(TAG, "setLoopback, isLoopback: " + loopback);
        mIsLoopback = loopback;
        // Loop playback reuses the current start position and end skip, so they must be set before
        // this call.
        mMediaPlayer.setLoopback(mIsLoopback, mStartPosition, mSkipEndMilsec);
    }

    /**
     * 是否处于循环播放状态
     */
    @Override
    public boolean isLoopBack() {
        return mIsLoopback;
    }

    @Override
    public void switchDefinition(String defn) throws IllegalStateException, IllegalArgumentException {
        TVKUserInfo userInfo = mUserInfo;
        // Fresh user info from the listener replaces the cached one only when it is not null.
        if(mOnGetUserInfoListener != null) {
            mUserInfo = mOnGetUserInfoListener.onGetUserInfo(this);
            if(mUserInfo != null) {
                userInfo = mUserInfo;
            }
        }
        switchDefinition(userInfo, mVideoInfo, defn);
    }

    @Override
    public void switchDefinition(TVKUserInfo userInfo, TVKPlayerVideoInfo videoInfo, String definition)
            throws IllegalStateException, IllegalArgumentException {
        switchDefinition(userInfo, videoInfo, definition, false, 0);
    }

    @Override
    public void switchDefinitionWithReopen(TVKUserInfo userInfo, TVKPlayerVideoInfo videoInfo, String definition)
            throws IllegalStateException, IllegalArgumentException {
        // Identical to switchDefinition except that the flag asks for a reopen.
        switchDefinition(userInfo, videoInfo, definition, true, 0);
    }

	final void switchDefinition(TVKUserInfo userInfo, TVKPlayerVideoInfo videoInfo, String def,
			boolean bReset, int nClarityChangedReason)
			throws IllegalStateException, IllegalArgumentException {
		// 100001 is the initial manager state, so calls made before playback starts are rejected.
		if ((mMgrState == STATE_IDLE)) {
			throw new IllegalStateException("state error, player not running");
		}
		if (videoInfo == null) {
			throw new IllegalArgumentException("argument error, videoInfo is null");
		}

		// Play types 2 and 3 need fetched video info to choose a definition from.
		if (null == mVodGetVInfoRet
				&& (2 == videoInfo.getPlayType()
						|| 3 == videoInfo.getPlayType())) {
			throw new IllegalStateException("state error, none definition to choose");
		}

		TVKLogUtil.i(TAG, "switchDefinition, switch to: " + def + ", isForce: " + bReset + ", use_new: "
				+ String.valueOf(TVKMediaPlayerConfig.PlayerConfig.is_use_new_def_switch.getValue()));

		if (1 != videoInfo.getPlayType()) {
			pushEvent(800,
					0,
					0,
					"",
					new TVKHashMapBuilder().put("switchdefpstime",
							getCurrentPosition() / 1000).put(
							"switchdefauto", 1)
							.put("forceh264",
									String.valueOf(mIsForceH264))
							.readOnly());
		}

		// Switching into or out of the "audio" definition, from either side, always uses stop and
		// reopen.
		boolean bEnableSeamless = false;
		if (((!TextUtils.isEmpty(mReqPlayDef) && mReqPlayDef.equals("audio"))
				|| (!TextUtils.isEmpty(def) && def
						.equals("audio")))) {
			// 切入或切出音频清晰度时，不走无缝切换
			bEnableSeamless = false;
		} else {
			bEnableSeamless = true;
		}

		mReqPlayDef = def;
		mVideoInfo = videoInfo;

		// 播放器描述为3且目标清晰度为fhd时，也走停、开逻辑
		if (mMediaPlayer.getPlayerDescriptionId() == 3) {
			if (mReqPlayDef != null && mReqPlayDef.equals("fhd")) {
				bEnableSeamless = false;
			}
		}
		mSwitchDefTrigger = nClarityChangedReason; // 记录清晰度切换触发来源
		/**
		 * 无缝切换：播放器不停止，先让下载代理启动新清晰度的下载
		 */
		if (TVKMediaPlayerConfig.PlayerConfig.is_use_new_def_switch.getValue() && (1 != videoInfo
				.getPlayType())
				&& (null != mVodGetVInfoRet)
				&& (3 == mVodGetVInfoRet.getDownloadType() 
				|| 8 == mVodGetVInfoRet.getDownloadType())
				&& !bReset && bEnableSeamless
				&& ((mMediaPlayer.getPlayerDescriptionId() == 3)
						|| (mMediaPlayer.getPlayerDescriptionId() == 2))) {
			int videoType = TVKPlayerStrategy.getFirstTryFormatForVOD(mContext, mVideoInfo,
					mReqPlayDef);
			// A missing or non-numeric usecacheflag counts as 0.
			final int usecache = TVKUtils
					.optInt(mVideoInfo.getConfigMapValue("usecacheflag", ""), 0);// 添加userCacheFlag

			// 让之前下载的停止
			if ((mVodSwitchDefDwID != mVodPlayDWID) && (mVodSwitchDefDwID != -1)) {
				TVKLogUtil.i(TAG, "switchDefinition, stop old proxy, vodPlayerID: " + mVodSwitchDefDwID);
				mIDownloadProxy.stopPlay(mVodSwitchDefDwID);
				mVodSwitchDefDwID = -1;
			}

			// Positions are sent in whole seconds; 125400 ms becomes "125".
			mVideoInfo.addProxyExtraMap("play_start_time", String.valueOf(getCurrentPosition() / 1000));

			if (TVKMediaPlayerConfig.PlayerConfig.is_support_mutli_audiotrack.getValue()
					&& !TextUtils.isEmpty(mCurAudioTrack)) {
				mVideoInfo.addExtraRequestParamsMap("atime", String.valueOf(getCurrentPosition() / 1000));
				mVideoInfo.addExtraRequestParamsMap("track", mCurAudioTrack);
			}

			if (TVKMediaPlayerConfig.PlayerConfig.enable_dolby_preview.getValue()) {
				mVideoInfo.addExtraRequestParamsMap("atime", String.valueOf(getCurrentPosition() / 1000));
			}

			if (null != mLisMgr) {
				// Reason 1 reports info 65 with the target definition. Other reasons report info
				// 46 with 1, while the stop and reopen path reports 46 with 0.
				if (nClarityChangedReason == 1) {
					mLisMgr.onInfo(this, 65, def);
				} else {
					mLisMgr.onInfo(this, 46, 1);
				}

				int disableseamless = 0;
				// Download type 8 still takes the seamless path, but listeners get info 48 with 1
				// instead of 0.
				if (mVodGetVInfoRet.getDownloadType() == 8) {
					disableseamless = 1;
				}
				mLisMgr.onInfo(this, 48, disableseamless);
			}

			// The HEVC level is worked out from the current force flag, which is then cleared.
			// Forcing H264 therefore applies to this one download request only.
			mHevcLevel = TVKPlayerUtils.dealHevcLv(mVideoInfo, mReqPlayDef, mIsForceH264); //切换清晰度使用的hevc等级
			mIsForceH264 = false;
			TVKPlayerUtils.dealRequestParams(mVideoInfo, mCurAudioTrack, mStartPosition);

			// Only "true", in any case, turns on adaptive type 1; anything else gives 0.
			if (mVideoInfo.getConfigMapValue("self_adaptive", "false").equalsIgnoreCase("true")) {
				mVideoInfo.addProxyExtraMap("adaptive_type",
						String.valueOf(1));
			} else {
				mVideoInfo.addProxyExtraMap("adaptive_type",
						String.valueOf(0));
			}

			// A failed proxy start is logged and not rethrown. The id keeps its earlier value,
			// which is -1 if the old download was just stopped.
			try {
				mVodSwitchDefDwID = mIDownloadProxy.startOnlineOrOfflinePlay(mContext, videoType,
						mVideoInfo.getCid(), mVideoInfo.getVid(), mReqPlayDef, mVideoInfo.isNeedCharge(),
						false, usecache, mGetVideoInfoWrapper, mVideoInfo.getProxyExtraMap(), mVideoInfo.getExtraRequestParamsMap());
				// 设置预下载信息
				setPreloadInfo2Download(mVodSwitchDefDwID);
				TVKLogUtil.i(TAG, "switchDefinition seamless, new vodPlayerID: "
						+ mVodSwitchDefDwID + ", dltype: " + mVodGetVInfoRet.getDownloadType());
			} catch (Throwable e) {
				TVKLogUtil.e(TAG, e);
			}
		} else { // 走停、开逻辑
			// Play types 8 and 1 always restart from 0 instead of the current position.
			long pos = getCurrentPosition();
			if (8 == videoInfo.getPlayType() ||
					1 == videoInfo.getPlayType()) {
				pos = 0L;
			}

			if (null != mLisMgr) {
				mLisMgr.onInfo(this, 46, 0);
			}

			long tempSkipTailDuration = mSkipEndMilsec;
			float tmpRatio = mSpeedRatio;
			Context tmpContext = mContext;
			boolean requestH265 = mIsForceH264;
			boolean isLoop = mIsLoopback;
			boolean isOutputMute = mIsOutputMute;
			float audioGain = mAudioGain;
			int tInfoPlayerState = mLastestPlayerState;
			int tInfoMgrState = mLastestMgrState;
			ITVKPluginBase logoPlugin = mLogoPlugin;
			ITVKPluginBase dynamicLogoPlugin = mDynamicsLogoPlugin;

			List<TVKAdBreakTimeInfo> tempAdList = mMidAdBreakTimeList;
			int adState = mPreAdState;
			int nPlayTime = mPlayTime;

			// Values are copied into locals before pause and stop and written back afterwards, so
			// they outlive the restart. A field missing from this snapshot keeps whatever stop
			// leaves in it.
			this.pause();
			this.stop(true);

			mMidAdBreakTimeList = tempAdList;
			mIsSwitchDef = true;
			mIsUserSwitchDef = true;
			mSpeedRatio = tmpRatio;
			mIsLoopback = isLoop;
			mAudioGain = audioGain;
			mIsOutputMute = isOutputMute;
			mSkipEndMilsec = tempSkipTailDuration;
			// Despite its name, requestH265 holds mIsForceH264, so the force flag is restored
			// unchanged.
			mIsForceH264 = requestH265;// 恢复mIsForceH264
			mLogoPlugin = logoPlugin;
			mDynamicsLogoPlugin = dynamicLogoPlugin;
			if (mPluginManager != null && mLogoPlugin != null) {
				mPluginManager.addPlugin(mLogoPlugin);
			}
			if (mPluginManager != null && mDynamicsLogoPlugin != null) {
				mPluginManager.addPlugin(mDynamicsLogoPlugin);
			}

			mPreAdState = adState;
			mLastestPlayerState = tInfoPlayerState;
			mLastestMgrState = tInfoMgrState;
			mPlayTime = nPlayTime;

			openMediaPlayer(tmpContext, userInfo, videoInfo, def, pos, tempSkipTailDuration);
		}
	}

	/**
	 * Unlike switchDefinition, this carries over neither the mid-ad break list, the pre-ad state
	 * nor the play time through the restart.
	 */
	private void switchDefinitionInner(String defChanged, long position)
			throws IllegalStateException, IllegalArgumentException {
		TVKLogUtil.i(TAG, "switchDefinitionInner, switch to: " + defChanged
				+ " ,position = " + position);

		Context context = mContext;
		TVKUserInfo userinfo = mUserInfo;
		TVKPlayerVideoInfo videoinfo = mVideoInfo;

		if (videoinfo != null) {
			// defnsrc 10 is added only when the definition actually changes.
			if (!TextUtils.isEmpty(defChanged) && !defChanged.equals(mReqPlayDef)) {
				videoinfo.addExtraRequestParamsMap("defnsrc",
						String.valueOf(10));
			}
		}

		if (mOnGetUserInfoListener != null) {
			// The field takes the listener's result even when it is null. The local copy keeps the
			// earlier user info for this reopen.
			mUserInfo = mOnGetUserInfoListener.onGetUserInfo(this);
			if (null != mUserInfo) {
				userinfo = mUserInfo;
			}
		}

		/* 先通知UI控件切换清晰度 */
		if (null != mLisMgr) {
			mLisMgr.onInfo(this, 40, defChanged);
			mLisMgr.onInfo(this, 21, null);
		}

		pushEvent(800,
				0,
				0,
				"",
				new TVKHashMapBuilder().put("switchdefpstime",
						getCurrentPosition() / 1000).put(
						"switchdefauto", 0)
						.put("forceh264",
								String.valueOf(mIsForceH264))
						.readOnly());
		// A negative position means resume from where playback is now.
		if (position < 0) {
			position = getCurrentPosition();
		}
		if (videoinfo != null) {
			if (8 == videoinfo.getPlayType()
					|| 1 == videoinfo.getPlayType()) {
				position = 0;
			}
		}

		long tempSkipTailDuration = mSkipEndMilsec;
		boolean requestH265 = mIsForceH264;

		int tInfoPlayerState = mLastestPlayerState;
		int tInfoMgrState = mLastestMgrState;

		float tmpRatio = mSpeedRatio;
		boolean isLoop = mIsLoopback;
		boolean isOutputMute = mIsOutputMute;
		float audioGain = mAudioGain;
		ITVKPluginBase logoPlugin = mLogoPlugin;
		ITVKPluginBase dynamicLogoPlugin = mDynamicsLogoPlugin;

		this.pause();
		this.stop(true);

		mIsInnerSwitchDef = true;
		mIsForceH264 = requestH265;
		mSkipEndMilsec = tempSkipTailDuration;
		mIsOutputMute = isOutputMute;
		mIsLoopback = isLoop;
		mAudioGain = audioGain;
		mSpeedRatio = tmpRatio;
		mLastestPlayerState = tInfoPlayerState;
		mLastestMgrState = tInfoMgrState;
		mLogoPlugin = logoPlugin;
		mDynamicsLogoPlugin = dynamicLogoPlugin;
		if (mPluginManager != null && mLogoPlugin != null) {
			mPluginManager.addPlugin(mLogoPlugin);
		}
		if (mPluginManager != null && mDynamicsLogoPlugin != null) {
			mPluginManager.addPlugin(mDynamicsLogoPlugin);
		}
		openMediaPlayer(context, userinfo, videoinfo, defChanged,
				position, tempSkipTailDuration);
	}

	/**
	 * Reopens with the same requested definition. mIsDolby2Aac is set after stop so that it
	 * survives into openMediaPlayer. Logo plugins are not re-added here.
	 */
	private void switchToAac(long seekPos) {
		TVKLogUtil.i(TAG, "switchToAac, position: " + seekPos);
		Context context = mContext;
		TVKUserInfo userinfo = mUserInfo;
		TVKPlayerVideoInfo videoinfo = mVideoInfo;
		long tempSkipTailDuration = mSkipEndMilsec;

		String defChanged = mReqPlayDef;

		int tInfoPlayerState = mLastestPlayerState;
		int tInfoMgrState = mLastestMgrState;

		boolean isLoop = mIsLoopback;
		boolean isOutputMute = mIsOutputMute;
		float audioGain = mAudioGain;
		float tmpRatio = mSpeedRatio;

		this.pause();
		this.stop(true);

		mLastestPlayerState = tInfoPlayerState;
		mLastestMgrState = tInfoMgrState;
		mIsDolby2Aac = true;
		mIsOutputMute = isOutputMute;
		mAudioGain = audioGain;
		mSpeedRatio = tmpRatio;
		mSkipEndMilsec = tempSkipTailDuration;
		mIsLoopback = isLoop;

		openMediaPlayer(context, userinfo, videoinfo, defChanged,
				seekPos, tempSkipTailDuration);
	}


	@Override
	public void switchAudioTrack(TVKUserInfo userInfo, TVKPlayerVideoInfo videoInfo)
			throws IllegalStateException, IllegalArgumentException {
		if ((mMgrState == STATE_IDLE)) {
			throw new IllegalStateException("state error, player not running");
		}
		if (videoInfo == null) {
			throw new IllegalArgumentException("argument error, videoInfo is null");
		}
		if (null == mVodGetVInfoRet
				&& (2 == videoInfo.getPlayType()
						|| 3 == videoInfo.getPlayType())) {
			throw new IllegalStateException("state error, can not choose dolby audio");
		}

		if (!TVKMediaPlayerConfig.PlayerConfig.is_support_mutli_audiotrack.getValue()) {
			throw new IllegalStateException("state error, not support mutliaudiotrack");
		}

		// The track name comes from the stored mVideoInfo, not from the videoInfo argument.
		String trackName = mVideoInfo.getConfigMapValue("track", "");
		// Nothing is done when both tracks are empty or when the names match.
		if ((TextUtils.isEmpty(mCurAudioTrack) && TextUtils.isEmpty(trackName))
				|| (!TextUtils.isEmpty(trackName) && trackName.equals(mCurAudioTrack))) {
			TVKLogUtil.i(TAG, "switchAudioTrack, current AudioTrack is same : " + trackName);
			return;
		}

		TVKLogUtil.i(TAG, "switchAudioTrack, switch to " + trackName);
		mCurAudioTrack = trackName;
		if (1 != videoInfo.getPlayType()) {
			pushEvent(5800,
					0,
					0,
					"",
					new TVKHashMapBuilder().put("pstime",
							getCurrentPosition() / 1000)
							.put("atrack", trackName));
		}

		// An empty track name returns to the default audio by passing nulls to the player.
		if (TextUtils.isEmpty(trackName)) {
			try {
				mMediaPlayer.switchAudioTrackForURL(null, null, null);
				if (null != mVodGetVInfoRet) {
					mVodGetVInfoRet.setCurAudioTrack(null);
				}
			} catch (Exception e) {
				TVKLogUtil.e(TAG, e);
				TVKLogUtil.e(TAG, "switchAudioTrack, has exception: " + e.toString());
			}
		} else {
			TVKNetVideoInfo.AudioTrackInfo trackInfo = null;
			if (null != mVodGetVInfoRet) {
				trackInfo = mVodGetVInfoRet.getAudioTrackByTrackName(trackName);
			}
			// A non-null trackInfo implies mVodGetVInfoRet is non-null, so the later
			// setCurAudioTrack call has a target.
			if (null != trackInfo) {
				if (!TextUtils.isEmpty(trackInfo.getAudioPlayUrl())) {
					try {
						mMediaPlayer.switchAudioTrackForURL(trackName, trackInfo.getAudioPlayUrl(), trackInfo
								.getAudioBakUrlList());
						mVodGetVInfoRet.setCurAudioTrack(trackInfo);
					} catch (Exception e) {
						TVKLogUtil.e(TAG, e);
						TVKLogUtil.e(TAG, "switchAudioTrack, has exception: " + e.toString());
					}
				} else {
					/* 音轨没有播放地址 */
					if (trackInfo.getAudioPrePlayTime() == 0) {
						/* 不可点播 */
						TVKLogUtil.e(TAG, "switchAudioTrack, the audio need pay, please login and switch it again! ");
					} else {
						/* 试听，通过下载代理重新启动带音轨的播放 */
						int videoType2 = TVKPlayerStrategy.getFirstTryFormatForVOD(mContext, mVideoInfo,
								mReqPlayDef);
						final int usecache = TVKUtils.optInt(mVideoInfo.getConfigMapValue("usecacheflag",
										""), 0);// 添加userCacheFlag
						// 让之前下载的停止
						if ((mVodSwitchAudioTrackDwID != mVodPlayDWID)
								&& (mVodSwitchAudioTrackDwID != -1)) {
							TVKLogUtil.i(TAG, "switchAudioTrack, stop old proxy, vodPlayerID: "
									+ mVodSwitchAudioTrackDwID);
							mIDownloadProxy.stopPlay(mVodSwitchAudioTrackDwID);
						}

						mVideoInfo.addProxyExtraMap("play_start_time", String.valueOf(getCurrentPosition() / 1000));

						// A preview time of -1 keeps the earlier preview start position, so the
						// preview keeps its first start point.
						if(trackInfo.getAudioPrePlayTime() != -1) {
							mAudioTrackPreviewStartPos = getCurrentPosition();
						}
						// atime is sent in seconds; 95000 ms becomes "95".
						mVideoInfo.addExtraRequestParamsMap("atime", String.valueOf(mAudioTrackPreviewStartPos / 1000));

						mVideoInfo.addExtraRequestParamsMap("track", mCurAudioTrack);
						mHevcLevel = TVKPlayerUtils.dealHevcLv(mVideoInfo, mReqPlayDef, mIsForceH264); //切换清晰度使用的hevc等级
						mIsForceH264 = false;

						try {
							mVodSwitchAudioTrackDwID = mIDownloadProxy.startOnlineOrOfflinePlay(mContext,
									videoType2, mVideoInfo.getCid(), mVideoInfo.getVid(),
									mReqPlayDef, mVideoInfo.isNeedCharge(), false, usecache,
									mGetVideoInfoWrapper, mVideoInfo.getProxyExtraMap(), mVideoInfo.getExtraRequestParamsMap());
							// 设置预下载信息
							setPreloadInfo2Download(mVodSwitchAudioTrackDwID);
							TVKLogUtil.i(TAG, "switchAudioTrack seamless, new vodPlayerID: "
									+ mVodSwitchAudioTrackDwID);
						} catch (Throwable e) {
							TVKLogUtil.e(TAG, e);
						}
					}
				}
			} else {
				TVKLogUtil.e(TAG, "switchAudioTrack, track list is not include track ");
			}
		}
	}

	/**
	 * The ad manager gets the first chance at the event. Only events it does not consume are
	 * forwarded as event 5100.
	 */
	@Override
	public boolean onTouchEvent(View view, MotionEvent event) {
		boolean retDeal = false;
		if (null != mAdMgr) {
			retDeal = mAdMgr.onTouchEvent(view, event);
		}
		if (!retDeal) {
			pushEvent(5100, 0, 0, "", event);
		}
		return retDeal;
	}

    @SuppressLint("HandlerLeak")
    class EventHandler extends Handler {

        public EventHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {

            TVKLogUtil.i(TAG, "PlayerCore msg arrives: "
                    + mPlayerEnumUtil.enumKey2Value(1, msg.what) + ", value: " + msg.what
                    + ", arg1: " + msg.arg1 + ", arg2: " + msg.arg2);

            switch (msg.what) {
                // 请求后贴广告
                case 900001:
                    // The factory may return null. In that case the post-roll state goes back to
                    // 200001, so key and strategy routing skip this ad.
                    mPostRollAdBase = TVKVideoNewAdFactory.createVideoPostrollAdBase(TVKMediaPlayerManagerNew.this.mContext,
                            TVKMediaPlayerManagerNew.this.mVideoView);

                    try {
                        if (mPostRollAdBase != null) {
                            mPostRollAdBase.setVideoAdListener(mVideoPostRollAdListener);
                            if (mOnGetUserInfoListener != null) {
                                // User info is fetched from the listener right before loading, so
                                // the ad request carries the newest value.
                                mUserInfo = mOnGetUserInfoListener.onGetUserInfo(TVKMediaPlayerManagerNew.this);
                            }

                            // The state is set before loadAd. If loading throws, it stays at
                            // 200002.
                            mPostRollAdState = AD_STATE_CGIING;
                            mPostRollAdBase.setOutputMute(mIsOutputMute);
                            mPostRollAdBase.loadAd(mVideoInfo, mReqPlayDef, mUserInfo);
                        } else {
                            mPostRollAdState = AD_STATE_NONE;
                        }
                    } catch (Exception e) {
                        TVKLogUtil.e(TAG, e.toString());
                    }

                    break;

                // 获取视频信息成功
                case 900004:
                    handleOnPlayInfoData(msg.arg1, (TVKVideoInfo) msg.obj);
                    break;

                // 获取视频信息失败
                case 900005:
                    // A null error object is replaced by an empty string before it is passed on.
                    if (msg.obj != null) {
                        handleOnPlayInfoError(msg.arg1, msg.arg2, msg.obj);
                    } else {
                        handleOnPlayInfoError(msg.arg1, msg.arg2, "");
                    }
                    break;

                // 获取直播信息成功
                case 900006:
                    handleGetLiveInfoSucceed((TVKLiveVideoInfo) msg.obj);
                    break;

                // 获取直播信息失败
                case 900007:
                    handleGetLiveFailed((TVKLiveVideoInfo) msg.obj);
                    break;

                // 广告结束后播放正片
                case 900008:
                    // arg1 of 1 means true; any other value means false.
                    handlePlayVideoAfterAd(msg.arg1 == 1 ? true : false);
                    break;

                // 切换清晰度
                case 900010:

                    // The sender's arg2 is always replaced here, so the switch handler always sees
                    // the player as started. Put any state the sender needs to pass in obj, not
                    // arg2.
                    msg.arg2 = STATE_PLAYER_STARTED; // 设置播放器状态为正在播放
                    try {
                        // arg1 is overwritten with the current play position in milliseconds, cut
                        // to int. If reading the position throws, arg1 keeps whatever the sender
                        // put there.
                        msg.arg1 = (int) mMediaPlayer.getCurrentPositionMs();
                    } catch (TVKPlayerException e) {
                        TVKLogUtil.e(TAG, e);
                    }
                    handleSwitchDefinitionMsg(msg);
                    break;

                // 获取播放串失败
                case 900011:
                    // A failure message whose obj is not a String is dropped without any callback.
                    if (msg.obj instanceof String) {
                        handleOnPlayError(msg.arg1, msg.arg2, (String) msg.obj);
                    }
                    break;

                default:
                    TVKLogUtil.w(TAG, "TVKTVKMediaPlayerManagerNew.handleMessage() doesn't handle this msg!!");
                    break;
            }

        }
    }

    @Override
    public boolean onKeyEvent(KeyEvent event) {
        TVKLogUtil.i(TAG, "onKeyEvent");
        boolean ret = false;

        // Only the first matching ad gets the key, in this order. The pre-roll takes it at any
        // state other than initial or 200006. Mid-roll and post-roll take it only at 200005, which
        // is set when the post-roll starts playing. The ad manager is the fallback. Returns false
        // when none of them applies.
        if (mVideoPreAdBase != null && mPreAdState != AD_STATE_NONE
                && mPreAdState != AD_STATE_DONE) {
            ret = mVideoPreAdBase.onKeyEvent(event);
        } else if (mMidAdBase != null && mMidAdState == AD_STATE_PLAYING) {
            ret = mMidAdBase.onKeyEvent(event);
        } else if (mPostRollAdBase != null && mPostRollAdState == AD_STATE_PLAYING) {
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
        String ret = null;
        try {
            ret = mMediaPlayer.getStreamDumpInfo();
        } catch (TVKPlayerException e) {
            TVKLogUtil.e(TAG, e);
        }
        // This covers both an empty result and a thrown exception, since ret stays null in the
        // second case.
        if (TextUtils.isEmpty(ret)) {
            ret = mStreamDumpInfo; // TP返回空时，需要对外给出默认值
        }
        return ret;
    }

    @Override
    public void setNextLoopVideoInfo(TVKPlayerVideoInfo nextLoopVideoInfo, String reqDefinition) {
        TVKLogUtil.i(TAG, "setNextLoopVideoInfo()");
        // A prepared listener is required before a loop video is queued. Without one, the error
        // callback fires and nothing is stored.
        if (!TVKPlayerUtils.isValidForInParam(mContext, nextLoopVideoInfo) || mWorkThreadHandler == null || mLisMgr == null|| !mLisMgr.hasOnVideoPreparedListener()) {
            TVKLogUtil.e(TAG, "OpenMediaPlayer fail, because param is invalid!");
            callOnErrorCB(200,
                    111002, 0, 0, "",null);
            return;
        }
        mNextLoopVideoInfo = nextLoopVideoInfo;
        // play type 8: offline playback
        if (8 == mNextLoopVideoInfo.getPlayType()) {
            // The task type is set to 1 and the start time is removed, so offline loop playback
            // carries no start time.
            mNextLoopVideoInfo.addProxyExtraMap("tv_task_type", String.valueOf(1));
            mNextLoopVideoInfo.removeProxyExtraMap("play_start_time");
        }


        dealLoopAd();
        // The delay comes from player config. The task then runs on the work thread.
        int delayTime = TVKMediaPlayerConfig.PlayerConfig.fetch_loop_vinfo_delay_time.getValue().intValue();
        mWorkThreadHandler.postDelayed(new Runnable(){
            @Override
            public void run() {

                // Each call builds a new ad manager and replaces any earlier one.
                mAdMgr = TVKVideoNewAdFactory.createAdmgr(mContext, mVideoView);
                if (mAdMgr != null) {
                    TVKListenerManager.ADFilter adFilter = TVKListenerManager.ADFilter.AD_FILTER_ONLY_LOOP_AD;
                    List<Integer> adList = mLisMgr.onGetAdButtonTypeList(TVKMediaPlayerManagerNew.this, mNextLoopVideoInfo, adFilter);
                    mNextLoopVideoInfo.setAdButtonTypeList(adList);
                    // With no loop-ad buttons, no ad params are set. The new ad manager is still
                    // kept.
                    if (adList == null || adList.isEmpty())
                        return;

                    AdCgiRequest cgiRequest = new AdCgiRequest();
                    cgiRequest.setTriggerParams(TVKMediaPlayerConfig.PlayerConfig.fetch_vinfo_random_diff_time.getValue().intValue(), TVKMediaPlayerConfig.PlayerConfig.fetch_vinfo_continuity_player_times.getValue().intValue());
                    if (mAdMgr != null)
                        mAdMgr.setAdParams(mNextLoopVideoInfo, mUserInfo, cgiRequest);
                }
            }
        },delayTime);
    }

    @Override
    public void saveReport() {
        TVKLogUtil.i(TAG, "saveReport");
        TVKHashMapBuilder<String, Object> realTimeMap = new TVKHashMapBuilder<String, Object>();
        long adCurrentPos = this.getAdCurrentPosition();
        // A negative position means no ad is playing, so the field is left out. Milliseconds
        // become seconds, so 2500 becomes 2.5.
        if (adCurrentPos >= 0) {
            realTimeMap.put("adloadingplayduration", adCurrentPos / 1000.0f);
        }

        realTimeMap.put("reason", 2);
        realTimeMap.put("currentposition", getCurrentPosition());

        realTimeReport(mIDownloadProxy, mVodPlayDWID,
                                      16,
                                      realTimeMap.build());

        // Any Throwable from saving is swallowed so that saveReport never throws.
        try {
            if (mReport != null) {
                mReport.saveReport();
            }
        } catch (Throwable ex) {
        }

    }

    @Override
    public String getHlsTagInfo(String tagName) {
        String ret = "";
        try {
            ret = mMediaPlayer.getHlsTagInfo(tagName);
        } catch (TVKPlayerException e) {
            TVKLogUtil.e(TAG, e);
        }
        return ret;
    }

    @Override
    public void setPlaySpeedRatio(float speedRatio) {
        mSpeedRatio = speedRatio;
        mMediaPlayer.setPlaySpeedRatio(mSpeedRatio);

        // Scene type 2 marks a speed change. userPlayScene sends scene type 1 under the same event
        // id.
        pushEvent(4000, 0, 0, "",
                                 new TVKHashMapBuilder<String,Object>()
                                         .put("scene_type", 2)
                                         .put("speed_ratio", String.valueOf(speedRatio))
                                         .readOnly());

        if (TVKFactoryManager.getPlayManager() != null) {
            TVKFactoryManager.getPlayManager().setPlayInfo(mVodPlayDWID, "play_speed", String.valueOf(speedRatio));
        }
    }

    private void realTimeReport(ITVKPlayManager playManager, int dwId, int eventId, Map<String, Object> params) {
        TVKPlayerUtils.getP2pInfo(playManager, dwId, params);
        pushEvent(eventId, 0, 0, "", Collections.unmodifiableMap(params));
    }

    /**
     * Without a plugin manager the event is dropped. Plugin exceptions are logged and never reach
     * the caller.
     */
    final void pushEvent(int eventId, int arg1, int arg2, String str, Object obj) {
        try {
            if (mPluginManager != null) {
                mPluginManager.onEvent(eventId, arg1, arg2, str, obj);
            }
        } catch (Exception e) {
            TVKLogUtil.e(TAG, e);
        }
    }

    private void pushEvent(int eventId, int arg1, int arg2, String str, Object obj, boolean flag,
            List<ITVKPluginBase> plugins) {
        try {
            if (mPluginManager != null) {
                mPluginManager.onEvent(eventId, arg1, arg2, str, obj, flag, plugins);
            }
        } catch (Exception e) {
            TVKLogUtil.e(TAG, e);
        }
    }

    @Override
    public void onRealTimeInfoChange(int type, Object value) throws IllegalArgumentException {
        if(mRealTimeInfoMap == null) {
            mRealTimeInfoMap = new SparseArray<Object>();
        }
        // The value is stored before it is type-checked. A value that then throws is still kept,
        // and setPreloadInfo2Download reads type 1 back from this map. Unknown types are stored
        // and otherwise ignored.
        mRealTimeInfoMap.put(type, value);
        switch (type) {
        case 1:
            TVKLogUtil.i(TAG, "onRealTimeInfoChange, PLAYER_REALTIME_INFO_TYPE_IS_PRELOAD, mIDownloadProxy is null: "+(mIDownloadProxy == null) + ", value is : "+(value == null));
            if(mIDownloadProxy != null) {
                if(value == null || !(value instanceof Integer)) {
                    throw new IllegalArgumentException("value is null or not Integer");
                } else {
                    TVKLogUtil.i(TAG, "onRealTimeInfoChange, PLAYER_REALTIME_INFO_TYPE_IS_PRELOAD, value is: "+((Integer)value) + ", dwID: "+mVodPlayDWID);
                    // 0 maps to playing state 101 and 1 maps to 100. Any other integer is stored
                    // but not passed on.
                    if((Integer)value == 0) {
                        mIDownloadProxy.setPlayingState(mVodPlayDWID, 101);
                    } else if((Integer)value == 1) {
                        mIDownloadProxy.setPlayingState(mVodPlayDWID, 100);
                    }
                }
            }
            break;
        case 2:
            if(value == null || !(value instanceof Integer)) {
                throw new IllegalArgumentException("value is null or not Integer");
            }
            userPlayScene((Integer)value);
            break;
        case 3:
            if(value == null || !(value instanceof Map<?, ?>)) {
                throw new IllegalArgumentException("value is null or not Map<String, String>");
            }
            updateVideoParams((Map<String, String>)value);
            break;
        case 4:
            if(value == null || !(value instanceof Boolean)) {
                throw new IllegalArgumentException("value is null or not Boolean");
            }
            setEnableClick((Boolean)value);
            break;
        case 5:
            if(value == null || !(value instanceof Map<?, ?>)) {
                throw new IllegalArgumentException("value is null or not Map");
            }
            setAdRealTimeStrategy((Map<String, Object>)value);
            break;
        case 6:
            if(value == null || !(value instanceof Map<?, ?>)) {
                throw new IllegalArgumentException("value is null or not Map");
            }
            updateStartPosOrEndPos((Map<Integer, Long>)value);
            break;
        }
    }

    private void userPlayScene(int scene) {
        int eventId;
        TVKHashMapBuilder<String, Object> eventParams = new TVKHashMapBuilder<String, Object>();
        // Scene 1 sends event 4000. Scenes 2 and 3 both send event 4001 with action type 3.
        // Unknown scenes are logged and send nothing.
        switch(scene) {
        case 1:
            eventId = 4000;
            eventParams.put("scene_type", 1);
            break;
        case 2:
            eventId = 4001;
            eventParams.put("action_type", 3);
            break;
        case 3:
            eventId = 4001;
            eventParams.put("action_type", 3);
            break;
        default:
            TVKLogUtil.w(TAG, "### unknown scene.");
            return;
        }
        pushEvent(eventId, 0, 0, "", eventParams.readOnly());
    }

    /**
     * Each ad that exists gets the flag, whatever its current state.
     */
    private void setEnableClick(boolean enable) {
        if(mVideoPreAdBase != null) {
            mVideoPreAdBase.setEnableClick(enable);
        }
        if(mMidAdBase != null) {
            mMidAdBase.setEnableClick(enable);
        }
        if(mPostRollAdBase != null) {
            mPostRollAdBase.setEnableClick(enable);
        }
    }

    private void setAdRealTimeStrategy(Map<String, Object> strategy) {
        // Only one of pre-roll, post-roll, mid-roll or loop ad gets the strategy, in that order.
        // The first is the one whose state is neither initial nor 200006. The loop ad is used only
        // when all three are idle or at 200006.
        if(AD_STATE_DONE != mPreAdState && AD_STATE_NONE != mPreAdState){
            if(mVideoPreAdBase != null) {
                mVideoPreAdBase.setRealTimeStrategy(strategy);
            }
        } else if(AD_STATE_DONE != mPostRollAdState && AD_STATE_NONE != mPostRollAdState) {
            if(mPostRollAdBase != null) {
                mPostRollAdBase.setRealTimeStrategy(strategy);
            }
        } else if(AD_STATE_DONE != mMidAdState && AD_STATE_NONE != mMidAdState) {
            if(mMidAdBase != null) {
                mMidAdBase.setRealTimeStrategy(strategy);
            }
        } else if(mLoopAdBase != null) {
            mLoopAdBase.setRealTimeStrategy(strategy);
        }

        // The ad manager always gets the strategy, on top of whichever ad was picked above.
        if(mAdMgr != null) {
            mAdMgr.setRealTimeStrategy(strategy);
        }
    }

    /**
     * Replays the last preload flag given as real-time info type 1 for a new download id. Nothing
     * is sent when no proxy or no flag exists.
     */
    final void setPreloadInfo2Download(int dwID) {
        if(mIDownloadProxy != null) {
            if(mRealTimeInfoMap != null) {
                if(mRealTimeInfoMap.get(1, null) != null && mRealTimeInfoMap.get(1) instanceof Integer) {
                    int value = (Integer)mRealTimeInfoMap.get(1);
                    TVKLogUtil.i(TAG, "setPreloadInfo2Download, value is: "+value + ", dwID: "+dwID);
                    if(value == 0) {
                        mIDownloadProxy.setPlayingState(dwID, 101);
                    } else if(value == 1) {
                        mIDownloadProxy.setPlayingState(dwID, 100);
                    }

                } else {
                    TVKLogUtil.e(TAG, "setPreloadInfo2Download, value is null or not integer: ");
                }
            }
        }
    }

    /**
     * Key 1 sets the start position and key 2 sets the skip-at-end time. Negative values are
     * clamped to 0, so -500 becomes 0. A key missing from the map keeps its previous value. Other
     * keys are ignored.
     */
    private void updateStartPosOrEndPos(Map<Integer, Long> value) {
        for(Map.Entry<Integer, Long> entry : value.entrySet()) {
            if(entry.getKey() == 1) {
                mStartPosition = entry.getValue();
                mStartPosition = mStartPosition > 0 ? mStartPosition : 0;
            } else if(entry.getKey() == 2) {
                mSkipEndMilsec = entry.getValue();
                mSkipEndMilsec = mSkipEndMilsec > 0 ? mSkipEndMilsec : 0;
            }
        }
        // Both positions are pushed to the player even when the map was empty, so it gets the
        // current pair again.
        if (mMediaPlayer != null) {
            mMediaPlayer.setStartAndEndPosition(mStartPosition, mSkipEndMilsec);
        }
    }

    private void updateVideoParams(Map<String, String> videoParams) {
        if(videoParams != null && videoParams.size() > 0 && mVideoInfo != null) {
            mVideoInfo.addAdRequestParamMap(videoParams);
        }
        // The ad manager is refreshed even when no params were added.
        if(mAdMgr != null) {
            mAdMgr.updateVideoInfo(mVideoInfo);
        }
    }

    @Override
    public ITVKVisionWidget getVisionWidget() {
        return null;
    }

    /**
     * Any failure while preparing the effect process is swallowed, so playback goes on without it.
     */
    private void initProcess() {
        TVKLogUtil.i(TAG, "initProcess");
        try {
            ITVKMonetProcess process = getProcess();
            if (process != null) {
                process.prepare();
                process.addEffect(null);
            }
        } catch (Exception e) {
        }

    }

    @Override
    public ITVKMonetProcess getProcess() {
        // Created once and then reused. The player is attached only at creation, so a player set
        // later does not get it through this method.
        if (mMonetProcess == null) {
            mMonetProcess = TVKMonetProcessFactory.createMonetProcess(mContext);
            if (mMonetProcess != null) {
                mMonetProcess.setRenderSurface(mVideoView);
                if (mMediaPlayer != null) {
                    mMediaPlayer.setMonetProcess(mMonetProcess);
                }
            }
        }
        return mMonetProcess;
    }

    /**
     * The manager is held weakly, so a registered receiver does not keep it alive. Once it is
     * collected, broadcasts only log.
     */
    static class PlayerBroadcastReceiver extends BroadcastReceiver {
        private WeakReference<TVKMediaPlayerManagerNew> mMgrRef;

        public PlayerBroadcastReceiver(TVKMediaPlayerManagerNew mgr) {
            mMgrRef = new WeakReference<TVKMediaPlayerManagerNew>(mgr);
        }

        @Override
        public void onReceive(final Context context, Intent intent) {
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                try {
                    // The pool task only logs. The offline-to-online check itself runs on the
                    // receiver's thread.
                    Runnable task = new Runnable(){
                        @Override
                        public void run() {
                            TVKLogUtil.i("MediaPlayerMgr", "network changed");
                        }
                    };
                    TVKThreadUtil.THREAD_POOL_EXECUTOR.execute(task);
                } catch (OutOfMemoryError error) {
                    TVKLogUtil.e("MediaPlayerMgr", error.toString());
                }
                TVKMediaPlayerManagerNew mgr = mMgrRef.get();
                if (null != mgr) {
                    mgr.checkNetWorkForOffline2Online(context);
                }
            } else if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction())) {
                TVKLogUtil.i("MediaPlayerMgr", "耳机拔出");
                TVKMediaPlayerManagerNew mgr = mMgrRef.get();
                if (null != mgr) {
                    mgr.setAudioPlugType(false);
                }
            } else if ("android.intent.action.HEADSET_PLUG".equals(intent.getAction())) { // 耳机插入
                // A missing state extra is ignored. State 0 only logs, and only state 1 marks the
                // headset as plugged.
                if (intent.hasExtra("state")) {
                    if (intent.getIntExtra("state", 0) == 0) {
                        TVKLogUtil.i("MediaPlayermgr", "耳机拔出");
                    } else if (intent.getIntExtra("state", 0) == 1) {
                        // 插入耳机
                        TVKLogUtil.i("Mediaplayermgr", "耳机连接");
                        TVKMediaPlayerManagerNew mgr = mMgrRef.get();
                        if (null != mgr) {
                            mgr.setAudioPlugType(true);
                        }
                    }
                }

            }
        }
    }
}
