/*
 * Adds a page-callable switch for a loading indicator on top of InteractJSApi, holding a package
 * id and a WeakHandler for the hosting UI. setLoading turns the page's request into a Message for
 * that handler and reports the result back through the callback.
 */
package com.tencent.synopsis.component.jsapi.api;

import android.app.Activity;
import android.os.Message;
import android.webkit.WebView;

import com.tencent.synopsis.component.jsapi.webview2.WebViewManager;
import com.badoo.mobile.util.WeakHandler;

import org.json.JSONObject;

public class WebappJsApi extends InteractJSApi {

    /**
     * These message codes are sent to the UI handler. For SETLOADING, arg1 carries the visibility.
     */
    public static final int    ACTIVITY_MESSAGE_SETLOADING = 10001;
    public static final int    ACTIVITY_MESSAGE_GOBACK     = 10002;
    protected String           mPackageId;

    public WebappJsApi(Activity activity, WeakHandler uiHandler, WebView webview, String packageId) {
        super(activity, uiHandler, webview);
        mPackageId = packageId;
    }

    public WebappJsApi(Activity activity, WeakHandler uiHandler, WebViewManager webViewManager, String packageId) {
        super(activity, uiHandler, webViewManager);
        this.mPackageId = packageId;
        this.mUIHandler = uiHandler;
    }

    public void setPackageId(String packageId) {
        this.mPackageId = packageId;
    }

    public void setUiHandler(WeakHandler uiHandler) {
        this.mUIHandler = uiHandler;
    }

    @JsApiMethod
    public void setLoading(JSONObject jsonObj, JsCallback cb) {
        // A null handler reports an app error, and a missing "visible" key reports a parameter
        // error. For example, {"visible":true} posts what 10001 with arg1 1, then reports success.
        if (mUIHandler == null) {
            callbackAppErro(cb);
        } else if (jsonObj != null && jsonObj.has("visible")) {
            boolean visible = jsonObj.optBoolean("visible", false);
            Message msg = Message.obtain();
            msg.what = ACTIVITY_MESSAGE_SETLOADING;
            msg.arg1 = visible ? 1 : 0;
            mUIHandler.sendMessage(msg);
            callbackSuccessToH5(cb);
        } else {
            callbackParamError(cb);
        }
    }
}
