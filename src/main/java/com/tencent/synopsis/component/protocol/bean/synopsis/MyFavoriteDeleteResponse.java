/*
 * Holds the reply to a favorites-delete request as a JCE struct with a message string, a paging
 * context and an integer type. writeTo encodes them under tags 0 to 2, and readFrom decodes them
 * from the same tags.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class MyFavoriteDeleteResponse extends JceStruct {
    static int cache_type = 0;
    public String msg = "";
    public String pageContext = "";
    public int type = 0;

    public MyFavoriteDeleteResponse() {
    }

    public MyFavoriteDeleteResponse(String msg) {
        this.msg = msg;
    }

    public MyFavoriteDeleteResponse(String msg, String pageContext) {
        this.msg = msg;
        this.pageContext = pageContext;
    }

    public MyFavoriteDeleteResponse(String msg, String pageContext, int type) {
        this.msg = msg;
        this.pageContext = pageContext;
        this.type = type;
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        // The two strings are written only when non-null, so a null leaves its tag absent; type is
        // always written.
        if (this.msg != null) {
            jceOutputStream.write(this.msg, 0);
        }
        if (this.pageContext != null) {
            jceOutputStream.write(this.pageContext, 1);
        }
        jceOutputStream.write(this.type, 2);
    }

    public void readFrom(JceInputStream jceInputStream) {
        this.msg = jceInputStream.readString(0, false);
        this.pageContext = jceInputStream.readString(1, false);
        // Every tag is optional here, and a missing type tag keeps the current value, which is 0
        // on a fresh object.
        this.type = jceInputStream.read(this.type, 2, false);
    }

    public String toString() {
        return "MyFavoriteDeleteResponse { msg= " + this.msg + ",pageContext= " + this.pageContext + ",type= " + this.type + " }";
    }
}
