/*
 * Holds the result of a token refresh: an error code and message that are required on the wire
 * (tags 1 and 2), and three optional token holders, wxUserTokenInfo, qqUserTokenInfo and
 * innerToken (tags 3 to 5). Constructors fill longer prefixes of that tag order. No field uses tag
 * 0.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class RefreshTokenResponse extends JceStruct {
    /**
     * One prototype per optional struct tag, shared by all instances, telling readFrom which type
     * to build for tags 3, 4 and 5.
     */
    static WXUserTokenInfo cache_wxUserTokenInfo = new WXUserTokenInfo();
    static QQUserTokenInfo cache_qqUserTokenInfo = new QQUserTokenInfo();
    static STInnerToken cache_innerToken = new STInnerToken();
    public long errCode = 0;
    public String errMsg = "";
    public STInnerToken innerToken = null;
    public WXUserTokenInfo wxUserTokenInfo = null;
    public QQUserTokenInfo qqUserTokenInfo = null;

    public RefreshTokenResponse() {
    }

    public RefreshTokenResponse(long errCode) {
        this.errCode = errCode;
    }

    public RefreshTokenResponse(long errCode, String errMsg) {
        this.errCode = errCode;
        this.errMsg = errMsg;
    }

    public RefreshTokenResponse(long errCode, String errMsg, WXUserTokenInfo wxUserTokenInfo) {
        this.errCode = errCode;
        this.errMsg = errMsg;
        this.wxUserTokenInfo = wxUserTokenInfo;
    }

    public RefreshTokenResponse(long errCode, String errMsg, WXUserTokenInfo wxUserTokenInfo, QQUserTokenInfo qqUserTokenInfo) {
        this.errCode = errCode;
        this.errMsg = errMsg;
        this.wxUserTokenInfo = wxUserTokenInfo;
        this.qqUserTokenInfo = qqUserTokenInfo;
    }

    public RefreshTokenResponse(long errCode, String errMsg, WXUserTokenInfo wxUserTokenInfo, QQUserTokenInfo qqUserTokenInfo, STInnerToken innerToken) {
        this.errCode = errCode;
        this.errMsg = errMsg;
        this.wxUserTokenInfo = wxUserTokenInfo;
        this.qqUserTokenInfo = qqUserTokenInfo;
        this.innerToken = innerToken;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        // errCode and errMsg are written unconditionally because readFrom requires tags 1 and 2;
        // keep errMsg non-null, since it starts as an empty string.
        jceOutputStream.write(this.errCode, 1);
        jceOutputStream.write(this.errMsg, 2);
        if (this.wxUserTokenInfo != null) {
            jceOutputStream.write(this.wxUserTokenInfo, 3);
        }
        if (this.qqUserTokenInfo != null) {
            jceOutputStream.write(this.qqUserTokenInfo, 4);
        }
        if (this.innerToken != null) {
            jceOutputStream.write(this.innerToken, 5);
        }
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // Both reads are required, so bytes lacking tag 1 or tag 2 make decoding fail instead of
        // falling back to defaults.
        this.errCode = jceInputStream.read(this.errCode, 1, true);
        this.errMsg = jceInputStream.readString(2, true);
        // The optional token structs decode against their prototypes, and a missing tag raises no
        // error.
        this.wxUserTokenInfo = (WXUserTokenInfo) jceInputStream.read(cache_wxUserTokenInfo, 3, false);
        this.qqUserTokenInfo = (QQUserTokenInfo) jceInputStream.read(cache_qqUserTokenInfo, 4, false);
        this.innerToken = (STInnerToken) jceInputStream.read(cache_innerToken, 5, false);
    }

    @Override
    public String toString() {
        return "RefreshTokenResponse { errCode= " + this.errCode + ",errMsg= " + this.errMsg + ",wxUserTokenInfo= " + this.wxUserTokenInfo + ",qqUserTokenInfo= " + this.qqUserTokenInfo + ",innerToken= " + this.innerToken + " }";
    }
}
