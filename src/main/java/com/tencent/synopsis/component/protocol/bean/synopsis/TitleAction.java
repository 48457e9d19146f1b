/*
 * Holds a title with an optional subtitle, data key, action and display report, and converts it to
 * and from the JCE tagged binary format. writeTo emits each non-null field under a fixed tag from
 * 0 to 4, and readFrom reads the same tags back. Both methods must therefore keep matching tag
 * numbers and types. The static prototype objects are shared by every instance and only tell the
 * input stream which struct type to decode.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class TitleAction extends JceStruct {
    /**
     * Type templates handed to the input stream when decoding tags 1 and 2. They are created once
     * in the static block and are not assigned from the decoded data in this class.
     */
    static Action cache_action;
    static ReportEvent cache_showReport;
    public Action action;
    public String dataKey;
    public ReportEvent showReport;
    public String subTitle;
    public String title;

    static {
        cache_action = new Action();
        cache_showReport = new ReportEvent();
    }

    /**
     * Every constructor first sets all fields to these defaults and then overwrites only the ones
     * it receives. For example, TitleAction("A") ends with action and showReport null and the two
     * other strings empty.
     */
    public TitleAction() {
        this.title = "";
        this.action = null;
        this.showReport = null;
        this.subTitle = "";
        this.dataKey = "";
    }

    public TitleAction(String title) {
        this.title = "";
        this.action = null;
        this.showReport = null;
        this.subTitle = "";
        this.dataKey = "";
        this.title = title;
    }

    public TitleAction(String title, Action action) {
        this.title = "";
        this.action = null;
        this.showReport = null;
        this.subTitle = "";
        this.dataKey = "";
        this.title = title;
        this.action = action;
    }

    public TitleAction(String title, Action action, ReportEvent showReport) {
        this.title = "";
        this.action = null;
        this.showReport = null;
        this.subTitle = "";
        this.dataKey = "";
        this.title = title;
        this.action = action;
        this.showReport = showReport;
    }

    public TitleAction(String title, Action action, ReportEvent showReport, String subTitle) {
        this.title = "";
        this.action = null;
        this.showReport = null;
        this.subTitle = "";
        this.dataKey = "";
        this.title = title;
        this.action = action;
        this.showReport = showReport;
        this.subTitle = subTitle;
    }

    public TitleAction(String title, Action action, ReportEvent showReport, String subTitle, String dataKey) {
        this.title = "";
        this.action = null;
        this.showReport = null;
        this.subTitle = "";
        this.dataKey = "";
        this.title = title;
        this.action = action;
        this.showReport = showReport;
        this.subTitle = subTitle;
        this.dataKey = dataKey;
    }

    /**
     * Null fields are skipped, so a null action or string leaves its tag out of the output and the
     * reader sees it as absent.
     */
    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.title != null) {
            jceOutputStream.write(this.title, 0);
        }
        if (this.action != null) {
            jceOutputStream.write(this.action, 1);
        }
        if (this.showReport != null) {
            jceOutputStream.write(this.showReport, 2);
        }
        if (this.subTitle != null) {
            jceOutputStream.write(this.subTitle, 3);
        }
        if (this.dataKey != null) {
            jceOutputStream.write(this.dataKey, 4);
        }
    }

    /**
     * Every tag is read as optional, so input that lacks a tag does not throw.
     */
    public void readFrom(JceInputStream jceInputStream) {
        this.title = jceInputStream.readString(0, false);
        this.action = (Action) jceInputStream.read(cache_action, 1, false);
        this.showReport = (ReportEvent) jceInputStream.read(cache_showReport, 2, false);
        this.subTitle = jceInputStream.readString(3, false);
        this.dataKey = jceInputStream.readString(4, false);
    }

    public String toString() {
        return "TitleAction { title= " + this.title + ",action= " + this.action + ",showReport= " + this.showReport + ",subTitle= " + this.subTitle + ",dataKey= " + this.dataKey + " }";
    }
}
