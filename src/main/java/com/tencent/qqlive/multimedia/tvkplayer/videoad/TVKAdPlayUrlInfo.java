package com.tencent.qqlive.multimedia.tvkplayer.videoad;

/** One ad video to play: its url and its length in milliseconds. */
public class TVKAdPlayUrlInfo {
    private long mDuration = 0;
    private String mPlayUrl = "";

    public TVKAdPlayUrlInfo() {
    }

    public TVKAdPlayUrlInfo(long duration, String playUrl) {
        mDuration = duration;
        mPlayUrl = playUrl;
    }

    public long getDuration() {
        return mDuration;
    }

    public void setDuration(long duration) {
        mDuration = duration;
    }

    public String getPlayUrl() {
        return mPlayUrl;
    }

    public void setPlayUrl(String playUrl) {
        mPlayUrl = playUrl;
    }
}
