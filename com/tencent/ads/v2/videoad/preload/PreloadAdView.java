package com.tencent.ads.v2.videoad.preload;

public class PreloadAdView {
}
