/*
 * A system WebView that reports pull-down over-scrolls at the top of the page to its manager's
 * overScrollListener, but only while the flag given at construction is set.
 */
package com.tencent.synopsis.component.jsapi.webview2;

import android.content.Context;
import android.webkit.WebView;

class OverScrollWebView extends WebView {
    final WebViewManager manager;
    final boolean overScrollEnabled;

    OverScrollWebView(WebViewManager manager, Context context, boolean overScrollEnabled) {
        super(context);
        this.manager = manager;
        this.overScrollEnabled = overScrollEnabled;
    }
    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX,
                                   int scrollY, int scrollRangeX, int scrollRangeY,
                                   int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        // Only an upward drag at or above the top qualifies: scrollY 0 with deltaY -12 calls the
        // listener, while scrollY 300 does not. super still runs every time, so scrolling behaves
        // as usual and its result is returned.
        if (overScrollEnabled && manager.overScrollListener != null
                && deltaY < 0 && scrollY <= 0) {
            manager.overScrollListener.onOverScrolled(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
        }
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
    }
}
