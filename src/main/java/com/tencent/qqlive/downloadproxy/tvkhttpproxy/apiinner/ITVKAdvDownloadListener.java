package com.tencent.qqlive.downloadproxy.tvkhttpproxy.apiinner;

/**
 * Told when every ad video of a play has been downloaded. A listener answers one of the two
 * forms: onAllAdvDownloadFinish, or onFinished with the download's result code (0: all done).
 */
public interface ITVKAdvDownloadListener {
    default void onAllAdvDownloadFinish() {
        onFinished(0);
    }

    default void onFinished(int code) {
    }
}
