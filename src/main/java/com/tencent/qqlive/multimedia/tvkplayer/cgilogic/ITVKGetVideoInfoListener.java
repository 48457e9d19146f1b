package com.tencent.qqlive.multimedia.tvkplayer.cgilogic;

import com.tencent.qqlive.multimedia.tvkplayer.api.TVKNetVideoInfo;

/** Told the play url that TVKGetVideoInfo got for a request, or why it got none. */
public interface ITVKGetVideoInfoListener {
    void onGetUrl(int requestId, String url, TVKNetVideoInfo videoInfo);

    void onGetUrlFailed(int requestId, int errModule, int errCode, Object errInfo);
}
