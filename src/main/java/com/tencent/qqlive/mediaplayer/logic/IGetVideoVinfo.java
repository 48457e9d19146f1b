package com.tencent.qqlive.mediaplayer.logic;

import com.tencent.qqlive.mediaplayer.vodcgi.VideoInfo;

/**
 * What a player side gets from the download proxy for one play, once GetVideoInfoWrapper has
 * turned the proxy's answer into a VideoInfo. The proxy's other calls do nothing and its
 * questions answer 0 unless a subclass knows better.
 */
public abstract class IGetVideoVinfo {
    public abstract void onPlayInfoDataPlayer(int playId, VideoInfo videoInfo);

    public abstract void onPlayInfoErrorPlayer(int playId, int errCode, Object info);

    public long getCurrentPosition() {
        return 0;
    }

    public long getPlayerBufferLength() {
        return 0;
    }

    public int getCurrentPlayClipNo() {
        return 0;
    }

    public long getAdvRemainTime() {
        return 0;
    }

    public void onPlayProgress(long playTime, long downloadSize) {
    }

    public void onPlayError(int playId, int errCode, String description) {
    }

    public void onCurrentPlayClipDownLoadFinish(int finishCode, int httpCode) {
    }

    public void onCurrentPlayClipConnectFailed(int clipNo) {
    }

    public void onCurrentPlayClipConnectSuccess(int clipNo) {
    }

    public void onCurrentVideoAllDownloadFinish(int playId) {
    }

    public void onLoopVideoStartPlay(String vid) {
    }

    public void onLoopAdvStartPlay(String vid) {
    }

    public void onPlayByUrlError(String errMsg, String url) {
    }

    public void onPlayRequestError(String errMsg, int errorCode) {
    }

    public Object onPlayCallback(int msg, Object arg1, Object arg2, Object arg3) {
        return null;
    }

    public String getPlayInfo(int type) {
        return "";
    }
}
