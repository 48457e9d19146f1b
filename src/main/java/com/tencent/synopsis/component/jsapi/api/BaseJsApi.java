package com.tencent.synopsis.component.jsapi.api;

import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.component.jsapi.webview2.WebViewManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashSet;
import java.util.Set;

/**
 * The base of the app's JS APIs: the page's view, and the replies to a call, each a JSON text
 * {"errCode":code,"errMsg":message,"result":data} given to the call's callback. Code 0 is
 * success, 1 an app error, 2 wrong parameters.
 */
public class BaseJsApi implements JsApiInterface {
    private static final String TAG = "BaseJsApi";
    protected static final int CODE_SUCCESS = 0;
    protected static final int CODE_APP_ERROR = 1;
    protected static final int CODE_PARAM_ERROR = 2;

    protected WebView webView;
    protected WebViewManager webViewManager;
    /**
     * Names of the events the page listens to (its bridge's addEventListener).
     */
    private final Set<String> h5Listeners = new HashSet<String>();

    public BaseJsApi(WebView webView) {
        this.webView = webView;
    }

    public BaseJsApi(WebViewManager webViewManager) {
        this.webViewManager = webViewManager;
    }

    protected String formatJsParams(int code, String msg, Object result) {
        JSONObject json = new JSONObject();
        try {
            json.put("errCode", code);
            json.put("errMsg", msg == null ? "" : msg);
            if (result != null) {
                json.put("result", result);
            }
        } catch (JSONException e) {
            Logger.error(TAG, "formatJsParams: " + e);
        }
        return json.toString();
    }

    protected void callbackToH5(JsCallback callback, String param) {
        if (callback == null) {
            return;
        }
        try {
            callback.apply(param);
        } catch (JsCallback.JsCallbackException e) {
            Logger.error(TAG, "callbackToH5: " + e.getMessage());
        }
    }

    protected void callbackToH5(JsCallback callback, int code, String msg, Object result) {
        callbackToH5(callback, formatJsParams(code, msg, result));
    }

    protected void callbackSuccessToH5(JsCallback callback) {
        callbackToH5(callback, CODE_SUCCESS, "", null);
    }

    protected void callbackAppErro(JsCallback callback) {
        callbackToH5(callback, CODE_APP_ERROR, "app error", null);
    }

    protected void callbackParamError(JsCallback callback) {
        callbackToH5(callback, CODE_PARAM_ERROR, "param error", null);
    }

    @JsApiMethod
    public void addEventListener(JSONObject jsonObject, JsCallback callback) {
        String name = jsonObject == null ? null : jsonObject.optString("name", null);
        if (name == null || name.length() == 0) {
            callbackParamError(callback);
            return;
        }
        synchronized (h5Listeners) {
            h5Listeners.add(name);
        }
        callbackSuccessToH5(callback);
    }

    protected boolean isExistListener(String name) {
        synchronized (h5Listeners) {
            return h5Listeners.contains(name);
        }
    }

    /**
     * Hands the message to the page's listeners for its name, through the bridge object.
     */
    protected void publishMessageToH5(H5Message message) {
        runJs("javascript:window." + JsCallJava.BRIDGE_NAME + "&&" + JsCallJava.BRIDGE_NAME
                + "._handleMessageFromNative(" + message.toJson() + ");");
    }

    /**
     * Runs the page's global function name with no arguments.
     */
    protected void callJSFunction(final String name) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (webView != null) {
                    WebUtils.callJSFunction(webView, name);
                } else if (webViewManager != null) {
                    WebUtils.callJSFunction(webViewManager, name);
                }
            }
        });
    }

    protected void reload() {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (webView != null) {
                    webView.reload();
                } else if (webViewManager != null) {
                    webViewManager.reload();
                }
            }
        });
    }

    private void runJs(final String js) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (webView != null) {
                    webView.loadUrl(js);
                } else if (webViewManager != null) {
                    webViewManager.loadUrl(js);
                }
            }
        });
    }

    private static void runOnMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            new Handler(Looper.getMainLooper()).post(r);
        }
    }
}
