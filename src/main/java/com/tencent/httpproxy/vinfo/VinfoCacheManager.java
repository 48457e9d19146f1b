package com.tencent.httpproxy.vinfo;

public class VinfoCacheManager {
}
