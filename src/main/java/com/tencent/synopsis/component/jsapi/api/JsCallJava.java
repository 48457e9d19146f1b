package com.tencent.synopsis.component.jsapi.api;

import android.content.Context;
import android.webkit.WebView;

import com.tencent.qqlivebroadcast.log.Logger;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.InvocationTargetException;

/**
 * The page's side of the bridge and its calls into the app. The script from
 * getPreloadInterfaceJS defines window[injectedName] with call(method, args, callback); a call
 * reaches the app as a prompt() whose default value is the bridge's name and whose message is
 * {"method":..,"args":{..},"callbackId":n}; call() runs the matching @JsApiMethod method of the
 * index, whose callback answers through injectedName.callback(n, [..]). Messages the app sends
 * unasked go to listeners the page added with addEventListener(name, fn).
 */
public class JsCallJava {
    private static final String TAG = "JsCallJava";
    public static final String BRIDGE_NAME = "WebViewJavascriptBridge";

    private final Context context;
    private final String injectedName;
    private final JsApiInterface defaultApi;
    private final JSBridgeIndex index;

    public JsCallJava(Context context, String injectedName, JsApiInterface defaultApi, JSBridgeIndex index) {
        this.context = context;
        this.injectedName = injectedName;
        this.defaultApi = defaultApi;
        this.index = index == null ? new JSBridgeIndex(defaultApi) : index;
    }

    public String getInjectedName() {
        return injectedName;
    }

    public String getPreloadInterfaceJS() {
        String n = injectedName;
        return "javascript:(function(){if(window." + n + ")return;var cbs={},seq=0,ls={};"
                + "window." + n + "={"
                + "call:function(m,a,cb){if(typeof a=='function'){cb=a;a=null;}var id=-1;"
                + "if(cb){id=++seq;cbs[id]=cb;}"
                + "return prompt(JSON.stringify({method:m,args:a,callbackId:id}),'" + n + "');},"
                + "callback:function(i,args){var f=cbs[i];if(f){delete cbs[i];f.apply(null,args);}},"
                + "addEventListener:function(name,f){(ls[name]=ls[name]||[]).push(f);"
                + "this.call('addEventListener',{name:name});},"
                + "_handleMessageFromNative:function(msg){var l=ls[msg.name]||[];"
                + "for(var k=0;k<l.length;k++){l[k](msg.params);}}};"
                + "var e=document.createEvent('Events');e.initEvent('" + n + "Ready');"
                + "document.dispatchEvent(e);})();";
    }

    /**
     * Whether a prompt is a bridge call: its default value is the bridge's name.
     */
    public boolean isBridgeCall(String defaultValue) {
        return injectedName.equals(defaultValue);
    }

    /**
     * Runs one call from the page and returns the text the page's call() returns: the reply of
     * BaseJsApi's form, code 0 when the method ran, 2 for an unknown method or bad message, 1
     * when the method threw.
     */
    public String call(WebView webView, String message) {
        String method = null;
        try {
            JSONObject json = new JSONObject(message);
            method = json.optString("method", null);
            JSONObject args = json.optJSONObject("args");
            int callbackId = json.optInt("callbackId", -1);
            JsCallback callback = callbackId >= 0 ? new JsCallback(webView, injectedName, callbackId) : null;
            JSBridgeIndex.Entry entry = method == null ? null : index.find(method, args != null, callback != null);
            if (entry == null) {
                Logger.error(TAG, "no such method: " + method);
                return reply(2, "no method " + method);
            }
            Class<?>[] types = entry.method.getParameterTypes();
            Object[] params = new Object[types.length];
            for (int i = 0; i < types.length; i++) {
                if (types[i] == JSONObject.class) {
                    params[i] = args != null ? args : new JSONObject();
                } else if (types[i] == JsCallback.class) {
                    params[i] = callback;
                }
            }
            entry.method.invoke(entry.target, params);
            return reply(0, "");
        } catch (JSONException e) {
            return reply(2, "bad call " + message);
        } catch (InvocationTargetException e) {
            Logger.error(TAG, "call " + method + ": " + e.getCause());
            return reply(1, String.valueOf(e.getCause()));
        } catch (IllegalAccessException e) {
            return reply(1, e.toString());
        }
    }

    private static String reply(int code, String msg) {
        JSONObject json = new JSONObject();
        try {
            json.put("errCode", code);
            json.put("errMsg", msg);
        } catch (JSONException e) {
            // keys are never null
        }
        return json.toString();
    }
}
