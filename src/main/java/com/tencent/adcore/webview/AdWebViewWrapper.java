package com.tencent.adcore.webview;

import android.content.Context;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * One web view of the ad core behind a single type: the system WebView (the X5 kernel is not
 * used, so isX5 is false). Clients are passed as Object, as the helper builds them by name.
 */
public class AdWebViewWrapper {
    private final WebView mWebView;

    public AdWebViewWrapper(Context context) {
        mWebView = new WebView(context);
    }

    public boolean isX5() {
        return false;
    }

    public View getWebview() {
        return mWebView;
    }

    private WebSettings settings() {
        return mWebView.getSettings();
    }

    public void setJavaScriptEnabled(boolean enabled) {
        settings().setJavaScriptEnabled(enabled);
    }

    public void setDomStorageEnabled(boolean enabled) {
        settings().setDomStorageEnabled(enabled);
    }

    public void setDatabaseEnabled(boolean enabled) {
        settings().setDatabaseEnabled(enabled);
    }

    /** The system WebView keeps its databases itself on current Android; the path is not needed. */
    public void setDatabasePath(String path) {
    }

    public void setWebChromeClient(Object client) {
        mWebView.setWebChromeClient(client instanceof WebChromeClient ? (WebChromeClient) client : null);
    }

    public void setWebViewClient(Object client) {
        mWebView.setWebViewClient(client instanceof WebViewClient ? (WebViewClient) client : new WebViewClient());
    }

    public void addJavascriptInterface(Object object, String name) {
        mWebView.addJavascriptInterface(object, name);
    }

    public void loadUrl(String url) {
        mWebView.loadUrl(url);
    }

    public String getUrl() {
        return mWebView.getUrl();
    }

    public boolean canGoBack() {
        return mWebView.canGoBack();
    }

    public void goBack() {
        mWebView.goBack();
    }

    public void destroy() {
        mWebView.stopLoading();
        mWebView.destroy();
    }
}
