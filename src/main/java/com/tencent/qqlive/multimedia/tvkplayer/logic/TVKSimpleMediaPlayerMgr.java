/*
 * Plays one URL through a single self-developed ITVKPlayerBase, tracking progress in the integer
 * state machine mMgrState: idle, preparing, prepared, running, complete and stopped-can-continue.
 * Opening a URL obtains a work-thread handler and builds a configured player. The player's events
 * pass through mPlayerBaseCallBack to EventHandler on that thread, which updates state and
 * notifies TVKListenerManager. Video view surface callbacks stop the player when the surface is
 * destroyed, keeping its position, and reopen the same URL from there when a surface returns.
 * reset() brings everything back to idle, recycles the work thread and unregisters the headset
 * receiver, so playback needs a new openMediaPlayerByUrl call.
 */
package com.tencent.qqlive.multimedia.tvkplayer.logic;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.tencent.qqlive.multimedia.tvkcommon.baseinfo.TVKVersion;
import com.tencent.qqlive.multimedia.tvkcommon.config.TVKMediaPlayerConfig;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKHandlerThreadPool;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKHttpUtils;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKLogUtil;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKThreadUtil;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKUtils;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKVcSystemInfo;
import com.tencent.qqlive.multimedia.tvkcommon.wrapper.TVKSDKMgrWrapper;
import com.tencent.qqlive.multimedia.tvkplayer.api.ITVKMediaPlayer;
import com.tencent.qqlive.multimedia.tvkplayer.api.ITVKVideoViewBase;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKPlayerMsg;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKPlayerVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKUserInfo;
import com.tencent.qqlive.multimedia.tvkplayer.player.ITVKPlayerBase;
import com.tencent.qqlive.multimedia.tvkplayer.player.TVKPlayerBaseFactory;
import com.tencent.qqlive.multimedia.tvkplayer.renderview.TVKPlayerVideoView;

import java.lang.ref.WeakReference;
import java.util.Map;

/*
 * 简化播放器，实现基本的media player功能.
 */
public class TVKSimpleMediaPlayerMgr extends TVKSimpleMediaPlayer {
	/**
	 * Tag for every log line in the manager; the broadcast receiver logs under its own literal
	 * tags.
	 */
	private static final String					TAG					= "MediaPlayerMgr[TVKSimpleMediaPlayerMgr.java]";
	// video save status
	public static int							STATE_IDLE			= 100001;
	/**
	 * These constants are public and non-final and are compared by value against mMgrState.
	 * PREPARING is set by open and continueLastPlay, PREPARED by handlePrepared, RUNNING by
	 * startVideo, COMPLETE by handleComplete just before reset, and STOPPED_CAN_CONTINUE by
	 * handleSurfaceDestroy.
	 */
	public static int							STATE_PREPARING		= 100004;
	public static int							STATE_PREPARED		= 100005;
	public static int							STATE_RUNNING		= 100006;
	public static int							STATE_COMPLETE		= 100007;
	/**
	 * In this state the player has been released because the surface went away, but mLastUrl and
	 * mLastPlayingPosition are kept so that continueLastPlay can reopen from the same point.
	 */
	public static int							STATE_STOPPED_CAN_CONTINUE	= 100012;
	// self developed media player
	ITVKPlayerBase								mMediaPlayer;
	// video view
	TVKPlayerVideoView								mVideoView;
	// context
	Context										mContext;
	// listeners
	TVKListenerManager								mLisMgr;
	/**
	 * Frame listeners are stored here rather than in mLisMgr, and mAVFrameOutBack reads each into
	 * a local first, so the null check and the call both use the same reference even if a setter
	 * runs in between.
	 */
	ITVKMediaPlayer.OnVideoOutputFrameListener		mOnVideoOutputFrameListener;
	ITVKMediaPlayer.onAudioPcmDataListener			mOnAudioPcmDataListener;
	// work thread handler
	EventHandler								mWorkThreadHandler;
	// private settings
	private TVKPlayerVideoInfo						mVideoInfo			= null;
	private TVKUserInfo								mUserInfo			= null;
	private boolean								mIsLoopback			= false;
	private boolean								mIsOutputMute		= false;
	/**
	 * 1.0f is treated as the default, and createPlayer forwards the gain only when it differs;
	 * reset does not restore it, so a gain survives into the next session.
	 */
	private float								mAudioGain			= 1.0f;
	/**
	 * -1 means no ratio was set; createPlayer applies only values above zero, and reset sets it
	 * back to -1.
	 */
	private float 								mSpeedRatio 		= -1;
	/**
	 * Start offset handed to openPlayerByURL; while idle or preparing with no player, seekTo
	 * stores its target here, and getCurrentPosition reports it in those states.
	 */
	private long								mStartPosition		= 0;
	/**
	 * Passed as the end argument of openPlayerByURL and reused as the loop end by setLoopback;
	 * reset leaves it unchanged.
	 */
	private long								mSkipEndMilsec		= 0;
	private long								mLoopbackStartPos	= 0;
	private long								mLoopbackEndPos		= 0;
	/**
	 * Fallback when the player reports a negative position, or when an error message carries no
	 * position.
	 */
	private long								mLastCheckPosition	= 0;	// last checked position
	/**
	 * Written by handleSurfaceDestroy and used by continueLastPlay as the reopen position; reset
	 * does not clear it.
	 */
	private long								mLastPlayingPosition= 0;	// last playing position
	/**
	 * Cached by getDuration; 0 means not yet known, so the next call asks the player again.
	 */
	private long								mVideoDuration		= 0;
	/**
	 * createPlayer sets this to 2 on every path, and handlePrepared replays a pending seek only
	 * when it equals 2; it is also looked up through mPlayerEnumUtil for logging.
	 */
	private int									mPlayerDescID		= 2;
	/**
	 * Kept across surface loss so the same stream can be reopened, and not cleared by reset.
	 */
	private String 								mLastUrl			= null;
	/**
	 * -1 means no pending seek; set by seekTo while preparing with a live player, and
	 * handlePrepared issues it again once preparation finishes.
	 */
	private int									mSeekWhenPrepared	= -1;
	/**
	 * Width and height start at -1 for unknown; the getters fall back to the player until a
	 * positive size is cached here.
	 */
	private int									mVideoHeight		= -1;
	private int									mVideoWidth			= -1;
	/**
	 * Set by continueLastPlay and cleared by startVideo; while it is true, getCurrentPosition
	 * returns the saved position instead of asking the new player.
	 */
	private boolean								mIsContinuePlay		= false;
	/**
	 * Set in continueLastPlay and cleared by handlePrepared and reset; isContinuePlaying reports
	 * it together with the stopped-can-continue state.
	 */
	private boolean								mIsInterruptBackState	= false;	// 被中断，且再打开播放器的中间状态
	int											mMgrState			= STATE_IDLE;
	/**
	 * Volatile flag set by handleSelfPlayerError so that only the first player error in a session
	 * reaches listeners; reset clears it.
	 */
	private volatile boolean					mIsProcessPlayError	= false;
	// if surface is not created when prepared,
	// call the prepared listener after surface created
	private boolean 							mIsNeedCallPreparedOnCreated = false;
	//work thread
	private HandlerThread						mHandlerThread 		= null;
	/**
	 * Extra parameters applied at the end of createPlayer, after every built-in setting, so they
	 * are sent last; the map is stored by reference, so the clear() in reset empties the caller's
	 * own map.
	 */
	private Map<Integer, Integer> 				mConfigMap 			= null;
	/**
	 * Audio mix data remembered so continueLastPlay can apply it to the player it recreates.
	 */
	private String  							mAudioMixSource 	= null;
	/**
	 * Only turns numeric codes into readable names for log lines.
	 */
	private TVKPlayerEnumUtil					mPlayerEnumUtil;
	
	/**
	 * player call back
	 */
	private ITVKPlayerBase.IPlayerBaseCallBack		mPlayerBaseCallBack	= new ITVKPlayerBase.IPlayerBaseCallBack() {
																	// Every player event is forwarded unchanged to
																	// mWorkThreadHandler, so EventHandler.handleMessage
																	// deals with them one at a time on that handler's
																	// looper.
																	@Override
																	public void onEvent(int what,
                                                                                        int arg1,
                                                                                        int arg2,
                                                                                        Object extraData) {
																		TVKThreadUtil.sendMessage(
																				mWorkThreadHandler,
																				what, arg1,
																				arg2, extraData);
																	}
																};

	/**
	 * PCM and RGB frames are passed straight to the listeners on the thread that delivers them,
	 * without going through the work-thread handler.
	 */
	private ITVKPlayerBase.IAVFrameOut				mAVFrameOutBack		= new ITVKPlayerBase.IAVFrameOut() {

																	@Override
																	public void onAudioFrameOut_PCM(
                                                                            byte[] pcmData,
                                                                            int nIdx,
                                                                            int size, long pts) {
																		// A null listener means the PCM buffer is simply
																		// dropped.
																		ITVKMediaPlayer.onAudioPcmDataListener pcmListener = mOnAudioPcmDataListener;
																		if (pcmListener != null) {
																			pcmListener
																					.onAudioPcmData(
																							pcmData,
																							nIdx,
																							size,
																							pts);
																		}

																	}

																	@Override
																	public void onVideoFrameOut_RGB(
																			byte[] byteArr,
																			int nWidth,
																			int nHeight,
																			int nByteLen,
																			long pts) {
																		ITVKMediaPlayer.OnVideoOutputFrameListener frameListener = mOnVideoOutputFrameListener;
																		if (frameListener != null) {
																			frameListener
																					.OnVideoOutputFrame(
																							byteArr,
																							nWidth,
																							nHeight,
																							nByteLen,
																							0,
																							pts);
																		}

																	}

																	@Override
																	public void onVideoFrameOut_YUV(
																			byte[] yData,
																			byte[] uData,
																			byte[] vData,
																			int width,
																			int heigth,
																			int ystride,
																			long pts) {

																	}

																};

	/**
	 * Surface events from the video view; the parts that change player state are posted to the
	 * work thread, where they are ordered with player events.
	 */
	private ITVKVideoViewBase.IVideoViewCallBack	mViewCallBack	= new ITVKVideoViewBase.IVideoViewCallBack() {
																	@Override
																	public void onSurfaceCreated(Object holder) {
																		TVKLogUtil.i(TAG,
																				"onSurfaceCreated, mMgrState:"
																						+ mMgrState);
																		// When this config flag is on, the player is bound
																		// to the view again on every surface creation; this
																		// happens on the calling thread before the posted
																		// work, and any error is only logged.
																		if (TVKMediaPlayerConfig.PlayerConfig.set_display_mul_times_surfaceCreate
																				.getValue()) {
																			try {
																				if(mMediaPlayer != null)
																				     mMediaPlayer.updateRenderSurface(mVideoView);
																			} catch (Throwable e) {
																				TVKLogUtil.w(
																						TAG,
																						"onSurfaceCreated : "
																								+ e.toString());
																			}

																		}
																		// handleSurfaceCreated either reopens after surface
																		// loss or delivers a prepared notification that was
																		// held back until a surface existed.
																		if (mWorkThreadHandler != null) {
																			mWorkThreadHandler
																					.post(new Runnable() {
																						@Override
                                                                                        public void run() {
																							handleSurfaceCreated();
																						}
																					});
																		}
																	}

																	@Override
																	public void onSurfaceDestroy(
																			Object holder) {
																		// the state not play
																		if (mMgrState == STATE_IDLE
																				|| mMgrState == STATE_STOPPED_CAN_CONTINUE) {
																			TVKLogUtil.i(
																					TAG,
																					"OnSurfaceDestory, return,state error: "
																							+ mMgrState);
																			return;
																		} else {
																			TVKLogUtil.i(
																					TAG,
																					"OnSurfaceDestory, State: "
																							+ mMgrState);
																		}
																		// Stopping the player and saving its position is
																		// done on the work thread in handleSurfaceDestroy.
																		if (mWorkThreadHandler != null) {
																			mWorkThreadHandler
																					.post(new Runnable() {
																						@Override
                                                                                        public void run() {
																							handleSurfaceDestroy();
																						}
																					});
																		}
																	}

																	@Override
																	public void onSurfaceChanged(
																			Object holder) {
																		// Uses the same guard as destroy: without a session,
																		// or after the player was released for surface loss,
																		// there is nothing to rebind.
																		if (mMgrState == STATE_IDLE
																				|| mMgrState == STATE_STOPPED_CAN_CONTINUE) {
																			TVKLogUtil.i(
																					TAG,
																					"onSurfaceChanged, return,state error: "
																							+ mMgrState);
																			return;
																		}
																		// Rebinding on surface change is controlled by a
																		// separate config flag from the one used on
																		// creation.
																		if (TVKMediaPlayerConfig.PlayerConfig.set_display_mul_times_surfacechange
																				.getValue()) {
																			try {
																				if(mMediaPlayer != null)
																					mMediaPlayer.updateRenderSurface(mVideoView);
																			} catch (Throwable e) {
																				TVKLogUtil.w(
																						TAG,
																						"onSurfaceChanged : "
																								+ e.toString());
																			}
																		}
																	}
																};

	/**
	 * constructor
	 * 
	 * @param context
	 * @param videoView
	 */
	public TVKSimpleMediaPlayerMgr(Context context, final ITVKVideoViewBase videoView) {
		// The constructor only prepares shared pieces; the player and the work thread are created
		// later by openMediaPlayerByUrl.
		TVKLogUtil.i(TAG, "Create TVKMediaPlayerManager, version: " + TVKVersion.getPlayerVersion());

		mMgrState = STATE_IDLE;
		// Keeping the application context avoids holding on to an Activity; receivers are also
		// registered against this context.
		mContext = context.getApplicationContext();
		mUserInfo = new TVKUserInfo();
		mLisMgr = new TVKListenerManager();
		mPlayerEnumUtil = new TVKPlayerEnumUtil();
		
		// Only TVKPlayerVideoView instances are used; any other ITVKVideoViewBase, or null, leaves
		// the manager without a view.
		if (videoView != null && videoView instanceof TVKPlayerVideoView) {
			mVideoView = (TVKPlayerVideoView) videoView;
		} else {
			mVideoView = null;
		}
		if (mVideoView != null) {
			mVideoView.addViewCallBack(mViewCallBack);
		}
		try {
			registerNetworkStateListener();
		} catch (Throwable e) {
			TVKLogUtil.i(TAG, "registerNetworkStateListener Exception, " + e.toString());
		}

		// Network information is refreshed on a pool thread so the constructor does not wait for
		// it.
		TVKThreadUtil.THREAD_POOL_EXECUTOR.execute(new Runnable() {
			@Override
            public void run() {
				TVKVcSystemInfo.onNetworkChange(mContext);
			}
		});
	}

	/**
	 * 播放单个直链类媒体链接
	 * 
	 * @param context
	 * @param url
	 * @param startPos
	 * @param endPos
	 */
	@Override
	public void openMediaPlayerByUrl(Context context, String url, long startPos, long endPos) {
		// Null user and video info are replaced with default objects by the full overload.
		openMediaPlayerByUrl(context, url, startPos, endPos, null, null);
	}

	@Override
	public synchronized void openMediaPlayerByUrl(Context context, String url, long startPos, long endPos, TVKUserInfo userInfo,
			TVKPlayerVideoInfo videoInfo) {
		// Checks run in order: authorization, then idle state, then a non-empty URL, and each
		// failure reports a distinct code. Because callOnErrorCB calls reset, an open made while a
		// session is active reports 111003 and also stops that session.
		if (TVKSDKMgrWrapper.isAuthorized_() == false) {
			TVKLogUtil.e(TAG, "OpenMediaPlayerByUrl fail, because unAuthorized or authorized failed!");
			callOnErrorCB(200, 111005, 0, 0, "", null);
			return;
		}
		if (mMgrState != STATE_IDLE) {
			TVKLogUtil.e(TAG, "OpenMediaPlayerByUrl, state error: " + mMgrState);
			callOnErrorCB(200, 111003, 0, 0, "", null);
			return;
		}
		if (TextUtils.isEmpty(url)) {
			TVKLogUtil.e(TAG, "OpenMediaPlayerByUrl fail, because param is invalid!");
			callOnErrorCB(200, 111002, 0, 0, "", null);
			return;
		}
		// The handler must exist before createPlayer, since every player event is sent to
		// mWorkThreadHandler.
		createWorkHandler();
		// The context and receiver are set again here because reset unregisters the receiver; the
		// view callback is re-added because reset removes it.
		mContext = context.getApplicationContext();
		try {
			registerNetworkStateListener();
		} catch (Throwable e) {
			TVKLogUtil.i(TAG, "registerNetworkStateListener Exception, " + e.toString());
		}
		if (mVideoView != null) {
			mVideoView.addViewCallBack(mViewCallBack);
		}
		mUserInfo = userInfo;
		if (mUserInfo == null) {
			mUserInfo = new TVKUserInfo();
		}
		mVideoInfo = videoInfo;
		if (mVideoInfo == null) {
			mVideoInfo = new TVKPlayerVideoInfo();
		}
		// 1: live stream, 5: network url, 4: local file
		if (mVideoInfo.getPlayType() != 1) {
			// A caller-supplied play type of 1 is kept; otherwise a string accepted by
			// TVKHttpUtils.isUrl gets 5 and anything else gets 4, which later makes createPlayer
			// mark the session offline.
			if (TVKHttpUtils.isUrl(url)) {
				mVideoInfo.setPlayType(5);
			} else {
				mVideoInfo.setPlayType(4);
			}
		}
		// The state becomes PREPARING before the player is created, because handlePrepared ignores
		// a prepared event in any other state.
		mMgrState = STATE_PREPARING;
		mLastUrl = url;
		mStartPosition = startPos;
		mSkipEndMilsec = endPos;
		TVKLogUtil.i(TAG, "OpenMediaPlayerByUrl, url: " + url + " startpos: " + startPos);

		// The preparing notification is made synchronously on the caller's thread, before the
		// player opens the URL.
		if (mLisMgr != null) {
			mLisMgr.onVideoPreparing(this);
		}

		playVideoWithUrl();
	}
	
    /**
     * A TVKInternException reports its own code, and any other exception reports 111003; in both
     * cases callOnErrorCB resets the manager to idle.
     */
    private void playVideoWithUrl()
    {
        try
        {
        	createPlayer();
        	mMediaPlayer.openPlayerByURL(mLastUrl, null, mStartPosition, mSkipEndMilsec);
        }
        catch (TVKInternException tvkExpt)
        {
        	TVKLogUtil.e(TAG, tvkExpt);
        	TVKLogUtil.e(TAG, "OpenMediaPlayerByUrl,open error: " + tvkExpt.toString());
            // 上报错误
            callOnErrorCB(200, tvkExpt.getErrCode(), 0, 0, "", null);
        }
        catch (Exception e)
        {
        	TVKLogUtil.e(TAG, e);
        	TVKLogUtil.e(TAG, "OpenMediaPlayerByUrl,open error: " + e.toString());
            // 上报错误
            callOnErrorCB(200, 111003, 0, 0, "", null);
        }
    }
    
	/**
	 * Builds a new player and configures it in a fixed order: creation and view binding, callbacks
	 * and decoder choice, frame output, replay of stored user settings, numbered extra parameters
	 * from config, video-edit parameters, and finally mConfigMap. Only creation and binding
	 * failures are wrapped as TVKInternException 111006; later exceptions propagate and callers
	 * map them to 111003.
	 */
	private void createPlayer() throws TVKInternException {
		
		mPlayerDescID = 2;
		if (mLisMgr != null) {
			mLisMgr.onInfo(this, 31, 2);
		}
		try {
			mMediaPlayer = TVKPlayerBaseFactory.CreateSelfDevelopedMediaPlayer(mContext);
			mMediaPlayer.updateRenderSurface(mVideoView);
		} catch (Exception e) {
			throw new TVKInternException(111006, e.toString());
		}
		mMediaPlayer.setPlayerCallBack(mPlayerBaseCallBack);
		// Hardware decoding is kept only if TVKPlayerStrategy allows it; otherwise software
		// decoding is forced.
		boolean istability_hw = TVKPlayerStrategy.isEnabledHWDec(mContext);
		if(!istability_hw){
			mMediaPlayer.forcedToSoftwareDecoder();
		}
		// The video output config is compared, ignoring case, with the string form of the
		// TVKPlayerMsg constant; choosing RGB or YUV output always forces software decoding.
		if (mVideoInfo != null
				&& Integer.toString(TVKPlayerMsg.PLAYER_VIDEO_FRAME_OUTPUT_FORMAT_RGB).equalsIgnoreCase(mVideoInfo
						.getConfigMapValue("video_frame_output", ""))) {
			mMediaPlayer.forcedToSoftwareDecoder();
			mMediaPlayer.setVideoFrameOutput(ITVKPlayerBase.PLAYER_AVFRAME_TYPE.PLAYER_AVFRAME_OUTPUT_FORMAT_V_RGB565);
		} else if (mVideoInfo != null
                && Integer.toString(TVKPlayerMsg.PLAYER_VIDEO_FRAME_OUTPUT_FORMAT_YUV).equalsIgnoreCase(
                        mVideoInfo.getConfigMapValue("video_frame_output", "")))
        {
            mMediaPlayer.forcedToSoftwareDecoder();
            mMediaPlayer.setVideoFrameOutput(ITVKPlayerBase.PLAYER_AVFRAME_TYPE.PLAYER_AVFRAME_OUTPUT_FORMAT_V_YUV);
        }
		// The frame callback is installed whatever the output setting, and frames are dropped
		// while no listener is set.
		mMediaPlayer.setAVFrameOutCallBack(mAVFrameOutBack);

		// config params
		if (mIsLoopback) {
			mMediaPlayer.setLoopback(mIsLoopback, mLoopbackStartPos, mLoopbackEndPos);
		}
		if (mIsOutputMute) {
			mMediaPlayer.setOutputMute(mIsOutputMute);
		}
		if (mAudioGain != 1.0f) {
			mMediaPlayer.setAudioGainRatio(mAudioGain);
		}
		if (mSpeedRatio > 0) {
			mMediaPlayer.setPlaySpeedRatio(mSpeedRatio);
		}

		// Play type 4, a non-URL source, marks the player as offline.
		if (mVideoInfo != null && 4 == mVideoInfo.getPlayType()) {
			mMediaPlayer.setConfigMap("offline", "true");
		}
		// max timeout
		mMediaPlayer.setExtraParameters(45,
				TVKMediaPlayerConfig.PlayerConfig.max_play_timeout.getValue() * 1000, TVKMediaPlayerConfig.PlayerConfig.max_retry_times.getValue(), 0);

		// Unlike the video check, the PCM output check uses case-sensitive equals.
		if (mVideoInfo != null
                && Integer.toString(TVKPlayerMsg.PLAYER_AUDIO_FRAME_OUTPUT_FORMAT_PCM).equals(
                        mVideoInfo.getConfigMapValue("audio_frame_output", "")))
        {
            mMediaPlayer.setAudioPcmOutput(ITVKPlayerBase.PLAYER_AVFRAME_TYPE.PLAYER_AVFRAME_OUTPUT_FORMAT_A_PCM);
        }

        mMediaPlayer.setExtraParameters(13,
                TVKMediaPlayerConfig.PlayerConfig.preload_buffer_size_vod.getValue());
		mMediaPlayer.setExtraParameters(71, 0);

		// buffer pool
		if (mVideoInfo != null && 1 == TVKUtils.optInt(mVideoInfo.getConfigMapValue("min_buffer_mode", ""), 0)) {
			// The buffer pool size has three priorities: min_buffer_mode of 1 wins, then live play
			// type 1 (with a separate size when live_type is "QAGame"), and otherwise the average
			// size; optInt is given 0 as its fallback value.
			mMediaPlayer.setExtraParameters(14,
					TVKMediaPlayerConfig.PlayerConfig.player_buffer_min_size.getValue());
		} else if (mVideoInfo != null && mVideoInfo.getPlayType() == 1) {
			// 答题直播缓存池大小，支持平台化配置，配置名：buffer_pool_livestreaming_dati
			if (mVideoInfo != null && "QAGame".equals(mVideoInfo.getConfigMapValue("live_type", ""))) {
				mMediaPlayer.setExtraParameters(14,
						TVKMediaPlayerConfig.PlayerConfig.buffer_pool_livestreaming_dati.getValue());
			} else {
				mMediaPlayer.setExtraParameters(14,
						TVKMediaPlayerConfig.PlayerConfig.buffer_pool_liveStreaming.getValue());
			}
		} else {
			mMediaPlayer.setExtraParameters(14,
					TVKMediaPlayerConfig.PlayerConfig.buffer_pool_avgSize.getValue());
		}

		// buffering time ms:播放前缓存时长和卡顿缓存时长;
		mMediaPlayer.setExtraParameters(1, 0,
				TVKMediaPlayerConfig.PlayerConfig.min_buffering_time.getValue() * 1000, 0);
		// Both buffering values, like the timeout above, are config numbers scaled by 1000, so a
		// configured 2 is sent as 2000.
		mMediaPlayer.setExtraParameters(2, 0,
				TVKMediaPlayerConfig.PlayerConfig.max_buffering_time.getValue() * 1000, 0);

		// config rety parameters
		if (mVideoInfo != null && "QAGame".equals(mVideoInfo.getConfigMapValue("live_type", ""))) {
			// 答题直播的重试参数，支持平台化配置，配置名：primary_url_retry_times_dati、bak_url_retry_times_dati、max_retry_times_once_dati
			mMediaPlayer.setExtraParameters(6,
					TVKMediaPlayerConfig.PlayerConfig.primary_url_retry_times_dati.getValue());
			mMediaPlayer.setExtraParameters(7,
					TVKMediaPlayerConfig.PlayerConfig.bak_url_retry_times_dati.getValue());
			mMediaPlayer.setExtraParameters(8,
					TVKMediaPlayerConfig.PlayerConfig.max_retry_times_once_dati.getValue());
		} else {
			// Non-"QAGame" sessions use the general retry counts for the same three keys.
			mMediaPlayer.setExtraParameters(6,
					TVKMediaPlayerConfig.PlayerConfig.primary_url_retry_times.getValue());
			mMediaPlayer.setExtraParameters(7,
					TVKMediaPlayerConfig.PlayerConfig.bak_url_retry_times.getValue());
			mMediaPlayer.setExtraParameters(8,
					TVKMediaPlayerConfig.PlayerConfig.max_retry_times_once.getValue());
		}
		// at least buffer size for seeking
		if (TVKMediaPlayerConfig.PlayerConfig.least_buffer_size_for_seeking.getValue() > 0) {
			// Sent only when positive, so a zero or negative config leaves the player's own
			// setting in place.
			mMediaPlayer.setExtraParameters(21,
					TVKMediaPlayerConfig.PlayerConfig.least_buffer_size_for_seeking.getValue());
		}

		// b is reused for two independent config flags, and each one sends its parameter only when
		// true.
		boolean b = TVKMediaPlayerConfig.PlayerConfig.hls_keep_alive.getValue();
		if (b) {
			mMediaPlayer.setExtraParameters(31, 1);
		}
		b = TVKMediaPlayerConfig.PlayerConfig.is_calculate_sample_diff.getValue();
		if(b)
		    mMediaPlayer.setExtraParameters(40, 1);

		// moka
		if (mVideoInfo != null && "video_composition".equals(mVideoInfo.getConfigMapValue("playmode", ""))) {
			// For the "video_composition" play mode, every entry of the video-edit map is
			// forwarded; key 511 uses the four-argument form with its value in the third position,
			// and every other key uses the two-argument form.
			mMediaPlayer.setExtraParameters(3, 9);
			Map<Integer, Integer> params = mVideoInfo.getVideoEditParametersMap();
			if (params != null) {
				for (Map.Entry<Integer, Integer> entry : params.entrySet()) {
					if (entry.getKey() == 511) {
						mMediaPlayer.setExtraParameters(entry.getKey(), 0, entry.getValue(),
								0);
					} else {
						mMediaPlayer.setExtraParameters(entry.getKey(), entry.getValue());
					}
					TVKLogUtil.i(TAG, "moka player config : " + entry.getKey() + " - " + entry.getValue());
				}
			}
			// The default is "true", so composition playback is software-decoded unless the config
			// says otherwise; Boolean.valueOf treats any string other than "true" (ignoring case)
			// as false.
			boolean software_play = Boolean.valueOf(mVideoInfo.getConfigMapValue("software_play", "true"));
			if (software_play) {
				mMediaPlayer.forcedToSoftwareDecoder();
			}
		}
		// Caller-supplied parameters go last and use the same 511 rule; they reach only players
		// created after setExtraParameters was called.
		if (mConfigMap != null && !mConfigMap.isEmpty()) {
			for (Map.Entry<Integer, Integer> entry : mConfigMap.entrySet()) {
					if (entry.getKey() == 511) {
						mMediaPlayer.setExtraParameters(entry.getKey(), 0, entry.getValue(),
								0);
					} else {
						mMediaPlayer.setExtraParameters(entry.getKey(), entry.getValue());
					}
					TVKLogUtil.i(TAG, "moka player config : " + entry.getKey() + " - " + entry.getValue());
			}
		}
		TVKLogUtil.i(TAG, "To create: " + mPlayerEnumUtil.enumKey2Value(3, mPlayerDescID));
	}

	/**
	 * update player video view
	 * 
	 * @param videoView
	 */
	@Override
	public void updatePlayerVideoView(ITVKVideoViewBase videoView) {
		// Passing the view already in use does nothing, so its callback is not registered twice.
		if (videoView == mVideoView) {
			TVKLogUtil.e(TAG, "updatePlayerVideoView, the same");
			return;
		}
		TVKLogUtil.i(TAG, "updatePlayerVideoView, is null: " + (videoView == null));
		// The old view's callback is removed first, so its later surface events no longer reach
		// this manager.
		TVKPlayerVideoView lastVideoView = mVideoView;
		if (lastVideoView != null) {
			lastVideoView.removeViewCallBack(mViewCallBack);
		}
		if (videoView != null && videoView instanceof TVKPlayerVideoView) {
			mVideoView = (TVKPlayerVideoView) videoView;
		} else {
			mVideoView = null;
		}
		// 给到VideoView
		if (mVideoView != null) {
			mVideoView.addViewCallBack(mViewCallBack); // 给view默认添加一个回调
			TVKLogUtil.i(TAG, "updatePlayerVideoView, ready:" + mVideoView.isSurfaceReady() + ", NO: "
					+ mVideoView.getSerialNO());
			// A view with no parent or root view is dropped after its callback has been added, and
			// the player is then bound to null.
			if (mVideoView.getParent() == null || mVideoView.getRootView() == null) {
				TVKLogUtil.e(TAG, "updatePlayerVideoView, parent is null:");
				mVideoView = null;
			}
			// If playback stopped because the surface was lost and the new view's surface is
			// already usable, the reopen runs now on the caller's thread instead of waiting for
			// onSurfaceCreated.
			if (mMgrState == STATE_STOPPED_CAN_CONTINUE && mVideoView != null && mVideoView.isSurfaceReady()) {
				// 新View的surface已经就绪，直接按surfacecreated处理
				handleSurfaceCreated();
			}
		}
		// 播放器重新设置VideoView
		if (mMediaPlayer != null) {
			mMediaPlayer.updateRenderSurface(mVideoView);
		}

		// 处理新旧view的关系
		if (lastVideoView != null) {
			if (videoView == null)
			{
				lastVideoView.resetView(false);
			} else {
				lastVideoView.resetView(true);
			}
		}
	}

	@Override
	public void start() {
		TVKLogUtil.i(TAG, "start, state: " + mMgrState);
		// From PREPARED this starts playback; in any other state it falls to resumeVideo, which
		// acts only in RUNNING, so calling start while preparing does nothing.
		if (STATE_PREPARED == mMgrState) {
			startVideo();
		} else {
			resumeVideo();
		}
	}

	/**
	 * startVideo after open
	 */

	public void startVideo() {
		// The state becomes RUNNING before the player starts. An IllegalStateException pauses and
		// stops the player and reports 111001, which resets to idle; any other exception is only
		// logged and leaves the state as RUNNING.
		try {
			if (mMediaPlayer == null) {
				TVKLogUtil.e(TAG, "StartVideo, mMediaPlayer is null");
			} else {
				TVKLogUtil.i(TAG, "StartVideo");
				mMgrState = STATE_RUNNING;
				mMediaPlayer.start();
				int width = mMediaPlayer.getVideoWidth();
				int height = mMediaPlayer.getVideoHeight();
				// The size is cached only when both dimensions are positive, because the player
				// may not know them yet.
				if (height > 0 && width > 0) {
					mVideoWidth = width;
					mVideoHeight = height;
				}
				// Clearing the continue flag makes getCurrentPosition read the live player again
				// after a reopen.
				if (true == mIsContinuePlay) {
					mIsContinuePlay = false;
				}
			}
		} catch (IllegalStateException e) {
			TVKLogUtil.w(TAG, "StartVideo, IllegalStateException happened: " + e.toString());
			try {
				if (mMediaPlayer != null) {
					mMediaPlayer.pause();
				}
			} catch (Exception e1) {
			}
			try {
				if (mMediaPlayer != null) {
					mMediaPlayer.stopAsync();
				}
			} catch (Exception e1) {
				TVKLogUtil.e(TAG, e1);
			}
			callOnErrorCB(200, 111001, 0, 0, "", null);
		} catch (Exception e) {
			TVKLogUtil.w(TAG, "StartVideo, Exception happened: " + e.toString());
			TVKLogUtil.e(TAG, e);
		}
	}

	// 继续播放
	public void resumeVideo() {
		try {
			if (mMediaPlayer == null || STATE_RUNNING != mMgrState) {
				TVKLogUtil.w(TAG, "ResumeVideo, mMediaPlayer is null or state error: " + mMgrState);
				return;
			}
			TVKLogUtil.i(TAG, "ResumeVideo");
			mMediaPlayer.start();
		} catch (Exception e) {
			TVKLogUtil.e(TAG, e);
		}
	}

	/**
	 * pause video
	 */
	@Override
	public void pause() {
		// Pausing does not change mMgrState; isPausing asks the player directly.
		TVKLogUtil.i(TAG, "Pause");
		try {
			if (mMediaPlayer != null) {
				mMediaPlayer.pause();
			} else {
				TVKLogUtil.w(TAG, "Pause, mMediaPlayer is null ");
			}
		} catch (Exception e) {
			TVKLogUtil.w(TAG, "Pause, Exception happened: " + e.toString());
		}
	}

	/**
	 * stop video
	 */
	@Override
	public void stop() {
		TVKLogUtil.i(TAG, "Stop,  curpos: " + mLastPlayingPosition);
		// Stopping while idle is a no-op, so repeated stop calls are harmless.
		if (mMgrState == STATE_IDLE) {
			TVKLogUtil.e(TAG, "Stop, state error: " + mMgrState);
			return;
		}

		try {
			if (mMediaPlayer != null) {
				TVKLogUtil.i(TAG, "Stop, position: " + mMediaPlayer.getCurrentPositionMs());
				// The player is cleared before reset, so reset does not call stopAsync a second
				// time; if anything throws, reset still runs in the catch.
				mMediaPlayer.stopAsync();
				mMediaPlayer = null;
			}
			reset();
		} catch (Exception e) {
			TVKLogUtil.w(TAG, "Stop, Exception happened: " + e.toString());
			TVKLogUtil.e(TAG, e);
			reset();
		}
	}
	
    @Override
    public void switchAudioTrack(final TVKUserInfo userInfo, final TVKPlayerVideoInfo videoInfo) throws IllegalStateException, IllegalArgumentException
    {
        return;
    }

    @Override
    public void switchSubtitle(final String subTitleUrl) throws IllegalStateException, IllegalArgumentException
    {
    	return;
    }

	/**
	 * release when stop
	 */
	@Override
	public void release() {
		// Tears down the receiver, listeners, work thread, view callback and context, but never
		// touches mMediaPlayer; only stop(), reset() or an error path stops the player.
		TVKLogUtil.i(TAG, "release!");
		unRegisterNetworkStateListener();
		if (mLisMgr != null) {
			mLisMgr.release();
			mLisMgr = null;
		}
		if (mHandlerThread != null) {
			// The thread goes back to the shared pool together with its handler instead of being
			// quit.
			TVKHandlerThreadPool.getInstance().recycle(mHandlerThread, mWorkThreadHandler);
			mHandlerThread = null;
		}
		mWorkThreadHandler = null;
		if (mVideoView != null) {
			mVideoView.removeViewCallBack(mViewCallBack);
			mVideoView = null;
		}
		mContext = null;
	}

	/**
	 * handle error when prepare or start
	 * 
	 * @param type
	 * @param errcode
	 * @param dwErrorCode
	 * @param position
	 * @param description
	 * @param obj
	 */
	private void callOnErrorCB(int type, int errcode, int dwErrorCode, int position, String description, Object obj) {
		// reset runs before the listener is called, so the listener sees an idle manager and may
		// call openMediaPlayerByUrl again. The type is offset by 10000, so every call here, which
		// passes 200, reports 10200.
		TVKLogUtil.e(TAG, "callOnErrorCB = " + type + ",errcode = " + errcode + ",dwErrorCode= "
				+ dwErrorCode + ", position: " + position + ", detail: " + description);
		reset();
		mMediaPlayer = null;
		final int errType = type + 10000;
		if (mLisMgr != null) {
			mLisMgr.onError(this, errType, errcode, position, description, obj);
		}
	}

	/**
	 * reset when stop
	 */
	private void reset() {
		// An idle manager returns at once, so a second reset does nothing. The gain, end position,
		// last URL, last playing position, cached size and audio mix data are not cleared here.
		TVKLogUtil.i(TAG, "reset, game over");
		if (mMgrState == STATE_IDLE) {
			TVKLogUtil.e(TAG, "reset, state error");
			return;
		}
		if (mMediaPlayer != null) {
			try {
				mMediaPlayer.stopAsync();
			} catch (Throwable e) {
				TVKLogUtil.w(TAG, "reset," + e.toString());
			}
			mMediaPlayer = null;
		}
		mMgrState = STATE_IDLE;
		mStartPosition = 0;
		mLoopbackStartPos = 0;
		mLoopbackEndPos = 0;
		mVideoDuration = 0;
		mIsContinuePlay = false;
		mIsInterruptBackState = false;
		mIsLoopback = false;
		mIsOutputMute = false;
		mSeekWhenPrepared = -1;
		mSpeedRatio = -1;
		mIsNeedCallPreparedOnCreated = false;
		mIsProcessPlayError = false;
		
		// This clear() also empties the map the caller passed to setExtraParameters, because it is
		// held by reference.
		if (mConfigMap != null) {
			mConfigMap.clear();
			mConfigMap = null;
		}
		// keep_last_frame set to "true" (ignoring case) skips resetting the view; the callback is
		// removed either way, and the next open re-adds it.
		if (mVideoView != null) {
			try {
				// 设置最后一帧则不重制view
				if (mVideoInfo == null
						|| !"true".equalsIgnoreCase(mVideoInfo.getConfigMapValue(
								"keep_last_frame", ""))) {
					mVideoView.resetView(true);
				}
				mVideoView.removeViewCallBack(mViewCallBack);
			} catch (Exception e) {
				TVKLogUtil.e(TAG, e);
			}
		}
		// Once mHandlerThread is null, the next open obtains a fresh thread through
		// createWorkHandler.
		if (mHandlerThread != null) {
			TVKHandlerThreadPool.getInstance().recycle(mHandlerThread, mWorkThreadHandler);
			mHandlerThread = null;
		}
		mWorkThreadHandler = null;
		// The receiver is removed here and registered again by the next open.
		unRegisterNetworkStateListener();
	}

	@Override
	public void seekTo(int pos) {
		seekTo(false, false, pos);
	}

	@Override
	public void seekToAccuratePos(int pos) {
		seekTo(true, false, pos);
	}

	@Override
	public void seekToAccuratePosFast(int pos) {
		seekTo(true, true, pos);
	}

	/**
	 * With no player while idle or preparing, only mStartPosition changes, and it is used by the
	 * next open. While preparing with a player, the fast flag is ignored:
	 * seekToAccuratePosFast(5000) seeks with mode 18 and stores 5000, and handlePrepared then
	 * seeks to 5000 again with mode 2. Complete and stopped-can-continue states ignore seeks.
	 */
	private void seekTo(boolean isAccurate, boolean isFast, int pos) {
		TVKLogUtil.i(TAG, "SeekTo, state: " + mMgrState + ", postion = " + pos + ", isAccurate: " + isAccurate);

		// seek mode: 18 accurate, 50 accurate and fast, 2 not accurate
		int mode = 18;
		if (STATE_IDLE == mMgrState || STATE_PREPARING == mMgrState) {
			if (mMediaPlayer == null) {
				mStartPosition = pos;
			} else {
				if (!isAccurate) {
					mode = 2;
				}

				try {
					mMediaPlayer.seekTo(pos, mode);
				} catch (Exception e) {
					TVKLogUtil.w(TAG, "SeekTo, Exception happened: " + e.toString());
					TVKLogUtil.e(TAG, e);
				}
				mSeekWhenPrepared = pos;
			}
		} else if (mMgrState == STATE_RUNNING || STATE_PREPARED == mMgrState) {
			if (isAccurate && isFast) {
				mode = 50;
			} else if (!isAccurate) {
				mode = 2;
			}
			try {
				mMediaPlayer.seekTo(pos, mode);
			} catch (Exception e) {
				TVKLogUtil.w(TAG, "SeekTo, Exception happened: " + e.toString());
			}
		} else {
			TVKLogUtil.e(TAG, "SeekTo, state error: " + mMgrState);
		}
	}
    
	/**
	 * set mute
	 * 
	 * @param isMute
	 *            if true mute, else mute cannel
	 * @return true if set mute success
	 */
	@Override
	public boolean setOutputMute(boolean isMute) {
		// The value is stored even with no player, in which case the method returns false;
		// createPlayer later reapplies it only when it is true.
		mIsOutputMute = isMute;
		try {
			if (mMediaPlayer != null) {
				return mMediaPlayer.setOutputMute(mIsOutputMute);
			}
		} catch (Exception e) {
		}
		return false;
	}

	@Override
	public boolean getOutputMute() {
		// A live player is the source of truth; without one, the stored request is returned.
		return null != mMediaPlayer ? mMediaPlayer.isOutputMute() : mIsOutputMute;
	}

	@Override
	public boolean isLoopBack() {
		return mIsLoopback;
	}

	@Override
	public void setLoopback(boolean isLopback) {
		// The loop range comes from the start and end positions given at open; for example, an
		// open with startPos 1000 and endPos 0 loops from 1000 with end 0.
		TVKLogUtil.i(TAG, "setLoopback, isLoopback: " + isLopback);
		mIsLoopback = isLopback;
		mLoopbackStartPos = mStartPosition;
		mLoopbackEndPos = mSkipEndMilsec;
		if (mMediaPlayer != null)
			mMediaPlayer.setLoopback(mIsLoopback, mStartPosition, mSkipEndMilsec);
	}

	public void setSeekToStartTimeAndLoopBack(boolean isLopback, long beginTime, long endTime) {
		TVKLogUtil.i(TAG, "setSeekToStartTimeAndLoopBack, isLoopback: " + isLopback + ", start:" + beginTime
				+ " - endTime :" + endTime);
		// The explicit range is stored, but a player rebuilt by createPlayer receives it through
		// setLoopback rather than through this method.
		mIsLoopback = isLopback;
		mLoopbackStartPos = beginTime;
		mLoopbackEndPos = endTime;
		if (mMediaPlayer != null)
			mMediaPlayer.setSeekToStartTimeAndLoopBack(mIsLoopback, beginTime, endTime);
	}

	/**
	 * query duration
	 * 
	 * @return
	 */
	@Override
	public long getDuration() {
		// A positive duration is cached for the whole session; 0, or a player exception, makes the
		// next call ask again.
		if (mVideoDuration <= 0) {
			long duration = 0;
			try {
				if (mMediaPlayer != null) {
					duration = mMediaPlayer.getDurationMs();
				}
			} catch (Exception e) {

			}
			mVideoDuration = duration;
		}
		return mVideoDuration;
	}

	/**
	 * get current position
	 * 
	 * @return
	 */
	@Override
	public long getCurrentPosition() {
		// After surface loss at 42000 ms this returns 42000 until startVideo runs after the
		// reopen. While idle or preparing it returns the start position; otherwise it asks the
		// player, and a negative answer falls back to mLastCheckPosition. A missing player, or a
		// negative saved position, gives 0.
		long curPos = 0;
		if (mIsContinuePlay || mMgrState == STATE_STOPPED_CAN_CONTINUE) {
			if (mLastPlayingPosition >= 0) {
				return mLastPlayingPosition;
			}
		} else if (mMgrState == STATE_IDLE || mMgrState == STATE_PREPARING) {
			return mStartPosition;
		} else {
			if (mMediaPlayer == null) {
				TVKLogUtil.e(TAG, "getCurrentPositionMs, mMediaPlayer == null");
			} else {
				long value = 0;

				try {
					value = mMediaPlayer.getCurrentPositionMs();
				} catch (Exception e) {
				}
				if (value < 0) {
					value = mLastCheckPosition;
				}
				curPos = value;
			}
		}
		return curPos;
	}

	@Override
	public int getVideoWidth() {
		// A positive cached width wins, then the player's value, and 0 when there is no player;
		// height follows the same rule.
		return mVideoWidth > 0 ? mVideoWidth : (null == mMediaPlayer ? 0 : mMediaPlayer.getVideoWidth());
	}

	@Override
	public int getVideoHeight() {
		return mVideoHeight > 0 ? mVideoHeight : (null == mMediaPlayer ? 0 : mMediaPlayer.getVideoHeight());
	}

	@Override
	public boolean isPlaying() {
		boolean result = false;
		// Only RUNNING asks the player, and any exception is reported as not playing.
		if (mMgrState == STATE_RUNNING) {
			try {
				result = mMediaPlayer.isPlaying();
			} catch (Exception e) {
			}
		}
		return result;
	}

	@Override
	public boolean isPausing() {
		return mMgrState == STATE_RUNNING && null != mMediaPlayer ? mMediaPlayer.isPausing() : false;
	}

	@Override
	public boolean isContinuePlaying() {
		// True both while stopped for lost surface and during the reopen, until handlePrepared
		// clears the interrupt flag.
		return mMgrState == STATE_STOPPED_CAN_CONTINUE || mIsInterruptBackState;
	}

	@Override
	public void setOnVideoPreparingListener(ITVKMediaPlayer.OnVideoPreparingListener listener) {
		// Listener setters delegate to mLisMgr, which release() sets to null.
		mLisMgr.setOnVideoPreparingListener(listener);
	}

	@Override
	public void setOnVideoPreparedListener(ITVKMediaPlayer.OnVideoPreparedListener listener) {
		mLisMgr.setOnVideoPreparedListener(listener);
	}

	@Override
	public void setOnCompletionListener(ITVKMediaPlayer.OnCompletionListener listener) {
		mLisMgr.setOnCompletionListener(listener);
	}

	@Override
	public void setOnLoopbackChangedListener(ITVKMediaPlayer.OnLoopBackChangedListener listener) {
		mLisMgr.setOnLoopbackChangedListener(listener);
	}

	@Override
	public void setOnSeekCompleteListener(ITVKMediaPlayer.OnSeekCompleteListener listener) {
		mLisMgr.setOnSeekCompleteListener(listener);
	}

	@Override
	public void setOnErrorListener(ITVKMediaPlayer.OnErrorListener listener) {
		mLisMgr.setOnErrorListener(listener);
	}

	@Override
	public void setOnInfoListener(ITVKMediaPlayer.OnInfoListener listener) {
		mLisMgr.setOnInfoListener(listener);
	}

	@Override
	public void setOnNetVideoInfoListener(ITVKMediaPlayer.OnNetVideoInfoListener listener) {
		mLisMgr.setOnNetVideoInfoListener(listener);
	}

	@Override
	public void setOnVideoOutputFrameListener(ITVKMediaPlayer.OnVideoOutputFrameListener listener) {
		// Both frame listeners are called from mAVFrameOutBack on the frame-delivering thread.
		mOnVideoOutputFrameListener = listener;
	}

	@Override
	public void setOnAudioPcmDataListener(ITVKMediaPlayer.onAudioPcmDataListener listener) {
		mOnAudioPcmDataListener = listener;
	}

	/*
	 * 设置音频增益值
	 */
	@Override
	public void setAudioGainRatio(float audioGainRatio) {
		// The gain is stored first, so a later createPlayer applies it even if this call fails or
		// no player exists yet.
		mAudioGain = audioGainRatio;
		try {
			if (null != mMediaPlayer) {
				mMediaPlayer.setAudioGainRatio(mAudioGain);
			}
		} catch (Exception e) {
		}
	}

	// 设置播放倍率
	@Override
	public void setPlaySpeedRatio(float videoSpeedRatio) {
		// Values of zero or below are stored, but createPlayer does not send them to a new player.
		mSpeedRatio = videoSpeedRatio;
		if (mMediaPlayer != null)
			mMediaPlayer.setPlaySpeedRatio(mSpeedRatio);
	}

	// create work handler
	private void createWorkHandler() {
		// Runs once per session, because reset and release null mHandlerThread. A pooled thread is
		// preferred; if obtaining it fails, other loopers are tried, ending with the main looper.
		if (mHandlerThread == null) {
			try {
				mHandlerThread = TVKHandlerThreadPool.getInstance().obtain("TVK_SimpleMP");
				mWorkThreadHandler = new EventHandler(mHandlerThread.getLooper());
			} catch (Throwable e) {
				TVKLogUtil.e(TAG, e);
				try {
					Looper looper = Looper.myLooper();
					Looper.prepare();
					mWorkThreadHandler = new EventHandler(looper);
					Looper.loop();
				} catch (Throwable e2) {
					TVKLogUtil.e(TAG, e2);
					mWorkThreadHandler = new EventHandler(Looper.getMainLooper());
				}
			}
		}
	}

	// consistent handler
	@SuppressLint("HandlerLeak")
	class EventHandler extends Handler {
		public EventHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			
			// Every message except 27 is logged along with its name from mPlayerEnumUtil.
			if(msg.what != 27)
				TVKLogUtil.i(
					TAG,
					"PlayerCore msg arrives: "
							+ mPlayerEnumUtil.enumKey2Value(1,
                                    msg.what) + ", value: " + msg.what + ", arg1: " + msg.arg1
							+ ", arg2: " + msg.arg2);

			switch (msg.what) {
			// These three codes are received but not handled.
			case 20:
			case 21:
			case 22:
				break;
			case 0:
				handleComplete(msg);
				break;
			// Some player codes reach listeners under other info codes: 7 becomes 28 with arg1, 38
			// becomes 53 with msg.obj, and 11 and 12 become 55 and 56 through the loop handlers;
			// 23 and 24 keep their codes.
			case 7:
				if (mLisMgr != null) {
					mLisMgr.onInfo(TVKSimpleMediaPlayerMgr.this, 28,
							msg.arg1);
				}
				break;
			case 2:
				handlePrepared(msg);
				break;
			case 1:
				if (mLisMgr != null) {
					mLisMgr.onSeekComplete(TVKSimpleMediaPlayerMgr.this);
				}
				break;
			// Listeners are notified before the cached size changes, so a getter called from the
			// listener still returns the old size.
			case 3:
				if (mLisMgr != null) {
					mLisMgr.onVideoSizeChanged(TVKSimpleMediaPlayerMgr.this, msg.arg1, msg.arg2);
				}
				mVideoWidth = msg.arg1;
				mVideoHeight = msg.arg2;
				break;
			case 11:
				handleOneLoopComplete();
				break;
			case 12:
				handleOneLoopStart();
				break;

			case 10:
				handleLoopbackChanged();
				break;
			case 23:
				if (mLisMgr != null) {
					mLisMgr.onInfo(TVKSimpleMediaPlayerMgr.this, 23,
						null);
				}
				break;
				
			case 24:
				if (mLisMgr != null) {
					mLisMgr.onInfo(TVKSimpleMediaPlayerMgr.this, 24,
							msg.arg1);
				}
				break;
			case 34:
				TVKLogUtil.i(TAG, "player get sw decode slow fps " + msg.arg1);
				break;
			case 35:
				TVKLogUtil.i(TAG, "player get hw decode slow fps " + msg.arg1);
				break;
			case 38:
			    if (mLisMgr != null) {
                    mLisMgr.onInfo(TVKSimpleMediaPlayerMgr.this, 53, msg.obj);
                }
			    		
				break;
				
			// player errors	
			case 112100:
			case 112101:
			case 112105:
			case 112106:
			case 112107:
			case 112111:
			case 112112:
			case 112113:
			case 112141:
			case 112142:
			case 112160:
			case 112161:
		    case 112162:
		    	try{
		    		handleSelfPlayerError(msg);	
	        	}catch(Exception e){
					TVKLogUtil.e(TAG, e);
				}
		    	
		        break;
				
			default:
				TVKLogUtil.w(TAG, "TVKMediaPlayerManager.handleMessage() doesn't handle this msg!!");
				break;
			}
		}
	}

	/**
	 * handle surface create
	 */
	final synchronized void handleSurfaceCreated() {
		// Called from the posted surface callback on the work thread, or directly from
		// updatePlayerVideoView on the caller's thread; synchronization keeps these two from
		// running at the same time.
		try {
			if (mMgrState == STATE_STOPPED_CAN_CONTINUE) {
				continueLastPlay();
				return;
			}
			// player prepared before surface created, so notify prepared now
			if (mIsNeedCallPreparedOnCreated) {
				TVKLogUtil.i(TAG, "onSurfaceCreated, open MediaPlayer really, url:" + mLastUrl
						+ ", mStartPosition:" + mStartPosition);
				mIsNeedCallPreparedOnCreated = false;

				// Posting makes the prepared listener run after this synchronized method has
				// returned.
				mWorkThreadHandler.post(new Runnable() {
					@Override
                    public void run() {

						if (mLisMgr != null) {
							mLisMgr.onVideoPrepared(TVKSimpleMediaPlayerMgr.this);
						}
					}
				});
			}
		} catch (Exception e) {
			TVKLogUtil.e(TAG, e);
		}
	}

	/**
	 * handle surface destroy
	 */
	final synchronized void handleSurfaceDestroy() {
		try {
			if (mMediaPlayer == null) {
				TVKLogUtil.w(TAG, "OnSurfaceDestroy,Pointer 'mMediaPlayer' is NullPointer!!");
				return;
			}
			// Before playback has begun, the start position is saved; otherwise the live position
			// is saved, so a session stopped at 63500 ms is reopened at 63500.
			if (mMgrState == STATE_PREPARING) {
				mLastPlayingPosition = mStartPosition;
			} else if (mMgrState == STATE_PREPARED) {
				mLastPlayingPosition = mStartPosition;
			} else {
				mLastPlayingPosition = (int) mMediaPlayer.getCurrentPositionMs();
			}
			// The state changes before the player stops, so any late completion, loop or error
			// event meets the guard in its handler and is ignored.
			mMgrState = STATE_STOPPED_CAN_CONTINUE;
			TVKLogUtil.i(TAG, "OnSurfaceDestroy, stop player, lastPosition: " + mLastPlayingPosition
					+ " isPaused: " + mMediaPlayer.isPausing());
			// pause before stop
			try {
				mMediaPlayer.pause();
			} catch (Exception e) {
			}
			mMediaPlayer.stopAsync();
			mMediaPlayer = null;
		} catch (Exception e) {
			TVKLogUtil.w(TAG, "OnSurfaceDestroy,stop mediaplayer, Exception happened: " + e.toString());
			TVKLogUtil.e(TAG, e);
		}
	}

	/**
	 * continue last play
	 */
	private void continueLastPlay() {
		// The interrupt flag is set before the URL check, so an empty URL returns with the state
		// still stopped-can-continue and the flag set. A successful reopen does not fire
		// onVideoPreparing, but handlePrepared later fires onVideoPrepared again.
		if (mMgrState != STATE_STOPPED_CAN_CONTINUE) {
			TVKLogUtil.w(TAG, "ContinueLastPlay, state error: " + mMgrState);
			return;
		}
		mIsInterruptBackState = true;
		if (TextUtils.isEmpty(mLastUrl)) {
			TVKLogUtil.w(TAG, "ContinueLastPlay, url is null");
			return;
		}

		try {
			mIsContinuePlay = true;
			mMgrState = STATE_PREPARING;
			TVKLogUtil.i(TAG, "ContinueLastPlay, startpos: " + mLastPlayingPosition + ", url: " + mLastUrl);
			createPlayer();
			mMediaPlayer.openPlayerByURL(mLastUrl, null, mLastPlayingPosition, mSkipEndMilsec);
			// mStartPosition is updated so getCurrentPosition and handleSurfaceDestroy report the
			// resumed point during preparation.
			mStartPosition = mLastPlayingPosition;
			if (!TextUtils.isEmpty(mAudioMixSource)) {
				mMediaPlayer.updateDataProperty(mAudioMixSource);
			}
		} catch (TVKInternException tvkExpt) {
			TVKLogUtil.e(TAG, tvkExpt);
			TVKLogUtil.e(TAG, "ContinueLastPlay error: " + tvkExpt.getErrDetail());
			// Errors report the saved position, so listeners learn where playback was interrupted.
			callOnErrorCB(200, tvkExpt.getErrCode(), 0, (int) mLastPlayingPosition, "",
					null);
		} catch (Exception e) {
			TVKLogUtil.e(TAG, e);
			TVKLogUtil.e(TAG, "ContinueLastPlay error: " + e.toString());
			callOnErrorCB(200, 111003, 0,
					(int) mLastPlayingPosition, "", null);
		}
	}

	/**
	 * handle prepared msg
	 */
	synchronized private void handlePrepared(Message msg) {
		// A prepared event is ignored unless the manager is preparing, which filters events from
		// players already stopped or reset.
		if (mMgrState != STATE_PREPARING) {
			TVKLogUtil.e(TAG, "onPrepared, state error: " + mMgrState);
			return;
		}
		mIsInterruptBackState = false;
		mMgrState = STATE_PREPARED;
		if (mMediaPlayer != null) {
			mVideoWidth = mMediaPlayer.getVideoWidth();
			mVideoHeight = mMediaPlayer.getVideoHeight();
		}
		// Cached size and duration are refreshed from the player before listeners are told.
		if (mVideoDuration == 0 && mMediaPlayer != null) {
			getDuration();
		}
		// it is seek before onPrepared state
		if (mMediaPlayer != null && mSeekWhenPrepared >= 0 && 2 == mPlayerDescID) {
			TVKLogUtil.i(TAG, "onPrepared, seekWhenPrepared = " + mSeekWhenPrepared);
			// seek to position
			try {
				mMediaPlayer.seekTo(mSeekWhenPrepared, 2);
			} catch (Exception e) {
				TVKLogUtil.w(TAG, "onPrepared, seekTo : " + e.toString());
			}
			mSeekWhenPrepared = -1;
		}

		TVKLogUtil.i(TAG, "onPrepared, start ");
		// notify prepared
		if (mLisMgr != null) {
			// 判断surface是否创建了，没有创建等待创建
			if (mVideoView != null && !mVideoView.isSurfaceReady()) {
				mIsNeedCallPreparedOnCreated = true;
				TVKLogUtil.w(TAG, "PLAYER_PREPARED, surface have not create, wait surface create");
			} else {
				mLisMgr.onVideoPrepared(TVKSimpleMediaPlayerMgr.this);
			}
		}
	}

	/**
	 * handle complete msg
	 */
	private void handleComplete(Message msg) {
		// Completion is ignored when there is no session, when the player was already released for
		// surface loss, or when completion was already handled.
		if (mMgrState == STATE_IDLE || mMgrState == STATE_STOPPED_CAN_CONTINUE || mMgrState == STATE_COMPLETE) {
			TVKLogUtil.e(TAG, "handleComplete, state error: " + mMgrState);
			return;
		}
		mMgrState = STATE_COMPLETE;
		// reset runs before the completion listener, so the listener sees an idle manager and may
		// open a new URL.
		reset();
		if (mLisMgr != null) {
			mLisMgr.onCompletion(TVKSimpleMediaPlayerMgr.this);
		}
	}

	/**
	 * handle abloop change msg
	 */
	private void handleLoopbackChanged() {
		// The loop handlers use the same guard as completion, so events from a released or
		// finished player are ignored.
		if (mMgrState == STATE_IDLE || mMgrState == STATE_STOPPED_CAN_CONTINUE || mMgrState == STATE_COMPLETE) {
			TVKLogUtil.e(TAG, "handleABLoopChanged, state error: " + mMgrState);
			return;
		}
		if (mLisMgr != null) {
			TVKLogUtil.i(TAG, "handleABLoopChanged");
			mLisMgr.onLoopBackChanged(TVKSimpleMediaPlayerMgr.this);
		}
	}

	/**
	 * one loop complete
	 */
	private void handleOneLoopComplete() {
		if (mMgrState == STATE_IDLE || mMgrState == STATE_STOPPED_CAN_CONTINUE || mMgrState == STATE_COMPLETE) {
			TVKLogUtil.e(TAG, "handleOneLoopComplete, state error: " + mMgrState);
			return;
		}
		if (null != mLisMgr) {
			mLisMgr.onInfo(TVKSimpleMediaPlayerMgr.this, 55, null);
		}
	}

	private void handleOneLoopStart() {
		if (mMgrState == STATE_IDLE || mMgrState == STATE_STOPPED_CAN_CONTINUE || mMgrState == STATE_COMPLETE) {
			TVKLogUtil.e(TAG, "handleOneLoopStart, state error: " + mMgrState);
			return;
		}
		if (null != mLisMgr) {
			mLisMgr.onInfo(TVKSimpleMediaPlayerMgr.this, 56, null);
		}
	}

	/**
	 * process player error
	 * 
	 * @param msg
	 */
	synchronized private void handleSelfPlayerError(Message msg) {
		// The error code is taken from msg.arg2 and the position from msg.arg1. For example, arg1
		// 0 with mLastCheckPosition 0 and a start of 15000 reports position 15000.
		if (mMgrState == STATE_IDLE || mMgrState == STATE_STOPPED_CAN_CONTINUE || mMgrState == STATE_COMPLETE) {
			TVKLogUtil.e(TAG, "handleSelfPlayerError, state error: " + mMgrState);
			return;
		}
		TVKLogUtil.i(TAG, "Current mMgrState: " + mMgrState);

		if (mMediaPlayer == null) {
			TVKLogUtil.e(TAG, "handleSelfPlayerError, mediaplayer is null,: " + mMgrState);
			return;
		}
		// While the flag is set, later player errors are ignored; reset() clears it.
		if (mIsProcessPlayError) {
			TVKLogUtil.w(TAG, "handleSelfPlayerError, mIsProcessPlayError = " + mIsProcessPlayError + ", ignore it");
			return;
		}
		if (msg == null) {
			TVKLogUtil.e(TAG, "handleSelfPlayerError, msg is null,: " + mMgrState);
			return;
		}
		// The flag is set before reporting, and since callOnErrorCB resets to idle, later errors
		// from the same player fail the state guard anyway.
		mIsProcessPlayError = true;
		long curPos = msg.arg1;
		if (curPos <= 0) {
			curPos = mLastCheckPosition > 0 ? mLastCheckPosition : mStartPosition;
		}

		callOnErrorCB(200, msg.arg2, 0, (int) curPos, "", null);
	}

	/**
	 * Called from the receiver's onReceive; with no player the headset change is ignored.
	 */
	private void setAudioPlugType(boolean isPlug) {
		if (null != mMediaPlayer) {
			mMediaPlayer.setHeadPhonePlug(isPlug);
		}
	}

	/**
	 * 监听网络变化及耳机插拔
	 */
	private PlayerBroadcastReceiver	mNetworkStateListener;

	/**
	 * The receiver holds the manager weakly, so registration alone does not keep the manager
	 * alive. Connectivity broadcasts are ignored, becoming-noisy reports an unplug, and a
	 * headset-plug state of 1 reports a plug; a state of 0 is only logged.
	 */
	static class PlayerBroadcastReceiver extends BroadcastReceiver {
		private WeakReference<TVKSimpleMediaPlayerMgr>	mMgrRef;

		public PlayerBroadcastReceiver(TVKSimpleMediaPlayerMgr mgr) {
			mMgrRef = new WeakReference<TVKSimpleMediaPlayerMgr>(mgr);
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// 网络变化不做处理
			if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {

			} else if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(action)) {
				TVKLogUtil.i("MediaPlayermgr", "耳机拔出");
				TVKSimpleMediaPlayerMgr mgr = mMgrRef.get();
				if (mgr != null) {
					mgr.setAudioPlugType(false);
				}
			} else if (Intent.ACTION_HEADSET_PLUG.equals(action)) {
				if (intent.hasExtra("state")) {
					if (intent.getIntExtra("state", 0) == 0) {
						TVKLogUtil.i("MediaPlayermgr", "耳机拔出");
					} else if (intent.getIntExtra("state", 0) == 1) {
						TVKLogUtil.i("Mediaplayermgr", "耳机连接");
						TVKSimpleMediaPlayerMgr mgr = mMgrRef.get();
						if (mgr != null) {
							mgr.setAudioPlugType(true);
						}
					}
				}
			}
		}
	}

	/**
	 * Registers only when no receiver exists, so repeated opens do not register twice; mContext
	 * must already be set, which is why open assigns it first.
	 */
	private void registerNetworkStateListener() {
		if (null == mNetworkStateListener) {
			mNetworkStateListener = new PlayerBroadcastReceiver(TVKSimpleMediaPlayerMgr.this);
			IntentFilter filter = new IntentFilter();
			filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
			filter.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
			filter.addAction(Intent.ACTION_HEADSET_PLUG);
			mContext.registerReceiver(mNetworkStateListener, filter);
		}

	}

	private void unRegisterNetworkStateListener() {
		if (null != mNetworkStateListener) {
			try {
				// The field is cleared only after a successful unregister.
				mContext.unregisterReceiver(mNetworkStateListener);
				mNetworkStateListener = null;
			} catch (Exception e) {
			}
		}
	}

	/*
	 * 进程管理
	 */
	public boolean setRenderProcessMgr(long surfaceView) {
		// The value is sent under key 78 in the third position; with no player it returns false
		// and is not remembered for the next player.
		boolean ret = true;
		if (null != mMediaPlayer) {
			mMediaPlayer.setExtraParameters(78,
					1, surfaceView, 0);
		} else {
			ret = false;
		}
		return ret;
	}
	
	/**
	 * Stored by reference and applied only when the next player is created.
	 */
	public void setExtraParameters(Map<Integer, Integer> configMap) {
		mConfigMap = configMap;
	}
	
	/**
	 * The data is remembered for continueLastPlay even when it cannot be applied now; the result
	 * is 0 when the data is empty or no player exists.
	 */
	public int updateDataProperty(String audioMixData) {
        int ret = 0;
        mAudioMixSource = audioMixData;
        if(!TextUtils.isEmpty(audioMixData) && mMediaPlayer != null)
        {
            ret = mMediaPlayer.updateDataProperty(audioMixData);
        }
        return ret;
    }
}
