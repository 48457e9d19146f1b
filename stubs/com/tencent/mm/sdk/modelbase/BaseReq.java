/*
 * Stand-in for the WeChat SDK's request base (outside, the maker's, not served).
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
    public String transaction;

    public abstract int getType();

    public boolean checkArgs() {
        return true;
    }
}
