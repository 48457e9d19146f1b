package com.tencent.qqlive.downloadproxy.tvkhttpproxy.apiinner;

public class TVKFactoryManager {
}
