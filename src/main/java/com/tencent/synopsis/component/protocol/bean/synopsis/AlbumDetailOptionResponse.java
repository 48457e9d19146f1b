/*
 * Carries error details at tag 0 and a paging context string at tag 1. Each is written only when
 * non-null and read back as optional.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class AlbumDetailOptionResponse extends JceStruct {
    /**
     * Empty ErrorInfo prototype handed to the reader so that tag 0 decodes as an ErrorInfo. The
     * static block creates it once, and all instances share it.
     */
    static ErrorInfo cache_errorInfo;
    public ErrorInfo errorInfo = null;
    public String pageContext = "";

    public AlbumDetailOptionResponse() {
    }

    public AlbumDetailOptionResponse(ErrorInfo errorInfo) {
        this.errorInfo = errorInfo;
    }

    public AlbumDetailOptionResponse(ErrorInfo errorInfo, String pageContext) {
        this.errorInfo = errorInfo;
        this.pageContext = pageContext;
    }

    public String toString() {
        return "AlbumDetailOptionResponse { errorInfo= " + this.errorInfo + ",pageContext= " + this.pageContext + " }";
    }

    public void writeTo(JceOutputStream stream) {
        if (null != this.errorInfo) {
            stream.write(this.errorInfo, 0);
        }

        if (null != this.pageContext) {
            stream.write(this.pageContext, 1);
        }

    }

    public void readFrom(JceInputStream stream) {
        this.errorInfo = (ErrorInfo)stream.read(cache_errorInfo, 0, false);
        this.pageContext = stream.readString(1, false);
    }

    static {
        cache_errorInfo = new ErrorInfo();
    }
}
