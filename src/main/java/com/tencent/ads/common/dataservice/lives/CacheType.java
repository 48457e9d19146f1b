package com.tencent.ads.common.dataservice.lives;

/** Whether a lives request may be answered from the cache of earlier answers. */
public enum CacheType {
    NORMAL, CACHE_FIRST
}
