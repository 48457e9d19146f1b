/*
 * Holds a token-refresh reply under JCE tags 1 to 5: a long error code, an error message and, when
 * present, WeChat token info, QQ token info and an inner token. writeTo always emits the code and
 * the message, and emits each token struct only when it is non-null. readFrom requires the first
 * two tags and treats the three structs as optional, so a reply may carry any subset of them. The
 * static caches, built in the block at the end of the class, serve the decoder as type templates
 * for the nested structs.
 */
package com.tencent.common.account.protocol;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.tencent.qqlivebroadcast.net.protocol.jce.QQUserTokenInfo;
import com.tencent.qqlivebroadcast.net.protocol.jce.STInnerToken;
import com.tencent.qqlivebroadcast.net.protocol.jce.WXUserTokenInfo;

public final class RefreshTokenResponse extends JceStruct
{
    /**
     * Declared long, unlike the int error codes of the other replies, so writeTo and readFrom pick
     * the long overloads from this type.
     */
    public long errCode;
    public String strErrMsg;
    public WXUserTokenInfo wxUserTokenInfo;
    public QQUserTokenInfo qqUserTokenInfo;
    public STInnerToken innerToken;
    static WXUserTokenInfo cache_wxUserTokenInfo;
    static QQUserTokenInfo cache_qqUserTokenInfo;
    static STInnerToken cache_innerToken;

    public RefreshTokenResponse()
    {
        this.errCode = 0L;

        this.strErrMsg = "";

        this.wxUserTokenInfo = null;

        this.qqUserTokenInfo = null;

        this.innerToken = null;
    }

    public RefreshTokenResponse(long errCode, String strErrMsg, WXUserTokenInfo wxUserTokenInfo, QQUserTokenInfo qqUserTokenInfo, STInnerToken innerToken)
    {
        this.errCode = 0L;

        this.strErrMsg = "";

        this.wxUserTokenInfo = null;

        this.qqUserTokenInfo = null;

        this.innerToken = null;

        this.errCode = errCode;
        this.strErrMsg = strErrMsg;
        this.wxUserTokenInfo = wxUserTokenInfo;
        this.qqUserTokenInfo = qqUserTokenInfo;
        this.innerToken = innerToken;
    }

    public void writeTo(JceOutputStream outputStream)
    {
        outputStream.write(this.errCode, 1);
        // Written with no null check, and readFrom requires tag 2, so every reply is expected to
        // carry a message.
        outputStream.write(this.strErrMsg, 2);
        if (this.wxUserTokenInfo != null)
        {
            outputStream.write(this.wxUserTokenInfo, 3);
        }
        if (this.qqUserTokenInfo != null)
        {
            outputStream.write(this.qqUserTokenInfo, 4);
        }
        if (this.innerToken != null)
        {
            outputStream.write(this.innerToken, 5);
        }
    }

    public void readFrom(JceInputStream inputStream)
    {
        this.errCode = inputStream.read(this.errCode, 1, true);
        this.strErrMsg = inputStream.readString(2, true);
        this.wxUserTokenInfo = ((WXUserTokenInfo)inputStream.read(cache_wxUserTokenInfo, 3, false));
        this.qqUserTokenInfo = ((QQUserTokenInfo)inputStream.read(cache_qqUserTokenInfo, 4, false));
        this.innerToken = ((STInnerToken)inputStream.read(cache_innerToken, 5, false));
    }

    /**
     * Unlike LoginResponse, this prints every field, including any null token structs.
     */
    public String toString()
    {
        return "RefreshTokenResponse{errCode=" + this.errCode + ", strErrMsg='" + this.strErrMsg + '\'' + ", wxUserTokenInfo=" + this.wxUserTokenInfo + ", qqUserTokenInfo=" + this.qqUserTokenInfo + ", innerToken=" + this.innerToken + '}';
    }

    static
    {
        cache_wxUserTokenInfo = new WXUserTokenInfo();

        cache_qqUserTokenInfo = new QQUserTokenInfo();

        cache_innerToken = new STInnerToken();
    }
}
