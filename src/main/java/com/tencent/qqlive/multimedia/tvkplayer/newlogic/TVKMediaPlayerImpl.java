/*
 * Wraps one core player (ITVKPlayerBase) behind a state machine guarded by a read-write lock, and
 * turns the core's events into listener callbacks delivered on a Handler thread. initPlayer picks
 * a core type from TVKPlayerBackupMgr and configures it, openPlayerByUrl starts preparing, and
 * core events flow through onEvent into EventHandler, which routes them to the completion,
 * prepare, info and error handlers. When a core reports an error, the next type from the backup
 * manager is opened at the last position. When the render surface is destroyed the core is stopped
 * and the state suspended, then rebuilt when a surface is created again. Settings such as mute,
 * loopback and speed are cached in fields so every newly created core receives them through
 * setPlayerParams.
 */
package com.tencent.qqlive.multimedia.tvkplayer.newlogic;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.tencent.qqlive.multimedia.tvkcommon.config.TVKMediaPlayerConfig;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKLogUtil;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKReadWriteLock;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKUtils;
import com.tencent.qqlive.multimedia.tvkmonet.api.ITVKMonetProcessInner;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKNetVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKPlayerMsg;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKPlayerVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.logic.TVKInternException;
import com.tencent.qqlive.multimedia.tvkplayer.logic.TVKPlayerStrategy;
import com.tencent.qqlive.multimedia.tvkplayer.player.ITVKPlayerBase;
import com.tencent.qqlive.multimedia.tvkplayer.player.ITVKRenderSurface;
import com.tencent.qqlive.multimedia.tvkplayer.player.TVKPlayerBaseFactory;
import com.tencent.qqlive.multimedia.tvkplayer.vodcgi.TVKVideoInfo;

import java.util.Map;

public class TVKMediaPlayerImpl implements ITVKMediaPlayerWrapper {

    private static final String    TAG                  = "MediaPlayerMgr[TVKMediaPlayerImpl.java]";

    // player内核的状态
    private static final int       PLAYER_UNINIT        = 0;
    /**
     * The numeric order of these states matters: checks such as mPlayerState < PLAYER_START treat
     * UNINIT through PREPARED as not yet playing, while COMPLETED, ERR and SUSPEND sit above PAUSE
     * and must be excluded by name, as most guards below do.
     */
    private static final int       PLAYER_INITED        = 1;
    private static final int       PLAYER_PREPARING     = 2;
    private static final int       PLAYER_PREPARED      = 3;
    private static final int       PLAYER_START         = 4;
    private static final int       PLAYER_PAUSE         = 5;
    private static final int       PLAYER_COMPLETED     = 6;
    private static final int       PLAYER_ERR           = 7;
    private static final int       PLAYER_SUSPEND       = 8;

    /**
     * These negative ids cannot collide with the core message codes routed in EventHandler (0 to
     * 38, 112xxx and 113xxx), so surface events share one handler queue with core events.
     */
    private static final int       VIEW_SURFACE_CREATE  = -2147483640;
    private static final int       VIEW_SURFACE_DESTROY = -2147483638;
    private static final int       VIEW_SURFACE_CHANGE  = -2147483639;

    /**
     * Timeout passed to each writeLockCondWait in stop(); if one wait returns false before the
     * stop thread signals, stop() throws.
     */
    private static final long      WAIT_COND_SIGNAL     = 2000;

    /**
     * The current core: null while suspended, after an error and after stop, and replaced on each
     * player switch and on resume from suspend. It is read by the stop thread and by other
     * threads, and every assignment shown happens under the write lock.
     */
    ITVKPlayerBase                 mMediaPlayer         = null;
    /**
     * Chooses the core type: getNextPlayer advances to the next candidate and returns 0 when none
     * remain, and getCurrentPlayerType reports the active one.
     */
    private TVKPlayerBackupMgr     mPlayerBakMgr        = null;
    private TVKPlayerVideoInfo     mVinfoReq            = null;
    private TVKNetVideoInfo        mVinfoResp           = null;

    private Context                mCtx                 = null;

    /**
     * Cached user settings. setPlayerParams pushes each one to a new core only when it differs
     * from the default given here, and paramsCleanup restores these defaults.
     */
    private boolean                mLoopbackEn          = false;
    private long                   mLoopStartPos        = 0;
    private long                   mLoopEndPos          = 0;

    private boolean                mMuteEn              = false;
    private float                  mAudioGain           = 1.0f;

    private int                    mMediaFormat         = 0;
    private String                 mCurAudioTrack       = "";

    /**
     * -1 means no speed was set; setPlayerParams forwards only ratios above 0.
     */
    private float                  mSpeedRatio          = -1;

    /**
     * Filled by getDurationMs from the core. 0 means not yet known, and it also disables the
     * accurate start position check in setPlayerParams.
     */
    private long                   mDuration            = 0;

    /**
     * Saved by openPlayerByUrl so playerStart can reopen the same URLs, start position and end
     * skip whenever a new core is built.
     */
    private long                   mStartPos            = 0;
    private long                   mSkipEndPos          = 0;
    private String                 mMasterUrl           = null;
    private String[]               mBakUrl              = null;
    private boolean                mUseP2P              = false;
    private boolean                mResetDecoder        = false;

    /**
     * Position in ms to resume from after a suspend or an error. It falls back to mStartPos when
     * the core reported no positive position.
     */
    private long                   mLastPosition        = 0;

    private int                    mVideoWidth          = 0;
    private int                    mVideoHeight         = 0;
    private long                   mStartPositionMilsec = 0;
    private long                   mSkipEndMilsec       = 0;
    /**
     * Set once setStartAndEndPosition is called; until paramsCleanup, every new core receives the
     * stored start and end positions.
     */
    private boolean                mStartAndEndEnable   = false;
    private Map<String, String>    mHttpHeaders         = null;

    /**
     * mPlayerState is the live state. mLastestPlayerState remembers the state before a suspend or
     * an error, and start() and pause() overwrite it while a switch or suspend is pending, so
     * playerStateResume can restore the caller's latest intent.
     */
    int                            mPlayerState         = PLAYER_UNINIT;
    private int                    mLastestPlayerState  = PLAYER_UNINIT;
    /**
     * True between a successful switchPlayer and the replacement core's prepared event. While it
     * is set, start() and pause() only record their request.
     */
    private boolean                mSwitchPlayerIng     = false;
    /**
     * mStopFinish and mStoping coordinate stop() with its worker thread and are changed only under
     * the write lock.
     */
    boolean                        mStopFinish          = false;
    private boolean                mStoping             = false;

    /**
     * Set when the core prepared before the render surface was ready. The onPrepared callback is
     * then held back until handleSurfaceCreate.
     */
    private boolean                mPreparedWaitSurfaceReady = false;

    /**
     * A seek requested before PREPARED, replayed by handleOnPrepared. Only the latest request is
     * kept, and a position of 0 is not replayed.
     */
    private int                    mSeekPosOnPreared    = 0;
    private int                    mSeekModeOnPreared   = 0;

    /**
     * Created in initPlayer on the calling thread's Looper, or on the main Looper if that thread
     * has none. Prepared, completion, seek, size, info and error callbacks are delivered on its
     * thread.
     */
    EventHandler                   mEventHandler        = null;
    private ITVKRenderSurface      mRender              = null;

    // output callback
    private OnPreparedListener     mOnPreparedListener;
    private OnCompletionListener   mOnCompletionListener;
    private OnSeekCompleteListener mOnSeekCompleteListener;
    private OnVideoSizeChangedListener mOnVideoSizeChangedListener;
    private OnErrorListener        mOnErrorListener;
    private OnInfoListener         mOnInfoListener;
    /**
     * These three listeners are called straight from the core's callback threads rather than
     * through mEventHandler.
     */
    OnAVFrameOutListener           mOnAVFrameOutListener;
    OnIOReaderListener             mOnIOReaderListener;
    OnVideoCaptureListener         mOnVideoCaptureListener;
    private ITVKMonetProcessInner mMonetProcess = null;
    /**
     * Guards mPlayerState, mMediaPlayer and the cached settings. Most event handlers release it
     * before calling a listener; playerStateResume is the exception and calls listeners with the
     * write lock held.
     */
    TVKReadWriteLock               mRWLock              = new TVKReadWriteLock();

    // surface事件投递到消息队列的最前面处理
    private ITVKRenderSurface.IVideoSurfaceCallBack mRenderCb = new ITVKRenderSurface.IVideoSurfaceCallBack() {
        @Override
        public void onSurfaceCreated(Object obj) {
            // The handler is read once into a local because release() may null mEventHandler from
            // another thread between the check and the send.
            EventHandler handler = mEventHandler;
            if (handler != null) {
                Message msg = Message.obtain();
                msg.what = VIEW_SURFACE_CREATE;
                msg.obj = obj;
                // Posting to the front means a surface event is handled before core events already
                // waiting in the queue, so those events' handlers see the state the surface event
                // produced.
                handler.sendMessageAtFrontOfQueue(msg);
            }
        }

        @Override
        public void onSurfaceDestroy(Object obj) {
            EventHandler handler = mEventHandler;
            if (handler != null) {
                Message msg = Message.obtain();
                // No object is attached because handleSurfaceDestroy needs only the current state.
                msg.what = VIEW_SURFACE_DESTROY;
                handler.sendMessageAtFrontOfQueue(msg);
            }
        }

        @Override
        public void onSurfaceChanged(Object obj) {
            EventHandler handler = mEventHandler;
            if (handler != null) {
                Message msg = Message.obtain();
                msg.what = VIEW_SURFACE_CHANGE;
                msg.obj = obj;
                handler.sendMessageAtFrontOfQueue(msg);
            }
        }
    };

    /**
     * Routes every message by its what code: common core events, the three surface events, and two
     * ranges of core error codes. Anything else is only logged.
     */
    class EventHandler extends Handler {

        private TVKMediaPlayerImpl mMediaPlayerImpl;

        public EventHandler(TVKMediaPlayerImpl mgr, Looper looper) {
            super(looper);
            mMediaPlayerImpl = mgr;
        }

        @Override
        public void handleMessage(Message msg) {
            TVKLogUtil.i(TAG, "msg id:" + msg.what);

            switch (msg.what) {
                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                case 10:
                case 11:
                case 12:
                case 13:
                case 20:
                case 21:
                case 22:
                case 23:
                case 24:
                case 26:
                case 27:
                case 28:
                case 29:
                case 30:
                case 31:
                case 32:
                case 33:
                case 34:
                case 35:
                case 36:
                case 37:
                case 38: {
                    handleCommonMsg(mMediaPlayerImpl, msg);
                    break;
                }
                case VIEW_SURFACE_CREATE: {
                    handleSurfaceCreate(mMediaPlayerImpl, msg.obj);
                    break;
                }
                case VIEW_SURFACE_DESTROY: {
                    handleSurfaceDestroy(mMediaPlayerImpl);
                    break;
                }
                case VIEW_SURFACE_CHANGE: {
                    handleSurfaceChange(mMediaPlayerImpl, msg.obj);
                    break;
                }
                case 112100:
                case 112101:
                case 112105:
                case 112106:
                case 112107:
                case 112108:
                case 112111:
                case 112112:
                case 112113:
                case 112141:
                case 112142:
                case 112160:
                case 112161:
                case 112162:
                case 112163: {
                    handleSysPlayerErrMsg(mMediaPlayerImpl, msg);
                    break;
                }
                case 113000:
                case 113001:
                case 113002:
                case 113003:
                case 113004:
                case 113005:
                case 113006:
                case 113007:
                case 113008:
                case 113009:
                case 113010:
                case 113011:
                case 113012:
                case 113013:
                case 113014:
                case 113015:
                case 113016:
                case 113017: {
                    handleSelfPlayerErrMsg(mMediaPlayerImpl, msg);
                    break;
                }
                default:
                    TVKLogUtil.w(TAG, "TVKMediaPlayerImpl, unknown msg type.");
                    break;

            }
        }
    }

    /**
     * Only stores the context and surface. No core, handler or surface callback exists until
     * initPlayer.
     */
    public TVKMediaPlayerImpl(@NonNull Context c, @NonNull ITVKRenderSurface render) {
        mCtx = c;
        mRender = render;
    }

    /**
     * Used only for log and exception text; an unknown state yields an empty string.
     */
    private String playerStateToString(int state) {
        String ret = "";
        switch (state) {
            case PLAYER_UNINIT:
                ret = "Uninit";
                break;
            case PLAYER_INITED:
                ret = "Inited";
                break;
            case PLAYER_PREPARING:
                ret = "Preparing";
                break;
            case PLAYER_PREPARED:
                ret = "Prepared";
                break;
            case PLAYER_START:
                ret = "Start";
                break;
            case PLAYER_PAUSE:
                ret = "Pause";
                break;
            case PLAYER_COMPLETED:
                ret = "Completed";
                break;
            case PLAYER_ERR:
                ret = "Error";
                break;
            case PLAYER_SUSPEND:
                ret = "Suspend";
                break;
            default:
                break;
        }
        return ret;
    }

    /**
     * These type ids match the ones accepted by createPlayer; any other id is logged as unknown.
     */
    private static String getPlayerName(int player) {
        String ret = "";
        switch (player) {
            case 1:
                ret = "Android MediaPlayer";
                break;
            case 2:
                ret = "Self MediaPlayer HW";
                break;
            case 3:
                ret = "Self MediaPlayer Software";
                break;
            default:
                ret = "unknown";
                break;
        }
        return ret;
    }

    /**
     * Builds one core and wires its callbacks back to this object. Type 1 is built with the render
     * surface; types 2 and 3 use the same factory call, and 3 additionally calls
     * forcedToHardareDecoder. A factory failure becomes TVKInternException 111006, and an unknown
     * type becomes 111001.
     */
    private ITVKPlayerBase createPlayer(int playerType) throws TVKInternException {
        ITVKPlayerBase player;
        switch (playerType) {
            case 1:
                player = TVKPlayerBaseFactory.CreateSystemMediaPlayer(mCtx, mRender);
                break;
            case 2: {
                try {
                    player = TVKPlayerBaseFactory.CreateSelfDevelopedMediaPlayer(mCtx);
                } catch (Exception e) {
                    throw new TVKInternException(111006, e.toString());
                }
                break;
            }
            case 3: {
                try {
                    player = TVKPlayerBaseFactory.CreateSelfDevelopedMediaPlayer(mCtx);
                } catch (Exception e) {
                    throw new TVKInternException(111006, e.toString());
                }
                player.forcedToHardareDecoder();
                break;
            }
            default:
                throw new TVKInternException(111001, "unknown player id.");
        }
        player.setPlayerCallBack(new ITVKPlayerBase.IPlayerBaseCallBack() {
            @Override
            public void onEvent(int msgType, int arg1, int arg2, Object extras) {
                // Events are dropped in ERR and SUSPEND, so a core being torn down after an error
                // or a surface loss cannot feed stale events into the state machine. The read lock
                // keeps the state check and the send consistent with concurrent state changes.
                mRWLock.read();
                if (mEventHandler != null && mPlayerState != PLAYER_ERR && mPlayerState != PLAYER_SUSPEND) {
                    TVKUtils.sendMessage(mEventHandler, msgType, arg1, arg2, extras);
                }
                mRWLock.unReadLock();
            }
        });
        player.setAVFrameOutCallBack(new ITVKPlayerBase.IAVFrameOut() {
            @Override
            public void onVideoFrameOut_RGB(byte[] frame, int width, int height, int picSize, long pts) {
                // The listener is copied to a local so a concurrent setter or release() that
                // clears it cannot cause a call on null.
                OnAVFrameOutListener listener = mOnAVFrameOutListener;
                if (listener != null) {
                    listener.onVideoFrameOut_RGB(frame, width, height, picSize, pts);
                }
            }

            @Override
            public void onVideoFrameOut_YUV(byte[] i420_y, byte[] i420_u, byte[] i420_v, int width, int height,
                    int stride, long pts) {
                OnAVFrameOutListener listener = mOnAVFrameOutListener;
                if (listener != null) {
                    listener.onVideoFrameOut_YUV(i420_y, i420_u, i420_v, width, height, stride, pts);
                }
            }

            @Override
            public void onAudioFrameOut_PCM(byte[] frame, int channel, int samplerate, long pts) {
                OnAVFrameOutListener listener = mOnAVFrameOutListener;
                if (listener != null) {
                    listener.onAudioFrameOut_PCM(frame, channel, samplerate, pts);
                }
            }
        });
        player.setIOReaderCallBack(new ITVKPlayerBase.IIOReader() {

            @Override
            public long decryptIOOpen(String s) {
                // With no listener, each IO hook returns 0 to the core.
                long ret = 0;

                OnIOReaderListener listener = mOnIOReaderListener;
                if (listener != null) {
                    ret = listener.decryptIOOpen(s);
                }

                return ret;
            }

            @Override
            public long decryptIORead(String s, byte[] buf, int bufSize, long i) {
                long ret = 0;

                OnIOReaderListener listener = mOnIOReaderListener;
                if (listener != null) {
                    ret = listener.decryptIORead(s, buf, bufSize, i);
                }

                return ret;
            }

            @Override
            public long decryptIOClose(String s) {
                long ret = 0;

                OnIOReaderListener listener = mOnIOReaderListener;
                if (listener != null) {
                    ret = listener.decryptIOClose(s);
                }

                return ret;
            }
        });
        player.setVideoCaptureCallBack(new ITVKPlayerBase.IVideoCaptureCB() {
            @Override
            public void onCaptureSucceed(int captureIndex, long posToIssue, int picW, int picH, Bitmap bmp, long pts) {
                OnVideoCaptureListener listener = mOnVideoCaptureListener;
                if (listener != null) {
                    listener.onCaptureSucceed(captureIndex, posToIssue, picW, picH, bmp, pts);
                }
            }

            @Override
            public void onCaptureFailed(int captureIndex , int err_code) {
                OnVideoCaptureListener listener = mOnVideoCaptureListener;
                if (listener != null) {
                    listener.onCaptureFailed(captureIndex, err_code);
                }
            }
        });


        TVKLogUtil.i(TAG, "To create: " + getPlayerName(playerType));
        return player;
    }

    /**
     * Applies configuration and the cached user settings to a freshly created core before it opens
     * a URL. It is called by initPlayer and playerStart, so cores created after a switch or a
     * suspend get the same setup. Several keys are written more than once, and the last write
     * wins.
     */
    private void setPlayerParams(int playerType, ITVKPlayerBase player, TVKPlayerVideoInfo playerReq,
            TVKNetVideoInfo playerResp, int mediaFormat, boolean enableFastStart, Map<String, String> headers) {

        // 设置播放超时时间和重试次数
        if (playerReq != null && "QAGame"
                .equals(playerReq.getConfigMapValue("live_type", ""))) {
            // QAGame live requests use their own timeout and retry limits. The configured timeout
            // is scaled by 1000, so a value of 30 becomes 30000.
            player.setExtraParameters(45,
                    TVKMediaPlayerConfig.PlayerConfig.max_play_timeout_dati.getValue() * 1000,
                    TVKMediaPlayerConfig.PlayerConfig.max_retry_times_dati.getValue(), 0L);
        } else {
            player.setExtraParameters(45,
                    TVKMediaPlayerConfig.PlayerConfig.max_play_timeout.getValue() * 1000,
                    TVKMediaPlayerConfig.PlayerConfig.max_retry_times.getValue(), 0L);
        }

        // Key 3 is set from mediaFormat first and may be overwritten below: play type 8 on core
        // type 1 sets it to 2, and video_composition mode later sets it to 9.
        player.setExtraParameters(3, mediaFormat);
        if (playerReq != null && playerReq.getPlayType() == 8 && playerType == 1) {
            player.setExtraParameters(3, 2);
        }

        // Only non-default cached settings are pushed; otherwise the new core keeps its own
        // defaults.
        if (mLoopbackEn) {
            player.setLoopback(mLoopbackEn, mLoopStartPos, mLoopEndPos);
        }

        if (mMuteEn) {
            player.setOutputMute(mMuteEn);
        }

        if (mAudioGain != 1.0f) {
            player.setAudioGainRatio(mAudioGain);
        }
        // The effect processor is attached to each new core, and it is prepared only when it
        // already holds effects.
        if (null != mMonetProcess) {
            player.setMonetProcess(mMonetProcess);
            if (mMonetProcess.getEffectsSize() > 0) {
                TVKLogUtil.i(TAG, "setPlayerParams, current effect size > 0, now prepare monet process ");
                mMonetProcess.prepare();
            }
        }

        // Reapplies a previously chosen audio track, looked up by name in the server response. A
        // name the response lacks, or a track without a play URL, is skipped.
        if (!TextUtils.isEmpty(mCurAudioTrack) && null != playerResp) {
            TVKNetVideoInfo.AudioTrackInfo audioTrackInfo = playerResp.getAudioTrackByTrackName(mCurAudioTrack);
            if (null != audioTrackInfo && null != audioTrackInfo.getAudioPlayUrl()) {
                player.switchAudioTrackForURL(mCurAudioTrack, audioTrackInfo.getAudioPlayUrl(),
                        audioTrackInfo.getAudioBakUrlList());
            }
        }
        if (mSpeedRatio > 0) {
            player.setPlaySpeedRatio(mSpeedRatio);
        }

        if ((null != playerReq)
                && (3 == playerReq.getPlayType()
                        || 4 == playerReq.getPlayType())) {
            // 下载以后播放的标记 设置给播放器
            player.setConfigMap("offline", "true");
        }

        // For play types 2 and 3 with a positive server duration, that duration is scaled by 1000
        // before the core gets it, so 120 becomes 120000.
        if ((null != playerReq) && (2 == playerReq.getPlayType()
                || 3 == playerReq.getPlayType()) && (null != playerResp)
                && playerResp.getDuration() > 0) {
            player.setCgiDurationMs(playerResp.getDuration() * 1000);
        }

        // Software decoding is forced here when hardware decoding is disabled, again for RGB or
        // YUV frame output, and again for composition playback. For type 3 this runs after
        // createPlayer forced the hardware decoder, and nothing in this method turns hardware
        // decoding back on.
        if (!TVKPlayerStrategy.isEnabledHWDec(mCtx)) {
            player.forcedToSoftwareDecoder();
        }

        // Frame output requests are matched by comparing the config value with the output format
        // constants as strings, ignoring case. Either format requires software decoding.
        if (null != playerReq && Integer.toString(TVKPlayerMsg.PLAYER_VIDEO_FRAME_OUTPUT_FORMAT_RGB)
                .equalsIgnoreCase(playerReq.getConfigMapValue("video_frame_output", ""))) {
            player.forcedToSoftwareDecoder();
            player.setVideoFrameOutput(ITVKPlayerBase.PLAYER_AVFRAME_TYPE.PLAYER_AVFRAME_OUTPUT_FORMAT_V_RGB565);
        } else if (null != playerReq && Integer.toString(TVKPlayerMsg.PLAYER_VIDEO_FRAME_OUTPUT_FORMAT_YUV)
                .equalsIgnoreCase(playerReq.getConfigMapValue("video_frame_output", ""))) {
            player.forcedToSoftwareDecoder();
            player.setVideoFrameOutput(ITVKPlayerBase.PLAYER_AVFRAME_TYPE.PLAYER_AVFRAME_OUTPUT_FORMAT_V_YUV);
        }
        // ffmpeg 播放器设置http headers
        if (null != headers && headers.size() > 0) {
            player.setHttpHeader(headers);
        }

        // Play type 1 uses the live preload size; all other types use the VOD size.
        if (null != playerReq && playerReq.getPlayType() == 1) {
            player.setExtraParameters(13,
                    TVKMediaPlayerConfig.PlayerConfig.preload_buffer_size_livestreaming.getValue());
        } else {
            player.setExtraParameters(13,
                    TVKMediaPlayerConfig.PlayerConfig.preload_buffer_size_vod.getValue());
        }


        // mUseP2P comes from setExtraParam("use_p2p") and is sent only when the proxy config is
        // on.
        if(TVKMediaPlayerConfig.PlayerConfig.use_proxy.getValue()){
            player.setExtraParameters(71, mUseP2P ? 1 : 0);
        }

        // Buffer pool size, key 14: the min_buffer_mode option wins when it parses to 1. Otherwise
        // play type 1 picks the QAGame or normal live size, media formats 7 and 8 pick the high
        // size, and everything else gets the average size.
        if (null != playerReq && 1 == TVKUtils.optInt(playerReq.getConfigMapValue("min_buffer_mode", ""), 0)) {
            player.setExtraParameters(14, TVKMediaPlayerConfig.PlayerConfig.player_buffer_min_size.getValue());
        } else {
            if (null != playerReq && playerReq.getPlayType() == 1) {
                if ("QAGame".equals(playerReq.getConfigMapValue("live_type", ""))) {
                    player.setExtraParameters(14, TVKMediaPlayerConfig.PlayerConfig.buffer_pool_livestreaming_dati.getValue());
                } else {
                    player.setExtraParameters(14, TVKMediaPlayerConfig.PlayerConfig.buffer_pool_liveStreaming.getValue());
                }
            } else if (mediaFormat == 7 || mediaFormat == 8) {
                player.setExtraParameters(14, TVKMediaPlayerConfig.PlayerConfig.buffer_pool_higSize.getValue());
            } else {
                player.setExtraParameters(14, TVKMediaPlayerConfig.PlayerConfig.buffer_pool_avgSize.getValue());
            }
        }

        // The min and max buffering times are scaled by 1000, like the timeout above.
        player.setExtraParameters(1, 0, TVKMediaPlayerConfig.PlayerConfig.min_buffering_time.getValue() * 1000, 0L);
        player.setExtraParameters(2, 0, TVKMediaPlayerConfig.PlayerConfig.max_buffering_time.getValue() * 1000, 0L);

        // 设置重试次数
        if (null != playerReq && "QAGame"
                .equals(playerReq.getConfigMapValue("live_type", ""))) {
            player.setExtraParameters(6,
                    TVKMediaPlayerConfig.PlayerConfig.primary_url_retry_times_dati.getValue());
            player.setExtraParameters(7,
                    TVKMediaPlayerConfig.PlayerConfig.bak_url_retry_times_dati.getValue());
            player.setExtraParameters(8,
                    TVKMediaPlayerConfig.PlayerConfig.max_retry_times_once_dati.getValue());
        } else {
            player.setExtraParameters(6,
                    TVKMediaPlayerConfig.PlayerConfig.primary_url_retry_times.getValue());
            player.setExtraParameters(7,
                    TVKMediaPlayerConfig.PlayerConfig.bak_url_retry_times.getValue());
            player.setExtraParameters(8,
                    TVKMediaPlayerConfig.PlayerConfig.max_retry_times_once.getValue());
        }

        // 点播拖拽前最少预加载的峰值
        int least_buffer_size_for_seeking =
                TVKMediaPlayerConfig.PlayerConfig.least_buffer_size_for_seeking.getValue();
        // Only a positive configured value is sent; 0 or less leaves the core's default in place.
        if (least_buffer_size_for_seeking > 0) {
            player.setExtraParameters(21,
                    TVKMediaPlayerConfig.PlayerConfig.least_buffer_size_for_seeking.getValue());
        }

        // hls直播下发断流清缓存
        if (TVKMediaPlayerConfig.PlayerConfig.hls_keep_alive.getValue()) {
            player.setExtraParameters(31, 1);
        }

        // 计算每个关键帧PTS的差值，为了后续决策是否有问题
        if (TVKMediaPlayerConfig.PlayerConfig.is_calculate_sample_diff.getValue()) {
            player.setExtraParameters(40, 1);
        }

        // 播放器更换码率的时候，是否重置硬解码器,0:不重置；1：重置
        player.setExtraParameters(73,
                TVKMediaPlayerConfig.PlayerConfig.reset_decoder_on_def_switch.getValue() ? 1 : 0, 0L, 0L);

        // 是否开启播放器AVDiff延迟补偿线程
        if (TVKMediaPlayerConfig.PlayerConfig.enable_avsync_latency_compensation.getValue()) {
            player.setExtraParameters(600, 1);
        } else {
            player.setExtraParameters(600, 0);
        }

        //是否为剪辑播放
        if(playerReq != null && "video_composition".equals(playerReq.getConfigMapValue("playmode", ""))){
            player.setExtraParameters(3, 9);
            Map<Integer, Integer> mokaConfigParams = playerReq.getVideoEditParametersMap();
            if(null != mokaConfigParams) {
                for(Map.Entry<Integer, Integer> entry : mokaConfigParams.entrySet()) {
                    player.setExtraParameters(entry.getKey(), entry.getValue());
                    TVKLogUtil.i(TAG, "moka player config : " + entry.getKey() + " - " + entry.getValue());
                }
            }
            if (Boolean.valueOf(playerReq.getConfigMapValue("software_play", "true"))) {
                player.forcedToSoftwareDecoder();
            }
        }

        // 直播HDR10格式时，开关打开才向播放器设置fmtFlag
        if (null != playerReq && null != playerResp && null != playerResp.getCurDefinition() &&
                playerReq.getPlayType() == 1) {
            // Only live requests with a known current definition reach this point. Codec 22 yields
            // flag 1, and the flag is sent only when the config switch is on.
            int fmtFlag;
            if(playerResp.getCurDefinition().getVideoCodec() == 22){
                fmtFlag = 1;//透传给播放器HDR10直播的fmtFlag都传1即可
            }else {
                fmtFlag = 0;
            }
            if (TVKMediaPlayerConfig.PlayerConfig.live_dolbyvision_enable.getValue() && fmtFlag > 0) {
                player.setExtraParameters(101, fmtFlag, 0L, 0L);
            }
        }

        // 时长小于配置值时开启精确起播位置
        if (enableFastStart && 0 != mDuration && TVKMediaPlayerConfig.PlayerConfig.enable_accurate_startpos.getValue()
                && TVKMediaPlayerConfig.PlayerConfig.duration_of_accurate_startpos.getValue() > mDuration) {
            // With mDuration 60000 and a configured threshold of 300000, the accurate start
            // position is enabled; an mDuration of 0 (not yet known) skips it.
            player.setExtraParameters(82, 1);
        }
        if(TVKMediaPlayerConfig.PlayerConfig.enable_audio_resample_use_neon.getValue()){
            player.setExtraParameters(86, 1);
        }else{
            player.setExtraParameters(86, 0);
        }
        // Start and end positions set through setStartAndEndPosition survive core changes because
        // they are reapplied here.
        if (mStartAndEndEnable) {
            player.setStartAndEndPosition(mStartPositionMilsec, mSkipEndMilsec);
        }
    }

    /**
     * Allowed only from UNINIT. Every failure path releases the write lock before throwing and
     * leaves the state at UNINIT. The core, backup manager and request fields are assigned only at
     * the end, once the core is created and configured.
     */
    @Override
    public void initPlayer(TVKPlayerVideoInfo playerVodParam, TVKNetVideoInfo playerLiveParam, int playerId,
            String strategy, Map<String, String> headerMap, boolean isShowFirst) throws TVKInternException, TVKPlayerException{
        mRWLock.write();
        if (mPlayerState != PLAYER_UNINIT) {
            mRWLock.unWriteLock();
            throw new TVKPlayerException("initPlayer, current state is: " + playerStateToString(mPlayerState));
        }

        // A missing server response is replaced by an empty TVKNetVideoInfo, so later code needs
        // no null check. Only a TVKVideoInfo response yields a preferred media format; otherwise
        // the format stays 0.
        final TVKNetVideoInfo net = playerLiveParam == null ? new TVKNetVideoInfo() : playerLiveParam;
        if (playerVodParam == null) {
            mRWLock.unWriteLock();
            throw new TVKPlayerException("initPlayer, invalid argument");
        }

        int mediaFormat = 0;
        if (net instanceof TVKVideoInfo) {
            mediaFormat = TVKPlayerStrategy.getServerPreferredFormat((TVKVideoInfo) net);
        }

        TVKPlayerBackupMgr backupMgr;
        try {
            backupMgr = new TVKPlayerBackupMgr(playerVodParam, net, playerId, strategy, mediaFormat);
        } catch (TVKPlayerListException e) {
            mRWLock.unWriteLock();
            throw new TVKPlayerException("initPlayer, player backup err.");
        }
        // The first getNextPlayer call picks the initial core type; later calls in switchPlayer
        // walk through the remaining candidates.
        int playerType = backupMgr.getNextPlayer();

        ITVKPlayerBase newPlayer;
        try {
            newPlayer = createPlayer(playerType);
        } catch (TVKInternException e) {
            mRWLock.unWriteLock();
            throw e;
        }

        Looper looper;
        // A Handler needs a Looper. With neither Looper available, mEventHandler stays null, and
        // both core events and surface events are dropped.
        if ((looper = Looper.myLooper()) != null) {
            mEventHandler = new EventHandler(this, looper);
        } else if ((looper = Looper.getMainLooper()) != null) {
            mEventHandler = new EventHandler(this, looper);
        } else
            mEventHandler = null;

        // The callback is registered so surface loss and creation are tracked from the moment the
        // player is initialised.
        if (mRender != null) {
            mRender.addSurfaceCallBack(mRenderCb);
        }

        setPlayerParams(playerType, newPlayer, playerVodParam, net, mediaFormat, false, headerMap);

        // When isShowFirst is set, the surface is handed to the core now; otherwise start() hands
        // it over.
        if(isShowFirst){
            newPlayer.updateRenderSurface(mRender);
        }

        mMediaFormat = mediaFormat;
        mPlayerBakMgr = backupMgr;
        mMediaPlayer = newPlayer;
        mVinfoReq = playerVodParam;
        mVinfoResp = net;


        mHttpHeaders = headerMap;

        // openPlayerByUrl requires exactly this state.
        mPlayerState = PLAYER_INITED;
        mRWLock.unWriteLock();
    }

    /**
     * Accepts any state from START upward except COMPLETED and ERR. The state is changed under the
     * lock, and the listener is called after the lock is released.
     */
    private void handleComplete(TVKMediaPlayerImpl player, Message msg) {
        mRWLock.write();
        if (mPlayerState < PLAYER_START || mPlayerState == PLAYER_COMPLETED || mPlayerState == PLAYER_ERR) {
            mRWLock.unWriteLock();
            TVKLogUtil.e(TAG, "_handleComplete state error, state:" + playerStateToString(mPlayerState));
            return;
        }
        // onComplete： 只需要改状态，并回调
        mPlayerState = PLAYER_COMPLETED;
        mRWLock.unWriteLock();
        OnCompletionListener listener = mOnCompletionListener;
        if (listener != null) {
            listener.onCompletion(player);
        }

    }

    /**
     * Reports a finished seek in any state from PREPARED upward except COMPLETED and ERR; nothing
     * is cached.
     */
    private void handleSeekCompleted(TVKMediaPlayerImpl mgr, Message msg) {
        mRWLock.read();
        if (mPlayerState < PLAYER_PREPARED || mPlayerState == PLAYER_COMPLETED || mPlayerState == PLAYER_ERR) {
            mRWLock.unReadLock();
            TVKLogUtil.w(TAG, "_handleSeekCompleted state error, state:" + playerStateToString(mPlayerState));
        } else {
            mRWLock.unReadLock();
            OnSeekCompleteListener listener = mOnSeekCompleteListener;
            if (listener != null) {
                listener.onSeekComplete(mgr);
            }
        }
    }

    /**
     * This is called with the write lock held, from handleOnPrepared after a player switch.
     * PREPARING falls through on purpose: the onPrepared the caller never received is delivered,
     * then the state becomes PREPARED as for PREPARED, while PAUSE stays PAUSE. Only a previous
     * START restarts the core. Any other state reports error -1000.
     */
    private void playerStateResume(TVKMediaPlayerImpl player) {
        OnErrorListener l;
        switch (mLastestPlayerState) {
            case PLAYER_PREPARING: {
                OnPreparedListener preparedListener = mOnPreparedListener;
                if (preparedListener != null) {
                    preparedListener.onPrepared(player);
                }
            }
            case PLAYER_PREPARED:
                mPlayerState = PLAYER_PREPARED;
                break;
            case PLAYER_PAUSE:
                mPlayerState = PLAYER_PAUSE;
                break;
            case PLAYER_START: {
                try {
                    // A failing restart is only logged; the state still becomes START.
                    mMediaPlayer.start();
                } catch (Exception e) {
                    TVKLogUtil.e(TAG, e);
                }
                mPlayerState = PLAYER_START;
                break;
            }
            default:
                if ((l = mOnErrorListener) != null) {
                    l.onError(player, PLAYER_ERROR_INTERNAL, Message.obtain());
                }
        }
    }

    /**
     * Handles only a prepared event that arrives while PREPARING. It first applies any pending
     * seek. Then either a switch resumes the earlier state, or onPrepared is delivered now, or
     * delivery is postponed until the surface exists.
     */
    private void handleOnPrepared(TVKMediaPlayerImpl player, Message msg) {
        mRWLock.write();
        if (mPlayerState != PLAYER_PREPARING) {
            mRWLock.unWriteLock();
            TVKLogUtil.e(TAG, "_handleOnPrepared state error, state:" + playerStateToString(mPlayerState));
            return;
        }

        mPlayerState = PLAYER_PREPARED;

        // seek position
        if (mSeekPosOnPreared > 0) {
            try {
                mMediaPlayer.seekTo(mSeekPosOnPreared, mSeekModeOnPreared);
            } catch (Exception e) {
                TVKLogUtil.e(TAG, e);
            }
            // The pending seek is cleared even when seekTo threw, so it is never retried on a
            // later prepare.
            mSeekPosOnPreared = 0;
            mSeekModeOnPreared = 0;
        }

        // if switching player, do not report onPrepared to upper
        if (mSwitchPlayerIng) {
            // playerStateResume runs under the write lock and decides the new state from
            // mLastestPlayerState; for example, START restarts the new core at once.
            playerStateResume(player);

            mSwitchPlayerIng = false;
            mRWLock.unWriteLock();

            OnInfoListener infoListener = mOnInfoListener;
            if (infoListener != null) {
                // Ends the switch that handlePlayerError announced with
                // PLAYER_INFO_SWITCH_PLAYER_START.
                infoListener.onInfo(player, PLAYER_INFO_SWITCH_PLAYER_END, Message.obtain());
            }
            return;
        }

        // when surface not ready, report onPrepared until surface ready
        if (mRender != null && !mRender.isSurfaceReady()) {
            // The state stays PREPARED; handleSurfaceCreate sees this flag and delivers the
            // postponed onPrepared.
            mPreparedWaitSurfaceReady = true;
            mRWLock.unWriteLock();
            return;
        }
        mRWLock.unWriteLock();
        TVKLogUtil.i(TAG, "handleOnPrepared.");
        OnPreparedListener preparedListener = mOnPreparedListener;
        if (preparedListener != null) {
            preparedListener.onPrepared(player);
        }
    }

    /**
     * The core sends the width in arg1 and the height in arg2. They are cached for getVideoWidth
     * and getVideoHeight, then passed to the listener, but only in PREPARING or later, excluding
     * COMPLETED and ERR.
     */
    private void handleVideoSizeChange(TVKMediaPlayerImpl player, Message msg) {
        mRWLock.write();
        if (mPlayerState < PLAYER_PREPARING || mPlayerState == PLAYER_COMPLETED || mPlayerState == PLAYER_ERR) {
            mRWLock.unWriteLock();
            TVKLogUtil.w(TAG, "_handleVideoSizeChange state error, state:" + playerStateToString(mPlayerState));
            return;
        }
        mVideoWidth = msg.arg1;
        mVideoHeight = msg.arg2;
        mRWLock.unWriteLock();
        OnVideoSizeChangedListener listener = mOnVideoSizeChangedListener;
        if (listener != null) {
            listener.onVideoSizeChanged(player, msg.arg1, msg.arg2);
        }
    }

    /**
     * Core info codes are translated by msgTypeConversionTable before they reach the listener, and
     * the original Message goes along for its args.
     */
    private void handleOnInfo(TVKMediaPlayerImpl player, Message msg) {
        mRWLock.read();
        if (mPlayerState < PLAYER_PREPARING || mPlayerState == PLAYER_COMPLETED || mPlayerState == PLAYER_ERR) {
            mRWLock.unReadLock();
            TVKLogUtil.w(TAG, "_handleVideoSizeChange state error, state:" + playerStateToString(mPlayerState));
            return;
        }
        mRWLock.unReadLock();
        OnInfoListener listener = mOnInfoListener;
        if (listener != null) {
            listener.onInfo(player, msgTypeConversionTable(msg.what), msg);
        }
    }

    /**
     * Codes 0 to 3 have their own handlers; every other common code is treated as an info event.
     */
    private void handleCommonMsg(TVKMediaPlayerImpl player, Message msg) {
        switch (msg.what) {
            case 0: {
                handleComplete(player, msg);
                break;
            }
            case 1: {
                handleSeekCompleted(player, msg);
                break;
            }
            case 2: {
                handleOnPrepared(player, msg);
                break;
            }
            case 3: {
                handleVideoSizeChange(player, msg);
                break;
            }
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 20:
            case 21:
            case 22:
            case 23:
            case 24:
            case 26:
            case 27:
            case 28:
            case 29:
            case 30:
            case 31:
            case 32:
            case 33:
            case 34:
            case 35:
            case 36:
            case 37:
            case 38:
                handleOnInfo(player, msg);
                break;
        }
    }

    /**
     * A new surface triggers action in two cases: a prepared event that waited for the surface is
     * delivered now, or a suspended player is rebuilt. In any other state the event is only
     * logged.
     */
    private void handleSurfaceCreate(TVKMediaPlayerImpl player, Object o) {
        TVKLogUtil.i(TAG, "handleSurfaceCreate.");

        mRWLock.write();
        if (mPlayerState == PLAYER_PREPARED && mPreparedWaitSurfaceReady) {
            mPreparedWaitSurfaceReady = false;
            mRWLock.unWriteLock();
            OnPreparedListener preparedListener = mOnPreparedListener;
            if (preparedListener != null) {
                preparedListener.onPrepared(player);
            }
            return;
        }

        // 只有挂起状态才需要重建播放器
        if (mPlayerState != PLAYER_SUSPEND) {
            int tmp = mPlayerState;
            mRWLock.unWriteLock();
            TVKLogUtil.w(TAG, "handleSurfaceCreate state error, state:" + playerStateToString(tmp));
            return;
        }

        // 当前播放器挂起，从之前的位置重新开始相同播放类型的播放器
        ITVKPlayerBase newPlayer = null;
        try {
            // The rebuilt core uses the same type as before, not the next backup, and starts at
            // the position saved by handleSurfaceDestroy.
            newPlayer = playerStart(mPlayerBakMgr.getCurrentPlayerType(), mLastPosition, false);
        } catch (Exception e) {
            TVKLogUtil.e(TAG, e);
        }
        if (null == newPlayer) {
            mPlayerState = PLAYER_ERR;
            mRWLock.unWriteLock();
            OnErrorListener errorListener = mOnErrorListener;
            if (errorListener != null) {
                errorListener.onError(player, PLAYER_ERROR_INTERNAL, Message.obtain());
            }
            return;
        }
        mMediaPlayer = newPlayer;
        // The state goes back to PREPARING so the new core's prepared event passes
        // handleOnPrepared. Because mSwitchPlayerIng stays false, that event reaches the
        // OnPreparedListener again.
        mPlayerState = PLAYER_PREPARING;
        mRWLock.unWriteLock();
    }

    /**
     * Surface size changes need no state change here; they are only logged.
     */
    private void handleSurfaceChange(TVKMediaPlayerImpl player, Object o) {
        TVKLogUtil.i(TAG, "handleSurfaceChange.");
    }

    /**
     * Suspends playback when the surface goes away: it saves the position and state, detaches the
     * core, and stops the core outside the lock. Nothing happens in UNINIT, COMPLETED, ERR or an
     * existing SUSPEND.
     */
    private void handleSurfaceDestroy(TVKMediaPlayerImpl player) {
        TVKLogUtil.i(TAG, "handleSurfaceDestroy.");
        ITVKPlayerBase pPlayer;

        mRWLock.write();
        if (mPlayerState == PLAYER_UNINIT || mPlayerState == PLAYER_COMPLETED || mPlayerState == PLAYER_ERR
                || mPlayerState == PLAYER_SUSPEND) {
            mRWLock.unWriteLock();
            return;
        }

        long lastPosition = mMediaPlayer.getCurrentPositionMs();
        // If the core reports 0 ms after opening with startPos 15000, the resume point saved is
        // 15000.
        mLastPosition = lastPosition > 0 ? lastPosition : mStartPos;
        mLastestPlayerState = mPlayerState;
        pPlayer = mMediaPlayer;
        mMediaPlayer = null;
        mPlayerState = PLAYER_SUSPEND;
        mRWLock.unWriteLock();
        try {
            // Stopping outside the lock keeps a slow core stop from blocking other calls. The
            // state is already SUSPEND, so onEvent drops the core's late events.
            pPlayer.stop();
        } catch(Exception e) {
            TVKLogUtil.e(TAG, e);
        }
    }

    /**
     * Builds, configures and opens a core of the given type with the URLs saved by
     * openPlayerByUrl, starting at startPos. An open failure is logged and rethrown, and the new
     * core is not returned.
     */
    private ITVKPlayerBase playerStart(int playerId, long startPos, boolean isShowFirst) throws Exception {
        ITVKPlayerBase newPlayer = createPlayer(playerId);

        setPlayerParams(playerId, newPlayer, mVinfoReq, mVinfoResp, mMediaFormat, isShowFirst, mHttpHeaders);

        try {
            newPlayer.openPlayerByURL(mMasterUrl, mBakUrl, startPos, mSkipEndPos);
        } catch (Exception e) {
            TVKLogUtil.e(TAG, e);
            throw e;
        }
        return newPlayer;
    }

    /**
     * Called with the write lock held. It tries each remaining backup type in turn and skips any
     * type whose start throws; for example, if the next types are 2 and 1 and opening 2 fails, 1
     * is tried. It returns false once getNextPlayer yields 0.
     */
    private boolean switchPlayer(long lastPosition) {
        int nextPlayerId;
        ITVKPlayerBase pNewPlayer;

        while (true) {
            nextPlayerId = mPlayerBakMgr.getNextPlayer();

            if (nextPlayerId == 0) {
                return false;
            }

            try {
                pNewPlayer = playerStart(nextPlayerId, lastPosition, false);
            } catch (Exception e) {
                continue;
            }
            mMediaPlayer = pNewPlayer;
            // PREPARING lets the new core's prepared event reach handleOnPrepared, which completes
            // the switch.
            mPlayerState = PLAYER_PREPARING;
            return true;
        }
    }

    /**
     * Maps core event codes to this interface's public constants. Any code not listed, such as
     * most error codes, is returned unchanged.
     */
    private int msgTypeConversionTable(int msgType) {
        switch (msgType) {
            case 4:
                msgType = PLAYER_ERROR_PERMISSION_TIMEOUT;
                break;
            case 5:
                msgType = PLAYER_INFO_SUB_FINISH;
                break;
            case 6:
                msgType = PLAYER_INFO_SUB_ERROR;
                break;
            case 7:
                msgType = PLAYER_INFO_SKIP_LOTS_OF_FRAMES;
                break;
            case 8:
                msgType = PLAYER_INFO_READY_TO_SWITCH_DEF;
                break;
            case 9:
                msgType = PLAYER_INFO_SWITCH_DEF_DONE;
                break;
            case 10:
                msgType = PLAYER_INFO_LOOPBACK_CHANGED;
                break;
            case 11:
                msgType = PLAYER_INFO_ONE_LOOP_COMPLETE;
                break;
            case 12:
                msgType = PLAYER_INFO_LOOPBACK_START_ONE_LOOP;
                break;
            case 13:
                msgType = PLAYER_INFO_SWITCH_AUDIOTRACK_DONE;
                break;
            case 20:
                msgType = PLAYER_INFO_UNKNOW;
                break;
            case 21:
                msgType = PLAYER_INFO_START_BUFFERING;
                break;
            case 22:
                msgType = PLAYER_INFO_ENDOF_BUFFERING;
                break;
            case 23:
                msgType = PLAYER_INFO_START_RENDERING;
                break;
            case 24:
                msgType = PLAYER_INFO_SUCC_SET_DECODER_MODE;
                break;
            case 26:
                msgType = PLAYER_INFO_NOMORE_DATA;
                break;
            case 27:
                msgType = PLAYER_INFO_REDIRECT_IPADDR;
                break;
            case 28:
                msgType = PLAYER_INFO_RETRY_CONNECT;
                break;
            case 29:
                msgType = PLAYER_INFO_TCP_CONNECT_TIME;
                break;
            case 30:
                msgType = PLAYER_INFO_GET_STREAM_DATA_TIME;
                break;
            case 31:
                msgType = PLAYER_INFO_GET_SYNC_FRAME_TIME;
                break;
            case 32:
                msgType = PLAYER_INFO_USE_DOLBY_DECODE;
                break;
            case 33:
                msgType = PLAYER_INFO_SKIP_CURRENT_TS;
                break;
            case 34:
                msgType = PLAYER_INFO_SW_DECODE_SLOW_FPS;
                break;
            case 35:
                msgType = PLAYER_INFO_HW_DECODE_SLOW_FPS;
                break;
            case 36:
                msgType = PLAYER_INFO_NATIVE_SET_DECODER_MODE;
                break;
            case 37:
                msgType = PLAYER_INFO_SKIP_MANY_FRAMES;
                break;
            case 38:
                msgType = PLAYER_INFO_PRIVATE_HLS_M3U8_TAG;
                break;
            case 39:
                msgType = PLAYER_INFO_VIDEO_FIRST_RENDERED;
                break;
            case 40:
                msgType = PLAYER_INFO_AUDIO_FIRST_RENDERED;
                break;
            case 112107:
                msgType = PLAYER_ERROR_SELFPLAYER_DOLBY_FAILED;
                break;
            case 112108:
                msgType = PLAYER_ERROR_HEVC_DEC;
                break;
            case 112112:
                msgType = PLAYER_ERROR_SELFPLAYER_OPEN_FAILED;
                break;
            default:
                break;
        }

        return msgType;
    }

    /**
     * Handles a fatal core error in two locked phases. First it records the state and position,
     * sets ERR, and detaches the core, which is then stopped outside the lock. Second it re-checks
     * the state, tries switchPlayer, and reports either a switch start or the error.
     */
    private void handlePlayerError(TVKMediaPlayerImpl mgr, Message msg) {
        ITVKPlayerBase curPlayer;
        mRWLock.write();
        if (mPlayerState < PLAYER_INITED || mPlayerState == PLAYER_COMPLETED || mPlayerState == PLAYER_ERR
                || mPlayerState == PLAYER_SUSPEND) {
            mRWLock.unWriteLock();
            TVKLogUtil.e(TAG, "_handleVideoSizeChange state error, state:" + playerStateToString(mPlayerState));
            return;
        }

        // get last player position
        mLastestPlayerState = mPlayerState;
        // arg1 carries the core's last position; a value of 0 or less falls back to mStartPos, so
        // arg1 0 after opening at 20000 resumes at 20000.
        mLastPosition = msg.arg1 > 0 ? msg.arg1 : mStartPos;

        // ERR makes onEvent drop further events from the failing core while it stops.
        mPlayerState = PLAYER_ERR;
        curPlayer = mMediaPlayer;
        mMediaPlayer = null;

        mRWLock.unWriteLock();
        if (curPlayer != null) {
            try {
                curPlayer.stop();
            } catch(Exception e) {
                TVKLogUtil.e(TAG, e);
            }
        }

        mRWLock.write();
        // stop() or stopAsync() may run while the lock is free and move the state to UNINIT; in
        // that case no switch is attempted.
        if (mPlayerState != PLAYER_ERR) {
            TVKLogUtil.e(TAG, "handlePlayerError state error, state:" + playerStateToString(mPlayerState));
            mRWLock.unWriteLock();
            return;
        }
        if (switchPlayer(mLastPosition)) {
            // This flag makes handleOnPrepared resume the saved state instead of reporting a new
            // prepare.
            mSwitchPlayerIng = true;
            mRWLock.unWriteLock();
            OnInfoListener infoListener = mOnInfoListener;
            if (infoListener != null) {
                infoListener.onInfo(mgr, PLAYER_INFO_SWITCH_PLAYER_START, Message.obtain());
            }
            return;
        }
        mRWLock.unWriteLock();
        OnErrorListener errorListener = mOnErrorListener;
        if (errorListener != null) {
            // With no backup left, the state stays ERR and the listener gets the translated code
            // together with the original message.
            errorListener.onError(mgr, msgTypeConversionTable(msg.what), msg);
        }
    }

    /**
     * Only the listed system core codes are passed on, and they take the same error path as the
     * codes in handleSelfPlayerErrMsg.
     */
    private void handleSysPlayerErrMsg(TVKMediaPlayerImpl mgr, Message msg) {
        switch (msg.what) {
            case 112100:
            case 112101:
            case 112105:
            case 112106:
            case 112107:
            case 112108:
            case 112111:
            case 112112:
            case 112113:
            case 112141:
            case 112142:
            case 112160:
            case 112161:
            case 112162:
            case 112163: {
                handlePlayerError(mgr, msg);
                break;
            }
        }
    }

    private void handleSelfPlayerErrMsg(TVKMediaPlayerImpl mgr, Message msg) {
        switch (msg.what) {
            case 113000:
            case 113001:
            case 113002:
            case 113003:
            case 113004:
            case 113005:
            case 113006:
            case 113007:
            case 113008:
            case 113009:
            case 113010:
            case 113011:
            case 113012:
            case 113013:
            case 113014:
            case 113015:
            case 113016:
            case 113017: {
                handlePlayerError(mgr, msg);
                break;
            }
        }
    }

    /**
     * Allowed only in INITED. Play types 1 and 8 always start at 0 whatever startPos says, and the
     * stored start position matches what the core received. The URLs and positions are saved only
     * after the core accepts them, so playerStart can reopen them later.
     */
    @Override
    public void openPlayerByUrl(String url, String[] bakUrl, long startPos, long skipEndPos) throws TVKPlayerException {
        mRWLock.write();
        if (mPlayerState != PLAYER_INITED) {
            mRWLock.unWriteLock();
            throw new TVKPlayerException("openPlayerByUrl, state err, state: " + playerStateToString(mPlayerState));
        }
        if (mVinfoReq.getPlayType() == 1
                || mVinfoReq.getPlayType() == 8) {
            startPos = 0;
        }
        try {
            mMediaPlayer.openPlayerByURL(url, bakUrl, startPos, skipEndPos);
        } catch (Exception e) {
            mRWLock.unWriteLock();
            throw new TVKPlayerException("openPlayerByURL err. state:" + playerStateToString(mPlayerState));
        }
        mMasterUrl = url;
        mBakUrl = bakUrl;
        mStartPos = startPos;
        mSkipEndPos = skipEndPos;
        mPlayerState = PLAYER_PREPARING;
        mRWLock.unWriteLock();
    }



    /**
     * Empty keys and null values are ignored. use_p2p can only turn the flag on, and it affects
     * the next core created. reset_dec is stored even when no core is active. read_pack_pause goes
     * straight to the active core and is dropped when there is none.
     */
    @Override
    public void setExtraParam(String key, String value) {
        if (TextUtils.isEmpty(key) || value == null) {
            return;
        }

        mRWLock.write();

        if (key.equalsIgnoreCase("use_p2p") && value.equalsIgnoreCase("true")) {
            mUseP2P = true;
        } else if (key.equalsIgnoreCase("reset_dec")) {
            mResetDecoder = value.equalsIgnoreCase("true");
            if (mPlayerState == PLAYER_UNINIT || mPlayerState == PLAYER_COMPLETED ||
                    mPlayerState == PLAYER_ERR || mPlayerState == PLAYER_SUSPEND) {
                mRWLock.unWriteLock();
                return;
            }
        } else if (key.equalsIgnoreCase("read_pack_pause")) {
            boolean readPkPause = value.equalsIgnoreCase("true");
            if (mPlayerState == PLAYER_UNINIT || mPlayerState == PLAYER_COMPLETED ||
                    mPlayerState == PLAYER_ERR || mPlayerState == PLAYER_SUSPEND) {
                mRWLock.unWriteLock();
                return;
            }
            if (null != mMediaPlayer) {
                mMediaPlayer.setExtraParameters(51, readPkPause ? 1 : 0);
            }
        }

        mRWLock.unWriteLock();
    }

    /**
     * While a switch or a suspend is pending, the request is recorded in mLastestPlayerState
     * instead of reaching a core, and no exception is raised. Otherwise only PREPARED or PAUSE may
     * start.
     */
    @Override
    public void start() throws TVKPlayerException {

        mRWLock.write();
        if (mSwitchPlayerIng || mPlayerState == PLAYER_SUSPEND) {
            mLastestPlayerState = PLAYER_START;
            mRWLock.unWriteLock();
            return;
        } else if (mPlayerState != PLAYER_PREPARED && mPlayerState != PLAYER_PAUSE) {
            mRWLock.unWriteLock();
            throw new TVKPlayerException("start(), state err, state: " + playerStateToString(mPlayerState));
        }
        // The surface is handed to the core before each start, which covers cores created without
        // isShowFirst.
        mMediaPlayer.updateRenderSurface(mRender);
        try {
            mMediaPlayer.start();
        } catch (Exception e) {
            TVKLogUtil.e(TAG, e);
        }
        // A failing core start is only logged; the state still becomes START.
        mPlayerState = PLAYER_START;
        mRWLock.unWriteLock();
    }

    /**
     * Resets the per-session cache so the next initPlayer starts from defaults. The URLs, P2P
     * flag, media format, request, backup manager and cached video size are not touched here.
     */
    private void paramsCleanup() {
        mLastestPlayerState = PLAYER_UNINIT;
        mSwitchPlayerIng = false;
        mSeekPosOnPreared = 0;
        mSeekModeOnPreared = 0;
        mLastPosition = 0;
        mPreparedWaitSurfaceReady = false;
        mDuration = 0;

        mAudioGain = 1.0f;
        mMuteEn = false;

        mLoopbackEn = false;
        mLoopStartPos = 0;
        mLoopEndPos = 0;

        mCurAudioTrack = "";
        mSpeedRatio = -1;
        mHttpHeaders = null;

        mStartPositionMilsec = 0;
        mSkipEndMilsec = 0;
        mStartAndEndEnable = false;
    }

    /**
     * Synchronous stop. Suspended and errored players have no core and are reset at once.
     * Otherwise the core is stopped on a helper thread while this thread waits on the lock
     * condition, and a second concurrent stop() is refused.
     */
    @Override
    public void stop() throws TVKPlayerException {
        TVKLogUtil.i(TAG, "stop.");

        mRWLock.write();
        if (mPlayerState == PLAYER_UNINIT) {
            mRWLock.unWriteLock();
            throw new TVKPlayerException("stop(), state err, state: " + playerStateToString(mPlayerState));
        } else if (mPlayerState == PLAYER_SUSPEND || mPlayerState == PLAYER_ERR) {
            mPlayerState = PLAYER_UNINIT;
            paramsCleanup();
            mRWLock.unWriteLock();
            return;
        }

        if (mStoping) {
            mRWLock.unWriteLock();
            throw new TVKPlayerException("stop(), multiple call.");
        }

        mStoping = true;

        // Stop the player in a separate thread and wait for it with a timeout.
        // Note: mStopFinish and mStoping must ONLY be operated within write lock.
        new Thread(new Runnable() {
            // The worker needs the write lock, which it can only get while the calling thread is
            // inside writeLockCondWait.
            public void run() {
                mRWLock.write();
                ITVKPlayerBase player = mMediaPlayer;

                mMediaPlayer = null;

                // The state becomes UNINIT before the core stops, so other calls see the player as
                // stopped at once.
                mPlayerState = PLAYER_UNINIT;
                mRWLock.unWriteLock();

                if (player != null) {
                    try {
                        player.stop();
                    } catch(Exception e) {
                        TVKLogUtil.e(TAG, e);
                    }
                }

                mRWLock.write();
                mStopFinish = true;
                mRWLock.writeLockCondSignal();
                mRWLock.unWriteLock();
            }
        }).start();

        // Resetting the flag after the worker has started still works, because the worker cannot
        // take the lock before this thread waits. The loop re-checks the flag after each wake-up,
        // so only the worker's signal ends it.
        mStopFinish = false;
        while (!mStopFinish) {
            if (!mRWLock.writeLockCondWait(WAIT_COND_SIGNAL)) {
                // On timeout the worker keeps running and still sets UNINIT, but paramsCleanup is
                // skipped for this call.
                mStoping = false;
                mRWLock.unWriteLock();
                throw new TVKPlayerException("stop(), stop timeout.");
            }
        }
        mStoping = false;
        paramsCleanup();
        mRWLock.unWriteLock();
    }

    /**
     * This does not wait for the core; the player is detached and the parameters are reset here.
     */
    @Override
    public void stopAsync() throws TVKPlayerException {
        mRWLock.write();

        if (mPlayerState == PLAYER_UNINIT) {
            mRWLock.unWriteLock();
            throw new TVKPlayerException("stopAsync(), state err, state: " + playerStateToString(mPlayerState));
        }

        // No core exists in SUSPEND or ERR, so only the state and the cache are reset.
        if (mPlayerState == PLAYER_SUSPEND || mPlayerState == PLAYER_ERR) {
            mPlayerState = PLAYER_UNINIT;
            paramsCleanup();
            mRWLock.unWriteLock();
            return;
        }

        try {
            // The core's own asynchronous stop is requested and the reference is dropped at once;
            // errors are only logged.
            mMediaPlayer.stopAsync();
        } catch (Exception e) {
            TVKLogUtil.e(TAG, e);
        }
        mMediaPlayer = null;
        mPlayerState = PLAYER_UNINIT;
        paramsCleanup();
        mRWLock.unWriteLock();
    }

    /**
     * Detaches the surface callback, discards pending handler messages and clears all listeners,
     * so no queued event reaches the caller afterwards. It does not stop or detach mMediaPlayer.
     */
    @Override
    public void release() {
        mRWLock.write();
        if (mRender != null) {
            mRender.removeSurfaceCallBack(mRenderCb);
            mRender = null;
        }
        if (null != mEventHandler) {
            mEventHandler.removeCallbacksAndMessages(null);
            mEventHandler = null;
        }
        mOnSeekCompleteListener = null;
        mOnVideoSizeChangedListener = null;
        mOnCompletionListener = null;
        mOnPreparedListener = null;
        mOnInfoListener = null;
        mOnErrorListener = null;
        mOnAVFrameOutListener = null;
        mOnIOReaderListener = null;
        mOnVideoCaptureListener = null;
        mMonetProcess = null;
        mRWLock.unWriteLock();
    }

    /**
     * Mirrors start(): a pending switch or suspend records PAUSE in mLastestPlayerState. Otherwise
     * only START may pause, and a failing core pause still leaves the state at PAUSE.
     */
    @Override
    public void pause() throws TVKPlayerException {
        mRWLock.read();
        if (mSwitchPlayerIng || mPlayerState == PLAYER_SUSPEND) {
            mLastestPlayerState = PLAYER_PAUSE;
            mRWLock.unReadLock();
            return;
        } else if (mPlayerState != PLAYER_START) {
            mRWLock.unReadLock();
            throw new TVKPlayerException("pause(), state err, state: " + playerStateToString(mPlayerState));
        }

        try {
            mMediaPlayer.pause();
        } catch (Exception e) {
            TVKLogUtil.e(TAG, e);
        }

        mPlayerState = PLAYER_PAUSE;
        mRWLock.unReadLock();
    }

    /**
     * Throws before PREPARED. In SUSPEND or ERR it returns the cached value, which may be 0.
     * Otherwise the core is queried and the result cached, so a core that reports 0 is asked again
     * on the next call.
     */
    @Override
    public long getDurationMs() throws TVKPlayerException {

        long ret;
        mRWLock.read();
        if (mPlayerState < PLAYER_PREPARED) {
            mRWLock.unReadLock();
            throw new TVKPlayerException("getDuration(), state err, state: " + playerStateToString(mPlayerState));
        } else if (mPlayerState == PLAYER_SUSPEND || mPlayerState == PLAYER_ERR) {
            ret = mDuration;
            mRWLock.unReadLock();
            return ret;
        }

        if (mDuration == 0) {
            ret = mMediaPlayer.getDurationMs();
            mDuration = ret;
        } else {
            ret = mDuration;
        }

        mRWLock.unReadLock();

        return ret;
    }

    /**
     * Before START it returns the saved resume position or the open position, for example 30000
     * after openPlayerByUrl with startPos 30000. In SUSPEND or ERR it returns the saved position.
     * Otherwise the core is queried outside the lock.
     */
    @Override
    public long getCurrentPositionMs() {
        ITVKPlayerBase player;
        long ret;
        mRWLock.read();
        if (mPlayerState < PLAYER_START) {
            ret = mLastPosition > 0 ? mLastPosition : mStartPos;
            mRWLock.unReadLock();
            return ret;
        } else if (mPlayerState == PLAYER_SUSPEND || mPlayerState == PLAYER_ERR) {
            ret = mLastPosition;
            mRWLock.unReadLock();
            return ret;
        }

        player = mMediaPlayer;
        mRWLock.unReadLock();
        if (player != null) {
            ret = player.getCurrentPositionMs();
        } else {
            ret = mStartPos;
        }
        return ret;
    }

    // set player specific interface

    @Override
    public void setLoopback(boolean isLoop, long startPosMs, long endPosMs) {

        mRWLock.write();

        // The setting is cached first so a later core gets it through setPlayerParams; the active
        // core is updated only when one exists.
        mLoopbackEn = isLoop;
        mLoopStartPos = startPosMs;
        mLoopEndPos = endPosMs;

        // These three states have no core to update, so the cached value takes effect on the next
        // core created.
        if (mPlayerState == PLAYER_UNINIT || mPlayerState == PLAYER_SUSPEND || mPlayerState == PLAYER_ERR) {
            mRWLock.unWriteLock();
            return;
        }

        mMediaPlayer.setLoopback(isLoop, startPosMs, endPosMs);

        mRWLock.unWriteLock();
    }

    /**
     * Without a core, the cached flag is returned as the result.
     */
    @Override
    public boolean setOutputMute(boolean isMute) {
        boolean ret;
        mRWLock.write();
        mMuteEn = isMute;
        if (mPlayerState == PLAYER_UNINIT || mPlayerState == PLAYER_SUSPEND || mPlayerState == PLAYER_ERR) {
            ret = mMuteEn;
            mRWLock.unWriteLock();
            return ret;
        }

        ret = mMediaPlayer.setOutputMute(isMute);
        mRWLock.unWriteLock();
        return ret;
    }

    /**
     * Listener setters only store the reference, without taking the lock. Handlers read the field
     * when they deliver, so a change affects the next event.
     */
    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        mOnPreparedListener = listener;
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        mOnCompletionListener = listener;
    }

    @Override
    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        mOnSeekCompleteListener = listener;
    }

    @Override
    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        mOnVideoSizeChangedListener = listener;
    }

    // player will notify information, such as buffering begin...
    @Override
    public void setOnInfoListener(OnInfoListener listener) {
        mOnInfoListener = listener;
    }

    @Override
    public void setOnAVFrameOutListener(OnAVFrameOutListener listener) {
        mOnAVFrameOutListener = listener;
    }

    @Override
    public void setOnIOReaderListener(OnIOReaderListener listener) {
        mOnIOReaderListener = listener;
    }

    @Override
    public void setOnVideoCaptureListener(OnVideoCaptureListener listener) {
        mOnVideoCaptureListener = listener;
    }

    @Override
    public void setOnErrorListener(OnErrorListener onErrorListener) {
        mOnErrorListener = onErrorListener;
    }

    /**
     * A ratio of exactly 1.0 is the default and is not pushed to new cores by setPlayerParams.
     */
    @Override
    public void setAudioGainRatio(float ratio) {
        mRWLock.write();

        mAudioGain = ratio;
        if (mPlayerState == PLAYER_UNINIT || mPlayerState == PLAYER_SUSPEND || mPlayerState == PLAYER_ERR) {
            mRWLock.unWriteLock();
            return;
        }

        mMediaPlayer.setAudioGainRatio(mAudioGain);

        mRWLock.unWriteLock();
    }

    /**
     * The track name is cached even without a core. A later core looks it up in the server
     * response and switches to it if that response has a play URL for it.
     */
    @Override
    public void switchAudioTrackForURL(String trackName, String url, String[] bakUrls) {
        mRWLock.write();
        mCurAudioTrack = trackName;
        if (mPlayerState == PLAYER_UNINIT || mPlayerState == PLAYER_SUSPEND || mPlayerState == PLAYER_ERR) {
            mRWLock.unWriteLock();
            return;
        }

        mMediaPlayer.switchAudioTrackForURL(trackName, url, bakUrls);

        mRWLock.unWriteLock();
    }

    /**
     * Takes the write lock because it may fill the cache. The core is queried only while the cache
     * is 0 and the state is PREPARED, START or PAUSE; a 0 width in PREPARED triggers one query,
     * and later calls reuse the result.
     */
    @Override
    public int getVideoWidth() {
        mRWLock.write();
        if ((mVideoWidth == 0) && (mPlayerState > PLAYER_PREPARING && mPlayerState < PLAYER_COMPLETED)) {
            mVideoWidth = mMediaPlayer.getVideoWidth();
        }
        int sWidth = mVideoWidth;
        mRWLock.unWriteLock();
        return sWidth;
    }

    @Override
    public int getVideoHeight() {
        mRWLock.write();
        if ((mVideoHeight == 0) && (mPlayerState > PLAYER_PREPARING && mPlayerState < PLAYER_COMPLETED)) {
            mVideoHeight = mMediaPlayer.getVideoHeight();
        }
        int sHeight = mVideoHeight;
        mRWLock.unWriteLock();
        return sHeight;
    }

    @Override
    public void setPlaySpeedRatio(float ratio) {
        mRWLock.write();

        mSpeedRatio = ratio;
        if (mPlayerState == PLAYER_UNINIT || mPlayerState == PLAYER_SUSPEND || mPlayerState == PLAYER_ERR) {
            mRWLock.unWriteLock();
            return;
        }

        mMediaPlayer.setPlaySpeedRatio(mSpeedRatio);

        mRWLock.unWriteLock();
    }

    /**
     * Moves the surface callback from the old surface to the new one so surface events follow the
     * current view. A null surface unregisters without registering a new one, and the core, when
     * present, switches immediately.
     */
    @Override
    public void updateRenderSurface(ITVKRenderSurface surface) throws TVKPlayerException {
        mRWLock.write();
        if (mRender != null)
            mRender.removeSurfaceCallBack(mRenderCb);
        if (surface != null) {
            surface.addSurfaceCallBack(mRenderCb);
        }
        mRender = surface;
        if(mMediaPlayer != null){
            mMediaPlayer.updateRenderSurface(surface);
        }
        mRWLock.unWriteLock();
    }

    /**
     * In INITED or PREPARING the seek is only stored, and handleOnPrepared replays it. From
     * PREPARED on it goes to the core, whose failures are logged, and the result arrives later as
     * a seek-complete event.
     */
    @Override
    public void seekTo(int posMs, int seekMode) throws TVKPlayerException {
        mRWLock.write();
        if (mPlayerState == PLAYER_UNINIT || mPlayerState == PLAYER_COMPLETED || mPlayerState == PLAYER_ERR
                || mPlayerState == PLAYER_SUSPEND) {
            mRWLock.unWriteLock();
            throw new TVKPlayerException("seekTo(), state err, state: " + playerStateToString(mPlayerState));
        }

        if (mPlayerState < PLAYER_PREPARED) {
            mSeekPosOnPreared = posMs;
            mSeekModeOnPreared = seekMode;
            mRWLock.unWriteLock();
            return;
        }

        try {
            mMediaPlayer.seekTo(posMs, seekMode);
        } catch (Exception e) {
            TVKLogUtil.e(TAG, e);
        }
        mRWLock.unWriteLock();
    }

    /**
     * Requires a state from START upward, excluding SUSPEND and ERR; a core exception yields 0.
     */
    @Override
    public int getVideoRotation() throws TVKPlayerException {
        mRWLock.read();
        if (mPlayerState < PLAYER_START || mPlayerState == PLAYER_SUSPEND || mPlayerState == PLAYER_ERR) {
            mRWLock.unReadLock();
            throw new TVKPlayerException("getVideoRotation(), state err, state: " + playerStateToString(mPlayerState));
        }
        int videoRotation = 0;
        try {
            videoRotation = mMediaPlayer.getVideoRotation();
        } catch (Exception e) {
            TVKLogUtil.e(TAG, e);
        }
        mRWLock.unReadLock();
        return videoRotation;
    }

    /**
     * SUSPEND reports not playing without asking a core; in other allowed states the core is
     * queried outside the lock.
     */
    @Override
    public boolean isPlaying() throws TVKPlayerException {

        mRWLock.read();
        if (mPlayerState == PLAYER_UNINIT || mPlayerState == PLAYER_COMPLETED || mPlayerState == PLAYER_ERR) {
            mRWLock.unReadLock();
            throw new TVKPlayerException("isPlaying(), state err, state: " + playerStateToString(mPlayerState));
        } else if (mPlayerState == PLAYER_SUSPEND) {
            mRWLock.unReadLock();
            return false;
        }

        ITVKPlayerBase mediaPlayer = mMediaPlayer;
        mRWLock.unReadLock();

        return mediaPlayer.isPlaying();
    }

    /**
     * SUSPEND counts as pausing, since no core is running.
     */
    @Override
    public boolean isPausing() throws TVKPlayerException {
        mRWLock.read();
        if (mPlayerState == PLAYER_UNINIT || mPlayerState == PLAYER_COMPLETED || mPlayerState == PLAYER_ERR) {
            mRWLock.unReadLock();
            throw new TVKPlayerException("isPausing(), state err, state: " + playerStateToString(mPlayerState));
        } else if (mPlayerState == PLAYER_SUSPEND) {
            mRWLock.unReadLock();
            return true;
        }

        ITVKPlayerBase mediaPlayer = mMediaPlayer;
        mRWLock.unReadLock();

        return mediaPlayer.isPausing();
    }

    /**
     * Buffer queries are valid only in PREPARED, START or PAUSE; the core is queried outside the
     * lock.
     */
    @Override
    public int getBufferPercent() throws TVKPlayerException {
        mRWLock.read();
        if (!(mPlayerState == PLAYER_PREPARED || mPlayerState == PLAYER_START || mPlayerState == PLAYER_PAUSE)) {
            mRWLock.unReadLock();
            throw new TVKPlayerException("getBufferPercent(), state err, state: "
                    + playerStateToString(mPlayerState));
        }
        ITVKPlayerBase mediaPlayer = mMediaPlayer;
        mRWLock.unReadLock();
        return mediaPlayer.getBufferPercent();
    }

    @Override
    public long getPlayerBufferLenMs() throws TVKPlayerException {
        mRWLock.read();
        if (!(mPlayerState == PLAYER_PREPARED || mPlayerState == PLAYER_START || mPlayerState == PLAYER_PAUSE)) {
            mRWLock.unReadLock();
            throw new TVKPlayerException("getPlayerBufferLenMs(), state err, state: "
                    + playerStateToString(mPlayerState));
        }
        ITVKPlayerBase mediaPlayer = mMediaPlayer;
        mRWLock.unReadLock();
        return mediaPlayer.getPlayerBufferLenMs();
    }

    /**
     * The new URLs replace the saved ones before the core switches, so a later player switch or
     * resume reopens the new definition.
     */
    @Override
    public void switchDefForURL(String url, String[] backups) throws TVKPlayerException {
        mRWLock.write();
        if (mPlayerState == PLAYER_UNINIT || mPlayerState == PLAYER_COMPLETED || mPlayerState == PLAYER_ERR
                || mPlayerState == PLAYER_SUSPEND) {
            mRWLock.unWriteLock();
            throw new TVKPlayerException("switchDefForURL(), state err, state: " + playerStateToString(mPlayerState));
        }
        mMasterUrl = url;
        mBakUrl = backups;
        mMediaPlayer.switchDefForURL(url, backups);
        mRWLock.unWriteLock();
    }

    /**
     * The getters that query the core share one guard (PREPARED or later, excluding SUSPEND and
     * ERR) and hold the read lock during the core call.
     */
    @Override
    public String getStreamDumpInfo() throws TVKPlayerException {
        mRWLock.read();
        if (mPlayerState < PLAYER_PREPARED || mPlayerState == PLAYER_SUSPEND || mPlayerState == PLAYER_ERR) {
            mRWLock.unReadLock();
            throw new TVKPlayerException("getStreamDumpInfo(), state err, state: " + playerStateToString(mPlayerState));
        }
        String dumpInfo = mMediaPlayer.getStreamDumpInfo();
        mRWLock.unReadLock();
        return dumpInfo;
    }

    /**
     * Returns 0 in UNINIT; otherwise it returns the backup manager's current type, which changes
     * after each switch.
     */
    @Override
    public int getPlayerDescriptionId() {
        int playerType;
        mRWLock.read();
        if (mPlayerState == PLAYER_UNINIT) {
            mRWLock.unReadLock();
            return 0;
        }
        playerType = mPlayerBakMgr.getCurrentPlayerType();
        mRWLock.unReadLock();
        return playerType;
    }

    @Override
    public String getHlsTagInfo(String keyName) throws TVKPlayerException {
        mRWLock.read();
        if (mPlayerState < PLAYER_PREPARED || mPlayerState == PLAYER_SUSPEND || mPlayerState == PLAYER_ERR) {
            mRWLock.unReadLock();
            throw new TVKPlayerException("getHlsTagInfo(), state err, state: " + playerStateToString(mPlayerState));
        }
        String tagInfo = mMediaPlayer.getHlsTagInfo(keyName);
        mRWLock.unReadLock();
        return tagInfo;
    }

    @Override
    public int getPlayingSliceNO() throws TVKPlayerException {
        mRWLock.read();
        if (mPlayerState < PLAYER_PREPARED || mPlayerState == PLAYER_SUSPEND || mPlayerState == PLAYER_ERR) {
            mRWLock.unReadLock();
            throw new TVKPlayerException("getPlayingSliceNO(), state err, state: " + playerStateToString(mPlayerState));
        }
        int sliceNO = mMediaPlayer.getPlayingSliceNO();
        mRWLock.unReadLock();
        return sliceNO;
    }

    @Override
    public long getOpenFileTime() throws TVKPlayerException {
        mRWLock.read();
        if (mPlayerState < PLAYER_PREPARED || mPlayerState == PLAYER_SUSPEND || mPlayerState == PLAYER_ERR) {
            mRWLock.unReadLock();
            throw new TVKPlayerException("getOpenFileTime(), state err, state: " + playerStateToString(mPlayerState));
        }
        long time = mMediaPlayer.getOpenFileTimeMs();
        mRWLock.unReadLock();
        return time;
    }

    @Override
    public boolean isOutputMute() {
        boolean outputMute;
        mRWLock.read();
        if (mPlayerState == PLAYER_UNINIT || mPlayerState == PLAYER_SUSPEND || mPlayerState == PLAYER_ERR) {
            outputMute = mMuteEn;
            mRWLock.unReadLock();
            return outputMute;
        }

        outputMute = mMediaPlayer.isOutputMute();
        mRWLock.unReadLock();
        return outputMute;
    }

    /**
     * Unlike the cached settings, this value is not stored, so a core created later does not
     * receive it.
     */
    @Override
    public void setHeadPhonePlug(boolean isPlug) throws TVKPlayerException {
        mRWLock.read();
        if (mPlayerState == PLAYER_UNINIT || mPlayerState == PLAYER_COMPLETED || mPlayerState == PLAYER_ERR
                || mPlayerState == PLAYER_SUSPEND) {
            mRWLock.unReadLock();
            throw new TVKPlayerException("setHeadPhonePlug(), state err, state: " + playerStateToString(mPlayerState));
        }

        mMediaPlayer.setHeadPhonePlug(isPlug);
        mRWLock.unReadLock();
    }

    /**
     * Results come back through OnVideoCaptureListener on the core's thread; the return value is
     * the core's immediate result.
     */
    @Override
    public int captureImageInTime(String path, int width, int height, int seperatePictureQuality, int captureIndex, int captureMode,
            long startPosMillisecond) throws TVKPlayerException {
        int ret;

        mRWLock.read();
        if (mPlayerState < PLAYER_PREPARED || mPlayerState == PLAYER_COMPLETED || mPlayerState == PLAYER_ERR
                || mPlayerState == PLAYER_SUSPEND) {
            mRWLock.unReadLock();
            throw new TVKPlayerException("captureImageInTime(), state err, state: " + playerStateToString(mPlayerState));
        }
        ret = mMediaPlayer.captureImageInTime(path, width, height, seperatePictureQuality, captureIndex, captureMode, startPosMillisecond);
        mRWLock.unReadLock();
        return ret;
    }

    /**
     * Once called, the enable flag stays on until paramsCleanup, so every new core gets these
     * positions.
     */
    @Override
    public void setStartAndEndPosition(long startPositionMilsec, long endPositionMilsec) {

        mRWLock.write();
        mStartPositionMilsec = startPositionMilsec;
        mSkipEndMilsec = endPositionMilsec;
        mStartAndEndEnable = true;
        if (mPlayerState == PLAYER_UNINIT || mPlayerState == PLAYER_SUSPEND || mPlayerState == PLAYER_ERR) {
            mRWLock.unWriteLock();
            return;
        }

        mMediaPlayer.setStartAndEndPosition(startPositionMilsec, endPositionMilsec);

        mRWLock.unWriteLock();

    }

    /**
     * Unlike the other setters, this forwards whenever a core exists, whatever the state, and
     * setPlayerParams also reattaches the processor to each new core.
     */
    @Override
    public void setMonetProcess(ITVKMonetProcessInner monetProcess) {
        mRWLock.write();
        mMonetProcess = monetProcess;
        if(mMediaPlayer != null) {
            mMediaPlayer.setMonetProcess(mMonetProcess);
        }
        mRWLock.unWriteLock();
    }
}
