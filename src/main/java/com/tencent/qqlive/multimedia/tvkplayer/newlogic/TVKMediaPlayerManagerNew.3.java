package com.tencent.qqlive.multimedia.tvkplayer.newlogic;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;
import android.view.ViewGroup;
import com.tencent.qqlive.multimedia.tvkcommon.baseinfo.TVKVersion;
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
import com.tencent.qqlive.multimedia.tvkplayer.logic.TVKGetVInfoParamsHelper;
import com.tencent.qqlive.multimedia.tvkplayer.logic.TVKListenerManager;
import com.tencent.qqlive.multimedia.tvkplayer.logic.TVKMediaPlayerMgrHelper;
import com.tencent.qqlive.multimedia.tvkplayer.logic.TVKNetworkStateCheck;
import com.tencent.qqlive.multimedia.tvkplayer.logic.TVKSecondBufferCheck;
import com.tencent.qqlive.multimedia.tvkplayer.newvideoad.ITVKAdMgr;
import com.tencent.qqlive.multimedia.tvkplayer.plugin.ITVKPluginBase;
import com.tencent.qqlive.multimedia.tvkplayer.plugin.TVKPluginManager;
import com.tencent.qqlive.multimedia.tvkplayer.renderview.TVKPlayerVideoView;
import com.tencent.qqlive.multimedia.tvkplayer.report.TVKPlayerQualityReport;
import com.tencent.qqlive.multimedia.tvkplayer.report.TVKReportFactoryProducer;
import com.tencent.qqlive.multimedia.tvkplayer.videoad.ITVKVideoMidAdBase;
import com.tencent.qqlive.multimedia.tvkplayer.videoad.ITVKVideoPostRollAdBase;
import com.tencent.qqlive.multimedia.tvkplayer.videoad.ITVKVideoPreAdBase;
import java.util.Map;
import java.util.UUID;

@SuppressLint("HandlerLeak")
public class TVKMediaPlayerManagerNew implements ITVKMediaPlayer {
    String TAG = "MediaPlayerMgr[TVKTVKMediaPlayerManagerNew.java]";

    EventHandler mWorkThreadHandler;
    private ITVKAdMgr mAdMgr;
    Context mContext;

    ITVKMediaPlayerWrapper mMediaPlayer;
    TVKListenerManager mLisMgr;

    ITVKVideoPreAdBase mVideoPreAdBase;
    ITVKVideoMidAdBase mMidAdBase;
    ITVKVideoPostRollAdBase mPostRollAdBase;
    // 广告状态
    int mPreAdState = 200001;
    int mPostRollAdState = 200001;
    int mMidAdState = 200001;

    private ViewGroup mMidLayout = null;

    TVKPlayerVideoView mVideoView;

    TVKPlayerQualityReport mReport;

    int mMgrState = 100001;
    String mLastUrl = null;
    private String[] mLastBakUrl = null;
    private String mCaptureUrl = null;
    Map<String, String> mHttpHeaders = null;

    TVKPlayerVideoInfo mVideoInfo = null;
    TVKUserInfo mUserInfo = null;

    private ITVKPluginBase mReportV1Plugin = null;
    private ITVKPluginBase mNetworkStateCheck = null;
    private ITVKPluginBase mSecondBufferCheck = null;

    long mStartPosition = 0L; // 起始播放位置
    private long mSkipEndMilsec = 0L; // 结尾跳过MS数

    private boolean mIsSwitchDef = false;
    boolean mIsInnerSwitchDef = false;

    private HandlerThread mHandlerThread = null;

    private TVKPluginManager mPluginManager;

    private ITVKVideoViewBase.IVideoViewCallBack mViewCallBack = new ITVKVideoViewBase.IVideoViewCallBack() {
        @Override
        public void onSurfaceChanged(int i, int i1) {

        }

        @Override
        public void onSurfaceCreated(ITVKVideoViewBase playerVideoView) {
            // Only the view currently held counts, and only in state 100012; callbacks from a view
            // that has since been replaced are ignored.
            if (mVideoView != null && mVideoView == playerVideoView && mMgrState == 100012) {
                handleSurfaceCreated();
            }
        }

        @Override
        public void onSurfaceDestroyed(ITVKVideoViewBase playerVideoView) {

        }
    };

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

    @Override
    @TargetApi(12)
    public void openMediaPlayerByPfd(Context context, ParcelFileDescriptor pfd, long startPositionMs, long skipEndDurationMs) {
        if (pfd == null) {
            TVKLogUtil.e(TAG, "openMediaPlayerByPfd, pfd is null");
        } else if (Build.VERSION.SDK_INT < 12) {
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
            if (mMgrState == 100012 && mVideoView != null && mVideoView.isSurfaceReady()) {
                handleSurfaceCreated();
            }
        }

        pushEvent(3002, 0, 0, "", mVideoView);
        // Event 3000 is pushed only while every ad state is 200006 or 200001.
        if (mVideoView != null
                && (mPreAdState == 200006 || mPreAdState == 200001)
                && (mMidAdState == 200006 || mMidAdState == 200001)
                && (mPostRollAdState == 200006 || mPostRollAdState == 200001)) {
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
        if (mMgrState != 100002) {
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

        if (mMgrState != 100001) {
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
        mPreAdState = 200001;
        mMidAdState = 200001;
        mPostRollAdState = 200001;
        mMgrState = 100004;

        mLastUrl = url;
        mLastBakUrl = null;
        mCaptureUrl = url;
        mStartPosition = startPositionMs;
        mSkipEndMilsec = skipEndDurationMs;

        TVKLogUtil.i(TAG, "OpenMediaPlayerByUrl, url: " + url
                +" startpos: " + startPositionMs);

        mMgrState = 100003;
        if (mPreAdState == 200006 || mPreAdState == 200001) {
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
                    if (mMgrState == 100003) {
                        mPreAdState = 200006;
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
}
