package com.tencent.qqlive.mediaplayer.logic;

import android.annotation.SuppressLint;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.tencent.httpproxy.apiinner.FactoryManager;
import com.tencent.httpproxy.apiinner.IPlayManager;
import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer;
import com.tencent.qqlive.mediaplayer.api.TVK_NetVideoInfo;
import com.tencent.qqlive.mediaplayer.api.TVK_PlayerVideoInfo;
import com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig;
import com.tencent.qqlive.mediaplayer.config.UIconfig;
import com.tencent.qqlive.mediaplayer.live.IGetLiveInfo;
import com.tencent.qqlive.mediaplayer.live.LiveProgInfo;
import com.tencent.qqlive.mediaplayer.player.IPlayerBase;
import com.tencent.qqlive.mediaplayer.plugin.PluginBase;
import com.tencent.qqlive.mediaplayer.plugin.PluginManager;
import com.tencent.qqlive.mediaplayer.qqvideoproxy.api.VideoProxyUtils;
import com.tencent.qqlive.mediaplayer.utils.ErrorCodeUtil;
import com.tencent.qqlive.mediaplayer.utils.HashMapBuilder;
import com.tencent.qqlive.mediaplayer.utils.QLogUtil;
import com.tencent.qqlive.mediaplayer.utils.Utils;
import com.tencent.qqlive.mediaplayer.videoad.AdBreakTimeInfo;
import com.tencent.qqlive.mediaplayer.videoad.IIvbAdBase;
import com.tencent.qqlive.mediaplayer.videoad.ISuperIvbAdBase;
import com.tencent.qqlive.mediaplayer.videoad.IVideoMidAdBase;
import com.tencent.qqlive.mediaplayer.videoad.IVideoPauseAdBase;
import com.tencent.qqlive.mediaplayer.videoad.IVideoPostrollAdBase;
import com.tencent.qqlive.mediaplayer.videoad.IVideoPreAdBase;
import com.tencent.qqlive.mediaplayer.view.IVideoViewBase;
import com.tencent.qqlive.mediaplayer.vodcgi.VideoInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;

@SuppressLint("HandlerLeak")
public class MediaPlayerManager implements TVK_IMediaPlayer {
	public static int STATE_IDLE = 100001;
	public static int AD_STATE_NONE = 200001;
	public static int AD_STATE_CGIING = 200002;
	public static int AD_STATE_PREPARING = 200003;
	public static int AD_STATE_PREPARED = 200004;
	public static int AD_STATE_PLAYING = 200005;
	public static int AD_STATE_DONE = 200006;
	HashMap<String, VideoInfo> getvinfoHashMap;
	IIvbAdBase mIvbAdBase;
	List<AdBreakTimeInfo> mIvbAdBreakTimeList;
	LiveProgInfo mLiveProgInfo;
	IPlayerBase mMediaPlayer;
	IVideoMidAdBase mMidAdBase;
	List<AdBreakTimeInfo> mMidAdBreakTimeList;
	IVideoPauseAdBase mPauseAdBase;
	ArrayList<Integer> mPlayerTryList;
	IVideoPostrollAdBase mPostrollAdBase;
	ISuperIvbAdBase mSuperIvbAdBase;
	IVideoPreAdBase mVideoPreAdBase;
	EventHandler mWorkThreadHandler;
	String TAG = "MediaPlayerMgr";
	private IGetLiveInfo mGetLiveInfo = null;
	private HandlerThread mHandlerThread = null;
	int mVodSwitchDefDwID = -1;
	int mVodPlayDWID = -1;
	private int mLivePlayID = -1;
	IPlayManager mIDownloadProxy = null;
	GetVideoInfoWrapper mGetVideoInfoWrapper = null;
	TVK_PlayerVideoInfo mVideoInfo = null;
	TVK_PlayerVideoInfo mNextLoopVideoInfo = null;
	private int mMediaFormat = 0;
	long mStartPosition = 0L;
	private float mSpeedRatio = -1.0F;
	String mReqPlayDef = "";
	private boolean mIsSwitchDef = false;
	boolean mIsSwitchPlayer = false;
	boolean mIsInnerSwitchDef = false;
	private boolean mIsUserSwitchDef = false;
	volatile int mMgrStateBeforeSwitchPlayer = MediaPlayerManager.STATE_IDLE;
	IPlayerBase.PlayerState mPlayerStateBeforeSwithcPlayer = IPlayerBase.PlayerState.IDLE;
	private long mVideoDuration = 0L;
	int mMgrState = MediaPlayerManager.STATE_IDLE;
	int mPreAdState = MediaPlayerManager.AD_STATE_NONE;
	int mPostrollAdState = MediaPlayerManager.AD_STATE_NONE;
	int mMidAdState = MediaPlayerManager.AD_STATE_NONE;
	int mMidAdLastStateBeforeInterrunpt = MediaPlayerManager.AD_STATE_NONE;
	int mIvbAdState = MediaPlayerManager.AD_STATE_NONE;
	int mLoopAdState = MediaPlayerManager.AD_STATE_NONE;
	boolean mIsPauseBeforeMidAdPlay = false;
	boolean mIsContinuePlay = false;
	private boolean mIsInterruptBackState = false;
	private int mStartPlayReport = 0;
	int mLoopStartPlayReport = 0;
	int mOnPrepareReport = 0;
	private int mGetVinfoStartReport = 0;
	int mGetVinfoCompleteReport = 0;
	int mReportTypePlayStatus = 0;
	int mReportTypeGeturlResult = 1;
	private boolean mIsNeedCallPreparedOnCreated = false;
	boolean mAdIsDownloadDone = false;
	boolean mIsPreparedDownload = false;
	private boolean mIsPreloadAd = false;
	private boolean mIsSwitchOffLine2OnLine = false;
	boolean mIsNeedNotifyUISkipAdForVIP = false;
	private boolean mIsLoopback = false;
	boolean mIsOutputMute = false;
	private boolean mIsDolby2Aac = false;
	int mPlayerDescID = 1;
	private int mLastCachePercent = 0;
	private long mUserStartTime = 0L;
	private int mSeekWhenPrepared = -1;
	private String mStreamDumpInfo = "";
	TVK_NetVideoInfo mNetVInfo = null;
	ReportTime mReportTime = null;
	String mDownloadCallbackStr = "";
	boolean mIsForceH264 = false;
	String mReportDetailError = "";
	private PluginBase mLogoPlugin = null;
	private PluginBase mSubTitlePlugin = null;
	private PluginBase mUIControllerPlugin = null;
	private PluginBase mDynamicsLogoPlugin = null;
	private LogReporter mLogReporter = new LogReporter();
	private IVideoViewBase.IVideoViewCallBack mViewCallBack = new IVideoViewBase.IVideoViewCallBack() {

		@Override
		public void onSurfaceCreated(Object holder) {
		}

		@Override
		public void onSurfaceChanged(Object holder) {
		}

		@Override
		public void onSurfaceDestory(Object holder) {
		}
	};
	long mVideoLoadingStartTime = 0L;
	long mVideoLoadingEndTime = 0L;
	int mSeekCompleteCount = 0;
	private int mMgrStateBeforeInterrupt;
	IVideoViewBase mVideoView;
	ListenerManager mLisMgr;
	PlayerQualityReport mReport;
	PluginManager mPluginManager;

	final void callOnErrorCB(int model, int what, int dwErrorCode, int extra,
			String info, Object obj) {
		QLogUtil.printTag(
				"MediaPlayerManager.java",
				0,
				10,
				TAG,
				"callOnErrorCB = " + model + ",what = " + what
						+ ",dwErrorCode= " + dwErrorCode + ", position: "
						+ extra + ", detail: " + info);
		// Checked before reset(), which sets mVodPlayDWID to -1; after that the download ID would
		// no longer match this play.
		boolean isLocalSource = false;
		if (null == FactoryManager.getPlayManager()) {
			isLocalSource = false;
		} else {
			isLocalSource = FactoryManager.getPlayManager().isLocalVideo(
					mVodPlayDWID);
		}

		if (mPreAdState == MediaPlayerManager.AD_STATE_CGIING
				|| mPreAdState == MediaPlayerManager.AD_STATE_PLAYING
				|| mPreAdState == MediaPlayerManager.AD_STATE_PREPARING
				|| mPreAdState == MediaPlayerManager.AD_STATE_PREPARED) {

			QLogUtil.printTag(
					"MediaPlayerManager.java",
					0,
					10,
					TAG,
					"callOnErrorCB, preAd is running, so wait, model:" + model
							+ ",what = " + what + ",extra= " + extra);
			// The state is set to done before closeAd, so anything that reads mPreAdState during
			// the close already sees the ad as finished.
			if (mVideoPreAdBase != null) {
				mPreAdState = MediaPlayerManager.AD_STATE_DONE;
				mVideoPreAdBase.closeAd();
			}
		}

		if (null != mReport) {
			mReport.setErrModelCode(model);
			long errorNo = what;
			if (dwErrorCode != 0) {
				String model1 = what > 0 ? "0" : "1";
				String ercode1 = dwErrorCode > 0 ? "0" : "1";
				int reportModel = what;

				if (model != 122) {
					if (PlayerStrategy.IS_TV) {
						reportModel = what + 50000;
					} else {
						reportModel = what + 10000;
					}
				}

				int errcode = dwErrorCode;
				// The sign of each code is dropped and kept instead as a trailing flag digit, "0"
				// for positive and "1" otherwise. For example, on a non-TV build with what = 3,
				// model != 122 and dwErrorCode = -5, the parts are "10003", "5", "0" and "1",
				// giving 10003501.
				mReport.setPlayerErrorNo(Utils.optLong(String.valueOf(Math.abs(reportModel))
						+ String.valueOf(Math.abs(errcode))
						+ model1
						+ ercode1, what ));
			} else {
				// In this branch dwErrorCode is 0, so the reported number stays equal to what.
				if (dwErrorCode <= 0) {
				} else {
					errorNo = dwErrorCode;
				}
				mReport.setPlayerErrorNo(errorNo);
			}

			mReport.setDownload_LastError(dwErrorCode);
			finishReport();
			resetReport();
		}

		// Read the detail string before reset(), because reset() empties mReportDetailError.
		String strDetailError = mReportDetailError;
		reset();
		// Repeated outside the mReport check so the report fields are cleared even when there is
		// no report object.
		resetReport();
		// reset() returns early when already idle without touching mMediaPlayer, so the player is
		// cleared here as well.
		mMediaPlayer = null;

		int errcode = ErrorCodeUtil.getErrCode(model, what, dwErrorCode,
				mPlayerDescID);

		int txerrmodel;
		// With no download error, or for model 122, the model is mapped by ErrorCodeUtil.
		// Otherwise the listener gets what offset by 50000 on TV or 10000 elsewhere.
		if (dwErrorCode == 0 || model == 122) {
			txerrmodel = ErrorCodeUtil.getModel(model, isLocalSource);

			QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG,
					"callOnErrorCB,model:" + txerrmodel + ",what = " + errcode);
			if (mLisMgr != null) {
				mLisMgr.onError(this, txerrmodel, errcode, extra, info, obj);
			}
		} else {
			QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG,
					"callOnErrorCB,model:" + what + ",what = " + errcode);
			if (PlayerStrategy.IS_TV) {
				txerrmodel = what + 50000;
			} else {
				txerrmodel = what + 10000;
			}
			// For this code, the second dot-separated field of the detail string replaces errcode.
			// For example, "12.345" gives 345. split("[.]") matches a literal dot.
			if (errcode == 1300401 && TextUtils.isEmpty(strDetailError) == false) {

				String[] splitCodes = strDetailError.split("[.]");
				if (null != splitCodes && splitCodes.length > 1) {
					errcode = Utils.optInt(splitCodes[1], 0);
				}
			}
			if (mLisMgr != null) {
				mLisMgr.onError(this, txerrmodel, errcode, extra, info, obj);
			}
		}

		// Removes the TV/non-TV offset before building the code. For example, on non-TV with
		// txerrmodel = 10003 and errcode = 7, the result is "3.7". Download type 3 appends ".1",
		// and a detail string replaces errcode.
		int s = PlayerStrategy.IS_TV ? 50000 : 10000;
		String ecode = TextUtils.isEmpty(strDetailError) ? (mIDownloadProxy != null
				&& mIDownloadProxy.getDWType() == 3 ? (((txerrmodel > s ? txerrmodel - s
				: txerrmodel) + ".") + errcode) + ".1"
				: ((txerrmodel > s ? txerrmodel - s : txerrmodel) + ".") + errcode)
				: ((txerrmodel > s ? txerrmodel - s : txerrmodel) + ".") + strDetailError;

		// Download type 3 shifts the logged code by 50000000. For example, 1300401 becomes
		// 51300401.
		if (mIDownloadProxy != null && mIDownloadProxy.getDWType() == 3) {
			mLogReporter
					.logReport((50000000 + errcode) + "", mReqPlayDef);
		} else {
			mLogReporter.logReport(errcode + "", mReqPlayDef);
		}
		realtimeReport(mIDownloadProxy, mVodPlayDWID, 108,
				new HashMapBuilder<String, Object>().put("code", ecode)
						.put("currentposition", getCurrentPostion()).build());
	}

	final void reset() {
		QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG,"reset, game over");
		// Once idle, further calls do nothing, so everything below runs once per session.
		if (mMgrState == MediaPlayerManager.STATE_IDLE) {
			QLogUtil.printTag("MediaPlayerManager.java", 0, 10, TAG,"reset, state error");
			return;
		}

		if (MediaPlayerConfig.PlayerConfig.is_shouq) {
			VideoProxyUtils.stopProxy(mVideoInfo);
		}
		// A failing stopAsync is only logged; the reference is dropped either way.
		if (mMediaPlayer != null) {
			try {
				mMediaPlayer.stopAsync();
			} catch (Throwable t) {
				QLogUtil.printTag("MediaPlayerManager.java", 0, 20, TAG,"reset,"+ t.toString());
			}
			mMediaPlayer = null;
		}

		// Only positive IDs were handed out by the download proxy. Setting this to -1 keeps a
		// second stop from reaching it.
		if (mVodPlayDWID > 0 && mIDownloadProxy != null) {
			QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG,
					"FacadeFactory.getFacade().stopPlay(mPlayID=%d)",
					mVodPlayDWID);
			mIDownloadProxy.stopPlay(mVodPlayDWID);
			mVodPlayDWID = -1;
		}
		mSeekCompleteCount = 0;
		mVideoLoadingStartTime = 0;
		mVideoLoadingEndTime = 0;
		mReportDetailError = "";

		mMgrState = MediaPlayerManager.STATE_IDLE;
		mPreAdState = MediaPlayerManager.AD_STATE_NONE;
		mMidAdState = MediaPlayerManager.AD_STATE_NONE;
		mPostrollAdState = MediaPlayerManager.AD_STATE_NONE;
		mIvbAdState = MediaPlayerManager.AD_STATE_NONE;
		mLoopAdState = MediaPlayerManager.AD_STATE_NONE;
		mMidAdLastStateBeforeInterrunpt = MediaPlayerManager.AD_STATE_NONE;

		mIsForceH264 = false;
		mMgrStateBeforeInterrupt = MediaPlayerManager.STATE_IDLE;
		mIsNeedCallPreparedOnCreated = false;

		stopStatTimer();

		mDownloadCallbackStr = "";

		mMediaFormat = 0;
		mIsSwitchPlayer = false;
		mIsSwitchOffLine2OnLine = false;
		mLastCachePercent = 0;
		mStartPosition = 0;
		mVideoDuration = 0;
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
		mReportTypeGeturlResult = 1;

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
		mIvbAdBreakTimeList = null;
		mMidAdBreakTimeList = null;
		mStreamDumpInfo = "";
		mNextLoopVideoInfo = null;
		mUserStartTime = 0;
		mSpeedRatio = -1;

		// The listener is detached first so a late video-info result cannot reach this manager.
		if (mGetVideoInfoWrapper != null) {
			mGetVideoInfoWrapper.setIGetVideoVinfoListener(null);
			mGetVideoInfoWrapper = null;
		}
		pushEvent(2001, 0, 0, "",
				(ViewGroup) mVideoView);
		// The view is reset, and 5104 pushed, unless the config value keep_last_frame equals
		// "true" ignoring case. A null mVideoInfo always resets.
		if (mVideoView != null) {
			if (null == mVideoInfo
					|| false == "true".equalsIgnoreCase(mVideoInfo
							.getConfigMapValue(
									"keep_last_frame",
									""))) {
				mVideoView.resetView(true);
				pushEvent(5104, 0, 0, "", null);
			}
			mVideoView.removeViewCallBack(mViewCallBack);
		}

		// Each ad's listener is cleared before release so release cannot call back into this
		// manager. If release throws, the field keeps its reference.
		if (mVideoPreAdBase != null) {
			try {
				mVideoPreAdBase.setVideoAdListener(null);
				mVideoPreAdBase.release();
				mVideoPreAdBase = null;
			} catch (Exception e) {
				QLogUtil.e(TAG, e);
			}
		}

		if (mMidAdBase != null) {
			try {
				mMidAdBase.setVideoAdListener(null);
				mMidAdBase.release();
				mMidAdBase = null;
			} catch (Exception e) {
				QLogUtil.e(TAG, e);
			}
		}

		if (mPauseAdBase != null) {
			try {
				mPauseAdBase.setVideoPauseAdLisntener(null);
				mPauseAdBase.release();
				mPauseAdBase = null;
			} catch (Exception e) {
				QLogUtil.e(TAG, e);
			}
		}

		if (mIvbAdBase != null) {
			try {
				mIvbAdBase.setVideoIvbAdLisntener(null);
				mIvbAdBase.release();
				mIvbAdBase = null;
			} catch (Exception e) {
				QLogUtil.e(TAG, e);
			}
		}

		// When the super IVB ad is also a plugin, it is removed from the plugin manager before it
		// is released.
		if (mSuperIvbAdBase != null) {
			try {

				// plugin 移除
				if (mPluginManager != null
						&& mSuperIvbAdBase instanceof PluginBase) {
					mPluginManager.removePlugin((PluginBase) mSuperIvbAdBase);
				}

				mSuperIvbAdBase.setVideoIvbAdLisntener(null);
				mSuperIvbAdBase.release();
				mSuperIvbAdBase = null;
			} catch (Exception e) {
				QLogUtil.e(TAG, e);
			}
		}

		if (mPostrollAdBase != null) {
			try {
				mPostrollAdBase.setVideoAdListener(null);
				mPostrollAdBase.release();
				mPostrollAdBase = null;
			} catch (Exception e) {
				QLogUtil.e(TAG, e);
			}
		}

		if (mGetLiveInfo != null) {
			mGetLiveInfo.setOnGetLiveInfoListener(null);
		}

		// Pending handler work is dropped before live play stops and the handler thread quits.
		if (mWorkThreadHandler != null) {
			mWorkThreadHandler.removeCallbacksAndMessages(null);
		}

		if (mLivePlayID > 0 && mGetLiveInfo != null) {
			QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG,
					"reset, stop livePlay, mLivePlayID: " + mLivePlayID);
			mGetLiveInfo.stopPlay(mLivePlayID);
			mLivePlayID = -1;
			mLiveProgInfo = null;
		}

		if (getvinfoHashMap != null) {
			getvinfoHashMap.clear();
			getvinfoHashMap = null;
		}
		if (mHandlerThread != null) {
			mHandlerThread.quit();
			mHandlerThread = null;
		}

		if (mReportTime != null) {
			mReportTime.reset();
		}

		// Failures when removing the logo plugins are ignored. The subtitle and UI controller
		// removals below are not guarded this way.
		try {
			if (mLogoPlugin != null && mPluginManager != null) {
				mPluginManager.removePlugin(mLogoPlugin);
				mLogoPlugin = null;
			}
		} catch (Exception e) {
		}

		try {
			if (mDynamicsLogoPlugin != null && mPluginManager != null) {
				mPluginManager.removePlugin(mDynamicsLogoPlugin);
				mDynamicsLogoPlugin = null;
			}
		} catch (Exception e) {
		}

		if (mSubTitlePlugin != null && mPluginManager != null) {
			mPluginManager.removePlugin(mSubTitlePlugin);
			mSubTitlePlugin = null;
		}

		if (mUIControllerPlugin != null && mPluginManager != null) {
			mPluginManager.removePlugin(mUIControllerPlugin);
			mUIControllerPlugin = null;
		}

		unRegesterNetworkStateListner();
	}

	/**
	 * Clears the per-play report counters and the states saved before a player switch.
	 */
	private void resetReport() {
		mLastReceiveBytes = 0;
		mIsPlaySuccess = false;
		mIsSuccessReportVV = false;
		mRealStartPlay = false;
		mCheckEqualTimesAfterRealPlay = 0;
		mCurrentDownloadSize = 0;
		mTotalFileSize = 0;
		mIsStartBuffing = false;
		mLastCheckPosition = 0;
		mProxyCheckExceptionPlayerRetryTimes = 0;
		mMgrStateBeforeSwitchPlayer = MediaPlayerManager.STATE_IDLE;
		mPlayerStateBeforeSwithcPlayer = IPlayerBase.PlayerState.IDLE;
		mIsProcessPlayError = false;
		mLastReportPos = 0;
	}

	/**
	 * The task and Timer are created only when absent, but the VOD buffer timer is rebuilt on
	 * every call.
	 */
	private void startStatTimer() {
		if (mPlayerTimerTask == null) {
			mPlayerTimerTask = new PlayerTimerTask(this);
			mPlayerTimerTask.setVisible(true);
		}

		// A TimerTask can be scheduled only once, so mPlayerTimerTask and mTimer must be created
		// and cleared together. Rescheduling an old task throws IllegalStateException, which is
		// logged here.
		if (mTimer == null) {
			try {
				mTimer = new Timer("TVK_MediaPlayerManager.eventProcessTimer");
				mTimer.schedule(mPlayerTimerTask, 0,
						MediaPlayerConfig.PlayerConfig.check_buffing_time);
			} catch (Throwable t) {
				QLogUtil.e(TAG, t);
			}
		}

		if (mVodTimer != null) {
			mVodTimer.release();
			mVodTimer = null;
		}

		mVodTimer = new EventTimer();
		// A negative init result leaves no VOD buffer timer.
		if (mVodTimer.init("TVK_vodSecondBuffer") < 0) {
			mVodTimer = null;
		} else {
			mVodTimer
					.addTimer(
							0,
							MediaPlayerConfig.PlayerConfig.check_buffing_time,
							new ICallback() {

								@Override
								public int doCallback(Object arg0, Object arg1) {
									if (mIDownloadProxy == null) {
										QLogUtil.printTag("MediaPlayerManager.java", 0,
												10, TAG,
												"vodsecondBuffer mIDownloadProxy is null");
										return 0;
									}

									// The buffer length is reported in milliseconds. For example,
									// 4 seconds becomes 4000.
									int second = mIDownloadProxy
											.getBufferLengthInSec(mVodPlayDWID);
									// Runs on every tick, so the preload check repeats each
									// check_buffing_time period.
									dealPreLoad();
									pushEvent(
											VideoEvent.MSG_ON_VOD_BUFFER_TIME,
											second * 1000,
											(int) getCurrentPostion(), "",
											null);
									return 0;
								}
							}, null);
		}
	}

	private void stopStatTimer() {

		try {
			if (mPlayerTimerTask != null) {
				mPlayerTimerTask.setVisible(false);
				mPlayerTimerTask.cancel();
				mPlayerTimerTask = null;
			}
			// Cancelling the Timer lets a running task finish but starts no more.
			if (mTimer != null) {
				mTimer.purge();
				mTimer.cancel();
				mTimer = null;
			}
		} catch (Exception e) {
			QLogUtil.e(TAG, e);
		}

		if (mVodTimer != null) {
			mVodTimer.release();
			mVodTimer = null;
		}
	}

	/**
	 * Pushes 5105 on every check while the position is within 3000 of the end. For example, with a
	 * duration of 120000, positions above 117000 trigger it. A duration of zero or less never
	 * does.
	 */
	protected void dealPreLoad() {
		if (UIconfig.mCurrentConfig.mIsUseRecommend
				&& getDuration() > 0
				&& getCurrentPostion() > getDuration() - 3 * 1000) {
			pushEvent(5105, 0, 0, "", null);
		}
	}
}
