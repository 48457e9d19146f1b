/*
 * Reply to a VIP info request: an error code at tag 0 and an optional member record at tag 1. The
 * member record is decoded through a static VipUserInfo prototype, in the same way VipUserInfo
 * itself decodes its nested visitor record.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * 
 * 会员信息的返回类
 *
 */
public final class VipUserInfoResponse extends JceStruct {

    /**
     * Static type prototype that readFrom hands to the stream for tag 1; it is never assigned per
     * response.
     */
    static VipUserInfo cache_vipUserInfo = new VipUserInfo();

    /**
     * 错误码
     */
    public int errCode = 0;

    public VipUserInfo vipUserInfo = null;

    public VipUserInfoResponse() {
    }

    public VipUserInfoResponse(int errCode) {
        this.errCode = errCode;
    }

    public VipUserInfoResponse(int errCode, VipUserInfo vipUserInfo) {
        this.errCode = errCode;
        this.vipUserInfo = vipUserInfo;
    }

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(errCode, 0);
        // When null, tag 1 is left out, and a reader gets null back because that tag is optional.
        if (null != vipUserInfo) {
            os.write(vipUserInfo, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        // errCode is required, so a stream lacking tag 0 fails to decode instead of silently
        // yielding 0.
        this.errCode = is.read(errCode, 0, true);
        this.vipUserInfo = (VipUserInfo) is.read(cache_vipUserInfo, 1, false);
    }

    @Override
    public String toString() {
        StringBuilder display = new StringBuilder();
        display.append("VipUserInfoResponse { ")
                .append("errCode").append("= ").append(this.errCode).append(",")
                .append("vipUserInfo").append("= ").append(this.vipUserInfo).append(" }");
        return display.toString();
    }
}
