/*
 * Stand-in for the WeChat SDK's video payload of a shared message (outside, not served).
 */
package com.tencent.mm.sdk.modelmsg;

public class WXVideoObject implements WXMediaMessage.IMediaObject {
    public String videoUrl;
}
