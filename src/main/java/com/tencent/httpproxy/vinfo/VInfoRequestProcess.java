/*
 * Builds a video-info CGI request for one request ID, sends it through VideoServiceUtil, and
 * retries on failure across a primary and a backup host. executeRequest assembles the query
 * parameters (with a freshly generated cKey), the headers and the URL, then queues the request
 * with mResponse and mErrorResponse as callbacks. The callbacks parse the XML, report each attempt
 * through CGIReport, pass the XML or error codes to DownloadFacade, and call executeRequest again
 * to retry. The retry counters are instance state shared by the builder and both callbacks.
 * cancelRequest makes every later executeRequest call return without sending.
 */
package com.tencent.httpproxy.vinfo;

import android.os.SystemClock;
import android.text.TextUtils;

import com.tencent.httpproxy.ProxyConfig;
import com.tencent.httpproxy.UserDataManager;
import com.tencent.httpproxy.api.DownloadFacadeEnum;
import com.tencent.httpproxy.api.TencentDownloadProxy;
import com.tencent.httpproxy.utils.ErrorCodeUtil;
import com.tencent.httpproxy.utils.Utils;
import com.tencent.httpproxy.utils.VcSystemInfo;
import com.tencent.p2pproxy.DownloadFacade;
import com.tencent.qqlive.ck.CKeyFacade;
import com.tencent.qqlive.ck.RSAUtils;
import com.tencent.qqlive.mediaplayer.http.RequestParams;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

public class VInfoRequestProcess {

    private static final String TAG = "P2PProxy";
    private static final String FILE_NAME = "VInfoRequestProcess.java";

    private static final String ENCRYPT_VER_4 = "4.1";
    private static final String ENCRYPT_VER_4_2 = "4.2";
    private static final String ENCRYPT_VER_5 = "5.1";

    /**
     * false selects DownloadFacadeEnum.VINFO_SERVER and true selects VINFO_BK_SERVER; flipped when
     * the primary host runs out of attempts, or when the CGI retry count reaches
     * CGI_RETRY_MAX_COUNT.
     */
    boolean mUseBurl = false;
    /**
     * Attempts across both hosts, passed to every report; CGI-driven retries decrement it so that
     * a resend does not add to the count.
     */
    int mGetUrlCount = 0;
    private VideoRequestParas mParams = null;
    /**
     * Value 0 together with dl type 3 selects the gzip request, the gzip header and the
     * sphls/spgzip parameters; also forwarded to DownloadFacade and reports.
     */
    int mRequestType = 0;
    /**
     * Full URL with query string; used for logging and failure reports, while the success report
     * passes mCKey instead.
     */
    String mRequestUrl = "";
    String mRequestID = "";
    String mCKey = "";

    // CGI 返回重试节点或85错误时的重试次数
    int mCGIRetryCount = 0;

    /**
     * Set just before each send; both callbacks subtract it from elapsedRealtime to get the time
     * cost.
     */
    long mStartRequestMS = 0;

    private static final int CGI_RETRY_MAX_COUNT = 2;
    /**
     * Set by the error callback for error codes 16 to 20; nothing here clears it, so later
     * attempts use http and omit the login cookie.
     */
    boolean mRetryWithoutHttps = false;

    //每个地址重试次数
    int mCurrentHostUrlRetryCount = 0;
    /**
     * Read from CGIConfig when the class loads and shared by every instance; it is the attempt
     * budget for each host.
     */
    static int CURRENT_HOST_URL_RETRY_MAX_COUNT = CGIConfig.getInstance().getCgiRetryTime();
    private boolean mIsCanceled = false;

    /**
     * The request ID is the key used for DownloadFacade results and for the request queue.
     */
    public VInfoRequestProcess(int nRequestType, VideoRequestParas params) {
        mRequestType = nRequestType;
        mParams = params;
        mRequestID = params.getRequestID();
    }

    /**
     * With a budget of 2 and no CGI retries: calls 1 and 2 use the primary host; call 3 finds the
     * count at 2, switches to the backup, resets and sends; call 4 sends again; call 5 finds the
     * backup exhausted and sends nothing, so the callback chain stops there.
     */
    public void executeRequest() {
        if (mIsCanceled) {
            return;
        }
        // Switches only from the primary host to the backup; once on the backup, only the CGI
        // retry path in mResponse can switch back.
        if (!mUseBurl && mCurrentHostUrlRetryCount == CURRENT_HOST_URL_RETRY_MAX_COUNT) {
            mUseBurl = !mUseBurl;
            mCurrentHostUrlRetryCount = 0;
        }
        if (mCurrentHostUrlRetryCount < CURRENT_HOST_URL_RETRY_MAX_COUNT) {
            mGetUrlCount++;
            mCurrentHostUrlRetryCount++;
            RequestParams params = getRequestParams();
            // The queue receives the base URL and params separately; this joined string is kept
            // only for logs and reports.
            mRequestUrl = getRequestUrl() + "?" + params.toString();
            Utils.printTag(FILE_NAME, 0, 4, TAG,
                    "[getvinfo] start to request, request time:" + mCurrentHostUrlRetryCount + " url = "
                    + mRequestUrl);
            mStartRequestMS = SystemClock.elapsedRealtime();

            // The gzip path matches the Accept-Encoding header added in getHeaders and the
            // sphls=2/spgzip=1 parameters added in getRequestParams.
            if (3 == mParams.getDlType() && mRequestType == 0) {
                // 使用gzip压缩
                VideoServiceUtil.getInstance().addGZIPRequestToRequestQueue(mCurrentHostUrlRetryCount, mRequestID,
                        getRequestUrl(), params, getHeaders(), mResponse, mErrorResponse);
            } else {
                VideoServiceUtil.getInstance().addToRequestQueue(mCurrentHostUrlRetryCount, mRequestID,
                        getRequestUrl(), params, getHeaders(), mResponse, mErrorResponse);
            }
        }

    }

    private String getRequestUrl() {
        String url = "";
        if (mUseBurl) {
            url = DownloadFacadeEnum.VINFO_BK_SERVER;
        } else {
            url = DownloadFacadeEnum.VINFO_SERVER;
        }
        if (!mRetryWithoutHttps && CGIConfig.getInstance().isEnableHttps()) {
            // 开启https且未因https错误降级时，使用https请求
            url = url.replaceFirst("http", "https");
        }
        return url;
    }

    private Map<String, String> getHeaders() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("User-Agent", "qqlive");
        if (3 == mParams.getDlType() && mRequestType == 0) {
            map.put("Accept-Encoding", "gzip");
        }
        // 因https错误降级为http时，不携带登录态cookie
        boolean httpsFallback = mRetryWithoutHttps && CGIConfig.getInstance().isEnableHttps();
        if (!httpsFallback && !TextUtils.isEmpty(mParams.getLoginCookie())) {
            map.put("Cookie", mParams.getLoginCookie());
            Utils.printTag(FILE_NAME, 0, 4, TAG,
                    "[getvinfo]cookie set");
        }
        return map;
    }

    /**
     * Rebuilt on every attempt, so each retry carries a new cKey and the current network class.
     * Parameters are added in a fixed sequence: fixed fields, clip/dtype for the dl type, device
     * and app version, upc pairs, CGIConfig extras, cKey, network class, otype, caller extras,
     * projection and openid.
     */
    private RequestParams getRequestParams() {

        RequestParams requestParams = new RequestParams();
        requestParams.put("vid", mParams.getVid());
        requestParams.put("charge", mParams.isCharge());
        requestParams.put("platform", String.valueOf(UserDataManager.getInstance().getUserDataPlatform()));
        requestParams.put("newplatform", String.valueOf(UserDataManager.getInstance().getUserDataPlatform()));
        requestParams.put("sdtfrom", mParams.getSdtFrom());
        // 禁止全画质
        requestParams.put("fhdswitch", "0");
        requestParams.put("sphls", "1");

        if (!TextUtils.isEmpty(mParams.getFormat())) {
            requestParams.put("defn", mParams.getFormat());
        } else {
            requestParams.put("defn", "auto");
        }
        requestParams.put("drm", mParams.getDrm());

        // Mapping by dl type: 0 gives clip 5 with no dtype; 4 gives clip 2, dtype 1; 5 gives clip
        // 3, dtype 1; 1 gives clip 4, dtype 1; 3 gives clip 0, dtype 3; any other value such as 2
        // gives clip 0 with dtype "2".
        int nDlType = mParams.getDlType();
        if (nDlType == 0) {
            requestParams.put("clip", "5");
        } else if (nDlType == 4) {
            requestParams.put("clip", "2");
            requestParams.put("dtype", String.valueOf("1"));
        } else if (nDlType == 5) {
            requestParams.put("clip", "3");
            requestParams.put("dtype", String.valueOf("1"));
        } else if (nDlType == 1) {
            requestParams.put("clip", "4");
            requestParams.put("dtype", String.valueOf("1"));
        } else if (nDlType == 3) {
            requestParams.put("clip", "0");
            requestParams.put("dtype", "3");
            // For the main request of dl type 3, sphls is put a second time with "2", next to the
            // "1" put earlier.
            if (mRequestType == 0) {
                requestParams.put("sphls", "2");
                requestParams.put("spgzip", "1");
            }
        } else {
            requestParams.put("clip", "0");
            requestParams.put("dtype", String.valueOf(nDlType));
        }

        int nDevice = UserDataManager.getInstance().getPlayerCapacity();
        // The device parameter is omitted when the player capacity is zero or negative.
        if (nDevice > 0) {
            requestParams.put("device", String.valueOf(nDevice));
        }
        requestParams.put("appVer", UserDataManager.getInstance().getUserDataAppVerName());

        // Encrypt version 65 maps to "4.1", 66 to "4.2", and any other value to "5.1".
        requestParams.put("encryptVer", 65 == ProxyConfig.getInstance().getEncryptVer() ? ENCRYPT_VER_4
                : (66 == ProxyConfig.getInstance().getEncryptVer() ? ENCRYPT_VER_4_2 : ENCRYPT_VER_5));

        // Splits the upc string on "&" and each item on "=": "a=1&b" yields a=1 and b with an
        // empty value; "a=" also yields a with an empty value, because split drops trailing empty
        // strings; an item such as "a=b=c" splits into three parts and is skipped.
        if (!TextUtils.isEmpty(mParams.getUpc())) {
            String[] multi_uids = null;
            if (mParams.getUpc().contains("&")) {
                multi_uids = mParams.getUpc().split("&");
            } else {
                multi_uids = new String[1];
                multi_uids[0] = mParams.getUpc();
            }
            String[] upc_arr = null;
            int len = multi_uids.length;
            for (int i = 0; i < len; i++) {
                String item = multi_uids[i];
                upc_arr = item.split("=");
                if (upc_arr.length == 2) {
                    requestParams.put(upc_arr[0], upc_arr[1]);
                } else if (upc_arr.length == 1) {
                    requestParams.put(upc_arr[0], "");
                }
            }

        }

        // Looked up by request ID; the same map also steers genCkey.
        Map<String, String> extParams = CGIConfig.getInstance()
                        .getRequestExtParam((mParams.getRequestID()));
        if (null != extParams && !extParams.isEmpty()) {
            Set<Entry<String, String>> set = extParams.entrySet();
            for (Entry<String, String> entry : set) {
                // Skips null entries and null values; a Throwable from put is printed and the loop
                // goes on with the next entry.
                if (null == entry) {
                    continue;
                }
                try {
                    String key = entry.getKey();
                    String value = entry.getValue();
                    if (null == value) {
                        continue;
                    }
                    requestParams.put(key, value);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }

        String ckey = genCkey(mParams, extParams);

        requestParams.put("cKey", ckey);
        requestParams.put("newnettype",
                String.valueOf(VcSystemInfo.getNetworkClass(TencentDownloadProxy.getApplicationContext())));

        requestParams.put("otype", "xml");

        // Caller extras are added with no null check on keys or values.
        Map<String, String> mapParams = mParams.getExtraParamsMap();
        if (null != mapParams && !mapParams.isEmpty()) {
            Set<Entry<String, String>> set = mapParams.entrySet();
            for (Entry<String, String> entry : set) {
                requestParams.put(entry.getKey(), entry.getValue());
            }
        }

        if (!TextUtils.isEmpty(UserDataManager.getInstance().getUserDataProjection())) {
            requestParams.put("projection", UserDataManager.getInstance().getUserDataProjection());
        }

        if (!TextUtils.isEmpty(UserDataManager.getInstance().getWxOpenId())) {
            requestParams.put("openid", UserDataManager.getInstance().getWxOpenId());
        }

        return requestParams;
    }

    /**
     * Server time is estimated as the last synced server seconds plus the elapsed time since the
     * sync: with mServerTime 1000, mElapsedRealTime 5000 ms and now 12500 ms, the result is 1000 +
     * 7500/1000 = 1007, since integer division drops the 500 ms.
     */
    private String genCkey(VideoRequestParas params, Map<String, String> extParams) {
        int ckeyver = ProxyConfig.getInstance().getEncryptVer();

        long cur_time = SystemClock.elapsedRealtime();
        long now = CheckTime.mServerTime + (cur_time - CheckTime.mElapsedRealTime) / 1000;

        int nPlatform = UserDataManager.getInstance().getUserDataPlatform();

        int nflag[] = new int[3];

        // nflag[0] is 0 for request type 0 and 4 otherwise; nflag[2] is never assigned and stays
        // 0.
        if (params.getRequestType() == 0)
        {
            nflag[0] = 0;
        } else {
            nflag[0] = 4;
        }

        // When both "toushe" and "from_platform" are present, nflag[0] becomes 16 and nflag[1] is
        // from_platform parsed by optInt, with the user platform as the fallback.
        if (null != extParams && extParams.size() > 0
                && extParams.containsKey("toushe") && extParams.containsKey("from_platform")) {
            nflag[0] = 16;
            nflag[1] = Utils.optInt(extParams.get("from_platform"), UserDataManager.getInstance().getUserDataPlatform());
        } else {
            nflag[1] = 0;
        }
        String vid = params.getVid();
        // A non-empty "previd" replaces the vid used in the key; the log line below still prints
        // the request's own vid.
        if (null != extParams
                && extParams.containsKey("previd") && !TextUtils.isEmpty(extParams.get("previd"))) {
            vid = RSAUtils.getNewVid(extParams.get("previd"));
        }
        // Stored in mCKey as well, because the success report passes the key in its url argument.
        mCKey = CKeyFacade.getCKey(ckeyver, now, vid, nPlatform,
                Utils.getUtils().getAppVer(), CheckTime.mRandKey, params.getFd(), "",
                UserDataManager.getInstance().getUserDataGuid(), nflag, 3);
        Utils.printTag(FILE_NAME, 0, 4, TAG,
                "GenCkey version = " + ckeyver + " time= " + now + " vid = " + params.getVid() + " ckeyver = "
                + ckeyver + " platform= " + nPlatform);
        return mCKey;
    }

    /**
     * Adds the request-level fields to each report; callers pass 3 after parsed XML and 1 after a
     * failed attempt.
     */
    final void reportCGIErrorInfo(int nInfo, long time, String url, int nHttpDebug, int errorCodeOrHttpStatusCode,
            int xmlResultCode, int idcErrorCode) {
        CGIReport.getInstance().Report(TencentDownloadProxy.getApplicationContext(), nInfo,
                mRequestType, mParams.getVid(), mParams.getFormat(), mParams.isCharge(), time,
                url, mGetUrlCount, nHttpDebug, errorCodeOrHttpStatusCode, xmlResultCode, idcErrorCode);
    }

    private Response.Listener<String> mResponse = new Response.Listener<String>() {

        @Override
        public void onResponse(String xml) {

            long timeCost = SystemClock.elapsedRealtime() - mStartRequestMS;
            Utils.printTag(FILE_NAME, 0, 4, TAG,
                    "[getvinfo] success timecost:" + timeCost + " xml:" + xml);
            // An empty body, or one without "<?xml", takes error path 13 and is not parsed.
            if (!TextUtils.isEmpty(xml) && xml.contains("<?xml")) {
                VideoInfo vinfo = new VideoInfo(xml);
                boolean bRet = vinfo.init();
                if (bRet) {
                    // The debug argument is 0 when the XML reports success and 2 otherwise.
                    reportCGIErrorInfo(3, timeCost, mCKey, vinfo.isXMLSuccess() ? 0 : 2, 0,
                            vinfo.getCgiCode(), vinfo.getCgiDetailCode());
                    // Trace from count 0: the retry at 0 makes it 1; the retry at 1 makes it 2 and
                    // flips the host either way; the retry at 2 makes it 3; at 3 the XML is
                    // delivered. Decrementing both counters cancels the increments in
                    // executeRequest, so a CGI retry uses up no host budget.
                    if (mCGIRetryCount <= CGI_RETRY_MAX_COUNT && (vinfo.isXML85ErrorCode()
                            || vinfo.isXMLHaveRetryNode())) {
                        Utils.printTag(FILE_NAME, 0, 4, TAG,
                                "[getvinfo] cgi return retry or 85 error");
                        mCGIRetryCount++;
                        mCurrentHostUrlRetryCount--;
                        mGetUrlCount--;
                        // CGI重试两次失败，需要切换域名
                        if (mCGIRetryCount == CGI_RETRY_MAX_COUNT) {
                            mUseBurl = !mUseBurl;
                            mCurrentHostUrlRetryCount = 0;
                        }
                        executeRequest();
                    } else {
                        // XML that still carries a retry node or error 85 after the CGI retries
                        // run out is delivered as the result.
                        DownloadFacade.instance().setVInfoXml(mRequestID, xml, mRequestType);
                    }
                } else {
                    Utils.printTag(FILE_NAME, 0, 6, TAG,
                            "[getvinfo] xml parse error:");
                    // A parse failure reports and sets error code 15, then retries through
                    // executeRequest.
                    reportCGIErrorInfo(1, timeCost, mRequestUrl, 0, 15, 0, 0);
                    DownloadFacade.instance().setErrcode(mRequestID, 15);

                    // Only on the backup host's last attempt is the CGI error code set as well;
                    // the following executeRequest call then sends nothing.
                    if (mUseBurl && mCurrentHostUrlRetryCount == CURRENT_HOST_URL_RETRY_MAX_COUNT) {
                        DownloadFacade.instance().setCgiErrorCode(mRequestType, mRequestID, 1401015);
                    }

                    executeRequest();
                }
            } else {
                Utils.printTag(FILE_NAME, 0, 6, TAG,
                        "[getvinfo] return xml error!");
                DownloadFacade.instance().setErrcode(mRequestID, 13);

                if (mUseBurl && mCurrentHostUrlRetryCount == CURRENT_HOST_URL_RETRY_MAX_COUNT) {
                    DownloadFacade.instance().setCgiErrorCode(mRequestType, mRequestID, 1401013);
                }

                reportCGIErrorInfo(1, timeCost, mRequestUrl, 0, 13, 0, 0);
                executeRequest();
            }
        }
    };

    private Response.ErrorListener mErrorResponse = new Response.ErrorListener() {

        @Override
        public void onErrorResponse(VolleyError error) {

            long timeCost = SystemClock.elapsedRealtime() - mStartRequestMS;
            int nError = 0;
            int nState = 0;
            // Without a network response the code comes from the cause and nState stays 0;
            // otherwise the HTTP status is used and nState is 1.
            if (null == error.networkResponse) {
                nError = ErrorCodeUtil.getErrCodeByThrowable(error.getCause());
                Utils.printTag(FILE_NAME, 0, 4, TAG,
                        "[getvinfo] failed, time cost:" + timeCost + "ms error:" + error.toString());
            } else {
                nError = error.networkResponse.statusCode;
                nState = 1;
                Utils.printTag(FILE_NAME, 0, 4, TAG,
                        "[getvinfo] failed, time cost:" + timeCost + "ms error:" + error.networkResponse.toString());
            }

            DownloadFacade.instance().setErrcode(mRequestID, nError);
            // On the last backup attempt the HTTP status is added to 1401000, so a 404 becomes
            // 1401404.
            if (mUseBurl && mCurrentHostUrlRetryCount == CURRENT_HOST_URL_RETRY_MAX_COUNT) {
                DownloadFacade.instance().setCgiErrorCode(mRequestType, mRequestID, 1401000 + nError);
            }

            if (nError >= 16 && nError <= 20) {
                mRetryWithoutHttps = true;
            }

            reportCGIErrorInfo(1, timeCost, mRequestUrl, nState, nError, 0, 0);
            executeRequest();
        }
    };

    /**
     * The flag makes every later executeRequest call return, including calls made from callbacks
     * still in flight; queued requests under mRequestID are cancelled as well.
     */
    public void cancelRequest() {
        mIsCanceled = true;
        VideoServiceUtil.getInstance().getRequestQueue().cancelAll(
                mRequestID);
    }
}
