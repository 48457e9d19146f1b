package com.tencent.qqlive.mediaplayer.logic;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import com.tencent.httpproxy.apiinner.IPlayManager;
import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer;
import com.tencent.qqlive.mediaplayer.api.TVK_NetVideoInfo;
import com.tencent.qqlive.mediaplayer.api.TVK_PlayerVideoInfo;
import com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig.PlayerConfig;
import com.tencent.qqlive.mediaplayer.live.LiveProgInfo;
import com.tencent.qqlive.mediaplayer.player.IPlayerBase;
import com.tencent.qqlive.mediaplayer.screenshot.IPlayerImageCapture;
import com.tencent.qqlive.mediaplayer.utils.HashMapBuilder;
import com.tencent.qqlive.mediaplayer.utils.QLogUtil;
import com.tencent.qqlive.mediaplayer.utils.Utils;
import com.tencent.qqlive.mediaplayer.videoad.IVideoMidAdBase;
import com.tencent.qqlive.mediaplayer.videoad.IVideoPauseAdBase;
import com.tencent.qqlive.mediaplayer.videoad.IVideoPostrollAdBase;
import com.tencent.qqlive.mediaplayer.view.IVideoViewBase;

/**
 * Drives one playback through the STATE_ constants and tracks pre, mid, pause and postroll ads
 * beside it. The STATE_ values rise in the order playback moves forward, and handleComplete
 * compares them numerically.
 */
@SuppressLint("HandlerLeak")
public class MediaPlayerManager implements TVK_IMediaPlayer
{
	Context mContext;
	ListenerManager mLisMgr;
	PlayerQualityReport mReport;
	NetworkSpeed mNetworkSpeed;
	static int mReportSerialNo = 0;

	String TAG = "MediaPlayerMgr";
	int mVodPlayDWID = -1;
	IPlayManager mIDownloadProxy = null;
	TVK_PlayerVideoInfo mVideoInfo = null;
	private int mMediaFormat = 0;
	IPlayerBase mMediaPlayer;
	String mReqPlayDef = "";
	private boolean mIsSwitchDef = false;
	boolean mIsSwitchPlayer = false;
	boolean mIsInnerSwitchDef = false;
	
	/**
	 * Holds the furthest state reached before a player switch. handlePrepared reads it to decide
	 * how to resume once the new player is prepared.
	 */
	volatile int mMgrStateBeforeSwitchPlayer = STATE_IDLE;
	IPlayerBase.PlayerState mPlayerStateBeforeSwithcPlayer = IPlayerBase.PlayerState.IDLE;
	
	public static int STATE_IDLE 				= 100001;
	public static int STATE_CGIING 				= 100002;
	public static int STATE_CGIED 				= 100003;
	public static int STATE_PREPARING 			= 100004;
	public static int STATE_PREPARED 			= 100005;
	public static int STATE_RUNNING 			= 100006;
	public static int STATE_COMPLETE			= 100007;
	public static int STATE_STOPPED_CAN_CONTINUE = 100012;
	
	
	private long mVideoDuration = 0;
	
	int mMgrState = STATE_IDLE;
	
	public static int AD_STATE_NONE    		 	= 200001;
	public static int AD_STATE_PREPARING    	= 200003;
	public static int AD_STATE_PREPARED			= 200004;
	public static int AD_STATE_PLAYING			= 200005;
	public static int AD_STATE_DONE				= 200006;

	int mPreAdState = AD_STATE_NONE;
	int mPostrollAdState = AD_STATE_NONE;
	int mMidAdState = AD_STATE_NONE;
	int mMidAdLastStateBeforeInterrunpt = AD_STATE_NONE;
	int mPauseAdState = AD_STATE_NONE;

	IVideoPauseAdBase mPauseAdBase;
	IVideoPostrollAdBase mPostrollAdBase;
	IVideoMidAdBase mMidAdBase;

	boolean mIsContinuePlay = false;
	private boolean mIsInterruptBackState = false;
	int mOnPrepareReport = 0;
	int mReportTypePlayStatus = 0;
	private boolean mIsNeedCallPreparedOnCreated = false;

	int mPlayerDescID = 1;
	String mLastUrl = null;
	/**
	 * -1 means no seek is pending. A pending seek is applied on prepare only when mPlayerDescID is
	 * 2.
	 */
	private int mSeekWhenPrepared = -1;
	private boolean isPreView = false;

	/**
	 * -1 until the first prepare reads the real size from the player.
	 */
	int mVideoHeight = -1;
	int mVideoWidth = -1;

	private String mStreamDumpInfo = "";

	TVK_NetVideoInfo mNetVInfo = null;
	
	long mMidCount = 0;
	long mVideoLoadingEndTime = 0;

	private IPlayerImageCapture mImageCap;
	
	IVideoViewBase mVideoView;
	LiveProgInfo mLiveProgInfo;

	final synchronized void handlePrepared(Message msg)
	{
		// A prepare arriving in any other state, such as a duplicate or one after a reset, is
		// ignored, so listeners and reports fire once per open.
		if(mMgrState != STATE_PREPARING)
		{
			QLogUtil.printTag("MediaPlayerManager.java", 0, 10, TAG, "onPrepared, state error: " + mMgrState);
			return;
		}
		mIsInterruptBackState = false;
		
		mMgrState = STATE_PREPARED;
		if(mMediaPlayer != null)
		{
			mVideoWidth = mMediaPlayer.getVideoWidth();
			mVideoHeight = mMediaPlayer.getVideoHeight();
		}
		
		if(mVideoDuration == 0 && mMediaPlayer != null)
			getDuration();
		
		// AC3 / EAC3 audio in the stream info marks a Dolby stream
		boolean isDolby = false;
		// The stream info is read only while empty. isDolby can turn true only on the prepare that
		// performs that read.
		if (mMediaPlayer != null && TextUtils.isEmpty(mStreamDumpInfo)) {
			mStreamDumpInfo = mMediaPlayer.getStreamDumpInfo();
			if (!TextUtils.isEmpty(mStreamDumpInfo)
					&& (mStreamDumpInfo.contains("AudioCodec=ac3")
							|| mStreamDumpInfo.contains("AudioCodec=AC3")
							|| mStreamDumpInfo.contains("AudioCodec=EAC3")
							|| mStreamDumpInfo.contains("AudioCodec=eac3"))) {
				isDolby = true;
			}
		}
		if(mMediaPlayer != null && mSeekWhenPrepared >= 0 && 2 == mPlayerDescID)
		{
			QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG, "onPrepared, seekWhenPrepared = " + mSeekWhenPrepared);
			
			try
			{
				mMediaPlayer.seekTo(mSeekWhenPrepared, 2);
			}
			catch (Exception e)
			{
				QLogUtil.printTag("MediaPlayerManager.java", 0, 20, TAG, "onPrepared, seekTo : " + e.toString());
			}
			// Cleared even when seekTo throws, so a failed seek is not retried on the next
			// prepare.
			mSeekWhenPrepared = -1;
		}
		
		QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG, "onPrepared, mIsInnerSwitchDef : " + mIsInnerSwitchDef
																					+ ", mIsSwitchPlayer" + mIsSwitchPlayer);
		if(mIsSwitchPlayer || mIsInnerSwitchDef)
		{
			if(mIsInnerSwitchDef && mLisMgr != null)
			{
				mLisMgr.onInfo(this, 41, mReqPlayDef);
				mLisMgr.onInfo(this, 22, null);
			}
			
			if(mIsSwitchPlayer && mLisMgr != null)
				mLisMgr.onInfo(this, 47, mReqPlayDef);
			
			// Both switch flags are cleared before dispatching, so the next prepare takes the
			// normal path.
			mIsSwitchPlayer = false;
			mIsInnerSwitchDef = false;
			
	    	QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG, "onPrepared, mMgrStateBeforeSwitchPlayer : " + mMgrStateBeforeSwitchPlayer + ", mPlayerStateBeforeSwithcPlayer" + mPlayerStateBeforeSwithcPlayer);

	    	if(mMgrStateBeforeSwitchPlayer == STATE_RUNNING)
	    	{
	    		if(mPlayerStateBeforeSwithcPlayer == IPlayerBase.PlayerState.PAUSED
	    				|| mPlayerStateBeforeSwithcPlayer == IPlayerBase.PlayerState.PAUSED_SEEKING)
	    		{
					QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG, "switch onPrepared, last state is pause");
	    			mMgrState = STATE_PREPARED;
	    		}
	    		else
	    		{
					QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG, "switch onPrepared, last state is running");
		   	    	try
		    	    {
		   	    		if(mMediaPlayer == null)
		   	    		{
			   	    		QLogUtil.printTag("MediaPlayerManager.java", 0, 10, TAG, "PLAYER_PREPARED, switchpalyer, pointer is null");
		   	    			// This return skips the definition-switch report at the end of the
		   	    			// method, and the state stays PREPARED.
		   	    			return;
		   	    		}
		   	    		
		   	    		QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG, "PLAYER_PREPARED, switchpalyer, start auto");
		   	    		mMgrState = STATE_RUNNING;
						mMediaPlayer.start();
					}
		   	    	catch (Exception e)
		   	    	{
		   	    		QLogUtil.printTag("MediaPlayerManager.java", 0, 20, TAG, "StartVideo, Exception happened: " + e.toString());
						QLogUtil.e(TAG, e);
					}
	    		}
	    		
	    	}
	    	else if(mMgrStateBeforeSwitchPlayer == STATE_PREPARED)
	    	{
	    		QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG, "switch onPrepared, last state is prepared");
	    		if(mLisMgr != null)
					mLisMgr.onVideoPrepared(this);
	    	}
	    	else if(mMgrStateBeforeSwitchPlayer == STATE_PREPARING || mMgrStateBeforeSwitchPlayer == STATE_CGIING || mMgrStateBeforeSwitchPlayer == STATE_CGIED)
	    	{
				QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG, "switch onPrepared, last state is preparing");
	    		
	    		mReport.setNetworkSpeed(mNetworkSpeed.averBps);
	    		mReport.setDuration((int) getDuration());
	    		if (mVodPlayDWID > 0)
	    			pushEvent(14, 0, 0, "", mIDownloadProxy == null ? null : mIDownloadProxy.getCurrentPlayCDNURL(mVodPlayDWID));
	    		// Play-count and prepare reports go out only for a fresh open, not for
	    		// continue-play or a definition switch.
	    		if (!mIsContinuePlay && !mIsSwitchDef)
    			{
		    		mReport.onPrepared();
		    		
		    		HashMapBuilder<String, Object> builder = new HashMapBuilder<String, Object>();
		    		boolean vr = mVideoView != null && mVideoView.getCurrentRenderType() == 1;
		    		if (mLiveProgInfo != null) {
		    			builder.put("encformat", mLiveProgInfo.isHevc() ? 1 : 0);
		    		}
	    			realtimeReport(mIDownloadProxy, mVodPlayDWID, 102,
	    					builder.put("readheadertime", String.valueOf(mMediaPlayer.getOpenFileTime()))
	    					.put("vr", vr).put("dolby", isDolby).put("etime", System.currentTimeMillis()).put("duration", getDuration()).build());
	    			mVideoLoadingEndTime = SystemClock.elapsedRealtime();
	    			QLogUtil.printTag("MediaPlayerManager.java", 0, 10, "播放量上报", "正片缓冲就绪上报播放量");
		    		mReport.reportVV(mContext, mLastUrl, 0, 10, mOnPrepareReport, mReportTypePlayStatus, mReportSerialNo);
		    		// Set after the first play-count report, so later reports for this session
		    		// pass 1 instead of 0.
		    		mOnPrepareReport = 1;
	    		}
	    		if(mPreAdState == AD_STATE_NONE || mPreAdState == AD_STATE_DONE)
	    		{
	    			if(mLisMgr != null)
	    			{
	    				// The surface is not created yet. The flag defers onVideoPrepared until
	    				// the surface exists.
	    				if (mVideoView != null && !mVideoView.isSurfaceReady()) {
	    					mIsNeedCallPreparedOnCreated = true;
	    					QLogUtil.printTag("MediaPlayerManager.java", 0, 20, TAG, "PLAYER_PREPARED, switch player, surface not ready:, wait surface create");
	    				} else {
	    					mLisMgr.onVideoPrepared(this);
	    				}
	    			}
	    		}
	    		else
	    		{
	    			QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG, "PLAYER_PREPARED, ad is playing, so wait");
	    		}
	    	}
	    	else if(mMgrStateBeforeSwitchPlayer == STATE_STOPPED_CAN_CONTINUE)
	    	{
	    		if((mMidAdState == AD_STATE_NONE || mMidAdState == AD_STATE_DONE)
	    				&& (mPreAdState == AD_STATE_NONE || mPreAdState == AD_STATE_DONE)
	    				&& (mPostrollAdState == AD_STATE_NONE || mPostrollAdState == AD_STATE_DONE))
	    		{
	    			QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG, "PLAYER_PREPARED, last state is STATE_STOPPED_CAN_CONTINUE");
	    			if(mLisMgr != null)
	    				mLisMgr.onVideoPrepared(this);
	    		}
	    	}
	    	else
	    	{
	    		QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG, "PLAYER_PREPARED, must something is wrong, mMgrStateBeforeSwitchPlayer = " + mMgrStateBeforeSwitchPlayer);
	    	}
		}
		else
		{
			mReport.setNetworkSpeed(mNetworkSpeed.averBps);
			mReport.setDuration((int) getDuration());
			if (mVodPlayDWID > 0)
				pushEvent(14, 0, 0, "", mIDownloadProxy == null ? null : mIDownloadProxy.getCurrentPlayCDNURL(mVodPlayDWID));
			
			if (!mIsContinuePlay && !mIsSwitchDef)
			{
				mReport.onPrepared();
				realtimeReport(mIDownloadProxy, mVodPlayDWID, 102,
						new HashMapBuilder<String, Object>()
						.put("readheadertime", String.valueOf(mMediaPlayer.getOpenFileTime()))
						.put("etime", System.currentTimeMillis())
						.put("duration", getDuration()).build());
				mVideoLoadingEndTime = SystemClock.elapsedRealtime();
				QLogUtil.printTag("MediaPlayerManager.java", 0, 10, "播放量上报", "正片缓冲就绪上报播放量");
				mReport.reportVV(mContext, mLastUrl, 0, 10, mOnPrepareReport, mReportTypePlayStatus, mReportSerialNo);
				mOnPrepareReport = 1;
			}

			if (mPreAdState != AD_STATE_NONE && mPreAdState != AD_STATE_DONE) {
				QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG, "PLAYER_PREPARED, pre ad is playing, so wait, state: " + mPreAdState);
			} else {
				if (mIsContinuePlay && (mMidAdLastStateBeforeInterrunpt == AD_STATE_PLAYING  || mMidAdState == AD_STATE_PLAYING)) {
					QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG, "PLAYER_PREPARED, mid ad is playing, so wait, midad state: " + mMidAdState);
				} else if (mIsContinuePlay && mMidAdBase != null && mMidCount <= 0
						&& (mMidAdLastStateBeforeInterrunpt == AD_STATE_PREPARED  || mMidAdState == AD_STATE_PREPARED)) {
					QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG, "PLAYER_PREPARED, mid ad is playing, so wait, midad state: " + mMidAdState);
					if (mLisMgr != null) {
						mLisMgr.onMidAdEndCountdown(this, mMidAdBase.getDuration());
					}
				}
				else if (mLisMgr != null) {
					if (mVideoView != null && !mVideoView.isSurfaceReady()) {
						mIsNeedCallPreparedOnCreated = true;
 						QLogUtil.printTag("MediaPlayerManager.java", 0, 20, TAG, "PLAYER_PREPARED, surface have not create, wait surface create");
					} else {
						mLisMgr.onVideoPrepared(this);
					}
				}
			}
		}
		
		// Position goes in seconds, for example 125000 ms becomes 125.
		if(mIsSwitchDef)
			realtimeReport(mIDownloadProxy, mVodPlayDWID, 801,
					new HashMapBuilder<String, Object>()
					.put("petime", getCurrentPostion() / 1000 )
					.put("etime", System.currentTimeMillis()).build());
 	}

	final void handleComplete(Message msg)
	{
		// Completion is ignored once stopped, idle or already complete, so a repeated completion
		// cannot rerun the postroll or the reports.
		if(mMgrState == STATE_IDLE || mMgrState == STATE_STOPPED_CAN_CONTINUE || mMgrState == STATE_COMPLETE)
		{
			QLogUtil.printTag("MediaPlayerManager.java", 0, 10, TAG, "handleComplete, state error: " + mMgrState);
			return;
		}
		
		// loop playback never completes: reopen, possibly with another player
		if((mVideoInfo != null) && (8 == mVideoInfo.getPlayType()))
		{
			// Without the self player only player 1 is possible. Otherwise player_forcetype 1, 2
			// or 3 pins the player, and if none is set, 1 and 2 alternate when config allows. If
			// no rule matches, the current player is kept.
			if(!PlayerStrategy.isSelfPlayerAvailable(mContext))
			{
				mPlayerDescID = 1;
			}
			else
			{
				int configType = Utils.optInt(mVideoInfo.getConfigMapValue("player_forcetype", "0"), 0);
				if(1 == configType)
				{
					mPlayerDescID = 1;
				}
				else if(2 == configType)
				{
					mPlayerDescID = 2;
				}
				else if(3 == configType)
				{
					mPlayerDescID = 3;
				}
				else if((1 == mPlayerDescID) && PlayerStrategy.isSelfPlayerAvailable(mContext)
						&& PlayerConfig.is_allow_system_2_self && !PlayerConfig.is_allow_switch_2_soft_in_ffmpeg && PlayerStrategy.isMediaCodecSupported())
				{
					mPlayerDescID = 2;
				}
				else if((2 == mPlayerDescID) && PlayerConfig.is_allow_self_2_system && PlayerStrategy.isFormatSupported(1, mMediaFormat))
				{
					mPlayerDescID = 1;
				}
			}
			
			QLogUtil.printTag("MediaPlayerManager.java", 0, 10, TAG, "handleComplete,loop cann't been completed, switch player retry: " + mPlayerDescID);
			mIsSwitchPlayer = true;
			// Only raised, never lowered, because a higher value is a later state. For example,
			// RUNNING (100006) is kept over PREPARED (100005).
			if(mMgrStateBeforeSwitchPlayer < mMgrState)
			{
				mMgrStateBeforeSwitchPlayer = mMgrState;
			}
			// Reopens from position 0 and keeps the state as it is. The restored state is handled
			// in handlePrepared.
			openPlayerWithPosition(mPlayerDescID, 0);
			
		}
		else
		{
			mMgrState = STATE_COMPLETE;

			HashMapBuilder<String, Object> builder = new HashMapBuilder<>();
			// P2P info is collected before stopPlay, while the play id is still set.
			PlayerUtils.getP2pInfo(mIDownloadProxy, mVodPlayDWID, builder.build());

			try {

				if(mVodPlayDWID > 0 && null != mIDownloadProxy)
				{
					QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG, "handleComplete,FacadeFactory.getFacade().stopPlay(mPlayID=%d)", mVodPlayDWID);
					mIDownloadProxy.stopPlay(mVodPlayDWID);
					// Zeroing the id makes later checks for mVodPlayDWID > 0 skip the proxy for
					// this play.
					mVodPlayDWID = 0;
				}
				
				if(mPauseAdBase != null)
				{
					mPauseAdState = AD_STATE_NONE;
					mPauseAdBase.closeAd();
				}

				if(mImageCap != null)
					mImageCap.stopCaptureImage();
			}
			catch (Exception e) {
				QLogUtil.e(TAG, e);
			}

			pushEvent(113, 0, 0, "", builder.put("currentposition", getCurrentPostion()).readOnly());

			// Reports for the main video are closed and reset before any postroll starts.
			finishReport();
			resetReport();
			if(mPostrollAdBase != null)
			{
				mPostrollAdBase.informVideoFinish();
			}

			if(mPostrollAdBase != null && mPostrollAdBase.havePostrollAd())
			{    
				try 
				{
					// A postroll that is already prepared starts at once. Otherwise it is marked
					// PREPARING and asked to prepare, and starting is left to that path.
					if(AD_STATE_PREPARED == mPostrollAdState)
					{
						mPostrollAdBase.startAd();
						mPostrollAdState = AD_STATE_PLAYING;
						if(mLisMgr != null && mLisMgr.isHaveonPostrollAdPrepared())
						{
							mLisMgr.onPostrollAdPrepared(this, mPostrollAdBase.getAdDuration());
							pushEvent(510, 0, 0, "", null);
						}
					}
					else
					{
						mPostrollAdState = AD_STATE_PREPARING;
						if(mLisMgr != null)
							mLisMgr.onPostrollAdPreparing(this);
						mPostrollAdBase.preparedAd();
					}
				}
				catch (Throwable e) 
				{
					QLogUtil.e(TAG, e);
					reset();
					if(mLisMgr != null)
						mLisMgr.onCompletion(this);
				}
			}
			else
			{
				try {
					
					if (null != mPostrollAdBase)
						mPostrollAdBase.cancelAd();

					long prePlayTime = 0;
					// Without net video info, st stays 2 and mexem stays 0, so only the
					// prePlayTime rule below can trigger a permission timeout.
					int st = 2;
					int mexem = 0;
					
					if(null != mNetVInfo)
					{	
						prePlayTime = mNetVInfo.getPrePlayTime();
						st = mNetVInfo.getSt();
						mexem = mNetVInfo.getmExem();
					}
					
					// With a positive prePlayTime and play type 1, the end of playback means the
					// allowed preview time ran out, not that the video finished.
					if((prePlayTime > 0) && (null != mVideoInfo) && mVideoInfo.getPlayType() == 1)
					{
						if(mLisMgr != null)
						{
							isPreView = false;
							// Reset happens before the callback, so a listener may reopen playback
							// from a clean state.
							reset();
							// False means no permission-timeout listener took the event, so plain
							// completion is sent instead.
							if(!mLisMgr.onPermissionTimeout(this))
							{
								QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG, "In Play limited!mOnPermissionTimeoutListener is null!", mVodPlayDWID);
								mLisMgr.onCompletion(this);
							}
						}
					}
					else if((8 == st || mexem > 0) && null != mVideoInfo && (mVideoInfo.getPlayType() == 2
							|| mVideoInfo.getPlayType() == 3))
					{
						if(mLisMgr != null)
						{
							isPreView = false;
							reset();
							if(!mLisMgr.onPermissionTimeout(this))
							{
								QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG, "In Play limited!mOnPermissionTimeoutListener is null!", mVodPlayDWID);
								mLisMgr.onCompletion(this);
							}
						}
					}
					else
					{
						reset();
						if(mLisMgr != null)
							mLisMgr.onCompletion(this);
					}
				} catch (Throwable e) {
					QLogUtil.e(TAG, e);
				}
			}
		}
	}
}
