package com.tencent.qqlive.multimedia.tvkplayer.report;

/** The second-generation quality report; its listener may drop or thin events by their id. */
public class TVKQualityReportV2 extends TVKPlayerQualityReportBase {
    /** What a ReportCallBack returns to drop an event, or to send it at most once a minute. */
    public static final int EVENT_ID_NO_REPORT = -1;
    public static final int EVENT_ID_REPORT_1_MINUTE = -2;

    public TVKQualityReportV2(String name) {
        super(name);
    }
}
