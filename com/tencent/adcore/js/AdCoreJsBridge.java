package com.tencent.adcore.js;

public class AdCoreJsBridge {
}
