package com.tencent.synopsis.component.jsapi.webclient.sys;

import android.content.Context;
import android.net.Uri;
import android.os.Message;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.badoo.mobile.util.WeakHandler;
import com.tencent.synopsis.component.jsapi.acitvity.JSApiBaseActivity;
import com.tencent.synopsis.component.jsapi.api.JsCallJava;

/**
 * The system WebView's chrome client of the JS bridge: puts the bridge's script into each page
 * as it loads, answers the page's bridge calls (prompts named after the bridge), and tells the
 * handler the page's progress (what 5, arg1 percent) and title (what 80, obj title); file choosers
 * go to the upload handler, when there is one.
 */
public class SysWebChromeClient extends WebChromeClient {
    public static final int MSG_PROGRESS = 5;
    public static final int MSG_TITLE = 80;

    private final Context context;
    private final JsCallJava jsCallJava;
    private final WeakHandler handler;
    private JSApiBaseActivity.UploadHandler uploadHandler;
    private WebView webView;
    private boolean injected;
    private View customView;
    private CustomViewCallback customViewCallback;

    public SysWebChromeClient(Context context, JsCallJava jsCallJava, WeakHandler handler,
                              JSApiBaseActivity.UploadHandler uploadHandler) {
        this.context = context;
        this.jsCallJava = jsCallJava;
        this.handler = handler;
        this.uploadHandler = uploadHandler;
    }

    public void setWebview(WebView webView) {
        this.webView = webView;
    }

    public void setUploadHandler(JSApiBaseActivity.UploadHandler uploadHandler) {
        this.uploadHandler = uploadHandler;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        // the script goes in once per page, as soon as the page has a document
        if (newProgress < 25) {
            injected = false;
        } else if (!injected && jsCallJava != null) {
            view.loadUrl(jsCallJava.getPreloadInterfaceJS());
            injected = true;
        }
        if (handler != null) {
            Message msg = Message.obtain();
            msg.what = MSG_PROGRESS;
            msg.arg1 = newProgress;
            handler.sendMessage(msg);
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        if (handler != null) {
            Message msg = Message.obtain();
            msg.what = MSG_TITLE;
            msg.obj = title;
            handler.sendMessage(msg);
        }
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        if (jsCallJava != null && jsCallJava.isBridgeCall(defaultValue)) {
            result.confirm(jsCallJava.call(view != null ? view : webView, message));
            return true;
        }
        return super.onJsPrompt(view, url, message, defaultValue, result);
    }

    @Override
    public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback, FileChooserParams params) {
        if (uploadHandler == null) {
            return false;
        }
        uploadHandler.onShowFileChooser(filePathCallback);
        return true;
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        customView = view;
        customViewCallback = callback;
    }

    @Override
    public void onHideCustomView() {
        customView = null;
        customViewCallback = null;
    }

    public View getCustomView() {
        return customView;
    }

    /**
     * Leaves a page's full-screen video; false when none is shown.
     */
    public boolean exitFullScreen() {
        if (customViewCallback == null) {
            return false;
        }
        CustomViewCallback callback = customViewCallback;
        onHideCustomView();
        callback.onCustomViewHidden();
        return true;
    }
}
