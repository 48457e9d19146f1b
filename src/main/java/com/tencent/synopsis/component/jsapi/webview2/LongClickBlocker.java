/*
 * Consumes every long click on the view it is attached to by returning true, so the view's default
 * long-press handling does not run.
 */
package com.tencent.synopsis.component.jsapi.webview2;

import android.view.View;

class LongClickBlocker implements View.OnLongClickListener {
    final WebViewManager manager;

    LongClickBlocker(WebViewManager manager) {
        this.manager = manager;
    }

    @Override
    public boolean onLongClick(View v) {
        return true;
    }
}
