/*
 * Wraps a single paging string and encodes it as JCE tag 0, optional in both directions. A null
 * pageContext writes nothing, and readFrom then replaces the field with whatever readString
 * returns for a missing tag.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class LikeMessagesRequest extends JceStruct {
    public String pageContext = "";

    public LikeMessagesRequest() {
    }

    public LikeMessagesRequest(String pageContext) {
        this.pageContext = pageContext;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        String pageContext = this.pageContext;
        if (pageContext != null) {
            jceOutputStream.write(pageContext, 0);
        }
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.pageContext = jceInputStream.readString(0, false);
    }

    public String toString() {
        return "LikeMessagesRequest { pageContext= " + this.pageContext + " }";
    }
}
