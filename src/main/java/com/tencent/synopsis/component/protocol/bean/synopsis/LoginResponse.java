/*
 * Carries the result of a login: an error code, an inner token, optional WX and QQ user token
 * info, and an error message, as JCE tags 0 to 4. Tags 0 and 1 are the only required ones: writeTo
 * always emits them, and readFrom reads them with the required flag set, so a buffer lacking
 * either makes decoding fail instead of leaving defaults. The later tags stay optional and are
 * skipped on write when null.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class LoginResponse extends JceStruct {
    static STInnerToken cache_innerToken;

    static WXUserTokenInfo cache_wxUserTokenInfo;

    /**
     * Created at declaration, while the other two prototypes are assigned in the static block; all
     * three exist before any readFrom runs because static initializers run in textual order at
     * class load.
     */
    static QQUserTokenInfo cache_qqUserTokenInfo = new QQUserTokenInfo();

    public int errCode = 0;

    public STInnerToken innerToken = null;

    public WXUserTokenInfo wxUserTokenInfo = null;

    public QQUserTokenInfo qqUserTokenInfo = null;

    public String strErrMsg = "";

    public LoginResponse() {
    }

    public LoginResponse(int errCode) {
        this.errCode = errCode;
    }

    public LoginResponse(int errCode, STInnerToken innerToken) {
        this.errCode = errCode;
        this.innerToken = innerToken;
    }

    public LoginResponse(int errCode, STInnerToken innerToken, WXUserTokenInfo wxUserTokenInfo) {
        this.errCode = errCode;
        this.innerToken = innerToken;
        this.wxUserTokenInfo = wxUserTokenInfo;
    }

    public LoginResponse(int errCode, STInnerToken innerToken, WXUserTokenInfo wxUserTokenInfo, QQUserTokenInfo qqUserTokenInfo) {
        this.errCode = errCode;
        this.innerToken = innerToken;
        this.wxUserTokenInfo = wxUserTokenInfo;
        this.qqUserTokenInfo = qqUserTokenInfo;
    }

    public LoginResponse(int errCode, STInnerToken innerToken, WXUserTokenInfo wxUserTokenInfo, QQUserTokenInfo qqUserTokenInfo, String strErrMsg) {
        this.errCode = errCode;
        this.innerToken = innerToken;
        this.wxUserTokenInfo = wxUserTokenInfo;
        this.qqUserTokenInfo = qqUserTokenInfo;
        this.strErrMsg = strErrMsg;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.errCode, 0);
        // Written with no null check, unlike tags 2 to 4, matching readFrom, which requires tag 1.
        jceOutputStream.write((JceStruct) this.innerToken, 1);
        WXUserTokenInfo wxUserTokenInfo = this.wxUserTokenInfo;
        if (wxUserTokenInfo != null) {
            jceOutputStream.write((JceStruct) wxUserTokenInfo, 2);
        }
        QQUserTokenInfo qqUserTokenInfo = this.qqUserTokenInfo;
        if (qqUserTokenInfo != null) {
            jceOutputStream.write((JceStruct) qqUserTokenInfo, 3);
        }
        String strErrMsg = this.strErrMsg;
        if (strErrMsg != null) {
            jceOutputStream.write(strErrMsg, 4);
        }
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // The required flag makes JceInputStream throw when tag 0 is missing, rather than falling
        // back to the current errCode.
        this.errCode = jceInputStream.read(this.errCode, 0, true);
        this.innerToken = (STInnerToken) jceInputStream.read((JceStruct) cache_innerToken, 1, true);
        // From tag 2 on, reads are optional, so the token structs and the message may be absent
        // without error.
        this.wxUserTokenInfo = (WXUserTokenInfo) jceInputStream.read((JceStruct) cache_wxUserTokenInfo, 2, false);
        this.qqUserTokenInfo = (QQUserTokenInfo) jceInputStream.read((JceStruct) cache_qqUserTokenInfo, 3, false);
        this.strErrMsg = jceInputStream.readString(4, false);
    }

    public String toString() {
        return "LoginResponse { errCode= " + this.errCode + ",innerToken= " + this.innerToken + ",wxUserTokenInfo= " + this.wxUserTokenInfo + ",qqUserTokenInfo= " + this.qqUserTokenInfo + ",strErrMsg= " + this.strErrMsg + " }";
    }

    static {
        STInnerToken innerToken = new STInnerToken();
        cache_innerToken = innerToken;
        WXUserTokenInfo wxUserTokenInfo = new WXUserTokenInfo();
        cache_wxUserTokenInfo = wxUserTokenInfo;
    }
}
