package com.tencent.qqlive.multimedia.tvkplayer.newlogic;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.qqlive.downloadproxy.tvkhttpproxy.apiinner.ITVKPlayManager;
import com.tencent.qqlive.multimedia.tvkcommon.baseinfo.TVKCommParams;
import com.tencent.qqlive.multimedia.tvkcommon.config.TVKConfigProcess;
import com.tencent.qqlive.multimedia.tvkcommon.config.TVKMediaPlayerConfig;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKHttpUtils;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKLogUtil;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKThreadUtil;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKVcSystemInfo;
import com.tencent.qqlive.multimedia.tvkmonet.api.ITVKMonetProcessInner;
import com.tencent.qqlive.multimedia.tvkplayer.api.ITVKMediaPlayer;
import com.tencent.qqlive.multimedia.tvkplayer.api.ITVKVideoViewBase;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKPlayerVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKUserInfo;
import com.tencent.qqlive.multimedia.tvkplayer.logic.TVKGetVideoInfoWrapper;
import com.tencent.qqlive.multimedia.tvkplayer.logic.TVKListenerManager;
import com.tencent.qqlive.multimedia.tvkplayer.newvideoad.ITVKAdMgr;
import com.tencent.qqlive.multimedia.tvkplayer.newvideoad.TVKVideoNewAdFactory;
import com.tencent.qqlive.multimedia.tvkplayer.plugin.ITVKPluginBase;
import com.tencent.qqlive.multimedia.tvkplayer.plugin.TVKPluginManager;
import com.tencent.qqlive.multimedia.tvkplayer.renderview.TVKPlayerVideoView;
import com.tencent.qqlive.multimedia.tvkplayer.report.TVKPlayerQualityReport;
import com.tencent.qqlive.multimedia.tvkplayer.videoad.ITVKVideoMidAdBase;
import com.tencent.qqlive.multimedia.tvkplayer.videoad.ITVKVideoPostRollAdBase;
import com.tencent.qqlive.multimedia.tvkplayer.videoad.ITVKVideoPreAdBase;
import com.tencent.qqlive.multimedia.tvkplayer.videoad.TVKAdBreakTimeInfo;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

@SuppressLint("HandlerLeak")
public class TVKMediaPlayerManagerNew implements ITVKMediaPlayer {

    String TAG = "MediaPlayerMgr[TVKTVKMediaPlayerManagerNew.java]";

    private HandlerThread mHandlerThread = null;
    EventHandler mWorkThreadHandler = null;//工作线程

    ITVKMediaPlayer.OnGetUserInfoListener mOnGetUserInfoListener = null;

    TVKPlayerVideoView mVideoView;
    Context mContext;
    ITVKMediaPlayerWrapper mMediaPlayer = null;

    TVKListenerManager mLisMgr;
    private TVKPluginManager mPluginManager;

    List<TVKAdBreakTimeInfo> mMidAdBreakTimeList;//记录请求中插广告的时间端
    TVKAdBreakTimeInfo mCurMidAdBreakTime;

    int mPreAdState = 200001;//当前视频前贴片广告的状态
    int mPostRollAdState = 200001;
    int mMidAdState = 200001;

    private ITVKAdMgr mAdMgr;
    ITVKVideoPreAdBase mVideoPreAdBase;
    ITVKVideoPostRollAdBase mPostRollAdBase;
    ITVKVideoMidAdBase mMidAdBase;
    private boolean mIsPreloadAd = false;
    private ViewGroup mMidLayout = null;

    int mMgrState = 100001;

    TVKGetVideoInfoWrapper mGetVideoInfoWrapper = null;
    TVKPlayerVideoInfo mVideoInfo = null;
    TVKUserInfo mUserInfo = null;

    int mVodPlayDWID = -1;
    ITVKPlayManager mIDownloadProxy = null;

    private boolean mIsSuccessReportVV = false;
    String mReqPlayDef = "";
    long mStartPosition = 0;

    private long mSkipEndMilsec = 0;
    private long mVideoDuration = 0;

    private boolean mIsLoopback = false;

    boolean mIsOutputMute = false;
    private float mAudioGain =  1.0f;

    private boolean mIsSwitchOffLine2OnLine = false;//标记是否从离线转为在线播放

    private boolean mIsSwitchDef = false;//是否在切换清晰度
    boolean mIsInnerSwitchDef = false;
    private boolean mIsUserSwitchDef = false;

    private boolean mIsDolby2Aac = false;

    private ITVKMonetProcessInner mMonetProcess = null;

    /**
     * This is static, so the count is shared by every manager instance in the process.
     */
    static int mReportSerialNo = 0;

    private ITVKVideoViewBase.IVideoViewCallBack mViewCallBack = new ITVKVideoViewBase.IVideoViewCallBack() {
        /**
         * 渲染View创建回调
         */
        @Override
        public void onCreate() {
            // A new surface must be handed to the player each time the view creates one. Otherwise
            // the player keeps rendering to the old surface.
            if (mMediaPlayer != null)
                mMediaPlayer.setSurface(mVideoView.getSurface());
        }

        @Override
        public void onChange(int width, int height) {
        }

        @Override
        public void onDestroy() {
        }

        @Override
        public void onAdLayoutCreated(View adLayout, int width, int height) {
            TVKListenerManager.OnViewEventListener listener = mLisMgr.getOnViewEventListener();
            if (listener != null) {
                listener.onAdLayoutCreated(adLayout, width, height);
            }
        }

        @Override
        public void onMidLayoutCreated(View midLayout, int width, int height) {
            mMidLayout = (ViewGroup) midLayout;
            // The mid layout stays hidden until a mid ad needs it.
            mMidLayout.setVisibility(View.GONE);
            TVKListenerManager.OnViewEventListener listener = mLisMgr.getOnViewEventListener();
            if (listener != null) {
                listener.onMidLayoutCreated(midLayout, width, height);
            }
        }

        @Override
        public void onTMediaPlayerReset() {
            // After the player resets, the current surface is attached again.
            if (mMediaPlayer != null)
                mMediaPlayer.setSurface(mVideoView.getSurface());
        }

        @Override
        public void onActivityPaused() {

        }

        @Override
        public void onActivityResumed(){
        }
    };

    private int preloadAdTimeout = 0;

    private ITVKAdMgr.AdMgrListener mAdMgrListener = new ITVKAdMgr.AdMgrListener() {

        @Override
        public void onStateChanged(int state) {
            TVKLogUtil.i(TAG, "onAdMgrStateUpdate, state: " + state);
        }

        @Override
        public void onError(int errCode, String errMsg) {
            TVKLogUtil.i(TAG, "onAdMgrError, errCode: " + errCode + ", errMsg: " + errMsg);
        }
    };

    private PlayerBroadcastReceiver mNetworkStateListener = null;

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
        mMidAdState = 200002;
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
        if ((TVKMediaPlayerConfig.PlayerConfig.is_ad_on.getValue().booleanValue() && mPreAdState == 200001
                || mPreAdState == 200006) && (mMidAdState == 200001 || mMidAdState == 200006)
                && mPostRollAdState == 200001
                && getDuration() - position - mSkipEndMilsec <= adConfig.get_postroll_ad_time * 1000L
                && 1 != mVideoInfo.getPlayType() && 4 != mVideoInfo.getPlayType() && 5 != mVideoInfo.getPlayType()
                && !"gaotie_LAN".equals(mVideoInfo.getConfigMapValue("playmode", ""))) {
            TVKLogUtil.i(TAG, "start load postrollAd ,mCurPosition = " + position + ", endPosition: " + mSkipEndMilsec
                    + ",dura: " + getDuration());
            // The state leaves 200001 before the message is posted, so later progress ticks cannot
            // post 900001 again.
            mPostRollAdState = 200002;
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
                || mMidAdBreakTimeList.isEmpty() || mMidAdState == 200002 || mMidAdState == 200003
                || mMidAdState == 200004 || mMidAdState == 200005 || mMgrState != 100006) {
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
            if (TVKMediaPlayerManagerNew.this.mPreAdState != 200006 && TVKMediaPlayerManagerNew.this.mPreAdState != 200001
                    && TVKMediaPlayerManagerNew.this.mVideoPreAdBase != null) {
                TVKMediaPlayerManagerNew.this.mVideoPreAdBase.setAudioGainRatio(TVKMediaPlayerManagerNew.this.mAudioGain);
            } else if (TVKMediaPlayerManagerNew.this.mPostRollAdState != 200006 && TVKMediaPlayerManagerNew.this.mPostRollAdState != 200001
                    && (TVKMediaPlayerManagerNew.this.mPostRollAdBase != null)) {
                TVKMediaPlayerManagerNew.this.mPostRollAdBase.setAudioGainRatio(TVKMediaPlayerManagerNew.this.mAudioGain);
            } else if (TVKMediaPlayerManagerNew.this.mMidAdState != 200006 && TVKMediaPlayerManagerNew.this.mMidAdState != 200001 && (TVKMediaPlayerManagerNew.this.mMidAdBase != null)) {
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
            if (TVKMediaPlayerManagerNew.this.mPreAdState != 200006 && TVKMediaPlayerManagerNew.this.mPreAdState != 200001
                    && TVKMediaPlayerManagerNew.this.mVideoPreAdBase != null) {
                TVKMediaPlayerManagerNew.this.mVideoPreAdBase.setOutputMute(bMute);
            } else if (TVKMediaPlayerManagerNew.this.mPostRollAdState != 200006 && TVKMediaPlayerManagerNew.this.mPostRollAdState != 200001
                    && (TVKMediaPlayerManagerNew.this.mPostRollAdBase != null)) {
                TVKMediaPlayerManagerNew.this.mPostRollAdBase.setOutputMute(bMute);
            } else if (TVKMediaPlayerManagerNew.this.mMidAdState != 200006 && TVKMediaPlayerManagerNew.this.mMidAdState != 200001 && (TVKMediaPlayerManagerNew.this.mMidAdBase != null)) {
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
}
