package com.tencent.qqlive.mediaplayer.logic;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.tencent.httpproxy.apiinner.FactoryManager;
import com.tencent.httpproxy.apiinner.IPlayManager;
import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer;
import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer$OnGetUserInfoListener;
import com.tencent.qqlive.mediaplayer.api.TVK_NetVideoInfo;
import com.tencent.qqlive.mediaplayer.api.TVK_PlayerVideoInfo;
import com.tencent.qqlive.mediaplayer.api.TVK_UserInfo;
import com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig$PlayerConfig;
import com.tencent.qqlive.mediaplayer.live.LiveProgInfo;
import com.tencent.qqlive.mediaplayer.player.IPlayerBase;
import com.tencent.qqlive.mediaplayer.plugin.PluginManager;
import com.tencent.qqlive.mediaplayer.report.LivePlayerQualityReport;
import com.tencent.qqlive.mediaplayer.report.PlayerQualityReportBase;
import com.tencent.qqlive.mediaplayer.screenshot.IPlayerImageCapture;
import com.tencent.qqlive.mediaplayer.utils.HashMapBuilder;
import com.tencent.qqlive.mediaplayer.utils.QLogUtil;
import com.tencent.qqlive.mediaplayer.videoad.AdBreakTimeInfo;
import com.tencent.qqlive.mediaplayer.videoad.IIvbAdBase;
import com.tencent.qqlive.mediaplayer.videoad.ISuperIvbAdBase;
import com.tencent.qqlive.mediaplayer.videoad.IVideoMidAdBase;
import com.tencent.qqlive.mediaplayer.videoad.IVideoPauseAdBase;
import com.tencent.qqlive.mediaplayer.videoad.IVideoPostrollAdBase;
import com.tencent.qqlive.mediaplayer.videoad.IVideoPreAdBase;

@SuppressLint("HandlerLeak")
public class MediaPlayerManager implements TVK_IMediaPlayer {
	String TAG = "MediaPlayerMgr";

	public static int STATE_IDLE = 100001; // 初始状态
	public static int STATE_CGIING = 100002; // 正在请求cgi, url未定
	public static int STATE_CGIED = 100003;
	public static int STATE_PREPARING = 100004;
	public static int STATE_PREPARED = 100005;
	public static int STATE_RUNNING = 100006;
	public static int STATE_STOPPED_CAN_CONTINUE = 100012;

	public static int AD_STATE_NONE = 200001; // 初始状态
	public static int AD_STATE_PLAYING = 200005; // 播放中
	public static int AD_STATE_DONE = 200006; // 播放结束

	IPlayerBase mMediaPlayer = null;
	private IPlayerImageCapture mImageCap;

	AdBreakTimeInfo mCurIvbAdBreakTime;
	IIvbAdBase mIvbAdBase;
	LiveProgInfo mLiveProgInfo;
	IVideoMidAdBase mMidAdBase;
	TVK_IMediaPlayer$OnGetUserInfoListener mOnGetUserInfoListener;
	IVideoPauseAdBase mPauseAdBase;
	IVideoPostrollAdBase mPostrollAdBase;
	ISuperIvbAdBase mSuperIvbAdBase;
	IVideoPreAdBase mVideoPreAdBase;

	int mVodPlayDWID = -1;
	private int mLivePlayID = -1;
	IPlayManager mIDownloadProxy = null;
	TVK_PlayerVideoInfo mVideoInfo = null;

	TVK_UserInfo mUserInfo = null;
	private int mMediaFormat = 0;

	long mStartPosition = 0;
	long mSkipEndMilsec = 0;
	private float mSpeedRatio = -1;
	// 请求的清晰度，播放时和实际的不一样。
	String mReqPlayDef = "";

	private boolean mIsSwitchDef = false;

	private long mLastCheckPosition = 0;
	private long mLastPlayingPosition = 0;
	private long mVideoDuration = 0;

	int mMgrState = STATE_IDLE;

	boolean mIsContinuePlay = false;
	String mLastUrl = null;
	private String[] mLastBakUrl = null;
	private int mSeekWhenPrepared = -1;

	private int mCurrentLocalPlayID = 0;
	TVK_NetVideoInfo mNetVInfo = null;

	// 状态机
	int mPreAdState = AD_STATE_NONE;
	int mPostrollAdState = AD_STATE_NONE;
	int mMidAdState = AD_STATE_NONE;
	int mIvbAdState = AD_STATE_NONE;
	int mPauseAdState = AD_STATE_NONE;

	/************ QT 打点相关参数 ************/
	Context mContext;
	PlayerQualityReport mReport;
	PluginManager mPluginManager;
	private LivePlayerQualityReport mLivePlayerQualityReport = null;
	private PlayerQualityReportBase mReportV1 = null;

	private boolean mIsPlayBack;
	private boolean mFirstPlayBack = true;

	/**
	 * @param ifSwitchDefinition 代表是否是为了切换清晰度调用的Stop()
	 */
	synchronized private void stop(boolean ifSwitchDefinition) {
		QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG,
				"Stop, ifSwitchDefinition: " + ifSwitchDefinition + ", curpos: "+mLastPlayingPosition);

		// A stop during live rewind keeps mFirstPlayBack as it is, so the stop inside
		// playForLiveSeekByUrl does not make the next seekForLive count as a first rewind. Any
		// other stop re-arms it.
		if (!mIsPlayBack) {
			mFirstPlayBack = true;
		}

		mIsPlayBack = false;

		// mIsPlayBack is already cleared even when there is nothing to stop.
		if (STATE_IDLE == mMgrState) {
			QLogUtil.printTag("MediaPlayerManager.java", 0, 10, TAG, "Stop, state error: " + mMgrState);
			return;
		}

		// The inner try lets a failing report or ad cleanup be logged while the player and
		// download are still stopped below.
		try {
			// 上报和广告的清理出错时只记日志，仍继续停止播放器
			try {
				HashMapBuilder params = new HashMapBuilder<String, Object>();
				// 增加播放时长上报
				long duration = getAdCurrentPosition();
				// getAdCurrentPosition returns -1 when no ad plays, so this field is then left
				// out. Milliseconds become seconds, e.g. 15000 gives 15.0.
				if (duration >= 0) {
					params.put("playduration", duration / 1000f);
				}
				realtimeReport(
						mIDownloadProxy,
						mVodPlayDWID,
						107,
						params.put("switchDefn",
								String.valueOf(ifSwitchDefinition))
								.put("reason", 1)
								.put("currentposition", getCurrentPostion())
								.build());

				// On a definition switch the report plugins are kept for the reopened stream.
				if (!ifSwitchDefinition) // 只在停止播放时，去删除报数插件
				{
					mPluginManager.removePlugin(mLivePlayerQualityReport);
					mLivePlayerQualityReport = null;
					mPluginManager.removePlugin(mReportV1);
					mReportV1 = null;
				}

				if (mVideoPreAdBase != null) {
					QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG, "Stop, stop ad");
					QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG, "mPreAdState:" + mPreAdState + ", PreAd.getAdCurrentPosition():" + mVideoPreAdBase.getAdCurrentPosition());
					// 退出广告时，确认广告的播放时长
					if (mPreAdState == AD_STATE_PLAYING
						&& mVideoPreAdBase.getAdCurrentPosition() > 0) {
						mReport.setAd_playDuration((int)mVideoPreAdBase.getAdCurrentPosition());
					}
					mVideoPreAdBase.onClickReturn();
					mVideoPreAdBase.closeAsynAd();
				}

				if(!ifSwitchDefinition) {
					// An enter-to-play cost of zero or less means the video never started, so that
					// case is reported separately.
					if(mReport.getEnter2PlayCost() <= 0) { // 没播成功就停止了，需要上报
						mReport.enter2StopButNoPrepared();
					}
					finishReport();
				}

				if (!ifSwitchDefinition) {
					resetReport();
				}
				if (mPauseAdBase != null) {
					mPauseAdState = AD_STATE_NONE;
					mPauseAdBase.closeAd();
				}

				if (mIvbAdBase != null) {
					mIvbAdBase.closeAd();
				}
				if (mSuperIvbAdBase != null) {
					mSuperIvbAdBase.closeAd();
				}
				if (mPostrollAdBase != null) {
					mPostrollAdBase.onClickReturn();
					mPostrollAdBase.closeAd();
				}
				if (mMidAdBase != null) {
					mMidAdBase.closeAd();
					mMidAdBase.release();
					mMidAdBase = null;
				}
			} catch (Exception ex) {
				QLogUtil.e(TAG, ex);
			}

			if (null == mMediaPlayer) {
				QLogUtil.printTag("MediaPlayerManager.java", 0, 20, TAG, "Stop, Pointer 'mMediaPlayer' is NullPointer!!");
			} else {

				long position = mMediaPlayer.getCurrentPostion();

				QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG, "Stop, position: " + position);

				if (mImageCap != null) {
					mImageCap.stopCaptureImage();
				}

				mMediaPlayer.stopAsync();
				// Cleared right after stopAsync so later calls see no player.
				mMediaPlayer = null;

				if (MediaPlayerConfig$PlayerConfig.use_proxy
					&& FactoryManager.getPlayManager() != null
					&& mCurrentLocalPlayID > 0) {
					FactoryManager.getPlayManager().stopLivePlay(
							mCurrentLocalPlayID);
					// Reset to 0 so the local live play is stopped only once.
					mCurrentLocalPlayID = 0;
				}
			}

			if (mVodPlayDWID > 0 && mIDownloadProxy != null) {
				QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG, "FacadeFactory.getFacade().stopPlay(mPlayID=%d)", mVodPlayDWID);
				mIDownloadProxy.stopPlay(mVodPlayDWID);
				// Reset to -1 so a repeated stop does not call stopPlay again.
				mVodPlayDWID = -1;
			}

			// Both the normal and the exception path end in reset() and set the switch flag, so
			// callers see the same state even if stopping throws.
			reset();

			if (ifSwitchDefinition) {
				mIsSwitchDef = true;
			}

		} catch (Exception ex) {
			QLogUtil.printTag("MediaPlayerManager.java", 0, 20, TAG, "Stop, Exception happened: " + ex.toString());
			QLogUtil.e(TAG, ex);

			reset();
			if (ifSwitchDefinition) {
				mIsSwitchDef = true;
			}
		}
	}

	@Override
	public void seekTo(int postionMilsec) {
		seekTo(false, postionMilsec);
	}

	@Override
	public void seekToAccuratePos(int msec) {
		seekTo(true, msec);
	}

	private void seekTo(boolean isAccurate, int postionMilsec) {
		QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG, "SeekTo, state: " + mMgrState
				+ ", postion = " + postionMilsec + ", isAccurate: "
				+ isAccurate);

		if (STATE_IDLE != mMgrState && STATE_CGIING != mMgrState
				&& STATE_CGIED != mMgrState) {
			// PREPARING and STOPPED_CAN_CONTINUE fall through to the state error, so a seek in
			// those states is dropped.
			if (mMgrState == STATE_RUNNING || STATE_PREPARED == mMgrState) {
				try {
					// Times go out in seconds, e.g. a seek to 65432 ms reports 65.
					pushEvent(
							109,
							0,
							0,
							"",
							new HashMapBuilder<String, Object>().put("pstime",
									getCurrentPostion() / 1000)
									.put("lstime", System.currentTimeMillis())
									.put("seeketime", postionMilsec / 1000L)
									.readOnly());
					if (mIvbAdBase != null && mIvbAdState != AD_STATE_NONE
							&& mIvbAdState != AD_STATE_DONE) {
						mIvbAdState = AD_STATE_DONE;
						mIvbAdBase.closeAd();
						mIvbAdBase = null;
					}
					mCurIvbAdBreakTime = null;
					// 跳到试看时长之外时，按试看结束处理
					if (mNetVInfo != null && 2 != mNetVInfo.getSt() && postionMilsec >= (long)mNetVInfo.getPrePlayTime() * 1000) {
						QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG,"seekto(), vod handlePermissionTimeout, preplayTime: "+mNetVInfo.getPrePlayTime());
						{
							if (mMediaPlayer != null) {
								// A failing pause is ignored so stopAsync still runs.
								try {
									mMediaPlayer.pause();
								} catch (Exception e) {
								}

								mMediaPlayer.stopAsync();

								mMediaPlayer = null;
							}
							handlePermissionTimeout(null);
						}
					} else {
						mReport.AddSeekRecord(getCurrentPostion(),
								postionMilsec);
						mReport.setCurrentPostion(postionMilsec);
						// 18: 精确seek, 2: 普通seek
						mMediaPlayer.seekTo(
								postionMilsec,
								isAccurate ? 18 : 2);
						if (mIDownloadProxy != null) {
							mIDownloadProxy.setPlayingState(mVodPlayDWID, 1);
						}
						mReport.dragComplete();
					}
				} catch (Exception ex) {
					QLogUtil.printTag("MediaPlayerManager.java", 0, 20, TAG, "SeekTo, Exception happened: " + ex.toString());
				}
			} else {
				QLogUtil.printTag("MediaPlayerManager.java", 0, 10, TAG, "SeekTo, state error: " + mMgrState);
			}

		} else {
			// Before the player exists the target becomes the start position for opening.
			// Otherwise it is also kept in mSeekWhenPrepared.
			if (null == mMediaPlayer) {
				mStartPosition = postionMilsec;
			} else {
				try {

					mMediaPlayer.seekTo(
							postionMilsec,
							isAccurate ? 18 : 2);
				} catch (Exception ex) {
					QLogUtil.printTag("MediaPlayerManager.java", 0, 20, TAG, "SeekTo, Exception happened: " + ex.toString());
					QLogUtil.e(TAG, ex);
				}
				mSeekWhenPrepared = postionMilsec;
			}

		}
	}

	@Override
	public void seekForLive(long postionMilsec) {
		QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG, "postionMilsec  == " + postionMilsec);
		// 0 is ignored, and -1 means return from rewind to the live edge.
		if (postionMilsec == 0) {
			return;
		}
		if (mMgrState == STATE_RUNNING || STATE_PREPARED == mMgrState
				|| mMgrState == STATE_STOPPED_CAN_CONTINUE) {
			if (mVideoInfo == null || mVideoInfo.getPlayType() != 1) {
				return;
			}

			// 已带有回退时间参数时，不再按首次回退处理
			if (mVideoInfo.getExtraRequestparamValue(
					"playbacktime", null) != null) {
				QLogUtil.printTag("MediaPlayerManager.java", 0, 40,
						TAG, "seekForLive playbacktime for out");
				mFirstPlayBack = false;
			}
			// The first rewind goes back through the CGI with playbacktime. Later rewinds only
			// rewrite the cached URLs.
			if (mFirstPlayBack) {
				mIsPlayBack = true; 
				// More than 10 digits is taken as milliseconds, e.g. 1000000000000 becomes
				// 1000000000. Ten digits or fewer are sent unchanged.
				mVideoInfo
						.addExtraRequestParamsMap(
								"playbacktime",
								(String.valueOf(postionMilsec).length() > 10) ? String
										.valueOf(postionMilsec / 1000)
										: String.valueOf(postionMilsec));

				QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG,
						"seekForLive CGI to back play"
								+ mVideoInfo
										.getExtraRequestparamValue(
												"playbacktime",
												""));
				playForLiveSeekByUrl(null, mVideoInfo);

				mFirstPlayBack = false;
			} else {
				if (postionMilsec == -1) { // 回到正常播放,从mVideoInfo中移除playbacktime
					QLogUtil.printTag("MediaPlayerManager.java", 0, 40,
							TAG, "seekForLive back to normol");
					mVideoInfo.getExtraRequestParamsMap().remove(
							"playbacktime");
					playForLiveSeekByUrl(null, mVideoInfo);
				} else { // 二次回退
					mIsPlayBack = true;
					QLogUtil.printTag("MediaPlayerManager.java", 0, 20,
							TAG, "seekForLive seek..");
					if (mLiveProgInfo != null) {
						if (String.valueOf(postionMilsec).length() > 10) {
							postionMilsec = postionMilsec / 1000;
						}
						if (!TextUtils.isEmpty(mLiveProgInfo
								.getOriginalPlayUrl())) {
							mLastUrl = dealLiveUrl(
									mLiveProgInfo.getOriginalPlayUrl(),
									postionMilsec);
						}
						if (mLiveProgInfo.getBackPlayUrl() != null
								&& mLiveProgInfo.getBackPlayUrl().length > 0) {
							for (int i = 0; i < mLiveProgInfo
									.getBackPlayUrl().length; i++) {
								// Entries are rewritten in place, so mLastBakUrl must be at least
								// as long as the back-play URL array.
								if (mLastBakUrl != null) {
									mLastBakUrl[i] = dealLiveUrl(
											mLiveProgInfo.getBackPlayUrl()[i],
											postionMilsec);
								}
							}
						}
					}
					QLogUtil.printTag("MediaPlayerManager.java", 0, 40,
							TAG, "mLastUrl is " + mLastUrl);
					if (!TextUtils.isEmpty(mLastUrl)) {
						// playForLiveSeekByUrl stops and reopens the player, and mLiveProgInfo is
						// put back afterwards so the next rewind still has the original URLs.
						LiveProgInfo cacheLiveProg = mLiveProgInfo; // 调用后恢复mLiveProgInfo
						playForLiveSeekByUrl(mLastUrl, mVideoInfo);

						mLiveProgInfo = cacheLiveProg;
					} else {
						QLogUtil
								.printTag("MediaPlayerManager.java", 0,
										20, TAG, "mLastUrl is empty");
					}
				}
			}
		}
	}

	// 去掉原有的wsStreamTimeABS参数，再追加新的回退时间
	private String dealLiveUrl(String originalUrl, long postion_in_sec) {
		// The first segment is always kept. A later segment is dropped if it contains
		// wsStreamTimeABS anywhere, e.g. "u?a=1&wsStreamTimeABS=5&b=2" with 100 gives
		// "u?a=1&b=2&wsStreamTimeABS=100". For an empty string the result starts with "&".
		String oldUrl = "";
		String newUrl = "";
		if (!TextUtils.isEmpty(originalUrl)) {
			oldUrl = originalUrl;
			String[] liveUrlParast = oldUrl.split("&");
			newUrl = liveUrlParast[0];
			for (int i = 1; i < liveUrlParast.length; i++) {
				if (!liveUrlParast[i].contains("wsStreamTimeABS")) {
					newUrl += "&" + liveUrlParast[i];
				}
			}
		} else {
			newUrl = originalUrl;
		}
		newUrl += "&wsStreamTimeABS=" + String.valueOf(postion_in_sec);
		return newUrl;
	}

	private void playForLiveSeekByUrl(String seekUrl,
									  TVK_PlayerVideoInfo playerVideoInfo) {
		// Fresh user info from the listener is preferred, and the cached one is used when the
		// listener is absent or returns null.
		TVK_UserInfo userinfo; // 获取新的userinfo
		userinfo = mUserInfo;
		if (mOnGetUserInfoListener != null) {
			mUserInfo = mOnGetUserInfoListener.onGetUserInfo(this);
			if (mUserInfo != null) {
				userinfo = mUserInfo;
			}
		}
		{
			//用于停止后恢复参数
			float mSpeedRatioBP = mSpeedRatio;
			String[] mLastBakUrlBP = mLastBakUrl;
			String mReqPlayDefBP = mReqPlayDef;
			long mSkipEndMilsecBP = mSkipEndMilsec;
			int mMediaFormatBP = mMediaFormat;
			Context contextBP = mContext;
			pause();
			stop(true);
			mSpeedRatio = mSpeedRatioBP;
			mLastBakUrl = mLastBakUrlBP;
			mSkipEndMilsec = mSkipEndMilsecBP;
			mReqPlayDef = mReqPlayDefBP;

			if (!TextUtils.isEmpty(seekUrl)) {
				mMediaFormat = mMediaFormatBP;
				openMediaPlayerByUrl(contextBP, seekUrl,
						mStartPosition, mSkipEndMilsec, userinfo,
						playerVideoInfo);
			} else {
				openMediaPlayer(contextBP, userinfo,
						playerVideoInfo, mReqPlayDef,
						mStartPosition, mSkipEndMilsec);
			}

		}
	}

	@Override
	public int getDownloadSpeed(int type) {
		int netSpeed = 0;
		if (mVideoInfo == null || mIDownloadProxy == null)
			return netSpeed; // 默认返回0，表示没有获取到数值
		// With no ID for the play type, -1 is passed to the proxy.
		int playID = -1;
		if (1 == mVideoInfo.getPlayType()) {
			if (mLivePlayID != -1) {
				playID = mLivePlayID;
			}
		} else {
			if (mVodPlayDWID != -1) {
				playID = mVodPlayDWID;
			}
		}
		netSpeed = mIDownloadProxy.GetDownloadSpeed(playID, type);

		return netSpeed;

	}
	@Override
	public long getDuration() {
		long duration = 0;
		try {
			// A positive duration is cached and returned from then on. Zero keeps the lookup
			// going.
			if (mVideoDuration > 0) {
				duration = mVideoDuration;
			} else {
				if(mMediaPlayer != null) {
					duration = mMediaPlayer.getDuration();
				}
				else{
					duration = 0;
				}

				// While the player reports nothing, play types 2 and 3 fall back to the CGI
				// duration in seconds, e.g. 120 gives 120000 ms.
				if (duration <= 0
						&& mNetVInfo != null
						&& (mMgrState == STATE_PREPARED || mMgrState == STATE_RUNNING
								|| mMgrState == STATE_PREPARING)
						&& mVideoInfo != null
						&& (2 == mVideoInfo.getPlayType() || 3 == mVideoInfo
								.getPlayType())) {
					duration = (long)mNetVInfo.getDuration() * 1000;
				}

				// 试看处理
				if (mNetVInfo != null
						&& mNetVInfo.getPrePlayTime() > 0
						&& 8 == mNetVInfo.getSt()) {
					if (PlayerStrategy.IS_TV) {
						duration = (long)mNetVInfo.getPrePlayTime() * 1000;
					} else {
						duration = (long)mNetVInfo.getDuration() * 1000;
					}

				}
			}
		} catch (Exception ex) {
		}
		mVideoDuration = duration;
		return mVideoDuration;
	}

	@Override
	public long getCurrentPostion() {
		long currentPosition = 0;
		// After a stop that can continue, the last playing position is returned, with negatives
		// clamped to 0.
		if (mIsContinuePlay || STATE_STOPPED_CAN_CONTINUE == mMgrState) {
			if (mLastPlayingPosition >= 0)
			{
				currentPosition = mLastPlayingPosition;
			} else {
				currentPosition = 0;
			}
		} else if (STATE_IDLE == mMgrState || STATE_CGIING == mMgrState
				|| STATE_CGIED == mMgrState || STATE_PREPARING == mMgrState) {
			// Before preparation completes this is the requested start position.
			currentPosition = mStartPosition;
		} else {
			if (mMediaPlayer == null) {
				QLogUtil.printTag("MediaPlayerManager.java", 0, 10, TAG, "getCurrentPostion, mMediaPlayer == null");
				currentPosition = 0;
			} else {
				try {
					currentPosition = mMediaPlayer.getCurrentPostion();
				} catch (Exception ex) {
					currentPosition = 0;
				}

				if (currentPosition < 0) {
					// A negative player position falls back to the last checked position.
					currentPosition = mLastCheckPosition;
				}
			}
		}

		return currentPosition;
	}

	@Override
	public long getAdCurrentPosition() {
		long adCurrentPosition = -1;
		if (mPreAdState == MediaPlayerManager.AD_STATE_PLAYING
				&& mVideoPreAdBase != null) {
			adCurrentPosition = mVideoPreAdBase.getAdCurrentPosition();
		}
		// A playing mid-roll overrides the pre-roll value, and post-roll is checked only when no
		// mid-roll plays.
		if (mMidAdState == MediaPlayerManager.AD_STATE_PLAYING) {
			if (mMidAdBase != null) {
				adCurrentPosition = mMidAdBase.getAdCurrentPosition();
			}
		} else {
			if (mPostrollAdState == MediaPlayerManager.AD_STATE_PLAYING
					&& mPostrollAdBase != null) {
				adCurrentPosition = mPostrollAdBase.getAdCurrentPosition();
			}
		}
		return adCurrentPosition;
	}

	@Override
	public int getVideoWidth(){
		return mMediaPlayer == null ? 0 : mMediaPlayer.getVideoWidth();
	}


}
