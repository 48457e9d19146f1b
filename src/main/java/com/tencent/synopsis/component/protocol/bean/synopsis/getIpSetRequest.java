/*
 * Request for IP set information that carries four strings at JCE tags 0 to 3. Unlike the other
 * structs here, every field is written without a null check and read as required, so both sides
 * expect all four tags to be present.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * 
 * Description:请求获取ip信息的请求类
 *
 */
public final class getIpSetRequest extends JceStruct {

    /**
     * 来源
     */
    public String bid = "";

    /**
     * 设备id
     */
    public String guid = "";

    /**
     * 网络状态
     */
    public String netState = "";

    /**
     * QQ号码或微信openid
     */
    public String qq = "";

    /**
     * All four fields start as empty strings, so a default-built request still has a value at
     * every required tag.
     */
    public getIpSetRequest() {
    }

    public getIpSetRequest(String bid) {
        this.bid = bid;
    }

    public getIpSetRequest(String bid, String guid) {
        this.bid = bid;
        this.guid = guid;
    }

    public getIpSetRequest(String bid, String guid, String netState) {
        this.bid = bid;
        this.guid = guid;
        this.netState = netState;
    }

    public getIpSetRequest(String bid, String guid, String netState, String qq) {
        this.bid = bid;
        this.guid = guid;
        this.netState = netState;
        this.qq = qq;
    }

    @Override
    public void writeTo(JceOutputStream os) {
        // No null checks: each of the four strings is passed to the stream as is, in tag order 0
        // to 3.
        os.write(bid, 0);
        os.write(guid, 1);
        os.write(netState, 2);
        os.write(qq, 3);
    }

    @Override
    public void readFrom(JceInputStream is) {
        // Each readString is marked required, so a stream missing any one of tags 0 to 3 fails to
        // decode instead of leaving that field empty.
        this.bid = is.readString(0, true);
        this.guid = is.readString(1, true);
        this.netState = is.readString(2, true);
        this.qq = is.readString(3, true);
    }

    @Override
    public String toString() {
        StringBuilder display = new StringBuilder();
        display.append("getIpSetRequest { ")
                .append("bid").append("= ").append(this.bid).append(",")
                .append("guid").append("= ").append(this.guid).append(",")
                .append("netState").append("= ").append(this.netState).append(",")
                .append("qq").append("= ").append(this.qq).append(" }");
        return display.toString();
    }
}
