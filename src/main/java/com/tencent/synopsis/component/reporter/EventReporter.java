package com.tencent.synopsis.component.reporter;

import com.tencent.synopsis.component.protocol.bean.synopsis.ReportEvent;
import com.tencent.synopsis.component.reporter.api.ReportManager;
import com.tencent.synopsis.component.reporter.bean.StandardReportEvent;

/**
 * Reports for single taps that several screens share.
 */
public final class EventReporter {
    private EventReporter() {
    }

    /** The search entrance in a title bar was tapped. */
    public static void reportSearchClick() {
        ReportManager.reportOperate(new StandardReportEvent("search", "search_entrance", "", "", 0, 0, "", ""));
    }

    /** Queues a server-given report event; a null event is skipped. */
    public static void report(ReportEvent event) {
        if (event != null) {
            ReportManager.enqueueEvent(event);
        }
    }
}
