package com.tencent.adcore.plugin;

public class AdCoreBaseMraidAdView {
}
