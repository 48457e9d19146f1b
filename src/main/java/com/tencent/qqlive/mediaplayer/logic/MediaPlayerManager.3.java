package com.tencent.qqlive.mediaplayer.logic;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.httpproxy.apiinner.FactoryManager;
import com.tencent.httpproxy.apiinner.IPlayManager;
import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer;
import com.tencent.qqlive.mediaplayer.api.TVK_PlayerVideoInfo;
import com.tencent.qqlive.mediaplayer.api.TVK_UserInfo;
import com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig;
import com.tencent.qqlive.mediaplayer.config.TencentVideo;
import com.tencent.qqlive.mediaplayer.live.IGetLiveInfo;
import com.tencent.qqlive.mediaplayer.live.LiveGetInfo_V5;
import com.tencent.qqlive.mediaplayer.utils.HashMapBuilder;
import com.tencent.qqlive.mediaplayer.utils.QLogUtil;
import com.tencent.qqlive.mediaplayer.utils.Utils;
import com.tencent.qqlive.mediaplayer.videoad.IVideoMidAdBase;
import com.tencent.qqlive.mediaplayer.videoad.IVideoPostrollAdBase;
import com.tencent.qqlive.mediaplayer.videoad.IVideoPreAdBase;
import com.tencent.qqlive.mediaplayer.videoad.VideoAdFactory;
import com.tencent.qqlive.mediaplayer.view.IVideoViewBase;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Manages the main video and its pre-, mid- and postroll ads, and reports playback quality and VV.
 * Main states use the 100xxx range and ad states the 200xxx range, so the two never collide.
 */
@SuppressLint("HandlerLeak")
public class MediaPlayerManager implements TVK_IMediaPlayer{	
	////////////////////////////////////////////////////////////////////////////////
	static int mReportSerialNo = 0;
	
	String TAG = "MediaPlayerMgr";
	
	////////////////////////////////////////////////////////////////////////////////
	// 播放器内部状态
	public static int STATE_CGIING 					= 100002;
	public static int STATE_CGIED 					= 100003;
	public static int STATE_PREPARING 				= 100004;
	public static int STATE_PREPARED 				= 100005;
	public static int STATE_STOPPED_CAN_CONTINUE 	= 100012;/* playback was stopped and can be continued once the surface is created again */
	
	////////////////////////////////////////////////////////////////////////////////
	// ad states
	public static int AD_STATE_NONE 				= 200001;
	public static int AD_STATE_CGIING 				= 200002;
	public static int AD_STATE_PREPARING 			= 200003;
	public static int AD_STATE_PREPARED 			= 200004;
	public static int AD_STATE_PLAYING 				= 200005;
	public static int AD_STATE_DONE 				= 200006;
	
	////////////////////////////////////////////////////////////////////////////////
	PlayerEnumUtil mPlayerEnumUtil;
	
	TVK_IMediaPlayer.OnGetUserInfoListener mOnGetUserInfoListener;	//外部设置的用户信息回调
	
	Context mContext;												//上下文
	
	IVideoViewBase mVideoView;										//播放窗口
	
	IVideoPreAdBase mVideoPreAdBase;								//前贴片窗口
	IVideoMidAdBase mMidAdBase;										//中插广告窗口
	IVideoPostrollAdBase mPostrollAdBase;							//后贴片窗口
	
	PlayerQualityReport mReport;									//播放质量报告统计
	
	//////////////////////////////////////////////////////////////////////////////// 
	// 请求开始时间
	private long mStartTimeStmp;
	//////////////////////////////////////////////////////////////////////////////// 
	
	ListenerManager mLisMgr;										//监听事件(主播放器事件、广告播放器事件)
	EventHandler mWorkThreadHandler;								//消息循环处理器
	
	////////////////////////////////////////////////////////////////////////////////
	private IGetLiveInfo mGetLiveInfo = null;
	int mVodPlayDWID = -1;
	private int mLivePlayID = -1;

	IPlayManager mIDownloadProxy = null;							//download proxy接口	
	GetVideoInfoWrapper mGetVideoInfoWrapper = null;				//封装请求V 结构 
	
	TVK_PlayerVideoInfo mVideoInfo = null;							//请求V参数
	TVK_UserInfo mUserInfo = null;									//用户信息	
	private int mMediaFormat = 0;									//视频格式
	
	long mStartPosition = 0;										//开始播放点	
	long mSkipEndMilsec = 0;										//跳尾时间
	
	String mReqPlayDef = "";										//当前播放清晰度
	private boolean mIsSwitchDef = false;							//是否是因为切换清晰度请求play
	boolean mIsSwitchPlayer = false;								//是否因为播放器内部需切换播放器重新请求play
	
	boolean mIsInnerSwitchDef = false;								//是否是内部切换清晰度
	volatile int mMgrStateBeforeSwitchPlayer = STATE_IDLE;			//内部切换清晰度需记录切换前内部状态
	
	/**
	 * 主Player状态
	 */
	int mMgrState = STATE_IDLE;
	
	/**
	 * 视频前贴片状态
	 */
	int mPreAdState = AD_STATE_NONE;

	/**
	 * 视频后贴片状态
	 */
	int mPostrollAdState = AD_STATE_NONE;
	
	/**
	 * 视频中插广告状态
	 */
	int mMidAdState = AD_STATE_NONE;
	
	//////////////////////////////////////////////////////////////////////////////// 播放质量参数
	private int mGetVinfoStartReport = 0;
	int mReportTypePlayStatus = 0;
	
	////////////////////////////////////////////////////////////////////////////////
	
	ArrayList<Integer> mPlayerTryList;												//播放器尝试列表
	
	/**
	 * Set when the player must wait for a surface; handleSurfaceCreated clears it and opens the
	 * player.
	 */
	private boolean mIsNeedCallPreparedOnCreated = false;			//surfaceCreated时表明是否需要打开播放器
	
	// output mute or not
	boolean mIsOutputMute = false;
	
	private boolean mIsDolby2Aac = false;
	
	int mPlayerDescID = 1;											//当前播放器
	
	String mLastUrl = null;											//上次播放的url
	
	boolean mIsForceH264 = false;
	
	private int mHevclv = 0;
	
	IGetVideoVinfo mDownloadPlayListener = new IGetVideoVinfo() {	
		@Override
		public void getVinfoSuc(int vod_dw_id, final HashMap<Integer, String> map, final boolean isNeedCKey) {
			QLogUtil.printTag("MediaPlayerManager.java", 0,Log.DEBUG,TAG,"getVinfoSuc| vodDWID=" + vod_dw_id + " | def=" + mReqPlayDef);
			
			mReport.reportGetVinfoEnd(true, mGetVinfoStartReport, mReportTypePlayStatus);
			
			dealGetNewGuidSuc(map, isNeedCKey);
		}
	
		@Override
		public void getVinfoFailed(int vod_dw_id, int errorCode, String errorMsg,
				HashMap<Integer, String> otherInfo) {
			QLogUtil.printTag("MediaPlayerManager.java", 0, Log.ERROR,TAG,"getVinfoFailed| vodDWID=" + vod_dw_id + " | def=" + mReqPlayDef + " | errorCode=" +errorCode + " | otherInfo=" + otherInfo);
			
			mReport.reportGetVinfoEnd(false, mGetVinfoStartReport, mReportTypePlayStatus);
			
			mReport.setErrorCode(errorCode);
			mReport.setErrorMsg(errorMsg);
			mReport.setErrorType(REPORT_ERRORTYPE_GETVINFO_FAILED);
	
			// a non-vip request for a full vid is not reported again on the second request
			if (mGetVinfoStartReport != 1 &&(errorCode == MediaPlayerErrorInfo.ERR_GETINFO_2 && otherInfo.get(StatisticKey.VINFO_RET) != null && Integer.valueOf(otherInfo.get(StatisticKey.VINFO_RET)) == 12 && errorMsg != null && errorMsg.equals("NotVipFullVid")))
			{
				// Nothing is reported only when no VV has gone out yet (mGetVinfoStartReport != 1)
				// and the server answered ERR_GETINFO_2 with ret 12 and "NotVipFullVid"; every
				// other failure takes the else branch.
				QLogUtil.printTag("MediaPlayerManager.java", 0, Log.ERROR,TAG,"innerReporttoServer for secnd get vinfo");
	
			}
			else
			{
				mReport.innerReport(mContext);
				mReport.setAdditionInfo(otherInfo);
				// report quality
				if (errorCode < 200000) {
					int duration = 0;
					if (mVideoView != null) {
						duration = mVideoView.getDuration();
					}
					mReport.reportQuality(PlayerQualityReport.STATE_FAILED, mContext, duration, true ,-1 ,-1 );
				}
				// report vv
				mReport.reportVV(mContext, null, 0, REPORT_PLAYVIDEO_FAILED, 1, mReportTypePlayStatus, mReportSerialNo);
			}
			// A vinfo ret of 13 ends here with the error callback and never reaches tryNextPlayer,
			// so no other player is tried. The ret value must be numeric, or Integer.valueOf
			// throws.
			if(otherInfo!=null && otherInfo.containsKey(StatisticKey.VINFO_RET) && 13 == Integer.valueOf(otherInfo.get(StatisticKey.VINFO_RET))){
				callOnErrorCB(errorCode, errorCode, vod_dw_id, (int)mStartPosition, errorMsg, otherInfo);
				return;
			}
			//需要自动重试，如果重试列表有可用
			if (!tryNextPlayer()) {
				// The error callback fires only when tryNextPlayer returns false; if another
				// player is started, the caller sees no error for this failure.
				callOnErrorCB(errorCode, errorCode, vod_dw_id, (int)mStartPosition, errorMsg, otherInfo);				
			}
		}
	};
	
	// live callback	
	IGetLiveInfo.OnGetLiveInfoListener mOnGetLiveInfoListener = new IGetLiveInfo.OnGetLiveInfoListener() {
		
		@Override
		public void getLiveInfoSuc(int wrapId, HashMap<String, String> map) {
			QLogUtil.printTag("MediaPlayerManager.java",0,Log.DEBUG,TAG,"getLiveInfoSuc()");
			
			//live
			mVideoInfo.setSourceType(TVK_PlayerVideoInfo.SOURCE_TYPE_LIVE);
			// livetype must be present and numeric; otherwise Integer.valueOf throws before the
			// definition or config steps run.
			mVideoInfo.setLiveType(Integer.valueOf(map.get("livetype")));
			
			//清晰度 
			String fmt = map.get("fmt");
			if (fmt != null) {
				// An unknown fmt leaves mReqPlayDef unchanged, so the requested definition stays
				// in force.
				String defaultFmt = PlayerDefine.PlayerFormat.format_map.get(Utils.optInt(fmt));
				if (defaultFmt != null) {
					mReqPlayDef = defaultFmt;
				}
			}
			
			if (mReport != null) {
				mReport.setDWVersion(map.get(GetLiveInfoKey.DW_VERSION_KEY));
				mReport.setUploadIP(map.get(GetLiveInfoKey.KEY_UPLOAD_IP));
			}
					
			//query flag和直播配置的config
			HashMap<Object,Object> configMap = new HashMap<Object,Object>();
			// 添加query_flag
			if (map.get(GetLiveInfoKey.QUERY_KEY) != null) {
				configMap.put("query_flag", map.get(GetLiveInfoKey.QUERY_KEY));
			}
			if (MediaPlayerConfig.PlayerConfig.use_proxy) {
				// 添加ext_cfg参数
				if (map.get("ext_cfg") != null) {
					configMap.put("ext_cfg", map.get("ext_cfg"));
				}
			}
			// 添加inner_cfg
			if (mVideoInfo.getConfigMap() != null) {
				// The caller's config entries are added last, so they override server values under
				// the same key, such as query_flag or ext_cfg.
				configMap.putAll(mVideoInfo.getConfigMap());
			}
			mVideoInfo.setConfigMap(configMap);

			try {
				// When use_download_sdk is off, this callback starts no playback.
				if (MediaPlayerConfig.PlayerConfig.use_download_sdk) {


					if (!TextUtils.isEmpty(map.get(GetLiveInfoKey.PCDN_URL_KEY))) {
						mVideoInfo.addProxyExtraMap(StatisticsConst.DW_REQ_EXTAR_PARAM_ADVADDR, map.get(GetLiveInfoKey.PCDN_URL_KEY));
					}
					if (!TextUtils.isEmpty(map.get(GetLiveInfoKey.KEY_DOWNLOADER_UPLOAD))) {
						mVideoInfo.addProxyExtraMap(StatisticsConst.DW_REQ_EXTAR_PARAM_UPLOAD_ADDR, map.get(GetLiveInfoKey.KEY_DOWNLOADER_UPLOAD));
					}


					startOnlineOrOfflinePlay(map.get(GetLiveInfoKey.QUERY_KEY),
							mVideoInfo.getProxyExtraMap(), mVideoInfo.getExtraRequestParamsMap());
				}
			} catch (Throwable e) {
				// Any failure while starting live playback is only logged; no error callback
				// reaches the caller.
				QLogUtil.e(TAG, e);
				QLogUtil.printTag("MediaPlayerManager.java", 0, Log.ERROR, TAG, 
						"startOnlinePlay fail");
			}
			
		}

		
		@Override
		public void getLiveInfoFailed(int wrapId, int errorCode, String errorMsg,
				HashMap<String, Object> map) {
			QLogUtil.printTag("MediaPlayerManager.java", 0, Log.DEBUG,TAG,"getLiveInfoFailed() errorCode :"+ errorCode+" msg :"+errorMsg);
			
			mReport.reportGetVinfoEnd(false, mGetVinfoStartReport, mReportTypePlayStatus);
			
			// Maps live server codes to messages, and some codes to player error codes. Any code
			// not listed keeps the server's message and number.
			if(errorCode == -10010){
				errorMsg = "鉴权失败";
			}else if(errorCode == -10011){
				errorMsg = "超时";
			}else if(errorCode == -10012){
				errorMsg = "版本太低"; 
			}else if(errorCode == -10013){
				errorMsg = "vid为空";
			}else if(errorCode == -10014 || errorCode == 31){
				// The message is built before errorCode is replaced, so it still shows the server
				// code, e.g. "no audio/video|errCode: 31".
				errorMsg = "no audio/video|errCode: "+ errorCode;
				errorCode = MediaPlayerErrorInfo.ERR_GETINFO_5;
			}else if(errorCode == 1 || errorCode == 8 || errorCode == -10017){
				errorCode = MediaPlayerErrorInfo.ERR_GETINFO_8;
			}else if(errorCode == 0){
				errorMsg = "uin无效";
			}else if (errorCode == 513 || errorCode == 514) {
				QLogUtil.printTag("MediaPlayerManager.java", 0, Log.ERROR,TAG,"encrypt error or not vip" + errorCode);
				errorCode = MediaPlayerErrorInfo.ERR_GETINFO_ENCRYPT_ERROR;
				// errorCode was already replaced on the line above, so this message carries
				// ERR_GETINFO_ENCRYPT_ERROR rather than the server's 513 or 514; only the log line
				// above keeps the original code.
				errorMsg = " encrypt error or not vip" + errorCode;
			}else if (errorCode == -10002 ||errorCode == 9 || errorCode == 28) {
				errorMsg = "域名加密error";
			}else if(errorCode == 20){
				errorMsg = "not found live name";
				errorCode = MediaPlayerErrorInfo.ERR_GETINFO_20;
			}
			mReport.setErrorType(REPORT_ERRORTYPE_GETVINFO_FAILED);
			
			mReport.setErrorCode(errorCode);
			mReport.setErrorMsg(errorMsg);
			
			// a non-vip request for a full vid is not reported again on the second request
			if (mGetVinfoStartReport != 1 && (errorCode == MediaPlayerErrorInfo.ERR_GETINFO_2 && map.get(StatisticKey.VINFO_RET) != null && ((Integer)map.get(StatisticKey.VINFO_RET)).intValue() == 12 && errorMsg != null && errorMsg.equals("NotVipFullVid")) )			
			{
				QLogUtil.printTag("MediaPlayerManager.java", 0, Log.ERROR,TAG,"innerReporttoServer for secnd get vinfo");

			}
			else
			{
				mReport.innerReport(mContext);
				HashMap<String,String> vinfoRetMap = null;
				mReport.setAdditionInfo(vinfoRetMap);
				
				int duration = 0;
				if (mVideoView != null) {
					duration = mVideoView.getDuration();
				}
				mReport.reportQuality(PlayerQualityReport.STATE_FAILED, mContext, duration, true ,-1 ,-1 );
				
				mReport.reportVV(mContext, null, 0, REPORT_PLAYLIVE_FAILED, 1, mReportTypePlayStatus, mReportSerialNo);
			}
			
			// Live failures always report ERR_GETINFO as the main code and the mapped code as the
			// second. Unlike VOD, no other player is tried.
			callOnErrorCB(MediaPlayerErrorInfo.ERR_GETINFO, errorCode, 0, (int)mStartPosition, errorMsg, (Object)map);
		}


	};

	private IVideoPreAdBase.VideoPreAdListener mPreAdListener = new IVideoPreAdBase.VideoPreAdListener() {
		
		@Override
		public void onPreSwitchDefinition() {
			if (PlayerStrategy.isMobileNet(mContext) && mLisMgr != null) {
				mLisMgr.onPreSwitchDefinition(MediaPlayerManager.this);
			}
		}
		
		@Override
		public void onPreStallStart() {
			if (mLisMgr != null) {
				mLisMgr.onPlayingStallStart(MediaPlayerManager.this);
			}
		}
		
		@Override
		public void onPreStallEnd() {
			if (mLisMgr != null) {
				mLisMgr.onPlayingStallEnd(MediaPlayerManager.this);
			}
		}
	};

	/**
	 * Main state saved at interruption; handleSurfaceCreated uses it to decide whether to roll
	 * back to CGIED.
	 */
	private int mMgrStateBeforeInterrupt;

	/**
	 * 
	 * @description 播放请求
	 * @return true 请求成功, false，请求失败
	 */
	final boolean dealVideoRequest(String sessionID)
	{
		try
		{
			// 记录请求开始时间
			mStartTimeStmp = System.currentTimeMillis();
			
			if (mLisMgr != null)
			{
				// Event 33 hands the request start time to the listeners.
				mLisMgr.onInfo(this, 33, mStartTimeStmp);
			}

			// add start point
			mVideoInfo.addProxyExtraMap("play_start_time", String.valueOf(mStartPosition / 1000));			
			// Positions go to the proxy in whole seconds with integer division, e.g. 1500 ms
			// becomes "1" and 999 ms becomes "0".
			mVideoInfo.addProxyExtraMap("play_end_time", String.valueOf(mSkipEndMilsec/1000));
			if(8 == mVideoInfo.getPlayType())
			{
				mVideoInfo.addProxyExtraMap("tv_task_type", "1");
			}
				
			// Play type 1 is the live path; every other type goes through the VOD download proxy.
			if (1 == mVideoInfo.getPlayType()) {
				mGetLiveInfo = LiveGetInfo_V5.create(mContext);
				
				mGetLiveInfo.setOnGetLiveInfoListener(mOnGetLiveInfoListener);
				
				int format = PlayerStrategy.getLiveStreamingFormat(mContext, mVideoInfo);
				
				mHevclv = PlayerUtils.dealHevcLv(mVideoInfo, mReqPlayDef, mIsForceH264);
				// The force-H264 flag applies to this one request only; it is cleared as soon as
				// the HEVC level is computed.
				mIsForceH264 = false;
				
				mLivePlayID = mGetLiveInfo.getLiveInfo(mUserInfo,mVideoInfo,mReqPlayDef,format,
						PlayerStrategy.isNeedPlayDolbyForLive(mContext, mIsDolby2Aac));
				
				// report getvinfo
				mReport.startGetVinfo();
				pushEvent(202, (int)0, (int)0, "",null);

				QLogUtil.printTag("MediaPlayerManager.java", 0, 40,TAG,
						"Send out request... | vid=" + mVideoInfo.getVid() + " | def=" + mReqPlayDef + " | format=" + format + " playID = " + mLivePlayID);
			} else {				
				//add user info into proxy
				if (MediaPlayerConfig.PlayerConfig.use_proxy && FactoryManager.getPlayManager() != null) {
					// The global play manager gets the user's credentials before the per-request
					// proxy is created.
					FactoryManager.getPlayManager().setCookie(mUserInfo.getLoginCookie());		
					FactoryManager.getPlayManager().setOpenApi(mUserInfo.getOpenId(), mUserInfo.getAccessToken(), mUserInfo.getOauthConsumeKey(), mUserInfo.getPf());
					FactoryManager.getPlayManager().setIsVip(mUserInfo.isVip());
					FactoryManager.getPlayManager().pushEvent(6);
				}
						
				// 点播 
				mGetVideoInfoWrapper = new GetVideoInfoWrapper(mDownloadPlayListener);
				
				mIDownloadProxy = GetVodUrlFactory.getDownloadManager(mVideoInfo, mReqPlayDef);
				if (mIDownloadProxy == null) {
					callOnErrorCB(123, 108, 0, 0, null, null);
					return false;
				}
				mIDownloadProxy.setIsVip(mUserInfo.isVip());		
				if (mReport != null) {
					// DW type 3 counts as not using the download proxy (0), and any other type
					// counts as 1.
					mReport.setUseDownloadProxy(mIDownloadProxy.getDWType() != 3 ? 1 : 0);
					mReport.setProxyVersion(mIDownloadProxy.getCurrentVersion());
				}			
				
				// Play type 8 cannot run on DW type 3, so it fails with the same 123/108 as a
				// missing proxy.
				if (8 == mVideoInfo.getPlayType() && mIDownloadProxy.getDWType() == 3) {
					callOnErrorCB(123, 108, 0, 0, null, null);
					return false;
				}
	
				mIDownloadProxy.setCookie(mUserInfo.getLoginCookie());
				mIDownloadProxy.setUpc(TencentVideo.mOriginalUpc);
				mIDownloadProxy.setOpenApi(mUserInfo.getOpenId(), mUserInfo.getAccessToken(),mUserInfo.getOauthConsumeKey(), mUserInfo.getPf());
					
				mHevclv = PlayerUtils.dealHevcLv(mVideoInfo, mReqPlayDef, mIsForceH264);
				// The force-H264 flag is consumed here as on the live path, so a retry uses HEVC
				// again unless it is set again.
				mIsForceH264 = false;
				//获取Vid接口新参数处理
				PlayerUtils.dealRequestParams( mVideoInfo);
		
				int mediaFormat = PlayerStrategy.getFirstTryFormatForVOD(mContext, mVideoInfo, mReqPlayDef);			
				
				setDWInfo();
				
				// downloadkit is 0 for DW type 3 and 1 for any other type, matching the report
				// flag above.
				pushEvent(200, (int)0, (int)0, "",new HashMapBuilder<Object,Object>().put("downloadkit", mIDownloadProxy.getDWType() == 3?0:1).put("stime",System.currentTimeMillis()).readOnly());				
	
				try {
					// add flag of local file first choice
					int configVal = Utils.optInt(mVideoInfo.getConfigMapValue("usecacheflag", ""), 0);
					
					//add flowid inner report
					mVideoInfo.addProxyExtraMap("play_sequence_id", sessionID);
					mVideoInfo.addExtraRequestParamsMap("flowid", sessionID);
					mVodPlayDWID = mIDownloadProxy.startOnlineOrOfflinePlay(mContext,mediaFormat,mVideoInfo.getCid(), mVideoInfo.getVid(),
							mReqPlayDef, mVideoInfo.isNeedCharge(), false, configVal, 
							mGetVideoInfoWrapper, mVideoInfo.getProxyExtraMap(), mVideoInfo.getExtraRequestParamsMap());
					
					// A -1 id means the download proxy did not start. The error is reported, but
					// the method still goes on to the VV report and returns true.
					if (mVodPlayDWID == -1) {						
						QLogUtil.printTag("MediaPlayerManager.java", 0, 10,TAG,"dealVideoRequest, mVodPlayDWID ==" + mVodPlayDWID);
						callOnErrorCB(123, 110, 0, (int)mStartPosition, "", null);
					}
				} catch (Throwable e) {
					QLogUtil.e(TAG, e);
					
					QLogUtil.printTag("MediaPlayerManager.java", 0, 10,TAG,"dealVideoRequest, download start failed, " + e.toString());
					
					callOnErrorCB(123, 108, 0, (int)mStartPosition, "", null);
					return false;
				}
				
				if (!mIsSwitchDef) {
					// report vv
					QLogUtil.printTag("MediaPlayerManager.java", 0, 10,"播放量上报","获取正片信息开始上报播放量");
					mReport.reportVV(mContext, null, 0, 6, mGetVinfoStartReport, mReportTypePlayStatus, mReportSerialNo);
					// After the first VV report the flag becomes 1, so later reports from this
					// path or the pre-ad path pass 1 instead of 0. This flag also gates the
					// NotVipFullVid case in the vinfo failure callbacks.
					mGetVinfoStartReport = 1;
				}
						
				mReport.startGetVinfo();

				QLogUtil.printTag("MediaPlayerManager.java", 0, 40,TAG,
						"Send out request... | vid=" + mVideoInfo.getVid() + " | def=" + mReqPlayDef 
						+ " | type=" + mPlayerEnumUtil.enumKey2Value(4,mediaFormat) +" playDWID = "+mVodPlayDWID);
			}
			
			
			// true only means the request was sent; the result arrives later through
			// mDownloadPlayListener or mOnGetLiveInfoListener.
			return true;
		}
		catch(Exception e)
		{
			QLogUtil.e(TAG, e);
			QLogUtil.printTag("MediaPlayerManager.java", 0, 10,TAG,"dealVideoRequest, failed, " + e.toString());
			// Any other exception in the request path is reported as 123/100 with start position
			// 0.
			callOnErrorCB(123, 100, 0, 0, null, null);
		}
		return false;
	}
	

	/**
	 * 
	 * @description 请求播放前贴片
	 */
	final void dealPreAdRequest() {
		// The pre-ad plays only when ads are on and this is not a definition switch, unless the
		// switch started while the info request was still running (CGIING).
		boolean needPlayPreAd = MediaPlayerConfig.PlayerConfig.is_ad_on 
		   && (mIsSwitchDef == false || mMgrStateBeforeSwitchPlayer == STATE_CGIING) 
		   && (mIsInnerSwitchDef == false || mMgrStateBeforeSwitchPlayer == STATE_CGIING);		   
		
		// On TV the rule is different: a definition switch replays the pre-ad only when one is
		// still in progress, and any other request plays it whenever ads are on.
		if(PlayerStrategy.IS_TV){
			if (MediaPlayerConfig.PlayerConfig.is_ad_on) {
				if(mIsSwitchDef == true){
					if(mPreAdState == AD_STATE_NONE || mPreAdState == AD_STATE_DONE){
						needPlayPreAd = false;
					}else{
						needPlayPreAd = true;
					}
				}else{
					needPlayPreAd = true;
				}
			} else {
				needPlayPreAd = false;
			}
		}
		try  
		{							
			if (needPlayPreAd) {
				QLogUtil.printTag("MediaPlayerManager.java",0,40,TAG,"Need play ad");				
				mReport.setAd_IsNeedPlay(1);
				// report to caller preparing pre ad
				if (mLisMgr != null) {
					mLisMgr.onPreAdPreparing(this);
				}	
				
				pushEvent(300, (int)0, (int)0, "",new HashMapBuilder<Object,Object>().readOnly());

				// create advideo instance
				mVideoPreAdBase = VideoAdFactory.CreateVideoPreAdBase(mContext, mVideoView);
				if (mVideoPreAdBase != null) {
					try {
						// set ad listener
						mVideoPreAdBase.setVideoAdListener(mPreAdListener);
						// request ad
						mPreAdState = AD_STATE_CGIING;
						// set output mute or not
						mVideoPreAdBase.setOutputMute(mIsOutputMute);
						
						mVideoPreAdBase.loadAd(mVideoInfo, mReqPlayDef, mUserInfo);
						if (mVideoPreAdBase != null) {
							mReport.setRequestId(mVideoPreAdBase.getRequestID());
						}	
						
						// report vv
						QLogUtil.printTag("MediaPlayerManager.java", 0, 10,"播放量上报","获取广告信息开始上报播放量");
						mReport.reportVV(mContext, null, 0, 5, mGetVinfoStartReport, mReportTypePlayStatus, mReportSerialNo);
						mGetVinfoStartReport = 1;	
					} catch (Exception e) {
						QLogUtil.e(TAG, e);
					}					
				} else {
					// create pre ad instance is failed
					QLogUtil.printTag("MediaPlayerManager.java", 0, 40,TAG,"create ad instance failed");
					// With no ad instance, onVideoPreparing is not sent here, unlike the branch
					// where no ad is needed.
					mPreAdState = AD_STATE_NONE;
				}				
			} else {
				QLogUtil.printTag("MediaPlayerManager.java", 0, 40,TAG,"Need not play ad");
				mPreAdState = AD_STATE_NONE;
				
				
				// report 准备正片
				if (mLisMgr != null && (mIsInnerSwitchDef == false || mMgrStateBeforeSwitchPlayer == STATE_CGIING)) {
					// onVideoPreparing is skipped during an inner definition switch, unless that
					// switch began while in CGIING.
					mLisMgr.onVideoPreparing(this);
				}
			}
		}
		catch(Exception e)
		{
			QLogUtil.e(TAG, e);
		}		
	}
	
	final synchronized void handleSurfaceCreated() {
		try {			
			// Ads take priority over the main video: pre-ad first, then mid-ad, then postroll; the
			// main-video states are checked only when no ad is active.
			if (mPreAdState == AD_STATE_PLAYING
					|| mPreAdState == AD_STATE_CGIING
					|| mPreAdState == AD_STATE_PREPARING
					|| mPreAdState == AD_STATE_PREPARED) {
				
				if (mVideoPreAdBase == null) {
					QLogUtil.printTag("MediaPlayerManager.java", 0, 10,TAG,"onSurfaceCreated, pread is null");
					mPreAdState = AD_STATE_DONE;
				} else {				
					QLogUtil.printTag("MediaPlayerManager.java", 0, 40,TAG,"onSurfaceCreated, mgrStateBeforeInterrupt: " + mMgrStateBeforeInterrupt);
					
					if ((mMgrState == STATE_PREPARING ||
							mMgrState == STATE_PREPARED) && mPlayerTryList != null) {
						// The current player goes back to the head of the try list, so it is tried
						// first when the main video reopens after the ad.
						mPlayerTryList.add(0, mPlayerDescID);
					}
					if ((mMgrStateBeforeInterrupt == STATE_CGIED)
							|| (mMgrStateBeforeInterrupt == STATE_PREPARING)
							|| (mMgrStateBeforeInterrupt == STATE_PREPARED)) {
						// The main state rolls back to CGIED so the main video is opened again
						// from the fetched info rather than resumed.
						mMgrState = STATE_CGIED;
					}
		
					mIsSwitchPlayer = false;
		
					if (mOnGetUserInfoListener != null) {
						mUserInfo = mOnGetUserInfoListener.onGetUserInfo(this);
					}
					// The user info is refreshed before the ad resumes; without a listener, the
					// previous mUserInfo is reused.
					mVideoPreAdBase.updateUserInfo(mUserInfo);
					mVideoPreAdBase.onSurfaceCreate();
				}
			} else if (mMidAdState == AD_STATE_PLAYING
					|| mMidAdState == AD_STATE_CGIING
					|| mMidAdState == AD_STATE_PREPARING
					|| mMidAdState == AD_STATE_PREPARED) {
				
				if (mMidAdBase == null) {
					QLogUtil.printTag("MediaPlayerManager.java", 0, 10,TAG,"onSurfaceCreated, mid is null");
					mIsSwitchPlayer = false;
					mMidAdState = AD_STATE_DONE;
					
					if (mMgrState == STATE_STOPPED_CAN_CONTINUE) {
						// With no mid-ad instance, the mid-ad is marked done and the main video
						// continues directly.
						continueLastPlay();	
					}
				} else {					
					mIsSwitchPlayer = false;
				
					if (mOnGetUserInfoListener != null) {
						mUserInfo = mOnGetUserInfoListener.onGetUserInfo(this);
					}
					
					mMidAdBase.updateUserInfo(mUserInfo);
					
					// The mid-ad resumes only when the main video was stopped in a state that can
					// continue.
					if (mMgrState == STATE_STOPPED_CAN_CONTINUE) {
						mMidAdBase.onSurfaceCreate();
						continueLastPlay();	
					}
				}
			} else if (mPostrollAdState == AD_STATE_PLAYING) {
				
				if (mPostrollAdBase == null) {
					QLogUtil.printTag("MediaPlayerManager.java", 0, 10,TAG,"onSurfaceCreated, state is error");
					mPostrollAdState = AD_STATE_DONE;
				} else {					
					mIsSwitchPlayer = false;			
					
					if (mOnGetUserInfoListener != null) {
						mUserInfo = mOnGetUserInfoListener.onGetUserInfo(this);
					}
					
					mPostrollAdBase.updateUserInfo(mUserInfo);
					mPostrollAdBase.onSurfaceCreate();
				}
			} else if (mMgrState == STATE_STOPPED_CAN_CONTINUE) {
				continueLastPlay();		
			} else if(mMgrState == STATE_CGIING){
				// While the info request is running, nothing is opened; playback starts once the
				// info arrives.
				QLogUtil.printTag("MediaPlayerManager.java", 0, 40,TAG,"onSurfaceCreated, cgiing ,return");
			} else if (mIsNeedCallPreparedOnCreated) {
					
				mIsSwitchPlayer = false;				
				QLogUtil.printTag("MediaPlayerManager.java", 0, 40,TAG,"onSurfaceCreated, open MediaPlayer really"
						+ ", url:" + mLastUrl
						+ ", mMediaFormat : " + mMediaFormat									
						+ ", mStartPosition:" + mStartPosition);
				// The flag is cleared before posting, so a second surface creation does not open
				// the player twice.
				mIsNeedCallPreparedOnCreated = false;
				// open the player on the work thread
				mWorkThreadHandler.post(new Runnable() {
		
					@Override
					public void run() {			
						// The player is opened on the work thread, not inside this synchronized
						// surface callback.
						openPlayerAndPlay();
					}
				});
			}
		} catch (Exception e) {
			QLogUtil.e(TAG, e);
		}
	}
}
