package com.tencent.qqlive.multimedia.tvkplayer.logic;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.qqlive.downloadproxy.tvkhttpproxy.apiinner.ITVKPlayManager;
import com.tencent.qqlive.downloadproxy.tvkhttpproxy.apiinner.TVKFactoryManager;
import com.tencent.qqlive.multimedia.tvkcommon.baseinfo.TVKCommParams;
import com.tencent.qqlive.multimedia.tvkcommon.config.TVKConfigProcess;
import com.tencent.qqlive.multimedia.tvkcommon.config.TVKMediaPlayerConfig;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKHashMapBuilder;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKHttpUtils;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKLogUtil;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKUtils;
import com.tencent.qqlive.multimedia.tvkcommon.wrapper.TVKSDKMgrWrapper;
import com.tencent.qqlive.multimedia.tvkplayer.api.ITVKMediaPlayer;
import com.tencent.qqlive.multimedia.tvkplayer.api.ITVKVideoViewBase;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKPlayerVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKUserInfo;
import com.tencent.qqlive.multimedia.tvkplayer.live.ITVKLiveInfoGetter;
import com.tencent.qqlive.multimedia.tvkplayer.live.TVKLiveInfoGetter;
import com.tencent.qqlive.multimedia.tvkplayer.newvideoad.TVKVideoNewAdFactory;
import com.tencent.qqlive.multimedia.tvkplayer.plugin.ITVKPluginBase;
import com.tencent.qqlive.multimedia.tvkplayer.plugin.TVKPluginManager;
import com.tencent.qqlive.multimedia.tvkplayer.renderview.TVKPlayerVideoView;
import com.tencent.qqlive.multimedia.tvkplayer.report.TVKPlayerQualityReport;
import com.tencent.qqlive.multimedia.tvkplayer.report.TVKReportFactoryProducer;
import com.tencent.qqlive.multimedia.tvkplayer.videoad.ITVKVideoPreAdBase;
import java.util.Map;

@SuppressLint("HandlerLeak")
public class TVKMediaPlayerManager implements ITVKMediaPlayer {

    /**
     * Static, so the serial number is shared by every manager instance.
     */
    static int mReportSerialNo = 0;

    private int mHevcLevel;

    private long mStartTimeStmp;

    String TAG = "MediaPlayerMgr[TVKMediaPlayerManager.java]";

    /**
     * 发送事件的HANDLER
     */
    EventHandler mWorkThreadHandler;

    /**
     * 广告请求状态
     */
    int mPreAdState = 200001;

    /**
     * 片尾广告状态
     */
    int mPostRollAdState = 200001;

    /**
     * 中插广告状态
     */
    int mMidAdState = 200001;

    /**
     * 内部的播放器核心状态机
     */
    int mMgrState = 100001;

    Context mContext;

    TVKPlayerVideoView mVideoView;

    /**
     * 广告对象指针
     */
    ITVKVideoPreAdBase mVideoPreAdBase;

    /**
     * 用于切换播放器的情况
     */
    volatile int mMgrStateBeforeSwitchPlayer = 100001;

    private ITVKLiveInfoGetter mGetLiveInfo = null;

    String mLastUrl = null;

    private String[] mLastBakUrl = null;

    private String mCaptureUrl = null;

    private Map<String, String> mHttpHeaders = null;

    TVKGetVideoInfoWrapper mGetVideoInfoWrapper = null;

    TVKPlayerVideoInfo mVideoInfo = null;

    TVKUserInfo mUserInfo = null;

    int mVodPlayDWID = -1;

    private int mLivePlayID = -1;

    // 监听器
    TVKListenerManager mLisMgr;

    private TVKPlayerEnumUtil mPlayerEnumUtil;

    TVKPlayerQualityReport mReport;

    ITVKPlayManager mIDownloadProxy = null;

    // 上报插件
    private ITVKPluginBase mReportV1Plugin = null;

    private TVKPluginManager mPluginManager;

    private int mGetVinfoStartReport = 0;

    int mReportTypePlayStatus = 0;

    String mReqPlayDef = "";

    long mStartPosition = 0L;

    private long mSkipEndMilsec = 0L;

    boolean mIsOutputMute = false;

    private boolean mIsForceH264 = false;

    // 对于切换清晰度的
    private boolean mIsSwitchDef = false;

    // 对于内部外部都有影响 ，为了区分开
    boolean mIsInnerSwitchDef = false;

    private boolean mIsDolby2Aac = false;

    // 是否是预加载的
    boolean mIsPreload = false;

    private String mCurAudioTrack = null;

    private HandlerThread mHandlerThread = null;

    private ITVKVideoViewBase.IVideoViewCallBack mViewCallBack =
        new ITVKVideoViewBase.IVideoViewCallBack() {
            @Override
            public void onSurfaceDestroyed(ITVKVideoViewBase.Surface surface) {
                TVKLogUtil.i(TAG, "onSurfaceDestroyed: surface=" + surface);
            }

            @Override
            public void onSurfaceCreated(ITVKVideoViewBase.Surface surface) {
                TVKLogUtil.i(TAG, "onSurfaceCreated: surface=" + surface);
            }

            @Override
            public void onSurfaceChanged(
                ITVKVideoViewBase.Surface surface, int format, int width, int height) {
                TVKLogUtil.i(TAG, "onSurfaceChanged: format=" + format + ", width=" + width
                    + ", height=" + height);
            }

        };

    // 点播回调接口
    private ITVKGetVideoVInfo mDownloadPlayListener = new ITVKGetVideoVInfo() {

        /**
         * 获取vinfo成功回调
         *
         * @param playInfo
         */
        @Override
        public void onGetVideoVInfoSuccess(TVKPlayerVideoInfo playInfo) {
            TVKLogUtil.i(TAG, "onGetVideoInfoSuccess");
        }

        @Override
        public void onPlayError(int errorType, int errorCode, String errorMsg) {
            TVKLogUtil.i(TAG, "WrapperTipsListener onPlayError| errorType=" + errorType
                + "|errorCode=" + errorCode + "|errorMsg=" + errorMsg);

            // vinfo errors are reported with the current start position cast to int.
            callOnErrorCB(200, errorType, 0, (int) mStartPosition, errorMsg, null);
        }

        @Override
        public void onWarn(int warnType, int arg2, String arg3) {
            TVKLogUtil.i(TAG, "onGetVideoInfoSuccess, warnType=" + warnType + ", arg2=" + arg2);
        }
    };

    private ITVKLiveInfoGetter.OnGetLiveInfoListener mOnGetLiveInfoListener =
        new ITVKLiveInfoGetter.OnGetLiveInfoListener() {
            @Override
            public void onGetLiveInfoSuccess(TVKPlayerVideoInfo videoInfo) {
                TVKLogUtil.i(TAG, "onGetLiveInfoSuccess");
            }

            /**
             * 错误回调
             *
             * @param errorCode
             * @param errorMsg
             */
            @Override
            public void onGetLiveInfoError(int errorCode, String errorMsg) {
                TVKLogUtil.i(TAG, "onGetLiveInfoError, errorCode = " + errorCode
                    + ", errorMsg = " + errorMsg);
            }

            @Override
            public void onWarn(int protocal, int type, String msg) {
                TVKLogUtil.i(TAG, "onLiveWarn:" + type + "|" + msg + "|" + mLivePlayID);
            }
        };

    // 前广告监听对象
    private ITVKVideoPreAdBase.VideoPreAdListener mPreAdListener =
        new ITVKVideoPreAdBase.VideoPreAdListener() {

            @Override
            public void onInfo(int event, String msg) {
                TVKLogUtil.i(TAG, "PreAdListener:onInfo, event:" + event + " .msg:" + msg);
            }

            @Override
            public void onAdRequestEnd(int error) {
                TVKLogUtil.i(TAG, "PreAdListener:onAdRequestEnd, ERROR:" + error);
            }

            @Override
            public void onAdOneFinished(int error) {
                TVKLogUtil.i(TAG, "PreAdListener, onAdOneFinished, error:" + error);
            }

            @Override
            public void onCheckCloseAdSuccess() {
            }

            @Override
            public void onSwitchDef(int nErrCode, int nLevel) {
                TVKLogUtil.i(TAG,
                    "PreAdListener, onSwitchDef: nErrCode=" + nErrCode
                    + ", nLevel=" + nLevel);
            }

            @Override
            public void onSwitchPlayerFormat(int nErrCode, int nType) {
                TVKLogUtil.i(TAG,
                    "PreAdListener, onSwitchPlayerFormat: nErrCode=" + nErrCode
                    + ", nType=" + nType);
            }
        };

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
}
