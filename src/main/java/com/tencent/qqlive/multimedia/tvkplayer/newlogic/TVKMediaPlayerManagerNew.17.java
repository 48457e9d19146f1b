package com.tencent.qqlive.multimedia.tvkplayer.newlogic;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.KeyEvent;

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
import com.tencent.qqlive.multimedia.tvkplayer.live.TVKLiveVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.logic.TVKListenerManager;
import com.tencent.qqlive.multimedia.tvkplayer.logic.TVKPlayerEnumUtil;
import com.tencent.qqlive.multimedia.tvkplayer.logic.TVKPlayerUtils;
import com.tencent.qqlive.multimedia.tvkplayer.newvideoad.ITVKAdMgr;
import com.tencent.qqlive.multimedia.tvkplayer.newvideoad.TVKVideoNewAdFactory;
import com.tencent.qqlive.multimedia.tvkplayer.plugin.ITVKPluginBase;
import com.tencent.qqlive.multimedia.tvkplayer.plugin.TVKPluginManager;
import com.tencent.qqlive.multimedia.tvkplayer.renderview.TVKPlayerVideoView;
import com.tencent.qqlive.multimedia.tvkplayer.report.TVKPlayerQualityReport;
import com.tencent.qqlive.multimedia.tvkplayer.videoad.ITVKVideoLoopAdBase;
import com.tencent.qqlive.multimedia.tvkplayer.videoad.ITVKVideoMidAdBase;
import com.tencent.qqlive.multimedia.tvkplayer.videoad.ITVKVideoPostRollAdBase;
import com.tencent.qqlive.multimedia.tvkplayer.videoad.ITVKVideoPreAdBase;
import com.tencent.qqlive.multimedia.tvkplayer.vodcgi.TVKVideoInfo;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.List;
import java.util.Map;

// CHECKSTYLE:CLOSE OFF

@SuppressLint("HandlerLeak")
public class TVKMediaPlayerManagerNew implements ITVKMediaPlayer {

    public static int STATE_PLAYER_STARTED = 300006;

    String TAG = "MediaPlayerMgr[TVKTVKMediaPlayerManagerNew.java]";

    // copy of calling api
    Context mContext;
    TVKPlayerVideoView mVideoView;
    EventHandler mWorkThreadHandler; // 运行在Work线程
    TVKListenerManager mLisMgr;

    // 广告类
    ITVKVideoPreAdBase mVideoPreAdBase;
    private ITVKAdMgr mAdMgr;
    ITVKVideoMidAdBase mMidAdBase;
    ITVKVideoPostRollAdBase mPostRollAdBase;
    ITVKVideoLoopAdBase mLoopAdBase;
    // ad state codes; 200001 is the initial state
    int mPreAdState = 200001;
    int mPostRollAdState = 200001;
    int mMidAdState = 200001;

    ITVKMediaPlayerWrapper mMediaPlayer; // 播放内核
    TVKPlayerVideoInfo mVideoInfo = null;// 视频信息
    TVKPlayerVideoInfo mNextLoopVideoInfo = null;// 循环视频信息
    TVKUserInfo mUserInfo = null;
    OnGetUserInfoListener mOnGetUserInfoListener;
    TVKPlayerQualityReport mReport;
    int mVodPlayDWID = -1;
    ITVKPlayManager mIDownloadProxy = null;
    private SparseArray<Object> mRealTimeInfoMap = null;

    // common
    private TVKPlayerEnumUtil mPlayerEnumUtil;

    // 参数类
    String mReqPlayDef = "";// 请求播放的清晰度
    long mStartPosition = 0;
    private long mSkipEndMilsec = 0;
    private float mSpeedRatio = -1f;
    boolean mIsOutputMute = false;
    private String mStreamDumpInfo = "";
    private TVKPluginManager mPluginManager;

    // monet
    private ITVKMonetProcessInner mMonetProcess = null;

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
                            mPostRollAdState = 200002;
                            mPostRollAdBase.setOutputMute(mIsOutputMute);
                            mPostRollAdBase.loadAd(mVideoInfo, mReqPlayDef, mUserInfo);
                        } else {
                            mPostRollAdState = 200001;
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


    private ITVKVideoPostRollAdBase.VideoPostRollAdListener mVideoPostRollAdListener;

{
        mVideoPostRollAdListener = new ITVKVideoPostRollAdBase.VideoPostRollAdListener() {
            @Override
            public void onPostRollAdRequested(ITVKVideoPreAdBase ad) {
            }

            @Override
            public void onPostRollAdLoaded(ITVKVideoPreAdBase ad) {
                TVKLogUtil.i(TAG, "ITVKVideoPostRollAdBase.onPostRollAdLoaded()");
            }

            @Override
            public void onPostRollAdLoadError(ITVKVideoPreAdBase ad, int errCode) {
                TVKLogUtil.i(TAG, "ITVKVideoPostRollAdBase.onPostRollAdLoadError() errCode: " + errCode);
            }

            @Override
            public void onPostRollAdPlayStart(ITVKVideoPreAdBase ad) {
                TVKLogUtil.i(TAG, "ITVKVideoPostRollAdBase.onPostRollAdStart()");
                TVKMediaPlayerManagerNew.this.mLisMgr.onPostRollAdStart(TVKMediaPlayerManagerNew.this, ad.getAdType());
                TVKMediaPlayerManagerNew.this.mPostRollAdState = 200005;
            }
            @Override
            public void onPostRollAdPlayEnd(ITVKVideoPreAdBase ad) {
                TVKLogUtil.i(TAG, "ITVKVideoPostRollAdBase.onPostRollAdEnd()");
                if (TVKMediaPlayerManagerNew.this.mLisMgr.hasOnPostRollAdEnd()) {
                    TVKMediaPlayerManagerNew.this.mLisMgr.onPostRollAdEnd(TVKMediaPlayerManagerNew.this);
                }
                TVKMediaPlayerManagerNew.this.mPostRollAdState = 200006;
            }
            @Override
            public void onPostRollAdClicked(ITVKVideoPreAdBase ad) {
                TVKLogUtil.i(TAG, "ITVKVideoPostRollAdBase.onPostRollAdClicked()");
                if (TVKMediaPlayerManagerNew.this.mLisMgr.hasOnPostRollAdClicked()) {
                    TVKMediaPlayerManagerNew.this.mLisMgr.onPostRollAdClicked(TVKMediaPlayerManagerNew.this);
                }
            }
            @Override
            public void onPostRollAdSkipped(ITVKVideoPreAdBase ad) {
                TVKLogUtil.i(TAG, "ITVKVideoPostRollAdBase.onPostRollAdSkipped()");
                if (TVKMediaPlayerManagerNew.this.mLisMgr.hasOnPostRollAdEnd()) {
                    TVKMediaPlayerManagerNew.this.mLisMgr.onPostRollAdSkipped(TVKMediaPlayerManagerNew.this);
                }
            }
        };
    }

    @Override
    public boolean onKeyEvent(KeyEvent event) {
        TVKLogUtil.i(TAG, "onKeyEvent");
        boolean ret = false;

        // Only the first matching ad gets the key, in this order. The pre-roll takes it at any
        // state other than initial or 200006. Mid-roll and post-roll take it only at 200005, which
        // is set when the post-roll starts playing. The ad manager is the fallback. Returns false
        // when none of them applies.
        if (mVideoPreAdBase != null && mPreAdState != 200001
                && mPreAdState != 200006) {
            ret = mVideoPreAdBase.onKeyEvent(event);
        } else if (mMidAdBase != null && mMidAdState == 200005) {
            ret = mMidAdBase.onKeyEvent(event);
        } else if (mPostRollAdBase != null && mPostRollAdState == 200005) {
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
        if(200006 != mPreAdState && 200001 != mPreAdState){
            if(mVideoPreAdBase != null) {
                mVideoPreAdBase.setRealTimeStrategy(strategy);
            }
        } else if(200006 != mPostRollAdState && 200001 != mPostRollAdState) {
            if(mPostRollAdBase != null) {
                mPostRollAdBase.setRealTimeStrategy(strategy);
            }
        } else if(200006 != mMidAdState && 200001 != mMidAdState) {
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
// CHECKSTYLE:CLOSE ON
