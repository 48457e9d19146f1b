package com.tencent.ads.common.offlineservice;

public interface OfflineService {
}
