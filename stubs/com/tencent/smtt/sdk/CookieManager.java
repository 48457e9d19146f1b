/*
 * Replacement for the X5 cookie store (outside, the maker's, not served): hands on to
 * android.webkit.CookieManager, which the system view behind the X5 view uses.
 */
package com.tencent.smtt.sdk;

public class CookieManager {
    private static final CookieManager INSTANCE = new CookieManager();

    public static CookieManager getInstance() {
        return INSTANCE;
    }

    public void setAcceptCookie(boolean accept) {
        android.webkit.CookieManager.getInstance().setAcceptCookie(accept);
    }

    public void setAcceptThirdPartyCookies(WebView webView, boolean accept) {
        android.webkit.CookieManager.getInstance().setAcceptThirdPartyCookies(webView.systemView(), accept);
    }

    public void setCookie(String url, String value) {
        android.webkit.CookieManager.getInstance().setCookie(url, value);
    }

    public String getCookie(String url) {
        return android.webkit.CookieManager.getInstance().getCookie(url);
    }

    public void removeAllCookie() {
        android.webkit.CookieManager.getInstance().removeAllCookies(null);
    }
}
