package com.tencent.qqlive.mediaplayer.vodcgi;

/** Starts the video-info requests of on-demand plays. */
public class VodService {
    private static VodService sInstance;

    public static synchronized VodService getInstance() {
        if (sInstance == null) {
            sInstance = new VodService();
        }
        return sInstance;
    }

    public void getVideoInfo(int playId, VodRequestParas vodRequestParas, VideoInfoCallBack callBack) {
        new VodInfoProcess(playId, vodRequestParas, callBack).execute();
    }
}
