/*
 * Describes a display group as a JCE struct: a data key, a title, two flags, a maximum count and
 * two nested ReportEvent structs, at tags 0 to 6. Each constructor extends the previous one by one
 * more field in tag order. writeTo and readFrom walk the same tags, so a new field needs a new tag
 * after 6. Every tag is optional on read.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class DetailListGroup extends JceStruct {

    /**
     * Static ReportEvent instances act as templates, telling readFrom which struct type to decode
     * at tags 4 and 6. They are shared by all instances of this class.
     */
    static ReportEvent cache_report = new ReportEvent();
    static ReportEvent cache_showReport = new ReportEvent();
    public String dataKey = "";
    /**
     * Both flags default to true, so decoding a stream that omits tags 2 and 3 yields isEmpty and
     * isShow both true.
     */
    public boolean isEmpty = true;
    public boolean isShow = true;
    /**
     * Defaults to 0 and is always written, even when never set.
     */
    public int maxShowCount = 0;
    public ReportEvent report = null;
    public ReportEvent showReport = null;
    public String title = "";

    public DetailListGroup() {
    }

    public DetailListGroup(String dataKey) {
        this.dataKey = dataKey;
    }

    public DetailListGroup(String dataKey, String title) {
        this.dataKey = dataKey;
        this.title = title;
    }

    public DetailListGroup(String dataKey, String title, boolean isEmpty) {
        this.dataKey = dataKey;
        this.title = title;
        this.isEmpty = isEmpty;
    }

    public DetailListGroup(String dataKey, String title, boolean isEmpty, boolean isShow) {
        this.dataKey = dataKey;
        this.title = title;
        this.isEmpty = isEmpty;
        this.isShow = isShow;
    }

    public DetailListGroup(String dataKey, String title, boolean isEmpty, boolean isShow, ReportEvent report) {
        this.dataKey = dataKey;
        this.title = title;
        this.isEmpty = isEmpty;
        this.isShow = isShow;
        this.report = report;
    }

    public DetailListGroup(String dataKey, String title, boolean isEmpty, boolean isShow, ReportEvent report, int maxShowCount) {
        this.dataKey = dataKey;
        this.title = title;
        this.isEmpty = isEmpty;
        this.isShow = isShow;
        this.report = report;
        this.maxShowCount = maxShowCount;
    }

    public DetailListGroup(String dataKey, String title, boolean isEmpty, boolean isShow, ReportEvent report, int maxShowCount, ReportEvent showReport) {
        this.dataKey = dataKey;
        this.title = title;
        this.isEmpty = isEmpty;
        this.isShow = isShow;
        this.report = report;
        this.maxShowCount = maxShowCount;
        this.showReport = showReport;
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.dataKey != null) {
            jceOutputStream.write(this.dataKey, 0);
        }
        if (this.title != null) {
            jceOutputStream.write(this.title, 1);
        }
        // Primitive fields have no null state, so tags 2, 3 and 5 are written unconditionally,
        // while strings and nested structs are skipped when null.
        jceOutputStream.write(this.isEmpty, 2);
        jceOutputStream.write(this.isShow, 3);
        if (this.report != null) {
            jceOutputStream.write(this.report, 4);
        }
        jceOutputStream.write(this.maxShowCount, 5);
        if (this.showReport != null) {
            jceOutputStream.write(this.showReport, 6);
        }
    }

    public void readFrom(JceInputStream jceInputStream) {
        this.dataKey = jceInputStream.readString(0, false);
        this.title = jceInputStream.readString(1, false);
        this.isEmpty = jceInputStream.read(this.isEmpty, 2, false);
        this.isShow = jceInputStream.read(this.isShow, 3, false);
        // The cast is needed because the stream's struct read returns the template's declared
        // JceStruct type, not ReportEvent.
        this.report = (ReportEvent) jceInputStream.read(cache_report, 4, false);
        this.maxShowCount = jceInputStream.read(this.maxShowCount, 5, false);
        this.showReport = (ReportEvent) jceInputStream.read(cache_showReport, 6, false);
    }

    public String toString() {
        return "DetailListGroup { dataKey= " + this.dataKey + ",title= " + this.title + ",isEmpty= " + this.isEmpty + ",isShow= " + this.isShow + ",report= " + this.report + ",maxShowCount= " + this.maxShowCount + ",showReport= " + this.showReport + " }";
    }
}
