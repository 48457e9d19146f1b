package com.tencent.qqlive.multimedia.tvkplayer.newlogic;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Message;
import android.text.TextUtils;

import com.tencent.qqlive.downloadproxy.tvkhttpproxy.apiinner.ITVKPlayManager;
import com.tencent.qqlive.downloadproxy.tvkhttpproxy.apiinner.TVKFactoryManager;
import com.tencent.qqlive.multimedia.tvkcommon.baseinfo.TVKCommParams;
import com.tencent.qqlive.multimedia.tvkcommon.config.TVKMediaPlayerConfig;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKHashMapBuilder;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKLogUtil;
import com.tencent.qqlive.multimedia.tvkcommon.wrapper.TVKSDKMgrWrapper;
import com.tencent.qqlive.multimedia.tvkplayer.api.ITVKMediaPlayer;
import com.tencent.qqlive.multimedia.tvkplayer.api.ITVKVideoViewBase;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKNetVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKPlayerVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKUserInfo;
import com.tencent.qqlive.multimedia.tvkplayer.logic.TVKGetVInfoParamsHelper;
import com.tencent.qqlive.multimedia.tvkplayer.logic.TVKListenerManager;
import com.tencent.qqlive.multimedia.tvkplayer.logic.TVKMediaPlayerMgrHelper;
import com.tencent.qqlive.multimedia.tvkplayer.logic.TVKPlayerStrategy;
import com.tencent.qqlive.multimedia.tvkplayer.logic.TVKPlayerUtils;
import com.tencent.qqlive.multimedia.tvkplayer.newvideoad.ITVKAdMgr;
import com.tencent.qqlive.multimedia.tvkplayer.newvideoad.TVKVideoNewAdFactory;
import com.tencent.qqlive.multimedia.tvkplayer.plugin.ITVKPluginBase;
import com.tencent.qqlive.multimedia.tvkplayer.plugin.TVKPluginManager;
import com.tencent.qqlive.multimedia.tvkplayer.renderview.TVKPlayerVideoView;
import com.tencent.qqlive.multimedia.tvkplayer.report.TVKLivePlayerQualityReport;
import com.tencent.qqlive.multimedia.tvkplayer.report.TVKPlayerQualityReport;
import com.tencent.qqlive.multimedia.tvkplayer.report.TVKReportFactoryProducer;
import com.tencent.qqlive.multimedia.tvkplayer.vodcgi.TVKVideoInfo;
import java.util.HashMap;
import java.util.Map;

@SuppressLint("HandlerLeak")
public class TVKMediaPlayerManagerNew implements ITVKMediaPlayer
{
    String TAG = "MediaPlayerMgr[TVKTVKMediaPlayerManagerNew.java]";
    Context mContext;
    TVKPlayerVideoView mVideoView;
    EventHandler mWorkThreadHandler;
    TVKPlayerQualityReport mReport;
    // 点播流程相关
    TVKVideoInfo mVodGetVInfoRet;
    private TVKVideoInfo mVodSwitchDefnVinfoRet;
    /**
     * -1 means no download id for the definition switch.
     */
    private int mVodSwitchDefDwID = -1;
    /**
     * -1 means no download id for current playback.
     */
    int mVodPlayDWID = -1;
    ITVKPlayManager mIDownloadProxy = null;
    private ITVKPluginBase mLiveQualityReportPlugin = null;
    private ITVKPluginBase mReportV1Plugin = null;
    private boolean mIsSuccessReportVV = false;

    long mStartPosition = 0;
    private boolean mIsDolby2Aac = false; // 是否是杜比转AAC
    private String mCurAudioTrack = null; // 当前音轨代码
    private TVKVideoInfo mVodSwitchAudioTrackVinfoRet = null; // 切换音轨VINFO
    private long mAudioTrackPreviewStartPos = 0; // 音轨预览起播点

    HashMap<String, TVKVideoInfo> getvinfoHashMap;
    private ITVKAdMgr mAdMgr;
    ITVKMediaPlayerWrapper mMediaPlayer;
    int mPreAdState = 200001;
    int mPostRollAdState = 200001;
    int mMidAdState = 200001;
    boolean mAdIsDownloadDone = false;
    /**
     * 100001 is the only state in which openMediaPlayer proceeds.
     */
    int mMgrState = 100001;
    private TVKNetVideoInfo mNetVInfo = null;
    Map<String, String> mHttpHeaders = null;
    TVKPlayerVideoInfo mVideoInfo = null;
    TVKUserInfo mUserInfo = null;
    boolean mIsPreparedDownload = false;
    String mReqPlayDef = "";
    private long mSkipEndMilsec = 0;
    private boolean mIsSwitchDef = false;
    boolean mIsInnerSwitchDef = false;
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
    private int mMgrStateBeforeInterrupt;
    TVKListenerManager mLisMgr;
    private TVKPluginManager mPluginManager;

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
            case 2024:
                handleSetDecoderMode(msg);
                break;
            case 1003:
                handleLostOfFrame(msg);
                break;
            case 1004:
                handleReadyToSwitchDef();
                break;
            case 1005:
                handleSwitchDefDone(msg);
                break;
            case 1009:
                handleAudioTrackSwitch(msg);
                break;
            case 2020:
                handleUnknownError();
                break;
            case 2021:
            case 2022:
                handleBuffer(what);
                break;
            case 2023:
                handleStartRendering();
                break;
            case 1006:
                handleLoopbackChanged();
                break;
            case 1008:
                handleOneLoopStart();
                break;
            case 1007:
                handleOneLoopComplete();
                break;
            case 2029:
                handleTcpConn(msg);
                break;
            case 2030:
                handleStreamTime(msg);
                break;
            case 2031:
                handleSyncFrameTime(msg);
                break;
            case 2035:
                handleHwSlowDec(msg);
                break;
            case 2036:
                handleNativeSetDecMode(msg);
                break;
            case 3001:
                handleSwitchPlayerStart(msg);
                break;
            case 3002:
                handleSwitchPlayerEnd(msg);
                break;
            case 2037:
                handleSkipManyFrames(msg);
                break;
            case 2038:
                handlePrivateHlsM3u8TAG(msg);
                break;
            case 2039:
                handleFirstVideoRenderEnd(msg);
                break;
            case 2040:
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
        if (mMgrState != 100001)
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
        mMgrStateBeforeInterrupt = 100001;

        this.mHttpHeaders = null;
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

        mPreAdState = 200001;
        mMidAdState = 200001;
        mPostRollAdState = 200001;
        // From here on, this instance counts as opened. All three ad states go back to their
        // initial 200001 for the new video.
        mMgrState = 100002;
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

}
