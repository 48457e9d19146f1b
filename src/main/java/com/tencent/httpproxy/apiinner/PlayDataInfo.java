package com.tencent.httpproxy.apiinner;

/** The video info of a play as the download proxy's service sends it: its text. */
public class PlayDataInfo {
    private final String mVideoInfo;

    public PlayDataInfo(String videoInfo) {
        mVideoInfo = videoInfo;
    }

    public String getVideoInfo() {
        return mVideoInfo;
    }
}
