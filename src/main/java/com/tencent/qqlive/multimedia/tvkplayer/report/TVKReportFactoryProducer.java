package com.tencent.qqlive.multimedia.tvkplayer.report;

import android.content.Context;

/** Makes the quality reports of a play: the first- and second-generation ones and the live one. */
public class TVKReportFactoryProducer {

    /** Makes a first-generation report under its command name ("boss_cmd_vod", ...). */
    public static class ReportV1Factory {
        public TVKPlayerQualityReportBase createReportV1(Context context, String cmd) {
            return new TVKPlayerQualityReportBase(cmd);
        }
    }

    /** Makes a second-generation report by name ("feitian_report", "private_report"). */
    public static class ReportV2Factory {
        public ITVKReportBase createReportV2(Context context, String name) {
            return new TVKQualityReportV2(name);
        }
    }

    /** Makes the live report. */
    public static class LiveReportFactory {
        public TVKLivePlayerQualityReport createLiveReportV2(Context context, Object extra) {
            return new TVKLivePlayerQualityReport();
        }
    }

    public static ReportV1Factory createReportV1Factory() {
        return new ReportV1Factory();
    }

    public static ReportV2Factory createReportV2Factory() {
        return new ReportV2Factory();
    }

    public static LiveReportFactory createLiveReportFactory() {
        return new LiveReportFactory();
    }
}
