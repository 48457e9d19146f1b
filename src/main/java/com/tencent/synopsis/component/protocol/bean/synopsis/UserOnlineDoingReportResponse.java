/*
 * Wraps one optional error struct, encoded as JCE tag 1 and left out when null.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class UserOnlineDoingReportResponse extends JceStruct {
    /**
     * Shared prototype telling the input stream to decode tag 1 as an error struct.
     */
    static ErrorInfo cache_error = new ErrorInfo();
    public ErrorInfo error;

    public UserOnlineDoingReportResponse() {
        this.error = null;
    }

    public UserOnlineDoingReportResponse(ErrorInfo error) {
        this.error = null;
        this.error = error;
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.error != null) {
            jceOutputStream.write(this.error, 1);
        }
    }

    /**
     * The tag is read as optional, so a stream without it does not throw.
     */
    public void readFrom(JceInputStream jceInputStream) {
        this.error = (ErrorInfo) jceInputStream.read(cache_error, 1, false);
    }

    public String toString() {
        return "UserOnlineDoingReportResponse { error= " + this.error + " }";
    }
}
