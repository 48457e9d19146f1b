/*
 * Carries one actor or director entry: a director flag, a name, a face image URL, a subtitle, a
 * data key and two ReportEvent records. The fields map to JCE tags 0 to 6 in declaration order,
 * and readFrom reads them back by the same tags. ActorDetailInfo embeds one of these at its tag 0.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ActorInfo extends JceStruct {
    /**
     * There are two separate templates, one per ReportEvent tag, so tag 5 and tag 6 each decode
     * into a ReportEvent.
     */
    static ReportEvent cache_report = new ReportEvent();
    static ReportEvent cache_showReport = new ReportEvent();
    /**
     * isDirector is a primitive, so unlike the string fields it has no null state and is always
     * written.
     */
    public boolean isDirector = false;
    public String name = "";
    public String faceImageURL = "";
    public String subtitle = "";
    public String dataKey = "";
    public ReportEvent report = null;
    public ReportEvent showReport = null;

    /**
     * Constructors fill fields in tag order, each longer one adding the next field. Fields left
     * out keep their defaults: empty strings and null reports.
     */
    public ActorInfo() {
    }

    public ActorInfo(boolean isDirector) {
        this.isDirector = isDirector;
    }

    public ActorInfo(boolean isDirector, String name) {
        this.isDirector = isDirector;
        this.name = name;
    }

    public ActorInfo(boolean isDirector, String name, String faceImageURL) {
        this.isDirector = isDirector;
        this.name = name;
        this.faceImageURL = faceImageURL;
    }

    public ActorInfo(boolean isDirector, String name, String faceImageURL, String subtitle) {
        this.isDirector = isDirector;
        this.name = name;
        this.faceImageURL = faceImageURL;
        this.subtitle = subtitle;
    }

    public ActorInfo(boolean isDirector, String name, String faceImageURL, String subtitle, String dataKey) {
        this.isDirector = isDirector;
        this.name = name;
        this.faceImageURL = faceImageURL;
        this.subtitle = subtitle;
        this.dataKey = dataKey;
    }

    public ActorInfo(boolean isDirector, String name, String faceImageURL, String subtitle, String dataKey, ReportEvent report) {
        this.isDirector = isDirector;
        this.name = name;
        this.faceImageURL = faceImageURL;
        this.subtitle = subtitle;
        this.dataKey = dataKey;
        this.report = report;
    }

    public ActorInfo(boolean isDirector, String name, String faceImageURL, String subtitle, String dataKey, ReportEvent report, ReportEvent showReport) {
        this.isDirector = isDirector;
        this.name = name;
        this.faceImageURL = faceImageURL;
        this.subtitle = subtitle;
        this.dataKey = dataKey;
        this.report = report;
        this.showReport = showReport;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        // Tag 0 is always written, and the other fields only when non-null. For example, a freshly
        // built ActorInfo writes tags 0 to 4, because empty strings are not null, but skips both
        // report tags 5 and 6.
        jceOutputStream.write(this.isDirector, 0);
        String name = this.name;
        if (name != null) {
            jceOutputStream.write(name, 1);
        }
        String faceImageURL = this.faceImageURL;
        if (faceImageURL != null) {
            jceOutputStream.write(faceImageURL, 2);
        }
        String subtitle = this.subtitle;
        if (subtitle != null) {
            jceOutputStream.write(subtitle, 3);
        }
        String dataKey = this.dataKey;
        if (dataKey != null) {
            jceOutputStream.write(dataKey, 4);
        }
        ReportEvent report = this.report;
        if (report != null) {
            jceOutputStream.write(report, 5);
        }
        ReportEvent showReport = this.showReport;
        if (showReport != null) {
            jceOutputStream.write(showReport, 6);
        }
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // The current isDirector value is passed as the fallback for a missing tag 0, and all
        // seven tags are read as optional.
        this.isDirector = jceInputStream.read(this.isDirector, 0, false);
        this.name = jceInputStream.readString(1, false);
        this.faceImageURL = jceInputStream.readString(2, false);
        this.subtitle = jceInputStream.readString(3, false);
        this.dataKey = jceInputStream.readString(4, false);
        this.report = (ReportEvent) jceInputStream.read(cache_report, 5, false);
        this.showReport = (ReportEvent) jceInputStream.read(cache_showReport, 6, false);
    }

    @Override
    public String toString() {
        // Null fields print as the text null, and the reports print through their own toString.
        return "ActorInfo { isDirector= " + this.isDirector + ",name= " + this.name + ",faceImageURL= " + this.faceImageURL + ",subtitle= " + this.subtitle + ",dataKey= " + this.dataKey + ",report= " + this.report + ",showReport= " + this.showReport + " }";
    }
}
