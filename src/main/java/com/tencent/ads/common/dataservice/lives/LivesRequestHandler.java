package com.tencent.ads.common.dataservice.lives;

public interface LivesRequestHandler {
    void onRequestStart(LivesRequest request);
    void onRequestFinish(LivesRequest request, LivesResponse response);
    void onRequestFailed(LivesRequest request, LivesResponse response);
}
