/*
 * Encodes reckey at tag 0 and pageContext at tag 1. Both are strings that are omitted when null
 * and optional when read.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * 关注推荐 请求部分
 */
public final class AttentionRecRequest extends JceStruct {
    public String reckey = "";
    public String pageContext = "";

    public AttentionRecRequest() {
    }

    public AttentionRecRequest(String reckey) {
        this.reckey = reckey;
    }

    /**
     * reckey comes first in both constructors and on the wire, matching the tag order in writeTo
     * and readFrom.
     */
    public AttentionRecRequest(String reckey, String pageContext) {
        this.reckey = reckey;
        this.pageContext = pageContext;
    }

    public String toString() {
        return "AttentionRecRequest { reckey= " + this.reckey + ",pageContext= " + this.pageContext + " }";
    }

    public void writeTo(JceOutputStream stream) {
        if (null != this.reckey) {
            stream.write(this.reckey, 0);
        }

        if (null != this.pageContext) {
            stream.write(this.pageContext, 1);
        }
    }

    public void readFrom(JceInputStream stream) {
        this.reckey = stream.readString(0, false);
        this.pageContext = stream.readString(1, false);
    }
}
