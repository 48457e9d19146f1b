/*
 * Wraps a remote play-manager service so callers can start, chain and stop video playback, query
 * download state and forward settings through one object. Most calls go straight to the service
 * and fall back to a default (0, -1, false, null or an empty string) when no service was supplied
 * or the call throws. Start and next-vid requests, when the JCE flag is on and the video is
 * neither an offline record nor download-and-play, first obtain vinfo locally: from
 * TVKVinfoCacheManager under a key built from the request, or from a TVKVinfoRequestJCE request
 * with retry. That vinfo then reaches the service through startPlayByVinfo or setNextVidByVinfo.
 * Caller listeners are wrapped in AIDL stubs so service callbacks reach them, and the static
 * GlobalId counter, mUpc and mCookie feed the ids and cache keys that stopPlay later clears.
 */
package com.tencent.qqlive.downloadproxy.tvkhttpproxy.client;

import android.content.Context;
import android.os.RemoteException;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.qqlive.downloadproxy.tvkhttpproxy.TVKProxyConfig;
import com.tencent.qqlive.downloadproxy.tvkhttpproxy.TVKUserDataManager;
import com.tencent.qqlive.downloadproxy.tvkhttpproxy.aidl.ITVKAdvDownloadListenerAIDL;
import com.tencent.qqlive.downloadproxy.tvkhttpproxy.aidl.ITVKPlayListenerAIDL;
import com.tencent.qqlive.downloadproxy.tvkhttpproxy.aidl.ITVKPlayManagerAIDL;
import com.tencent.qqlive.downloadproxy.tvkhttpproxy.aidl.ITVKPrepareListenerAIDL;
import com.tencent.qqlive.downloadproxy.tvkhttpproxy.aidl.ITVKTimecostReportAIDL;
import com.tencent.qqlive.downloadproxy.tvkhttpproxy.aidl.TVKCGIVideoInfo;
import com.tencent.qqlive.downloadproxy.tvkhttpproxy.api.TVKTencentDownloadProxy;
import com.tencent.qqlive.downloadproxy.tvkhttpproxy.apiinner.ITVKAdvDownloadListener;
import com.tencent.qqlive.downloadproxy.tvkhttpproxy.apiinner.ITVKCdnPlayListener;
import com.tencent.qqlive.downloadproxy.tvkhttpproxy.apiinner.ITVKPlayListener;
import com.tencent.qqlive.downloadproxy.tvkhttpproxy.apiinner.ITVKPlayManager;
import com.tencent.qqlive.downloadproxy.tvkhttpproxy.apiinner.ITVKPrepareListener;
import com.tencent.qqlive.downloadproxy.tvkhttpproxy.apiinner.ITVKTimeCostReport;
import com.tencent.qqlive.downloadproxy.tvkhttpproxy.apiinner.TVKDownloadProxyConfig;
import com.tencent.qqlive.downloadproxy.tvkhttpproxy.apiinner.TVKPlayDataInfo;
import com.tencent.qqlive.downloadproxy.tvkhttpproxy.model.TVKVinfoResultJson;
import com.tencent.qqlive.downloadproxy.tvkhttpproxy.utils.TVKUtils;
import com.tencent.qqlive.downloadproxy.tvkhttpproxy.vinfo.TVKCGICheckTime;
import com.tencent.qqlive.downloadproxy.tvkhttpproxy.vinfo.TVKCGIReport;
import com.tencent.qqlive.downloadproxy.tvkhttpproxy.vinfo.TVKVinfoCacheManager;
import com.tencent.qqlive.downloadproxy.tvkhttpproxy.vinfo.TVKVinfoRequestJCE;
import com.tencent.qqlive.downloadproxy.tvkhttpproxy.vinfo.TVKVinfoRequestParams;
import com.tencent.qqlive.multimedia.TVKSDKMgr;
import com.tencent.qqlive.multimedia.tvkcommon.config.TVKMediaPlayerConfig;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKVcSystemInfo;
import com.tencent.qqlive.ona.protocol.jce.TVK_GetInfoResponse;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds the one ITVKPlayManagerAIDL passed to the constructor and never reassigns it, so an
 * instance built with null stays inert for every service-backed method.
 */
public class TVKPlayManager implements ITVKPlayManager {

	/**
	 * Play-id counter, static and so shared by all instances; updateGlobalID raises it before each
	 * local vinfo lookup, so the first id handed out is 101.
	 */
	static int GlobalId = 100;
	private final static String TAG = "downloadProxy";
	/**
	 * Passed with TAG to TVKUtils.printTag so log lines name this source.
	 */
	private final static String FILE_NAME = "TVKPlayManager.java";

	/**
	 * Target of nearly every call; each method tests it for null first and returns its default
	 * without calling the service.
	 */
	private ITVKPlayManagerAIDL mPlayManagerAIDL = null;
	/**
	 * Written by startOnlineOrOfflinePlay and setPlayListener; the stubs built on the start paths
	 * copy it once when created, while setPlayListener's stub reads it again on each callback.
	 */
	ITVKPlayListener mPlayListener = null;
	private ITVKCdnPlayListener mCdnPlayListener = null;

	/**
	 * Read by the prepare stub on each callback, so replacing it redirects events without
	 * registering a new stub.
	 */
	ITVKPrepareListener mPrepareListener = null;

	/**
	 * Read by the adv-download stub on each callback, so setting it to null silences those events.
	 */
	ITVKAdvDownloadListener mAdvDownloadListener = null;

	/**
	 * Only reaches requests through getUpc, which returns it only off the network class 1; it also
	 * enters every vinfo cache key.
	 */
	private String mUpc = "";
	/**
	 * Part of the vinfo cache key, so a different login cookie never reuses vinfo cached under the
	 * previous one.
	 */
	private String mCookie = "";

	/**
	 * With a service present, sends the device play capacity level as user data right away, so the
	 * service and TVKProxyConfig hold it before any play starts.
	 */
	public TVKPlayManager(ITVKPlayManagerAIDL playManagerAIDL) {
		mPlayManagerAIDL = playManagerAIDL;
		if (mPlayManagerAIDL == null) {
			TVKUtils.printTag(FILE_NAME, 0, Log.ERROR, TAG,"playManagerAIDL is null");
		}else {
			// A configured vod_device_level above 0 wins; 0 or below falls back to the level
			// measured by TVKVcSystemInfo.
			int level = TVKMediaPlayerConfig.PlayerConfig.vod_device_level.getValue();
			if(level<=0) {
				level = TVKVcSystemInfo.getPlayerLevel();
			}
			HashMap<String, Object> userData=new HashMap<String, Object>();
			// The level travels as a string under "play_capacity_level", e.g. level 21 becomes
			// "21".
			userData.put("play_capacity_level", Integer.toString(level));
			// Goes through setUserData so each entry is both sent to the service and mirrored into
			// TVKProxyConfig.
			setUserData(userData);
		}
	}

	/**
	 * Failures from the service are printed and swallowed; the caller gets no signal.
	 */
	@Override
	public void setPlayCapacity(int play_cpacity) {
		if (mPlayManagerAIDL == null) {
			TVKUtils.printTag(FILE_NAME, 0, Log.ERROR, TAG,"mPlayManagerAIDL is null");
			return;
		}

		try {
			mPlayManagerAIDL.setPlayCapacity(play_cpacity);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns a play id on success. Without a service it returns 0, and on the service route any
	 * failure, including a result of 0 or below, surfaces as RemoteException. Synchronized on this
	 * instance, so it does not overlap startPlay or setNextVidEx.
	 */
	@Override
	public synchronized int startOnlineOrOfflinePlay(final Context context, int dlType, final String openType, final String vid, final String format, final boolean isLocal, final boolean isDownload, int playMode, final ITVKPlayListener playListener, Map<String, String> dataSource, Map<String, String> extraRequestParamsMap)
			throws RemoteException {
		int result = 0;
		if (mPlayManagerAIDL == null) {
			TVKUtils.printTag(FILE_NAME, 0, Log.ERROR, TAG,"mPlayManagerAIDL is null");
			return result;
		}
		// A null listener is only logged; the request still proceeds and the service route then
		// passes a null stub.
		if (playListener == null) {
			TVKUtils.printTag(FILE_NAME, 0, Log.ERROR, TAG,"playListener is null");
		}

		// Stored even when null, which also changes what setPlayListener's stub forwards to.
		mPlayListener = playListener;
		// Both maps are replaced by empty ones so later get calls on "previd", "hevclv" and
		// "play_sequence_id" never run on a null map.
		if (dataSource == null) {
			dataSource = new HashMap<String, String>();
		}
		if (extraRequestParamsMap == null) {
			extraRequestParamsMap = new HashMap<String, String>();
		}

		// Local vinfo route only when the JCE flag is on, the video is neither an offline record
		// nor download-and-play, and dlType is not 100; each of the two checks is itself a service
		// call.
		if (TVKDownloadProxyConfig.getInstance().getIsJce() && !isOfflineRecord(vid, format) && !isCanDownloadAndPlay(vid, format)&&dlType!=100) {
			// dlType 0 is sent as 3 on this route only; the service route passes 0 through
			// unchanged.
			if (dlType == 0) {
				dlType = 3;
			}
			// isDownload fills startPlay's useCache slot and openType is not passed; the result is
			// a new play id, or the startPlayByVinfo result on a cache hit.
			result = startPlay(context, dlType, vid, format, isLocal, isDownload, playMode, playListener, dataSource, extraRequestParamsMap);
		} else {
			try {
				ITVKPlayListenerAIDL aidlListener = null;
				if (mPlayListener != null) {
					// The stub copies the listener into its own field, so a later setPlayListener
					// does not redirect callbacks for this play.
					aidlListener = new ITVKPlayListenerAIDL.Stub() {
						private ITVKPlayListener listener = mPlayListener;

						@Override
						public void onPlayProgress(long time, long duration) throws RemoteException {
							listener.onPlayProgress(time, duration);
						}

						@Override
						public void onPlayInfoData(int playId, String userData, String data) throws RemoteException {
							// The raw data string is wrapped in a TVKPlayDataInfo before it
							// reaches the listener.
							listener.onPlayInfoData(playId, userData, new TVKPlayDataInfo(data));
						}

						@Override
						public void onPlayInfoSuccess(int playId, TVKCGIVideoInfo info) throws RemoteException {
							listener.onPlayInfoSuccess(playId, info);
						}

						@Override
						public void onPlayInfoError(int playId, String errodCode, String errorMsg) throws RemoteException {
							listener.onPlayInfoError(playId, errodCode, errorMsg);
						}

						@Override
						public void onPlayError(int playId, int what, String msg) throws RemoteException {
							listener.onPlayError(playId, what, msg);
						}

						@Override
						public long getPlayerBufferLength() throws RemoteException {
							return listener.getPlayerBufferLength();
						}

						@Override
						public long getCurrentPosition() throws RemoteException {
							return listener.getCurrentPosition();
						}

						@Override
						public int getCurrentPlayClipNo() throws RemoteException {
							return listener.getCurrentPlayClipNo();
						}

						@Override
						public long getAdvRemainTime() throws RemoteException {
							return listener.getAdvRemainTime();
						}

						@Override
						public void onCurrentPlayClipDownLoadFinish(int playId, int clipIndex) throws RemoteException {
							listener.onCurrentPlayClipDownLoadFinish(playId, clipIndex);
						}

						@Override
						public void onCurrentPlayClipConnectFailed(int clipId) throws RemoteException {
							listener.onCurrentPlayClipConnectFailed(clipId);
						}

						@Override
						public void onCurrentPlayClipConnectSuccess(int clipId) throws RemoteException {
							listener.onCurrentPlayClipConnectSuccess(clipId);
						}

						@Override
						public void onCurrentVideoAllDownloadFinish(int clipNo) throws RemoteException {
							listener.onCurrentVideoAllDownloadFinish(clipNo);
						}

						@Override
						public void onLoopVideoStartPlay(String msg) throws RemoteException {
							// Both loop callbacks reach the listener's onLoopAdvStartPlay.
							listener.onLoopAdvStartPlay(msg);
						}

						@Override
						public void onLoopAdvStartPlay(String msg) throws RemoteException {
							listener.onLoopAdvStartPlay(msg);
						}

						@Override
						public void onPlayByUrlError(String errodCode, String errorMsg) throws RemoteException {
							listener.onPlayByUrlError(errodCode, errorMsg);
						}

						@Override
						public void onPlayRequestError(String errodCode, int failtype) throws RemoteException {
							listener.onPlayRequestError(errodCode, failtype);
						}

						@SuppressWarnings("unchecked")
						@Override
						public void onPlayCallback(int playId, List list) throws RemoteException {
							// A list of 1 to 3 items maps onto the three callback arguments,
							// padded with null; for example [a, b] becomes (a, b, null). An empty
							// list or one longer than 3 is dropped.
							if (!list.isEmpty()) {
								if (list.size() == 1) {
									listener.onPlayCallback(playId, list.get(0), null, null);
								} else if (list.size() == 2) {
									listener.onPlayCallback(playId, list.get(0), list.get(1), null);
								} else if (list.size() == 3) {
									listener.onPlayCallback(playId, list.get(0), list.get(1), list.get(2));
								}
							}
						}

						@Override
						public void onCurrentPlayCDNURLCallBack(int playId, String cdnUrl) throws RemoteException {
							// The CDN URL goes into TVKDownloadProxyAIDLHelper rather than to the
							// listener; getCurrentPlayCDNURL later reads it from there. A null URL
							// is ignored.
							if (cdnUrl != null) {
								TVKDownloadProxyAIDLHelper.getInstance().setCurrentPlayURL(playId, cdnUrl);
							}
						}

						@Override
						public String getPlayInfo(int playId) throws RemoteException {
							return listener.getPlayInfo(playId);
						};

					};

				}
				// Without a stored listener aidlListener stays null and the service gets no
				// callback object.
				result = mPlayManagerAIDL.startOnlineOrOfflinePlay(dlType, openType, vid, format, isLocal, isDownload, playMode, aidlListener, dataSource, extraRequestParamsMap);
				// Play ids are positive, so 0 or below counts as failure.
				if (result <= 0) {
					TVKUtils.printTag(FILE_NAME, 0, Log.ERROR, TAG,"startOnlineOrOfflinePlay return error");
					throw new RemoteException();
				}

			} catch (Throwable e) {
				e.printStackTrace();
				throw new RemoteException();
			}
		}
		return result;
	}

	/**
	 * Assigns a new play id and either reuses cached vinfo at once or sends an asynchronous vinfo
	 * request. It returns the id before any response arrives. The callback later caches the
	 * response and calls startPlayByVinfo with the same id.
	 */
	private synchronized int startPlay(Context context, int dlType, final String vid, final String format, final boolean isLocal, boolean useCache, int playMode, ITVKPlayListener playListener, final Map<String, String> dataSource, final Map<String, String> extraRequestParamsMap) {

		// Copied so a non-empty previd can override the caller's mode without touching playMode.
		int vinfo_playMode = playMode;
		TVKUtils
				.printTag(FILE_NAME, 0, Log.INFO, TAG,"[qa_test]startPlay start:vid:" + vid + ",format:" + format);
		// The cache key is this map's toString, so equal keys need equal values for upc, vid,
		// format, ischarge, dltype, cookie and hevclv.
		final Map<String, String> cacheKeyMap = new HashMap<String, String>();
		cacheKeyMap.put("upc", getUpc());
		cacheKeyMap.put("vid", vid);
		cacheKeyMap.put("format", format);
		// isLocal is stored under "ischarge" and sent as the request's isCharge flag, 1 or 0.
		cacheKeyMap.put("ischarge", Boolean.toString(isLocal));
		cacheKeyMap.put("dltype", Integer.toString(dlType));
		cacheKeyMap.put("cookie", mCookie);
		// hevclv joins the key only when the caller supplied it, so requests with and without it
		// never share a cache entry.
		if (extraRequestParamsMap != null && extraRequestParamsMap.containsKey("hevclv"))
		{
			cacheKeyMap.put("hevclv", (String) extraRequestParamsMap.get("hevclv"));
		}


		boolean useVinfoCache = true;
		// a request with a previous vid never reuses cached vinfo
		if (extraRequestParamsMap != null && extraRequestParamsMap.containsKey("previd") && !TextUtils.isEmpty((String) extraRequestParamsMap.get("previd")))
		{
			vinfo_playMode = 2;
		}
		// Mode 0 uses the cache only when the play is not local, the format is not "fhd" and
		// getUpc returns empty. Modes 1 and unknown use it; 2 and 3 never do. Example: mode 0,
		// isLocal false, format "shd", on the network class 1 gives true.
		switch (vinfo_playMode) {
		case 0:
			useVinfoCache = isLocal || "fhd".equals(format)|| !TextUtils.isEmpty(getUpc()) ? false : true;
			break;
		case 1:
			useVinfoCache = true;
			break;
		case 2:
			useVinfoCache = false;
			break;
		case 3:
			useVinfoCache = false;
			break;
		default:
			useVinfoCache = true;
			break;
		}

		// Runs before the cache lookup, so a cache hit and a network request each get a fresh id.
		updateGlobalID();
		// An empty vid skips the cache and goes straight to the request.
		if (useVinfoCache && !TextUtils.isEmpty(vid)) {
			TVK_GetInfoResponse response = TVKVinfoCacheManager.getInstance().getVinfoResult(cacheKeyMap.toString());
			// Only a cached response whose baseInfo.em is 0 is reused; any other value falls
			// through to a fresh request.
			if (response != null && response.baseInfo.em == 0) {
				// Also stored under the play id, because the startPlayByVinfo stub looks vinfo up
				// by play id in onPlayInfoData and onPlayInfoError.
				TVKVinfoCacheManager.getInstance().setVinfoResult(GlobalId, response);
				// On a hit the caller gets startPlayByVinfo's result, which is 0 if the service
				// call fails, rather than GlobalId.
				return startPlayByVinfo(context, GlobalId, dlType == 0 ? 3 : dlType, "", vid, format, playListener, dataSource, new TVKVinfoResultJson(response).toString());
			}
		}

		final ITVKPlayListener localPlayListener = playListener;
		final String sdtfrom = TVKUserDataManager.getInstance().getOnlineSdtfrom();
		final String sdtfrom_2fd = TVKUserDataManager.getInstance().getOnlineSdtfrom_2fd();
		// Request parameters are fixed here (requestType 1, drm 8); the login cookie comes from
		// TVKProxyConfig, not from mCookie.
		final TVKVinfoRequestParams params = new TVKVinfoRequestParams.VInfoRequestParasBuilder(vid).format(format).dlType(dlType).isCharge(isLocal ? 1 : 0).requestType(1).drm(8).sdtFrom(sdtfrom)
				.fd(sdtfrom_2fd).loginCookie(TVKProxyConfig.getInstance().getCookie()).extraParamsMap(extraRequestParamsMap).upc(getUpc()).build();
		// One instance serves the first request and every retry.
		final TVKVinfoRequestJCE jce = new TVKVinfoRequestJCE();
		TVKSDKMgr.NetworkResponseCallback callback = new TVKSDKMgr.NetworkResponseCallback() {

			// Counts down once per typed response; retries happen while it is still 0 or more
			// after the decrement.
			private int tryCnt = 3;
			// Captured when the callback is built, so later GlobalId increments from other plays
			// do not change the id this response is filed under.
			private int playId = GlobalId;
			// Set once, so the reported duration runs from the first request and includes every
			// retry.
			private long startRequestTime = System.currentTimeMillis();

			@Override
			public void onResponse(int errcode, Object response) {
				TVKUtils.printTag(FILE_NAME, 0, Log.INFO, TAG,"[qa_test]startPlay jce getvinfo response:errcode:" + errcode + ",response:" + ((response != null) ? new TVKVinfoResultJson((TVK_GetInfoResponse) response).toString() : "null"));

				// A missing or wrongly typed response is reported and ends the play attempt with
				// onPlayInfoError; nothing is cached.
				if (response == null || !(response instanceof TVK_GetInfoResponse)) {

					TVKCGIReport.getInstance().Report(TVKTencentDownloadProxy.getApplicationContext(), 1, 0, vid, format, isLocal ? 1 : 0,
							System.currentTimeMillis() - startRequestTime, 0, errcode, 0, 0, 2, getCurrentVersion());
					if (localPlayListener != null) {
						// Builds the error code string, e.g. errcode 7 gives "101;1403000.7", with
						// a null message.
						String errorMsg = String.format("%d;%d.%d", 101, 1403000, errcode);
						localPlayListener.onPlayInfoError(playId, errorMsg, null);
					}

					return;
				} else {
					// Trace: responses with em 85 and exem -3 leave tryCnt at 2, 1, 0 and retry
					// each time; a fourth leaves -1 and is handled as final, so at most three
					// retries follow the first request.
					tryCnt--;
					// retry with the server time and random key from the response
					if ((((TVK_GetInfoResponse) response).baseInfo.em == 85) && (((TVK_GetInfoResponse) response).baseInfo.exem == -3)
							&& tryCnt >= 0) {
						// The server time, random key and elapsed realtime go into static
						// TVKCGICheckTime fields before the retry is issued.
						TVKCGICheckTime.mServerTime = ((TVK_GetInfoResponse) response).baseInfo.currentTime;
						TVKCGICheckTime.mRandKey = ((TVK_GetInfoResponse) response).baseInfo.ckeyRandNum;
						TVKCGICheckTime.mElapsedRealTime = SystemClock.elapsedRealtime();
						String preVideoID = (String) extraRequestParamsMap.get("previd");
						// The retry sends the same flow id as the first request.
						String flowID = (String) dataSource.get("play_sequence_id");
						// Passing this callback keeps tryCnt, playId and startRequestTime across
						// retries.
						jce.request(params, preVideoID, flowID, extraRequestParamsMap, this);
						return;
					}
				}

				// Reached for every final typed response, including error codes; em and exem are
				// passed to the report as is.
				TVKCGIReport.getInstance().Report(TVKTencentDownloadProxy.getApplicationContext(), 1, 0, vid, format, isLocal ? 1 : 0,
						System.currentTimeMillis() - startRequestTime, 2, 0, ((TVK_GetInfoResponse) response).baseInfo.em, ((TVK_GetInfoResponse) response).baseInfo.exem, 2,
						getCurrentVersion());
				// Stored under both the request key and the play id. A response with a non-zero em
				// is stored too, though only an em of 0 is reused from the key.
				TVKVinfoCacheManager.getInstance().setVinfoResult(cacheKeyMap.toString(), (TVK_GetInfoResponse) response);
				TVKVinfoCacheManager.getInstance().setVinfoResult(playId, (TVK_GetInfoResponse) response);

				// The return value is discarded; the caller already holds the play id from this
				// method.
				startPlayByVinfo(context, playId, dlType, "", vid, format, localPlayListener, dataSource, new TVKVinfoResultJson((TVK_GetInfoResponse) response).toString());

				return;
			}
		};

		TVKUtils.printTag(FILE_NAME, 0, Log.INFO, TAG,
				"[qa_test]startPlay jce getvinfo start:vid:" + vid + ",format:" + format + ",preVid:" + (extraRequestParamsMap == null ? "null" : (String) extraRequestParamsMap.get("previd")));

		// The flow id sent is "play_sequence_id" from dataSource, the same one a retry reuses.
		jce.request(params, (String) extraRequestParamsMap.get("previd"), (String) dataSource.get("play_sequence_id"), extraRequestParamsMap, callback);

		// Registered under the id as text so stopPlay can find and cancel the pending request.
		TVKVinfoRequestJCE.addResponseCallBack(Integer.toString(GlobalId), callback);

		// Returns while the request is still in flight; failures arrive later through the
		// listener.
		return GlobalId;
	}

	/**
	 * Any network class other than 1 returns mUpc, so both the upc sent and whether mode 0 may use
	 * the cache depend on the current network.
	 */
	private String getUpc() {
		String upc = "";
		// the upc is only used when not on wifi
		if (1 != com.tencent.qqlive.downloadproxy.tvkhttpproxy.utils.TVKVcSystemInfo.getNetworkClass(TVKTencentDownloadProxy.getApplicationContext())) {
			TVKUtils.printTag(FILE_NAME, 0, Log.INFO, TAG,  "not wifi");
			upc = mUpc;
		}
		return upc;
	}

	/**
	 * Hands already fetched vinfo to the service for the given play id. It returns the service
	 * result, or 0 when no service is bound or the call throws.
	 */
	@Override
	public int startPlayByVinfo(Context context, final int playId, int dlType, final String openType, final String vid, final String format, final ITVKPlayListener playListener, final Map<String, String> dataSource, String vinfoResultData) {
		int result = 0;
		if (mPlayManagerAIDL == null) {
			TVKUtils.printTag(FILE_NAME, 0, Log.ERROR, TAG,"mPlayManagerAIDL is null");
			return result;
		}
		TVKUtils.printTag(FILE_NAME, 0, Log.INFO, TAG,"startPlayByVinfo start:vid:" + vid + ",format:" + format+",playId"+playId);
		try {
			ITVKPlayListenerAIDL aidlListener = null;
			// Wraps the stored mPlayListener as it is at this moment; with none stored, a null
			// stub goes to the service.
			if (mPlayListener != null) {
				aidlListener = new ITVKPlayListenerAIDL.Stub() {
					private ITVKPlayListener listener = mPlayListener;

					@Override
					public void onPlayProgress(long time, long duration) throws RemoteException {
						listener.onPlayProgress(time, duration);
					}

					@Override
					public void onPlayInfoData(int playId, String userData, String data) throws RemoteException {
						// An empty userData is replaced by the vinfo response cached under this
						// play id, so the listener receives the response object instead.
						if (TextUtils.isEmpty(userData)) {
							Object vinfoObj = TVKVinfoCacheManager.getInstance().getVinfoResult(playId);
							listener.onPlayInfoData(playId, vinfoObj, new TVKPlayDataInfo(data));
						} else {
							listener.onPlayInfoData(playId, userData, new TVKPlayDataInfo(data));
						}
					}

					// Success is not forwarded on this path.
					@Override
					public void onPlayInfoSuccess(int playId, TVKCGIVideoInfo info) throws RemoteException {
					}

					@Override
					public void onPlayInfoError(int playId, String errodCode, String errorMsg) throws RemoteException {
						// With no message, the code string comes from getPlayErrorCodeStr keyed by
						// playId. If that string is non-empty, the listener gets it plus the
						// cached vinfo for the play; otherwise the original arguments pass
						// through.
						if (TextUtils.isEmpty(errorMsg)) {
							String vinfoStr = getPlayErrorCodeStr(playId);
							if (!TextUtils.isEmpty(vinfoStr)) {
								Object vinfoObj = TVKVinfoCacheManager.getInstance().getVinfoResult(playId);
								listener.onPlayInfoError(playId, vinfoStr, (vinfoObj == null) ? null : vinfoObj);
							} else {
								listener.onPlayInfoError(playId, errodCode, errorMsg);
							}
						} else {
							listener.onPlayInfoError(playId, errodCode, errorMsg);
						}
					}

					@Override
					public void onPlayError(int playId, int what, String msg) throws RemoteException {
						listener.onPlayError(playId, what, msg);
					}

					@Override
					public long getPlayerBufferLength() throws RemoteException {
						return listener.getPlayerBufferLength();
					}

					@Override
					public long getCurrentPosition() throws RemoteException {
						return listener.getCurrentPosition();
					}

					@Override
					public int getCurrentPlayClipNo() throws RemoteException {
						return listener.getCurrentPlayClipNo();
					}

					@Override
					public long getAdvRemainTime() throws RemoteException {
						return listener.getAdvRemainTime();
					}

					@Override
					public void onCurrentPlayClipDownLoadFinish(int playId, int clipIndex) throws RemoteException {
						listener.onCurrentPlayClipDownLoadFinish(playId, clipIndex);
					}

					@Override
					public void onCurrentPlayClipConnectFailed(int clipId) throws RemoteException {
						listener.onCurrentPlayClipConnectFailed(clipId);
					}

					@Override
					public void onCurrentPlayClipConnectSuccess(int clipId) throws RemoteException {
						listener.onCurrentPlayClipConnectSuccess(clipId);
					}

					@Override
					public void onCurrentVideoAllDownloadFinish(int clipNo) throws RemoteException {
						listener.onCurrentVideoAllDownloadFinish(clipNo);
					}

					@Override
					public void onLoopVideoStartPlay(String msg) throws RemoteException {
						listener.onLoopAdvStartPlay(msg);
					}

					@Override
					public void onLoopAdvStartPlay(String msg) throws RemoteException {
						listener.onLoopAdvStartPlay(msg);
					}

					@Override
					public void onPlayByUrlError(String errodCode, String errorMsg) throws RemoteException {
						listener.onPlayByUrlError(errodCode, errorMsg);
					}

					@Override
					public void onPlayRequestError(String errodCode, int failtype) throws RemoteException {
						listener.onPlayRequestError(errodCode, failtype);
					}

					@SuppressWarnings("unchecked")
					@Override
					public void onPlayCallback(int playId, List list) throws RemoteException {
						if (!list.isEmpty()) {
							if (list.size() == 1) {
								listener.onPlayCallback(playId, list.get(0), null, null);
							} else if (list.size() == 2) {
								listener.onPlayCallback(playId, list.get(0), list.get(1), null);
							} else if (list.size() == 3) {
								listener.onPlayCallback(playId, list.get(0), list.get(1), list.get(2));
							}
						}
					}

					@Override
					public void onCurrentPlayCDNURLCallBack(int playId, String cdnUrl) throws RemoteException {
						if (cdnUrl != null) {
							TVKDownloadProxyAIDLHelper.getInstance().setCurrentPlayURL(playId, cdnUrl);
						}
					}

					@Override
					public String getPlayInfo(int playId) throws RemoteException {
						return listener.getPlayInfo(playId);
					};

				};

			}
			// Any failure here, including a throwing stub construction, leaves result at 0.
			result = mPlayManagerAIDL.startPlayByVinfo(playId, dlType, openType, vid, format, aidlListener, dataSource, vinfoResultData);

		} catch (Throwable e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Only the request fields reach the service; context and listener are not passed on.
	 */
	@Override
	public int getDlnaUrl(Context context, final ITVKPlayListener listener, int playId, String vid, String format, String openType, boolean isLocal, boolean isDownload, String playCaptcha, Map dataSource) {
		int result = 0;
		if (mPlayManagerAIDL == null) {
			TVKUtils.printTag(FILE_NAME, 0, Log.ERROR, TAG,"mPlayManagerAIDL is null");
			return result;
		}
		try {
			result = mPlayManagerAIDL.getDlnaUrl(playId, vid, format, openType, isLocal, isDownload, playCaptcha, dataSource);

		} catch (Throwable e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Returns null when no service is bound; a failing call becomes RemoteException.
	 */
	@Override
	public String startAdvPlay(final String vid) throws RemoteException {
		String result = null;

		if (mPlayManagerAIDL == null) {
			TVKUtils.printTag(FILE_NAME, 0, Log.ERROR, TAG,"mPlayManagerAIDL is null");
			return result;
		}

		try {
			result = mPlayManagerAIDL.startAdvPlay(vid);

		} catch (Throwable e) {
			e.printStackTrace();
			throw new RemoteException();
		}
		return result;
	}

	/**
	 * Stops the play in the service, then clears the local state for that id: cached vinfo, play
	 * data info and any pending vinfo request.
	 */
	@Override
	public void stopPlay(int playId) {

		if (mPlayManagerAIDL == null) {
			TVKUtils.printTag(FILE_NAME, 0, Log.ERROR, TAG,"mPlayManagerAIDL is null");
			return;
		}
		try {
			mPlayManagerAIDL.stopPlay(playId);
			// Cleanup runs only if the service stop did not throw; a throwing stop leaves the
			// cache entries in place.
			TVKVinfoCacheManager.getInstance().removeVinfoResult(playId);
			TVKDownloadProxyAIDLHelper.getInstance().removePlayDataInfo(playId);
			// Looked up before deleteResponseCallBack, which would otherwise remove it.
			TVKSDKMgr.NetworkResponseCallback callback = TVKVinfoRequestJCE.getResponseCallBack(Integer.toString(playId));
			// Cancellation goes through the JCE network listener only when one is installed; the
			// registration is removed either way.
			if (TVKTencentDownloadProxy.getJceNetWorkUtilsListener() != null) {
				List<TVKSDKMgr.NetworkResponseCallback> callbackArray = new ArrayList<TVKSDKMgr.NetworkResponseCallback>();
				callbackArray.add(callback);
				TVKTencentDownloadProxy.getJceNetWorkUtilsListener().onCancelRequest(callbackArray);
			}

			TVKVinfoRequestJCE.deleteResponseCallBack(Integer.toString(playId));
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	@Override
	public void prepareMP4(final int clipNum) {
		if (mPlayManagerAIDL == null) {
			TVKUtils.printTag(FILE_NAME, 0, Log.ERROR, TAG,"mPlayManagerAIDL is null");
			return;
		}

		try {
			mPlayManagerAIDL.prepareMP4(clipNum);
		} catch (Throwable e) {
			e.printStackTrace();
		}

	}

	@Override
	public String buildPlayURLMP4(final int type, boolean isEncode) {
		String result = null;

		if (mPlayManagerAIDL == null) {
			TVKUtils.printTag(FILE_NAME, 0, Log.ERROR, TAG,"mPlayManagerAIDL is null");
			return result;
		}

		try {
			result = mPlayManagerAIDL.buildPlayURLMP4(type, isEncode);
		} catch (Throwable e) {
			e.printStackTrace();
		}

		return result;
	}

	@Override
	public String[] buildPlayURLMP4Back(int clipNum) {
		String[] result = null;

		if (mPlayManagerAIDL == null) {
			TVKUtils.printTag(FILE_NAME, 0, Log.ERROR, TAG,"mPlayManagerAIDL is null");
			return result;
		}

		try {
			result = mPlayManagerAIDL.buildPlayURLMP4Back(clipNum);
		} catch (Throwable e) {
			e.printStackTrace();
		}

		return result;
	}

	@Override
	public String buildCaptureImageURLMP4(int type, boolean isEncode) {
		String result = null;

		if (mPlayManagerAIDL == null) {
			TVKUtils.printTag(FILE_NAME, 0, Log.ERROR, TAG,"mPlayManagerAIDL is null");
			return result;
		}

		try {
			result = mPlayManagerAIDL.buildCaptureImageURLMP4(type, isEncode);
		} catch (Throwable e) {
			e.printStackTrace();
		}

		return result;
	}

	@Override
	public int getErrorCode(int clipNum) {
		int result = -1;

		if (mPlayManagerAIDL == null) {
			TVKUtils.printTag(FILE_NAME, 0, Log.ERROR, TAG,"mPlayManagerAIDL is null");
			return result;
		}

		try {
			result = mPlayManagerAIDL.getErrorCode(clipNum);
		} catch (Throwable e) {
			e.printStackTrace();
		}

		return result;
	}

	@Override
	public boolean isLocalVideo(int clipNum) {
		boolean result = false;

		if (mPlayManagerAIDL == null) {
			TVKUtils.printTag(FILE_NAME, 0, Log.ERROR, TAG,"mPlayManagerAIDL is null");
			return result;
		}

		try {
			result = mPlayManagerAIDL.isLocalVideo(clipNum);
		} catch (Throwable e) {
			e.printStackTrace();
		}

		return result;
	}

	@Override
	public boolean isPermitForceOnline(int errorCode) {
		boolean result = false;

		if (mPlayManagerAIDL == null) {
			TVKUtils.printTag(FILE_NAME, 0, Log.ERROR, TAG,"mPlayManagerAIDL is null");
			return result;
		}

		try {
			result = mPlayManagerAIDL.isPermitForceOnline(errorCode);
		} catch (Throwable e) {
			e.printStackTrace();
		}

		return result;
	}

	@Override
	public long getCurrentOffset(int errocode) {
		long result = 0;

		if (mPlayManagerAIDL == null) {
			TVKUtils.printTag(FILE_NAME, 0, Log.ERROR, TAG,"mPlayManagerAIDL is null");
			return result;
		}

		try {
			result = TVKDownloadProxyAIDLHelper.getInstance().getCurrentOffset(mPlayManagerAIDL, errocode);
		} catch (Throwable e) {
			e.printStackTrace();
		}

		return result;
	}

	@Override
	public long getTotalOffset(int clipNum) {
		long result = 0;

		if (mPlayManagerAIDL == null) {
			TVKUtils.printTag(FILE_NAME, 0, Log.ERROR, TAG,"mPlayManagerAIDL is null");
			return result;
		}

		try {
			result = mPlayManagerAIDL.getTotalOffset(clipNum);
		} catch (Throwable e) {
			e.printStackTrace();
		}

		return result;
	}

	@Override
	public void setAdvDownloadListener(ITVKAdvDownloadListener listener) {
		mAdvDownloadListener = listener;
		if (mPlayManagerAIDL == null) {
			TVKUtils.printTag(FILE_NAME, 0, Log.ERROR, TAG,"mPlayManagerAIDL is null");
			return;
		}
		try {
			// Each call registers a fresh stub with the service.
			ITVKAdvDownloadListenerAIDL listenerAIDL = new ITVKAdvDownloadListenerAIDL.Stub() {

				@Override
				public void onAllAdvDownloadFinish() throws RemoteException {
					// Reads the field at callback time, so a later setAdvDownloadListener(null)
					// stops delivery through an already registered stub.
					if(mAdvDownloadListener != null) {
						mAdvDownloadListener.onAllAdvDownloadFinish();
					}
				}
			};

			mPlayManagerAIDL.setAdvDownloadListener(listenerAIDL);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	@Override
	public void setPlayListener(ITVKPlayListener listener) {
		mPlayListener = listener;
		if (mPlayManagerAIDL == null) {
			TVKUtils.printTag(FILE_NAME, 0, Log.ERROR, TAG,"mPlayManagerAIDL || listener is null");
			return;
		}

		try {
			ITVKPlayListenerAIDL listenerAIDL = new ITVKPlayListenerAIDL.Stub() {

				@Override
				public void onPlayProgress(long currentPosition, long playableDuration) throws RemoteException {
					if (mPlayListener != null) {
						mPlayListener.onPlayProgress(currentPosition, playableDuration);
					}

				}

				@Override
				public void onPlayInfoData(int playId, String userData, String data) throws RemoteException {

					if (mPlayListener != null) {
						mPlayListener.onPlayInfoData(playId, userData, new TVKPlayDataInfo(data));
					}
				}

				@Override
				public void onPlayInfoSuccess(int playId, TVKCGIVideoInfo info) throws RemoteException {

					if (mPlayListener != null) {
						mPlayListener.onPlayInfoSuccess(playId, info);
					}
				}

				@Override
				public void onPlayInfoError(int playId, String errodCode, String errorMsg) throws RemoteException {

					if (mPlayListener != null) {
						mPlayListener.onPlayInfoError(playId, errodCode, errorMsg);
					}
				}

				@Override
				public void onPlayError(int playId, int what, String msg) throws RemoteException {

					if (mPlayListener != null) {
						mPlayListener.onPlayError(playId, what, msg);
					}
				}

				@Override
				public long getPlayerBufferLength() throws RemoteException {
					// Getters report 0 while no listener is set.
					return (mPlayListener == null) ? 0 : mPlayListener.getPlayerBufferLength();
				}

				@Override
				public long getCurrentPosition() throws RemoteException {
					return (mPlayListener == null) ? 0 : mPlayListener.getCurrentPosition();
				}

				@Override
				public int getCurrentPlayClipNo() throws RemoteException {
					return (mPlayListener == null) ? 0 : mPlayListener.getCurrentPlayClipNo();
				}

				@Override
				public long getAdvRemainTime() throws RemoteException {
					return (mPlayListener == null) ? 0 : mPlayListener.getAdvRemainTime();
				}

				@Override
				public void onCurrentPlayClipDownLoadFinish(int playId, int clipIndex) throws RemoteException {
					if (mPlayListener != null) {
						mPlayListener.onCurrentPlayClipDownLoadFinish(playId, clipIndex);
					}
				}

				@Override
				public void onCurrentPlayClipConnectFailed(int clipId) throws RemoteException {
					if (mPlayListener != null) {
						mPlayListener.onCurrentPlayClipConnectFailed(clipId);
					}
				}

				@Override
				public void onCurrentPlayClipConnectSuccess(int clipId) throws RemoteException {
					if (mPlayListener != null) {
						mPlayListener.onCurrentPlayClipConnectSuccess(clipId);
					}
				}

				@Override
				public void onCurrentVideoAllDownloadFinish(int clipId) throws RemoteException {
					if (mPlayListener != null) {
						mPlayListener.onCurrentVideoAllDownloadFinish(clipId);
					}
				}

				@Override
				public void onLoopVideoStartPlay(String ua) throws RemoteException {
					if (mPlayListener != null) {
						mPlayListener.onLoopAdvStartPlay(ua);
					}

				}

				@Override
				public void onLoopAdvStartPlay(String ua) throws RemoteException {
					if (mPlayListener != null) {
						mPlayListener.onLoopAdvStartPlay(ua);
					}

				}

				@Override
				public void onPlayByUrlError(String errodCode, String errorMsg) throws RemoteException {

					if (mPlayListener != null) {
						mPlayListener.onPlayByUrlError(errodCode, errorMsg);
					}
				}

				@Override
				public void onPlayRequestError(String errodCode, int failtype) throws RemoteException {

					if (mPlayListener != null) {
						mPlayListener.onPlayRequestError(errodCode, failtype);
					}
				}

				@Override
				@SuppressWarnings("unchecked")

				public void onPlayCallback(int playId, List list) throws RemoteException {
					// Same 1-to-3 argument mapping as the start stubs, skipped entirely while no
					// listener is set.
					if (mPlayListener != null && !list.isEmpty()) {
						if (list.size() == 1) {
							mPlayListener.onPlayCallback(playId, list.get(0), null, null);
						} else if (list.size() == 2) {
							mPlayListener.onPlayCallback(playId, list.get(0), list.get(1), null);
						} else if (list.size() == 3) {
							mPlayListener.onPlayCallback(playId, list.get(0), list.get(1), list.get(2));
						}
					}
				}

				@Override
				public void onCurrentPlayCDNURLCallBack(int playId, String cdnUrl) throws RemoteException {

					if (cdnUrl != null) {
						TVKDownloadProxyAIDLHelper.getInstance().setCurrentPlayURL(playId, cdnUrl);
					}
				}

				@Override
				public String getPlayInfo(int playId) throws RemoteException {
					// Returns null while no listener is set.
					return (mPlayListener == null) ? null : mPlayListener.getPlayInfo(playId);
				};

			};

			mPlayManagerAIDL.setPlayListener(listenerAIDL);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	@Override
	public void setPrepareListener(final ITVKPrepareListener listener) {
		mPrepareListener = listener;
		if (mPlayManagerAIDL == null) {
			TVKUtils.printTag(FILE_NAME, 0, Log.ERROR, TAG,"mPlayManagerAIDL is null");
			return;
		}

		if (listener == null) {
			TVKUtils.printTag(FILE_NAME, 0, Log.ERROR, TAG,"prepareListener is null");
		}

		try {
			ITVKPrepareListenerAIDL listenerAIDL = new ITVKPrepareListenerAIDL.Stub() {

				@Override
				public void onPrepareOK(int errorid) throws RemoteException {
					if(mPrepareListener != null) {
						mPrepareListener.onPrepareOK(errorid);
					}
				}

				@Override
				public void onPrepareError(int errorid) throws RemoteException {
					if(mPrepareListener != null) {
						mPrepareListener.onPrepareError(errorid);
					}
				}
			};

			mPlayManagerAIDL.setPrepareListener(listenerAIDL);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	@Override
	public ITVKTimeCostReport getTimeCostReport(int clipId) {
		ITVKTimeCostReport mtimereport = null;

		if (mPlayManagerAIDL == null) {
			TVKUtils.printTag(FILE_NAME, 0, Log.ERROR, TAG,"mPlayManagerAIDL is null");
			return mtimereport;
		}

		try {
			ITVKTimecostReportAIDL timeoutInfo = mPlayManagerAIDL.getTimecostReport(clipId);
			if (timeoutInfo == null) {
				TVKUtils.printTag(FILE_NAME, 0, Log.ERROR, TAG,"getTimeCostReport is null");
				return mtimereport;
			}
			// Dereferenced at once into timeCostTemp, so the adapter keeps a strong reference to
			// the report.
			final WeakReference<ITVKTimecostReportAIDL> weakTime = new WeakReference<ITVKTimecostReportAIDL>(timeoutInfo);

			mtimereport = new ITVKTimeCostReport() {

				private ITVKTimecostReportAIDL timeCostTemp = weakTime.get();

				@Override
				public int syncTime() {
					// Each getter returns 0 when the report is missing or its call throws.
					int result = (timeCostTemp == null) ? 0 : 0;
					try {
						result = (timeCostTemp == null) ? 0 : timeCostTemp.syncTime();
					} catch (Throwable e) {
						e.printStackTrace();
					}
					return result;
				}

				@Override
				public int getvinfo() {
					int result = (timeCostTemp == null) ? 0 : 0;
					try {
						result = (timeCostTemp == null) ? 0 : timeCostTemp.getvinfo();
					} catch (Throwable e) {
						e.printStackTrace();
					}
					return result;
				}

				@Override
				public int getM3U8() {
					int result = (timeCostTemp == null) ? 0 : 0;
					try {
						result = (timeCostTemp == null) ? 0 : timeCostTemp.getM3U8();
					} catch (Throwable e) {
						e.printStackTrace();
					}
					return result;
				}

				@Override
				public int getkey() {
					int result = (timeCostTemp == null) ? 0 : 0;
					try {
						result = (timeCostTemp == null) ? 0 : timeCostTemp.getkey();
					} catch (Throwable e) {
						e.printStackTrace();
					}
					return result;
				}

				@Override
				public int getTS(int tsNum) {
					int result = (timeCostTemp == null) ? 0 : 0;
					try {
						result = (timeCostTemp == null) ? 0 : timeCostTemp.getTS(tsNum);
					} catch (Throwable e) {
						e.printStackTrace();
					}
					return result;
				}

				@Override
				public int getErrorCode(int clipNum) {
					int result = (timeCostTemp == null) ? 0 : 0;
					try {
						result = (timeCostTemp == null) ? 0 : timeCostTemp.getErrorCode(clipNum);
					} catch (Throwable e) {
						e.printStackTrace();
					}
					return result;
				}

				@Override
				public int getDNSTime(int clipNum) {
					int result = (timeCostTemp == null) ? 0 : 0;
					try {
						result = (timeCostTemp == null) ? 0 : timeCostTemp.getDNSTime(clipNum);
					} catch (Throwable e) {
						e.printStackTrace();
					}
					return result;
				}

				@Override
				public int getConnectTime(int clipNum) {
					int result = (timeCostTemp == null) ? 0 : 0;
					try {
						result = (timeCostTemp == null) ? 0 : timeCostTemp.getConnectTime(clipNum);
					} catch (Throwable e) {
						e.printStackTrace();
					}
					return result;
				}

				@Override
				public int getDataRecvTime(int clipNum) {
					int result = (timeCostTemp == null) ? 0 : 0;
					try {
						result = (timeCostTemp == null) ? 0 : timeCostTemp.getDataRecvTime(clipNum);
					} catch (Throwable e) {
						e.printStackTrace();
					}
					return result;
				}

				@Override
				public String getPlayURL() {
					// String getters return null when the report is missing or the call throws.
					String result = null;
					try {
						result = (timeCostTemp == null) ? null : timeCostTemp.getPlayURL();
					} catch (Throwable e) {
						e.printStackTrace();
					}
					return result;
				}

				@Override
				public String getCDNID() {
					String result = null;
					try {
						result = (timeCostTemp == null) ? null : timeCostTemp.getCDNID();
					} catch (Throwable e) {
						e.printStackTrace();
					}
					return result;
				}
			};
		} catch (Throwable e) {
			e.printStackTrace();
		}

		return mtimereport;
	}

	@Override
	public synchronized void setCookie(String cookie) {
		if (mPlayManagerAIDL == null) {
			TVKUtils.printTag(FILE_NAME, 0, Log.ERROR, TAG,"mPlayManagerAIDL is null");
			return;
		}

		try {
			// Stored before the service call, so the cache key changes even if the service call
			// throws.
			mCookie = cookie;
			mPlayManagerAIDL.setCookie(cookie);
		} catch (Throwable e) {
			e.printStackTrace();
		}

	}

	@Override
	public void setOpenApi(String oauthConsumerKey, String accessToken, String appid, String accessOpenid) {
		if (mPlayManagerAIDL == null) {
			TVKUtils.printTag(FILE_NAME, 0, Log.ERROR, TAG,"mPlayManagerAIDL is null");
			return;
		}

		try {
			mPlayManagerAIDL.setOpenApi(oauthConsumerKey, accessToken, appid, accessOpenid);
		} catch (Throwable e) {
			e.printStackTrace();
		}

	}

	@Override
	public int getDWType() {
		return 0;
	}

	@Override
	public int setNextVid(Context context, final String vid, final String format, final boolean isLocal, boolean isDownload, boolean byFullPlay, long drmkey32, long drmkey64, final Map<String, String> extraRequestParamsMap) {
		int result = 0;

		if (mPlayManagerAIDL == null) {
			TVKUtils.printTag(FILE_NAME, 0, Log.ERROR, TAG,"mPlayManagerAIDL is null");
			return result;
		}

		try {
			if (TVKDownloadProxyConfig.getInstance().getIsJce() && !isOfflineRecord(vid, format) && !isCanDownloadAndPlay(vid, format)) {
				// A null map is replaced by an empty one, because setNextVidEx reads "previd" and
				// "flowId" from it.
				return setNextVidEx(context, vid, format, isLocal, isDownload, byFullPlay, drmkey32, drmkey64, extraRequestParamsMap == null ? new HashMap<String, String>() : extraRequestParamsMap);
			} else {
				result = mPlayManagerAIDL.setNextVid(vid, format, isLocal, isDownload, byFullPlay, drmkey32, drmkey64, extraRequestParamsMap);
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}

		return result;
	}

	@Override
	public int setNextVidByVinfo(Context context, final int playeId, final String vid, final String format, final boolean isLocal, boolean isDownload, boolean byFullPlay, long drmkey32, long drmkey64,
			final Map<String, String> extraRequestParamsMap, String vinfoResultData) {
		int result = 0;
		if (mPlayManagerAIDL == null) {
			TVKUtils.printTag(FILE_NAME, 0, Log.ERROR, TAG,"mPlayManagerAIDL is null");
			return result;
		}

		try {
			TVKUtils.printTag(null, 30, Log.INFO, "TVKPlayManager", "TVKPlayManager setNextVid:" + vid + "," + format);
			result = mPlayManagerAIDL.setNextVidByVinfo(playeId, vid, format, isLocal, isDownload, byFullPlay, drmkey32, drmkey64, extraRequestParamsMap, vinfoResultData);
		} catch (Throwable e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Next-vid counterpart of startPlay. The cache key is always built with dltype "0", and no
	 * play mode or previd check decides whether the cache is used.
	 */
	private synchronized int setNextVidEx(Context context, final String vid, final String format, final boolean isLocal, boolean isDownload, boolean byFullPlay, long drmkey32, long drmkey64, final Map<String, String> extraRequestParamsMap) {
		TVKUtils
				.printTag(FILE_NAME, 0, Log.INFO, TAG,"[qa_test]startPlay start:vid:" + vid + ",format:" + format);
		Map<String, String> cacheKeyMap = new HashMap<String, String>();
		cacheKeyMap.put("upc", getUpc());
		cacheKeyMap.put("vid", vid);
		cacheKeyMap.put("format", format);
		cacheKeyMap.put("ischarge", Boolean.toString(isLocal));
		// Fixed at 0 to match the request's dlType below, so next-vid entries differ from start
		// entries that use dlType 3.
		cacheKeyMap.put("dltype", Integer.toString(0));
		cacheKeyMap.put("cookie", mCookie);
		if (extraRequestParamsMap != null && extraRequestParamsMap.containsKey("hevclv"))
		{
			cacheKeyMap.put("hevclv", (String) extraRequestParamsMap.get("hevclv"));
		}

		// Raised before the lookup, so the next video gets its own id.
		updateGlobalID();
		if (!TextUtils.isEmpty(vid)) {
			TVK_GetInfoResponse response = TVKVinfoCacheManager.getInstance().getVinfoResult(cacheKeyMap.toString());
			// Any cached response found under the key is reused, with no check on em.
			if (response != null) {
				TVKVinfoCacheManager.getInstance().setVinfoResult(GlobalId, response);
				return setNextVidByVinfo(context, GlobalId, vid, format, isLocal, isDownload, byFullPlay, drmkey32, drmkey64, extraRequestParamsMap, new TVKVinfoResultJson(response).toString());
			}
		}

		String sdtfrom = TVKUserDataManager.getInstance().getOnlineSdtfrom();
		String sdtfrom_2fd = TVKUserDataManager.getInstance().getOnlineSdtfrom_2fd();
		// Same request shape as startPlay but with dlType 0.
		TVKVinfoRequestParams params = new TVKVinfoRequestParams.VInfoRequestParasBuilder(vid).format(format).dlType(0).isCharge(isLocal ? 1 : 0).requestType(1).drm(8).sdtFrom(sdtfrom)
				.fd(sdtfrom_2fd).loginCookie(TVKProxyConfig.getInstance().getCookie()).extraParamsMap(extraRequestParamsMap).upc(getUpc()).build();
		TVKVinfoRequestJCE jce = new TVKVinfoRequestJCE();
		TVKSDKMgr.NetworkResponseCallback callback = new TVKSDKMgr.NetworkResponseCallback() {

			// Same countdown as startPlay: at most three retries on em 85 with exem -3.
			private int tryCnt = 3;
			// Captured at construction so the response is filed under this call's id.
			private int playId = GlobalId;
			private long startRequestTime = System.currentTimeMillis();

			@Override
			public void onResponse(int errcode, Object response) {
				TVKUtils.printTag(FILE_NAME, 0, Log.INFO, TAG,"[qa_test]startPlay jce getvinfo response:errcode:" + errcode + ",response:" + ((response != null) ? new TVKVinfoResultJson((TVK_GetInfoResponse) response).toString() : "null"));
				// A missing or wrongly typed response ends silently here: no report, no listener
				// call.
				if ((response == null) || !(response instanceof TVK_GetInfoResponse)) {
					return;
				} else {
					tryCnt--;
					// retry with the server time and random key from the response
					if ((((TVK_GetInfoResponse) response).baseInfo.em == 85) && (((TVK_GetInfoResponse) response).baseInfo.exem == -3)
							&& tryCnt >= 0) {
						TVKCGICheckTime.mServerTime = ((TVK_GetInfoResponse) response).baseInfo.currentTime;
						TVKCGICheckTime.mRandKey = ((TVK_GetInfoResponse) response).baseInfo.ckeyRandNum;
						TVKCGICheckTime.mElapsedRealTime = SystemClock.elapsedRealtime();
						String preVideoID = (String) extraRequestParamsMap.get("previd");
						// The flow id comes from the extra params key "flowId", matching the first
						// request below.
						String flowID = (String) extraRequestParamsMap.get("flowId");
						jce.request(params, preVideoID, flowID, extraRequestParamsMap, this);
						return;
					}
				}
				TVKCGIReport.getInstance().Report(TVKTencentDownloadProxy.getApplicationContext(), 1, 0, vid, format, isLocal ? 1 : 0,
						System.currentTimeMillis() - startRequestTime, 2, 0, ((TVK_GetInfoResponse) response).baseInfo.em, ((TVK_GetInfoResponse) response).baseInfo.exem, 2,
						getCurrentVersion());
				// Cached under both the key and the play id, as in startPlay.
				TVKVinfoCacheManager.getInstance().setVinfoResult(cacheKeyMap.toString(), (TVK_GetInfoResponse) response);
				TVKVinfoCacheManager.getInstance().setVinfoResult(playId, (TVK_GetInfoResponse) response);
				// The result is discarded; the caller already has the id.
				setNextVidByVinfo(context, playId, vid, format, isLocal, isDownload, byFullPlay, drmkey32, drmkey64, extraRequestParamsMap, new TVKVinfoResultJson((TVK_GetInfoResponse) response).toString());
			}
		};
		TVKUtils.printTag(FILE_NAME, 0, Log.INFO, TAG,
				"[qa_test]startPlay jce getvinfo start:vid:" + vid + ",format:" + format + ",preVid:" + (extraRequestParamsMap == null ? "null" : (String) extraRequestParamsMap.get("previd")));

		jce.request(params, (String) extraRequestParamsMap.get("previd"), (String) extraRequestParamsMap.get("flowId"), extraRequestParamsMap, callback);

		// Returned before the request completes.
		return GlobalId;
	}

	@Override
	public int setErrorCode(int errodCode, int errorCodeAll) {
		// Returns 0 when no service is bound or the call throws.
		int result = 0;
		if (mPlayManagerAIDL == null) {
			TVKUtils.printTag(FILE_NAME, 0, Log.ERROR, TAG,"mPlayManagerAIDL is null");
			return result;
		}

		try {
			result = mPlayManagerAIDL.setErrorCode(errodCode, errorCodeAll);
		} catch (Throwable e) {
			e.printStackTrace();
		}

		return result;
	}

	@Override
	public int startLivePlay(String appId, String channelID, String sSessionKey, int playCapcity, String ua) {
		int result = 0;
		if (mPlayManagerAIDL == null) {
			TVKUtils.printTag(FILE_NAME, 0, Log.ERROR, TAG,"mPlayManagerAIDL is null");
			return result;
		}

		try {
			result = mPlayManagerAIDL.startLivePlay(appId, channelID, sSessionKey, playCapcity, ua);
		} catch (Throwable e) {
			e.printStackTrace();
		}

		return result;
	}

	@Override
	public void stopLivePlay(int reserve) {
		if (mPlayManagerAIDL == null) {
			TVKUtils.printTag(FILE_NAME, 0, Log.ERROR, TAG,"mPlayManagerAIDL is null");
			return;
		}

		try {
			mPlayManagerAIDL.stopLivePlay(reserve);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	@Override
	public int setLiveLibraryPath(String pathName) {
		int result = 0;
		if (mPlayManagerAIDL == null) {
			TVKUtils.printTag(FILE_NAME, 0, Log.ERROR, TAG,"mPlayManagerAIDL is null");
			return result;
		}

		try {
			result = mPlayManagerAIDL.setLiveLibraryPath(pathName);
		} catch (Throwable e) {
			e.printStackTrace();
		}

		return result;
	}

	@Override
	public void setMaxUseMemory(int maxUseMemory) {
		if (mPlayManagerAIDL == null) {
			TVKUtils.printTag(FILE_NAME, 0, Log.ERROR, TAG,"mPlayManagerAIDL is null");
			return;
		}

		try {
			mPlayManagerAIDL.setMaxUseMemory(maxUseMemory);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	@Override
	public String getCurrentPlayURL() {
		String result = null;

		if (mPlayManagerAIDL == null) {
			TVKUtils.printTag(FILE_NAME, 0, Log.ERROR, TAG,"mPlayManagerAIDL is null");
			return result;
		}

		try {
			result = mPlayManagerAIDL.getCurrentPlayURL();
		} catch (Throwable e) {
			e.printStackTrace();
		}

		return result;

	}

	@Override
	public String getCurrentPlayCDNURL(int playId) {
		String result = null;

		if (mPlayManagerAIDL == null) {
			TVKUtils.printTag(FILE_NAME, 0, Log.ERROR, TAG,"mPlayManagerAIDL is null");
			return result;
		}

		try {
			result = TVKDownloadProxyAIDLHelper.getInstance().getCurrentPlayURL(mPlayManagerAIDL, playId);
		} catch (Throwable e) {
			e.printStackTrace();
		}

		return result;

	}

	@Override
	public void pauseDownloadOn3G() {
		if (mPlayManagerAIDL == null) {
			TVKUtils.printTag(FILE_NAME, 0, Log.ERROR, TAG,"mPlayManagerAIDL is null");
			return;
		}

		try {
			mPlayManagerAIDL.pauseDownloadOn3G();
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	@Override
	public void resumeDownloadOn3G() {
		if (mPlayManagerAIDL == null) {
			TVKUtils.printTag(FILE_NAME, 0, Log.ERROR, TAG,"mPlayManagerAIDL is null");
			return;
		}

		try {
			mPlayManagerAIDL.resumeDownloadOn3G();
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the service's result, or 0 when no service is bound or the call fails.
	 */
	@Override
	public int StartPlayByUrl(int source, int playType, int playerType, String playUrl, String field4, int videoType, boolean drmConfigFile, String privateData, int playMode, int handle, String host) {
		if (mPlayManagerAIDL == null) {
			TVKUtils.printTag(FILE_NAME, 0, Log.ERROR, TAG,"mPlayManagerAIDL is null");
			return 0;
		}

		try {
			return mPlayManagerAIDL.StartPlayByUrl(source, playType, playerType, playUrl, field4, videoType, drmConfigFile, privateData, playMode, handle, host);
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return 0;
	}

	@Override
	public int setNextVidByUrl(int playType, int clipNum, String url, String openId, int tick, boolean offsetBy16K, String privateDir, String accListFile) {
		int result = 0;
		if (mPlayManagerAIDL == null) {
			TVKUtils.printTag(FILE_NAME, 0, Log.ERROR, TAG,"mPlayManagerAIDL is null");
			return result;
		}

		try {
			result = mPlayManagerAIDL.setNextVidByUrl(playType, clipNum, url, openId, tick, offsetBy16K, privateDir, accListFile);
		} catch (Throwable e) {
			e.printStackTrace();
		}

		return result;
	}

	@Override
	public int GetDownloadSpeed(int playerType, int field5) {
		if (mPlayManagerAIDL == null) {
			TVKUtils.printTag(FILE_NAME, 0, Log.ERROR, TAG,"mPlayManagerAIDL is null");
			return 0;
		}
		int downLoadSpeed = 0;
		try {
			downLoadSpeed =  mPlayManagerAIDL.GetDownloadSpeed(playerType, field5);
		} catch (Throwable e) {
			e.printStackTrace();
		}
		
		return downLoadSpeed;

	}

	@Override
	public void deinit() {
		if (mPlayManagerAIDL == null) {
			TVKUtils.printTag(FILE_NAME, 0, Log.ERROR, TAG,"mPlayManagerAIDL is null");
			return;
		}

		try {
			mPlayManagerAIDL.deinit();
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	@Override
	public void setUserData(Map<String, Object> userData) {
		if (mPlayManagerAIDL == null) {
			TVKUtils.printTag(FILE_NAME, 0, Log.ERROR, TAG,"mPlayManagerAIDL is null");
			return;
		}

		try {
			mPlayManagerAIDL.setUserData(userData);
			if (userData != null && userData.size() != 0) {
				try {
					// Each entry has its own try, so one failing setUserData does not stop the
					// remaining entries.
					for (Map.Entry<String, Object> item : userData.entrySet()) {
						if (item != null) {
							try {
								if (item.getValue() != null) {
									TVKProxyConfig.getInstance().setUserData(item.getKey(), item.getValue());
								}
							} catch (Throwable e) {
								e.printStackTrace();
							}
						}
					}

				} catch (Throwable e) {
					e.printStackTrace();
				}
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}

	}

	@Override
	public void setIsVip(boolean charge) {
		if (mPlayManagerAIDL == null) {
			TVKUtils.printTag(FILE_NAME, 0, Log.ERROR, TAG,"mPlayManagerAIDL is null");
			return;
		}

		try {
			mPlayManagerAIDL.setIsVip(charge);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	@Override
	public void setServerConfig(String s) {
		if (mPlayManagerAIDL == null) {
			TVKUtils.printTag(FILE_NAME, 0, Log.ERROR, TAG,"mPlayManagerAIDL is null");
			return;
		}

		try {
			mPlayManagerAIDL.setServerConfig(s);
		} catch (Throwable e) {
			e.printStackTrace();
		}

	}

	@Override
	public int getCkeyVer() {
		int result = 0;
		if (mPlayManagerAIDL == null) {
			TVKUtils.printTag(FILE_NAME, 0, Log.ERROR, TAG,"mPlayManagerAIDL is null");
			return result;
		}

		try {
			result = mPlayManagerAIDL.getCkeyVer();
		} catch (Throwable e) {
			e.printStackTrace();
		}

		return result;
	}

	@Override
	public String getCurrentVersion() {
		String result = null;

		if (mPlayManagerAIDL == null) {
			TVKUtils.printTag(FILE_NAME, 0, Log.ERROR, TAG,"mPlayManagerAIDL is null");
			return result;
		}

		try {
			result = mPlayManagerAIDL.getCurrentVersion();
		} catch (Throwable e) {
			e.printStackTrace();
		}

		return result;
	}

	@Override
	public long getCurrentDuration(int clipNum) {
		return 0;
	}

	@Override
	public void pushEvent(int event_id) {
		if (mPlayManagerAIDL == null) {
			TVKUtils.printTag(FILE_NAME, 0, Log.ERROR, TAG,"mPlayManagerAIDL is null");
			return;
		}

		try {
			mPlayManagerAIDL.pushEvent(event_id);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	@Override
	public void appToBack() {
		if (mPlayManagerAIDL == null) {
			TVKUtils.printTag(FILE_NAME, 0, Log.ERROR, TAG,"mPlayManagerAIDL is null");
			return;
		}

		try {
			mPlayManagerAIDL.appToBack();
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	@Override
	public void appToFront() {
		if (mPlayManagerAIDL == null) {
			TVKUtils.printTag(FILE_NAME, 0, Log.ERROR, TAG,"mPlayManagerAIDL is null");
			return;
		}

		try {
			mPlayManagerAIDL.appToFront();
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean isExistP2P() {
		boolean result = false;
		if (mPlayManagerAIDL == null) {
			TVKUtils.printTag(FILE_NAME, 0, Log.ERROR, TAG,"mPlayManagerAIDL is null");
			return result;
		}

		try {
			result = mPlayManagerAIDL.isExistP2P();
		} catch (Throwable e) {
			e.printStackTrace();
		}

		return result;
	}

	@Override
	public boolean isOfflineRecord(String vid, String format) {
		boolean result = false;
		if (mPlayManagerAIDL == null) {
			TVKUtils.printTag(FILE_NAME, 0, Log.ERROR, TAG,"mPlayManagerAIDL is null");
			return result;
		}

		try {
			result = mPlayManagerAIDL.isOfflineRecord(vid, format);
		} catch (Throwable e) {
			e.printStackTrace();
		}

		return result;
	}

	@Override
	public int getRecordDuration(String vid, String format) {
		int result = 0;
		if (mPlayManagerAIDL == null) {
			TVKUtils.printTag(FILE_NAME, 0, Log.ERROR, TAG,"mPlayManagerAIDL is null");
			return result;
		}

		try {
			result = mPlayManagerAIDL.getRecordDuration(vid, format);
		} catch (Throwable e) {
			e.printStackTrace();
		}

		return result;
	}

	@Override
	public void setUpc(String upc) {
		if (mPlayManagerAIDL == null) {
			TVKUtils.printTag(FILE_NAME, 0, Log.ERROR, TAG,"mPlayManagerAIDL is null");
			return;
		}

		try {
			mUpc = upc;
			mPlayManagerAIDL.setUpc(upc);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	@Override
	public void clearChargeVideoInfo() {

	}

	@Override
	public void setModuleUpdateP2PVersion(String strP2PVersion) {
		if (mPlayManagerAIDL == null) {
			TVKUtils.printTag(FILE_NAME, 0, Log.ERROR, TAG,"mPlayManagerAIDL is null");
			return;
		}

		try {
			mPlayManagerAIDL.setModuleUpdateP2PVersion(strP2PVersion);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	@Override
	public void setRemainTime(int inteface,int remainTime) {
		
	}

	@Override
	public void setPlayingState(int playId, int state) {
		if (mPlayManagerAIDL == null) {
			TVKUtils.printTag(FILE_NAME, 0, Log.ERROR, TAG,"mPlayManagerAIDL is null");
			return;
		}

		try {
			mPlayManagerAIDL.setPlayingState(playId, state);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	@Override
	public void setUpdateModuleServerConfig(String s) {
		if (mPlayManagerAIDL == null) {
			TVKUtils.printTag(FILE_NAME, 0, Log.ERROR, TAG,"mPlayManagerAIDL is null");
			return;
		}

		try {
			mPlayManagerAIDL.setUpdateModleServerConfig(s);
		} catch (Throwable e) {
			e.printStackTrace();
		}

	}

	@Override
	public String getPlayInfo(int playId, String key) {
		String result = "";
		if (mPlayManagerAIDL == null) {
			TVKUtils.printTag(FILE_NAME, 0, Log.ERROR, TAG,"mPlayManagerAIDL is null");
			return result;
		}

		try {
			result = mPlayManagerAIDL.getPlayInfo(playId, key);
		} catch (Throwable e) {
			e.printStackTrace();
			result = null;
		}

		return result;
	}

	@Override
	public String getPlayErrorCodeStr(int errorCode) {
		String result = "";
		if (mPlayManagerAIDL == null) {
			TVKUtils.printTag(FILE_NAME, 0, Log.ERROR, TAG,"mPlayManagerAIDL is null");
			return result;
		}

		try {
			result = mPlayManagerAIDL.getPlayErrorCodeStr(errorCode);
		} catch (Throwable e) {
			e.printStackTrace();
		}

		return result;
	}

	@Override
	public int getAppCurrentSpeed() {
		int result = 0;
		if (mPlayManagerAIDL == null) {
			TVKUtils.printTag(FILE_NAME, 0, Log.ERROR, TAG,"mPlayManagerAIDL is null");
			return result;
		}

		try {
			result = mPlayManagerAIDL.getAppCurrentSpeed();
		} catch (Throwable e) {
			e.printStackTrace();
		}

		return result;
	}

	@Override
	public int getPlayPropertyInfo(int playId, int key) {
		int result = 0;
		if (mPlayManagerAIDL == null) {
			TVKUtils.printTag(FILE_NAME, 0, Log.ERROR, TAG,"mPlayManagerAIDL is null");
			return result;
		}

		try {
			result = mPlayManagerAIDL.getPlayPropertyInfo(playId, key);
		} catch (Throwable e) {
			e.printStackTrace();
		}

		return result;
	}

	@Override
	public void stopAllPlay() {
	}

	@Override
	public void setPlayInfo(int playId, String playKey, String data) {
		if (mPlayManagerAIDL == null) {
			TVKUtils.printTag(FILE_NAME, 0, Log.ERROR, TAG,"mPlayManagerAIDL is null");
			return;
		}

		try {
			mPlayManagerAIDL.setPlayInfo(playId, playKey, data);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean isCanDownloadAndPlay(String vid, String format) {
		boolean result = false;
		if (mPlayManagerAIDL == null) {
			TVKUtils.printTag(FILE_NAME, 0, Log.ERROR, TAG,"mPlayManagerAIDL is null");
			return result;
		}

		try {
			result = mPlayManagerAIDL.isCanDownloadAndPlay(vid, format);
		} catch (Throwable e) {
			e.printStackTrace();
		}

		return result;
	}

	@Override
	public String getSubTitlePath(int playId, String savePath) {
		String result = "";
		if (mPlayManagerAIDL == null) {
			TVKUtils.printTag(FILE_NAME, 0, Log.ERROR, TAG,"mPlayManagerAIDL is null");
			return result;
		}

		try {
			result = mPlayManagerAIDL.getSubTitlePath(playId, savePath);
		} catch (Throwable e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Takes this instance's lock, while the counter it raises is static and shared by all
	 * instances.
	 */
	private synchronized void updateGlobalID(){
		GlobalId+=1;
	}
}
