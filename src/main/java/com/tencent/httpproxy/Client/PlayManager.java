/*
 * Client-side play manager that forwards play control calls over the IPlayManagerAIDL binder to a
 * remote play manager. Most forwarding methods log and return a default when the binder is null,
 * and print any Throwable and return a default when the call fails. Local listeners are wrapped in
 * AIDL Stub objects so that callbacks from the remote side reach the caller's IPlayListener,
 * IPrepareListener or IAdvDownloadListener. When the JCE flag is on and the video is neither an
 * offline record nor download-and-play, startOnlineOrOfflinePlay and setNextVid fetch the video
 * info locally. They build a cache key from vid, format, charge flag, dlType, mUpc and mCookie,
 * reuse a VinfoCacheManager hit, or send a VinfoRequestJCE request whose callback caches the reply
 * and hands it to startPlayByVinfo or setNextVidByVinfo. Because setUpc and setCookie change that
 * key, calling them before a play changes which cache entry that play can reuse.
 */
package com.tencent.httpproxy.Client;

import android.content.Context;
import android.os.RemoteException;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.httpproxy.ProxyConfig;
import com.tencent.httpproxy.UserDataManager;
import com.tencent.httpproxy.aidl.IAdvDownloadListenerAIDL;
import com.tencent.httpproxy.aidl.IPlayListenerAIDL;
import com.tencent.httpproxy.aidl.IPlayManagerAIDL;
import com.tencent.httpproxy.aidl.IPrepareListenerAIDL;
import com.tencent.httpproxy.aidl.ITimecostReportAIDL;
import com.tencent.httpproxy.api.TencentDownloadProxy;
import com.tencent.httpproxy.apiinner.DownloadProxyConfig;
import com.tencent.httpproxy.apiinner.IAdvDownloadListener;
import com.tencent.httpproxy.apiinner.IPlayListener;
import com.tencent.httpproxy.apiinner.IPlayManager;
import com.tencent.httpproxy.apiinner.IPrepareListener;
import com.tencent.httpproxy.apiinner.ITimecostReport;
import com.tencent.httpproxy.apiinner.PlayDataInfo;
import com.tencent.httpproxy.model.VinfoResultJson;
import com.tencent.httpproxy.utils.Utils;
import com.tencent.httpproxy.vinfo.CGIReport;
import com.tencent.httpproxy.vinfo.CheckTime;
import com.tencent.httpproxy.vinfo.VideoRequestParas;
import com.tencent.httpproxy.vinfo.VinfoCacheManager;
import com.tencent.httpproxy.vinfo.VinfoRequestJCE;
import com.tencent.qqlive.mediaplayer.api.TVK_SDKMgr;
import com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig;
import com.tencent.qqlive.mediaplayer.utils.VcSystemInfo;
import com.tencent.qqlive.ona.protocol.jce.TVK_GetInfoResponse;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlayManager implements IPlayManager {
	/**
	 * Static counter shared by every instance. startPlay and setNextVidEx increment it and use the
	 * new value as the play id, so the first JCE-path play gets 101.
	 */
	static int GlobalId = 100;
	/**
	 * Remote play manager binder. Nearly every method checks it for null before use, because the
	 * constructor accepts null.
	 */
	private IPlayManagerAIDL mPlayManagerAIDL = null;
	/**
	 * Last listener given to startOnlineOrOfflinePlay or setPlayListener. The per-play stubs copy
	 * it when they are built. The setPlayListener stub reads this field on every callback, so a
	 * later assignment takes effect there at once.
	 */
	IPlayListener mPlayListener = null;
	IPrepareListener mPrepareListener = null;
	IAdvDownloadListener mAdvDownloadListener = null;
	private static final String FILE_NAME = "PlayManager.java";
	private static final String TAG = "downloadProxy";
	/**
	 * Stored by setUpc and returned by getUpc only off network class 1, so it reaches the cache
	 * key and the request only on those networks.
	 */
	private String mUpc = "";
	/**
	 * Stored by setCookie and used only as part of the vinfo cache key. The request itself takes
	 * its login cookie from ProxyConfig.
	 */
	private String mCookie = "";

	/**
	 * Stores the binder. If the binder is non-null, it also sends the device's play capacity level
	 * as user data, so the remote side and ProxyConfig both see it before any play starts.
	 */
	public PlayManager(IPlayManagerAIDL playManagerAIDL) {

		mPlayManagerAIDL = playManagerAIDL;
		if(mPlayManagerAIDL == null) {
			Utils.printTag(FILE_NAME, 0, Log.ERROR, TAG, "playManagerAIDL is null");
			return ;
		}

		// A positive configured level wins. Otherwise the level is measured, e.g. a configured 0
		// and a measured 3 send "3".
		int deviceLevel = MediaPlayerConfig.PlayerConfig.vod_device_level;
		if(deviceLevel <= 0){
			deviceLevel = VcSystemInfo.getPlayerLevel();
		}

		HashMap<String, Object> data = new HashMap<String, Object>();
		data.put("play_capacity_level",Integer.toString(deviceLevel));
		// setUserData both forwards the map to the remote side and copies each non-null entry into
		// ProxyConfig.
		setUserData(data);
	}

	@Override
	public void setPlayCapacity(int play_capacity)
	{
		if(mPlayManagerAIDL == null) {
			Utils.printTag(FILE_NAME, 0, Log.ERROR, TAG,"mPlayManagerAIDL is null");
			return ;
		}
		// A failed remote call is only printed, so the caller cannot tell that the capacity was
		// not applied.
		try {
			mPlayManagerAIDL.setPlayCapacity(play_capacity);
		} catch (Throwable e)
		{
			e.printStackTrace();
		}

	}


	/**
	 * Chooses the local vinfo path or the remote path and returns the play id. On the remote path
	 * a result of 0 or less, and any binder failure, both end in a RemoteException. With a null
	 * binder it returns 0 without throwing.
	 */
	@Override
	public synchronized int startOnlineOrOfflinePlay(Context context,
			int dlType, String userflag, String vid, String format,
			boolean isCharge, boolean isMustPay, int times, final IPlayListener playListener,
			Map<String, String> opts, Map<String, String> requestMap) throws RemoteException {
		if(mPlayManagerAIDL == null) {
			Utils.printTag(FILE_NAME, 0, Log.ERROR, TAG,"mPlayManagerAIDL is null");
			return 0;
		}

		// A null listener is only logged. Play still starts, and the remote side then receives a
		// null listener stub.
		if (null == playListener) {
			Utils.printTag(FILE_NAME, 0, Log.ERROR, TAG, "playListener is null");
		}

		// Stored before routing. startPlayByVinfo later builds its stub from this field, not from
		// its own argument.
		this.mPlayListener = playListener;

		// isOfflineRecord and isCanDonwloadAndPlay are remote calls that return false on failure.
		// A failing binder here therefore makes the local JCE path more likely.
		if(DownloadProxyConfig.getInstance().getIsJce() && !isOfflineRecord(vid,format) && !isCanDonwloadAndPlay(vid, format)) {
			// A dlType of 0 becomes 3 before the local path. Any other value is kept, e.g. 2 stays
			// 2.
			int iDlType = 3;
			if(dlType != 0) {
				iDlType = dlType;
			}
			return startPlay(context,iDlType,vid,format,isCharge, isMustPay,times,playListener,opts, requestMap);
		} else {
			IPlayListenerAIDL mPlayListenerAIDL = null;

			if (this.mPlayListener != null) {
				// Each play gets its own stub holding the listener present at this moment, so a
				// later setPlayListener does not redirect this play's callbacks.
				mPlayListenerAIDL = new IPlayListenerAIDL.Stub() {
					private IPlayListener _listener = mPlayListener;

					@Override
					public void onPlayProgress(long playtime, long downloadsize)
							throws RemoteException {
						_listener.onPlayProgress(playtime, downloadsize);
					}

					@Override
					public void onPlayInfoData(int playId, String apiType, String videoInfo) {
						_listener.onPlayInfoData(playId, apiType,
								new PlayDataInfo(videoInfo));
					}

					@Override
					public void onPlayInfoError(int playId, String apiType, String error) {
						_listener.onPlayInfoError(playId, apiType, error);
					}

					@Override
					public void onPlayError(int errCode, int playId,String hlsEncrytVersion) {
						_listener.onPlayError(errCode, playId,hlsEncrytVersion);
					}

					@Override
					public long getPlayerBufferLength()
							throws RemoteException {
						return _listener.getPlayerBufferLength();
					}

					@Override
					public long getCurrentPosition()
							throws RemoteException {
						return _listener.getCurrentPosition();
					}

					@Override
					public int getCurrentPlayClipNo() throws RemoteException {
						return _listener.getCurrentPlayClipNo();
					}

					@Override
					public long getAdvRemainTime() throws RemoteException {
						return _listener.getAdvRemainTime();
					}

					@Override
					public void onCurrentPlayClipDownLoadFinish(int finishCode, int httpCode)
							throws RemoteException {
						_listener.onCurrentPlayClipDownLoadFinish(finishCode, httpCode);
					}

					@Override
					public void onCurrentPlayClipConnectFailed(int clipNo)
							throws RemoteException {
						_listener.onCurrentPlayClipConnectFailed(clipNo);
					}

					@Override
					public void onCurrentPlayClipConnectSuccess(int clipNo)
							throws RemoteException {
						_listener.onCurrentPlayClipConnectSuccess(clipNo);
					}

					@Override
					public void onCurrentVideoAllDownloadFinish(int finishCode)
							throws RemoteException {
						_listener.onCurrentVideoAllDownloadFinish(finishCode);
					}

					// The loop-video callback is delivered to the local onLoopAdvStartPlay, the
					// same method used by the next callback.
					@Override
					public void onLoopVideoStartPlay(String advertiserURL)
							throws RemoteException {
						_listener.onLoopAdvStartPlay(advertiserURL);
					}

					@Override
					public void onLoopAdvStartPlay(String advertiserURL)
							throws RemoteException {
						_listener.onLoopAdvStartPlay(advertiserURL);
					}

					@Override
					public void onPlayByUrlError(String errMsg, String url) {
						_listener.onPlayByUrlError(errMsg, url);
					}

					@Override
					public void onPlayRequestError(String errMsg, int errorCode) {
						_listener.onPlayRequestError(errMsg, errorCode);
					}

					// Spreads a list of one to three entries across the three message slots and
					// pads the rest with null. An empty list, or one with more than three entries,
					// delivers nothing.
					@Override
					public void onPlayCallback(int playId, List errMsgs) {
						if (!errMsgs.isEmpty()) {
							if (errMsgs.size() == 1) {
								_listener.onPlayCallback(playId, errMsgs.get(0), null, null);
							} else if (errMsgs.size() == 2) {
								_listener.onPlayCallback(playId, errMsgs.get(0), errMsgs.get(1), null);
							} else if (errMsgs.size() == 3) {
								_listener.onPlayCallback(playId, errMsgs.get(0), errMsgs.get(1), errMsgs.get(2));
							}
						}
					}

					@Override
					public String getPlayInfo(int playId) {
						return _listener.getPlayInfo(playId);
					}

					// Records the CDN URL per play id in DownloadProxyAIDLHelper, where
					// getCurrentPlayCDNURL reads it back. A null URL leaves any earlier value in
					// place.
					@Override
					public void onCurrentPlayCDNURLCallBack(int playId, String cdnURL) throws RemoteException {
						if( null != cdnURL ){
							DownloadProxyAIDLHelper.getInstance().setCurrentPlayURL(playId,cdnURL);
						}
					}
				};
			}

			try {
				int ret = mPlayManagerAIDL.startOnlineOrOfflinePlay(dlType,
						userflag, vid, format, isCharge, isMustPay,
						times, mPlayListenerAIDL, opts, requestMap);
				// A play id of 0 or less counts as failure. The RemoteException thrown here is
				// caught just below and printed, and a new one is then thrown after the catch.
				if(ret <= 0) {
					Utils.printTag(FILE_NAME, 0, Log.ERROR, TAG,"startOnlineOrOfflinePlay return error");
					throw new RemoteException();
				} else {
					return ret;
				}
			} catch (Throwable e) {
				e.printStackTrace();
			}

			// Reached after every failure inside the try, so callers on this path always see
			// RemoteException rather than a 0 play id.
			throw new RemoteException();
		}
	}

	/**
	 * Starts a play from locally fetched video info. It returns a new play id at once, and the
	 * playback itself starts later: either from a cached reply right away, or from the network
	 * callback. Both routes end in startPlayByVinfo with that same id.
	 */
	private synchronized int startPlay(Context context,int dlType,String vid,String format, boolean isCharge,
									   boolean isMustPay, int times,final IPlayListener playListener, Map<String, String> extraParamsMap,
									   final Map<String, String> headerParamsMap){
		String printLog = "startPlay start:vid:"+vid+",format:"+format;
		Utils.printTag(FILE_NAME, 0, Log.INFO, TAG, "[yhl_test]" + printLog);

		// watchMode starts as the caller's times value. A non-empty "previd" header forces mode 2,
		// which turns cache reuse off.
		int cacheStatus = 1;
		int watchMode = times;
		if( headerParamsMap != null && headerParamsMap.containsKey("previd") ){
			String preVid = headerParamsMap.get("previd");
			if( !TextUtils.isEmpty(preVid) ){
				watchMode = 2;
			}
		}
		// Key of the vinfo cache entry
		final Map<String, String> cgiMap = new HashMap<String, String>();
		cgiMap.put("upc",getUpc());
		cgiMap.put("vid",vid);
		cgiMap.put("format",format);
		cgiMap.put("ischarge",Boolean.toString(isCharge));
		cgiMap.put("dltype",Integer.toString(dlType));
		cgiMap.put("cookie",mCookie);

		// Including hevclv in the key keeps replies for different hevclv header values in separate
		// entries.
		if( headerParamsMap != null && headerParamsMap.containsKey("hevclv") ){
			cgiMap.put("hevclv", headerParamsMap.get("hevclv"));
		}

		// Decide whether a cached vinfo result may be reused
		switch(watchMode){
			case 0: {
				if (!isCharge && !"fhd".equals(format) && TextUtils.isEmpty(getUpc())) {
					cacheStatus = 1;
				} else {
					cacheStatus = 0;
				}
			}
			break;
			case 1:
				cacheStatus = 1;
				break;
			case 2:
				cacheStatus = 0;
				break;
			case 3:
				cacheStatus = 0;
				break;

			default:
                cacheStatus = 1;
				break;
		}

		// Incremented before the cache check, so the cache-hit path and the network path both use
		// the new id.
		GlobalId ++;
		final String requestPreVid = (headerParamsMap == null) ? null : headerParamsMap.get("previd");
		// The flow id comes from the extra parameters under "play_sequence_id". setNextVidEx reads
		// "flowId" from the header map instead.
		final String requestFlowId = (extraParamsMap == null) ? null : extraParamsMap.get("play_sequence_id");

		if( cacheStatus != 0 && !TextUtils.isEmpty(vid) ){
			TVK_GetInfoResponse cacheResponse = VinfoCacheManager.getInstance().getVinfoResult(cgiMap.toString());
			// Only a cached reply whose em is 0 is reused. Other cached replies fall through to a
			// fresh request.
			if(cacheResponse != null && cacheResponse.baseInfo.em == 0){
				// Also registering the reply under the play id lets the startPlayByVinfo stub look
				// up the vinfo text for this play in its callbacks.
				VinfoCacheManager.getInstance().setVinfoResult(GlobalId, cacheResponse);
				// The cache-hit path turns a dlType of 0 into 3 again. The network callback below
				// passes dlType through unchanged.
				return startPlayByVinfo(context,GlobalId,(dlType == 0)? 3 : dlType,"",vid,format,playListener,extraParamsMap,new VinfoResultJson(cacheResponse).toString());
			}
		}

		String sdtFrom = "";
		sdtFrom = UserDataManager.getInstance().getOnlineSdtform();
		String fd = UserDataManager.getInstance().getOnlineSdtform_2fd();

		// format, dlType, charge flag and upc come from the caller; requestType 1 and drm 8 are
		// the same on every request from this method.
		final VideoRequestParas videoPara = new VideoRequestParas.VInfoRequestParasBuilder(vid)
				.format(format)
				.dlType(dlType)
				.isCharge((isCharge)? 1 : 0)
				.requestType(1)
				.drm(8)
				.sdtFrom(sdtFrom)
				.fd(fd)
				.loginCookie(ProxyConfig.getInstance().getCookie())
				.extraParamsMap(headerParamsMap)
				.upc(getUpc())
				.build();

		// Kept final so the callback can send retries through the same request object.
		final VinfoRequestJCE vinfoJCE = new VinfoRequestJCE();

		TVK_SDKMgr.NetworkResponseCallback vinfoResponseCallback = new TVK_SDKMgr.NetworkResponseCallback() {

			// State owned by this one request: a retry budget of 3, the play id captured at
			// construction so later GlobalId increments do not affect it, and a start time for the
			// latency report.
			private int tryCnt = 3;
			private int playId = GlobalId;
			private long startRequestTime = System.currentTimeMillis();

			@Override
			public void onResponse(int arg0, Object arg1) {
				Utils.printTag(FILE_NAME, 0, Log.INFO, TAG, "[yhl_test]" + "startPlay jce getvinfo response:errcode:" + arg0 + ",response:" + ((arg1 != null) ? new VinfoResultJson((TVK_GetInfoResponse) arg1).toString() : "null"));
				if (arg1 != null && arg1 instanceof TVK_GetInfoResponse) {
					// Each typed reply uses up one try, and a retry is allowed while the count is
					// still 0 or more. A first reply with em 85 and exem -3 leaves 2 and retries,
					// then 1, then 0. A fourth such reply leaves -1 and falls to the else branch,
					// which reports, caches and plays that reply anyway.
					tryCnt--;
					// Resync the server time and retry when the key check fails
					if (((TVK_GetInfoResponse) arg1).baseInfo.em == 85
							&& ((TVK_GetInfoResponse) arg1).baseInfo.exem == -3
							&& tryCnt >= 0) {
						// Records the server time and random number from the reply together with
						// the device's elapsed-realtime clock, before the retry that follows.
						CheckTime.mServerTime = ((TVK_GetInfoResponse) arg1).baseInfo.currentTime;
						CheckTime.mRandKey = ((TVK_GetInfoResponse) arg1).baseInfo.ckeyRandNum;
						CheckTime.mElapsedRealTime = SystemClock.elapsedRealtime();
						// Passing this reuses the same callback, so the retry count and play id
						// carry over to the next reply.
						vinfoJCE.request(videoPara, requestPreVid, requestFlowId, headerParamsMap,this);
					} else {
						// The reported latency runs from callback creation and so includes every
						// retry.
						CGIReport.getInstance().Report(TencentDownloadProxy.getApplicationContext(), 1,0, vid, format, (isCharge) ? 1 : 0,
								System.currentTimeMillis() - startRequestTime,
								2,
								0,
								((TVK_GetInfoResponse) arg1).baseInfo.em,
								((TVK_GetInfoResponse) arg1).baseInfo.exem,
								2,getCurrentVersion());
						// Every typed final reply is cached under the key whatever its em. The
						// cache-hit check in startPlay still reuses only replies with em 0.
						VinfoCacheManager.getInstance().setVinfoResult(cgiMap.toString(), ((TVK_GetInfoResponse) arg1));
						VinfoCacheManager.getInstance().setVinfoResult(playId, ((TVK_GetInfoResponse) arg1));
						// The result is discarded: the caller already received playId when
						// startPlay returned.
						startPlayByVinfo(context, playId, dlType, "", vid, format, playListener, extraParamsMap, new VinfoResultJson((TVK_GetInfoResponse) arg1).toString());
					}
				} else {
					// An untyped or null reply is reported with the network error code and is not
					// retried.
					CGIReport.getInstance().Report(TencentDownloadProxy.getApplicationContext(), 1,0, vid, format, (isCharge) ? 1 : 0,
							System.currentTimeMillis() - startRequestTime,
							0,
							arg0,
							0,
							0,
							2,getCurrentVersion());
					if (null != playListener) {
						// The error string joins fixed values with the network code, e.g. arg0 5
						// yields "101;1403000.5".
						playListener.onPlayInfoError(playId, String.format("%d;%d.%d",
								101,
								1403000,
								arg0),
								null);
					}
				}
			}
		};
		Utils.printTag(FILE_NAME, 0, Log.INFO, TAG, "[yhl_test]" + "startPlay jce getvinfo start:vid:" + vid + ",format:" + format + ",preVid:" + ((headerParamsMap == null) ? "null" : headerParamsMap.get("previd")));
		// The request is sent first, and the callback is then registered under the play id so that
		// stopPlay can look it up to cancel and remove it.
		vinfoJCE.request(videoPara, requestPreVid, requestFlowId, headerParamsMap, vinfoResponseCallback);
		VinfoRequestJCE.addResponseCallBack(Integer.toString(GlobalId), vinfoResponseCallback);

		// Returned before any reply arrives. Failures are reported later through the listener, not
		// through this value.
		return GlobalId;
	}

	/**
	 * Returns mUpc only when the network class is not 1 and an empty string otherwise. The cache
	 * key and the request's upc therefore both follow the current network.
	 */
	private String getUpc()
	{
		String upc = "";
		int networkType = com.tencent.httpproxy.utils.VcSystemInfo.getNetworkClass(TencentDownloadProxy.getApplicationContext());
		// 1 means wifi
		if( 1 != networkType){
			Utils.printTag(FILE_NAME, 0, Log.INFO, TAG, "not wifi");
			upc = mUpc;
		}
		return upc;
	}

	/**
	 * Starts a play on the remote side from vinfo text already fetched, and returns the remote
	 * play id, or 0 when the binder is null or the call fails. When mPlayListener is null, no stub
	 * is built and the remote side gets null.
	 */
	@Override
	public int startPlayByVinfo(Context context, int playId, int dlType, String userflag,
			String vid, String format, final IPlayListener playListener,
			Map<String, String> opts, String VinfoData) {
		if(mPlayManagerAIDL == null) {
			Utils.printTag(FILE_NAME, 0, Log.ERROR, TAG,"mPlayManagerAIDL is null");
			return 0;
		}
		String printLog = "startPlayByVinfo start:vid:"+vid+",format:"+format+",playId"+playId;
		Utils.printTag(FILE_NAME, 0, Log.INFO, TAG, printLog);
		IPlayListenerAIDL mPlayListenerAIDL = null;

		if (mPlayListener != null) {
			mPlayListenerAIDL = new IPlayListenerAIDL.Stub() {
				private IPlayListener _listener = mPlayListener;

				@Override
				public void onPlayProgress(long playtime, long downloadsize)
						throws RemoteException {
					_listener.onPlayProgress(playtime, downloadsize);
				}

				@Override
				public void onPlayInfoData(int playId, String apiType, String videoInfo) {
					// With an empty apiType, the cached vinfo text for this play id is passed in
					// the apiType slot instead. startPlay or setNextVidEx stored it there.
					if (TextUtils.isEmpty(apiType)) {
						String jceVinfoData = VinfoCacheManager.getInstance().getVinfoResult(playId);
						_listener.onPlayInfoData(playId, jceVinfoData,
								new PlayDataInfo(videoInfo));
					} else {
						_listener.onPlayInfoData(playId, apiType,
								new PlayDataInfo(videoInfo));
					}
				}

				@Override
				public void onPlayInfoError(int playId,String apiType, String error) {
					// With an empty error, the remote error code string for the play is fetched.
					// If that string is non-empty, the listener receives it in the apiType slot
					// and the cached vinfo text as the error. Otherwise the arguments pass through
					// unchanged.
					if (TextUtils.isEmpty(error)) {
						String vinfoError = getPlayErrorCodeStr(playId);
						if (!TextUtils.isEmpty(vinfoError)) {
							String jceVinfoData = VinfoCacheManager.getInstance().getVinfoResult(playId);
							_listener.onPlayInfoError(playId, vinfoError, jceVinfoData);
						} else {
							_listener.onPlayInfoError(playId, apiType, error);
						}
					} else {
						_listener.onPlayInfoError(playId, apiType, error);
					}
				}

				@Override
				public void onPlayError(int playId, int errCode,String hlsEncrytVersion) {
					_listener.onPlayError(playId, errCode,hlsEncrytVersion);
				}

				@Override
				public long getPlayerBufferLength()
						throws RemoteException {
					return _listener.getPlayerBufferLength();
				}

				@Override
				public long getCurrentPosition()
						throws RemoteException {
					return _listener.getCurrentPosition();
				}

				@Override
				public int getCurrentPlayClipNo() throws RemoteException {
					return _listener.getCurrentPlayClipNo();
				}

				@Override
				public long getAdvRemainTime() throws RemoteException {
					return _listener.getAdvRemainTime();
				}

				@Override
				public void onCurrentPlayClipDownLoadFinish(int finishCode, int httpCode)
						throws RemoteException {
					_listener.onCurrentPlayClipDownLoadFinish(finishCode, httpCode);
				}

				@Override
				public void onCurrentPlayClipConnectFailed(int clipNo)
						throws RemoteException {
					_listener.onCurrentPlayClipConnectFailed(clipNo);
				}

				@Override
				public void onCurrentPlayClipConnectSuccess(int clipNo)
						throws RemoteException {
					_listener.onCurrentPlayClipConnectSuccess(clipNo);
				}

				@Override
				public void onCurrentVideoAllDownloadFinish(int finishCode)
						throws RemoteException {
					_listener.onCurrentVideoAllDownloadFinish(finishCode);
				}

				@Override
				public void onLoopVideoStartPlay(String vid)
						throws RemoteException {
					_listener.onLoopAdvStartPlay(vid);
				}

				@Override
				public void onLoopAdvStartPlay(String vid)
						throws RemoteException {
					_listener.onLoopAdvStartPlay(vid);
				}

				@Override
				public void onPlayByUrlError(String errMsg, String url) {
					_listener.onPlayByUrlError(errMsg, url);
				}

				@Override
				public void onPlayRequestError(String errMsg, int errorCode) {
					_listener.onPlayRequestError(errMsg, errorCode);
				}

				@Override
				public void onPlayCallback(int playId, List errMsgs) {
					if (!errMsgs.isEmpty()) {
						if (errMsgs.size() == 1) {
							_listener.onPlayCallback(playId, errMsgs.get(0), null, null);
						} else if (errMsgs.size() == 2) {
							_listener.onPlayCallback(playId, errMsgs.get(0), errMsgs.get(1), null);
						} else if (errMsgs.size() == 3) {
							_listener.onPlayCallback(playId, errMsgs.get(0), errMsgs.get(1), errMsgs.get(2));
						}
					}
				}

				@Override
				public void onCurrentPlayCDNURLCallBack(int playId, String cdnURL) throws RemoteException {
					if( null != cdnURL ){
						DownloadProxyAIDLHelper.getInstance().setCurrentPlayURL(playId,cdnURL);
					}
				}

				@Override
				public String getPlayInfo(int playId) {
					return _listener.getPlayInfo(playId);
				}
			};
		}


		try {
			return mPlayManagerAIDL.startPlayByVinfo(playId, dlType, userflag, vid, format,
					mPlayListenerAIDL, opts, VinfoData);
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * Only the binder-level arguments are passed on. context and listener are not used here.
	 * Returns 0 when the binder is null or the call fails.
	 */
	@Override
	public int getDlnaUrl(Context context, IPlayListener listener, int playId,
			String userflag, String vid, String format, boolean isCharge,
			boolean isNewFirst, String VinfoData, Map headerMap) {
		if(mPlayManagerAIDL == null) {
			Utils.printTag(FILE_NAME, 0, Log.ERROR, TAG,"mPlayManagerAIDL is null");
			return 0;
		}
		try {
			return mPlayManagerAIDL.getDlnaUrl(playId, userflag, vid, format,
					isCharge, isNewFirst, VinfoData, headerMap);
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * A null binder yields null, while a failed remote call yields RemoteException, so callers
	 * must handle both outcomes.
	 */
	@Override
	public String startAdvPlay(String mediaInfo) throws RemoteException {
		if(mPlayManagerAIDL == null) {
			Utils.printTag(FILE_NAME, 0, Log.ERROR, TAG,"mPlayManagerAIDL is null");
			return null;
		}
		try {
			return mPlayManagerAIDL.startAdvPlay(mediaInfo);
		} catch (Throwable e) {
			e.printStackTrace();
		}
		throw new RemoteException();
	}

	/**
	 * Stops the remote play and then removes all local state for the id: the cached vinfo, the
	 * helper's play data, and the pending JCE callback. All of this sits in one try, so if the
	 * remote stop throws, the local cleanup is skipped.
	 */
	@Override
	public void stopPlay(int playId) {
		if(mPlayManagerAIDL == null) {
			Utils.printTag(FILE_NAME, 0, Log.ERROR, TAG,"mPlayManagerAIDL is null");
			return ;
		}
		try {
			mPlayManagerAIDL.stopPlay(playId);
			VinfoCacheManager.getInstance().removeVinfoResult(playId);
			DownloadProxyAIDLHelper.getInstance().removePlayDataInfo(playId);
			// The callback registered by startPlay is handed to the cancel listener when one is
			// set, and is deleted from the registry in either case.
			TVK_SDKMgr.NetworkResponseCallback vinfoResponseCallback = VinfoRequestJCE.getResponseCallBack(Integer.toString(playId));
			if (TencentDownloadProxy.getJceNetWorkUtilsListener() != null) {
				List<TVK_SDKMgr.NetworkResponseCallback> requestList = new ArrayList<TVK_SDKMgr.NetworkResponseCallback>();
				requestList.add(vinfoResponseCallback);
				TencentDownloadProxy.getJceNetWorkUtilsListener().onCancelRequest(requestList);
			}
			VinfoRequestJCE.deleteResponseCallBack(Integer.toString(playId));
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	@Override
	public void prepareMP4(int playId) {
		if(mPlayManagerAIDL == null) {
			Utils.printTag(FILE_NAME, 0, Log.ERROR, TAG,"mPlayManagerAIDL is null");
			return ;
		}
		try {
			mPlayManagerAIDL.prepareMP4(playId);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns null when the binder is null or the call fails, so callers must check for null.
	 */
	@Override
	public String buildPlayURLMP4(int playID,boolean isSwitchURL) {
		String mp4URL = null;
		if(mPlayManagerAIDL == null) {
			Utils.printTag(FILE_NAME, 0, Log.ERROR, TAG,"mPlayManagerAIDL is null");
			return mp4URL ;
		}
		try {
			mp4URL = mPlayManagerAIDL.buildPlayURLMP4(playID,isSwitchURL);
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return mp4URL;
	}

	@Override
	public String[] buildPlayURLMP4Back(int playID) {
		String [] mp4URL = null;
		if(mPlayManagerAIDL == null) {
			Utils.printTag(FILE_NAME, 0, Log.ERROR, TAG,"mPlayManagerAIDL is null");
			return mp4URL ;
		}
		try {
			mp4URL = mPlayManagerAIDL.buildPlayURLMP4Back(playID);
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return mp4URL;
	}
	@Override
	public String buildCaptureImageURLMP4(int playID,boolean isSwitchURL) {
		String mp4URL = null;
		if(mPlayManagerAIDL == null) {
			Utils.printTag(FILE_NAME, 0, Log.ERROR, TAG,"mPlayManagerAIDL is null");
			return mp4URL ;
		}
		try {
			mp4URL = mPlayManagerAIDL.buildCaptureImageURLMP4(playID,isSwitchURL);
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return mp4URL;
	}

	/**
	 * -1 marks both a missing binder and a failed call.
	 */
	@Override
	public int getErrorCode(int playId) {
		if(mPlayManagerAIDL == null) {
			Utils.printTag(FILE_NAME, 0, Log.ERROR, TAG,"mPlayManagerAIDL is null");
			return -1;
		}
		try {
			return mPlayManagerAIDL.getErrorCode(playId);
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return -1;
	}

	@Override
	public boolean isLocalVideo(int playId) {
		if(mPlayManagerAIDL == null) {
			Utils.printTag(FILE_NAME, 0, Log.ERROR, TAG,"mPlayManagerAIDL is null");
			return false;
		}
		try {
			return mPlayManagerAIDL.isLocalVideo(playId);
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return false;
	}

	@Override
	public boolean isPermitForceOnline(int playId) {
		if(mPlayManagerAIDL == null) {
			Utils.printTag(FILE_NAME, 0, Log.ERROR, TAG,"mPlayManagerAIDL is null");
			return false;
		}
		try {
			return mPlayManagerAIDL.isPermitForceOnline(playId);
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Reads through DownloadProxyAIDLHelper rather than calling the binder directly. Returns 0 on
	 * a null binder or a failure.
	 */
	@Override
	public long getCurrentOffset(int playId) {
		long offset = 0;
		if(mPlayManagerAIDL == null) {
			Utils.printTag(FILE_NAME, 0, Log.ERROR, TAG,"mPlayManagerAIDL is null");
			return offset;
		}

		try {
			return DownloadProxyAIDLHelper.getInstance().getCurrentOffset(mPlayManagerAIDL,playId);
		}catch (Throwable e) {
			e.printStackTrace();
		}

		return offset;
	}

	/**
	 * Returns 0 on a null binder or a failure, the same value as an empty offset.
	 */
	@Override
	public long getTotalOffset(int playId) {
		long offset = 0;
		if(mPlayManagerAIDL == null) {
			Utils.printTag(FILE_NAME, 0, Log.ERROR, TAG,"mPlayManagerAIDL is null");
			return offset;
		}
		try {
			return mPlayManagerAIDL.getTotalOffset(playId);
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return offset;
	}

	/**
	 * The listener is stored even when the binder is null. The stub reads the field when the
	 * callback fires, so a null listener is ignored there.
	 */
	@Override
	public void setAdvDownloadListener(IAdvDownloadListener listener) {
		this.mAdvDownloadListener = listener;
		if(mPlayManagerAIDL == null) {
			Utils.printTag(FILE_NAME, 0, Log.ERROR, TAG,"mPlayManagerAIDL is null");
			return ;
		}
		IAdvDownloadListenerAIDL advAIDL = new IAdvDownloadListenerAIDL.Stub() {

			@Override
			public void onAllAdvDownloadFinish() throws RemoteException {
				if(mAdvDownloadListener != null) {
					mAdvDownloadListener.onAllAdvDownloadFinish();
				}
			}
		};
		try {
			mPlayManagerAIDL.setAdvDownloadListener(advAIDL );
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * The stub reads mPrepareListener when each callback fires, so a later call replaces the
	 * target. A null listener is logged and its callbacks are dropped.
	 */
	@Override
	public void setPrepareListener(IPrepareListener listener) {
		this.mPrepareListener = listener;
		if(mPlayManagerAIDL == null) {
			Utils.printTag(FILE_NAME, 0, Log.ERROR, TAG,"mPlayManagerAIDL is null");
			return ;
		}
		if (null == listener) {
			Utils.printTag(FILE_NAME, 0, Log.ERROR, TAG, "prepareListener is null");
		}

		IPrepareListenerAIDL prepareListenerAIDL = new IPrepareListenerAIDL.Stub() {

			@Override
			public void onPrepareOK(int playId) throws RemoteException {
				if(mPrepareListener != null) {
					mPrepareListener.onPrepareOK(playId);
				}
			}

			@Override
			public void onPrepareError(int playId) throws RemoteException {
				if(mPrepareListener != null) {
					mPrepareListener.onPrepareError(playId);
				}
			}
		};

		try {
			mPlayManagerAIDL.setPrepareListener(prepareListenerAIDL );
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * Unlike the per-play stubs, this stub reads mPlayListener on each callback. When the field is
	 * null, queries answer 0 or null and events are dropped.
	 */
	@Override
	public void setPlayListener(IPlayListener listener) {
		this.mPlayListener = listener;
		if(mPlayManagerAIDL == null) {
			Utils.printTag(FILE_NAME, 0, Log.ERROR, TAG,"mPlayManagerAIDL || listener is null");
			return ;
		}

		IPlayListenerAIDL playListenerAIDL = new IPlayListenerAIDL.Stub() {

			@Override
			public void onPlayProgress(long playtime, long downloadsize)
					throws RemoteException {
				if(mPlayListener != null) {
					mPlayListener.onPlayProgress(playtime, downloadsize);
				}
			}

			@Override
			public void onPlayInfoData(int playId, String apiType, String videoInfo) {
				if(mPlayListener != null) {
					mPlayListener.onPlayInfoData(playId, apiType, new PlayDataInfo(videoInfo));
				}
			}

			@Override
			public void onPlayInfoError(int playId, String apiType, String error) {
				if(mPlayListener != null) {
					mPlayListener.onPlayInfoError(playId, apiType, error);
				}
			}

			@Override
			public void onPlayError(int errCode, int playId,String hlsEncrytVersion) {
				if(mPlayListener != null) {
					mPlayListener.onPlayError(errCode, playId,hlsEncrytVersion);
				}
			}

			@Override
			public long getPlayerBufferLength()
					throws RemoteException {
				return (null == mPlayListener ? 0 : mPlayListener.getPlayerBufferLength());
			}

			@Override
			public long getCurrentPosition()
					throws RemoteException {
				return (null == mPlayListener ? 0 : mPlayListener.getCurrentPosition());
			}

			@Override
			public int getCurrentPlayClipNo() throws RemoteException {
				return  (null == mPlayListener ? 0 : mPlayListener.getCurrentPlayClipNo());
			}

			@Override
			public long getAdvRemainTime() throws RemoteException {
				return (null == mPlayListener ? 0 : mPlayListener.getAdvRemainTime());
			}

			@Override
			public void onCurrentPlayClipDownLoadFinish(int finishCode, int httpCode)
					throws RemoteException {
				if(mPlayListener != null) {
					mPlayListener.onCurrentPlayClipDownLoadFinish(finishCode, httpCode);
				}
			}

			@Override
			public void onCurrentPlayClipConnectFailed(int clipNo)
					throws RemoteException {
				if(mPlayListener != null) {
					mPlayListener.onCurrentPlayClipConnectFailed(clipNo);
				}
			}

			@Override
			public void onCurrentPlayClipConnectSuccess(int clipNo)
					throws RemoteException {
				if(mPlayListener != null) {
					mPlayListener.onCurrentPlayClipConnectSuccess(clipNo);
				}
			}

			@Override
			public void onCurrentVideoAllDownloadFinish(int finishCode)
					throws RemoteException {
				if(mPlayListener != null) {
					mPlayListener.onCurrentVideoAllDownloadFinish(finishCode);
				}
			}

			@Override
			public void onLoopVideoStartPlay(String advertiserURL)
					throws RemoteException {
				if(mPlayListener != null) {
					mPlayListener.onLoopAdvStartPlay(advertiserURL);
				}

			}

			@Override
			public void onLoopAdvStartPlay(String advertiserURL)
					throws RemoteException {
				if(mPlayListener != null) {
					mPlayListener.onLoopAdvStartPlay(advertiserURL);
				}

			}

			@Override
			public void onPlayByUrlError(String errMsg, String url) {
				if (null != mPlayListener) {
					mPlayListener.onPlayByUrlError(errMsg, url);
				}
			}

			@Override
			public void onPlayRequestError(String errMsg, int errorCode) {
				if (null != mPlayListener) {
					mPlayListener.onPlayRequestError(errMsg, errorCode);
				}
			}

			// Same one-to-three entry spreading as the per-play stubs. Nothing is delivered for an
			// empty list, a list longer than three entries, or a null listener.
			@Override
			public void onPlayCallback(int playId, List errMsgs) {
				if (null != mPlayListener && !errMsgs.isEmpty()) {
					if (errMsgs.size() == 1) {
						mPlayListener.onPlayCallback(playId, errMsgs.get(0), null, null);
					} else if (errMsgs.size() == 2) {
						mPlayListener.onPlayCallback(playId, errMsgs.get(0), errMsgs.get(1), null);
					} else if (errMsgs.size() == 3) {
						mPlayListener.onPlayCallback(playId, errMsgs.get(0), errMsgs.get(1), errMsgs.get(2));
					}
				}
			}

			@Override
			public void onCurrentPlayCDNURLCallBack(int playId, String cdnURL) throws RemoteException {
				if( null != cdnURL ){
					DownloadProxyAIDLHelper.getInstance().setCurrentPlayURL(playId,cdnURL);
				}
			}

			@Override
			public String getPlayInfo(int playId) {
				return (null == mPlayListener ? null : mPlayListener.getPlayInfo(playId));
			}
		};

		try {
			mPlayManagerAIDL.setPlayListener(playListenerAIDL);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * Wraps the remote time-cost report in a local ITimecostReport. Each getter returns 0 or null
	 * when the remote object is missing or a call fails. The whole method returns null when the
	 * binder is null or the remote side has no report.
	 */
	@Override
	public ITimecostReport getTimecostReport(int playId) {
		ITimecostReport itimeCost = null;
		if(mPlayManagerAIDL == null) {
			Utils.printTag(FILE_NAME, 0, Log.ERROR, TAG,"mPlayManagerAIDL is null");
			return itimeCost;
		}

		try {
			ITimecostReportAIDL itimeTemp = mPlayManagerAIDL.getTimecostReport(playId);
			if(itimeTemp == null) {
				Utils.printTag(FILE_NAME, 0, Log.ERROR, TAG,"getTimeCostReport is null");
				return itimeCost;
			}
			WeakReference<ITimecostReportAIDL> weak = new WeakReference<ITimecostReportAIDL>(itimeTemp);
			final WeakReference<ITimecostReportAIDL> weakref = weak;
			itimeCost = new ITimecostReport() {
				// weakref.get() runs once when the wrapper is built, so from then on the wrapper
				// holds the remote object through this strong field.
				ITimecostReportAIDL timeCostTemp = weakref.get();
				@Override
				public int syncTime() {
					try {
						if(timeCostTemp != null) {
							return timeCostTemp.syncTime();
						}
					} catch (Throwable e) {
						e.printStackTrace();
					}
					return 0;
				}

				@Override
				public int getvinfo() {
					try {
						if(timeCostTemp != null) {
							 return timeCostTemp.getvinfo();
						}
					} catch (Throwable e) {
						e.printStackTrace();
					}
					return 0;
				}

				@Override
				public int getM3U8() {
					try {
						if(timeCostTemp != null) {
							return timeCostTemp.getM3U8();
						}
					} catch (Throwable e) {
						e.printStackTrace();
					}
					return 0;
				}

				@Override
				public int getkey() {
					try {
						if(timeCostTemp != null) {
							return timeCostTemp.getkey();
						}
					} catch (Throwable e) {
						e.printStackTrace();
					}
					return 0;
				}

				@Override
				public int getTS(int tsNo) {
					try {
						if(timeCostTemp != null) {
							return timeCostTemp.getTS(tsNo);
						}
					} catch (Throwable e) {
						e.printStackTrace();
					}
					return 0;
				}

				@Override
				public int getErrorCode(int index) {
					try {
						if(timeCostTemp != null) {
							return timeCostTemp.getErrorCode(index);
						}
					} catch (Throwable e) {
						e.printStackTrace();
					}
					return 0;
				}

				@Override
				public int getDNSTime(int index) {
					try {
						if(timeCostTemp != null) {
							return timeCostTemp.getDNSTime(index);
						}
					} catch (Throwable e) {
						e.printStackTrace();
					}
					return 0;
				}

				@Override
				public int getConnectTime(int index) {
					try {
						if(timeCostTemp != null) {
							return timeCostTemp.getConnectTime(index);
						}
					} catch (Throwable e) {
						e.printStackTrace();
					}
					return 0;
				}

				@Override
				public int getDataRecvTime(int index) {
					try {
						if(timeCostTemp != null) {
							return timeCostTemp.getDataRecvTime(index);
						}
					} catch (Throwable e) {
						e.printStackTrace();
					}
					return 0;
				}

				@Override
				public String getPlayURL() {
					try {
						if(timeCostTemp != null) {
							return timeCostTemp.getPlayURL();
						}
					} catch (Throwable e) {
						e.printStackTrace();
					}
					return null;
				}

				@Override
				public String getCDNID() {
					try {
						if(timeCostTemp != null) {
							return timeCostTemp.getCDNID();
						}
					} catch (Throwable e) {
						e.printStackTrace();
					}
					return null;
				}
			};
		} catch (Throwable e) {
			e.printStackTrace();
		}

		return itimeCost;
	}

	/**
	 * mCookie changes only when the binder is non-null, and it then affects the cache key of every
	 * later JCE-path play.
	 */
	@Override
	public synchronized void setCookie(String cookie) {
		if(mPlayManagerAIDL == null) {
			Utils.printTag(FILE_NAME, 0, Log.ERROR, TAG,"mPlayManagerAIDL is null");
			return ;
		}
		try {
			mCookie = cookie;
			mPlayManagerAIDL.setCookie(cookie);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	@Override
	public void setOpenApi(String openId, String accessToken, String consumerKey, String platform) {
		if(mPlayManagerAIDL == null) {
			Utils.printTag(FILE_NAME, 0, Log.ERROR, TAG,"mPlayManagerAIDL is null");
			return ;
		}
		try {
			mPlayManagerAIDL.setOpenApi(openId, accessToken, consumerKey, platform);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	@Override
	public int getDWType() {
		return 0;
	}

	/**
	 * Uses the same routing test as startOnlineOrOfflinePlay. On the local path the returned id
	 * comes from setNextVidEx. Returns 0 on a null binder or a failure.
	 */
	@Override
	public int setNextVid(Context context, String vid, String format,
			boolean isCharge, boolean isNewFirst, boolean isHotPot,
			long hotPotStart, long hotPotEnd, Map<String, String> headerParamsMap) {
		if(mPlayManagerAIDL == null) {
			Utils.printTag(FILE_NAME, 0, Log.ERROR, TAG,"mPlayManagerAIDL is null");
			return 0;
		}
		try {
			if(DownloadProxyConfig.getInstance().getIsJce() && !isOfflineRecord(vid,format) && !isCanDonwloadAndPlay(vid, format)){
				return setNextVidEx(context,vid,format,isCharge,isNewFirst,isHotPot,hotPotStart,hotPotEnd,headerParamsMap);
			} else {
				return mPlayManagerAIDL.setNextVid(vid, format, isCharge,
						isNewFirst, isHotPot, hotPotStart, hotPotEnd, headerParamsMap);
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * Forwards queued next-video info to the remote side and returns its result, or 0 on a null
	 * binder or a failure.
	 */
	@Override
	public int setNextVidByVinfo(Context context, int playId, String vid, String format, boolean isCharge, boolean isNewFirst, boolean isHotPot, long hotPotStart, long hotPotEnd, Map<String, String> headerParamsMap, String vinfoData) {
		if(mPlayManagerAIDL == null) {
			Utils.printTag(FILE_NAME, 0, Log.ERROR, TAG,"mPlayManagerAIDL is null");
			return 0;
		}

		try {
			Utils.printTag(null,30,Log.INFO,"PlayManager","PlayManager setNextVid:"+vid+","+format);
			return mPlayManagerAIDL.setNextVidByVinfo(playId, vid, format, isCharge, isNewFirst, isHotPot, hotPotStart, hotPotEnd, headerParamsMap,vinfoData);
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * Local vinfo fetch for the next video, modelled on startPlay with these differences: dlType
	 * is fixed at 0, there is no watch-mode gate, any cached reply is reused whatever its em, and
	 * the flow id comes from the header key "flowId". The callback is not registered for
	 * cancellation, and an untyped reply produces no report or listener call.
	 */
	private synchronized int setNextVidEx(Context context,
								   String vid, String format,
								   boolean isCharge, boolean isNewFirst, boolean isHotPot,
								   long hotPotStart, long hotPotEnd, Map<String, String> headerParamsMap){
		String printLog = "startPlay start:vid:"+vid+",format:"+format;
		Utils.printTag(FILE_NAME, 0, Log.INFO, TAG, "[yhl_test]" + printLog);

		// Key of the vinfo cache entry
		final Map<String, String> cgiMap = new HashMap<String, String>();
		// Built like startPlay's key but with dltype 0, so the two paths share entries only when
		// startPlay also ran with dlType 0.
		cgiMap.put("upc",getUpc());
		cgiMap.put("vid",vid);
		cgiMap.put("format",format);
		cgiMap.put("ischarge",Boolean.toString(isCharge));
		cgiMap.put("dltype",Integer.toString(0));
		cgiMap.put("cookie",mCookie);

		if( headerParamsMap != null && headerParamsMap.containsKey("hevclv") ){
			cgiMap.put("hevclv", headerParamsMap.get("hevclv"));
		}

		// Incremented before the cache check so the cache-hit and network paths share the new id.
		GlobalId ++;
		final String requestPreVid = (headerParamsMap == null) ? null : headerParamsMap.get("previd");
		final String requestFlowId = (headerParamsMap == null) ? null : headerParamsMap.get("flowId");

		if( !TextUtils.isEmpty(vid) ){
			TVK_GetInfoResponse cacheResponse = VinfoCacheManager.getInstance().getVinfoResult(cgiMap.toString());
			// No em check here, so a cached reply with a nonzero em, which the callbacks also
			// store, is reused as well.
			if(cacheResponse != null){
				VinfoCacheManager.getInstance().setVinfoResult(GlobalId, cacheResponse);
				return setNextVidByVinfo(context,GlobalId,vid,format,isCharge,isNewFirst,isHotPot,hotPotStart,hotPotEnd,headerParamsMap,new VinfoResultJson(cacheResponse).toString());
			}
		}

		String sdtFrom = "";
		sdtFrom = UserDataManager.getInstance().getOnlineSdtform();
		String fd = UserDataManager.getInstance().getOnlineSdtform_2fd();

		final VideoRequestParas videoPara = new VideoRequestParas.VInfoRequestParasBuilder(vid)
				.format(format)
				.dlType(0)
				.isCharge((isCharge)? 1 : 0)
				.requestType(1)
				.drm(8)
				.sdtFrom(sdtFrom)
				.fd(fd)
				.loginCookie(ProxyConfig.getInstance().getCookie())
				.extraParamsMap(headerParamsMap)
				.upc(getUpc())
				.build();

		final VinfoRequestJCE vinfoJCE = new VinfoRequestJCE();

		TVK_SDKMgr.NetworkResponseCallback vinfoResponseCallback = new TVK_SDKMgr.NetworkResponseCallback() {

			private int tryCnt = 3;
			private int playId = GlobalId;
			private long startRequestTime = System.currentTimeMillis();

			@Override
			public void onResponse(int arg0, Object arg1) {
				Utils.printTag(FILE_NAME, 0, Log.INFO, TAG, "[yhl_test]" + "startPlay jce getvinfo response:errcode:" + arg0 + ",response:" + ((arg1 != null) ? new VinfoResultJson((TVK_GetInfoResponse) arg1).toString() : "null"));
				if (arg1 != null && arg1 instanceof TVK_GetInfoResponse) {
					// Same retry budget as startPlay: up to three resends while em is 85 and exem
					// is -3, after which the reply is used as it is.
					tryCnt--;
					// Resync the server time and retry when the key check fails
					if (((TVK_GetInfoResponse) arg1).baseInfo.em == 85
							&& ((TVK_GetInfoResponse) arg1).baseInfo.exem == -3
							&& tryCnt >= 0) {
						CheckTime.mServerTime = ((TVK_GetInfoResponse) arg1).baseInfo.currentTime;
						CheckTime.mRandKey = ((TVK_GetInfoResponse) arg1).baseInfo.ckeyRandNum;
						CheckTime.mElapsedRealTime = SystemClock.elapsedRealtime();
						vinfoJCE.request(videoPara, requestPreVid, requestFlowId, headerParamsMap,this);
					} else {
						CGIReport.getInstance().Report(TencentDownloadProxy.getApplicationContext(), 1,0, vid, format, (isCharge) ? 1 : 0,
								System.currentTimeMillis() - startRequestTime,
								2,
								0,
								((TVK_GetInfoResponse) arg1).baseInfo.em,
								((TVK_GetInfoResponse) arg1).baseInfo.exem,
								2,getCurrentVersion());
						VinfoCacheManager.getInstance().setVinfoResult(cgiMap.toString(), ((TVK_GetInfoResponse) arg1));
						VinfoCacheManager.getInstance().setVinfoResult(playId, ((TVK_GetInfoResponse) arg1));
						// Its return value is ignored; the caller already has playId from
						// setNextVidEx.
						setNextVidByVinfo(context, playId,vid,format,isCharge,isNewFirst,isHotPot,hotPotStart,hotPotEnd,headerParamsMap,new VinfoResultJson((TVK_GetInfoResponse) arg1).toString());
					}
				}
			}
		};
		Utils.printTag(FILE_NAME, 0, Log.INFO, TAG, "[yhl_test]" + "startPlay jce getvinfo start:vid:" + vid + ",format:" + format + ",preVid:" + ((headerParamsMap == null) ? "null" : headerParamsMap.get("previd")));
		// Returned as soon as the request is sent. A null or untyped reply leaves this id with no
		// follow-up call.
		vinfoJCE.request(videoPara, requestPreVid, requestFlowId, headerParamsMap, vinfoResponseCallback);

		return GlobalId;
	}

	@Override
	public int setErrorCode(int playId, int errorCode) {
		if(mPlayManagerAIDL == null) {
			Utils.printTag(FILE_NAME, 0, Log.ERROR, TAG,"mPlayManagerAIDL is null");
			return 0;
		}

		try {
			return mPlayManagerAIDL.setErrorCode(playId, errorCode);
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return 0;
	}

	@Override
	public int startLivePlay(String url, String vid, String format, int playId, String vinfoData) {
		if(mPlayManagerAIDL == null) {
			Utils.printTag(FILE_NAME, 0, Log.ERROR, TAG,"mPlayManagerAIDL is null");
			return 0;
		}
		try {
			return mPlayManagerAIDL.startLivePlay(url,vid,format,playId,vinfoData);
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return 0;
	}

	@Override
	public void stopLivePlay(int playId) {
		if(mPlayManagerAIDL == null) {
			Utils.printTag(FILE_NAME, 0, Log.ERROR, TAG,"mPlayManagerAIDL is null");
			return ;
		}
		try {
			mPlayManagerAIDL.stopLivePlay(playId);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	@Override
	public int setLiveLibraryPath(String path) {
		if(mPlayManagerAIDL == null) {
			Utils.printTag(FILE_NAME, 0, Log.ERROR, TAG,"mPlayManagerAIDL is null");
			return 0;
		}
		try {
			return mPlayManagerAIDL.setLiveLibraryPath(path);
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return 0;
	}

	@Override
	public void setMaxUseMemory(int memory) {
		if(mPlayManagerAIDL == null) {
			Utils.printTag(FILE_NAME, 0, Log.ERROR, TAG,"mPlayManagerAIDL is null");
			return ;
		}
		try {
			mPlayManagerAIDL.setMaxUseMemory(memory);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	@Override
	public String getCurrentPlayURL() {
		if(mPlayManagerAIDL == null) {
			Utils.printTag(FILE_NAME, 0, Log.ERROR, TAG,"mPlayManagerAIDL is null");
			return null;
		}
		try {
			return mPlayManagerAIDL.getCurrentPlayURL();
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public String getCurrentPlayCDNURL(int playId) {
		if(mPlayManagerAIDL == null) {
			Utils.printTag(FILE_NAME, 0, Log.ERROR, TAG,"mPlayManagerAIDL is null");
			return null;
		}
		String cdnURL = null;
		try {
			cdnURL = DownloadProxyAIDLHelper.getInstance().getCurrentPlayURL(mPlayManagerAIDL,playId);
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return cdnURL;
	}

	@Override
	public void pauseDownloadOn3G() {
		if(mPlayManagerAIDL == null) {
			Utils.printTag(FILE_NAME, 0, Log.ERROR, TAG,"mPlayManagerAIDL is null");
			return ;
		}
		try {
			mPlayManagerAIDL.pauseDownloadOn3G();
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	@Override
	public void resumeDownloadOn3G() {
		if(mPlayManagerAIDL == null) {
			Utils.printTag(FILE_NAME, 0, Log.ERROR, TAG,"mPlayManagerAIDL is null");
			return ;
		}
		try {
			mPlayManagerAIDL.resumeDownloadOn3G();
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * Forwards a URL-based play start with all its arguments unchanged and returns the remote play
	 * id, or 0 on a null binder or a failure.
	 */
	@Override
	public int StartPlayByUrl(int playId, int playType, int videoType, String urlList, String vid, int errorCode, boolean isDownloadAndPlay, String userData, int percent, int format, String vinfoData) {
		if(mPlayManagerAIDL == null) {
			Utils.printTag(FILE_NAME, 0, Log.ERROR, TAG,"mPlayManagerAIDL is null");
			return 0;
		}
		try {
			return mPlayManagerAIDL.StartPlayByUrl(playId,playType,videoType,urlList,vid,
					errorCode,isDownloadAndPlay,userData,percent,format,vinfoData);
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return 0;
	}

	@Override
	public int setNextVidByUrl(int playerId, int videoType, String urlList, String vid, int errorCode,
							   boolean isNewVid, String userData, String vinfoData) {
		if(mPlayManagerAIDL == null) {
			Utils.printTag(FILE_NAME, 0, Log.ERROR, TAG,"mPlayManagerAIDL is null");
			return 0;
		}
		try {
			return mPlayManagerAIDL.setNextVidByUrl(playerId,videoType,urlList,vid,errorCode,isNewVid,userData,vinfoData);
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return 0;
	}

	@Override
	public int GetDownloadSpeed(int format, int playerId) {
		if(mPlayManagerAIDL == null) {
			Utils.printTag(FILE_NAME, 0, Log.ERROR, TAG,"mPlayManagerAIDL is null");
			return 0;
		}
		try {
			return mPlayManagerAIDL.GetDownloadSpeed(format,playerId);
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return 0;
	}

	@Override
	public void deinit() {
		if(mPlayManagerAIDL == null) {
			Utils.printTag(FILE_NAME, 0, Log.ERROR, TAG,"mPlayManagerAIDL is null");
			return ;
		}
		try {
			mPlayManagerAIDL.deinit();
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * Forwards the whole map first, then copies each non-null value into ProxyConfig. A null or
	 * empty map stops after forwarding. If the remote call throws, the outer catch skips the local
	 * copy. The inner catch lets one failing entry be skipped while the loop goes on.
	 */
	@Override
	public void setUserData(Map<String, Object> data) {
		if(mPlayManagerAIDL == null) {
			Utils.printTag(FILE_NAME, 0, Log.ERROR, TAG,"mPlayManagerAIDL is null");
			return ;
		}
		try {
			mPlayManagerAIDL.setUserData(data);
			if( null == data || data.size() == 0){
				return;
			}

			try{
				for(Map.Entry<String,Object> entry:data.entrySet()){
					if( null == entry ){
						continue;
					}
					try{
						if(null != entry.getValue()){
							ProxyConfig.getInstance().setUserData(entry.getKey(),entry.getValue());
						}
					}catch(Throwable e){
						e.printStackTrace();
					}
				}
			}catch (Throwable e){
				e.printStackTrace();
			}

		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	@Override
	public void setIsVip(boolean isVip) {
		if(mPlayManagerAIDL == null) {
			Utils.printTag(FILE_NAME, 0, Log.ERROR, TAG,"mPlayManagerAIDL is null");
			return ;
		}
		try {
			mPlayManagerAIDL.setIsVip(isVip);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	@Override
	public void setServerConfig(String config) {
		if(mPlayManagerAIDL == null) {
			Utils.printTag(FILE_NAME, 0, Log.ERROR, TAG,"mPlayManagerAIDL is null");
			return ;
		}
		try {
			mPlayManagerAIDL.setServerConfig(config);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	@Override
	public int getCkeyVer() {
		if(mPlayManagerAIDL == null) {
			Utils.printTag(FILE_NAME, 0, Log.ERROR, TAG,"mPlayManagerAIDL is null");
			return 0;
		}
		try {
			return mPlayManagerAIDL.getCkeyVer();
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * Also used for the version field of the vinfo latency reports. It is null when the binder is
	 * missing or the call fails.
	 */
	@Override
	public String getCurrentVersion() {
		if(mPlayManagerAIDL == null) {
			Utils.printTag(FILE_NAME, 0, Log.ERROR, TAG,"mPlayManagerAIDL is null");
			return null;
		}
		try {
			return mPlayManagerAIDL.getCurrentVersion();
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public long getCurrentDuration(int playId) {
		return 0;
	}

	@Override
	public void pushEvent(int eventId) {
		if(mPlayManagerAIDL == null) {
			Utils.printTag(FILE_NAME, 0, Log.ERROR, TAG,"mPlayManagerAIDL is null");
			return ;
		}
		try {
			mPlayManagerAIDL.pushEvent(eventId);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	@Override
	public void appToBack() {
		if(mPlayManagerAIDL == null) {
			Utils.printTag(FILE_NAME, 0, Log.ERROR, TAG,"mPlayManagerAIDL is null");
			return ;
		}
		try {
			mPlayManagerAIDL.appToBack();
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	@Override
	public void appToFront() {
		if(mPlayManagerAIDL == null) {
			Utils.printTag(FILE_NAME, 0, Log.ERROR, TAG,"mPlayManagerAIDL is null");
			return ;
		}
		try {
			mPlayManagerAIDL.appToFront();
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean isExistP2P() {
		if(mPlayManagerAIDL == null) {
			Utils.printTag(FILE_NAME, 0, Log.ERROR, TAG,"mPlayManagerAIDL is null");
			return false;
		}
		try {
			return mPlayManagerAIDL.isExistP2P();
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Returns false on a null binder or a failure. The play routing above then treats the video as
	 * not recorded offline.
	 */
	@Override
	public boolean isOfflineRecord(String vid, String format) {
		if(mPlayManagerAIDL == null) {
			Utils.printTag(FILE_NAME, 0, Log.ERROR, TAG,"mPlayManagerAIDL is null");
			return false;
		}
		try {
			return mPlayManagerAIDL.isOfflineRecord(vid,format);
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return false;
	}

	@Override
	public int getRecordDuration(String vid, String format) {
		if(mPlayManagerAIDL == null) {
			Utils.printTag(FILE_NAME, 0, Log.ERROR, TAG,"mPlayManagerAIDL is null");
			return 0;
		}
		try {
			return mPlayManagerAIDL.getRecordDuration(vid, format);
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * mUpc changes only when the binder is non-null. getUpc reads it for the cache key and the
	 * request.
	 */
	@Override
	public void setUpc(String upc) {
		if(mPlayManagerAIDL == null) {
			Utils.printTag(FILE_NAME, 0, Log.ERROR, TAG,"mPlayManagerAIDL is null");
			return ;
		}
		try {
			mUpc = upc;
			mPlayManagerAIDL.setUpc(upc);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	@Override
	public void setModuleUpdateP2PVersion(String proxyVersion) {
		if(mPlayManagerAIDL == null) {
			Utils.printTag(FILE_NAME, 0, Log.ERROR, TAG,"mPlayManagerAIDL is null");
			return ;
		}
		try {
			mPlayManagerAIDL.setModuleUpdateP2PVersion(proxyVersion);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	@Override
	public void clearChargeVideoInfo()
	{

	}

	@Override
	public void setRemainTime(int playId, int second) {

	}

	@Override
	public void setPlayingState(int playId, int userState) {
		if(mPlayManagerAIDL == null) {
			Utils.printTag(FILE_NAME, 0, Log.ERROR, TAG,"mPlayManagerAIDL is null");
			return ;
		}

		try {
			mPlayManagerAIDL.setPlayingState(playId, userState);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	@Override
	public void setUpdateModleServerConfig(String config) {
		if(mPlayManagerAIDL == null) {
			Utils.printTag(FILE_NAME, 0, Log.ERROR, TAG,"mPlayManagerAIDL is null");
			return ;
		}

		try {
			mPlayManagerAIDL.setUpdateModleServerConfig(config);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * A null binder yields an empty string, but a failed call yields null.
	 */
	@Override
	public String getPlayInfo(int playId, String key) {
		if(mPlayManagerAIDL == null) {
			Utils.printTag(FILE_NAME, 0, Log.ERROR, TAG,"mPlayManagerAIDL is null");
			return "";
		}

		try {
			return mPlayManagerAIDL.getPlayInfo(playId, key);
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Returns an empty string on any failure. The startPlayByVinfo stub treats empty as "no code"
	 * and then passes the error through unchanged.
	 */
	@Override
	public String getPlayErrorCodeStr(int playId) {
		if(mPlayManagerAIDL == null) {
			Utils.printTag(FILE_NAME, 0, Log.ERROR, TAG,"mPlayManagerAIDL is null");
			return "";
		}

		try {
			return mPlayManagerAIDL.getPlayErrorCodeStr(playId);
		} catch (Throwable e) {
			e.printStackTrace();
		}

		return "";
	}

	@Override
	public int getAppCurrentSpeed() {
		if(mPlayManagerAIDL == null) {
			Utils.printTag(FILE_NAME, 0, Log.ERROR, TAG,"mPlayManagerAIDL is null");
			return 0;
		}

		try {
			return mPlayManagerAIDL.getAppCurrentSpeed();
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return 0;
	}

	@Override
	public int getPlayPropertyInfo(int playId, int key) {
		if(mPlayManagerAIDL == null) {
			Utils.printTag(FILE_NAME, 0, Log.ERROR, TAG,"mPlayManagerAIDL is null");
			return 0;
		}

		try {
			return mPlayManagerAIDL.getPlayPropertyInfo(playId, key);
		} catch (Throwable e) {
			e.printStackTrace();
		}

		return 0;
	}

	@Override
	public void stopAllPlay() {

	}

	@Override
	public void setPlayInfo(int playId, String key, String value) {
		if(mPlayManagerAIDL == null) {
			Utils.printTag(FILE_NAME, 0, Log.ERROR, TAG,"mPlayManagerAIDL is null");
			return ;
		}
		try {
			mPlayManagerAIDL.setPlayInfo(playId, key, value);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * Asks the remote isCanDownloadAndPlay. Returns false on a null binder or a failure, which
	 * steers the routing toward the local JCE path.
	 */
	@Override
	public boolean isCanDonwloadAndPlay(String vid, String format) {
		if(mPlayManagerAIDL == null) {
			Utils.printTag(FILE_NAME, 0, Log.ERROR, TAG,"mPlayManagerAIDL is null");
			return false;
		}
		try{
			return mPlayManagerAIDL.isCanDownloadAndPlay(vid,format);
		}catch(Throwable e){
			e.printStackTrace();
		}

		return false;
	}

	/**
	 * Returns an empty string on a null binder or a failure, so callers cannot tell either case
	 * from a missing subtitle.
	 */
	@Override
	public String getSubTitlePath(int playId, String lang) {
		if(mPlayManagerAIDL == null) {
			Utils.printTag(FILE_NAME, 0, Log.ERROR, TAG,"mPlayManagerAIDL is null");
			return "";
		}

		try {
			return mPlayManagerAIDL.getSubTitlePath(playId, lang);
		} catch (Throwable e) {
			e.printStackTrace();
		}

		return "";
	}
}
