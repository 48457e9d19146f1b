package com.tencent.httpproxy.apiinner;

/** Told when the download proxy has fetched all of a play's ads. */
public interface IAdvDownloadListener {
    void onAllAdvDownloadFinish();
}
