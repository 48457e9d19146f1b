package com.tencent.qqlive.multimedia.tvkplayer.newlogic;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.tencent.qqlive.downloadproxy.tvkhttpproxy.apiinner.ITVKPlayManager;
import com.tencent.qqlive.multimedia.tvkcommon.config.TVKMediaPlayerConfig;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKHashMapBuilder;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKLogUtil;
import com.tencent.qqlive.multimedia.tvkplayer.api.ITVKMediaPlayer;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKPlayerVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKUserInfo;
import com.tencent.qqlive.multimedia.tvkplayer.live.TVKLiveVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.logic.TVKInternException;
import com.tencent.qqlive.multimedia.tvkplayer.logic.TVKListenerManager;
import com.tencent.qqlive.multimedia.tvkplayer.logic.TVKPlayerEnumUtil;
import com.tencent.qqlive.multimedia.tvkplayer.logic.TVKPlayerStrategy;
import com.tencent.qqlive.multimedia.tvkplayer.newvideoad.ITVKAdMgr;
import com.tencent.qqlive.multimedia.tvkplayer.report.TVKPlayerQualityReport;
import com.tencent.qqlive.multimedia.tvkplayer.videoad.ITVKVideoMidAdBase;
import com.tencent.qqlive.multimedia.tvkplayer.videoad.ITVKVideoPostRollAdBase;
import com.tencent.qqlive.multimedia.tvkplayer.videoad.ITVKVideoPreAdBase;
import com.tencent.qqlive.multimedia.tvkplayer.vodcgi.TVKVideoInfo;

@SuppressLint("HandlerLeak")
public class TVKMediaPlayerManagerNew implements ITVKMediaPlayer {
	String						TAG								= "MediaPlayerMgr[TVKTVKMediaPlayerManagerNew.java]";

	ITVKVideoPreAdBase       	mVideoPreAdBase;
	
	ITVKVideoMidAdBase          mMidAdBase;
	
	ITVKVideoPostRollAdBase     mPostRollAdBase;
	
	int                         mPreAdState                     		= 200001;

	int                         mPostRollAdState                			= 200001;

	int                         mMidAdState                     		= 200001;
	
	int                         mMgrState                       		= 100001;
	
	boolean	                    mIsContinuePlay               			= false;
	
	private boolean             mIsInterruptBackState           		= false;	// 是否处于被打断退出状态

	String                      mLastUrl                        		= null;

	private String[]            mLastBakUrl                     		= null;		//最终播放的备用URL路径

	TVKVideoInfo                mVodGetVInfoRet;
	
	TVKLiveVideoInfo            mLiveVideoInfo;
	
	private TVKVideoInfo        mVodSwitchDefnVinfoRet;

	TVKPlayerQualityReport      mReport;

	ITVKMediaPlayerWrapper      mMediaPlayer;

	private ITVKAdMgr                 	mAdMgr;
	
	private String              mCaptureUrl                     	= null;		// 抓图用的url

	TVKPlayerVideoInfo          mVideoInfo                      	= null;

	TVKUserInfo                 mUserInfo                       	= null;
	
	private int                 mVodSwitchDefDwID             		= -1;
	
	int                         mVodPlayDWID                    	= -1;

	ITVKPlayManager       		mIDownloadProxy                 	= null;

	boolean                     mIsPreparedDownload             	= false;
	
	private int                 mLastCachePercent               	= 0;		// 记录上一次得到的缓冲百分比
	
	TVKListenerManager          mLisMgr;
	String                      mReqPlayDef                     	= "";		// 请求的清晰度

	private int                 mMediaFormat                    	= 0;		// 播放的码流格式
	
	/**
	 * -1 means no encoding has been recorded yet, which forces a decoder reset on the next switch.
	 */
	private int                 mLastVideoEnc                   	= -1;		// 默认为-1，上一次的视频编码方式
	
	private String              mCurAudioTrack                  	= null;		// 当前的音频轨道
	private TVKVideoInfo        mVodSwitchAudioTrackVinfoRet    	= null;
	
	/**
	 * A value of 1 selects info 67 instead of 44 when a switch result is rejected.
	 */
	private int                 mSwitchDefTrigger               	= 0;		// 用于记录清晰度切换的上报值
	
	private TVKPlayerEnumUtil   mPlayerEnumUtil;

	@Override
	public boolean isPlayingAD() {
		// A pre-roll counts as playing in any state but 200001 and 200006, while mid-roll and
		// post-roll count only in 200005.
		if ((mPreAdState != 200001 && mPreAdState != 200006) ||
			mPostRollAdState == 200005 || mMidAdState == 200005) {
			return true;
		}
		else {
			return false;
		}
	}
	
	@Override
	public boolean isPlaying() {
		boolean ret = false;
		try {
			// Ad states are checked first. If an ad check throws, the main video state is checked
			// instead.
			if (mPreAdState != 200001 && mPreAdState != 200006) {
				
				ret = (mVideoPreAdBase != null && mVideoPreAdBase.isPlayState());
				return ret;
			}
			else if (mMidAdState == 200005) {
				return mMidAdBase != null && mMidAdBase.isPlayState();
			}
			else if (mPostRollAdState == 200005) {
				return mPostRollAdBase != null && mPostRollAdBase.isPlayState();
			}
		} catch (Throwable tr) {
			TVKLogUtil.e(TAG, tr);
		}
		
		if (mMgrState != 100006) {
			ret = false;
		}
		else {
			//视频播放中
			try {
				ret = mMediaPlayer.isPlaying();
			} catch (Exception e) {
				TVKLogUtil.e(TAG, e.toString());
				ret = false;
			}
		}
		return ret;
		
	}
	
	@Override
	public boolean isPausing()
	{
		// Defaults to paused; a pre-roll or post-roll in state 200004 counts as paused without
		// asking the ad.
		boolean isPause = true;
		if (mPreAdState == 200005) {
			isPause = (mVideoPreAdBase != null && mVideoPreAdBase.isPauseState());
			
		}
		else if (mPreAdState == 200004) {
			isPause = true;
		}
		else if (mMidAdState == 200005) {
			isPause = (mMidAdBase != null && mMidAdBase.isPauseState());
		}
		else if (mPostRollAdState == 200005) {
			isPause = (mPostRollAdBase != null && mPostRollAdBase.isPauseState());
		}
		else if (mPostRollAdState == 200004) {
			isPause = true;
		}
		else if (mMgrState != 100006) {
			// The main player is asked only in state 100006; every other manager state counts as
			// not paused.
			isPause = false;
		}
		else {
			try {
				isPause = mMediaPlayer.isPausing();
			} catch (TVKPlayerException e) {
				TVKLogUtil.e(TAG, e);
				isPause = false;
			}
		}
		
		return isPause;
	}

	/**
	 * Checks only the main video and ignores every ad state.
	 */
	private boolean isPlayingVideo() {
		if (mMgrState != 100006) {
			return false;
		}
		try {
			return mMediaPlayer.isPlaying();
		} catch (Exception e) {
			return false;
		}
	}

	@Override
	public boolean isContinuePlaying() {
		boolean ret = false;
		if (mMgrState == 100012) {
			ret = true;
		} else if (mIsInterruptBackState) {
			ret = true;
		}

		// Any ad object that reports continue-play makes the result true, whatever the manager
		// state is.
		if ((mVideoPreAdBase != null && mVideoPreAdBase.isContinuePlaying()) ||
			(mMidAdBase != null && mMidAdBase.isContinuePlaying()) || 
			(mPostRollAdBase != null && mPostRollAdBase.isContinuePlaying())) {
			ret = true;
		}
		
		return ret;
	}

	@Override
	public boolean isAdMidPagePresent() {
		// Checks pre-roll, mid-roll and post-roll in that order, in state 200004 or 200005. With
		// none of these active, the ad manager's landing view decides.
		if((mPreAdState == 200005 || mPreAdState == 200004) && mVideoPreAdBase != null) {
			return mVideoPreAdBase.isAdMidPagePresent();
		}else if((mMidAdState == 200005 || mMidAdState == 200004) && mMidAdBase != null) {
			return mMidAdBase.isAdMidPagePresent();
		}else if((mPostRollAdState == 200005 || mPostRollAdState == 200004) && mPostRollAdBase != null) {
			return mPostRollAdBase.isAdMidPagePresent();
		}else{
			return (mAdMgr != null)?mAdMgr.isLandingViewPresent():false;
		}
	}

	@Override
	public void removeAdMidPagePresent() {
		// Unlike the check above, only ads in state 200005 have their page removed.
		if(mPreAdState == 200005 && mVideoPreAdBase != null) {
			mVideoPreAdBase.removeAdMidPage();
		}else if(mMidAdState == 200005 && mMidAdBase != null) {
			mMidAdBase.removeAdMidPage();
		}else if(mPostRollAdState == 200005 && mPostRollAdBase != null) {
			mPostRollAdBase.removeAdMidPage();
		}else {
			if(mAdMgr != null) mAdMgr.removeLandingView();
		}
	}

	@Override
	public boolean isNeedPlayPostRollAd() {
		// States 200003 to 200005 count as a pending or running post-roll.
		return (mPostRollAdState == 200003 || mPostRollAdState == 200004 || mPostRollAdState == 200005);
	}

	@Override
	public int getBufferPercent() {
		int ret = 0;
		
		// While continue-play is active, the last known percent is returned unchanged, so the
		// value does not drop to 0 during the handover.
		if(mIsContinuePlay == true)
		{
			return mLastCachePercent;
		}
		
		switch(mMgrState)
		{
		case 100001:
		case 100002:
		case 100003:
		case 100004:
		case 100007:
		{
			mLastCachePercent = 0;
			return 0;
		}
		default:
			break;
		}
		// Play type 4 always reports 100. Types 1 and 5, and download type 3, take the percent
		// from the player.
		if(4 == mVideoInfo.getPlayType())
		{
			mLastCachePercent = 100;
			return 100;
		}
		else if(1 == mVideoInfo.getPlayType()
				|| 5 == mVideoInfo.getPlayType())
		{
			try {
				mLastCachePercent = mMediaPlayer.getBufferPercent();
			} catch (TVKPlayerException e) {
				TVKLogUtil.e(TAG, e);
			}
			return mLastCachePercent;
		}

		if(mIDownloadProxy != null && mIDownloadProxy.getDWType() == 3)
		{
			try {
				mLastCachePercent = mMediaPlayer.getBufferPercent();
			} catch (TVKPlayerException e) {
				TVKLogUtil.e(TAG, e);
			}
			
			return mLastCachePercent;
		}

		long currentOffset = 0;
		long totalOffset = 0;
		if (mIDownloadProxy != null) {
			currentOffset = mIDownloadProxy.getCurrentOffset(mVodPlayDWID);
			totalOffset = mIDownloadProxy.getTotalOffset(mVodPlayDWID);
		}
		
		// With no proxy or no known total size the percent is 0; this also avoids dividing by
		// zero.
		if(totalOffset <= 0)
		{
			mLastCachePercent = 0;
			
			TVKLogUtil.e(TAG, "getBufferPercent, error, current: " + currentOffset + " total:" + totalOffset);
			ret = 0;
			return ret;
		}

		// Multiplies before dividing in long math so small ratios keep their precision, e.g. 2500
		// of 10000 bytes gives 25, and 999 of 1000 gives 99. Any result outside 0..100 is reported
		// as 0, not clamped to 100.
		ret = (int) (currentOffset * 100 / totalOffset);
		if(ret < 0 || ret > 100)
		{
			ret = 0;
		}
		
		mLastCachePercent = ret;
		return ret;
	}
	
	
	//////////set listener
	@Override
	public void setOnPreAdListener(OnPreAdListener listener) {
		mLisMgr.setOnPreAdListener(listener);
	}

	@Override
	public void setOnMidAdListener(OnMidAdListener listener) {
		mLisMgr.setOnMidAdListener(listener);
	}

	@Override
	public void setOnPostRollAdListener(OnPostRollAdListener listener) {
		mLisMgr.setOnPostRollAdListener(listener);
	}

	@Override
	public void setOnVideoPreparingListener(OnVideoPreparingListener listener)
	{
		mLisMgr.setOnVideoPreparingListener(listener);
	}
	
	@Override
	public void setOnVideoPreparedListener(OnVideoPreparedListener listener) {
		mLisMgr.setOnVideoPreparedListener(listener);
	}

	@Override
	public void setOnCompletionListener(OnCompletionListener listener) {
		mLisMgr.setOnCompletionListener(listener);
	}
	
	@Override
	public void setOnLoopbackChangedListener(OnLoopBackChangedListener listener){
	    mLisMgr.setOnLoopbackChangedListener(listener);
	}
	
	@Override
	public void setOnPermissionTimeoutListener(OnPermissionTimeoutListener listener){
	    mLisMgr.setOnPermissionTimeoutListener(listener);
	}

	@Override
	public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
		mLisMgr.setOnSeekCompleteListener(listener);
	}

	@Override
	public void setOnErrorListener(OnErrorListener listener) {
		mLisMgr.setOnErrorListener(listener);
	}
	
	@Override
	public void setOnInfoListener(OnInfoListener listener) {
		mLisMgr.setOnInfoListener(listener);
	}

	@Override
	public void setOnCaptureImageListener(OnCaptureImageListener listener) {
		mLisMgr.setOnCaptureImageListener(listener);
	}
	
	@Override
	public void setOnNetVideoInfoListener(OnNetVideoInfoListener listener) {
		mLisMgr.setOnNetVideoInfoListener(listener);
	}

    @Override
    public void setOnAdClickedListener(OnAdClickedListener listener) {
        mLisMgr.setOnAdClickedListener(listener);
    }
    
    @Override
    public void setOnAdCustomCommandListener(OnAdCustomCommandListener listener) {
    	if (mLisMgr != null)
    	{
    		mLisMgr.setOnAdCustomCommandListener(listener);		
    	}
    }
    
    @Override
    public void setOnLogoPositionListener(OnLogoPositionListener listener) {
        mLisMgr.setOnLogoPositionListener(listener);
    }
	
	@Override
	public void setOnScrollAdListener(OnScrollAdListener listener) {
		mLisMgr.setOnScrollAdListener(listener);
	}
	
	@Override
	public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
		mLisMgr.setOnVideoSizeChangedListener(listener);
	}
	
	@Override
	public void setOnVideoOutputFrameListener(OnVideoOutputFrameListener listener) {
		mLisMgr.setOnVideoOutputFrameListener(listener);
	}
	
	@Override
	public void setOnAudioPcmDataListener(onAudioPcmDataListener listener) {
		mLisMgr.setOnAudioPcmDataListener(listener);
	}

	private synchronized void handlePlayVideoAfterAd(boolean isAdInterrupt) {
		// Stays put in state 100008. In 100005 or 100004 the UI is told again that the video is
		// prepared or preparing. Only 100003 starts playback.
		if (100008 == mMgrState) {
			TVKLogUtil.e(TAG, "PlayVideoAfterAd, error state, on error");
		} 
		else {
			if(100005 == mMgrState){
				TVKLogUtil.i(TAG, "PlayVideoAfterAd, video has prepared, so send to UI");
				if(mLisMgr != null){
					mLisMgr.onVideoPrepared(this);						
				}
			}else if(100004 == mMgrState){
				TVKLogUtil.i(TAG, "PlayVideoAfterAd, video preparing, just wait");
				if(mLisMgr != null){
					mLisMgr.onVideoPreparing(this);						
				}
			}

			TVKLogUtil.i(TAG, "PlayVideoAfterAd, mgrState: " + mMgrState + ", preAdState: " + mPreAdState);
			if (mMgrState == 100003) {
				// 准备播放
				if (mLisMgr != null && isAdInterrupt == false) {
					mLisMgr.onVideoPreparing(this);
				}
				
				// Play type 1 plays live info, types 4 and 5 play a direct URL, and every other
				// type plays the CGI result.
				if(mVideoInfo.getPlayType() == 1){
					playLiveVideoWithCGIRet(mLiveVideoInfo, isAdInterrupt ? false : true);
				} else {
					if ((4 == mVideoInfo.getPlayType())
							|| (5 == mVideoInfo.getPlayType())) {
						playVideoWithUrl(isAdInterrupt ? false : true);
					} else {
						// 播放CGI的回复
						playVideoWithGetVInfoRet(mVodGetVInfoRet, isAdInterrupt ? false : true);
					}
				}
			}
			else {
				TVKLogUtil.e(TAG, "PlayVideoAfterAd, error state, mgrState: " + mMgrState);
			}

		}
	}

	private void handleOnPlayInfoDataForSwitchAudioTrack(int event, TVKVideoInfo data) {
		if (data == null) {
			TVKLogUtil.e(TAG, "handleOnPlayInfoDataForSwitchDef,data is null");
		} else {
			// Both switch handlers push the play-info result, then event 201 stamped with the time
			// it was received.
			this.pushEvent(0, 0, 0, "", data);
			this.pushEvent(201, 0, 0, "",
					new TVKHashMapBuilder().put("getvinfoetime", System.currentTimeMillis()).readOnly());

			TVKLogUtil.i(TAG, "handleOnPlayInfoDataForSwitchAudioTrack(), start prepared download, mIsPreparedDownload: "
					+ mIsPreparedDownload);

			mVodSwitchAudioTrackVinfoRet = data;

			// Switches only if the returned current track is the one requested and it has a play
			// URL. Otherwise the UI gets info 60 and the player keeps its track.
			if (data.getCurAudioTrack() != null && data.getCurAudioTrack().getAudioTrack().equals(mCurAudioTrack)
					&& !TextUtils.isEmpty(data.getCurAudioTrack().getAudioPlayUrl())) {

				try {
					mMediaPlayer.switchAudioTrackForURL(mCurAudioTrack, data.getCurAudioTrack().getAudioPlayUrl(), data
							.getCurAudioTrack().getAudioBakUrlList());
				} catch (Exception e) {
					TVKLogUtil.e(TAG, "switchAudioTrack, has exception: " + e.toString());
				}

			} else {
				TVKLogUtil.e(TAG, "handleOnPlayInfoDataForSwitchAudioTrack, audio url is null ");
				if (mLisMgr != null) {
					mLisMgr.onInfo(this, 60, 0);
				}
			}
		}
	}
	
	private void handleOnPlayInfoDataForSwitchDef(int event, TVKVideoInfo data) {
		if (data == null) {
			TVKLogUtil.e(TAG, "handleOnPlayInfoDataForSwitchDef,data is null");
		} else {
			// This runs only when the new switch path is on and the config does not already force
			// a reset on every switch.
			if(TVKMediaPlayerConfig.PlayerConfig.is_use_new_def_switch.getValue() == true &&
			   TVKMediaPlayerConfig.PlayerConfig.reset_decoder_on_def_switch.getValue() != true){
			    // 2: hevc, 1: h264
			    int currentVideoEnc = data.isHevc() ? 2 : 1;
			    TVKLogUtil.i(TAG, "handleOnPlayInfoData, Lastest video enc:" + mLastVideoEnc + ", current video enc:" + currentVideoEnc);
			    // The decoder is reset when no previous encoding is recorded (-1) or when the new
			    // stream switches between HEVC (2) and H264 (1).
			    boolean isResetDec = mLastVideoEnc == -1 ? true : (currentVideoEnc != mLastVideoEnc);
			    mMediaPlayer.setExtraParam("reset_dec", String.valueOf(isResetDec));
			}
			
			if (mLisMgr != null) {
			    // Reports the duration from the first play-info result, not from the switch
			    // result.
			    mLisMgr.onInfo(this, 26, mVodGetVInfoRet.getDuration());
			}
			
			this.pushEvent(0, 0, 0, "", data);
			this.pushEvent(201, 0, 0, "",
					new TVKHashMapBuilder().put("getvinfoetime", System.currentTimeMillis()).readOnly());

			if (8 == data.getDownloadType()
					|| 3 == data.getDownloadType()) {
				// 获取最终的格式
				int format = TVKPlayerStrategy.getServerPreferredFormat(data);
				TVKLogUtil.i(TAG,
						String.format("handleOnPlayInfoDataForSwitchDef(playId=%d) format=(Svr=%s)", 
								mVodSwitchDefDwID, mPlayerEnumUtil.enumKey2Value(2, format)));
				mMediaFormat = format;

				TVKLogUtil.i(TAG, "handleOnPlayInfoDataForSwitchDef(), start prepared download, mIsPreparedDownload: "
						+ mIsPreparedDownload);

				mVodSwitchDefnVinfoRet = data;

				String url;
				String[] bakUrl = null;

				TVKLogUtil.i(TAG, "handleOnPlayInfoDataForSwitchDef, The final streaming format: "
						+ mPlayerEnumUtil.enumKey2Value(2, mMediaFormat));
				// 获得播放器的真实url
				url = null;
				// 用于抓图用的url
				String captureUrl = "";
				if (mIDownloadProxy != null) {
					// Only the exact config value "true", in any letter case, forces online
					// playback.
					boolean is_force_online = "true".equalsIgnoreCase(mVideoInfo.getConfigMapValue("isForceOnline", ""));
					url = mIDownloadProxy.buildPlayURLMP4(mVodSwitchDefDwID, is_force_online);
					captureUrl = mIDownloadProxy.buildCaptureImageURLMP4(mVodSwitchDefDwID, false);

					bakUrl = mIDownloadProxy.buildPlayURLMP4Back(mVodSwitchDefDwID);// 获取到最终的备用流地址

					// Maps the final stream format to the report download type: 6 to 1, 5 to 3, 7
					// to 5, 8 to 6; anything else reports 0.
					if (6 == mMediaFormat) {
						mReport.setDlType(1);
					} else if (5 == mMediaFormat) {
						mReport.setDlType(3);
					} else if (7 == mMediaFormat) {
						mReport.setDlType(5);
					} else if (8 == mMediaFormat) {
						mReport.setDlType(6);
					} else {
						mReport.setDlType(0);
						TVKLogUtil.e(TAG, "Unknown media type:" + mMediaFormat);
					}
				} else {
					TVKLogUtil.e(TAG, "download proxy is null");
				}

				// The net-info callback fires before the URL is checked, even if the switch then
				// does nothing.
				if (mLisMgr != null) {
					mLisMgr.onNetVideoInfo(this, data);
				}

				try {
					// With an empty URL nothing is switched and mLastUrl keeps the previous
					// stream.
					if (TextUtils.isEmpty(url)) {
						TVKLogUtil.e(TAG, "handleOnPlayInfoDataForSwitchDef, url is null");
					} else {
						mLastUrl = url;
						mLastBakUrl = bakUrl;
						// 用于抓图用的url
						if (TextUtils.isEmpty(captureUrl)) {
							mCaptureUrl = mLastUrl;
						} else {
							mCaptureUrl = captureUrl;
						}

						TVKLogUtil.i(TAG, "handleOnPlayInfoDataForSwitchDef, url" + url);
						mMediaPlayer.switchDefForURL(mLastUrl, bakUrl);
					}
				} catch (TVKInternException err) {
					TVKLogUtil.e(TAG, "handleOnPlayInfoDataForSwitchDef,open error: " + err.toString());
				} catch (Exception e) {
					TVKLogUtil.e(TAG, "handleOnPlayInfoDataForSwitchDef,open error: " + e.toString());
				}
			} else {
				TVKLogUtil.e(TAG, "handleOnPlayInfoDataForSwitchDef,dl type error: " + data.getDownloadType());
				if (mLisMgr != null) {
					// A switch result with an unsupported download type is reported as info 44, or
					// 67 when the switch was triggered with value 1. The same definition is then
					// requested again with the flag set to true.
					int what = 44;
					if (mSwitchDefTrigger == 1) {
						what = 67;
					}
					mLisMgr.onInfo(this, what, 0);
				}

				switchDefinition(mUserInfo, mVideoInfo, mReqPlayDef, true, 0);
			}
		}
	}
}
