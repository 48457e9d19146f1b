package com.tencent.qqlive.mediaplayer.cgilogic;

import com.tencent.qqlive.mediaplayer.api.TVK_NetVideoInfo;

/** The answer of a GetVideoInfo request: the play url with the video's info, or the failure. */
public interface IGetVideoInfoListener {
    void onGetUrl(int playId, String url, TVK_NetVideoInfo videoInfo);

    /** model is where it failed (101 video info, 104 live info), code the cgi's error code. */
    void onGetUrlFailed(int playId, int model, int code, Object extra);
}
