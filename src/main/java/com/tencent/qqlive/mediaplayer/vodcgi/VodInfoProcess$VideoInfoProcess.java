/*
 * Fetches the playback information for one video request and turns it into a VideoInfo with ready
 * play URLs. execute picks one of two transports. One is a structured request filled by
 * dealDefrequest and handed to the app's network listener, whose reply comes back in mCallback.
 * The other is an HTTP POST built from getRequestUrl, getQueryParams and getHeaders, whose reply
 * goes to the two response listeners. Reply JSON is read by parseJson (parseOutput wraps it for
 * escaped text), and processVideoInfo then either builds primary and backup play URLs or, for a
 * video split into clips, hands off to a key request or a main-handler message. Both request
 * builders recompute mCkey, and execute clears the outer object's mParseLock before sending.
 */
package com.tencent.qqlive.mediaplayer.vodcgi;

import com.tencent.qqlive.mediaplayer.api.TVK_NetVideoInfo;
import com.tencent.qqlive.mediaplayer.api.TVK_SDKMgr;

import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.tencent.qqlive.ck.RSAUtils;
import com.tencent.qqlive.mediaplayer.api.TVK_NetVideoInfo.DefnInfo;
import com.tencent.qqlive.mediaplayer.api.TVK_SDKMgr.NetworkResponseCallback;
import com.tencent.qqlive.mediaplayer.config.ConfigStorage;
import com.tencent.qqlive.mediaplayer.config.ConfigUrl;
import com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig;
import com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig.PlayerConfig;
import com.tencent.qqlive.mediaplayer.config.TencentVideo;
import com.tencent.qqlive.mediaplayer.http.RequestParams;
import com.android.volley.Response;
import com.tencent.qqlive.mediaplayer.logic.DefinitionUtils;
import com.tencent.qqlive.mediaplayer.logic.PlayerStrategy;
import com.tencent.qqlive.mediaplayer.plugin.Logo;
import com.tencent.qqlive.mediaplayer.plugin.SubTitle;
import com.tencent.qqlive.mediaplayer.utils.HttpUtils;
import com.tencent.qqlive.mediaplayer.utils.QLogUtil;
import com.tencent.qqlive.mediaplayer.utils.Utils;
import com.tencent.qqlive.mediaplayer.utils.VcSystemInfo;
import com.tencent.qqlive.ona.protocol.jce.TVK_AppInfo;
import com.tencent.qqlive.ona.protocol.jce.TVK_GetInfoRequest;
import com.tencent.qqlive.ona.protocol.jce.TVK_GetInfoResponse;
import com.tencent.qqlive.ona.protocol.jce.TVK_UserInfo;
import com.tencent.qqlive.ona.protocol.jce.TVK_VideoInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Per-request worker that keeps a reference to the owning VodInfoProcess and borrows its helpers,
 * such as ckey generation, error text builders, the ckey tag, play id and callback.
 */
class VodInfoProcess$VideoInfoProcess
{
	//params
    final VodInfoProcess vodInfoProcess;
    /**
     * Play id that identifies this request; it is passed to both callback methods and set as arg1
     * of any message sent to mMainHandler.
     */
    int mVideoInfoProcessPlayId;
    /**
     * Caller's request description, read by every builder; most reads assume it is non-null,
     * though a few branches check it first.
     */
    private VodRequestParas mVodRequestParas;
	/**
	 * Receives onSuccess or onFailure for the structured transport; each call site checks it for
	 * null first.
	 */
	VideoInfoCallBack mVideoInfoProcessCallBack;
	
	/**
	 * When true, and no open-API parameter is set, getRequestUrl returns the backup host instead
	 * of the primary one; the constructor starts it at false.
	 */
	boolean mUseBkurl;
	/**
	 * Counter paired with ERR_85_RETRY_MAX_COUNT; the constructor starts it at zero.
	 */
	int mErr85RetryCount;
	int mGetUrlCount;
	/**
	 * Key sent with the request; it is overwritten each time getQueryParams or dealDefrequest
	 * runs, and it starts as an empty string.
	 */
	String mCkey;
	/**
	 * Version label chosen from PlayerConfig.encrypt_ver each time getQueryParams runs: 65 gives
	 * "4.1", 66 gives "4.2", and any other value gives "5.1".
	 */
	private String mEncryptVer;
	/**
	 * Query parameters of the most recent HTTP request, stored by execute just before the POST.
	 */
	RequestParams mRequestParams;
    /**
     * Host of the most recent HTTP request, stored by execute from getRequestUrl.
     */
    String mRequestUrl;
    /**
     * Handler that receives a message with what = 2 when a clipped video needs a free-flow key
     * step instead of a direct vkey request.
     */
    Handler mMainHandler;
    
    /**
     * Upper limit of three for mErr85RetryCount.
     */
    private static final int ERR_85_RETRY_MAX_COUNT = 3;
	
	/**
	 * Reply and error listeners of the HTTP request; at most one result per request reaches the
	 * main handler.
	 */
	private Response.Listener<String> mHttpResponseHandler = new VodInfoProcess$VideoInfoProcess$1(this);
	private Response.ErrorListener errorResponseHandler = new VodInfoProcess$VideoInfoProcess$2(this);

    /**
     * Maps the flag to a module id: true gives 230 and false gives 231. The Boolean is unboxed, so
     * a null argument throws NullPointerException.
     */
    final int getModuleId(Boolean flag) {
        return flag ? 230: 231;
    }
	
    /**
     * Callback for the structured transport. A non-zero errCode goes to onRequestError. A zero
     * code with a reply parses the reply's videoStream JSON into a VideoInfo, runs
     * processVideoInfo on it, and reports onSuccess only when that returns true.
     */
    private TVK_SDKMgr.NetworkResponseCallback mCallback = new TVK_SDKMgr.NetworkResponseCallback() {

        @Override
        public void onResponse(int errCode, Object response) {
            // Any non-zero code counts as failure whatever the response object holds; the response
            // is handed on but onRequestError does not read it.
            if (errCode != 0) {
                onRequestError(response);
                return;
            }
            QLogUtil.printTag("VodInfoProcess.java", 52, 40, "MediaPlayerMgr",
                "[getvinfo] processGetVodInfo tms--->java jce success");
            // A success code with a null response only logs. Neither onSuccess nor onFailure is
            // called, so the caller hears nothing back for this request.
            if (response == null) {
                QLogUtil.printTag("VodInfoProcess.java", 522, 10, "MediaPlayerMgr",
                    "[getvinfo] java jce onSuccess --> response is null!");
                return;
            }
            VideoInfo videoInfo = new VideoInfo();
            // The reply is cast without a type check, so any other object type throws
            // ClassCastException here.
            TVK_GetInfoResponse getInfoRsp = (TVK_GetInfoResponse)response;
            String videoStreamStr = getInfoRsp.videoStream;
            // The structured reply carries the same JSON text that the HTTP path returns, so it
            // goes through the same parseJson.
            if (!TextUtils.isEmpty(videoStreamStr)) {
                try {
                    videoInfo = parseJson(videoStreamStr);
                    videoInfo.setModelCode(VideoInfo.MODEL_CODE_GETVINFO);
                    videoInfo.setCgiCode(0);
                    QLogUtil.printTag("VodInfoProcess.java", 522, 20, "MediaPlayerMgr",
                        "[getvinfo] java jce videoStreamStr = " + videoStreamStr);
                }
                catch (JSONException e) {
                    QLogUtil.printTag("VodInfoProcess.java", 522, 10, "MediaPlayerMgr",
                        "[getvinfo] JSONException --> parseJson");
                    QLogUtil.printTag("VodInfoProcess.java", 0, 40, "MediaPlayerMgr",
                        videoStreamStr);
                    // A JSONException can arrive part way through parsing, so the partial result
                    // is discarded and replaced by a fresh error VideoInfo coded ERROR_PARSE_URL,
                    // with ex-info and message built from ERROR_GETINFO_PARSE.
                    videoInfo = new VideoInfo();
                    videoInfo.setModelCode(VideoInfo.MODEL_CODE_GETVINFO);
                    videoInfo.setModuleCode(VideoInfo.MODULE_CODE_PLAYER_SDK);
                    videoInfo.setCgiCode(VideoInfo.ERROR_PARSE_URL);
                    videoInfo.setExInfo(VodInfoProcess.buildErrorExInfoWithTag(ErrorNum.ERROR_GETINFO_PARSE,
                        "[getvinfo] parseJson"));
                    videoInfo.setErrMsg(VodInfoProcess.buildErrorMsg(videoInfo.getExInfo(),
                        "[getvinfo] parseJson"));
                }
            }
            else {
                QLogUtil.printTag("VodInfoProcess.java", 522, 10, "MediaPlayerMgr", "[getvinfo] java jce videoStreamStr is empty");
                // An empty or null videoStream becomes an error VideoInfo coded
                // ERROR_TYPE_GET_VIDEO_INFO_FROM_SERVER_EMPTY, built the same way as the
                // parse-failure case.
                videoInfo = new VideoInfo();
                videoInfo.setModelCode(VideoInfo.MODEL_CODE_GETVINFO);
                videoInfo.setModuleCode(VideoInfo.MODULE_CODE_PLAYER_SDK);
                videoInfo.setCgiCode(VideoInfo.ERROR_TYPE_GET_VIDEO_INFO_FROM_SERVER_EMPTY);
                videoInfo.setExInfo(VodInfoProcess.buildErrorExInfoWithTag(ErrorNum.ERROR_GETINFO_JCE_VIDEOSTREAM_EMPTY,
                    "java jce getInfoRsp.videoStream is empty"));
                videoInfo.setErrMsg(VodInfoProcess.buildErrorMsg(videoInfo.getExInfo(),
                    "java jce getInfoRsp.videoStream is empty"));
            }
            
            // processVideoInfo returns false only for a zero-code, clipped video whose key lookup
            // goes on elsewhere, so onSuccess is held back. Error-coded VideoInfo objects from
            // either branch above take neither of its branches, get true, and reach onSuccess
            // still carrying their code.
            if (processVideoInfo(videoInfo)==true && mVideoInfoProcessCallBack != null) {
                mVideoInfoProcessCallBack.onSuccess(mVideoInfoProcessPlayId, videoInfo);
            }
        }

        // Builds the same empty-stream error VideoInfo as the success path does and reports it
        // through onFailure with its cgi code, ERROR_TYPE_GET_VIDEO_INFO_FROM_SERVER_EMPTY. The
        // error object passed in is not inspected.
        private void onRequestError(Object error) {
            QLogUtil.printTag("VodInfoProcess.java", 522, 10, "MediaPlayerMgr",
                "[getvinfo] processGetVodInfo --->java jce fail");
            VideoInfo videoInfo = new VideoInfo();
            videoInfo.setModelCode(VideoInfo.MODEL_CODE_GETVINFO);
            videoInfo.setModuleCode(VideoInfo.MODULE_CODE_PLAYER_SDK);
            videoInfo.setCgiCode(VideoInfo.ERROR_TYPE_GET_VIDEO_INFO_FROM_SERVER_EMPTY);
            videoInfo.setExInfo(VodInfoProcess.buildErrorExInfoWithTag(ErrorNum.ERROR_GETINFO_JCE_VIDEOSTREAM_EMPTY,
                "java jce getInfoRsp.videoStream is empty"));
            videoInfo.setErrMsg(VodInfoProcess.buildErrorMsg(videoInfo.getExInfo(),
                "java jce getInfoRsp.videoStream is empty"));
            if (mVideoInfoProcessCallBack != null) {
                mVideoInfoProcessCallBack.onFailure(mVideoInfoProcessPlayId, videoInfo.getCgiCode(), videoInfo);
            }
        }
    };

	/**
	 * Stores the play id, handler, request parameters and callback. Retry and URL counters start
	 * at zero, the backup-host flag starts off, and initData leaves mCkey empty until a request
	 * builder sets it.
	 */
	public VodInfoProcess$VideoInfoProcess(VodInfoProcess vodInfoProcess, int playId, Handler handler,
			VodRequestParas vodRequestParas, VideoInfoCallBack callBack) {
		this.vodInfoProcess = vodInfoProcess;
		mUseBkurl = false;
		mErr85RetryCount = 0;
		mGetUrlCount = 0;
		mCkey = "";
		mVodRequestParas  = null;
		mMainHandler  = null;
		mVideoInfoProcessPlayId = 0;
		mVideoInfoProcessPlayId = playId;
		mVodRequestParas = vodRequestParas;
		mUseBkurl = false;
		mGetUrlCount = 0;
		mMainHandler = handler;
		mVideoInfoProcessCallBack = callBack;
		initData();
	}

	/**
	 * Host precedence: an open-API parameter always selects open_vinfo_cgi_host, otherwise
	 * mUseBkurl picks the backup or the primary vinfo host.
	 */
	protected String getRequestUrl() {
	     String requestUrl = ConfigUrl.vinfo_cgi_host;
	     if (mVodRequestParas.getOpenApiParam() != null) {
	         requestUrl = ConfigUrl.open_vinfo_cgi_host;
	     }else if(mUseBkurl){
	         requestUrl = ConfigUrl.vinfo_cgi_host_bk;
	     }else{
	         requestUrl = ConfigUrl.vinfo_cgi_host;
	     }
        return requestUrl;
	}

	/**
	 * Builds the HTTP query: free-flow extras, then fixed keys, then computed keys such as
	 * clip/dtype, device, network class, encryption version and cKey, then the caller's extra
	 * parameters once more. It sets mCkey and mEncryptVer as side effects.
	 */
	protected RequestParams getQueryParams() {		
		// putAll below writes into the map returned here. When that map is null, the shared
		// free-flow map itself is handed to RequestParams instead.
		Map<String, String> extraMap = mVodRequestParas.getExtraParamsMap();

		// Free-flow extras are merged only when an original UPC string is set, the free-flow map
		// exists, the device is on a mobile network, and the URL target type is not 1.
		if (TextUtils.isEmpty(TencentVideo.mOriginalUpc) == false
				&& TencentVideo.mFreeNetFlowRequestMap != null) {
			if (VcSystemInfo
					.isNetworkTypeMobile(TencentVideo.getApplicationContext()) &&
					mVodRequestParas.getRequestUrlTargetType() != 1) {
				if (extraMap != null) {
					extraMap.putAll(TencentVideo.mFreeNetFlowRequestMap);
				} else {
					extraMap = TencentVideo.mFreeNetFlowRequestMap;
				}
			}
		}

		RequestParams queryParamsMap = new RequestParams(extraMap);
		queryParamsMap.put("vid", mVodRequestParas.getVid());
		queryParamsMap.put("otype", "json");
		if (mVodRequestParas.isCharge()) {
            queryParamsMap.put("charge", "1");
        }
		queryParamsMap.put("platform", PlayerStrategy.getPlatform());
		queryParamsMap.put("newplatform", PlayerStrategy.getPlatform());
        queryParamsMap.put("sdtfrom", PlayerStrategy.getSdtfrom());
		
		queryParamsMap.put("defn", mVodRequestParas.getFormat());

		// The clip/dtype pair is chosen in order. A set free-flow UPC always gives clip 1, dtype
		// 3. Otherwise dltype 0 gives clip 1, dtype 3; 4 gives clip 2, dtype 1; 5 gives clip 3,
		// dtype 1; 1 gives clip 4, dtype 1. Any other value gives clip 0 with dtype equal to
		// dltype, so dltype 3 sends clip 0, dtype 3.
		int dltype = mVodRequestParas.getDltype();

		if (TextUtils.isEmpty(TencentVideo.mOriginalUpc) == false
				&& TencentVideo.mFreeNetFlowRequestMap != null) {
			queryParamsMap.put("dtype", String.valueOf("3"));
			queryParamsMap.put("clip", "1");
		}else if (dltype == 0) {
            queryParamsMap.put("clip", "1");
            queryParamsMap.put("dtype", String.valueOf("3"));
		} else if (dltype == 4) {
			queryParamsMap.put("clip", "2");
			queryParamsMap.put("dtype", String.valueOf("1"));
		} else if (dltype == 5) {
			queryParamsMap.put("clip", "3");
			queryParamsMap.put("dtype", String.valueOf("1"));
		} else if ((dltype == 1) || (dltype == 4) || (dltype == 5)) {
			queryParamsMap.put("clip", "4");
			queryParamsMap.put("dtype", String.valueOf("1"));
		} else {
			queryParamsMap.put("clip", "0");
			queryParamsMap.put("dtype", String.valueOf(dltype));
		}
		
        queryParamsMap.put("uin", mVodRequestParas.getUin());
        
        // Device is "26" for URL target type 1. Otherwise it is the player level when positive,
        // and otherwise it is left out.
        if (1 == mVodRequestParas.getRequestUrlTargetType()) {
			queryParamsMap.put("device", "26");
		} else if (VcSystemInfo.getPlayerLevel() > 0) {
			queryParamsMap.put("device", String.valueOf(VcSystemInfo.getPlayerLevel()));
		}

		// newnettype: network classes 1 to 4 pass through unchanged, any other class while
		// connected is sent as "3", and no network sends "0". Each test calls getNetworkClass
		// again.
		if (VcSystemInfo.isNetworkAvailable(TencentVideo
				.getApplicationContext())) {
			if (VcSystemInfo.getNetworkClass(TencentVideo
					.getApplicationContext()) == 1) {
				queryParamsMap.put("newnettype", "1");
			} else if (VcSystemInfo.getNetworkClass(TencentVideo
					.getApplicationContext()) == 2) {
				queryParamsMap.put("newnettype", "2");
			} else if (VcSystemInfo.getNetworkClass(TencentVideo
					.getApplicationContext()) == 3) {
				queryParamsMap.put("newnettype", "3");
            } else if (VcSystemInfo.getNetworkClass(TencentVideo
                    .getApplicationContext()) == 4) {
				queryParamsMap.put("newnettype", "4");
			} else {
				queryParamsMap.put("newnettype", "3");
			}
		} else {
			queryParamsMap.put("newnettype", "0");
		}
		
		queryParamsMap.put("logo", "1");
		queryParamsMap.put("guid", TencentVideo.getStaGuid());
		// A fresh random double in [0, 1) on each build, so two requests never reuse the same
		// query text.
		queryParamsMap.put("randnum", String.valueOf(Math.random()));
		queryParamsMap.put("thirdAppVer", VcSystemInfo.getAppVersionName(TencentVideo
				.getApplicationContext()));
		queryParamsMap.put("appVer", PlayerStrategy.getPlayerVersion());
		
		if (65 == MediaPlayerConfig.PlayerConfig.encrypt_ver) {
            mEncryptVer = "4.1";
        }else if (66 == MediaPlayerConfig.PlayerConfig.encrypt_ver) {
            mEncryptVer = "4.2";
        }else {
            mEncryptVer = "5.1";
        }
		
		queryParamsMap.put("encryptVer", mEncryptVer);
		// When the vid is empty but the extra map has "previd", the key is derived from the id
		// that RSAUtils.getNewVid returns for previd. Otherwise it is derived from the vid itself.
		if (TextUtils.isEmpty(mVodRequestParas.getVid()) && mVodRequestParas.getExtraParamsMap()!=null && mVodRequestParas.getExtraParamsMap().containsKey("previd") == true) {
            mCkey = VodInfoProcess.genCkey(mVodRequestParas, RSAUtils.getNewVid((String)(mVodRequestParas.getExtraParamsMap().get("previd"))));
        }else {
            mCkey = VodInfoProcess.genCkey(mVodRequestParas, mVodRequestParas.getVid());
        }
		queryParamsMap.put("cKey", mCkey);
		// Open-API credentials are added only when an open-API parameter exists, the same
		// condition that selects the open host in getRequestUrl.
		if (mVodRequestParas.getOpenApiParam() != null) {
		    queryParamsMap.put("openid", mVodRequestParas.getOpenApiParam().getOpenId());
		    queryParamsMap.put("access_token", mVodRequestParas.getOpenApiParam().getAccessToken());
		    queryParamsMap.put("pf", mVodRequestParas.getOpenApiParam().getPf());
		    queryParamsMap.put("oauth_consumer_key", mVodRequestParas.getOpenApiParam().getOauthConsumeKey());
        }
		
        // Speeds come from stored general config under "getvinfo_speeds" and are skipped when
        // there is no application context.
        if (TencentVideo.getApplicationContext() != null) {
            queryParamsMap.put("speeds", ConfigStorage.getGerenalConfig(TencentVideo.getApplicationContext(),"getvinfo_speeds"));
        }
		
		// The caller's extra parameters are put after every fixed key, so they are the last values
		// put for any key they share, such as "defn" or "vid".
		Map<String, String> buzzTypeMap = mVodRequestParas.getExtraParamsMap();
		if (buzzTypeMap != null) {
			Set<Map.Entry<String, String>> entrys = buzzTypeMap.entrySet();
			for (Map.Entry<String, String> entry : entrys) {
				queryParamsMap.put(entry.getKey(), entry.getValue());
			}
		}
		
		// Added last, after the extra parameters, and as an int rather than a string.
		queryParamsMap.put("sphls", 1);

		return queryParamsMap;
	}
    
    /**
     * Fills the user, app and video parts of the structured request. It covers the same facts as
     * getQueryParams, in typed fields, and also sets mCkey, here through genJceCkey with the ckey
     * tag.
     */
    private void dealDefrequest(TVK_GetInfoRequest getInfoReq) {
        TVK_UserInfo user = new TVK_UserInfo();
        if (mVodRequestParas != null && mVodRequestParas.getExtraParamsMap() != null) {
            user.flowID = mVodRequestParas.getExtraParamsMap().get("flowid");
        }
        // The same tag is sent as ckeyQuery and passed into the key generation, so the two stay
        // consistent within one request.
        String ckeyTag = vodInfoProcess.getCkeyTag(mVodRequestParas);
        user.ckeyQuery = ckeyTag;
        
        // Same vid-or-previd choice as in getQueryParams: an empty vid with a "previd" extra
        // derives the key from RSAUtils.getNewVid(previd).
        if (TextUtils.isEmpty(mVodRequestParas.getVid()) && mVodRequestParas.getExtraParamsMap()!=null && mVodRequestParas.getExtraParamsMap().containsKey("previd") == true) {
            mCkey = VodInfoProcess.genJceCkey(mVodRequestParas, RSAUtils.getNewVid((String)(mVodRequestParas.getExtraParamsMap().get("previd"))), ckeyTag);
        }else {
            mCkey = VodInfoProcess.genJceCkey(mVodRequestParas, mVodRequestParas.getVid(), ckeyTag);
        }
        user.ckey = mCkey;
        
        // Same mapping as mEncryptVer: encrypt_ver 65 gives "4.1", 66 gives "4.2", and anything
        // else gives "5.1". The first assignment is the default for the else case.
        String ckeyVersion = "5.1";
        if(65 ==MediaPlayerConfig.PlayerConfig.encrypt_ver){
            ckeyVersion = "4.1";
        }else if(66 ==MediaPlayerConfig.PlayerConfig.encrypt_ver){
            ckeyVersion = "4.2";
        }else{
            ckeyVersion = "5.1";
        }

        user.ckeyVersion = ckeyVersion;
        
        // netType follows newnettype for classes 1 to 4. Before the catch-all, getNetWorkType (a
        // separate call from getNetworkClass) returning 5 gives netType 10. Any other connected
        // case gives 3, and no network gives 0.
        if (VcSystemInfo.isNetworkAvailable(TencentVideo
                .getApplicationContext())) {
            if (VcSystemInfo.getNetworkClass(TencentVideo
                    .getApplicationContext()) == 1) {
                user.netType = 1;
            } else if (VcSystemInfo.getNetworkClass(TencentVideo
                    .getApplicationContext()) == 2) {
                user.netType = 2;
            } else if (VcSystemInfo.getNetworkClass(TencentVideo
                    .getApplicationContext()) == 3) {
                user.netType = 3;
            } else if (VcSystemInfo.getNetworkClass(TencentVideo
                    .getApplicationContext()) == 4) {
                user.netType = 4;
            } else if(VcSystemInfo.getNetWorkType(TencentVideo
                    .getApplicationContext()) == 5){
                user.netType = 10;
            }else{
                user.netType = 3; 
            }
        } else {
            user.netType = 0;
        }
        
        // The operator string is parsed as an int, and anything unparseable becomes 0.
        user.netOperator = Utils.optInt(VcSystemInfo.getMobileNetOperator(TencentVideo.getApplicationContext()), 0);
        
        TencentVideo.getApplicationContext();
        // The free ISP is chosen by substring of the original UPC: "cmcc" gives 3, "telcom" gives
        // 1, "unicom" gives 2, and anything else gives 0. For the first two, freeCode is the text
        // after the first "=", so "cmcc=ab=c" gives "ab"; a UPC with no "=" leaves freeCode unset.
        if (TextUtils.isEmpty(TencentVideo.mOriginalUpc) == false) {
            if (TencentVideo.mOriginalUpc.contains("cmcc")) {
                user.freeISP = 3;
                String [] freeCode = TencentVideo.mOriginalUpc.split("=");
                if (freeCode.length > 1) {
                    user.freeCode = freeCode[1];
                }
                user.freeType = 0;
            }else if (TencentVideo.mOriginalUpc.contains("telcom")) {
                user.freeISP = 1;
                String [] freeCode = TencentVideo.mOriginalUpc.split("=");
                if (freeCode.length > 1) {
                    user.freeCode = freeCode[1];
                }
                user.freeType = 0;
            }else if(TencentVideo.mOriginalUpc.contains("unicom")){
                user.freeISP = 2;
                user.freeCode = TencentVideo.mFreeNetFlowRequestMap.get("unicomtype");
                user.freeType = Utils.optInt(TencentVideo.mFreeNetFlowRequestMap.get("unicomtype"),0) + 1;
            }else {
                user.freeISP = 0;
            }
        }     
        
        // Any "extra_data" extra is carried over as the private key field.
        if (mVodRequestParas != null && mVodRequestParas.getExtraParamsMap() != null 
                && mVodRequestParas.getExtraParamsMap().containsKey("extra_data")){
            user.privKey = mVodRequestParas.getExtraParamsMap().get("extra_data");
        }
        
        TVK_AppInfo app = new TVK_AppInfo();
		// Platform text is parsed to a long, and a non-numeric platform becomes 0.
		app.platform = Utils.optLong(PlayerStrategy.getPlatform(), 0);
        app.appVersion = VcSystemInfo.getAppVersionName(TencentVideo.getApplicationContext());
        if (mVodRequestParas != null && mVodRequestParas.getExtraParamsMap() != null) {
            // Each capability extra is parsed as an int with 0 as the default, so missing keys
            // send 0.
            app.incVersion = Utils.optInt(mVodRequestParas.getExtraParamsMap().get("incver"),0);
            app.hevcLevel = Utils.optInt(mVodRequestParas.getExtraParamsMap().get("hevclv"),0);
            app.spAudio = Utils.optInt(mVodRequestParas.getExtraParamsMap().get("spaudio"),0);
            app.spWM = Utils.optInt(mVodRequestParas.getExtraParamsMap().get("spwm"),0);
        }

		app.downloadVersion = 0;
		// Same rule as the HTTP "device" key: 26 for URL target type 1, otherwise the player level
		// when positive. Otherwise the field keeps the value it was created with.
		if (1 == mVodRequestParas.getRequestUrlTargetType()) {
			app.deviceLevel = 26;
		} else if (VcSystemInfo.getPlayerLevel() > 0) {
			app.deviceLevel = VcSystemInfo.getPlayerLevel();
		}
		
		// spDefn takes the larger constant only when the "defnpayver" extra is exactly "5". This
		// line reads the extra map without a null check of its own.
		if (mVodRequestParas != null && "5".equals(mVodRequestParas.getExtraParamsMap().get("defnpayver"))) {
		    app.spDefn = 135168;
        } else {
            app.spDefn = 4096;
        }

		app.spDRM = 0;
        app.spHTTPs = 0;
        app.spDirect = 0;
        app.spP2P = 0;
        // Format support by dltype: 3 allows HLS and MP4 without clips, 1 allows MP4 only, and
        // every other value allows HLS, MP4 and clips.
        if(mVodRequestParas.getDltype() == 3){
            app.spHLS = 1;
            app.spMP4 = 1;
            app.spClip = 0;
        }else if(mVodRequestParas.getDltype() == 1){
            app.spHLS = 0;
            app.spMP4 = 1;
            app.spClip = 0;
        }else if((mVodRequestParas.getDltype() == 4) || (mVodRequestParas.getDltype() == 5)){
            app.spHLS = 1;
            app.spMP4 = 1;
            app.spClip = 1;
        }else{
            app.spHLS = 1;
            app.spMP4 = 1;
            app.spClip = 1;
        }
        
        // Only the presence of "spsrt" matters; its value is ignored.
        if (mVodRequestParas != null && mVodRequestParas.getExtraParamsMap().containsKey("spsrt")) {
            app.spSrt = 1;
        }
        
        TVK_VideoInfo video = new TVK_VideoInfo();
        // When mVodRequestParas is null the vid is an empty string, but the calls just below
        // dereference it without that guard.
        video.vid = mVodRequestParas == null ? "" : mVodRequestParas.getVid();
        video.link = "";
        if (mVodRequestParas != null && mVodRequestParas.getExtraParamsMap() != null) {
            video.preVid = mVodRequestParas.getExtraParamsMap().get("previd");
            // pagePath joins two extras with "/". String concatenation turns a missing key into
            // the text "null", so only pageId "p1" gives "p1/null".
            video.pagePath = mVodRequestParas.getExtraParamsMap().get("pageId") + "/" + mVodRequestParas.getExtraParamsMap().get("refer_pageId");
        }
        video.defn = mVodRequestParas.getFormat();
        video.defnSource = 0;          
        video.defnSwitch = 0;
        video.format = 0;
        video.pTime = 0;
        mVodRequestParas.getRequestUrlTargetType();
        // The three parts are attached last, after all fields are filled.
        getInfoReq.user = user;
        getInfoReq.app = app;
        getInfoReq.video = video;
    }

	/**
	 * Starts one request. The structured transport is used only when a network listener is
	 * registered, is_use_jce is on, the extra map exists, and the URL target type is not 1.
	 * Otherwise the HTTP POST is used.
	 */
	protected void execute() {
	    // Clears the owning object's mParseLock before any reply can arrive.
	    vodInfoProcess.mParseLock = false;
	    if (TencentVideo.getNetworkUtilsListener() != null && MediaPlayerConfig.PlayerConfig.is_use_jce && mVodRequestParas.getExtraParamsMap() != null && mVodRequestParas.getRequestUrlTargetType() != 1) {
	        TVK_GetInfoRequest getInfoReq = new TVK_GetInfoRequest();
	        QLogUtil.printTag("VodInfoProcess.java", 522, 40, "MediaPlayerMgr","[getvinfo] java jce");
            // The request must be fully filled before onRequest, which passes it on together with
            // mCallback.
            dealDefrequest(getInfoReq);
            TencentVideo.getNetworkUtilsListener().onRequest(getInfoReq, mCallback);
        } else {
            // The URL is chosen before the parameters are built, and getQueryParams also refreshes
            // mCkey and mEncryptVer, so both fields match what is posted.
            mRequestUrl = getRequestUrl();
            mRequestParams = getQueryParams();
            QLogUtil.printTag("VodInfoProcess.java", 522, 40, "MediaPlayerMgr","[getvinfo] getRequestUrl = " + mRequestUrl);
            QLogUtil.printTag("VodInfoProcess.java", 522, 40, "MediaPlayerMgr","[getvinfo] getQueryParams = " + mRequestParams.toString());
            // The POST carries the User-Agent and optional cookie headers. Its reply or error goes
            // to the two listener objects, not to mCallback.
            HttpUtils.post(mRequestUrl, mRequestParams, getHeaders(), mHttpResponseHandler, errorResponseHandler);
        }
	}
	
	/**
	 * Copies the keys present in an HLS node ("pt", "st", "hk", "stype"). Absent keys leave the
	 * node's defaults untouched.
	 */
	private static VideoInfo.HlsNode parserHlsNode(JSONObject hlsNodeJson) throws JSONException {
        VideoInfo.HlsNode node = new VideoInfo.HlsNode();
        
        if (hlsNodeJson.has("pt")) {
            node.setPt(hlsNodeJson.getString("pt"));
        }
        if (hlsNodeJson.has("st")) {
            node.setSt(hlsNodeJson.optInt("st"));
        }
        if (hlsNodeJson.has("hk")) {
            node.setHk(hlsNodeJson.optString("hk"));
        }
        if (hlsNodeJson.has("stype")) {
            node.setStype(hlsNodeJson.optString("stype"));
        }
        
        return node;
    }
	
	/**
	 * Normalises a definition in place and returns the same object. "mp4" becomes "hd" with the hd
	 * display name, and an empty display name is filled from the definition code. A null input
	 * gives null.
	 */
	private TVK_NetVideoInfo.DefnInfo dealDef(final TVK_NetVideoInfo.DefnInfo defInfo){
		TVK_NetVideoInfo.DefnInfo dfInfo = defInfo;
		
		if(dfInfo == null){
			return null;
		}
		
		if (dfInfo.getmDefn()
				.equalsIgnoreCase("mp4")) {
			dfInfo.setmDefn("hd");
			dfInfo.setmDefnName(DefinitionUtils
					.getDefShowName(dfInfo.getmDefn()));
		}
		
		if(TextUtils.isEmpty(dfInfo.getmDefnName())){
			dfInfo.setmDefnName(DefinitionUtils.getDefShowName(dfInfo.getmDefn()));
		}
		
		return dfInfo;
	}
	
	/**
	 * Adds a normalised definition to info. A non-"hd" definition is always appended. For "hd",
	 * the first existing "hd" entry is replaced only when the new display name differs from the
	 * standard hd name; when the names match, nothing is added.
	 */
	private VideoInfo addDefinition2VideoInfo(VideoInfo info, TVK_NetVideoInfo.DefnInfo defnStr){
		TVK_NetVideoInfo.DefnInfo defnInfo = dealDef(defnStr);
		boolean isNeedRemove = false;
		boolean isNeedAdd = true;
		TVK_NetVideoInfo.DefnInfo removeInfo = null;
		// dealDef returns null only for a null input, and that null is dereferenced here.
		if (defnInfo.getmDefn().equalsIgnoreCase("hd")) {
			List<TVK_NetVideoInfo.DefnInfo> definitionList = info.getDefinitionList();
			if(definitionList != null){
				for (TVK_NetVideoInfo.DefnInfo defOne : definitionList) {
					if (defOne
							.getmDefn()
							.compareToIgnoreCase(
									"hd") == 0) {
						
						// an existing "hd" entry is replaced only when the new display name differs
						if(defnInfo.getmDefnName().compareToIgnoreCase(DefinitionUtils
								.getDefShowName("hd")) != 0){
							isNeedRemove = true;
							removeInfo = defOne;
						}else{
							isNeedAdd = false;
						}
						
						break;
					}
				}
			}	
		}
		
		  // Removal runs before the add, so a replaced "hd" entry ends up at the end of the list
		  // rather than in its old position.
		  if(info.getDefinitionList()!=null &&  isNeedRemove == true && removeInfo!=null){
            QLogUtil.printTag("GetVideoInfoWrapper", 0, 40, "MediaPlayermgr", "isNeedRemove");
            info.getDefinitionList().remove(removeInfo);
        }
		
		if(isNeedAdd == true){
		    info.addDefinition(defnInfo);
		    }
		return info;
	}

	/**
	 * Parses the vinfo JSON into a VideoInfo and stores the raw text on it. When "s" equals "o" it
	 * reads definitions, subtitles, the first "vi" entry with its clips, URLs and logos. Otherwise
	 * it fills error codes and messages. Keys read with getJSONObject, getJSONArray or getInt
	 * ("fl"/"fi", "dltype", "vl"/"vi", "ul"/"ui", "wl"/"wi") throw JSONException when missing, and
	 * callers handle that.
	 */
	static VideoInfo parseJson(String jsonOutput) throws JSONException {
	    VideoInfo output = new VideoInfo();		
		output.setXml(jsonOutput);		
		JSONObject jsonObject = new JSONObject(jsonOutput);
		if ("o".equals(jsonObject.optString("s"))) {
			output.setCgiCode(0);
			// add sfl
			if (jsonObject.has("sfl") && jsonObject.getJSONObject("sfl").has("url")){
			    output.setSubtitleDownloadAddr(jsonObject.getJSONObject("sfl").getString("url"));
			}

			// get fl
			JSONArray flJsonArray = jsonObject.getJSONObject("fl").getJSONArray("fi");
			if (flJsonArray != null) {
				for (int i = 0; i < flJsonArray.length(); i++) {
                    TVK_NetVideoInfo.DefnInfo mDefinition = new TVK_NetVideoInfo.DefnInfo();

					if(flJsonArray.getJSONObject(i).has("id")){
						mDefinition.setmDefnId(flJsonArray.getJSONObject(i).optInt("id"));
					}

					// The default is empty, so an entry without "name" still gets a display name
					// from getDefShowName("") when its "cname" is empty.
					String defn = "";
					if (flJsonArray.getJSONObject(i).has("name")) {
                        defn = flJsonArray.getJSONObject(i).optString("name");
						mDefinition.setmDefn(defn);
					}

                    // A non-empty cname is converted by Utils.convertDefnName, an empty one falls
                    // back to the show name of defn, and an absent one leaves the display name
                    // unset.
                    if (flJsonArray.getJSONObject(i).has("cname")) {
                        String cname = flJsonArray.getJSONObject(i).optString("cname");
                        if(!TextUtils.isEmpty(cname)){
                            mDefinition.setmDefnName(Utils.convertDefnName(cname));
                        }else{
                            mDefinition.setmDefnName(DefinitionUtils
                                    .getDefShowName(defn));
                        }
                    }

					// Any positive limit is stored as 1, so 3 becomes 1, while 0 and negative
					// values pass through unchanged.
					if(flJsonArray.getJSONObject(i).has("lmt")){
						int limit = flJsonArray.getJSONObject(i).optInt("lmt");
						if(limit > 0){
							limit = 1;
						}
						mDefinition.setVip(limit);
					}
					if(flJsonArray.getJSONObject(i).has("fs")){
						mDefinition.setFileSize(flJsonArray.getJSONObject(i).optLong("fs"));
					}
					if(flJsonArray.getJSONObject(i).has("video")){
					    // optInt falls back to 1 only when the value is present but not numeric.
					    mDefinition.setmVideoCodec(flJsonArray.getJSONObject(i).optInt("video", 1));
					}
					if(flJsonArray.getJSONObject(i).has("audio")){
					    mDefinition.setmAudioCodec(flJsonArray.getJSONObject(i).optInt("audio", 1));
					}
					if(flJsonArray.getJSONObject(i).has("drm")){
					    mDefinition.setDrm(flJsonArray.getJSONObject(i).optInt("drm"));
					}

					// An entry with "sl" equal to 1 becomes the current definition. If several are
					// marked, the last one wins; if none is, the current definition is left as it
					// was.
					if(flJsonArray.getJSONObject(i).has("sl")){
						if(flJsonArray.getJSONObject(i).optInt("sl") == 1){							
							output.setCurDefinition(mDefinition);
						}
					}
                    // Every entry is added, whether or not it was selected as current.
                    output.addDefinition(mDefinition); // addDefinition
				}
			}

			// add sfl
			if(jsonObject.has("sfl") && jsonObject.getJSONObject("sfl") != null){
			    if(jsonObject.getJSONObject("sfl").has("fi")){
			    JSONArray sflJsonArray = jsonObject.getJSONObject("sfl").getJSONArray("fi");
			    for (int i = 0; i < sflJsonArray.length(); i++) {
			        SubTitle st = new SubTitle();
			        if (sflJsonArray.getJSONObject(i).has("name")) {
			            st.setmName(sflJsonArray.getJSONObject(i).optString("name"));
			        }
			        if (sflJsonArray.getJSONObject(i).has("url")) {
			            st.setmUrl(sflJsonArray.getJSONObject(i).optString("url"));
			        }
			        if (sflJsonArray.getJSONObject(i).has("keyid")) {
			            st.setmKeyId(sflJsonArray.getJSONObject(i).optString("keyid"));
			        }
			        output.addSubTitle(st);
			    }
			}
			}
			
			// Read with getInt, so a preview value that is not numeric throws JSONException.
			if (jsonObject.has("preview") == true) {
                output.setPrePlayTime(jsonObject.getInt("preview"));
            }
		
			// This value is replaced by 4 further down when the first "vi" entry has a non-empty
			// clip list.
			output.setDownloadType(jsonObject.getInt("dltype"));
			if (jsonObject.getJSONObject("vl") != null && jsonObject.getJSONObject("vl").getJSONArray("vi")!= null) {
				// get vl
				JSONArray viJsonArray = jsonObject.getJSONObject("vl").getJSONArray("vi");
				JSONObject curViJsonobject = null;
				// Only the first "vi" entry is read; an empty array leaves all per-video fields
				// unset.
				if (viJsonArray != null && viJsonArray.length() > 0) {
					curViJsonobject = viJsonArray.getJSONObject(0);

					if (curViJsonobject.has("vid")) {
						output.setVid(curViJsonobject.getString("vid"));
					}

					if (curViJsonobject.has("br")) {
						output.setBitrate(curViJsonobject.optString("br"));
					}

					if (curViJsonobject.has("ti")) {
						output.setmTitle(curViJsonobject.optString("ti"));
					}

					if (curViJsonobject.has("td")) {
						output.setDuration(curViJsonobject.optInt("td"));
					}

					if (curViJsonobject.has("vw")) {
						output.setWidth(curViJsonobject.optInt("vw"));
					}

					if (curViJsonobject.has("vh")) {
						output.setHeight(curViJsonobject.optInt("vh"));
					}

					if (curViJsonobject.has("fs")) {
						output.setFileSize(curViJsonobject.optLong("fs"));
					}

					if (curViJsonobject.has("ch")) {
						output.setPayCh(curViJsonobject.optInt("ch"));
					}

					if (curViJsonobject.has("st")) {
						output.setSt(curViJsonobject.optInt("st"));
					}

					if (curViJsonobject.has("type")) {
						output.setType(curViJsonobject.optInt("type"));
					}

					if (curViJsonobject.has("drm")) {
						output.setDrm(curViJsonobject.optInt("drm"));
					}
					
					if (curViJsonobject.has("token")) {
						output.setDRMToken(curViJsonobject.optString("token"));
					}
					
					if (curViJsonobject.has("fvkey")) {
						output.setvKey(curViJsonobject.optString("fvkey"));
					}
					
                    if (curViJsonobject.has("fsha")) {
                        output.setSha(curViJsonobject.optString("fsha"));
                    }
                    
                    if (curViJsonobject.has("level")) {
                        output.setLevel(curViJsonobject.optString("level"));
                    }
					
					if(curViJsonobject.has("sp")){
						output.setSp(curViJsonobject.optString("sp"));
					}
					
					if(curViJsonobject.has("pl")){
						output.setmPLString(curViJsonobject.optString("pl"));
	                }
			
					if(curViJsonobject.has("hevc")){
						// The hevc value is parsed from text: any non-zero number such as "2" sets
						// HEVC, while "0" or non-numeric text clears it.
						int ch = Utils.optInt(curViJsonobject.optString("hevc"),0);
						if(ch == 0){
							output.setIsHevc(false);
						}else{
							output.setIsHevc(true);
						}
					}
					if (curViJsonobject.has("lnk")) {
						output.setmLnk(curViJsonobject.optString("lnk"));
					}
					
					if(curViJsonobject.has("videotype")){
						int videoType = curViJsonobject.optInt("videotype");
						output.setVideoType(videoType);
					}
					
					if(curViJsonobject.has("dm")){
						// Non-numeric "dm" text is stored as 0.
						int danmuState = Utils.optInt(curViJsonobject.optString("dm"),0);
						output.setDanmuState(danmuState);
					}
					
					if(curViJsonobject.has("targetid")){
						String targetid = curViJsonobject.optString("targetid");
						output.setTargetid(targetid);
					}
					if(curViJsonobject.has("iflag")){
						int videoIFlag = Utils.optInt(curViJsonobject.optString("iflag"), 0);
						output.setIFlag(videoIFlag);
					}
                    
                    if(curViJsonobject.has("mst")){
                        int mst = curViJsonobject.optInt("mst");
                        output.setMediaVideoState(mst);
                    }
                        
                    if(curViJsonobject.has("wh")){
                        // Non-numeric width-height ratio text becomes 0.
                        output.setWHRadio(Utils.optFloat(curViJsonobject.getString("wh"),0));
                    }
                    
                    if(curViJsonobject.has("vr")){
                        // Read with getInt, so a non-numeric "vr" throws JSONException and aborts
                        // the whole parse.
                        int vr = curViJsonobject.getInt("vr");
                        output.setMediaVideoType(vr);
                    }
                    
                    if (curViJsonobject.has("head")) {
                        int head = curViJsonobject.optInt("head");
                        output.setStartPos(head);
                    }
                    if (curViJsonobject.has("tail")) {
                        int tail = curViJsonobject.optInt("tail");
                        output.setEndPos(tail);
                    }
					// add fn
					String fileName = "";
					// The file name is needed later for the clip index names and for the non-HLS
					// play URLs.
					if (curViJsonobject.has("fn")) {
						fileName = curViJsonobject.optString("fn");
						output.setFileName(fileName);
					}

					// get cl
                    if (curViJsonobject.has("cl") && curViJsonobject.getJSONObject("cl").optInt("fc") > 0) {
						output.setDownloadType(4);

						JSONArray ciJsonArray = curViJsonobject.getJSONObject("cl").getJSONArray("ci");

						for (int j = 0, len = ciJsonArray.length(); j < len; j++) {
							VideoInfo.Section section = new VideoInfo.Section();

						if (ciJsonArray.getJSONObject(j).has("cd")) {
	                            section.setDuration(ciJsonArray.getJSONObject(j).optDouble("cd"));
							}

						if (ciJsonArray.getJSONObject(j).has("cs")) {
	                            section.setSize(ciJsonArray.getJSONObject(j).optInt("cs"));
							}
							// Index names are derived from the file name with every ".mp4"
							// removed, then ".<idx>.mp4" appended. For example "abc.mp4" with idx
							// "3" gives "abc.3.mp4". Entries without "idx" get no index name.
							String indexName = fileName.replace(".mp4", "");
						if (ciJsonArray.getJSONObject(j).has("idx")) {
							    indexName = indexName + "." + ciJsonArray.getJSONObject(j).optString("idx")+".mp4";
								section.setIndexName(indexName);
							}

						if (ciJsonArray.getJSONObject(j).has("keyid")) {
	                            section.setVbkeyId(ciJsonArray.getJSONObject(j).optString("keyid"));
							}
							
							output.addSectionItem(section);
						}

					}

					// The logo placement comes from the first "li" entry only. A "show" value of 0
					// hides it, and any other value, including a missing one, shows it.
					if(curViJsonobject.has("ll")){
						JSONArray llJsonArray = curViJsonobject.getJSONObject("ll").getJSONArray("li");
						if(llJsonArray != null && llJsonArray.length() > 0){
							output.setmLogHeight(llJsonArray.getJSONObject(0).optInt("h"));
	                            output.setmLogWidth(llJsonArray.getJSONObject(0).optInt("w"));
	                            output.setmLogX(llJsonArray.getJSONObject(0).optInt("x"));
	                            output.setmLogY(llJsonArray.getJSONObject(0).optInt("y"));
							if(llJsonArray.getJSONObject(0).optInt("show") == 0){
								output.setmIsLogShow(false);
							}else{
								output.setmIsLogShow(true);
							}
						}
					}
					// Every "ui" entry becomes a ReferUrl stored at its array index.
					// comprisePlayUrl uses entry 0 and compriseBackPlayUrl uses entries 1 and
					// after.
					JSONArray jsonArray = curViJsonobject.getJSONObject("ul").getJSONArray("ui");
					
					for (int i = 0, len = jsonArray.length(); i < len; i++) {
						VideoInfo.ReferUrl item = new VideoInfo.ReferUrl();
						if (jsonArray.getJSONObject(i).has("url")) {

                            item.setUrl(jsonArray.getJSONObject(i).getString("url"));
						}

						if (jsonArray.getJSONObject(i).has("dt")) {
                            item.setDt(jsonArray.getJSONObject(i).optInt("dt"));
						}
						if(jsonArray.getJSONObject(i).has("vt")){
							item.setVt(jsonArray.getJSONObject(i).optInt("vt"));
						}
						
						// hls node
						if (jsonArray.getJSONObject(i).has("hls")) {
						    item.setHlsNode(parserHlsNode(jsonArray.getJSONObject(i).getJSONObject("hls")));
						}
						if (jsonArray.getJSONObject(i).has("path")) {
						    item.setPath(jsonArray.getJSONObject(i).optString("path"));
						}
						if (jsonArray.getJSONObject(i).has("spip")) {
						    item.setSpip(jsonArray.getJSONObject(i).optString("spip"));
	                    }
	                    if(jsonArray.getJSONObject(i).has("spport")){
	                        item.setSpPort(jsonArray.getJSONObject(i).optInt("spport"));
	                    }
	                    if(jsonArray.getJSONObject(i).has("dtc")){
	                        item.setDtc(jsonArray.getJSONObject(i).optInt("dtc"));
	                    }
						output.addReferUrlItem(i, item);
					}
					
					// "wl" is read with getJSONObject, so it must exist even when it has no logos;
					// its optional "action" becomes the action URL.
					JSONObject wlJsonObject= curViJsonobject.getJSONObject("wl");
					if(wlJsonObject.has("action"))
					{
					    output.setActionUrl(wlJsonObject.getString("action"));
					}
					
					JSONArray wlJsonArray= curViJsonobject.getJSONObject("wl").getJSONArray("wi");;
					int wlJsonArrayLength = wlJsonArray.length();
					// Every "wi" entry becomes a Logo marked as shown, whatever the JSON says.
					for (int i = 0; i < wlJsonArrayLength; i++) {
						Logo logo = new Logo();

						if (wlJsonArray.getJSONObject(i).has("x")) {
	                           logo.setX(wlJsonArray.getJSONObject(i).optInt("x"));
						}

						if (wlJsonArray.getJSONObject(i).has("y")) {
	                           logo.setY(wlJsonArray.getJSONObject(i).optInt("y"));
						}

						if (wlJsonArray.getJSONObject(i).has("w")) {
	                           logo.setWidth(wlJsonArray.getJSONObject(i).optInt("w"));
						}

						if (wlJsonArray.getJSONObject(i).has("h")) {
	                           logo.setHeigth(wlJsonArray.getJSONObject(i).optInt("h"));
						}

						if (wlJsonArray.getJSONObject(i).has("a")) {
	                        logo.setAlpha(wlJsonArray.getJSONObject(i).optInt("a"));
						}

						if (wlJsonArray.getJSONObject(i).has("id")) {
	                        logo.setId(wlJsonArray.getJSONObject(i).optInt("id"));
						}

						if (wlJsonArray.getJSONObject(i).has("md5")) {
	                        logo.setMd5(wlJsonArray.getJSONObject(i).getString("md5"));
						}

						if (wlJsonArray.getJSONObject(i).has("url")) {
	                        logo.setLogoUrl(wlJsonArray.getJSONObject(i).getString("url"));
						}
						if (wlJsonArray.getJSONObject(i).has("surl")) {
						    logo.setLogoHttpsUrl(wlJsonArray.getJSONObject(i).getString("surl"));
						}
						logo.setShow(true);
	                    output.addLogo(logo);
					}
                    output.setmPLType(1);
				
				}
			}else{
			
			    QLogUtil.printTag("VodInfoProcess.java", 522, 10, "MediaPlayerMgr","[parseJson]Error  vl is null or vi is null ");
				
			}
				

		} else {
			 // On a non-"o" status the module and model codes are fixed at 10006 and 111, and the
			 // cgi code comes from "em", which is 0 when absent.
			 output.setModuleCode(10006);
			 output.setModelCode(111);
			 output.setCgiCode(jsonObject.optInt("em"));

			if (jsonObject.has("msg")) {
				output.setErrMsg(jsonObject.optString("msg"));
			}

			if (jsonObject.has("exinfo")) {
				output.setExInfo(jsonObject.optString("exinfo"));
			}

			if (jsonObject.has("exmsg")) {
				output.setExMsg(jsonObject.optString("exmsg"));
			}		
		}

		return output;
	}

	/** 
	* parse output
	* 
	* @return VideoInfo
	*/
	protected VideoInfo parseOutput(String response) throws JSONException {
		// When escapeQZOutputJson leaves the text unchanged, the reply is read as a plain JSON
		// error carrying "ret" and "msg" (module 30001, model 111). Only text the escape step
		// changed goes to parseJson.
		String json = HttpUtils.escapeQZOutputJson(response);
		VideoInfo output;
		if (json.equals(response)) {
			JSONObject jsonObject = new JSONObject(response);
			output = new VideoInfo();
			output.setCgiCode(jsonObject.optInt("ret"));
			output.setModelCode(111);
			output.setModuleCode(30001);
			output.setErrMsg(jsonObject.optString("msg"));
		} else {
			output = parseJson(HttpUtils.escapeQZOutputJson(response));
			
		}

		return output;
	}

	/**
	 * Wraps raw text with cgi code 0 and parses nothing.
	 */
	protected VideoInfo parseXmlOutput(String response) {
		VideoInfo output = new VideoInfo();
		output.setCgiCode(0);
		output.setXml(response);
		return output;
	}

    /**
     * Chooses what happens after a parse. With cgi code 0 and either HLS or no sections, the play
     * URLs are built and it returns true. With cgi code 0 and sections, the key step is handed off
     * and it returns false. Any non-zero code leaves output untouched and returns true.
     */
    final boolean processVideoInfo(VideoInfo output) {
        boolean result = true;
        if (output.getCgiCode() == 0
                && (output.isHLSDownloadType() || output.getSectionList() == null || (output.getSectionList() != null && output
                        .getSectionList().size() == 0))) {
            // Both builders need at least one URL entry; for HLS, entry 0 also needs an hls node.
            final String playUrl = comprisePlayUrl(output);
            final String[] backPlayUrl = compriseBackPlayUrl(output);

            output.setPlayUrl(playUrl);
            output.setBackPlayUrl(backPlayUrl);
        } else if (output.getCgiCode() == 0 && output.getSectionList() != null) {
            Message msg = new Message();
            msg.arg1 = mVideoInfoProcessPlayId;
            msg.obj = output;
            // The what = 2 message is used only for an active unicom free-flow setup whose
            // unicomtype is not 2; "1" or a missing value qualifies. A unicomtype of "2", or no
            // unicom free flow at all, goes straight to getVBkey.
            if (TextUtils.isEmpty(TencentVideo.mOriginalUpc) == false
                    && TencentVideo.mFreeNetFlowRequestMap != null
                    && TencentVideo.mFreeNetFlowRequestMap.containsKey("unicom")
                    && Utils.optInt(TencentVideo.mFreeNetFlowRequestMap
                            .get("unicomtype"), 0) != 2) {
                msg.what = 2;
                mMainHandler.sendMessage(msg);
            } else {
                getVBkey(output);
            }
            // false tells callers such as mCallback not to report success yet, because the result
            // arrives through the key step.
            result = false;
        }
        return result;
    }

	/**
	 * Starts a vkey request for a clipped video. It copies the link and file name from info and
	 * the cookie, format, charge, DRM, uin and extras from the request. The format id is that of
	 * the current definition, or 0 when none is set. The new request reports through the owning
	 * object's play id and callback, not this instance's.
	 */
	private void getVBkey(VideoInfo info){
		VKeyRequestParas vKeyRequestParams = new VKeyRequestParas(new VKeyRequestParas.VodRequestParasBuilder(
				info.getmLnk()).fileName(info.getFileName()).loginCookie(mVodRequestParas.getLoginCookie())
				.format(mVodRequestParas.getFormat())
				.isCharge(mVodRequestParas.isCharge()).isDrm(mVodRequestParas.isDrm())
                .uin(mVodRequestParas.getUin())
				.formatId(info.getCurDefinition() == null ? 0 : info.getCurDefinition().getmDefnId())
				.extraParamsMap(mVodRequestParas.getExtraParamsMap()));
        VkeyInfoProcess vkeyInfoProcess = new VkeyInfoProcess(vodInfoProcess.mPlayId, vKeyRequestParams, vodInfoProcess.mVideoInfoCallBack,info);
        vkeyInfoProcess.execute();
	}
	
    /**
     * Primary URL. For HLS it is the first CDN HLS URL plus the hlskey from entry 0. Otherwise it
     * is the first CDN server joined to the file name, with platform, bitrate, format, vkey, level
     * and an optional sha. Both cases then get sdtfrom and guid.
     */
    private String comprisePlayUrl(VideoInfo output) {
     // compris play url
        Uri.Builder playUrlBuilder = null;
        if (output.isHLSDownloadType()) {
            playUrlBuilder = Uri.parse(output.getFirstCdnHlsPlayUrl()).buildUpon();
            String defaultUrlHk = ((VideoInfo.ReferUrl)(output.getUrlList().get(0))).getHlsNode().getHk();
            // An hk that is empty or the literal "empty" still adds hlskey, with an empty value,
            // so the parameter is always present.
            if ((TextUtils.isEmpty(defaultUrlHk) == false) && !("empty".equals(defaultUrlHk))) {
                playUrlBuilder.appendQueryParameter("hlskey", ((VideoInfo.ReferUrl)(output.getUrlList().get(0))).getHlsNode().getHk());
            }else {
                playUrlBuilder.appendQueryParameter("hlskey", "");
            }
            
        } else {
            playUrlBuilder = Uri.parse(output.getFirstCdnServer() + output.getFileName()).buildUpon();
            playUrlBuilder.appendQueryParameter("platform", PlayerStrategy.getPlatform());
            playUrlBuilder.appendQueryParameter("br", output.getBitrate());
            playUrlBuilder.appendQueryParameter("fmt", output.getCurDefinition() == null ? "" :
                output.getCurDefinition().getmDefn());
            playUrlBuilder.appendQueryParameter("vkey", output.getvKey());
            playUrlBuilder.appendQueryParameter("level", output.getLevel());    
            if (!TextUtils.isEmpty(output.getSha())) {
                playUrlBuilder.appendQueryParameter("sha", output.getSha());
            }
        }
        playUrlBuilder.appendQueryParameter("sdtfrom", PlayerStrategy.getSdtfrom());
        playUrlBuilder.appendQueryParameter("guid", TencentVideo.getStaGuid());

        return playUrlBuilder.toString();
    }
    
    /**
     * Builds one backup URL for each URL entry after the first, so three entries give two backups
     * from entries 1 and 2. It uses the same parameters as comprisePlayUrl. An empty list would
     * ask for an array of size -1, which throws NegativeArraySizeException.
     */
    private String[] compriseBackPlayUrl(VideoInfo output) {
     // compris back play url
        Uri.Builder backPlayUrlBuilder = null;
        String[] backPlayUrl = new String[output.getUrlList().size() - 1];
        for (int i = 1; i < output.getUrlList().size(); i++) {
            
            if (output.isHLSDownloadType())
            {
                // For HLS the backup is the entry's URL followed by the node's "pt" path. When the
                // entry has no hls node the bare URL is used, with an empty hlskey.
                String backUrl =  ((VideoInfo.ReferUrl)(output.getUrlList().get(i))).getUrl();
                if (((VideoInfo.ReferUrl)(output.getUrlList().get(i))).getHlsNode() != null) {
                    backUrl += ((VideoInfo.ReferUrl)(output.getUrlList().get(i))).getHlsNode().getPt();
                }
                backPlayUrlBuilder = Uri.parse(backUrl).buildUpon();
                String backUrlHk = ((VideoInfo.ReferUrl)(output.getUrlList().get(i))).getHlsNode() == null ? "" : ((VideoInfo.ReferUrl)(output.getUrlList().get(i))).getHlsNode().getHk();
                if ((TextUtils.isEmpty(backUrlHk) == false) && !("empty".equals(backUrlHk)))
                {
                    backPlayUrlBuilder.appendQueryParameter("hlskey", ((VideoInfo.ReferUrl)(output.getUrlList().get(i))).getHlsNode().getHk());
                }else {
                    backPlayUrlBuilder.appendQueryParameter("hlskey", "");
                }
            } else {
                // Non-HLS backups put each entry's URL in front of the shared file name, and use
                // the vkey, level and sha of the whole video.
                backPlayUrlBuilder = Uri.parse(((VideoInfo.ReferUrl)(output.getUrlList().get(i))).getUrl() + output.getFileName()).buildUpon();
                backPlayUrlBuilder.appendQueryParameter("platform", PlayerStrategy.getPlatform());
                backPlayUrlBuilder.appendQueryParameter("br", output.getBitrate());
                backPlayUrlBuilder.appendQueryParameter("fmt", output.getCurDefinition() == null ? "" :
                    output.getCurDefinition().getmDefn());
                backPlayUrlBuilder.appendQueryParameter("vkey",output.getvKey());
                backPlayUrlBuilder.appendQueryParameter("level", output.getLevel());
                if (!TextUtils.isEmpty(output.getSha())) {
                    backPlayUrlBuilder.appendQueryParameter("sha", output.getSha());
                }
            }
            backPlayUrlBuilder.appendQueryParameter("sdtfrom", PlayerStrategy.getSdtfrom());
            backPlayUrlBuilder.appendQueryParameter("guid", TencentVideo.getStaGuid());
            // The slot is offset by one because entry 0 is the primary URL.
            backPlayUrl[i - 1] = backPlayUrlBuilder.toString();
        }

        return backPlayUrl;
    }
	
	/**
	 * Always sends User-Agent "qqlive". A Cookie header is added only when a login cookie is
	 * present; only whether it is set is logged, not its value.
	 */
	private Map<String, String> getHeaders() {
		HashMap<String, String> headers = new HashMap<String, String>();
        headers.put("User-Agent", "qqlive");
		if (mVodRequestParas == null || TextUtils.isEmpty(mVodRequestParas.getLoginCookie())) {
            QLogUtil.printTag("VodInfoProcess.java", 0, 40, "MediaPlayerMgr","cookie is empty");
		} else {
            QLogUtil.printTag("VodInfoProcess.java", 0, 40, "MediaPlayerMgr","cookie is set");
            
			headers.put("Cookie", mVodRequestParas.getLoginCookie());
		}
		return headers;
	}
	
    /**
     * Resets the request key to empty, as the constructor's last step.
     */
    private void initData() {
    	mCkey = "";
    }
}
