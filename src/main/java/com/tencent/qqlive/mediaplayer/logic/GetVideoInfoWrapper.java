package com.tencent.qqlive.mediaplayer.logic;

import com.tencent.httpproxy.apiinner.IPlayListener;
import com.tencent.httpproxy.apiinner.PlayDataInfo;
import com.tencent.qqlive.mediaplayer.utils.QLogUtil;
import com.tencent.qqlive.mediaplayer.utils.Utils;
import com.tencent.qqlive.mediaplayer.vodcgi.VideoInfo;
import com.tencent.qqlive.mediaplayer.vodcgi.VodInfoProcess;

import org.json.JSONException;

/**
 * The download proxy's listener of one play on the player side: turns the proxy's answer into a
 * VideoInfo for the IGetVideoVinfo it wraps, and hands the rest on. Once the wrapped listener is
 * set to null (the play stopped), late answers go nowhere.
 */
public class GetVideoInfoWrapper implements IPlayListener {
    private static final String TAG = "MediaPlayerMgr";
    private volatile IGetVideoVinfo mListener;

    public GetVideoInfoWrapper(IGetVideoVinfo listener) {
        mListener = listener;
    }

    public void setIGetVideoVinfoListener(IGetVideoVinfo listener) {
        mListener = listener;
    }

    @Override
    public void onPlayInfoData(int playId, Object data, PlayDataInfo dataInfo) {
        IGetVideoVinfo listener = mListener;
        if (listener == null) {
            return;
        }
        if (data instanceof VideoInfo) {
            VideoInfo info = (VideoInfo) data;
            if (info.getCgiCode() != 0) {
                listener.onPlayInfoErrorPlayer(playId, info.getCgiCode(), info);
            } else {
                listener.onPlayInfoDataPlayer(playId, info);
            }
            return;
        }
        // A text answer is the cgi's own: JSON is read into a VideoInfo here, xml (which only the
        // self player reads) is handed on as it is.
        String text = data != null ? data.toString() : (dataInfo != null ? dataInfo.getVideoInfo() : null);
        if (text == null) {
            listener.onPlayInfoErrorPlayer(playId, VideoInfo.ERROR_TYPE_GET_VIDEO_INFO_FROM_SERVER_EMPTY, null);
            return;
        }
        VideoInfo info;
        if (text.contains("<?xml")) {
            info = new VideoInfo();
            info.setXml(text);
        } else {
            try {
                info = VodInfoProcess.parseVideoInfo(text);
            } catch (JSONException e) {
                QLogUtil.printTag("GetVideoInfoWrapper.java", 0, 10, TAG, "video info not read: " + e);
                listener.onPlayInfoErrorPlayer(playId, VideoInfo.ERROR_PARSE_URL, text);
                return;
            }
        }
        if (info.getCgiCode() != 0) {
            listener.onPlayInfoErrorPlayer(playId, info.getCgiCode(), info);
        } else {
            listener.onPlayInfoDataPlayer(playId, info);
        }
    }

    @Override
    public void onPlayInfoError(int playId, String errorCode, String errorInfo) {
        IGetVideoVinfo listener = mListener;
        QLogUtil.printTag("GetVideoInfoWrapper.java", 0, 10, TAG, "onPlayInfoError, id: " + playId + ", code: " + errorCode);
        if (listener != null) {
            listener.onPlayInfoErrorPlayer(playId, Utils.optInt(errorCode, -1), errorInfo);
        }
    }

    @Override
    public void onPlayProgress(long playTime, long downloadSize) {
        IGetVideoVinfo listener = mListener;
        if (listener != null) {
            listener.onPlayProgress(playTime, downloadSize);
        }
    }

    @Override
    public void onPlayError(int playId, int errCode, String description) {
        IGetVideoVinfo listener = mListener;
        if (listener != null) {
            listener.onPlayError(playId, errCode, description);
        }
    }

    @Override
    public long getPlayerBufferLength() {
        IGetVideoVinfo listener = mListener;
        return listener == null ? 0 : listener.getPlayerBufferLength();
    }

    @Override
    public long getCurrentPosition() {
        IGetVideoVinfo listener = mListener;
        return listener == null ? 0 : listener.getCurrentPosition();
    }

    @Override
    public int getCurrentPlayClipNo() {
        IGetVideoVinfo listener = mListener;
        return listener == null ? 0 : listener.getCurrentPlayClipNo();
    }

    @Override
    public long getAdvRemainTime() {
        IGetVideoVinfo listener = mListener;
        return listener == null ? 0 : listener.getAdvRemainTime();
    }

    @Override
    public void onCurrentPlayClipDownLoadFinish(int finishCode, int httpCode) {
        IGetVideoVinfo listener = mListener;
        if (listener != null) {
            listener.onCurrentPlayClipDownLoadFinish(finishCode, httpCode);
        }
    }

    @Override
    public void onCurrentPlayClipConnectFailed(int clipNo) {
        IGetVideoVinfo listener = mListener;
        if (listener != null) {
            listener.onCurrentPlayClipConnectFailed(clipNo);
        }
    }

    @Override
    public void onCurrentPlayClipConnectSuccess(int clipNo) {
        IGetVideoVinfo listener = mListener;
        if (listener != null) {
            listener.onCurrentPlayClipConnectSuccess(clipNo);
        }
    }

    @Override
    public void onCurrentVideoAllDownloadFinish(int finishCode) {
        IGetVideoVinfo listener = mListener;
        if (listener != null) {
            listener.onCurrentVideoAllDownloadFinish(finishCode);
        }
    }

    @Override
    public void onLoopVideoStartPlay(String vid) {
        IGetVideoVinfo listener = mListener;
        if (listener != null) {
            listener.onLoopVideoStartPlay(vid);
        }
    }

    @Override
    public void onLoopAdvStartPlay(String vid) {
        IGetVideoVinfo listener = mListener;
        if (listener != null) {
            listener.onLoopAdvStartPlay(vid);
        }
    }

    @Override
    public void onPlayByUrlError(String errMsg, String url) {
        IGetVideoVinfo listener = mListener;
        if (listener != null) {
            listener.onPlayByUrlError(errMsg, url);
        }
    }

    @Override
    public void onPlayRequestError(String errMsg, int errorCode) {
        IGetVideoVinfo listener = mListener;
        if (listener != null) {
            listener.onPlayRequestError(errMsg, errorCode);
        }
    }

    @Override
    public Object onPlayCallback(int msg, Object arg1, Object arg2, Object arg3) {
        IGetVideoVinfo listener = mListener;
        return listener == null ? null : listener.onPlayCallback(msg, arg1, arg2, arg3);
    }

    @Override
    public String getPlayInfo(int type) {
        IGetVideoVinfo listener = mListener;
        return listener == null ? "" : listener.getPlayInfo(type);
    }
}
