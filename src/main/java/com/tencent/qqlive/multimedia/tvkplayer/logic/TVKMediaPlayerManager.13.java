package com.tencent.qqlive.multimedia.tvkplayer.logic;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.tencent.qqlive.downloadproxy.tvkhttpproxy.apiinner.ITVKPlayManager;
import com.tencent.qqlive.multimedia.tvkcommon.config.TVKMediaPlayerConfig;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKHashMapBuilder;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKLogUtil;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKUtils;
import com.tencent.qqlive.multimedia.tvkmonet.api.ITVKMonetProcessInner;
import com.tencent.qqlive.multimedia.tvkplayer.api.ITVKMediaPlayer;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKNetVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKPlayerMsg;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKPlayerVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.player.ITVKPlayerBase;
import com.tencent.qqlive.multimedia.tvkplayer.player.TVKPlayerBaseFactory;
import com.tencent.qqlive.multimedia.tvkplayer.renderview.TVKPlayerVideoView;
import com.tencent.qqlive.multimedia.tvkplayer.vodcgi.TVKVideoInfo;
import java.util.Map;

@SuppressLint({"HandlerLeak"})
public class TVKMediaPlayerManager implements ITVKMediaPlayer {
    String TAG = "MediaPlayerMgr[TVKMediaPlayerManager.java]";

    int mMgrState = 100001;

    // 播放器内核
    ITVKPlayerBase mMediaPlayer;

    // 从后台获取的视频信息的返回数据类
    TVKVideoInfo mVodGetVInfoRet;

    TVKListenerManager mLisMgr;

    private TVKPlayerEnumUtil mPlayerEnumUtil;

    Context mContext;
    TVKPlayerVideoView mVideoView;

    boolean mIsContinuePlay = false;

    String mLastUrl = null;
    private String[] mLastBakUrl = null;
    private String mCaptureUrl = null;

    // 视频信息
    TVKNetVideoInfo mNetVInfo = null;
    private Map<String, String> mHttpHeaders = null;
    TVKPlayerVideoInfo mVideoInfo = null;

    int mVodPlayDWID = -1;    // 点播播放的id

    private StringBuilder mChooseSysPlayerReason;

    // 代理下载的接口
    ITVKPlayManager mIDownloadProxy = null;

    private long mSkipEndMilsec = 0;

    private long mLoopbackStartPos = 0;
    private long mLoopbackEndPos = 0;
    // -1 marks "no speed set"; only values above 0 are applied to the kernel.
    private float mSpeedRatio = -1;
    private long mVideoDuration = 0;
    private boolean mIsLoopback = false;
    boolean mIsOutputMute = false;
    private float mAudioGain = 1.0F;
    private int mMediaFormat = 0;//播放器内核格式
    private boolean mIsSwitchOffLine2OnLine = false;

    int mPlayerDescID = 1;

    private String mCurAudioTrack = null;//用以做切换多音轨用途，如果播放开始前设置了值，则播放开始前切换

    private ITVKMonetProcessInner mMonetProcess = null;
    private int mForceCodecID = 0;

    // volatile so a write made on one thread is seen by readers on other threads.
    volatile boolean mIsProcessPlayError = false;

    // 内核回调、IO读取回调、截图回调
    private ITVKPlayerBase.IPlayerBaseCallBack mPlayerBaseCallBack = new TVKMediaPlayerManager$25(this);
    private ITVKPlayerBase.IIOReader mPlayerIOReader = new TVKMediaPlayerManager$26(this);
    private ITVKPlayerBase.IVideoCaptureCB mPlayerCaptureCB = new TVKMediaPlayerManager$27(this);

    /**
     * 创建并配置播放器内核
     */
    private void createPlayer(int playerID) throws TVKInternException {

        mPlayerDescID = playerID;

        if (null != mLisMgr) {
            // mPlayerDescID is set first so the listener sees the new ID. Only ID 1 reports 1
            // here; IDs 2 and 3 both report 2.
            if (1 == mPlayerDescID) {
                mLisMgr.onInfo(this, 31, 1);
            } else {
                mLisMgr.onInfo(this, 31, 2);
            }

            // 上报平台create事件
            pushEvent(100, 0, 0, "",
                    null);
        }

        if (1 == mPlayerDescID) {
            mMediaPlayer = TVKPlayerBaseFactory.CreateSystemMediaPlayer(mContext, mVideoView);
        } else if (2 == mPlayerDescID) {
            try {
                mMediaPlayer = TVKPlayerBaseFactory.CreateSelfDevelopedMediaPlayer(mContext);
            } catch (Exception e) {
                // 创建内核结束上报
                _createPlayerEnd(0, 111006);
                throw new TVKInternException(111006, e.toString());
            }
        } else if (3 == mPlayerDescID) {
            try {
                mMediaPlayer = TVKPlayerBaseFactory.CreateSelfDevelopedMediaPlayer(mContext);
            } catch (Exception e) {
                // 创建内核结束上报
                _createPlayerEnd(0, 111006);
                throw new TVKInternException(111006, e.toString());
            }
            // Player 3 builds the same kernel as player 2 and differs only in forcing software
            // decoding.
            mMediaPlayer.forcedToSoftwareDecoder();
        }

        mMediaPlayer.setPlayerCallBack(mPlayerBaseCallBack);
        // Runs for every player ID, so player 2 can also end up on software decoding.
        if (!TVKPlayerStrategy.isEnabledHWDec(mContext)) {
            mMediaPlayer.forcedToSoftwareDecoder();
        }

        // The config value is compared as text with the constant's decimal form, ignoring case. A
        // missing key gives "", which matches neither branch. Both frame-output modes force
        // software decoding.
        if (mVideoInfo != null && Integer.toString(
                TVKPlayerMsg.PLAYER_VIDEO_FRAME_OUTPUT_FORMAT_RGB).equalsIgnoreCase(
                mVideoInfo.getConfigMapValue("video_frame_output", ""))) {
            mMediaPlayer.forcedToSoftwareDecoder();
            mMediaPlayer
                    .setVideoFrameOutput(ITVKPlayerBase.PLAYER_AVFRAME_TYPE.PLAYER_AVFRAME_OUTPUT_FORMAT_V_RGB565);
        } else if (mVideoInfo != null && Integer.toString(
                TVKPlayerMsg.PLAYER_VIDEO_FRAME_OUTPUT_FORMAT_YUV).equalsIgnoreCase(
                mVideoInfo.getConfigMapValue("video_frame_output", ""))) {
            mMediaPlayer.forcedToSoftwareDecoder();
            mMediaPlayer
                    .setVideoFrameOutput(ITVKPlayerBase.PLAYER_AVFRAME_TYPE.PLAYER_AVFRAME_OUTPUT_FORMAT_V_YUV);
        }

        mMediaPlayer.setPlayerCallBack(mPlayerBaseCallBack);
        mMediaPlayer.setIOReaderCallBack(mPlayerIOReader);
        mMediaPlayer.setVideoCaptureCallBack(mPlayerCaptureCB);

        if (null != mNetVInfo) {
        }

        if (null != mVideoInfo && "QAGame".equals(mVideoInfo.getConfigMapValue("live_type", ""))) {
            // Config values are scaled by 1000 before sending, so a value of 30 is sent as 30000.
            mMediaPlayer.setExtraParameters(45,
                    TVKMediaPlayerConfig.PlayerConfig.max_play_timeout_dati.getValue() * 1000,
                    TVKMediaPlayerConfig.PlayerConfig.max_retry_times_dati.getValue(), 0L);
        } else {
            mMediaPlayer.setExtraParameters(45,
                    TVKMediaPlayerConfig.PlayerConfig.max_play_timeout.getValue() * 1000,
                    TVKMediaPlayerConfig.PlayerConfig.max_retry_times.getValue(), 0L);
        }
        // Parameter 3 is sent again further down for play type 8 on the system player and for
        // video_composition mode. Keep those calls after this one so their value is the last one
        // sent.
        mMediaPlayer.setExtraParameters(3, mMediaFormat);

        if (null != mVideoInfo && mVideoInfo.getPlayType() == 8 && mPlayerDescID == 1) {
            mMediaPlayer.setExtraParameters(3, 2);
        }

        // The kernel is new on every open, so state stored in fields before this point is pushed
        // into it here. Defaults are skipped: no loopback, not muted, gain 1.0.
        if (mIsLoopback) {
            mMediaPlayer.setLoopback(mIsLoopback, mLoopbackStartPos, mLoopbackEndPos);
        }

        if (mIsOutputMute) {
            mMediaPlayer.setOutputMute(mIsOutputMute);
        }

        if (mAudioGain != 1.0f) {
            mMediaPlayer.setAudioGainRatio(mAudioGain);
        }

        if (mMonetProcess != null) {
            mMediaPlayer.setMonetProcess(mMonetProcess);
            // prepare is called only when effects exist. A process with zero effects is attached
            // but not prepared.
            if (mMonetProcess.getEffectsSize() > 0) {
                TVKLogUtil.i(TAG, "setPlayerParams, current effect size > 0, now prepare monet process ");
                //只有在有特效的情况下才会调用 prepare
                mMonetProcess.prepare();
            }
        }

	    /*
	     * 播放前设置音轨
	     */
        if(!TextUtils.isEmpty(mCurAudioTrack)) {
            // The track is applied only when a non-empty name resolves to a track with a play URL.
            // Otherwise the kernel keeps its default track.
            TVKNetVideoInfo.AudioTrackInfo aInfo = mVodGetVInfoRet.getAudioTrackByTrackName(mCurAudioTrack);
            if(null != aInfo && null != aInfo.getAudioPlayUrl()) {
                mMediaPlayer.switchAudioTrackForURL(mCurAudioTrack, aInfo.getAudioPlayUrl(), aInfo.getAudioBakUrlList());
            }
        }

        // A ratio of 0 or less, including the initial -1, means no speed was set, so nothing is
        // sent.
        if (mSpeedRatio > 0) {
            mMediaPlayer.setPlaySpeedRatio(mSpeedRatio);
        }

        // 播放类型3、4设置offline标记
        if (null != mVideoInfo && (3 == mVideoInfo.getPlayType() || 4 == mVideoInfo.getPlayType())) {
            mMediaPlayer.setConfigMap("offline", "true");
        }

        //播放类型2、3传递CGI时长给内核
        if ((null != mVideoInfo && (2 == mVideoInfo.getPlayType() || 3 == mVideoInfo.getPlayType())) && null != mNetVInfo && mNetVInfo.getDuration() > 0) {
            // Sent only for play types 2 and 3 with a positive duration, scaled by 1000: 120 is
            // sent as 120000.
            mMediaPlayer.setCgiDurationMs(mNetVInfo.getDuration() * 1000);
        }

        //音频帧数据输出格式设置
        if (null != mVideoInfo && Integer.toString(
                TVKPlayerMsg.PLAYER_AUDIO_FRAME_OUTPUT_FORMAT_PCM).equalsIgnoreCase(
                mVideoInfo.getConfigMapValue("audio_frame_output", ""))) {
            // PCM audio output goes through the same frame-output call as video. When RGB or YUV
            // was chosen above, this call comes after it.
            mMediaPlayer
                    .setVideoFrameOutput(ITVKPlayerBase.PLAYER_AVFRAME_TYPE.PLAYER_AVFRAME_OUTPUT_FORMAT_A_PCM);
        }

        if (mHttpHeaders != null && mHttpHeaders.size() > 0) {
            mMediaPlayer.setHttpHeader(mHttpHeaders);
        }

        if (mVideoInfo != null && mVideoInfo.getPlayType() == 1) {
            //播放类型1的预加载缓冲区大小
            mMediaPlayer.setExtraParameters(13,
                    TVKMediaPlayerConfig.PlayerConfig.preload_buffer_size_livestreaming.getValue());
        } else {
            //点播预加载缓冲区大小
            mMediaPlayer.setExtraParameters(13,
                    TVKMediaPlayerConfig.PlayerConfig.preload_buffer_size_vod.getValue());
        }

        //set is use p2p
        if (TVKMediaPlayerConfig.PlayerConfig.use_proxy.getValue()) {
            // P2P is flagged only when the proxy is enabled, the proxy exists and it reports P2P.
            // Every other case sends 0.
            if (null != mIDownloadProxy && mIDownloadProxy.isExistP2P()) {
                mMediaPlayer.setExtraParameters(71, 1);
            } else {
                mMediaPlayer.setExtraParameters(71, 0);
            }
        } else {
            mMediaPlayer.setExtraParameters(71, 0);
        }
        // Buffer pool priority: min_buffer_mode equal to 1 wins over play type 1, then formats 7
        // and 8, then the average size. optInt falls back to 0, so a missing or non-numeric value
        // skips the first branch.
        if (null != mVideoInfo && (1 ==
                TVKUtils.optInt(mVideoInfo.getConfigMapValue("min_buffer_mode", ""), 0))) {
            mMediaPlayer.setExtraParameters(14,
                    TVKMediaPlayerConfig.PlayerConfig.player_buffer_min_size.getValue());
        } else if (null != mVideoInfo && mVideoInfo.getPlayType() == 1) {
            if (null != mVideoInfo && "QAGame".equals(
                    mVideoInfo.getConfigMapValue("live_type", ""))) {
                mMediaPlayer.setExtraParameters(14,
                        TVKMediaPlayerConfig.PlayerConfig.buffer_pool_livestreaming_dati.getValue());
            } else {
                mMediaPlayer.setExtraParameters(14,
                        TVKMediaPlayerConfig.PlayerConfig.buffer_pool_liveStreaming.getValue());
            }
        } else if (7 == mMediaFormat || 8 == mMediaFormat) {
            mMediaPlayer.setExtraParameters(14,
                    TVKMediaPlayerConfig.PlayerConfig.buffer_pool_higSize.getValue());
        } else {
            mMediaPlayer.setExtraParameters(14,
                    TVKMediaPlayerConfig.PlayerConfig.buffer_pool_avgSize.getValue());
        }
        //设置缓冲时间配置
        mMediaPlayer.setExtraParameters(1, 0,
                TVKMediaPlayerConfig.PlayerConfig.min_buffering_time.getValue() * 1000, 0L);
        mMediaPlayer.setExtraParameters(2, 0,
                TVKMediaPlayerConfig.PlayerConfig.max_buffering_time.getValue() * 1000, 0L);
        if (null != mVideoInfo && "QAGame".equals(mVideoInfo.getConfigMapValue("live_type", ""))) {
            mMediaPlayer.setExtraParameters(6,
                    TVKMediaPlayerConfig.PlayerConfig.primary_url_retry_times_dati.getValue());
            mMediaPlayer
                    .setExtraParameters(7,
                            TVKMediaPlayerConfig.PlayerConfig.bak_url_retry_times_dati.getValue());
            mMediaPlayer.setExtraParameters(8,
                    TVKMediaPlayerConfig.PlayerConfig.max_retry_times_once_dati.getValue());
        } else {
            mMediaPlayer.setExtraParameters(6,
                    TVKMediaPlayerConfig.PlayerConfig.primary_url_retry_times.getValue());
            mMediaPlayer.setExtraParameters(7,
                    TVKMediaPlayerConfig.PlayerConfig.bak_url_retry_times.getValue());
            mMediaPlayer.setExtraParameters(8,
                    TVKMediaPlayerConfig.PlayerConfig.max_retry_times_once.getValue());
        }
        //设置seek最小缓冲区大小
        if (TVKMediaPlayerConfig.PlayerConfig.least_buffer_size_for_seeking.getValue() > 0) {
            // Sent only for a positive configured size. Otherwise the kernel's own value is left
            // untouched.
            mMediaPlayer.setExtraParameters(21,
                    TVKMediaPlayerConfig.PlayerConfig.least_buffer_size_for_seeking.getValue());
        }

        // 开启HLS保活开关
        if (TVKMediaPlayerConfig.PlayerConfig.hls_keep_alive.getValue()) {
            mMediaPlayer.setExtraParameters(31, 1);
        }

        // 开启时间戳计算开关
        if (TVKMediaPlayerConfig.PlayerConfig.is_calculate_sample_diff.getValue()) {
            mMediaPlayer.setExtraParameters(40, 1);
        }

        // 清晰度切换时是否重置解码器
        if (TVKMediaPlayerConfig.PlayerConfig.reset_decoder_on_def_switch.getValue()) {
            mMediaPlayer.setExtraParameters(73, 1, 0L, 0L);
        } else {
            mMediaPlayer.setExtraParameters(73, 0, 0L, 0L);
        }

        // 音画同步延迟补偿开关
        if (TVKMediaPlayerConfig.PlayerConfig.enable_avsync_latency_compensation.getValue()) {
            mMediaPlayer.setExtraParameters(600, 1);
        } else {
            mMediaPlayer.setExtraParameters(600, 0);
        }

        // 视频合成播放模式下设置参数
        if (null != mVideoInfo && "video_composition".equals(mVideoInfo.getConfigMapValue("playmode", ""))) {
            mMediaPlayer.setExtraParameters(3, 9);
            Map<Integer, Integer> vf = mVideoInfo.getVideoEditParametersMap();
            if (null != vf) {
                // Each map key is sent as a parameter ID after the values above, so the key set is
                // not limited to IDs used in this method.
                for (Map.Entry<Integer, Integer> entry : vf.entrySet()) {
                    mMediaPlayer.setExtraParameters(entry.getKey(), entry.getValue());
                    TVKLogUtil.i(TAG, "moka player config : " + entry.getKey() + " - " + entry.getValue());
                }
            }
            // The default is "true", and Boolean.valueOf is true only for "true" in any case. A
            // missing key therefore forces software decoding, while any other text leaves the
            // decoder choice as it is.
            if (Boolean.valueOf(mVideoInfo.getConfigMapValue("software_play", "true"))) {
                mMediaPlayer.forcedToSoftwareDecoder();
            }
        }

        // 设置杜比直播流逻辑
        if (TVKMediaPlayerConfig.PlayerConfig.live_dolbyvision_enable.getValue() && mForceCodecID > 0) {
            // Needs both the config switch and a positive mForceCodecID. The default 0 sends
            // nothing.
            mMediaPlayer.setExtraParameters(101, mForceCodecID, 0L, 0L);
        }

        // 精确seek点
        if (mIsContinuePlay && mVideoDuration != 0 && TVKMediaPlayerConfig.PlayerConfig.enable_accurate_startpos.getValue()
                && TVKMediaPlayerConfig.PlayerConfig.duration_of_accurate_startpos.getValue() > mVideoDuration) {
            mMediaPlayer.setExtraParameters(82, 1);
        }

        // 配置内核是否使用neon
        if (TVKMediaPlayerConfig.PlayerConfig.enable_audio_resample_use_neon.getValue()) {
            mMediaPlayer.setExtraParameters(86, 1);
        } else {
            mMediaPlayer.setExtraParameters(86, 0);
        }
        if (TVKMediaPlayerConfig.PlayerConfig.audio_processing_enable_neon.getValue()) {
            mMediaPlayer.setExtraParameters(87, 1);
        } else {
            mMediaPlayer.setExtraParameters(87, 0);
        }


        TVKLogUtil.i(TAG, "To create: " + mPlayerEnumUtil.enumKey2Value(
                3, mPlayerDescID));
        _createPlayerEnd(mPlayerDescID, 0);
    }

    /**
     * 创建内核结束，上报本次内核类型
     */
    private void _createPlayerEnd(int playerType, int ret) {
        // createplayertype is 0 only for the system player (1). A failed creation passes 0, which
        // is not 1, so it is reported as 1. createplayercode joins the two numbers as text, giving
        // "200111006" whatever nonzero ret is.
        TVKHashMapBuilder reserve = new TVKHashMapBuilder();
        if (ret != 0) {
            reserve.put("createplayercode", String.valueOf(200) + String.valueOf(111006));
        }
        reserve.put("createplayertype", Integer.valueOf(playerType == 1 ? 0 : 1))
                .put("createplayeretime", Long.valueOf(System.currentTimeMillis()))
                .put("usesysreason", mChooseSysPlayerReason == null ? "" : mChooseSysPlayerReason.toString());

        pushEvent(101,
                0, 0, "", reserve.readOnly());
    }

    final void openPlayerWithPosition(int playerID, long pos) {
        try {
            mPlayerDescID = playerID;

            mMgrState = 100004;

            // 播放类型1、8从0开始播放
            if (1 == mVideoInfo.getPlayType() || 8 == mVideoInfo.getPlayType()) {
                pos = 0;
            }

            // Cleared before each open so the error flag starts fresh for the new kernel.
            mIsProcessPlayError = false;
            createPlayer(playerID);
            mMediaPlayer.updateRenderSurface(mVideoView);

            mMediaPlayer.openPlayerByURL(mLastUrl, mLastBakUrl, pos, mSkipEndMilsec);
        } catch (TVKInternException e) {
            TVKLogUtil.e(TAG, e);

            TVKLogUtil.e(TAG, "openPlayerWithPosition,open error: " + e.toString());

            // 停止播放
            if (mVodPlayDWID > 0 && mIDownloadProxy != null) {
                TVKLogUtil.i(TAG,
                        "FacadeFactory.getFacade().stopPlay(mPlayID=" + mVodPlayDWID);
                mIDownloadProxy.stopPlay(mVodPlayDWID);
            }

            // Errors from createPlayer keep their own code. The proxy play is stopped first when
            // an ID is held.
            callOnErrorCB(200, e.getErrCode(), 0,
                    0, "", null);
        } // catch
        catch (Exception e) {
            TVKLogUtil.e(TAG, e);

            int clearVidCode = 0, clearVidSubCode = 0;
            TVKLogUtil.e(TAG, "openPlayerWithPosition,open error: " + e.toString());

            // 停止播放
            if (mVodPlayDWID > 0 && mIDownloadProxy != null) {
                String vid = "";

                // The vid passed is always empty. A non-null result with a nonzero code replaces
                // the default 111003 report.
                int[] ret = dealErrorCode(mVodPlayDWID, vid);
                if (ret != null) {
                    clearVidCode = ret[0];
                    clearVidSubCode = ret[1];
                }

                mIDownloadProxy.stopPlay(mVodPlayDWID);
            }

            if (clearVidCode != 0) {
                callOnErrorCB(clearVidCode,
                        clearVidSubCode, 0, 0, "", null);
            } else {
                callOnErrorCB(200,
                        111003, 0,
                        0, "", null);
            }
        }
    } // openPlayerWithPosition

    // Headers are cleared before createPlayer. It only sends a non-empty map, so the proxy URL
    // built below is opened with no custom headers.
    private void openLocalVideoByOnline(int playerId, long position) {
        try {
            mIsSwitchOffLine2OnLine = true;
            mPlayerDescID = playerId;
            mMgrState = 100004;

            mHttpHeaders = null;
            createPlayer(mPlayerDescID);
            mMediaPlayer.updateRenderSurface(mVideoView);
            // The kernel is already created here, so this early return reports 111001 with a new
            // kernel in place.
            if (null == mIDownloadProxy) {
                TVKLogUtil.e(TAG, "openLocalVideoByOnline, mIDownloadProxy is null ");
                callOnErrorCB(200, 111001, 0, 0, "", null);
                return;
            }
            // Both URLs come from the proxy for mVodPlayDWID rather than from the earlier
            // mLastUrl.
            String url = mIDownloadProxy.buildPlayURLMP4(mVodPlayDWID, true);
            String capUrl = mIDownloadProxy.buildCaptureImageURLMP4(mVodPlayDWID, true);

            if (TextUtils.isEmpty(url)) {
                TVKLogUtil.e(TAG, "openLocalVideoByOnline, build url is null");
                int clearVidCode = 0, clearVidSubCode = 0;

                if (mVodPlayDWID > 0 && mIDownloadProxy != null) {
                    String vid = "";
                    int[] ret = dealErrorCode(mVodPlayDWID, vid);
                    if (null != ret) {
                        clearVidCode = ret[0];
                        clearVidSubCode = ret[1];
                    }
                    mIDownloadProxy.stopPlay(mVodPlayDWID);
                }
                if (0 != clearVidCode) {
                    callOnErrorCB(clearVidCode,
                            clearVidSubCode, 0, 0, "", null);
                } else {
                    callOnErrorCB(200,
                            111007, 0, 0, "", null);
                }
            } else {
                TVKLogUtil.w(TAG, "openLocalVideoByOnline, mLastUrl: " + url + "pos: "
                        + position + ", skipend: " + mSkipEndMilsec);
                mLastUrl = url;

                // An empty capture URL falls back to the play URL, so mCaptureUrl is never set
                // empty on this path.
                if (TextUtils.isEmpty(capUrl)) {
                    mCaptureUrl = mLastUrl;
                } else {
                    mCaptureUrl = capUrl;
                }
                mIsProcessPlayError = false;
                mMediaPlayer.openPlayerByURL(mLastUrl, mLastBakUrl, position, mSkipEndMilsec);

                // Info 42 is sent only after openPlayerByURL returns without throwing.
                if (null != mLisMgr) {
                    mLisMgr.onInfo(this, 42, null);
                }
            }
        } catch (TVKInternException e) {
            TVKLogUtil.e(TAG, e);

            TVKLogUtil.e(TAG, "openLocalVideoByOnline error: " + e.getErrDetail());

            // 停止播放
            if (mVodPlayDWID > 0) {
                TVKLogUtil.i(TAG,
                        "FacadeFactory.getFacade().stopPlay(mPlayID=" + mVodPlayDWID);
                mIDownloadProxy.stopPlay(mVodPlayDWID);
            }

            callOnErrorCB(200, e.getErrCode(), 0,
                    0, "", null);
        } // catch
        catch (Exception e) {
            TVKLogUtil.e(TAG, e);

            int clearVidCode = 0, clearVidSubCode = 0;
            TVKLogUtil.e(TAG, "openLocalVideoByOnline,open error: " + e.toString());

            // 停止播放
            if (mVodPlayDWID > 0) {
                String vid = "";

                int[] ret = dealErrorCode(mVodPlayDWID, vid);
                if (ret != null) {
                    clearVidCode = ret[0];
                    clearVidSubCode = ret[1];
                }

                mIDownloadProxy.stopPlay(mVodPlayDWID);
            }

            if (0 != clearVidCode) {
                callOnErrorCB(200,
                        clearVidCode, clearVidSubCode,
                        0, "", null);
            } else {
                callOnErrorCB(200,
                        111003, 0,
                        0, "", null);
            }
        }
    }
}
