package com.tencent.qqlive.mediaplayer.logic;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Message;
import android.text.TextUtils;
import com.tencent.httpproxy.apiinner.IPlayManager;
import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer;
import com.tencent.qqlive.mediaplayer.api.TVK_NetVideoInfo;
import com.tencent.qqlive.mediaplayer.api.TVK_PlayerVideoInfo;
import com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig;
import com.tencent.qqlive.mediaplayer.config.TencentVideo;
import com.tencent.qqlive.mediaplayer.player.IPlayerBase;
import com.tencent.qqlive.mediaplayer.player.IPlayerBase.PlayerState;
import com.tencent.qqlive.mediaplayer.screenshot.IPlayerImageCapture;
import com.tencent.qqlive.mediaplayer.utils.HashMapBuilder;
import com.tencent.qqlive.mediaplayer.utils.QLogUtil;
import com.tencent.qqlive.mediaplayer.utils.Utils;
import com.tencent.qqlive.mediaplayer.utils.VcSystemInfo;
import com.tencent.qqlive.mediaplayer.videoad.IVideoPauseAdBase;
import com.tencent.qqlive.mediaplayer.videoad.IVideoPostrollAdBase;

import java.util.ArrayList;

@SuppressLint("HandlerLeak")
public class MediaPlayerManager implements TVK_IMediaPlayer {

	Context mContext;
	IPlayManager mIDownloadProxy 		= null;
	TVK_PlayerVideoInfo mVideoInfo  	= null;
	long mStartPosition 				= 0;
	boolean mIsSwitchPlayer 			= false;	
	volatile int mMgrStateBeforeSwitchPlayer 	= STATE_IDLE;
	IPlayerBase.PlayerState mPlayerStateBeforeSwithcPlayer 	= PlayerState.IDLE;
	volatile boolean mIsProcessPlayError 		= false;
	private long mLastCheckPosition 						= 0;
	private IPlayerImageCapture mImageCap;
	
	/**
	 * playRetry compares these values with <, so their numeric order must be kept when adding
	 * states.
	 */
	public static int STATE_IDLE 						= 100001;
	public static int STATE_CGIED 						= 100003;
	public static int STATE_PREPARING 					= 100004;
	public static int STATE_PREPARED 					= 100005;
	public static int STATE_RUNNING 					= 100006;
	public static int STATE_COMPLETE 					= 100007;
	public static int STATE_STOPPED_CAN_CONTINUE		= 100012;
	public static int AD_STATE_NONE 					= 200001;
	public static int AD_STATE_PREPARING				= 200003;
	public static int AD_STATE_PREPARED 				= 200004;
	public static int AD_STATE_PLAYING 				= 200005;
	public static int AD_STATE_DONE 					= 200006;	
	private boolean mIsSwitchOffLine2OnLine = false;
	int mPlayerDescID						 	= 1;	
	private long mLiveStartPlayTime						= 0;
	private boolean isPreView  							= false;
	String mReportDetailError					= "";
	ArrayList<Integer> mPlayerTryList;

	IPlayerBase mMediaPlayer;
	IVideoPauseAdBase mPauseAdBase;
	IVideoPostrollAdBase mPostrollAdBase;
	String TAG 									= "MediaPlayerMgr";
	int mVodPlayDWID 							= -1;
	int mMgrState 								= STATE_IDLE;
	int mPreAdState 							= AD_STATE_NONE;
	int mPostrollAdState 						= AD_STATE_NONE;
	int mPauseAdState 							= AD_STATE_NONE;
	String mLastUrl 							= null;
	private String[] mLastBakUrl 				= null;
	TVK_NetVideoInfo mNetVInfo 					= null;
	ListenerManager mLisMgr;
	PlayerQualityReport mReport;

	/**
	 * 系统播放器错误处理
	 */
	final synchronized void handleSystemPlayerError(final Message msg) {

		QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG, "handleSystemPlayerError, msg.what=" + msg.what + ", msg.arg1=" + msg.arg1);

		if (mMediaPlayer == null) {
			QLogUtil.printTag("MediaPlayerManager.java", 0, 10, TAG, "onError, mediaplayer is null,: " + mMgrState);
			return;
		}
		
		// Only errors from the player with description id 1 are handled here; others are logged
		// and dropped.
		if (mMediaPlayer.getPlayerDescriptionId() != 1) {
			QLogUtil.printTag("MediaPlayerManager.java", 0, 10, TAG, "onError, mediaplayer error: " + mMgrState);
			return;
		}

		// Errors are accepted only while preparing, prepared or running.
		if (!(mMgrState == STATE_PREPARING ||
				mMgrState == STATE_PREPARED || mMgrState == STATE_RUNNING)) {
			QLogUtil.printTag("MediaPlayerManager.java", 0, 10, TAG, "onError, state error: " + mMgrState);
			return;
		}	
		
		if (mIsProcessPlayError) {
			QLogUtil.printTag("MediaPlayerManager.java", 0, 20, TAG, "handleSystemPlayerError, mIsProcessPlayError = " + mIsProcessPlayError + ", ignore it");
			return;
		}

		// Set before any recovery starts. Every later error is dropped by the check above, in both
		// handlers, until this flag is cleared.
		mIsProcessPlayError = true;

		/**
		 * 释放暂停广告
		 */
		if (mPauseAdBase != null) {
			mPauseAdState = AD_STATE_NONE;
			mPauseAdBase.closeAd();
		}
		
		/** 记录当前播放位置。如果返回的位置值不大于0，那么用lastcheckposition，否则用起播位置 */
		long curpositon = msg.arg1;
		if (curpositon <= 0) {
			if (mLastCheckPosition > 0) {
				curpositon = mLastCheckPosition;
			} else {
				curpositon = mStartPosition;
			}
		}

		if (mIDownloadProxy != null) {
			QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG, "system player error, playDWID: " + mVodPlayDWID 
					+ ",isLocalVideo: " + mIDownloadProxy.isPermitForceOnline(mVodPlayDWID)  
					+ ", network: " + VcSystemInfo.getNetWorkType(mContext)
					+ ", isWitched: " + mIsSwitchOffLine2OnLine  + ", state: " + mMgrState + ", upc: " + TencentVideo.mOriginalUpc);
		}
		
		// Offline-to-online fallback needs a permitted local play, an available network, and
		// either network type 1 or 5 or a UPC with a free-flow map. It runs only while
		// mIsSwitchOffLine2OnLine is false.
		if (mIDownloadProxy != null && mIDownloadProxy.isPermitForceOnline(mVodPlayDWID) && VcSystemInfo.isNetworkAvailable(mContext) &&
				(1 == VcSystemInfo.getNetWorkTypeInRealTime(mContext) || 5 == VcSystemInfo.getNetWorkTypeInRealTime(mContext) ||
				(!TextUtils.isEmpty(TencentVideo.mOriginalUpc) && TencentVideo.mFreeNetFlowRequestMap != null)) && !mIsSwitchOffLine2OnLine) {
			if (mReport != null) {
				mReport.setInner_error(9999);
			}
			if (mLisMgr != null)
				mLisMgr.onInfo(MediaPlayerManager.this, 21, null);
			
			openLocalVideoByOnline(mPlayerDescID, curpositon);

		} else if (!VcSystemInfo.isNetworkAvailable(mContext) && 
				(mVideoInfo.getPlayType() == 1 ||
				mVideoInfo.getPlayType() == 5 || 
				mVideoInfo.getPlayType() == 2)) {
			
			String errorcode = "";
			int intErrorCode = 0;
			int intErrorCodeD = 0;
			if (mVodPlayDWID > 0 && mIDownloadProxy != null) {
				String playerErrorCode = mIDownloadProxy.getPlayErrorCodeStr(mVodPlayDWID);
				QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG, "handleSystemPlayerError FacadeFactory.getFacade().stopPlay mPlayID=" + mVodPlayDWID
				+ ", errorcode: " + playerErrorCode);
				if (!TextUtils.isEmpty(playerErrorCode)) {
					// The proxy code is parsed as "a;b[.c]". For example, "12;34.5" gives
					// intErrorCode 12, mReportDetailError "34.5" and intErrorCodeD 34. With fewer
					// than two fields, both codes stay 0.
					String[] codeInfo = playerErrorCode.split(";");
					if (codeInfo != null && codeInfo.length >= 2) {
						intErrorCode = Utils.optInt(codeInfo[0], 0);

						mReportDetailError = codeInfo[1];
						errorcode = codeInfo[1];
						
						if (!TextUtils.isEmpty(codeInfo[1]) && codeInfo[1].contains(".")) {
							codeInfo = codeInfo[1].split("[.]");
							errorcode = codeInfo[0];
						}
						intErrorCodeD = Utils.optInt(errorcode, 0);
					}
				}
				// The proxy play is stopped and its id zeroed, so later mVodPlayDWID > 0 checks
				// skip a second stop.
				mIDownloadProxy.setPlayingState(mVodPlayDWID, 3);
				mIDownloadProxy.stopPlay(mVodPlayDWID);
				mVodPlayDWID = 0;
			}
				
			//断网了，不需要重试
			if (mVideoInfo.getPlayType() == 1 && msg.what != 2012) {
				// Elapsed live time in whole seconds is compared with the preplay time. isPreView
				// is cleared first so the timeout fires once.
				if (mNetVInfo != null && (System.currentTimeMillis() - mLiveStartPlayTime) / 1000 > mNetVInfo.getPrePlayTime() && isPreView) {
					isPreView = false;
					handlePermissionTimeout(null);
				} else {
					callOnErrorCB(122, intErrorCode, intErrorCodeD, (int) curpositon, String.valueOf(intErrorCodeD), null);
				}
			} else {
				callOnErrorCB(122, msg.what, intErrorCodeD, (int) curpositon, String.valueOf(intErrorCodeD), null);
			}
		} else if ((mVideoInfo.getPlayType() == 2 ||
				mVideoInfo.getPlayType() == 3) && mNetVInfo != null &&
				2 != mNetVInfo.getSt() &&
				curpositon >= 0 && mNetVInfo.getPrePlayTime() >= 0 && (mNetVInfo.getPrePlayTime() * 1000 - curpositon) < 10 * 1000) {
			QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG, "handleSysPlayerError2(), vod handlePermissionTimeout");
			handlePermissionTimeout(null);
		} else if (mVideoInfo.getPlayType() == 1 && mNetVInfo != null &&
				(System.currentTimeMillis() - mLiveStartPlayTime) / 1000 > mNetVInfo.getPrePlayTime() && isPreView) {
			isPreView = false;
			handlePermissionTimeout(null);
		} else {
			long appPrePlayTime = (mNetVInfo != null ? mNetVInfo.getPrePlayTime() * 1000 : 0);
			// Near-end check in milliseconds. With a preplay time of 600 s, appPrePlayTime is
			// 600000, and a failure at 597000 gives 600000 / 3000 = 200. If that exceeds
			// duration_error_ignore_ratio, the error is treated as completion. The equality case
			// is tested first, so the division never divides by zero.
			if (mNetVInfo != null && mNetVInfo.getPrePlayTime() > 0 && curpositon > 0 && 
					(appPrePlayTime == curpositon || (appPrePlayTime - curpositon > 0 &&
					appPrePlayTime / (appPrePlayTime - curpositon) > MediaPlayerConfig.PlayerConfig.duration_error_ignore_ratio))) {
				QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG, "switched position is close to Duration,  oncomplete, prePlayTime: " + mNetVInfo.getPrePlayTime());
				// A fresh message with what = 0 routes the failure through the normal completion
				// path.
				Message message = Message.obtain();
				message.what = 0;
				handleComplete(message);
			} else {
				playRetry(msg, curpositon, 1);
			}
		}
	}

	private void playRetry(final Message msg, long curpositon, int type) {
		if (msg == null) {
			QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG, "playRetyr, msg=null");
			return;
		}
		
		// A negative result means no other player is left. The else branch then tries a definition
		// switch, and reports an error if none is available.
		int newPlayerDescID = PlayRetry.switchPlayerType(mPlayerTryList, msg);
		if (newPlayerDescID >= 0) {
			mIsSwitchPlayer = true;
			
			//add report info
			if (mMgrStateBeforeSwitchPlayer < mMgrState) {
				mMgrStateBeforeSwitchPlayer = mMgrState;
			}
			
			// arg2 carries a PlayerState ordinal. Only ordinals below STOPPED are kept; anything
			// else is recorded as IDLE.
			if (msg.arg2 < PlayerState.STOPPED.ordinal()) {
				mPlayerStateBeforeSwithcPlayer = PlayerState.values()[msg.arg2];
			} else {
				mPlayerStateBeforeSwithcPlayer = PlayerState.IDLE;
			}
			
			if (mLisMgr != null) {
				mLisMgr.onInfo(MediaPlayerManager.this, 21, null);
			}
			String type_info = "";
			type_info = (type == 0) ? "sys":"self";
			String message = type_info + " player retry, err code=" + msg.what;
			if (mLisMgr != null) {
				mLisMgr.onInfo(MediaPlayerManager.this, 29, message);
			}
			QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG, "Try to switchPlayer. Player: " + newPlayerDescID + " | startPos:" + curpositon);

			//记录切换seq，上报用
			mReport.addPlayerSwitchSeq(String.valueOf(newPlayerDescID));
			mReport.addPlayerSwitchCode(String.valueOf(msg.what));
			if (STATE_PREPARING == mMgrStateBeforeSwitchPlayer) {
				mReport.setIsSwitchOnPreparingState(true);
			} else {
				mReport.setIsSwitchOnPreparingState(false);
			}

			// For 1009 or 1016 on the system-player path, the next open uses the first backup URL.
			if ((1009 == msg.what || 1016 == msg.what) && mLastBakUrl != null && mLastBakUrl.length > 0 && type == 1) {
				mLastUrl = mLastBakUrl[0];
			}
			
			openPlayerWithPosition(newPlayerDescID, curpositon);
		} else {
			int intErrorCode = 0;
			int intErrorCodeD = 0;
			if (mVodPlayDWID > 0 && mIDownloadProxy != null) {
				QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG, "playRetry, FacadeFactory.getFacade().stopPlay(mPlayID=%d)", mVodPlayDWID);
				String playerErrorCode = mIDownloadProxy.getPlayErrorCodeStr(mVodPlayDWID);
				QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG, "playRetry, FacadeFactory.getFacade().stopPlay mPlayID=" + mVodPlayDWID
						+ ", errorcode: " + playerErrorCode);
				String errorcode = "";
				if (!TextUtils.isEmpty(playerErrorCode)) {
					// Same parsing as in handleSystemPlayerError: "12;34.5" gives 12 and 34, and
					// the full "34.5" is kept for the report.
					String[] codeInfo = playerErrorCode.split(";");
					if (codeInfo != null && codeInfo.length >= 2) {
						intErrorCode = Utils.optInt(codeInfo[0], 0);

						mReportDetailError = codeInfo[1];

						errorcode = codeInfo[1];
						if (!TextUtils.isEmpty(codeInfo[1]) && codeInfo[1].contains(".")) {
							codeInfo = codeInfo[1].split("[.]");
							errorcode = codeInfo[0];
						}
						intErrorCodeD = Utils.optInt(errorcode, 0);
					}
				}
				mIDownloadProxy.setPlayingState(mVodPlayDWID, 3);
				mIDownloadProxy.stopPlay(mVodPlayDWID);
				mVodPlayDWID = 0;
			}

			TVK_NetVideoInfo.DefnInfo defnInfo = null;
			if (mNetVInfo != null && mVideoInfo != null) {
				defnInfo = PlayRetry.switchDefinition(0, mNetVInfo.getCurDefinition(), mNetVInfo.getDefinitionList(), mVideoInfo.getPlayType(), mNetVInfo.getPrePlayTime());
			}
			if (defnInfo == null) {
				// With no proxy error code, report 122 with the message fields; otherwise report
				// 230 with the parsed proxy codes.
				if (intErrorCode == 0) {
					callOnErrorCB(122, msg.what, msg.arg2, (int)curpositon, String.valueOf(intErrorCodeD), null);
				} else {
					callOnErrorCB(230, intErrorCode, intErrorCodeD, (int)curpositon, String.valueOf(intErrorCodeD), null);
				}
			} else {
				// The player try list is dropped before the definition switch.
				mPlayerTryList = null;
				
				if (mMgrStateBeforeSwitchPlayer < mMgrState) {
					mMgrStateBeforeSwitchPlayer = mMgrState;
				}
				
				if (msg.arg2 < PlayerState.STOPPED.ordinal()) {
					mPlayerStateBeforeSwithcPlayer = PlayerState.values()[msg.arg2];
				} else {
					mPlayerStateBeforeSwithcPlayer = PlayerState.IDLE;
				}
				
				mReport.addPlayerSwitchCode(String.valueOf(msg.what));
				mReport.addPlayerRetryCode(String.valueOf(msg.what));
				mReport.addInnerDefiSwitchSeq(defnInfo.getmDefn());
				
				switchDefinitionInner(defnInfo.getmDefn(), curpositon);
			}
		}
	}

	/**
	 * Unlike the system-player handler, this rejects only IDLE, STOPPED_CAN_CONTINUE and COMPLETE,
	 * and does not check the player description id.
	 */
	final synchronized void handleSelfPlayerError(final Message msg) {
		
		if (mMgrState == STATE_IDLE || mMgrState == STATE_STOPPED_CAN_CONTINUE ||
				mMgrState == STATE_COMPLETE) {
			QLogUtil.printTag("MediaPlayerManager.java", 0, 10, TAG, "handleSelfPlayerError, state error: " + mMgrState);
			return;			
		}

		QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG, "Current mMgrState: " + mMgrState);

		if (mMediaPlayer == null) {
			QLogUtil.printTag("MediaPlayerManager.java", 0, 10, TAG, "handleSelfPlayerError, mediaplayer is null,: " + mMgrState);
			return;
		}
		
		if (mIsProcessPlayError) {
			QLogUtil.printTag("MediaPlayerManager.java", 0, 20, TAG, "handleSelfPlayerError, mIsProcessPlayError = " + mIsProcessPlayError + ", ignore it");
			return;
		}

		if (msg == null) {
			QLogUtil.printTag("MediaPlayerManager.java", 0, 10, TAG, "handleSelfPlayerError, msg is null,: " + mMgrState);
			return;
		}
		mIsProcessPlayError = true;
		
		/** 释放暂停广告 */
		if (mPauseAdBase != null) {
			mPauseAdState = AD_STATE_NONE;
			mPauseAdBase.closeAd();
		}
		
		/** 记录当前播放位置。如果返回的位置值不大于0，那么用lastcheckposition，否则用起播位置 */
		long curpositon = msg.arg1;
		if (curpositon <= 0) {
			if (mLastCheckPosition > 0) {
				curpositon = mLastCheckPosition;
			} else {
				curpositon = mStartPosition;
			}
		}
		
		// A live stream with error 2007 switches to AAC at the saved position instead of retrying.
		if (mVideoInfo.getPlayType() == 1 && msg.what == 2007) {
			if (mLisMgr != null) {
				mLisMgr.onInfo(MediaPlayerManager.this, 27, null);
			}

			switchToAac(curpositon);
		} else {
			if (mVideoInfo.getPlayType() == 1 && msg.what != 2012) {
				if (mNetVInfo != null && (System.currentTimeMillis() - mLiveStartPlayTime) / 1000 > mNetVInfo.getPrePlayTime() && isPreView) {
					isPreView = false;
					handlePermissionTimeout(null);
				}
			} else if ((mVideoInfo.getPlayType() == 2 || mVideoInfo.getPlayType() == 3) &&
					mNetVInfo != null && 2 != mNetVInfo.getSt() && (curpositon >= 0 &&
					mNetVInfo.getPrePlayTime() >= 0 && (mNetVInfo.getPrePlayTime() * 1000 - curpositon) < 10 * 1000)) {
				QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG, "handleSelfPlayerError(), vod handlePermissionTimeout");
				handlePermissionTimeout(null);
				return;
			}

			if (mIDownloadProxy != null) {
				QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG, "player error, playDWID: " + mVodPlayDWID
							+ ",isLocalVideo: " + (mIDownloadProxy != null ? mIDownloadProxy.isPermitForceOnline(mVodPlayDWID): false)
							+ ", network: " + VcSystemInfo.getNetWorkType(mContext)
							+ ", isWitched: " + mIsSwitchOffLine2OnLine 
							+ ", upc: " + TencentVideo.mOriginalUpc);
			}
			
			
			// && binds tighter than ||, so this groups the same as the explicit parentheses in
			// handleSystemPlayerError. Here the network type is read with getNetWorkType, not the
			// real-time variant.
			if (mIDownloadProxy != null && mIDownloadProxy.isPermitForceOnline(mVodPlayDWID) && VcSystemInfo.isNetworkAvailable(mContext) && 
					(1 == VcSystemInfo.getNetWorkType(mContext) || 5 == VcSystemInfo.getNetWorkType(mContext) || !TextUtils.isEmpty(TencentVideo.mOriginalUpc)
							&& TencentVideo.mFreeNetFlowRequestMap != null) && !mIsSwitchOffLine2OnLine) {
				if (mReport != null) {
					mReport.setInner_error(9999);
				}
				if (mLisMgr != null)
					mLisMgr.onInfo(MediaPlayerManager.this, 21, null);
				
				openLocalVideoByOnline(mPlayerDescID, curpositon);
			} else if (mPreAdState != AD_STATE_NONE && mPreAdState != AD_STATE_DONE) {
				QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG, "self player error, ad is playing, so wait");
				
				if (mPlayerTryList != null) {
					mPlayerTryList.add(0, mPlayerDescID);
				}
				mMgrState = STATE_CGIED;
			} else {
				playRetry(msg, curpositon, 2);
			}
		}
	}

	/**
	 * Not synchronized itself; it is reached from the synchronized error handlers with the lock
	 * already held.
	 */
	final void handlePermissionTimeout(final Message msg) {

		if(mMgrState == STATE_IDLE || mMgrState == STATE_STOPPED_CAN_CONTINUE ||
				mMgrState == STATE_COMPLETE) {
			QLogUtil.printTag("MediaPlayerManager.java", 0, 10, TAG, "IPlayerBase.PLAYER_BASE_PERMISSION_TIMEOUT, state error: " + mMgrState);
			return;			
		}

		// The state is moved to COMPLETE first, so error handlers reached during the teardown
		// below return early.
		mMgrState = STATE_COMPLETE;

		HashMapBuilder infoBuilder = new HashMapBuilder<>();

		// P2P info is collected before stopPlay, because the play id is zeroed right after.
		PlayerUtils.getP2pInfo(mIDownloadProxy, mVodPlayDWID,
				infoBuilder.build());

		/** 停止下载代理的播放 */
		if( mVodPlayDWID > 0 && mIDownloadProxy != null) {
			QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG, "FacadeFactory.getFacade().stopPlay(mPlayID=%d)", mVodPlayDWID);
			mIDownloadProxy.stopPlay(mVodPlayDWID);
			mVodPlayDWID = 0;
		}

		/*** 关闭暂停广告 */
		if (mPauseAdBase != null){
			mPauseAdState = AD_STATE_NONE;
			mPauseAdBase.closeAd();
		}

		/** 关闭截图 */
		if (mImageCap != null)
			mImageCap.stopCaptureImage();

		// The final position is read before the reports are finished and reset.
		pushEvent(113, 0, 0, "", infoBuilder.put("currentposition", getCurrentPostion()).readOnly());
		finishReport();
		resetReport();

		// The postroll ad object is told the video finished even when it has no ad to show.
		if (mPostrollAdBase != null){
			mPostrollAdBase.informVideoFinish();
		}
		if (mPostrollAdBase != null && mPostrollAdBase.havePostrollAd()){
			// A prepared postroll starts now; otherwise it is prepared and listeners get the
			// preparing callback.
			if (AD_STATE_PREPARED == mPostrollAdState) {
				mPostrollAdBase.startAd();
				mPostrollAdState = AD_STATE_PLAYING;
				if (mLisMgr != null && mLisMgr.isHaveonPostrollAdPrepared()) {
					mLisMgr.onPostrollAdPrepared(MediaPlayerManager.this, mPostrollAdBase.getAdDuration());
					pushEvent(510, 0, 0, "", null);
				}
			} else {
				mPostrollAdState = AD_STATE_PREPARING;
				if (mLisMgr != null) {
					mLisMgr.onPostrollAdPreparing(MediaPlayerManager.this);
				}
				mPostrollAdBase.preparedAd();
			}
		} else {
			// With no postroll, the manager resets. onCompletion follows only when
			// onPermissionTimeout returns false.
			reset();
			if (mLisMgr != null && !mLisMgr.onPermissionTimeout(MediaPlayerManager.this)) {
				// 通知播放完成
				mLisMgr.onCompletion(MediaPlayerManager.this);
			}
		}
	}

}
