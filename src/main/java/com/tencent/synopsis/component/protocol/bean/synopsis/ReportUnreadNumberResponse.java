/*
 * Wraps one ErrorInfo at tag 0 of a JCE stream. writeTo leaves it out when it is null, and
 * readFrom decodes it using the shared defaultErrorInfo as the type sample.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ReportUnreadNumberResponse extends JceStruct {
    /**
     * 基础回复信息
     */
    public ErrorInfo errorInfo = null;

    public ReportUnreadNumberResponse() {
    }

    public ReportUnreadNumberResponse(ErrorInfo errorInfo) {
        this.errorInfo = errorInfo;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (null != errorInfo) {
            _os.write(errorInfo, 0);
        }
    }

    /**
     * One sample instance is shared by all reads; it is passed to the reader only to identify the
     * struct type expected at tag 0.
     */
    static ErrorInfo defaultErrorInfo = new ErrorInfo();

    @Override
    public void readFrom(JceInputStream _is) {
        errorInfo = (ErrorInfo) _is.read(defaultErrorInfo, 0, false);
    }

    @Override
    public String toString() {
        StringBuilder _ds = new StringBuilder();
        _ds.append("errorInfo= ");
        _ds.append(errorInfo);
        return "ReportUnreadNumberResponse { " + _ds.toString() + " }";
    }
}
