/*
 * Stand-in for the WeChat SDK's web page payload of a shared message (outside, not served).
 */
package com.tencent.mm.sdk.modelmsg;

public class WXWebpageObject implements WXMediaMessage.IMediaObject {
    public String webpageUrl;
}
