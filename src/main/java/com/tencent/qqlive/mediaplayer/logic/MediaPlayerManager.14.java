package com.tencent.qqlive.mediaplayer.logic;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import com.tencent.httpproxy.apiinner.IPlayManager;
import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer;
import com.tencent.qqlive.mediaplayer.api.TVK_NetVideoInfo;
import com.tencent.qqlive.mediaplayer.api.TVK_PlayerVideoInfo;
import com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig.PlayerConfig;
import com.tencent.qqlive.mediaplayer.player.IPlayerBase;
import com.tencent.qqlive.mediaplayer.player.PlayerBaseFactory;
import com.tencent.qqlive.mediaplayer.utils.HashMapBuilder;
import com.tencent.qqlive.mediaplayer.utils.QLogUtil;
import com.tencent.qqlive.mediaplayer.utils.Utils;
import com.tencent.qqlive.mediaplayer.view.IVideoViewBase;
import com.tencent.qqlive.mediaplayer.vodcgi.VideoInfo;
import java.util.Map;

// 播放器管理(创建，切换，关闭等)
@SuppressLint("HandlerLeak")
public class MediaPlayerManager implements TVK_IMediaPlayer
{
    /**
     * Public and not final, so any code can reassign this state value.
     */
    public static int STATE_PREPARING = 100004;

    String TAG = "MediaPlayerMgr";

    Context mContext;
    int mMgrState = MediaPlayerManager.STATE_IDLE;
    IVideoViewBase mVideoView;
    int mPlayerDescID = 1;
    String mLastUrl;
    private String[] mLastBakUrl;
    private String mCaptureUrl;
    /**
     * The play id from the download proxy. Proxy calls are made only when it is above 0, so -1
     * means no proxy play.
     */
    int mVodPlayDWID = -1; // 下载代理的播放id
    TVK_NetVideoInfo mNetVInfo;
    VideoInfo mVodGetVInfoRet;
    IPlayManager mIDownloadProxy = null;
    TVK_PlayerVideoInfo mVideoInfo = null;
    ListenerManager mLisMgr;
    IPlayerBase mMediaPlayer;
    PlayerEnumUtil mPlayerEnumUtil;
    private int mMediaFormat = 0;
    long mStartPosition = 0;
    long mSkipEndMilsec = 0;
    /**
     * -1 means unset; createPlayer applies the ratio only when it is greater than 0.
     */
    private float mSpeedRatio = -1;

    /**
     * Volatile because it may be read from the player's callback thread; each open resets it to
     * false.
     */
    volatile boolean mIsProcessPlayError = false;

    private boolean mIsSwitchOffLine2OnLine = false;

    private int mTcpTimeoutMilliSec = 0;
    private int mRetryTimes = 0;

    // 是否循环播放(辅助点播业务)
    private boolean mIsLoopback = false;
    // 输出是否静音(辅助点播业务)
    boolean mIsOutputMute = false;

    // 音量增益系数
    private float mAudioGain = 1.0f;

	private Map<String, String> mHttpHeaders = null;
	
    String mReportDetailError = "";

    // 创建播放器
    private void createPlayer(int type) {
        mPlayerDescID = type;
        if (mLisMgr != null) {
            if (1 == mPlayerDescID) {
                mLisMgr.onInfo(this, 31, 1);
            } else {
                mLisMgr.onInfo(this, 31, 2);
            }
            // The creation-start event is pushed only when a listener exists, but _createPlayerEnd
            // always pushes the end event.
            pushEvent(100, 0, 0, "", null);
        }

        if (1 == mPlayerDescID) {
            mMediaPlayer = PlayerBaseFactory.CreateSystemMediaPlayer(mContext, mPlayerBaseCallBack, mVideoView);

            if (mNetVInfo != null && PlayerStrategy.IS_TV) {
                // Definitions ranked above "shd" get the 1080 buffer timeout. Config values are in
                // seconds and sent in ms, so 10 becomes 10000.
                if (Utils.defLevelCompare(mNetVInfo.getCurDefinition().getmDefn(), "shd") > 0) {
                    mMediaPlayer.setExtraParameters(44, 0,
                            PlayerConfig.buffer_timeout_1080 * 1000, 0L);
                    mMediaPlayer.setExtraParameters(46,
                            PlayerConfig.buffer_timeout_1080 * 1000);
                } else {
                    mMediaPlayer.setExtraParameters(44, 0,
                            PlayerConfig.buffer_timeout_1080_below * 1000, 0L);
                    mMediaPlayer.setExtraParameters(46,
                            PlayerConfig.buffer_timeout_1080_below * 1000);
                }
            }

        } else if (2 == mPlayerDescID) {
            try {
                mMediaPlayer = PlayerBaseFactory.CreateSelfDevelopedMediaPlayer(mContext, mPlayerBaseCallBack, mVideoView);
            } catch (Exception e) {
                // The end event is pushed with type 0 before rethrowing, so a failed creation is
                // still reported, as player type 1 with code "200111006".
                _createPlayerEnd(0, 106);
                throw new InternException(106, e.toString());
            }
        } else if (3 == mPlayerDescID) {
            try {
                mMediaPlayer = PlayerBaseFactory.CreateSelfDevelopedMediaPlayer(mContext, mPlayerBaseCallBack, mVideoView);
            } catch (Exception e) {
                _createPlayerEnd(0, 106);
                throw new InternException(106, e.toString());
            }
            // Type 3 uses the same engine as type 2 but with hardware acceleration forced off.
            mMediaPlayer.isForcedToShutdownHardwareAcceleration(true);
        }

        // A caller-set timeout wins only when it is positive and the retry count is at least 0; a
        // retry count of 0 is allowed. Otherwise the QAGame live type gets its own config values.
        if (mTcpTimeoutMilliSec > 0 && mRetryTimes >= 0) {
            mMediaPlayer.setExtraParameters(45, mTcpTimeoutMilliSec, mRetryTimes, 0L);
        } else if ((null != mVideoInfo) && "QAGame".equals(mVideoInfo.getConfigMapValue("live_type", ""))) {
            mMediaPlayer.setExtraParameters(45, PlayerConfig.max_play_timeout_dati * 1000,
                    PlayerConfig.max_retry_times_dati, 0L);
        } else {
            mMediaPlayer.setExtraParameters(45, PlayerConfig.max_play_timeout * 1000,
                    PlayerConfig.max_retry_times, 0L);
        }
        mMediaPlayer.setExtraParameters(3, mMediaFormat);

        if (PlayerConfig.is_use_new_def_switch && mVideoInfo != null && 1 != mVideoInfo.getPlayType() && null != mVodGetVInfoRet) {
            // Parameter 47 is sent only with the new definition-switch config, a non-live play
            // type, download type 3 or 8, and IFlag 1.
            if ((mVodGetVInfoRet.getDownloadType() == 3 || mVodGetVInfoRet
                    .getDownloadType() == 8) && (null != mVodGetVInfoRet)) {
                if (mVodGetVInfoRet.getIFlag() == 1) {
                    mMediaPlayer.setExtraParameters(47, 1);
                }
            }
        }

        if (mIsLoopback) {
            mMediaPlayer.setLoopback(mIsLoopback, mStartPosition, mSkipEndMilsec);
        }

        if (mIsOutputMute) {
            mMediaPlayer.setOutputMute(mIsOutputMute);
        }

        // 设置播放器增益.浮点数，1.0是原音量，0是静音 之间的小数
        if (mAudioGain != 1.0f) {
            // Only a gain other than 1.0 is pushed, so the player keeps its default otherwise.
            mMediaPlayer.setAudioGainRatio(mAudioGain);
        }

        if (mSpeedRatio > 0) {
            mMediaPlayer.setPlaySpeedRatio(mSpeedRatio);
        }
        // 离线播放类型时标记 offline
        if (null != mVideoInfo && (3 == mVideoInfo.getPlayType()||
        							4 == mVideoInfo.getPlayType())) {
            mMediaPlayer.setConfigMap("offline", "true");
        }
        // 播放类型 2、3 且有时长时，设置 CGI 返回的时长
        if (null != mVideoInfo && (2 == mVideoInfo.getPlayType()||   
        			3 == mVideoInfo.getPlayType()) && null != mNetVInfo && mNetVInfo.getDuration() > 0) {
            // The cast to long comes before the multiply, so the seconds value cannot overflow
            // int. For example, 30 becomes 30000 ms.
            mMediaPlayer.setCgiDuration((long) (mNetVInfo.getPrePlayTime()) * 1000);
        }

        if (null != mVideoInfo) {
            String strLocalSwitch = mVideoInfo.getConfigMapValue("video_frame_output", "");
            if ("1".equalsIgnoreCase(strLocalSwitch)) {
                // Hardware acceleration is switched off before frame output is enabled, matching
                // what type 3 does.
                mMediaPlayer.isForcedToShutdownHardwareAcceleration(true);
                mMediaPlayer.setVideoFrameOutput(1);
            }
        }
        if (null != mHttpHeaders && mHttpHeaders.size() > 0) {
        	mMediaPlayer.setHttpHeader(mHttpHeaders) ;
        }

        // 预缓冲大小
        if (null != mVideoInfo && 1 == mVideoInfo.getPlayType()) {
            // Live play (type 1) uses the live-streaming preload size; everything else, including
            // a null mVideoInfo, uses the VOD size.
            mMediaPlayer.setExtraParameters(13,
                    PlayerConfig.preload_buffer_size_livestreaming);
        } else {
            mMediaPlayer.setExtraParameters(13,
                    PlayerConfig.preload_buffer_size_vod);
        }
        // 缓冲池大小
        if (null != mVideoInfo
                && 1 == Utils.optInt(mVideoInfo.getConfigMapValue("min_buffer_mode", ""), 0)) {
            mMediaPlayer.setExtraParameters(14,
                    PlayerConfig.player_buffer_min_size);
        } else if (null != mVideoInfo && 1 == mVideoInfo.getPlayType()) {
            if ((null != mVideoInfo) && "QAGame".equals(mVideoInfo.getConfigMapValue("live_type", ""))) {
                mMediaPlayer.setExtraParameters(14,
                        PlayerConfig.buffer_pool_livestreaming_dati);
            } else {
                mMediaPlayer.setExtraParameters(14,
                        PlayerConfig.buffer_pool_liveStreaming);
            }
        } else if (mMediaFormat == 7 || mMediaFormat == 8) {
            mMediaPlayer.setExtraParameters(14,
                    PlayerConfig.buffer_pool_higSize);
        } else {
            mMediaPlayer.setExtraParameters(14,
                    PlayerConfig.buffer_pool_avgSize);
        }
        // 分级缓冲最小值和最大值
        mMediaPlayer.setExtraParameters(1, 0,
                PlayerConfig.min_buffering_time * 1000, 0L);
        mMediaPlayer.setExtraParameters(2, 0,
                PlayerConfig.max_buffering_time * 1000, 0L);

         // 主备到备播切换次数
        if (null != mVideoInfo && "QAGame".equals(mVideoInfo.getConfigMapValue("live_type", ""))) {
            mMediaPlayer.setExtraParameters(6,
                    PlayerConfig.primary_url_retry_times_dati);
            mMediaPlayer.setExtraParameters(7,
                    PlayerConfig.bak_url_retry_times_dati);
            mMediaPlayer.setExtraParameters(8,
                    PlayerConfig.max_retry_times_once_dati);
        } else {
            mMediaPlayer.setExtraParameters(6,
                    PlayerConfig.primary_url_retry_times);
            mMediaPlayer.setExtraParameters(7,
                    PlayerConfig.bak_url_retry_times);
            mMediaPlayer.setExtraParameters(8,
                    PlayerConfig.max_retry_times_once);
        }

        // Seek 加载时最小缓冲区大小
        if (PlayerConfig.least_buffer_size_for_seeking > 0) {
            mMediaPlayer.setExtraParameters(21,
                    PlayerConfig.least_buffer_size_for_seeking);
        }

        if (PlayerConfig.hls_keep_alive) {
            mMediaPlayer.setExtraParameters(31, 1);
        }

        if (PlayerConfig.is_calculate_sample_diff) {
            mMediaPlayer.setExtraParameters(40, 1);
        }

        QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG, "To create: "
                + mPlayerEnumUtil.enumKey2Value(3, type));

        _createPlayerEnd(type, 0);
    }

    /** 创建播放器结束事件 */
    private void _createPlayerEnd(int type, int err) {
        HashMapBuilder logState = new HashMapBuilder();
        if (err != 0) {
            logState.put("code", "200111006");
        }
        // playertype is 0 only for the system player (type 1); every other value, including the 0
        // sent on failure, reports 1.
        pushEvent(101, 0, 0, "", logState.put("playertype", 1 == type ? 0 : 1)
                .put("etime", System.currentTimeMillis()).readOnly());
    }

    /**
     * Opens mLastUrl with the backup URLs through a newly created player. Any failure stops the
     * proxy play (when present) and reports an error through callOnErrorCB instead of throwing.
     */
    final void openPlayerWithPosition(int type, long start_pos) {
        try {
            mPlayerDescID = type;
            mMgrState = STATE_PREPARING;
            // Live play types 1 and 8 always open from position 0, so start_pos only takes effect
            // for other types. If mVideoInfo is null this throws, and the generic catch below
            // reports error 102.
            long start = (1 == mVideoInfo.getPlayType() || 8 == mVideoInfo
                    .getPlayType()) ? 0 : start_pos;
            mIsProcessPlayError = false;
            // The player must be created, with all its parameters set, before the URL is opened on
            // it.
            createPlayer(type);
            mMediaPlayer.openPlayerByURL(mLastUrl, mLastBakUrl, start, mSkipEndMilsec);
        } catch (InternException e) {
            QLogUtil.e(TAG, e);
            QLogUtil.printTag("MediaPlayerManager.java", 0, 10, TAG, "openPlayerWithPosition,open error: " + e.toString());
            if (mVodPlayDWID > 0 && null != mIDownloadProxy) {
                QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG, "FacadeFactory.getFacade().stopPlay(mPlayID=%d)",
                        mVodPlayDWID);
                mIDownloadProxy.stopPlay(mVodPlayDWID);
            }
            callOnErrorCB(123, e.getErrCode(), 0, 0, "", null);
        } catch (Exception e) {
            QLogUtil.e(TAG, e);
            QLogUtil.printTag("MediaPlayerManager.java", 0, 10, TAG, "openPlayerWithPosition,open error: " + e.toString());
            int errcode = 0;
            int httpcode = 0;
            if (mVodPlayDWID > 0 && null != mIDownloadProxy) {
                String errcodestr = mIDownloadProxy.getPlayErrorCodeStr(mVodPlayDWID);
                QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG, "FacadeFactory.getFacade().stopPlay mPlayID="
                        + mVodPlayDWID + ", errorcode: " + errcodestr);
                if (!TextUtils.isEmpty(errcodestr)) {
                    // The proxy error string is "<errcode>;<detail>". For example, "1401;404.2"
                    // gives errcode 1401 and httpcode 404, while mReportDetailError keeps the
                    // untrimmed "404.2". Fewer than two parts leaves both codes at 0.
                    String[] errcodeArray = errcodestr.split(";");
                    if (errcodeArray != null && errcodeArray.length >= 2) {
                        errcode = Utils.optInt(errcodeArray[0], 0);
                        mReportDetailError = errcodeArray[1];
                        // if errcode is not pure number ,then remove the '.xxx'.
                        if (!TextUtils.isEmpty(errcodeArray[1])) {
                            if (errcodeArray[1].contains(".")) {
                                errcodeArray[1] = errcodeArray[1].split("[.]")[0];
                            }
                        }
                        httpcode = Utils.optInt(errcodeArray[1], 0);
                    }
                }
                mIDownloadProxy.stopPlay(mVodPlayDWID);
            }
            // An error code of 0 means the proxy gave nothing usable, so the generic failure code
            // 102 is reported instead.
            if (errcode != 0) {
                callOnErrorCB(123, errcode, httpcode, 0, "", null);
            } else {
                callOnErrorCB(123,
                        102, 0, 0, "", null); // 播放失败!
            }
        }
    }
    
    /**
     * Rebuilds the play URL from the download proxy for mVodPlayDWID, then opens it at start_pos.
     * A null proxy reports error 100.
     */
    private void openLocalVideoByOnline(int type, long start_pos) {
        try {
            // Set before anything can fail, so it stays true even when this switch to online play
            // errors out.
            mIsSwitchOffLine2OnLine = true;
            mPlayerDescID = type;
            mMgrState = STATE_PREPARING;
            // Clears the headers before createPlayer, so none are applied to the URL built by the
            // download proxy.
            mHttpHeaders=null;
            createPlayer(type);

            if (null != mIDownloadProxy) {
                final String url = mIDownloadProxy.buildPlayURLMP4(mVodPlayDWID, true);
                String cutpic_url = mIDownloadProxy.buildCaptureImageURLMP4(mVodPlayDWID, true);
                // An empty URL means the proxy could not build one, so its error string is read
                // and the play is stopped.
                if (TextUtils.isEmpty(url)) {
                    QLogUtil.printTag("MediaPlayerManager.java", 0, 10, TAG, "openLocalVideoByOnline, build url is null");
                    int errcode = 0;
                    int httpcode = 0;
                    if (mVodPlayDWID > 0 && null != mIDownloadProxy) {
                        String errcodestr = mIDownloadProxy.getPlayErrorCodeStr(mVodPlayDWID);
                        QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG, "FacadeFactory.getFacade().stopPlay mPlayID="
                                + mVodPlayDWID + ", errorcode: " + errcodestr);
                        if (!TextUtils.isEmpty(errcodestr)) {
                            String[] errcodeArray = errcodestr.split(";");
                            if (errcodeArray != null && errcodeArray.length >= 2) {
                                errcode = Utils.optInt(errcodeArray[0], 0);
                                mReportDetailError = errcodeArray[1];
                                // 如果是纯数字 保持不变 ... 因为有的底层错误会有个“.” , 上报需要纯数字
                                if (!TextUtils.isEmpty(errcodeArray[1])) {
                                    if (errcodeArray[1].contains(".")) {
                                        errcodeArray[1] = errcodeArray[1].split("[.]")[0];
                                    }
                                }
                                httpcode = Utils.optInt(errcodeArray[1], 0);
                            }
                        }
                        mIDownloadProxy.stopPlay(mVodPlayDWID);
                    }

                    if (errcode != 0) {
                        // Uses error type 230 when the proxy supplied a code; otherwise falls back
                        // to type 123 with code 107.
                        callOnErrorCB(230, errcode, httpcode, 0, "", null);
                    } else {
                        callOnErrorCB(123,
                                107, 0, 0, "", null); // 播放失败!
                    }
                } else {
                    QLogUtil.printTag("MediaPlayerManager.java", 0, 20, TAG, "openLocalVideoByOnline, mLastUrl: " + url
                            + "pos: " + start_pos + ", skipend: " + mSkipEndMilsec);
                    mLastUrl = url;
                    // When the proxy gives no capture URL, captures use the play URL.
                    if (TextUtils.isEmpty(cutpic_url)) {
                        mCaptureUrl = mLastUrl;
                    } else {
                        mCaptureUrl = cutpic_url;
                    }
                    // Reset before opening so that errors from this new open are processed again.
                    mIsProcessPlayError = false;
                    mMediaPlayer.openPlayerByURL(mLastUrl, mLastBakUrl, start_pos, mSkipEndMilsec);
                    
                    // Info 42 is sent only after the open call returns without throwing.
                    if (null != mLisMgr) {
                        mLisMgr.onInfo(this, 42, null);
                    }
                }
            } else {
                QLogUtil.printTag("MediaPlayerManager.java", 0, 10, TAG, "openLocalVideoByOnline, mIDownloadProxy is null ");
                callOnErrorCB(123, 100, 0, 0, "",
                        null);
            }
        } catch (InternException e) {
            QLogUtil.e(TAG, e);
            QLogUtil.printTag("MediaPlayerManager.java", 0, 10, TAG, "openLocalVideoByOnline error: " + e.getErrDetail());
            if (mVodPlayDWID > 0) {
                QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG, "FacadeFactory.getFacade().stopPlay(mPlayID=%d)",
                        mVodPlayDWID);
                mIDownloadProxy.stopPlay(mVodPlayDWID);
            }
            callOnErrorCB(123, e.getErrCode(), 0, 0, "", null);
        } catch (Exception e) {
            QLogUtil.e(TAG, e);
            QLogUtil.printTag("MediaPlayerManager.java", 0, 10, TAG, "openLocalVideoByOnline,open error: " + e.toString());
            int errcode = 0;
            int httpcode = 0;
            if (mVodPlayDWID > 0) {
                String errcodestr = mIDownloadProxy.getPlayErrorCodeStr(mVodPlayDWID);
                QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG, "FacadeFactory.getFacade().stopPlay mPlayID="
                        + mVodPlayDWID + ", errorcode: " + errcodestr);
                if (!TextUtils.isEmpty(errcodestr)) {
                    String[] errcodeArray = errcodestr.split(";");
                    if (errcodeArray != null && errcodeArray.length >= 2) {
                        errcode = Utils.optInt(errcodeArray[0], 0);
                        mReportDetailError = errcodeArray[1]; 
                        // 如果是纯数字 保持不变 ... 因为有的底层错误会有个“.” , 上报需要纯数字
                        if (!TextUtils.isEmpty(errcodeArray[1])) {
                            if (errcodeArray[1].contains(".")) {
                                errcodeArray[1] = errcodeArray[1].split("[.]")[0];
                            }
                        }
                        httpcode = Utils.optInt(errcodeArray[1], 0);
                    }
                }
                mIDownloadProxy.stopPlay(mVodPlayDWID);
            }
            if (errcode != 0) {
                callOnErrorCB(230, errcode, httpcode, 0, "", null);
            } else {
                callOnErrorCB(123,
                        102, 0, 0, "", null); // 播放失败!
            }
        }
    }

    // 内部回调接口
    private IPlayerBase.IPlayerBaseCallBack mPlayerBaseCallBack = new IPlayerBase.IPlayerBaseCallBack() {
        // 准备就绪
        @Override
        public void doPrepared(IPlayerBase mp) {
        }

        // 播放完成
        @Override
        public void doCompletion(IPlayerBase mp) {
        }

        // 播放进度改变
        @Override
        public void doProgressChange(IPlayerBase mp, int newProgress) {
        }

        // 缓存进度变化
        @Override
        public void doBufferingUpdate(IPlayerBase mp, int percent) {
        }

        // 播放中断
        @Override
        public boolean doError(IPlayerBase mp, int what, int extra) {
            // Returning true tells the caller that the error counts as handled.
            return true;
        }

        // 拖动结束
        @Override
        public void doSeekComplete(IPlayerBase mp, int sub_what, int start, long pos) {
        }

        // 播放器信息通知
        @Override
        public void doInfo(IPlayerBase mp, int what, int extra, long longExtra, String strExtra) {
        }

        // 视频大小改变
        @Override
        public void doVideoSizeChanged(IPlayerBase mp, int width, int height) {
        }

        @Override
        public void doSuggestVideoSize(IPlayerBase mp, int width, int height) {
        }

        @Override
        public void doOpenPlayerCompleted(IPlayerBase mp, int errType, int errCode) {
        }

    };
}
