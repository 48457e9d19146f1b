/*
 * Carries a detail request of three strings, a page context, vid and cid, at JCE tags 0, 1 and 2.
 * Each is skipped on write when null and is optional on read.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class VideoDetailRequest extends JceStruct {
    public String cid;
    public String pageContext;
    public String vid;

    /**
     * All three strings start empty, so a default request writes every tag with an empty value.
     */
    public VideoDetailRequest() {
        this.pageContext = "";
        this.vid = "";
        this.cid = "";
    }

    public VideoDetailRequest(String pageContext) {
        this.pageContext = "";
        this.vid = "";
        this.cid = "";
        this.pageContext = pageContext;
    }

    public VideoDetailRequest(String pageContext, String vid) {
        this.pageContext = "";
        this.vid = "";
        this.cid = "";
        this.pageContext = pageContext;
        this.vid = vid;
    }

    /**
     * All parameters are Strings, so the order pageContext, vid, cid must match tags 0 to 2. A
     * swapped pair still compiles and lands under the wrong tags.
     */
    public VideoDetailRequest(String pageContext, String vid, String cid) {
        this.pageContext = "";
        this.vid = "";
        this.cid = "";
        this.pageContext = pageContext;
        this.vid = vid;
        this.cid = cid;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.pageContext != null) {
            jceOutputStream.write(this.pageContext, 0);
        }
        if (this.vid != null) {
            jceOutputStream.write(this.vid, 1);
        }
        if (this.cid != null) {
            jceOutputStream.write(this.cid, 2);
        }
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // Reads in tag order, and each optional read replaces its field whether or not its tag was
        // present.
        this.pageContext = jceInputStream.readString(0, false);
        this.vid = jceInputStream.readString(1, false);
        this.cid = jceInputStream.readString(2, false);
    }

    @Override
    public String toString() {
        return "VideoDetailRequest { pageContext= " + this.pageContext + ",vid= " + this.vid + ",cid= " + this.cid + " }";
    }
}
