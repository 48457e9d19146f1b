/*
 * Replacement for the X5 WebView's request type (outside, the maker's, not served): a request that
 * the page makes, handed on from android.webkit.
 */
package com.tencent.smtt.export.external.interfaces;

import android.net.Uri;

public interface WebResourceRequest {
    Uri getUrl();

    String getMethod();
}
