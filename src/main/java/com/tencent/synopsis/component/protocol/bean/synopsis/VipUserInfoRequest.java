/*
 * Request message for fetching VIP member info; its single int field is encoded at JCE tag 0 and
 * read back as optional.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * 
 * 获取会员信息的请求类
 *
 */
public final class VipUserInfoRequest extends JceStruct {

    /**
     * Default 0. readFrom passes this value as the fallback, so a stream without tag 0 keeps it.
     */
    public int test = 0;

    public VipUserInfoRequest() {
    }

    public VipUserInfoRequest(int test) {
        this.test = test;
    }

    @Override
    public void writeTo(JceOutputStream os) {
        // Always written, even when 0, because primitive values have no null case.
        os.write(test, 0);
    }

    @Override
    public void readFrom(JceInputStream is) {
        this.test = is.read(test, 0, false);
    }

    @Override
    public String toString() {
        StringBuilder display = new StringBuilder();
        display.append("VipUserInfoRequest { ")
                .append("test").append("= ").append(this.test).append(" }");
        return display.toString();
    }
}
