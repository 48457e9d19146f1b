/*
 * Sends a single page-context string as optional JCE tag 0, which is left out of the output when
 * null.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class TracingListRequest extends JceStruct {
    public String pageContext;

    public TracingListRequest() {
        this.pageContext = "";
    }

    /**
     * The field is first set to the empty default and then replaced, so passing null makes writeTo
     * skip tag 0.
     */
    public TracingListRequest(String pageContext) {
        this.pageContext = "";
        this.pageContext = pageContext;
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.pageContext != null) {
            jceOutputStream.write(this.pageContext, 0);
        }
    }

    public void readFrom(JceInputStream jceInputStream) {
        this.pageContext = jceInputStream.readString(0, false);
    }

    public String toString() {
        return "TracingListRequest { pageContext= " + this.pageContext + " }";
    }
}
