/*
 * Resolves a playable URL for either a live stream (play type 1) or an on-demand video and
 * delivers it asynchronously to the registered IGetVideoInfoListener. Callers must call
 * setOnGetUrlListener first, or the request methods throw IllegalArgumentException. A request
 * starts a lookup through LiveGetInfo_V5 or an IPlayManager from GetVodUrlFactory and returns a
 * temporary play id, which is -1 when nothing started or the start threw. The result arrives in
 * one of two inner listeners, which build or read the URL, call onGetUrl or onGetUrlFailed, and
 * then clear the matching request field. mUrl, mGetVideoUrl and mliveGetInfo_v5 are single fields,
 * so each new request overwrites the previous one's state.
 */
package com.tencent.qqlive.mediaplayer.cgilogic;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.tencent.httpproxy.apiinner.IPlayManager;
import com.tencent.qqlive.mediaplayer.api.TVK_PlayerVideoInfo;
import com.tencent.qqlive.mediaplayer.api.TVK_UserInfo;
import com.tencent.qqlive.mediaplayer.config.TencentVideo;
import com.tencent.qqlive.mediaplayer.live.IGetLiveInfo;
import com.tencent.qqlive.mediaplayer.live.LiveGetInfo_V5;
import com.tencent.qqlive.mediaplayer.live.LiveProgInfo;
import com.tencent.qqlive.mediaplayer.logic.GetVideoInfoWrapper;
import com.tencent.qqlive.mediaplayer.logic.GetVodUrlFactory;
import com.tencent.qqlive.mediaplayer.logic.IGetVideoVinfo;
import com.tencent.qqlive.mediaplayer.logic.PlayerStrategy;
import com.tencent.qqlive.mediaplayer.logic.PlayerUtils;
import com.tencent.qqlive.mediaplayer.utils.QLogUtil;
import com.tencent.qqlive.mediaplayer.utils.Utils;
import com.tencent.qqlive.mediaplayer.vodcgi.DownloadFacadeOnlyGetUrl;
import com.tencent.qqlive.mediaplayer.vodcgi.VideoInfo;
import com.tencent.qqlive.mediaplayer.wrapper.SDKMgrWrapper;

public class GetVideoInfo {
    /**
     * Category code passed as the second argument of onGetUrlFailed for on-demand failures;
     * GET_LIVE_ERR marks live failures, and the third argument carries the server's own code.
     */
    private static final int GET_VINFO_ERR = 101;
    private static final int GET_LIVE_ERR = 104;
    private static final String TAG = "MediaPlayerMgr";//当前TAG
    private static final String FILE_NAME = "GetVideoInfo.java";//当前文件名
    private Context mContext;
    /**
     * Set only when the factory returns a DownloadFacadeOnlyGetUrl; otherwise it keeps whatever
     * value an earlier request left.
     */
    private IPlayManager mGetUrlMgr = null;
    GetVideoInfoWrapper mGetVideoUrl = null;
    LiveGetInfo_V5 mliveGetInfo_v5 = null;

    IGetVideoInfoListener mOnGetUrlListener;
    /**
     * Last URL produced by either callback, overwritten on every result.
     */
    String mUrl;
    /**
     * Live-path callback; it forwards the stream's original play URL, or reports GET_LIVE_ERR with
     * the info's return code when that URL is empty.
     */
    IGetLiveInfo.OnGetLiveInfoListener mGetliveinfolis = new IGetLiveInfo.OnGetLiveInfoListener() {
        @Override
        public void onGetLiveInfoSucceed(int liveID, LiveProgInfo mliveInfo) {
            // A null info is ignored entirely: no listener call is made and mliveGetInfo_v5 is not
            // cleared.
            if (mliveInfo != null) {
                mUrl = mliveInfo.getOriginalPlayUrl();
                if (TextUtils.isEmpty(mUrl)) {
                    QLogUtil.printTag(FILE_NAME, 0, 10, TAG, "onGetLiveInfoSucceed url is null ");
                    if (mOnGetUrlListener != null) {
                        mOnGetUrlListener.onGetUrlFailed(liveID, GET_LIVE_ERR, mliveInfo.getRetCode(), null);
                    }
                } else if (mOnGetUrlListener != null) {
                    mOnGetUrlListener.onGetUrl(liveID, mUrl, mliveInfo);
                }
                // Drops the finished live request so a later call starts from a fresh
                // LiveGetInfo_V5.
                mliveGetInfo_v5 = null;
            }
        }

        @Override
        public void onGetLiveInfoFailed(int liveID, final LiveProgInfo liveInfo) {
            QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "GetVideoPlayUrl onGetLiveInfoFailed(mPlayID=%d)");
            if (mOnGetUrlListener != null) {
                mOnGetUrlListener.onGetUrlFailed(liveID, GET_LIVE_ERR, liveInfo.getRetCode(), null);
            }
            mliveGetInfo_v5 = null;
        }
    };
    /**
     * On-demand callback; it turns the returned VideoInfo into a URL with comprisePlayUrl and
     * reports GET_VINFO_ERR with the CGI code if the result is empty.
     */
    IGetVideoVinfo mPlayerLis = new IGetVideoVinfo() {
        @Override
        public void onPlayInfoDataPlayer(int liveID, VideoInfo videoInfo) {
            mUrl = comprisePlayUrl(videoInfo);
            if (TextUtils.isEmpty(mUrl)) {
                QLogUtil.printTag(FILE_NAME, 0, 10, TAG, "GetVideoPlayUrl url is null");
                if (mOnGetUrlListener != null) {
                    mOnGetUrlListener.onGetUrlFailed(liveID, GET_VINFO_ERR, videoInfo.getCgiCode(), null);
                }
            } else if (mOnGetUrlListener != null) {
                mOnGetUrlListener.onGetUrl(liveID, mUrl, videoInfo);
            }
            mGetVideoUrl = null;
        }

        @Override
        public void onPlayInfoErrorPlayer(int playID, int errorCode, Object vinfoxml) {
            QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "GetVideoPlayUrl onPlayInfoErrorerrorCode : " + errorCode + "vinfoxml"+vinfoxml);
            if (mOnGetUrlListener != null) {
                mOnGetUrlListener.onGetUrlFailed(playID, GET_VINFO_ERR, errorCode, null);
            }
            mGetVideoUrl = null;

        }
    };

    /**
     * 获取DLNA的url
     * @throws IllegalAccessException
     */
    public int getDlnaUrl(Context context, TVK_UserInfo userinfo, TVK_PlayerVideoInfo videoinfo, String audioLang,
                          int playDefi)throws IllegalAccessException {
        // Same path as getPlayInfo; both end up in getDlnaOrInfo.
        return getDlnaOrInfo(context, userinfo, videoinfo, audioLang, playDefi);
    }

    /**
     * 获取播放url
     *
     * @param userinfo  用户信息
     * @param videoinfo 点播vid,和collumnId
     * @param audioLang 清晰度
     */
    public int getPlayUrl(Context context, TVK_UserInfo userinfo, TVK_PlayerVideoInfo videoinfo, String audioLang,
                          int playDefi)throws IllegalAccessException {
        return getVideoPlayUrl(context, userinfo, videoinfo, audioLang, playDefi);
    }

    public int getPlayInfo(Context context, TVK_UserInfo userinfo, TVK_PlayerVideoInfo videoinfo, String audioLang,
                           int playDefi)throws IllegalAccessException {
        return getDlnaOrInfo(context, userinfo, videoinfo, audioLang, playDefi);
    }


    public void setOnGetUrlListener(IGetVideoInfoListener vinfoListenerlis) {
        mOnGetUrlListener = vinfoListenerlis;

    }


    /**
     * Shared by getDlnaUrl and getPlayInfo. The authorization check runs before the parameter
     * check, so an unauthorized caller gets IllegalAccessException even when its arguments are
     * also invalid.
     */
    private int getDlnaOrInfo(Context context, TVK_UserInfo userinfo, TVK_PlayerVideoInfo videoinfo, String audioLang,
                              int playDefi) throws IllegalAccessException {
        if (!SDKMgrWrapper.isAuthorized_()){
            QLogUtil.printTag(FILE_NAME, 0, 10, TAG, "GetVideoPlayUrl fail, because unAuthorized or authorized failed!");
            throw new IllegalAccessException("authorized failed");
        }
        if (!PlayerUtils.isValidForInParam(context, videoinfo, audioLang, 0) || mOnGetUrlListener == null){
            QLogUtil.printTag(FILE_NAME, 0, 10, TAG, "GetVideoPlayUrl fail, because param is invalid!");
            throw new IllegalArgumentException("param invalid");
        }

        // Keeps the application context rather than the caller's, because the field outlives this
        // call.
        mContext = context.getApplicationContext();
        // An empty cid is replaced by the vid; this changes the caller's videoinfo object, not a
        // copy.
        if (TextUtils.isEmpty(videoinfo.getCid())) {
            videoinfo.setCid(videoinfo.getVid());
        }
        QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "GetVideoPlayUrl, vid: " + videoinfo.getVid() + " lastDef: " + audioLang);
        String vid = videoinfo.getVid();
        //临时构造playid
        int temPlayId = -1;
        // Live requests go through LiveGetInfo_V5, and its result is delivered to mGetliveinfolis.
        if(1 == videoinfo.getPlayType()){
            mliveGetInfo_v5 = LiveGetInfo_V5.create(context);
            temPlayId = mliveGetInfo_v5.getDlnaUrl(userinfo, videoinfo.getVid(), audioLang, videoinfo.getExtraRequestParamsMap());

            mliveGetInfo_v5.setOnGetLiveInfoListener(mGetliveinfolis);
        }
        else if(1 == playDefi || 3 == playDefi){
            mGetVideoUrl = new GetVideoInfoWrapper(mPlayerLis);
            if (null != mGetVideoUrl) {
                IPlayManager agent = GetVodUrlFactory.getDownloadUrlOnly();
                if (agent instanceof DownloadFacadeOnlyGetUrl) {
                    mGetUrlMgr = (DownloadFacadeOnlyGetUrl) agent;
                }
            }
            // If mGetUrlMgr is still null, the call throws; the catch turns that, like any other
            // start failure, into -1 with no listener callback.
            try {
                temPlayId = mGetUrlMgr.getDlnaUrl(mContext, mGetVideoUrl,  playDefi,
                        videoinfo.getCid(), vid, audioLang, videoinfo.isNeedCharge(), false,
                        "", videoinfo.getExtraRequestParamsMap());
            } catch (Throwable e) {
                temPlayId = -1;
                QLogUtil.printTag(FILE_NAME, 0, 10, TAG, "GetVideoPlayUrl, download start failed, " + e.toString());
            }
        }
        return temPlayId;
    }

    /**
     * Same checks and live branch as getDlnaOrInfo, but every non-live playDefi is accepted and
     * started through startOnlineOrOfflinePlay.
     */
    private int getVideoPlayUrl(Context context, TVK_UserInfo userinfo, TVK_PlayerVideoInfo videoinfo, String audioLang,
                                int playDefi) throws IllegalAccessException {
        if (!SDKMgrWrapper.isAuthorized_()){
            QLogUtil.printTag(FILE_NAME, 0, 10, TAG, "GetVideoPlayUrl fail, because unAuthorized or authorized failed!");
            throw new IllegalAccessException("authorized failed");
        }
        if (!PlayerUtils.isValidForInParam(context, videoinfo, audioLang, 0) || mOnGetUrlListener == null){
            QLogUtil.printTag(FILE_NAME, 0, 10, TAG, "GetVideoPlayUrl fail, because param is invalid!");
            throw new IllegalArgumentException("param invalid");
        }

        mContext = context.getApplicationContext();
        if (TextUtils.isEmpty(videoinfo.getCid())) {
            videoinfo.setCid(videoinfo.getVid());
        }
        QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "GetVideoPlayUrl, vid: " + videoinfo.getVid() + " lastDef: " + audioLang);
        String vid = videoinfo.getVid();
        //临时构造playid
        int temPlayId = -1;
        if(1 == videoinfo.getPlayType()){
            mliveGetInfo_v5 = LiveGetInfo_V5.create(context);
            temPlayId = mliveGetInfo_v5.getDlnaUrl(userinfo, videoinfo.getVid(), audioLang, videoinfo.getExtraRequestParamsMap());
            mliveGetInfo_v5.setOnGetLiveInfoListener(mGetliveinfolis);
        }else{
            mGetVideoUrl = new GetVideoInfoWrapper(mPlayerLis);
            if (null != mGetVideoUrl) {
                IPlayManager agent = GetVodUrlFactory.getDownloadUrlOnly();
                if (agent instanceof DownloadFacadeOnlyGetUrl) {
                    mGetUrlMgr = (DownloadFacadeOnlyGetUrl) agent;
                }
            }
            try {
                // The "usecacheflag" config entry is read as an integer, with 0 as the fallback
                // given to optInt, and forwarded as the cache flag argument.
                int nCGID = Utils.optInt(videoinfo.getConfigMapValue("usecacheflag", ""), 0);
                temPlayId = mGetUrlMgr.startOnlineOrOfflinePlay(mContext, playDefi,
                        videoinfo.getCid(), vid, audioLang, videoinfo.isNeedCharge(), false, nCGID,
                        mGetVideoUrl, videoinfo.getProxyExtraMap(), videoinfo.getExtraRequestParamsMap());
            } catch (Throwable e) {
                temPlayId = -1;
                QLogUtil.printTag(FILE_NAME, 0, 10, TAG, "GetVideoPlayUrl, download start failed, " + e.toString());
            }
        }
        return temPlayId;
    }


    /**
     * Builds the final play URL from a resolved VideoInfo. Uri.Builder encodes each appended
     * value, and both branches finish with sdtfrom and guid.
     */
    final String comprisePlayUrl(VideoInfo videoInfo) {
        Uri.Builder urlBuilder;
        // HLS results use the first CDN's ready-made HLS address; other results are assembled from
        // server plus file name.
        if (videoInfo.isHLSDownloadType()) {
            //url = 第一个CDN的hls播放地址
            urlBuilder = Uri.parse(videoInfo.getFirstCdnHlsPlayUrl()).buildUpon();
            // Reads the key from the first URL entry, so the URL list must hold at least one entry
            // with an HLS node.
            String hk = videoInfo.getUrlList().get(0).getHlsNode().getHk();
            // An empty key or the literal "empty" still adds the parameter, but with no value,
            // giving "hlskey=".
            if (!TextUtils.isEmpty(hk) && !"empty".equals(hk)) {
                urlBuilder.appendQueryParameter("hlskey", videoInfo.getUrlList().get(0).getHlsNode().getHk());
            }else{
                urlBuilder.appendQueryParameter("hlskey", "");
            }
        } else {
            urlBuilder = Uri.parse(videoInfo.getFirstCdnServer() + videoInfo.getFileName()).buildUpon();
            urlBuilder.appendQueryParameter("platform", PlayerStrategy.getPlatform());
            urlBuilder.appendQueryParameter("br", videoInfo.getBitrate());
            // A missing current definition yields "fmt=" rather than a NullPointerException.
            String fmt = videoInfo.getCurDefinition() == null ? "" : videoInfo.getCurDefinition().getmDefn();
            urlBuilder.appendQueryParameter("fmt", fmt);
            urlBuilder.appendQueryParameter("vkey", videoInfo.getvKey());
            urlBuilder.appendQueryParameter("level", videoInfo.getLevel());
            // sha is added only when present, so URLs without it have no sha parameter at all.
            if (!TextUtils.isEmpty(videoInfo.getSha())) {
                urlBuilder.appendQueryParameter("sha", videoInfo.getSha());
            }
        }

        urlBuilder.appendQueryParameter("sdtfrom", PlayerStrategy.getSdtfrom());
        urlBuilder.appendQueryParameter("guid", TencentVideo.getStaGuid());
        return urlBuilder.toString();
    }


}
