package com.tencent.synopsis.component.jsapi.webview;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.badoo.mobile.util.WeakHandler;
import com.tencent.synopsis.component.jsapi.acitvity.JSApiBaseActivity;
import com.tencent.synopsis.component.jsapi.api.JSBridgeIndex;
import com.tencent.synopsis.component.jsapi.api.JsApiInterface;
import com.tencent.synopsis.component.jsapi.api.JsCallJava;
import com.tencent.synopsis.component.jsapi.api.WebUtils;
import com.tencent.synopsis.component.jsapi.webclient.sys.SysWebChromeClient;
import com.tencent.synopsis.component.jsapi.webview2.CookieWebViewClient;
import com.tencent.synopsis.component.jsapi.webview2.WebViewManager;
import com.tencent.synopsis.view.CommonTipsView;

/**
 * A web page with the app's JS bridge: a system WebView (through WebViewManager) whose page can
 * call the @JsApiMethod methods of the view's JS API (createJsApi), a tip view over it for
 * loading and load errors (a click on the error retries), and the page's events handed to the
 * PageEventListener (the activity) as the web clients' Messages.
 */
public abstract class H5BaseView extends FrameLayout {

    public interface PageEventListener {
        void onPageRetry(Message message);

        void onReceiveTitle(Message message);

        void onPageFinished(Message message, boolean isSuccess);

        void onReceiveError(Message message);

        void onPageStarted(Message message);

        void onPageLoadProgress(Message message);

        void onOverrideUrl(Message message);

        void onStartSpecialUrl(Message message);
    }

    /**
     * The web clients' what codes (CookieWebViewClient, SysWebChromeClient) and the tip's retry.
     */
    static final int MSG_PAGE_FINISHED = 1;
    static final int MSG_PAGE_STARTED = 2;
    static final int MSG_RECEIVE_ERROR = 3;
    static final int MSG_OVERRIDE_URL = 4;
    static final int MSG_RETRY = 6;
    static final int MSG_SPECIAL_URL = 10;
    static final int MSG_OVERRIDE_URL_ALT = 12;
    static final int MSG_BRIDGE_LOADED = 15;

    /**
     * The view's handler: the web clients' messages, and sendAction for the view's own ones.
     */
    public static class UiHandler extends WeakHandler {
        UiHandler(Callback callback) {
            super(Looper.getMainLooper(), callback);
        }

        public void sendAction(int what) {
            sendEmptyMessage(what);
        }
    }

    protected UiHandler uiHandler;
    protected WebViewManager webView;
    protected PageEventListener pageListener;
    protected Activity activity;
    private CommonTipsView tipsView;
    private SysWebChromeClient chromeClient;
    private JsCallJava jsCallJava;
    private boolean clearDataOnDestroy = true;
    private boolean loadError;
    private boolean pageFinished;
    /**
     * Held here: the handler keeps its callback only weakly.
     */
    private Callback handlerCallback;

    public H5BaseView(Context context) {
        super(context);
        init(context);
    }

    public H5BaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public H5BaseView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * The object whose @JsApiMethod methods the page may call.
     */
    protected abstract JsApiInterface createJsApi();

    private void init(Context context) {
        handlerCallback = new Callback(this);
        uiHandler = new UiHandler(handlerCallback);
        webView = new WebViewManager(context, 0, true, null, false);
        addView(webView.getView(), new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        tipsView = new CommonTipsView(context);
        tipsView.setOnClickListener(new RetryClickListener(this));
        addView(tipsView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        tipsView.setVisibility(View.GONE);
        JsApiInterface api = createJsApi();
        jsCallJava = new JsCallJava(context, JsCallJava.BRIDGE_NAME, api, new JSBridgeIndex(api));
        chromeClient = new SysWebChromeClient(context, jsCallJava, uiHandler, null);
        chromeClient.setWebview((WebView) webView.getView());
        webView.setWebChromeClients(chromeClient, null);
        webView.setWebViewClients(new CookieWebViewClient(uiHandler, false, false), null);
    }

    private static class Callback implements android.os.Handler.Callback {
        private final H5BaseView view;

        Callback(H5BaseView view) {
            this.view = view;
        }

        @Override
        public boolean handleMessage(Message msg) {
            view.onUiMessage(msg);
            return true;
        }
    }

    void onUiMessage(Message msg) {
        PageEventListener l = pageListener;
        switch (msg.what) {
            case MSG_PAGE_STARTED:
                loadError = false;
                pageFinished = false;
                if (l != null) l.onPageStarted(msg);
                break;
            case MSG_PAGE_FINISHED:
                pageFinished = true;
                if (!loadError) {
                    tipsView.setVisibility(View.GONE);
                }
                if (l != null) l.onPageFinished(msg, !loadError);
                break;
            case MSG_RECEIVE_ERROR:
                loadError = true;
                tipsView.setVisibility(View.VISIBLE);
                tipsView.showRetry();
                if (l != null) l.onReceiveError(msg);
                break;
            case MSG_OVERRIDE_URL:
            case MSG_OVERRIDE_URL_ALT:
                if (l != null) l.onOverrideUrl(msg);
                break;
            case MSG_SPECIAL_URL:
                if (l != null) l.onStartSpecialUrl(msg);
                break;
            case MSG_BRIDGE_LOADED:
                webView.loadUrl(jsCallJava.getPreloadInterfaceJS());
                break;
            case MSG_RETRY:
                tipsView.setVisibility(View.GONE);
                webView.reload();
                if (l != null) l.onPageRetry(msg);
                break;
            case SysWebChromeClient.MSG_PROGRESS:
                if (l != null) l.onPageLoadProgress(msg);
                break;
            case SysWebChromeClient.MSG_TITLE:
                if (l != null) l.onReceiveTitle(msg);
                break;
            default:
                break;
        }
    }

    public void setPageListener(PageEventListener listener) {
        this.pageListener = listener;
    }

    /**
     * The page's activity; it gets the page's events too when it listens to them.
     */
    public void setActivity(Activity activity) {
        this.activity = activity;
        if (activity instanceof PageEventListener) {
            pageListener = (PageEventListener) activity;
        }
    }

    public void setClearDataOnDestroy(boolean clear) {
        this.clearDataOnDestroy = clear;
    }

    /**
     * An empty agent keeps the one the view was made with.
     */
    public void setUserAgent(String userAgent) {
        if (!TextUtils.isEmpty(userAgent)) {
            webView.setUserAgent(userAgent);
        }
    }

    public void setUploadHandler(JSApiBaseActivity.UploadHandler uploadHandler) {
        chromeClient.setUploadHandler(uploadHandler);
    }

    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    /**
     * Loads url by a POST of data (form-encoded).
     */
    public void postData(String url, byte[] data) {
        webView.postUrl(url, data);
    }

    /**
     * Runs the page's global function with param as its one (url-encoded) argument.
     */
    public void callJs(String function, String param) {
        WebUtils.callJSFunction(webView, function, param);
    }

    /**
     * A page in view may play its media without a tap.
     */
    public void onVisibilityChanged(boolean visible) {
        webView.setMediaPlaybackGesture(visible);
    }

    public void updateTipVisibility(boolean show) {
        if (show) {
            tipsView.setVisibility(View.VISIBLE);
            tipsView.showLoading(true);
        } else if (!loadError) {
            tipsView.showLoading(false);
            tipsView.setVisibility(View.GONE);
        }
    }

    /**
     * Whether the page has loaded and has an earlier page to go back to.
     */
    public boolean isPageReady() {
        return pageFinished && webView.canGoBack();
    }

    /**
     * Shows the earlier page of the view's history, or loads the current one again.
     */
    public void refresh() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            webView.reload();
        }
    }

    /**
     * Forgets the pages before the current one.
     */
    public void clearHistory() {
        webView.clearHistory();
    }

    public void exitFullScreenVideo() {
        chromeClient.exitFullScreen();
    }

    /**
     * interrupted: the activity was covered since the last pause.
     */
    public void onResume(boolean interrupted) {
        webView.onResume();
    }

    public void onPause() {
        webView.onPause();
    }

    public void onStop() {
        chromeClient.exitFullScreen();
    }

    public void destroy() {
        uiHandler.removeCallbacksAndMessages(null);
        if (clearDataOnDestroy) {
            webView.clearCache(true);
            webView.clearHistory();
        }
        removeAllViews();
        webView.destroy();
    }
}
