/*
 * Paging request with a page context string at tag 0 and a data key at tag 1. Both are optional
 * strings, omitted when null.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class DetailVideoListRequest extends JceStruct {

    public String dataKey = "";
    public String pageContext = "";

    public DetailVideoListRequest() {
    }

    /**
     * The single-argument form sets the page context, which is the tag 0 field, not the data key.
     */
    public DetailVideoListRequest(String pageContext) {
        this.pageContext = pageContext;
    }

    public DetailVideoListRequest(String pageContext, String dataKey) {
        this.pageContext = pageContext;
        this.dataKey = dataKey;
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.pageContext != null) {
            jceOutputStream.write(this.pageContext, 0);
        }
        if (this.dataKey != null) {
            jceOutputStream.write(this.dataKey, 1);
        }
    }

    public void readFrom(JceInputStream jceInputStream) {
        // Tags are read in ascending order, matching writeTo. Swapping the tag numbers against the
        // peer's schema would mix up the two strings.
        this.pageContext = jceInputStream.readString(0, false);
        this.dataKey = jceInputStream.readString(1, false);
    }

    public String toString() {
        return "DetailVideoListRequest { pageContext= " + this.pageContext + ",dataKey= " + this.dataKey + " }";
    }
}
