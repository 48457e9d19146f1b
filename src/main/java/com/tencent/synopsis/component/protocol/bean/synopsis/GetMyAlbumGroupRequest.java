/*
 * A request holding two optional strings, a group key and a page context, sent as JCE tags 0 and
 * 1.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GetMyAlbumGroupRequest extends JceStruct {

    public String groupKey;
    public String pageContext;

    public GetMyAlbumGroupRequest() {
        this.groupKey = "";
        this.pageContext = "";
    }

    public GetMyAlbumGroupRequest(String groupKey) {
        this.groupKey = "";
        this.pageContext = "";
        this.groupKey = groupKey;
    }

    public GetMyAlbumGroupRequest(String groupKey, String pageContext) {
        this.groupKey = "";
        this.pageContext = "";
        this.groupKey = groupKey;
        this.pageContext = pageContext;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        // A null field is skipped rather than written, so its tag is simply absent from the
        // encoded bytes.
        if(this.groupKey != null) {
            jceOutputStream.write(this.groupKey, 0);
        }

        if(this.pageContext != null) {
            jceOutputStream.write(this.pageContext, 1);
        }

    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // Both reads are optional, and an absent string tag comes back null. Either field can
        // therefore end up null even though the constructors default them to empty.
        this.groupKey = jceInputStream.readString(0, false);
        this.pageContext = jceInputStream.readString(1, false);
    }

    public String toString() {
        return "GetMyAlbumGroupRequest { groupKey= " + this.groupKey + ",pageContext= " + this.pageContext + " }";
    }
}
