/*
 * Fetches episode data for one vid over HTTP and hands the parsed result to an InfoCallBack.
 * Callers construct it with the callback, call init with a map holding VID and DATA_SELECTOR, then
 * call execute. execute validates the parameters, checks the network and posts the query; invalid
 * parameters and no network are reported as failures without sending a request. The two Volley
 * listeners share mEpisodeRequestParas and mEpisodeCallBack with execute. The success listener
 * builds an EpisodeInfo, caches it under the vid and reports success or failure by its code; the
 * error listener reports a failure built from the VolleyError.
 */
package com.tencent.qqlive.mediaplayer.info.episode;

import android.text.TextUtils;

import com.tencent.qqlive.mediaplayer.config.TencentVideo;
import com.tencent.qqlive.mediaplayer.http.RequestParams;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tencent.qqlive.mediaplayer.info.IProcessInfo;
import com.tencent.qqlive.mediaplayer.info.InfoCallBack;
import com.tencent.qqlive.mediaplayer.utils.ErrorCodeUtil;
import com.tencent.qqlive.mediaplayer.utils.HttpUtils;
import com.tencent.qqlive.mediaplayer.utils.LocalCache;
import com.tencent.qqlive.mediaplayer.utils.QLogUtil;
import com.tencent.qqlive.mediaplayer.utils.VcSystemInfo;

import java.util.Map;

public class EpisodeProcessT implements IProcessInfo {
    private static final String EPISODE_URL = "http://episode.example/getfullscreen";

    private static final String TAG = "Episode";
    private static final String FILE_NAME = "EpisodeProcessT.java";

    private Map<String, String> mRequestParasMap;
    /**
     * Both listeners read this again when the response arrives, so a later init call changes the
     * vid used for caching and matching.
     */
    EpisodeRequestParas mEpisodeRequestParas;

    InfoCallBack<EpisodeInfo> mEpisodeCallBack;

    public EpisodeProcessT(InfoCallBack<EpisodeInfo> callBack) {
        mEpisodeCallBack = callBack;
    }

    /**
     * The result is cached before the callback checks, so when the callback is null or cancelled
     * the entry stays in LocalCache under the vid. It is removed only after onSuccess or onFailure
     * runs.
     */
    private Response.Listener<String> mHttpResponseHandler = new Response.Listener<String>() {

        @Override
        public void onResponse(String responseStr) {
            EpisodeInfo episodeInfo = new EpisodeInfo();
            // Set before parseJson so that parseJson can find the requested vid among the
            // recommended items and set mCurrent.
            episodeInfo.setRequestVid(mEpisodeRequestParas.getVid());
            episodeInfo.parseJson(responseStr);
            LocalCache.get(TencentVideo.getApplicationContext()).put(mEpisodeRequestParas.getVid(), episodeInfo);
            if (mEpisodeCallBack == null) {
                QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "episode callback is null");
                return;
            }

            QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "episode callback is canceled: "
                    + mEpisodeCallBack.isCancelled());
            if (!mEpisodeCallBack.isCancelled()) {
                // A delivered reply can still be a failure: parseJson leaves a non-zero code for a
                // server errCode, an empty body or a parse exception.
                if (episodeInfo.getCgiCode() == 0) {
                    mEpisodeCallBack.onSuccess(episodeInfo);
                } else {
                    mEpisodeCallBack.onFailure(episodeInfo);
                }
                LocalCache.get(TencentVideo.getApplicationContext()).remove(
                        mEpisodeRequestParas.getVid());
            }
        }
    };

    /**
     * Unlike the success path, nothing is cached, and nothing is reported when the callback is
     * cancelled.
     */
    private Response.ErrorListener mHttpErrorResponseHandler = new Response.ErrorListener() {

        @Override
        public void onErrorResponse(VolleyError error) {
            if (mEpisodeCallBack == null) {
                QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "episode callback is null");
                return;
            }
            QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "[episode] callback canceled: "
                    + mEpisodeCallBack.isCancelled());
            if (!mEpisodeCallBack.isCancelled()) {
                QLogUtil.printTag(FILE_NAME, 0, 20, TAG, "[episode] return = "
                        + error.toString());
                int cgiCode = ErrorCodeUtil.getErrCodeByThrowable(error);
                String errMsg = "";
                if (error != null) {
                    errMsg = error.toString();
                }
                EpisodeInfo episodeInfo = new EpisodeInfo();
                episodeInfo.setCgiCode(cgiCode);
                episodeInfo.setErrMsg(errMsg);
                mEpisodeCallBack.onFailure(episodeInfo);
            }
        }
    };

    /**
     * 检查传递进来的参数是否合法
     */
    private boolean isValidate(EpisodeRequestParas requestParas) {
        boolean ret = false;
        // The do-while(false) lets each failed check break out with ret still false. The check
        // passes only for a non-null object with a non-empty vid.
        do {
            if (null == requestParas) {
                QLogUtil.printTag(FILE_NAME, 0, 10, TAG, "[episode] EpisodeRequestParas is null");
                break;
            }

            if (TextUtils.isEmpty(requestParas.getVid())) {
                QLogUtil.printTag(FILE_NAME, 0, 10, TAG,
                        "[episode] EpisodeRequestParas's vid is empty");
                break;
            }

            ret = true;
        } while (false);

        return ret;
    }

    @Override
    public void init(Map<String, String> requestParasMap) {
        // Must run before execute; without it mEpisodeRequestParas is null and execute reports
        // failure code -10007. A null map throws at the first get.
        mRequestParasMap = requestParasMap;
        mEpisodeRequestParas = new EpisodeRequestParas();

        mEpisodeRequestParas.setVid(mRequestParasMap.get("VID"));
        mEpisodeRequestParas.setDataSelectorStr(mRequestParasMap.get("DATA_SELECTOR"));
    }

    @Override
    public void execute() {
        // Validation failure is reported without sending a request. It uses the same -10007 code
        // that parseJson uses for empty input.
        if (!isValidate(mEpisodeRequestParas)) {
            if (null != mEpisodeCallBack) {
                EpisodeInfo episodeInfo = new EpisodeInfo();
                episodeInfo.setCgiCode(-10007);
                episodeInfo.setErrMsg("episodeRequestParas is illegal");
                mEpisodeCallBack.onFailure(episodeInfo);
            }

            return;
        }

        // With a null callback no request is sent; only a log line is written.
        if (null != mEpisodeCallBack) {
            if (VcSystemInfo.isNetworkAvailable(TencentVideo.getApplicationContext())) {
                // Sends a POST to the fixed episode URL with the vid, dataSelector, cid, lid and
                // pid parameters; the two listeners handle the outcome.
                HttpUtils.post(getRequestUrl(), getQueryParams(), mHttpResponseHandler, mHttpErrorResponseHandler);
            } else {
                EpisodeInfo episodeInfo = new EpisodeInfo();
                episodeInfo.setCgiCode(-10011);
                episodeInfo.setErrMsg("network is uncavailable");
                mEpisodeCallBack.onFailure(episodeInfo);
            }
        } else {
            QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "[episode] mEpisodeCallBack is null ");
        }
    }

    public static String getRequestUrl() {
        return EPISODE_URL;
    }

    /**
     * init fills only vid and the data selector. cid, lid and pid are not set there, so they carry
     * whatever EpisodeRequestParas holds for them.
     */
    private RequestParams getQueryParams() {
        RequestParams params = new RequestParams();
        params.put("vid", mEpisodeRequestParas.getVid());
        params.put("dataSelector", mEpisodeRequestParas.getDataSelectorInString());
        params.put("cid", mEpisodeRequestParas.getCid());
        params.put("lid", mEpisodeRequestParas.getLid());
        params.put("pid", mEpisodeRequestParas.getPid());
        return params;
    }

}
