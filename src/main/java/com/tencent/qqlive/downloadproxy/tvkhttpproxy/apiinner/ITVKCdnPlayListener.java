package com.tencent.qqlive.downloadproxy.tvkhttpproxy.apiinner;

/** Told the CDN url the download proxy plays a clip from. */
public interface ITVKCdnPlayListener {
    void onCurrentPlayCDNURLCallBack(int playId, String cdnUrl);
}
