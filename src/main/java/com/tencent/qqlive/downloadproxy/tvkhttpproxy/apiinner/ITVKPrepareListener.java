package com.tencent.qqlive.downloadproxy.tvkhttpproxy.apiinner;

/** Told whether the download proxy prepared a clip. */
public interface ITVKPrepareListener {
    void onPrepareOK(int errorId);

    void onPrepareError(int errorId);
}
