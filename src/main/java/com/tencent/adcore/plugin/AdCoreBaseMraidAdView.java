package com.tencent.adcore.plugin;

import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.tencent.adcore.utility.SLog;

import org.json.JSONObject;

/**
 * A rich media (H5) ad laid over the player: a web view that loads the ad's page and passes the
 * player's state to it as "mraid" events (active or not, network, mute, duration, landing page
 * closed). What the page asks of the ad view goes through the subclass's bridge.
 */
public abstract class AdCoreBaseMraidAdView extends FrameLayout {
    private static final String TAG = "AdCoreBaseMraidAdView";

    /** Why the page became inactive or active again. */
    public enum ActiveType {
        LANDING_PAGE, SCREEN_LIGTH, SCREEN_LOCK
    }

    protected WebView mWebView;
    private boolean mIsMute;
    private boolean mIsConnected = true;
    private boolean mDestroyed;

    public AdCoreBaseMraidAdView(Context context) {
        super(context);
    }

    /** The object the page's script reaches as window.mraidBridge. */
    protected abstract Object createJsBridge();

    /**
     * Loads the page into a web view of this view. The root is the container the view was put in;
     * with isPing the page's view ping is reported once loaded.
     */
    public void loadAdWithLandingWebView(final String url, final int type, final FrameLayout root, final boolean isPing) {
        post(new Runnable() {
            @Override
            public void run() {
                if (mDestroyed) {
                    return;
                }
                SLog.d(TAG, "load rich media: " + url + ", type " + type);
                mWebView = new WebView(getContext());
                mWebView.getSettings().setJavaScriptEnabled(true);
                mWebView.setBackgroundColor(0);
                mWebView.addJavascriptInterface(createJsBridge(), "mraidBridge");
                mWebView.setWebViewClient(new WebViewClient() {
                    @Override
                    public void onPageFinished(WebView view, String loadedUrl) {
                        onPageLoaded(isPing);
                    }
                });
                addView(mWebView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                mWebView.loadUrl(url);
            }
        });
    }

    /** Called on the main thread once the page has loaded. */
    protected void onPageLoaded(boolean isPing) {
        fireEvent("ready", null);
    }

    /** Sends an event with an optional JSON argument to the page. */
    protected void fireEvent(String event, Object arg) {
        if (mWebView == null || mDestroyed) {
            return;
        }
        String js = "javascript:window.mraid&&mraid.fireEvent&&mraid.fireEvent('" + event + "'"
                + (arg == null ? "" : "," + (arg instanceof String ? JSONObject.quote((String) arg) : arg)) + ")";
        mWebView.loadUrl(js);
    }

    public void adViewConnectionChange(boolean connected) {
        mIsConnected = connected;
    }

    public boolean isConnected() { return mIsConnected; }

    public void onNetworkStatusChange(String status) {
        fireEvent("networkChange", status);
    }

    public void onApplicationResignActive(ActiveType type) {
        fireEvent("resignActive", type.name());
    }

    public void onApplicationBecomeActive(ActiveType type) {
        fireEvent("becomeActive", type.name());
    }

    public void onLandingPageClosed() {
        onApplicationBecomeActive(ActiveType.LANDING_PAGE);
    }

    public void onVideoDurationChanged(int seconds) {
        fireEvent("durationChange", seconds);
    }

    public boolean isMute() { return mIsMute; }

    public void mute() {
        mIsMute = true;
        fireEvent("mute", null);
    }

    public void unmute() {
        mIsMute = false;
        fireEvent("unmute", null);
    }

    /** Hands the answer of an asynchronous request back to the page's callback. */
    public void callback(String callbackId, String result) {
        if (mWebView != null && !mDestroyed) {
            mWebView.loadUrl("javascript:window.mraid&&mraid.callback&&mraid.callback("
                    + JSONObject.quote(callbackId) + "," + JSONObject.quote(result) + ")");
        }
    }

    public void destroy() {
        mDestroyed = true;
        post(new Runnable() {
            @Override
            public void run() {
                if (mWebView != null) {
                    removeView(mWebView);
                    mWebView.destroy();
                    mWebView = null;
                }
                if (getParent() instanceof android.view.ViewGroup) {
                    ((android.view.ViewGroup) getParent()).removeView(AdCoreBaseMraidAdView.this);
                }
            }
        });
    }
}
