package com.tencent.httpproxy.vinfo;

public class CGIManager {
}
