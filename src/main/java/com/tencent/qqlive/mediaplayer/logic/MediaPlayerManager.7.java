package com.tencent.qqlive.mediaplayer.logic;

import android.annotation.SuppressLint;
import android.content.Context;
import com.tencent.httpproxy.apiinner.IPlayManager;
import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer;
import com.tencent.qqlive.mediaplayer.api.TVK_PlayerVideoInfo;
import com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig;
import com.tencent.qqlive.mediaplayer.live.LiveProgInfo;
import com.tencent.qqlive.mediaplayer.player.IPlayerBase;
import com.tencent.qqlive.mediaplayer.qqvideoproxy.api.VideoProxyUtils;
import com.tencent.qqlive.mediaplayer.utils.QLogUtil;
import com.tencent.qqlive.mediaplayer.videoad.IIvbAdBase;
import com.tencent.qqlive.mediaplayer.videoad.ISuperIvbAdBase;
import com.tencent.qqlive.mediaplayer.videoad.IVideoMidAdBase;
import com.tencent.qqlive.mediaplayer.videoad.IVideoPauseAdBase;
import com.tencent.qqlive.mediaplayer.videoad.IVideoPostrollAdBase;
import com.tencent.qqlive.mediaplayer.videoad.IVideoPreAdBase;
import com.tencent.qqlive.mediaplayer.vodcgi.VideoInfo;

/**
 * Playback facade that tracks the main video state and each ad slot's state separately; queries
 * check the ad slots first and only then fall back to the main player.
 */
@SuppressLint("HandlerLeak")
public class MediaPlayerManager implements TVK_IMediaPlayer {
	String TAG = "MediaPlayerMgr";

	// state 状态标识
	public static int STATE_IDLE = 100001;
	public static int STATE_CGIING = 100002;
	public static int STATE_CGIED = 100003;
	public static int STATE_PREPARING = 100004;
	public static int STATE_PREPARED = 100005;
	public static int STATE_RUNNING = 100006;
	public static int STATE_COMPLETE = 100007;
	public static int STATE_ERROR = 100008;
	public static int STATE_STOPPED_CAN_CONTINUE = 100012;

	// ad status 广告状态标识
	public static int AD_STATE_NONE = 200001;
	public static int AD_STATE_PREPARING = 200003;
	public static int AD_STATE_PREPARED = 200004;
	public static int AD_STATE_PLAYING = 200005;
	public static int AD_STATE_DONE = 200006;

	Context mContext;
	PlayerQualityReport mReport;
	ListenerManager mLisMgr;
	IPlayerBase mMediaPlayer;
	VideoInfo mVodGetVInfoRet;
	private boolean mIsInterruptBackState = false; 

	// 当前dwID
	int mVodPlayDWID = -1;

	// Video Ad define 贴片广告
	IVideoPreAdBase mVideoPreAdBase;
	// 超级ivb广告
	ISuperIvbAdBase mSuperIvbAdBase;
	// 暂停广告 for tv
	IVideoPauseAdBase mPauseAdBase;
	// IVB定义
	IIvbAdBase mIvbAdBase;
	// midAd
	IVideoMidAdBase mMidAdBase;
	// 尾贴广告
	IVideoPostrollAdBase mPostrollAdBase;

	// 直播
	LiveProgInfo mLiveProgInfo;

	// 下载器
	IPlayManager mIDownloadProxy = null;

	// 请求videoInfo
	TVK_PlayerVideoInfo mVideoInfo = null;
	/**
	 * Starts idle; handlePlayVideoAfterAd only starts real playback once this reaches STATE_CGIED.
	 */
	int mMgrState = STATE_IDLE;

	// 广告状态
	int mPreAdState = AD_STATE_NONE;
	int mPostrollAdState = AD_STATE_NONE;
	int mMidAdState = AD_STATE_NONE;
	int mIvbAdState = AD_STATE_NONE;
	int mPauseAdState = AD_STATE_NONE;
	
	boolean mIsContinuePlay = false;

	/**
	 * 上次的缓冲百分比
	 */
	private int mLastCachePercent = 0;
	/**
	 * While a pre-roll ad is in any state between NONE and DONE, or a mid/post-roll ad is playing,
	 * the answer comes only from that ad, never from the main player.
	 */
	@Override
	public boolean isPlaying() {
		boolean ret = false;
		try {
			if (mPreAdState != AD_STATE_NONE
					&& mPreAdState != AD_STATE_DONE) {
				if (null == mVideoPreAdBase) {
					return ret;
				}
				ret = mVideoPreAdBase.isPlayState();
				return ret;
			} else if (mMidAdState == AD_STATE_PLAYING) {
				if (null != mMidAdBase) {
					ret = mMidAdBase.isPlayState();
				}
				return ret;
				//播放尾贴广告
			} else if (mPostrollAdState == AD_STATE_PLAYING) {
				if (mPostrollAdState == AD_STATE_PLAYING) {
					if (mPostrollAdBase != null) {
						ret = mPostrollAdBase.isPlayState();
					}
				}
				return ret;
			}
		} catch (Throwable e) {
			QLogUtil.e(TAG, e);
		}
		if (mMgrState == STATE_RUNNING) {
			try {
				ret = mMediaPlayer.isPlaying();
			} catch (Exception e) {
			}
		}
		return ret;
	}
	
	/**
	 * A pre-roll or post-roll ad that is prepared but not yet playing counts as paused.
	 */
	@Override
	public boolean isPauseing() {
		boolean ret = false;
		if (mPreAdState == AD_STATE_PLAYING) {
			if (mVideoPreAdBase != null) {
				ret = mVideoPreAdBase.isPauseState();
			}
		} else if (mPreAdState == AD_STATE_PREPARED) {
			ret = true;
		} else if (mMidAdState == AD_STATE_PLAYING) {
			if (mMidAdBase != null) {
				ret = mMidAdBase.isPauseState();
			}
		} else if (mPostrollAdState == AD_STATE_PLAYING) {
			if (mPostrollAdBase != null) {
				ret = mPostrollAdBase.isPauseState();
			}
		} else if (mPostrollAdState == AD_STATE_PREPARED) {
			ret = true;
		} else if (mMgrState == STATE_RUNNING &&
				mMediaPlayer != null) {
			ret = mMediaPlayer.isPauseing();
		}
		return ret;
	}

	/**
	 * Ignores every ad state and reports only the main player.
	 */
	final boolean isPlayingVideo() {
		boolean ret = false;
		if (mMgrState == STATE_RUNNING) {
			try {
				ret = mMediaPlayer.isPlaying();
			} catch (Exception e) {
			}
		}
		return ret;
	}
	

	@Override
	public long getPlayedTime() {
		long pastTime = 0;
		// Play type 1 reads live duration, others the total duration; negative values are clamped
		// to 0.
		if (mReport != null && mVideoInfo != null) {
			if (1 == mVideoInfo
					.getPlayType()) {
				pastTime = mReport.getLivePlayingDuration();
			} else {
				pastTime = mReport.getTotalPlayingDuration();
			}
			pastTime = (pastTime > 0 ? pastTime : 0); 
		}
		return pastTime;
	}
	

	
	/**
	 * Returns 0 when no player exists.
	 */
	@Override
	public int getVideoHeight() {
		return mMediaPlayer == null ? 0 : mMediaPlayer.getVideoHeight();
	}
	

	/**
	 * The pause ad only counts on TV. Unlike isPlayingAD, a preparing or prepared pre-roll ad is
	 * not counted here.
	 */
	@Override
	public boolean isADRunning() {
		return (mPreAdState == AD_STATE_PLAYING
				|| mPostrollAdState == AD_STATE_PLAYING
				|| mMidAdState == AD_STATE_PLAYING || (PlayerStrategy.IS_TV ? mPauseAdState == AD_STATE_PLAYING
				: false));
	}
	
	

	@Override
	public boolean isPlayingAD() {
		return ((mPreAdState != AD_STATE_NONE && mPreAdState != AD_STATE_DONE)
				|| (mPostrollAdState == AD_STATE_PLAYING)
				|| (mMidAdState == AD_STATE_PLAYING) || (PlayerStrategy.IS_TV ? mPauseAdState == AD_STATE_PLAYING
				: false));
	}

	/**
	 * Also true when any of the pre, mid or post-roll ads reports it can continue.
	 */
	@Override
	public boolean isContinuePlaying() {
		boolean ret = mMgrState == STATE_STOPPED_CAN_CONTINUE || mIsInterruptBackState;
		if (ret) {
			return true;
		}
		// 广告也认为可继续播放
		if (mVideoPreAdBase != null && mVideoPreAdBase.isContinuePlaying()) {
			return true;
		}
		if (mMidAdBase != null && mMidAdBase.isContinuePlaying()) {
			return true;
		}
		if (mPostrollAdBase != null && mPostrollAdBase.isContinuePlaying()) {
			return true;
		}
		return false;
	}

	/**
	 * Checked in this order and the first match wins. The super IVB and pause ads are asked
	 * whenever they exist, whatever their state, so they shadow the IVB ad below.
	 */
	@Override
	public boolean isAdMidPagePresent() {
		if (((mPreAdState == AD_STATE_PLAYING) || (mPreAdState == AD_STATE_PREPARED))
				&& mVideoPreAdBase != null) {
			return mVideoPreAdBase.isAdMidPagePresent();
		}
		if (((mMidAdState == AD_STATE_PLAYING) || (mMidAdState == AD_STATE_PREPARED))
				&& mMidAdBase != null) {
			return mMidAdBase.isAdMidPagePresent();
		}
		//尾贴的半屏暂停
		if (((mPostrollAdState == AD_STATE_PLAYING) || (mPostrollAdState == AD_STATE_PREPARED))
				&& mPostrollAdBase != null) {
			return mPostrollAdBase.isAdMidPagePresent();
		}
		if (null != mSuperIvbAdBase) {
			return mSuperIvbAdBase.isAdMidPagePresent();
		}
		if (null != mPauseAdBase) {
			return mPauseAdBase.isAdMidPagePresent();
		}
		if (mIvbAdState == AD_STATE_PLAYING && mIvbAdBase != null) {
			return mIvbAdBase.isAdMidPagePresent();
		}
		return false;
	}

	@Override
	public void removeAdMidPagePresent() {
		if ((mPreAdState == AD_STATE_PLAYING) && mVideoPreAdBase != null) {
			mVideoPreAdBase.removeAdMidPage();
		} else if ((mMidAdState == AD_STATE_PLAYING) && mMidAdBase != null) {
			mMidAdBase.removeAdMidPage();
		} else if ((mPostrollAdState == AD_STATE_PLAYING) && mPostrollAdBase != null) {
			mPostrollAdBase.removeAdMidPage();
		} else if (mIvbAdState == AD_STATE_PLAYING && mIvbAdBase != null) {
			mIvbAdBase.removeAdMidPage();
		} else if (null != mPauseAdBase) {
			mPauseAdBase.removeAdMidPage();
		}
		if (null != mSuperIvbAdBase) {
			mSuperIvbAdBase.removeAdMidPage();
		}
	}
	

	@Override
	public boolean isNeedPlayPostrollAd() {
		if ((mPostrollAdState == AD_STATE_PREPARING)
				|| (mPostrollAdState == AD_STATE_PREPARED)
				|| (mPostrollAdState == AD_STATE_PLAYING)) {
			return true;
		}
		return false;
	}

	/**
	 * 缓冲进度：百分比
	 */

	@Override
	public int getBufferPercent() {
		// In continue-play mode the last cached value is returned unchanged.
		if (mIsContinuePlay) {
			return mLastCachePercent;
		}
		if (mMgrState == STATE_IDLE || mMgrState == STATE_CGIING
				|| mMgrState == STATE_CGIED
				|| mMgrState == STATE_PREPARING
				|| mMgrState == STATE_COMPLETE) {
			mLastCachePercent = 0;
		} else {
			// Outside the states listed above, mVideoInfo must be non-null.
			if (4 == mVideoInfo
					.getPlayType()) {
				// Play type 4 always reports fully buffered.
				mLastCachePercent = 100;
				return 100;
			}
			if (1 == mVideoInfo
					.getPlayType()
					|| 5 == mVideoInfo.getPlayType()) {

				// A positive proxy percent is returned directly without updating the cached value;
				// 0 or less falls through to the player's own percent.
				if (MediaPlayerConfig.PlayerConfig.is_shouq) {
					int percent = VideoProxyUtils.getDownloadPercent(mContext, mVideoInfo);
					if( percent > 0 )
						return percent;
				}
				if (mMediaPlayer != null) {
					mLastCachePercent = mMediaPlayer.getBufferPercent();
				} else {
					mLastCachePercent = 0;
				}
			} else if (mIDownloadProxy != null
					&& mIDownloadProxy.getDWType() == 3) {
				if (mMediaPlayer != null) {
					mLastCachePercent = mMediaPlayer.getBufferPercent();
				} else {
					mLastCachePercent = 0;
				}
			} else {
				long currentOffset = 0;
				long totalOffset = 0;
				if (mIDownloadProxy != null) {
					currentOffset = mIDownloadProxy
							.getCurrentOffset(mVodPlayDWID);
					totalOffset = mIDownloadProxy.getTotalOffset(mVodPlayDWID);
				}
				if (totalOffset <= 0) {
					mLastCachePercent = 0;
					QLogUtil
							.printTag(
									"MediaPlayerManager.java",
									
										0,
									
									10,
									TAG,
									"getBufferPercent, error, current: " + currentOffset
											+ " total:" + totalOffset);
				} else {
					// Offsets are in long, so the *100 runs before narrowing to int; e.g. 2500 *
					// 100 / 10000 = 25. Results outside 0..100 are stored as 0.
					int ret = (int) (currentOffset * 100 / totalOffset);
					if (ret >= 0 && ret <= 100) {
						mLastCachePercent = ret;
					} else {
						mLastCachePercent = 0;
					}
				}
			}
		}
		return mLastCachePercent;
	}


	@Override
	public void setOnPreAdListener(TVK_IMediaPlayer.OnPreAdListener impl) {
		mLisMgr.addOnPreAdListener(impl);
	}

	@Override
	public void setOnMidAdListener(TVK_IMediaPlayer.OnMidAdListener impl) {
		mLisMgr.addOnMidAdListener(impl);
	}

	@Override
	public void setOnPostrollAdListener(TVK_IMediaPlayer.OnPostrollAdListener impl) {
		mLisMgr.addOnPostrollAdListener(impl);
	}

	@Override
	public void setOnVideoPreparingListener(OnVideoPreparingListener impl) {
		mLisMgr.addOnVideoPreparingListener(impl);
	}

	@Override
	public void setOnVideoPreparedListener(OnVideoPreparedListener impl) {
		mLisMgr.addOnVideoPreparedListener(impl);
	}

	@Override
	public void setOnCompletionListener(OnCompletionListener impl) {
		mLisMgr.addOnCompletionListener(impl);
	}

	@Override
	public void setOnPermissionTimeoutListener(TVK_IMediaPlayer.OnPermissionTimeoutListener impl) {
		mLisMgr.addOnPermissionTimeoutListener(impl);
	}

	@Override
	public void setOnSeekCompleteListener(OnSeekCompleteListener impl) {
		mLisMgr.addOnSeekCompleteListener(impl);
	}

	@Override
	public void setOnErrorListener(TVK_IMediaPlayer.OnErrorListener impl) {
		mLisMgr.addOnErrorListener(impl);
	}

	@Override
	public void setOnInfoListener(OnInfoListener impl) {
		mLisMgr.addOnInfoListener(impl);
	}

	@Override
	public void setOnCaptureImageListener(OnCaptureImageListener impl) {
		mLisMgr.addOnCaptureImageListener(impl);
	}

	@Override
	public void setOnNetVideoInfoListener(OnNetVideoInfoListener impl) {
		mLisMgr.addOnNetVideoInfoListener(impl);
	}

	@Override
	public void setOnAdClickedListener(TVK_IMediaPlayer.OnAdClickedListener impl) {
		mLisMgr.addOnAdClickedListener(impl);
	}

	/**
	 * 添加自定义指令监听
	 */
	@Override
	public void setOnAdCustonCommandListener(OnAdCustonCommandListener impl) {
		if (null != mLisMgr)
			mLisMgr.addCustonCommandListener(impl);
	}

	@Override
	public void setOnLogoPositonlistener(OnLogoPositonlistener listener) {
		mLisMgr.addOnLogoPositonlistener(listener);
	}

	@Override
	public void setOnScrollAdListener(TVK_IMediaPlayer.OnScrollAdListener impl) {
		mLisMgr.addScrollAdListener(impl);
	}

	@Override
	public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener impl) {
		mLisMgr.addOnVideoSizeChangedListener(impl);
	}


	/**
	 * Synchronized so that concurrent ad-finish callbacks start the main video at most once for
	 * the same state. Already prepared only re-announces "prepared", preparing only re-announces
	 * "preparing", and only STATE_CGIED starts playback.
	 */
	final synchronized void handlePlayVideoAfterAd(boolean isBufferAd) {
		if (STATE_ERROR == mMgrState) {
			QLogUtil.printTag("MediaPlayerManager.java",
								
								0,
								
								10,
								TAG, "PlayVideoAfterAd, error state, on error");
		} else if (STATE_PREPARED == mMgrState) {
			QLogUtil.printTag("MediaPlayerManager.java",
								
								0,
								
								40,
								TAG,
								"PlayVideoAfterAd, video has prepared, so send to UI");

			// video has finished preparing, so send to UI
			if (mLisMgr != null)
				mLisMgr.onVideoPrepared(this);

		} else if (STATE_PREPARING == mMgrState) {
			QLogUtil.printTag("MediaPlayerManager.java",
								
								0,
								
								40,
								TAG,
								"PlayVideoAfterAd, video preparing, just wait");
			if (mLisMgr != null) {
				mLisMgr.onVideoPreparing(this);
			}

		} else {
			QLogUtil.printTag("MediaPlayerManager.java",
								
								0,
								
								40,
								TAG,
								"PlayVideoAfterAd, mgrState: " + mMgrState
										+ ", preAdState: " + mPreAdState);
			if (mMgrState != STATE_CGIED) {
				QLogUtil.printTag("MediaPlayerManager.java",
						0, 10 , TAG,
						"PlayVideoAfterAd, error state, mgrState: "
								+ mMgrState);
				return;
			}
			// For a buffer ad the preparing notification is not sent, but playback still starts.
			if (mLisMgr != null && !isBufferAd) {
				mLisMgr.onVideoPreparing(this);
			}
			// all of CGI info has opened, now start the real task
			if (mVideoInfo.getPlayType() == 1) {
				playLiveVideoWithCGIRet(mLiveProgInfo);

			} else if (mVideoInfo.getPlayType() == 4
					|| mVideoInfo.getPlayType() == 5) {
				playVideoWithUrl();
			} else {
				playVideoWithGetVInfoRet(mVodGetVInfoRet);
			}
		}
	}

};
