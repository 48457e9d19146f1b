package com.tencent.adcore.js;

import android.webkit.JavascriptInterface;

import com.tencent.adcore.utility.SLog;
import com.tencent.adcore.view.AdCorePageListener;
import com.tencent.adcore.webview.AdWebViewWrapper;

/**
 * The bridge between a landing page's script and the ad core: the page may ask to close itself
 * or to report what the user did.
 */
public class AdCoreJsBridge {
    private static final String TAG = "AdCoreJsBridge";
    public static final String JS_NAME = "AdCoreJs";

    private AdWebViewWrapper mWebView;
    private final AdCorePageListener mListener;

    public AdCoreJsBridge(AdCorePageListener listener) {
        mListener = listener;
    }

    public void setWebView(AdWebViewWrapper webView) {
        mWebView = webView;
        if (webView != null) {
            webView.addJavascriptInterface(this, JS_NAME);
        }
    }

    /** The page asks to ping a tracking URL for what the user did (with the URL followed). */
    @JavascriptInterface
    public void report(String trackingUrl, String clickUrl) {
        if (mListener instanceof com.tencent.adcore.view.AdCorePage) {
            ((com.tencent.adcore.view.AdCorePage) mListener).report(trackingUrl, clickUrl);
        }
    }

    @JavascriptInterface
    public void close() {
        SLog.d(TAG, "page asks to close");
        if (mListener != null) {
            mListener.onCloseButtonClicked();
        }
    }
}
