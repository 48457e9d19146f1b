/*
 * Carries one message string as a JCE struct under tag 0.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class RealTimeEventReportResponse extends JceStruct {
    public String msg = "";

    public RealTimeEventReportResponse() {
    }

    public RealTimeEventReportResponse(String msg) {
        this.msg = msg;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        // A null msg is not written, so tag 0 is left out; readFrom reads it as optional and does
        // not fail when it is missing.
        if (this.msg != null) {
            jceOutputStream.write(this.msg, 0);
        }
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.msg = jceInputStream.readString(0, false);
    }

    @Override
    public String toString() {
        return "RealTimeEventReportResponse { msg= " + this.msg + " }";
    }
}
