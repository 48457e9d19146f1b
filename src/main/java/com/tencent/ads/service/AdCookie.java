package com.tencent.ads.service;

import android.content.SharedPreferences;

import com.tencent.adcore.utility.SLog;
import com.tencent.ads.utility.Utils;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.HttpCookie;
import java.net.URI;
import java.util.Map;

/**
 * The cookies the ad service sets, kept across runs: initCookie installs a cookie store for the
 * SDK's HTTP requests, filled from the preferences; saveCookie writes the store back.
 */
public class AdCookie {
    private static final String TAG = "AdCookie";
    private static final String SP_NAME = "ads_cookie";
    private static AdCookie sInstance;
    private CookieManager cookieManager;

    public static synchronized AdCookie getInstance() {
        if (sInstance == null) sInstance = new AdCookie();
        return sInstance;
    }

    public synchronized void initCookie() {
        if (cookieManager != null) {
            return;
        }
        CookieHandler current = CookieHandler.getDefault();
        if (current instanceof CookieManager) {
            cookieManager = (CookieManager) current;
        } else {
            cookieManager = new CookieManager(null, CookiePolicy.ACCEPT_ORIGINAL_SERVER);
            CookieHandler.setDefault(cookieManager);
        }
        SharedPreferences sp = Utils.getSp(SP_NAME, 0);
        if (sp == null) {
            return;
        }
        for (Map.Entry<String, ?> e : sp.getAll().entrySet()) {
            try {
                String key = e.getKey();
                URI uri = URI.create(key.substring(0, key.indexOf('|')));
                for (HttpCookie cookie : HttpCookie.parse("Set-Cookie2:" + e.getValue())) {
                    cookieManager.getCookieStore().add(uri, cookie);
                }
            } catch (Exception ex) {
                SLog.w(TAG, "bad stored cookie " + e.getKey());
            }
        }
    }

    public synchronized void saveCookie() {
        SharedPreferences sp = Utils.getSp(SP_NAME, 0);
        if (cookieManager == null || sp == null) {
            return;
        }
        SharedPreferences.Editor editor = sp.edit().clear();
        for (URI uri : cookieManager.getCookieStore().getURIs()) {
            for (HttpCookie cookie : cookieManager.getCookieStore().get(uri)) {
                if (!cookie.hasExpired()) {
                    editor.putString(uri + "|" + cookie.getName(), cookie.getName() + "=" + cookie.getValue());
                }
            }
        }
        editor.apply();
    }
}
