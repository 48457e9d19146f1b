package com.tencent.qqlive.mediaplayer.qqvideoproxy.api;

import android.content.Context;

import com.tencent.qqlive.mediaplayer.api.TVK_IDownloadMgr;

/**
 * The preload and cache proxy of the player: it downloads clips into a cache folder ahead of
 * their play and serves them to the player through local urls. init answers 0 when it is ready.
 */
public interface IVideoProxy {
    int init(Context context, int serviceType, String cacheDir);

    void deinit(int serviceType);

    void setUtilsObject(IUtilsObject utils);

    void setMaxStorageSize(int serviceType, long bytes);

    void setCallBackListener(int serviceType, TVK_IDownloadMgr.ICallBackListener listener);

    void removeCallBackListener(int serviceType);

    void setNetWorkState(int state);

    boolean isClipCompleteOnDisk(int serviceType, String fileName, int clipNo);

    long getClipFileSizeOnDisk(int serviceType, String fileName, int clipNo);

    int startPlay(int serviceType, String url, int clipCount, String fileName, int startTime, int endTime);

    int startPlay(int serviceType, int clipCount, String fileName, boolean isOffline, int startTime);

    /** Starts a preload of the url into the save path; returns the play id, -1 on failure. */
    int startPlayWithSavePath(int serviceType, String url, String vid, long fileSize, int duration, String savePath, int clipCount);

    void setClipInfo(int playId, int clipNo, String url, long fileSize, long duration);

    void setPlayerState(int serviceType, int playId, int state);

    void stopPlay(int serviceType, int playId);

    String buildPlayURLMp4(int playId);

    String buildClipPlayURL(int playId, int clipNo);

    long getCurrentOffset(int playId);

    long getTotalOffset(int playId);
}
