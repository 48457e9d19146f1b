/*
 * Drives a player set up for frame output so that decoded RGB video frames can be pulled from
 * either a direct URL or a video id and handed to registered listeners. A video-id capture first
 * asks a download manager for play info (the CGI phase). That answer is posted to a work handler,
 * which builds the play URLs and opens the player. A URL capture opens the player at once. Player
 * events follow the same route, from mPlayerBaseCallBack through EventHandler into the handle*
 * methods, which move the atomic state and notify listeners, while frames go straight from the
 * player callback to the frame listeners. reset() drops the player, request params and work thread
 * together and returns to IDEL; release() does the same and then leaves the object RELEASED.
 */
package com.tencent.qqlive.mediaplayer.videocapture;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.tencent.httpproxy.apiinner.FactoryManager;
import com.tencent.httpproxy.apiinner.IPlayManager;
import com.tencent.qqlive.mediaplayer.api.TVK_IVideoFrameCapture;
import com.tencent.qqlive.mediaplayer.api.TVK_PlayerVideoInfo;
import com.tencent.qqlive.mediaplayer.api.TVK_UserInfo;
import com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig;
import com.tencent.qqlive.mediaplayer.logic.GetVideoInfoWrapper;
import com.tencent.qqlive.mediaplayer.logic.GetVodUrlFactory;
import com.tencent.qqlive.mediaplayer.logic.IGetVideoVinfo;
import com.tencent.qqlive.mediaplayer.logic.PlayerEnumUtil;
import com.tencent.qqlive.mediaplayer.logic.PlayerStrategy;
import com.tencent.qqlive.mediaplayer.player.IPlayerBase;
import com.tencent.qqlive.mediaplayer.player.PlayerBaseCallBackAbs;
import com.tencent.qqlive.mediaplayer.player.PlayerBaseFactory;
import com.tencent.qqlive.mediaplayer.utils.HandlerThreadPool;
import com.tencent.qqlive.mediaplayer.utils.QLogUtil;
import com.tencent.qqlive.mediaplayer.utils.Utils;
import com.tencent.qqlive.mediaplayer.utils.VcSystemInfo;
import com.tencent.qqlive.mediaplayer.vodcgi.DownloadFacadeOnlyGetUrl;
import com.tencent.qqlive.mediaplayer.vodcgi.VideoInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class VideoFrameCapture implements TVK_IVideoFrameCapture {
	private static final String TAG = "MediaPlayerMgr";
	private static final String FILE_NAME = "VideoFrameCapture.java";
	private static final String DEFAULT_CAPTURE_DEFINITION = "hd";

	/**
	 * A URL capture moves IDEL -> PREPARING -> PREPARED -> RUNNING. A vid capture inserts CGIING
	 * -> CGIED before PREPARING. COMPLETE lasts only until reset() sets IDEL again, and RELEASED
	 * is final because every capture entry point demands IDEL.
	 */
	private static final int CAPTURE_STATE_IDEL = 0;
	private static final int CAPTURE_STATE_CGIING = 1;
	private static final int CAPTURE_STATE_CGIED = 2;
	private static final int CAPTURE_STATE_PREPARING = 3;
	private static final int CAPTURE_STATE_PREPARED = 4;
	private static final int CAPTURE_STATE_RUNNING = 5;
	private static final int CAPTURE_STATE_COMPLETE = 6;
	private static final int CAPTURE_STATE_RELEASED = 7;

	/**
	 * Error codes handed to OnCaptureErrorListener together with their names from
	 * mErrorConstantMap. Only CAPTURE_CGI_ERROR and CAPTURE_PLAYER_ERROR cause a reset inside
	 * handleOnError.
	 */
	private static final int CAPTURE_UNSUPPORT_ERROR = 1;
	private static final int CAPTURE_PARAM_ERROR = 2;
	private static final int CAPTURE_STATE_ERROR = 3;
	private static final int CAPTURE_CGI_ERROR = 4;
	private static final int CAPTURE_PLAYER_ERROR = 5;
	/**
	 * Atomic because it is read and written from the public methods, from the work handler and
	 * from the player frame callback.
	 */
	AtomicInteger mState = new AtomicInteger(CAPTURE_STATE_IDEL);

	/**
	 * Each list is guarded by its own monitor in add, clear and notify. The frame-out list must be
	 * non-empty before either capture call is accepted.
	 */
	private List<TVK_IVideoFrameCapture.OnCaptureFrameOutListener> mOnCaptureFrameOutListeners;
	private List<TVK_IVideoFrameCapture.OnCapturePreparedListener> mOnCapturePreparedListeners;
	private List<TVK_IVideoFrameCapture.OnCaptureErrorListener> mOnCaptureErrorListeners;
	private List<TVK_IVideoFrameCapture.OnCaptureBufferedListener> mOnCaptureBufferedListeners;
	private List<TVK_IVideoFrameCapture.OnCaptureSeekCompleteListener> mOnCaptureSeekCompleteListener;
	private List<TVK_IVideoFrameCapture.OnCaptureCompletionListener> mOnCaptureCompletionListeners;

	/**
	 * Map codes to readable names; the state names appear only in log lines and the error names
	 * are passed to error listeners.
	 */
	private Map<Integer, String> mErrorConstantMap;
	Map<Integer, String> mStateConstantMap;

	private Context mContext;
	private IPlayerBase mMediaPlayer;
	/**
	 * The current request. It is null after reset() or before the first capture, so every handler
	 * that runs late checks it before use.
	 */
	private CaptureInnerParams mRequestParams;

	/**
	 * Borrowed from HandlerThreadPool and handed back in releaseWorkHandler rather than quit here.
	 */
	private HandlerThread mHandlerThread;
	/**
	 * Null whenever no capture is active. Its presence decides whether stop() and release() post
	 * to the work thread or run inline, and the player and play-info callbacks drop events while
	 * it is null.
	 */
	EventHandler mWorkThreadHandler;
	/**
	 * Internal message ids, kept apart from the player event codes and the 900004/900005 play-info
	 * codes that EventHandler also switches on.
	 */
	public static final int INTERNAL_MSG_STOP = 1000001;
	public static final int INTERNAL_MSG_RELEASE = 1000002;

	private PlayerEnumUtil mPlayerEnumUtil;

	//**************************Constructor********************************
	public VideoFrameCapture() {
		QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "Create VideoFrameCapture .");

		mPlayerEnumUtil = new PlayerEnumUtil();
		// The constant maps must be built before setVideoCaptureState, which looks up state names
		// for its log line, and the listener lists must exist before any add or validation call
		// synchronizes on them.
		initConstantsMap();
		initListeners();
		setVideoCaptureState(CAPTURE_STATE_IDEL);
	}

	//**************************Methods of Player********************************
	@Override
	public void captureVideoByUrl(Context context, String url,
							   long startMillisecond) {
		// Each rejection only notifies the error listeners and leaves the object as it was, so a
		// caller can correct the input and call again. There is no CGI phase on this path, so the
		// state jumps straight from IDEL to PREPARING.
		if (!isValidParamForCaptureByUrl(context, url, startMillisecond)) {
			handleOnError(CAPTURE_PARAM_ERROR);
			return;
		}
		if (!isDeviceSupport(context)) {
			QLogUtil.printTag(FILE_NAME, 0, 10, TAG, "capture by url , device unsupported !");
			handleOnError(CAPTURE_UNSUPPORT_ERROR);
			return;
		}
		if (mState.get() != CAPTURE_STATE_IDEL) {
			QLogUtil.printTag(FILE_NAME, 0, 10, TAG, "capture by url , state error , state :" + mStateConstantMap.get(mState.get()));
			handleOnError(CAPTURE_STATE_ERROR);
			return;
		}
		QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "capture by url | url :" + url + " | start position : " + startMillisecond);
		// The work handler must exist before the player is created, otherwise mPlayerBaseCallBack
		// would drop the player's prepared event and the capture would never leave PREPARING.
		createWorkHandler();
		this.mContext = context;
		mRequestParams = new CaptureInnerParams(this, url, startMillisecond);
		setVideoCaptureState(CAPTURE_STATE_PREPARING);
		if (!createSoftSelfPlayer()) {
			handleOnError(CAPTURE_UNSUPPORT_ERROR);
			return;
		}
		try {
			// No backup URLs are passed on this path. Preparation finishes when the player reports
			// event 2, which EventHandler routes to handlePrepared.
			mMediaPlayer.openPlayerByURL(this.mRequestParams.getUrl(), null, this.mRequestParams.getStartPosition(), 0);
		} catch (Exception ex) {
			QLogUtil.printTag(FILE_NAME, 0, 10, TAG, "capture by url ,open error: " + ex.toString());
			handleOnError(CAPTURE_PLAYER_ERROR);
		}
	}

	@Override
	public void captureVideoByVid(Context context, TVK_UserInfo userInfo,
							   TVK_PlayerVideoInfo videoInfo, String definition,
							   long startMillisecond) {
		// Same checks as the URL path. After them, the definition is normalized and a download
		// proxy is obtained, both inside CaptureInnerParams, before the CGI request goes out.
		if (!isValidParamForCaptureByVid(context, userInfo, videoInfo, definition, startMillisecond)) {
			handleOnError(CAPTURE_PARAM_ERROR);
			return;
		}
		if (!isDeviceSupport(context)) {
			QLogUtil.printTag(FILE_NAME, 0, 10, TAG, "capture by vid , device unsupported !");
			handleOnError(CAPTURE_UNSUPPORT_ERROR);
			return;
		}
		if (mState.get() != CAPTURE_STATE_IDEL) {
			QLogUtil.printTag(FILE_NAME, 0, 10, TAG, "capture by url , state error , state :" + mStateConstantMap.get(mState.get()));
			handleOnError(CAPTURE_STATE_ERROR);
			return;
		}
		createWorkHandler();
		// Only the application context is kept, since it outlives the capture and is later handed
		// to the player and the download manager.
		this.mContext = context.getApplicationContext();
		this.mRequestParams = new CaptureInnerParams(this, this.mContext, userInfo, videoInfo,
				definition, startMillisecond);
		QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "capture by vid , |  vid :" + this.mRequestParams.getVideoInfo().getVid() +
				" | definition :" + definition + " | start position : " + startMillisecond);
		// Must precede processCGI, which returns without doing anything unless the state is
		// CGIING.
		setVideoCaptureState(CAPTURE_STATE_CGIING);
		processCGI();
	}

	@Override
	public void start() {
		// RUNNING is accepted as well as PREPARED so that start() can resume after pause(), which
		// never changes the state.
		if (mState.get() != CAPTURE_STATE_PREPARED && mState.get() != CAPTURE_STATE_RUNNING) {
			QLogUtil.printTag(FILE_NAME, 0, 10, TAG, "start, error state: " + mStateConstantMap.get(mState.get()));
			return;
		}
		if (null == mMediaPlayer) {
			QLogUtil.printTag(FILE_NAME, 0, 10, TAG, "start, mediaPlayer is null now !");
			return;
		}
		QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "Start , state :" + mStateConstantMap.get(mState.get()));
		// The state becomes RUNNING before the player starts, since frames are passed on only in
		// RUNNING. On failure the player is stopped and a player error is reported, which resets
		// the capture.
		setVideoCaptureState(CAPTURE_STATE_RUNNING);
		try {
			mMediaPlayer.start();
		} catch (Exception e) {
			QLogUtil.printTag(FILE_NAME, 0, 10, TAG, "start, exception happened: " + e.toString());
			try {
				// Errors from this stop are swallowed, because handleOnError then runs reset(),
				// which tries stopAsync again and drops the player.
				mMediaPlayer.stopAsync();
			} catch (Exception e2){
			}
			handleOnError(CAPTURE_PLAYER_ERROR);
		}
	}

	@Override
	public void pause() {
		// The CGI states pass this check, but no player exists yet then, so the null check below
		// simply returns.
		if (mState.get() == CAPTURE_STATE_IDEL || mState.get() == CAPTURE_STATE_COMPLETE || mState.get() == CAPTURE_STATE_RELEASED) {
			QLogUtil.printTag(FILE_NAME, 0, 20, TAG, "Pause, error state: " + mStateConstantMap.get(mState.get()));
			return;
		}
		if (null == mMediaPlayer) {
			QLogUtil.printTag(FILE_NAME, 0, 20, TAG, "Pause, mediaPlayer is null ");
			return;
		}
		QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "Pause , state :" + mStateConstantMap.get(mState.get()));
		// Leaves mState at RUNNING, so handleOnFrameOut keeps forwarding any frames the player
		// still delivers.
		try {
			mMediaPlayer.pause();
		} catch (Exception e) {
			QLogUtil.printTag(FILE_NAME, 0, 20, TAG, "Pause, exception happened : " + e.toString());
		}
	}

	@Override
	public void stop() {
		// A stop in CGIING, CGIED, PREPARING, PREPARED or RUNNING is accepted. During the CGI
		// phase there is no player, and handleStop's reset() cancels the download request through
		// CaptureInnerParams.release().
		if (mState.get() == CAPTURE_STATE_IDEL || mState.get() == CAPTURE_STATE_COMPLETE || mState.get() == CAPTURE_STATE_RELEASED) {
			QLogUtil.printTag(FILE_NAME, 0, 20, TAG, "Stop, error state: " + mStateConstantMap.get(mState.get()));
			return;
		}
		// Posting the stop puts it behind any player events already queued, so they run against
		// the old state before handleStop resets it.
		if (mWorkThreadHandler != null) {
			try {
				QLogUtil.printTag(FILE_NAME, 0, 40, TAG,
						"Stop , async , current state :" + mStateConstantMap.get(mState.get()));
				Message msg = mWorkThreadHandler.obtainMessage(INTERNAL_MSG_STOP);
				mWorkThreadHandler.sendMessage(msg);
			} catch (Exception e) {
				// If the message cannot be posted, the stop is silently abandoned and the state is
				// not changed.
				return;
			}
		} else {
			// Reached only when no work handler exists, for example after a failed EventHandler
			// construction; the steps mirror handleStop.
			QLogUtil.printTag(FILE_NAME, 0, 40, TAG,
					"Stop , sync,  current state :" + mStateConstantMap.get(mState.get()));
			if (null == mMediaPlayer) {
				QLogUtil.printTag(FILE_NAME, 0, 20, TAG, "Stop, mediaPlayer is null !!");
				reset();
				return;
			}
			try {
				mMediaPlayer.stopAsync();
			} catch (Exception e) {
				QLogUtil.printTag(FILE_NAME, 0, 10, TAG, "Stop, exception happened :" + e.toString());
			} finally {
				// reset() runs in finally so the capture returns to IDEL even when stopAsync
				// throws.
				reset();
			}
		}
	}

	@Override
	public void release() {
		// On the async path the object is released later on the work thread, so it is not yet
		// RELEASED when this method returns.
		if (mWorkThreadHandler != null) {
			QLogUtil.printTag(FILE_NAME, 0, 40, TAG,
					"Release | Async | listeners removed  | workHandler quit | params cleared " +
							"| constants set null | capture can't be used !");
			Message msg = mWorkThreadHandler.obtainMessage(INTERNAL_MSG_RELEASE);
			mWorkThreadHandler.sendMessage(msg);
			return;
		} else {
			QLogUtil.printTag(FILE_NAME, 0, 40, TAG,
					"Release | Sync | listeners removed  | workHandler quit | params cleared " +
							"| constants set null | capture can't be used !");
			// reset() must come before the RELEASED state is set, because reset() returns without
			// doing anything once the state is RELEASED.
			reset();
			setVideoCaptureState(CAPTURE_STATE_RELEASED);
			// From here on no listener hears anything, including errors from later calls on this
			// object.
			removeAllListeners();
			releaseWorkHandler();
			mContext = null;
			mPlayerEnumUtil = null;
		}
	}

	@Override
	public void seekTo(int msec) {
		seekTo(msec, false);
	}

	@Override
	public void seekToAccuratePos(int msec) {
		seekTo(msec, true);
	}

	/**
	 * Allowed only in RUNNING or PREPARED, where a player exists. The player reports completion as
	 * event 1, which reaches handleSeekComplete through the work handler.
	 */
	private void seekTo(int msec, boolean isAccurate) {
		if (mState.get() != CAPTURE_STATE_RUNNING && mState.get() != CAPTURE_STATE_PREPARED) {
			QLogUtil.printTag(FILE_NAME, 0, 20, TAG,
					"SeekTo, state error: " + mStateConstantMap.get(mState.get()));
			return;
		}
		if (null == mMediaPlayer) {
			QLogUtil.printTag(FILE_NAME, 0, 20, TAG, "SeekTo, mediaPlayer is null .");
			return;
		}
		QLogUtil.printTag(FILE_NAME, 0, 40, TAG,
				"SeekTo | state: " + mStateConstantMap.get(mState.get()) + " | position : " +
						msec + " | isAccurate: " + isAccurate);
		try {
			// seek mode passed to the player: 18 for an accurate seek, 2 otherwise
			mMediaPlayer.seekTo(
					msec,
					isAccurate ? 18 : 2);
		} catch (Exception e) {
			QLogUtil.printTag(FILE_NAME, 0, 20, TAG,
					"SeekTo, Exception happened: " + e.toString());
		}
	}

	/**
	 * Moves player events onto the work thread so all state changes driven by the player happen
	 * there in order.
	 */
	private IPlayerBase.IPlayerBaseCallBack mPlayerBaseCallBack = new PlayerBaseCallBackAbs() {
		@Override
		public void onEvent(int what, int arg1, int arg2, Object obj) {
			// After reset() or release() the handler is null, so late events from a stopped player
			// are dropped here.
			if (mWorkThreadHandler != null) {
				Utils.sendMessage(mWorkThreadHandler, what, arg1, arg2, obj);
			}
		}

		@Override
		public void onVideoFrameOut_RGB(byte[] data, int w, int h, int rgbStride,
				long PTS) {
			// Frames skip the work handler and go to handleOnFrameOut on whatever thread the
			// player calls back on, so frame listeners must cope with that thread.
			handleOnFrameOut(data, w, h, rgbStride, PTS);
		};
	};

	/**
	 * Receives the play-info answer for the CGI request started in processCGI and posts it to the
	 * work thread.
	 */
	private IGetVideoVinfo mGetVideoInfoListener = new IGetVideoVinfo() {
		@Override
		public void onPlayInfoDataPlayer(int playId, VideoInfo data) {
			// This early check drops answers that arrive after a stop or reset.
			// handleOnPlayInfoData checks again on the work thread because the state can change
			// before the message runs.
			if (mState.get() != CAPTURE_STATE_CGIING) {
				QLogUtil.printTag(FILE_NAME, 0, 20, TAG,
						"onPlayInfoData , state error :"
								+ mStateConstantMap.get(mState.get()));
				return;
			}

			// Reads the field once so that the null check and the send use the same handler even
			// if a reset clears the field meanwhile.
			EventHandler handler = mWorkThreadHandler;
			if (handler == null) {
				QLogUtil.printTag(FILE_NAME, 0, 20, TAG,
						"onPlayInfoData , work handler is null .");
				return;
			}
			// 900004 carries the play id in arg1 and the VideoInfo in obj to handleOnPlayInfoData.
			Message msg = handler
					.obtainMessage(900004);
			msg.arg1 = playId;
			msg.obj = data;
			handler.sendMessage(msg);
		}

		@Override
		public void onPlayInfoErrorPlayer(int playId, int errorCode, Object obj) {
			if (mState.get() != CAPTURE_STATE_CGIING) {
				QLogUtil.printTag(FILE_NAME, 0, 20, TAG,
						"onPlayInfoError , state error :"
								+ mStateConstantMap.get(mState.get()));
				return;
			}
			EventHandler handler = mWorkThreadHandler;
			if (handler == null) {
				QLogUtil.printTag(FILE_NAME, 0, 20, TAG,
						"onPlayInfoData , work handler is null .");
				return;
			}
			// 900005 carries the play id in arg1 and the error code in arg2 to
			// handleOnPlayInfoError.
			Message msg = handler
					.obtainMessage(900005);
			msg.arg1 = playId;
			msg.arg2 = errorCode;
			msg.obj = obj;
			handler.sendMessage(msg);
		}
	};

	/**
	 * Every add method follows this pattern: a null listener or one already present is ignored and
	 * false is returned. Otherwise the listener is appended under the list's monitor and the
	 * result of add is returned.
	 */
	@Override
	public boolean addOnCaptureFrameOutListener(OnCaptureFrameOutListener l) {
		boolean ret = false ;
		if(l != null){
			synchronized (mOnCaptureFrameOutListeners) {
				if(!mOnCaptureFrameOutListeners.contains(l)){
					ret = mOnCaptureFrameOutListeners.add(l);
				}
			}
		}
		return ret ;
	}

	@Override
	public boolean addOnCapturePreparedListener(OnCapturePreparedListener l) {
		boolean ret = false ;
		if(l != null){
			synchronized (mOnCapturePreparedListeners) {
				if(!mOnCapturePreparedListeners.contains(l)){
					ret = mOnCapturePreparedListeners.add(l);
				}
			}
		}
		return ret ;
	}

	@Override
	public boolean addOnCaptureErrorListener(OnCaptureErrorListener l) {
		boolean ret = false ;
		if(l != null){
			synchronized (mOnCaptureErrorListeners) {
				if(!mOnCaptureErrorListeners.contains(l)){
					ret = mOnCaptureErrorListeners.add(l);
				}
			}
		}
		return ret ;
	}

	@Override
	public boolean addOnCaptureBufferedListener(OnCaptureBufferedListener l) {
		boolean ret = false ;
		if(l != null){
			synchronized (mOnCaptureBufferedListeners) {
				if(!mOnCaptureBufferedListeners.contains(l)){
					ret = mOnCaptureBufferedListeners.add(l);
				}
			}
		}
		return ret ;
	}

	@Override
	public boolean addOnCaptureSeekCompleteListener(
			OnCaptureSeekCompleteListener l) {
		boolean ret = false ;
		if(l != null){
			synchronized (mOnCaptureSeekCompleteListener) {
				if(!mOnCaptureSeekCompleteListener.contains(l)){
					ret = mOnCaptureSeekCompleteListener.add(l);
				}
			}
		}
		return ret ;
	}

	@Override
	public boolean addOnCaptureCompletionListener(OnCaptureCompletionListener l) {
		boolean ret = false ;
		if(l != null){
			synchronized (mOnCaptureCompletionListeners) {
				if(!mOnCaptureCompletionListeners.contains(l)){
					ret = mOnCaptureCompletionListeners.add(l);
				}
			}
		}
		return ret ;
	}

	/**
	 * Each list is cleared under its own monitor, so a notify loop already running on another
	 * thread finishes before its list is emptied.
	 */
	private void removeAllListeners() {
		synchronized (mOnCaptureCompletionListeners) {
			mOnCaptureCompletionListeners.clear();
		}
		synchronized (mOnCaptureFrameOutListeners) {
			mOnCaptureFrameOutListeners.clear();
		}
		synchronized (mOnCapturePreparedListeners) {
			mOnCapturePreparedListeners.clear();
		}
		synchronized (mOnCaptureSeekCompleteListener) {
			mOnCaptureSeekCompleteListener.clear();
		}
		synchronized (mOnCaptureBufferedListeners) {
			mOnCaptureBufferedListeners.clear();
		}
		synchronized (mOnCaptureErrorListeners) {
			mOnCaptureErrorListeners.clear();
		}
	}

	/**
	 * Each notify method calls its listeners while holding the list's monitor. A listener that
	 * adds to the same list from inside its callback would change the ArrayList during the
	 * for-each and cause a ConcurrentModificationException.
	 */
	private void notifyOnPrepared() {
		synchronized (mOnCapturePreparedListeners) {
			for (OnCapturePreparedListener listener : mOnCapturePreparedListeners) {
				listener.onCapturePrepared(this);
			}
		}
	}

	/**
	 * handleOnFrameOut passes 0 as timeStampLow and the player's PTS divided by 1000 as
	 * timeStampHigh.
	 */
	private void notifyOnFrameOut(byte[] data, int width, int height, int rowStride, int timeStampLow, long timeStampHigh) {
		synchronized (mOnCaptureFrameOutListeners){
			for (OnCaptureFrameOutListener listener : mOnCaptureFrameOutListeners) {
				listener.onVideoFrame(data,width,height,rowStride,timeStampLow,timeStampHigh);
			}
		}
	}

	private void notifyOnStartBuffering() {
		synchronized (mOnCaptureBufferedListeners) {
			for (OnCaptureBufferedListener listener : mOnCaptureBufferedListeners) {
				listener.onStartBuffering(this);
			}
		}
	}

	private void notifyOnEndOfBuffering() {
		synchronized (mOnCaptureBufferedListeners) {
			for (OnCaptureBufferedListener listener : mOnCaptureBufferedListeners) {
				listener.onEndOfBuffering(this);
			}
		}
	}

	private void notifyOnSeekComplete(){
		synchronized (mOnCaptureSeekCompleteListener){
			for(OnCaptureSeekCompleteListener listener : mOnCaptureSeekCompleteListener){
				listener.onCaptureSeekComplete(this);
			}
		}
	}

	private void notifyOnCompletion(){
		synchronized (mOnCaptureCompletionListeners){
			for(OnCaptureCompletionListener listener : mOnCaptureCompletionListeners){
				listener.onCaptureCompletion(this);
			}
		}
	}

	/**
	 * The error name comes from mErrorConstantMap; a code missing from the map would reach
	 * listeners with a null name.
	 */
	private void notifyOnError(int errorCode) {
		synchronized (mOnCaptureErrorListeners) {
			for (OnCaptureErrorListener listener : mOnCaptureErrorListeners) {
				listener.onError(this, errorCode, mErrorConstantMap.get(errorCode));
			}
		}
	}

	/**
	 * Swaps in the new state and keeps the old one only for the log line. In the null branch both
	 * values logged are the new state.
	 */
	private void setVideoCaptureState(int eState) {
		if (null == mState) {
			mState = new AtomicInteger(eState);
		}
		int old = mState.getAndSet(eState);
		QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "Set video capture state "+ mStateConstantMap.get(old) + " | ----> | " + mStateConstantMap.get(mState.get()));
	}

	private void initListeners(){
		mOnCaptureFrameOutListeners = new ArrayList<OnCaptureFrameOutListener> ();
		mOnCapturePreparedListeners = new ArrayList<OnCapturePreparedListener>();
		mOnCaptureErrorListeners = new ArrayList<OnCaptureErrorListener>();
		mOnCaptureBufferedListeners = new ArrayList<OnCaptureBufferedListener>();
		mOnCaptureSeekCompleteListener = new ArrayList<OnCaptureSeekCompleteListener>();
		mOnCaptureCompletionListeners = new ArrayList<OnCaptureCompletionListener>();
	}

	/**
	 * Keys are the state and error constants above, so a new constant needs an entry here to get a
	 * readable name in logs and error callbacks.
	 */
	private void initConstantsMap(){
		mStateConstantMap = new HashMap<Integer, String>(7);
		mStateConstantMap.put(CAPTURE_STATE_IDEL, "IDEL");
		mStateConstantMap.put(CAPTURE_STATE_CGIING, "CGIING");
		mStateConstantMap.put(CAPTURE_STATE_CGIED, "CGIED");
		mStateConstantMap.put(CAPTURE_STATE_PREPARING, "PREPARING");
		mStateConstantMap.put(CAPTURE_STATE_PREPARED, "PREPARED");
		mStateConstantMap.put(CAPTURE_STATE_RUNNING, "RUNNING");
		mStateConstantMap.put(CAPTURE_STATE_COMPLETE, "COMPLETE");
		mStateConstantMap.put(CAPTURE_STATE_RELEASED, "RELEASED");

		mErrorConstantMap = new HashMap<Integer, String>();
		mErrorConstantMap.put(CAPTURE_UNSUPPORT_ERROR, "CAPTURE_UNSUPPORT_ERROR");
		mErrorConstantMap.put(CAPTURE_PARAM_ERROR, "CAPTURE_PARAM_ERROR");
		mErrorConstantMap.put(CAPTURE_STATE_ERROR, "CAPTURE_STATE_ERROR");
		mErrorConstantMap.put(CAPTURE_CGI_ERROR, "CAPTURE_CGI_ERROR");
		mErrorConstantMap.put(CAPTURE_PLAYER_ERROR, "CAPTURE_PLAYER_ERROR");
	}

	/**
	 * Returns false only when the factory throws. Both capture paths then report
	 * CAPTURE_UNSUPPORT_ERROR.
	 */
	private boolean createSoftSelfPlayer() {
		try {
			mMediaPlayer = PlayerBaseFactory.CreateSelfDevelopedMediaPlayer(mContext, mPlayerBaseCallBack, null);
		}catch (Exception e){
			QLogUtil.printTag(FILE_NAME, 0, 10, TAG, "create soft self player fail, notify error !");
			return false;
		}
		// These settings are applied right after creation, before either capture path calls
		// openPlayerByURL.
		mMediaPlayer.setOutputMute(true);
		mMediaPlayer.setVideoFrameOutput(1);
		mMediaPlayer.isForcedToShutdownHardwareAcceleration(true);
		mMediaPlayer.setExtraParameters(56, 1);
		// The config values are multiplied by 1000 before being passed, for example a
		// max_play_timeout of 30 becomes 30000.
		mMediaPlayer.setExtraParameters(45, MediaPlayerConfig.PlayerConfig.max_play_timeout * 1000,
				MediaPlayerConfig.PlayerConfig.max_retry_times, 0);
		mMediaPlayer.setExtraParameters(1, 0,
				MediaPlayerConfig.PlayerConfig.min_buffering_time * 1000, 0);
		mMediaPlayer.setExtraParameters(2, 0,
				MediaPlayerConfig.PlayerConfig.max_buffering_time * 1000, 0);
		mMediaPlayer.setExtraParameters(6,
				MediaPlayerConfig.PlayerConfig.primary_url_retry_times);
		mMediaPlayer.setExtraParameters(7,
				MediaPlayerConfig.PlayerConfig.bak_url_retry_times);
		mMediaPlayer.setExtraParameters(8,
				MediaPlayerConfig.PlayerConfig.max_retry_times_once);

		// Keys 21, 31 and 40 are only sent when their config switch is on or positive; otherwise
		// no call is made for them.
		if (MediaPlayerConfig.PlayerConfig.least_buffer_size_for_seeking > 0) {
			mMediaPlayer.setExtraParameters(21, MediaPlayerConfig.PlayerConfig.least_buffer_size_for_seeking);
		}

		if (MediaPlayerConfig.PlayerConfig.hls_keep_alive) {
			mMediaPlayer.setExtraParameters(31, 1);
		}

		if (MediaPlayerConfig.PlayerConfig.is_calculate_sample_diff) {
			mMediaPlayer.setExtraParameters(40, 1);
		}

		QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "create soft player success , set all params complete .");
		return true;
	}

	/**
	 * Releasing first means a capture started again after a reset never keeps a second pooled
	 * thread.
	 */
	private void createWorkHandler() {
		QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "create new work handler , first release it");
		releaseWorkHandler();
		mHandlerThread = HandlerThreadPool.getInstance().obtain("TVK_VideoFrameCapture");
		// If construction throws, mWorkThreadHandler stays null. Player events are then dropped,
		// and stop() and release() take their synchronous branches.
		try{
			mWorkThreadHandler = new EventHandler(this, mHandlerThread.getLooper());
		}catch (Exception e){
		}
	}

	/**
	 * Called from reset(), handleRelease() and createWorkHandler(). Calling it again once both
	 * fields are null only logs.
	 */
	private void releaseWorkHandler() {
		QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "release work handler");
		if(mWorkThreadHandler != null){
			// Removing every pending message keeps queued events of the ended capture from
			// reaching the next one.
			mWorkThreadHandler.removeCallbacksAndMessages(null);
		}
		if (mHandlerThread != null) {
			HandlerThreadPool.getInstance().recycle(mHandlerThread, mWorkThreadHandler);
		}
		mHandlerThread = null;
		mWorkThreadHandler = null;
	}

	/**
	 * Runs only for a vid request in CGIING. It pushes the user's login data to the proxy play
	 * manager when one is in use, then starts the play-info request whose answer comes back
	 * through mGetVideoInfoListener.
	 */
	private void processCGI() {
		if (mState.get() != CAPTURE_STATE_CGIING) {
			QLogUtil.printTag(FILE_NAME, 0, 20, TAG, "processCGI  , error state :" + mStateConstantMap.get(mState.get()));
			return;
		}
		if(mRequestParams == null){
			QLogUtil.printTag(FILE_NAME, 0, 20, TAG, "processCGI , inner request param is null , may be released .");
			return;
		}
		if(mRequestParams.getType() != CaptureInnerParams.REQUEST_TYPE_BY_VID){
			QLogUtil.printTag(FILE_NAME, 0, 20, TAG, "processCGI , inner request param not vid type , may be changed .");
			return;
		}
		TVK_UserInfo userInfo = mRequestParams.getUserInfo();
		TVK_PlayerVideoInfo videoInfo = mRequestParams.getVideoInfo();
		IPlayManager downloadMgr = mRequestParams.getDownloadProxy();
		if (downloadMgr == null) {
			QLogUtil.printTag(FILE_NAME, 0, 10, TAG, "processCGI, download proxy create failed !");
			handleOnError(CAPTURE_CGI_ERROR);
			return;
		}

		// Sent in whole seconds using integer division, so a start of 65500 ms becomes "65".
		videoInfo.addProxyExtraMap("play_start_time", String.valueOf(mRequestParams.getStartPosition()/1000));

		// Skipped entirely when use_proxy is off or no play manager is registered; the request
		// below is still sent.
		if ((MediaPlayerConfig.PlayerConfig.use_proxy) && (FactoryManager.getPlayManager() != null)) {
			FactoryManager.getPlayManager().setCookie(mRequestParams.getUserInfo().getLoginCookie());
			FactoryManager.getPlayManager().setOpenApi(mRequestParams.getUserInfo().getOpenId(), userInfo.getAccessToken(),
					userInfo.getOauthConsumeKey(), userInfo.getPf());
			FactoryManager.getPlayManager().setIsVip(userInfo.isVip());
			FactoryManager.getPlayManager().pushEvent(6);

			// A configured level of zero or less means "not set", and the level reported by
			// VcSystemInfo is used instead.
			int playCapacityLevel = MediaPlayerConfig.PlayerConfig.vod_device_level;
			if(playCapacityLevel <= 0){
				playCapacityLevel = VcSystemInfo.getPlayerLevel();
			}

			QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "processCGI | wxOpenId:" + userInfo.getWx_openID() +
				" | playCapacityLevel: " + playCapacityLevel);

			Map<String, Object> map = new HashMap<String, Object>();
			// An empty string is sent rather than null when no WeChat open id is set.
			map.put("wx_open_id", TextUtils.isEmpty(userInfo.getWx_openID()) ? "" : userInfo.getWx_openID());
			map.put("pfversion", Build.VERSION.RELEASE);
			map.put("ckey_version", String.valueOf(MediaPlayerConfig.PlayerConfig.encrypt_ver));
			map.put("play_capacity_level", playCapacityLevel);
			map.put("play_hevc", 0);

			FactoryManager.getPlayManager().setUserData(map);
		}

		GetVideoInfoWrapper getVideoInfo = new GetVideoInfoWrapper(mGetVideoInfoListener);
		// Read from the video's config map with "" as default and parsed with a default of 0.
		int useCacheFlag = Utils.optInt(videoInfo.getConfigMapValue("usecacheflag", ""), 0);
		try {
			int playId = downloadMgr.startOnlineOrOfflinePlay(mContext,
					mRequestParams.getFormat(), videoInfo.getCid(), videoInfo.getVid(), mRequestParams.getDefinition(), videoInfo.isNeedCharge(), false,
					useCacheFlag, getVideoInfo, videoInfo.getProxyExtraMap(), videoInfo.getExtraRequestParamsMap());
			// Stored so the play-info handlers can drop answers whose play id differs from this
			// request.
			mRequestParams.setCgiPlayId(playId);

			QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "processCGI，send out request | vid=" + videoInfo.getVid() +
					" | def=" + mRequestParams.getDefinition() +
					" | type=" + mPlayerEnumUtil.enumKey2Value(4, mRequestParams.getFormat()) +
					" | playDWID = " + playId + " | use proxy :" + mRequestParams.isUseProxy());
		} catch (Throwable e) {
			QLogUtil.printTag(FILE_NAME, 0, 10, TAG, "processCGI, download start failed, " + e.toString());
			handleOnError(CAPTURE_CGI_ERROR);
		}
	}

	/**
	 * Rejects a null context, an empty URL and a negative start position.
	 */
	private boolean isValidParamForCaptureByUrl(Context context, String url, long startMillisecond) {
		if (null == context) {
			QLogUtil.printTag(FILE_NAME, 0, 10, TAG, "capture by url , context can't be null !");
			return false;
		}
		if (TextUtils.isEmpty(url)) {
			QLogUtil.printTag(FILE_NAME, 0, 10, TAG, "capture by url , url can't be null !");
			return false;
		}
		if (startMillisecond < 0) {
			QLogUtil.printTag(FILE_NAME, 0, 10, TAG, "capture by url, start position can't less than 0L !");
			return false;
		}

		// A capture with no frame listener is rejected, since frames would have nowhere to go.
		synchronized (mOnCaptureFrameOutListeners){
			if(mOnCaptureFrameOutListeners.isEmpty()){
				QLogUtil.printTag(FILE_NAME, 0, 10, TAG, "capture by url , must set a onCaptureFrameOutListener !");
				return false;
			}
		}
		return true ;
	}

	/**
	 * A null userInfo and an empty or "auto" definition are accepted here, because
	 * CaptureInnerParams supplies a default user and the "hd" definition.
	 */
	private boolean isValidParamForCaptureByVid(Context context, TVK_UserInfo userInfo, TVK_PlayerVideoInfo videoInfo, String definition, long startMillisecond) {
		if (null == context) {
			QLogUtil.printTag(FILE_NAME, 0, 10, TAG, "capture by vid , context can't be null !");
			return false;
		}
		if(videoInfo == null){
			QLogUtil.printTag(FILE_NAME, 0, 10, TAG, "capture by vid , videoInfo can't be null !");
			return false ;
		}
		if (TextUtils.isEmpty(videoInfo.getVid())) {
			QLogUtil.printTag(FILE_NAME, 0, 10, TAG, "capture by vid, vid can't be null !");
			return false;
		}
		// Only play types 2 and 3 pass.
		if(videoInfo.getPlayType() != 2
				&& videoInfo.getPlayType() != 3){
			QLogUtil.printTag(FILE_NAME, 0, 10, TAG, "capture by vid, only support player_type_online_vod !");
			return false ;
		}
		if (startMillisecond < 0) {
			QLogUtil.printTag(FILE_NAME, 0, 10, TAG, "capture by vid, start position can't less than 0L !");
			return false;
		}
		synchronized (mOnCaptureFrameOutListeners){
			if(mOnCaptureFrameOutListeners.isEmpty()){
				QLogUtil.printTag(FILE_NAME, 0, 10, TAG, "capture by vid , must set a onCaptureFrameOutListener !");
				return false;
			}
		}
		return true ;
	}

	/**
	 * Runs on the work thread right after handleOnPlayInfoData has set CGIED. It turns the play
	 * info into URLs and opens the player, which moves the capture to PREPARING.
	 */
	private void captureWithGetRet(VideoInfo info) {
		if (mState.get() != CAPTURE_STATE_CGIED) {
			QLogUtil.printTag(FILE_NAME, 0, 10, TAG, "captureWithGetRet error state: " +mStateConstantMap.get(mState.get()));
			return;
		}
		if(mRequestParams == null){
			QLogUtil.printTag(FILE_NAME, 0, 20, TAG, "captureWithGetRet , request param is null now , maybe stop called or release called .");
			return ;
		}
		// 调用接口开始请求PlayInfo结束后填充播放参数信息
		if (mRequestParams.getDownloadProxy() == null) {
			QLogUtil.printTag(FILE_NAME, 0, 20, TAG, "captureWithGetRet , download proxy is null now , may be reset by stop or release called .");
			return;
		}
		// Both URLs are looked up by the play id saved in processCGI, so they belong to the
		// request that was just answered.
		String mainPlayURL = mRequestParams.getDownloadProxy().buildPlayURLMP4(mRequestParams.getCgiPlayId(), false);
		String[] backupURL =  mRequestParams.getDownloadProxy().buildPlayURLMP4Back(mRequestParams.getCgiPlayId());
		int finalFormat = PlayerStrategy.getServerPreferredFormat(info);
		QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "captureWithGetRet, Open PlayerCore finally...| format="
				+ mPlayerEnumUtil.enumKey2Value(2,finalFormat)
				+ " | definition :" + info.getCurDefinition().getmDefnName() + " | startPos=" + mRequestParams.getStartPosition()
				+ " | ishevc=" + info.isHevc() + " | url=" + mainPlayURL);
		// An empty main URL goes through the play-info error path with code 10005, which passes
		// its state and id checks because the state is CGIED, and ends in a CGI error and a reset.
		if (TextUtils.isEmpty(mainPlayURL)) {
			handleOnPlayInfoError(mRequestParams.getCgiPlayId(), 10005, "");
			return;
		}

		setVideoCaptureState(CAPTURE_STATE_PREPARING);
		if (!createSoftSelfPlayer()) {
			handleOnError(CAPTURE_UNSUPPORT_ERROR);
			return;
		}
		try {
			// Unlike the URL path, the backup URL array is passed to the player here.
			mMediaPlayer.openPlayerByURL(mainPlayURL, backupURL,mRequestParams.getStartPosition(), 0);
		} catch (Exception ex) {
			QLogUtil.printTag(FILE_NAME, 0, 10, TAG, "capture by vid ,open error: " + ex.toString());
			handleOnError(CAPTURE_PLAYER_ERROR);
		}
	}

	/**
	 * Static so callers can check support before creating a capture; both capture entry points use
	 * it too.
	 */
	public static boolean isDeviceSupport(Context context) {
		return PlayerStrategy.isSelfPlayerAvailable(context);
	}

	/**
	 * Runs on the work thread when the player reports event 2. It ignores the event unless the
	 * state is PREPARING.
	 */
	final void handlePrepared() {
		if (mState.get() != CAPTURE_STATE_PREPARING) {
			QLogUtil.printTag(FILE_NAME, 0, 10, TAG, "handlePrepared, state error: " + mStateConstantMap.get(mState.get()));
			return;
		}
		QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "handle prepared .");
		setVideoCaptureState(CAPTURE_STATE_PREPARED);
		// With no prepared listener the capture starts itself. Otherwise the listeners decide when
		// to call start(); until then frames are not forwarded, because the state is PREPARED
		// rather than RUNNING.
		synchronized (mOnCapturePreparedListeners) {
			if (mOnCapturePreparedListeners.isEmpty()) {
				QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "handlePrepared, have no prepared listener , start directly . ");
				start();
			} else {
				notifyOnPrepared();
			}
		}
	}

	/**
	 * For a finished RUNNING capture the trace is RUNNING -> COMPLETE. reset() then passes its
	 * guard because COMPLETE is neither IDEL nor RELEASED, and it ends in IDEL.
	 */
	final void handleComplete(){
		if(mState.get() == CAPTURE_STATE_IDEL || mState.get() == CAPTURE_STATE_COMPLETE || mState.get() == CAPTURE_STATE_RELEASED){
			QLogUtil.printTag(FILE_NAME, 0, 10, TAG, "handleComplete, state error: " + mStateConstantMap.get(mState.get()));
			return ;
		}
		QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "handle complete .");
		setVideoCaptureState(CAPTURE_STATE_COMPLETE);
		reset();
		// Listeners are told only after the reset, so they see IDEL and a completion listener can
		// start a new capture at once.
		notifyOnCompletion();
	}

	/**
	 * Uses the same state set as seekTo, so a seek completion that arrives after a reset is
	 * ignored.
	 */
	final void handleSeekComplete(){
		if(mState.get() != CAPTURE_STATE_RUNNING && mState.get() != CAPTURE_STATE_PREPARED){
			QLogUtil.printTag(FILE_NAME, 0, 10, TAG, "handleSeekComplete, state error: " + mStateConstantMap.get(mState.get()));
			return ;
		}
		notifyOnSeekComplete();
	}

	/**
	 * 21 maps to the start-of-buffering callback and 22 to the end; both are ignored outside
	 * RUNNING.
	 */
	final void handleBuffering(int eventType) {
		if (mState.get() != CAPTURE_STATE_RUNNING) {
			QLogUtil.printTag(FILE_NAME, 0, 10, TAG, "handleBuffering, state error: " + mStateConstantMap.get(mState.get()));
			return;
		}
		if (eventType == 21) {
			QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "handleStartBuffering");
			notifyOnStartBuffering();
		} else if (eventType == 22) {
			QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "handleEndOfBuffering");
			notifyOnEndOfBuffering();
		}
	}

	final void handleOnError(int errorCode) {
		QLogUtil.printTag(FILE_NAME, 0, 20, TAG, "handleOnError, error : " + mErrorConstantMap.get(errorCode));
		// Only player and CGI errors tear the capture down. Unsupported, parameter and state
		// errors only notify listeners and leave the rest to the caller.
		if(errorCode == CAPTURE_PLAYER_ERROR) {
			// Teardown happens before notification, so error listeners already see IDEL and may
			// start a new capture.
			handlePlayerError();
			notifyOnError(errorCode);
		} else if(errorCode == CAPTURE_CGI_ERROR){
			this.reset();
			notifyOnError(errorCode);
		} else {
			notifyOnError(errorCode);
		}
	}

	/**
	 * Only RUNNING frames are passed on. Frames delivered in PREPARED before start(), or after a
	 * reset, are dropped. The PTS is divided by 1000, so 40000 becomes 40.
	 */
	final void handleOnFrameOut(byte[] data, int width, int height, int rowStride, long pTS){
		if(mState.get() == CAPTURE_STATE_RUNNING){
			notifyOnFrameOut(data, width, height, rowStride, 0, pTS/1000);
		}
	}

	/**
	 * The guard matches stop(): a player error that arrives in IDEL, COMPLETE or RELEASED changes
	 * nothing, though handleOnError still notifies listeners.
	 */
	private void handlePlayerError() {
		if(mState.get() == CAPTURE_STATE_IDEL || mState.get() == CAPTURE_STATE_COMPLETE || mState.get() == CAPTURE_STATE_RELEASED){
			QLogUtil.printTag(FILE_NAME, 0, 10, TAG, "handlePlayerError, state error: " + mStateConstantMap.get(mState.get()));
			return ;
		}
		QLogUtil.printTag(FILE_NAME, 0, 40, TAG,
				"handlePlayerError , current mMgrState: " +mStateConstantMap.get(mState.get()));
		reset();
	}

	/**
	 * Runs on the work thread for message 900004. After its checks it moves to CGIED and continues
	 * straight into captureWithGetRet.
	 */
	final void handleOnPlayInfoData(int playId,VideoInfo videoInfo){
		if (mState.get() != CAPTURE_STATE_CGIING) {
			QLogUtil.printTag(FILE_NAME, 0, 20, TAG, "handleOnPlayInfoData , error state :" + mStateConstantMap.get(mState.get()) +", do nothing !");
			return;
		}
		if(mRequestParams == null){
			QLogUtil.printTag(FILE_NAME, 0, 20, TAG, "handleOnPlayInfoData , request param is null now , maybe stop called or release called .");
			return ;
		}
		// Answers for an older request carry a different play id and are ignored, so they cannot
		// open a player for the wrong video.
		if (mRequestParams.getCgiPlayId() != playId) {
			QLogUtil.printTag(FILE_NAME, 0, 20, TAG,
					"handleOnPlayInfoData , CGI ID not equal , requestId:"
							+ mRequestParams.getCgiPlayId() + ",returnId:" + playId);
			return;
		}
		// A null answer is treated like a failed request with code 10005, which ends the capture
		// with a CGI error.
		if (videoInfo == null) {
			QLogUtil.printTag(FILE_NAME, 0, 10, TAG, "handleOnPlayInfoData , data is null , notify error .");
			handleOnPlayInfoError(playId, 10005, "");
			return ;
		}
		QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "process info data, state: " + mStateConstantMap.get(mState.get()) + " playId: " + playId + ", data is null : " + (videoInfo == null));
		// Must precede captureWithGetRet, which refuses to run unless the state is CGIED.
		setVideoCaptureState(CAPTURE_STATE_CGIED);
		captureWithGetRet(videoInfo);
	}

	/**
	 * Handles both message 900005 and errors raised locally by handleOnPlayInfoData and
	 * captureWithGetRet.
	 */
	final void handleOnPlayInfoError(int playId,int errorCode, Object errorInfo){
		QLogUtil.printTag(FILE_NAME, 0, 10, TAG,
				"handleOnPlayInfoError (playId:" + playId + ", errorCode:-"
						+ errorCode + "-"
						+ mPlayerEnumUtil.enumKey2Value(5, errorCode)
						+ ")");
		// CGIED is accepted because captureWithGetRet reports an empty main URL through this
		// method after the state has moved to CGIED.
		if(mState.get() != CAPTURE_STATE_CGIING && mState.get() != CAPTURE_STATE_CGIED ){
			QLogUtil.printTag(FILE_NAME, 0, 10, TAG, "handleOnPlayInfoError , error state :" + mStateConstantMap.get(mState.get()));
			return ;
		}
		if(mRequestParams == null){
			QLogUtil.printTag(FILE_NAME, 0, 10, TAG,
					"handleOnPlayInfoError , request params is null ,may be stop or release called .");
			return ;
		}
		if (mRequestParams.getCgiPlayId() != playId) {
			QLogUtil.printTag(FILE_NAME, 0, 20, TAG,
					"handleOnPlayInfoError , CGI ID not equal , requestId:"
							+ mRequestParams.getCgiPlayId() + ",returnId:" + playId);
			return;
		}
		handleOnError(CAPTURE_CGI_ERROR);
	}

	/**
	 * Work-thread half of stop(). It repeats stop()'s state check, because the state may have
	 * changed while the message waited in the queue.
	 */
	final void handleStop() {
		if (mState.get() == CAPTURE_STATE_IDEL || mState.get() == CAPTURE_STATE_COMPLETE || mState.get() == CAPTURE_STATE_RELEASED) {
			QLogUtil.printTag(FILE_NAME, 0, 20, TAG, "handle stop, error state: " + mStateConstantMap.get(mState.get()));
			return;
		}
		if (null == mMediaPlayer) {
			QLogUtil.printTag(FILE_NAME, 0, 20, TAG, "handle stop, mediaPlayer is null !!");
			reset();
			return;
		}
		QLogUtil.printTag(FILE_NAME, 0, 40, TAG,
				"handle stop , current state :" + mStateConstantMap.get(mState.get()));
		try {
			mMediaPlayer.stopAsync();
		} catch (Exception e) {
			QLogUtil.printTag(FILE_NAME, 0, 10, TAG, "handle stop, exception happened :" + e.toString());
		} finally {
			// As in the synchronous stop, reset() runs even when stopAsync throws, returning the
			// capture to IDEL.
			reset();
		}
	}

	/**
	 * Work-thread half of release(). reset() comes first because it does nothing once the state is
	 * RELEASED. reset() has already handed the work thread back to the pool by the time
	 * releaseWorkHandler runs here.
	 */
	final void handleRelease(){
		QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "handleRelease");
		reset();
		setVideoCaptureState(CAPTURE_STATE_RELEASED);
		removeAllListeners();
		releaseWorkHandler();
		mContext = null;
		mPlayerEnumUtil = null;
	}

	/**
	 * IDEL and RELEASED are refused, so a second reset is harmless. For a stop during CGIING there
	 * is no player, and the params release cancels the download request by its play id before the
	 * state returns to IDEL.
	 */
	private void reset() {
		if(mState.get() == CAPTURE_STATE_IDEL || mState.get() == CAPTURE_STATE_RELEASED){
			QLogUtil.printTag(FILE_NAME, 0, 10, TAG, "Reset, state error  : " + mStateConstantMap.get(mState.get()));
			return ;
		}
		QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "Reset |  state :" + mStateConstantMap.get(mState.get()) + " | player stop | request params released .");
		if (null != mMediaPlayer) {
			try{
				mMediaPlayer.stopAsync();
			}catch (Exception e){
				QLogUtil.printTag(FILE_NAME, 0, 10, TAG, "Reset , exception happened : " + e.toString());
			}
			mMediaPlayer = null;
		}
		if (null != mRequestParams) {
			mRequestParams.release();
			mRequestParams = null;
		}
		// Dropping the handler here means later player events are ignored by mPlayerBaseCallBack,
		// and stop() and release() then take their synchronous branches.
		releaseWorkHandler();
		setVideoCaptureState(CAPTURE_STATE_IDEL);
	}

	/**
	 * Runs every player event, play-info answer and internal stop or release on the pooled work
	 * thread, in the order they were posted.
	 */
	static class EventHandler extends Handler {
		final VideoFrameCapture videoFrameCapture;

		public EventHandler(VideoFrameCapture vp, Looper looper) {
			super(looper);
			videoFrameCapture = vp;
		}

		@Override
		public void handleMessage(Message msg) {
			if (msg.what == VideoFrameCapture.INTERNAL_MSG_STOP) {
				QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "capture, msg arrives: STOP");
			} else if (msg.what == VideoFrameCapture.INTERNAL_MSG_RELEASE){
				QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "capture, msg arrives: RELEASE");
			}
			// Events 2, 1 and 0 go to the prepared, seek-complete and completion handlers. Any
			// code not listed falls to default and is ignored.
			switch (msg.what) {
				case 2:
					videoFrameCapture.handlePrepared();
					break;

				case 1:
					videoFrameCapture.handleSeekComplete();
					break;
				case 0:
					videoFrameCapture.handleComplete();
					break;

				case 21:
				case 22:
					videoFrameCapture.handleBuffering(msg.what);
					break;

				// player error events
				case 2000:
				case 2001:
				case 2005:
				case 2006:
				case 2007:
				case 2011:
				case 2012:
				case 2013:
				case 2041:
				case 2042:
					videoFrameCapture.handleOnError(CAPTURE_PLAYER_ERROR);
					break;
				// Cast is unchecked: obj must be a VideoInfo or null, as posted by
				// mGetVideoInfoListener.
				case 900004:
					videoFrameCapture.handleOnPlayInfoData(msg.arg1,(VideoInfo) msg.obj);
					break;
				case 900005:
					videoFrameCapture.handleOnPlayInfoError(msg.arg1, msg.arg2, msg.obj);
					break;
				// Internal messages posted by stop() and release() when a work handler exists.
				case INTERNAL_MSG_STOP:
					videoFrameCapture.handleStop(); //reset state
					break;
				case INTERNAL_MSG_RELEASE:
					videoFrameCapture.handleRelease();
					break;
				default:
					break;
			}
			return;
		}
	}
	/**
	 * Holds everything about one capture request. Which fields are set depends on requestType: the
	 * vid constructor fills user, video, definition, format and proxy, while the URL one fills
	 * only url and start position.
	 */
	static class CaptureInnerParams {
		public static final int REQUEST_TYPE_BY_URL = 1 ;
		public static final int REQUEST_TYPE_BY_VID = 2 ;

		private Context context ;
		private int requestType ;
		//vid request parameters
		private TVK_UserInfo userInfo ;
		private TVK_PlayerVideoInfo videoInfo ;
		private String definition ;

		//url request parameters
		private String url ;

		private long startPosition ;
		private int format ;
		/**
		 * Null for a URL request, and also when the factory returns none; processCGI reports a CGI
		 * error in that case.
		 */
		private IPlayManager downloadProxy ;
		private boolean useProxy ;
		/**
		 * Zero until processCGI stores the id returned by the download manager; release() sets it
		 * back to zero.
		 */
		private int cgiPlayId ;

		final VideoFrameCapture videoFrameCapture;

		/**
		 * A null userInfo is replaced by a new TVK_UserInfo, so later calls to getUserInfo() on a
		 * vid request never return null until release().
		 */
		public CaptureInnerParams(VideoFrameCapture vFC, Context context, TVK_UserInfo userinfo, TVK_PlayerVideoInfo video, String definition, long startMillisecond) {
			this.videoFrameCapture = vFC;
			this.context = context;
			this.requestType = REQUEST_TYPE_BY_VID;
			this.userInfo = userinfo;
			this.videoInfo = video;
			this.definition = definition;
			this.startPosition = startMillisecond;
            /* prevent definition is empty and user setted _ _ auto*/
			if (TextUtils.isEmpty(definition) || "auto".equalsIgnoreCase(definition)) {
				this.definition = DEFAULT_CAPTURE_DEFINITION;
			}
			if (null == this.userInfo) {
				this.userInfo = new TVK_UserInfo();
			}
			// Computed from the normalized definition, so "auto" has already become "hd" here.
			this.format = PlayerStrategy.getFirstTryFormatForVOD(this.context, this.videoInfo, this.definition);
			this.downloadProxy = GetVodUrlFactory.getDownloadManager(this.videoInfo, definition);
			if(this.downloadProxy != null){
				// useProxy stays false when no proxy was obtained, and is also false for a
				// DownloadFacadeOnlyGetUrl. It is only logged by processCGI.
				if (this.downloadProxy instanceof DownloadFacadeOnlyGetUrl) {
					this.useProxy = false;
				} else {
					this.useProxy = true;
				}
				this.downloadProxy.setIsVip(this.userInfo.isVip());
				this.downloadProxy.setCookie(this.userInfo.getLoginCookie());
				this.downloadProxy.setOpenApi(this.userInfo.getOpenId(),
						this.getUserInfo().getAccessToken(), this.userInfo.getOauthConsumeKey(),
						this.userInfo.getPf());
			}
		}

		/**
		 * No download proxy is set, so getType() returns REQUEST_TYPE_BY_URL and processCGI
		 * refuses this request.
		 */
		public CaptureInnerParams(VideoFrameCapture vFC, String url, long startMillisecond) {
			this.videoFrameCapture = vFC;
			this.requestType = REQUEST_TYPE_BY_URL;
			this.url = url;
			this.startPosition = startMillisecond;
			this.userInfo = new TVK_UserInfo();
		}

		public int getType(){
			return this.requestType ;
		}
		public TVK_UserInfo getUserInfo() {
			return userInfo;
		}

		public TVK_PlayerVideoInfo getVideoInfo() {
			return videoInfo;
		}
		public String getUrl() {
			return url;
		}

		public String getDefinition() {
			return definition;
		}

		public long getStartPosition() {
			return startPosition;
		}

		public int getFormat() {
			return format;
		}

		public IPlayManager getDownloadProxy() {
			return downloadProxy;
		}

		public boolean isUseProxy() {
			return useProxy;
		}

		public void setCgiPlayId(int cgiPlayId) {
			this.cgiPlayId = cgiPlayId;
		}
		public int getCgiPlayId() {
			return cgiPlayId;
		}

		/**
		 * Stops the download request by its play id and detaches its listener before clearing
		 * every field, so the object cannot be reused after this call.
		 */
		public void release() {
			if (downloadProxy != null) {
				downloadProxy.stopPlay(this.getCgiPlayId());
				downloadProxy.setPlayListener(null);
				downloadProxy = null;
			}
			context = null;
			url = null ;

			userInfo = null;
			videoInfo = null;
			definition = null;
			startPosition = 0;
			format = 0;
			cgiPlayId = 0;
		}
	}
}
