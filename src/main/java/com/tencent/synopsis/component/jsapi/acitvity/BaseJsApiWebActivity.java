package com.tencent.synopsis.component.jsapi.acitvity;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import com.badoo.mobile.util.WeakHandler;
import com.tencent.common.util.AppInfo;
import com.tencent.common.util.NetworkUtil;
import com.tencent.synopsis.base.SYNApplication;
import com.tencent.synopsis.business.share.bean.ShareObj;
import com.tencent.synopsis.component.action.ActionManager;
import com.tencent.synopsis.component.jsapi.api.InteractJSApi;
import com.tencent.synopsis.component.jsapi.api.JSBridgeIndex;
import com.tencent.synopsis.component.jsapi.api.JsCallJava;
import com.tencent.synopsis.component.jsapi.api.WebUtils;
import com.tencent.synopsis.component.jsapi.api.WebappJsApi;
import com.tencent.synopsis.component.jsapi.WebAppInterface.OutWebListener;
import com.tencent.synopsis.component.jsapi.webclient.sys.SysWebChromeClient;
import com.tencent.synopsis.component.jsapi.webview2.CookieWebViewClient;
import com.tencent.synopsis.component.protocol.bean.synopsis.Action;

import java.util.HashMap;
import java.util.List;

/**
 * 已废弃的 jsapi 网页页面
 */

@Deprecated
public class BaseJsApiWebActivity extends BaseWebActivity implements android.os.Handler.Callback, OutWebListener {
    public static final String COOKIE_URL = ".videosite.example";
    /**
     * Runs on the main looper with this activity as callback, so messages from the bridge and web
     * clients reach handleMessage on the UI thread.
     */
    private WeakHandler mHandler = null;
    private InteractJSApi jsApiInterface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must exist before initWebView, which hands it to the JS API, chrome client and web view
        // client.
        mHandler = new WeakHandler(Looper.getMainLooper(), this);
        // Runs after super.onCreate has bound the title view and before loadPage needs mWebUrl.
        readIntentExtras(this.getIntent());
        initCookies();
        initWebView();
        loadPage(mWebUrl);
    }

    @Override
    public String getActivityName() {
        return "";
    }

    @Override
    protected void loadPage(String path) {
        // Uses the mWebUrl field. Offline, the tips view replaces the web view; online, a URL that
        // NetworkUtil.isValidUrl accepts is loaded and any other goes to openUrl.
        boolean isNetworkConnected = NetworkUtil.isNetworkConnected(this);
        if (isNetworkConnected) {
            tipsView.setVisibility(View.GONE);
            mBaseWebView.setVisibility(View.VISIBLE);
            if (NetworkUtil.isValidUrl(mWebUrl)) {
                mBaseWebView.loadUrl(mWebUrl);
            } else {
                openUrl(mWebUrl);
            }
        } else {
            tipsView.setVisibility(View.VISIBLE);
            tipsView.showNoNet();
            mBaseWebView.setVisibility(View.GONE);
        }
    }

    /**
     * 只处理synopsis协议;其他协议交给手机处理
     */
    private void openUrl(String uri) {
        if (!TextUtils.isEmpty(uri)) {
            if (uri.startsWith("synopsis://views/")) {
                String replaceStr = uri.replaceFirst("synopsis://views/", "txsyn://views/");
                Action action = new Action();
                action.url = replaceStr;
                ActionManager.doAction2(action, this);
            } else {
                Intent web = new Intent();
                web.setAction(Intent.ACTION_VIEW);
                web.setData(Uri.parse(uri));

                // Started only when some activity resolves it, so an unhandled scheme is dropped
                // rather than startActivity throwing ActivityNotFoundException.
                List<ResolveInfo> resolveInfos = getPackageManager().queryIntentActivities(web, 0);
                if (resolveInfos != null && resolveInfos.size() > 0) {
                    startActivity(web);
                }
            }

        }
    }

    private void initWebView() {
        jsApiInterface = new InteractJSApi(this, mHandler, mBaseWebView);
        jsApiInterface.setOnWebInterfaceListener(this);
        // Exposes the bridge to page scripts as WebViewJavascriptBridge; one InteractJSApi
        // instance fills all three JSBridgeIndex arguments.
        JsCallJava jsCallJava = new JsCallJava(this, "WebViewJavascriptBridge", jsApiInterface, new JSBridgeIndex(jsApiInterface, (WebappJsApi) jsApiInterface, jsApiInterface));
        SysWebChromeClient chromeClient = new SysWebChromeClient(this, jsCallJava, mHandler, null);
        chromeClient.setWebview(mBaseWebView);
        mBaseWebView.setWebChromeClient(chromeClient);

        // No script injection; the last flag turns on cookie-carrying request interception and the
        // code 12 navigation message.
        CookieWebViewClient wClient = new CookieWebViewClient(mHandler, false, true);
        mBaseWebView.setWebViewClient(wClient);
        mBaseWebView.getSettings().setDefaultTextEncodingName("UTF-8");
        mBaseWebView.getSettings().setAllowFileAccess(true);
        if (AppInfo.isDebuggable(SYNApplication.getAppContext()) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(true);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
            mBaseWebView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        WebUtils.setAppUserAgent(mBaseWebView);
    }

    private void initCookies() {
        WebUtils.defaultSynCookies(this, COOKIE_URL);
    }

    /**
     * EXTRA_KEY_WEB_URL wins over actionUrl, whose url query parameter is used; with neither
     * extra, or a null parse result, mWebUrl is left unchanged.
     */
    private void readIntentExtras(Intent intent) {
        String title = getIntent().getStringExtra(EXTRA_KEY_WEB_PAGE_TITLE);
        if (!TextUtils.isEmpty(title)) {
            mTitleTextView.setText(title);
        }
        if (intent.hasExtra(EXTRA_KEY_WEB_URL)) {
            mWebUrl = getIntent().getStringExtra(EXTRA_KEY_WEB_URL);
        } else if (intent.hasExtra("actionUrl")) {
            HashMap<String, String> map = ActionManager.parseQuery(getIntent().getStringExtra("actionUrl"));
            if (map != null) {
                mWebUrl = map.get("url");
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Drops queued messages before super destroys the web view, so none is handled after
        // destruction.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        super.onDestroy();
    }

    @Override
    public void onSetShareInfo(ShareObj shareObj) {
        // noop
    }

    @Override
    public void onSetShareState(boolean state) {
        // noop
    }

    @Override
    public void onSetActionTextInfo(InteractJSApi.TitleBarActionTextInfo titleBarActionTextInfo) {
        // noop
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Codes 1 and 80 set the title from a string payload; from CookieWebViewClient, code 1
        // carries the finished page URL. Code 20 opens only strings that are not valid web URLs,
        // 70 opens any string, and other codes are ignored.
        switch (msg.what) {
            case 1:
            case 80:
                if (msg.obj instanceof String) {
                    String title = ((String) msg.obj);
                    setTitle(title);
                }
                break;
            case 20:
                if (msg.obj instanceof String) {
                    String url = ((String) msg.obj);
                    if (!NetworkUtil.isValidUrl(url)) {
                        openUrl(url);
                    }
                }
                break;
            case 70:
                if (msg.obj instanceof String) {
                    openUrl(((String) msg.obj));
                }
                break;
            default:
                break;
        }
        return false;
    }
}
