package com.tencent.qqlive.downloadproxy.tvkhttpproxy.apiinner;

import com.tencent.qqlive.downloadproxy.tvkhttpproxy.aidl.TVKCGIVideoInfo;

/**
 * What the download proxy tells the player about one play: the video info it got (or why it got
 * none), its download progress and clips, and the values it asks the player for.
 */
public interface ITVKPlayListener {
    void onPlayProgress(long currentPosition, long playableDuration);

    /** userData is the video-info response (or its text) the data was built from. */
    void onPlayInfoData(int playId, Object userData, TVKPlayDataInfo data);

    void onPlayInfoSuccess(int playId, TVKCGIVideoInfo info);

    void onPlayInfoError(int playId, String errorCode, Object errorInfo);

    void onPlayError(int playId, int what, String msg);

    long getPlayerBufferLength();

    long getCurrentPosition();

    int getCurrentPlayClipNo();

    long getAdvRemainTime();

    void onCurrentPlayClipDownLoadFinish(int playId, int clipIndex);

    void onCurrentPlayClipConnectFailed(int clipId);

    void onCurrentPlayClipConnectSuccess(int clipId);

    void onCurrentVideoAllDownloadFinish(int playId);

    void onLoopVideoStartPlay(String vid);

    void onLoopAdvStartPlay(String aid);

    void onPlayByUrlError(String errorCode, String errorMsg);

    void onPlayRequestError(String errorCode, int failType);

    Object onPlayCallback(int message, Object param1, Object param2, Object param3);

    void onCurrentPlayCDNURLCallBack(int playId, String cdnUrl);

    String getPlayInfo(int flag);
}
