package com.tencent.qqlive.multimedia.tvkplayer.logic;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.qqlive.downloadproxy.tvkhttpproxy.apiinner.ITVKPlayManager;
import com.tencent.qqlive.downloadproxy.tvkhttpproxy.apiinner.TVKFactoryManager;
import com.tencent.qqlive.multimedia.tvkcommon.api.ITVKVisionWidget;
import com.tencent.qqlive.multimedia.tvkcommon.config.TVKMediaPlayerConfig;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKHashMapBuilder;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKLogUtil;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKThreadUtil;
import com.tencent.qqlive.multimedia.tvkmonet.TVKMonetProcessFactory;
import com.tencent.qqlive.multimedia.tvkmonet.api.ITVKMonetProcess;
import com.tencent.qqlive.multimedia.tvkmonet.api.ITVKMonetProcessInner;
import com.tencent.qqlive.multimedia.tvkplayer.api.ITVKMediaPlayer;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKPlayerVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKUserInfo;
import com.tencent.qqlive.multimedia.tvkplayer.newvideoad.ITVKAdMgr;
import com.tencent.qqlive.multimedia.tvkplayer.player.ITVKPlayerBase;
import com.tencent.qqlive.multimedia.tvkplayer.plugin.ITVKPluginBase;
import com.tencent.qqlive.multimedia.tvkplayer.plugin.TVKPluginManager;
import com.tencent.qqlive.multimedia.tvkplayer.renderview.TVKPlayerVideoView;
import com.tencent.qqlive.multimedia.tvkplayer.report.TVKPlayerQualityReport;
import com.tencent.qqlive.multimedia.tvkplayer.videoad.ITVKVideoLoopAdBase;
import com.tencent.qqlive.multimedia.tvkplayer.videoad.ITVKVideoMidAdBase;
import com.tencent.qqlive.multimedia.tvkplayer.videoad.ITVKVideoPostRollAdBase;
import com.tencent.qqlive.multimedia.tvkplayer.videoad.ITVKVideoPreAdBase;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.List;
import java.util.Map;


@SuppressLint("HandlerLeak")

public class TVKMediaPlayerManager implements ITVKMediaPlayer

{

    /**

     * 线程处理

     */

    EventHandler mWorkThreadHandler;

    /**

     * tag

     */

    String TAG = "MediaPlayerMgr[TVKMediaPlayerManager.java]";

    /**

     * 上下文

     */

    Context mContext;

    /**

     * 视频信息

     */

    TVKPlayerVideoInfo mVideoInfo = null;

    /**

     * 下一个loop视频信息

     */

    TVKPlayerVideoInfo mNextLoopVideoInfo = null;



    TVKPlayerVideoView mVideoView;

    /**
     * 用户信息
     */
    TVKUserInfo mUserInfo = null;

    /**
     * vodDownload的DWID
     */
    int mVodPlayDWID = -1;

    /**
     * 下载代理的接口
     */
    ITVKPlayManager mIDownloadProxy = null;

    /**
     * Created on the first onRealTimeInfoChange; null until then.
     */
    private SparseArray<Object> mRealTimeInfoMap = null;

    long mStartPosition = 0;
    private long mSkipEndMilsec = 0;
    /**
     * Stays -1.0f until setPlaySpeedRatio is called.
     */
    private float mSpeedRatio = -1.0f;
    private String mStreamDumpInfo = "";

    /**

     * 播放描述ID

     */

    int mPlayerDescID = 1;



    /**

     * 播放器内核

     */

    ITVKPlayerBase mMediaPlayer;

    /**

     * 广告管理

     */

    private ITVKAdMgr mAdMgr;

    /**

     * 前贴广告

     */

    ITVKVideoPreAdBase mVideoPreAdBase;

    /**

     * 后贴广告

     */

    ITVKVideoPostRollAdBase mPostRollAdBase;

    /**

     * 中贴广告

     */

    ITVKVideoMidAdBase mMidAdBase;

    /**

     * loop广告

     */

    ITVKVideoLoopAdBase mLoopAdBase;

    /**

     * 前贴广告状态

     */

    int mPreAdState = 200001;

    /**

     * 后贴广告状态

     */

    int mPostRollAdState = 200001;

    /**

     * 中贴广告状态

     */

    int mMidAdState = 200001;

    /**

     * 监听器管理

     */

    TVKListenerManager mLisMgr;

    /**

     * 特效处理器

     */

    private ITVKMonetProcessInner mMonetProcess = null;



    /**

     * 插件管理

     */

    private TVKPluginManager mPluginManager;

    /* 质量数据上报 */

    TVKPlayerQualityReport mReport;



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







    /**

     * 工作线程Handler

     */

    @SuppressLint("HandlerLeak")

    class EventHandler extends Handler

    {

        /**
         * Messages and runnables posted here run on the thread of the given looper.
         */
        public EventHandler(Looper looper) {

            super(looper);

        }

    }

}
