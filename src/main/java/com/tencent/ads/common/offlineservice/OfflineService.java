package com.tencent.ads.common.offlineservice;

import java.util.List;

/** Keeps the offline ads of downloaded videos up to date. */
public interface OfflineService {
    void update(OfflineVideoInfo info);
    void update(List<OfflineVideoInfo> infos);
}
