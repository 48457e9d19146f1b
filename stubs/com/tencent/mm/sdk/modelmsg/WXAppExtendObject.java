/*
 * Stand-in for the WeChat SDK's app data payload of a shared message (outside, not served).
 */
package com.tencent.mm.sdk.modelmsg;

public class WXAppExtendObject implements WXMediaMessage.IMediaObject {
    public String extInfo;
}
