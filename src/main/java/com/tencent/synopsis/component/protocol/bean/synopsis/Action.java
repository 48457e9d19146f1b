/*
 * Pairs a URL string with an optional ReportEvent and serializes them under JCE tags 0 and 1.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class Action extends JceStruct {
    /**
     * One prototype is shared by every Action and passed to read() only as the type to decode tag
     * 1 into.
     */
    static ReportEvent cache_reportEvent = new ReportEvent();
    public String url = "";
    public ReportEvent reportEvent = null;

    public Action() {
    }

    public Action(String url) {
        this.url = url;
    }

    public Action(String url, ReportEvent reportEvent) {
        this.url = url;
        this.reportEvent = reportEvent;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        // Both fields are skipped when null, so an Action built with only a URL writes tag 0
        // alone.
        String url = this.url;
        if (url != null) {
            jceOutputStream.write(url, 0);
        }
        ReportEvent reportEvent = this.reportEvent;
        if (reportEvent != null) {
            jceOutputStream.write(reportEvent, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.url = jceInputStream.readString(0, false);
        this.reportEvent = (ReportEvent) jceInputStream.read(cache_reportEvent, 1, false);
    }

    @Override
    public String toString() {
        return "Action { url= " + this.url + ",reportEvent= " + this.reportEvent + " }";
    }
}
