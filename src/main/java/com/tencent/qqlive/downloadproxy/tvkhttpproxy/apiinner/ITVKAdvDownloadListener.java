package com.tencent.qqlive.downloadproxy.tvkhttpproxy.apiinner;

/** Told when every ad video of a play has been downloaded. */
public interface ITVKAdvDownloadListener {
    void onAllAdvDownloadFinish();
}
