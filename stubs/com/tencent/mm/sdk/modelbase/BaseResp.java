/*
 * Stand-in for the WeChat SDK's response base (outside, the maker's, not served).
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {
    public static class ErrCode {
        public static final int ERR_OK = 0;
        public static final int ERR_COMM = -1;
        public static final int ERR_USER_CANCEL = -2;
    }

    public int errCode;
    public String errStr;
    public String transaction;

    public abstract int getType();
}
