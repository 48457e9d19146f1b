/*
 * Stand-in for the WeChat SDK's "show this message" request from WeChat (outside, not served).
 */
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;

public final class ShowMessageFromWX {
    public static final int TYPE = 4;

    private ShowMessageFromWX() {
    }

    public static class Req extends BaseReq {
        public WXMediaMessage message;

        @Override
        public int getType() {
            return TYPE;
        }
    }
}
