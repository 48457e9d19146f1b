package com.tencent.qqlive.mediaplayer.videoad;

/**
 * One ad video to play in a row of ads: its url and its duration in ms.
 */
public class AdPlayUrlInfo {
    private String mPlayUrl;
    private long mDuration;

    public String getPlayUrl() {
        return mPlayUrl;
    }

    public void setPlayUrl(String playUrl) {
        mPlayUrl = playUrl;
    }

    public long getDuration() {
        return mDuration;
    }

    public void setDuration(long duration) {
        mDuration = duration;
    }
}
