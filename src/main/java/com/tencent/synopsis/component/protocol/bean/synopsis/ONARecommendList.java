/*
 * Describes a recommendation list module as a JCE struct with tags 0 to 4: a data key, a display
 * limit, a title, mark labels and a report event. writeTo emits the fields in tag order, skipping
 * null references and always writing the int under tag 1. readFrom reads the same tags with
 * isRequire false. It uses two static prototypes, both filled by the static block at the end, to
 * build the label list and the report struct.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class ONARecommendList extends JceStruct {
    /**
     * The element type prototype for tag 3; it holds one MarkLabel once the static block has run.
     */
    static ArrayList<MarkLabel> cache_markLabels = new ArrayList<>();
    /**
     * Left unassigned here and set in the static block. Java runs static initializers in textual
     * order, so it is ready before any instance can call readFrom.
     */
    static ReportEvent cache_showMoreReport;

    public String dataKey = "";
    /**
     * Carried as a plain int with default 0. No limit is applied to it in this class; it is only
     * stored and transmitted.
     */
    public int maxOutShowSize = 0;
    public String moduleTitle = "";
    public ArrayList<MarkLabel> markLabels = null;
    public ReportEvent showMoreReport = null;

    public ONARecommendList() {
    }

    public ONARecommendList(String dataKey) {
        this.dataKey = dataKey;
    }

    public ONARecommendList(String dataKey, int maxOutShowSize) {
        this.dataKey = dataKey;
        this.maxOutShowSize = maxOutShowSize;
    }

    public ONARecommendList(String dataKey, int maxOutShowSize, String moduleTitle) {
        this.dataKey = dataKey;
        this.maxOutShowSize = maxOutShowSize;
        this.moduleTitle = moduleTitle;
    }

    public ONARecommendList(String dataKey, int maxOutShowSize, String moduleTitle, ArrayList<MarkLabel> markLabels) {
        this.dataKey = dataKey;
        this.maxOutShowSize = maxOutShowSize;
        this.moduleTitle = moduleTitle;
        this.markLabels = markLabels;
    }

    /**
     * Each constructor fills a leading run of fields in tag order. For example, new
     * ONARecommendList("k", 3) leaves moduleTitle "", markLabels null and showMoreReport null.
     */
    public ONARecommendList(String dataKey, int maxOutShowSize, String moduleTitle, ArrayList<MarkLabel> markLabels, ReportEvent showMoreReport) {
        this.dataKey = dataKey;
        this.maxOutShowSize = maxOutShowSize;
        this.moduleTitle = moduleTitle;
        this.markLabels = markLabels;
        this.showMoreReport = showMoreReport;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        String dataKey = this.dataKey;
        if (dataKey != null) {
            jceOutputStream.write(dataKey, 0);
        }
        // Written unconditionally, so tag 1 is present in every encoding even when the value is 0.
        jceOutputStream.write(this.maxOutShowSize, 1);
        String moduleTitle = this.moduleTitle;
        if (moduleTitle != null) {
            jceOutputStream.write(moduleTitle, 2);
        }
        ArrayList<MarkLabel> markLabels = this.markLabels;
        if (markLabels != null) {
            jceOutputStream.write(markLabels, 3);
        }
        // A null report event is omitted, so tag 4 is absent from the output.
        ReportEvent reportEvent = this.showMoreReport;
        if (reportEvent != null) {
            jceOutputStream.write(reportEvent, 4);
        }
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.dataKey = jceInputStream.readString(0, false);
        // The current value is the fallback, so a missing tag 1 keeps whatever maxOutShowSize held
        // before the call.
        this.maxOutShowSize = jceInputStream.read(this.maxOutShowSize, 1, false);
        this.moduleTitle = jceInputStream.readString(2, false);
        this.markLabels = (ArrayList) jceInputStream.read(cache_markLabels, 3, false);
        // Decoded from the shared prototype; without tag 4 in the input the field takes whatever
        // the stream returns, as with the other struct reads.
        this.showMoreReport = (ReportEvent) jceInputStream.read(cache_showMoreReport, 4, false);
    }

    @Override
    public String toString() {
        return "ONARecommendList { dataKey= " + this.dataKey + ",maxOutShowSize= " + this.maxOutShowSize + ",moduleTitle= " + this.moduleTitle + ",markLabels= " + this.markLabels + ",showMoreReport= " + this.showMoreReport + " }";
    }

    static {
        // Seeding the list and creating the report prototype here makes both ready at class load,
        // before any readFrom.
        cache_markLabels.add(new MarkLabel());
        cache_showMoreReport = new ReportEvent();
    }
}
