/*
 * Carries the two string parameters of a comment-list request, a page context and a data key, and
 * maps them to JCE tags 0 and 1.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class VideoCommentListRequest extends JceStruct {
    public String datakey;
    public String pageContext;

    /**
     * Both fields start empty, so a default request encodes two empty strings rather than omitting
     * the tags.
     */
    public VideoCommentListRequest() {
        this.pageContext = "";
        this.datakey = "";
    }

    public VideoCommentListRequest(String pageContext) {
        this.pageContext = "";
        this.datakey = "";
        this.pageContext = pageContext;
    }

    /**
     * The argument order is pageContext then datakey, matching tags 0 and 1. A null argument makes
     * writeTo omit that tag.
     */
    public VideoCommentListRequest(String pageContext, String datakey) {
        this.pageContext = "";
        this.datakey = "";
        this.pageContext = pageContext;
        this.datakey = datakey;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.pageContext != null) {
            jceOutputStream.write(this.pageContext, 0);
        }
        if (this.datakey != null) {
            jceOutputStream.write(this.datakey, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // Both tags are optional on read, so a stream carrying only one of them still decodes.
        this.pageContext = jceInputStream.readString(0, false);
        this.datakey = jceInputStream.readString(1, false);
    }

    @Override
    public String toString() {
        return "VideoCommentListRequest { pageContext= " + this.pageContext + ",datakey= " + this.datakey + " }";
    }
}
