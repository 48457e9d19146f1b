/*
 * Returns one page of template lines together with a has-next-page flag and the page context,
 * encoded as JCE tags 0, 1 and 2. The flag is always written, while the context and list are
 * written only when non-null.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class TracingListResponse extends JceStruct {
    /**
     * List prototype whose single element, added in the static block, tells the input stream which
     * element type to decode for tag 2. It is shared by all instances.
     */
    static ArrayList<TemplateLine> cache_data = new ArrayList();
    public ArrayList<TemplateLine> data;
    /**
     * These field initializers repeat what each constructor assigns first, so the defaults hold on
     * every construction path.
     */
    public boolean hasNextPage = false;
    public String pageContext = "";

    static {
        cache_data.add(new TemplateLine());
    }

    public TracingListResponse() {
        this.hasNextPage = false;
        this.pageContext = "";
        this.data = null;
    }

    public TracingListResponse(boolean hasNextPage) {
        this.hasNextPage = false;
        this.pageContext = "";
        this.data = null;
        this.hasNextPage = hasNextPage;
    }

    public TracingListResponse(boolean hasNextPage, String pageContext) {
        this.hasNextPage = false;
        this.pageContext = "";
        this.data = null;
        this.hasNextPage = hasNextPage;
        this.pageContext = pageContext;
    }

    public TracingListResponse(boolean hasNextPage, String pageContext, ArrayList<TemplateLine> data) {
        this.hasNextPage = false;
        this.pageContext = "";
        this.data = null;
        this.hasNextPage = hasNextPage;
        this.pageContext = pageContext;
        this.data = data;
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.hasNextPage, 0);
        if (this.pageContext != null) {
            jceOutputStream.write(this.pageContext, 1);
        }
        if (this.data != null) {
            jceOutputStream.write(this.data, 2);
        }
    }

    public void readFrom(JceInputStream jceInputStream) {
        // The flag is read with its current value as the default, which leaves it false on a new
        // instance when tag 0 is absent.
        this.hasNextPage = jceInputStream.read(this.hasNextPage, 0, false);
        this.pageContext = jceInputStream.readString(1, false);
        this.data = (ArrayList) jceInputStream.read(cache_data, 2, false);
    }

    public String toString() {
        return "TracingListResponse { hasNextPage= " + this.hasNextPage + ",pageContext= " + this.pageContext + ",data= " + this.data + " }";
    }
}
