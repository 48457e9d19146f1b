package com.tencent.qqlive.mediaplayer.logic;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.tencent.httpproxy.apiinner.FactoryManager;
import com.tencent.httpproxy.apiinner.IPlayManager;
import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer;
import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer$OnFreeNewWorkFlowListener;
import com.tencent.qqlive.mediaplayer.api.TVK_NetVideoInfo;
import com.tencent.qqlive.mediaplayer.api.TVK_PlayerVideoInfo;
import com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig$PlayerConfig;
import com.tencent.qqlive.mediaplayer.player.IPlayerBase;
import com.tencent.qqlive.mediaplayer.qqvideoproxy.api.VideoProxyUtils;
import com.tencent.qqlive.mediaplayer.screenshot.IPlayerImageCapture;
import com.tencent.qqlive.mediaplayer.screenshot.IPlayerImageCapture$CaptureMediaImageListener;
import com.tencent.qqlive.mediaplayer.screenshot.PlayerImageCaptureFactory;
import com.tencent.qqlive.mediaplayer.utils.QLogUtil;
import com.tencent.qqlive.mediaplayer.utils.Utils;
import com.tencent.qqlive.mediaplayer.utils.VcSystemInfo;
import com.tencent.qqlive.mediaplayer.videoad.IVideoMidAdBase;
import com.tencent.qqlive.mediaplayer.videoad.IVideoPostrollAdBase;
import com.tencent.qqlive.mediaplayer.videoad.IVideoPreAdBase;
import com.tencent.qqlive.mediaplayer.view.IVideoViewBase;
import com.tencent.qqlive.mediaplayer.vodcgi.VideoInfo;
import com.tencent.qqlive.mediaplayer.wrapper.SDKMgrWrapper;

import java.util.ArrayList;

@SuppressLint("HandlerLeak")
public class MediaPlayerManager implements TVK_IMediaPlayer {

    // 播放器内部状态，已经返回CGI结果，并且选择到合适的播放器
    public static int STATE_CGIED = 100003;
    // 播放器内部运行状态
    public static int STATE_RUNNING = 100006;

    // 广告播放器准备完毕，还未开始播放。
    public static int AD_STATE_PREPARED = 200004;
    // 广告播放中
    public static int AD_STATE_PLAYING = 200005;
    
    private IPlayerImageCapture mImageCap;

    IVideoPreAdBase mVideoPreAdBase;
    IVideoPostrollAdBase mPostrollAdBase;
    IPlayerBase mMediaPlayer;
    IVideoMidAdBase mMidAdBase;

    // 播放器尝试列表
    ArrayList<Integer> mPlayerTryList;

    private TVK_IMediaPlayer$OnFreeNewWorkFlowListener mOnFreeNewWorkFlowListener;

    // IVideoView,为用于显示IPlayerBase输出图像的容器
    IVideoViewBase mVideoView;

    String TAG = "MediaPlayerMgr";

    /**
     * Stays -1 until a download is started. Proxy calls then use this ID.
     */
    int mVodPlayDWID = -1;

    VideoInfo mVodGetVInfoRet;

    ListenerManager mLisMgr;

    MediaPlayerManager$EventHandler mWorkThreadHandler;

    Context mContext;

    IPlayManager mIDownloadProxy = null;

    TVK_PlayerVideoInfo mVideoInfo = null;

    private int mMediaFormat = 0;

    String mReqPlayDef = "";
    private boolean mIsSwitchDef = false;
    private boolean mIsUserSwitchDef = false;

    private long mLastCheckPosition = 0;
    private boolean mIsStartBuffing = false;

    // playManager内部状态
    int mMgrState = STATE_IDLE;
    int mPreAdState = AD_STATE_NONE;
    int mPostrollAdState = AD_STATE_NONE;
    int mMidAdState = AD_STATE_NONE;

    // downloadProxy的读写数据超时时间，毫秒
    private int mTcpTimeoutMilliSec = 0;
    // proxy超时重连次数
    private int mRetryTimes = 0;

    // player的描述ID
    int mPlayerDescID = 1;

    String mLastUrl = null;
    private String mCaptureUrl = null;

    private boolean mIsPlaySuccess = false;
    private boolean mRealStartPlay = false;
    private int mCheckEqualTimesAfterRealPlay = 0;

    // play record data uploaddata
    private int mCurrentDownloadSize = 0;
    private int mTotalFileSize = 0;

    PlayerQualityReport mReport;

    // 网络视频信息
    TVK_NetVideoInfo mNetVInfo = null;

    // hevc等级
    private int mHevclv = 0;

    // 实时网速
    MediaPlayerManager$NetworkSpeed mNetworkSpeed;
    /**
     * Number of checkNetworkSpeed calls per speed sample.
     */
    private int mCheckPeriod = 5;
    private int mCheckCount = 0;

    private int mLastReportPos = 0;

    protected void checkNetworkSpeed() {
        if (isPlayingVideo() == false) {
            // 初始化当前网速
            mLastReceiveBytes = 0;
            return;
        }

        // Speed and remaining-time work runs only on every mCheckPeriod-th call. The counter
        // restarts at 0 each time it fires.
        mCheckCount++;
        if (mCheckCount < mCheckPeriod)
            return;
        else
            mCheckCount = 0;

        // 顺带通知下载器剩余可播放时间
        if (mMediaPlayer != null) {
            // Download type 3 gets no remaining-time hint.
            if (mIDownloadProxy != null && mIDownloadProxy.getDWType() != 3) {
                // Description 1 reports buffering as a percentage.
                if (1 == mPlayerDescID) {
                    int cnt = mMediaPlayer.getBufferPercent();
                    // Remaining playable time in seconds is the buffered share of the duration
                    // minus the current position. For example, a 600,000 ms duration at 50%
                    // buffered with position 120,000 gives (300,000 − 120,000) / 1000 = 180.
                    int remainTime = (int) ((getDuration() * cnt / 100 - getCurrentPostion()) / 1000);
                    mIDownloadProxy.setRemainTime(mVodPlayDWID, remainTime);
                } else {
                    // For other player descriptions the player reports its buffer length directly,
                    // so no percentage is used.
                    int remainTime = (int) (mMediaPlayer.getPlayerBufferLen() / 1000);
                    mIDownloadProxy.setRemainTime(mVodPlayDWID, remainTime);
                }
            }
        }

        long rxBytes = VcSystemInfo.getRxBytesFromNetwork(mContext);
        // Bytes received over the whole check window, scaled to bytes per second. The window is
        // check_buffing_time times mCheckPeriod milliseconds. For example, 2,500,000 bytes over 5
        // × 1000 ms gives 500,000 B/s.
        long curBps = (long) ((rxBytes - mLastReceiveBytes) * 1000.0 / (MediaPlayerConfig$PlayerConfig.check_buffing_time * mCheckPeriod));
        mLastReceiveBytes = rxBytes;

        if (isValidSpeed(curBps)) {
            // 获取最大网速
            mReport.setMaxSpeed(curBps);

            // 获取平均网速
            mNetworkSpeed.times++;
            mNetworkSpeed.totalBps += curBps;
            if (mNetworkSpeed.times > 0) {
                // times is at least 1 here, so the division is defined. Dividing by 1024 turns the
                // average into KB/s.
                mNetworkSpeed.averBps = mNetworkSpeed.totalBps
                        / mNetworkSpeed.times / 1024;
                int cnt = 10;
                // The average goes into the report on every 10th valid sample, not on each one.
                if (mNetworkSpeed.times % cnt == 0) {
                    mReport.setNetworkSpeed(mNetworkSpeed.averBps);
                }
            }

        }

    }

    protected void timingTask() {
        int curPostion = (int) getCurrentPostion();

        // 播放鉴权，vod鉴权超时
        if ((mNetVInfo != null && (8 == mNetVInfo.getSt() || mNetVInfo.getmExem() > 0))
                && (mVideoInfo != null) && (2 == mVideoInfo.getPlayType() || 3 == mVideoInfo.getPlayType())) {
            // prePlayTime is in seconds and the position is in milliseconds, hence × 1000.
            if (curPostion >= mNetVInfo.getPrePlayTime() * 1000L) {
                QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG, "timingTask(), vod handlePermissionTimeout!, prePlayTime: " + mNetVInfo.getPrePlayTime());
                if (null != mWorkThreadHandler) {
                    MediaPlayerManager$14 mediaplayermanager$14 = new MediaPlayerManager$14(this);
                    mWorkThreadHandler.post(mediaplayermanager$14);
                }
                // Once the preview time is used up, no ad handling runs on this tick.
                return; // 不需要执行广告逻辑
            }
        }

        // IVB广告，定期告诉广告模块当前播放位置
        if (null != mVideoInfo && 1 == mVideoInfo.getPlayType()) {
            dealIvbAd(curPostion);
        }

        // 如果是点播相关视频的pre/mid广告
        if (mVideoInfo == null ||
                2 == mVideoInfo.getPlayType() ||
                5 == mVideoInfo.getPlayType() ||
		        4 == mVideoInfo.getPlayType()) {
            if (isPlayingVideo() == true) {
                dealMidAd(curPostion);
                dealIvbAd(curPostion);
                dealPreloadAd(curPostion);
                dealPostrollAd(curPostion);
            }
        }
    }

    private long mLastReceiveBytes = 0;

    /**
     * Only play types 2, 3, 4 and 5 (or missing video info) are tracked, and only while the video
     * is playing.
     */
    final void vodSecondBuffer() {
        if (!((mVideoInfo == null) || (2 == mVideoInfo.getPlayType())
                || (5 == mVideoInfo.getPlayType())
                || (4 == mVideoInfo.getPlayType())
                || (3 == mVideoInfo.getPlayType()))) {
            return;
        }
        if (!isPlayingVideo()) {
            return;
        }

        if (mVideoInfo != null && mMgrState == STATE_RUNNING)
            mReport.addPlayTime(MediaPlayerConfig$PlayerConfig.check_buffing_time);

        int curPos = (int) getCurrentPostion();
        if (curPos > 0)
            mReport.setCurrentPostion(curPos);

        /* currentposition only picks up when player starts to play,
         * so a small forward step from a non-zero last position
         * marks the real start of playback */
        if (curPos != mLastCheckPosition) {
            // Position only moves once the player really starts. A nonzero step of under 1500 ms
            // from a nonzero last position marks that start, and it is set only once.
            if ((curPos != 0) && (mLastCheckPosition != 0)
                    && (curPos - mLastCheckPosition) < 1500
                    && mRealStartPlay == false) {
                QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG, "CheckWaitMediaData:RealStartPlay:"
                        + "mLastPosition = " + mLastCheckPosition + ",mCurPosition = " + curPos);
                mRealStartPlay = true;
            }
        }
        if (mRealStartPlay == true) {
            // After the real start, an unchanged position counts toward buffering. Any movement
            // resets the count.
            if (curPos == mLastCheckPosition) {
                ++mCheckEqualTimesAfterRealPlay;
                // position unchanged for equal_max_times checks in a row: player is buffering
                if (mCheckEqualTimesAfterRealPlay >= MediaPlayerConfig$PlayerConfig.equal_max_times && !mIsStartBuffing) {
                    // 避免过度上报，buffer上报间隔要大于
                    //一定值(MediaPlayerConfig.buffer_report_interval)
                    if ((mLastReportPos == 0)
                            || ((curPos - mLastReportPos) > MediaPlayerConfig$PlayerConfig.buffer_report_interval)) {
                        // After a seek or a user-requested definition switch, the stall is
                        // reported as drag buffering rather than as a second buffer.
                        if (mReport.isDraged() || (mIsSwitchDef && mIsUserSwitchDef)) {
                            mReport.startBufferingAfterDrag(curPos);
                            QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG, "startBufferingAfterDrag");
                        } else {
                            int curDownloadSpeed = getDownloadSpeed(1);
                            int avgDownloadSpeed = getDownloadSpeed(2);

                            QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG, "startBuffering currentPosition:" + curPos
                                    + " curDownloadSpeed:" + curDownloadSpeed + "Kb/s" + " avgDownloadSpeed:"
                                    + avgDownloadSpeed + "Kb/s");

                            mReport.setAvgDownloadSpeed(avgDownloadSpeed);
                            mReport.setCurrentDownloadSpeed(curDownloadSpeed);
                            mReport.startBuffering(curPos);

                            int ec = 0;
                            // The error code stays 0 unless a proxy exists and the download ID is
                            // positive.
                            if (mIDownloadProxy != null && mVodPlayDWID > 0)
                                ec = mIDownloadProxy.getPlayPropertyInfo(
                                        mVodPlayDWID,
                                        1);
                            mReport.setSecondBufferErrCode(ec);

                        }

                        // This is set only when a report was actually started, so an
                        // interval-suppressed stall is never finished later.
                        mIsStartBuffing = true;
                    }
                }
            } else {
                // The position moved again: close the open buffering report and remember where it
                // ended for the interval check.
                if (true == mIsStartBuffing) {
                    if (mReport.isDraged() || (mIsSwitchDef && mIsUserSwitchDef)) {
                        mReport.finishBufferingAfterDrag(curPos, 0,
                                mCurrentDownloadSize, mTotalFileSize,
                                VcSystemInfo.getWifiNetStrength(mContext));
                        QLogUtil.printTag("MediaPlayerManager.java", 0, 50, TAG, "finishBufferingAfterDrag");
                    } else {
                        mReport.finishBuffering(curPos, 0, mCurrentDownloadSize,
                                mTotalFileSize, VcSystemInfo.getWifiNetStrength(mContext));
                        QLogUtil.printTag("MediaPlayerManager.java", 0, 50, TAG, "finishBuffering");
                    }
                    mLastReportPos = curPos;
                    mIsStartBuffing = false;
                }

                // Play duration accumulates only on checks where the position advanced.
                mReport.accumulateLastDuration(MediaPlayerConfig$PlayerConfig.check_buffing_time);

                mCheckEqualTimesAfterRealPlay = 0;
            }
        }
        // This must run last so the next call compares against this sample.
        mLastCheckPosition = curPos;
    }

    private boolean isValidSpeed(long curBps) {
        // The upper bound is 8 × 1024 × 1024 = 8,388,608 B/s. Negative deltas from a counter reset
        // are rejected too.
        return (curBps >= 0 && curBps < 8 * 1024 * 1024);
    }

    
    final void finishReport() {
        QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG, "finishReport");
        String url = "";
        if (mReport != null) {
            
            mReport.setNetworkType(VcSystemInfo.getNetWorkType(mContext));

            // url
            url = mIDownloadProxy == null ? null : mIDownloadProxy.getCurrentPlayCDNURL(mVodPlayDWID);
            // Only a non-empty CDN URL overwrites the report's play URL.
            if (url != null && !TextUtils.isEmpty(url))
                mReport.setPlayUrl(url);

            // 暂停状态需要关闭，因为要发上报
            if (mReport.isPause())
                mReport.stopPauseTime();

            // 直播缓冲状态需要结束
            if (mReport.isLiveBufferingStatus())
                mReport.finishBufferForLive();

            // For play modes 2 and 7, the report marks blocking when playback never succeeded.
            if (mReport.getPlayMode() == 2
                    || mReport.getPlayMode() == 7) {
                mReport.setLivePlayBlocking(mIsPlaySuccess ? 0
                        : 1);
            }

            if (mIDownloadProxy != null) {
                // 当前总字节数
                mReport.setMediaSize((int) mIDownloadProxy.getTotalOffset(this.mVodPlayDWID));
                // 当前下载字节数
                mReport.setDownloadedSize((int) mIDownloadProxy.getCurrentOffset(this.mVodPlayDWID));
            }

            // 平均下载速度
            int avgSpd = getDownloadSpeed(2);
            mReport.setAvgDownloadSpeed(avgSpd);

            // 是否加密
            boolean encrypt = false;
            encrypt = (mVodGetVInfoRet != null ? mVodGetVInfoRet.getEncryptionVideo() : false);
            mReport.setEncryptionVideo(encrypt);

            mReport.finishPlay(mContext, VcSystemInfo.isNetworkAvailable(mContext));
        }
    }

    final void playVideoAfterAd(boolean enableFirstBuffer) {
        // arg1 carries the first-buffer flag as 1 or 0.
        Utils.sendMessage(mWorkThreadHandler, 900008, enableFirstBuffer ? 1 : 0, 0, null);
    }

    private int choosePlayer() throws Exception {
        // A player can only be chosen once the CGI result is in, that is, once the state is at
        // least STATE_CGIED.
        if (mMgrState < STATE_CGIED) {
            throw new Exception("choosePlayer, state error: " + mMgrState);
        }

        String defn = mReqPlayDef;
        boolean ishevc = false;
        if (mNetVInfo != null) {
            // A non-empty definition from the CGI result overrides the requested one.
            if (mNetVInfo.getCurDefinition() != null && !TextUtils.isEmpty(mNetVInfo.getCurDefinition().getmDefn())) {
                defn = mNetVInfo.getCurDefinition().getmDefn();
            }
            ishevc = mNetVInfo.isHevc();
        }

        // 选择播放iplayer, 初次得到playertrylist
        if (mPlayerTryList == null) {
            // Play types 4 and 5 use the requested definition and media format 0.
            if (mVideoInfo.getPlayType() != 4 && mVideoInfo.getPlayType() != 5) {
                mPlayerTryList = PlayerStrategy.getPlayerTryList(mContext, mVideoInfo, defn,
                        mMediaFormat, ishevc, mNetVInfo, mHevclv);
            } else {
                mPlayerTryList = PlayerStrategy.getPlayerTryList(mContext, mVideoInfo, mReqPlayDef,
                        0, ishevc, mNetVInfo, mHevclv);
            }
        }
        // 处理playertrylist列表为空的情况
        if (mPlayerTryList.size() <= 0) {
            throw new Exception("choosePlayer, playerTryList size error: " + mPlayerTryList.size());
        }

        int mPlayerId = mPlayerTryList.get(0);
        mPlayerTryList.remove(0);

        // mPlayerId需要上报
        if (mIsUserSwitchDef == false)
            mReport.addPlayerSwitchSeq(String.valueOf(mPlayerId));

        return mPlayerId;
    }

    public void setOnFreeNewWorkFlowListener(TVK_IMediaPlayer$OnFreeNewWorkFlowListener listener) {
        this.mOnFreeNewWorkFlowListener = listener;
    }

    @Override
    public void setTcpTimeOut(int timeoutMilliSec, int retryTimes) {
        mTcpTimeoutMilliSec = timeoutMilliSec;
        mRetryTimes = retryTimes;
    }
    
    /**
     * This is cleared after each callback, so a new capture object is created per request.
     */
    IPlayerImageCapture$CaptureMediaImageListener capImageLis = new IPlayerImageCapture$CaptureMediaImageListener() {

        @Override
        public void onImageCaptureResult(int retCode, Bitmap bm, long nonce) {
            QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG, "Java CaptureImageInTime call back:retCode:" + retCode + " bitmap:"
                    + bm + " nonce" + nonce);
            if (mLisMgr != null) {
                mLisMgr.onCaptureImageResult(retCode, bm, nonce);
            }
            mImageCap = null;
        }
    };

    @Override
    public int captureImageInTime(int width, int height) throws IllegalAccessException {
        // Checks run in this order: authorization, listener, then sizes. Only negative sizes are
        // rejected here.
        if(!SDKMgrWrapper.isAuthorized_()) {
            QLogUtil.printTag("MediaPlayerManager.java", 0, 10, TAG, "captureImageInTime fail, because unAuthorized or authorized failed!");
            throw new IllegalAccessException("captureImageInTime fail, because unAuthorized or authorized failed!");
        }
        
        if(mLisMgr == null || !mLisMgr.isHaveOnCaptureImageListener()) {
            QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG, "CaptureImageInTime, mOnCaptureImageListener is null");

            throw new IllegalArgumentException("listener is null");
        }

        if (width < 0 || height < 0) {
            QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG, "CaptureImageInTime, path is empty or null");
            throw new IllegalArgumentException("path is empty or null");
        }

        // 前贴片
        if (mPreAdState == AD_STATE_PLAYING || mPreAdState == AD_STATE_PREPARED) {

            if (mVideoPreAdBase == null) {
                QLogUtil.printTag("MediaPlayerManager.java", 0, 10, TAG, "CaptureImageInTime, pre ad is null");
                return -1;
            }
            return mVideoPreAdBase.captureImageInTime(width, height);
        }
    
        //中插
        if (mMidAdState == AD_STATE_PLAYING) {
            if (mMidAdBase == null) {
                QLogUtil.printTag("MediaPlayerManager.java", 0, 10, TAG, "CaptureImageInTime, mid ad is null");
                return -1;
            }
            return mMidAdBase.captureImageInTime(width, height);
        }
        
        //后贴片
        if (mPostrollAdState == AD_STATE_PLAYING) {
            if (mPostrollAdBase == null) {
                QLogUtil.printTag("MediaPlayerManager.java", 0, 10, TAG, "CaptureImageInTime, postroll is null");
                return -1;
            }
            return mPostrollAdBase.captureImageInTime(width, height);
        }
        
        //注意基础的直播回放和点播
        if (mMgrState == STATE_RUNNING && mMediaPlayer != null) {

            long curPostion = getCurrentPostion();
            QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG,
                    "CaptureImageInTime, width:" + width + " height:" + height + " position: " + curPostion);

            try {
                mImageCap = PlayerImageCaptureFactory.CreatePlayerImageCaptrue(mContext);
                if (mImageCap == null)
                    throw new IllegalAccessException("Device not support");

                // 宽高为0时使用视频原始宽高
                if (width <= 0 || height <= 0) {
                    width = mMediaPlayer.getVideoWidth();
                    height = mMediaPlayer.getVideoHeight();
                }
                View v = mVideoView != null ? mVideoView.getCurrentDisplayView() : null;
                int ret = mImageCap.CaptureImageWithPosition(capImageLis, v, mCaptureUrl,
                        mMediaFormat, curPostion, width, height,
                        MediaPlayerConfig$PlayerConfig.post_seek_search_range);
                if (ret < 0)
                    throw new IllegalAccessException("Create capture image class failed");
                return ret;
            } catch (Exception e) {
                throw new IllegalAccessException("capture create failed: " + e.toString());
            }
        }

        QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG, "CaptureImageInTime, mediaplayer is not running, mgrState: " + mMgrState);

        // Reached when no ad is active and the manager is not running with a player.
        throw new IllegalStateException("mediaplayer is not running");
    }

    @Override
    public void pauseDownload() {
        QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG, "pauseDownload,network switch");

        if (MediaPlayerConfig$PlayerConfig.use_proxy && FactoryManager.getPlayManager() != null) {
            FactoryManager.getPlayManager().pauseDownloadOn3G();
        }

        // shouq接口
        if (MediaPlayerConfig$PlayerConfig.is_shouq) {
                VideoProxyUtils.setPlayState(mVideoInfo, 5);
        }

        // 如果不使用proxy
        try {
            // A loopback URL means data goes through the local proxy, which is handled by the
            // proxy call above. Only direct URLs need the player told.
            if (mMediaPlayer != null && !TextUtils.isEmpty(mLastUrl)
                    && !mLastUrl.startsWith("http://127.0.0.1")) {
                QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG, "no local proxy, so call player");

                // setExtraParameters方法需要传入的type参数
                int TYPE_SUSPEND_ON3G = 51;
                // setExtraParameters方法需要传入的value参数。
                int VALUE_NOT_DOWNLOAD_ON_3G = 0;

                mMediaPlayer.setExtraParameters(TYPE_SUSPEND_ON3G, VALUE_NOT_DOWNLOAD_ON_3G);
            }
        } catch (Exception e) {
            QLogUtil.e(TAG, e);
        }
    }

    @Override
    public void resumeDownload() {
        QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG, "resumeDownload,network switch");

        if (MediaPlayerConfig$PlayerConfig.use_proxy && FactoryManager.getPlayManager() != null) {
            FactoryManager.getPlayManager().resumeDownloadOn3G();
        }

        // shouq接口
        if (MediaPlayerConfig$PlayerConfig.is_shouq) {
                VideoProxyUtils.setPlayState(mVideoInfo, 6);
        }

        // 如果不使用proxy
        try {
            // Mirrors pauseDownload, with value 1 to resume and play state 6.
            if (mMediaPlayer != null && !TextUtils.isEmpty(mLastUrl)
                    && !mLastUrl.startsWith("http://127.0.0.1")) {
                QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG, "no local proxy, so call player");

                // setExtraParameters方法需要传入的type参数，继续下载
                int TYPE_SUSPEND_ON3G = 51;
                // setExtraParameters方法需要传入的value参数。
                int VALUE_DOWNLOAD_ON_3G = 1;
                mMediaPlayer.setExtraParameters(TYPE_SUSPEND_ON3G, VALUE_DOWNLOAD_ON_3G);
            }
        } catch (Exception e) {
            QLogUtil.e(TAG, e);
        }
    }
}
