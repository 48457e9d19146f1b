/*
 * Static helpers that connect native Android code with web pages. One group builds javascript:
 * URLs that fire DOM events, call the bridge handler or named page functions, and loads them into
 * a platform WebView or a WebViewManager. A second group copies the login cookies, split on
 * semicolons, into both the platform cookie store and the com.tencent.smtt store, then syncs each
 * store. The rest read asset text, match URL hosts, extend the user agent and change accessibility
 * state on one API level. No instance state is kept; the constants and the cookie domain list are
 * the only shared data.
 */
package com.tencent.synopsis.component.jsapi.api;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.accessibility.AccessibilityManager;
import android.webkit.WebView;

import com.tencent.common.account.LoginManager;
import com.tencent.common.util.AndroidUtils;
import com.tencent.common.util.DeviceInfo2;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.synopsis.component.jsapi.webview2.WebViewManager;
import com.tencent.synopsis.util.UriCodecUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;

import org.apache.http.util.EncodingUtils;

@SuppressWarnings("deprecation")
public class WebUtils {

    public static final String         TAG                                = "WebUtils";
    public static final String         JSAPI_ROOT_NAME                    = "WebViewJavascriptBridge";
    public static final String         JSAPI_JS_EVENT_HANDLER             = "_handleMessageFromQQLive";
    public static final String         JS_EVENT_READY                     = "onWebViewJavascriptBridgeReady";
    /**
     * The placeholders $eventName and $element are filled by plain String.replace. The script uses
     * createEvent/dispatchEvent where the page supports it, and createEventObject/fireEvent
     * otherwise.
     */
    public static final String         JS_PULISH_EVENT_TEMPLATE           =
            "var event;if (document.createEvent) {"
                    + "event = document.createEvent(\"HTMLEvents\");event.initEvent(\"$eventName\", true, true);"
                    + "} else {event = document.createEventObject();event.eventType = \"$eventName\";}"
                    + "event.eventName = \"$eventName\";if (document.createEvent) {$element.dispatchEvent(event);}"
                    + " else {$element.fireEvent(event.eventType, event);}";
    /**
     * Each accepted login cookie is set once for every entry here, so both the dotted and the bare
     * form of the domain receive it.
     */
    private static final String[]      PLANT_COOKIE_URLS                  =
            new String[] { ".portal.example", "portal.example" };

    /**
     * Does nothing for a null view. eventName goes inside double-quoted JS literals without
     * escaping, so callers must pass a name that has no quotes or backslashes.
     */
    public static void publishDocumentEventToH5(WebView webView, String eventName) {
        if (webView != null) {
            StringBuilder jsStr = new StringBuilder();
            jsStr.append("if (document.createEvent) { event = document.createEvent(\"HTMLEvents\");");
            jsStr.append("event.initEvent(\"").append(eventName).append("\", true, true);");
            jsStr.append("  } else {");
            jsStr.append("    event = document.createEventObject();");
            jsStr.append("    event.eventType = \"").append(eventName).append("\";");
            jsStr.append("  }");
            jsStr.append("");
            jsStr.append("  event.eventName = \"").append(eventName).append("\";");
            jsStr.append("");
            jsStr.append("  if (document.createEvent) {");
            jsStr.append("    document.dispatchEvent(event);").append("} else {");
            jsStr.append("document.fireEvent(event.eventType, event);").append("  }");
            // The script that runs comes from JS_PULISH_EVENT_TEMPLATE. For example, eventName
            // "ready" yields event.initEvent("ready", true, true) followed by
            // document.dispatchEvent(event).
            jsStr = new StringBuilder(JS_PULISH_EVENT_TEMPLATE);
            String jsExec =
                    jsStr.toString().replace("$eventName", eventName).replace("$element", "document");
            Log.d(TAG, jsExec);
            webView.loadUrl("javascript:" + jsExec);
        }
    }

    /**
     * Builds javascript:WebViewJavascriptBridge._handleMessageFromQQLive(<cmdJson>). cmdJson is
     * inserted as a raw JS expression, so it must be a valid JSON or JS literal. Any Throwable
     * from loadUrl is logged and not passed to the caller.
     */
    public static void publishEventToH5(WebView webview, String cmdJson) {
        if (webview != null) {
            StringBuilder jsStr = new StringBuilder();
            jsStr.append("javascript:");
            jsStr.append(JSAPI_ROOT_NAME);
            jsStr.append(".");
            jsStr.append(JSAPI_JS_EVENT_HANDLER);
            jsStr.append("(");
            jsStr.append(cmdJson);
            jsStr.append(")");
            String jsExec = jsStr.toString();
            Log.d(TAG, jsExec);
            try {
                webview.loadUrl(jsExec);
            } catch (Throwable e) {
                Logger.errorThrowable(e);
            }
        }
    }

    /**
     * Builds the same bridge call but loads it through the WebViewManager. There is no catch here,
     * so exceptions from loadUrl reach the caller.
     */
    public static void publishEventToH5(WebViewManager webview, String cmdJson) {
        if (webview != null) {
            StringBuilder jsStr = new StringBuilder();
            jsStr.append("javascript:");
            jsStr.append(JSAPI_ROOT_NAME);
            jsStr.append(".");
            jsStr.append(JSAPI_JS_EVENT_HANDLER);
            jsStr.append("(");
            jsStr.append(cmdJson);
            jsStr.append(")");
            String jsExec = jsStr.toString();
            Logger.verbose(TAG, jsExec);
            webview.loadUrl(jsExec);
        }
    }

    /**
     * 从assets里面读取文件内容
     */
    public static String getFromAssets(final Context context, final String fileName) {
        // Stays "" when anything fails, including a missing asset. ret is assigned only after the
        // whole stream has been read, so a partial read is never returned.
        String ret = "";
        InputStream inputStream = null;
        try {
            inputStream = context.getResources().getAssets().open(fileName);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // The asset is read in 4096-byte chunks until read returns -1. All bytes are buffered
            // before UTF-8 decoding, so no multibyte character is split across chunks.
            byte[] chunk = new byte[4096];
            int lenght;
            while ((lenght = inputStream.read(chunk)) != -1) {
                out.write(chunk, 0, lenght);
            }
            byte[] buffer = out.toByteArray();
            ret = EncodingUtils.getString(buffer, "UTF-8");
        } catch (Exception e) {
            Logger.errorWithThrowable(TAG, e);
        } finally {
            // The stream is closed in finally on both the success and the failure path. A failure
            // while closing is only logged.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    Logger.errorWithThrowable(TAG, e);
                }
                inputStream = null;
            }
        }

        return ret;
    }

    /**
     * webView is not null-checked. Unlike the other overloads, the call is not wrapped in
     * try/catch.
     */
    public static void callJSFunction(WebView webView, String functionName) {
        StringBuilder jsStr = new StringBuilder();
        jsStr.append("javascript:");
        jsStr.append(functionName);
        jsStr.append("();");
        String jExec = jsStr.toString();
        webView.loadUrl(jExec);
    }

    /**
     * The argument goes through UriCodecUtils.encodeOrEmpty and is passed as a single-quoted
     * string, so the page function receives the encoded text. Any JS exception is swallowed by the
     * surrounding try/catch.
     */
    public static void callJSFunction(WebView webView, String functionName, String jsonString) {
        StringBuilder jsStr = new StringBuilder();
        jsStr.append("javascript:");
        jsStr.append("try{");
        jsStr.append(functionName);
        jsStr.append("('").append(UriCodecUtils.encodeOrEmpty(jsonString));
        jsStr.append("');");
        jsStr.append("}catch(e){}");
        String jExec = jsStr.toString();
        webView.loadUrl(jExec);
    }

    /**
     * Same shape as the WebView overloads, but loaded through the manager, with page errors
     * swallowed.
     */
    public static void callJSFunction(WebViewManager webViewManager, String functionName) {
        StringBuilder jsStr = new StringBuilder();
        jsStr.append("javascript:");
        jsStr.append("try{");
        jsStr.append(functionName);
        jsStr.append("();");
        jsStr.append("}catch(e){}");
        String jExec = jsStr.toString();
        webViewManager.loadUrl(jExec);
    }

    public static void callJSFunction(WebViewManager webViewManager, String functionName, String jsonString) {
        StringBuilder jsStr = new StringBuilder();
        jsStr.append("javascript:");
        jsStr.append("try{");
        jsStr.append(functionName);
        jsStr.append("('").append(UriCodecUtils.encodeOrEmpty(jsonString)).append("');");
        jsStr.append("}catch(e){}");
        String jExec = jsStr.toString();
        webViewManager.loadUrl(jExec);
    }

    /**
     * 同步cookies 给web component
     */
    public static void synCookies(Context context) {
        // A null context makes this a no-op. Otherwise both cookie stores receive the login
        // cookies, and neither gets a view for third-party cookie settings.
        if (context != null) {
            synSysWebCookies(context.getApplicationContext(), null);
            synMttWebCookies(context.getApplicationContext(), null);
        }
    }

    /**
     * 同步cookies 给web component
     */
    public static void synCookies(Context context, WebView webView) {
        if (context != null) {
            // Only the platform store enables third-party cookies for this view. The smtt store
            // receives null, so its third-party setting is left unchanged.
            synSysWebCookies(context.getApplicationContext(), webView);
            synMttWebCookies(context.getApplicationContext(), null);
        }
    }

    /**
     * 同步cookies 给web component
     */
    public static void synCookies(Context context, com.tencent.smtt.sdk.WebView webview) {
        // This is the mirror of the overload above: the smtt view gets third-party cookies.
        // context must be non-null here because getApplicationContext is called without a check.
        synSysWebCookies(context.getApplicationContext(), null);
        synMttWebCookies(context.getApplicationContext(), webview);
    }

    public static void synMttWebCookies(Context context, com.tencent.smtt.sdk.WebView webView) {
        Logger.info(TAG, "-->synMttWebCookies()");
        try {
            // createInstance runs before CookieSyncManager.getInstance().sync() at the end, which
            // depends on the instance having been created.
            CookieSyncManager.createInstance(context.getApplicationContext());
            CookieManager instance = CookieManager.getInstance();
            instance.setAcceptCookie(true);
            if (webView != null) {
                try {
                    // A failure while enabling third-party cookies is only printed, and the cookie
                    // copy still goes ahead.
                    instance.setAcceptThirdPartyCookies(webView, true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            String cookies = LoginManager.getInstance().getAllCookies();
            if (!TextUtils.isEmpty(cookies)) {
                // For example, "uin=1; skey=ab; ; flag" sets "uin=1" and " skey=ab" on both
                // domains. The blank entry and " flag", which has no "=", are skipped. Accepted
                // entries are set untrimmed.
                String[] cookiePairs = cookies.split(";");
                for (String cookie : cookiePairs) {
                    if (!TextUtils.isEmpty(cookie.trim()) && cookie.contains("=")) {
                        for (String url : PLANT_COOKIE_URLS) {
                            instance.setCookie(url, cookie);
                        }
                    }
                }
            }

            CookieSyncManager.getInstance().sync();
        } catch (Exception e) {
            // Any failure is logged. Cookies already set before the failure stay in the store.
            Logger.errorWithThrowable(TAG, e);
        }
    }

    public static void synSysWebCookies(Context context, WebView webView) {
        Logger.info(TAG, "-->synSysWebCookies()");
        try {
            android.webkit.CookieSyncManager.createInstance(context.getApplicationContext());
            android.webkit.CookieManager instance = android.webkit.CookieManager.getInstance();
            instance.setAcceptCookie(true);
            // setAcceptThirdPartyCookies exists only from API 21, so the call is made only on
            // Lollipop or later.
            if (webView != null && AndroidUtils.isLollipopOrLater()) {
                android.webkit.CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
            }
            String cookies = LoginManager.getInstance().getAllCookies();
            if (!TextUtils.isEmpty(cookies)) {
                String[] cookiePairs = cookies.split(";");
                for (String cookie : cookiePairs) {
                    if (!TextUtils.isEmpty(cookie.trim()) && cookie.contains("=")) {
                        for (String url : PLANT_COOKIE_URLS) {
                            instance.setCookie(url, cookie);
                        }
                    }
                }
            }

            android.webkit.CookieSyncManager.getInstance().sync();
        } catch (Exception e) {
            Logger.errorWithThrowable(TAG, e);
        }
    }

    /**
     * Unlike the syn* methods, this sets cookies for the given url only. It removes session
     * cookies first and sets every split entry without filtering. getAllCookies must return a
     * non-null string, because split is called on it directly.
     */
    public static void defaultSynCookies(Context context, String url) {
        android.webkit.CookieSyncManager.createInstance(context);
        android.webkit.CookieManager cookieManager = android.webkit.CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.removeSessionCookie();
        String cookies = LoginManager.getInstance().getAllCookies();
        String cookiesArry[] = cookies.split(";");
        for (String cook : cookiesArry) {
            cookieManager.setCookie(url, cook);
        }
        Logger.infoMessage("cookies:" + cookies);
        android.webkit.CookieSyncManager.getInstance().sync();
        Logger.infoMessage("stored cookies:" + cookieManager.getCookie(url));
    }

    /**
     * Clears every cookie in the platform store and then in the smtt store. Each sync manager is
     * created before its store is used.
     */
    public static void clearCookie(Context context) {
        android.webkit.CookieSyncManager.createInstance(context.getApplicationContext());
        android.webkit.CookieManager cookieManager = android.webkit.CookieManager.getInstance();
        cookieManager.removeAllCookie();

        com.tencent.smtt.sdk.CookieSyncManager.createInstance(context);
        com.tencent.smtt.sdk.CookieManager mttCookieManager = com.tencent.smtt.sdk.CookieManager.getInstance();
        mttCookieManager.removeAllCookie();
    }

    public static boolean isTrustedUrl(String url) {
        boolean isTruster = false;
        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        if (host != null) {
            isTruster = host.endsWith(".portal.example");
        }
        return isTruster;
    }

    /**
     * Works like defaultSynCookies, except the cookie string comes from the caller. cookies must
     * be non-null.
     */
    public static void synCookies(Context context, String url, String cookies) {
        android.webkit.CookieSyncManager.createInstance(context);
        android.webkit.CookieManager cookieManager = android.webkit.CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.removeSessionCookie();
        String cookiesArry[] = cookies.split(";");
        for (String cook : cookiesArry) {
            cookieManager.setCookie(url, cook);
        }
        Logger.infoMessage("cookies:" + cookies);
        android.webkit.CookieSyncManager.getInstance().sync();
        Logger.infoMessage("stored cookies:" + cookieManager.getCookie(url));
    }

    /**
     * Appends " Mobile/synopsis " plus versionName to the current user agent, for example
     * "...Safari/537.36" becomes "...Safari/537.36 Mobile/synopsis <versionName>". Each call
     * builds from the current string, so calling it twice appends the suffix twice.
     */
    public static void setAppUserAgent(WebView webview) {
        if (webview != null && webview.getSettings() != null) {
            StringBuilder sb = new StringBuilder();
            sb.append(webview.getSettings().getUserAgentString());
            sb.append(" Mobile/synopsis ");
            sb.append(DeviceInfo2.versionName);
            String agentString = sb.toString();
            Logger.info(TAG, "agentString" + agentString);
            webview.getSettings().setUserAgentString(agentString);
        }
    }

    public static void disableAccessibility(Context context) {
        // Returns at once unless the device runs API 17 and context is non-null.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.JELLY_BEAN_MR1 || context == null) {
            return; //只处理API 17的系统
        }

        try {
            AccessibilityManager accessibilityManager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
            // Nothing is changed when accessibility is already off.
            if (!accessibilityManager.isEnabled()) {
                return;
            }
            // Looks up the hidden setState(int) method by reflection and invokes it with 0. Any
            // reflection failure is printed, and the method returns normally.
            Method setStateMethod = accessibilityManager.getClass().getDeclaredMethod("setState", new Class<?>[]{Integer.TYPE});

            setStateMethod.setAccessible(true);
            setStateMethod.invoke(accessibilityManager, new Object[]{0});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
