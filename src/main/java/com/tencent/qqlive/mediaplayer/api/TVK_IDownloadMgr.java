package com.tencent.qqlive.mediaplayer.api;

/** The SDK's offline download manager as the host sees it. */
public interface TVK_IDownloadMgr {
    /** Receives the download module's reports, a JSON text each. */
    interface ICallBackListener {
        void downloadCallBack(String callbackStr);
    }
}
