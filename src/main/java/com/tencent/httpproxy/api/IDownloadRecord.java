package com.tencent.httpproxy.api;

public interface IDownloadRecord {
}
