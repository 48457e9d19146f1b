/*
 * Passes each system WebView download event unchanged to the manager's downloadListener, reading
 * the field at event time so a listener set later is still used; with no listener, the event is
 * dropped.
 */
package com.tencent.synopsis.component.jsapi.webview2;

import android.webkit.DownloadListener;

class SystemDownloadForwarder implements DownloadListener {
    final WebViewManager manager;

    SystemDownloadForwarder(WebViewManager manager) {
        this.manager = manager;
    }

    @Override
    public void onDownloadStart(String s, String s1, String s2, String s3, long l) {
        if (manager.downloadListener != null) {
            manager.downloadListener.onDownloadStart(
                    s,
                    s1,
                    s2,
                    s3,
                    l
            );
        }
    }
}
