package com.tencent.qqlive.multimedia.tvkplayer.proxy.proxynative;

/** What a local proxy task serves: its streams and its type (0 video with a separate audio track). */
public class TVKProxyTaskParams {
    public TVKProxyMediaInfo[] mMediaInfos = null;
    public int mProxyTaskType = 0;
}
