package com.tencent.qqlive.multimedia.tvkplayer.logic;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;
import android.view.ViewGroup;
import com.tencent.qqlive.downloadproxy.tvkhttpproxy.apiinner.TVKFactoryManager;
import com.tencent.qqlive.multimedia.tvkcommon.baseinfo.TVKCommParams;
import com.tencent.qqlive.multimedia.tvkcommon.baseinfo.TVKVersion;
import com.tencent.qqlive.multimedia.tvkcommon.config.TVKMediaPlayerConfig;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKHashMapBuilder;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKLogUtil;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKUtils;
import com.tencent.qqlive.multimedia.tvkcommon.wrapper.TVKSDKMgrWrapper;
import com.tencent.qqlive.multimedia.tvkplayer.api.ITVKMediaPlayer;
import com.tencent.qqlive.multimedia.tvkplayer.api.ITVKVideoViewBase;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKPlayerVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKUserInfo;
import com.tencent.qqlive.multimedia.tvkplayer.newvideoad.ITVKAdMgr;
import com.tencent.qqlive.multimedia.tvkplayer.newvideoad.TVKVideoNewAdFactory;
import com.tencent.qqlive.multimedia.tvkplayer.player.ITVKPlayerBase;
import com.tencent.qqlive.multimedia.tvkplayer.plugin.ITVKPluginBase;
import com.tencent.qqlive.multimedia.tvkplayer.plugin.TVKPluginManager;
import com.tencent.qqlive.multimedia.tvkplayer.renderview.TVKPlayerVideoView;
import com.tencent.qqlive.multimedia.tvkplayer.report.TVKLivePlayerQualityReport;
import com.tencent.qqlive.multimedia.tvkplayer.report.TVKPlayerQualityReport;
import com.tencent.qqlive.multimedia.tvkplayer.report.TVKReportFactoryProducer;
import com.tencent.qqlive.multimedia.tvkplayer.videoad.ITVKVideoMidAdBase;
import com.tencent.qqlive.multimedia.tvkplayer.videoad.ITVKVideoPostRollAdBase;
import com.tencent.qqlive.multimedia.tvkplayer.videoad.ITVKVideoPreAdBase;
import com.tencent.qqlive.multimedia.tvkplayer.vodcgi.TVKVideoInfo;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

@SuppressLint("HandlerLeak")
public class TVKMediaPlayerManager implements ITVKMediaPlayer
{
    String                   TAG          = "MediaPlayerMgr[TVKMediaPlayerManager.java]";
    HashMap<String, TVKVideoInfo> getvinfoHashMap;
    EventHandler             mWorkThreadHandler;
    int                      mPreAdState  = 200001;
    int                      mPostRollAdState = 200001;
    int                      mMidAdState  = 200001;
    ITVKVideoPreAdBase mVideoPreAdBase;
    ITVKVideoMidAdBase mMidAdBase;
    ITVKVideoPostRollAdBase mPostRollAdBase;
    boolean    mAdIsDownloadDone = false;
    ITVKPlayerBase           mMediaPlayer;
    private ViewGroup                   mMidLayout   = null;
    int                      mMgrState    = 100001;
    TVKPlayerVideoView      mVideoView;

    Context                  mContext;
    private Map<String, String> mHttpHeaders = null;

    TVKListenerManager       mLisMgr;
    TVKPlayerVideoInfo mVideoInfo   = null;
    TVKUserInfo       mUserInfo    = null;
    TVKPlayerQualityReport            mReport;
    boolean                  mIsPreparedDownload = false;

    private ITVKPluginBase        mLiveQualityReportPlugin = null;
    private ITVKPluginBase  mReportV1Plugin = null;
    private ITVKPluginBase        mNetworkStateCheck          = null;
    private ITVKPluginBase        mSecondBufferCheck          = null;
    private boolean          mIsSuccessReportVV          = false;

    String                   mReqPlayDef        = "";
    long                     mStartPosition;

    private long             mSkipEndMilsec      = 0;
    private boolean          mIsSwitchDef = false;
    boolean          mIsInnerSwitchDef = false;
    private boolean          mIsDolby2Aac = false;        //杜比是否转AAC
    private String           mCurAudioTrack = null;
    private long             mAudioTrackPreviewStartPos = 0;

    // 播放视图 surface 状态回调
    private ITVKVideoViewBase.IVideoViewCallBack mViewCallBack = new ITVKVideoViewBase.IVideoViewCallBack() {
        @Override
        public void onSurfaceCreated(Object surfaceOrHolder) {
            TVKLogUtil.i(TAG, "onSurfaceCreated");
            // Surface creation matters only while the manager is in state 100012. In any other
            // state the callback just logs.
            if (mMgrState == 100012) {
                handleSurfaceCreated();
            }
        }

        @Override
        public void onSurfaceChanged(Object surfaceOrHolder) {
            TVKLogUtil.i(TAG, "onSurfaceChanged");
        }

        @Override
        public void onSurfaceDestroy(Object surfaceOrHolder) {
            TVKLogUtil.i(TAG, "onSurfaceDestroy");
        }
    };

    // 广告管理回调
    private ITVKAdMgr.AdMgrListener mAdMgrListener = new ITVKAdMgr.AdMgrListener() {
        @Override
        public void onAdDownloadDone(int adType) {
            TVKLogUtil.i(TAG, "onAdDownloadDone, adType: " + adType);
        }
    };

    // 二次缓冲检测回调
    private TVKSecondBufferCheck.SecondBufferMsgLis mSecondBufferLis = new TVKSecondBufferCheck.SecondBufferMsgLis() {
        @Override
        public void onSecondBufferMsg(int what, Object obj) {
            TVKLogUtil.i(TAG, "second buffer check msg: " + what);
        }
    };

    // 网络状态检测回调
    private TVKNetworkStateCheck.SecondBufferMsgLis mNetStateCheckLis = new TVKNetworkStateCheck.SecondBufferMsgLis() {
        @Override
        public void onSecondBufferMsg(int what, Object obj) {
            TVKLogUtil.i(TAG, "network state check msg: " + what);
        }
    };

    private int mMgrStateBeforeInterrupt;

    private TVKPluginManager mPluginManager;

    // 广告管理类
    private ITVKAdMgr mAdMgr;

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

        mHttpHeaders = null;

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
}
