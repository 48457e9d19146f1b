package com.tencent.adcore.js;

import android.webkit.JavascriptInterface;

import com.tencent.adcore.utility.SLog;
import com.tencent.adcore.view.AdCorePageListener;
import com.tencent.adcore.webview.AdWebViewWrapper;

/**
 * The bridge between a landing page's script and the ad core: the page may ask to close itself,
 * and the native side can call script functions on the page it is bound to.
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

    public AdWebViewWrapper getWebView() {
        return mWebView;
    }

    /** Calls a script function of the page with a plain string argument. */
    public void callJs(String function, String arg) {
        if (mWebView != null && function != null) {
            String quoted = arg == null ? "" : "'" + arg.replace("\\", "\\\\").replace("'", "\\'") + "'";
            mWebView.loadUrl("javascript:" + function + "(" + quoted + ")");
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
