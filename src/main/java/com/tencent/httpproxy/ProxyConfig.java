package com.tencent.httpproxy;

public class ProxyConfig {
}
