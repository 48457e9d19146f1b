package com.tencent.qqlive.mediaplayer.logic;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer;
import com.tencent.qqlive.mediaplayer.api.TVK_PlayerVideoInfo;
import com.tencent.qqlive.mediaplayer.api.TVK_UserInfo;
import com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig;
import com.tencent.qqlive.mediaplayer.config.TencentVideo;
import com.tencent.qqlive.mediaplayer.player.IPlayerBase;
import com.tencent.qqlive.mediaplayer.utils.HttpUtils;
import com.tencent.qqlive.mediaplayer.utils.QLogUtil;
import com.tencent.qqlive.mediaplayer.utils.ThreadUtil;
import com.tencent.qqlive.mediaplayer.videoad.AdBreakTimeInfo;
import com.tencent.qqlive.mediaplayer.videoad.IIvbAdBase;
import com.tencent.qqlive.mediaplayer.videoad.ISuperIvbAdBase;
import com.tencent.qqlive.mediaplayer.videoad.IVideoLoopAdBase;
import com.tencent.qqlive.mediaplayer.videoad.IVideoMidAdBase;
import com.tencent.qqlive.mediaplayer.videoad.IVideoPauseAdBase;
import com.tencent.qqlive.mediaplayer.videoad.IVideoPostrollAdBase;
import com.tencent.qqlive.mediaplayer.videoad.IVideoPreAdBase;
import com.tencent.qqlive.mediaplayer.videoad.LiveIVBAdBreakTimeInfo;
import com.tencent.qqlive.mediaplayer.videoad.VideoAdFactory;
import com.tencent.qqlive.mediaplayer.view.IVideoViewBase;
import com.tencent.qqlive.mediaplayer.vodcgi.VideoInfo;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Coordinates the main player with pre, mid, postroll, IVB, pause and loop ads, and fills the
 * quality report for each play.
 */
@SuppressLint("HandlerLeak")
public class MediaPlayerManager implements TVK_IMediaPlayer {

	// 调试信息打印TAG
	String TAG = "MediaPlayerMgr";

	// UI界面
	IVideoViewBase mVideoView;
	// mediaplayer对象
	IPlayerBase mMediaPlayer;
	// 相关初始化参数
	Context mContext;
	TVK_PlayerVideoInfo mVideoInfo = null;
	TVK_UserInfo mUserInfo = null;
	long mStartPosition = 0;
	long mSkipEndMilsec = 0;

	// 缓存清晰度
	String mReqPlayDef = "";

	// 标记用户是否同一个mediaPlayer对象上切换清晰度，针对上报用
	private boolean mIsSwitchDef = false;
	boolean mIsInnerSwitchDef = false;
	private boolean mIsUserSwitchDef = false;
	// 缓存播放时长
	private long mVideoDuration = 0;

	/**
	 * 广告相关
	 */
	// manager状态
	int mMgrState = STATE_IDLE;
	/**
	 * Mid and IVB ad requests are made only while mMgrState equals this value.
	 */
	public static int STATE_RUNNING = 100006;

	IVideoPreAdBase mVideoPreAdBase;
	IVideoPostrollAdBase mPostrollAdBase;
	IVideoMidAdBase mMidAdBase;
	IIvbAdBase mIvbAdBase;
	IVideoPauseAdBase mPauseAdBase;
	ISuperIvbAdBase mSuperIvbAdBase;
	IVideoLoopAdBase mLoopAdBase;

	// 广告状态
	public static int AD_STATE_NONE = 200001;
	public static int AD_STATE_CGIING = 200002;
	public static int AD_STATE_PREPARING = 200003;
	public static int AD_STATE_PREPARED = 200004;
	public static int AD_STATE_PLAYING = 200005;
	public static int AD_STATE_DONE = 200006;

	/**
	 * An ad counts as active in any state other than AD_STATE_NONE and AD_STATE_DONE.
	 */
	int mPreAdState = AD_STATE_NONE;
	int mPostrollAdState = AD_STATE_NONE;
	int mMidAdState = AD_STATE_NONE;
	int mIvbAdState = AD_STATE_NONE;

	// 标记是否已预加载广告
	private boolean mIsPreloadAd = false;
	// 是否为循环播放
	private boolean mIsLoopback = false;
	// 是否静音
	boolean mIsOutputMute = false;
	// audio增益比率
	private float mAudioGain = 1.0f;
	// 是否开启D2A
	private boolean mIsDolby2Aac = false;

	// 默认播放预加载广告下一集时长，单位毫秒
	private int preloadAdTimeout = 0;

	// mid广告信息
	List<AdBreakTimeInfo> mMidAdBreakTimeList;
	AdBreakTimeInfo mCurMidAdBreakTime;

	List<AdBreakTimeInfo> mIvbAdBreakTimeList;
	LiveIVBAdBreakTimeInfo mLiveIVBBreakTime;
	AdBreakTimeInfo mCurIvbAdBreakTime;

	// 工作线程handler
	EventHandler mWorkThreadHandler;

	// 用户开始播放时间，用于广告
	private long mUserStartTime = 0;

	/**
	 * 上报有关
	 */
	PlayerQualityReport mReport;
	private boolean mIsSuccessReportVV = false;
	// 上报序列号
	static int mReportSerialNo = 0;

	// 外部获取UserInfo接口
	TVK_IMediaPlayer.OnGetUserInfoListener mOnGetUserInfoListener;

	HashMap<String, VideoInfo> getvinfoHashMap;

	// 内部上报调用参数
	private void setReportInternalUserAndVideoInfo(TVK_UserInfo userInfo, TVK_PlayerVideoInfo videoInfo, String url, long startPosition, long skipEndMilsec) {
		// The global TencentVideo fields come from mUserInfo, while the report receives the
		// userInfo parameter. mUserInfo and mReport must be non-null.
		TencentVideo.setQQ(mUserInfo.getUin());
		TencentVideo.setWxOpenID(mUserInfo.getWx_openID());
		TencentVideo.setReportInfoMap(videoInfo.getReportInfoMap());
		TencentVideo.setVuserId(mUserInfo.getVuserId());
		TencentVideo.setKpOpenID(mUserInfo.getOpenId());
		TencentVideo.setKpAccessToken(mUserInfo.getAccessToken());
		if (TextUtils.isEmpty(videoInfo.getVid()) && videoInfo.getPlayType() == 2) {
			mReport.setFastOpen(true);
		}
		// QQ login maps to 1 and WX login to 2. Any other type maps to 0, and the same value goes
		// to both the globals and the report.
		int nLoginType = 0;
		if (TVK_UserInfo.LOGINTYPE.LOGIN_QQ == mUserInfo.getLogintype()) {
			nLoginType = 1;
		}
		else if (TVK_UserInfo.LOGINTYPE.LOGIN_WX == mUserInfo.getLogintype()) {
			nLoginType = 2;
		}
		TencentVideo.setMainLoginType(nLoginType);
		mReport.setMainLoginType(nLoginType);

		mReport.enterPlayer();
		mReport.setPlayerVideoInfo(videoInfo);
		mReport.setUserInfo(userInfo);
		mReport.reportInfoCopy();

		// inner切换，带开始播放位置
		if (mIsInnerSwitchDef && !mIsUserSwitchDef) {
			mReport.addPlayerRetryPostion(String.valueOf(startPosition));
		}
		QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG, "mIsSwitchDef:" + mIsSwitchDef + ",mIsSuccessReportVV:" + mIsSuccessReportVV + ",mIsUserSwitchDef:" + mIsUserSwitchDef
				+ ", mIsInnerSwitchDef:" + mIsInnerSwitchDef);
		mReport.setStartPos(startPosition);
		if (!mIsDolby2Aac) {
			mReport.setRetryType(0);
		} else {
			mReport.setRetryType(1);
		}
		// Play type maps to report mode as 1 to 2 (live, vid used as program id), 2 to 1, 3 or 4
		// to 3, and 8 to 7. Other types leave the mode unchanged.
		if (1 == videoInfo.getPlayType()) {
			mReport.setPlayMode(2);
			mReport.setLiveProgId(videoInfo.getVid());
		} else if (2 == videoInfo.getPlayType()) {
			mReport.setPlayMode(1);
		} else if (3 == videoInfo.getPlayType() || 4 == videoInfo.getPlayType()) {
			mReport.setPlayMode(3);
		} else if (8 == videoInfo.getPlayType()) {
			mReport.setPlayMode(7);
		}
		UUID idOne = UUID.randomUUID();
		// The serial number and a new UUID are issued unless all three switch flags are true; only
		// a switch that is both inner and user-initiated keeps the previous serial.
		if (!mIsSwitchDef || !mIsInnerSwitchDef || !mIsUserSwitchDef) {
			mReportSerialNo++;
            mReport.setPlaySerialNum(idOne.toString());
		}

		// 根据是否跳过片头片尾设置上报类型
		if (startPosition > 0 && skipEndMilsec > 0) {
			mReport.setSkipStartOrEnd(3);
		}
		else if (startPosition > 0) {
			mReport.setSkipStartOrEnd(1);
		}
		else if (skipEndMilsec > 0) {
			mReport.setSkipStartOrEnd(2);
		}
		else {
			mReport.setSkipStartOrEnd(0);
		}

		if (mIsSwitchDef) {
			mReport.switchDefinition(mReqPlayDef);
		} else {
			mReport.setDefinition(mReqPlayDef);
		}

		if (true == mIsSwitchDef) { // 切换清晰度的情况，上报时间
			mReport.startSwitchDefinition();
		}

		// The cache is emptied or created on every call, so VideoInfo entries never carry over to
		// a new play.
		if (getvinfoHashMap != null) {
			getvinfoHashMap.clear();
		}
		else {
			getvinfoHashMap = new HashMap<String, VideoInfo>();
		}

	}

	// 外部反馈userinfo等参数给sdk
	private void setReportExternalUserAndVideoInfo(TVK_UserInfo userInfo, TVK_PlayerVideoInfo videoInfo, String url) {
		TencentVideo.setReportInfoMap(videoInfo.getReportInfoMap());
		// An external URL play always gets a new serial number. It reports mode 6 for a URL and 4
		// otherwise.
		mReportSerialNo++;

		mReport.enterPlayer();
		UUID idOne = UUID.randomUUID();
        mReport.setPlaySerialNum(idOne.toString());
		if (HttpUtils.isUrl(url)) {
			mReport.setPlayMode(6);
		} else {
			mReport.setPlayMode(4);
		}
		mReport.setPlayUrl(url);
	}

	// 处理预加载广告
	private void dealPreloadAd(long mCurPosition) {
		// The timeout is computed once from seconds to ms, e.g. 10 gives 10000. If the config
		// yields 0, it is recomputed on every call.
		if (0 == preloadAdTimeout)
			preloadAdTimeout = MediaPlayerConfig.getAdConfig(mVideoInfo.getCid()).preload_nextad_beforetimes * 1000;
		if (MediaPlayerConfig.PlayerConfig.is_ad_on && !mIsPreloadAd && mVideoDuration - mCurPosition - mSkipEndMilsec <= preloadAdTimeout && !TextUtils.isEmpty(mVideoInfo.getConfigMapValue("next_vid", ""))) {
			// The flag is set before creation, so a failed factory call also blocks further
			// preload attempts.
			mIsPreloadAd = true;
			if (null == mVideoPreAdBase)
				mVideoPreAdBase = VideoAdFactory.CreateVideoPreAdBase(mContext, mVideoView);
			if (null != mVideoPreAdBase) {
				if (null != mOnGetUserInfoListener) {
					// The listener result replaces mUserInfo as is, even when it is null.
					mUserInfo = mOnGetUserInfoListener.onGetUserInfo(this);
				}
				mVideoPreAdBase.preLoadNextAd(mVideoInfo, mReqPlayDef, mUserInfo);
				mIsPreloadAd = true;
			}
		}
	}

	// 检查是否需要播放mid广告
	private void dealMidAd(long mCurPosition) {
		if (isNeedRequestMidAd(mCurPosition)) {
			// The state is set before the UI is told, so later progress ticks do not match again.
			// mCurMidAdBreakTime was set by isNeedRequestMidAd, and the runnable reads it when it
			// runs.
			mMidAdState = AD_STATE_CGIING;
			ThreadUtil.postRunnableOnMainThread(new Runnable() {

				@Override
				public void run() {
					// 此处先调该接口，以通知UI能
					mVideoView.onNativePrepareMidAd(mCurMidAdBreakTime.adPoint);
				}

			});
		}
	}

	private void dealLoopAd() {
		if (MediaPlayerConfig.PlayerConfig.is_ad_on) {
			ThreadUtil.postRunnableOnMainThread(new Runnable() {
				@Override
				public void run() {
					// 此处先调该接口，以通知UI能
					mVideoView.onNativePrepareLoopAd();
				}
			});
		}
	}

	private void dealIvbAd(long mCurPosition) {
		if (isNeedRequestIvbAd(mCurPosition)) {
			// Marking AD_STATE_CGIING first keeps isNeedRequestIvbAd from sending a second request
			// on the next tick.
			mIvbAdState = AD_STATE_CGIING;
			mWorkThreadHandler.sendEmptyMessage(900003);
		}
	}

	// 处理片尾广告
	private void dealPostrollAd(long mCurPosition) {
		MediaPlayerConfig.AdConfig adConfig = MediaPlayerConfig.getAdConfig(mVideoInfo.getCid());
		// A pre ad in AD_STATE_DONE satisfies the first clause even when is_ad_on is false. Live
		// play (type 1) never gets a postroll. Since only AD_STATE_NONE passes, this fires at most
		// once per play.
		if (((MediaPlayerConfig.PlayerConfig.is_ad_on && mPreAdState == AD_STATE_NONE) || mPreAdState == AD_STATE_DONE)
				&& (mMidAdState == AD_STATE_NONE || mMidAdState == AD_STATE_DONE)
				&& (mPostrollAdState == AD_STATE_NONE)
				&& (getDuration() - mCurPosition - mSkipEndMilsec <= adConfig.get_postroll_ad_time * 1000L)
				&& 1 != mVideoInfo.getPlayType()) {
			QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG, "start load postrollAd ,mCurPosition = " + mCurPosition + ", endPosition: " + mSkipEndMilsec + ",dura: " + getDuration());
			mPostrollAdState = AD_STATE_CGIING;
			mWorkThreadHandler.sendEmptyMessage(900001);
		}
	}

	private boolean isNeedRequestMidAd(long mCurPosition) {
		boolean isNeedRequest = false;
		if (MediaPlayerConfig.PlayerConfig.is_ad_on && (null != mMidAdBreakTimeList && !mMidAdBreakTimeList.isEmpty())) {
			if ((mMidAdState != AD_STATE_CGIING) && (mMidAdState != AD_STATE_PREPARING) && (mMidAdState != AD_STATE_PREPARED) && (mMidAdState != AD_STATE_PLAYING)
					&& (mMgrState == MediaPlayerManager.STATE_RUNNING)) {
				MediaPlayerConfig.AdConfig adConfig = MediaPlayerConfig.getAdConfig(mVideoInfo.getCid());

				for (Iterator<AdBreakTimeInfo> it = mMidAdBreakTimeList.iterator(); it.hasNext();) {
					AdBreakTimeInfo breakTimeInfo = it.next();
					long breakTime = breakTimeInfo.adBreakTime;
					// A break point matches within plus or minus get_mid_ad_active_time seconds.
					// For example, with 3 and a break at 120000 ms, positions 117000 to 123000
					// match.
					if ((mCurPosition + adConfig.get_mid_ad_active_time * 1000 >= breakTime) && (mCurPosition - adConfig.get_mid_ad_active_time * 1000 <= breakTime)) {
						mCurMidAdBreakTime = breakTimeInfo;
						// The matched break point is removed so it fires only once. Removing
						// during iteration is followed immediately by break, so the iterator is
						// never advanced again.
						mMidAdBreakTimeList.remove(breakTimeInfo);
						QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG, "isNeedRequestMidAd ,mCurPosition = " + mCurPosition + ", midPlayPosition: " + breakTime);
						isNeedRequest = true;
						break;
					}
				}
			}
		}
		return isNeedRequest;
	}

	private boolean isNeedRequestIvbAd(long mCurPosition) {
		boolean isNeedRequest = false;
		if (MediaPlayerConfig.PlayerConfig.is_ad_on && mVideoInfo != null) {
			// 当前不为播放状态的情况下，不请求
			if ((mMidAdState != AD_STATE_CGIING) && (mMidAdState != AD_STATE_PREPARING) && (mMidAdState != AD_STATE_PREPARED) && (mMidAdState != AD_STATE_PLAYING)
					&& (mMgrState == MediaPlayerManager.STATE_RUNNING) && 
					(mIvbAdState != AD_STATE_CGIING) && (mIvbAdState != AD_STATE_PLAYING)
					&& (null == mMediaPlayer || !mMediaPlayer.isPauseing()) && (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)) {
				if ((null != mVideoInfo) && (1 == mVideoInfo.getPlayType())) {
					if (null != mLiveIVBBreakTime && mLiveIVBBreakTime.startBreakTime > 0 && mLiveIVBBreakTime.adInterval > 0) {
						// Live breaks use wall-clock time since mUserStartTime, not the playback
						// position.
						long playTime = System.currentTimeMillis() - mUserStartTime;
						if (playTime >= mLiveIVBBreakTime.startBreakTime) {
							QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG, "isNeedRequestIvbAd , live, mUserStartTime = " + mUserStartTime + ", startBreakTime: " + mLiveIVBBreakTime.startBreakTime
									+ ", playTime: " + playTime + ", adInterval: " + mLiveIVBBreakTime.adInterval);
							// The next live break is rescheduled from now. With adInterval 300000
							// and playTime 61000, the next break is at 361000 ms since
							// mUserStartTime.
							mLiveIVBBreakTime.startBreakTime = (int)playTime + mLiveIVBBreakTime.adInterval;
							isNeedRequest = true;
							return isNeedRequest;
						}
					}
				} else if ((null != mIvbAdBreakTimeList && !mIvbAdBreakTimeList.isEmpty())){
					MediaPlayerConfig.AdConfig adConfig = MediaPlayerConfig.getAdConfig(mVideoInfo.getCid());

					for (Iterator<AdBreakTimeInfo> it = mIvbAdBreakTimeList.iterator(); it.hasNext();) {
						AdBreakTimeInfo breakTimeInfo = it.next();
						long breakTime = breakTimeInfo.adBreakTime;
						if (breakTime > 0) {
							if ((mCurPosition + adConfig.get_ivb_ad_active_time * 1000 >= breakTime)
									&& (mCurPosition - adConfig.get_ivb_ad_active_time * 1000 <= breakTime)) {
								// VOD break points stay in the list. A repeat is prevented only by
								// comparing index with the current break, and the first matching
								// break ends the search either way.
								if ((null == mCurIvbAdBreakTime) || (breakTimeInfo.index != mCurIvbAdBreakTime.index)) {
									mCurIvbAdBreakTime = breakTimeInfo;
									QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG, "isNeedRequestMidAd ,mCurPosition = " + mCurPosition + ", midPlayPosition: " + breakTime
											+ ", type: " + breakTimeInfo.requestAdType);
									isNeedRequest = true;
								}
								// 命中的广告点已是当前广告点时，不再请求
								break;
							}
						}
					}
				}
			}
		}
		return isNeedRequest;
	}

		/*
		 * (non-Javadoc)
		 * 
		 * @see com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer#setOutputMute(boolean)
		 */
	@Override
	public boolean setOutputMute(boolean flag) {
		// 缓存标记
		mIsOutputMute = flag;

		try {
			// Only the first active ad in the order pre, postroll, mid receives the flag. The main
			// player always receives it. Exceptions are swallowed and result in false.
			if (mPreAdState != AD_STATE_DONE && mPreAdState != AD_STATE_NONE && null != mVideoPreAdBase) { // pre广告情况
				mVideoPreAdBase.setOutputMute(flag);
			} else if (mPostrollAdState != AD_STATE_DONE && mPostrollAdState != AD_STATE_NONE			// 片尾广告
					&& null != mPostrollAdBase) {
				mPostrollAdBase.setOutputMute(flag);
			} else if (mMidAdState != AD_STATE_DONE && mMidAdState != AD_STATE_NONE						// 中插广告
					&& null != mMidAdBase) {
				mMidAdBase.setOutputMute(flag);
			}

			if (null != mMediaPlayer) {
				return mMediaPlayer.setOutputMute(flag);
			}
		} catch (Exception e) {
		}
		return false;
	}

	/**
	 * 设置音频增益
	 * @param ratio 增益比率
	 */
	@Override
	public void setAudioGainRatio(float ratio) {

		// 缓存标记
		mAudioGain = ratio;

		try {
			// Routing here follows the same order as setOutputMute, and the gain is cached even
			// when no target exists.
			if (mPreAdState != AD_STATE_DONE && mPreAdState != AD_STATE_NONE && null != mVideoPreAdBase) { // pre广告情况
				mVideoPreAdBase.setAudioGainRatio(mAudioGain);
			} else if (mPostrollAdState != AD_STATE_DONE && mPostrollAdState != AD_STATE_NONE			// 片尾广告
					&& null != mPostrollAdBase) {
				mPostrollAdBase.setAudioGainRatio(mAudioGain);
			} else if (mMidAdState != AD_STATE_DONE && mMidAdState != AD_STATE_NONE						// 中插广告
					&& null != mMidAdBase) {
				mMidAdBase.setAudioGainRatio(mAudioGain);
			}
			
			if (null != mMediaPlayer) {
				mMediaPlayer.setAudioGainRatio(mAudioGain);
			}
		} catch (Exception e) {
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer#getOutputMute()
	 */
	@Override
	public boolean getOutputMute() {
		// The player's own state wins; the cached flag is used only when there is no player.
		if (null != mMediaPlayer) {
			return mMediaPlayer.isOutputMute();
		}
		else {
			return mIsOutputMute;
		}
	}
	
	@Override
	public void setLoopback(boolean isLoop) {

		QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG, "setLoopback, isLoopback: " + isLoop);

		mIsLoopback = isLoop;
		if (null != mMediaPlayer) {
			// The player receives the current start and skip-end positions together with the flag.
			mMediaPlayer.setLoopback(mIsLoopback, mStartPosition, mSkipEndMilsec);
		}
	}
	
	@Override
	public boolean isLoopBack(){
		return mIsLoopback;
	}
	
	@Override
	public void setAdRealTimeStrategy(Map<String, Object> strategy) {
		// The strategy goes to exactly one ad: an active pre, postroll or mid ad in that order,
		// else the first non-null of IVB, pause, super IVB or loop.
		if (AD_STATE_DONE != mPreAdState && AD_STATE_NONE != mPreAdState) {
			if (null != mVideoPreAdBase) {
				mVideoPreAdBase.setRealTimeStrategy(strategy);
			}
		}
		else if (AD_STATE_DONE != mPostrollAdState && AD_STATE_NONE != mPostrollAdState) {
			if (null != mPostrollAdBase) {
				mPostrollAdBase.setRealTimeStrategy(strategy);
			}
		}
		else if (AD_STATE_DONE != mMidAdState && AD_STATE_NONE != mMidAdState) {
			if (null != mMidAdBase) {
				mMidAdBase.setRealTimeStrategy(strategy);
			}
		}
		else if (null != mIvbAdBase) {
			mIvbAdBase.setRealTimeStrategy(strategy);
		}
		else if (null != mPauseAdBase) {
			mPauseAdBase.setRealTimeStrategy(strategy);
		}
		else if (null != mSuperIvbAdBase) {
			mSuperIvbAdBase.setRealTimeStrategy(strategy);
		}
		else if (null != mLoopAdBase) {
			mLoopAdBase.setRealTimeStrategy(strategy);
		}
		else {
			QLogUtil.printTag("MediaPlayerManager.java", 0, 10, TAG, "OnSkipAdResult, state error, preAd: " + mPreAdState + ", postrollAd: " + mPostrollAdState);
		}
	}

	@Override
	public void switchDefinition(String definition) {
		TVK_UserInfo userInfo = mUserInfo;
		if (null != mOnGetUserInfoListener) {
			mUserInfo = mOnGetUserInfoListener.onGetUserInfo(this);
			// Refreshed user info is used only when the listener returns non-null; otherwise the
			// previous value is kept.
			if (null != mUserInfo)
				userInfo = mUserInfo;
		}
		switchDefinition(userInfo, mVideoInfo, definition);
	}

	/**
	 * 播放视频切换清晰度，切换时支持实时更新视频信息和用户信息。
	 * 
	 * 
	 * @param userInfo
	 *            用户信息
	 * @param videoInfo
	 *            视频信息
	 * @param definition
	 *            期望的切换清晰度定义。 返回 无
	 */
	@Override
	public void switchDefinition(TVK_UserInfo userInfo, TVK_PlayerVideoInfo videoInfo, String definition) {
		// The trailing false means no reopen; switchDefinitionWithReopen passes true.
		switchDefinition(userInfo, videoInfo, definition, false);
	}

	/**
	 * 播放视频切换清晰度，切换时支持实时更新视频信息和用户信息，并且切换时重新打开视频
	 * 
	 * 
	 * @param userInfo
	 *            用户信息
	 * @param videoInfo
	 *            视频信息
	 * @param definition
	 *            期望的切换清晰度定义。 返回 无
	 */
	@Override
	public void switchDefinitionWithReopen(TVK_UserInfo userInfo, TVK_PlayerVideoInfo videoInfo, String definition) {
		switchDefinition(userInfo, videoInfo, definition, true);
	}

}
