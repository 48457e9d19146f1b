/*
 * Adapts a TVKPlayerNativeWrapper to the ITVKPlayerBase interface, running an integer state
 * machine (IDLE, PREPARING, PREPARED, STARTED, PAUSED, STOPPING, STOPPED) and turning native event
 * codes into callback codes. Settings made before opening are cached: extra parameters, headers,
 * speed, mute, gain and loop. openPlayerByURL takes a handler thread from a pool, replays those
 * settings through setConfigToPlayer, sets the data source and calls prepareAsync. start then
 * picks decoders and a render surface in start_inner, or first waits for the view's surface.
 * EventHandler runs on the pooled thread, updates state, size and rotation from each message, and
 * reports through sendMsg2Callback to the registered IPlayerBaseCallBack. Completion, errors,
 * timeouts and stop end in reset, which releases the native player, surfaces and thread, clears
 * the callback and returns to IDLE.
 */
package com.tencent.qqlive.multimedia.tvkplayer.player.self;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.TextureView;

import com.tencent.qqlive.multimedia.tvkcommon.config.TVKMediaPlayerConfig;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKHandlerThreadPool;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKLogUtil;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKThreadUtil;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKVcSystemInfo;
import com.tencent.qqlive.multimedia.tvkmonet.api.ITVKMonetProcessInner;
import com.tencent.qqlive.multimedia.tvkplayer.player.ITVKPlayerBase;
import com.tencent.qqlive.multimedia.tvkplayer.player.ITVKRenderSurface;
import com.tencent.qqlive.multimedia.tvkplayer.player.self.playernative.ITVKPlayerNativeCallBack;
import com.tencent.qqlive.multimedia.tvkplayer.player.self.playernative.TVKPlayerNativeWrapper;
import com.tencent.qqlive.multimedia.tvkplayer.player.self.tools.TVKCodecUtils;
import com.tencent.qqlive.multimedia.tvkplayer.screenshot.ITVKImageCapture;
import com.tencent.qqlive.multimedia.tvkplayer.screenshot.TVKViewImageCapture;

import java.io.UnsupportedEncodingException;
import java.util.Map;

public class TVKPlayerAdapter implements ITVKPlayerBase {
    // --------------------------- internal private constant ---------------------------//
    private static final String FILE_NAME = "TVKPlayerAdapter.java";
    /**
     * Rebuilt by openPlayerByURL to include the native player id once one is assigned, so log
     * lines from different players can be told apart; until then it is the bare prefix.
     */
    String TAG = "MediaPlayerMgr";
    Context mContext;
    /**
     * Taken from TVKHandlerThreadPool on the first open and given back in reset; while it is null,
     * openPlayerByURL obtains a new one and builds mEventHandler on its looper.
     */
    private HandlerThread mHandlerThread = null;
    EventHandler mEventHandler; // 回调事件消息
    /**
     * Receives every event forwarded by sendMsg2Callback; reset sets it to null, so it has to be
     * registered again before each playback.
     */
    private ITVKPlayerBase.IPlayerBaseCallBack mPlayerBaseCallback = null;

    /**
     * Surface last handed to the native player for the render view; reused by initDecoder and
     * setDecodeParams when already set, and cleared by reset or when updateSurface falls back to
     * no surface.
     */
    private Surface mNativeSurface = null;
    /**
     * mSurfaceTexture and mTextureSurface form a pair: getViewSurface wraps a view's
     * SurfaceTexture once and reuses the wrapper while the same texture comes back; reset releases
     * the wrapper and clears both.
     */
    private SurfaceTexture mSurfaceTexture = null;
    private Surface mTextureSurface = null;
    /**
     * Remembers every extra parameter by key, integer or string, so setConfigToPlayer can replay
     * them into a native player created later; a later call with the same key replaces the entry,
     * and reset does not clear the map, so entries carry over into the next open.
     */
    private SparseArray<ExtraParameters> mExtraParamMap;
    private int mPlayerID = 0;
    TVKPlayerNativeWrapper mNativePlayer = null;
    /**
     * Applied only inside setConfigToPlayer, so headers set after openPlayerByURL do not reach the
     * current native player.
     */
    private Map<String, String> mHttpHeader = null;
    /**
     * Mute, gain, speed and loop values survive reset and are replayed by setConfigToPlayer on
     * each open whenever they differ from these defaults.
     */
    private boolean mIsOutputMute = false;
    private float mGainRatio = 1.0f;
    private float mSpeedRatio = 1.0f;
    private boolean mIsLoopback = false;
    /**
     * Chooses how setConfigToPlayer replays the loop: true, which only
     * setSeekToStartTimeAndLoopBack sets, uses that native call, while false sends extra parameter
     * 17.
     */
    private boolean mIsSeekImmediately = false;
    private long mStartPosition = 0;
    private long mEndPostiont = 0;

    /**
     * Set by forcedToSoftwareDecoder or forcedToHardareDecoder and read by getMediaCodecCap and
     * getSoftLevel; reset returns it to AUTO, so a forced mode lasts for one playback.
     */
    int mForcedDecodeMode = PLAYER_DECODER_MODE_AUTO;
    /**
     * Updated from native event 30 (arg2) and read only by getPlayerDescriptionId; reset leaves it
     * unchanged.
     */
    private int mCurrentDecoderMode = PLAYER_DECODER_MODE_HARDWARE;
    /**
     * Both output formats are read only in setConfigToPlayer, so they must be set before
     * openPlayerByURL; reset returns them to NONE.
     */
    private ITVKPlayerBase.PLAYER_AVFRAME_TYPE mVideoFrameOutputFormat =
            ITVKPlayerBase.PLAYER_AVFRAME_TYPE.PLAYER_AVFRAME_OUTPUT_FORMAT_NONE;
    private ITVKPlayerBase.PLAYER_AVFRAME_TYPE mAudioFrameOutputFormat =
            ITVKPlayerBase.PLAYER_AVFRAME_TYPE.PLAYER_AVFRAME_OUTPUT_FORMAT_NONE;

    ITVKPlayerBase.IAVFrameOut mAVFrameOut;
    ITVKPlayerBase.IIOReader mIOReader;
    ITVKPlayerBase.IVideoCaptureCB mVideoCaptureCB;

    // -- playback status digits
    private long mBaseDuration = -1; // 播放器总时间
    /**
     * Last accepted playback position in ms. openPlayerByURL seeds it with the start position, and
     * getCurrentPositionMs returns it whenever a fresh value cannot be read or is rejected.
     */
    private long mBasePosition = -1;
    int mWidth = 0;
    int mHeight = 0;
    /**
     * -1 means not read yet: getVideoRotation and event 34 fill it, and reset sets it back to -1.
     */
    private int mRotation = -1;
    /**
     * Codec id read from native long parameter 9 at prepare, -1 until then; getMediaCodecCap
     * treats 1 as H264 and 3 as H265, and events 0 and 60 choose their error code by whether it is
     * 3.
     */
    private int mVideoCodecFormat = -1;
    /**
     * setMonetProcess forwards these extra size and crop values to mMonetProcess together with the
     * video size.
     */
    int mExtraWidth = 0;
    int mExtraHeight = 0;
    int mCropLeft = 0;
    int mCropRight = 0;
    int mCropTop = 0;
    int mCropBottom = 0;

    private boolean mNeedRotateSurface = false;//是否需要旋转Surface
    private boolean mSetDegreeSuccess = false;//是否设置旋转角度成功
    boolean mIsOfflinePlay = false;// 离线缓存标志
    /**
     * Makes event 12 report at most once per playback; reset clears it.
     */
    private boolean mIsSetTCPConnectTime = false;
    /**
     * Holds one of the PLAYERSTATE_ constants; written by the public control methods, by
     * EventHandler on the pooled thread and by reset.
     */
    int mState;
    // --------------------------- --------------------------- ---------------------------//
    // --------------------------- player state machine -------------------------------//
    // 1、TVKPlayer构造, 状态为 IDLE
    // 2、OpenPlayerByURL状态为 PREPARING
    // 3、播放器prepared后回调OnPrepared，状态为PREPARED
    // 4、Start播放，状态为 STARTED
    // 5、Pause播放, 状态为 PAUSED
    // 6、Stop, 状态IDLE
    // 7、播放结束回调OnCompletion, 状态IDLE
    // --------------------------- --------------------------- ---------------------------//
    private final static int PLAYERSTATE_IDLE = 10001;
    /**
     * start and updateRenderSurface compare these values with <=, so their numeric order matters:
     * IDLE and PREPARING sort below PREPARED, and STARTED, PAUSED, STOPPING and STOPPED all sort
     * above it.
     */
    private final static int PLAYERSTATE_PREPARING = 10002;
    private final static int PLAYERSTATE_PREPARED = 10003;
    private final static int PLAYERSTATE_STARTED = 10004;
    private final static int PLAYERSTATE_PAUSED = 10005;
    private final static int PLAYERSTATE_STOPPING = 10006;
    private final static int PLAYERSTATE_STOPPED = 10007;
    /**************************** sdk Decoder definition **********************************/
    private static final int PLAYER_DECODER_MODE_AUTO = 0;
    /**
     * Forced-mode values: AUTO and SOFTWARE let getSoftLevel allow software decoding, AUTO and
     * HARDWARE let getMediaCodecCap consider MediaCodec; event 30 reports the current mode in the
     * same numbering.
     */
    private static final int PLAYER_DECODER_MODE_SOFTWARE = 1;
    private static final int PLAYER_DECODER_MODE_HARDWARE = 2;

    /**
     * Results of getMediaCodecCap; getSoftLevel returns the same 0 and 1, which is why the
     * prepared handler can compare both with CODEC_NOT_SUPPORT.
     */
    private static final int CODEC_NOT_SUPPORT = 0;
    private static final int CODEC_SUPPORT = 1;
    /**************************** sdk Decoder definition **********************************/

    boolean mIsNeedStartWhenSurfaceCreated = false; // 提前调用start
    /**
     * Set when updateRenderSurface has to wait for a new view's surface before switching to it.
     */
    boolean mIsNeedUpdateViewSurfaceCreated = false; // 调用view和surface
    /**
     * Delay in ms for the prepare timeout message 63, taken from extra parameter 46; -1 or 0
     * disables the timeout, and the value survives reset.
     */
    private int mOnPreparedTimeout = -1;

    /**
     * Only records the context and starts in IDLE; no thread or native player exists until
     * openPlayerByURL.
     */
    public TVKPlayerAdapter(Context context) throws Exception {
        mContext = context;
        mState = PLAYERSTATE_IDLE;

        mIsOfflinePlay = false;
    }

    /**
     * setExtraParameters 通过这几个接口，把应用侧配置传给底层播放器。
     */
    @Override
    public void setExtraParameters(int key, int param1) {
        // 46: onPrepared 超时时间
        if (key == 46) {
            // Key 46 is also kept locally because openPlayerByURL uses it to schedule the prepare
            // timeout itself, besides passing it to the native player.
            mOnPreparedTimeout = param1;
        }

        // The two-argument form is stored as an integer-type entry with zero second and third
        // values.
        setExtraParameters(key, param1, 0, 0);
    }

    /**
     * Stores the entry first and forwards it only when a native player exists; before open the map
     * is the only record and setConfigToPlayer sends it at open time. A key used earlier with the
     * string overload is overwritten as an integer entry.
     */
    @Override
    public void setExtraParameters(int param, int param1, long param2, long param3) {
        if (mExtraParamMap == null) {
            mExtraParamMap = new SparseArray<ExtraParameters>();
        }

        ExtraParameters extraParameters = new ExtraParameters(param1, param2, param3);
        mExtraParamMap.put(param, extraParameters);
        if (mNativePlayer != null) {
            mNativePlayer.setExtraIntegerParameters(param, param1, param2, param3);
        }
    }

    /**
     * String counterpart of the method above with the same store-then-forward rule; the entry is
     * marked type 1 so setConfigToPlayer replays it through the string setter.
     */
    @Override
    public void setExtraParameters(int param, String param1, String param2, String param3, String param4) {
        if (mExtraParamMap == null) {
            mExtraParamMap = new SparseArray<TVKPlayerAdapter.ExtraParameters>();
        }

        ExtraParameters extraParameters = new ExtraParameters(param1, param2, param3, param4);
        mExtraParamMap.put(param, extraParameters);

        if (mNativePlayer != null) {
            mNativePlayer.setExtraStringParameters(param, param1, param2, param3, param4);
        }
    }

    /**
     * Only recorded: setConfigToPlayer reads it when the player is opened, so calls after
     * openPlayerByURL have no effect on the current playback.
     */
    @Override
    public void setVideoFrameOutput(PLAYER_AVFRAME_TYPE type) {
        mVideoFrameOutputFormat = type;
    }

    /**
     * Same rule as setVideoFrameOutput; PCM output adds extra parameter 76 at open.
     */
    @Override
    public void setAudioPcmOutput(PLAYER_AVFRAME_TYPE type) {
        mAudioFrameOutputFormat = type;
    }

    /**
     * Delegates with isRestart set to false.
     */
    @Override
    public void openPlayerByURL(String url, String[] cgiURL, long startPostion, long endPosition) throws Exception {
        openPlayerByURL(url, cgiURL, startPostion, endPosition, false);
    }

    /**
     * Opens in steps that depend on each other: state and URL checks, handler thread, native
     * player, player-type choice, id check, config replay, data source, optional range and early
     * surface, then prepareAsync and the optional prepare timeout. A failed check, a failed thread
     * start, a negative player id or a failed prepareAsync resets the adapter before throwing.
     */
    @Override
    public void openPlayerByURL(String url, String[] cgiURL, long startPostion, long endPosition, boolean isRestart)
            throws Exception {
        // --------- check prepareable ---------
        if (mState != PLAYERSTATE_IDLE && mState != PLAYERSTATE_STOPPED) {
            // Only IDLE or STOPPED may open; any other state is torn down by reset before the
            // exception, so a retry after it starts from IDLE.
            reset();
            throw new Exception("player error state: " + mState);
        }

        if (TextUtils.isEmpty(url)) {
            reset();
            throw new Exception("url is null");
        }

        // A thread kept from an earlier call is reused; reset returns it to the pool and nulls it,
        // so after a finished playback a fresh one is taken here.
        if (mHandlerThread == null) {
            try {
                mHandlerThread = TVKHandlerThreadPool.getInstance().obtain("TVK_SelfMPAdapt");
                mEventHandler = new EventHandler(mHandlerThread.getLooper());
            } catch (Throwable e) {
                reset();
                throw new Exception("thread start failed");
            }
        }

        TVKLogUtil.i(TAG, "OpenPlayerByURL enter");

        mNativePlayer = new TVKPlayerNativeWrapper(mContext);

        if (mNativePlayer == null) {
            throw new Exception("TVKPlayerAdapter, create player instance failed");
        }
        // PREPARING is set before initPlayer, so the prepared and open-failure events, which only
        // act in PREPARING, are accepted from here on.
        mState = PLAYERSTATE_PREPARING;
        mBasePosition = startPostion;

        // 根据协议类型(extra参数3)选择底层播放器类型
        if (TVKMediaPlayerConfig.PlayerConfig.enable_multitrack_for_all.getValue()) {
            // With enable_multitrack_for_all on, type 5 is used regardless of URL or key 3.
            // Otherwise the chain tests integer extra parameter 3 and the URL in this order: 7 or
            // 99 give 2, 9 gives 5, a URL starting with "<?xml" gives 2, 5 gives 4, anything else
            // 1. For example key 3 = 5 with an XML URL gives 2 because the XML test comes first;
            // an unset key reads as 0, so a plain URL gives 1.
            mPlayerID = mNativePlayer.initPlayer(mNativeCallback, 5);
        } else {
            if (getExtraIntParam(3, 0) == 7) {
                mPlayerID = mNativePlayer.initPlayer(mNativeCallback, 2);
            } else if (getExtraIntParam(3, 0) == 99) {
                mPlayerID = mNativePlayer.initPlayer(mNativeCallback, 2);
            } else if (getExtraIntParam(3, 0) == 9) {
                mPlayerID = mNativePlayer.initPlayer(mNativeCallback, 5);
            } else if (url.startsWith("<?xml")) {
                mPlayerID = mNativePlayer.initPlayer(mNativeCallback, 2);
            } else if (getExtraIntParam(3, 0) == 5) {
                mPlayerID = mNativePlayer.initPlayer(mNativeCallback, 4);
            } else {
                mPlayerID = mNativePlayer.initPlayer(mNativeCallback, 1);
            }
        }

        // A negative id means the native side could not create the player; reset releases the
        // wrapper just created.
        if (mPlayerID < 0) {
            reset();
            // 申请Player ID失败, 抛出异常
            throw new Exception("apply player id failed, may be so error !!");
        }

        // For player id 3 this gives MediaPlayerMgr_3[TVKPlayerAdapter.java].
        TAG = "MediaPlayerMgr" + "_" + mPlayerID + "[" + FILE_NAME + "]";

        // 播放前设置
        setConfigToPlayer();

        // setConfigToPlayer has just run, so every cached extra parameter, header and audio
        // setting reaches the native player before it is given the source.
        mNativePlayer.setDataSource(url, cgiURL, isRestart);

        // The range is sent only when either bound is positive, so 0 and 0 leave the native
        // defaults; setStartAndEndPosition tests >= 0 instead.
        if (startPostion > 0 || endPosition > 0) {
            mNativePlayer.setStartAndEndPosition(startPostion, endPosition);
        }

        // 在prepared前设置surface
        if (TVKMediaPlayerConfig.PlayerConfig.set_surface_before_prepare.getValue()) {
            // With set_surface_before_prepare on, a ready view surface is handed over now instead
            // of in initDecoder, so the decoder can be set up before prepared.
            setDecodeParams();
        }

        // -----------------------start prepare---------------------------
        if (mNativePlayer.prepareAsync() != 0) {
            // A non-zero return is a failure; the state is PREPARING here and reset brings it back
            // to IDLE.
            reset();
            // 调用播放器的Prepare失败，抛出异常
            throw new Exception("prepareAsync failed!!");
        }

        // prepareTimeout
        if (null != mEventHandler && TVKMediaPlayerConfig.PlayerConfig.selfplayer_prepared_timeout_enable.getValue()
                && mOnPreparedTimeout > 0) {
            // Any earlier timeout message is removed so only one is pending. With a timeout of
            // 8000 the message 63 fires 8 s later unless the prepared event (case 0) removes it
            // first; when it fires, the player is stopped and reset.
            mEventHandler.removeMessages(63);
            TVKThreadUtil.sendMessageDelay(mEventHandler, 63, 0, 0, null, mOnPreparedTimeout);
        }
    }

    /**
     * TAG 针对特殊case，在prepared前设置view或surface，从而使底层解码器在prepared前初始化
     */
    private void setDecodeParams() {
        // Gives the native player the view's surface before prepare when the view exists and its
        // surface is ready, caching it in mNativeSurface for initDecoder; a missing or unready
        // view only logs.
        if (mRenderSurface == null) {
            TVKLogUtil.i(TAG, "mRenderSurface, is null");
        }

        if (mRenderSurface != null && mRenderSurface.isSurfaceReady()) {
            if (mNativeSurface == null) {
                mNativeSurface = getViewSurface(mRenderSurface);
            }

            if (mNativePlayer != null) {
                mNativePlayer.setVideoSurface(mNativeSurface);
            } else {
                TVKLogUtil.i(TAG, "mNativePlayer, is null");
            }
        } else {
            TVKLogUtil.i(TAG, "mRenderSurface, is not ready");
        }

        // Sends extra parameter 59 with a zero first value under the same config flag and
        // device-model check that initDecoder uses later, where it sends the frame area instead.
        if (TVKMediaPlayerConfig.PlayerConfig.mediacodec_set_input_buffer_size.getValue()
                || (!TextUtils.isEmpty(Build.MODEL) && Build.MODEL.equals("vivo X5L"))) {
            mNativePlayer.setExtraIntegerParameters(59, 0, 1, 0);
        }
    }

    // -----------------------------------------------------------------------------
    @Override
    public void switchDefForURL(String url, String[] cgiURL) {
        // Forwarded without a state check or caching; with no native player the call does nothing.
        TVKLogUtil.i(TAG, "switchDefForURL, state: " + mState);
        if (mNativePlayer != null) {
            mNativePlayer.switchDefDataSource(url, cgiURL);
        }
    }

    @Override
    public void switchAudioTrackForURL(String filePath, String param, String[] urls) {
    }

    /**
     * Three paths: the same view returns at once; before start (state at most PREPARED and no
     * pending start) the view is only stored for initDecoder; otherwise the old view's callback is
     * removed and the new view, or null, is attached to the running player, which may also run a
     * start that was waiting for a surface.
     */
    @Override
    public void updateRenderSurface(ITVKRenderSurface dispView) {
        try {
            if (mRenderSurface == dispView) {
                // 引用都相同，则直接EXIT.
                TVKLogUtil.i(TAG, "updateRenderSurface, is the same");
                return;
            }

            TVKLogUtil.i(TAG, "updateRenderSurface:" + mState);
            // Before start the native player has no surface yet, so storing the view is enough:
            // start_inner calls initDecoder, which reads mRenderSurface.
            if (mState <= TVKPlayerAdapter.PLAYERSTATE_PREPARED && !mIsNeedStartWhenSurfaceCreated) {
                // 播放器还未start，只需要把view暂时缓存起来
                mRenderSurface = dispView;
                TVKLogUtil.i(TAG, "mState, <= PLAYERSTATE_PREPARED && !mIsNeedStartWhenSurfaceCreated:"
                        + mIsNeedStartWhenSurfaceCreated);
                return;
            }

            // Unregistering from the old view keeps its surface events from reaching this adapter
            // once it is replaced.
            if (mRenderSurface != null) {
                mRenderSurface.removeSurfaceCallBack(mViewCallBack);
            }

            mRenderSurface = dispView;

            // When mNativePlayer is null the new view is only stored.
            if (mNativePlayer != null) {
                // mMonetProcess gets the view too; updateSurface then leaves the native surface
                // alone because rendering goes through the process.
                if (mMonetProcess != null) {
                    mMonetProcess.setRenderSurface(mRenderSurface);
                }

                // --------------------集成模式且view设置已存在，直接切换view--------------------
                if (mRenderSurface != null) {
                    // 设置view的fix尺寸
                    setViewFixSize(mRenderSurface);

                    // view的surface没创建好，等待surface创建好后再updatedispview
                    if (!mRenderSurface.isSurfaceReady()) {
                        // The flag and callback defer the switch until the view reports its
                        // surface; a start pending from start() stays pending meanwhile.
                        mIsNeedUpdateViewSurfaceCreated = true;
                        TVKLogUtil.e(TAG, "updateRenderSurface, surface not ready, so wait, : " + mState);
                        mRenderSurface.addSurfaceCallBack(mViewCallBack);
                        return;
                    }

                    updateSurface(mRenderSurface);

                    // 已经调用start，等待surface创建好后再start
                    if (mIsNeedStartWhenSurfaceCreated) {
                        // The flag is cleared before start_inner so the pending start runs once
                        // here; start errors are logged rather than thrown.
                        mIsNeedStartWhenSurfaceCreated = false;
                        // 已经调用start，等待updateview后再start
                        try {
                            TVKLogUtil.e(TAG, "updateRenderSurface, start_inner");
                            start_inner();
                        } catch (Exception e) {
                            TVKLogUtil.w(TAG, e.toString());
                        }
                    }
                } else {
                    // view设置为null，这时则更新为空的surface
                    updateSurface(mRenderSurface);

                    // 已经调用start，等待sfc后才start
                    if (mIsNeedStartWhenSurfaceCreated) {
                        // A null view still satisfies a pending start: the player starts with no
                        // video surface.
                        mIsNeedStartWhenSurfaceCreated = false;
                        try {
                            TVKLogUtil.e(TAG, "updateRenderSurface, start_inner");
                            start_inner();
                        } catch (Exception e) {
                            TVKLogUtil.w(TAG, e.toString());
                        }
                    }
                }
            }
        } catch (Exception e) {
            TVKLogUtil.e(TAG, e);
        }
    }

    // -------------------Monet sdk-----------------------
    ITVKMonetProcessInner mMonetProcess = null; // Monet sdk

    /**
     * Replays cached settings into a freshly created native player. The extra-parameter map goes
     * first, so the fixed settings below (audio decode, output format, threads, frame skipping)
     * are sent after any map entry with the same key.
     */
    private void setConfigToPlayer() {
        // Extra parameter 58 carries the platform SDK level and is sent on every open before
        // anything else.
        mNativePlayer.setExtraIntegerParameters(58, Build.VERSION.SDK_INT, 0, 0);

        // 把缓存的extra参数设置给播放器
        if ((null != mExtraParamMap) && (mExtraParamMap.size() > 0)) {
            // SparseArray iterates in ascending key order; each entry goes through the setter that
            // matches its type.
            for (int i = 0; i < mExtraParamMap.size(); i++) {
                int key = mExtraParamMap.keyAt(i);

                ExtraParameters tmp = mExtraParamMap.get(key);
                if (null != tmp) {
                    if (tmp.getParamType() == 0) {
                        mNativePlayer.setExtraIntegerParameters(key, tmp.param1, tmp.param2, tmp.param3);
                    } else if (tmp.getParamType() == 1) {
                        mNativePlayer.setExtraStringParameters(key, tmp.param4, tmp.param5, tmp.param6,
                                tmp.param7);
                    }
                }
            }
        }

        // 音频使用mediacodec解码
        if (TVKMediaPlayerConfig.PlayerConfig.player_audio_decode_mode.getValue().equals("mediacodec")) {
            mNativePlayer.setExtraIntegerParameters(55, 8, 0, 0);
        }

        // 设置输出解码格式
        if (mVideoFrameOutputFormat == PLAYER_AVFRAME_TYPE.PLAYER_AVFRAME_OUTPUT_FORMAT_V_RGB565) {
            // RGB565 and YUV send the same parameters 54, 62 and 75 and differ only in the value
            // of parameter 32 (3 versus 2).
            mNativePlayer.setExtraIntegerParameters(54, 1, 0, 0);
            mNativePlayer.setExtraIntegerParameters(62, 0, 0, 0);
            mNativePlayer.setExtraIntegerParameters(75, 1, 0, 0);
            mNativePlayer.setExtraIntegerParameters(32, 3, 0, 0);
        } else if (mVideoFrameOutputFormat == PLAYER_AVFRAME_TYPE.PLAYER_AVFRAME_OUTPUT_FORMAT_V_YUV) {
            mNativePlayer.setExtraIntegerParameters(54, 1, 0, 0);
            mNativePlayer.setExtraIntegerParameters(62, 0, 0, 0);
            mNativePlayer.setExtraIntegerParameters(75, 1, 0, 0);
            mNativePlayer.setExtraIntegerParameters(32, 2, 0, 0);
        }

        if (mAudioFrameOutputFormat == PLAYER_AVFRAME_TYPE.PLAYER_AVFRAME_OUTPUT_FORMAT_A_PCM) {
            mNativePlayer.setExtraIntegerParameters(76, 1, 0, 0);
        }

        // 多解码线程
        if (TVKMediaPlayerConfig.PlayerConfig.enable_multi_decode_thread.getValue()) {
            // Passes the device core count from TVKVcSystemInfo as the value of parameter 18.
            mNativePlayer.setExtraIntegerParameters(18, TVKVcSystemInfo.getNumCores(), 0, 0);
        }

        // 赶帧优化
        if (TVKMediaPlayerConfig.PlayerConfig.skip_max_frame.getValue() > 0
                && TVKMediaPlayerConfig.PlayerConfig.skip_internal_time.getValue() > 0) {
            // Both limits must be positive; skip_internal_time is multiplied by 1000 into the
            // second value, so 2 becomes 2000, while skip_max_frame goes unchanged as the first
            // value of parameter 63.
            mNativePlayer.setExtraIntegerParameters(64, 0,
                    TVKMediaPlayerConfig.PlayerConfig.skip_internal_time.getValue() * 1000, 0);
            mNativePlayer.setExtraIntegerParameters(63,
                    TVKMediaPlayerConfig.PlayerConfig.skip_max_frame.getValue(), 0, 0);
        }

        // Headers go in after the integer settings; see setHttpHeaderParam.
        setHttpHeaderParam();

        // Speed, mute and gain are sent only when changed from 1.0, false and 1.0.
        if (mSpeedRatio != 1.0f) {
            mNativePlayer.setPlaySpeedRatio(mSpeedRatio);
        }

        if (mIsOutputMute) {
            mNativePlayer.setAudioOutputMute(mIsOutputMute);
        }

        if (mGainRatio != 1.0f) {
            mNativePlayer.setAudioVolumeGain(mGainRatio);
        }

        // Loop settings apply only when looping is on; mIsSeekImmediately picks the native call
        // used by setSeekToStartTimeAndLoopBack, otherwise the same parameter 17 that setLoopback
        // sends.
        if (mIsLoopback) {
            if (mIsSeekImmediately) {
                mNativePlayer.setSeekToStartTimeAndLoopBack(mIsLoopback, mStartPosition, mEndPostiont);
            } else {
                mNativePlayer.setExtraIntegerParameters(17, mIsLoopback ? 1 : 0, mStartPosition, mEndPostiont);
            }
        }
    }

    /**
     * Rejects IDLE and PREPARING with an exception. With a view whose surface is not ready, start
     * is deferred: the flag is set, the view gets mViewCallBack, and updateRenderSurface runs the
     * pending start when a ready view or null is attached. Without a view, or with a ready
     * surface, start_inner runs now: it starts from PREPARED or resumes from PAUSED.
     */
    public void start() throws Exception {

        if (mState <= PLAYERSTATE_PREPARING) {
            TVKLogUtil.e(TAG, "Start failed, state error: " + mState);
            throw new Exception("Start failed, state error: " + mState);
        }

        if (mRenderSurface != null && !mRenderSurface.isSurfaceReady()) {
            // 等待view的surface创建好再调用start
            mIsNeedStartWhenSurfaceCreated = true;
            TVKLogUtil.e(TAG, "start, surface not ready, so wait, : " + mState);
            mRenderSurface.addSurfaceCallBack(mViewCallBack);
        } else {
            start_inner();
        }
    }

    /**
     * Acts only in STARTED; other states return silently. A native exception is logged and leaves
     * the state unchanged, and a negative result is only logged. On success the pending buffering
     * timeout (message 61) is removed so it cannot stop a paused player.
     */
    public void pause() throws Exception {
        if (mState == PLAYERSTATE_STARTED) {
            int result = 0;
            try {
                result = mNativePlayer.pause(); // 设置Pause
            } catch (Throwable e) {
                TVKLogUtil.e(TAG, e);
                return;
            }

            if (result < 0) {
                TVKLogUtil.e(TAG, "pause, fail, ret= " + result);
            } else {
                mState = PLAYERSTATE_PAUSED;
                if (null != mEventHandler
                        && TVKMediaPlayerConfig.PlayerConfig.buffer_timeout_1080.getValue().intValue() > 0) {
                    mEventHandler.removeMessages(61);
                }
            }
        }
    }

    /**
     * Synchronous stop: STOPPING is set first, so the guard in handleStop passes, and any
     * exception from handleStop or the native stop is logged instead of thrown.
     */
    public void stop() throws Exception {
        mState = PLAYERSTATE_STOPPING;

        try {
            handleStop();
        } catch (Exception e) {
            TVKLogUtil.e(TAG, e);
        }
    }

    /**
     * Sets STOPPING at once and runs handleStop on the event thread behind messages already
     * queued; with no handler only the state changes. If the runnable runs after an earlier event
     * has reset the adapter to IDLE, handleStop throws and the error is logged.
     */
    public void stopAsync() throws Exception {
        TVKLogUtil.i(TAG, "stopAsync,  id: " + mPlayerID);
        mState = PLAYERSTATE_STOPPING;

        if (mEventHandler != null) {
            mEventHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        handleStop();
                    } catch (Exception e) {
                        TVKLogUtil.e(TAG, e);
                    }
                }
            });
        }
    }

    /**
     * Shared by stop, stopAsync and the prepared handler. It rejects STOPPED and IDLE, marks
     * STOPPED, stops the native player and then resets, which releases it and returns to IDLE.
     */
    final void handleStop() {
        if (mState == PLAYERSTATE_STOPPED || mState == PLAYERSTATE_IDLE) {
            throw new IllegalStateException("stop, error state: " + mState);
        }

        mState = PLAYERSTATE_STOPPED;

        mNativePlayer.stop();
        reset();
    }

    /**
     * Allowed in PREPARED, STARTED and PAUSED; other states throw. The duration is fetched first
     * if still unknown, and a negative native result throws.
     */
    public void seekTo(int timeMs, int mode) throws Exception {
        TVKLogUtil.i(TAG, "In selfplayer SeekTo, value= " + timeMs + " mode= " + mode + ", mState = " + mState);
        if (mBaseDuration < 0 && mNativePlayer != null) {
            mBaseDuration = mNativePlayer.getDuration();
        }
        int tmpstate = mState;
        if (mState == PLAYERSTATE_STARTED || mState == PLAYERSTATE_PAUSED || mState == PLAYERSTATE_PREPARED) {
            int result = mNativePlayer.seekTo(timeMs, mode);
            if (result < 0) {
                mState = tmpstate; // 如果seek失败，状态回溯
                TVKLogUtil.e(TAG, "seekTo, fail, ret= " + result);
                throw new IllegalStateException("seekTo fail: " + result);
            }
        } else {
            throw new IllegalStateException("error state: " + mState);
        }
    }

    /**
     * Same state rule and failure handling as seekTo, but asks the native player to jump to the
     * next clip.
     */
    public void seekToNextClip() throws Exception {
        TVKLogUtil.i(TAG, "In selfplayer seekToNextClip, mState = " + mState);
        if (mState == PLAYERSTATE_STARTED || mState == PLAYERSTATE_PAUSED || mState == PLAYERSTATE_PREPARED) {
            if (mBaseDuration < 0) {
                mBaseDuration = mNativePlayer.getDuration();
            }
            if (mNativePlayer != null) {
                int result = mNativePlayer.seekToNextClip();
                if (result < 0) {
                    TVKLogUtil.e(TAG, "seekToNextClip, fail, ret= " + result);
                    throw new IllegalStateException("seekToNextClip fail: " + result);
                }
            }
        } else {
            throw new IllegalStateException("error state: " + mState);
        }
    }

    /**
     * Stored for replay on the next open as well as forwarded; returns the native result, or -1
     * when no player exists yet.
     */
    public int setPlaySpeedRatio(float speedRatio) {
        TVKLogUtil.i(TAG, "setPlaySpeedRatio:" + speedRatio);
        mSpeedRatio = speedRatio;
        if (mNativePlayer != null) {
            return mNativePlayer.setPlaySpeedRatio(speedRatio);
        }
        return -1;
    }

    /**
     * Forwarded only when a player exists and either bound is at least 0; unlike the open-time
     * range it is not stored, so it does not survive reset.
     */
    public void setStartAndEndPosition(final long startPositionMs, final long endPositionMs) {
        if (startPositionMs >= 0 || endPositionMs >= 0) {
            if (mNativePlayer != null) {
                mNativePlayer.setStartAndEndPosition(startPositionMs, endPositionMs);
            }
        }
    }

    /**
     * Caches the first non-negative native duration and returns 0 rather than -1 while none is
     * known. The cache survives reset, and the prepared event refreshes it.
     */
    public long getDurationMs() {
        if (mBaseDuration >= 0) {
            return mBaseDuration;
        } else {
            if (mNativePlayer != null) {
                mBaseDuration = mNativePlayer.getDuration();
            }
            return mBaseDuration >= 0 ? mBaseDuration : 0;
        }
    }

    /**
     * Only STARTED and PAUSED query the native player; other states or no player return the cached
     * position. A fresh value is kept only if it is non-negative and within the known duration, or
     * the duration is not positive. Example: duration 60000, last position 59800; a native value
     * of 60500 is rejected and 59800 returned. An exception leaves the local at -1, which also
     * returns the cached value.
     */
    public long getCurrentPositionMs() {
        long postion = -1;
        try {
            if (mNativePlayer == null || mState == PLAYERSTATE_IDLE || mState == PLAYERSTATE_PREPARING
                    || mState == PLAYERSTATE_STOPPED || mState == PLAYERSTATE_STOPPING
                    || mState == PLAYERSTATE_PREPARED) {
                return mBasePosition;
            }

            postion = mNativePlayer.getCurrentPosition();
            if (postion >= 0 && (postion <= mBaseDuration || mBaseDuration <= 0)) {
                mBasePosition = postion;
            }
        } catch (Throwable e) {
        }

        // 由于底层会偶现返回duration时间比总时长还多的bug,TVKPlayer返回上一次消息上报的时间
        if (postion > mBaseDuration && mBaseDuration > 0) {
            TVKLogUtil.e(TAG, "getCurrentPositionMs, position Error=" + postion + ", use lastpostion: "
                    + mBasePosition + ", duration: " + mBaseDuration);
            return mBasePosition;
        }

        if (postion >= 0) {
            mBasePosition = postion;
        }
        return mBasePosition;
    }

    /**
     * Returns an empty string, not null, when no native player exists.
     */
    @Override
    public String getHlsTagInfo(String tag) {
        if (mNativePlayer != null) {
            return mNativePlayer.getHlsTagInfo(tag);
        }
        return "";
    }

    /**
     * Reports 0 with no player or in IDLE, STOPPING or STOPPED; PREPARING, PREPARED, STARTED and
     * PAUSED query the native player.
     */
    @Override
    public long getPlayerBufferLenMs() {
        if (mNativePlayer != null && mState != PLAYERSTATE_STOPPING && mState != PLAYERSTATE_STOPPED
                && mState != PLAYERSTATE_IDLE) {
            return mNativePlayer.getPlayerBufferLenMs();
        }
        return 0;
    }

    /**
     * Same state filter as getPlayerBufferLenMs.
     */
    @Override
    public long getPlayerBufferedDataSize() {
        if (mNativePlayer != null && mState != PLAYERSTATE_STOPPING && mState != PLAYERSTATE_STOPPED
                && mState != PLAYERSTATE_IDLE) {
            return mNativePlayer.getPlayerBufferedDataSize();
        }
        return 0;
    }

    @Override
    public int getPlayingSliceNO() {
        if (mNativePlayer != null) {
            return mNativePlayer.getPlayingSliceNO();
        }
        return 0;
    }

    @Override
    public int getLastErrNO() {
        if (mNativePlayer != null) {
            return mNativePlayer.getLastErrNO();
        }
        return 0;
    }

    @Override
    public int getVideoWidth() {
        return mWidth;
    }

    @Override
    public int getVideoHeight() {
        return mHeight;
    }

    /**
     * Reads native long parameter 39 once, outside IDLE, PREPARING and STOPPED, and caches it;
     * before that it returns 0 without caching. Event 34 also sets the cache, and reset clears it
     * to -1.
     */
    @Override
    public int getVideoRotation() {
        if (mRotation != -1) {
            return mRotation;
        }

        int rotation = 0;
        if (mNativePlayer != null && mState != PLAYERSTATE_STOPPED && mState != PLAYERSTATE_PREPARING
                && mState != PLAYERSTATE_IDLE) {
            rotation = (int) mNativePlayer.getLongParam(39);
            mRotation = rotation;
        }
        return rotation;
    }

    public boolean isPlaying() {
        return (mState == PLAYERSTATE_STARTED) && true;
    }

    public boolean isPausing() {
        return (PLAYERSTATE_PAUSED == mState);
    }

    /**
     * Returns 3 while the last decoder mode reported by event 30 equals
     * PLAYER_DECODER_MODE_SOFTWARE, otherwise 2, including before any event since the initial mode
     * is hardware.
     */
    public int getPlayerDescriptionId() {
        return (mCurrentDecoderMode == PLAYER_DECODER_MODE_SOFTWARE) ? 3 : 2;
    }

    /**
     * Must be called again after each reset, which clears the callback; events raised with no
     * callback are dropped by sendMsg2Callback.
     */
    public void setPlayerCallBack(ITVKPlayerBase.IPlayerBaseCallBack playerCallback) {
        mPlayerBaseCallback = playerCallback;
    }

    public void setAVFrameOutCallBack(ITVKPlayerBase.IAVFrameOut avframeCallback) {
        mAVFrameOut = avframeCallback;
    }

    public void setIOReaderCallBack(ITVKPlayerBase.IIOReader ioreaderCallback) {
        mIOReader = ioreaderCallback;
    }

    public void setVideoCaptureCallBack(ITVKPlayerBase.IVideoCaptureCB videoCaptureCB) {
        mVideoCaptureCB = videoCaptureCB;
    }

    /**
     * Takes effect in the prepared support check and in initDecoder at start; reset restores AUTO.
     */
    public void forcedToSoftwareDecoder() {
        mForcedDecodeMode = TVKPlayerAdapter.PLAYER_DECODER_MODE_SOFTWARE;
    }

    public void forcedToHardareDecoder() {
        mForcedDecodeMode = TVKPlayerAdapter.PLAYER_DECODER_MODE_HARDWARE;
    }

    /**
     * Buffered end is buffer length plus current position, as a percentage of duration. Example:
     * 5000 ms buffered at position 10000 of 60000 gives 15000 * 100 / 60000 = 25. Returns 0 while
     * the duration is 0.
     */
    public int getBufferPercent() { // 播放器缓冲区百分数
        long bufferTimeMs = getPlayerBufferLenMs() + getCurrentPositionMs();
        long durationMs = getDurationMs();

        if (durationMs != 0) {
            return (int) ((double) (bufferTimeMs * 100) / durationMs);
        }

        return 0;
    }

    /**
     * Remembered for later opens as well; returns true even when no native player exists.
     */
    public boolean setOutputMute(boolean isMute) { // 设置是否静音播放
        TVKLogUtil.i(TAG, "setOutputMute: " + isMute);
        mIsOutputMute = isMute;
        if (mNativePlayer != null) {
            mNativePlayer.setAudioOutputMute(isMute);
        }
        return true;
    }

    /**
     * Stored and replayed at open when not 1.0; forwarded at once if a player exists.
     */
    public void setAudioGainRatio(float ratio) {
        TVKLogUtil.i(TAG, "setAudioGainRatio: " + ratio);
        mGainRatio = ratio;
        if (mNativePlayer != null) {
            mNativePlayer.setAudioVolumeGain(ratio);
        }
    }

    /**
     * Stores the loop window for replay at open and sends parameter 17 (1 or 0 plus the window) to
     * a running player, logging any native exception. It does not clear mIsSeekImmediately, so
     * after setSeekToStartTimeAndLoopBack the replay still uses that call.
     */
    public void setLoopback(boolean isLoopback, long loopStartPosition, long loopEndPosition) {
        TVKLogUtil.i(TAG, "setLoopback:" + isLoopback + "loopStartPosition:" + loopStartPosition + "loopEndPosition:"
                + loopEndPosition);
        this.mStartPosition = loopStartPosition;
        this.mEndPostiont = loopEndPosition;
        this.mIsLoopback = isLoopback;

        if (mNativePlayer != null) {
            try {
                mNativePlayer.setExtraIntegerParameters(17, isLoopback ? 1 : 0, loopStartPosition, loopEndPosition);
            } catch (Exception e) {
                TVKLogUtil.e(TAG, e);
            }
        }
    }

    /**
     * Like setLoopback but through the native seek-and-loop call; it sets mIsSeekImmediately so
     * setConfigToPlayer replays it the same way.
     */
    public void setSeekToStartTimeAndLoopBack(boolean isLoopback, long loopStartPosition, long loopEndPosition) {
        TVKLogUtil.i(TAG, "setSeekToStartTimeAndLoopBack:" + isLoopback + "loopStartPosition:" + loopStartPosition
                + "loopEndPosition:" + loopEndPosition);
        this.mStartPosition = loopStartPosition;
        this.mEndPostiont = loopEndPosition;
        this.mIsLoopback = isLoopback;
        this.mIsSeekImmediately = true;
        if (mNativePlayer != null) {
            try {
                mNativePlayer.setSeekToStartTimeAndLoopBack(isLoopback, loopStartPosition, loopEndPosition);
            } catch (Exception e) {
                TVKLogUtil.e(TAG, e);
            }
        }
    }

    public boolean isOutputMute() {
        return mIsOutputMute;
    }

    /**
     * Returns the native dump decoded as UTF-8 and trimmed, or null when there is no player, no
     * data or an error.
     */
    public String getStreamDumpInfo() {
        String result = null;

        if (mNativePlayer != null) {
            try {
                byte[] info = mNativePlayer.getStreamDumpInfo();
                if (info != null) {
                    result = new String(info, "UTF-8").trim();
                    if (!TextUtils.isEmpty(result)) {
                        TVKLogUtil.i(TAG, "getStreamDumpInfo()=" + result);
                    }
                }
            } catch (Throwable e) {
                TVKLogUtil.e(TAG, e);
            }
        }
        return result;
    }

    public void setCgiDurationMs(long duration) {
    }

    public void setCgiVideoHW(int video_hw, int sub_hw) {
    }

    /**
     * Only stored; setHttpHeaderParam sends it during the next open.
     */
    @Override
    public void setHttpHeader(Map<String, String> header) {
        mHttpHeader = header;
    }

    /**
     * Sends each header as string parameter 33 with its key and value plus two empty strings, one
     * call per entry; nothing is sent for a null or empty map.
     */
    private void setHttpHeaderParam() {
        if (mNativePlayer != null && mHttpHeader != null && mHttpHeader.size() > 0) {
            for (Map.Entry<String, String> entry : mHttpHeader.entrySet()) {
                TVKLogUtil.i(TAG, "header : key ==" + entry.getKey().toString());
                mNativePlayer.setExtraStringParameters(33,
                        entry.getKey().toString(), entry.getValue().toString(), "", "");
            }
        }
    }

    /**
     * Returns native long parameter 65 only when it is positive; 0 for other values or when the
     * call throws, which is logged.
     */
    @Override
    public long getOpenFileTimeMs() {
        long result = 0;
        try {
            result = mNativePlayer.getLongParam(65);
            if (result > 0) {
                return result;
            }
        } catch (Throwable e) {
            TVKLogUtil.e(TAG, e);
        }

        return 0;
    }

    public void setHeadPhonePlug(boolean isPlug) {
        if (mNativePlayer != null) {
            mNativePlayer.setHeadPhonePlug(isPlug);
        }
    }

    /**
     * All events come through here from EventHandler, so callbacks run on the pooled handler
     * thread; a throwing callback is logged and does not stop message handling.
     */
    private void sendMsg2Callback(final int what, final int arg1, final int arg2, final Object obj) {
        try {
            if (mPlayerBaseCallback != null) {
                mPlayerBaseCallback.onEvent(what, arg1, arg2, obj);
            }
        } catch (Throwable e) {
            TVKLogUtil.e(TAG, e);
        }
    }

    /**
     * Returns 0 with no native player or in IDLE, PREPARING and STOPPED, so setViewFixSize gets 0
     * before prepare; each requested key is logged.
     */
    public int getIntParam(int key) {
        TVKLogUtil.i(TAG, "getIntParam: " + key);
        return (mNativePlayer == null || mState == PLAYERSTATE_IDLE || mState == PLAYERSTATE_PREPARING
                || mState == PLAYERSTATE_STOPPED) ? 0 : (int) mNativePlayer.getLongParam(key);
    }

    /*************************** sdk Decoder start *********************************/
    private int getMediaCodecCap() {
        // MediaCodec is considered only on Jelly Bean or later, when software is not forced and
        // is_use_mediacodec is on; otherwise the answer is not supported.
        boolean isUseMediaCodec = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) && (TVKPlayerAdapter.PLAYER_DECODER_MODE_SOFTWARE != mForcedDecodeMode)
                && TVKMediaPlayerConfig.PlayerConfig.is_use_mediacodec.getValue();

        if (isUseMediaCodec) {
            String videoType = null;
            switch (mVideoCodecFormat) {
                case 1: // H264
                    videoType = "video/avc";
                    break;
                case 3: // H265
                    videoType = "video/hevc";
                    break;
                default:
                    videoType = null;
                    break;
            }

            // With no view, support is reported without any codec check; initDecoder overrides
            // this to not supported when the view is null, so the early answer only affects the
            // prepared check.
            if (mRenderSurface == null) {
                return CODEC_SUPPORT;
            }
            // A blacklist hit for the device, codec type or display view rules out hardware
            // decoding before the capability query.
            if (TVKCodecUtils.isBlackListForHardwareDec(mContext, videoType, mRenderSurface.getCurrentDisplayView())) {
                return CODEC_NOT_SUPPORT;
            }

            // A codec other than 1 or 3 leaves videoType null, logs, and falls through to not
            // supported; known types are checked for hardware support at mWidth x mHeight.
            if (null == videoType) {
                TVKLogUtil.w(TAG, "videoType is null");
            } else if (!TextUtils.isEmpty(videoType)) {
                if (!TVKCodecUtils.isCodecSupported(videoType, true /* isCheckHardware */, mWidth, mHeight)) {
                    TVKLogUtil.w(TAG, "This device is not support " + videoType + " " + mWidth + "x" + mHeight + " !");
                    return CODEC_NOT_SUPPORT; // 不支持mediacodec
                } else {
                    return CODEC_SUPPORT; // 支持mediacodec
                }
            }
        }

        return CODEC_NOT_SUPPORT;
    }

    /**
     * Returns 1 when software decoding is allowed and 0 when not. Forced hardware gives 0 and any
     * codec other than 3 gives 1. For codec 3, offline playback and two device models give 1;
     * otherwise the soft HEVC level has to reach the level derived from the frame size.
     */
    private int getSoftLevel() {
        boolean isUseSoft = (TVKPlayerAdapter.PLAYER_DECODER_MODE_HARDWARE != mForcedDecodeMode);
        if (isUseSoft) {
            if (mVideoCodecFormat == 3) { // H265
                if (mIsOfflinePlay) {
                    return 1;
                }

                if (!TextUtils.isEmpty(Build.MODEL)
                        && ("PRO 7 Plus".equals(Build.MODEL) || "PRO 7-H".equals(Build.MODEL))) {
                    return 1;
                }

                // If getDefnLevelByWidthHeight rates the frame above getSoftCodecHevcLevel,
                // software is ruled out with 0; an equal or lower level gives 1.
                int softCodecLevel = TVKCodecUtils.getSoftCodecHevcLevel();
                int hevcLevel = TVKCodecUtils.getDefnLevelByWidthHeight(mWidth, mHeight);
                if (softCodecLevel < hevcLevel) {
                    return 0;
                } else {
                    return 1;
                }
            }
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * Run by start_inner before native start, once the video size is known. It attaches a surface,
     * may force software for small videos on KitKat, then sends the software answer as parameter
     * 61, the MediaCodec answer as parameter 60 and, optionally, the frame area as parameter 59.
     * It returns true on every path.
     */
    private boolean initDecoder() {
        // An initialized mMonetProcess takes the view, and the player renders into the process
        // surface instead of the view's.
        if (mMonetProcess != null && mMonetProcess.isInit()) {
            TVKLogUtil.i(TAG, "initDecoder , set RenderSurface and set process surface to player ");
            mMonetProcess.setRenderSurface(mRenderSurface);
            updateProcessSurfaceToNative();
        } else if (mRenderSurface != null) {// 设置View
            TVKLogUtil.i(TAG, "initDecoder view is not null ");
            // A surface already given in setDecodeParams is reused.
            if (mNativeSurface == null) {
                mNativeSurface = getViewSurface(mRenderSurface);
            }

            if (mNativePlayer != null) {
                mNativePlayer.setVideoSurface(mNativeSurface);
            }
        }

        // 针对4.4小尺寸视频强制软解
        if (TVKMediaPlayerConfig.PlayerConfig.is19_480p_below_force_soft.getValue()
                && Build.VERSION_CODES.KITKAT == Build.VERSION.SDK_INT) {
            // Both dimensions must be known. The area limit is 640*360*4 = 921600: 854x480
            // (409920) gets parameter 54 set, 1280x720 (exactly 921600) does not.
            if ((0 != mWidth) && (0 != mHeight)) {
                if (0 != mWidth * mHeight) {
                    if ((mWidth * mHeight < 640 * 360 * 4)) {
                        mNativePlayer.setExtraIntegerParameters(54, 1, 0, 0);
                    }
                }
            }
        }

        int mhardWare = CODEC_NOT_SUPPORT;// 默认不支持软解
        int shardWare = CODEC_NOT_SUPPORT;// 默认不支持硬解
        // Without a view, MediaCodec is reported as unsupported whatever getMediaCodecCap said; an
        // exception keeps any answer not yet computed at 0.
        try {
            shardWare = getMediaCodecCap();
            // 集成surface先判断surface
            if (mRenderSurface == null) {
                TVKLogUtil.w(TAG, "This device is not support view is null");
                shardWare = CODEC_NOT_SUPPORT; // 不支持硬解
            }
            mhardWare = getSoftLevel();
        } catch (Exception e) {
            TVKLogUtil.e(TAG, "get API_level failed !!" + e.toString());
        }

        // Parameter 61 receives the getSoftLevel result and parameter 60 the getMediaCodecCap
        // result.
        mNativePlayer.setExtraIntegerParameters(61, mhardWare, 0, 0);
        mNativePlayer.setExtraIntegerParameters(60, shardWare, 0, 0);

        // -- buffer size
        if (TVKMediaPlayerConfig.PlayerConfig.mediacodec_set_input_buffer_size.getValue()
                || (!TextUtils.isEmpty(Build.MODEL) && Build.MODEL.equals("vivo X5L"))) {
            mNativePlayer.setExtraIntegerParameters(59, mWidth * mHeight, 0, 0);
        }
        return true;
    }

    /**
     * Applies the aspect ratio from native parameters 48 and 49 only when both are non-zero
     * (getIntParam gives 0 before prepare), then sets the view's fixed size to mWidth x mHeight; a
     * null view is ignored.
     */
    private void setViewFixSize(ITVKRenderSurface dispView) {
        if (dispView != null) {
            int widthRadio = getIntParam(48);
            int heightRadio = getIntParam(49);
            if (widthRadio != 0 && heightRadio != 0) {
                dispView.setRadio(widthRadio, heightRadio);
            }
        }

        if (dispView != null) {
            dispView.setFixedSize(mWidth, mHeight);
        }
    }

    /*************************** sdk Decoder end *********************************/

    /**
     * 获取surface
     */
    private Surface getViewSurface(ITVKRenderSurface dispView) {
        try {
            dispView.readyRender();
            Object obj = dispView.getRenderObject();
            // SurfaceHolder gives its surface, a SurfaceTexture is wrapped in a Surface kept until
            // the texture changes or reset, and a Surface is used as is. Other objects and any
            // exception give null.
            if (obj != null && obj instanceof SurfaceHolder) {
                return ((SurfaceHolder) obj).getSurface();
            }
            if (obj != null && obj instanceof SurfaceTexture && Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                // A new wrapper is built only when none exists or the view returned a different
                // SurfaceTexture; the old wrapper is released first, so at most one is held.
                if (mTextureSurface == null || mSurfaceTexture != obj) {
                    if (mTextureSurface != null) {
                        mTextureSurface.release();
                    }
                    mSurfaceTexture = (SurfaceTexture) obj;
                    mTextureSurface = new Surface(mSurfaceTexture);
                }
                return mTextureSurface;
            }
            if (obj != null && obj instanceof Surface) {
                return (Surface) obj;
            }
        } catch (Exception e) {
            TVKLogUtil.e(TAG, e);
        }
        return null;
    }

    /**
     * With an mMonetProcess present it does nothing, since rendering goes through the process
     * surface. Otherwise it stores the view and hands its surface to the native player; a null
     * view or a view that yields no surface clears the native surface. An invalid surface is still
     * passed on and only logged.
     */
    final void updateSurface(ITVKRenderSurface dispView) {
        TVKLogUtil.i(TAG, "updateRenderSurface, dispView is null: " + (dispView == null) + ", mState:"
                + mState);
        if (mMonetProcess != null) {
            TVKLogUtil.i(TAG, "updateRenderSurface,  not set process surface to player ");
        } else {
            mRenderSurface = dispView;

            try {
                if (mRenderSurface != null) {
                    mNativeSurface = getViewSurface(mRenderSurface);

                    TVKLogUtil.i(TAG, "About to change display view!! surface is null:" + (mNativeSurface == null));
                    if (mNativeSurface != null && !mNativeSurface.isValid()) {
                        TVKLogUtil.e(TAG, "mVideoSurface is invalid");
                    }
                }

                if (null != mNativeSurface && null != mRenderSurface) {
                    mNativePlayer.setVideoSurface(mNativeSurface);
                } else {
                    mNativePlayer.setVideoSurface(null);
                    mNativeSurface = null;
                }
            } catch (Exception e) {
                TVKLogUtil.e(TAG, e);
            }
        }
    }

    /**
     * Wraps the process SurfaceTexture in a new Surface on each call, unlike the cached wrapper in
     * getViewSurface, and passes it to the native player; when the process gives no
     * SurfaceTexture, null is passed.
     */
    final void updateProcessSurfaceToNative() {
        if (mMonetProcess == null) {
            TVKLogUtil.e(TAG, "updateProcessSurfaceToNative, mMonetProcess is null, mState:" + mState);
            return;
        }

        TVKLogUtil.i(TAG, "updateProcessSurfaceToNative, mState:" + mState);

        Object obj = mMonetProcess.getRenderObject();

        try {
            Surface nativeSurface = null;

            if (obj != null && obj instanceof SurfaceTexture) {
                nativeSurface = new Surface((SurfaceTexture) obj);

                TVKLogUtil.i(TAG, "About to setProcessRenderSurface surface is null:" + (nativeSurface == null));

                if (nativeSurface != null && !nativeSurface.isValid()) {
                    TVKLogUtil.e(TAG, "process surface is invalid");
                }
            }

            if (null == nativeSurface) {
                mNativePlayer.setVideoSurface(null);
            }
            mNativePlayer.setVideoSurface(nativeSurface);
        } catch (Exception e) {
            TVKLogUtil.e(TAG, e);
        }
    }

    /**
     * Only the key "offline" is recognised and its value is ignored; the flag makes getSoftLevel
     * allow software decoding for codec 3 and is cleared by reset.
     */
    @Override
    public void setConfigMap(String key, String value) {

        if ("offline".equals(key)) {
            mIsOfflinePlay = true;
        }
    }

    /**
     * Prefers a TextureView display on Ice Cream Sandwich or later, capturing through
     * TVKViewImageCapture with capImageLis and the current position, and returns that result.
     * Otherwise a native capture id is requested: a negative id returns -1, else the capture
     * starts at the current position and the id is returned. With neither option the result stays
     * -1.
     */
    @Override
    public int captureImageInTime(String filePath, int capLibType, int width, int height, int frameType,
                                  int extraType, long timeout) {
        int result = -1;
        // 优先使用系统接口截取
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && mRenderSurface != null && mRenderSurface.getCurrentDisplayView() != null
                && mRenderSurface.getCurrentDisplayView() instanceof TextureView) {
            TVKLogUtil.i(TAG, "CaptureImageWithPosition, get textureview bitmap ");
            result = TVKViewImageCapture.GetImageCaptureInstance(mContext).CaptureImageWithPosition(capImageLis,
                    mRenderSurface.getCurrentDisplayView(), filePath, capLibType, getCurrentPositionMs(), width,
                    height, frameType);
        } else if (null != mNativePlayer) {
            // 初始化截图，生成截图ID
            int mCapImgID = mNativePlayer.initImageCapture(filePath, capLibType);
            if (mCapImgID < 0) {
                TVKLogUtil.e(TAG, "CaptureImageWithPosition, app id failed ");
                result = -1;
            } else {
                result = mCapImgID;
                mNativePlayer.captureImage(mCapImgID, getCurrentPositionMs(), width, height, "", frameType,
                        extraType, timeout);
            }
        }
        return result;
    }

    /**
     * Only PAUSED resumes; other states log and return. A non-zero native result throws and leaves
     * the state PAUSED.
     */
    private void resume() throws Exception {
        if (mState != PLAYERSTATE_PAUSED) {
            TVKLogUtil.e(TAG, "resume, state error, state: " + mState);
            return; // 只有暂停状态下才能resume
        }

        if (mNativePlayer.resume() != 0) {
            throw new Exception("resume failed!!");
        }

        mState = PLAYERSTATE_STARTED;
    }

    /**
     * Synchronized, so concurrent callers run it one at a time. From PREPARED it sizes the
     * process, sets up decoders and surface, fixes the view size and starts natively, moving to
     * STARTED only on a zero return; from any other state it falls back to resume, which acts only
     * in PAUSED.
     */
    final synchronized void start_inner() throws Exception {
        if (mState == PLAYERSTATE_PREPARED) {
            if (mMonetProcess != null) {
                mMonetProcess.updateDataSize(mWidth, mHeight);
            }
            initDecoder();
            setViewFixSize(mRenderSurface);
            if (mNativePlayer.start() != 0) {
                throw new Exception("start failed!!");
            }

            mState = PLAYERSTATE_STARTED;
        } else {
            resume();
        }
    }

    /**
     * Returns param1 of the stored entry for the key; a string-type entry under that key yields 0,
     * not the default.
     */
    private int getExtraIntParam(int key, int defaultValue) {
        if (mExtraParamMap == null) {
            return defaultValue;
        }
        ExtraParameters tmp = mExtraParamMap.get(key);
        if (tmp != null) {
            return tmp.param1;
        }
        return defaultValue;
    }

    /**
     * Runs on the pooled thread's looper and maps native event codes (msg.what) to state changes
     * and callback codes; it also handles the timeout messages 61 and 63 that the adapter
     * schedules. Codes not listed are ignored.
     */
    class EventHandler extends Handler {
        public EventHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            TVKLogUtil.i(TAG, "mNativeCallback, id: " + msg.what + ", param1: " + msg.arg1 + ", param2: "
                    + msg.arg2);

            switch (msg.what) {
                // Prepared is accepted only in PREPARING, so a late event after a timeout or error
                // reset is dropped. It stores the size from arg1 and arg2, reads duration and
                // codec format, then checks that at least one decoder path exists.
                case 0: {
                    TVKLogUtil.i(TAG, "mNativeCallback handle EV_PLAYER_PREPARED, width: " + msg.arg1 + ", height: "
                            + msg.arg2);
                    if (PLAYERSTATE_PREPARING != mState) {
                        TVKLogUtil.i(TAG, "mNativeCallback handle EV_PLAYER_PREPARED state error : " + mState);
                        return;
                    }
                    mState = PLAYERSTATE_PREPARED;
                    mWidth = msg.arg1;
                    mHeight = msg.arg2;

                    try {
                        if (null != mNativePlayer) {
                            mBaseDuration = mNativePlayer.getDuration();
                            mVideoCodecFormat = (int) mNativePlayer.getLongParam(9);
                        }
                    } catch (Exception e) {
                        TVKLogUtil.e(TAG, e);
                    }

                    // 软解和硬解都不支持时停止播放
                    if (getMediaCodecCap() == CODEC_NOT_SUPPORT && getSoftLevel() == CODEC_NOT_SUPPORT) {
                        // With neither path, codec 3 reports 112108 with the current position and
                        // any other codec 112105, and handleStop tears the player down; otherwise
                        // the prepared event is sent.
                        if (mVideoCodecFormat == 3) {
                            TVKLogUtil.e(TAG, "soft and hw not support position: " + mBasePosition
                                    + "switch h264");
                            sendMsg2Callback(112108, (int) mBasePosition, 0, null);
                            handleStop();
                        } else {
                            TVKLogUtil.e(TAG, "soft and hw not support position: " + mBasePosition);
                            sendMsg2Callback(112105, (int) mBasePosition, 0, null);
                            handleStop();
                        }
                    } else {
                        sendMsg2Callback(IPlayerBaseCallBack.PLAYER_EVENT_PREPARED, 0, 0, null);
                    }
                    // Cancels a pending prepare timeout while the handler still exists; after
                    // handleStop it has already been nulled.
                    if (null != mEventHandler
                            && TVKMediaPlayerConfig.PlayerConfig.selfplayer_prepared_timeout_enable.getValue()) {
                        mEventHandler.removeMessages(63);
                    }
                }
                break;
                // Completion: the STOPPED check makes it report once, and callback code 0 is sent
                // before reset because reset clears the callback.
                case 1: {
                    TVKLogUtil.i(TAG, "ISelfMediaPlayerCallBack handle EV_PLAYER_COMPLETED");

                    if (PLAYERSTATE_STOPPED != mState) {
                        mState = PLAYERSTATE_STOPPED;
                        sendMsg2Callback(0, msg.arg1, msg.arg2, null);
                        reset();
                    }
                }
                break;
                case 2: {
                    TVKLogUtil.i(TAG, "handle EV_PLAYER_SEEK_COMPLETED");
                    sendMsg2Callback(1, msg.arg1, msg.arg2, null);
                }
                break;
                // Size change: the raw size is reported first, then swapped for the view when a 90
                // or 270 rotation was applied. Example: 1920x1080 with rotation 90 reports
                // 1920,1080 but stores 1080x1920, which getVideoWidth and getVideoHeight then
                // return.
                case 3: {
                    mWidth = msg.arg1;
                    mHeight = msg.arg2;

                    TVKLogUtil.i(TAG, "ISelfMediaPlayerCallBack handle EV_PLAYER_SIZE_CHANGE, width: " + mWidth
                            + ", height: " + mHeight);

                    sendMsg2Callback(3, mWidth, mHeight, null);
                    try {
                        if (mRenderSurface != null) {
                            // 需要旋转角度，需要互转宽高
                            if (mNeedRotateSurface && mSetDegreeSuccess
                                    && (mRotation == 90 || mRotation == 270)) {
                                int tmp = mWidth;
                                mWidth = mHeight;
                                mHeight = tmp;
                            }
                            mRenderSurface.setFixedSize(mWidth, mHeight);
                        }

                        if (mMonetProcess != null) {
                            mMonetProcess.updateDataSize(mWidth, mHeight);
                        }
                    } catch (Exception e) {
                        TVKLogUtil.e(TAG, e);
                    }
                }
                break;
                // Buffering start reports 21 and restarts the buffering timeout, carrying the
                // current time in obj; case 7 or pause removes it, otherwise case 61 stops the
                // player after buffer_timeout_1080 ms.
                case 6: {
                    TVKLogUtil.i(TAG, "ISelfMediaPlayerCallBack handle EV_PLAYER_START_BUFFERING ");
                    sendMsg2Callback(21, msg.arg1, msg.arg2, null);

                    if (null != mEventHandler
                            && TVKMediaPlayerConfig.PlayerConfig.buffer_timeout_1080.getValue().intValue() > 0) {
                        mEventHandler.removeMessages(61);
                        TVKThreadUtil.sendMessageDelay(mEventHandler, 61, 0, 0,
                                System.currentTimeMillis(),
                                TVKMediaPlayerConfig.PlayerConfig.buffer_timeout_1080.getValue().intValue());
                    }
                }
                break;
                case 7: {
                    TVKLogUtil.i(TAG, "ISelfMediaPlayerCallBack handle EV_PLAYER_ENDOF_BUFFERING ");
                    sendMsg2Callback(22, msg.arg1, msg.arg2, null);

                    if (null != mEventHandler
                            && TVKMediaPlayerConfig.PlayerConfig.buffer_timeout_1080.getValue().intValue() > 0) {
                        mEventHandler.removeMessages(61);
                    }
                }
                break;
                case 8: {
                    TVKLogUtil.i(TAG, "ISelfMediaPlayerCallBack handle EV_PLAYER_NOMORE_DATA ");
                    sendMsg2Callback(26, msg.arg1, msg.arg2, null);
                }
                break;
                // The payload is UTF-8 bytes in obj; a null obj sends nothing.
                case 9: {
                    try {
                        if (msg.obj != null) {
                            sendMsg2Callback(27, msg.arg1, msg.arg2, new String((byte[]) msg.obj, "UTF-8"));
                        }
                    } catch (UnsupportedEncodingException e) {
                        TVKLogUtil.e(TAG, e);
                    }
                }
                break;
                // Same once-only rule and order as case 1, reported as code 4.
                case 10: {
                    TVKLogUtil.i(TAG, "ISelfMediaPlayerCallBack handle EV_PLAYER_COMPLETED");

                    if (PLAYERSTATE_STOPPED != mState) {
                        mState = PLAYERSTATE_STOPPED;
                        sendMsg2Callback(4, msg.arg1, msg.arg2, null);
                        reset();
                    }
                }
                break;
                case 11: {
                    TVKLogUtil.i(TAG, "handle EV_PLAYER_SWITCH_URL ");
                    sendMsg2Callback(28, msg.arg1, msg.arg2, null);
                }
                break;
                case 12: {
                    // 只上报一次
                    if (!mIsSetTCPConnectTime) {
                        mIsSetTCPConnectTime = true;
                        sendMsg2Callback(29, msg.arg1, msg.arg2, null);
                    }
                }
                break;
                case 13: {
                    TVKLogUtil.i(TAG, "ISelfMediaPlayerCallBack handle EV_PLAYER_SUB_FINISH param1:" + msg.arg1
                            + ",param2:" + msg.arg2);
                    sendMsg2Callback(5, msg.arg1, msg.arg2, null);
                }
                break;
                case 14: {
                    TVKLogUtil.i(TAG, "ISelfMediaPlayerCallBack handle EV_PLAYER_SUB_ERROR param1:" + msg.arg1
                            + ",param2:" + msg.arg2);
                    sendMsg2Callback(6, msg.arg1, msg.arg2, null);
                }
                break;
                case 15: {
                    TVKLogUtil.i(TAG, "ISelfMediaPlayerCallBack handle EV_PLAYER_SKIP_LOTS_OF_FRAMES param1:"
                            + msg.arg1 + ",param2:" + msg.arg2);
                    sendMsg2Callback(7, msg.arg1, msg.arg2, null);
                }
                break;
                case 16: {
                    TVKLogUtil.i(TAG, "ISelfMediaPlayerCallBack handle EV_PLAYER_READY_SWITCH_DEF param1:"
                            + msg.arg1 + ",param2:" + msg.arg2);
                    sendMsg2Callback(8, msg.arg1, msg.arg2, null);
                }
                break;
                case 17: {
                    TVKLogUtil.i(TAG, "ISelfMediaPlayerCallBack handle EV_PLAYER_CHANGED_SWITCH_DEF param1:"
                            + msg.arg1 + ",param2:" + msg.arg2);
                    sendMsg2Callback(9, msg.arg1, msg.arg2, null);
                }
                break;
                case 18: {
                    sendMsg2Callback(30, msg.arg1, msg.arg2, null);
                }
                break;
                case 19: {
                    sendMsg2Callback(31, msg.arg1, msg.arg2, null);
                }
                break;
                case 20: {
                    sendMsg2Callback(32, msg.arg1, msg.arg2, null);
                }
                break;
                case 21: {
                    sendMsg2Callback(34, msg.arg1, msg.arg2, null);
                }
                break;
                case 22: {
                    sendMsg2Callback(35, msg.arg1, msg.arg2, null);
                }
                break;
                // Forwards arg2 as the first argument and 0 as the second.
                case 24: {
                    TVKLogUtil.i(TAG, "ISelfMediaPlayerCallBack handle EV_PLAYER_ABLOOPBACK_CHANGED ");
                    sendMsg2Callback(10, msg.arg2, 0, null);
                }
                break;
                case 25: {
                    TVKLogUtil.i(TAG, "ISelfMediaPlayerCallBack handle EV_PLAYER_LOOPBACK_END_ONE_LOOP ");
                    sendMsg2Callback(11, msg.arg1, msg.arg2, null);
                }
                break;
                case 26: {
                    TVKLogUtil.i(TAG, "ISelfMediaPlayerCallBack handle EV_PLAYER_LOOPBACK_START_ONE_LOOP ");
                    sendMsg2Callback(12, msg.arg1, msg.arg2, null);
                }
                break;
                // Records the decoder mode from arg2 for getPlayerDescriptionId before reporting
                // it.
                case 30: {
                    TVKLogUtil.i(TAG, "ISelfMediaPlayerCallBack handle EV_PLAYER_VIDEO_DEC_MODE_CHANGE param1:"
                            + msg.arg1 + ",param2:" + msg.arg2);
                    mCurrentDecoderMode = msg.arg2;
                    sendMsg2Callback(36, msg.arg2, 0, null);
                }
                break;
                case 31: {
                    TVKLogUtil.i(TAG, "ISelfMediaPlayerCallBack handle EV_PLAYER_SkipTooManyFramesInTime param1:"
                            + msg.arg1 + ",param2:" + msg.arg2);
                    sendMsg2Callback(37, msg.arg2, 0, null);
                }
                break;
                case 32: {
                    TVKLogUtil.i(TAG, "ISelfMediaPlayerCallBack handle PLAYER_BASE_INFO_HLS_M3U8_TAG param1:"
                            + msg.arg1 + ",param2:" + msg.arg2);
                    try {
                        if (msg.obj != null) {
                            sendMsg2Callback(38, msg.arg1, msg.arg2, new String((byte[]) msg.obj, "UTF-8"));
                        }
                    } catch (Exception e) {
                        TVKLogUtil.e(TAG, e);
                    }
                }
                break;
                case 33: {
                    sendMsg2Callback(23, msg.arg1, msg.arg2, null);
                }
                break;
                // Rotation: the degree is stored even without a view. With a view, the native size
                // comes from parameters 15 and 16 and is swapped and applied only when the view
                // accepted a 90 or 270 degree rotation; mMonetProcess gets the resulting size
                // either way.
                case 34: {
                    TVKLogUtil.i(TAG, "eventHandler NeedToRotateSurface, rotation:" + msg.arg2);
                    mNeedRotateSurface = true;
                    mRotation = msg.arg2;
                    try {
                        if (mRenderSurface != null) {
                            mSetDegreeSuccess = mRenderSurface.setDegree(mRotation);
                            if (null != mNativePlayer) {
                                mWidth = (int) mNativePlayer.getLongParam(15);
                                mHeight = (int) mNativePlayer.getLongParam(16);
                            }

                            if ((mRotation == 90 || mRotation == 270) && mSetDegreeSuccess) {
                                int tmp = mWidth;
                                mWidth = mHeight;
                                mHeight = tmp;
                                mRenderSurface.setFixedSize(mWidth, mHeight);
                            }
                        }

                        if (mMonetProcess != null) {
                            mMonetProcess.updateDataSize(mWidth, mHeight);
                        }
                    } catch (Exception e) {
                        TVKLogUtil.e(TAG, e);
                    }
                }
                break;
                case 35: {
                    sendMsg2Callback(39, msg.arg1, msg.arg2, null);
                }
                break;
                case 36: {
                    sendMsg2Callback(40, msg.arg1, msg.arg2, null);
                }
                break;
                // Errors 50, 52, 54 and 56 end playback in any state: STOPPED, report, then reset;
                // 51 and 53 act only while PREPARING.
                case 50: {
                    TVKLogUtil.e(TAG, "mNativeCallback handle EV_PLAYER_ERR_UNKNOW ");
                    mState = PLAYERSTATE_STOPPED;
                    sendMsg2Callback(112100, msg.arg1, msg.arg2, null);

                    reset();
                }
                break;
                case 51: {
                    TVKLogUtil.e(TAG, "mNativeCallback handle EV_PLAYER_URL_ERROR ");
                    if (PLAYERSTATE_PREPARING != mState) {
                        TVKLogUtil.e(TAG, "mNativeCallback handle EV_PLAYER_URL_ERROR state error : " + mState);
                        return;
                    }
                    mState = PLAYERSTATE_STOPPED;
                    sendMsg2Callback(112111, msg.arg1, msg.arg2, null);

                    reset();
                }
                break;
                case 52: {
                    TVKLogUtil.e(TAG, "ISelfMediaPlayerCallBack handle EV_PLAYER_NET_ERROR ");
                    mState = PLAYERSTATE_STOPPED;
                    sendMsg2Callback(112141, msg.arg1, msg.arg2, null);

                    reset();
                }
                break;
                case 53: {
                    TVKLogUtil.e(TAG, "ISelfMediaPlayerCallBackhandle EV_PLAYER_OPEN_FAILED ");
                    if (PLAYERSTATE_PREPARING != mState) {
                        TVKLogUtil.e(TAG, "ISelfMediaPlayerCallBack handle EV_PLAYER_OPEN_FAILED state error : "
                                + mState);
                        return;
                    }
                    mState = PLAYERSTATE_STOPPED;
                    sendMsg2Callback(112112, msg.arg1, msg.arg2, null);
                    reset();
                }
                break;
                case 54: {
                    TVKLogUtil.e(TAG, "ISelfMediaPlayerCallBack handle EV_PLAYER_ERR_TIMEOUT ");
                    mState = PLAYERSTATE_STOPPED;
                    sendMsg2Callback(112142, msg.arg1, msg.arg2, null);

                    reset();
                }
                break;
                case 56: {
                    TVKLogUtil.e(TAG, "ISelfMediaPlayerCallBack handle EV_PLAYER_STREAM_ERR ");
                    mState = PLAYERSTATE_STOPPED;
                    sendMsg2Callback(112101, msg.arg1, msg.arg2, null);

                    reset();
                }
                break;
                // Decoder open failure: the code depends on whether the codec is 3, and reset
                // moves the state straight to IDLE without a STOPPED step.
                case 60:
                    if (mVideoCodecFormat == 3) {
                        TVKLogUtil.e(TAG, "eventHandler EV_PLAYER_DECODER_HEVC_FAIL_OPEN, switch player, position: "
                                + msg.arg1);
                        sendMsg2Callback(112108, msg.arg1, 0, null);
                        reset();
                    } else {
                        TVKLogUtil.e(TAG, "eventHandler EV_PLAYER_DECODER_FAIL_OPEN, switch player, position: "
                                + msg.arg1);
                        sendMsg2Callback(112106, msg.arg1, 0, null);
                        reset();
                    }
                    break;
                // Buffering timeout: stops the native player, reports 112160 and resets; the
                // report comes before reset so the callback is still registered.
                case 61:
                    TVKLogUtil.i(TAG, "eventHandler buffering timeout.");
                    try {
                        if (mNativePlayer != null) {
                            mNativePlayer.stop();
                        }

                        sendMsg2Callback(112160, 0, 0, null);
                    } catch (Exception e) {
                        TVKLogUtil.e(TAG, e);
                    }

                    reset();
                    break;
                case 62:
                    TVKLogUtil.i(TAG, "ISelfMediaPlayerCallBack handle EV_PLAYER_SYS_CLOCK_BIG_JUMP param1:"
                            + msg.arg1 + ",param2:" + msg.arg2);
                    try {
                        if (msg.obj != null) {
                            sendMsg2Callback(112161, msg.arg1, msg.arg2, new String((byte[]) msg.obj, "UTF-8"));
                        }
                    } catch (Exception e) {
                        TVKLogUtil.e(TAG, e);
                    }

                    break;
                // Prepare timeout scheduled by openPlayerByURL; same stop, report and reset
                // sequence, with 112162.
                case 63:
                    TVKLogUtil.i(TAG, "eventHandler onprepared timeout.");
                    try {
                        if (mNativePlayer != null) {
                            mNativePlayer.stop();
                        }

                        sendMsg2Callback(112162, 0, 0, null);
                    } catch (Exception e) {
                        TVKLogUtil.e(TAG, e);
                    }

                    reset();
                    break;
                // Same sequence, reported as 112163.
                case 64:
                    TVKLogUtil.i(TAG, "eventHandler RenderInitFail.");
                    try {
                        if (mNativePlayer != null) {
                            mNativePlayer.stop();
                        }

                        sendMsg2Callback(112163, 0, 0, null);
                    } catch (Exception e) {
                        TVKLogUtil.e(TAG, e);
                    }

                    reset();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Passed to initPlayer on every open; it is created with a reference to this adapter.
     */
    ITVKPlayerNativeCallBack mNativeCallback = new TVKPlayerNativeCallback(this);

    /**
     * Forwarded only with non-empty data in PREPARING, PREPARED, STARTED or PAUSED; otherwise
     * returns 0.
     */
    public int updateDataProperty(String updateData) {
        if (!TextUtils.isEmpty(updateData) && null != mNativePlayer && mState != PLAYERSTATE_IDLE
                && mState != PLAYERSTATE_STOPPING && mState != PLAYERSTATE_STOPPED) {
            return mNativePlayer.updateDataProperty(updateData);
        }

        return 0;
    }

    /**
     * A new process gets this adapter's prepared listener; if the video is already prepared,
     * started or paused, it also receives the current size and crop values at once, since the
     * prepared event has passed. Passing null only clears the field.
     */
    @Override
    public void setMonetProcess(ITVKMonetProcessInner monetProcess) {
        if (mMonetProcess == monetProcess) {
            TVKLogUtil.i(TAG, "setMonetProcess,  set same process and return");
            return;
        }

        mMonetProcess = monetProcess;
        if (mMonetProcess != null) {
            mMonetProcess.setListener(mProcessListener);
            // 已经prepared，需要同步视频尺寸
            if (mState == PLAYERSTATE_PREPARED || mState == PLAYERSTATE_STARTED || mState == PLAYERSTATE_PAUSED) {
                TVKLogUtil.i(TAG, "setMonetProcess,  need updateDataSize, width:" + mWidth + ", height:" + mHeight);
                mMonetProcess.updateDataSize(mWidth, mHeight);
                mMonetProcess.updateRenderExtraParam(mExtraWidth, mExtraHeight, mCropLeft, mCropRight, mCropTop,
                        mCropBottom);
            }
        }
    }

    /**
     * One cached extra parameter: the integer constructor fills param1 to param3 and marks type 0,
     * the string constructor fills param4 to param7 and marks type 1; setConfigToPlayer reads only
     * the fields of the entry's type.
     */
    private static class ExtraParameters {
        public int param1;
        public long param2;
        long param3;
        public String param4;
        public String param5;
        public String param6;
        public String param7;
        private int type;

        ExtraParameters(int param1, long param2, long param3) {
            this.param1 = param1;
            this.param2 = param2;
            this.param3 = param3;
            type = 0;
        }

        ExtraParameters(String param4, String param5, String param6, String param7) {
            this.param4 = param4;
            this.param5 = param5;
            this.param6 = param6;
            this.param7 = param7;
            type = 1;
        }

        int getParamType() {
            return type;
        }
    }

    /**
     * Registered on a view whose surface is not ready, by start and updateRenderSurface, and
     * removed when the view is replaced or in reset.
     */
    private ITVKRenderSurface.IVideoSurfaceCallBack mViewCallBack = new TVKRenderSurfaceCallback(this);

    /**
     * Passed to TVKViewImageCapture for TextureView captures.
     */
    ITVKImageCapture.CaptureMediaImageListener capImageLis = new TVKImageCaptureCallback(this);
    // -------------------Monet callback-----------------------

    private ITVKMonetProcessInner.ITVKMonetPreparedListener mProcessListener = new TVKMonetPreparedCallback(this);

    /**
     * Current display view: set by updateRenderSurface and updateSurface, read by decoder setup,
     * sizing and capture, and cleared by reset.
     */
    ITVKRenderSurface mRenderSurface = null;

    // --------------------------- internal method /event hander---------------------------//
    private void reset() {
        TVKLogUtil.i(TAG, "reset ");

        // Ends a playback: IDLE first, then the native player, surface wrapper, process, handler
        // thread and per-playback flags are released or cleared. The extra-parameter map, headers,
        // speed, mute, gain, loop settings, prepare timeout, size, duration and position are kept
        // and carry into the next open.
        mState = PLAYERSTATE_IDLE;

        // The field is nulled before the native reset and release run, so methods that check
        // mNativePlayer for null see no player from this point.
        TVKPlayerNativeWrapper nativePlayer = mNativePlayer;
        mNativePlayer = null;

        if (nativePlayer != null) {
            nativePlayer.reset();
            nativePlayer.release();
        }
        if (mTextureSurface != null) {
            mTextureSurface.release();
            mTextureSurface = null;
            mSurfaceTexture = null;
        }

        if (mMonetProcess != null) {
            mMonetProcess.stop();
            mMonetProcess = null;
        }

        try {
            // The thread goes back to TVKHandlerThreadPool with its handler and failures there are
            // ignored; mEventHandler is nulled afterwards, so later delayed sends are skipped by
            // their null checks.
            if (mHandlerThread != null) {
                TVKHandlerThreadPool.getInstance().recycle(mHandlerThread, mEventHandler);
                mHandlerThread = null;
            }
        } catch (Throwable e) {
        }

        mEventHandler = null;

        mRotation = -1;
        mVideoCodecFormat = -1;
        mNeedRotateSurface = false;
        mSetDegreeSuccess = false;
        mNativeSurface = null;
        mIsSetTCPConnectTime = false;
        mPlayerBaseCallback = null;

        mIsNeedStartWhenSurfaceCreated = false;
        // Unregisters the view callback so later surface events from the old view no longer reach
        // this adapter, then drops the view.
        if (mRenderSurface != null) {
            mRenderSurface.removeSurfaceCallBack(mViewCallBack);
            mRenderSurface = null;
        }
        // Forced decode mode, output formats and the offline flag apply to one playback only.
        mForcedDecodeMode = TVKPlayerAdapter.PLAYER_DECODER_MODE_AUTO;
        mVideoFrameOutputFormat = PLAYER_AVFRAME_TYPE.PLAYER_AVFRAME_OUTPUT_FORMAT_NONE;
        mAudioFrameOutputFormat = PLAYER_AVFRAME_TYPE.PLAYER_AVFRAME_OUTPUT_FORMAT_NONE;
        mIsOfflinePlay = false;
    }
    // --------------------------- internal method /event hander---------------------------//

}
