package com.tencent.synopsis.component.jsapi.api;

import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import com.tencent.synopsis.component.jsapi.webview2.WebViewManager;

import org.json.JSONObject;

import java.lang.ref.WeakReference;

/**
 * The page's callback for one bridge call: apply runs the page's function number index with the
 * given arguments, through the bridge object that the page injected under injectedName.
 */
public class JsCallback {
    private static final String CALLBACK_JS_FORMAT = "javascript:%s.callback(%d,%s);";

    private final WeakReference<WebView> webViewRef;
    private final WeakReference<WebViewManager> managerRef;
    private final String injectedName;
    private final int index;

    public JsCallback(WebView webView, String injectedName, int index) {
        this.webViewRef = new WeakReference<>(webView);
        this.managerRef = new WeakReference<>(null);
        this.injectedName = injectedName;
        this.index = index;
    }

    public JsCallback(WebViewManager webViewManager, String injectedName, int index) {
        this.webViewRef = new WeakReference<>(null);
        this.managerRef = new WeakReference<>(webViewManager);
        this.injectedName = injectedName;
        this.index = index;
    }

    /**
     * Strings go to the page as JS strings, other values as they print; throws when the page's
     * view is gone.
     */
    public void apply(Object... args) throws JsCallbackException {
        final WebView webView = webViewRef.get();
        final WebViewManager manager = managerRef.get();
        if (webView == null && manager == null) {
            throw new JsCallbackException("the WebView related to the JsCallback has been recycled");
        }
        StringBuilder sb = new StringBuilder("[");
        for (int i = 0; args != null && i < args.length; i++) {
            if (i > 0) {
                sb.append(',');
            }
            Object arg = args[i];
            if (arg instanceof String) {
                sb.append(JSONObject.quote((String) arg));
            } else {
                sb.append(String.valueOf(arg));
            }
        }
        sb.append(']');
        final String js = String.format(CALLBACK_JS_FORMAT, injectedName, index, sb);
        Runnable load = () -> {
            if (webView != null) {
                webView.loadUrl(js);
            } else {
                manager.loadUrl(js);
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            load.run();
        } else {
            new Handler(Looper.getMainLooper()).post(load);
        }
    }

    public static class JsCallbackException extends Exception {
        public JsCallbackException(String msg) {
            super(msg);
        }
    }
}
