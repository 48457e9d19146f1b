/*
 * Carries two ints and two strings and converts them to and from the JCE tagged format under tags
 * 1 to 4, leaving tag 0 unused. All four tags are optional on read. The int fields keep their
 * current values when their tags are missing, while the string fields take whatever the stream
 * returns.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class CommIllegalReportRequest extends JceStruct {
    static int cache_reportCode = 0;
    static int cache_reportType = 0;
    public int reportType = 0;
    public String reportId = "";
    public int reportCode = 0;
    public String themeId = "";

    public CommIllegalReportRequest() {

    }

    public CommIllegalReportRequest(int reportType) {
        this.reportType = reportType;
    }

    public CommIllegalReportRequest(int reportType, String reportId) {
        this.reportType = reportType;
        this.reportId = reportId;
    }

    public CommIllegalReportRequest(int reportType, String reportId, int reportCode) {
        this.reportType = reportType;
        this.reportId = reportId;
        this.reportCode = reportCode;
    }

    public CommIllegalReportRequest(int reportType, String reportId, int reportCode, String themeId) {
        this.reportType = reportType;
        this.reportId = reportId;
        this.reportCode = reportCode;
        this.themeId = themeId;
    }

    /**
     * Numbering starts at 1, so any reader of this message must use tags 1 to 4, not 0 to 3.
     * reportType and reportCode are always written, while reportId and themeId are skipped when
     * null.
     */
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.reportType, 1);
        if (this.reportId != null) {
            jceOutputStream.write(this.reportId, 2);
        }
        jceOutputStream.write(this.reportCode, 3);
        if (this.themeId != null) {
            jceOutputStream.write(this.themeId, 4);
        }
    }

    /**
     * Example: an input holding only tags 1 and 3 sets reportType and reportCode. reportId and
     * themeId then get whatever the stream returns for absent strings.
     */
    public void readFrom(JceInputStream jceInputStream) {
        this.reportType = jceInputStream.read(this.reportType, 1, false);
        this.reportId = jceInputStream.readString(2, false);
        this.reportCode = jceInputStream.read(this.reportCode, 3, false);
        this.themeId = jceInputStream.readString(4, false);
    }

    /**
     * Lists the four fields in tag order; a null string prints as the text null.
     */
    public String toString() {
        return "CommIllegalReportRequest { reportType= " + this.reportType + ",reportId= " + this.reportId + ",reportCode= " + this.reportCode + ",themeId= " + this.themeId + " }";
    }
}
