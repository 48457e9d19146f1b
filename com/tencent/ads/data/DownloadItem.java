package com.tencent.ads.data;

public class DownloadItem {
}
