/*
 * WebViewClient that reports page events to a WeakHandler as Message codes and, when enabled,
 * fetches videosite.example GET requests itself so that cookies travel both ways. Page start,
 * finish and error send codes 2, 1 and 3 with the URL; navigation sends 4 or 12 for valid URLs and
 * 10 for others, and the bridge marker URL sends 15. Interception copies cookies from
 * CookieManager into the request and stores each Set-Cookie header back into it. The handler
 * passed in must not be null, since each callback sends to it without a check.
 */
package com.tencent.synopsis.component.jsapi.webview2;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.badoo.mobile.util.WeakHandler;
import com.tencent.common.util.AndroidUtils;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.util.AppUtils;

import java.io.InputStream;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

public class CookieWebViewClient extends WebViewClient {
    private WeakHandler handler = null;
    /**
     * Both this and interceptEnabled take the constructor's enableHttpInterceptRequest value; when
     * true, valid-URL navigation reports code 12 instead of 4.
     */
    private boolean useAltNavigation = true;
    private boolean injectScript = false;
    private boolean interceptEnabled;

    public CookieWebViewClient(WeakHandler webActivityMsgHandler, boolean injectScript, boolean enableHttpInterceptRequest) {
        this.injectScript = injectScript;
        handler = webActivityMsgHandler;
        useAltNavigation = enableHttpInterceptRequest;
        interceptEnabled = enableHttpInterceptRequest;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Appends a script element to the document body by loading a javascript: URL once the page
        // has finished.
        if (injectScript) {
            String js = "javascript:";
            js += "var newscript = document.createElement(\"script\"); newscript.src = \"http://scripts.videosite.example/wap/js/Embed.js\"; document.body.appendChild(newscript);";
            view.loadUrl(js);
            Logger.info("QQliveWebViewClient", "This is out web, injected javascript file Embed.js");
        }
        Message msg = Message.obtain();
        msg.what = 1;
        msg.obj = url;
        handler.sendMessage(msg);
        Logger.info("QQliveWebViewClient", "onPageFinished:" + url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        Message msg = Message.obtain();
        msg.what = 2;
        msg.obj = url;
        handler.sendMessage(msg);
        Logger.info("QQliveWebViewClient", "onPageStarted:" + url);
    }

    @Override
    public void onReceivedError(WebView view, int errCode, String description, String failingUrl) {
        super.onReceivedError(view, errCode, description, failingUrl);
        Message msg = Message.obtain();
        msg.what = 3;
        msg.arg1 = errCode;
        msg.obj = failingUrl;
        handler.sendMessage(msg);
        Logger.info("QQliveWebViewClient", "onReceivedError-errCode:" + errCode + "  description:" + description + "  failingUrl:" + failingUrl);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Logger.info("QQliveWebViewClient", "shouldOverrideUrlLoading:" + url);
        Message msg = Message.obtain();
        boolean ret = false;
        msg.obj = url;
        // Valid URLs are reported and then left to the WebView's default handling; other URLs are
        // reported as code 10, and true is returned so the WebView does not load them itself.
        if (AppUtils.isValidUrl(url)) {
            if (useAltNavigation) {
                msg.what = 12;
            } else {
                msg.what = 4;
            }
            handler.sendMessage(msg);
            ret = super.shouldOverrideUrlLoading(view, url);
        } else {
            msg.what = 10;
            handler.sendMessage(msg);
            ret = true;
        }
        return ret;
    }


    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        WebResourceResponse response = null;
        if (request != null) {
            // Below Lollipop nothing is intercepted.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                return null;
            }
            // The exact bridge marker URL sends code 15 and returns null, so the WebView continues
            // loading as usual.
            if (request.getUrl().toString().equals("https://__bridge_loaded__/")) {
                Message msg = Message.obtain();
                msg.what = 15;
                handler.sendMessage(msg);
                return null;
            }
        }

        // A null request, or one that shouldIntercept rejects, skips the fetch and returns null so
        // the WebView loads it normally.
        if (shouldIntercept(request) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            Uri url = request.getUrl();
            CookieManager cookieManager = CookieManager.getInstance();
            try {
                HttpGet realRequest = new HttpGet(url.toString());
                //设置cookie
                realRequest.addHeader("Cookie", cookieManager.getCookie(url.toString()));
                BasicHttpParams params = new BasicHttpParams();
                //设置超时时间
                HttpConnectionParams.setConnectionTimeout(params, 3000);
                HttpConnectionParams.setSoTimeout(params, 5000);
                //发送请求
                HttpResponse response1 = new DefaultHttpClient(params).execute(realRequest);
                InputStream inputStream = response1.getEntity().getContent();
                // Each Set-Cookie header is stored separately, and a failure on one does not stop
                // the rest.
                Header[] headers = response1.getHeaders("Set-Cookie");
                if (headers != null) {
                    for (Header header : headers) {
                        try {
                            cookieManager.setCookie(url.toString(), header.getValue());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                Header contentType = response1.getEntity().getContentType();
                String encode = null;
                String mimeType = "";
                if (contentType != null) {
                    // Example: text/html; charset=utf-8 splits into text/html and charset=utf-8,
                    // giving mimeType text/html and encode utf-8. Without a Content-Type, mimeType
                    // stays empty and encode null.
                    String[] types = contentType.getValue().split(";");
                    if (types.length > 0) {
                        mimeType = types[0].trim();
                    }
                    if (types.length > 1) {
                        String[] s = types[1].trim().split("=");
                        if (s.length > 1) {
                            encode = s[1];
                        }
                    }
                }

                response = new WebResourceResponse(mimeType, encode, inputStream);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return response;
    }

    /**
     * True only on Lollipop or later with interception enabled, for a GET with a non-file scheme
     * whose host ends in .videosite.example. Example: m.videosite.example qualifies, but the bare
     * host videosite.example does not, because it lacks the leading dot.
     */
    private boolean shouldIntercept(WebResourceRequest request) {
        return AndroidUtils.isLollipopOrLater() && interceptEnabled && request != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && "GET".equals(request.getMethod())
                && request.getUrl() != null
                && !TextUtils.equals(request.getUrl().getScheme(), "file")
                && (!TextUtils.isEmpty(request.getUrl().getHost()) && request.getUrl().getHost().endsWith(".videosite.example"))
                ;
    }
}
