/*
 * Holds a request for a page of favorites as a JCE struct. writeTo puts a paging context string
 * under tag 0 and an integer type under tag 1, and readFrom reads both back from the same tags as
 * optional.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class MyFavoriteRequest extends JceStruct {
    static int cache_type = 0;
    public String pageContext = "";
    public int type = 0;

    public MyFavoriteRequest() {
    }

    public MyFavoriteRequest(String pageContext) {
        this.pageContext = pageContext;
    }

    public MyFavoriteRequest(String pageContext, int type) {
        this.pageContext = pageContext;
        this.type = type;
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        // A null pageContext is not written, so tag 0 is absent and only the type tag is encoded.
        if (this.pageContext != null) {
            jceOutputStream.write(this.pageContext, 0);
        }
        jceOutputStream.write(this.type, 1);
    }

    public void readFrom(JceInputStream jceInputStream) {
        this.pageContext = jceInputStream.readString(0, false);
        this.type = jceInputStream.read(this.type, 1, false);
    }

    public String toString() {
        return "MyFavoriteRequest { pageContext= " + this.pageContext + ",type= " + this.type + " }";
    }
}
