/*
 * Returns one page as a JCE struct: hasNextPage at tag 0, pageContext at tag 1, a list of
 * TemplateLine at tag 2 and isAttentionListEmpty at tag 3. Both booleans default to true, so a new
 * object reports another page and an empty list until they are set. Constructor arguments fill the
 * fields in that tag order.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class AttentionListResponse extends JceStruct {
    static ArrayList<TemplateLine> cache_data;
    public ArrayList<TemplateLine> data = null;
    public boolean hasNextPage = true;
    public String pageContext = "";
    public boolean isAttentionListEmpty = true;

    public AttentionListResponse() {
    }

    public AttentionListResponse(boolean hasNextPage) {
        this.hasNextPage = hasNextPage;
    }

    public AttentionListResponse(boolean hasNextPage, String pageContext) {
        this.hasNextPage = hasNextPage;
        this.pageContext = pageContext;
    }

    public AttentionListResponse(boolean hasNextPage, String pageContext, ArrayList<TemplateLine> data) {
        this.hasNextPage = hasNextPage;
        this.pageContext = pageContext;
        this.data = data;
    }

    public AttentionListResponse(boolean hasNextPage, String pageContext, ArrayList<TemplateLine> data, boolean isAttentionListEmpty) {
        this.hasNextPage = hasNextPage;
        this.pageContext = pageContext;
        this.data = data;
        this.isAttentionListEmpty = isAttentionListEmpty;
    }

    public String toString() {
        return "AttentionListResponse { hasNextPage= " + this.hasNextPage + ",pageContext= " + this.pageContext + ",data= " + this.data + ",isAttentionListEmpty= " + this.isAttentionListEmpty + " }";
    }

    public void writeTo(JceOutputStream stream) {
        // Booleans are written with no null check, so tags 0 and 3 are always in the output, while
        // pageContext and data are dropped when null.
        stream.write(this.hasNextPage, 0);
        if (null != this.pageContext) {
            stream.write(this.pageContext, 1);
        }

        if (null != this.data) {
            stream.write(this.data, 2);
        }

        stream.write(this.isAttentionListEmpty, 3);
    }

    public void readFrom(JceInputStream stream) {
        // Each boolean passes its current value as the default, so a missing tag leaves it true on
        // a new instance.
        this.hasNextPage = stream.read(this.hasNextPage, 0, false);
        this.pageContext = stream.readString(1, false);
        this.data = (ArrayList)stream.read(cache_data, 2, false);
        this.isAttentionListEmpty = stream.read(this.isAttentionListEmpty, 3, false);
    }

    static {
        cache_data = new ArrayList();
        TemplateLine line = new TemplateLine();
        cache_data.add(line);
    }
}
