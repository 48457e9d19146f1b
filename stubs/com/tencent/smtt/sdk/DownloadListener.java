/*
 * Replacement for the X5 WebView's download listener (outside, the maker's, not served).
 */
package com.tencent.smtt.sdk;

public interface DownloadListener {
    void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength);
}
