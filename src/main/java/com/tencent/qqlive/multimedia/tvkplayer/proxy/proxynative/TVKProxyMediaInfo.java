package com.tencent.qqlive.multimedia.tvkplayer.proxy.proxynative;

/** One stream of a proxy task: its url and its media type (0 video, 1 audio). */
public class TVKProxyMediaInfo {
    public String mUrl = "";
    public int mMediaType = 0;
}
