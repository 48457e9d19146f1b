/*
 * Plain data for one image request, read by PicReportWrapper. Values start at -1 and empty strings
 * until set. toString uses labels that differ from the field names and is printed in
 * PicReportWrapper's verbose log.
 */
package com.tencent.synopsis.component.reporter.bean;

public class PicReportBean {

    public long timeConsuming = -1;
    public long httpCode = -1;
    public String mimeType = "";
    public String host = "";
    public String contentLength = "";
    public String rspHead = "";

    @Override
    public String toString() {
        return "PicReportBean{" +
                "picTimeConSume=" + timeConsuming +
                ", picHttpCode=" + httpCode +
                ", picMimeType='" + mimeType + '\'' +
                ", picHost='" + host + '\'' +
                ", picLength='" + contentLength + '\'' +
                ", picRspHead='" + rspHead + '\'' +
                '}';
    }
}
