package com.tencent.qqlive.mediaplayer.logic;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import com.tencent.httpproxy.apiinner.IPlayManager;
import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer;
import com.tencent.qqlive.mediaplayer.api.TVK_PlayerVideoInfo;
import com.tencent.qqlive.mediaplayer.api.TVK_UserInfo;
import com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig.PlayerConfig;
import com.tencent.qqlive.mediaplayer.player.IPlayerBase;
import com.tencent.qqlive.mediaplayer.player.IPlayerBase.PlayerState;
import com.tencent.qqlive.mediaplayer.plugin.PluginBase;
import com.tencent.qqlive.mediaplayer.plugin.PluginManager;
import com.tencent.qqlive.mediaplayer.qqvideoproxy.api.VideoProxyUtils;
import com.tencent.qqlive.mediaplayer.utils.HashMapBuilder;
import com.tencent.qqlive.mediaplayer.utils.QLogUtil;
import com.tencent.qqlive.mediaplayer.utils.ThreadUtil;
import com.tencent.qqlive.mediaplayer.utils.Utils;
import com.tencent.qqlive.mediaplayer.videoad.AdBreakTimeInfo;
import com.tencent.qqlive.mediaplayer.videoad.IIvbAdBase;
import com.tencent.qqlive.mediaplayer.videoad.ISuperIvbAdBase;
import com.tencent.qqlive.mediaplayer.videoad.IVideoPauseAdBase;
import com.tencent.qqlive.mediaplayer.videoad.IVideoPreAdBase;
import com.tencent.qqlive.mediaplayer.vodcgi.VideoInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

@SuppressLint("HandlerLeak")
public class MediaPlayerManager implements TVK_IMediaPlayer {
	String TAG = "MediaPlayerMgr";
	// =============================
	// 状态定义
	// =============================
	public static int STATE_IDLE = 100001;

	public static int AD_STATE_NONE = 200001;
	public static int AD_STATE_PLAYING = 200005;
	public static int AD_STATE_DONE = 200006;

	ReportTime mReportTime = null;
	String mDownloadCallbackStr = "";

	ListenerManager mLisMgr;
	Context mContext;
	TVK_IMediaPlayer.OnDownloadCallbackListener mDownloadCallbackLis;
	TVK_IMediaPlayer.OnVideoOutputFrameListener mOnVideoOutputFrameListener;
	// =============================
	// 公共变量
	// =============================
	IIvbAdBase mIvbAdBase;
	ISuperIvbAdBase mSuperIvbAdBase;
	IVideoPauseAdBase mPauseAdBase;
	IVideoPreAdBase mVideoPreAdBase;
	
	List<AdBreakTimeInfo> mMidAdBreakTimeList;
	List<AdBreakTimeInfo> mIvbAdBreakTimeList;

	VideoInfo mVodGetVInfoRet; // 存储点播定义时使用
	int mVodSwitchDefDwID = -1; // 切换清晰度使用
	int mVodPlayDWID = -1;

	// =============================
	// 内部变量
	// =============================
	EventHandler mWorkThreadHandler; // 工作线程
	IPlayerBase mMediaPlayer; // 播放器
	IPlayManager mIDownloadProxy = null; // 下载代理
	GetVideoInfoWrapper mGetVideoInfoWrapper = null;
	PluginManager mPluginManager; // 插件管理器
	PlayerQualityReport mReport;

	TVK_PlayerVideoInfo mVideoInfo = null;
	TVK_PlayerVideoInfo mNextLoopVideoInfo = null;
	TVK_UserInfo mUserInfo = null;

	long mSkipEndMilsec = 0;

	// 保存先前的播放速度和loopback
	private float mSpeedRatio = -1; 
	String mReqPlayDef = "";
	
	/** 是否用户触发的切换清晰度 */
	private boolean mIsSwitchDef = false;
	/** 播放器内部用过或者预下载触发的切换清晰度 */
	boolean mIsInnerSwitchDef = false;
	/** 用户触发的切换清晰度 */
	private boolean mIsUserSwitchDef = false;
	
	/** Manger state before switch player */
	volatile int mMgrStateBeforeSwitchPlayer = STATE_IDLE;
	/** Player state before switch player */
	IPlayerBase.PlayerState mPlayerStateBeforeSwithcPlayer = IPlayerBase.PlayerState.IDLE;

	/** Is processing player error now */
	volatile boolean mIsProcessPlayError = false;
	
	int mMgrState = STATE_IDLE;
	int mPreAdState = AD_STATE_NONE;
	int mIvbAdState = AD_STATE_NONE;
	int mPauseAdState = AD_STATE_NONE;

	/** 是否循环播放 */
	private boolean mIsLoopback = false;
	/** 是否mute */
	boolean mIsOutputMute = false;
	/** 音量增益 */
	private float mAudioGain = 1.0f;

	/** 是否由杜比切换到AAC */
	private boolean mIsDolby2Aac = false;
	/** 流的dump信息 */
	private String mStreamDumpInfo = "";

	/** HEVC level */
	private int mHevclv = 0;

	private PluginBase mLogoPlugin = null;
	private PluginBase mDynamicsLogoPlugin = null;

	/** 已点试过了的playerid */
	ArrayList<Integer> mPlayerTryList;
	/** 是否强制使用h264解码 */
	boolean mIsForceH264 = false;

	/** 获取用户信息监听 */
	TVK_IMediaPlayer.OnGetUserInfoListener mOnGetUserInfoListener;

	@Override
	public void updateUserInfo(TVK_UserInfo userInfo) {
		mUserInfo = userInfo;
	}

	@Override
	public String getStreamDumpInfo() {
		String result = null;
		if(mMediaPlayer != null) {
			result = mMediaPlayer.getStreamDumpInfo();
		}
		// Falls back to the stored dump info when there is no player or it returns null or empty.
		return !TextUtils.isEmpty(result) ? result : mStreamDumpInfo;
	}

	@Override
	public void setNextLoopVideoInfo(TVK_PlayerVideoInfo nextVideoInfo, String drmKey) {
		QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG, "setNextLoopVideoInfo()");
		if (!PlayerUtils.isValidForInParam(mContext, nextVideoInfo, drmKey, 0L)) {
			QLogUtil.printTag("MediaPlayerManager.java", 0, 10, TAG,
			        "OpenMediaPlayer fail, because param is invalid!");
			callOnErrorCB(123, 101, 0, 0, "", null);
			return;
		}

		// Without the worker handler, listener manager or a prepared listener, this reports the
		// same 123/101 error as invalid input.
		if (mWorkThreadHandler != null && mLisMgr != null && mLisMgr.isHaveOnVideoPreparedListener()) {
			mNextLoopVideoInfo = nextVideoInfo;
			if (PlayerStrategy.IS_TV) {
				// On TV, play type 8 is tagged with tv_task_type "1" for the proxy.
				if (8 == mNextLoopVideoInfo.getPlayType()) {
					mNextLoopVideoInfo.addProxyExtraMap("tv_task_type", "1");
				}
			}

			dealLoopAd();
			// The fetch is delayed on the worker thread and reads mNextLoopVideoInfo when it runs,
			// so a later call before then replaces the info fetched.
			mWorkThreadHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					getSubVideoInfoAsyn(mNextLoopVideoInfo);
				}
			}, PlayerConfig.fetch_loop_vinfo_delay_time);

		} else {
			QLogUtil.printTag("MediaPlayerManager.java", 0, 10, TAG,
			        "OpenMediaPlayer fail, because param is invalid!");
			callOnErrorCB(123, 101, 0, 0, "", null);
		}
	}

	@Override
    public void saveReport() {
		QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG, "saveReport");
		HashMapBuilder<String, Object> extInfo = new HashMapBuilder<String, Object>();
		// Reported in seconds as a float, e.g. 12500 ms gives 12.5; negative positions are left
		// out.
		long playDuring = getAdCurrentPosition();
		if (playDuring >= 0) {
			extInfo.put("playduration", playDuring / 1000.0f);
		}
		realtimeReport(mIDownloadProxy, mVodPlayDWID, 16,
				extInfo.put("reason", 2).put("currentposition", getCurrentPostion()).build());
		
		if(mReport != null){
			if (mPreAdState == AD_STATE_PLAYING &&mVideoPreAdBase != null && mVideoPreAdBase.getAdCurrentPosition() > 0) {
				try {
					mReport.setAd_playDuration((int)mVideoPreAdBase.getAdCurrentPosition());
				} catch (Exception e) {
					// ignore
				}
			} 
						
		}
				
		try {
			// The user-stop error callback and both reports run on the thread pool, off the
			// caller's thread; a failure to submit is ignored.
			ThreadUtil.THREAD_POOL_EXECUTOR.execute(new Runnable() {
				@Override
				public void run() {
					callOnErrorCB(TVK_IMediaPlayer.MEDIA_ERROR_USER_STOP, MSG_CODE_USER_STOP_PLAY, TVK_IMediaPlayer.MEDIA_ERROR_USER_STOP, 0, "", null);
					// 上报
					sendPlayTaskReport();
					sendStatisticsReport();
				}
			});
		} catch (Throwable e) {
			// ignore
		}
	}

	@Override
    public String getHlsTagInfo(String tagName) {
		return mMediaPlayer != null ? mMediaPlayer.getHlsTagInfo(tagName) : "";
	}

	@Override
    public void setOnVideoOutputFrameListener(
            OnVideoOutputFrameListener listener) {
		this.mOnVideoOutputFrameListener = listener;
    }

	@Override
    public void setOnDownloadCallback(OnDownloadCallbackListener l) {
		mDownloadCallbackLis = l;
	}

	@Override
	public int isVideoCached(Context context, String playDef, TVK_UserInfo userInfo, TVK_PlayerVideoInfo playerVideoInfo, String extraQueryParam) {
		return VideoProxyUtils.isVideoCached(context, playDef, userInfo, playerVideoInfo, extraQueryParam);
	}

	@Override
	public boolean isCgiCached(Context context, TVK_UserInfo userInfo, TVK_PlayerVideoInfo playerVideoInfo, String extraQueryParam) {
		return VideoProxyUtils.isCgiCached(context, userInfo, playerVideoInfo, extraQueryParam);
	}

	@Override
	public Properties getPlayDetailsTime() {
		Properties temp = VideoProxyUtils.parseDownloadXmlDetail(mReportTime, mDownloadCallbackStr);

		return temp;
	}

	@Override
	public void setDownloadNetworkChange(int networkType) {
		VideoProxyUtils.setNetState(networkType);
	}

	@Override
	public boolean onTouchEvent(View v, MotionEvent event) {
		boolean bRet = false;
		// Touch dispatch order: ivb ad (only while its state is neither none nor done), then super
		// ivb ad, then pause ad. If none consumes it, the event goes out as 5100 and false is
		// returned.
		if (mIvbAdState != AD_STATE_NONE && mIvbAdState != AD_STATE_DONE && mIvbAdBase != null) {
			bRet = mIvbAdBase.onTouchEvent(v, event);
		} 
		if (bRet == false) {
			if (mSuperIvbAdBase != null) {
				bRet = mSuperIvbAdBase.onTouchEvent(v, event);
			}
		} 
		if (bRet == false) {
			if (mPauseAdBase != null) {
				bRet = mPauseAdBase.onTouchEvent(v, event);
			}
		}
		if(bRet == false)
		{
			pushEvent(5100, 0, 0, "", event);
		}
		return bRet;
	}
	
	@Override
	public boolean onKeyEvent(KeyEvent event) {
		 QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG, "onKeyEvent");
		 boolean bRet = false;
		 // Only the first matching ad gets the key. Pause and ivb ads receive keys only on TV and
		 // only while playing.
		 if (mVideoPreAdBase != null && mPreAdState != AD_STATE_NONE && mPreAdState != AD_STATE_DONE) {
			 bRet = mVideoPreAdBase.onKeyEvent(event);
		 }else if (mPauseAdBase != null && PlayerStrategy.IS_TV && mPauseAdState == AD_STATE_PLAYING) {
				bRet = mPauseAdBase.onKeyEvent(event);
		 }else if (mIvbAdBase != null && PlayerStrategy.IS_TV && mIvbAdState == AD_STATE_PLAYING) {
				bRet = mIvbAdBase.onKeyEvent(event);
		 }
		 
		 return bRet;
	}
	   
	private void switchDefinition(TVK_UserInfo userInfo, TVK_PlayerVideoInfo playerVideoInfo, String fmt, boolean switchNewDef) {
		// Preconditions: the manager must be running, videoInfo non-null, and play types 2 and 3
		// need definition info from an earlier fetch.
		if (mMgrState == STATE_IDLE) {
			throw new IllegalStateException("state error, player not running");
		}

		if (playerVideoInfo == null) {
			throw new IllegalArgumentException("argument error, videoInfo is null");
		}

		if (mVodGetVInfoRet == null
		        && (2 == playerVideoInfo.getPlayType() || 3 == playerVideoInfo.getPlayType())) {
			throw new IllegalStateException("state error, none definition to choose");
		}

		QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG, "switchDefinition, switch to: " + fmt
		        + ", isForce: " + switchNewDef + ", use_new: " + PlayerConfig.is_use_new_def_switch);

		if (1 != playerVideoInfo.getPlayType()) {
			// Event 800 carries the position in whole seconds; this path sends auto=1, the inner
			// switch sends auto=0.
			pushEvent(800, 0, 0, "", new HashMapBuilder<String, Object>()
			        .put("pstime", getCurrentPostion() / 1000).put("auto", 1)
			        .put("isforceh264", String.valueOf(mIsForceH264)).readOnly());
		}


		// 旧或新清晰度为音频时不能无缝切换
		boolean to_audio = false;

		// to_audio ends up true only when neither the previous request nor fmt is "audio"; an
		// empty value counts as not audio. Only a true value allows the seamless path below.
		if (!TextUtils.isEmpty(mReqPlayDef) && mReqPlayDef.equals("audio")
		        || !TextUtils.isEmpty(fmt) && fmt.equals("audio")) {

		} else {
			to_audio = true;
		}
		// Overwritten only after the audio check, so that check compares against the previous
		// request.
		mReqPlayDef = fmt;

		// With player description id 3, a switch to "fhd" always takes the stop-and-reopen path.
		if(mMediaPlayer != null && mMediaPlayer.getPlayerDescriptionId() == 3
				&& !TextUtils.isEmpty(mReqPlayDef) && mReqPlayDef.equals("fhd")){
			to_audio = false;
		}

		// Seamless switch needs all of these: the new-switch config, play type other than 1,
		// download type 3 or 8, not forced, no audio on either side, and player description id 2
		// or 3. Anything else falls back to the full stop and reopen below.
		if (PlayerConfig.is_use_new_def_switch && 1 != playerVideoInfo.getPlayType()
				&& (mVodGetVInfoRet.getDownloadType() == 3 || mVodGetVInfoRet.getDownloadType() == 8)
		        && !switchNewDef && to_audio
				&& mMediaPlayer != null
				&& (mMediaPlayer.getPlayerDescriptionId() == 3 || mMediaPlayer.getPlayerDescriptionId() == 2)) {
			int countryCode = PlayerStrategy.getFirstTryFormatForVOD(mContext, mVideoInfo, mReqPlayDef);
			int usecacheflag = Utils.optInt(mVideoInfo.getConfigMapValue("usecacheflag", ""), 0);

			// -1 means no earlier seamless task. A previous switch task is stopped only when it
			// differs from the task now playing, which keeps running.
			if(mVodSwitchDefDwID != mVodPlayDWID && mVodSwitchDefDwID != -1){
				QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG, "switchDefinition, stop old proxy, vodPlayerID: " + mVodSwitchDefDwID); 
				
				mIDownloadProxy.stopPlay(mVodSwitchDefDwID);
			}
			
			// Start offset is in whole seconds, e.g. 95300 ms becomes "95".
			mVideoInfo.addProxyExtraMap("play_start_time", String.valueOf(getCurrentPostion() / 1000));	
			if (mLisMgr != null){
				mLisMgr.onInfo(this, 46, 1);
				// Info 48 carries 1 for download type 8 and 0 for type 3.
				int seamlessgenerate = mVodGetVInfoRet.getDownloadType() == 8 ? 1 : 0;
				mLisMgr.onInfo(this, 48, seamlessgenerate);
			}

			mHevclv = PlayerUtils.dealHevcLv(mVideoInfo, mReqPlayDef, mIsForceH264);
			// The force-H264 request feeds dealHevcLv once and is then cleared, so later switches
			// do not inherit it.
			mIsForceH264 = false;

			if(mReport != null){
				mReport.AddSwitchDef(true);
			}

			// Proxy failures are only logged; mVodSwitchDefDwID then keeps its previous value.
			try{
				mVodSwitchDefDwID = mIDownloadProxy.startOnlineOrOfflinePlay(mContext,
						countryCode,
						mVideoInfo.getCid(), 
						mVideoInfo.getVid(), 
						mReqPlayDef,
						mVideoInfo.isNeedCharge(),
						false, 
						usecacheflag,
						mGetVideoInfoWrapper,
						mVideoInfo.getProxyExtraMap(),
						mVideoInfo.getExtraRequestParamsMap());

				QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG, "switchDefinition seamless, new vodPlayerID: " + mVodSwitchDefDwID  + ", dltype: " + mVodGetVInfoRet.getDownloadType()); 
			}catch(Throwable e){
				QLogUtil.e(TAG, e);
			}
			
		} else {
			// Play types 8 and 1 restart from 0 instead of resuming at the current position.
			long mSaveCurrentTime = getCurrentPostion();
			if (8 == playerVideoInfo.getPlayType()
			        || 1 == playerVideoInfo.getPlayType()) {
				mSaveCurrentTime = 0;
			}

			if (mLisMgr != null){
				mLisMgr.onInfo(this, 46, 0);
			}

			// stop(true) below resets these fields, so they are copied to locals first and written
			// back before reopening. A field newly reset by stop must be saved and restored here
			// too, or the new definition loses it.
			long skipEnd = mSkipEndMilsec;
			float ratio = mSpeedRatio;
			Context context = mContext;
			boolean bForceH264 = mIsForceH264;
			boolean bLoop = mIsLoopback;
			boolean bAudioOutMute = mIsOutputMute;
			float audioGain = mAudioGain;
			PlayerState playerStateBeforeSwithcPlayer = mPlayerStateBeforeSwithcPlayer;
			int mgrStateBeforeSwitchPlayer = mMgrStateBeforeSwitchPlayer;
			PluginBase logoPlugin = mLogoPlugin;
			PluginBase dynamicsLogoPlugin = mDynamicsLogoPlugin;
			List<AdBreakTimeInfo> midAdBreakTimeList = mMidAdBreakTimeList;
			List<AdBreakTimeInfo> ivbAdBreakTimeList = mIvbAdBreakTimeList;
			pause();
			// 重置所有状态
			stop(true);
			// The mid and ivb ad break lists are restored so the reopened stream keeps its ad
			// breaks.
			mMidAdBreakTimeList = midAdBreakTimeList;
			mIvbAdBreakTimeList = ivbAdBreakTimeList;
			
			// Set after stop so the reset does not clear them before openMediaPlayer reads them.
			mIsSwitchDef = true;
			mIsUserSwitchDef = true;

			// 以下为stop时被重置的
			mSpeedRatio = ratio;
			mIsLoopback = bLoop;
			mAudioGain = audioGain;
			mIsOutputMute = bAudioOutMute; // 不在这赋值就丢了
			
			mSkipEndMilsec = skipEnd;
			mIsForceH264 = bForceH264;
			mLogoPlugin = logoPlugin;
			mDynamicsLogoPlugin = dynamicsLogoPlugin;
			
			// The saved logo plugins are registered again; each is skipped when it or the plugin
			// manager is null.
			if (mPluginManager != null && mLogoPlugin != null) {
				mPluginManager.addPlugin(mLogoPlugin);
			}
			if (mPluginManager != null && mDynamicsLogoPlugin != null) {
				mPluginManager.addPlugin(mDynamicsLogoPlugin);
			}
			
			// 保留以前的播放状态
			mPlayerStateBeforeSwithcPlayer = playerStateBeforeSwithcPlayer;
			mMgrStateBeforeSwitchPlayer = mgrStateBeforeSwitchPlayer;
			openMediaPlayer(context, userInfo, playerVideoInfo, fmt, mSaveCurrentTime, skipEnd);
		}
	}

	final void switchDefinitionInner(String fmt, long currentPos) {
		QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG, "switchDefinitionInner, switch to: "
		        + fmt +" ,position = " +currentPos);
		Context context = mContext;
		TVK_UserInfo userInfo = mUserInfo;
		TVK_PlayerVideoInfo playerVideoInfo = mVideoInfo;

		// defnsrc=10 is added only when the inner switch really changes the definition.
		if (playerVideoInfo != null && !TextUtils.isEmpty(fmt) && !fmt.equals(mReqPlayDef)) {
			playerVideoInfo.addExtraRequestParamsMap("defnsrc", "10");
		}

		// If the listener returns null, the reopen uses the user info captured above, but
		// mUserInfo itself is left null.
		if (mOnGetUserInfoListener != null) {
			mUserInfo = mOnGetUserInfoListener.onGetUserInfo(this);
			if (mUserInfo != null) {
				userInfo = mUserInfo;
			}
		}

		if (mLisMgr != null){
			mLisMgr.onInfo(this, 40, mReqPlayDef);
			mLisMgr.onInfo(this, 21, null);
		}

		pushEvent(800, 0, 0, "", new HashMapBuilder<String, Object>()
		        .put("pstime", getCurrentPostion() / 1000).put("auto", 0)
		        .put("isforceh264", String.valueOf(mIsForceH264)).readOnly());

		// A negative currentPos means resume at the player's current position.
		long currentPosition = (currentPos < 0 ? getCurrentPostion() : currentPos);
		if (playerVideoInfo != null
		        && (8 == playerVideoInfo.getPlayType() || 1 == playerVideoInfo
		                .getPlayType())) {
			currentPosition = 0;
		}

		mReport.addPlayerSwitchSeq(String.valueOf("#"));
		mReport.addPlayerSwitchCode(String.valueOf("#"));
		
		long skipEnd = mSkipEndMilsec;
		ArrayList<Integer> playerTryList = mPlayerTryList;
		boolean bForceH264 = mIsForceH264;
		PlayerState playerStateBeforeSwithcPlayer = mPlayerStateBeforeSwithcPlayer;
		int mgrStateBeforeSwitchPlayer = mMgrStateBeforeSwitchPlayer;
		float ratio = mSpeedRatio;
		boolean bLoop = mIsLoopback;
		boolean bAudioOutMute = mIsOutputMute;
		float audioGain = mAudioGain;
		pause();
		// 重置所有状态
		stop(true);
		// 重新部分赋值
		mPlayerTryList = playerTryList;
		mIsInnerSwitchDef = true;
		// Cleared so errors from the reopened player are processed again.
		mIsProcessPlayError = false;
		
		// 以下是stop被reset的几个值
		mIsForceH264 = bForceH264;
		mSkipEndMilsec = skipEnd;
		mIsOutputMute = bAudioOutMute;
		mIsLoopback = bLoop;
		mAudioGain = audioGain;
		mSpeedRatio = ratio;
		mPlayerStateBeforeSwithcPlayer = playerStateBeforeSwithcPlayer;
		mMgrStateBeforeSwitchPlayer = mgrStateBeforeSwitchPlayer;
		openMediaPlayer(context, userInfo, playerVideoInfo, fmt, currentPosition, skipEnd);

	}

	/**
	 * Reopens the same definition at the given position with mIsDolby2Aac set after the reset.
	 */
	private void switchToAac(long currentPosition) {
		QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG, "switchToAac, position: "
		        + currentPosition);
		Context context = mContext;
		TVK_UserInfo userInfo = mUserInfo;
		TVK_PlayerVideoInfo playerVideoInfo = mVideoInfo;
		long skipEnd = mSkipEndMilsec;
		String fmt = mReqPlayDef;
		PlayerState playerStateBeforeSwithcPlayer = mPlayerStateBeforeSwithcPlayer;
		int mgrStateBeforeSwitchPlayer = mMgrStateBeforeSwitchPlayer;
		pause();
		// 重置所有状态
		stop(true);

		// 以下是stop被reset的几个值
		mPlayerStateBeforeSwithcPlayer = playerStateBeforeSwithcPlayer;
		mMgrStateBeforeSwitchPlayer = mgrStateBeforeSwitchPlayer;
		mIsDolby2Aac = true;
		mIsProcessPlayError = false;
		openMediaPlayer(context, userInfo, playerVideoInfo, fmt, currentPosition, skipEnd);

	}
}
