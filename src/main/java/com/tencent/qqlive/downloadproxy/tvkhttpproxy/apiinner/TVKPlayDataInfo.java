package com.tencent.qqlive.downloadproxy.tvkhttpproxy.apiinner;

/** The play data the download proxy hands over with a video's info: its text as sent. */
public class TVKPlayDataInfo {
    private final String mData;

    public TVKPlayDataInfo(String data) {
        mData = data;
    }

    public String getData() {
        return mData;
    }
}
