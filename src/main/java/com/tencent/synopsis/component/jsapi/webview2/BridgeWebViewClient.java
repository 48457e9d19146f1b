/*
 * Turns the page-lifecycle and navigation callbacks of an X5 WebView into Message objects. Each
 * message is sent to the WeakHandler given at construction, tagged with a fixed what code and
 * usually the URL. onPageStarted and onPageFinished share pageStartTime to log how long each load
 * took. shouldInterceptRequest first watches for the bridge-ready URL. When shouldFetchDirectly
 * agrees, it fetches the resource itself with Apache HttpClient, syncing cookies both ways through
 * CookieManager and building the response from the entity stream and Content-Type; otherwise it
 * returns null so the WebView loads the request itself.
 */
package com.tencent.synopsis.component.jsapi.webview2;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.tencent.common.util.AndroidUtils;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.util.AppUtils;

import com.badoo.mobile.util.WeakHandler;

import java.io.InputStream;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

public class BridgeWebViewClient extends WebViewClient {

    /**
     * Receives every message this client sends; it must be non-null, since each callback calls
     * sendMessage on it without a check.
     */
    private WeakHandler handler = null;
    private boolean verbose = false;
    /**
     * Picks the what code for a valid URL in shouldOverrideUrlLoading: 12 when true, 4 when false.
     */
    private boolean useNewNavigation = true;
    /**
     * Set in onPageStarted and reset to 0 in onPageFinished; if a finish arrives with no start
     * before it, the logged cost is the current time minus 0.
     */
    private long pageStartTime = 0;

    /**
     * One of the conditions in shouldFetchDirectly; direct fetching happens only while this is
     * true.
     */
    private boolean enableIntercept;

    public BridgeWebViewClient(WeakHandler handler, final boolean isDebug, final boolean useNewNavigation) {
        this.verbose = isDebug;
        this.handler = handler;
        this.useNewNavigation = useNewNavigation;
    }

    @Override
    public void onPageFinished(WebView view, String url) {

        super.onPageFinished(view, url);
        Message m = Message.obtain();
        m.what = 1;
        m.obj = url;
        handler.sendMessage(m);
        long currentMill = System.currentTimeMillis();
        Logger.info("MttWebViewClient","onPageFinished:" + url + " , cost:" + (currentMill - pageStartTime));
        pageStartTime = 0;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        Message m = Message.obtain();
        m.what = 2;
        m.obj = url;
        handler.sendMessage(m);
        Logger.info("MttWebViewClient","onPageStarted:" + url);
        pageStartTime = System.currentTimeMillis();
    }

    @Override
    public void onReceivedError(WebView view, int errCode, String description, String failingUrl) {
        super.onReceivedError(view, errCode, description, failingUrl);
        // The error message carries the error code in arg1 and the failing URL in obj, unlike the
        // other messages, which carry only the URL.
        Message m = Message.obtain();
        m.what = 3;
        m.arg1 = errCode;
        m.obj = failingUrl;
        handler.sendMessage(m);
        Logger.info("MttWebViewClient","onReceivedError-errCode:"+ errCode+"  description:"+description+"  failingUrl:"+failingUrl);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Logger.info("MttWebViewClient","shouldOverrideUrlLoading:" + url);
        Message m = Message.obtain();
        m.obj = url;

        // A valid URL is reported as 12 or 4 and then left to the default handling; an invalid one
        // is reported as 10, and returning true keeps the WebView from loading it.
        if (AppUtils.isValidUrl(url)) {
            if(useNewNavigation) {
                m.what = 12;
            } else {
                m.what = 4;
            }
            handler.sendMessage(m);
            return super.shouldOverrideUrlLoading(view, url);
        } else {
            m.what = 10;
            handler.sendMessage(m);
            return true;
        }
    }


    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest req) {

        Logger.verbose("MttWebViewClient", "shouldInterceptRequest,req:" + req.getUrl());
        // Exact string match: the bridge-ready URL is reported as code 15 and answered with null,
        // so the WebView still loads that request itself.
        if (req != null && req.getUrl().toString().equals("https://__bridge_loaded__/")) {
            Message m = Message.obtain();
            m.what = 15;
            handler.sendMessage(m);
            return null;
        }

        // Runs only for requests that shouldFetchDirectly accepts; any exception in the fetch
        // falls through to the null return below.
        if (shouldFetchDirectly(view, req)) {
            Uri responseUri = req.getUrl();
            try {
                HttpGet request = new HttpGet(responseUri.toString());

                // Copies the WebView's cookies for this URL into the request, because
                // DefaultHttpClient keeps its own cookie store apart from CookieManager.
                request.addHeader("Cookie", CookieManager.getInstance().getCookie(responseUri.toString()));
                BasicHttpParams httpParameters = new BasicHttpParams();
                // Connecting gives up after 3000 ms, and reading gives up after 5000 ms without
                // data on the socket.
                int timeoutConnection = 3000;
                HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
                int timeoutSocket = 5000;
                HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
                DefaultHttpClient hc = new DefaultHttpClient(httpParameters);

                HttpResponse responseActual = hc.execute(request);

                InputStream is = responseActual.getEntity().getContent();

                // Each Set-Cookie header is stored back in CookieManager inside its own try, so
                // one rejected cookie does not drop the rest or the response.
                Header[] cookies = responseActual.getHeaders("Set-Cookie");
                if (cookies != null) {
                    for (Header ch : cookies) {
                        try {
                            CookieManager.getInstance().setCookie(responseUri.toString(), ch.getValue());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                // Example: 'text/html; charset=utf-8' splits on ';' into type 'text/html' and '
                // charset=utf-8'; that part, trimmed and split on '=', gives encoding 'utf-8'.
                // With no header, the type stays empty and the encoding stays null.
                String encoding = null;
                String type = "";
                Header ct = responseActual.getEntity().getContentType();
                if (ct != null) {
                    String[] kv = ct.getValue().split(";");
                    if (kv.length > 0) type = kv[0].trim();
                    if (kv.length > 1) {
                        String[] kv2 = kv[1].trim().split("=");
                        if (kv2.length > 1) encoding = kv2[1];
                    }
                }

                // The response wraps the live entity stream, which the WebView then reads as the
                // resource body.
                return new WebResourceResponse(type, encoding, is);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Accepts a request only when all of these hold: the view is null or has no X5 extension, the
     * OS is Lollipop or later, enableIntercept is true, the method is GET, the scheme is not file,
     * and the host ends with the dotted domain suffix. For example, a subdomain host passes, while
     * the bare suffix without its leading dot does not.
     */
    private boolean shouldFetchDirectly(WebView view, WebResourceRequest req) {

        boolean shouldFetch = false;
        if ((view == null || view.getX5WebViewExtension() == null) && AndroidUtils.isLollipopOrLater()
                && enableIntercept && req != null && "GET".equals(req.getMethod())) {
            Uri responseUri = req.getUrl();
            if (responseUri != null && !TextUtils.equals(responseUri.getScheme(), "file")) {
                String domain = responseUri.getHost();
                if (domain != null && domain.endsWith(".qq.com")) {
                    shouldFetch = true;
                }
            }
        }

        return shouldFetch;
    }
}
