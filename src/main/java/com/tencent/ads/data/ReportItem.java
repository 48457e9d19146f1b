package com.tencent.ads.data;

import java.io.Serializable;

/** A report (exposure) URL of an ad order, pinged once when the play passes its time (s). */
public class ReportItem implements Serializable {
    private static final long serialVersionUID = 1L;
    private String url;
    private int reportTime;
    private boolean pinged;

    public ReportItem(String url, int reportTime) {
        this.url = url;
        this.reportTime = reportTime;
    }

    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public int getReportTime() { return reportTime; }
    public boolean isPinged() { return pinged; }
    public void setPinged(boolean pinged) { this.pinged = pinged; }
}
