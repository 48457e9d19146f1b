/*
 * Replacement for the X5 WebView (outside, the maker's, not served): a frame that holds an
 * android.webkit.WebView and hands every call on to it, with the X5 clients adapted to the system
 * ones. There is no X5 core: getX5WebViewExtension is null and the core versions are 0.
 */
package com.tencent.smtt.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;

import java.util.Map;

public class WebView extends FrameLayout {
    /** What the X5 core adds to a view; never present here. */
    public interface X5Extension {
        Object invokeMiscMethod(String method, Bundle data);
    }

    private final android.webkit.WebView view;
    private final WebSettings settings;

    public WebView(Context context) {
        super(context);
        view = new android.webkit.WebView(context);
        addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        settings = new WebSettings(view.getSettings());
    }

    public static void setWebContentsDebuggingEnabled(boolean enabled) {
        android.webkit.WebView.setWebContentsDebuggingEnabled(enabled);
    }

    public static int getTbsCoreVersion(Context context) {
        return 0;
    }

    public static int getTbsSDKVersion(Context context) {
        return 0;
    }

    /** The system view that does the work. */
    public android.webkit.WebView systemView() {
        return view;
    }

    public X5Extension getX5WebViewExtension() {
        return null;
    }

    public WebSettings getSettings() {
        return settings;
    }

    public void setWebViewClient(final WebViewClient client) {
        if (client == null) {
            view.setWebViewClient(new android.webkit.WebViewClient());
            return;
        }
        view.setWebViewClient(new android.webkit.WebViewClient() {
            @Override
            public void onPageStarted(android.webkit.WebView v, String url, Bitmap favicon) {
                client.onPageStarted(WebView.this, url, favicon);
            }

            @Override
            public void onPageFinished(android.webkit.WebView v, String url) {
                client.onPageFinished(WebView.this, url);
            }

            @Override
            @SuppressWarnings("deprecation")
            public void onReceivedError(android.webkit.WebView v, int errorCode, String description, String failingUrl) {
                client.onReceivedError(WebView.this, errorCode, description, failingUrl);
            }

            @Override
            @SuppressWarnings("deprecation")
            public boolean shouldOverrideUrlLoading(android.webkit.WebView v, String url) {
                return client.shouldOverrideUrlLoading(WebView.this, url);
            }

            @Override
            public android.webkit.WebResourceResponse shouldInterceptRequest(android.webkit.WebView v,
                                                                             final android.webkit.WebResourceRequest request) {
                WebResourceResponse response = client.shouldInterceptRequest(WebView.this, new WebResourceRequest() {
                    @Override
                    public Uri getUrl() {
                        return request.getUrl();
                    }

                    @Override
                    public String getMethod() {
                        return request.getMethod();
                    }
                });
                return response == null ? null : response.toSystem();
            }
        });
    }

    public void setWebChromeClient(WebChromeClient client) {
        view.setWebChromeClient(new android.webkit.WebChromeClient());
    }

    public void setDownloadListener(final DownloadListener listener) {
        view.setDownloadListener(listener == null ? null : new android.webkit.DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
                listener.onDownloadStart(url, userAgent, contentDisposition, mimeType, contentLength);
            }
        });
    }

    public void addJavascriptInterface(Object object, String name) {
        view.addJavascriptInterface(object, name);
    }

    public void removeJavascriptInterface(String name) {
        view.removeJavascriptInterface(name);
    }

    public void loadUrl(String url) {
        view.loadUrl(url);
    }

    public void loadUrl(String url, Map<String, String> extraHeaders) {
        view.loadUrl(url, extraHeaders);
    }

    public void postUrl(String url, byte[] postData) {
        view.postUrl(url, postData);
    }

    public String getUrl() {
        return view.getUrl();
    }

    public void stopLoading() {
        view.stopLoading();
    }

    public void reload() {
        view.reload();
    }

    public boolean canGoBack() {
        return view.canGoBack();
    }

    public void goBack() {
        view.goBack();
    }

    public void clearHistory() {
        view.clearHistory();
    }

    public void clearCache(boolean includeDiskFiles) {
        view.clearCache(includeDiskFiles);
    }

    /** Blanks the page, as the system view's removed clearView did. */
    public void clearView() {
        view.loadUrl("about:blank");
    }

    public void freeMemory() {
    }

    public void onResume() {
        view.onResume();
    }

    public void onPause() {
        view.onPause();
    }

    public void destroy() {
        view.destroy();
    }
}
