/*
 * WebChromeClient that copies every title the web view reports into the BaseWebPageActivity's
 * mTitleTextView after the default handling in super.
 */
package com.tencent.synopsis.component.jsapi.acitvity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class TitleChromeClient extends WebChromeClient {

    final BaseWebPageActivity activity;

    TitleChromeClient(BaseWebPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceivedTitle(WebView webview, String title) {
        super.onReceivedTitle(webview, title);
        activity.mTitleTextView.setText(title);
    }
}
