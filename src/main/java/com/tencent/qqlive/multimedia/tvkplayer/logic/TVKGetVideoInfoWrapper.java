package com.tencent.qqlive.multimedia.tvkplayer.logic;

import com.tencent.qqlive.downloadproxy.tvkhttpproxy.aidl.TVKCGIVideoInfo;
import com.tencent.qqlive.downloadproxy.tvkhttpproxy.apiinner.ITVKPlayListener;
import com.tencent.qqlive.downloadproxy.tvkhttpproxy.apiinner.TVKPlayDataInfo;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKLogUtil;
import com.tencent.qqlive.multimedia.tvkplayer.vodcgi.TVKErrorInfo;
import com.tencent.qqlive.multimedia.tvkplayer.vodcgi.TVKVideoInfo;
import com.tencent.qqlive.ona.protocol.jce.TVK_GetInfoResponse;

/**
 * The download proxy's listener of one on-demand play. It turns the video-info response that the
 * proxy hands over (a TVK_GetInfoResponse) into a TVKVideoInfo with TVKVinfoJceParser and gives
 * it, or the error, to the player's ITVKGetVideoVInfo; the proxy's other callbacks go to the same
 * listener. After setIGetVideoVInfoListener(null) nothing reaches the player any more.
 */
public class TVKGetVideoInfoWrapper implements ITVKPlayListener {
    private static final String TAG = "MediaPlayerMgr[TVKGetVideoInfoWrapper.java]";
    /** The error code the player reads as "the video-info request failed". */
    public static final int ERR_GET_VINFO_FAILED = 10007;

    private volatile ITVKGetVideoVInfo mListener;

    public TVKGetVideoInfoWrapper(ITVKGetVideoVInfo listener) {
        mListener = listener;
    }

    public void setIGetVideoVInfoListener(ITVKGetVideoVInfo listener) {
        mListener = listener;
    }

    /** The TVKVideoInfo of a video-info response, or null when the response holds no video. */
    static TVKVideoInfo toVideoInfo(TVK_GetInfoResponse response) {
        if (response == null || response.vidNode == null) {
            return null;
        }
        TVKVideoInfo videoInfo = new TVKVideoInfo();
        TVKVinfoJceParser.dealJceCommon(videoInfo, response);
        TVKVinfoJceParser.dealJceDefn(videoInfo, response);
        TVKVinfoJceParser.dealJceUrl(videoInfo, response);
        TVKVinfoJceParser.dealJceWaterMark(videoInfo, response);
        videoInfo.setJceResponse(response);
        return videoInfo;
    }

    @Override
    public void onPlayInfoData(int playId, Object userData, TVKPlayDataInfo data) {
        ITVKGetVideoVInfo listener = mListener;
        if (listener == null) {
            return;
        }
        TVKVideoInfo videoInfo = null;
        try {
            if (userData instanceof TVKVideoInfo) {
                videoInfo = (TVKVideoInfo) userData;
            } else if (userData instanceof TVK_GetInfoResponse) {
                videoInfo = toVideoInfo((TVK_GetInfoResponse) userData);
            }
        } catch (Exception e) {
            TVKLogUtil.e(TAG, e);
        }
        if (videoInfo == null) {
            TVKLogUtil.e(TAG, "onPlayInfoData, no video info in the response, playId: " + playId);
            listener.onPlayInfoErrorPlayer(playId, ERR_GET_VINFO_FAILED, new TVKErrorInfo("", userData));
            return;
        }
        listener.onPlayInfoDataPlayer(playId, videoInfo);
    }

    @Override
    public void onPlayInfoError(int playId, String errorCode, Object errorInfo) {
        ITVKGetVideoVInfo listener = mListener;
        if (listener != null) {
            listener.onPlayInfoErrorPlayer(playId, ERR_GET_VINFO_FAILED, new TVKErrorInfo(errorCode, errorInfo));
        }
    }

    @Override
    public void onPlayInfoSuccess(int playId, TVKCGIVideoInfo info) {
        TVKLogUtil.i(TAG, "onPlayInfoSuccess, playId: " + playId);
    }

    @Override
    public void onPlayProgress(long currentPosition, long playableDuration) {
    }

    @Override
    public void onPlayError(int playId, int what, String msg) {
        ITVKGetVideoVInfo listener = mListener;
        if (listener != null) {
            listener.onPlayError(playId, what, msg);
        }
    }

    @Override
    public long getPlayerBufferLength() {
        ITVKGetVideoVInfo listener = mListener;
        return listener == null ? 0 : listener.getPlayerBufferLength();
    }

    @Override
    public long getCurrentPosition() {
        ITVKGetVideoVInfo listener = mListener;
        return listener == null ? 0 : listener.getCurrentPosition();
    }

    @Override
    public int getCurrentPlayClipNo() {
        ITVKGetVideoVInfo listener = mListener;
        return listener == null ? 0 : listener.getCurrentPlayClipNo();
    }

    @Override
    public long getAdvRemainTime() {
        ITVKGetVideoVInfo listener = mListener;
        return listener == null ? 0 : listener.getAdvRemainTime();
    }

    @Override
    public void onCurrentPlayClipDownLoadFinish(int playId, int clipIndex) {
    }

    @Override
    public void onCurrentPlayClipConnectFailed(int clipId) {
    }

    @Override
    public void onCurrentPlayClipConnectSuccess(int clipId) {
    }

    @Override
    public void onCurrentVideoAllDownloadFinish(int playId) {
        ITVKGetVideoVInfo listener = mListener;
        if (listener != null) {
            listener.onCurrentVideoAllDownloadFinish(playId);
        }
    }

    @Override
    public void onLoopVideoStartPlay(String vid) {
        ITVKGetVideoVInfo listener = mListener;
        if (listener != null) {
            listener.onLoopVideoStartPlay(vid);
        }
    }

    @Override
    public void onLoopAdvStartPlay(String aid) {
        ITVKGetVideoVInfo listener = mListener;
        if (listener != null) {
            listener.onLoopAdvStartPlay(aid);
        }
    }

    @Override
    public void onPlayByUrlError(String errorCode, String errorMsg) {
        TVKLogUtil.e(TAG, "onPlayByUrlError, " + errorCode + ", " + errorMsg);
    }

    @Override
    public void onPlayRequestError(String errorCode, int failType) {
        TVKLogUtil.e(TAG, "onPlayRequestError, " + errorCode + ", " + failType);
    }

    @Override
    public Object onPlayCallback(int message, Object param1, Object param2, Object param3) {
        ITVKGetVideoVInfo listener = mListener;
        return listener == null ? null : listener.onPlayCallback(message, param1, param2, param3);
    }

    @Override
    public void onCurrentPlayCDNURLCallBack(int playId, String cdnUrl) {
        TVKLogUtil.i(TAG, "onCurrentPlayCDNURLCallBack, playId: " + playId + ", cdn: " + cdnUrl);
    }

    @Override
    public String getPlayInfo(int flag) {
        ITVKGetVideoVInfo listener = mListener;
        return listener == null ? null : listener.getPlayInfo(flag);
    }
}
