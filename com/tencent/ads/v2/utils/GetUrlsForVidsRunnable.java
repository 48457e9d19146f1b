package com.tencent.ads.v2.utils;

public class GetUrlsForVidsRunnable {
}
