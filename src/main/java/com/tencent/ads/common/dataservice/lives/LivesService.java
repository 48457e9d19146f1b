package com.tencent.ads.common.dataservice.lives;

/** Sends lives requests off the caller's thread and reports to the handler. */
public interface LivesService {
    void exec(LivesRequest request, LivesRequestHandler handler);
}
