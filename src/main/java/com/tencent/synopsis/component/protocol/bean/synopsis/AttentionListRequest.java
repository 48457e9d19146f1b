/*
 * Carries only a paging context string at tag 0. It is written whenever it is non-null, so the
 * default empty string is still written.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class AttentionListRequest extends JceStruct {
    public String pageContext = "";

    public AttentionListRequest() {
    }

    public AttentionListRequest(String pageContext) {
        this.pageContext = pageContext;
    }

    public String toString() {
        return "AttentionListRequest { pageContext= " + this.pageContext + " }";
    }

    public void writeTo(JceOutputStream stream) {
        if (null != this.pageContext) {
            stream.write(this.pageContext, 0);
        }

    }

    /**
     * The read is optional, so a stream without tag 0 is accepted.
     */
    public void readFrom(JceInputStream stream) {
        this.pageContext = stream.readString(0, false);
    }
}
