package com.tencent.ads.utility;

import com.tencent.ads.data.DownloadItem;

/** Told how the download of an ad's app goes. */
public interface DownloadListener {
    void onStart(DownloadItem downloadItem);

    void onProgress(DownloadItem downloadItem);

    void onFinish(DownloadItem downloadItem);

    void onError(DownloadItem downloadItem, int errorCode, String errorMessage);
}
