package com.tencent.qqlive.multimedia.tvkplayer.newlogic;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.qqlive.downloadproxy.tvkhttpproxy.apiinner.ITVKPlayManager;
import com.tencent.qqlive.multimedia.tvkcommon.config.TVKMediaPlayerConfig;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKHashMapBuilder;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKLogUtil;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKUtils;
import com.tencent.qqlive.multimedia.tvkplayer.api.ITVKMediaPlayer;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKNetVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKPlayerVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKUserInfo;
import com.tencent.qqlive.multimedia.tvkplayer.logic.TVKGetVideoInfoWrapper;
import com.tencent.qqlive.multimedia.tvkplayer.logic.TVKListenerManager;
import com.tencent.qqlive.multimedia.tvkplayer.logic.TVKPlayerStrategy;
import com.tencent.qqlive.multimedia.tvkplayer.logic.TVKPlayerUtils;
import com.tencent.qqlive.multimedia.tvkplayer.newvideoad.ITVKAdMgr;
import com.tencent.qqlive.multimedia.tvkplayer.plugin.ITVKPluginBase;
import com.tencent.qqlive.multimedia.tvkplayer.plugin.TVKPluginManager;
import com.tencent.qqlive.multimedia.tvkplayer.videoad.TVKAdBreakTimeInfo;
import com.tencent.qqlive.multimedia.tvkplayer.vodcgi.TVKVideoInfo;
import java.util.List;

/**
 * Manages one media player and adds definition switching and audio track switching on top of it.
 * Switches either start a new proxy download while playing continues, or stop and reopen the
 * player with its settings kept.
 */
@SuppressLint("HandlerLeak")
public class TVKMediaPlayerManagerNew implements ITVKMediaPlayer
{
	private ITVKAdMgr								mAdMgr;
	private int										mHevcLevel;
	ITVKMediaPlayerWrapper							mMediaPlayer;
	List<TVKAdBreakTimeInfo>						mMidAdBreakTimeList;
	ITVKMediaPlayer.OnGetUserInfoListener			mOnGetUserInfoListener;
	TVKVideoInfo									mVodGetVInfoRet;

	String											TAG									= "MediaPlayerMgr[TVKTVKMediaPlayerManagerNew.java]";

	int												mPreAdState							= 200001;
	int												mMgrState							= 100001;
	volatile int									mLastestMgrState					= 100001;
	/* played player最后处理的一个状态 */
	private volatile int							mLastestPlayerState					= STATE_PLAYER_IDLE;

	TVKGetVideoInfoWrapper							mGetVideoInfoWrapper				= null;
	TVKPlayerVideoInfo								mVideoInfo							= null;
	TVKUserInfo										mUserInfo							= null;
	private int										mVodSwitchDefDwID					= -1;
	int												mVodPlayDWID						= -1;
	ITVKPlayManager									mIDownloadProxy						= null;
	private ITVKPluginBase							mLogoPlugin							= null;
	private ITVKPluginBase							mDynamicsLogoPlugin					= null;

	String											mReqPlayDef							= "";
	long											mStartPosition						= 0L;
	private long									mSkipEndMilsec						= 0L;
	private float									mSpeedRatio							= -1.0F;
	private boolean									mIsLoopback							= false;
	boolean											mIsOutputMute						= false;
	private float									mAudioGain							= 1.0F;
	private boolean									mIsForceH264						= false;
	private boolean									mIsSwitchDef						= false;
	boolean											mIsInnerSwitchDef					= false;
	private boolean									mIsUserSwitchDef					= false;
	private boolean									mIsDolby2Aac						= false;
	private String									mCurAudioTrack						= null;
	private int										mVodSwitchAudioTrackDwID			= -1;
	private long									mAudioTrackPreviewStartPos			= 0L;
	private int										mPlayTime							= 0;
	private int										mSwitchDefTrigger					= 0;

	Context											mContext;
	TVKListenerManager								mLisMgr;
	private TVKPluginManager						mPluginManager;

	final void switchDefinition(TVKUserInfo userInfo, TVKPlayerVideoInfo videoInfo, String def,
			boolean bReset, int nClarityChangedReason)
			throws IllegalStateException, IllegalArgumentException {
		// 100001 is the initial manager state, so calls made before playback starts are rejected.
		if ((mMgrState == 100001)) {
			throw new IllegalStateException("state error, player not running");
		}
		if (videoInfo == null) {
			throw new IllegalArgumentException("argument error, videoInfo is null");
		}

		// Play types 2 and 3 need fetched video info to choose a definition from.
		if (null == mVodGetVInfoRet
				&& (2 == videoInfo.getPlayType()
						|| 3 == videoInfo.getPlayType())) {
			throw new IllegalStateException("state error, none definition to choose");
		}

		TVKLogUtil.i(TAG, "switchDefinition, switch to: " + def + ", isForce: " + bReset + ", use_new: "
				+ String.valueOf(TVKMediaPlayerConfig.PlayerConfig.is_use_new_def_switch.getValue()));

		if (1 != videoInfo.getPlayType()) {
			pushEvent(800,
					0,
					0,
					"",
					new TVKHashMapBuilder().put("switchdefpstime",
							getCurrentPosition() / 1000).put(
							"switchdefauto", 1)
							.put("forceh264",
									String.valueOf(mIsForceH264))
							.readOnly());
		}

		// Switching into or out of the "audio" definition, from either side, always uses stop and
		// reopen.
		boolean bEnableSeamless = false;
		if (((!TextUtils.isEmpty(mReqPlayDef) && mReqPlayDef.equals("audio"))
				|| (!TextUtils.isEmpty(def) && def
						.equals("audio")))) {
			// 切入或切出音频清晰度时，不走无缝切换
			bEnableSeamless = false;
		} else {
			bEnableSeamless = true;
		}

		mReqPlayDef = def;
		mVideoInfo = videoInfo;

		// 播放器描述为3且目标清晰度为fhd时，也走停、开逻辑
		if (mMediaPlayer.getPlayerDescriptionId() == 3) {
			if (mReqPlayDef != null && mReqPlayDef.equals("fhd")) {
				bEnableSeamless = false;
			}
		}
		mSwitchDefTrigger = nClarityChangedReason; // 记录清晰度切换触发来源
		/**
		 * 无缝切换：播放器不停止，先让下载代理启动新清晰度的下载
		 */
		if (TVKMediaPlayerConfig.PlayerConfig.is_use_new_def_switch.getValue() && (1 != videoInfo
				.getPlayType())
				&& (null != mVodGetVInfoRet)
				&& (3 == mVodGetVInfoRet.getDownloadType() 
				|| 8 == mVodGetVInfoRet.getDownloadType())
				&& !bReset && bEnableSeamless
				&& ((mMediaPlayer.getPlayerDescriptionId() == 3)
						|| (mMediaPlayer.getPlayerDescriptionId() == 2))) {
			int videoType = TVKPlayerStrategy.getFirstTryFormatForVOD(mContext, mVideoInfo,
					mReqPlayDef);
			// A missing or non-numeric usecacheflag counts as 0.
			final int usecache = TVKUtils
					.optInt(mVideoInfo.getConfigMapValue("usecacheflag", ""), 0);// 添加userCacheFlag

			// 让之前下载的停止
			if ((mVodSwitchDefDwID != mVodPlayDWID) && (mVodSwitchDefDwID != -1)) {
				TVKLogUtil.i(TAG, "switchDefinition, stop old proxy, vodPlayerID: " + mVodSwitchDefDwID);
				mIDownloadProxy.stopPlay(mVodSwitchDefDwID);
				mVodSwitchDefDwID = -1;
			}

			// Positions are sent in whole seconds; 125400 ms becomes "125".
			mVideoInfo.addProxyExtraMap("play_start_time", String.valueOf(getCurrentPosition() / 1000));

			if (TVKMediaPlayerConfig.PlayerConfig.is_support_mutli_audiotrack.getValue()
					&& !TextUtils.isEmpty(mCurAudioTrack)) {
				mVideoInfo.addExtraRequestParamsMap("atime", String.valueOf(getCurrentPosition() / 1000));
				mVideoInfo.addExtraRequestParamsMap("track", mCurAudioTrack);
			}

			if (TVKMediaPlayerConfig.PlayerConfig.enable_dolby_preview.getValue()) {
				mVideoInfo.addExtraRequestParamsMap("atime", String.valueOf(getCurrentPosition() / 1000));
			}

			if (null != mLisMgr) {
				// Reason 1 reports info 65 with the target definition. Other reasons report info
				// 46 with 1, while the stop and reopen path reports 46 with 0.
				if (nClarityChangedReason == 1) {
					mLisMgr.onInfo(this, 65, def);
				} else {
					mLisMgr.onInfo(this, 46, 1);
				}

				int disableseamless = 0;
				// Download type 8 still takes the seamless path, but listeners get info 48 with 1
				// instead of 0.
				if (mVodGetVInfoRet.getDownloadType() == 8) {
					disableseamless = 1;
				}
				mLisMgr.onInfo(this, 48, disableseamless);
			}

			// The HEVC level is worked out from the current force flag, which is then cleared.
			// Forcing H264 therefore applies to this one download request only.
			mHevcLevel = TVKPlayerUtils.dealHevcLv(mVideoInfo, mReqPlayDef, mIsForceH264); //切换清晰度使用的hevc等级
			mIsForceH264 = false;
			TVKPlayerUtils.dealRequestParams(mVideoInfo, mCurAudioTrack, mStartPosition);

			// Only "true", in any case, turns on adaptive type 1; anything else gives 0.
			if (mVideoInfo.getConfigMapValue("self_adaptive", "false").equalsIgnoreCase("true")) {
				mVideoInfo.addProxyExtraMap("adaptive_type",
						String.valueOf(1));
			} else {
				mVideoInfo.addProxyExtraMap("adaptive_type",
						String.valueOf(0));
			}

			// A failed proxy start is logged and not rethrown. The id keeps its earlier value,
			// which is -1 if the old download was just stopped.
			try {
				mVodSwitchDefDwID = mIDownloadProxy.startOnlineOrOfflinePlay(mContext, videoType,
						mVideoInfo.getCid(), mVideoInfo.getVid(), mReqPlayDef, mVideoInfo.isNeedCharge(),
						false, usecache, mGetVideoInfoWrapper, mVideoInfo.getProxyExtraMap(), mVideoInfo.getExtraRequestParamsMap());
				// 设置预下载信息
				setPreloadInfo2Download(mVodSwitchDefDwID);
				TVKLogUtil.i(TAG, "switchDefinition seamless, new vodPlayerID: "
						+ mVodSwitchDefDwID + ", dltype: " + mVodGetVInfoRet.getDownloadType());
			} catch (Throwable e) {
				TVKLogUtil.e(TAG, e);
			}
		} else { // 走停、开逻辑
			// Play types 8 and 1 always restart from 0 instead of the current position.
			long pos = getCurrentPosition();
			if (8 == videoInfo.getPlayType() ||
					1 == videoInfo.getPlayType()) {
				pos = 0L;
			}

			if (null != mLisMgr) {
				mLisMgr.onInfo(this, 46, 0);
			}

			long tempSkipTailDuration = mSkipEndMilsec;
			float tmpRatio = mSpeedRatio;
			Context tmpContext = mContext;
			boolean requestH265 = mIsForceH264;
			boolean isLoop = mIsLoopback;
			boolean isOutputMute = mIsOutputMute;
			float audioGain = mAudioGain;
			int tInfoPlayerState = mLastestPlayerState;
			int tInfoMgrState = mLastestMgrState;
			ITVKPluginBase logoPlugin = mLogoPlugin;
			ITVKPluginBase dynamicLogoPlugin = mDynamicsLogoPlugin;

			List<TVKAdBreakTimeInfo> tempAdList = mMidAdBreakTimeList;
			int adState = mPreAdState;
			int nPlayTime = mPlayTime;

			// Values are copied into locals before pause and stop and written back afterwards, so
			// they outlive the restart. A field missing from this snapshot keeps whatever stop
			// leaves in it.
			this.pause();
			this.stop(true);

			mMidAdBreakTimeList = tempAdList;
			mIsSwitchDef = true;
			mIsUserSwitchDef = true;
			mSpeedRatio = tmpRatio;
			mIsLoopback = isLoop;
			mAudioGain = audioGain;
			mIsOutputMute = isOutputMute;
			mSkipEndMilsec = tempSkipTailDuration;
			// Despite its name, requestH265 holds mIsForceH264, so the force flag is restored
			// unchanged.
			mIsForceH264 = requestH265;// 恢复mIsForceH264
			mLogoPlugin = logoPlugin;
			mDynamicsLogoPlugin = dynamicLogoPlugin;
			if (mPluginManager != null && mLogoPlugin != null) {
				mPluginManager.addPlugin(mLogoPlugin);
			}
			if (mPluginManager != null && mDynamicsLogoPlugin != null) {
				mPluginManager.addPlugin(mDynamicsLogoPlugin);
			}

			mPreAdState = adState;
			mLastestPlayerState = tInfoPlayerState;
			mLastestMgrState = tInfoMgrState;
			mPlayTime = nPlayTime;

			openMediaPlayer(tmpContext, userInfo, videoInfo, def, pos, tempSkipTailDuration);
		}
	}

	/**
	 * Unlike switchDefinition, this carries over neither the mid-ad break list, the pre-ad state
	 * nor the play time through the restart.
	 */
	private void switchDefinitionInner(String defChanged, long position)
			throws IllegalStateException, IllegalArgumentException {
		TVKLogUtil.i(TAG, "switchDefinitionInner, switch to: " + defChanged
				+ " ,position = " + position);

		Context context = mContext;
		TVKUserInfo userinfo = mUserInfo;
		TVKPlayerVideoInfo videoinfo = mVideoInfo;

		if (videoinfo != null) {
			// defnsrc 10 is added only when the definition actually changes.
			if (!TextUtils.isEmpty(defChanged) && !defChanged.equals(mReqPlayDef)) {
				videoinfo.addExtraRequestParamsMap("defnsrc",
						String.valueOf(10));
			}
		}

		if (mOnGetUserInfoListener != null) {
			// The field takes the listener's result even when it is null. The local copy keeps the
			// earlier user info for this reopen.
			mUserInfo = mOnGetUserInfoListener.onGetUserInfo(this);
			if (null != mUserInfo) {
				userinfo = mUserInfo;
			}
		}

		/* 先通知UI控件切换清晰度 */
		if (null != mLisMgr) {
			mLisMgr.onInfo(this, 40, defChanged);
			mLisMgr.onInfo(this, 21, null);
		}

		pushEvent(800,
				0,
				0,
				"",
				new TVKHashMapBuilder().put("switchdefpstime",
						getCurrentPosition() / 1000).put(
						"switchdefauto", 0)
						.put("forceh264",
								String.valueOf(mIsForceH264))
						.readOnly());
		// A negative position means resume from where playback is now.
		if (position < 0) {
			position = getCurrentPosition();
		}
		if (videoinfo != null) {
			if (8 == videoinfo.getPlayType()
					|| 1 == videoinfo.getPlayType()) {
				position = 0;
			}
		}

		long tempSkipTailDuration = mSkipEndMilsec;
		boolean requestH265 = mIsForceH264;

		int tInfoPlayerState = mLastestPlayerState;
		int tInfoMgrState = mLastestMgrState;

		float tmpRatio = mSpeedRatio;
		boolean isLoop = mIsLoopback;
		boolean isOutputMute = mIsOutputMute;
		float audioGain = mAudioGain;
		ITVKPluginBase logoPlugin = mLogoPlugin;
		ITVKPluginBase dynamicLogoPlugin = mDynamicsLogoPlugin;

		this.pause();
		this.stop(true);

		mIsInnerSwitchDef = true;
		mIsForceH264 = requestH265;
		mSkipEndMilsec = tempSkipTailDuration;
		mIsOutputMute = isOutputMute;
		mIsLoopback = isLoop;
		mAudioGain = audioGain;
		mSpeedRatio = tmpRatio;
		mLastestPlayerState = tInfoPlayerState;
		mLastestMgrState = tInfoMgrState;
		mLogoPlugin = logoPlugin;
		mDynamicsLogoPlugin = dynamicLogoPlugin;
		if (mPluginManager != null && mLogoPlugin != null) {
			mPluginManager.addPlugin(mLogoPlugin);
		}
		if (mPluginManager != null && mDynamicsLogoPlugin != null) {
			mPluginManager.addPlugin(mDynamicsLogoPlugin);
		}
		openMediaPlayer(context, userinfo, videoinfo, defChanged,
				position, tempSkipTailDuration);
	}

	/**
	 * Reopens with the same requested definition. mIsDolby2Aac is set after stop so that it
	 * survives into openMediaPlayer. Logo plugins are not re-added here.
	 */
	private void switchToAac(long seekPos) {
		TVKLogUtil.i(TAG, "switchToAac, position: " + seekPos);
		Context context = mContext;
		TVKUserInfo userinfo = mUserInfo;
		TVKPlayerVideoInfo videoinfo = mVideoInfo;
		long tempSkipTailDuration = mSkipEndMilsec;

		String defChanged = mReqPlayDef;

		int tInfoPlayerState = mLastestPlayerState;
		int tInfoMgrState = mLastestMgrState;

		boolean isLoop = mIsLoopback;
		boolean isOutputMute = mIsOutputMute;
		float audioGain = mAudioGain;
		float tmpRatio = mSpeedRatio;

		this.pause();
		this.stop(true);

		mLastestPlayerState = tInfoPlayerState;
		mLastestMgrState = tInfoMgrState;
		mIsDolby2Aac = true;
		mIsOutputMute = isOutputMute;
		mAudioGain = audioGain;
		mSpeedRatio = tmpRatio;
		mSkipEndMilsec = tempSkipTailDuration;
		mIsLoopback = isLoop;

		openMediaPlayer(context, userinfo, videoinfo, defChanged,
				seekPos, tempSkipTailDuration);
	}


	@Override
	public void switchAudioTrack(TVKUserInfo userInfo, TVKPlayerVideoInfo videoInfo)
			throws IllegalStateException, IllegalArgumentException {
		if ((mMgrState == 100001)) {
			throw new IllegalStateException("state error, player not running");
		}
		if (videoInfo == null) {
			throw new IllegalArgumentException("argument error, videoInfo is null");
		}
		if (null == mVodGetVInfoRet
				&& (2 == videoInfo.getPlayType()
						|| 3 == videoInfo.getPlayType())) {
			throw new IllegalStateException("state error, can not choose dolby audio");
		}

		if (!TVKMediaPlayerConfig.PlayerConfig.is_support_mutli_audiotrack.getValue()) {
			throw new IllegalStateException("state error, not support mutliaudiotrack");
		}

		// The track name comes from the stored mVideoInfo, not from the videoInfo argument.
		String trackName = mVideoInfo.getConfigMapValue("track", "");
		// Nothing is done when both tracks are empty or when the names match.
		if ((TextUtils.isEmpty(mCurAudioTrack) && TextUtils.isEmpty(trackName))
				|| (!TextUtils.isEmpty(trackName) && trackName.equals(mCurAudioTrack))) {
			TVKLogUtil.i(TAG, "switchAudioTrack, current AudioTrack is same : " + trackName);
			return;
		}

		TVKLogUtil.i(TAG, "switchAudioTrack, switch to " + trackName);
		mCurAudioTrack = trackName;
		if (1 != videoInfo.getPlayType()) {
			pushEvent(5800,
					0,
					0,
					"",
					new TVKHashMapBuilder().put("pstime",
							getCurrentPosition() / 1000)
							.put("atrack", trackName));
		}

		// An empty track name returns to the default audio by passing nulls to the player.
		if (TextUtils.isEmpty(trackName)) {
			try {
				mMediaPlayer.switchAudioTrackForURL(null, null, null);
				if (null != mVodGetVInfoRet) {
					mVodGetVInfoRet.setCurAudioTrack(null);
				}
			} catch (Exception e) {
				TVKLogUtil.e(TAG, e);
				TVKLogUtil.e(TAG, "switchAudioTrack, has exception: " + e.toString());
			}
		} else {
			TVKNetVideoInfo.AudioTrackInfo trackInfo = null;
			if (null != mVodGetVInfoRet) {
				trackInfo = mVodGetVInfoRet.getAudioTrackByTrackName(trackName);
			}
			// A non-null trackInfo implies mVodGetVInfoRet is non-null, so the later
			// setCurAudioTrack call has a target.
			if (null != trackInfo) {
				if (!TextUtils.isEmpty(trackInfo.getAudioPlayUrl())) {
					try {
						mMediaPlayer.switchAudioTrackForURL(trackName, trackInfo.getAudioPlayUrl(), trackInfo
								.getAudioBakUrlList());
						mVodGetVInfoRet.setCurAudioTrack(trackInfo);
					} catch (Exception e) {
						TVKLogUtil.e(TAG, e);
						TVKLogUtil.e(TAG, "switchAudioTrack, has exception: " + e.toString());
					}
				} else {
					/* 音轨没有播放地址 */
					if (trackInfo.getAudioPrePlayTime() == 0) {
						/* 不可点播 */
						TVKLogUtil.e(TAG, "switchAudioTrack, the audio need pay, please login and switch it again! ");
					} else {
						/* 试听，通过下载代理重新启动带音轨的播放 */
						int videoType2 = TVKPlayerStrategy.getFirstTryFormatForVOD(mContext, mVideoInfo,
								mReqPlayDef);
						final int usecache = TVKUtils.optInt(mVideoInfo.getConfigMapValue("usecacheflag",
										""), 0);// 添加userCacheFlag
						// 让之前下载的停止
						if ((mVodSwitchAudioTrackDwID != mVodPlayDWID)
								&& (mVodSwitchAudioTrackDwID != -1)) {
							TVKLogUtil.i(TAG, "switchAudioTrack, stop old proxy, vodPlayerID: "
									+ mVodSwitchAudioTrackDwID);
							mIDownloadProxy.stopPlay(mVodSwitchAudioTrackDwID);
						}

						mVideoInfo.addProxyExtraMap("play_start_time", String.valueOf(getCurrentPosition() / 1000));

						// A preview time of -1 keeps the earlier preview start position, so the
						// preview keeps its first start point.
						if(trackInfo.getAudioPrePlayTime() != -1) {
							mAudioTrackPreviewStartPos = getCurrentPosition();
						}
						// atime is sent in seconds; 95000 ms becomes "95".
						mVideoInfo.addExtraRequestParamsMap("atime", String.valueOf(mAudioTrackPreviewStartPos / 1000));

						mVideoInfo.addExtraRequestParamsMap("track", mCurAudioTrack);
						mHevcLevel = TVKPlayerUtils.dealHevcLv(mVideoInfo, mReqPlayDef, mIsForceH264); //切换清晰度使用的hevc等级
						mIsForceH264 = false;

						try {
							mVodSwitchAudioTrackDwID = mIDownloadProxy.startOnlineOrOfflinePlay(mContext,
									videoType2, mVideoInfo.getCid(), mVideoInfo.getVid(),
									mReqPlayDef, mVideoInfo.isNeedCharge(), false, usecache,
									mGetVideoInfoWrapper, mVideoInfo.getProxyExtraMap(), mVideoInfo.getExtraRequestParamsMap());
							// 设置预下载信息
							setPreloadInfo2Download(mVodSwitchAudioTrackDwID);
							TVKLogUtil.i(TAG, "switchAudioTrack seamless, new vodPlayerID: "
									+ mVodSwitchAudioTrackDwID);
						} catch (Throwable e) {
							TVKLogUtil.e(TAG, e);
						}
					}
				}
			} else {
				TVKLogUtil.e(TAG, "switchAudioTrack, track list is not include track ");
			}
		}
	}

	/**
	 * The ad manager gets the first chance at the event. Only events it does not consume are
	 * forwarded as event 5100.
	 */
	@Override
	public boolean onTouchEvent(View view, MotionEvent event) {
		boolean retDeal = false;
		if (null != mAdMgr) {
			retDeal = mAdMgr.onTouchEvent(view, event);
		}
		if (!retDeal) {
			pushEvent(5100, 0, 0, "", event);
		}
		return retDeal;
	}

}
