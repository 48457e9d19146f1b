package com.tencent.httpproxy.api;

public class IDownloadListener {
}
