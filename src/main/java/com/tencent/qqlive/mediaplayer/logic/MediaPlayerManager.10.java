package com.tencent.qqlive.mediaplayer.logic;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import com.tencent.httpproxy.apiinner.IPlayManager;
import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer;
import com.tencent.qqlive.mediaplayer.api.TVK_NetVideoInfo;
import com.tencent.qqlive.mediaplayer.api.TVK_NetVideoInfo.DefnInfo;
import com.tencent.qqlive.mediaplayer.api.TVK_PlayerVideoInfo;
import com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig;
import com.tencent.qqlive.mediaplayer.live.LiveProgInfo;
import com.tencent.qqlive.mediaplayer.plugin.LogoMgr;
import com.tencent.qqlive.mediaplayer.plugin.PluginBase;
import com.tencent.qqlive.mediaplayer.plugin.PluginManager;
import com.tencent.qqlive.mediaplayer.utils.HashMapBuilder;
import com.tencent.qqlive.mediaplayer.utils.QLogUtil;
import com.tencent.qqlive.mediaplayer.utils.Utils;
import com.tencent.qqlive.mediaplayer.videoad.IVideoPreAdBase;
import com.tencent.qqlive.mediaplayer.view.IVideoViewBase;
import com.tencent.qqlive.mediaplayer.vodcgi.ErrorInfo;

@SuppressLint("HandlerLeak")
public class MediaPlayerManager implements TVK_IMediaPlayer {

	static int mReportSerialNo = 0;

	// 运行状态
	public static int STATE_CGIING = 100002;
	public static int STATE_CGIED 	= 100003;

	// 前贴广告状态
	public static int AD_STATE_NONE = 200001;
	public static int AD_STATE_CGIING = 200002;
	public static int AD_STATE_DONE = 200006;

	LiveProgInfo mLiveProgInfo;

	private long mStartTimeStmp;

	IVideoPreAdBase mVideoPreAdBase;

	EventHandler mWorkThreadHandler;

	String TAG = "MediaPlayerMgr";

	int mVodSwitchDefDwID = -1;
	int mVodPlayDWID = -1;
	IPlayManager mIDownloadProxy = null;
	TVK_PlayerVideoInfo mVideoInfo = null;
	
	private int 	mMediaFormat = 0;
	long mStartPosition = 0;

	boolean mIsInnerSwitchDef = false;
	volatile int mMgrStateBeforeSwitchPlayer = STATE_IDLE;
	int mMgrState = STATE_IDLE;

	int mPreAdState = AD_STATE_NONE;
	
	int mGetVinfoCompleteReport = 0;

	int mReportTypePlayStatus = 0;
	
	private long mLiveStartPlayTime = 0;

	private boolean isPreView = false;

	TVK_NetVideoInfo mNetVInfo = null;
	
	String mReportDetailError = "";
	
	private PluginBase mLogoPlugin = null;

    Context mContext;
    IVideoViewBase mVideoView;

	ListenerManager mLisMgr;

	PlayerEnumUtil mPlayerEnumUtil;

	PlayerQualityReport mReport;

	PluginManager mPluginManager;

	/**
	 * Results for the definition-switch request go to their own handler. Results whose playId
	 * matches neither current id are stale and only logged.
	 */
	final void handleOnPlayInfoError(int playId, int errorCode, Object data) {

		if (playId == mVodSwitchDefDwID) {
			handleOnPlayInfoErrorForSwitchDef(playId, errorCode, data);
			return;
		}

		if (playId != mVodPlayDWID) {
			QLogUtil.printTag("MediaPlayerManager.java", 0, 10, TAG, "handleOnPlayInfoData, id not equal error, returnID: " + playId);
			return;
		}

		QLogUtil.printTag("MediaPlayerManager.java", 0, 10, "\u64ad\u653e\u91cf\u4e0a\u62a5",
				"\u83b7\u53d6\u6b63\u7247\u4fe1\u606f\u7ed3\u675f\u4e0a\u62a5\u64ad\u653e\u91cf");
		mReport.reportVV(mContext, null, errorCode, 8, mGetVinfoCompleteReport, mReportTypePlayStatus, mReportSerialNo);
		// After the first report the flag is 1, so later reportVV calls from here pass 1 instead
		// of 0.
		mGetVinfoCompleteReport = 1;

		String errCodeStr;
		Object info;
		if (data != null && data instanceof ErrorInfo) {
			errCodeStr = ((ErrorInfo) data).errCode;
			info = ((ErrorInfo) data).info;
		} else {
			info = data;
			errCodeStr = "";
		}

		mReport.finishGetVInfo(0, 0, 0, 0, 0, 0);
		QLogUtil.printTag("MediaPlayerManager.java", 0, 10, TAG, "onPlayInfoError (playId:" + playId
				+ ", errorCode:" + mPlayerEnumUtil.enumKey2Value(5, errorCode) + ")");

		int mainCode = 0;
		int detailCode = 0;

		// A non-empty error string from the proxy replaces the one in ErrorInfo. The stream is
		// stopped whenever playId > 0 and a proxy exists, even if parsing fails.
		if (playId > 0 && mIDownloadProxy != null) {
			String playErrorCodeStr = mIDownloadProxy.getPlayErrorCodeStr(playId);
			if (!TextUtils.isEmpty(playErrorCodeStr)) {
				errCodeStr = playErrorCodeStr;
			}

			// 错误码格式: 主错误码;详细错误码
			String[] parts;
			// The expected format is "main;detail". "1401;1403000.25" gives mainCode 1401 and
			// detailCode 25, because detail 1403000 takes the part after the dot. "1401;50102.3"
			// gives detailCode 50102. mReportDetailError keeps the raw detail text. With fewer
			// than two parts, both codes stay 0.
			if (!TextUtils.isEmpty(errCodeStr) && (parts = errCodeStr.split(";")) != null && parts.length >= 2) {
				mainCode = Utils.optInt(parts[0], 0);
				mReportDetailError = parts[1];
				if (!TextUtils.isEmpty(parts[1]) && parts[1].contains(".")) {
					String[] subParts = parts[1].split("[.]");
					if (Utils.optInt(subParts[0], 0) == 1403000 && subParts.length > 0) {
						parts[1] = subParts[1];
					} else {
						parts[1] = subParts[0];
					}
				}
				detailCode = Utils.optInt(parts[1], 0);
			}

			QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG, "FacadeFactory.getFacade().stopPlay(playId=%d), err:%s", playId, errCodeStr);
			mIDownloadProxy.stopPlay(playId);
		}

		int code;
		int errType;
		// errType is chosen from the incoming errorCode, but a nonzero mainCode replaces it as the
		// reported code. For 10007 without a main code, the fixed pair 122/111010 with type 101 is
		// used. With a main code, the type becomes 230.
		if (errorCode == 10007) {
			code = mainCode == 0 ? 122 : mainCode;
			detailCode = mainCode == 0 ? 111010 : detailCode;
			errType = mainCode != 0 ? 230 : 101;
		} else if (10006 == errorCode) {
			// For 10006 the whole data object is passed on as info, even when it is an ErrorInfo.
			if (data != null) {
				info = data;
			}
			code = mainCode == 0 ? errorCode : mainCode;
			errType = 101;
		} else if (10010 == errorCode) {
			code = mainCode == 0 ? errorCode : mainCode;
			errType = 400;
		} else if (30001 == errorCode) {
			code = mainCode == 0 ? errorCode : mainCode;
			errType = 105;
		} else {
			code = mainCode == 0 ? errorCode : mainCode;
			errType = 230;
		}

		pushEvent(201, 0, 0, "", new HashMapBuilder<>().put("code", String.valueOf(code) + "." + String.valueOf(detailCode))
				.put("etime", System.currentTimeMillis()).readOnly());

		// A String info becomes the message; anything else goes as the extra object with an empty
		// message. mStartPosition is narrowed to int.
		if (info != null && info instanceof String) {
			callOnErrorCB(errType, code, detailCode, (int) mStartPosition, (String) info, "");
		} else {
			callOnErrorCB(errType, code, detailCode, (int) mStartPosition, "", info);
		}
	}

	/**
	 * This uses the same parsing as the main play, but it sends no reportVV or finishGetVInfo, and
	 * it always reports position 0.
	 */
	private void handleOnPlayInfoErrorForSwitchDef(int playId, int errorCode, Object data) {

		int detailCode = 0;
		int mainCode = 0;

		QLogUtil.printTag("MediaPlayerManager.java", 0, 10, TAG, "onPlayInfoError (playId:" + playId
				+ ", errorCode:" + mPlayerEnumUtil.enumKey2Value(5, errorCode) + ")");

		String errCodeStr = "";
		Object info;
		if (data != null && data instanceof ErrorInfo) {
			errCodeStr = ((ErrorInfo) data).errCode;
			info = ((ErrorInfo) data).info;
		} else {
			info = data;
		}

		if (playId > 0 && mIDownloadProxy != null) {
			String playErrorCodeStr = mIDownloadProxy.getPlayErrorCodeStr(playId);
			if (!TextUtils.isEmpty(playErrorCodeStr)) {
				errCodeStr = playErrorCodeStr;
			}

			if (!TextUtils.isEmpty(errCodeStr)) {
				String[] parts = errCodeStr.split(";");
				if (parts != null && parts.length >= 2) {
					mainCode = Utils.optInt(parts[0], 0);
					mReportDetailError = parts[1];
					if (!TextUtils.isEmpty(parts[1]) && parts[1].contains(".")) {
						String[] subParts = parts[1].split("[.]");
						if (Utils.optInt(subParts[0], 0) == 1403000 && subParts.length > 0) {
							parts[1] = subParts[1];
						} else {
							parts[1] = subParts[0];
						}
						parts[1] = parts[1].split("[.]")[0];
					}
					detailCode = Utils.optInt(parts[1], 0);
				}
			}

			QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG, "FacadeFactory.getFacade().stopPlay(playId=%d), err:%s", playId, errCodeStr);
			mIDownloadProxy.stopPlay(playId);
		}

		int errType;
		if (10006 == errorCode) {
			if (data != null) {
				info = data;
			}
			errType = 101;
		} else if (10010 == errorCode) {
			errType = 400;
		} else if (30001 == errorCode) {
			errType = 105;
		} else {
			errType = 230;
		}
		// The override comes after errType is picked, so the type still follows the original
		// errorCode.
		if (mainCode != 0) {
			errorCode = mainCode;
		}

		pushEvent(201, 0, 0, "", new HashMapBuilder<>().put("code", String.valueOf(errorCode) + "." + String.valueOf(detailCode))
				.put("etime", System.currentTimeMillis()).readOnly());

		if (info != null && info instanceof String) {
			callOnErrorCB(errType, errorCode, detailCode, 0, (String) info, null);
		} else {
			callOnErrorCB(errType, errorCode, detailCode, 0, "", info);
		}
	}

	/**
	 * This runs only while STATE_CGIING, so a late or repeated result is dropped. It moves to
	 * STATE_CGIED, then starts playback now, after the ad wait, or after closing the ad.
	 */
	final synchronized void handleGetLiveInfoSucceed(LiveProgInfo info) {

		if (mMgrState != STATE_CGIING) {
			QLogUtil.printTag("MediaPlayerManager.java", 0, 10, TAG, "onGetLiveInfoSucceed, state error: " + mMgrState);
			return;
		}

		LiveProgInfo progInfo = (info);

		if (progInfo == null) {
			QLogUtil.printTag("MediaPlayerManager.java", 0, 10, TAG, "onGetLiveInfoSucceed, proginfo is null ");
			return;
		}

		if (progInfo.getLogoInfo() != null) {

			// The logo plugin is added at most once and removed when the logo list is empty. A
			// null list leaves it unchanged. If construction fails, it stays null, so a later
			// response tries again.
			if (MediaPlayerConfig.PlayerConfig.is_use_logo && progInfo.getLogoInfo().size() > 0 && mLogoPlugin == null) {
				// 添加LOGO
				QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG, "onGetLiveInfoSucceed, add logo ");

				try {
					mLogoPlugin = new LogoMgr(mContext);
				} catch (Exception e) {
					mLogoPlugin = null;
				}

				if (mPluginManager != null && mLogoPlugin != null) {
					mPluginManager.addPlugin(mLogoPlugin);
				}
			} else if (progInfo.getLogoInfo().size() == 0 && mLogoPlugin != null) {
				// 移除LOGO
				QLogUtil.printTag("MediaPlayerManager.java", 0, 10, TAG, "onGetLiveInfoSucceed, logo size equal to zero ");
				pushEvent(2002, 0, 0, "", (ViewGroup) mVideoView);
				if (mPluginManager != null) {
					mPluginManager.removePlugin(mLogoPlugin);
				}
				mLogoPlugin = null;
			}

			QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG, "onGetLiveInfoSucceed, notify logo ");

		}

		pushEvent(1, 0, 0, "", progInfo);

		mMediaFormat = PlayerStrategy.getServerLiveFormat(progInfo);

		if (progInfo.getCdnid() != 0) {
			mReport.setCdnId(progInfo.getCdnid());
		}

		mReport.finishGetVInfo(0, 0, 0, 0, 0, 0);

		this.mLiveProgInfo = progInfo;
		mMgrState = STATE_CGIED;
		mLiveStartPlayTime = System.currentTimeMillis();

		// Preview mode needs all five conditions. Any miss clears a flag left over from an earlier
		// result.
		if (progInfo.getPrePlayTime() != 0				// 需要预览
				&& progInfo.getPrePlayCountPerDay() > 0 // 并且可以预览
				&& progInfo.getIsPay() != 1 			// 未购买
				&& progInfo.getNeedPay() == 1			// 需要购买
				&& progInfo.getPlayUrl() != null)		// 有URL
		{
			isPreView = true;
		} else {
			isPreView = false;
		}

		// Failures in this block are only logged. Ad handling and playback still continue.
		try {
			mNetVInfo = progInfo;

			if (mNetVInfo != null && mNetVInfo.getmPlayBackStart() == 0 && mVideoInfo != null && !TextUtils.isEmpty(mVideoInfo.getExtraRequestparamValue("playbacktime", ""))) {
				// 没有回看起点时移除playbacktime参数
				mVideoInfo.getExtraRequestParamsMap().remove("playbacktime");
			}

			if (mLisMgr != null) {

				if (mNetVInfo != null && mNetVInfo.getDefinitionList() != null) {
					String defList = "";
					for (DefnInfo profile : mNetVInfo.getDefinitionList()) {
						defList += profile.getmDefn();
						defList += ",";
					}

					QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG, "PlayLiveVideoWithCGIRet 2, curDef: "
							+ mNetVInfo.getCurDefinition().getmDefn() + " list: " + defList + ", previewTime: "
							+ mNetVInfo.getPrePlayTime() + ", st: " + mNetVInfo.getSt());
				}
				
				mLisMgr.onNetVideoInfo(MediaPlayerManager.this, mNetVInfo);
				mLisMgr.onOriginalLogoPosition(this, progInfo.getBrandPosX(),
						progInfo.getBrandPosY(), progInfo.getBrandPosHeight(),
					    progInfo.getBrandPosWidth(), progInfo.getBrandPosShow()!=0); 
			}

			if (mNetVInfo != null && mReport != null) {

				int isPay = mNetVInfo.getIsPay();
				int needPay = mNetVInfo.getNeedPay();

				int payType = 0;

				// payType is 1 when payment is needed but not made, 2 when it is needed and made,
				// and 0 otherwise.
				if (isPay == 0 && 1 == needPay) {
					payType = 1;
				} else if (1 == isPay && 1 == needPay) {
					payType = 2;
				}

				mReport.setPayType(payType);

			}

		} catch (Exception e) {
			QLogUtil.e(TAG, e);
			QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG, "PlayLiveVideoWithCGIRet, parse vod cgi " + e.getMessage());
		}
		
		long useTime = System.currentTimeMillis() - mStartTimeStmp;
		// The configured timeout is in seconds and is compared against milliseconds, so 5 becomes
		// 5000.
		int adtimeout =  MediaPlayerConfig.getAdConfig(null != mVideoInfo? mVideoInfo.getCid(): "").get_ad_timeout*1000;
		QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG, "onGetLiveInfoSucceed, ad cgiing, timeout: " +
				adtimeout + ", use time: " + useTime + ", format: " +mMediaFormat + ", havelogo: " +
				(this.mLiveProgInfo.getLogoInfo()!= null));
		
		// For the audio definition, a pending ad is dropped and marked done, so playback starts
		// without it.
		if (mPreAdState != AD_STATE_DONE && mPreAdState != AD_STATE_NONE) {
			if (mNetVInfo != null && !TextUtils.isEmpty(mNetVInfo.getCurDefinition().getmDefn()) && mNetVInfo.getCurDefinition().getmDefn().equalsIgnoreCase("audio")) {
				QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG, "onGetLiveInfoSucceed, audio, closead, queue: " + mNetVInfo.getQueue_status());
				// 音频清晰度，不播广告
				if (mVideoPreAdBase != null) {
					mVideoPreAdBase.closeAd();
					mVideoPreAdBase.release();
					mVideoPreAdBase = null;
				}
				mPreAdState = AD_STATE_DONE;
			}
		}
	
		if (mPreAdState == AD_STATE_CGIING) {

			// Playback waits until the ad timeout has passed since mStartTimeStmp. With a 5000 ms
			// timeout and 1200 ms used, the start is posted 3800 ms later. The runnable starts
			// only if the state is still STATE_CGIED.
			if (useTime < adtimeout)
			{
				// 继续缓冲广告
				QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG, "onGetLiveInfoSucceed, live cgi reach，need wait:" + (adtimeout - useTime));
				mWorkThreadHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						if (mMgrState == STATE_CGIED)
						{
							playLiveVideoWithCGIRet(mLiveProgInfo);
						} 
					}
				}, adtimeout - useTime);
				
			} else {

				if (AD_STATE_CGIING == mPreAdState)
				{
					try {
						if (mVideoPreAdBase != null) {
							mVideoPreAdBase.closeAdForTimeout();
							mVideoPreAdBase.release();
							mVideoPreAdBase = null;
						}
					} catch(Exception e) {
						QLogUtil.e(TAG, e);
					}
				}
				mPreAdState = AD_STATE_DONE;
				// onVideoPreparing is sent unless this is an inner definition switch that began
				// outside STATE_CGIING.
				if (mLisMgr != null && (false == mIsInnerSwitchDef ||  mMgrStateBeforeSwitchPlayer == STATE_CGIING))
				{					
					mLisMgr.onVideoPreparing(MediaPlayerManager.this);
				}
				playLiveVideoWithCGIRet(mLiveProgInfo);
			}
		}
		else if (mPreAdState == AD_STATE_DONE || mPreAdState == AD_STATE_NONE) {
			// With AD_STATE_NONE, playback starts without an onVideoPreparing call here.
			if (mLisMgr != null && mPreAdState == AD_STATE_DONE && (false == mIsInnerSwitchDef ||  mMgrStateBeforeSwitchPlayer == STATE_CGIING)) {
				mLisMgr.onVideoPreparing(MediaPlayerManager.this);
			}
			playLiveVideoWithCGIRet(mLiveProgInfo);
		}

	}

	/**
	 * This defaults to error 103 with type 123. Module 10001 uses the server retCode with type 104
	 * and keeps progInfo as mNetVInfo. Module 10000 uses the server retCode with type 123.
	 * mMgrState is left unchanged.
	 */
	final void handleGetLiveFailed(LiveProgInfo progInfo) {
		if (mMgrState != STATE_CGIING) {
			QLogUtil.printTag("MediaPlayerManager.java", 0, 10, TAG, "onGetLiveInfoFailed, state error: " + mMgrState);
			return;
		}

		if (progInfo == null) {
			QLogUtil.printTag("MediaPlayerManager.java", 0, 10, TAG, "onGetLiveInfoFailed, progInfo is null: ");
			return;
		}

		QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG, "onGetLiveInfoFailed, get live info failed, module: "
				+ progInfo.getErrModule() + ", retCode: " + progInfo.getRetCode());

		mReport.finishGetVInfo(0, 0, 0, 0, 0, 0);

		if (progInfo.getCdnid() != 0) {
			mReport.setCdnId(progInfo.getCdnid());
		}

		int errorCode = 103;
		int retCode = 123;

		if (progInfo.getErrModule() == 10001) {
			errorCode = progInfo.getRetCode();
			mNetVInfo = progInfo; // 获取直播cgi信息失败，可能是vodcgi 信息获取成功

			retCode = 104;
		} else if (progInfo.getErrModule() == 10000) {
			errorCode = progInfo.getRetCode();
		}

		// Listeners get event 1 with null before the error callback.
		pushEvent(1, 0, 0, "", null);
		callOnErrorCB(retCode, errorCode, 0, 0, "", null);
	}
}
