package com.tencent.qqlive.mediaplayer.logic;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

import java.util.HashMap;

import com.tencent.httpproxy.apiinner.FactoryManager;
import com.tencent.httpproxy.apiinner.IPlayManager;
import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer;
import com.tencent.qqlive.mediaplayer.api.TVK_PlayerVideoInfo;
import com.tencent.qqlive.mediaplayer.api.TVK_UserInfo;
import com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig;
import com.tencent.qqlive.mediaplayer.config.TencentVideo;
import com.tencent.qqlive.mediaplayer.player.IPlayerBase;
import com.tencent.qqlive.mediaplayer.plugin.PluginManager;
import com.tencent.qqlive.mediaplayer.qqvideoproxy.api.VideoProxyUtils;
import com.tencent.qqlive.mediaplayer.screenshot.IPlayerImageCapture;
import com.tencent.qqlive.mediaplayer.utils.HttpUtils;
import com.tencent.qqlive.mediaplayer.utils.QLogUtil;
import com.tencent.qqlive.mediaplayer.utils.VcSystemInfo;
import com.tencent.qqlive.mediaplayer.videoad.ISuperIvbAdBase;
import com.tencent.qqlive.mediaplayer.videoad.IVideoMidAdBase;
import com.tencent.qqlive.mediaplayer.videoad.IVideoPostrollAdBase;
import com.tencent.qqlive.mediaplayer.videoad.IVideoPreAdBase;
import com.tencent.qqlive.mediaplayer.view.IVideoViewBase;

/**
 * Lint's HandlerLeak warning is suppressed for the whole class.
 */
@SuppressLint("HandlerLeak")
public class MediaPlayerManager implements TVK_IMediaPlayer{
	/**
	 * Ad slot states. NONE and DONE both mean the slot is inactive, and most checks below treat
	 * any other value as an ad in progress.
	 */
	public static int AD_STATE_NONE = 200001;
	public static int AD_STATE_PREPARED = 200004;
	public static int AD_STATE_PLAYING = 200005;
	public static int AD_STATE_DONE = 200006;
	String TAG = "MediaPlayerMgr";
	private HandlerThread mHandlerThread = null;
	TVK_IMediaPlayer.OnVideoOutputFrameListener mOnVideoOutputFrameListener;
	TVK_IMediaPlayer.OnDownloadCallbackListener mDownloadCallbackLis;
	private TVK_IMediaPlayer.OnFreeNewWorkFlowListener mOnFreeNewWorkFlowListener;
	TVK_IMediaPlayer.OnGetUserInfoListener mOnGetUserInfoListener;
	IPlayerBase mMediaPlayer;
	IVideoMidAdBase mMidAdBase;
	IVideoPostrollAdBase mPostrollAdBase;
	ISuperIvbAdBase mSuperIvbAdBase;
	IVideoPreAdBase mVideoPreAdBase;
	EventHandler mWorkThreadHandler;
	int mViewVRModel = 0;
	IPlayManager mIDownloadProxy = null;
	int mVodPlayDWID = -1;
	GetVideoInfoWrapper mGetVideoInfoWrapper = null;
	TVK_PlayerVideoInfo mVideoInfo = null;
	TVK_UserInfo mUserInfo = null;
	String mReqPlayDef = "";
	int mPreAdState = MediaPlayerManager.AD_STATE_NONE;
	int mPostrollAdState = MediaPlayerManager.AD_STATE_NONE;
	int mMidAdState = MediaPlayerManager.AD_STATE_NONE;
	int mMidAdLastStateBeforeInterrunpt= MediaPlayerManager.AD_STATE_NONE;
	boolean mIsPauseBeforeMidAdPlay = false;
	
	private boolean mIsSwitchOffLine2OnLine = false;
    private ViewGroup mMidLayout = null;
    private PlayerBroadcastReceiver mNetworkStateListener = null;
    Context mContext;
    IVideoViewBase mVideoView;
    ListenerManager mLisMgr;
    PlayerQualityReport mReport;
    PluginManager mPluginManager;
    private IPlayerImageCapture  mImageCap;

	// Reacts to view lifecycle and to the buttons shown on the player view.
	private IVideoViewBase.IVideoViewCallBack mViewCallBack = new IVideoViewBase.IVideoViewCallBack() {

		// When the view is rebuilt while an ad is still active, the main video is resumed. Slots
		// are checked in the order pre, mid, postroll, and only the first active one triggers
		// playVideoAfterAd.
		@Override
        public void onViewPrepare(IVideoViewBase base) {
			QLogUtil.v(TAG, "onViewPrepare::pre::" + mPreAdState + " mid::" + mMidAdState + " postroll::" + mPostrollAdState);
			if(AD_STATE_DONE != mPreAdState && AD_STATE_NONE != mPreAdState){
				playVideoAfterAd(false);
			}else if(AD_STATE_DONE != mMidAdState && AD_STATE_NONE != mMidAdState){
				playVideoAfterAd(false);
			}else if(AD_STATE_DONE != mPostrollAdState && AD_STATE_NONE != mPostrollAdState){
				playVideoAfterAd(false);
			}
		}

		@Override
		public void onViewDestroy(IVideoViewBase base) {
			QLogUtil.v(TAG, "onViewDestroy");
			// Teardown order matters here: pause first, then report the position, then mark the
			// play canceled and stop. The position has to be read while the player still exists.
			if (mMediaPlayer != null) {
				if (!PlayerStrategy.IS_TV) {
					mVideoView.setScreenEnabled(false);
				}
				if (mImageCap != null) {
					mImageCap.stopCaptureImage();
				}


				try {
					if (mMediaPlayer != null) {
						mMediaPlayer.pause();
					}
				} catch (Exception ex) {
					QLogUtil.e(TAG, ex);
				}
				try {
					// The position stays 0 unless player offset is enabled. The cast below
					// truncates the long to an int.
					long logicPos = 0;
					if (null != mMediaPlayer && TencentVideo.isPlayerOffset()) {
						logicPos = mMediaPlayer.getCurrentPostion();
					}
					callOnErrorCB(134, 302, 0, (int) logicPos, "", null);
				} catch (OutOfMemoryError err) {
					QLogUtil.e(TAG, err);
				} catch (Exception ex) {
					QLogUtil.e(TAG, ex);
				}

				// This assumes mMediaPlayer also implements PlayBaseInfo. A failed cast is caught
				// by the Exception handler, so stopAsync is then skipped.
				try {
					if (mMediaPlayer != null && !PlayerStrategy.IS_TV) {
						((PlayBaseInfo) mMediaPlayer).setPlayCanceled();
						mMediaPlayer.stopAsync();
					}
				} catch (Error e) {
					QLogUtil.e(TAG, e);
				} catch (Exception ex) {
					QLogUtil.e(TAG, ex);
				}
			}
			// The pending info request is cancelled and its listener detached, so no result
			// arrives after the view is gone.
			if (mGetVideoInfoWrapper != null) {
				mGetVideoInfoWrapper.onCancel();
				mGetVideoInfoWrapper.setIGetVideoVinfoListener(null);
				mGetVideoInfoWrapper = null;
			}
			// All ad players share one try block. If one release throws, the ad players after it
			// keep their references.
			try {
				if (mPostrollAdBase != null) {
					mPostrollAdBase.release();
					mPostrollAdBase = null;
				}
				if (mSuperIvbAdBase != null) {
					mSuperIvbAdBase.stopAd();
				}
				if (mVideoPreAdBase != null) {
					if (!PlayerStrategy.IS_TV) {
						mVideoPreAdBase.skipAd();
					}
					mVideoPreAdBase.release();
					mVideoPreAdBase = null;
				}
				if (mMidAdBase != null) {
					if (!PlayerStrategy.IS_TV) {
						mMidAdBase.skipAd();
					}
					mMidAdBase.release();
					mMidAdBase = null;
				}
			} catch (Exception e) {
				QLogUtil.e(TAG, e);
			} catch (Error err) {
				QLogUtil.e(TAG, err);
			}

			// Only a positive ID names a live download session. It is reset to -1 so the session
			// is not stopped twice. If stopPlay fails with OutOfMemoryError, the ID keeps its
			// value.
			if (mIDownloadProxy != null && mVodPlayDWID > 0) {
				try {
					mIDownloadProxy.stopPlay(mVodPlayDWID);
					mVodPlayDWID = -1;
				} catch (OutOfMemoryError ex) {
					QLogUtil.printTag("MediaPlayerManager.java", 0, 10000, TAG, "stopPlay DWID(" + mVodPlayDWID + ") failed: " + ex);
				}
			}

			// VR sensors and drag input are detached and stopped only for VR mode on a VR-capable
			// device.
			if (mViewVRModel == TencentVideo.PostProcessingModel.POST_PROCESSING_MODE_VR && PlayerUtils.checkIsVrVideo(mVideoView.getContext())) {
				IGyroView gyroView = (IGyroView) mVideoView.findViewById(IGyroView.ID);
				if (gyroView != null) {
					gyroView.setGyroViewListener(null);
					gyroView.stopGyroView();
				}
				IDragger dragger = (IDragger) mVideoView.findViewById(IDragger.ID);
				if (dragger != null) {
					dragger.setDraggerListener(null);
					dragger.stopDragger();
				}
			}
		}
		public void onReboot() {

			// The listener is detached before the event is queued, so a late video-info reply
			// cannot restart playback.
			if (mGetVideoInfoWrapper != null) {
				mGetVideoInfoWrapper.setIGetVideoVinfoListener(null);
				mGetVideoInfoWrapper = null;
			}

			pushEvent(1000, 0, 0, "", null);
		}
		@Override
		public void onSkipAdButtonClick(IVideoViewBase base) {
			skipAd();
		}

		@Override
		public void onPrevButtonClick(IVideoViewBase base) {
			LiveVideoInfo curLiveVideoInfo = null;
			if (mVideoInfo != null && mVideoInfo instanceof LiveVideoInfo) {
				curLiveVideoInfo = (LiveVideoInfo) mVideoInfo;
			}
			if (curLiveVideoInfo != null) {
				PlayerUtils.SwitchPrevChannel(curLiveVideoInfo);
				resetMembaseInfo();
			}
		}

		@Override
		public void onNextButtonClick(IVideoViewBase base) {
			LiveVideoInfo curLiveVideoInfo = null;
			if (mVideoInfo != null && mVideoInfo instanceof LiveVideoInfo) {
				curLiveVideoInfo = (LiveVideoInfo) mVideoInfo;
			}
			if (curLiveVideoInfo != null) {
				PlayerUtils.SwitchNextChannel(curLiveVideoInfo);
				resetMembaseInfo();
			}
		}

		@Override
		public void onSetOrientationClick(boolean isFull) {
			if ((null != mMediaPlayer) && (null != mVideoView)) {
				// The multi-view layout is handled here only for is_shouq with a
				// multi-view-capable view. Otherwise the player toggles full screen itself.
				if (MediaPlayerConfig.PlayerConfig.is_shouq && (mVideoView instanceof ISupportMultipleViewBase)) {
					ISupportMultipleViewBase iMultipleBase = (ISupportMultipleViewBase) mVideoView;
					PlayerPara.toggleFullScreenFlag = isFull;
					if (isFull) {
						// The list and full-screen settings are captured only when entering full
						// screen, so leaving can return to them.
						PlayerPara.needQuickReturnPreviousFullPlay = TencentVideo.isFullScreenSetting();
						PlayerPara.needQuickReturnListPlay = TencentVideo.isListPlaySetting();
						PlayerPara.needQuickReturnPreviousListPlay = TencentVideo.isListPlaySetting();
					}
					mVideoView.onSetOrientationClick(isFull);
					iMultipleBase.changeViewMode();
					iMultipleBase.enableClearMode(false);
					if (mMediaPlayer.getPlayerType() == PlayerType.SUPER_PLAYER && mPluginManager != null) {
						// This cast assumes a SUPER_PLAYER always comes with a
						// TPVideoAdPluginManager.
						PluginManager.TPVideoAdPluginManager tpPluginManager = (PluginManager.TPVideoAdPluginManager) mPluginManager;
						if (tpPluginManager.getWarnerAdLoadSuccess() && tpPluginManager.getPlayerId() > 0 && tpPluginManager.getMidAdState() != AD_STATE_NONE) {
							// The mid-ad layer is detached from mMidLayout and reattached to the
							// layout of the new mode, then the mid ad is reset.
							onPlayerSDKViewChange(mMidLayout, null);
							if (isFull) {
								onPlayerSDKViewChange(iMultipleBase.getImmersiveView(), null);
							} else {
								onPlayerSDKViewChange(iMultipleBase.getFullScreenPlayerLayout(), null);
							}
							resetMidAd(mMidAdBase);
						}
					}
				} else {
					mMediaPlayer.toggleFullScreen(isFull);
				}
			}
		}

		@Override
		public void onFreeNetContinueButtonClick(IVideoViewBase base, boolean isContinue) {
			QLogUtil.printTag("MediaPlayerManager.java", 0, 10, TAG, "onFreeNetContinueButtonClick continue:" + isContinue);
			TencentVideo.setIsCurrentFreeNetFlowIsContinue(isContinue);
			// Declining mobile-data playback goes through the free-flow handling. Continuing only
			// hides the prompt.
			if (isContinue == false) {
				dealFreeNetFlowContinute4G(false);
			} else {
				mVideoView.hideOther();
			}

		}

		@Override
		public void onDextroverButtonClick(IVideoViewBase base, boolean isOpened) {
			if (mVideoView != null) {
				// When the button reports opened, post-processing is set to NONE; otherwise it is
				// set to VR.
				if (isOpened) {
					mVideoView.setPostProcessingModel(TencentVideo.PostProcessingModel.POST_PROCESSING_MODE_NONE);
				} else {
					mVideoView.setPostProcessingModel(TencentVideo.PostProcessingModel.POST_PROCESSING_MODE_VR);
				}
			}
		}

		@Override
		public void onWXShare() {
			mReport.setAction(PlayerQualityReport.variable.VIDEO_CLIECK_WXIN_SHARE_EVENT);
		}

		@Override
		public void onSpeedStart(IVideoViewBase base, int flag) {
			switch (flag){
				case IVideoViewBase.AUTO_SPEED:
					QLogUtil.printTag("MediaPlayerManager.java", 0, 10, TAG, "onAutoSpeedStart");
					break;
				case IVideoViewBase.USER_SPEED:
					QLogUtil.printTag("MediaPlayerManager.java", 0, 10, TAG, "onUserSpeedStart");
					break;
				default:
					QLogUtil.printTag("MediaPlayerManager.java", 0, 10, TAG, "onDiySpeedStart");
					return;
			}
		}

		@Override
		public void onSpeedEnd(IVideoViewBase base, int flag) {
			switch (flag){
				case IVideoViewBase.AUTO_SPEED:
					QLogUtil.printTag("MediaPlayerManager.java", 0, 10, TAG, "onAutoSpeedEnd");
					break;
				case IVideoViewBase.USER_SPEED:
					QLogUtil.printTag("MediaPlayerManager.java", 0, 10, TAG, "onUserSpeedEnd");
					break;
				default:
					QLogUtil.printTag("MediaPlayerManager.java", 0, 10, TAG, "onDiySpeedEnd");
					return;
			}
		}

		@Override
		public void onSurfaceDestroy(IVideoViewBase base) {
			// This acts only on a thread that has a handler, and only for the super player.
			if (PlayerUtils.isCurrentThreadHasHandler()) {
				if (mMediaPlayer != null && mMediaPlayer.getPlayerType() == PlayerType.SUPER_PLAYER) {
					try {
						mMediaPlayer.pause();
						// The play record is saved before stopping so playback can later resume
						// from it. The download ID is dropped without stopPlay because the whole
						// proxy is released below.
						if(mVideoInfo != null)
							mCurSubRecord = (Record) TencentVideo.getPlayRecord(mVideoInfo.getVid(), mVideoInfo.getCid());
						mVodPlayDWID = -1;
						if (mMediaPlayer != null) {
							mMediaPlayer.stopAsync();
							mMediaPlayer = null;
						}
						if (mIDownloadProxy != null){
							mIDownloadProxy.setCallBack(null);
							PlayerUtils.releaseIDownloadProxy(mContext);
							mIDownloadProxy = null;
						}
					} catch (Exception ex) {
						Log.e("TVK", "onSurfaceDestroy stop ad player exception!");
					} catch (OutOfMemoryError e) {
						e.printStackTrace();
					} catch (Throwable t) {
						t.printStackTrace();
					}
				}
			}
		}
	};

	// Skipping ads directly is only allowed on TV.
	@Override
	public synchronized void skipAd() {
		if(!PlayerStrategy.IS_TV){
			QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG, "skipAd failed, forbidden to do");
			return;
		}
		QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG, "skipAd directly, pre: " + mPreAdState
				+ ", mid: " + mMidAdState + ", postroll: " + mPostrollAdState);
		if(mReport != null){
			mReport.setAd_isClickSkip(1);
		}
		MediaPlayerConfig.AdConfig config = null;
		if(mVideoInfo != null){
			config = MediaPlayerConfig.getAdConfig(mVideoInfo.getCid());
		}
		if(null == config){
			QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG, "onSkipAdClicked, config is null ");
			return;
		}

		if(AD_STATE_DONE != mPreAdState && AD_STATE_NONE != mPreAdState){
			try {
				if (mVideoPreAdBase != null) {
					if(mVideoPreAdBase.isCopyRightForWarner() && config.isSpecielDealForSkipWarner){
						mVideoPreAdBase.startAd();
					}else{
						mVideoPreAdBase.skipAd();
						mVideoPreAdBase.release();
						mVideoPreAdBase = null;
						mPreAdState = AD_STATE_DONE;
						if (mVideoView != null) {
							// The saved view model is restored, since ads may run with a different
							// post-processing model.
							mVideoView.setPostProcessingModel(mViewVRModel);
						}
						playVideoAfterAd(false);
					}
				}else{
					mPreAdState = AD_STATE_DONE;
					playVideoAfterAd(false);
				}

				// The super IVB ad is loaded whenever the pre-ad branch runs, including the
				// restart case.
				if (mSuperIvbAdBase != null) {
					mSuperIvbAdBase.loadAd(mVideoInfo, mReqPlayDef, mUserInfo);
				}
			} catch (Exception e) {
				QLogUtil.e(TAG, e);
			}
		}else if(AD_STATE_PLAYING == mMidAdState || AD_STATE_PREPARED == mMidAdState){
			try {
				if (mMidAdBase != null) {
					if(mMidAdBase.isCopyRightForWarner() && config.isSpecielDealForSkipWarner){
						mMidAdBase.startAd();
					}else{
						mMidAdState = AD_STATE_DONE;
						mIsPauseBeforeMidAdPlay = false;
						// The interruption bookkeeping is cleared so a later mid ad starts fresh.
						mMidAdLastStateBeforeInterrunpt = AD_STATE_NONE;
						mMidAdBase.skipAd();
						mMidAdBase.release();
						mMidAdBase = null;
						if (mVideoView != null) {
							mVideoView.setPostProcessingModel(mViewVRModel);
						}
						if (mMediaPlayer != null) {
							try {
								mMediaPlayer.start();
							} catch (Exception ex) {
								QLogUtil.e(TAG, ex);
							}
						}
					}
				}else{
					mMidAdState = AD_STATE_DONE;
					mIsPauseBeforeMidAdPlay = false;
					mMidAdLastStateBeforeInterrunpt = AD_STATE_NONE;
					if (mMediaPlayer != null) {
						try {
							mMediaPlayer.start();
						} catch (Exception ex) {
							QLogUtil.e(TAG, ex);
						}
					}
				}
				pushEvent(5402, 0, 0, "", null);
			} catch (Exception e) {
				QLogUtil.e(TAG, e);
			}
		}else if(AD_STATE_DONE != mPostrollAdState && AD_STATE_NONE != mPostrollAdState){
			try {
				if (mPostrollAdBase != null) {
					if(mPostrollAdBase.isCopyRightForWarner() && config.isSpecielDealForSkipWarner){
						mPostrollAdBase.startAd();
					}else{
						mPostrollAdBase.skipAd();
						mPostrollAdBase.release();
						mPostrollAdBase = null;
						mPostrollAdState = AD_STATE_DONE;
						// Ending the postroll ad also stops the main player.
						stopPostrollAdAuto();
					}
				}else{
					mPostrollAdState = AD_STATE_DONE;
					stopPostrollAdAuto();
				}
			} catch (Exception e) {
				QLogUtil.e(TAG, e);
			}
		}else{
			QLogUtil.printTag("MediaPlayerManager.java", 0, 10, TAG, "skipAd, state error, preAd: " + mPreAdState
					+ ", mMidAdState:" + mMidAdState + ", postrollAd: " + mPostrollAdState);
		}
	}

	@Override
	public void onSkipAdResult(boolean isSucceed) {
		QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG, "OnSkipAdResult, isSucceed: " + isSucceed);
		if(isSucceed){
			mReport.setAd_isClickSkip(1);
			String vid = "";
			if(mVideoInfo != null){
				vid = mVideoInfo.getCid();
			}
			// The config is looked up by cid, even though the variable is named vid. An empty cid
			// is used when there is no video info.
			MediaPlayerConfig.AdConfig config = MediaPlayerConfig.getAdConfig(vid);
			if(null == config){
				QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG, "onSkipAdClicked, config is null ");
				return;
			}

			if(AD_STATE_DONE != mPreAdState && AD_STATE_NONE != mPreAdState){
				try {
					if (mVideoPreAdBase != null) {
						if(mVideoPreAdBase.isCopyRightForWarner() && config.isSpecielDealForSkipWarner){
							mVideoPreAdBase.startAd();
						}else{
							mVideoPreAdBase.skipAd();
							mVideoPreAdBase.release();
							mVideoPreAdBase = null;
							mPreAdState = AD_STATE_DONE;
							if (mVideoView != null) {
								mVideoView.setPostProcessingModel(mViewVRModel);
							}
							playVideoAfterAd(false);
						}
					}else{
						mPreAdState = AD_STATE_DONE;
						playVideoAfterAd(false);
					}

					if (mSuperIvbAdBase != null && mVideoInfo != null) {
						mSuperIvbAdBase.loadAd(mVideoInfo, mReqPlayDef, mUserInfo);
					}
				} catch (Exception e) {
					QLogUtil.e(TAG, e);
				}
			}else if(AD_STATE_PLAYING == mMidAdState || AD_STATE_PREPARED == mMidAdState){

				try {
					mMidAdState = AD_STATE_DONE;
					mIsPauseBeforeMidAdPlay = false;
					mMidAdLastStateBeforeInterrunpt = AD_STATE_NONE;
					if (mMidAdBase != null) {
						if(mMidAdBase.isCopyRightForWarner() && config.isSpecielDealForSkipWarner){
							mMidAdBase.startAd();
						}else{
							mMidAdBase.skipAd();
							mMidAdBase.release();
							mMidAdBase = null;
							if (mVideoView != null) {
								mVideoView.setPostProcessingModel(mViewVRModel);
							}
							try {
								if (mMediaPlayer != null) {
									mMediaPlayer.start();
								}
							} catch (Exception ex) {
								QLogUtil.e(TAG, ex);
							}
						}
					}else{
						if (mMediaPlayer != null) {
							try {
								mMediaPlayer.start();
							} catch (Exception ex) {
								QLogUtil.e(TAG, ex);
							}
						}
					}
					pushEvent(5402, 0, 0, "", null);
				} catch (Exception e) {
					QLogUtil.e(TAG, e);
				}
			} else if(AD_STATE_DONE != mPostrollAdState && AD_STATE_NONE != mPostrollAdState) {
				try {
					if (mPostrollAdBase != null) {
						if(mPostrollAdBase.isCopyRightForWarner() && config.isSpecielDealForSkipWarner){
							mPostrollAdBase.startAd();
						}else{
							mPostrollAdBase.skipAd();
							mPostrollAdBase.release();
							mPostrollAdBase = null;
							mPostrollAdState = AD_STATE_DONE;
							stopPostrollAdAuto();
						}
					}else{
						mPostrollAdState = AD_STATE_DONE;
						stopPostrollAdAuto();
					}
				} catch (Exception e) {
					QLogUtil.e(TAG, e);
				}
			}else{
				QLogUtil.printTag("MediaPlayerManager.java", 0, 10, TAG, "OnSkipAdResult, state error, preAd: "
						+ mPreAdState + ", postrollAd: " + mPostrollAdState);
			}
		}else{
			if(AD_STATE_DONE != mPreAdState && AD_STATE_NONE != mPreAdState){
				if(mVideoPreAdBase != null){
					mVideoPreAdBase.startAd();
				}
			}
			else if(AD_STATE_PLAYING == mMidAdState || AD_STATE_PREPARED == mMidAdState){
				if(mMidAdBase != null){
					mMidAdBase.startAd();
				}
			}
			else if(AD_STATE_DONE != mPostrollAdState && AD_STATE_NONE != mPostrollAdState) {
				if(mPostrollAdBase != null){
					mPostrollAdBase.startAd();
				}
			}else{
				QLogUtil.printTag("MediaPlayerManager.java", 0, 10, TAG, "OnSkipAdResult, state error, preAd: "
						+ mPreAdState + ", postrollAd: " + mPostrollAdState);
			}
		}
	}

	@Override
	public void setOnGetUserInfoListener(TVK_IMediaPlayer.OnGetUserInfoListener l) {
		mOnGetUserInfoListener = l;
	}

	/**
	 * The state is marked DONE right away, but the stop runs later on the work thread. Listeners
	 * then receive STOPPED with a success code.
	 */
	private void stopPostrollAdAuto() {
		QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG, "stopPostrollAdAuto");
		mPostrollAdState = AD_STATE_DONE;
		mWorkThreadHandler.post(new Runnable() {
			@Override
			public void run() {
				try {
					mMediaPlayer.stopAsync();
					mLisMgr.SendPlayerStateMessage(mMediaPlayer,
							TVK_IMediaPlayer.MEDIA_PLAYER_STATE_STOPPED,
							TVK_IMediaPlayer.ERROR_TYPE_SUCC,
							TVK_IMediaPlayer.MEDIA_PLAYER_ERROR_SUCC,
							"");
				} catch (Exception e) {
					// If stopping fails, only the postroll ad reference is dropped.
					mPostrollAdBase = null;
					QLogUtil.e(TAG, e);
				} catch (Error e) {
					mPostrollAdBase = null;
					QLogUtil.e(TAG, e);
				}
			}
		});
	}

	public void setDWInfo() {
		// User data is pushed only when the proxy is in use and a play manager exists.
		if (MediaPlayerConfig.PlayerConfig.use_proxy && FactoryManager.getPlayManager() != null) {
			HashMap<String, String> map = PlayerUtils.getUserDataMap(mUserInfo);
			FactoryManager.getPlayManager().setUserData(map);
		}
	}

	@Override
	public void release() {
		QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG, "release!");
		// The receiver is unregistered first because that needs mContext, which is cleared last.
		unRegesterNetworkStateListner();
		// This event is queued before the handler thread is quit below.
		pushEvent(1000, 0, 0, "", null);
		mOnFreeNewWorkFlowListener = null;
		mOnGetUserInfoListener = null;
		mOnVideoOutputFrameListener = null;
		mDownloadCallbackLis = null;
		if (mGetVideoInfoWrapper != null) {
			mGetVideoInfoWrapper.setIGetVideoVinfoListener(null);
			mGetVideoInfoWrapper = null;
		}
		if (mLisMgr != null) {
			mLisMgr.release();
			mLisMgr = null;
		}
		if (mMidLayout != null) {
			mMidLayout = null;
		}
		// Proxy callbacks are removed only in the is_shouq build path.
		if (MediaPlayerConfig.PlayerConfig.is_shouq){
			VideoProxyUtils.removeCallBack();
		}
		if (mHandlerThread != null) {
			mHandlerThread.quit();
			mHandlerThread = null;
		}
		if (mVideoView != null){
			mVideoView.removeViewCallBack(mViewCallBack);
			mVideoView = null;
		}
		if (mPluginManager != null) {
			mPluginManager.release();
			mPluginManager = null;
		}
		HttpUtils.releaseRequestQueue();
		mContext = null;
	}

	/**
	 * This acts only on an available mobile network and only after an offline-to-online switch.
	 * Free-flow setups, with a non-empty mOriginalUpc and a request map, are left alone.
	 */
	final void checkNetWorkForOffline2Online(Context context) {
		if (context == null || !VcSystemInfo.isNetworkAvailable(context))
			return;
		QLogUtil.printTag("MediaPlayerManager.java", 0, 10, TAG, "Network switch to 3G, isOffline2Online: " + mIsSwitchOffLine2OnLine);
		if (!VcSystemInfo.isNetworkTypeMobile(context)) {
			return;
		}

		if (!TextUtils.isEmpty(TencentVideo.mOriginalUpc)
				&& TencentVideo.mFreeNetFlowRequestMap != null) {
			return;
		}

		if (mIsSwitchOffLine2OnLine) {
			QLogUtil.printTag("MediaPlayerManager.java", 0, 10, TAG, "Network switch to 3G, and stop online player");
			if (mImageCap != null) {
				mImageCap.stopCaptureImage();
			}
			try {
				if (mMediaPlayer != null) {
					mMediaPlayer.pause();
				}
			} catch (Exception ex) {
			}
			int currPosTime = 0;
			try {
				if (mMediaPlayer != null) {
					// The position is read before stopAsync so the error callback carries where
					// playback stopped.
					currPosTime = (int) mMediaPlayer.getCurrentPostion();
					mMediaPlayer.stopAsync();
					mMediaPlayer = null;
				}
			} catch (Exception ex) {
				QLogUtil.e(TAG, ex);
				QLogUtil.printTag("MediaPlayerManager.java", 0, 10, TAG, "stop exception(mPlayID=%d)", mVodPlayDWID);
			}

			if (mVodPlayDWID > 0 && mIDownloadProxy != null) {
				QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG, "FacadeFactory.getFacade().stopPlay(mPlayID=%d)", mVodPlayDWID);
				mIDownloadProxy.stopPlay(mVodPlayDWID);
				mVodPlayDWID = -1;
			}

			callOnErrorCB(122,
					202,
					0,
                    currPosTime,
					"",
                    null);
		}
	}

	final void setAudioPlugType(boolean isPlug) {
		// This is ignored when no player exists.
		if (null == mMediaPlayer) {
			return;
		}
		mMediaPlayer.setHeadPhonePlug(isPlug);
	}

	private void regesterNetworkStateListener() {
		// The receiver is registered once. It listens for connectivity changes, audio becoming
		// noisy and headset plugging.
		if(mNetworkStateListener == null) {
			mNetworkStateListener = new PlayerBroadcastReceiver();
			IntentFilter filter = new IntentFilter();
			filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
			filter.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
			filter.addAction(Intent.ACTION_HEADSET_PLUG);
			mContext.registerReceiver(mNetworkStateListener, filter);
		}
	}

	private void unRegesterNetworkStateListner() {
		if (mNetworkStateListener != null) {
			// Exceptions are swallowed. If unregistering throws, for example because the receiver
			// was never registered, the field stays non-null.
			try {
				mContext.unregisterReceiver(mNetworkStateListener);
				mNetworkStateListener = null;
			} catch (Exception ex) {
			}
		}
	}
}
