package com.tencent.qqlive.multimedia.tvkplayer.logic;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.tencent.qqlive.downloadproxy.tvkhttpproxy.apiinner.ITVKPlayManager;
import com.tencent.qqlive.multimedia.tvkcommon.config.TVKMediaPlayerConfig;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKHashMapBuilder;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKLogUtil;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKUtils;
import com.tencent.qqlive.multimedia.tvkplayer.api.ITVKMediaPlayer;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKNetVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKPlayerVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKUserInfo;
import com.tencent.qqlive.multimedia.tvkplayer.live.TVKLiveVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.player.ITVKPlayerBase;
import com.tencent.qqlive.multimedia.tvkplayer.plugin.ITVKPluginBase;
import com.tencent.qqlive.multimedia.tvkplayer.plugin.TVKPluginManager;
import com.tencent.qqlive.multimedia.tvkplayer.plugin.logo.TVKDynamicsLogoMgr;
import com.tencent.qqlive.multimedia.tvkplayer.plugin.logo.TVKLogoMgr;
import com.tencent.qqlive.multimedia.tvkplayer.plugin.subtitle.TVKSubTitleMgr;
import com.tencent.qqlive.multimedia.tvkplayer.renderview.TVKPlayerVideoView;
import com.tencent.qqlive.multimedia.tvkplayer.report.TVKPlayerQualityReport;
import com.tencent.qqlive.multimedia.tvkplayer.vodcgi.TVKVideoInfo;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("HandlerLeak")
public class TVKMediaPlayerManager implements ITVKMediaPlayer {

	TVKVideoInfo mVodGetVInfoRet = null;		// vinfo对象，点播用
	TVKLiveVideoInfo mLiveVideoInfo = null;		// 直播的点播对象
	private TVKVideoInfo mVodSwitchDefnVinfoRet =null;
	private int mVodSwitchDefDwID = -1;
	// 点播场景，播放下载器
	ITVKPlayManager mIDownloadProxy = null;
	// 先缓存再播放框架，当前缓存是否准备完成
	boolean mIsPreparedDownload = false;
	
	String mReqPlayDef = "";
	
	long mStartPosition = 0;							// 起播位置
	private int mMediaFormat = 0;

	ITVKPlayerBase mMediaPlayer;
	private int mLastVideoEnc = -1;
	/**
	 * The initial value comes from config, and a definition switch may recompute it.
	 */
	private boolean mResetDecoder = TVKMediaPlayerConfig.PlayerConfig.reset_decoder_on_def_switch
			.getValue();

	boolean mIsPreload = false;
	
	private String mCurAudioTrack = null;

	private TVKVideoInfo mVodSwitchAudioTrackVinfoRet = null;

	String TAG = "MediaPlayerMgr[TVKMediaPlayerManager.java]";

	int mPreAdState = 200001;
	
	/**该状态是播放器管理层的状态**/
	int mMgrState = 100001;
	
	/**辅助变量，记录最后的url**/
	String mLastUrl = null;
	
	private String[] mLastBakUrl = null;
	
	private String mCaptureUrl = null;		// 截图用的URL
	
	/**存储open src的参数**/
	TVKPlayerVideoInfo mVideoInfo = null;
	
	TVKUserInfo mUserInfo = null;
	
	TVKPlayerQualityReport mReport;
	
	TVKListenerManager mLisMgr;
	
	Context mContext;

	private TVKPlayerEnumUtil mPlayerEnumUtil;
	
	TVKPlayerVideoView mVideoView;
	// 插件层
	private TVKPluginManager mPluginManager;
	//水印view
	private ITVKPluginBase mLogoPlugin = null;
	private ITVKPluginBase mSubTitlePlugin = null;
	private ITVKPluginBase mDynamicsLogoPlugin = null;
	//动态logo插件
	private ITVKPluginBase mDynamicsAudioTrackLogoPlugin = null;
	private long mSkipEndMilsec = 0;


	private int mSwitchDefTrigger = 0;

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
		if(mLisMgr!=null){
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
	public void setOnAudioPcmDataListener(onAudioPcmDataListener listener){
		mLisMgr.setOnAudioPcmDataListener(listener);
	}
	
	/**
	 * Only state 100003 starts playback. States 100005 and 100004 notify the UI and then also
	 * reach the last else, where they are logged. State 100008 stops here.
	 */
	private synchronized void handlePlayVideoAfterAd(boolean isPreload) {
		if(100008 == mMgrState) {
			TVKLogUtil.e(TAG, "PlayVideoAfterAd, error state, on error");
			return;
		}
		else if (100005 == mMgrState) {
			TVKLogUtil.i(TAG, "PlayVideoAfterAd, video has prepared, so send to UI");
			if (null != mLisMgr) {
				mLisMgr.onVideoPrepared(this);
			}
		}
		else if (100004 == mMgrState) {
			TVKLogUtil.i(TAG, "PlayVideoAfterAd, video preparing, just wait");
			if (null != mLisMgr) {
				mLisMgr.onVideoPreparing(this);
			}
		}
		
		TVKLogUtil.i(TAG, "PlayVideoAfterAd, mgrState: " + mMgrState + ", preAdState: " + mPreAdState);
		if (100003 == mMgrState) {

			// A preload starts playback without telling the UI that it is preparing.
			if ((null != mLisMgr) && (!isPreload)){
				mLisMgr.onVideoPreparing(this);
			}
			mIsPreload = isPreload;

				// 1: 直播, 4/5: 直接按url播放, 其余: 点播vinfo
				if(mVideoInfo.getPlayType() == 1) {
					playLiveVideoWithCGIRet(mLiveVideoInfo);
				}
			else if (mVideoInfo.getPlayType() == 4 || mVideoInfo.getPlayType() == 5){
					playVideoWithUrl();
				}
				else {
					playVideoWithGetVInfoRet(mVodGetVInfoRet);
				}
		}
		else {
			TVKLogUtil.e(TAG, "PlayVideoAfterAd, error state, mgrState: " + mMgrState);
		}
	}

	private void handleOnPlayInfoDataForSwitchAudioTrack(int playId, TVKVideoInfo videoInfo) {

		if (null == videoInfo) {
			TVKLogUtil.e(TAG, "handleOnPlayInfoDataForSwitchDef,data is null");
			return;
		}

		pushEvent(0, 0, 0, "", videoInfo);

		pushEvent(201,0,0,"",new TVKHashMapBuilder()
		.put("getvinfoetime", System.currentTimeMillis()).readOnly());

		TVKLogUtil.i(TAG,
				"handleOnPlayInfoDataForSwitchAudioTrack(), start prepared download, mIsPreparedDownload: "
						+ mIsPreparedDownload);

		// The vinfo is stored before validation, so it is kept even when the switch does not
		// happen.
		mVodSwitchAudioTrackVinfoRet = videoInfo;

		// The audio track is switched only when the returned track is the one requested and it has
		// a play url. Otherwise the UI receives info 60.
		if (videoInfo.getCurAudioTrack() != null && videoInfo.getCurAudioTrack().getAudioTrack().equals(mCurAudioTrack) && !TextUtils.isEmpty(videoInfo.getCurAudioTrack().getAudioPlayUrl())) {

			try {
				if (null != mMediaPlayer) {
					mMediaPlayer.switchAudioTrackForURL(
							mCurAudioTrack, videoInfo.getCurAudioTrack().getAudioPlayUrl(), videoInfo.getCurAudioTrack().getAudioBakUrlList());
				}
			} catch (Exception e) {
				TVKLogUtil.e(TAG, e);
				TVKLogUtil.e(TAG, "switchAudioTrack, has exception: " + e.toString());
			}
		} else {
			TVKLogUtil.e(TAG, "handleOnPlayInfoDataForSwitchAudioTrack, audio url is null ");
			if (null != mLisMgr) {
				mLisMgr.onInfo(this, 60, 0);
			}
		}
	}
	
	private void handleOnPlayInfoDataForSwitchDef(int playId, TVKVideoInfo videoInfo) {
		
		if (null == videoInfo) {
			TVKLogUtil.e(TAG, "handleOnPlayInfoDataForSwitchDef,data is null");
			return;
		}

		if(TVKMediaPlayerConfig.PlayerConfig.is_use_new_def_switch.getValue() && !TVKMediaPlayerConfig.PlayerConfig.reset_decoder_on_def_switch.getValue()){
			int curVideoEnc = (videoInfo.isHevc())?2:1;     // 2: HEVC, 1: AVC
			TVKLogUtil.i(TAG,"handleOnPlayInfoData, Lastest video enc:"+ mLastVideoEnc +", current video enc:"+ curVideoEnc);
			// A value of -1 means no codec has been recorded yet, so the first switch always asks
			// for a decoder reset. After that, a reset happens only when the codec changes between
			// AVC and HEVC.
			mResetDecoder = (mLastVideoEnc == -1 || curVideoEnc != mLastVideoEnc) ? true: false;
			if(mMediaPlayer !=null) {
				// The reset decision goes to the player as 1 or 0.
				mMediaPlayer.setExtraParameters(73, mResetDecoder ? 1 : 0, 0L, 0L);
			}
		}

		if (null != mLisMgr) {
			mLisMgr.onInfo(this, 26, mVodGetVInfoRet.getDuration());
		}
		
		pushEvent(0, 0, 0, "", videoInfo);
		
		pushEvent(201,0,0,"",new TVKHashMapBuilder()
		.put("getvinfoetime", System.currentTimeMillis()).readOnly());
		
		// 仅下载类型8和3可切换清晰度，否则重新发起切换
		if (8 != videoInfo.getDownloadType() && 3 != videoInfo.getDownloadType()){
			TVKLogUtil.e(TAG, "handleOnPlayInfoDataForSwitchDef,dl type error: " + videoInfo.getDownloadType());
			if (null != mLisMgr) {
				// The info code depends on what triggered the switch: 67 when the trigger is 1,
				// otherwise 44.
				int infoCode = mSwitchDefTrigger == 1? 67: 44;
				mLisMgr.onInfo(this, infoCode, 0);
			}
			
			// The whole switch is started again with the requested definition, and the returned
			// vinfo is not used.
			switchDefinition(mUserInfo, mVideoInfo, mReqPlayDef, true, 0);
			return;
		}
		
		int plyType = TVKPlayerStrategy.getServerPreferredFormat(videoInfo);
		TVKLogUtil.i(TAG, String.format("handleOnPlayInfoDataForSwitchDef(playId=%d) format=(Svr=%s)",
				mVodSwitchDefDwID, mPlayerEnumUtil.enumKey2Value(2, plyType)));
		
		mMediaFormat = plyType;
		
		TVKLogUtil.i(TAG, "handleOnPlayInfoDataForSwitchDef(), start prepared download, mIsPreparedDownload: " 
						+ mIsPreparedDownload);

		mVodSwitchDefnVinfoRet = videoInfo;
		String url = null;
		String captureUrl = "";
		String []bakUrl = null;
		String formatStr = "";

		formatStr = mPlayerEnumUtil.enumKey2Value(2, mMediaFormat);
		TVKLogUtil.i(TAG, "handleOnPlayInfoDataForSwitchDef, The final streaming format: " + formatStr);
		if (mIDownloadProxy != null) {

			// Only a value of "true", in any case, forces online playback. A missing key gives an
			// empty string, which means false.
			String isForceOnline = mVideoInfo.getConfigMapValue("isForceOnline", "");
			boolean forceOnline = "true".equalsIgnoreCase(isForceOnline);

			url = mIDownloadProxy.buildPlayURLMP4(mVodSwitchDefDwID, forceOnline);
			captureUrl = mIDownloadProxy.buildCaptureImageURLMP4(mVodSwitchDefDwID, false);
			bakUrl = mIDownloadProxy.buildPlayURLMP4Back(mVodSwitchDefDwID);

			// The report download type follows the format: 6 maps to 1, 5 to 3, 7 to 5 and 8 to 6.
			// Any other format reports 0 and is logged.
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
		
		if (null != mLisMgr) {
			mLisMgr.onNetVideoInfo(this, videoInfo);
		}

		try {
			// When the url is empty, nothing is switched and the previous urls stay in place.
			if (TextUtils.isEmpty(url)) {
				TVKLogUtil.e(TAG, "handleOnPlayInfoDataForSwitchDef, url is null");
			} else {
				mLastUrl = url;
				mLastBakUrl = bakUrl;
				// With no capture url, screenshots use the play url.
				mCaptureUrl = TextUtils.isEmpty(captureUrl) ? mLastUrl : captureUrl;

				if (mMediaPlayer != null) {
					TVKLogUtil.i(TAG, "handleOnPlayInfoDataForSwitchDef, url" + url);
					mMediaPlayer.switchDefForURL(mLastUrl, bakUrl);
				}
			}

		} catch (TVKInternException e) {
			TVKLogUtil.e(TAG, e);
			TVKLogUtil.e(TAG, "handleOnPlayInfoDataForSwitchDef,open error: " + e.toString());
		} catch (Exception e) {
			TVKLogUtil.e(TAG, e);
			TVKLogUtil.e(TAG, "handleOnPlayInfoDataForSwitchDef,open error: " + e.toString());
		}
	}
	
	private void dealQuickPlayer(TVKVideoInfo videoInfo) {
		
		if (videoInfo != null && null != mVideoInfo
				&& !TextUtils.isEmpty(mVideoInfo.getConfigMapValue("vinfo_key_previd", ""))) {

			// Seconds become milliseconds, so 90 becomes 90000. A value of 0 stays 0 and means the
			// position is not set.
			int startTime = videoInfo.getStartPos() == 0 ? 0 : videoInfo.getStartPos() * 1000;
			int endTime = videoInfo.getEndPos() == 0 ? 0 : videoInfo.getEndPos() * 1000;

			// Removing the previd entries makes this block run only once for each previd that is
			// set.
			mVideoInfo.getExtraRequestParamsMap().remove("previd");
			mVideoInfo.removeConfigMap("vinfo_key_previd");

			// With an empty vid, or the same vid as historyVid, the existing positions are kept
			// and only unset ones are filled. A different video resets both positions first.
			if(TextUtils.isEmpty(videoInfo.getVid()) ||
					(null != mVideoInfo && mVideoInfo.getConfigMapValue("historyVid", "").equals(videoInfo.getVid())) ){
				// 同一视频：仅在未设置时补充片头片尾位置
				if(null != mVideoInfo && mVideoInfo.getConfigMapValue("skip_start_end", "").equals("true")
						&& videoInfo.getSt() == 2) {
					if(mStartPosition == 0) {
						if(startTime !=0) {
							mStartPosition = startTime;
						}
					}
					if(mSkipEndMilsec == 0) {
						if(endTime != 0) {
							mSkipEndMilsec = endTime;
						}
					}
				}
			} else {
				mStartPosition = 0;
				mSkipEndMilsec = 0;

				if(null != mVideoInfo && mVideoInfo.getConfigMapValue("skip_start_end", "").equals("true")
						&& videoInfo.getSt() == 2) {
					mStartPosition = startTime;
					mSkipEndMilsec = endTime;
				}
			}
		}

		// This also runs when the previd block is skipped. For videos whose st is not 2, a start
		// position inside the preplay window is kept, and one at or past its end restarts at 0.
		// For example, a preplay time of 360 gives 360000 ms, so a start of 400000 becomes 0.
		if (videoInfo != null && videoInfo.getSt() != 2 && mStartPosition >= videoInfo.getPrePlayTime() * 1000L) {
			mStartPosition = 0;
		}
		// A preplay never skips the ending, so any end point set above is cleared.
		if (isPrePlay(videoInfo)) {
			mSkipEndMilsec = 0;
		}
	}
	
	private void dealLogo(TVKVideoInfo videoInfo) {

		if ((null != videoInfo) && (null != videoInfo.getLogoList())) {

			if (TVKMediaPlayerConfig.PlayerConfig.is_use_logo.getValue()
					&& videoInfo.getActionUrl() !=null && !videoInfo.getActionUrl().equals("") && mDynamicsLogoPlugin == null) {
				mDynamicsLogoPlugin = new TVKDynamicsLogoMgr(mContext, this);
				if (null != mPluginManager) {
					mPluginManager.addPlugin(mDynamicsLogoPlugin);
				}

				List<ITVKPluginBase> exceptPlugins = new ArrayList<ITVKPluginBase>();
				if(mDynamicsAudioTrackLogoPlugin != null) {
					exceptPlugins.add(mDynamicsAudioTrackLogoPlugin);
				}
				pushEvent(5901,0,0,"",new TVKHashMapBuilder()
				.put("vid", videoInfo.getVid())
				.put("url", videoInfo.getActionUrl()).readOnly(),false,exceptPlugins);
				
				TVKLogUtil.i(TAG, "dealLogo, video logo add.");
			} else if(mDynamicsLogoPlugin != null && (videoInfo.getActionUrl() == null || videoInfo.getActionUrl().equals(""))) {
				List<ITVKPluginBase> exceptPlugins = new ArrayList<ITVKPluginBase>();
				if(mDynamicsAudioTrackLogoPlugin != null) {
					exceptPlugins.add(mDynamicsAudioTrackLogoPlugin);
				}
				pushEvent(2002, 0, 0, "", mVideoView, false, exceptPlugins);
				if (null != mPluginManager) {
					mPluginManager.removePlugin(mDynamicsLogoPlugin);
				}

				mDynamicsLogoPlugin = null;
				TVKLogUtil.i(TAG, "dealLogo, video logo remove.");
			} else if (TVKMediaPlayerConfig.PlayerConfig.is_use_logo.getValue()
					&& videoInfo.getLogoList().size() > 0 && null == mLogoPlugin && mDynamicsLogoPlugin ==null) {
				TVKLogUtil.i(TAG, "handleOnPlayInfoData, add logo ");
				try {
					// If construction fails, the field is left null, so nothing is added and the
					// next call with logos tries again.
					mLogoPlugin = new TVKLogoMgr(mContext);
				} catch (Exception e) {
					mLogoPlugin = null;
				}
				if (null != mPluginManager && null != mLogoPlugin) {
					mPluginManager.addPlugin(mLogoPlugin);
				}
			} else if (videoInfo.getLogoList().size() == 0 && null != mLogoPlugin) {
				TVKLogUtil.i(TAG, "handleOnPlayInfoData, logo size equal to zero");
				List<ITVKPluginBase> exceptPlugins = new ArrayList<ITVKPluginBase>();
				if(mDynamicsAudioTrackLogoPlugin != null) {
					exceptPlugins.add(mDynamicsAudioTrackLogoPlugin);
				}
				if(mDynamicsLogoPlugin != null) {
					exceptPlugins.add(mDynamicsLogoPlugin);
				}
				pushEvent(2002, 0, 0, "", mVideoView, false, exceptPlugins);
				if (null != mPluginManager) {
					mPluginManager.removePlugin(mLogoPlugin);
				}
				mLogoPlugin = null;
			}
		}
		TVKLogUtil.i(TAG, "dealLogo, tv.");
	}
	
	private void dealSubTitle(TVKVideoInfo videoInfo) {
		
		if (TVKMediaPlayerConfig.PlayerConfig.is_use_subtitle.getValue()
				&& null != videoInfo
				&& null != videoInfo.getSubTitleList() && videoInfo.getSubTitleList().size() >0) {
				// The subtitle plugin is built once. Later vinfo does not change the chosen
				// subtitle while the plugin exists.
				if(null == mSubTitlePlugin) {
					
					// The first subtitle is the default. It is replaced by the configured language
					// when the vinfo has a match.
					TVKNetVideoInfo.SubTitle curSubTitle = (TVKNetVideoInfo.SubTitle) videoInfo.getSubTitleList().get(0);
					String subTitleLanguage = mVideoInfo.getConfigMapValue("subtitle_language", "");
					if(!TextUtils.isEmpty(subTitleLanguage)) {
						TVKNetVideoInfo.SubTitle tmpSt = videoInfo.getSubIndex(subTitleLanguage);
						if(null != tmpSt) {
							curSubTitle = tmpSt;
						}
						
					}
					videoInfo.setCurSubtitle(curSubTitle);
					
					
					mSubTitlePlugin = new TVKSubTitleMgr(mContext, this, mVideoView ,curSubTitle, new  TVKSubTitleMgr.OnSubTitleSwitch() {
						@Override
						public void onSubTitleSwitch(final String videoId,final TVKNetVideoInfo.SubTitle subTitle) {
							// The language change reaches the download proxy only when one exists.
							if (null != mIDownloadProxy) {
								mIDownloadProxy.setSubTitleLanguage(videoId, subTitle.getLanguageId());
							}
						}
					});
					if(null != mPluginManager) {
						mPluginManager.addPlugin(mSubTitlePlugin);
					}
				}
		} else {
			if(null != mSubTitlePlugin) {
				if(null != mPluginManager) {
					mPluginManager.removePlugin(mSubTitlePlugin);
				}
				mSubTitlePlugin = null;
			}
		}
	}

	/**
	 * 处理预播
	 */
	private void dealPrePlay(TVKVideoInfo videoInfo) {
		if (isPrePlay(videoInfo) && videoInfo.getPrePlayTime() > 0) {
			long prePlayStartPos = 0, prePlayEndPos = 0;
			long aid = TVKUtils.optInt(mVideoInfo.getExtraRequestParamValue("atime", "0"), 0);
			// Only exem 3 starts the preplay window at atime. For example, atime 120 with preplay
			// time 360 gives a window of 120 to 480. An atime that cannot be parsed counts as 0.
			prePlayStartPos = (videoInfo.getExem() == 3) ? aid : 0;
			prePlayEndPos = prePlayStartPos + videoInfo.getPrePlayTime();
			videoInfo.setPrePlayStartPos(prePlayStartPos);
			videoInfo.setPrePlayEndPos(prePlayEndPos);
		}
	}
	
	private boolean isPrePlay(TVKNetVideoInfo videoInfo) {
		// A null vinfo is never treated as a preplay.
		if (null != videoInfo && (videoInfo.getExem() > 0 || videoInfo.getSt() == 8)) {
			return true;
		}
		return false;
	}

}
