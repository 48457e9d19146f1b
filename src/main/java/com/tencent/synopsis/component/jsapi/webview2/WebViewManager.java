/*
 * Builds and wraps a single WebView, either the X5 ManagedWebView or the system OverScrollWebView
 * as coreType selects, and configures its settings, user agent, cookies and download forwarding.
 * Most public calls are then routed to that one view. Each such wrapper does nothing while the
 * chosen view is null, including after destroy, and logs exceptions instead of throwing. State
 * shared with the helper classes lives in package fields: both download forwarders read
 * downloadListener, and OverScrollWebView reads overScrollListener. Headers added with addHeader
 * go with every loadUrl until destroy clears them.
 */
package com.tencent.synopsis.component.jsapi.webview2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebView;

import com.tencent.common.util.AndroidUtils;
import com.tencent.common.util.DeviceInfo2;
import com.tencent.common.util.StackTraceUtil;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.synopsis.component.config.FeatureToggle;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.component.jsapi.api.WebUtils;

import java.util.HashMap;
import java.util.Map;

public class WebViewManager {

    /**
     * Only the value 1 selects X5; any other value builds and targets the system view, because
     * each branch tests for 1 and falls to else.
     */
    private int coreType = 1; //1 = X5,  0 : system
    /**
     * At most one of these two fields is set, the one coreType picks; destroy nulls it again.
     */
    private WebView systemWebView;
    private WatermarkWebView x5WebView;

    /**
     * Kept across loads: each loadUrl sends these headers while the map is non-empty.
     */
    private final Map<String, String>extraHeaders = new HashMap<String, String>();
    /**
     * Read by both download forwarders at event time; while it is null, downloads from either view
     * are ignored.
     */
    DownloadListener downloadListener = null;

    /**
     * Read by OverScrollWebView on each pull-down over-scroll; set through setOverScrollListener.
     */
    OverScrollListener overScrollListener;


    public WebViewManager(Context context, int coreType, boolean cacheEnabled, final String userAgent, final boolean overScrollEnabled) {

        // Stored before initWebView so that every later call targets the same view that gets
        // built.
        this.coreType = coreType;
        initWebView(context, coreType, cacheEnabled, userAgent, overScrollEnabled);
    }


    private void initWebView(Context context, int coreType, boolean cacheEnabled, final String userAgent, boolean overScrollEnabled) {
        if (coreType == 1) {
            initX5WebView(context, cacheEnabled, userAgent, overScrollEnabled);
        } else {
            initSystemWebView(context, cacheEnabled, userAgent, overScrollEnabled);
        }
    }

    private void initX5WebView(final Context context, boolean cacheEnabled, final String userAgent, boolean overScrollEnabled) {

        // Built as a ManagedWebView but held under the WatermarkWebView type; the over-scroll flag
        // is kept on the view.
        x5WebView = new ManagedWebView(this, context, overScrollEnabled);

        // disable over scroll
        x5WebView.setOverScrollMode(WebView.OVER_SCROLL_NEVER);

        WebSettings webSettings = x5WebView.getSettings();
        if (null != webSettings) {
            // Without caching, every load goes to the network (LOAD_NO_CACHE); otherwise the
            // normal cache rules apply.
            if(cacheEnabled) {
                webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
            } else {
                webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            }

            //设置支持Javascript
            webSettings.setJavaScriptEnabled(true);
            webSettings.setAllowFileAccess(true);

            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

            webSettings.setSupportZoom(true);
            webSettings.setBuiltInZoomControls(true);
            webSettings.setDisplayZoomControls(false);
            webSettings.setUseWideViewPort(true);
            webSettings.setSupportMultipleWindows(false);
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setAppCacheEnabled(true);
            webSettings.setDatabaseEnabled (true);
            webSettings.setDomStorageEnabled(true);
            webSettings.setGeolocationEnabled(true);
            webSettings.setAppCacheMaxSize(Long.MAX_VALUE);
            // The cache, database and geolocation stores live in app-private directories (mode 0)
            // named appcache, databases and geolocation.
            webSettings.setAppCachePath(context.getDir("appcache", 0).getPath());
            webSettings.setDatabasePath(context.getDir("databases", 0).getPath());
            webSettings.setGeolocationDatabasePath(context.getDir("geolocation", 0).getPath());

            // File access stays on, but on JellyBean and later, scripts loaded from file URLs may
            // not read other files or other origins.
            if (AndroidUtils.isJellyBeanOrLater()) {
                webSettings.setAllowFileAccessFromFileURLs(false);
                webSettings.setAllowUniversalAccessFromFileURLs(false);
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                if(FeatureToggle.isEnabled()) {
                    com.tencent.smtt.sdk.WebView.setWebContentsDebuggingEnabled(true);
                }
            }
            // 设置user agents
            if (hasText(userAgent)) {
                // A non-blank userAgent replaces the kernel default unless it is exactly
                // 'default', which keeps the default. A blank or null one keeps the default and
                // appends ' Mobile/synopsis ' plus the version name, the marker that loadUrl later
                // checks for.
                if (!userAgent.equals("default")) webSettings.setUserAgentString(userAgent);
            } else {
                String userAgentString = webSettings.getUserAgentString();
                String userAgentName = userAgentString + " Mobile/synopsis " + DeviceInfo2.versionName;
                webSettings.setUserAgentString(userAgentName);
            }
            // X5 video settings
            try {
                // Passes video options to the X5 extension; if the extension is missing or the
                // call fails, the exception is only logged at debug level and setup goes on.
                Bundle data = new Bundle();
                data.putBoolean("standardFullScreen", false);
                data.putBoolean("supportLiteWnd", false);
                x5WebView.getX5WebViewExtension().invokeMiscMethod("setVideoParams", data);
            } catch (Exception ex) {
                Logger.debug("QQLiveWebViewManager", Log.getStackTraceString(ex));
            }
        }

        // Sits outside the settings check, so debugging follows the toggle even when getSettings
        // returned null.
        com.tencent.smtt.sdk.WebView.setWebContentsDebuggingEnabled(FeatureToggle.isEnabled());

        x5WebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        x5WebView.setDownloadListener(new X5DownloadForwarder(this));

        removeSearchBoxBridge(x5WebView);

        WebUtils.synCookies(x5WebView.getContext(), x5WebView);
        Logger.verbose("QQLiveWebViewManager", "initMttWebView mttWebView.getX5WebViewExtension " + x5WebView.getX5WebViewExtension());

    }

    @SuppressLint("NewApi")
    public static void removeSearchBoxBridge(WebView webView) {
        try {
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
        }catch (Exception e){
            Logger.error("AndroidUtils",StackTraceUtil.getStackTraceString(e));
        }
    }

    @SuppressLint("NewApi")
    public static void removeSearchBoxBridge(com.tencent.smtt.sdk.WebView webView) {
        try {
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
        }catch (Exception e){
            Logger.error("AndroidUtils",StackTraceUtil.getStackTraceString(e));
        }
    }
    /**
     * Whitespace counts as empty: both '  ' and null give false, so such a user agent takes the
     * default-plus-marker path.
     */
    private static boolean hasText(final String text) {
        return (text != null && text.trim().length() > 0);
    }


    private void initSystemWebView(final Context context, boolean cacheEnabled, final String specialUa, boolean overScrollEnabled) {

        WebUtils.disableAccessibility(context);

        // OverScrollWebView forwards pull-down over-scrolls to overScrollListener when
        // overScrollEnabled is true.
        systemWebView = new OverScrollWebView(this, context, overScrollEnabled);

        // disable over scroll
        systemWebView.setOverScrollMode(android.view.View.OVER_SCROLL_NEVER);

        removeSearchBoxBridge(systemWebView);

        android.webkit.WebSettings webSettings = systemWebView.getSettings();

        if (null != webSettings) {
            if(cacheEnabled) {
                webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
            } else {
                webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            }

            webSettings.setLayoutAlgorithm(android.webkit.WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
            webSettings.setRenderPriority(android.webkit.WebSettings.RenderPriority.HIGH);
            webSettings.setDatabaseEnabled(true);

            webSettings.setBuiltInZoomControls(true);
            webSettings.setSupportZoom(true);

            webSettings.setDisplayZoomControls(false);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                webSettings.setPluginState(android.webkit.WebSettings.PluginState.ON);
            }

            webSettings.setJavaScriptEnabled(true);
            webSettings.setSavePassword(false);
            webSettings.setUseWideViewPort(true);

            webSettings.setSupportMultipleWindows(false);
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setAppCacheEnabled(true);
            webSettings.setDomStorageEnabled(true);
            webSettings.setGeolocationEnabled(true);
            webSettings.setAppCacheMaxSize(Long.MAX_VALUE);
            webSettings.setAppCachePath(context.getDir("appcache", 0).getPath());
            webSettings.setDatabasePath(context.getDir("databases", 0).getPath());
            webSettings.setGeolocationDatabasePath(context.getDir("geolocation", 0).getPath());
            if (AndroidUtils.isJellyBeanOrLater()) {
                webSettings.setAllowFileAccessFromFileURLs(false);
                webSettings.setAllowUniversalAccessFromFileURLs(false);
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                if(FeatureToggle.isEnabled()) {
                    android.webkit.WebView.setWebContentsDebuggingEnabled(true);
                }
            }

            // 设置user agents
            if (hasText(specialUa)) {
                // Same user-agent rules as the X5 path: exactly 'default' keeps the kernel string,
                // and blank appends the marker and version name.
                if (!specialUa.equals("default")) webSettings.setUserAgentString(specialUa);
            } else {
                String userAgentString = webSettings.getUserAgentString();
                String userAgentName = userAgentString + " Mobile/synopsis " + DeviceInfo2.versionName;
                webSettings.setUserAgentString(userAgentName);
            }
        }

        systemWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // Requesting focus and enabling touch-mode focus lets taps give the page focus.
        systemWebView.requestFocus();
        systemWebView.setFocusableInTouchMode(true);
        systemWebView.setDownloadListener(new SystemDownloadForwarder(this));
        // Long presses are consumed by LongClickBlocker, so the system view's default long-press
        // handling does not run.
        systemWebView.setOnLongClickListener(new LongClickBlocker(this));
        WebUtils.synCookies(systemWebView.getContext(), systemWebView);

    }

    /**
     * Each client goes to the view of its own type; only the one matching the built view takes
     * effect and the other argument is ignored, so either may be null.
     */
    public void setWebViewClients(android.webkit.WebViewClient webViewClient, com.tencent.smtt.sdk.WebViewClient mttWebViewClient) {
        if (systemWebView != null)
            systemWebView.setWebViewClient(webViewClient);
        if (x5WebView != null)
            x5WebView.setWebViewClient(mttWebViewClient);
    }

    /**
     * Same pairing by type as setWebViewClients.
     */
    public void setWebChromeClients(android.webkit.WebChromeClient webChromeCient, com.tencent.smtt.sdk.WebChromeClient mttWebChromeClient) {
        if (systemWebView != null)
            systemWebView.setWebChromeClient(webChromeCient);
        if (x5WebView != null)
            x5WebView.setWebChromeClient(mttWebChromeClient);
    }


    /**
     * Returns null after destroy, since the chosen field has been cleared.
     */
    public View getView() {
        if (coreType == 1) return x5WebView;
        return systemWebView;
    }


    /**
     * An empty or null URL is ignored. If the URL contains the same domain suffix that
     * BridgeWebViewClient uses, matched anywhere in the URL, the marker and version name are
     * appended to the current user agent when missing. For example, 'UA' becomes 'UA
     * Mobile/synopsis <versionName>', and a later call finds the marker and leaves it alone. The
     * changed user agent also stays in place for later loads of other URLs.
     */
    public void loadUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        String uaString = null;
        if (url.contains(".qq.com")) {
            uaString = getUserAgent();
            if (!uaString.contains("Mobile/synopsis")) {
                uaString += " Mobile/synopsis " + DeviceInfo2.versionName;
            }
        }

        if (coreType == 1) {
            if (x5WebView != null) {
                com.tencent.smtt.sdk.WebSettings webSetting = x5WebView.getSettings();
                if (null != webSetting && !TextUtils.isEmpty(uaString)) {
                    webSetting.setUserAgentString(uaString);
                }

                try {
                        if (extraHeaders != null && extraHeaders.size() > 0) {
                            x5WebView.loadUrl(url, extraHeaders);
                        } else {
                            x5WebView.loadUrl(url);
                        }
                } catch (Exception e) {
                    Logger.errorWithThrowable("QQLiveWebViewManager",e);
                }
            }
        } else {
            if (systemWebView != null) {
                android.webkit.WebSettings webSetting = systemWebView.getSettings();
                if (null != webSetting && !TextUtils.isEmpty(uaString)) {
                    webSetting.setUserAgentString(uaString);
                }
                try {
                    if (extraHeaders != null && extraHeaders.size() > 0) {
                        systemWebView.loadUrl(url, extraHeaders);
                    } else {
                        systemWebView.loadUrl(url);
                    }
                } catch (Exception e) {
                    Logger.errorWithThrowable("QQLiveWebViewManager",e);
                }
            }
        }
    }

    /**
     * Like the wrappers after it, acts only on the view coreType picks, skips a null view, and
     * logs any exception instead of throwing.
     */
    public void stopLoading() {
        try {
            if (coreType == 1) {
                if (x5WebView != null) {
                    x5WebView.stopLoading();
                }
            } else {
                if (systemWebView != null) {
                    systemWebView.stopLoading();
                }
            }
        } catch (Exception e) {
            Logger.errorWithThrowable("QQLiveWebViewManager",e);
        }
    }

    public void clearHistory() {
        try {
            if (coreType == 1) {
                if (x5WebView != null) {
                    x5WebView.clearHistory();
                }
            } else {
                if (systemWebView != null) {
                    systemWebView.clearHistory();
                }
            }
        } catch (Exception e) {
            Logger.errorWithThrowable("QQLiveWebViewManager",e);
        }
    }

    public void clearCache(boolean includeDiskFiles) {
        try {
            if (coreType == 1) {
                if (x5WebView != null) {
                    x5WebView.clearCache(includeDiskFiles);
                }
            } else {
                if (systemWebView != null) {
                    systemWebView.clearCache(includeDiskFiles);
                }
            }
        } catch (Exception e) {
            Logger.errorWithThrowable("QQLiveWebViewManager",e);
        }
    }

    public void removeAllViews() {
        try {
            if (coreType == 1) {
                if (x5WebView != null) {
                    x5WebView.removeAllViews();
                }
            } else {
                if (systemWebView != null) {
                    systemWebView.removeAllViews();
                }
            }
        } catch (Exception e) {
            Logger.errorWithThrowable("QQLiveWebViewManager",e);
        }
    }

    public void freeMemory() {
        try {
            if (coreType == 1) {
                if (x5WebView != null) {
                    x5WebView.freeMemory();
                }
            } else {
                if (systemWebView != null) {
                    systemWebView.freeMemory();
                }
            }
        } catch (Exception e) {
            Logger.errorWithThrowable("QQLiveWebViewManager",e);
        }
    }

    /**
     * destroy runs before removeAllViews, and the field is then nulled so later wrapper calls do
     * nothing. Headers are cleared even when no view remains, but an exception skips both the
     * nulling and the clearing.
     */
    public void destroy() {
        try {
            if (coreType == 1) {
                if (x5WebView != null) {
                    x5WebView.destroy();
                    x5WebView.removeAllViews();
                    x5WebView = null;
                }
            } else {
                if (systemWebView != null) {
                    systemWebView.destroy();
                    systemWebView.removeAllViews();
                    systemWebView = null;
                }
            }
            extraHeaders.clear();
        } catch (Exception e) {
            Logger.errorWithThrowable("QQLiveWebViewManager",e);
        }
    }

    /**
     * The system view is resumed only on Honeycomb or later, where WebView.onResume exists; the X5
     * view is resumed on every version.
     */
    public void onResume() {
        try {
            if (coreType == 1) {
                if (x5WebView != null) {
                    x5WebView.onResume();
                }
            } else {
                if (systemWebView != null) {
                    if (AndroidUtils.isHoneycombOrLater()) {
                        systemWebView.onResume();
                    }
                }
            }
        } catch (Exception e) {
            Logger.errorWithThrowable("QQLiveWebViewManager",e);
        }
    }

    /**
     * Same version rule as onResume.
     */
    public void onPause() {
        try {
            if (coreType == 1) {
                if (x5WebView != null) {
                    x5WebView.onPause();
                }
            } else {
                if (systemWebView != null) {
                    if (AndroidUtils.isHoneycombOrLater()) {
                        systemWebView.onPause();
                    }
                }
            }
        } catch (Exception e) {
            Logger.errorWithThrowable("QQLiveWebViewManager",e);
        }
    }

    public void reload() {
        try {
            if (coreType == 1) {
                if (x5WebView != null) {
                    x5WebView.reload();
                }
            } else {
                if (systemWebView != null) {
                    systemWebView.reload();
                }
            }
        } catch (Exception e) {
            Logger.errorWithThrowable("QQLiveWebViewManager",e);
        }
    }

    /**
     * Returns false when there is no view or the call throws.
     */
    public boolean canGoBack() {
        try {
            if (coreType == 1) {
                if (x5WebView != null) {
                    return x5WebView.canGoBack();
                }
            } else {
                if (systemWebView != null) {
                    return systemWebView.canGoBack();
                }
            }
        } catch (Exception e) {
            Logger.errorWithThrowable("QQLiveWebViewManager",e);
        }
        return false;
    }

    public void goBack() {
        try {
            if (coreType == 1) {
                if (x5WebView != null) {
                    x5WebView.goBack();
                }
            } else {
                if (systemWebView != null) {
                    systemWebView.goBack();
                }
            }
        } catch (Exception e) {
            Logger.errorWithThrowable("QQLiveWebViewManager",e);
        }
    }

    public void clearView() {
        try {
            if (coreType == 1) {
                if (x5WebView != null) {
                    x5WebView.clearView();
                }
            } else {
                if (systemWebView != null) {
                    systemWebView.clearView();
                }
            }
        } catch (Exception e) {
            Logger.errorWithThrowable("QQLiveWebViewManager",e);
        }
    }

    /**
     * Returns '' when no view exists or reading fails; catching Throwable means errors, not just
     * exceptions, are logged and swallowed.
     */
    public String getUserAgent() {
        String uaString = "";
        try {
            if (coreType == 1) {
                if (x5WebView != null) {
                    uaString = x5WebView.getSettings().getUserAgentString();
                }
            } else {
                if (systemWebView != null) {
                    uaString = systemWebView.getSettings().getUserAgentString();
                }
            }
        } catch (Throwable ex) {
            Logger.errorWithThrowable("QQLiveWebViewManager",ex);
        }
        return uaString;
    }

    /**
     * Three cases. Exactly 'default' becomes null and nothing is written, so the current string
     * stays. Blank or null reads the current string and writes it back unchanged. Any other text
     * replaces the user agent of the chosen view.
     */
    public void setUserAgent(String uaString) {
        try {
            // 设置user agents
            if (hasText(uaString)) {
                if (uaString.equals("default")) uaString = null;
            } else {
                if (coreType == 1) {
                    if (x5WebView != null) {
                        uaString = x5WebView.getSettings().getUserAgentString();
                    } else  {
                        uaString = null;
                    }
                } else {
                    if (systemWebView != null) {
                        uaString = systemWebView.getSettings().getUserAgentString();
                    } else  {
                        uaString = null;
                    }
                }
            }

            if (!TextUtils.isEmpty(uaString)) {
                if (coreType == 1) {
                    if (x5WebView != null) {
                        x5WebView.getSettings().setUserAgentString(uaString);
                    }
                } else {
                    if (systemWebView != null) {
                        systemWebView.getSettings().setUserAgentString(uaString);
                    }
                }
            }
        } catch (Throwable ex) {
            Logger.error("QQLiveWebViewManager", StackTraceUtil.getStackTraceString(ex));
        }
    }

    /**
     * Checks the X5 view first regardless of coreType; allowAutoplay true removes the user-gesture
     * requirement and false sets it, only on JellyBean MR1 and later.
     */
    public void setMediaPlaybackGesture(final boolean allowAutoplay) {
        if (x5WebView != null && x5WebView.getSettings() != null) {
            if (AndroidUtils.isJellyBeanMr1OrLater()) {
                x5WebView.getSettings().setMediaPlaybackRequiresUserGesture(!allowAutoplay);
            }
        } else if (systemWebView != null && systemWebView.getSettings() != null) {
            if (AndroidUtils.isJellyBeanMr1OrLater()) {
                systemWebView.getSettings().setMediaPlaybackRequiresUserGesture(!allowAutoplay);
            }
        }
    }

    /**
     * A repeated key replaces its earlier value; entries last until destroy.
     */
    public void addHeader(String key, String value) {
        extraHeaders.put(key, value);
    }

    /**
     * Posts to whichever view exists, without checking coreType and without extra headers or
     * user-agent changes.
     */
    public void postUrl(String s, byte[] bytes) {
        if (systemWebView != null) {
            systemWebView.postUrl(s, bytes);
        }
        if (x5WebView != null) {
            x5WebView.postUrl(s, bytes);
        }
    }

    /**
     * Receives the same arguments that OverScrollWebView got in overScrollBy.
     */
    public interface OverScrollListener {
        void onOverScrolled(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean touchEvent);
    }

    /**
     * Read on each over-scroll, so it may be set or replaced at any time; null stops the callback.
     */
    public void setOverScrollListener(OverScrollListener listener) {
        overScrollListener = listener;
    }

}
