package com.tencent.adcore.webview;

public class AdWebViewWrapper {
}
