/*
 * Stand-in for the WeChat SDK's sign-in request and answer (outside, the maker's, not served).
 */
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public final class SendAuth {
    public static final int TYPE = 1;

    private SendAuth() {
    }

    public static class Req extends BaseReq {
        public String scope;
        public String state;
        public String openId;

        @Override
        public int getType() {
            return TYPE;
        }

        @Override
        public boolean checkArgs() {
            return scope != null && scope.length() > 0;
        }
    }

    public static class Resp extends BaseResp {
        /** The one-time code that the app's server trades for tokens. */
        public String code;
        public String state;

        @Override
        public int getType() {
            return TYPE;
        }
    }
}
