package com.tencent.ads.data;

import java.io.Serializable;

/** A third-party URL pinged when the ad is clicked (or viewed, for the view monitors). */
public class ReportClickItem implements Serializable {
    private static final long serialVersionUID = 1L;
    private String url;
    private int reportType;

    public ReportClickItem(String url, int reportType) {
        this.url = url;
        this.reportType = reportType;
    }

    public String getUrl() { return url; }
    public int getReportType() { return reportType; }
}
