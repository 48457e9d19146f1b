/*
 * Keeps one shared listener that reports failed guid results. Once register() installs it on
 * GuidManager, each failed result becomes an exposure report with page "key_value" and module
 * "guid_error"; a successful result reports nothing.
 */
package com.tencent.synopsis.component.reporter;

import com.tencent.common.account.GuidManager;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.component.reporter.api.ReportManager;
import com.tencent.synopsis.component.reporter.bean.StandardReportEvent;

public class GuidReporter implements GuidManager.GuidListener {

    /**
     * volatile, so the double-checked lazy creation in getInstance hands other threads a fully
     * built object.
     */
    private static volatile GuidReporter instance;

    public static GuidReporter getInstance() {
        if (instance == null) {
            synchronized (GuidReporter.class) {
                if (instance == null) {
                    instance = new GuidReporter();
                }
            }
        }
        return instance;
    }

    /**
     * Failures are reported only after this call; ReportManager.init makes it.
     */
    public void register() {
        GuidManager.getInstance().setListener(this);
    }


    @Override
    public void onResult(boolean error, String msg) {
        // msg is not reported; only the error flag decides whether a report goes out.
        if (error) {
            StandardReportEvent reportEvent = new StandardReportEvent();
            Logger.error("GuidReporter", "getGuid Guid is null");
            reportEvent.pageId = "key_value";
            reportEvent.moduleId = "guid_error";
            ReportManager.reportExpose(reportEvent);
        }
    }
}
