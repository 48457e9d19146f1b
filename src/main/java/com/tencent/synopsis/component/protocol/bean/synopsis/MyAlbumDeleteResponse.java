/*
 * Result of an album delete: an optional ErrorInfo at JCE tag 0 and a page context string at tag
 * 1, each written only when non-null and read back as optional.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class MyAlbumDeleteResponse extends JceStruct {
    /**
     * Type template for decoding tag 0, created once in the static block and passed to stream.read
     * in readFrom so the decoder knows to build an ErrorInfo.
     */
    static ErrorInfo cache_errorInfo;
    public ErrorInfo errorInfo = null;
    public String pageContext = "";

    public MyAlbumDeleteResponse() {
    }

    public MyAlbumDeleteResponse(ErrorInfo errorInfo) {
        this.errorInfo = errorInfo;
    }

    public MyAlbumDeleteResponse(ErrorInfo errorInfo, String pageContext) {
        this.errorInfo = errorInfo;
        this.pageContext = pageContext;
    }

    static {
        cache_errorInfo = new ErrorInfo();
    }

    public void writeTo(JceOutputStream stream) {
        if (this.errorInfo != null) {
            stream.write(this.errorInfo, 0);
        }

        if (this.pageContext != null) {
            stream.write(this.pageContext, 1);
        }

    }

    public void readFrom(JceInputStream stream) {
        this.errorInfo = (ErrorInfo) stream.read(cache_errorInfo, 0, false);
        this.pageContext = stream.readString(1, false);
    }

    @Override
    public String toString() {
        return "MyAlbumDeleteResponse { errorInfo= " + errorInfo + ",pageContext= " + pageContext + " }";
    }
}
