package com.tencent.httpproxy.apiinner;

/**
 * What the download proxy tells the player about one play: its video info (or the error getting
 * it), download progress and errors; and what it asks the player (position, buffer).
 */
public interface IPlayListener {
    void onPlayProgress(long playTime, long downloadSize);

    /** data is the video info (a VideoInfo, its xml, or the JCE answer); dataInfo is optional. */
    void onPlayInfoData(int playId, Object data, PlayDataInfo dataInfo);

    void onPlayInfoError(int playId, String errorCode, String errorInfo);

    void onPlayError(int playId, int errCode, String description);

    long getPlayerBufferLength();

    long getCurrentPosition();

    int getCurrentPlayClipNo();

    long getAdvRemainTime();

    void onCurrentPlayClipDownLoadFinish(int finishCode, int httpCode);

    void onCurrentPlayClipConnectFailed(int clipNo);

    void onCurrentPlayClipConnectSuccess(int clipNo);

    void onCurrentVideoAllDownloadFinish(int finishCode);

    void onLoopVideoStartPlay(String vid);

    void onLoopAdvStartPlay(String vid);

    void onPlayByUrlError(String errMsg, String url);

    void onPlayRequestError(String errMsg, int errorCode);

    Object onPlayCallback(int msg, Object arg1, Object arg2, Object arg3);

    String getPlayInfo(int type);
}
