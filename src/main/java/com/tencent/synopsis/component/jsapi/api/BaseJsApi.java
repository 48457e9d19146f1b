package com.tencent.synopsis.component.jsapi.api;

import android.webkit.WebView;

import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.component.jsapi.webview2.WebViewManager;

import org.json.JSONException;
import org.json.JSONObject;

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
}
