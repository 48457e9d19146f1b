package com.tencent.ads.common.dataservice.lives;

import java.util.Map;

/** One lview request to the ad service. */
public interface LivesRequest {
    String url();
    String requestId();
    String adTypeString();
    Map<String, String> params();
    CacheType cacheType();
    AsyncInjector asyncInjector();
    boolean isCanceled();
}
