package com.tencent.qqlive.mediaplayer.report;

import android.content.Context;

/**
 * Makes the player's report plugins: the per-play quality reports (boss_cmd_vod, boss_cmd_live,
 * boss_cmd_loop), the parameter and event reports (feitian_report, private_report) and the live
 * quality report.
 */
public class ReportFactoryProducer {
    public static ReportV1Factory createReportV1Factory() {
        return new ReportV1Factory();
    }

    public static ReportV2Factory createReportV2Factory() {
        return new ReportV2Factory();
    }

    public static LiveReportFactory createLiveReportFactory() {
        return new LiveReportFactory();
    }

    public static class ReportV1Factory {
        /** The quality report of the command, null for an unknown command. */
        public PlayerQualityReportBase createReportV1(Context context, String cmd) {
            if ("boss_cmd_vod".equals(cmd)) {
                return new BossCmdVodReport(context);
            } else if ("boss_cmd_live".equals(cmd)) {
                return new BossCmdLiveReport(context);
            } else if ("boss_cmd_loop".equals(cmd)) {
                return new BossCmdLoopReport(context);
            }
            return null;
        }
    }

    public static class ReportV2Factory {
        /** The report of the name, null for an unknown name. */
        public IReportBase createReportV2(Context context, String name) {
            if ("feitian_report".equals(name)) {
                return new PlayerParamReportMgr(context);
            } else if ("private_report".equals(name)) {
                return new ReportMgr(context);
            }
            return null;
        }
    }

    public static class LiveReportFactory {
        public LivePlayerQualityReport createLiveReportV2(Context context, String name) {
            return new LivePlayerQualityReport(context);
        }
    }
}
