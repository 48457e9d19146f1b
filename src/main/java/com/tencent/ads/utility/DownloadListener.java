package com.tencent.ads.utility;

public interface DownloadListener {
}
