/*
 * Wraps a single page-context string in a JCE struct, which is written under tag 0 and read back
 * from the same tag.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class HotSearchWordsRequest extends JceStruct {
    public String pageContext = "";

    public HotSearchWordsRequest() {
    }

    public HotSearchWordsRequest(String pageContext) {
        this.pageContext = pageContext;
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        String pageContext = this.pageContext;
        // When pageContext is null nothing is written, and readFrom reads tag 0 as optional, so
        // the field may come back absent.
        if (pageContext != null) {
            jceOutputStream.write(pageContext, 0);
        }
    }

    public void readFrom(JceInputStream jceInputStream) {
        this.pageContext = jceInputStream.readString(0, false);
    }

    public String toString() {
        return "HotSearchWordsRequest { pageContext= " + this.pageContext + " }";
    }
}
