/*
 * Visitor-membership record made of a flag and two time values at JCE tags 0 to 2, which
 * VipUserInfo embeds as its tag 14. Every field is primitive, so all three are always written; on
 * read only the flag is required, and missing time tags keep the fields' current values.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * 
 * 游客会员信息
 *
 */
public final class VisitorUserInfo extends JceStruct {

    /**
     * 是否是游客会员
     */
    public boolean isVip = true;

    /**
     * 游客会员生效开始时间
     */
    public long beginTime = 0L;

    /**
     * 游客会员生效结束时间
     */
    public long endTime = 0L;

    public VisitorUserInfo() {
    }

    public VisitorUserInfo(boolean isVip) {
        this.isVip = isVip;
    }

    public VisitorUserInfo(boolean isVip, long beginTime) {
        this.isVip = isVip;
        this.beginTime = beginTime;
    }

    public VisitorUserInfo(boolean isVip, long beginTime, long endTime) {
        this.isVip = isVip;
        this.beginTime = beginTime;
        this.endTime = endTime;
    }

    @Override
    public void writeTo(JceOutputStream os) {
        // Writes in ascending tag order; tag 0 must match the required read in readFrom.
        os.write(isVip, 0);
        os.write(beginTime, 1);
        os.write(endTime, 2);
    }

    @Override
    public void readFrom(JceInputStream is) {
        // A nested record lacking tag 0 makes decoding fail, which in turn fails the enclosing
        // VipUserInfo read at tag 14.
        this.isVip = is.read(isVip, 0, true);
        this.beginTime = is.read(beginTime, 1, false);
        this.endTime = is.read(endTime, 2, false);
    }

    @Override
    public String toString() {
        StringBuilder display = new StringBuilder();
        display.append("VisitorUserInfo { ")
                .append("isVip").append("= ").append(this.isVip).append(",")
                .append("beginTime").append("= ").append(this.beginTime).append(",")
                .append("endTime").append("= ").append(this.endTime).append(" }");
        return display.toString();
    }
}
