/*
 * Stand-in for the Weibo SDK's shared web page (outside, not served).
 */
package com.sina.weibo.sdk.api;

public class WebpageObject extends BaseMediaObject {
    public String defaultText;
}
