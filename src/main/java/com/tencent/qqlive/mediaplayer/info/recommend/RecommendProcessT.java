/*
 * Fetches recommendations for one video id and reports them to an InfoCallBack, with a local
 * object cache sitting between requests. init must run first; it builds the request parameters
 * from the "VID" entry with a size of 25. execute then does one of four things: posts at once when
 * there is no callback, replays a reply already cached under the id, posts over the network, or
 * falls back offline to the last successful reply stored under a fixed key. The two Volley
 * listeners parse the reply into a RecommendInfo and cache it. They then pass it to the callback
 * unless the callback reports it was cancelled.
 */
package com.tencent.qqlive.mediaplayer.info.recommend;

import android.text.TextUtils;

import com.tencent.qqlive.mediaplayer.config.TencentVideo;
import com.tencent.qqlive.mediaplayer.config.UIconfig;
import com.tencent.qqlive.mediaplayer.http.RequestParams;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.tencent.qqlive.mediaplayer.info.IProcessInfo;
import com.tencent.qqlive.mediaplayer.info.InfoCallBack;
import com.tencent.qqlive.mediaplayer.logic.PlayerStrategy;
import com.tencent.qqlive.mediaplayer.utils.ErrorCodeUtil;
import com.tencent.qqlive.mediaplayer.utils.HttpUtils;
import com.tencent.qqlive.mediaplayer.utils.LocalCache;
import com.tencent.qqlive.mediaplayer.utils.QLogUtil;
import com.tencent.qqlive.mediaplayer.utils.VcSystemInfo;

import java.util.Map;

public class RecommendProcessT implements IProcessInfo {

    /**
     * May be null. Without a callback, execute skips every cache lookup and a reply is only
     * cached, so a later run with a callback can take it from the cache.
     */
    InfoCallBack<RecommendInfo> mRecommendCallBack;
    private static final String RECOMMEND_URL = "http://recommend.example/cgi/recommend";
    RecommendRequestParas mRecommendRequestParas;
    private Map<String, String> mRequestParasMap;
    /**
     * Key for the newest reply whose code was 0, whatever its video id; execute serves it when the
     * network is down.
     */
    private static final String DEFAULT_RECOMMEND_CACHE = "default_recommend_cache";

    /**
     * msgtype is 171 or 355 depending on UIconfig.mUseNewsRecommand. tablist and playright are
     * sent from these constants, not from RecommendRequestParas.
     */
    private static final int DEFAULT_MSGTYPE = 171;
    private static final int DEFAULT_TABLIST = 9;
    private static final int DEFAULT_PLAYRIGHT = 8;
    private static final int DEFAULT_MSGTYPE_cid = 355;
    private static final String TAG = "tvk_recommend";
    private static final String FILE_NAME = "RecommendProcessT.java";

    public RecommendProcessT() {

    }

    public RecommendProcessT(InfoCallBack<RecommendInfo> infoCallback) {
        mRecommendCallBack = infoCallback;
    }

    @Override
    public void init(Map<String, String> requestParasMap) {
        mRequestParasMap = requestParasMap;
        // A map with no "VID" key gives a null id, which isValidate rejects later; a null map
        // throws here. The builder sets no uin, defn or extra map, so those stay null.
        mRecommendRequestParas = new RecommendRequestParas.RecommendRequestParasBuilder(requestParasMap.get("VID"))
                .size(25).build();
    }

    @Override
    public void execute() {
        boolean isResponseError = false;
        // STEP 1. check the validate of recommendRequestParas
        if (!isValidate(mRecommendRequestParas)) {
            isResponseError = true;
            if (null != mRecommendCallBack) {
                RecommendInfo recommendInfo = new RecommendInfo();
                recommendInfo.setCgiCode(-10007);
                recommendInfo.setErrMsg("recommendRequestParas is illegal");
                mRecommendCallBack.onFailure(recommendInfo);
            }
        }

        // STEP 2. send request
        if (!isResponseError) {
            // With no callback, the request is posted even when offline. The reply stays cached
            // under the id because only the callback branch of the handler removes it.
            if (null == mRecommendCallBack) {
                QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "[recommend] getRequestUrl = " + getRequestUrl());
                QLogUtil.printTag(FILE_NAME, 0, 40, TAG,
                        "[recommend] getQueryParams = " + getQueryParams());
                HttpUtils.post(getRequestUrl(), getQueryParams(), mHttpResponseHandler, mHttpErrorResponseHandler);
            } else {
                RecommendInfo RecommendInfo = null;
                try {
                    // An entry under the id is a reply fetched earlier by a run without a
                    // callback. A read error is swallowed and treated as a miss.
                    RecommendInfo = (RecommendInfo) LocalCache.get(TencentVideo.getApplicationContext()).getAsObject(
                            mRecommendRequestParas.getId());
                } catch (Exception e) {

                }

                if (null != RecommendInfo) {
                    if (RecommendInfo.getCgiCode() == 0) {
                        mRecommendCallBack.onSuccess(RecommendInfo);
                    } else {
                        mRecommendCallBack.onFailure(RecommendInfo);
                    }
                    // Removed after delivery, so each cached reply is handed over once and the
                    // next run goes back to the network.
                    LocalCache.get(TencentVideo.getApplicationContext()).remove(mRecommendRequestParas.getId());

                } else {
                    if (VcSystemInfo.isNetworkAvailable(TencentVideo.getApplicationContext())) {
                        QLogUtil.printTag(FILE_NAME, 0, 40, TAG,
                                "[recommend] getRequestUrl = " + getRequestUrl());
                        QLogUtil.printTag(FILE_NAME, 0, 40, TAG,
                                "[recommend] getQueryParams = " + getQueryParams());
                        HttpUtils.post(getRequestUrl(), getQueryParams(), mHttpResponseHandler,
                                mHttpErrorResponseHandler);
                    } else {
                        // The last successful reply may belong to another video; its getRequestVid
                        // tells which. If nothing is stored, the callback gets -10011.
                        RecommendInfo defaultCacheInfo = (RecommendInfo) LocalCache.get(
                                TencentVideo.getApplicationContext()).getAsObject(DEFAULT_RECOMMEND_CACHE);
                        if (null != defaultCacheInfo) {
                            mRecommendCallBack.onSuccess(defaultCacheInfo);

                        } else {
                            RecommendInfo recommendInfo = new RecommendInfo();
                            recommendInfo.setCgiCode(-10011);
                            recommendInfo.setErrMsg("network is uncavailable");
                            mRecommendCallBack.onFailure(recommendInfo);
                        }
                    }
                }
            }
        }
    }

    private boolean isValidate(RecommendRequestParas recommendRequestParas) {
        boolean ret = true;
        // check the validation of recommendRequestParas
        if (null == recommendRequestParas) {
            QLogUtil.printTag(FILE_NAME, 522, 10, TAG, "[recommend] RecommendRequestParas is null");
            ret = false;
        } else if (TextUtils.isEmpty(recommendRequestParas.getId())) {
            QLogUtil.printTag(FILE_NAME, 522, 10, TAG, "[recommend] RecommendRequestParas's id is empty");
            ret = false;
        }
        return ret;
    }

    /**
     * 获得链接地址
     */
    private String getRequestUrl() {
        // STEP 1. get the domain
        String requestUrl = RECOMMEND_URL;
        // STEP 2. return result
        return requestUrl;
    }

    /**
     * 获得请求参数
     */
    private RequestParams getQueryParams() {
        // The extra map comes first and the fixed fields are added on top. With init's builder
        // that map is null, and size is 25.
        RequestParams params = new RequestParams(mRecommendRequestParas.getExtraParamsMap());
        params.put("id", mRecommendRequestParas.getId());
        if (UIconfig.mUseNewsRecommand == true) {
            params.put("msgtype", DEFAULT_MSGTYPE);
        } else {
            params.put("msgtype", DEFAULT_MSGTYPE_cid);
        }
        params.put("tablist", DEFAULT_TABLIST);
        params.put("playright", DEFAULT_PLAYRIGHT);
        params.put("uin", mRecommendRequestParas.getUin());
        params.put("size", mRecommendRequestParas.getSize());
        params.put("otype", "json");
        // mta carries the device id, while srcid and playerchannelid both carry the player channel
        // id.
        params.put("mta", VcSystemInfo.getDeviceID(TencentVideo.getApplicationContext()));
        params.put("defn", mRecommendRequestParas.getDefn());
        params.put("srcid", PlayerStrategy.getPlayerChannelId());
        params.put("guid", TencentVideo.getStaGuid());
        params.put("playerver", PlayerStrategy.getPlayerVersion());
        params.put("playerchannelid", PlayerStrategy.getPlayerChannelId());
        params.put("thirdappver", VcSystemInfo.getAppVersionCode(TencentVideo.getApplicationContext(),
                TencentVideo.getApplicationContext().getPackageName()));
        // Each call draws a new value in [0, 1). getQueryParams runs once for the log and again
        // for the post, so the logged parameters differ from the posted ones in this field.
        params.put("random", Math.random());
        params.put("configid", PlayerStrategy.getAdChId());
        return params;
    }

    private Listener<String> mHttpResponseHandler = new Listener<String>() {

        @Override
        public void onResponse(String response) {
            QLogUtil.printTag(FILE_NAME, 679, 40, TAG, "[recommend]return = " + response);
            // STEP 1. pass value to RecommendInfo
            RecommendInfo RecommendInfo = new RecommendInfo(response);
            RecommendInfo.setRequestVid(mRecommendRequestParas.getId());

            // The reply is cached under the id before the callback runs. Only code 0 also replaces
            // the fallback entry, so a failed reply never becomes the offline result.
            LocalCache.get(TencentVideo.getApplicationContext()).put(mRecommendRequestParas.getId(), RecommendInfo);
            if (RecommendInfo.getCgiCode() == 0) {
                LocalCache.get(TencentVideo.getApplicationContext()).put(DEFAULT_RECOMMEND_CACHE, RecommendInfo);
            }
            // STEP 2. callback
            if (null == mRecommendCallBack) {
                QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "recommend callback is null");

            } else {
                QLogUtil.printTag(FILE_NAME, 0, 40, TAG,
                        "recommend callback canceled: " + mRecommendCallBack.isCancelled());
                // A cancelled callback gets neither onSuccess nor onFailure, but the cached entry
                // is still removed below.
                if (mRecommendCallBack.isCancelled()) {

                } else {
                    if (RecommendInfo.getCgiCode() == 0) {
                        mRecommendCallBack.onSuccess(RecommendInfo);
                    } else {
                        mRecommendCallBack.onFailure(RecommendInfo);
                    }
                }
                LocalCache.get(TencentVideo.getApplicationContext()).remove(mRecommendRequestParas.getId());
            }
        }
    };

    private ErrorListener mHttpErrorResponseHandler = new ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            // Transport errors are not cached. They go only to the callback, as a failure whose
            // message is the error's toString, or empty when the error is null.
            if (null == mRecommendCallBack) {
                QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "recommend callback is null");

            } else {
                QLogUtil.printTag(FILE_NAME, 0, 40, TAG,
                        "[recommend] callback canceled: " + mRecommendCallBack.isCancelled());
                if (mRecommendCallBack.isCancelled()) {

                } else {
                    String str = "";
                    if (null != error) {
                        str = error.toString();
                    }
                    QLogUtil.printTag(FILE_NAME, 679, 20, TAG, "[recommend] return = throwable: " + str);
                    int cgiCode = ErrorCodeUtil.getErrCodeByThrowable(error);
                    RecommendInfo RecommendInfo = new RecommendInfo();
                    RecommendInfo.setCgiCode(cgiCode);
                    RecommendInfo.setErrMsg(str);
                    mRecommendCallBack.onFailure(RecommendInfo);
                }
            }
        }
    };

}
