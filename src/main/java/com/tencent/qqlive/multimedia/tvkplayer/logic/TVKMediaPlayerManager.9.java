package com.tencent.qqlive.multimedia.tvkplayer.logic;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.tencent.qqlive.downloadproxy.tvkhttpproxy.apiinner.ITVKPlayManager;
import com.tencent.qqlive.multimedia.tvkcommon.config.TVKConfigProcess;
import com.tencent.qqlive.multimedia.tvkcommon.config.TVKMediaPlayerConfig;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKHashMapBuilder;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKLogUtil;
import com.tencent.qqlive.multimedia.tvkplayer.api.ITVKMediaPlayer;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKNetVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKPlayerVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.live.TVKLiveVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.plugin.ITVKPluginBase;
import com.tencent.qqlive.multimedia.tvkplayer.plugin.TVKPluginManager;
import com.tencent.qqlive.multimedia.tvkplayer.plugin.logo.TVKDynamicsLogoMgr;
import com.tencent.qqlive.multimedia.tvkplayer.plugin.logo.TVKLogoMgr;
import com.tencent.qqlive.multimedia.tvkplayer.renderview.TVKPlayerVideoView;
import com.tencent.qqlive.multimedia.tvkplayer.report.TVKPlayerQualityReport;
import com.tencent.qqlive.multimedia.tvkplayer.videoad.ITVKVideoPreAdBase;
import com.tencent.qqlive.multimedia.tvkplayer.vodcgi.TVKErrorInfo;

/** 
 * Video player manager
 */
@SuppressLint("HandlerLeak")
public class TVKMediaPlayerManager implements ITVKMediaPlayer{
	
	private long mStartTimeStmp;//开始获取cgi的时间戳

	String TAG = "MediaPlayerMgr" + "[" + "TVKMediaPlayerManager.java" + "]";
	
	Context        				mContext;             //外部context
	TVKPlayerVideoView 			mVideoView;           //video view，可见窗口部分
	
	ITVKVideoPreAdBase       	mVideoPreAdBase;
	int           				mPreAdState = 200001;//记录前贴片状态
	
	int           				mMgrState = 100001;//记录播放器管理器当前状态
	volatile int  				mMgrStateBeforeSwitchPlayer = 100001;
	
	TVKPlayerVideoInfo         	mVideoInfo     = null;         //当前video info
	TVKNetVideoInfo            	mNetVInfo      = null;         //网络视频信息
	TVKLiveVideoInfo            mLiveVideoInfo;//直播info

	EventHandler   				mWorkThreadHandler;                //工作线程handler
	private int     			mVodSwitchDefDwID = -1;           //记录点播切换清晰度的downloadID
	int							mVodPlayDWID = -1;
	ITVKPlayManager             mIDownloadProxy       = null;
	
	/**
	 *  台标层
	 */
	private ITVKPluginBase      mLogoPlugin = null;
	
	/**
	 * 动态台标层
	 */
	private ITVKPluginBase      mDynamicsLogoPlugin = null;
	
	/**
	 * 播放器的监听
	 */
	TVKListenerManager 		  	mLisMgr;
	
	private TVKPlayerEnumUtil          mPlayerEnumUtil;
	
	/**
	 * This counter is static, so it is shared by every manager instance.
	 */
	static int          mReportSerialNo = 0;	     //同一个mid多次点播序号
	int          mGetVinfoCompleteReport = 0;     //获取vinfo是否完成上报了
	int          mReportTypePlayStatus = 0;       //上报类型
	TVKPlayerQualityReport mReport;               //播放质量上报
	long         mStartPosition = 0;              //起播位置
	private int  mMediaFormat = 0;                //数据源类型,即直播时格式、点播时格式
	
	boolean      mIsInnerSwitchDef = false;       //是否是内部切换清晰度
	boolean  	 mIsPreload = false;              //是否是预播放
	
	private int  mVodSwitchAudioTrackDwID = -1;   //记录点播切音轨的downloadID
	
	private TVKPluginManager mPluginManager;
	
    private long mLiveStartPlayTime = 0;
    
    private boolean isPreView = false;

	private void handleOnPlayInfoError(int playId, int errCode, Object errInfo) {
		// Definition-switch and audio-track-switch ids are routed first, so their errors are
		// handled even when they differ from mVodPlayDWID.
		if (playId == mVodSwitchDefDwID || playId == mVodSwitchAudioTrackDwID) {
			handleOnPlayInfoErrorForSwitchDef(playId, errCode, errInfo);
			
			return;
		}
		
		// Errors for any other id are stale requests and are dropped without a report or callback.
		if (playId != mVodPlayDWID) {
			TVKLogUtil.e(TAG, "handleOnPlayInfoData, id not equal error, returnID: " + playId);
			
			return;
		}
		
		//控制上报频率
		TVKLogUtil.e("播放量上报","获取正片信息结束上报播放量");
		mReport.reportVV(mContext, 
				null, 
				errCode, 
				8, 
				mGetVinfoCompleteReport, 
				mReportTypePlayStatus, 
				mReportSerialNo);
		// Only the first report of this request sees 0; every later report passes 1.
		mGetVinfoCompleteReport = 1;
		
		String errMsg = "";
		Object object = null;
		if (null != errInfo && errInfo instanceof TVKErrorInfo) {
			errMsg = ((TVKErrorInfo) errInfo).errCode; // string
			object = ((TVKErrorInfo) errInfo).info; // value用于上报
		} else {
			object = errInfo;	// value用于上报
		}
		
		String errorTypeStr = mPlayerEnumUtil.enumKey2Value(5, errCode);
		String infoStr = "onPlayInfoError (playId:" + playId + ", errorCode:" + errorTypeStr + ")";
		TVKLogUtil.e(TAG, infoStr);

		int ret = 0;
		int det = 0;
		// A positive playId means the proxy assigned a download id. Only then can a proxy error
		// code replace ret and det, and only then is the download stopped.
		if (playId > 0 && mIDownloadProxy != null) {// downloadId已经获取到
			// 处理下载错误
			int[] errArray = dealErrorCode(playId, errMsg);
			if (errArray != null) {
				ret = errArray[0];
				det = errArray[1];
			}
			
			mIDownloadProxy.stopPlay(playId);
		}

		
		// A ret of 0 means the proxy gave no code, so 200 is used. With error 10007 and no proxy
		// code the event carries "200.111010".
		if (errCode == 10007) {
			if (ret == 0) {
				ret = 200;
				det = 111010;
			}
		} else if (10006 == errCode) {
			if (errInfo == null) {
				if (ret == 0) {
					ret = 200;
				}
			} else {
				// For 10006 the whole errInfo, even a TVKErrorInfo, is passed to the callback
				// instead of only its info field.
				object = errInfo;
				if (ret == 0) {
					ret = 200;
				}
			}
		} else if (10010 == errCode) {
			if (ret == 0) {
				ret = 200;
			}
		} else if (30001 == errCode) {
			if (ret == 0) {
				ret = 200;
			}
		} else {
			if (ret == 0) {
				ret = 200;
			}
		}
		
		pushEvent(
				201,
				0,
				0,
				"",
				new TVKHashMapBuilder()
						.put("getvinfocode",
								String.valueOf(ret) + "."
										+ String.valueOf(det))
						.put("getvinfoetime",
								System.currentTimeMillis())
						.readOnly());
		// A String payload goes to the callback as the message; any other payload, including null,
		// goes in the object slot with an empty message.
		if (null != object && object instanceof String) {
			callOnErrorCB(ret, det, 0, (int)mStartPosition, (String) object, "");
		} else {
			callOnErrorCB(ret, det, 0, (int)mStartPosition, "", object);
		}
	}
	
	private void handleOnPlayInfoErrorForSwitchDef(int playId, int errCode, Object errInfo) {
		String errorTypeStr = mPlayerEnumUtil.enumKey2Value(5, errCode);
		String infoStr = "onPlayInfoError (playId:" + playId + ", errorCode:" + errorTypeStr + ")";
		TVKLogUtil.e(TAG, infoStr);
		String errMsg = "";
		Object object = null;
		if (null != errInfo && errInfo instanceof TVKErrorInfo) {
			errMsg = ((TVKErrorInfo) errInfo).errCode; // string
			object = ((TVKErrorInfo) errInfo).info; // value用于上报
		} else {
			object = errInfo;	// value用于上报
		}

		int ret = 0;
		int det = 0;
		if (playId > 0 && mIDownloadProxy != null) {// downloadId已经获取到
			// 处理下载错误
			int[] errArray = dealErrorCode(playId, errMsg);
			if (errArray != null) {
				ret = errArray[0];
				det = errArray[1];
			}
			
			mIDownloadProxy.stopPlay(playId);
		}
		
		if (10006 == errCode) {
			if (errInfo == null) {
				if (ret == 0) {
					ret = 200;
				}
			} else {
				object = errInfo;
				if (ret == 0) {
					ret = 200;
				}
			}
		} else if (10010 == errCode) {
			if (ret == 0) {
				ret = 200;
			}
		} else if (30001 == errCode) {
			if (ret == 0) {
				ret = 200;
			}
		} else {
			if (ret == 0) {
				ret = 200;
			}
		}
		
		pushEvent(
				201,
				0,
				0,
				"",
				new TVKHashMapBuilder()
					.put("getvinfocode",
							String.valueOf(ret) + "." + String.valueOf(det))
							.put("getvinfoetime",
								System.currentTimeMillis()).readOnly());
		if (null != object && object instanceof String) {
			// The switch path always reports start position 0, and it passes null rather than ""
			// as the extra argument when the payload is a String.
			callOnErrorCB(ret, det, 0, 0, (String) object, null);
		} else {
			callOnErrorCB(ret, det, 0, 0, "", object);
		}
	}

	/**
	 * 获取直播信息成功后的处理
	 * */
	private synchronized void handleGetLiveInfoSucceed(final TVKLiveVideoInfo liveVideoInfo) {
		// Live info is accepted only in state 100002; results arriving in any other state are
		// ignored.
		if (mMgrState != 100002) {
			TVKLogUtil.e(TAG, "onGetLiveInfoSucceed, state error: " + mMgrState);
			return;
		}
		
		if (liveVideoInfo == null) {
			TVKLogUtil.e(TAG, "onGetLiveInfoSucceed, proginfo is null ");
			
			return;
		}

		if (null != liveVideoInfo.getLogoInfo()) { // 直播台标
			// The logo plugin is created at most once. If construction throws, the field stays
			// null and nothing is added.
			if (TVKMediaPlayerConfig.PlayerConfig.is_use_logo.getValue() && liveVideoInfo.getLogoInfo().size() > 0) {// 有台标并且使用台标
				if (mLogoPlugin == null) {
					TVKLogUtil.i(TAG, "onGetLiveInfoSucceed, add logo ");
					try {
						mLogoPlugin = new TVKLogoMgr(mContext);
					} catch (Exception e) {
						mLogoPlugin = null;
					}
					if (null != mPluginManager && null != mLogoPlugin) {
						mPluginManager.addPlugin(mLogoPlugin);
					}
				}
			} else if (liveVideoInfo.getLogoInfo().size() == 0 && mLogoPlugin != null) {// 没有台标服务删除台标
				TVKLogUtil.e(TAG, "onGetLiveInfoSucceed, logo size equal to zero ");
				pushEvent(2002, 0, 0, "", mVideoView);
				if (null != mPluginManager) {
					mPluginManager.removePlugin(mLogoPlugin);
				}
				mLogoPlugin = null;
			}
			TVKLogUtil.i(TAG, "onGetLiveInfoSucceed, notify logo ");
		}
		
		//处理动态台标
		if (liveVideoInfo.getDynamicLogo() != null) {
			// A new dynamic-logo plugin is created and added on every result that carries a
			// dynamic logo.
			mDynamicsLogoPlugin = new TVKDynamicsLogoMgr(mContext, this);
			if (null != mPluginManager) {
				mPluginManager.addPlugin(mDynamicsLogoPlugin);
			}
		} else {
			if (null != mDynamicsLogoPlugin) {
				if (null != mPluginManager) {
					mPluginManager.removePlugin(mDynamicsLogoPlugin);
				}
				mDynamicsLogoPlugin = null;
			}
		}

		pushEvent(1,
				0, 0, "", liveVideoInfo);
		
		mMediaFormat = TVKPlayerStrategy.getServerLiveFormat(liveVideoInfo);
		
		
		if (liveVideoInfo.getCdnId() != 0) {
			mReport.setCdnId(liveVideoInfo.getCdnId());
		}

		mLiveVideoInfo = liveVideoInfo;
		// The state moves to 100003 only after the live info is stored, so a second result for the
		// same request fails the check above.
		mMgrState = 100003;
		mLiveStartPlayTime = System.currentTimeMillis();
		
		// Preview is allowed only for paid content the user has not paid for, with a nonzero
		// preview time, at least one daily preview, and a play URL.
		if (liveVideoInfo.getPrePlayTime() != 0 // 可以预览
				&& liveVideoInfo.getPrePlayCountPerDay() > 0 //  每天预览次数大于0
				&& liveVideoInfo.getIsPay() != 1 // 用户没有开通会员
				&& liveVideoInfo.getNeedPay() == 1 // 为收费内容
				&& liveVideoInfo.getPlayUrl() != null) {
			isPreView = true;
		} else {
			isPreView = false;
		}
		
		// Any exception in logging, listener calls or the report setup is caught, so the ad and
		// start logic below still runs.
		try {
			mNetVInfo = liveVideoInfo;
			// Without a playback start from the server, a playbacktime request parameter is
			// removed.
			if (mNetVInfo.getPlayBackStart() == 0 && null != mVideoInfo &&
					!TextUtils.isEmpty(mVideoInfo.getExtraRequestParamValue("playbacktime", ""))) {
				// 直播信息没有回看起点时，移除playbacktime参数
				mVideoInfo.getExtraRequestParamsMap().remove("playbacktime");
			}
			if (mLisMgr != null) {
				if (mNetVInfo != null
						&& mNetVInfo.getDefinitionList() != null) {
					String defStr = "";
					for (TVKNetVideoInfo.DefnInfo def : mNetVInfo.getDefinitionList()) {
						defStr += def.getDefn();
						defStr += ",";
					}
					String curDefStr = mNetVInfo.getCurDefinition().getDefn();
					String n = "PlayLiveVideoWithCGIRet 2, curDef: "
							+ curDefStr + " list: " + defStr + ", previewTime: "
							+ mNetVInfo.getPrePlayTime()
							+ ", st: "
							+ mNetVInfo.getSt();
					TVKLogUtil.i(TAG, n);
				}
				mLisMgr.onNetVideoInfo(this, mNetVInfo);
				mLisMgr.onOriginalLogoPosition(this, 
						liveVideoInfo.getBrandPosX(), 
						liveVideoInfo.getBrandPosY(), 
						liveVideoInfo.getBrandPosHeight(), 
						liveVideoInfo.getBrandPosWidth(), 
						liveVideoInfo.getBrandPosShow() != 0); //是否展示原稿台标0不展示，非0展示
				
			}
			if (null != mNetVInfo) {
				
				if (null != mReport) {
					int isPay = mNetVInfo.getIsPay(); // 是否已购买(0：未购买，1：已购买)，前提是needpay=1
					int needPay = mNetVInfo.getNeedPay(); //是否为收费内容，(0：免费，1：收费)
					
					// Pay type for the report: needPay 1 with isPay 0 gives 1, needPay 1 with
					// isPay 1 gives 2, and anything with needPay 0 gives 0.
					int vip = isPay == 0 && 1 == needPay ? 1 : (1 == isPay && 1 == needPay ? 2 : 0);
					
					mReport.setPayType(vip);
				}
			}
			
		} catch (Exception e) {
			TVKLogUtil.e(TAG, e);
			TVKLogUtil.i(TAG, "PlayLiveVideoWithCGIRet, parse vod cgi " 
					+ e.getMessage());
		}

		long spend = System.currentTimeMillis() - mStartTimeStmp;//请求直播cgi消耗的时间
		// get_ad_timeout is in seconds and becomes milliseconds here. With 5 it is 5000 ms, and if
		// the live info took 1200 ms the delayed start below waits 3800 ms.
		int ad_timeout = TVKConfigProcess.getAdConfig(mVideoInfo != null ? mVideoInfo.getCid() : "").get_ad_timeout * 1000;//上限时间

		TVKLogUtil.i(TAG, "onGetLiveInfoSucceed, ad cgiing, timeout: " 
				+ ad_timeout + ", use time: " 
				+ spend + ", format: " 
				+ mMediaFormat
				+ ", havelogo: "
				+ (mLiveVideoInfo.getLogoInfo() != null));
		
		// 直播纯音频不播广告
		if (mPreAdState != 200006 
				&& mPreAdState != 200001) {
			if (null != mNetVInfo && !TextUtils.isEmpty(mNetVInfo.getCurDefinition().getDefn())
					&& mNetVInfo.getCurDefinition().getDefn().equalsIgnoreCase("audio")) {
				TVKLogUtil.i(TAG, "onGetLiveInfoSucceed, audio, closead, queue: " 
							+ mNetVInfo.getQueueStatus());
				//关闭广告
				if (mVideoPreAdBase != null) {
					mVideoPreAdBase.closeAd();
					mVideoPreAdBase.release();
					mVideoPreAdBase = null;
				}
				mPreAdState = 200006;
			}
		}
		
		// Only states 200002, 200006 and 200001 start live playback here. In any other pre-ad
		// state this method returns without calling playLiveVideoWithCGIRet.
		if (mPreAdState == 200002) {//正在播放广告
			if (spend < ad_timeout) {//在时间内判断广告是否进入队列成功
				
				TVKLogUtil.i(TAG, "onGetLiveInfoSucceed, live cgi reach，"	+"need wait:" + (ad_timeout - spend));
				
				// The runnable checks the pre-ad state again before acting, because the ad may
				// have finished during the wait and started live playback already; without the
				// check live playback would start twice.
				mWorkThreadHandler.postDelayed(new Runnable() {//延时启动直播
					@Override
					public void run() {
						// 等待结束时仍在播放前贴，则关闭广告并启动直播
						if (mPreAdState != 200002) {
							return;
						}
						try {
							if (mVideoPreAdBase != null) {
								mVideoPreAdBase.closeAdForTimeout();
								mVideoPreAdBase.release();
								mVideoPreAdBase = null;
							}
						} catch (Exception e) {
							TVKLogUtil.e(TAG, e);
						}
						mPreAdState = 200006;
						// The preparing callback is skipped during an inner definition switch
						// unless the state before the switch was 100002.
						if (null != mLisMgr && (false == mIsInnerSwitchDef || mMgrStateBeforeSwitchPlayer == 100002)) {
							mLisMgr.onVideoPreparing(TVKMediaPlayerManager.this);
						}
						// The preload flag is cleared before starting, so the request that starts
						// now is not treated as a preload.
						mIsPreload = false;
						playLiveVideoWithCGIRet(mLiveVideoInfo);
					}
				}, ad_timeout - spend);
			}else {//超时
				if (200002 == mPreAdState) {//前贴正在插队中，广告队列插队失败
					// 关闭广告
					try {
						if (mVideoPreAdBase != null) {
							mVideoPreAdBase.closeAdForTimeout();
							mVideoPreAdBase.release();
							mVideoPreAdBase = null;
						}
					} catch (Exception e) {
						TVKLogUtil.e(TAG, e);
					}
				}
				
				// 状态更改，唤起直播
				mPreAdState = 200006;

				if (null != mLisMgr && (false == mIsInnerSwitchDef || mMgrStateBeforeSwitchPlayer == 100002)) {
					mLisMgr.onVideoPreparing(this);
				}
				mIsPreload= false;//新来的请求不是预播了
				playLiveVideoWithCGIRet(mLiveVideoInfo);//广告队列插队超时，启动直播解码器
			}
		} else if (mPreAdState == 200006 || mPreAdState == 200001) {// 前贴片已结束||前贴片未初始化
			// onVideoPreparing fires only in state 200006, never for 200001, even though both
			// branches start playback.
			if(null != mLisMgr && mPreAdState == 200006 && (false == mIsInnerSwitchDef || mMgrStateBeforeSwitchPlayer == 100002)){
				//只有明确前贴片结束后,才抛出onPrepare
				mLisMgr.onVideoPreparing(this);
			}
			mIsPreload= false;//新来的请求不是预播了
			playLiveVideoWithCGIRet(mLiveVideoInfo);// 启动直播解码器
		}
	}
	
	/**
	 * 获取直播信息失败后的处理
	 * */
	private void handleGetLiveFailed(TVKLiveVideoInfo liveVideoInfo) {
		if (mMgrState != 100002) {
			TVKLogUtil.e(TAG, "onGetLiveInfoFailed, state error: " + mMgrState);
			return;
		}
		if (liveVideoInfo == null) {
			TVKLogUtil.e(TAG, "onGetLiveInfoFailed, programId is null: ");
			return;
		}
		
		TVKLogUtil.i(TAG, "onGetLiveInfoFailed, get live info failed, "
						+ "module: " + liveVideoInfo.getErrModule() 
						+ ", retCode: "	+ liveVideoInfo.getRetCode());
		
		if (liveVideoInfo.getCdnId() != 0) {
			mReport.setCdnId(liveVideoInfo.getCdnId());
		}
		int errorCode = 200;
		int errorOrg = 0;

		// Module 10001 maps to error 104 with 130000 plus the return code, so retCode 5 gives
		// 130005, and this info is kept as mNetVInfo. Module 10000 passes retCode through with
		// 200, and any other module reports 144000.
		if (liveVideoInfo.getErrModule() == 10001) {
			errorCode = 104;
			errorOrg = 130000 + liveVideoInfo.getRetCode();
			this.mNetVInfo = liveVideoInfo;
		} else if (liveVideoInfo.getErrModule() 
				== 10000) {
			errorOrg = liveVideoInfo.getRetCode();
		} else {
			errorOrg = 144000;
		}
		// This is the same event 1 as on success, but with a null payload.
		pushEvent(1, 
						0, 0, "", null);
		
		// 错误抛给APK
		callOnErrorCB(errorCode, errorOrg, 0, liveVideoInfo.getIretDetailCode(), "", null);
	}
	
}
