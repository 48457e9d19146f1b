package com.tencent.qqlive.multimedia.tvkplayer.report;

/**
 * The quality report of a live play. Its ReportCallBack decides, per event id, whether and how
 * often an event is reported.
 */
public class TVKLivePlayerQualityReport extends TVKQualityReportV2 {

    /** What the report asks the player. */
    public interface Callback {
        int getAverageDownloadSpeed();
    }

    private static final long ONE_MINUTE_MS = 60 * 1000;

    private TVKPlayerQualityReport.ReportCallBack mListener = null;
    private long mLastMinuteEventTime = 0;

    public TVKLivePlayerQualityReport() {
        super("live_report");
    }

    public void setListerner(TVKPlayerQualityReport.ReportCallBack listener) {
        mListener = listener;
    }

    @Override
    public synchronized void onEvent(int event, int param1, int param2, String param3, Object param4) {
        TVKPlayerQualityReport.ReportCallBack listener = mListener;
        int id = listener == null ? event : listener.checkReportEventId(event);
        if (id == EVENT_ID_NO_REPORT) {
            return;
        }
        if (id == EVENT_ID_REPORT_1_MINUTE) {
            long now = System.currentTimeMillis();
            if (now - mLastMinuteEventTime < ONE_MINUTE_MS) {
                return;
            }
            mLastMinuteEventTime = now;
            id = event;
        }
        super.onEvent(id, param1, param2, param3, param4);
    }
}
