package com.tencent.qqlive.multimedia.tvkplayer.logic;

import android.annotation.SuppressLint;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.tencent.qqlive.downloadproxy.tvkhttpproxy.apiinner.ITVKPlayManager;
import com.tencent.qqlive.downloadproxy.tvkhttpproxy.apiinner.TVKFactoryManager;
import com.tencent.qqlive.multimedia.tvkcommon.config.TVKMediaPlayerConfig;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKHashMapBuilder;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKLogReporter;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKLogUtil;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKUtils;
import com.tencent.qqlive.multimedia.tvkplayer.api.ITVKMediaPlayer;
import com.tencent.qqlive.multimedia.tvkplayer.api.ITVKVideoViewBase;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKNetVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKPlayerVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.live.ITVKLiveInfoGetter;
import com.tencent.qqlive.multimedia.tvkplayer.live.TVKLiveVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.newvideoad.ITVKAdMgr;
import com.tencent.qqlive.multimedia.tvkplayer.player.ITVKPlayerBase;
import com.tencent.qqlive.multimedia.tvkplayer.plugin.ITVKPluginBase;
import com.tencent.qqlive.multimedia.tvkplayer.plugin.TVKPluginManager;
import com.tencent.qqlive.multimedia.tvkplayer.renderview.TVKPlayerVideoView;
import com.tencent.qqlive.multimedia.tvkplayer.videoad.ITVKVideoMidAdBase;
import com.tencent.qqlive.multimedia.tvkplayer.videoad.ITVKVideoPostRollAdBase;
import com.tencent.qqlive.multimedia.tvkplayer.videoad.ITVKVideoPreAdBase;
import com.tencent.qqlive.multimedia.tvkplayer.videoad.TVKAdBreakTimeInfo;
import com.tencent.qqlive.multimedia.tvkplayer.vodcgi.TVKVideoInfo;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("HandlerLeak")
public class TVKMediaPlayerManager implements ITVKMediaPlayer
{

    HashMap<String, TVKVideoInfo> getvinfoHashMap;
    private ITVKAdMgr mAdMgr;
    private StringBuilder mChooseSysPlayerReason;
    TVKLiveVideoInfo mLiveVideoInfo;
    ITVKPlayerBase mMediaPlayer;
    ITVKVideoMidAdBase mMidAdBase;
    List<TVKAdBreakTimeInfo> mMidAdBreakTimeList;
    ArrayList<Integer> mPlayerTryList;
    ITVKVideoPostRollAdBase mPostRollAdBase;
    private boolean mReUseAdMgr;
    ITVKVideoPreAdBase mVideoPreAdBase;

    /**
     * 命令处理队列
     */
    EventHandler mWorkThreadHandler;

    /**
     * 播放器唯一标识，用于log打印
     */
    String TAG = "MediaPlayerMgr[TVKMediaPlayerManager.java]";

    int mPreAdState = 200001;
    int mPostRollAdState = 200001;
    int mMidAdState = 200001;
    int mMidAdLastStateBeforeInterrupt = 200001;
    int mLoopAdState = 200001;
    boolean mIsNeedNotifyUISkipAdForVIP = false;
    boolean mAdIsDownloadDone = false;
    private boolean mIsPreloadAd = false;

    /**
     * 播放器管理器当前状态
     */
    int mMgrState = 100001;

    boolean mIsPauseBeforeMidAdPlay = false;
    boolean mIsContinuePlay = false;
    private boolean mIsInterruptBackState = false;
    /**
     * Volatile so that a write from one thread is visible to reads on other threads.
     */
    volatile int mMgrStateBeforeSwitchPlayer = 100001;
    ITVKPlayerBase.PlayerState mPlayerStateBeforeSwitchPlayer = ITVKPlayerBase.PlayerState.IDLE;
    private ITVKLiveInfoGetter mGetLiveInfo = null;
    TVKNetVideoInfo mNetVInfo = null;
    TVKGetVideoInfoWrapper mGetVideoInfoWrapper = null;
    TVKPlayerVideoInfo mVideoInfo = null;
    TVKPlayerVideoInfo mNextLoopVideoInfo = null;
    private int mVodSwitchDefDwID = -1;
    /**
     * Ids <= 0 mean no active download-proxy play. reset() and dealErrorCode only act on ids > 0.
     */
    int mVodPlayDWID = -1;
    private int mLivePlayID = -1;

    /**
     * 下载代理
     */
    ITVKPlayManager mIDownloadProxy = null;

    boolean mIsPreparedDownload = false;
    private int mLastCachePercent = 0;
    int mProxyCheckExceptionPlayerRetryTimes = 0;
    private ITVKPluginBase mLogoPlugin = null;
    private ITVKPluginBase mSubTitlePlugin = null;
    private ITVKPluginBase mDynamicsLogoPlugin = null;
    private int mStartPlayReport = 0;
    int mLoopStartPlayReport = 0;
    int mOnPrepareReport = 0;
    private int mGetVinfoStartReport = 0;
    int mGetVinfoCompleteReport = 0;

    /**
     * 上报类型，播放状态打点上报
     */
    int mReportTypePlayStatus = 0;

    /**
     * 上报类型，获取下载URL结果上报
     */
    int mReportTypeGetUrlResult = 1;

    private boolean mIsSuccessReportVV = false;
    private String mReportDetailError = "";
    private boolean mIsPlaySuccess = false;

    private TVKLogReporter mLogReporter = new TVKLogReporter();

    /** 请求播放的清晰度 */
    String mReqPlayDef = "";

    long mStartPosition = 0L;
    private long mLoopbackStartPos = 0L;
    private long mLoopbackEndPos = 0L;
    private float mSpeedRatio = -1.0F;
    private long mLastCheckPosition = 0L;
    private long mVideoDuration = 0L;
    private boolean mIsLoopback = false;
    boolean mIsOutputMute = false;
    private String mStreamDumpInfo = "";
    private boolean mIsForceH264 = false;
    private boolean mForceH264Record = false;
    private int mMediaFormat = 0;
    private boolean mIsSwitchOffLine2OnLine = false;
    private int mSeekWhenPrepared = -1;
    private boolean mIsNeedCallPreparedOnCreated = false;
    private int mLastVideoEnc = -1;
    long mVideoLoadingStartTime = 0L;
    long mVideoLoadingEndTime = 0L;
    int mSeekCompleteCount = 0;
    private boolean mIsSwitchDef = false;
    boolean mIsSwitchPlayer = false;
    boolean mIsInnerSwitchDef = false;
    private boolean mIsUserSwitchDef = false;
    private boolean mIsDolby2Aac = false;
    boolean mIsPreload = false;
    private String mCurAudioTrack = null;
    private int mVodSwitchAudioTrackDwID = -1;
    private TVKVideoInfo mVodSwitchAudioTrackVinfoRet = null;
    private long mAudioTrackPreviewStartPos = 0L;
    private HandlerThread mHandlerThread = null;
    private long mUserStartTime = 0L;

    /**
     * 播放窗口界面回调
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

    private int mForceCodecID = 0;
    private int mPlayTime = 0;
    private boolean mLiveBuffering = false;
    boolean mVodBuffering = false;

    /**
     * 播放器被中断时的前一个状态
     */
    private int mMgrStateBeforeInterrupt;

    /**
     * 监听器管理器
     */
    TVKListenerManager mLisMgr;

    /**
     * 播放窗口控件
     */
    TVKPlayerVideoView mVideoView;

    private TVKPluginManager mPluginManager;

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

}
