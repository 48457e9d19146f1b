/*
 * Replacement for the X5 WebView's chrome client (outside, the maker's, not served): the app sets
 * one and overrides nothing, so the system chrome client's defaults apply.
 */
package com.tencent.smtt.sdk;

public class WebChromeClient {
}
