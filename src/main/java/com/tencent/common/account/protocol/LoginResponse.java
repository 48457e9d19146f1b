/*
 * Holds a login reply made of an error code, an inner token, optional WeChat and QQ token info,
 * and an error message, under JCE tags 0 to 4. The error code and the inner token are the only
 * fields that writeTo always emits and that readFrom requires. The other three are skipped when
 * null on write and are optional on read. The static cache instances serve only as type templates
 * for decoding the nested structs.
 */
package com.tencent.common.account.protocol;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.tencent.qqlivebroadcast.net.protocol.jce.QQUserTokenInfo;
import com.tencent.qqlivebroadcast.net.protocol.jce.STInnerToken;
import com.tencent.qqlivebroadcast.net.protocol.jce.WXUserTokenInfo;

public final class LoginResponse extends JceStruct {
    static QQUserTokenInfo cache_qqUserTokenInfo = new QQUserTokenInfo();
    static STInnerToken cache_innerToken = new STInnerToken();
    static WXUserTokenInfo cache_wxUserTokenInfo = new WXUserTokenInfo();
    public int errCode = 0;
    public STInnerToken innerToken = null;
    public WXUserTokenInfo wxUserTokenInfo = null;
    public QQUserTokenInfo qqUserTokenInfo = null;
    public String strErrMsg = "";

    public LoginResponse() {
    }

    public LoginResponse(int errCode, STInnerToken innerToken, WXUserTokenInfo wxUserTokenInfo, QQUserTokenInfo qqUserTokenInfo, String msg) {
        this.errCode = errCode;
        this.innerToken = innerToken;
        this.wxUserTokenInfo = wxUserTokenInfo;
        this.qqUserTokenInfo = qqUserTokenInfo;
        this.strErrMsg = msg;
    }

    public final void writeTo(JceOutputStream outputStream) {
        outputStream.write(this.errCode, 0);
        // Written with no null check, matching readFrom's rule that tag 1 must be present.
        outputStream.write(this.innerToken, 1);
        if (this.wxUserTokenInfo != null) {
            outputStream.write(this.wxUserTokenInfo, 2);
        }
        if (this.qqUserTokenInfo != null) {
            outputStream.write(this.qqUserTokenInfo, 3);
        }
        if (this.strErrMsg != null) {
            outputStream.write(this.strErrMsg, 4);
        }
    }

    public final void readFrom(JceInputStream inputStream) {
        this.errCode = inputStream.read(this.errCode, 0, true);
        this.innerToken = ((STInnerToken) inputStream.read(cache_innerToken, 1, true));
        this.wxUserTokenInfo = ((WXUserTokenInfo) inputStream.read(cache_wxUserTokenInfo, 2, false));
        this.qqUserTokenInfo = ((QQUserTokenInfo) inputStream.read(cache_qqUserTokenInfo, 3, false));
        // Tag 4 is optional, so a reply without an error message still decodes.
        this.strErrMsg = inputStream.readString(4, false);
    }

    /**
     * Reports only the WeChat nickname, open id, tokens and expiry, leaving out the error code,
     * the inner token and the QQ info.
     */
    public final String toString() {
        return "NewLoginResponse:wxUserInfo:{nickName=" + this.wxUserTokenInfo.wxNickName + "openid=" + this.wxUserTokenInfo.wxOpenId + "access_token=" + this.wxUserTokenInfo.accessToken + "refresh_token=" + this.wxUserTokenInfo.refreshToken + "expire_time=" + this.wxUserTokenInfo.accessTokenExpireTime + "}";
    }
}
