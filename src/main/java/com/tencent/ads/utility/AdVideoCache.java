package com.tencent.ads.utility;

public class AdVideoCache {
}
