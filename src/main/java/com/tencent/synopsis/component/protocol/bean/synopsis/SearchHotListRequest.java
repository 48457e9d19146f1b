/*
 * Sends a single page-context string as tag 0 of a JCE struct, and reads it back as required.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class SearchHotListRequest extends JceStruct {
    public String pageContext = "";

    public SearchHotListRequest() {
    }

    public SearchHotListRequest(String pageContext) {
        this.pageContext = pageContext;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        // There is no null guard here; pageContext keeps its empty default unless a caller
        // replaces it, and the reader will not accept a stream without tag 0.
        jceOutputStream.write(this.pageContext, 0);
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.pageContext = jceInputStream.readString(0, true);
    }

    @Override
    public String toString() {
        return "SearchHotListRequest { pageContext= " + this.pageContext + " }";
    }
}
