package com.tencent.qqlive.multimedia.tvkplayer.logic;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.text.TextUtils;

import com.tencent.qqlive.downloadproxy.tvkhttpproxy.apiinner.ITVKPlayManager;
import com.tencent.qqlive.multimedia.tvkcommon.baseinfo.TVKCommParams;
import com.tencent.qqlive.multimedia.tvkcommon.config.TVKConfigProcess;
import com.tencent.qqlive.multimedia.tvkcommon.config.TVKMediaPlayerConfig;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKHttpUtils;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKLogUtil;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKThreadUtil;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKVcSystemInfo;
import com.tencent.qqlive.multimedia.tvkplayer.api.ITVKMediaPlayer;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKPlayerVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKUserInfo;
import com.tencent.qqlive.multimedia.tvkplayer.newvideoad.TVKVideoNewAdFactory;
import com.tencent.qqlive.multimedia.tvkplayer.player.ITVKPlayerBase;
import com.tencent.qqlive.multimedia.tvkplayer.renderview.TVKPlayerVideoView;
import com.tencent.qqlive.multimedia.tvkplayer.report.TVKPlayerQualityReport;
import com.tencent.qqlive.multimedia.tvkplayer.videoad.ITVKVideoMidAdBase;
import com.tencent.qqlive.multimedia.tvkplayer.videoad.ITVKVideoPostRollAdBase;
import com.tencent.qqlive.multimedia.tvkplayer.videoad.ITVKVideoPreAdBase;
import com.tencent.qqlive.multimedia.tvkplayer.videoad.TVKAdBreakTimeInfo;
import java.util.List;
import java.util.UUID;

/**
 * Coordinates the main player with pre-roll, mid and post-roll ads, quality reports and a
 * broadcast receiver for network and headset changes.
 */
@SuppressLint("HandlerLeak")
public class TVKMediaPlayerManager implements ITVKMediaPlayer {

    String TAG = "MediaPlayerMgr[" + TVKMediaPlayerManager.class.getSimpleName() +
            ".java" + ']';

    /**
     * Static, so the count is shared by all manager instances.
     */
    static int mReportSerialNo = 0;
    Context mContext;

    // 视频渲染视图
    TVKPlayerVideoView mVideoView = null;

    /**
     * 200001 is the starting value; several checks treat it and 200006 as no ad in progress.
     */
    int mPreAdState = 200001;
    int mPostRollAdState = 200001;
    int mMidAdState = 200001;
    private boolean mIsPreloadAd = false;

    // 用来标记播放器全局状态
    int mMgrState = 100001;

    /**视频信息*/
    TVKPlayerVideoInfo mVideoInfo = null;
    /**用户信息*/
    TVKUserInfo mUserInfo = null;

    /**点播离线播放DW的helpID*/
    int mVodPlayDWID = -1;
    /**下载代理*/
    ITVKPlayManager mIDownloadProxy = null;
    /**VV上报标记*/
    private boolean mIsSuccessReportVV = false;
    /**play message处理, 业务线程*/
    EventHandler mWorkThreadHandler;

    /**请求播放的清晰度*/
    String mReqPlayDef = "";
    /**起播点*/
    long mStartPosition = 0;

    /**片尾结束时间*/
    private long mSkipEndMilsec = 0;
    /**loop back*/
    private long mLoopbackStartPos = 0;
    private long mLoopbackEndPos = 0;
    private long mVideoDuration = 0;

    /**是否循环播放*/
    private boolean mIsLoopback = false;

    /**是否静音*/
    boolean mIsOutputMute = false;

    /**声音增益*/
    private float mAudioGain = 1.0f;
    /**是否离线切换到在线*/
    private boolean mIsSwitchOffLine2OnLine = false;

    ITVKPlayerBase mMediaPlayer;
    int mPlayerDescID = 1;

    // 是否清晰度切换
    private boolean mIsSwitchDef = false;

    // 内部是否清晰度切换
    boolean mIsInnerSwitchDef = false;

    // 是否用户清晰度切换
    private boolean mIsUserSwitchDef = false;

    // 是否Dolby转aac标记
    private boolean mIsDolby2Aac = false;

    // 片头广告
    ITVKVideoPreAdBase mVideoPreAdBase;
    // 片尾后广告
    ITVKVideoPostRollAdBase mPostRollAdBase;
    // 中插广告
    ITVKVideoMidAdBase mMidAdBase;
    // 中插当前广告时间
    TVKAdBreakTimeInfo mCurMidAdBreakTime;
    // 中插广告时间列表
    List<TVKAdBreakTimeInfo> mMidAdBreakTimeList;

    //提前预加载广告
    private int preloadAdTimeout = 0;

    // 获取用户信息
    ITVKMediaPlayer.OnGetUserInfoListener mOnGetUserInfoListener = null;

    // 网络状态监控广播接收者
    private PlayerBroadcastReceiver mNetworkStateListener = null;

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
        // requests while this runnable waits for the main thread.
        mMidAdState = 200002;
        final boolean bLoopPlay = bIsLoopPlay;
        final int nIndex = index;
        final Object tExtra = extra;
        TVKThreadUtil.postRunnableOnMainThread(new Runnable() {
            @Override
            public void run() {
                TVKLogUtil.i(TAG, "loadMidAd.........");
                mMidAdBase = (ITVKVideoMidAdBase) TVKVideoNewAdFactory
                        .CreateVideoMidAdBase(mContext, mVideoView, TVKCommParams.getPlayType(),
                                TVKCommParams.PlayerMidAdTypeEnum.PLAYER_MID_TYPE_MP4);


                if (mMidAdBase != null) {

                    if(mCurMidAdBreakTime==null){
                        return;
                    }
                    long releaseTime =-1;
                    if (mOnGetUserInfoListener != null) {
                        mUserInfo = mOnGetUserInfoListener
                                .onGetUserInfo(TVKMediaPlayerManager.this);
                    }
                    try {
                        mMidAdBase.loadMidAd(mVideoInfo, mUserInfo,
                                mAdMidLoadListener, releaseTime,
                                nIndex, mCurMidAdBreakTime.adBreakType);
                    } catch (Exception e) {
                        TVKLogUtil.e(TAG, e);
                    }

                    // Loop replays skip the play-point callback; only a first request announces
                    // the mid ad.
                    if (!bLoopPlay && null != mCurMidAdBreakTime) {
                        PointNodeParacelable paracelable = new PointNodeParacelable(mCurMidAdBreakTime.adBreakTime, mCurMidAdBreakTime.index, mCurMidAdBreakTime.adBreakType);
                        callOnPlayPointInfoCB(TVKPlayerMsg.PlayerMsg.MID_AD_START_TVKNPLAYER,
                                TVKPlayerMsg.NdkMsg.PlayerMsgWhat.PlayStartEvent.PLAY_START_MID_AD_REQUEST, paracelable, tExtra);
                    }

                } else {
                    // With no mid ad object the state goes back to its starting value, so a later
                    // break can be requested again, and the failure is reported as an error.
                    mMidAdState = 200001;

                    callOnErrorCB(TVKPlayerMsg.PlayerMsg.ERROR_UI_TVKNPLAYER,
                            mPlayerDescID == TVKPlayerMsg.PLAYER_TYPE_CHILD_SYSTEM ?
                                    TVKErrorCode.PLAYER_TVKPLAYER_CHILDSYSTEM_PLAYER_CORE_ERROR : TVKErrorCode.PLAYER_TVKPLAYER_NDKSYSTEM_PLAYER_CORE_ERROR, 0, 0, "", null);

                }
            }
        });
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
}
