/*
 * Wraps a single ReportEvent as a JCE struct under tag 0. writeTo skips the event when it is null,
 * and readFrom reads tag 0 as optional, using a shared static prototype to tell the stream which
 * struct type to build.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class RealTimeEventReportRequest extends JceStruct {
    /**
     * Shared by every instance as the type prototype passed to the decoder for tag 0.
     */
    static ReportEvent cache_reportEvent = new ReportEvent();
    public ReportEvent reportEvent = null;

    public RealTimeEventReportRequest() {
    }

    public RealTimeEventReportRequest(ReportEvent reportEvent) {
        this.reportEvent = reportEvent;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.reportEvent != null) {
            jceOutputStream.write(this.reportEvent, 0);
        }
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.reportEvent = (ReportEvent) jceInputStream.read(cache_reportEvent, 0, false);
    }

    @Override
    public String toString() {
        return "RealTimeEventReportRequest { reportEvent= " + this.reportEvent + " }";
    }
}
