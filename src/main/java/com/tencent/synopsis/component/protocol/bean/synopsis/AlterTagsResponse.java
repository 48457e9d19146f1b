/*
 * Holds a single ErrorInfo at tag 0. It is written only when non-null and read as optional, with
 * the shared cache_error prototype fixing its type.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * 编辑兴趣标签回包
 */
public final class AlterTagsResponse extends JceStruct {
    static ErrorInfo cache_error;
    public ErrorInfo error = null;

    public AlterTagsResponse() {
    }

    /**
     * The parameter is named errorInfo but is stored in the field error, which toString and both
     * stream methods use.
     */
    public AlterTagsResponse(ErrorInfo errorInfo) {
        this.error = errorInfo;
    }

    public String toString() {
        return "AlterTagsResponse { error= " + this.error + " }";
    }

    public void writeTo(JceOutputStream stream) {
        if (null != this.error) {
            stream.write(this.error, 0);
        }
    }

    public void readFrom(JceInputStream stream) {
        this.error = (ErrorInfo)stream.read(cache_error, 0, false);
    }

    static {
        cache_error = new ErrorInfo();
    }
}
