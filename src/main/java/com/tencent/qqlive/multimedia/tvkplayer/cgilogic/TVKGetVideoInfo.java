/*
 * Requests a playable URL for a video and reports the outcome through one listener, which must be
 * set first because a null listener makes both request methods throw IllegalArgumentException.
 * getPlayInfo and getDlnaUrl each check SDK authorization and the input, fill an empty cid with
 * the vid, and then start a live request (play type 1) through a TVKLiveInfoGetter or a VOD
 * request through the object from TVKGetVodUrlFactory. Each returns the request id, or -1 when
 * nothing was started. Results arrive later on the two callback objects, which store the URL in
 * mUrl and call onGetUrl, or call onGetUrlFailed with code 104 for live and 101 for VOD.
 */
package com.tencent.qqlive.multimedia.tvkplayer.cgilogic;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.qqlive.downloadproxy.tvkhttpproxy.aidl.TVKCGIVideoInfo;
import com.tencent.qqlive.downloadproxy.tvkhttpproxy.apiinner.ITVKVideoInfoRequest;
import com.tencent.qqlive.downloadproxy.tvkhttpproxy.apiinner.TVKVideoInfoRequestCallback;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKLogUtil;
import com.tencent.qqlive.multimedia.tvkcommon.wrapper.TVKSDKMgrWrapper;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKPlayerVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKUserInfo;
import com.tencent.qqlive.multimedia.tvkplayer.live.ITVKLiveInfoGetter;
import com.tencent.qqlive.multimedia.tvkplayer.live.TVKLiveInfoGetter;
import com.tencent.qqlive.multimedia.tvkplayer.live.TVKLiveVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.logic.TVKGetVodUrlFactory;
import com.tencent.qqlive.multimedia.tvkplayer.logic.TVKPlayerUtils;
import com.tencent.qqlive.multimedia.tvkplayer.vodcgi.TVKVideoInfo;

import java.util.HashMap;
import java.util.Map;

public class TVKGetVideoInfo {
    private static final String TAG = "MediaPlayerMgr[TVKGetVideoInfo.java]";
    /**
     * Holds the URL taken by the latest callback; it is overwritten even when that URL turns out
     * empty.
     */
    String mUrl;
    ITVKGetVideoInfoListener mOnGetUrlListener; // 获取url回调
    // 直播信息获取
    TVKLiveInfoGetter mLiveGetInfo_v5 = null;
    /**
     * A live success whose original play URL is empty is reported as a failure with code 104 and
     * the info's return code.
     */
    private ITVKLiveInfoGetter.OnGetLiveInfoListener mGetliveinfolis = new ITVKLiveInfoGetter.OnGetLiveInfoListener() {

        public void onGetLiveInfoSucceed(int playId, TVKLiveVideoInfo liveVideoInfo) {
            // Null info produces no listener call and leaves the getter in mLiveGetInfo_v5.
            if (liveVideoInfo != null) {
                mUrl = liveVideoInfo.getOriginalPlayUrl();
                if (TextUtils.isEmpty(mUrl)) {
                    TVKLogUtil.e(TAG, "onGetLiveInfoSucceed url is null ");
                    if (mOnGetUrlListener != null) {
                        mOnGetUrlListener.onGetUrlFailed(playId, 104, liveVideoInfo.getRetCode(), null);
                    }
                    mLiveGetInfo_v5 = null;
                    return;
                }

                if (mOnGetUrlListener != null) {
                    mOnGetUrlListener.onGetUrl(playId, mUrl, liveVideoInfo);
                }

                mLiveGetInfo_v5 = null;
            }

        }

        // Reports failure with code 104 and the info's return code, then drops the getter.
        public void onGetLiveInfoFailed(int playId, TVKLiveVideoInfo liveVideoInfo) {
            TVKLogUtil.i(TAG, "GetVideoPlayUrl onGetLiveInfoFailed(mPlayID=%d)");
            if (mOnGetUrlListener != null) {
                mOnGetUrlListener.onGetUrlFailed(playId, 104, liveVideoInfo.getRetCode(), null);
            }
            mLiveGetInfo_v5 = null;
        }
    };

    /**
     * OnFailure forwards the request's numeric error code and text under code 101; OnSuccess
     * converts the CGI result with TVKCGIUtil and reports an empty play URL as a 101 failure
     * carrying the CGI code.
     */
    private TVKVideoInfoRequestCallback tvkVideoInfoRequestCallback = new TVKVideoInfoRequestCallback() {
        @Override
        public void OnFailure(int requestId, String errorCodeStr, int
                errorCode, String errorInfo) {
            TVKLogUtil.i(TAG, "GetVideoPlayUrl OnFailure"
                    + "errorCode : " + errorCode
                    + "errorCodeStr:" + errorCodeStr);
            if (mOnGetUrlListener != null) {
                mOnGetUrlListener.onGetUrlFailed(requestId,
                        101, errorCode, errorInfo);
            }
        }

        @Override
        public void OnSuccess(int requestId, TVKCGIVideoInfo cgivideoinfo) {
            TVKVideoInfo videoInfo = TVKCGIUtil.cgiVideoInfoToTVKVideoInfo(cgivideoinfo);
            mUrl = videoInfo.getPlayUrl();
            if (TextUtils.isEmpty(mUrl)) {
                TVKLogUtil.e(TAG, "GetVideoPlayUrl url is null");
                if (mOnGetUrlListener != null) {
                    mOnGetUrlListener.onGetUrlFailed(requestId, 101, videoInfo.getCgiCode(), null);
                }
                return;
            }

            if (mOnGetUrlListener != null) {
                mOnGetUrlListener.onGetUrl(requestId, mUrl, videoInfo);
            }
        }
    };


    /**
     * Same checks and live path as getDlnaUrl, but a VOD request starts for any channelId.
     */
    public int getPlayInfo(Context context, TVKUserInfo userInfo,
                           TVKPlayerVideoInfo playerVideoInfo, String lastDef, int channelId)
            throws IllegalArgumentException, IllegalAccessException {
        return getVideoPlayUrl(context, userInfo, playerVideoInfo, lastDef, channelId);
    }

    public void setOnGetUrlListener(ITVKGetVideoInfoListener l) {
        mOnGetUrlListener = l;
    }

    /**
     * For VOD, a request starts only when channelId is 1 or 3, and it carries an extra map holding
     * the "dlna" key.
     */
    public int getDlnaUrl(Context context, TVKUserInfo userInfo, TVKPlayerVideoInfo playerVideoInfo, String lastDef, int channelId)
            throws IllegalArgumentException, IllegalAccessException {
        return getDlnaOrInfo(context, userInfo, playerVideoInfo, lastDef, channelId);
    }

    /**
     * Returns -1 when no request started: VOD with any other channel id, or startRequest throwing
     * before reqID is assigned.
     */
    private int getDlnaOrInfo(Context context, TVKUserInfo userInfo,
                              final TVKPlayerVideoInfo playerVideoInfo, String lastDef, int channelId)
            throws IllegalArgumentException, IllegalAccessException {
        int reqID = -1;
        // Authorization is checked before the parameters, so an unauthorized call throws
        // IllegalAccessException even when the input is also invalid.
        if (!TVKSDKMgrWrapper.isAuthorized_()) {
            TVKLogUtil.e(TAG, "GetVideoPlayUrl fail, because unAuthorized or authorized failed!");
            throw new IllegalAccessException("authorized failed");
        }

        if (!TVKPlayerUtils.isValidForInParam(context, playerVideoInfo) || mOnGetUrlListener == null) {
            TVKLogUtil.e(TAG, "GetVideoPlayUrl fail, because param is invalid!");
            throw new IllegalArgumentException("param invalid");
        }

        // This changes the caller's playerVideoInfo, not a copy.
        if (TextUtils.isEmpty(playerVideoInfo.getCid())) {
            playerVideoInfo.setCid(playerVideoInfo.getVid());
        }

        TVKLogUtil.i(TAG, "GetVideoPlayUrl, vid: " + playerVideoInfo.getVid() + " lastDef: " + lastDef);
        final String vid = playerVideoInfo.getVid();
        // play type 1 is live
        if (1 == playerVideoInfo.getPlayType()) {
            // The getter is kept in the field so the live callbacks can clear it once they have
            // reported.
            mLiveGetInfo_v5 = TVKLiveInfoGetter.create(context);
            reqID = mLiveGetInfo_v5.getDlnaUrl(userInfo, playerVideoInfo.getVid(), lastDef, playerVideoInfo.getExtraRequestParamsMap());
            mLiveGetInfo_v5.setOnGetLiveInfoListener(mGetliveinfolis);
        } else {
            if (1 == channelId
                    || 3 == channelId) {
                try {
                    ITVKVideoInfoRequest request =
                            TVKGetVodUrlFactory.getDownloadUrlOnly();
                    Map<String, String> tvkkeymap = new HashMap<String, String>();
                    tvkkeymap.put("dlna", "dlna");
                    // The login cookie is written into the caller's extra-params map, so it stays
                    // there for later requests that reuse this playerVideoInfo.
                    playerVideoInfo.addExtraRequestParamsMap("cookie", userInfo.getLoginCookie());
                    reqID = request.startRequest(vid, lastDef, channelId, "",
                            tvkkeymap,
                            playerVideoInfo.getExtraRequestParamsMap(),
                            tvkVideoInfoRequestCallback);
                } catch (Throwable e) {
                    TVKLogUtil.e(TAG, "GetVideoPlayUrl, startRequest failed, " + e.toString());
                }
            }
        }


        return reqID;
    }

    private int getVideoPlayUrl(Context context, TVKUserInfo userInfo,
                                final TVKPlayerVideoInfo playerVideoInfo, String lastDef, int channelId)
            throws IllegalArgumentException, IllegalAccessException {
        int reqID = -1;
        if (!TVKSDKMgrWrapper.isAuthorized_()) {
            TVKLogUtil.e(TAG, "GetVideoPlayUrl fail, because unAuthorized or authorized failed!");
            throw new IllegalAccessException("authorized failed");
        }

        if (!TVKPlayerUtils.isValidForInParam(context, playerVideoInfo) || mOnGetUrlListener == null) {
            TVKLogUtil.e(TAG, "GetVideoPlayUrl fail, because param is invalid!");
            throw new IllegalArgumentException("param invalid");
        }

        if (TextUtils.isEmpty(playerVideoInfo.getCid())) {
            playerVideoInfo.setCid(playerVideoInfo.getVid());
        }

        TVKLogUtil.i(TAG, "GetVideoPlayUrl, vid: " + playerVideoInfo.getVid() + " lastDef: " + lastDef);
        final String vid = playerVideoInfo.getVid();
        // play type 1 is live
        if (1 == playerVideoInfo.getPlayType()) {
            mLiveGetInfo_v5 = TVKLiveInfoGetter.create(context);
            reqID = mLiveGetInfo_v5.getDlnaUrl(userInfo, playerVideoInfo.getVid(), lastDef, playerVideoInfo.getExtraRequestParamsMap());
            mLiveGetInfo_v5.setOnGetLiveInfoListener(mGetliveinfolis);
        } else {
            try {
                ITVKVideoInfoRequest request =
                        TVKGetVodUrlFactory.getDownloadUrlOnly();

                playerVideoInfo.addExtraRequestParamsMap("cookie", userInfo.getLoginCookie());
                // Here the extra-params map fills both map arguments, while the DLNA path passes
                // its own "dlna" map in the first.
                reqID = request.startRequest(vid, lastDef, channelId, "",
                        playerVideoInfo.getExtraRequestParamsMap(),
                        playerVideoInfo.getExtraRequestParamsMap(),
                        tvkVideoInfoRequestCallback);
            } catch (Throwable e) {
                reqID = -1;
                TVKLogUtil.e(TAG, "GetVideoPlayUrl, startRequest failed, " + e.toString());
            }
        }


        return reqID;
    }
}
