/*
 * Stand-in for the WeChat SDK's image payload of a shared message (outside, not served).
 */
package com.tencent.mm.sdk.modelmsg;

public class WXImageObject implements WXMediaMessage.IMediaObject {
    public byte[] imageData;
}
