package com.tencent.httpproxy;

public class DownloadProxy {
}
