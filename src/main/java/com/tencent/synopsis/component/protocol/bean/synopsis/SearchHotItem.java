/*
 * Holds one hot-search entry as a JCE struct: a name and an int trend value as required tags 0 and
 * 1, and an optional show report at tag 2.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class SearchHotItem extends JceStruct {
    static int cache_hotTrend = 0;
    /**
     * Sample passed to the reader so it knows which struct type to decode at tag 2.
     */
    static ReportEvent cache_showReport = new ReportEvent();
    public int hotTrend = 0;
    public String name = "";
    public ReportEvent showReport = null;

    public SearchHotItem() {
    }

    public SearchHotItem(String name) {
        this.name = name;
    }

    public SearchHotItem(String name, int hotTrend) {
        this.name = name;
        this.hotTrend = hotTrend;
    }

    public SearchHotItem(String name, int hotTrend, ReportEvent showReport) {
        this.name = name;
        this.hotTrend = hotTrend;
        this.showReport = showReport;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        // The name is written without a null guard, unlike showReport, which matches its required
        // status in readFrom.
        jceOutputStream.write(this.name, 0);
        jceOutputStream.write(this.hotTrend, 1);
        ReportEvent showReport = this.showReport;
        if (showReport != null) {
            jceOutputStream.write(showReport, 2);
        }
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // Tags 0 and 1 are read as required, so an entry missing either one fails to decode
        // instead of keeping the defaults.
        this.name = jceInputStream.readString(0, true);
        this.hotTrend = jceInputStream.read(this.hotTrend, 1, true);
        this.showReport = (ReportEvent) jceInputStream.read(cache_showReport, 2, false);
    }

    @Override
    public String toString() {
        return "SearchHotItem { name= " + this.name + ",hotTrend= " + this.hotTrend + ",showReport= " + this.showReport + " }";
    }
}
