/*
 * Configures an ad web view wrapper for script use and builds its WebViewClient and
 * WebChromeClient objects by reflection from fixed class names. setJsWebChromeClient turns on
 * JavaScript, DOM storage and database support, then attaches the chrome client. If none is
 * supplied, it asks one of the two JS factories here for one, choosing by whether the wrapper runs
 * on X5. Every factory returns its client as a plain Object. It returns null when a required
 * argument is null, or when the class lookup or construction throws, which it logs.
 */
package com.tencent.adcore.view;

import android.os.Build;

import com.tencent.adcore.js.AdCoreJsBridge;
import com.tencent.adcore.utility.AdCoreUtils;
import com.tencent.adcore.utility.SLog;
import com.tencent.adcore.webview.AdWebViewWrapper;

import java.lang.reflect.Constructor;

public class AdCoreWebViewHelper {

    private static final String TAG = "AdCoreWebViewHelper";

    /**
     * Does nothing for a null wrapper. A caller-supplied client always wins. Without one, a client
     * is built only when jsBridge is non-null, so passing two nulls leaves the chrome client
     * unchanged. If the chosen factory fails, its null result is still passed to
     * setWebChromeClient.
     */
    public static void setJsWebChromeClient(AdWebViewWrapper webView, AdCoreJsBridge jsBridge, Object jsWebChromeClient) {
        if (webView == null) {
            return;
        }

        // The kernel type is read once up front and used only at the end, to pick the JS chrome
        // client factory.
        boolean isX5 = webView.isX5();
        // Only this call is guarded: if enabling JavaScript throws, the message is logged and the
        // remaining settings are still applied.
        try {
            // 设置WebView支持JavaScript
            webView.setJavaScriptEnabled(true);
        } catch (Exception e) {
            SLog.e(TAG, e.getMessage());
        }

        // 允许DOM存储
        webView.setDomStorageEnabled(true);

        webView.setDatabaseEnabled(true);
        // 仅在Android 4.4以下版本设置数据库路径
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            // Without a global context the path is skipped and the wrapper keeps its default. For
            // package "a.b" the path becomes "/data/data/a.b/databases/".
            if (AdCoreUtils.CONTEXT != null) {
                String dbpath = "/data/data/" + AdCoreUtils.CONTEXT.getPackageName() + "/databases/";
                webView.setDatabasePath(dbpath);
            }
        }
        if (jsWebChromeClient != null) {
            // 设置javascript处理函数
            webView.setWebChromeClient(jsWebChromeClient);
        }

        if (jsBridge != null) {
            // The bridge gets the wrapper before any fallback client is built from that bridge.
            jsBridge.setWebView(webView);

            if (jsWebChromeClient == null) {
                // X5内核与系统内核使用不同的JS WebChromeClient
                webView.setWebChromeClient(isX5 ? createAppJsWebChromeClient(jsBridge) : createAdCoreJsWebChromeClient(jsBridge));
            }
        }

    }

    // 创建广告落地页对应的WebViewClient(AdCorePageWebViewClient)
    public static Object createAdCorePageWebViewClient(AdCoreJsBridge jsBridge, AdCorePage adCorePage) {
        // The four page-client factories share this pattern. Both arguments must be non-null, and
        // the target class needs a public (AdCoreJsBridge, AdCorePage) constructor.
        Object adCoreWebViewClient = null;
        if (jsBridge == null || adCorePage == null) {
            return null;
        }

        // Catching Throwable covers a missing class or constructor and anything the constructor
        // throws. The caller sees only null.
        try {
            Class<?> clazz = Class.forName("com.tencent.adwebview.adapter.client.AdCorePageWebViewClient");
            Constructor constructor = clazz.getConstructor(AdCoreJsBridge.class, AdCorePage.class);
            adCoreWebViewClient = constructor.newInstance(jsBridge, adCorePage);
        } catch (Throwable e) {
            SLog.e(TAG, "createAdCorePageWebViewClient error.", e);
        }

        return adCoreWebViewClient;
    }

    // 创建广告落地页对应的WebChromeClient(AdCorePageWebChromeClient)
    public static Object createAdCorePageWebChromeClient(AdCoreJsBridge jsBridge, AdCorePage adCorePage) {
        Object adCoreWebViewClient = null;
        if (jsBridge == null || adCorePage == null) {
            return null;
        }

        try {
            Class<?> clazz = Class.forName("com.tencent.adwebview.adapter.client.AdCorePageWebChromeClient");
            Constructor constructor = clazz.getConstructor(AdCoreJsBridge.class, AdCorePage.class);
            adCoreWebViewClient = constructor.newInstance(jsBridge, adCorePage);
        } catch (Throwable e) {
            SLog.e(TAG, "createAdCorePageWebChromeClient error.", e);
        }

        return adCoreWebViewClient;
    }

    // 创建应用落地页对应的WebViewClient(AppAdPageWebViewClient)
    public static Object createAppPageWebViewClient(AdCoreJsBridge jsBridge, AdCorePage adCorePage) {
        Object adCoreWebViewClient = null;
        if (jsBridge == null || adCorePage == null) {
            return null;
        }

        try {
            Class<?> clazz = Class.forName("com.tencent.adwebview.appwebview.AppAdPageWebViewClient");
            Constructor constructor = clazz.getConstructor(AdCoreJsBridge.class, AdCorePage.class);
            adCoreWebViewClient = constructor.newInstance(jsBridge, adCorePage);
        } catch (Throwable e) {
            SLog.e(TAG, "createAppPageWebViewClient error.", e);
        }

        return adCoreWebViewClient;
    }

    // 创建应用落地页对应的WebChromeClient(AppAdPageWebChromeClient)
    public static Object createAppPageWebChromeClient(AdCoreJsBridge jsBridge, AdCorePage adCorePage) {
        Object adCoreWebViewClient = null;
        if (jsBridge == null || adCorePage == null) {
            return null;
        }

        try {
            Class<?> clazz = Class.forName("com.tencent.adwebview.appwebview.AppAdPageWebChromeClient");
            Constructor constructor = clazz.getConstructor(AdCoreJsBridge.class, AdCorePage.class);
            adCoreWebViewClient = constructor.newInstance(jsBridge, adCorePage);
        } catch (Throwable e) {
            SLog.e(TAG, "createAdCorePageWebChromeClient error.", e);
        }

        return adCoreWebViewClient;
    }

    // 创建广告JS对应的 WebChromeClient (AdCoreJsWebChromeClient)
    public static Object createAdCoreJsWebChromeClient(AdCoreJsBridge jsBridge) {
        // Needs a public constructor that takes only an AdCoreJsBridge. This is the client used
        // for non-X5 wrappers in setJsWebChromeClient.
        Object jsWebChromeClient = null;
        if (jsBridge == null) {
            return null;
        }

        try {
            Class<?> clazz = Class.forName("com.tencent.adwebview.adapter.client.AdCoreJsWebChromeClient");
            Constructor constructor = clazz.getConstructor(AdCoreJsBridge.class);
            jsWebChromeClient = constructor.newInstance(jsBridge);
        } catch (Throwable e) {
            SLog.e(TAG, "createAdCoreJsWebChromeClient error.", e);
        }

        return jsWebChromeClient;
    }

    // 创建应用落地页对应的JS对应的WebChromeClient(AppJsWebChromeClient)
    public static Object createAppJsWebChromeClient(AdCoreJsBridge jsBridge) {
        // Same contract as createAdCoreJsWebChromeClient. setJsWebChromeClient picks this one when
        // the wrapper reports X5.
        Object appJsWebChromeClient = null;
        if (jsBridge == null) {
            return null;
        }

        try {
            Class<?> clazz = Class.forName("com.tencent.adwebview.appwebview.AppJsWebChromeClient");
            Constructor constructor = clazz.getConstructor(AdCoreJsBridge.class);
            appJsWebChromeClient = constructor.newInstance(jsBridge);
        } catch (Throwable e) {
            SLog.e(TAG, "createAdCoreJsWebChromeClient error.", e);
        }

        return appJsWebChromeClient;
    }
}
