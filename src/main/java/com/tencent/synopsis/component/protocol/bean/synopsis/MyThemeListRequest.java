/*
 * Holds a theme-list request as a JCE struct whose only field, a paging context string, is written
 * by writeTo under tag 0 when non-null and read back by readFrom as an optional tag 0.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class MyThemeListRequest extends JceStruct {
    public String pageContext = "";

    public MyThemeListRequest() {
    }

    public MyThemeListRequest(String pageContext) {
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
        return "MyThemeListRequest { pageContext= " + this.pageContext + " }";
    }
}
