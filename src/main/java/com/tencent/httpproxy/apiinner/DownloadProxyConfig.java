package com.tencent.httpproxy.apiinner;

public class DownloadProxyConfig {
}
