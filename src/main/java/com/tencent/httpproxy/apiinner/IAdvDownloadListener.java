package com.tencent.httpproxy.apiinner;

public interface IAdvDownloadListener {
}
