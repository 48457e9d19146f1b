/*
 * The X5 WatermarkWebView that WebViewManager builds, holding its manager and the over-scroll flag
 * it was given.
 */
package com.tencent.synopsis.component.jsapi.webview2;

import android.content.Context;

class ManagedWebView extends WatermarkWebView {
    final WebViewManager manager;
    final boolean enabled;

    ManagedWebView(WebViewManager manager, Context context, boolean enabled) {
        super(context);
        this.manager = manager;
        this.enabled = enabled;
    }

}
