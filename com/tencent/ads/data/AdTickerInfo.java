package com.tencent.ads.data;

public class AdTickerInfo {
}
