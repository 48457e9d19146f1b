package com.tencent.qqlive.downloadproxy.tvkhttpproxy.apiinner;

import com.tencent.qqlive.downloadproxy.tvkhttpproxy.aidl.TVKCGIVideoInfo;

/** Told the answer of a video-info request that only asks for the url. */
public interface TVKVideoInfoRequestCallback {
    void OnSuccess(int requestId, TVKCGIVideoInfo videoInfo);

    void OnFailure(int requestId, String errorCodeStr, int errorCode, String errorInfo);
}
