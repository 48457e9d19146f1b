package com.tencent.ads.common.dataservice.lives;

public enum CacheType {
}
